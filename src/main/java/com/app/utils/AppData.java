/*
 * Static lists and flags that the loaders write and the screens read; they live as long as the
 * process, so tests reset them between runs.
 */
package com.app.utils;

import java.util.ArrayList;

import model.CategoryItem;

import wallmodel.WallpaperItem;

/** The lists the loader fills, shared across the app. */
public final class AppData {

    // "P" is a picture app: its entries carry images, vip, autoimg and headline
    public static String appType = "P";
    /**
     * Not final, so these can be reassigned; after a categories load with no suggestions,
     * suggestItems is the very list categoryItems is.
     */
    public static ArrayList<CategoryItem> categoryItems = new ArrayList<>();
    public static ArrayList<CategoryItem> latestItems = new ArrayList<>();
    public static ArrayList<CategoryItem> suggestItems = new ArrayList<>();
    // set once a 4K load has fetched its list
    public static boolean loaded4K;
    // the 4K loads append to these two lists
    public static final ArrayList<WallpaperItem> primaryWallpapers = new ArrayList<>();
    public static final ArrayList<WallpaperItem> secondaryWallpapers = new ArrayList<>();

    private AppData() {
    }
}
