/*
 * Holds app-wide constants: one shared decelerating interpolator for animations and the site names
 * that the recipe data uses.
 */
package com.fenvinex.recipe.cocktailscuisine;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;

public class MyConstants {

    public static final TimeInterpolator DEFAULT_INTERPOLATOR = new DecelerateInterpolator();

    /** The recipe sites, as the data names them. */
    public static class sites {
        public static final String allrecipes = "allrecipes";
    }
}
