package app.listeners;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public final class UrlLoader {

    /**
     * Appends {@code path} to {@code builder} and loads the resulting URL.
     */
    public static RequestBuilder<Drawable> appendAndLoad(StringBuilder builder,
                                     String path,
                                     RequestManager requestManager) {
        // The caller's builder is changed in place and keeps the appended path.
        builder.append(path);
        return requestManager.load(builder.toString());
    }
}
