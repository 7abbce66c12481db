/*
 * Shows the saved-image list from MyConstants.urlSavedImages in a grid, or reveals an empty-state
 * text instead. The null and empty check runs only in onCreateView. A list that fills later
 * therefore shows no grid until the view is rebuilt, and a null or empty list leaves the grid with
 * no adapter at all.
 */
package com.vallerex.app.scan.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.vallerex.app.scan.R;
import com.vallerex.app.scan.adapter.AdaptImgVideo;
import com.vallerex.app.scan.other.MyConstants;

public class FragSImg extends Fragment {

    Context saveImgContext;

    GridView gridSaveImg;
    TextView empty_text;
    AdaptImgVideo adaptImgVideo;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view1=inflater.inflate(R.layout.fragimgvdo,container,false);
        // The host activity becomes the adapter's context. It is null if the fragment is not
        // attached, so this relies on onCreateView running while attached.
        saveImgContext=getActivity();
        gridSaveImg= view1.findViewById(R.id.gridImgVidStatus);
        empty_text=view1.findViewById(R.id.empty_text);
        if (MyConstants.urlSavedImages!=null&&!MyConstants.urlSavedImages.isEmpty()){
            // Passes true as the last argument where FragSVideo passes false, with the same layout
            // and adapter class.
            adaptImgVideo=new AdaptImgVideo(saveImgContext,MyConstants.urlSavedImages,1,true);
            gridSaveImg.setAdapter(adaptImgVideo);
            empty_text.setVisibility(View.GONE);
        }else {
            empty_text.setVisibility(View.VISIBLE);
        }

        return view1;
    }

}
