/*
 * Runnable that captures a dispatcher, a listener, load info and load data, and on run delivers
 * one ExoPlayer load event to the listener. The window index and media period id come from the
 * dispatcher rather than from the task. All fields are final, so a task fires the same event each
 * time it runs.
 */
package app.media;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

public final class EventDispatchTask implements Runnable {
    public final MediaSourceEventListener.EventDispatcher dispatcher;
    public final MediaSourceEventListener listener;
    public final MediaLoadData loadData;
    public final LoadEventInfo loadInfo;
    public final int eventType;

    /**
     * No argument is checked for null, so a null dispatcher or listener fails only when run is
     * called.
     */
    public EventDispatchTask(MediaSourceEventListener.EventDispatcher dispatcher, MediaSourceEventListener listener, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int eventType) {
        this.eventType = eventType;
        this.dispatcher = dispatcher;
        this.listener = listener;
        this.loadInfo = loadEventInfo;
        this.loadData = mediaLoadData;
    }

    public final void run() {

        // No type is rejected: an unknown eventType is delivered through onLoadCompleted.
        switch( this.eventType ) {

            // Type 0 is the only value that reports a load start.
            case 0: {
                MediaSourceEventListener.EventDispatcher eventDispatcher = this.dispatcher;
                MediaSourceEventListener eventListener = this.listener;
                LoadEventInfo loadInfo = this.loadInfo;
                MediaLoadData loadData = this.loadData;
                // The listener callback runs on whichever thread executes this task.
                eventListener.onLoadStarted(eventDispatcher.windowIndex, eventDispatcher.mediaPeriodId, loadInfo, loadData);
                return;
            }

            default: {
                MediaSourceEventListener.EventDispatcher eventDispatcher = this.dispatcher;
                MediaSourceEventListener eventListener = this.listener;
                LoadEventInfo loadInfo = this.loadInfo;
                MediaLoadData loadData = this.loadData;
                // Takes the same arguments as the start case, so only the callback name differs.
                eventListener.onLoadCompleted(eventDispatcher.windowIndex, eventDispatcher.mediaPeriodId, loadInfo, loadData);
                return;
            }
        }
    }
}
