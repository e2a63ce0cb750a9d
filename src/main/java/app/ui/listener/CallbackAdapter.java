package app.ui.listener;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCallerKt;
import androidx.core.app.ActivityCompat;
import androidx.core.app.SharedElementCallback;
import androidx.core.widget.NestedScrollView;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.PlaybackInfo;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.util.FlacStreamMetadata;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.TopicsSubscriber;

import function.ResultConsumer;

import java.util.concurrent.ScheduledFuture;

import app.home.HomeFragment;

/**
 * Implements many callback interfaces over a single target. Each method casts target to the type
 * it needs, so a method may only be called on an instance whose target has that type; otherwise a
 * ClassCastException is thrown.
 */
public final class CallbackAdapter implements ActivityResultCallback, SharedElementCallback.OnSharedElementsReadyListener, NestedScrollView.OnScrollChangeListener, SynchronizationGuard.CriticalSection, SQLiteEventStore.Function, BasePlayer.ListenerInvocation, BinarySearchSeeker.SeekTimestampConverter, OnSuccessListener, OnCompleteListener {
    public final Object target;
    public CallbackAdapter(android.app.SharedElementCallback.OnSharedElementsReadyListener target) {
        this.target = target;
    }
    public CallbackAdapter(Uploader target) {
        this.target = target;
    }
    public CallbackAdapter(FlacStreamMetadata target) {
        this.target = target;
    }
    public CallbackAdapter(FirebaseMessaging target) {
        this.target = target;
    }
    public CallbackAdapter(ResultConsumer target) {
        this.target = target;
    }
    public CallbackAdapter(ScheduledFuture target) {
        this.target = target;
    }
    public CallbackAdapter(HomeFragment target) {
        this.target = target;
    }
    @Override
    public long b(long timeUs) {
        return ((FlacStreamMetadata) target).g(timeUs);
    }
    @Override
    public void a(Player.EventListener listener) {
        PlaybackInfo playbackInfo = ((ExoPlayerImpl.PlaybackInfoUpdate) target).a;
        listener.onTracksChanged(playbackInfo.h, playbackInfo.i.c);
    }
    @Override
    public Object apply(Object sqLiteDatabase) {
        SQLiteEventStore sQLiteEventStore = (SQLiteEventStore) target;
        SQLiteDatabase sQLiteDatabase1 = (SQLiteDatabase) sqLiteDatabase;

        Encoding encoding = SQLiteEventStore.f;


        // Deletes every dropped-event row, then records the upload time from b.a() in the global
        // state row. Returns null because no result is needed.
        sQLiteDatabase1.compileStatement("DELETE FROM log_event_dropped").execute();
        sQLiteDatabase1.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + sQLiteEventStore.b.a()).execute();
        return null;
    }
    @Override
    public Object execute() {
        Uploader uploader = ((Uploader) target);
        uploader.i.a();
        return null;
    }
    @Override
    public void onActivityResult(Object o) {
        ResultConsumer consumer = (ResultConsumer) target;
        ActivityResultCallerKt.a(consumer, o);
    }
    @Override
    public void onComplete(Task task) {
        ScheduledFuture scheduledFuture = (ScheduledFuture) target;
        // Cancels without interrupting a run already in progress. The task's result is not
        // inspected.
        scheduledFuture.cancel(false);
    }
    @Override
    public void onScrollChange(NestedScrollView nested, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        HomeFragment homeFragment = (HomeFragment) target;
        String tag = HomeFragment.TAG;
        // Scroll values are in pixels. Below 6 px while scrolling down, visibility is left
        // unchanged.
        if (scrollY > 5) {
            homeFragment.transparentBackground.setVisibility(View.VISIBLE);
        }
        if (scrollY < oldScrollY) {
            homeFragment.transparentBackground.setVisibility(View.VISIBLE);

        }
        // This check comes last, so at the very top it wins over the two checks above. It shows
        // the gradient and hides the transparent background.
        if (scrollY == 0) {
            homeFragment.gradientBackground.setVisibility(View.VISIBLE);
            homeFragment.transparentBackground.setVisibility(View.GONE);

        }
    }
    @Override
    public void onSharedElementsReady() {
        ActivityCompat.SharedElementCallback21Impl.a((android.app.SharedElementCallback.OnSharedElementsReadyListener) target);
    }
    @Override
    public void onSuccess(Object o) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) target;
        TopicsSubscriber topicsSubscriber = (TopicsSubscriber) o;
        boolean isFirebaseMessagingAutoInitEnabled = firebaseMessaging.g.b();
        // Acts only when auto-init is enabled and h.a() is non-null.
        if (isFirebaseMessagingAutoInitEnabled && (topicsSubscriber.h.a() != null)) {
            boolean syncScheduled;
            // The scheduled flag is read under the subscriber's monitor.
            synchronized (topicsSubscriber) {
                syncScheduled = topicsSubscriber.g;
            }
            if (!syncScheduled) {
                // Schedules a sync with zero delay when none is already scheduled.
                topicsSubscriber.g(0L);
            }
        }
    }
}
