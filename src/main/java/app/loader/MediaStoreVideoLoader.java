/*
 * Loads media-store video thumbnails for Glide. handles accepts media-store URIs that have a video
 * path segment. buildLoadData returns a thumbnail fetcher only when the size counts as a thumbnail
 * size and the requested target frame is -1, and returns null in every other case.
 */
package app.loader;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

import java.io.InputStream;

import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public class MediaStoreVideoLoader implements ModelLoader<Uri, InputStream> {

    public final Context context;

    public MediaStoreVideoLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull Uri uri, int width, int height, @NonNull Options options) {
        if (!MediaStoreUtil.isThumbnailSize(width, height)) {
            return null;
        }
        // TARGET_FRAME is the frame time asked of Glide's video decoder; -1 asks for no particular
        // frame, so a plain thumbnail fits. A request for a specific frame gets null here.
        Long frame = options.get(VideoDecoder.TARGET_FRAME);
        // frame is boxed, so the null check must come first to avoid unboxing null in the
        // comparison.
        if (frame != null && frame == -1L) {
            return new LoadData<>(new ObjectKey(uri),
                    ThumbFetcher.buildVideoFetcher(context, uri));
        }
        return null;
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        return MediaStoreUtil.isMediaStoreUri(uri) && uri.getPathSegments().contains("video");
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

        @Override
        public void teardown() {
        }
    }
}
