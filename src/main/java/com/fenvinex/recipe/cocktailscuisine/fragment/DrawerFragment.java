/*
 * Builds the drawer's entries in onCreateView and shows them in a plain ListView. Two parallel
 * lists hold each entry and its kind at the same index, so the position of a tap picks both. The
 * host must call setDrawerListener and setUp before the first tap, because the click handler uses
 * the listener, the layout and the container view that those calls set.
 */
package com.fenvinex.recipe.cocktailscuisine.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.fenvinex.recipe.cocktailscuisine.R;
import com.fenvinex.recipe.cocktailscuisine.model.BaseDrawerItem;
import com.fenvinex.recipe.cocktailscuisine.model.Main_DrawerItem;
import com.fenvinex.recipe.cocktailscuisine.model.SuggestedApp_DrawerItem;

import java.util.ArrayList;

/**
 * The navigation drawer: the main pages, the support items and the suggested apps. A tap tells
 * the listener which item and of what kind, then closes the drawer.
 */
public class DrawerFragment extends Fragment {

    public interface DrawerFragmentListener {
        void onDrawerItemSelected(DrawerItemType drawerItemType, BaseDrawerItem drawerItem);
    }

    public enum DrawerItemType { Main, Support, SuggestedApp }

    public DrawerLayout mDrawerLayout;
    private View containerView;
    private DrawerFragmentListener drawerListener;
    /**
     * Kept index-aligned with itemTypes; addItem is the only place either list grows.
     */
    private final ArrayList<BaseDrawerItem> items = new ArrayList<>();
    private final ArrayList<DrawerItemType> itemTypes = new ArrayList<>();

    public void setDrawerListener(DrawerFragmentListener listener) {
        drawerListener = listener;
    }

    private void addItem(DrawerItemType type, BaseDrawerItem item) {
        itemTypes.add(type);
        items.add(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cleared first because onCreateView runs again whenever the view is recreated; without
        // this, every entry would appear twice.
        items.clear();
        itemTypes.clear();
        // The fixed order gives positions 0 home, 1 favorites and 2 settings, then 3 rating and 4
        // invite, with the suggested apps from 5 on.
        for (int title : new int[]{R.string.nav_item_home, R.string.nav_item_favorites, R.string.nav_item_settings})
            addItem(DrawerItemType.Main, new Main_DrawerItem(getString(title), R.mipmap.ic_launcher));
        for (int title : new int[]{R.string.nav_item_support_stars, R.string.nav_item_support_invite})
            addItem(DrawerItemType.Support, new Main_DrawerItem(getString(title), R.mipmap.ic_launcher));
        String[] appTitles = getResources().getStringArray(R.array.suggested_app_titles);
        String[] appIDs = getResources().getStringArray(R.array.suggested_app_ids);
        // Runs over the id array and takes the title at the same index, so the two arrays have to
        // line up.
        for (int i = 0; i < appIDs.length; i++)
            addItem(DrawerItemType.SuggestedApp, new SuggestedApp_DrawerItem(appTitles[i], appIDs[i]));

        ListView listView = new ListView(getContext());
        listView.setBackgroundColor(Color.WHITE);
        // ArrayAdapter shows each item's toString, which is its title.
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                drawerListener.onDrawerItemSelected(itemTypes.get(position), items.get(position));
                // Closes containerView, the view that setUp found.
                mDrawerLayout.closeDrawer(containerView);
            }
        });
        return listView;
    }

    /**
     * fragmentId is the id of the view that holds this fragment; the toggle ties the toolbar's
     * drawer button to the layout's open and close events.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.addDrawerListener(drawerToggle);
        // syncState makes the button's icon match whether the drawer is open right now.
        drawerToggle.syncState();
    }
}
