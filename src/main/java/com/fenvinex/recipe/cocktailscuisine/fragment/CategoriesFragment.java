/*
 * Lists the bundled recipe categories and hands a tapped one to the host activity's shared recipe
 * list fragment, which then replaces this page.
 */
package com.fenvinex.recipe.cocktailscuisine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import com.fenvinex.recipe.cocktailscuisine.MyApplication;
import com.fenvinex.recipe.cocktailscuisine.activity.RecipeCatagoryActivity;

/** The home page: the categories of the bundled recipes. A tap shows that category's recipes. */
public class CategoriesFragment extends ListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The categories are read once, in the order they first appear in the data.
        setListAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1,
                MyApplication.getInstance().recipeManager.getCategories()));
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        // The host must be a RecipeCatagoryActivity, or this cast throws.
        RecipeCatagoryActivity activity = (RecipeCatagoryActivity) getActivity();
        String category = (String) listView.getItemAtPosition(position);
        // This is set before the swap because the list fragment reads category when its view is
        // created; for example, row 1 makes it list Dishes.
        activity.newListFragment.category = category;
        activity.replaceFragment(activity.newListFragment, category);
    }
}
