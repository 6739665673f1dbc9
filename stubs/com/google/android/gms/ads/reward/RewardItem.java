// Stand-in for com.google.android.gms.ads.reward.RewardItem (Google Mobile Ads SDK). No reward is
// ever given here; the app only names the type.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
