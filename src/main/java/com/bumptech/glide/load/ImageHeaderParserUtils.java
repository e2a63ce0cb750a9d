package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import stream.RatingChangeListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import pool.ViewInflater;

/**
 * Utility classes for accessing properties of types handled by {@link ImageHeaderParser}s.
 */
public final class ImageHeaderParserUtils
{

    /**
     * Returns the orientation for the given {@link InputStream} of image data
     * if any of the given parsers can read the orientation, or -1 otherwise.
     *
     * @param parsers      The image header parsers to run over the given image {@link InputStream}.
     * @param is     The {@link InputStream} containing image data.
     * @param byteArrayPool Passed to the stream wrapper and to the parsers.
     */
    public static int getOrientation(
            @NonNull List<ImageHeaderParser> parsers,
            @Nullable InputStream is,
            @NonNull ViewInflater byteArrayPool
    ) throws IOException
    {
        // A null stream yields -1 without consulting any parser.
        if (is == null) {
            return -1;
        }

        // Every parser needs to rewind to the start, so a stream without mark support is wrapped
        // in RatingChangeListener, which shares byteArrayPool.
        if (!is.markSupported()) {
            is = new RatingChangeListener(is, byteArrayPool);
        }
        // Mark so that every parser can read from the start of the stream.
        is.mark(5 * 1024 * 1024);

        // Parsers run in list order and the first result other than -1 wins. An empty list returns
        // -1.
        for (int i = 0, size = parsers.size(); i < size; i++) {
            final ImageHeaderParser parser = parsers.get(i);
            int result;
            try {
                result = parser.getOrientation(is, byteArrayPool);
            } finally {
                // The reset also runs when a parser throws. Reading more than the 5,242,880-byte
                // mark limit may make this reset fail.
                is.reset();
            }
            if (result != -1) {
                return result;
            }
        }
        return -1;
    }

    @NonNull
    public static ImageHeaderParser.ImageType getImageType(
            @NonNull List<ImageHeaderParser> parsers,
            @Nullable InputStream is,
            @NonNull ViewInflater byteArrayPool
    ) throws IOException
    {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        if (!is.markSupported()) {
            is = new RatingChangeListener(is, byteArrayPool);
        }
        // Mark so that every parser can read from the start of the stream.
        is.mark(5 * 1024 * 1024);

        // Same rule as getOrientation: the first type other than UNKNOWN wins, otherwise UNKNOWN.
        for (int i = 0, size = parsers.size(); i < size; i++) {
            final ImageHeaderParser parser = parsers.get(i);
            ImageHeaderParser.ImageType result;
            try {
                result = parser.getType(is);
            } finally {
                is.reset();
            }
            if (result != ImageHeaderParser.ImageType.UNKNOWN) {
                return result;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

}
