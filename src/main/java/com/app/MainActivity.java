/*
 * Starts two background loads, mode 0 for categories and mode 1 for latest items, that report to
 * one listener which shows and hides a shared progress bar. It then adds the two 4K wallpaper
 * fragments, list types 0 and 1, each with its own JSON URL. Every URL is the api_url string with
 * a file name appended.
 */
package com.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import fragments.Wallpaper4KFragment;

import listeners.LoadListener;

import wallpaper.WallpaperLoadTask;

/** The launcher: loads categories and latest items, and shows the two 4K wallpaper lists. */
public class MainActivity extends FragmentActivity {

    public ProgressBar progressBar;

    /**
     * The listener reads progressBar only when it is called, so no load may report before onCreate
     * has found the bar.
     */
    public final LoadListener loadListener = new LoadListener() {
        @Override
        public void onStart() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onEnd(Boolean success) {
            progressBar.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        progressBar = findViewById(R.id.progress_bar);
        String api = getString(R.string.api_url);
        new WallpaperLoadTask(this, loadListener, 0).execute(api + "categories.json");
        new WallpaperLoadTask(this, loadListener, 1).execute(api + "latest.json");
        // Only on a fresh start: after recreation the fragment manager restores both fragments
        // itself, and adding them again would stack duplicates.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.primary_container, Wallpaper4KFragment.newInstance(0, api + "4k_primary.json"))
                    .add(R.id.secondary_container, Wallpaper4KFragment.newInstance(1, api + "4k_secondary.json"))
                    .commit();
        }
    }
}
