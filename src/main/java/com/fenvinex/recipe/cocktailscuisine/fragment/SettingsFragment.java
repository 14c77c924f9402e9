/*
 * Offers one row that clears the saved favorites and confirms it in a toast.
 */
package com.fenvinex.recipe.cocktailscuisine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.ListFragment;

import com.fenvinex.recipe.cocktailscuisine.MyApplication;
import com.fenvinex.recipe.cocktailscuisine.R;
import com.fenvinex.recipe.cocktailscuisine.model.RecipeManager;

/** The settings page. Its one setting empties the favorites. */
public class SettingsFragment extends ListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1,
                new String[]{getString(R.string.clear_favorites)}));
    }

    /**
     * Any tap clears, because the list has only one row.
     */
    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        RecipeManager manager = MyApplication.getInstance().recipeManager;
        // Clears the manager's live list in place, so every screen that reads it sees the change
        // at once.
        manager.getRecipes(RecipeManager.Type.Fav).clear();
        // Writes the empty list, so a manager built later also starts with no favorites.
        manager.saveFavorites();
        Toast.makeText(getContext(), "favorites cleared", Toast.LENGTH_SHORT).show();
    }
}
