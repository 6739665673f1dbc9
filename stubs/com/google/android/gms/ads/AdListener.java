// Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads SDK). No ad is served: only
// onAdFailedToLoad is ever called, posted to the main looper.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
