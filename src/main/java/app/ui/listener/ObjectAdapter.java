package app.ui.listener;

import android.database.Cursor;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCallerKt;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import function.ResultConsumer;

import java.util.regex.Pattern;

/**
 * Works like CallbackAdapter: each method casts target to the type it needs, so it only works with
 * a matching target.
 */
public final class ObjectAdapter implements ActivityResultCallback, SynchronizationGuard.CriticalSection, SQLiteEventStore.Function, BasePlayer.ListenerInvocation, MediaCodecUtil.ScoreProvider {
    public final Object target;
    public ObjectAdapter(ClientHealthMetricsStore target) {
        this.target = target;
    }
    public ObjectAdapter(Format target) {
        this.target = target;
    }
    public ObjectAdapter(ResultConsumer target) {
        this.target = target;
    }
    @Override
    public void a(Player.EventListener listener) {
        listener.onLoadingChanged(((ExoPlayerImpl.PlaybackInfoUpdate) (Object) target).a.g);
    }
    @Override
    public Object apply(Object cursor) {
        SQLiteEventStore sQLiteEventStore = (SQLiteEventStore) target;
        Cursor cursor1 = (Cursor) cursor;

        Encoding encoding = SQLiteEventStore.f;


        // For each row, column 0 is the int and column 1 the string. Each row is recorded as
        // dropped with reason MAX_RETRIES_REACHED. Returns null once the cursor is exhausted.
        while (cursor1.moveToNext()) {
            int value = cursor1.getInt(0);
            String string = cursor1.getString(1);

            sQLiteEventStore.k(value, LogEventDropped.Reason.MAX_RETRIES_REACHED, string);
        }
        return null;
    }
    @Override
    public int c(Object obj) {
        Format format = (Format) target;
        MediaCodecInfo mediaCodecInfo = (MediaCodecInfo) obj;
        Pattern pattern = MediaCodecUtil.a;

        try {
            return mediaCodecInfo.d(format) ? 1 : 0;
        } catch (MediaCodecUtil.DecoderQueryException unused) {

            return -1;
        }
    }
    @Override
    public Object execute() {
        return ((ClientHealthMetricsStore) target).h();
    }
    @Override
    public void onActivityResult(Object o) {
        ResultConsumer consumer = (ResultConsumer) target;
        ActivityResultCallerKt.b(consumer, o);
    }
}
