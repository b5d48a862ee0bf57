/*
 * Turns a list of WallpaperItem into RecyclerView rows, each a single text line showing the item's
 * name; the row count and the texts come straight from the list it was given.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import wallmodel.WallpaperItem;

/** A row per wallpaper, showing its name. */
public class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied, so items added to this list later show once the adapter is
     * notified.
     */
    private final List<WallpaperItem> items;

    public WallpaperAdapter(List<WallpaperItem> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position).name);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
