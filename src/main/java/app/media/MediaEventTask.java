package app.media;

import androidx.core.location.GnssStatusCompat;
import androidx.core.location.LocationManagerCompat;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

import java.util.concurrent.Executor;

/**
 * One Runnable for two unrelated jobs; kind decides how the three Object fields are cast back.
 */
public final class MediaEventTask implements Runnable {
    public final int kind;
    public final Object payload;
    public final Object secondary;
    public final Object target;

    /**
     * kind must be 0 or 1 here; any other value sends run to the default branch, whose casts to
     * GpsStatusTransport and Executor throw ClassCastException.
     */
    public MediaEventTask(MediaSourceEventListener.EventDispatcher eventDispatcher, MediaSourceEventListener mediaSourceEventListener, MediaSource.MediaPeriodId mediaPeriodId, int kind) {
        this.kind = kind;
        this.target = eventDispatcher;
        this.secondary = mediaSourceEventListener;
        this.payload = mediaPeriodId;
    }

    /**
     * kind is fixed at 2, so run always takes the default branch.
     */
    public MediaEventTask(LocationManagerCompat.GpsStatusTransport gpsStatusTransport, Executor executor, GnssStatusCompat gnssStatusCompat) {
        this.kind = 2;
        this.target = gpsStatusTransport;
        this.secondary = executor;
        this.payload = gnssStatusCompat;
    }

    public final void run() {
        // Each branch casts the fields to the types the matching constructor stored.
        switch( kind ) {

            case 0: {
                MediaSourceEventListener.EventDispatcher eventDispatcher = (MediaSourceEventListener.EventDispatcher) this.target;
                MediaSourceEventListener eventListener = (MediaSourceEventListener) this.secondary;
                MediaSource.MediaPeriodId mediaPeriodId = (MediaSource.MediaPeriodId) this.payload;
                // Kind 0 calls z and kind 1 calls x, both with eventDispatcher.a and the same
                // period id.
                eventListener.z(eventDispatcher.a, mediaPeriodId);
                return;
            }

            case 1: {
                MediaSourceEventListener.EventDispatcher eventDispatcher = (MediaSourceEventListener.EventDispatcher) this.target;
                MediaSourceEventListener eventListener = (MediaSourceEventListener) this.secondary;
                MediaSource.MediaPeriodId mediaPeriodId = (MediaSource.MediaPeriodId) this.payload;
                eventListener.x(eventDispatcher.a, mediaPeriodId);
                return;
            }

            default: {
                LocationManagerCompat.GpsStatusTransport gpsStatusTransport = (LocationManagerCompat.GpsStatusTransport) this.target;
                Executor executor = (Executor) this.secondary;
                GnssStatusCompat gnssStatusCompat = (GnssStatusCompat) this.payload;
                LocationManagerCompat.GpsStatusTransport.b(gpsStatusTransport, executor, gnssStatusCompat);
                return;
            }
        }
    }
}
