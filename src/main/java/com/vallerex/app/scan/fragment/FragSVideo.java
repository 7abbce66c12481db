/*
 * Shows saved videos the same way the saved-image fragment shows images. It inflates the shared
 * fragimgvdo layout and, in onCreateView, either binds MyConstants.urlSavedVideos to the grid
 * through AdaptImgVideo or shows the empty text when that list is null or empty. The check happens
 * only when the view is created, so a list filled later appears only after the view is rebuilt.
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

public class FragSVideo extends Fragment {

    Context saveVidContext;
    GridView gridSaveVid;
    AdaptImgVideo adaptImgVideo;
    private TextView empty_text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view2 = inflater.inflate(R.layout.fragimgvdo, container, false);
        saveVidContext = getActivity();
        gridSaveVid = view2.findViewById(R.id.gridImgVidStatus);
        empty_text=view2.findViewById(R.id.empty_text);

        // Both conditions matter: the static list stays null until something assigns it, and an
        // empty list shows the message instead of a blank grid.
        if (MyConstants.urlSavedVideos != null && !MyConstants.urlSavedVideos.isEmpty()) {
            // Uses the same arguments as the image fragment except false in the last position.
            adaptImgVideo = new AdaptImgVideo(saveVidContext, MyConstants.urlSavedVideos, 1, false);
            gridSaveVid.setAdapter(adaptImgVideo);
            empty_text.setVisibility(View.GONE);
        }
        else {
            empty_text.setVisibility(View.VISIBLE);
        }
        return view2;
    }
}
