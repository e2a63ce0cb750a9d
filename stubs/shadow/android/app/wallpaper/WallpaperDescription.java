// Stands in for the SDK 36 class android.app.wallpaper.WallpaperDescription, which the SDK 35 framework
// jar the tests run on lacks. Robolectric 4.18.1's ShadowWallpaperManager names it in its method
// signatures, so without it WallpaperManager cannot load under the tests at all. Only SDK 36 paths use it.
package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * getCropHints always returns a new empty SparseArray.
 */
public final class WallpaperDescription {
    public SparseArray<Rect> getCropHints() {
        return new SparseArray<>();
    }
}
