/*
 * Shows one list of recipe names, chosen by the type and category that the host sets before the
 * view appears. The loaded recipes stay in a field in row order, so a tap maps its position back
 * to a model. That model travels to the detail screen as JSON, together with the tapped icon's
 * place on screen and a shared-element transition.
 */
package com.fenvinex.recipe.cocktailscuisine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.ListFragment;

import com.fenvinex.recipe.cocktailscuisine.MyApplication;
import com.fenvinex.recipe.cocktailscuisine.R;
import com.fenvinex.recipe.cocktailscuisine.activity.RecipeCatagoryActivity;
import com.fenvinex.recipe.cocktailscuisine.activity.RecipeDetailActivity;
import com.fenvinex.recipe.cocktailscuisine.model.RecipeManager;
import com.fenvinex.recipe.cocktailscuisine.model.RecipeModel;
import com.fenvinex.recipe.cocktailscuisine.utils.MyTools;

import java.util.ArrayList;

/**
 * A list of recipes: the favorites (type Fav) or the recipes of the chosen category (type New).
 * A tap opens the recipe's detail screen.
 */
public class RecipeListFragment extends ListFragment {

    /**
     * Fav shows the favorites; any other value, null included, shows the recipes of category.
     */
    public RecipeManager.Type type;
    public String category;
    private ArrayList<RecipeModel> recipes;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs each time the view is created, so coming back to this page reads the current lists
        // again.
        if (type == RecipeManager.Type.Fav)
            reloadFavItems();
        else
            showRecipes(MyApplication.getInstance().recipeManager.getRecipesOfCategory(category));
    }

    /**
     * Rebuilds the adapter from the live favorites list.
     */
    public void reloadFavItems() {
        showRecipes(MyApplication.getInstance().recipeManager.getRecipes(RecipeManager.Type.Fav));
    }

    private void showRecipes(ArrayList<RecipeModel> recipes) {
        this.recipes = recipes;
        ArrayList<String> names = new ArrayList<>();
        for (RecipeModel recipe : recipes)
            names.add(recipe.name);
        // activity_list_item has an icon and a text1 view; every row, recycled rows included, gets
        // the default icon.
        setListAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.activity_list_item, android.R.id.text1, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ((ImageView) row.findViewById(android.R.id.icon)).setImageResource(R.drawable.ic_default);
                return row;
            }
        });
    }

    /**
     * Each tap also adds one to the host's counterForInterstitial.
     */
    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        View icon = view.findViewById(android.R.id.icon);
        // A name per row, such as iconTransition1 for row 1, lets the detail screen match this
        // icon as the shared element.
        ViewCompat.setTransitionName(icon, "iconTransition" + position);

        Intent intent = new Intent(getActivity(), RecipeDetailActivity.class);
        intent.putExtra("RecipeType", type);
        intent.putExtra("KEY_ID", position);
        // The detail screen gets a parsed copy of the recipe, not this instance.
        intent.putExtra("KEY_SELECTED_RECIPE_STRING", recipes.get(position).toJsonString());
        // The icon's place and size on screen before the transition starts.
        intent.putExtra("VIEW_INFO_EXTRA", MyTools.captureViewLocation(icon));
        startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), icon,
                ViewCompat.getTransitionName(icon)).toBundle());

        ((RecipeCatagoryActivity) getActivity()).counterForInterstitial++;
    }
}
