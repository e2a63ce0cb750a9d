package app.transform;

import android.content.Context;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import r1.g_2;

import u1.v_2;

public final class IdentityTransform<T> implements g_2<T> {
    /**
     * Shared instance; the class holds no state, so one object serves every type T.
     */
    public static final g_2<?> IDENTITY = new IdentityTransform();

    /**
     * Adds nothing to the digest, so this transform leaves any digest-derived key unchanged.
     */
    @Override
    public void a(@NonNull MessageDigest messageDigest) {
    }

    /**
     * Returns the given resource unchanged.
     */
    @NonNull
    @Override
    public v_2<T> b(@NonNull Context context, @NonNull v_2<T> resource, int outWidth, int outHeight) {
        return resource;
    }
}
