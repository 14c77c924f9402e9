/*
 * Sets up the shared recipe state once per process. Application.onCreate runs before any activity,
 * so screens find getInstance and recipeManager ready.
 */
package com.fenvinex.recipe.cocktailscuisine;

import android.app.Application;

import com.fenvinex.recipe.cocktailscuisine.model.RecipeManager;

/**
 * The application. It makes the one RecipeManager that all screens share and keeps a static
 * reference to itself that getInstance returns.
 */
public class MyApplication extends Application {

    /**
     * Public and reassignable: the tests put a fresh manager here so that saved favorites are read
     * again.
     */
    public RecipeManager recipeManager;

    private static MyApplication mInstance;
    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        recipeManager = new RecipeManager(this);
    }
}
