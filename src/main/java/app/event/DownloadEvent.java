/*
 * Carries only an int type code; subscribers react to the event itself.
 */
package app.event;

/**
 * Posted on the default EventBus when a download completes or is removed, so the finished
 * downloads list (DownloadedFragment) reloads.
 */
public class DownloadEvent {
    public final int type;

    public DownloadEvent(int type) {
        this.type = type;
    }
}
