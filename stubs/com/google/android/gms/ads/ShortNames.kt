// Stand-in for the short class names of com.google.android.gms.ads (Google Mobile Ads SDK) that
// the app imports: h = InterstitialAd, i = MobileAds, b_2 = AdListener.
package com.google.android.gms.ads

typealias h = InterstitialAd
typealias i = MobileAds
typealias b_2 = AdListener
