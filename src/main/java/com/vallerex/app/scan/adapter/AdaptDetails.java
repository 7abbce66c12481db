/*
 * Shows a list of image paths as ViewPager pages, in reverse order, so page 0 shows the last path.
 * instantiateItem inflates a vpagerlay layout, loads the image into it with Glide, adds it to the
 * container and returns that layout as the page key. destroyItem removes the same layout, and
 * isViewFromObject matches a page by identity.
 */
package com.vallerex.app.scan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.vallerex.app.scan.R;

import java.util.ArrayList;

public class AdaptDetails extends PagerAdapter {

    private final Context mContext;
    public ArrayList<String> imgList;
    private final LayoutInflater inflater;

    public AdaptDetails(Context context, ArrayList<String> imagesList) {
        this.imgList = imagesList;
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The page count is read from the public list on every call, so the list must not change
        // without the pager being told.
        return imgList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.vpagerlay, container, false);
        // With 3 paths, page 0 shows index 2 and page 2 shows index 0.
        Glide.with(mContext).load("file://" + imgList.get(imgList.size() - position - 1)).into((ImageView) layout.findViewById(R.id.imgView));
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((LinearLayout) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
