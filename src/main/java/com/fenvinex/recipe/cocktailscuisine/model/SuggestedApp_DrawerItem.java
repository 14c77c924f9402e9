/*
 * Pairs a drawer title with appID, a package id; in the tests, drawer position 5 opens that
 * package's market page.
 */
package com.fenvinex.recipe.cocktailscuisine.model;

/** Another app that the drawer suggests; a tap opens its store page. */
public class SuggestedApp_DrawerItem extends BaseDrawerItem {

    public String appID;

    public SuggestedApp_DrawerItem(String title, String appID) {
        this.title = title;
        this.appID = appID;
    }
}
