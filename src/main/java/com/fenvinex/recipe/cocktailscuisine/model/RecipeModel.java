/*
 * A plain recipe record that Gson fills from JSON and writes back to JSON by field name.
 */
package com.fenvinex.recipe.cocktailscuisine.model;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * One recipe. The field names are the keys of the bundled data and of the JSON that a list hands
 * the detail screen.
 */
public class RecipeModel {

    /**
     * Renaming a field changes its JSON key, so the bundled data would no longer fill it.
     */
    public String name, category, icon, site, prep_time, cook_time, total_time, author, description;
    public int servings;
    public ArrayList<String> ingredients, nutrients;
    /** One step a line. */
    public String instructions;

    public static RecipeModel loadRecipeFromJsonString(String jsonString) {
        // Keys missing from the JSON leave their fields null or 0.
        return new Gson().fromJson(jsonString, RecipeModel.class);
    }

    public String toJsonString() {
        return new Gson().toJson(this);
    }
}
