/*
 * Counts launches in its own preferences file and shows a three-button dialog once both thresholds
 * are met. Each call both records a launch and decides whether to prompt, so it should run exactly
 * once per launch.
 */
package com.fenvinex.recipe.cocktailscuisine.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import com.fenvinex.recipe.cocktailscuisine.R;
import com.fenvinex.recipe.cocktailscuisine.activity.RecipeCatagoryActivity;

/**
 * Asks for a rating once the app has been launched LAUNCHES_UNTIL_PROMPT times and
 * DAYS_UNTIL_PROMPT days have passed since the first launch. "Later" starts the launch count
 * again; "Rate now" and "No, thanks" stop the prompts.
 */
public class AppRater {

    private static final int DAYS_UNTIL_PROMPT = 3;
    private static final int LAUNCHES_UNTIL_PROMPT = 7;

    public static void app_launched(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // Rate now and No, thanks set this flag; from then on, each call returns before counting.
        if (prefs.getBoolean("dontshowagain", false))
            return;

        long launchCount = prefs.getLong("launch_count", 0) + 1;
        // The default is now, and the put below stores it, so the first call fixes the
        // first-launch time.
        long firstLaunch = prefs.getLong("date_firstlaunch", System.currentTimeMillis());
        prefs.edit().putLong("launch_count", launchCount).putLong("date_firstlaunch", firstLaunch).apply();

        // Three days is 3*24*60*60*1000L = 259,200,000 ms, and the L makes the product a long.
        // With the 7th launch on day 3, both checks pass.
        if (launchCount < LAUNCHES_UNTIL_PROMPT
                || System.currentTimeMillis() < firstLaunch + DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000L)
            return;

        String appName = context.getString(R.string.app_name);
        new AlertDialog.Builder(context)
                .setTitle("Rate " + appName)
                .setMessage("If you enjoy " + appName + ", please rate it.")
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // context must be a RecipeCatagoryActivity, or the cast on the next line
                        // throws.
                        prefs.edit().putBoolean("dontshowagain", true).apply();
                        ((RecipeCatagoryActivity) context).showAppStoreAppWithPackage(context.getPackageName());
                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the count resets; the first-launch time stays, so the prompt comes
                        // back seven launches later.
                        prefs.edit().putLong("launch_count", 0).apply();
                    }
                })
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean("dontshowagain", true).apply();
                    }
                })
                .show();
    }
}
