/*
 * Stand-in for the Audience Network ad SDK, which is not served here and has no ad server to reach.
 * It loads no ad: every load reports an error to its listener on the main thread.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends StubAd {
    public InterstitialAd(Context context, String placementId) {
    }

    public boolean show() {
        return false;
    }
}
