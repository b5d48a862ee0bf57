/*
 * Runs the app under Robolectric and reports what it loaded. Its static helpers, which the tests
 * reuse, start MainActivity, poll until both 4K fragments have hidden their progress bars, find a
 * fragment by container, and read a fragment's rows or a list's names.
 */
package com.app;

import android.view.View;
import android.widget.TextView;

import com.app.utils.AppData;

import fragments.Wallpaper4KFragment;

import java.util.ArrayList;
import java.util.List;

import model.CategoryItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Android host's part of the README's start command: Robolectric launches MainActivity, as
 * Android would, against the stand-in server in stubs/, waits for the loads and prints what the
 * screen and the lists hold. Not a test: the test command does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws InterruptedException {
        MainActivity activity = launch();
        System.out.println("Categories:  " + names(AppData.categoryItems));
        System.out.println("Latest:      " + names(AppData.latestItems));
        System.out.println("Suggestions: " + names(AppData.suggestItems));
        // Each 4K list prints its empty text when emptyView is visible, and otherwise the rows it
        // shows.
        for (int container : new int[] {R.id.primary_container, R.id.secondary_container}) {
            Wallpaper4KFragment list = list(activity, container);
            System.out.println("4K list " + list.listType + ": " + (list.emptyView.getVisibility() == View.VISIBLE
                    ? list.emptyView.getText() : rows(list)));
        }
    }

    /** Starts MainActivity and waits until both 4K lists, which load last, are done. */
    static MainActivity launch() throws InterruptedException {
        // setup() runs create, start and resume, so onCreate has already started all four loads.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocalServer.await(() -> done(list(activity, R.id.primary_container))
                && done(list(activity, R.id.secondary_container)));
        return activity;
    }

    static Wallpaper4KFragment list(MainActivity activity, int container) {
        // A container that holds no fragment gives null here.
        return (Wallpaper4KFragment) activity.getSupportFragmentManager().findFragmentById(container);
    }

    public static boolean done(Wallpaper4KFragment list) {
        // Only GONE counts as done; INVISIBLE does not.
        return list.progressBar.getVisibility() == View.GONE;
    }

    public static List<String> rows(Wallpaper4KFragment list) {
        List<String> rows = new ArrayList<>();
        // Reads only the child views the RecyclerView has laid out, so a list longer than the
        // screen reports just its visible rows.
        for (int i = 0; i < list.recyclerView.getChildCount(); i++) {
            rows.add(((TextView) list.recyclerView.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    public static List<String> names(List<CategoryItem> items) {
        List<String> names = new ArrayList<>();
        for (CategoryItem item : items) {
            names.add(item.catName);
        }
        return names;
    }
}
