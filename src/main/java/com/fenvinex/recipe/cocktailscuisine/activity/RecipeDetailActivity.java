/*
 * Shows one recipe, received as a JSON string in the launching intent: image, times, author,
 * description, servings, checkable ingredients, numbered steps and nutrition rows, all built in
 * code into containers from the layout. The toolbar menu toggles the recipe in the shared
 * favorites store and shares it as plain text. Entry and exit animate the recipe image. From API
 * 21 this uses shared-element transition names; on older versions it is done by hand, scaling and
 * moving the image between bounds passed in the intent and the image's own bounds. An adaptive
 * banner is loaded at the bottom and destroyed with the screen.
 */
package com.fenvinex.recipe.cocktailscuisine.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;
import com.fenvinex.recipe.cocktailscuisine.MyApplication;
import com.fenvinex.recipe.cocktailscuisine.MyConstants;
import com.fenvinex.recipe.cocktailscuisine.R;
import com.fenvinex.recipe.cocktailscuisine.model.RecipeManager;
import com.fenvinex.recipe.cocktailscuisine.model.RecipeModel;
import com.fenvinex.recipe.cocktailscuisine.utils.MyTools;

import java.util.ArrayList;

public class RecipeDetailActivity extends AppCompatActivity {

    private ImageView imageView;
    private TextView servingsTextView;
    private Toolbar mTopBar;
    /**
     * Only used to make the transition names unique to each recipe.
     */
    int selectedRecipeID;
    /**
     * The list that opened this screen. It decides whether removing a favorite also refreshes the
     * favorites list.
     */
    private RecipeManager.Type type;
    private RecipeModel selectedRecipe;
    /**
     * Created only when the recipe has ingredients; the add-all button walks this list.
     */
    private ArrayList<CheckBox> ingCheckBoxes;

    /**
     * Before API 21, holds the source image bounds read from the intent. mEndValues receives this
     * screen's bounds in prepareScene, and both bundles drive the enter and exit animations.
     */
    private Bundle mStartValues;
    private Bundle mEndValues = new Bundle();

    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe_detail);

        // Toolbar
        mTopBar = findViewById(R.id.topbar);

        //Setup Toolbar
        setSupportActionBar(mTopBar);

        // Logic for the back button
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }


        // The intent must carry all three extras. getExtras() returns null when the intent has no
        // extras at all.
        type = (RecipeManager.Type) getIntent().getSerializableExtra("RecipeType");
        selectedRecipeID = getIntent().getExtras().getInt("KEY_ID");
        String jsonString = getIntent().getExtras().getString("KEY_SELECTED_RECIPE_STRING");
        selectedRecipe = RecipeModel.loadRecipeFromJsonString(jsonString);

        //set title
        setTitle(selectedRecipe.name);

        // updateUI has to run first, because it assigns imageView and servingsTextView, which the
        // transition setup uses.
        updateUI();

        //handle Shared Element Transitions
        handleSharedElementTransition();


        // Banner
        RelativeLayout bannerLayout = findViewById(R.id.bannerLayout);

        //In Android, a View must be attached to a parent
        //You can prepare the View and pass a reference to it's parent ViewGroup
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        bannerLayout.removeAllViews();
        bannerLayout.addView(adView);

        loadBanner();
    }

    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        adView.loadAd(adRequest);
    }

    /**
     * Same width conversion as the main screen: screen pixels divided by density give the banner
     * width in dp. For example, 720 px at 2.0 gives 360.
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

    private void updateUI() {
        imageView = findViewById(R.id.imageView);

        // Icon names of three characters or fewer are treated as absent, and no image is loaded.
        if (selectedRecipe.icon.length() > 3) {
            String baseUrl = "https://recipes-cdn.example/data/recipes/allrecipes/thumbs/";

            // Recipes from any site other than allrecipes use the second base path. The icon name
            // is appended to whichever path applies.
            if (!selectedRecipe.site.equalsIgnoreCase(MyConstants.sites.allrecipes)) {

                baseUrl = "https://recipes-cdn.example/data/recipes/cookpad/icons???_thumbs/";
            }

            String urlString = baseUrl + selectedRecipe.icon;

            // Picasso loads asynchronously and shows the default drawable until the download
            // finishes.
            Picasso.with(RecipeDetailActivity.this).load(urlString)
                    .placeholder(R.drawable.ic_default)
                    .into(imageView);

            imageView.setClickable(true);
            // The view's tag keeps the bare icon name, not the full URL.
            imageView.setTag(selectedRecipe.icon);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }

        TextView prepTimeTextView = findViewById(R.id.prepTimeTextView);
        prepTimeTextView.setText(selectedRecipe.prep_time);

        TextView cookTimeTextView = findViewById(R.id.cookTimeTextView);
        cookTimeTextView.setText(selectedRecipe.cook_time);

        TextView totalTimeTextView = findViewById(R.id.totalTimeTextView);
        totalTimeTextView.setText(selectedRecipe.total_time);

        TextView authorTextView = findViewById(R.id.authorTextView);
        authorTextView.setText(getString(R.string.author) + " : " + selectedRecipe.author);

        TextView descriptionTextView = findViewById(R.id.descriptionTextView);
        descriptionTextView.setText(selectedRecipe.description);

        servingsTextView = findViewById(R.id.servingsTextView);
        // Zero or negative servings leave the text empty. A value of 4 shows the localized label
        // followed by ":4".
        if (selectedRecipe.servings > 0)
            servingsTextView.setText(getString(R.string.servings) + ":" + selectedRecipe.servings);
        else
            servingsTextView.setText("");


        // Ingredients

        if (selectedRecipe.ingredients != null) {
            // The whole ingredients section is skipped when ingredients is null, leaving no rows,
            // no checkbox list and no button listener.
            Button addAllIngredientsButton = findViewById(R.id.addAllIngredientsButton);
            addAllIngredientsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sets every ingredient checkbox to checked.
                    for (String ingString : selectedRecipe.ingredients) {
                        for (CheckBox cb : ingCheckBoxes) {
                            cb.setChecked(true);
                        }
                    }
                }
            });

            // Assigned after the listener is set but before any tap can happen, so the listener
            // finds the filled list.
            ingCheckBoxes = new ArrayList<>();

            LinearLayout ingLL = findViewById(R.id.ingredientItemsLayout);
            for (String ingredientString : selectedRecipe.ingredients) {

                // Each ingredient becomes one horizontal row: a checkbox followed by the
                // ingredient text.
                LinearLayout ll = new LinearLayout(this);
                ll.setOrientation(LinearLayout.HORIZONTAL);

                ll.setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

                CheckBox c = new CheckBox(this);
                c.setLayoutParams(params);
                c.setPadding(5, 5, 5, 5);
                // The checkbox carries its ingredient text under its own tag id, so the line can
                // be recovered from the box alone.
                c.setTag(R.id.my_ingredient_tag_id, ingredientString);
                ingCheckBoxes.add(c);

                TextView tv = new TextView(this);
                tv.setLayoutParams(params);
                tv.setPadding(5, 5, 5, 5);
                tv.setTextSize(18.0F);
                tv.setTextColor(getResources().getColor(R.color.gnt_black));

                tv.setText(ingredientString);

                ll.addView(c);
                ll.addView(tv);
                ingLL.addView(ll);
            }
        }

        // Instructions
        LinearLayout instructionsLL = findViewById(R.id.instructionItemsLayout);

        // Steps are separated by newlines and numbered from 1: the text "Shake", a newline, then
        // "Strain" gives rows "1 Shake" and "2 Strain". A blank line between steps still gets its
        // own number.
        String[] stepsByString = selectedRecipe.instructions.split("\\n");
        int counter = 0;
        for (String str : stepsByString) {

            LinearLayout ll = new LinearLayout(this);
            ll.setOrientation(LinearLayout.HORIZONTAL);

            ll.setLayoutParams(new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            TextView stepCounterTextView = new TextView(this);
            stepCounterTextView.setLayoutParams(params);
            stepCounterTextView.setPadding(10, 10, 10, 10);
            stepCounterTextView.setText((counter + 1) + "");
            stepCounterTextView.setTextAppearance(this, android.R.style.TextAppearance_Large);
            counter++;


            TextView tv = new TextView(this);
            tv.setLayoutParams(params);
            tv.setPadding(10, 10, 10, 10);
            tv.setTextAppearance(this, android.R.style.TextAppearance_Large);
            tv.setText(str);
            tv.setTextColor(getResources().getColor(R.color.colorAccent));

            ll.addView(stepCounterTextView);
            ll.addView(tv);
            instructionsLL.addView(ll);


        }


        // Nutrition Overview
        LinearLayout nutritionLL = findViewById(R.id.nutritionItemsLayout);

        // Each entry is split at " > " into a label and a value, so "Calories > 120 kcal" gives
        // two columns. An entry without the separator yields one part and adds no row.
        for (String nutrientString : selectedRecipe.nutrients) {

            String strings[] = nutrientString.split(" > ");

            LinearLayout ll = new LinearLayout(this);
            ll.setOrientation(LinearLayout.HORIZONTAL);

            ll.setLayoutParams(new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            TextView tv = new TextView(this);
            tv.setLayoutParams(params);
            tv.setPadding(30, 2, 10, 20);
            tv.setTextAppearance(this, android.R.style.TextAppearance_Large);
            tv.setText(strings[0]);

            if (strings.length > 1) {
                TextView tv2 = new TextView(this);
                tv2.setLayoutParams(params);
                tv2.setPadding(20, 2, 10, 20);
                tv2.setTextAppearance(this, android.R.style.TextAppearance_Large);
                tv2.setText(strings[1]);
                tv2.setTextColor(getResources().getColor(R.color.gnt_black));

                ll.addView(tv);
                ll.addView(tv2);

                nutritionLL.addView(ll);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_recipe_detail, menu);

        try {
            // The first menu item is treated as the favorite button. It shows the minus icon when
            // the recipe is already saved and the plus icon otherwise. Any failure here is
            // swallowed, so the menu still appears.
            MenuItem favButton = menu.getItem(0);
            if (MyApplication.getInstance().recipeManager.isRecipeInSaved(RecipeManager.Type.Fav, selectedRecipe)) {
                favButton.setIcon(R.drawable.ic_favorite_minus);
            } else {
                favButton.setIcon(R.drawable.ic_favorite_plus);
            }

        } catch (Exception e) {
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle back button
        int id = item.getItemId();

        switch (id) {

            // Back Button
            case android.R.id.home:
                // From API 21, this reverses the shared-element transition. Older versions run the
                // manual exit animation instead, which finishes at its end.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    super.supportFinishAfterTransition();
                } else {
                    runExitAnimation();
                }
                return true;

            case R.id.fav:
                favButtonTapped(item);
                return true;

            case R.id.share:
                shareButtonTapped();
                return true;
        }


        return super.onOptionsItemSelected(item);
    }

    private void shareButtonTapped() {

        // Builds one plain-text message: the name, the description, each ingredient on its own
        // line, and the steps numbered "1. ", "2. " using the same newline split as the screen,
        // ending with a store link for this app's package.
        String messageSubject = "RecipeModel from " + getString(R.string.app_name);
        String messageBody = "recipe name: " + selectedRecipe.name + "\n\n"
                + "overview:" + "\n" +
                selectedRecipe.description +
                "\n\n" + "ingredients:" + "\n";

        if (selectedRecipe.ingredients != null)
            for (String str : selectedRecipe.ingredients)
                messageBody += "\n" + str;

        messageBody += "\n\n" + "instructions:" + "\n";
        String[] stepsByString = selectedRecipe.instructions.split("\\n");
        for (int i = 0; i < stepsByString.length; i++) {
            String str = stepsByString[i];
            messageBody += ("\n" + (i + 1) + ". " + str);
        }

        messageBody += "\n\n" + "for more recipes install:" + "\n"
                + "https://play.google.com/store/apps/details?id=" + getPackageName();

        Intent sharingIntent = new Intent(
                android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(
                android.content.Intent.EXTRA_SUBJECT, messageSubject);
        sharingIntent.putExtra(
                android.content.Intent.EXTRA_TEXT, messageBody);
        // The chooser lets the user pick which app receives the text.
        startActivity(Intent.createChooser(sharingIntent, "Share Using:"));
    }

    private void favButtonTapped(MenuItem favButton) {

        String message = "";

        // Toggles the recipe's membership in the Fav list and flips the menu icon to match.
        RecipeManager manager = MyApplication.getInstance().recipeManager;

        if (manager.isRecipeInSaved(RecipeManager.Type.Fav, selectedRecipe)) {
            manager.removeFromType(RecipeManager.Type.Fav, selectedRecipe);

            favButton.setIcon(R.drawable.ic_favorite_plus);
            message = "recipe removed from favorites";
            // Only when this screen was opened from the favorites list is that list reloaded,
            // through the main screen's static instance, so the removed recipe is gone on return.
            if (type == RecipeManager.Type.Fav) {
                RecipeCatagoryActivity.getInstance().favListFragment.reloadFavItems();
            }

        } else {
            manager.addToType(RecipeManager.Type.Fav, selectedRecipe);
            favButton.setIcon(R.drawable.ic_favorite_minus);
            message = "recipe addes to your favorites";
        }

        Toast toast = Toast.makeText(RecipeDetailActivity.this, message, Toast.LENGTH_SHORT);
        // Placed at the top right and pushed down by the action bar height, so the toast sits
        // below the bar.
        toast.setGravity(Gravity.TOP | Gravity.RIGHT, 0, MyTools.getActionBarHeight(RecipeDetailActivity.this));
        toast.show();

        // Runs after either branch, so both adding and removing are persisted.
        manager.saveFavorites();
    }

    private void handleSharedElementTransition() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Setting a common but unique transition name for the shared views
            imageView.setTransitionName("iconTransition" + selectedRecipeID);
            if (mTopBar != null)
                mTopBar.setTransitionName("titleTransition" + selectedRecipeID);

            servingsTextView.setTransitionName("servingsTransition" + selectedRecipeID);

        } else {

            // Older versions animate by hand, starting from the launching screen's image bounds
            // carried in this bundle.
            mStartValues = getIntent().getBundleExtra("VIEW_INFO_EXTRA");

            // This screen's image bounds are known only after layout, so measuring waits for the
            // first pre-draw. The listener removes itself, so the setup runs once.
            imageView.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {

                        @Override
                        public boolean onPreDraw() {
                            imageView.getViewTreeObserver()
                                    .removeOnPreDrawListener(this);

                            prepareScene();
                            runEnterAnimation();
                            return true;
                        }
                    });

        }
    }

    private void prepareScene() {
        // Records the image's final bounds, then derives with MyTools the scale and offset that
        // place it over the start bounds, using the view_w, view_h, view_x and view_y keys. The
        // image is drawn in that pose before the enter animation starts.
        mEndValues = MyTools.captureViewLocation(imageView);

        float scaleX = MyTools.scaleDelta(mStartValues, mEndValues,
                "view_w");
        float scaleY = MyTools.scaleDelta(mStartValues, mEndValues,
                "view_h");
        int translationX = MyTools.translationDelta(mStartValues, mEndValues,
                "view_x");
        int translationY = MyTools.translationDelta(mStartValues, mEndValues,
                "view_y");

        imageView.setScaleX(scaleX);
        imageView.setScaleY(scaleY);
        imageView.setTranslationX(translationX);
        imageView.setTranslationY(translationY);
    }

    private void runEnterAnimation() {
        // Animates from the prepared pose back to natural size and position over 300 ms.
        imageView.setVisibility(View.VISIBLE);

        final long duration = 300L;
        imageView.animate().setDuration(duration)
                .setInterpolator(MyConstants.DEFAULT_INTERPOLATOR).scaleX(1f)
                .scaleY(1f).translationX(0f).translationY(0f).start();
    }

    private void runExitAnimation() {

        // Reverses the enter animation using the same two bundles, so mEndValues should already
        // hold the bounds captured in prepareScene. When the image reaches the start pose, the end
        // action finishes the screen with no window animation, leaving the manual motion as the
        // only one.
        float scaleX = MyTools.scaleDelta(mStartValues, mEndValues,
                "view_w");
        float scaleY = MyTools.scaleDelta(mStartValues, mEndValues,
                "view_h");
        int translationX = MyTools.translationDelta(mStartValues, mEndValues,
                "view_x");
        int translationY = MyTools.translationDelta(mStartValues, mEndValues,
                "view_y");

        final long duration = 300L;
        imageView
                .animate()
                .setDuration(duration)
                .setInterpolator(MyConstants.DEFAULT_INTERPOLATOR)
                .scaleX(scaleX)
                .scaleY(scaleY)
                .translationX(translationX)
                .translationY(translationY)
                .withEndAction(new Runnable() {
                    public void run() {
                        RecipeDetailActivity.this.finish();
                        RecipeDetailActivity.this.overridePendingTransition(0, 0);
                    }
                }).start();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity is torn down.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // On older versions, the exit animation's end action finishes the screen. Returning here
        // keeps super.onBackPressed from closing it before the animation has played.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.supportFinishAfterTransition();

        } else {

            runExitAnimation();
            return;
        }

        super.onBackPressed();
    }
}
