/*
 * Hosts a single Wallpaper4KFragment in a bare FragmentActivity against a local server. It checks
 * which shared list each list type fills, that loads append, and what an empty or failed load
 * shows. Each test starts from cleared static lists and a reset loaded4K flag.
 */
package fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.app.AppHost;
import com.app.LocalServer;
import com.app.utils.AppData;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import wallmodel.WallpaperItem;

@RunWith(RobolectricTestRunner.class)
public class Wallpaper4KFragmentTest {

    /**
     * Two complete entries under the 4K_WALLPAPER key, the shape the load reads.
     */
    private static final String TWO_WALLPAPERS = "{\"4K_WALLPAPER\":[" + wallpaper("Aurora") + ","
            + wallpaper("Nebula") + "]}";

    private final Map<String, String> bodies = new HashMap<>();
    private LocalServer server;

    private static String wallpaper(String name) {
        // Every entry carries the same counts and vip, so the checks on view_count 7 and vip 1
        // hold for any name.
        return "{\"no\":\"1\",\"image_id\":\"id-" + name + "\",\"image_url\":\"" + name + ".jpg\","
                + "\"image_thumb_url\":\"" + name + "-thumb.jpg\",\"image_name\":\"" + name + "\","
                + "\"type\":\"portrait\",\"view_count\":7,\"download_count\":5,\"set_count\":3,"
                + "\"share_count\":2,\"cat_id\":\"1\",\"cat_name\":\"Sky\",\"tags\":\"sky\","
                + "\"clid\":\"1\",\"clname\":\"Dark\",\"vip\":1}";
    }

    @Before
    public void setUp() throws Exception {
        server = new LocalServer(0, bodies);
        // Static state outlives a test, so it is reset here rather than relied on.
        AppData.primaryWallpapers.clear();
        AppData.secondaryWallpapers.clear();
        AppData.loaded4K = false;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Wallpaper4KFragment show(int listType, String body) throws InterruptedException {
        // A null body leaves the map as it is, so after a clear the path answers 404.
        if (body != null) {
            bodies.put("/4k", body);
        }
        // A bare FragmentActivity starts none of MainActivity's other loads.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Wallpaper4KFragment fragment = Wallpaper4KFragment.newInstance(listType, server.url("/4k"));
        // commitNow runs onCreateView at once, so the load has started before the wait begins.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        LocalServer.await(() -> AppHost.done(fragment));
        return fragment;
    }

    @Test
    public void listTypeZeroFillsThePrimaryList() throws Exception {
        Wallpaper4KFragment fragment = show(0, TWO_WALLPAPERS);
        assertEquals(2, AppData.primaryWallpapers.size());
        WallpaperItem aurora = AppData.primaryWallpapers.get(0);
        assertEquals("id-Aurora", aurora.imageId);
        assertEquals("Aurora.jpg", aurora.url);
        assertEquals(7, aurora.viewCount);
        assertEquals(1, aurora.vip);
        assertTrue(AppData.secondaryWallpapers.isEmpty());
        assertEquals(Arrays.asList("Aurora", "Nebula"), AppHost.rows(fragment));
        assertEquals(View.GONE, fragment.progressBar.getVisibility());
        assertEquals(View.GONE, fragment.emptyView.getVisibility());
        // A successful fetch sets the flag.
        assertTrue(AppData.loaded4K);
    }

    @Test
    public void otherListTypesAppendToTheSecondaryList() throws Exception {
        // The seeded item shows that a load appends after existing entries rather than replacing
        // them.
        AppData.secondaryWallpapers.add(new WallpaperItem("0", "Earlier", "", "", "", 0, 0, 0, 0, 0));
        Wallpaper4KFragment fragment = show(1, TWO_WALLPAPERS);
        assertEquals(Arrays.asList("Earlier", "Aurora", "Nebula"), AppHost.rows(fragment));
        assertTrue(AppData.primaryWallpapers.isEmpty());
    }

    @Test
    public void anEmptyOrFailedLoadShowsTheEmptyView() throws Exception {
        // An empty array still counts as fetched: the empty view shows, yet loaded4K is true.
        Wallpaper4KFragment empty = show(0, "{\"4K_WALLPAPER\":[]}");
        assertEquals(View.VISIBLE, empty.emptyView.getVisibility());
        assertTrue(AppData.loaded4K);
        // Cleared so the failed load can be seen to leave it false.
        AppData.loaded4K = false;
        bodies.clear();
        // With no body for the path the server answers 404, so the fetch fails and nothing is
        // added.
        Wallpaper4KFragment failed = show(0, null);
        assertEquals(View.VISIBLE, failed.emptyView.getVisibility());
        assertFalse(AppData.loaded4K);
        assertTrue(AppData.primaryWallpapers.isEmpty());
    }
}
