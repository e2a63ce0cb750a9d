/*
 * Serves two separate callback roles through shared static instances: an activity-result callback
 * that expects a Boolean result, and an ExoPlayer extractor factory that offers only MP4 parsing.
 */
package app.listeners;

import androidx.activity.result.ActivityResultCallback;

import com.selvatia.gomoviesonline.mainui.activity.DownloadActivity;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class MultiCallback implements ActivityResultCallback, ExtractorsFactory {

    public static final MultiCallback FIRST_INSTANCE = new MultiCallback(0);

    public static final MultiCallback SECOND_INSTANCE = new MultiCallback(2);
    public static final MultiCallback THIRD_INSTANCE = new MultiCallback(4);
    /**
     * The result is cast to Boolean and unboxed, so a non-Boolean result throws ClassCastException
     * and a null result throws NullPointerException.
     */
    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        Boolean it = (Boolean) obj;
        MaterialProgressBar progressBar = DownloadActivity.progressBar;
        it.booleanValue();
    }

    @Override // com.google.android.exoplayer2.extractor.ExtractorsFactory
    public Extractor[] createExtractors() {
        return new Extractor[]{new Mp4Extractor()};
    }

    /**
     * The argument is ignored, so the three static instances, built with 0, 2 and 4, behave
     * identically.
     */
    public MultiCallback(int i) {
    }
}
