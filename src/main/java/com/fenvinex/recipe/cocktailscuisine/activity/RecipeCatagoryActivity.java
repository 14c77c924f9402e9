/*
 * Runs the app's main screen: a navigation drawer, one content container whose fragment is swapped
 * as drawer items are picked, an adaptive banner and a counter-gated interstitial ad. onCreate
 * wires up the toolbar and drawer, builds the category, favorites, new and settings fragments
 * once, and shows the home entry. Later drawer taps arrive in onDrawerItemSelected and are routed
 * by item type to a fragment swap, a store page or the invite screen. A static reference to the
 * live instance lets other screens reach its public list fragments.
 */
package com.fenvinex.recipe.cocktailscuisine.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.fenvinex.recipe.cocktailscuisine.R;
import com.fenvinex.recipe.cocktailscuisine.fragment.CategoriesFragment;
import com.fenvinex.recipe.cocktailscuisine.fragment.DrawerFragment;
import com.fenvinex.recipe.cocktailscuisine.fragment.RecipeListFragment;
import com.fenvinex.recipe.cocktailscuisine.fragment.SettingsFragment;
import com.fenvinex.recipe.cocktailscuisine.model.BaseDrawerItem;
import com.fenvinex.recipe.cocktailscuisine.model.Main_DrawerItem;
import com.fenvinex.recipe.cocktailscuisine.model.RecipeManager;
import com.fenvinex.recipe.cocktailscuisine.model.SuggestedApp_DrawerItem;
import com.fenvinex.recipe.cocktailscuisine.utils.AppRater;

/**
 * Registered in onCreate as the drawer's listener, so drawer taps come back through
 * onDrawerItemSelected.
 */
public class RecipeCatagoryActivity extends AppCompatActivity implements
        DrawerFragment.DrawerFragmentListener{

    public static final String TAG = RecipeCatagoryActivity.class.getSimpleName();

    // UI
    private Toolbar mToolbar;

    // Drawer Fragment
    private DrawerFragment drawerFragment;

    // Menu Item Fragments
    private CategoriesFragment categoriesFragment;
    /**
     * Public so another screen can reach them through getInstance(). Each one is told which saved
     * list to show by the type set in onCreate.
     */
    public RecipeListFragment favListFragment, newListFragment;
    private Fragment settingsFragment;

    // Ads
    private AdView adView;
    /**
     * Counts toward the interstitial threshold. It starts at 1 and is reset to 0 after an ad is
     * shown, and nothing in this class raises it.
     */
    public int counterForInterstitial = 1;
    /**
     * Minimum counter value at which showInterstitialIfNecessary acts. From the start value of 1,
     * the counter must gain 2 before the first attempt.
     */
    public final int DetailsAppearCount_Before_interstitialShouldShow = 3;
    /**
     * Holds the loaded, not yet shown ad. It is null while none is ready, after a failed load and
     * after showing, because an interstitial is shown once.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Set in onCreate to the most recently created instance, so getInstance returns null until
     * then.
     */
    private static RecipeCatagoryActivity mInstance;
    public static synchronized RecipeCatagoryActivity getInstance(){
        return mInstance;
    }

    // region Admob
    public void createAndLoadInterstitial() {

        // Loading is asynchronous: the ad reaches mInterstitialAd only when onAdLoaded runs, never
        // as a result of this call.
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this,
                getString(R.string.admob_interstitial_id),
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i(TAG, loadAdError.getMessage());
                        // Clearing the field makes the next threshold check start a fresh load
                        // instead of trying to show.
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * Returns true only when an ad was actually shown. If the counter is at the threshold but no
     * ad is ready, it starts a load and returns false, so the ad appears at a later check.
     * Example: counter 3 with an ad loaded shows it, clears the field, sets the counter to 0 and
     * returns true; counter 3 with no ad starts a load and returns false.
     */
    public Boolean showInterstitialIfNecessary() {
        Boolean isInterstitialShowed = false;

        if (counterForInterstitial >= DetailsAppearCount_Before_interstitialShouldShow) {
            if (mInterstitialAd == null) {
                createAndLoadInterstitial();
            } else if (mInterstitialAd != null) {
                mInterstitialAd.show(this);
                mInterstitialAd = null;
                isInterstitialShowed = true;
                counterForInterstitial = 0;
            } else {
                createAndLoadInterstitial();
            }
        }

        return isInterstitialShowed;
    }
    // endregion

    protected void onResume() {
        super.onResume();

        // Every return to this screen runs the threshold check, including coming back from another
        // activity.
        showInterstitialIfNecessary();
    }

    // region Activity Lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe_catagory);

        // App Rater
        AppRater.app_launched(this);

        // init singleton
        mInstance = this;

        mToolbar = findViewById(R.id.toolbar);
        // Made the action bar before the drawer setup, which is handed the same toolbar.
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Drawer Fragment
        drawerFragment = (DrawerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_navigation_drawer);
        // The drawer fragment comes from the layout, so it is looked up by id. setUp then ties it
        // to the drawer layout and the toolbar.
        drawerFragment.setUp(R.id.fragment_navigation_drawer,
                findViewById(R.id.drawer_layout), mToolbar);

        drawerFragment.setDrawerListener(this);

        // Category Home Fragment
        categoriesFragment = new CategoriesFragment();

        // Fav Fragment
        favListFragment = new RecipeListFragment();
        // One fragment class serves several saved lists; type picks which list it shows.
        favListFragment.type = RecipeManager.Type.Fav;

        // New Fragment
        newListFragment = new RecipeListFragment();
        newListFragment.type = RecipeManager.Type.New;

        // Settings Fragment
        settingsFragment = new SettingsFragment();

        // First Fragment
        Main_DrawerItem drawerItem = new Main_DrawerItem(getString(R.string.nav_item_home), R.mipmap.ic_launcher);
        // Every fragment must already exist here, because displayViewFor hands over the prebuilt
        // categoriesFragment.
        displayViewFor(drawerItem);

        // Banner
        RelativeLayout bannerLayout = findViewById(R.id.bannerLayout);

        //In Android, a View must be attached to a parent
        //You can prepare the View and pass a reference to it's parent ViewGroup
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        bannerLayout.removeAllViews();
        bannerLayout.addView(adView);

        // The AdView is attached to its parent first. loadBanner then sets its size, because an
        // AdView needs a size before loadAd.
        loadBanner();
    }

    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        adView.loadAd(adRequest);
    }

    /**
     * Converts the screen width from pixels to density-independent pixels for the adaptive banner.
     * For example, 1080 px at density 3.0 gives 360.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public void onBackPressed() {

        // Back runs in three stages: close an open drawer, else return to categories from any
        // other page, else finish the activity.
        if (drawerFragment.isVisible()) {
            drawerFragment.mDrawerLayout.closeDrawers();
        } else if (!categoriesFragment.isVisible()) {
            replaceFragment(categoriesFragment, getString(R.string.app_name));
        } else {
            super.finish();
        }

    }
    // endregion

    // region Drawer Menu Item Selection

    @Override
    public void onDrawerItemSelected(DrawerFragment.DrawerItemType drawerItemType, BaseDrawerItem drawerItem) {

        // Each type carries a different item subclass, so the cast must match its case. A type
        // with no case does nothing.
        switch (drawerItemType) {

            case Main:
                Main_DrawerItem mainDrawerItem = (Main_DrawerItem) drawerItem;
                displayViewFor(mainDrawerItem);
                break;

            case Support:
                Main_DrawerItem supportDrawerItem = (Main_DrawerItem) drawerItem;
                handleSupportItem(supportDrawerItem);

                break;

            case SuggestedApp:
                SuggestedApp_DrawerItem suggestedDrawerItem = (SuggestedApp_DrawerItem) drawerItem;
                handleSuggestedAppTap(suggestedDrawerItem);
                break;
        }

    }

    private void handleSupportItem(Main_DrawerItem mainDrawerItem) {
        // Titles are compared case-insensitively with the localized strings. Any other support
        // title is ignored.
        if (mainDrawerItem.title.equalsIgnoreCase(getString(R.string.nav_item_support_stars))) {
            //Handle RATE US
            showAppStoreAppWithPackage(getPackageName());

        }  else if (mainDrawerItem.title.equalsIgnoreCase(getString(R.string.nav_item_support_invite))) {
            //Handle Invite Friends
            startActivity(new Intent(RecipeCatagoryActivity.this, FriendsActivity.class));

        }
    }

    private void handleSuggestedAppTap(SuggestedApp_DrawerItem suggestedDrawerItem) {
        showAppStoreAppWithPackage(suggestedDrawerItem.appID);
    }

    /**
     * Tries the store app's market link first. If no app can handle it, the
     * ActivityNotFoundException leads to the same page opened over the web.
     */
    public void showAppStoreAppWithPackage(String appID) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appID)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appID)));
        }
    }

    /**
     * Matches exact titles. A title that fits none of the three leaves frag null and changes
     * nothing. Home shows the app name as its title, while the others show their item title.
     */
    private void displayViewFor(Main_DrawerItem drawerItem) {
        Fragment frag = null;
        String fragmentTitle = "";

        // Main Menu Items
        if (drawerItem.title.equals(getString(R.string.nav_item_home))) {
            frag = categoriesFragment;
            fragmentTitle = getString(R.string.app_name);
        } else if (drawerItem.title.equals(getString(R.string.nav_item_favorites))) {
            frag = favListFragment;
            fragmentTitle = drawerItem.title;
        } else if (drawerItem.title.equals(getString(R.string.nav_item_settings))) {
            frag = settingsFragment;
            fragmentTitle = drawerItem.title;
        }

        if (frag != null) {
            replaceFragment(frag, fragmentTitle);
        }
    }

    /**
     * Replaces without adding to the back stack, so Back never pops fragments; onBackPressed
     * handles the return to categories instead. commit is asynchronous, while the title changes at
     * once.
     */
    public void replaceFragment(Fragment fragment, String title) {

        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.setCustomAnimations(R.anim.zoom_enter, R.anim.zoom_exit);

        fragmentTransaction.replace(R.id.container_body, fragment);
        fragmentTransaction.commit();
        getSupportActionBar().setTitle(title);
    }


    // endregion
}
