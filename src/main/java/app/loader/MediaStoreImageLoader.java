package app.loader;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.InputStream;

import app.signature.UriKey;
import app.load.Options;
import app.mediastore.FormatUtils;
import app.mediastore.ThumbnailFetcher;
import app.model.ModelLoader;
import app.model.ModelLoaderFactory;
import app.model.MultiModelLoaderFactory;

/**
 * Loads MediaStore image thumbnails for content Uris whose path has no "video" segment.
 */
public class MediaStoreImageLoader implements ModelLoader<Uri, InputStream> {

    public final Context context;

    public MediaStoreImageLoader(Context context) {
        // Only the application context is kept, so the loader holds no reference to an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull Uri uri, int width, int height, @NonNull Options options) {
        // Returns null when FormatUtils rejects the requested size. Otherwise the Uri itself is
        // the cache key.
        return FormatUtils.isValidSize(width, height) ?
                new LoadData<>(new UriKey(uri),
                        ThumbnailFetcher.newFetcher(context, uri, new ThumbnailFetcher.ImageQuery(context.getContentResolver())))
                : null;
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        // This is the exact complement of MediaStoreVideoLoader.handles, so each MediaStore Uri
        // goes to one of the two.
        return FormatUtils.isMediaStoreUri(uri) && !uri.getPathSegments().contains("video");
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

    }
}
