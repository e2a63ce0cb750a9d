package app.listeners;

import androidx.activity.result.ActivityResultCallback;

import com.selvatia.gomoviesonline.mainui.activity.DownloadActivity;
import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.exoplayer2.drm.DefaultDrmSessionEventListener;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.util.EventDispatcher;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FcmBroadcastProcessor;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * One class answers several library callback interfaces. The constructor argument is not stored,
 * so all three instances behave the same.
 */
public final class MultiCallback implements ActivityResultCallback, SQLiteEventStore.Function, EventDispatcher.Event, ExtractorsFactory, Continuation {

    public static final MultiCallback FIRST_INSTANCE = new MultiCallback(0);

    public static final MultiCallback SECOND_INSTANCE = new MultiCallback(2);
    public static final MultiCallback THIRD_INSTANCE = new MultiCallback(4);
    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        // Unboxing a null result throws NullPointerException. Any non-null Boolean has no effect.
        Boolean it = (Boolean) obj;
        MaterialProgressBar progressBar = DownloadActivity.progressBar;
        it.booleanValue();
    }

    @Override // com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Function
    public Object apply(Object obj) {
        Throwable cause = (Throwable) obj;
        Encoding encoding = SQLiteEventStore.f;
        // Never returns normally. It always throws, with the given cause attached.
        throw new SynchronizationException("Timed out while trying to acquire the lock.", cause);
    }

    @Override // com.google.android.exoplayer2.util.EventDispatcher.Event
    public void sendTo(Object obj) {
        ((DefaultDrmSessionEventListener) obj).g();
    }

    @Override // com.google.android.exoplayer2.extractor.ExtractorsFactory
    public Extractor[] createExtractors() {
        // Each call returns a new array holding one Mp4Extractor, so only MP4 streams can be
        // extracted.
        return new Extractor[]{new Mp4Extractor()};
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        Object processorValue = FcmBroadcastProcessor.b;
        // The task is not read. This always returns -1, boxed as an Integer.
        return -1;
    }

    public MultiCallback(int i) {
    }
}
