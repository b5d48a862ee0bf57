/*
 * Builds its list view, reads the list type from its arguments, wraps both shared 4K lists in
 * adapters and starts one load of its URL. It hands that load a Load4KCallback holding this
 * fragment. The views and adapters are public fields, so whatever holds the callback can reach
 * them.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.WallpaperAdapter;

import com.app.R;
import com.app.utils.AppData;

import wallpaper.WallpaperLoadTask;

/**
 * A list of 4K wallpapers, loaded from the URL in its arguments. List type 0 fills
 * AppData.primaryWallpapers, any other AppData.secondaryWallpapers.
 */
public class Wallpaper4KFragment extends Fragment {

    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public int listType;
    public WallpaperAdapter primaryAdapter;
    public WallpaperAdapter secondaryAdapter;

    /**
     * The arguments go in a Bundle rather than in constructor fields, so the framework can restore
     * them when it recreates the fragment.
     */
    public static Wallpaper4KFragment newInstance(int listType, String url) {
        Bundle arguments = new Bundle();
        arguments.putInt("listType", listType);
        arguments.putString("url", url);
        Wallpaper4KFragment fragment = new Wallpaper4KFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallpapers, container, false);
        progressBar = view.findViewById(R.id.progress_bar);
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.empty_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // requireArguments throws when the fragment was built without arguments, as it would be
        // without newInstance.
        listType = requireArguments().getInt("listType");
        // Both adapters wrap the static lists themselves, not copies, so items any load appends
        // show through either fragment's adapters.
        primaryAdapter = new WallpaperAdapter(AppData.primaryWallpapers);
        secondaryAdapter = new WallpaperAdapter(AppData.secondaryWallpapers);
        // A new load starts every time the view is created, including when the view is rebuilt.
        new WallpaperLoadTask(requireActivity(), new Load4KCallback(this))
                .execute(requireArguments().getString("url"));
        return view;
    }
}
