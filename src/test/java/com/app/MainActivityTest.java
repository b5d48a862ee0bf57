/*
 * Serves the four stub JSON files on port 8080 and checks that launching MainActivity fills every
 * shared list and shows both 4K lists, and that the activity's progress bar ends hidden.
 */
package com.app;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.app.utils.AppData;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startLoadsEveryListFromTheApiUrl() throws Exception {
        Map<String, String> bodies = new HashMap<>();
        for (String name : new String[] {"categories", "latest", "4k_primary", "4k_secondary"}) {
            // Paths resolve against the working directory, so the test must run from the folder
            // that holds stubs.
            bodies.put("/" + name + ".json", Files.readString(Path.of("stubs", name + ".json")));
        }
        // The 4K lists are static and only appended to, so items left over from another test would
        // add rows.
        AppData.primaryWallpapers.clear();
        AppData.secondaryWallpapers.clear();
        LocalServer server = new LocalServer(8080, bodies);
        try {
            MainActivity activity = AppHost.launch();
            assertEquals(Arrays.asList("Nature", "Cars", "Space"), AppHost.names(AppData.categoryItems));
            assertEquals(Arrays.asList("Sunsets", "Mountains"), AppHost.names(AppData.latestItems));
            assertEquals(Arrays.asList("Oceans"), AppHost.names(AppData.suggestItems));
            assertEquals(Arrays.asList("Aurora", "Nebula"), AppHost.rows(AppHost.list(activity, R.id.primary_container)));
            assertEquals(Arrays.asList("Night Road", "Harbour", "Fox"),
                    AppHost.rows(AppHost.list(activity, R.id.secondary_container)));
            assertEquals(View.GONE, activity.progressBar.getVisibility());
        } finally {
            // Stopping in finally frees the fixed port even when an assertion fails.
            server.stop();
        }
    }
}
