// Host-side fix: Robolectric's wallpaper shadow names this API-36 class, which SDK 35 lacks.
package android.app.wallpaper;

/**
 * An empty body is enough, because only the class name has to resolve.
 */
public class WallpaperDescription {
}
