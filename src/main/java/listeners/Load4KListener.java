package listeners;

/** The listener of a 4K wallpaper load. */
public interface Load4KListener {
}
