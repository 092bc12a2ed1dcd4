// Host-side fix: Robolectric's WallpaperManager shadow at SDK 35 names this API-36 class, which
// android-all 35 lacks. Empty, since the app never uses it.
package android.app.wallpaper;

public class WallpaperDescription {
}
