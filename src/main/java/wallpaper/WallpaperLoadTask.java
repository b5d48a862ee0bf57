/*
 * Downloads one JSON document on an AsyncTask background thread, turns it into list items and
 * reports the outcome on the main thread. doInBackground sends every mode to loadWallpapers, which
 * fetches urls[0] through JsonClient. Modes 0 and 1 turn the "HDwallpaper" and "HDsuggest" arrays
 * into CategoryItem lists stored in AppData, while mode 2 turns "4K_WALLPAPER" into WallpaperItem
 * objects kept in items. onPreExecute signals the start to a LoadListener in modes 0 and 1, and
 * onPostExecute passes the Boolean to publishResult, which calls onEnd or, in mode 2, fills the
 * fragment's list or shows its empty view. The fields context, items and holder change meaning by
 * mode and carry data from the background step to the main-thread step.
 */
package wallpaper;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.app.utils.AppData;
import com.app.utils.AppHelper;
import com.app.utils.JsonClient;

import fragments.Load4KCallback;

import java.util.ArrayList;
import java.util.HashMap;

import listeners.LoadListener;

import model.CategoryItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wallmodel.WallpaperItem;

/**
 * Each String parameter is meant to be a URL, but only the first is read; the Boolean result is
 * true when parsing reached its success return and false when the fetch returned null or parsing
 * threw.
 */
public final class WallpaperLoadTask extends AsyncTask<String, Void, Boolean> {

    // 0 loads category items, 1 loads latest items, 2 loads 4K wallpapers
    public final int mode;
    /**
     * Holds a LoadListener in modes 0 and 1 and a Load4KCallback in mode 2; publishResult and
     * onPreExecute cast it by mode, so the type must match the constructor that set it.
     */
    public final Object listener;
    public final JsonClient api;
    /**
     * Set only by the Context constructor and cast back to Context in modes 0 and 1; in mode 2 the
     * parsing loop overwrites it with each entry's "no" string.
     */
    public Object context;
    /**
     * Mode 2 appends to the list created by its constructor; modes 0 and 1 replace it with a fresh
     * list at the start of every load.
     */
    public ArrayList items;
    // suggestion list in modes 0 and 1, helper for error logging in mode 2
    public Object holder;

    /**
     * Builds a mode 2 task; holder becomes an AppHelper on the activity so that both mode 2 error
     * paths can log, and context stays null because mode 2 never reads it as a Context.
     */
    public WallpaperLoadTask(FragmentActivity activity, Load4KCallback listener) {
        mode = 2;
        this.listener = listener;
        items = new ArrayList<>();
        this.api = new JsonClient(0);
        holder = new AppHelper(activity);
    }

    /**
     * Called from doInBackground, so it runs off the main thread; urls must hold at least one
     * element because urls[0] is read before any try block.
     */
    public final Boolean loadWallpapers(String... urls) {
        switch (mode) {
            case 0:
                // Requires context to be a Context, which only the Context constructor provides.
                AppHelper helper = new AppHelper((Context) context);
                items = new ArrayList();
                // A null response skips parsing completely and ends at the "jsonObject Null" log
                // with false.
                JSONObject response = api.fetch(urls[0], new HashMap());
                if (response != null) {
                    try {
                        JSONArray wallpapers = response.getJSONArray("HDwallpaper");
                        for (int index = 0; index < wallpapers.length(); index++) {
                            JSONObject entry = wallpapers.getJSONObject(index);
                            CategoryItem item = new CategoryItem();
                            String catname = entry.getString("cat_name");
                            String catuid = entry.getString("cid");
                            // A non-numeric "allbody" throws JSONException, so the load ends false.
                            int allBody = entry.getInt("allbody");
                            // Only an "allbody" of exactly 1 narrows the bounds to 1 and 5; any
                            // other value, such as 0 or 2, uses 1 and 9.
                            int number = AppHelper.pickNumber();
                            String text = AppHelper.pickText();
                            int range;
                            if (allBody == 1) {
                                range = AppHelper.pickInRange(1, 5);
                            } else {
                                range = AppHelper.pickInRange(1, 9);
                            }
                            // The array is read by position as Integer, Integer, String, String,
                            // so pickValues must return at least four values in that order; a cast
                            // failure here is not a JSONException and is not caught.
                            Object[] values = helper.pickValues();
                            int extraInt1 = (Integer) values[0];
                            int extraInt2 = (Integer) values[1];
                            String extraText1 = (String) values[2];
                            String extraText2 = (String) values[3];
                            // These defaults stay in place for the keys the current app type does
                            // not read, so every item has non-null text fields, "N" for autoImg
                            // and 0 for vip.
                            String images = "";
                            String headtxt = "";
                            String mean = "";
                            String author = "";
                            String autoimg = "N";
                            String headline = "";
                            int vip = 0;
                            // An app type of "P" reads images, vip, autoimg and headline; any
                            // other type reads mean and author instead; both read mesg. A missing
                            // key throws JSONException and ends the whole load with false.
                            if (AppData.appType.equals("P")) {
                                images = entry.getString("images");
                                headtxt = entry.getString("mesg");
                                vip = entry.getInt("vip");
                                autoimg = entry.getString("autoimg");
                                headline = entry.getString("headline");
                            } else {
                                headtxt = entry.getString("mesg");
                                mean = entry.getString("mean");
                                author = entry.getString("author");
                            }
                            item.catName = catname;
                            item.images = images;
                            item.message = headtxt;
                            item.meaning = mean;
                            item.author = author;
                            item.cid = catuid;
                            item.pickedNumber = number;
                            item.vip = vip;
                            item.autoImg = autoimg;
                            item.headline = headline;
                            item.pickedText = text;
                            item.extraInt1 = extraInt1;
                            item.extraInt2 = extraInt2;
                            item.rangeNumber = range;
                            item.extraText1 = extraText1;
                            item.extraText2 = extraText2;
                            items.add(item);
                        }
                        // Published only after every entry parsed, so a failure part-way leaves
                        // the previous AppData.categoryItems untouched.
                        AppData.categoryItems = items;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        helper.logError("LoadCatItem", "JSON", e.getMessage());
                        return false;
                    }
                    // A separate try block, so a broken or missing "HDsuggest" array cannot undo
                    // the category result already published.
                    try {
                        // A fresh list each load keeps the previously published
                        // AppData.suggestItems unchanged until this loop finishes.
                        holder = new ArrayList();
                        JSONArray suggestions = response.getJSONArray("HDsuggest");
                        for (int index = 0; index < suggestions.length(); index++) {
                            JSONObject entry = suggestions.getJSONObject(index);
                            CategoryItem item2 = new CategoryItem();
                            String catname2 = entry.getString("cat_name");
                            String catuid2 = entry.getString("cid");
                            int allBody2 = entry.getInt("allbody");
                            int number2 = AppHelper.pickNumber();
                            String text2 = AppHelper.pickText();
                            int range2;
                            if (allBody2 == 1) {
                                range2 = AppHelper.pickInRange(1, 5);
                            } else {
                                range2 = AppHelper.pickInRange(1, 9);
                            }
                            Object[] values2 = helper.pickValues();
                            int extraInt1 = (Integer) values2[0];
                            int extraInt2 = (Integer) values2[1];
                            String extraText1 = (String) values2[2];
                            String extraText2 = (String) values2[3];
                            String images2 = "";
                            String headtxt2 = "";
                            String mean2 = "";
                            String author2 = "";
                            String autoimg2 = "N";
                            String headline2 = "";
                            int vip2 = 0;
                            if (AppData.appType.equals("P")) {
                                images2 = entry.getString("images");
                                headtxt2 = entry.getString("mesg");
                                vip2 = entry.getInt("vip");
                                autoimg2 = entry.getString("autoimg");
                                headline2 = entry.getString("headline");
                            } else {
                                headtxt2 = entry.getString("mesg");
                                mean2 = entry.getString("mean");
                                author2 = entry.getString("author");
                            }
                            item2.catName = catname2;
                            item2.images = images2;
                            item2.message = headtxt2;
                            item2.meaning = mean2;
                            item2.author = author2;
                            item2.cid = catuid2;
                            item2.pickedNumber = number2;
                            item2.vip = vip2;
                            item2.autoImg = autoimg2;
                            item2.headline = headline2;
                            item2.pickedText = text2;
                            item2.extraInt1 = extraInt1;
                            item2.extraInt2 = extraInt2;
                            item2.rangeNumber = range2;
                            item2.extraText1 = extraText1;
                            item2.extraText2 = extraText2;
                            ((ArrayList) holder).add(item2);
                        }
                        // Reached only when every suggestion entry parsed; the task then reports
                        // success.
                        AppData.suggestItems = (ArrayList) holder;
                        return true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        helper.logError("LoadCatItem", "JSON", e.getMessage());
                        // On a suggestion failure the category list stands in for suggestions and
                        // the load still counts as successful; any suggestions parsed before the
                        // error stay only in holder.
                        AppData.suggestItems = AppData.categoryItems;
                        return true;
                    }
                }
                // Reached only when fetch returned null.
                helper.logError("LoadCatItem", "JSON", "jsonObject Null");
                return false;
            // Parses the same fields as mode 0, but inside one try block and with a different
            // range rule for suggestions.
            case 1:
                AppHelper latestHelper = new AppHelper((Context) context);
                items = new ArrayList();
                JSONObject latestResponse = api.fetch(urls[0], new HashMap());
                if (latestResponse != null) {
                    try {
                        // A missing "HDwallpaper" key throws here, before any item is built, so
                        // the load ends false with nothing published.
                        JSONArray wallpapers = latestResponse.getJSONArray("HDwallpaper");
                        for (int index = 0; index < wallpapers.length(); index++) {
                            JSONObject entry = wallpapers.getJSONObject(index);
                            CategoryItem item3 = new CategoryItem();
                            String catname3 = entry.getString("cat_name");
                            String catuid3 = entry.getString("cid");
                            int allBody3 = entry.getInt("allbody");
                            int number3 = AppHelper.pickNumber();
                            String text3 = AppHelper.pickText();
                            int range3 = allBody3 == 1 ? AppHelper.pickInRange(1, 5) : AppHelper.pickInRange(1, 9);
                            Object[] values3 = latestHelper.pickValues();
                            int extraInt1 = (Integer) values3[0];
                            int extraInt2 = (Integer) values3[1];
                            String extraText1 = (String) values3[2];
                            String extraText2 = (String) values3[3];
                            String images3 = "";
                            String headtxt3 = "";
                            String mean3 = "";
                            String author3 = "";
                            String autoimg3 = "N";
                            String headline3 = "";
                            int vip3 = 0;
                            if (AppData.appType.equals("P")) {
                                images3 = entry.getString("images");
                                headtxt3 = entry.getString("mesg");
                                vip3 = entry.getInt("vip");
                                autoimg3 = entry.getString("autoimg");
                                headline3 = entry.getString("headline");
                            } else {
                                headtxt3 = entry.getString("mesg");
                                mean3 = entry.getString("mean");
                                author3 = entry.getString("author");
                            }
                            item3.catName = catname3;
                            item3.images = images3;
                            item3.message = headtxt3;
                            item3.meaning = mean3;
                            item3.author = author3;
                            item3.pickedNumber = number3;
                            item3.vip = vip3;
                            item3.cid = catuid3;
                            item3.autoImg = autoimg3;
                            item3.headline = headline3;
                            item3.pickedText = text3;
                            item3.extraInt1 = extraInt1;
                            item3.extraInt2 = extraInt2;
                            item3.rangeNumber = range3;
                            item3.extraText1 = extraText1;
                            item3.extraText2 = extraText2;
                            items.add(item3);
                        }
                        // Assigned before the suggestions are parsed, so if "HDsuggest" then fails
                        // the task returns false even though AppData.latestItems already holds the
                        // new list.
                        AppData.latestItems = items;
                        holder = new ArrayList();
                        JSONArray suggestions = latestResponse.getJSONArray("HDsuggest");
                        for (int index = 0; index < suggestions.length(); index++) {
                            JSONObject entry = suggestions.getJSONObject(index);
                            CategoryItem item4 = new CategoryItem();
                            String catname4 = entry.getString("cat_name");
                            String catuid4 = entry.getString("cid");
                            // Unlike mode 0, suggestion entries here never read "allbody", so that
                            // key may be absent without failing the load.
                            int number4 = AppHelper.pickNumber();
                            String text4 = AppHelper.pickText();
                            // Suggestions in this mode always use the bounds 1 and 9.
                            int range4 = AppHelper.pickInRange(1, 9);
                            Object[] values4 = latestHelper.pickValues();
                            int extraInt1 = (Integer) values4[0];
                            int extraInt2 = (Integer) values4[1];
                            String extraText1 = (String) values4[2];
                            String extraText2 = (String) values4[3];
                            String images4 = "";
                            String headtxt4 = "";
                            String mean4 = "";
                            String author4 = "";
                            String autoimg4 = "N";
                            String headline4 = "";
                            int vip4 = 0;
                            if (AppData.appType.equals("P")) {
                                images4 = entry.getString("images");
                                headtxt4 = entry.getString("mesg");
                                vip4 = entry.getInt("vip");
                                autoimg4 = entry.getString("autoimg");
                                headline4 = entry.getString("headline");
                            } else {
                                headtxt4 = entry.getString("mesg");
                                mean4 = entry.getString("mean");
                                author4 = entry.getString("author");
                            }
                            item4.catName = catname4;
                            item4.images = images4;
                            item4.message = headtxt4;
                            item4.meaning = mean4;
                            item4.author = author4;
                            item4.cid = catuid4;
                            item4.pickedNumber = number4;
                            item4.vip = vip4;
                            item4.autoImg = autoimg4;
                            item4.headline = headline4;
                            item4.pickedText = text4;
                            item4.extraInt1 = extraInt1;
                            item4.extraInt2 = extraInt2;
                            item4.rangeNumber = range4;
                            item4.extraText1 = extraText1;
                            item4.extraText2 = extraText2;
                            ((ArrayList) holder).add(item4);
                        }
                        // Suggestions are published only after the whole array parsed; the earlier
                        // value remains on failure.
                        AppData.suggestItems = (ArrayList) holder;
                        return true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        latestHelper.logError("LoadLatest", "JSON", e.getMessage());
                        // No fallback as in mode 0: any JSON error in either array makes the whole
                        // load false.
                        return false;
                    }
                }
                latestHelper.logError("LoadLatest", "JSON", "jsonObject Null");
                return false;
            // Covers mode 2 and any mode value other than 0 or 1.
            default:
                // Items are appended to the list made in the mode 2 constructor, so the result
                // keeps its order from the JSON array.
                JSONObject wallResponse = api.fetch(urls[0], new HashMap());
                if (wallResponse != null) {
                    try {
                        JSONArray wallpapers = wallResponse.getJSONArray("4K_WALLPAPER");
                        for (int index = 0; index < wallpapers.length(); index++) {
                            JSONObject entry = wallpapers.getJSONObject(index);
                            // After the loop context holds the last entry's "no" value; for an
                            // empty array it keeps its earlier value.
                            context = entry.getString("no");
                            String image_id = entry.getString("image_id");
                            String image_url = entry.getString("image_url");
                            String image_thumb_url = entry.getString("image_thumb_url");
                            String image_name = entry.getString("image_name");
                            String type = entry.getString("type");
                            int view_count = entry.getInt("view_count");
                            int download_count = entry.getInt("download_count");
                            int set_count = entry.getInt("set_count");
                            int share_count = entry.getInt("share_count");
                            // These values are discarded, but getString still throws when a key is
                            // missing, so each of these five keys must be present or the load
                            // fails.
                            entry.getString("cat_id");
                            entry.getString("cat_name");
                            entry.getString("tags");
                            entry.getString("clid");
                            entry.getString("clname");
                            int vip5 = entry.getInt("vip");
                            // The constructor takes the name before the URL, unlike the order in
                            // which the fields were read above.
                            WallpaperItem wallpaperItem = new WallpaperItem(image_id, image_name, image_url, image_thumb_url, type, view_count, download_count, set_count, share_count, vip5);
                            items.add(wallpaperItem);
                        }
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        ((AppHelper) holder).logError("Load4KWall", "JSON", e.getMessage());
                        return false;
                    }
                }
                ((AppHelper) holder).logError("Load4KWall", "JSON", "jsonObject Null");
                return false;
        }
    }

    /**
     * Runs on the main thread through onPostExecute; modes 0 and 1 only forward the flag, while
     * mode 2 updates the fragment held by the callback.
     */
    public final void publishResult(Boolean bool) {
        switch (mode) {
            case 0:
                ((LoadListener) listener).onEnd(bool);
                super.onPostExecute(bool);
                break;
            case 1:
                ((LoadListener) listener).onEnd(bool);
                super.onPostExecute(bool);
                break;
            default:
                // Reaches the fragment's views through callback.fragment, so that fragment must
                // still hold its progress bar, adapters, list and empty view when the task ends.
                Load4KCallback callback = (Load4KCallback) listener;
                if (bool) {
                    // The progress bar is hidden once the load ends.
                    callback.fragment.progressBar.setVisibility(View.GONE);
                    // Set on any successful load, including one that returned no wallpapers, so a
                    // successful empty load still sets the flag.
                    AppData.loaded4K = true;
                    if (items.size() > 0) {
                        // A listType of 0 fills the primary list and adapter; any other value
                        // fills the secondary ones.
                        if (callback.fragment.listType == 0) {
                            // Items are added to the shared list rather than replacing it, so each
                            // successful load grows the list the adapter shows.
                            AppData.primaryWallpapers.addAll(items);
                            callback.fragment.primaryAdapter.notifyDataSetChanged();
                            // The adapter is attached after it is notified, so the list view
                            // displays the updated data even if another adapter was attached
                            // before.
                            callback.fragment.recyclerView.setAdapter(callback.fragment.primaryAdapter);
                        } else {
                            AppData.secondaryWallpapers.addAll(items);
                            callback.fragment.secondaryAdapter.notifyDataSetChanged();
                            callback.fragment.recyclerView.setAdapter(callback.fragment.secondaryAdapter);
                        }
                    } else {
                        // The empty view shows both for an empty success and for a failed load.
                        callback.fragment.emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A failed load hides the progress bar just like a successful one, so the
                    // screen never stays in the loading state.
                    callback.fragment.progressBar.setVisibility(View.GONE);
                    callback.fragment.emptyView.setVisibility(View.VISIBLE);
                }
                super.onPostExecute(bool);
                break;
        }
    }

    /**
     * Builds a task for modes 0 and 1; both switch branches store the same listener, context and
     * client, and items is left null because loadWallpapers creates a fresh list for these modes.
     */
    public WallpaperLoadTask(Context context, LoadListener loadListener, int type) {
        mode = type;
        switch (type) {
            case 1:
                listener = loadListener;
                this.context = context;
                api = new JsonClient(0);
                break;
            default:
                listener = loadListener;
                api = new JsonClient(0);
                this.context = context;
                break;
        }
    }
 
    /**
     * Every mode takes the same path, so the mode choice happens inside loadWallpapers and the
     * strings are passed on unchanged.
     */
    @Override
    public final Boolean doInBackground(String... strings) {
        switch (mode) {
            case 0:
                return loadWallpapers(strings);
            case 1:
                return loadWallpapers(strings);
            default:
                return loadWallpapers(strings);
        }
    }

    /**
     * Called by AsyncTask on the main thread with the value doInBackground returned; every mode
     * forwards it to publishResult.
     */
    @Override
    public final void onPostExecute(Boolean result) {
        switch (mode) {
            case 0:
                publishResult(result);
                break;
            case 1:
                publishResult(result);
                break;
            default:
                publishResult(result);
                break;
        }
    }

    /**
     * Runs on the main thread before the background work; modes 0 and 1 call onStart, while mode 2
     * sends no start notice and only ends with publishResult.
     */
    @Override
    public final void onPreExecute() {
        switch (mode) {
            case 0:
                ((LoadListener) listener).onStart();
                super.onPreExecute();
                break;
            case 1:
                ((LoadListener) listener).onStart();
                super.onPreExecute();
                break;
            default:
                super.onPreExecute();
                break;
        }
    }
}
