/*
 * Tests RecipeManager's favorites without any screen: each test builds a manager on the
 * Robolectric application and uses its first Cocktails recipe as the sample.
 */
package com.fenvinex.recipe.cocktailscuisine.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecipeManagerTest {

    private final RecipeManager manager = new RecipeManager(RuntimeEnvironment.getApplication());
    private final RecipeModel mojito = manager.getRecipesOfCategory("Cocktails").get(0);

    @Test
    public void favoritesSavedByOneManagerAreInANewOne() {
        manager.addToType(RecipeManager.Type.Fav, mojito);
        // saveFavorites writes the list, so a second manager built on the same application loads
        // the favorite when it is created.
        manager.saveFavorites();

        RecipeManager restarted = new RecipeManager(RuntimeEnvironment.getApplication());
        assertTrue(restarted.isRecipeInSaved(RecipeManager.Type.Fav, mojito));
    }

    @Test
    public void recipeParsedFromJsonIsFoundAndRemovedWhereAnEqualOneWasAdded() {
        manager.addToType(RecipeManager.Type.Fav, mojito);
        // The JSON round trip yields a separate object, so finding and removing it shows that
        // favorites are matched by the recipe's values, not by object identity.
        RecipeModel parsed = RecipeModel.loadRecipeFromJsonString(mojito.toJsonString());

        assertTrue(manager.isRecipeInSaved(RecipeManager.Type.Fav, parsed));
        manager.removeFromType(RecipeManager.Type.Fav, parsed);
        assertFalse(manager.isRecipeInSaved(RecipeManager.Type.Fav, mojito));
        assertTrue(manager.getRecipes(RecipeManager.Type.Fav).isEmpty());
    }
}
