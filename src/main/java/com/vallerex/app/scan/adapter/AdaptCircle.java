/*
 * Supplies circular thumbnails to an AdapterView from a list of file paths, in reverse order, so
 * position 0 loads the last path. Each getView call inflates a new circular_layout row and loads
 * the image into it with Glide as a file URI. Tapping the image opens ActViewFinal with the tapped
 * position and Is_From "false".
 */
package com.vallerex.app.scan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.vallerex.app.scan.R;
import com.vallerex.app.scan.activity.ActViewFinal;
import com.vallerex.app.scan.other.ImgViewCircle;

import java.util.ArrayList;

public class AdaptCircle extends BaseAdapter {


    private LayoutInflater inflater;
    public Context context = null;
    private ArrayList<String> images;

    public AdaptCircle(Context context, ArrayList<String> images) {
        this.context = context;
        this.images = images;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the path.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        convertView = inflater.inflate(R.layout.circular_layout, parent, false);
        ImgViewCircle ima = convertView.findViewById(R.id.imageView);

        ima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ActViewFinal.class);
                // Passes the on-screen position, not the reversed list index.
                intent.putExtra("Id", position);
                intent.putExtra("Is_From", "false");
                context.startActivity(intent);
            }
        });
        // Reverse index: with 5 paths, position 0 loads index 4 and position 4 loads index 0.
        Glide.with(context).load("file://" + images.get(images.size() - position - 1)).into(ima);
        return convertView;
    }


}
