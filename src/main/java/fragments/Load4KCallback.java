/*
 * Pairs a 4K load with the fragment it belongs to, exposing that fragment as a public field.
 */
package fragments;

import listeners.Load4KListener;

/** Hands a 4K wallpaper load's result to the fragment that shows it. */
public class Load4KCallback implements Load4KListener {

    public final Wallpaper4KFragment fragment;

    public Load4KCallback(Wallpaper4KFragment fragment) {
        this.fragment = fragment;
    }
}
