/*
 * Supplies one object that answers three callbacks: a permission-style result handler, an
 * extractor factory for Ogg media, and a factory for HLS playlist trackers. All behaviour is
 * fixed, so the two shared instances act the same, and none of the methods reads or keeps any
 * state between calls.
 */
package app.listeners;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentManager;

import com.selvatia.gomoviesonline.mainui.activity.MainActivity;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ogg.OggExtractor;
import com.google.android.exoplayer2.source.hls.HlsDataSourceFactory;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistTracker;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

public final class CallbackFactory implements ActivityResultCallback, ExtractorsFactory, HlsPlaylistTracker.Factory {


    /**
     * Shared instances that callers can pass wherever any of the three implemented interfaces is
     * expected.
     */
    public static final CallbackFactory INSTANCE = new CallbackFactory(0);
    public static final CallbackFactory extractorFactory = new CallbackFactory(2);


    // the variant number is not used
    public CallbackFactory(int variant) {}

    // ExtractorsFactory
    @Override
    public Extractor[] createExtractors() {
        // Each call builds a fresh array holding a single new OggExtractor, so only Ogg streams
        // can be read through this factory.
        return new Extractor[]{new OggExtractor()};
    }

    /**
     * The result must be a Boolean. Any other type throws ClassCastException, and null throws
     * NullPointerException when unboxed. The grant value and the fragment manager are read but
     * never acted on.
     */
    @Override
    public void onActivityResult(Object e) {
        Boolean isGranted = (Boolean) e;
        FragmentManager fragmentManager = MainActivity.fragmentManager;
        isGranted.booleanValue();
    }

    // HlsPlaylistTracker.Factory
    @Override
    public HlsPlaylistTracker createTracker(HlsDataSourceFactory hlsDataSourceFactory, LoadErrorHandlingPolicy loadErrorHandlingPolicy, HlsPlaylistParserFactory hlsPlaylistParserFactory) {
        // Passes the three factories unchanged to a new DefaultHlsPlaylistTracker on each call.
        return new DefaultHlsPlaylistTracker(hlsDataSourceFactory, loadErrorHandlingPolicy, hlsPlaylistParserFactory);
    }
}
