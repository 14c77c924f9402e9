/*
 * Drives RecipeCatagoryActivity through Robolectric the way a user would: taps on drawer and page
 * rows, back presses and lifecycle steps. It then checks titles, list contents, started intents
 * and stored preferences. Each test starts from the activity built by start, and calling start
 * again acts as a relaunch, which also runs the rating check.
 */
package com.fenvinex.recipe.cocktailscuisine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.fenvinex.recipe.cocktailscuisine.MyApplication;
import com.fenvinex.recipe.cocktailscuisine.R;
import com.fenvinex.recipe.cocktailscuisine.model.RecipeManager;
import com.fenvinex.recipe.cocktailscuisine.model.RecipeModel;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RecipeCatagoryActivityTest {

    /**
     * Kept so that tests can drive pause and resume.
     */
    private ActivityController<RecipeCatagoryActivity> controller;
    private RecipeCatagoryActivity activity;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(RecipeCatagoryActivity.class).setup();
        activity = controller.get();
    }

    /** Runs what is due in the next second; a draw lets the drawer's slide run to its end. */
    private void settle() {
        // Runs the main-thread tasks that fall due within the next second of the paused clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = activity.getWindow().getDecorView();
        // DrawerLayout advances its slide in computeScroll, which only a draw calls, so a frame is
        // drawn before idling again.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A null view works because the drawer's click handler uses only the position; for example, 1
     * is favorites and 2 is settings.
     */
    private void tapDrawerItem(int position) {
        ((ListView) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer).getView())
                .performItemClick(null, position, 0);
        settle();
    }

    private ListView page() {
        return activity.findViewById(android.R.id.list);
    }

    private void tapPageItem(int position) {
        // The shadow's click passes the real row view, which RecipeListFragment needs in order to
        // find the icon.
        shadowOf(page()).performItemClick(position);
        settle();
    }

    /**
     * Joins the adapter items with ';'; for example, two categories give "Cocktails;Dishes;" and
     * an empty list gives "".
     */
    private String pageItems() {
        ListAdapter adapter = page().getAdapter();
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++)
            items.append(adapter.getItem(i)).append(';');
        return items.toString();
    }

    private String title() {
        return activity.getSupportActionBar().getTitle().toString();
    }

    /**
     * Returns the next intent that the activity started; each call takes it off the queue.
     */
    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startShowsTheCategoriesTitledAppName() {
        assertEquals(activity.getString(R.string.app_name), title());
        assertEquals("Cocktails;Dishes;", pageItems());
    }

    @Test
    public void categoryShowsItsRecipes() {
        tapPageItem(1);
        assertEquals("Dishes", title());
        assertEquals("Tomato Soup;Pancakes;", pageItems());
    }

    @Test
    public void recipeOpensItsDetail() {
        // Row 0 opens Cocktails, and row 1 there is Margarita, so KEY_ID is 1.
        tapPageItem(0);
        tapPageItem(1);

        Intent intent = nextStarted();
        assertEquals(RecipeDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(RecipeManager.Type.New, intent.getSerializableExtra("RecipeType"));
        assertEquals(1, intent.getIntExtra("KEY_ID", -1));
        assertEquals("Margarita", RecipeModel.loadRecipeFromJsonString(intent.getStringExtra("KEY_SELECTED_RECIPE_STRING")).name);
        assertTrue(intent.getBundleExtra("VIEW_INFO_EXTRA").getInt("view_w") > 0);
        assertEquals("iconTransition1", page().getChildAt(1).findViewById(android.R.id.icon).getTransitionName());
        assertEquals(2, activity.counterForInterstitial);
    }

    @Test
    public void drawerSwapsThePageAndItsTitle() {
        // Drawer rows 1, 2 and 0 are favorites, settings and home, in DrawerFragment's order.
        tapDrawerItem(1);
        assertEquals("Favorites", title());
        assertTrue(activity.favListFragment.isVisible());
        tapDrawerItem(2);
        assertEquals("Settings", title());
        assertEquals("Clear favorites;", pageItems());
        tapDrawerItem(0);
        assertEquals(activity.getString(R.string.app_name), title());
        assertEquals("Cocktails;Dishes;", pageItems());
    }

    @Test
    public void favoritesPageShowsWhatWasSavedAlsoAfterARestart() {
        RecipeManager manager = MyApplication.getInstance().recipeManager;
        // Pancakes is the second recipe in Dishes; saving it and then building a new manager
        // checks that it was stored, not just held in memory.
        manager.addToType(RecipeManager.Type.Fav, manager.getRecipesOfCategory("Dishes").get(1));
        manager.saveFavorites();
        // A new manager followed by a new activity acts as a restart.
        MyApplication.getInstance().recipeManager = new RecipeManager(activity);
        start();

        tapDrawerItem(1);
        assertEquals("Pancakes;", pageItems());
    }

    @Test
    public void settingEmptiesTheFavorites() {
        RecipeManager manager = MyApplication.getInstance().recipeManager;
        // The settings row clears this list and saves it, so a new manager then reads no
        // favorites.
        manager.addToType(RecipeManager.Type.Fav, manager.getRecipesOfCategory("Dishes").get(1));
        tapDrawerItem(2);
        tapPageItem(0);

        assertTrue(new RecipeManager(activity).getRecipes(RecipeManager.Type.Fav).isEmpty());
        tapDrawerItem(1);
        assertEquals("", pageItems());
    }

    @Test
    public void backClosesTheDrawerThenReturnsToCategoriesThenFinishes() {
        DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
        // The drawer is opened first, so the first back press only closes it.
        drawerLayout.openDrawer(GravityCompat.START);
        settle();
        assertTrue(drawerLayout.isDrawerOpen(GravityCompat.START));
        activity.onBackPressed();
        settle();
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));

        // From settings, back returns to the categories, and back pressed there finishes the
        // activity.
        tapDrawerItem(2);
        activity.onBackPressed();
        settle();
        assertEquals(activity.getString(R.string.app_name), title());
        assertEquals("Cocktails;Dishes;", pageItems());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateUsAndSuggestedAppOpenTheirStorePages() {
        // Row 3 is the rating entry and row 5 is the first suggested app.
        tapDrawerItem(3);
        assertEquals(Uri.parse("market://details?id=com.fenvinex.recipe.cocktailscuisine"), nextStarted().getData());
        tapDrawerItem(5);
        assertEquals(Uri.parse("market://details?id=com.fenvinex.recipe.desserts"), nextStarted().getData());
    }

    @Test
    public void storePageOpensOnTheWebWhenNothingHandlesMarket() {
        String webPage = "https://play.google.com/store/apps/details?id=com.fenvinex.recipe.cocktailscuisine";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web page resolves, and checkActivities(true) makes starting an unresolved
        // intent throw, so the test expects the web link instead of the market one.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(webPage)), browser);
        shadowOf(activity.getApplication()).checkActivities(true);

        tapDrawerItem(3);
        assertEquals(Uri.parse(webPage), nextStarted().getData());
    }

    @Test
    public void inviteFriendsSendsTheStoreLink() {
        // Row 4 is invite; the started FriendsActivity is then built from that same intent.
        tapDrawerItem(4);
        Intent intent = nextStarted();
        assertEquals(FriendsActivity.class.getName(), intent.getComponent().getClassName());

        FriendsActivity friends = Robolectric.buildActivity(FriendsActivity.class, intent).setup().get();
        friends.findViewById(R.id.inviteButton).performClick();
        Intent chooser = shadowOf(friends).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(
                "https://play.google.com/store/apps/details?id=com.fenvinex.recipe.cocktailscuisine"));
    }

    @Test
    public void ratePromptComesAfterEnoughLaunchesAndDays() {
        assertNull(ShadowDialog.getLatestDialog());
        SharedPreferences prefs = activity.getSharedPreferences("apprater", 0);
        // The launch in @Before already counted 1, so setting 5 makes this relaunch the 6th, below
        // 7, and no dialog appears.
        prefs.edit().putLong("launch_count", 5).apply();
        start();
        assertNull(ShadowDialog.getLatestDialog());

        // Moving the first launch three days back lets the 7th launch prompt; Later then resets
        // the count to 0.
        prefs.edit().putLong("date_firstlaunch", System.currentTimeMillis() - Duration.ofDays(3).toMillis()).apply();
        start();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        settle();
        assertEquals(0, prefs.getLong("launch_count", -1));

        // A count of 6 makes the next launch the 7th again; Rate now opens the store and sets the
        // opt-out, so the last launch shows no new dialog.
        prefs.edit().putLong("launch_count", 6).apply();
        start();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(Uri.parse("market://details?id=com.fenvinex.recipe.cocktailscuisine"), nextStarted().getData());
        start();
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void bannerIsSizedFromTheScreenWidthInDpAndLoads() {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        AdView adView = (AdView) ((ViewGroup) activity.findViewById(R.id.bannerLayout)).getChildAt(0);
        // The banner's width in dp is the screen width divided by density, truncated; for example,
        // 1080 px at 2.625 gives 411.
        assertEquals((int) (metrics.widthPixels / metrics.density), adView.getAdSize().getWidth());
        assertEquals(activity.getString(R.string.admob_banner_id), adView.getAdUnitId());
        assertTrue(adView.isLoading());
    }

    @Test
    public void interstitialLoadsAfterTwoOpeningsAndShowsOnALaterReturn() {
        // Three taps, one category and two recipes, leave the count at 3.
        tapPageItem(0);
        tapPageItem(0);
        tapPageItem(1);
        // At the threshold, the first resume keeps the count and starts a load; once settle lets
        // the load finish, the next resume shows the ad and resets the count.
        controller.pause().resume();
        assertEquals(3, activity.counterForInterstitial);
        settle();
        controller.pause().resume();
        assertEquals(0, activity.counterForInterstitial);

        // The shown ad is used up: the next threshold loads a new one instead of showing it again.
        activity.counterForInterstitial = 3;
        controller.pause().resume();
        assertEquals(3, activity.counterForInterstitial);
        settle();
        controller.pause().resume();
        assertEquals(0, activity.counterForInterstitial);
    }
}
