/*
 * Stand-in for the Audience Network ad SDK, which is not served here and has no ad server to reach.
 * It loads no ad: every load reports an error to its listener on the main thread.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    @Override
    public void loadAd() {
        // No listener is set on a banner, so there is no one to tell that no ad came.
    }
}
