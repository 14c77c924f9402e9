// Stand-in for the Google Mobile Ads SDK, which no registry here serves: it loads no ads and
// uses no network, but lets the app's banner and interstitial code run.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    public abstract void onAdLoaded(InterstitialAd interstitialAd);

    public abstract void onAdFailedToLoad(LoadAdError loadAdError);
}
