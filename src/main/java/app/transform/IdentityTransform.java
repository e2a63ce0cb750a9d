/*
 * Glide transformation that leaves each resource as it is, with a shared untyped instance in
 * IDENTITY.
 */
package app.transform;

import android.content.Context;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

public final class IdentityTransform<T> implements Transformation<T> {
    public static final Transformation<?> IDENTITY = new IdentityTransform();

    /**
     * Adds nothing to the digest, so this transform does not change cache keys.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    }

    /**
     * Returns the given resource unchanged.
     */
    @NonNull
    @Override
    public Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight) {
        // The target width and height are ignored.
        return resource;
    }
}
