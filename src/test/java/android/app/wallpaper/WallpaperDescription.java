// Stands in for android.app.wallpaper.WallpaperDescription (API 36), which Robolectric's ShadowWallpaperManager names in a
// method signature: without it the shadow cannot load on the SDK 35 runtime the tests use.
package android.app.wallpaper;

public final class WallpaperDescription {
}
