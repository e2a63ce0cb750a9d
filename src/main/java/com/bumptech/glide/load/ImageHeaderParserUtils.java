package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Utility classes for accessing properties of types handled by {@link ImageHeaderParser}s.
 */
public final class ImageHeaderParserUtils
{

    private ImageHeaderParserUtils() {}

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
            @NonNull ArrayPool byteArrayPool
    ) throws IOException
    {
        // A null stream yields -1 without consulting any parser.
        if (is == null) {
            return -1;
        }

        // Every parser needs to rewind to the start, so a stream without mark support is wrapped
        // in RecyclableBufferedInputStream, which shares byteArrayPool.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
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
    public static ImageHeaderParser.ImageType getType(
            @NonNull List<ImageHeaderParser> parsers,
            @Nullable InputStream is,
            @NonNull ArrayPool byteArrayPool
    ) throws IOException
    {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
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

    @NonNull
    public static ImageHeaderParser.ImageType getType(
            @NonNull List<ImageHeaderParser> parsers,
            @Nullable ByteBuffer buffer
    ) throws IOException
    {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser.ImageType result = parsers.get(i).getType(buffer);
            if (result != ImageHeaderParser.ImageType.UNKNOWN) {
                return result;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    @NonNull
    public static ImageHeaderParser.ImageType getType(
            @NonNull List<ImageHeaderParser> parsers,
            @NonNull ParcelFileDescriptorRewinder rewinder,
            @NonNull ArrayPool byteArrayPool
    ) throws IOException
    {
        // Each parser reads the file from its start through a fresh buffered stream.
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser.ImageType result;
            InputStream is = null;
            try {
                is = new RecyclableBufferedInputStream(
                        new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                result = parsers.get(i).getType(is);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {
                    }
                }
                rewinder.rewindAndGet();
            }
            if (result != ImageHeaderParser.ImageType.UNKNOWN) {
                return result;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public static int getOrientation(
            @NonNull List<ImageHeaderParser> parsers,
            @NonNull ParcelFileDescriptorRewinder rewinder,
            @NonNull ArrayPool byteArrayPool
    ) throws IOException
    {
        for (int i = 0, size = parsers.size(); i < size; i++) {
            int result;
            InputStream is = null;
            try {
                is = new RecyclableBufferedInputStream(
                        new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                result = parsers.get(i).getOrientation(is, byteArrayPool);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {
                    }
                }
                rewinder.rewindAndGet();
            }
            if (result != -1) {
                return result;
            }
        }
        return -1;
    }
}
