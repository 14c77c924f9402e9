/*
 * Loads both recipe lists in the constructor and serves them from one EnumMap for the life of the
 * app. Lookups of saved recipes compare names, so a parsed copy still finds the stored instance.
 * Add and remove change only memory; saveFavorites has to follow for a change to outlive the
 * process.
 */
package com.fenvinex.recipe.cocktailscuisine.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashSet;

/**
 * Holds the bundled recipes (New, read from assets/recipes.json) and the favorites (Fav, kept in
 * SharedPreferences as JSON). Recipes are matched by name, so a copy parsed from JSON finds the
 * saved one.
 */
public class RecipeManager {

    public enum Type { Fav, New }

    /**
     * TypeToken keeps the generic list type that Gson needs to build RecipeModel elements.
     */
    private static final java.lang.reflect.Type LIST_TYPE = new TypeToken<ArrayList<RecipeModel>>() {}.getType();
    private static final String KEY_FAVORITES = "favorites";

    private final SharedPreferences preferences;
    private final EnumMap<Type, ArrayList<RecipeModel>> recipes = new EnumMap<>(Type.class);

    public RecipeManager(Context context) {
        preferences = context.getSharedPreferences("recipes", Context.MODE_PRIVATE);
        // try-with-resources closes the asset; a read failure ends startup with an
        // IllegalStateException.
        try (Reader reader = new InputStreamReader(context.getAssets().open("recipes.json"), "UTF-8")) {
            recipes.put(Type.New, new Gson().<ArrayList<RecipeModel>>fromJson(reader, LIST_TYPE));
        } catch (IOException e) {
            throw new IllegalStateException("recipes.json can't be read", e);
        }
        // When nothing has been saved yet, the default "[]" parses to an empty list.
        recipes.put(Type.Fav, new Gson().<ArrayList<RecipeModel>>fromJson(preferences.getString(KEY_FAVORITES, "[]"), LIST_TYPE));
    }

    /**
     * Returns the live list, not a copy; SettingsFragment clears the favorites through it.
     */
    public ArrayList<RecipeModel> getRecipes(Type type) {
        return recipes.get(type);
    }

    /** The categories of the bundled recipes, in data order. */
    public ArrayList<String> getCategories() {
        // LinkedHashSet drops repeats but keeps first-seen order: Cocktails, Dishes, Cocktails
        // gives [Cocktails, Dishes].
        LinkedHashSet<String> categories = new LinkedHashSet<>();
        for (RecipeModel recipe : recipes.get(Type.New))
            categories.add(recipe.category);
        return new ArrayList<>(categories);
    }

    public ArrayList<RecipeModel> getRecipesOfCategory(String category) {
        ArrayList<RecipeModel> result = new ArrayList<>();
        for (RecipeModel recipe : recipes.get(Type.New))
            if (recipe.category.equals(category))
                result.add(recipe);
        return result;
    }

    /**
     * Returns the first recipe with an equal name, or null.
     */
    private RecipeModel findSaved(Type type, RecipeModel recipe) {
        for (RecipeModel saved : recipes.get(type))
            if (saved.name.equals(recipe.name))
                return saved;
        return null;
    }

    public boolean isRecipeInSaved(Type type, RecipeModel recipe) {
        return findSaved(type, recipe) != null;
    }

    public void addToType(Type type, RecipeModel recipe) {
        // Appends without checking for a duplicate.
        recipes.get(type).add(recipe);
    }

    public void removeFromType(Type type, RecipeModel recipe) {
        // Removes the stored instance found by name; when no name matches, nothing is removed.
        recipes.get(type).remove(findSaved(type, recipe));
    }

    public void saveFavorites() {
        // Serializes the whole favorites list; apply writes it in the background.
        preferences.edit().putString(KEY_FAVORITES, new Gson().toJson(recipes.get(Type.Fav))).apply();
    }
}
