package app.listeners;

import android.database.Cursor;
import android.util.Base64;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentManager;

import com.selvatia.gomoviesonline.mainui.activity.MainActivity;
import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.util.PriorityMapping;
import com.google.android.exoplayer2.drm.DefaultDrmSessionEventListener;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ogg.OggExtractor;
import com.google.android.exoplayer2.source.hls.HlsDataSourceFactory;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistTracker;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.EventDispatcher;

import java.util.ArrayList;

/**
 * A single class that implements several one-method callback interfaces. The constructor ignores
 * variant, so every instance behaves the same way whichever field it is reached through.
 */
public final class CallbackFactory implements ActivityResultCallback, SQLiteEventStore.Function, EventDispatcher.Event, ExtractorsFactory, HlsPlaylistTracker.Factory {


    public static final CallbackFactory eventMapper = new CallbackFactory(0);
    public static final CallbackFactory extractorFactory = new CallbackFactory(2);
    public static final CallbackFactory drmListener = new CallbackFactory(4);


    // the variant number is not used
    public CallbackFactory(int variant) {}

    // maps each cursor row to a TransportContext
    @Override
    public Object apply(Object input) {
        // Reads columns 1, 2 and 3 of each row; column 0 is not used. An empty cursor gives an
        // empty list.
        Cursor cursor = (Cursor) input;
        Encoding encoding = SQLiteEventStore.PROTOBUF_ENCODING;
        ArrayList arrayList = new ArrayList();
        while (cursor.moveToNext()) {
            TransportContext.Builder builder = TransportContext.builder();
            builder.setBackendName(cursor.getString(1));
            // The stored integer is turned back into a priority by PriorityMapping.
            builder.setPriority(PriorityMapping.valueOf(cursor.getInt(2)));
            String string = cursor.getString(3);
            // Extras are stored as Base64 text and decoded with flag 0 (DEFAULT). A null column
            // stays null rather than becoming an empty array.
            builder.setExtras(string == null ? null : Base64.decode(string, 0));
            arrayList.add(builder.build());
        }
        return arrayList;
    }

    // ExtractorsFactory
    @Override
    public Extractor[] createExtractors() {
        // Only Ogg streams are recognised by this factory.
        return new Extractor[]{new OggExtractor()};
    }

    @Override
    public void onActivityResult(Object e) {
        Boolean isGranted = (Boolean) e;
        FragmentManager fragmentManager = MainActivity.fragmentManager;
        isGranted.booleanValue();
    }

    // HlsPlaylistTracker.Factory
    @Override
    public HlsPlaylistTracker createTracker(HlsDataSourceFactory hlsDataSourceFactory, LoadErrorHandlingPolicy loadErrorHandlingPolicy, HlsPlaylistParserFactory hlsPlaylistParserFactory) {
        // Every call returns a new DefaultHlsPlaylistTracker built from the given factories and
        // policy.
        return new DefaultHlsPlaylistTracker(hlsDataSourceFactory, loadErrorHandlingPolicy, hlsPlaylistParserFactory);
    }

    // EventDispatcher.Event
    @Override
    public void sendTo(Object listener) {
        ((DefaultDrmSessionEventListener) listener).p();
    }
}
