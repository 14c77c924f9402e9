/*
 * A drawer entry with a title and a drawable resource id for its icon.
 */
package com.fenvinex.recipe.cocktailscuisine.model;

public class Main_DrawerItem extends BaseDrawerItem {

    public int icon;

    public Main_DrawerItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }
}
