// The host's gap, not the app's: Robolectric 4.18.1's WallpaperManager shadow names this API 36
// class, which android-all 15 lacks. An empty class lets WallpaperManager load on sdk 35.
package android.app.wallpaper;

public final class WallpaperDescription {
}
