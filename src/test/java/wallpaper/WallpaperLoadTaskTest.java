/*
 * Drives WallpaperLoadTask directly against a local server in both modes and records the
 * listener's calls in order. The tests pin down which AppData lists each mode fills and what an
 * entry's fields become under the picture app type and under others. They also cover how bad JSON,
 * an incomplete entry, an empty allbody or a missing suggestions array end. Each test starts with
 * appType "P" and fresh lists.
 */
package wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;

import com.app.AppHost;
import com.app.LocalServer;
import com.app.utils.AppData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listeners.LoadListener;

import model.CategoryItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WallpaperLoadTaskTest {

    /**
     * Two categories under HDwallpaper, with allbody 1 and 2, and one suggestion under HDsuggest.
     */
    private static final String TWO_CATEGORIES = "{\"HDwallpaper\":[" + entry("Nature", "1") + ","
            + entry("Cars", "2") + "],\"HDsuggest\":[" + entry("Space", "1") + "]}";

    private final Map<String, String> bodies = new HashMap<>();
    /**
     * Filled by the listener with one "start" or "end <success>" per call.
     */
    private final List<String> events = new ArrayList<>();
    private LocalServer server;

    private final LoadListener listener = new LoadListener() {
        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public void onEnd(Boolean success) {
            events.add("end " + success);
        }
    };

    /**
     * Builds an entry with every key the tests check; only the name and allbody vary.
     */
    private static String entry(String name, String allbody) {
        return "{\"cat_name\":\"" + name + "\",\"cid\":\"c-" + name + "\",\"allbody\":\"" + allbody
                + "\",\"images\":\"" + name + ".jpg\",\"mesg\":\"" + name + " message\",\"vip\":\"1\","
                + "\"autoimg\":\"Y\",\"headline\":\"" + name + " headline\",\"mean\":\"" + name
                + " mean\",\"author\":\"" + name + " author\"}";
    }

    @Before
    public void setUp() throws Exception {
        server = new LocalServer(0, bodies);
        AppData.appType = "P";
        // New lists rather than clear(): a load can leave suggestItems and categoryItems as one
        // list, and the sameness checks compare list objects.
        AppData.categoryItems = new ArrayList<>();
        AppData.latestItems = new ArrayList<>();
        AppData.suggestItems = new ArrayList<>();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private List<String> load(int mode, String body) throws InterruptedException {
        bodies.put("/data", body);
        events.clear();
        // Mode 0 loads categories and mode 1 latest items.
        WallpaperLoadTask task = new WallpaperLoadTask(RuntimeEnvironment.getApplication(), listener, mode);
        task.execute(server.url("/data"));
        // AsyncTask marks itself FINISHED only after onPostExecute, so by then the listener's
        // onEnd has run.
        LocalServer.await(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        // The same list is cleared on the next call, so callers compare it before loading again.
        return events;
    }

    @Test
    public void categoryLoadFillsCategoriesAndSuggestions() throws Exception {
        assertEquals(Arrays.asList("start", "end true"), load(0, TWO_CATEGORIES));
        assertEquals(Arrays.asList("Nature", "Cars"), AppHost.names(AppData.categoryItems));
        assertEquals(Arrays.asList("Space"), AppHost.names(AppData.suggestItems));
        CategoryItem nature = AppData.categoryItems.get(0);
        assertEquals("c-Nature", nature.cid);
        assertEquals("Nature.jpg", nature.images);
        assertEquals("Nature message", nature.message);
        // The text "1" arrives as the int 1.
        assertEquals(1, nature.vip);
        assertEquals("Y", nature.autoImg);
        assertEquals("Nature headline", nature.headline);
        // Under the picture app type, mean and author are not read, even though the entry has
        // them.
        assertEquals("", nature.meaning);
        assertEquals("", nature.author);
        // The two entries, with allbody 1 and 2, are held to different ranges: 1 to 5 and 1 to 9.
        assertTrue(nature.rangeNumber >= 1 && nature.rangeNumber <= 5);
        assertTrue(AppData.categoryItems.get(1).rangeNumber >= 1 && AppData.categoryItems.get(1).rangeNumber <= 9);
        assertNotNull(nature.pickedText);
        assertNotNull(nature.extraText2);
    }

    @Test
    public void latestLoadFillsLatestAndSuggestions() throws Exception {
        assertEquals(Arrays.asList("start", "end true"), load(1, TWO_CATEGORIES));
        assertEquals(Arrays.asList("Nature", "Cars"), AppHost.names(AppData.latestItems));
        assertEquals(Arrays.asList("Space"), AppHost.names(AppData.suggestItems));
        // Mode 1 leaves the categories list untouched.
        assertTrue(AppData.categoryItems.isEmpty());
    }

    @Test
    public void aBodyThatIsNoJsonEndsFalseAndIsLogged() throws Exception {
        assertEquals(Arrays.asList("start", "end false"), load(0, "no json"));
        // Each mode logs under its own tag, LoadCatItem for mode 0 and LoadLatest for mode 1.
        assertEquals("JSON: jsonObject Null", ShadowLog.getLogsForTag("LoadCatItem").get(0).msg);
        assertEquals(Arrays.asList("start", "end false"), load(1, "no json"));
        assertEquals("JSON: jsonObject Null", ShadowLog.getLogsForTag("LoadLatest").get(0).msg);
    }

    @Test
    public void aBrokenEntryKeepsThePreviousCategories() throws Exception {
        load(0, TWO_CATEGORIES);
        ArrayList<CategoryItem> previous = AppData.categoryItems;
        // An entry missing its other keys fails the load and keeps the earlier list object rather
        // than a partial one.
        assertEquals(Arrays.asList("start", "end false"), load(0, "{\"HDwallpaper\":[{\"cat_name\":\"Sea\"}]}"));
        assertSame(previous, AppData.categoryItems);
        String emptyAllbody = "{\"HDwallpaper\":[" + entry("Sea", "") + "]}";
        assertEquals(Arrays.asList("start", "end false"), load(0, emptyAllbody));
        assertSame(previous, AppData.categoryItems);
        // An empty allbody fails the latest load as well.
        assertEquals(Arrays.asList("start", "end false"), load(1, emptyAllbody));
    }

    @Test
    public void missingSuggestionsFallBackInCategoriesAndFailLatest() throws Exception {
        String noSuggestions = "{\"HDwallpaper\":[" + entry("Nature", "1") + "]}";
        assertEquals(Arrays.asList("start", "end true"), load(0, noSuggestions));
        // Without HDsuggest a category load still succeeds, and the suggestions become the
        // categories list itself.
        assertSame(AppData.categoryItems, AppData.suggestItems);
        assertEquals(Arrays.asList("start", "end false"), load(1, noSuggestions));
        // A latest load without suggestions ends false, yet its items were already stored.
        assertEquals(Arrays.asList("Nature"), AppHost.names(AppData.latestItems));
    }

    @Test
    public void otherAppTypesReadMeanAndAuthor() throws Exception {
        AppData.appType = "Q";
        load(0, TWO_CATEGORIES);
        CategoryItem nature = AppData.categoryItems.get(0);
        assertEquals("Nature mean", nature.meaning);
        assertEquals("Nature author", nature.author);
        assertEquals("Nature message", nature.message);
        // Other app types read mean and author and keep the message, but leave images empty, set
        // vip to 0 and set autoImg to "N".
        assertEquals("", nature.images);
        assertEquals(0, nature.vip);
        assertEquals("N", nature.autoImg);
        assertFalse(AppData.suggestItems.isEmpty());
    }
}
