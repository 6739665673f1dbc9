// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads SDK): ads are never served
// here, so a request carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {

    /** Error code given to every failed load: no ad to show (the SDK's "no fill"). */
    static final int NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
