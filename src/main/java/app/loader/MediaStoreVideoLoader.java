package app.loader;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.bitmap.VideoDecoder;

import java.io.InputStream;

import app.signature.UriKey;
import app.load.Options;
import app.mediastore.FormatUtils;
import app.mediastore.ThumbnailFetcher;
import app.model.ModelLoader;
import app.model.ModelLoaderFactory;
import app.model.MultiModelLoaderFactory;

/**
 * Loads MediaStore video thumbnails, but only when the requested frame is -1.
 */
public class MediaStoreVideoLoader implements ModelLoader<Uri, InputStream> {

    public final Context context;

    public MediaStoreVideoLoader(Context context) {
        // Only the application context is kept, so the loader holds no reference to an activity.
        this.context = context.getApplicationContext();
    }

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull Uri uri, int width, int height, @NonNull Options options) {
        // An invalid size returns null before the options are read.
        if (!FormatUtils.isValidSize(width, height)) {
            return null;
        }
        Long frame = options.get(VideoDecoder.TARGET_FRAME);
        // The null check must come first, because comparing a null Long with -1L unboxes it and
        // throws. An unset option or any other frame returns null.
        if (frame != null && frame == -1L) {
            return new LoadData<>(new UriKey(uri),
                    ThumbnailFetcher.newFetcher(context, uri, new ThumbnailFetcher.VideoQuery(context.getContentResolver())));
        }
        return null;
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        // Any path segment equal to "video" selects this loader.
        return FormatUtils.isMediaStoreUri(uri) && uri.getPathSegments().contains("video");
    }

    public static class Factory implements ModelLoaderFactory<Uri, InputStream> {

        public final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new MediaStoreVideoLoader(context);
        }

    }
}
