/*
 * Helpers for sizing against the action bar, and for the numbers that a view-to-view animation
 * needs from two captureViewLocation bundles.
 */
package com.fenvinex.recipe.cocktailscuisine.utils;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import com.fenvinex.recipe.cocktailscuisine.R;

public class MyTools {

    /** The theme's action bar height in pixels, or 0 when the theme has none. */
    public static int getActionBarHeight(Context context) {
        TypedValue typedValue = new TypedValue();
        // resolveAttribute follows references, and the dimension converts to pixels; for example,
        // 56dp at density 2 is 112 px.
        if (context.getTheme().resolveAttribute(R.attr.actionBarSize, typedValue, true))
            return TypedValue.complexToDimensionPixelSize(typedValue.data, context.getResources().getDisplayMetrics());
        return 0;
    }

    /** The view's place on screen (view_x, view_y) and its size (view_w, view_h). */
    public static Bundle captureViewLocation(View view) {
        int[] location = new int[2];
        // The coordinates are relative to the screen; before layout, the width and height read 0.
        view.getLocationOnScreen(location);
        Bundle bundle = new Bundle();
        bundle.putInt("view_x", location[0]);
        bundle.putInt("view_y", location[1]);
        bundle.putInt("view_w", view.getWidth());
        bundle.putInt("view_h", view.getHeight());
        return bundle;
    }

    public static float scaleDelta(Bundle startValues, Bundle endValues, String key) {
        // Start divided by end as a float; for example, a width going from 100 to 200 gives 0.5. A
        // missing key reads as 0.
        return (float) startValues.getInt(key) / endValues.getInt(key);
    }

    public static int translationDelta(Bundle startValues, Bundle endValues, String key) {
        // Start minus end; for example, view_x going from 40 to 100 gives -60.
        return startValues.getInt(key) - endValues.getInt(key);
    }
}
