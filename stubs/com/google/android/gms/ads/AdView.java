// Stand-in for Google Mobile Ads, which no registry here serves: no ads, no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** An empty view of the ad size that keeps its unit ID, its size and the last request it was asked to load. */
public class AdView extends View {

    private String adUnitId;
    private AdSize adSize;
    private AdRequest loadedRequest;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(adSize == null ? 0 : (int) (adSize.getWidth() * density),
                adSize == null ? 0 : (int) (adSize.getHeight() * density));
    }

    /**
     * The real SDK also throws when the ad unit ID is unset; here only a missing size is checked.
     */
    public void loadAd(AdRequest adRequest) {
        if (adSize == null)
            throw new IllegalStateException("The ad size must be set before loadAd is called.");
        loadedRequest = adRequest;
    }

    public void destroy() {
        loadedRequest = null;
    }

    /**
     * This stays true after any loadAd until destroy.
     */
    public boolean isLoading() {
        return loadedRequest != null;
    }
}
