/*
 * Robolectric tests of the recipe detail screen. Each test builds the activity from an intent that
 * carries the recipe type, the recipe's index and the recipe as a JSON string, all taken from the
 * application's shared RecipeManager. The tests then check the rendered views, the fav and share
 * menu actions, and how the screen finishes. The expected texts depend on the manager's seeded
 * order: Mojito first in Cocktails, and Tomato Soup then Pancakes in Dishes. The favorites test
 * also runs a RecipeCatagoryActivity alongside, to see its favorites list follow the detail
 * screen's changes.
 */
package com.fenvinex.recipe.cocktailscuisine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.fenvinex.recipe.cocktailscuisine.MyApplication;
import com.fenvinex.recipe.cocktailscuisine.R;
import com.fenvinex.recipe.cocktailscuisine.model.RecipeManager;
import com.fenvinex.recipe.cocktailscuisine.model.RecipeModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecipeDetailActivityTest {

    /**
     * Takes the recipe by position from the application's manager, so the index both selects the
     * data and travels as KEY_ID. setup() drives create, start and resume, so views and the
     * toolbar menu exist before any assertion.
     */
    private RecipeDetailActivity open(RecipeManager.Type type, String category, int index) {
        RecipeModel recipe = MyApplication.getInstance().recipeManager.getRecipesOfCategory(category).get(index);
        Intent intent = new Intent().putExtra("RecipeType", type).putExtra("KEY_ID", index)
                .putExtra("KEY_SELECTED_RECIPE_STRING", recipe.toJsonString());
        return Robolectric.buildActivity(RecipeDetailActivity.class, intent).setup().get();
    }

    private String text(RecipeDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Items come from the menu of the Toolbar with id topbar, so icon checks read the same item
     * the activity updates.
     */
    private MenuItem menuItem(RecipeDetailActivity activity, int id) {
        return ((Toolbar) activity.findViewById(R.id.topbar)).getMenu().findItem(id);
    }

    @Test
    public void recipeShowsAllItsParts() {
        RecipeDetailActivity activity = open(RecipeManager.Type.New, "Cocktails", 0);

        assertEquals("Mojito", activity.getTitle().toString());
        assertEquals("10 mins", text(activity, R.id.prepTimeTextView));
        // The expected formats differ in spacing: "Author : " has spaces around the colon,
        // "Servings:" has none.
        assertEquals("Author : Ana Lima", text(activity, R.id.authorTextView));
        assertEquals("Servings:1", text(activity, R.id.servingsTextView));

        ViewGroup ingredients = activity.findViewById(R.id.ingredientItemsLayout);
        assertEquals(3, ingredients.getChildCount());
        // Each ingredient row is a ViewGroup whose first child is the CheckBox; the ingredient
        // text is kept as a tag under my_ingredient_tag_id.
        CheckBox first = (CheckBox) ((ViewGroup) ingredients.getChildAt(0)).getChildAt(0);
        assertEquals("10 mint leaves", first.getTag(R.id.my_ingredient_tag_id));
        // One click on the add-all button must tick every ingredient box, which the loop checks
        // for all three rows.
        activity.findViewById(R.id.addAllIngredientsButton).performClick();
        for (int i = 0; i < 3; i++)
            assertTrue(((CheckBox) ((ViewGroup) ingredients.getChildAt(i)).getChildAt(0)).isChecked());

        ViewGroup steps = activity.findViewById(R.id.instructionItemsLayout);
        assertEquals(3, steps.getChildCount());
        // A step row's first child shows its 1-based number, so the second row (index 1) shows
        // "2".
        assertEquals("2", ((TextView) ((ViewGroup) steps.getChildAt(1)).getChildAt(0)).getText().toString());
        // "Per serving" has no " > ", so only the two "label > value" entries get a row.
        ViewGroup nutrients = activity.findViewById(R.id.nutritionItemsLayout);
        assertEquals(2, nutrients.getChildCount());
        // A nutrition row's second child holds the part after " > "; the first entry's value is
        // 205.
        assertEquals("205", ((TextView) ((ViewGroup) nutrients.getChildAt(0)).getChildAt(1)).getText().toString());

        // The second cocktail must give an empty servings text rather than a bare "Servings:".
        assertEquals("", text(open(RecipeManager.Type.New, "Cocktails", 1), R.id.servingsTextView));
    }

    @Test
    public void favTogglesTheRecipeAndRemovingItReloadsTheFavoritesList() {
        RecipeManager manager = MyApplication.getInstance().recipeManager;
        RecipeDetailActivity activity = open(RecipeManager.Type.New, "Cocktails", 0);
        MenuItem fav = menuItem(activity, R.id.fav);

        // Calling onOptionsItemSelected directly runs the fav action without a real menu click;
        // the toast text is matched exactly as the app spells it.
        activity.onOptionsItemSelected(fav);
        assertEquals("recipe addes to your favorites", ShadowToast.getTextOfLatestToast());
        // The icon's source drawable is read through its shadow and must switch to the minus icon
        // once the recipe is a favorite.
        assertEquals(R.drawable.ic_favorite_minus, shadowOf(fav.getIcon()).getCreatedFromResId());
        // A fresh manager already sees Mojito, so the fav action has to persist the list and not
        // only change the shared manager.
        assertEquals("Mojito", new RecipeManager(activity).getRecipes(RecipeManager.Type.Fav).get(0).name);

        RecipeCatagoryActivity main = Robolectric.buildActivity(RecipeCatagoryActivity.class).setup().get();
        ListView drawer = (ListView) main.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer).getView();
        // Position 1 in the navigation drawer's ListView opens the favorites list; idling the main
        // looper runs the work that click posted before the adapter is read.
        drawer.performItemClick(null, 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, main.favListFragment.getListAdapter().getCount());
        // Reopening with Type.Fav makes the same toggle remove the recipe instead of adding it.
        activity = open(RecipeManager.Type.Fav, "Cocktails", 0);
        fav = menuItem(activity, R.id.fav);
        activity.onOptionsItemSelected(fav);
        assertEquals("recipe removed from favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite_plus, shadowOf(fav.getIcon()).getCreatedFromResId());
        assertFalse(manager.isRecipeInSaved(RecipeManager.Type.Fav, manager.getRecipesOfCategory("Cocktails").get(0)));
        // The list in the already open main screen drops to 0 without another drawer click, which
        // is the reload this test requires.
        assertEquals(0, main.favListFragment.getListAdapter().getCount());
    }

    @Test
    public void shareOpensAChooserWithTheWholeRecipe() {
        RecipeDetailActivity activity = open(RecipeManager.Type.New, "Dishes", 0);
        activity.onOptionsItemSelected(menuItem(activity, R.id.share));

        // Sharing starts a chooser that wraps an ACTION_SEND intent; getNextStartedActivity takes
        // that started intent off the shadow's queue.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The text holds a name line, the description, each ingredient on its own line and steps
        // numbered as "3. ".
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("recipe name: Tomato Soup"));
        assertTrue(text.contains("A smooth soup of ripe tomatoes and basil."));
        assertTrue(text.contains("\n1 onion"));
        assertTrue(text.contains("\n3. Blend until smooth."));

        // Clearing Pancakes' ingredients before opening the screen puts null ingredients into the
        // JSON, and sharing must still produce text with the name.
        MyApplication.getInstance().recipeManager.getRecipesOfCategory("Dishes").get(1).ingredients = null;
        activity = open(RecipeManager.Type.New, "Dishes", 1);
        activity.onOptionsItemSelected(menuItem(activity, R.id.share));
        assertTrue(shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class)
                .getStringExtra(Intent.EXTRA_TEXT).contains("recipe name: Pancakes"));
    }

    @Test
    public void upAndBackFinishTheScreen() {
        RecipeDetailActivity activity = open(RecipeManager.Type.New, "Dishes", 1);
        // A RoboMenuItem with android.R.id.home stands for the toolbar's Up button.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());

        activity = open(RecipeManager.Type.New, "Dishes", 1);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
