/*
 * Static methods mirroring each MediaSourceEventListener callback. Each takes the listener as its
 * first argument, followed by that callback's own parameters. Every body is empty, so none
 * forwards to the listener and calling any of them has no effect.
 */
package app.media;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

import java.io.IOException;

/**
 * No-op handlers for {@link MediaSourceEventListener} events.
 */
public final class MediaEventNotifier {

    /**
     * The upstream-discarded and downstream-format methods take load data but no load event info.
     */
    public static void onUpstreamDiscarded(MediaSourceEventListener eventListener, @Nullable int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
    }

    /**
     * The four load methods share the windowIndex, mediaPeriodId, LoadEventInfo and MediaLoadData
     * parameters, in that order.
     */
    public static void onLoadStarted(MediaSourceEventListener eventListener, @Nullable int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    public static void onLoadCompleted(MediaSourceEventListener eventListener, @Nullable int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    /**
     * The error variant adds the IOException and a wasCanceled flag after the shared load
     * parameters, and both are ignored.
     */
    public static void onLoadError(MediaSourceEventListener eventListener, @Nullable int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
    }

    public static void onLoadCanceled(MediaSourceEventListener eventListener, @Nullable int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    /**
     * The period lifecycle and reading methods take only the window index and the period id.
     */
    public static void onMediaPeriodCreated(MediaSourceEventListener eventListener, int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
    }

    public static void onMediaPeriodReleased(MediaSourceEventListener eventListener, int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
    }

    public static void onReadingStarted(MediaSourceEventListener eventListener, int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
    }

    public static void onDownstreamFormatChanged(MediaSourceEventListener eventListener, int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
    }
}
