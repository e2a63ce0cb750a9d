/*
 * Static lookups on ExoPlayer metadata entries; both return null for every entry, so callers must
 * handle a null format and null binary data.
 */
package app.metadata;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.metadata.Metadata;

public final class MetadataEntryUtil
{
    @Nullable
    public static Format getFormat(final Metadata.Entry entry) {
        return null;
    }
    
    @Nullable
    public static byte[] getBinaryData(final Metadata.Entry entry) {
        return null;
    }
}
