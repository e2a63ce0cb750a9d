package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import com.bumptech.glide.load.engine.Resource;

/**
 * An interface for synchronously decoding resources.
 *
 * @param <T> The type of the data that will be decoded into a resource.
 * @param <Z> The type of the resource that will be decoded.
 */
public interface ResourceDecoder<T, Z>
{

    /**
     * Returns {@code true} if the decoder is able to decode the data.
     *
     * @param source  The data to check.
     * @param options The options to apply when decoding.
     */
    boolean handles(@NonNull T source, @NonNull Options options) throws IOException;

    /**
     * Returns a decoded resource or {@code null} if no resource could be decoded.
     *
     * @param source  The data to decode the resource from.
     * @param width   The requested width of the resource.
     * @param height  The requested height of the resource.
     * @param options The options to apply when decoding.
     */
    @Nullable
    Resource<Z> decode(@NonNull T source, int width, int height, @NonNull Options options)
            throws IOException;
}
