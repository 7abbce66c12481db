/*
 * Stand-in for the Audience Network ad SDK, which is not served here and has no ad server to reach.
 * It loads no ad: every load reports an error to its listener on the main thread.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

class StubAd implements Ad {
    private AdListener listener;

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(StubAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }
}
