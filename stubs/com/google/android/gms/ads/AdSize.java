// Stand-in for the Google Mobile Ads SDK, which no registry here serves: it loads no ads and
// uses no network, but lets the app's banner and interstitial code run.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    private final int width, height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** A banner as wide as the given width in dp and, here, always 50 dp high. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
