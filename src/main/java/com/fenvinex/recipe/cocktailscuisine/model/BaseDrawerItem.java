/*
 * Subclass constructors set title; an ArrayAdapter row shows it because toString returns it.
 */
package com.fenvinex.recipe.cocktailscuisine.model;

/** An entry of the navigation drawer; the drawer shows its title. */
public class BaseDrawerItem {

    public String title;

    @Override
    public String toString() {
        return title;
    }
}
