// Stand-in for com.google.android.gms.ads.InterstitialAd (Google Mobile Ads SDK), also called by
// its short name h (see ShortNames.kt): a(String) = setAdUnitId, a(AdListener) = setAdListener,
// b() = isLoaded, c() = show. No ad is served: loads fail (onAdFailedToLoad, posted to the main
// looper), isLoaded is false, show does nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(AdRequest.NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void a(String adUnitId) {
        setAdUnitId(adUnitId);
    }

    public void a(AdListener adListener) {
        setAdListener(adListener);
    }

    public boolean b() {
        return isLoaded();
    }

    public void c() {
        show();
    }
}
