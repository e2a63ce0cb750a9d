/*
 * Static methods that match AnalyticsListener callbacks one for one, each taking the listener, the
 * event time and that event's arguments, with an empty body that returns at once. No method reads
 * the listener or any other argument, so no state is shared and the calls may come in any order or
 * not at all. Null passed for any argument is never dereferenced and so never throws.
 */
package app.analytics;

import android.view.Surface;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.io.IOException;

/**
 * Empty default bodies for {@link AnalyticsListener} callbacks.
 */
public final class AnalyticsListenerEvents {

    /**
     * playWhenReady and playbackState arrive together here, while playbackStateChanged takes the
     * state alone; neither keeps the value, so a caller that needs the last state has to hold it
     * itself.
     */
    public static void playerStateChanged(AnalyticsListener listener,
                                   AnalyticsListener.EventTime eventTime,
                                   boolean playWhenReady,
                                   int playbackState) {}

    /**
     * The state int is dropped without any check of its range.
     */
    public static void playbackStateChanged(AnalyticsListener listener,
                                     AnalyticsListener.EventTime eventTime,
                                     int state) {}


    /**
     * seekStarted and seekProcessed make a pair, but nothing is recorded between them, so no seek
     * duration can be derived from these calls.
     */
    public static void seekStarted(AnalyticsListener listener,
                            AnalyticsListener.EventTime eventTime) {
    }

    public static void renderedFirstFrame(
            AnalyticsListener listener, @Nullable AnalyticsListener.EventTime eventTime, Surface surface) {}
    public static void repeatModeChanged(
            AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int repeatMode) {}
    public static void seekProcessed(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {}
    public static void drmSessionAcquired(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {}
    public static void shuffleModeChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean shuffleModeEnabled) {}
    /**
     * Width and height are not checked, so zero or negative sizes pass through with no effect.
     */
    public static void surfaceSizeChanged(
            AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int width, int height) {}
    public static void playbackSuppressionReasonChanged(
            AnalyticsListener listener,
            AnalyticsListener.EventTime eventTime,
            int playbackSuppressionReason) {}
    /**
     * The track groups and selections are neither read nor copied, so the caller keeps sole use of
     * both arrays.
     */
    public static void tracksChanged(AnalyticsListener listener,
                              AnalyticsListener.EventTime eventTime,
                              TrackGroupArray trackGroups,
                              TrackSelectionArray trackSelections) {}
    /**
     * The discarded load's MediaLoadData goes unread; no count of discarded media is kept.
     */
    public static void upstreamDiscarded(
            AnalyticsListener listener,
            AnalyticsListener.EventTime eventTime,
            MediaLoadData mediaLoadData) {}
    /**
     * No display size is computed from these values: width 1920, height 1080, rotation 90 and
     * ratio 1.0 all go unused, so nothing here swaps width and height for a rotated frame.
     */
    public static void videoSizeChanged(AnalyticsListener listener,
                                 AnalyticsListener.EventTime eventTime,
                                 int width,
                                 int height,
                                 int unappliedRotationDegrees,
                                 float pixelWidthHeightRatio) {}
    /**
     * The speed is a plain float, unlike playbackParametersChanged, which takes a
     * PlaybackParameters object; both discard what they get.
     */
    public static void playbackSpeedChanged(AnalyticsListener listener,
                                     AnalyticsListener.EventTime eventTime,
                                     float playbackSpeed) {}
    public static void timelineChanged(AnalyticsListener listener,
                                AnalyticsListener.EventTime eventTime,
                                int reason) {}
    /**
     * The three figures come in raw and nothing is derived from them; a call with 2000 ms,
     * 1,000,000 bytes and any estimate yields no rate, because the method returns void and stores
     * nothing.
     */
    public static void bandwidthEstimated(AnalyticsListener listener,
                                   AnalyticsListener.EventTime eventTime,
                                   int totalLoadTimeMs,
                                   long totalBytesLoaded,
                                   long bitrateEstimate) {}
    /**
     * The bytes count is not added to any running total, so repeated calls leave no running sum.
     */
    public static void bytesLoaded(AnalyticsListener listener,
                            AnalyticsListener.EventTime eventTime,
                            int dataType,
                            long bytesLoaded,
                            long mediaStartTimeMs) {}
    /**
     * This method and videoDecoderDisabled have the same signature; the DecoderCounters object
     * passed in is not read.
     */
    public static void videoDecoderInitialized(AnalyticsListener listener,
                                        AnalyticsListener.EventTime eventTime,
                                        int trackType,
                                        DecoderCounters decoderCounters) {}
    public static void videoDecoderDisabled(AnalyticsListener listener,
                                     AnalyticsListener.EventTime eventTime,
                                     int trackType,
                                     DecoderCounters decoderCounters) {}
    /**
     * The audio decoder call takes a decoder name and an init time in milliseconds where the video
     * ones take counters; neither value is kept.
     */
    public static void audioDecoderInitialized(
            AnalyticsListener listener,
            AnalyticsListener.EventTime eventTime,
            int trackType,
            String decoderName,
            long initializationDurationMs) {}
    /**
     * The new Format is ignored, so format changes on any track type leave no record.
     */
    public static void videoInputFormatChanged(AnalyticsListener listener,
                                        AnalyticsListener.EventTime eventTime,
                                        int trackType,
                                        Format format) {}
    public static void downstreamFormatChanged(AnalyticsListener listener,
                                        AnalyticsListener.EventTime eventTime,
                                        MediaLoadData mediaLoadData) {}
    /**
     * Created and released periods are not counted, so there is nothing to pair a creation with
     * its later release.
     */
    public static void mediaPeriodCreated(AnalyticsListener listener,
                                   AnalyticsListener.EventTime eventTime) {}
    public static void mediaPeriodReleased(AnalyticsListener listener,
                                    AnalyticsListener.EventTime eventTime) {}
    public static void loadingStarted(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {}
    /**
     * Any Exception type is accepted here, while playbackFailed below takes only
     * ExoPlaybackException; both drop the error.
     */
    public static void playerError(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Exception e) {}
    public static void drmKeysLoaded(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {}
    public static void positionDiscontinuity(
            AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int reason, long newPosition) {}
    public static void isPlayingChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean isPlaying) {}
    /**
     * Started, completed and canceled loads take the same LoadEventInfo and MediaLoadData pair;
     * because nothing is stored, a start cannot be matched to its completion or cancellation.
     */
    public static void mediaLoadStarted(
            AnalyticsListener listener,
            AnalyticsListener.EventTime eventTime,
            LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData) {}
    public static void mediaLoadCompleted(
            AnalyticsListener listener,
            AnalyticsListener.EventTime eventTime,
            LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData) {}
    /**
     * wasCanceled and error are accepted but not acted on, so a failed or cancelled load
     * leaves no trace here.
     */
    public static void mediaLoadError(
            AnalyticsListener listener,
            AnalyticsListener.EventTime eventTime,
            LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData,
            IOException error,
            boolean wasCanceled) {}
    /**
     * A cancelled load reaches this method with no error argument, unlike mediaLoadError.
     */
    public static void mediaLoadCanceled(
            AnalyticsListener listener,
            AnalyticsListener.EventTime eventTime,
            LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData) {}
    /**
     * isLoading is not stored, and it is not tied to loadingStarted, which takes no flag.
     */
    public static void loadingChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean isLoading) {}
    public static void surfaceRedrawn(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {}
    public static void playbackStarted(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {}
    /**
     * The Metadata entries are never walked.
     */
    public static void metadataReceived(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Metadata metadata) {}
    public static void playbackParametersChanged(
            AnalyticsListener listener, AnalyticsListener.EventTime eventTime, PlaybackParameters playbackParameters) {}
    public static void mediaItemTransitioned(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int reason) {}
    /**
     * The error is neither logged nor rethrown, so playback failures that go only through this
     * method leave no trace.
     */
    public static void playbackFailed(
            AnalyticsListener listener, AnalyticsListener.EventTime eventTime, ExoPlaybackException error) {}
}
