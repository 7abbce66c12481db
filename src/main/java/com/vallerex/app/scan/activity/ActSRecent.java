/*
 * Builds a two-page pager from plain views rather than fragments. Page 0 shows
 * MyConstants.urlImages and page 1 shows urlVideos, each in a grid backed by AdaptImgVideo. The
 * lists are read when a page is instantiated, so they must be filled before then; LaunchTest
 * checks that SplashActivity fills them at launch.
 */
package com.vallerex.app.scan.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.vallerex.app.scan.R;
import com.vallerex.app.scan.adapter.AdaptImgVideo;
import com.vallerex.app.scan.other.MyConstants;

import java.util.ArrayList;

/**
 * Recent statuses in two tabs, images and videos, each a grid that offers save, share and open.
 */
public class ActSRecent extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        ViewPager viewPager = findViewById(R.id.tabPager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.status_image : R.string.status_video);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = getLayoutInflater().inflate(R.layout.fragimgvdo, container, false);
                // Position 0 means images and any other position means videos; the same test sets
                // the adapter's boolean argument.
                ArrayList<String> list = position == 0 ? MyConstants.urlImages : MyConstants.urlVideos;
                // A null or empty list leaves the grid without an adapter and keeps the empty text
                // visible.
                if (list != null && !list.isEmpty()) {
                    GridView grid = view.findViewById(R.id.gridImgVidStatus);
                    grid.setAdapter(new AdaptImgVideo(ActSRecent.this, list, 0, position == 0));
                    view.findViewById(R.id.empty_text).setVisibility(View.GONE);
                }
                // The pager expects instantiateItem to add the view itself; the returned view is
                // the key that destroyItem and isViewFromObject get back.
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // An identity check is enough because the key returned by instantiateItem is the
                // page view itself.
                return view == object;
            }
        });
    }
}
