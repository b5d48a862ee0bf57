/*
 * Immutable record of one 4K wallpaper: every field is final and set once by the constructor,
 * which takes the values in declaration order. It keeps ids, names, URLs, counts and vip only;
 * other keys a listing carries, such as category and tags, have no field here.
 */
package wallmodel;

/** One 4K wallpaper as the API lists it. */
public class WallpaperItem {

    public final String imageId;
    public final String name;
    public final String url;
    public final String thumbUrl;
    public final String type;
    public final int viewCount;
    public final int downloadCount;
    public final int setCount;
    public final int shareCount;
    public final int vip;

    public WallpaperItem(String imageId, String name, String url, String thumbUrl, String type,
            int viewCount, int downloadCount, int setCount, int shareCount, int vip) {
        this.imageId = imageId;
        this.name = name;
        this.url = url;
        this.thumbUrl = thumbUrl;
        this.type = type;
        this.viewCount = viewCount;
        this.downloadCount = downloadCount;
        this.setCount = setCount;
        this.shareCount = shareCount;
        this.vip = vip;
    }
}
