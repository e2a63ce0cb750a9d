/*
 * Loads media-store image thumbnails for Glide. handles accepts media-store URIs whose path has no
 * video segment. buildLoadData returns a thumbnail fetcher only when the requested size counts as
 * a thumbnail size, and returns null otherwise, so this loader yields no data for larger sizes.
 */
package app.loader;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.InputStream;

import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public class MediaStoreImageLoader implements ModelLoader<Uri, InputStream> {

    public final Context context;

    public MediaStoreImageLoader(Context context) {
        // The application context is kept, so the loader holds no reference to an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull Uri uri, int width, int height, @NonNull Options options) {
        // The URI alone is the cache key, so width and height do not change it.
        return MediaStoreUtil.isThumbnailSize(width, height) ?
                new LoadData<>(new ObjectKey(uri),
                        ThumbFetcher.buildImageFetcher(context, uri))
                : null;
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        // A URI with a video path segment is left to MediaStoreVideoLoader, whose check is the
        // exact opposite.
        return MediaStoreUtil.isMediaStoreUri(uri) && !uri.getPathSegments().contains("video");
    }

    public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
        public final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new MediaStoreImageLoader(context);
        }

        @Override
        public void teardown() {
        }
    }
}
