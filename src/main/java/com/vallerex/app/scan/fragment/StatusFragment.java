/*
 * Builds the home screen: it inflates fragment_home, asks Util to load a native ad into the ad
 * frame and banner container, and fills a two-way grid from MyConstants.allImageList when that
 * list has entries. Two cards act as navigation, with the fragment itself as their click listener.
 * onClick opens the recent-status or saved-status activity depending on which card was tapped.
 */
package com.vallerex.app.scan.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.mhmtk.twowaygrid.TwoWayGridView;
import com.vallerex.app.scan.R;
import com.vallerex.app.scan.Util;
import com.vallerex.app.scan.activity.ActSRecent;
import com.vallerex.app.scan.activity.ActSSave;
import com.vallerex.app.scan.adapter.AdaptCircle;
import com.vallerex.app.scan.other.MyConstants;

public class StatusFragment extends Fragment implements View.OnClickListener {

  /**
   * Host activity captured in onCreateView; onClick builds its intents with it, and clicks can
   * only arrive after the view exists and this field is set.
   */
  private Context homeContext;



  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_home, container, false);

    homeContext = getActivity();
    TwoWayGridView gridRecent = view.findViewById(R.id.gridRecentStatus);

    CardView cardRecent = view.findViewById(R.id.cRecent);
    CardView cardSaved = view.findViewById(R.id.cSaved);

    LinearLayout bannerLayout=view.findViewById(R.id.ll_banner);
    FrameLayout nativeAdLayout=view.findViewById(R.id.frame_ads_native);
    // Ad loading starts before the listeners and the grid are set up, and its outcome does not
    // affect the rest of this method.
    Util.loadNativeAd(getActivity(),nativeAdLayout,bannerLayout);

    cardRecent.setOnClickListener(this);
    cardSaved.setOnClickListener(this);

    // With a null or empty list no adapter is set and, unlike the saved-media fragments, no
    // empty-state view is shown.
    if (MyConstants.allImageList != null && !MyConstants.allImageList.isEmpty()) {
      AdaptCircle adaptCircle = new AdaptCircle(homeContext, MyConstants.allImageList);
      gridRecent.setAdapter(adaptCircle);
    }
    return view;
  }

  @Override
  public void onClick(View v) {
    // Dispatches on the clicked view's id; any id other than the two cards matches no case and
    // does nothing.
    switch (v.getId()) {
      case R.id.cRecent: {
        startActivity(new Intent(homeContext, ActSRecent.class));
        break;
      }

      case R.id.cSaved: {
        startActivity(new Intent(homeContext, ActSSave.class));
        break;
      }
    }
  }

}
