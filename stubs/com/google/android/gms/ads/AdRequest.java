// Stand-in for the Google Mobile Ads SDK, which no registry here serves: it loads no ads and
// uses no network, but lets the app's banner and interstitial code run.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
