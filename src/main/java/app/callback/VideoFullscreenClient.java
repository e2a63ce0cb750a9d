package app.callback;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import com.selvatia.gomoviesonline.R;

/**
 * Helper class to provide fullscreen video at WebView.
 * <p>
 * <b>Usage</b>
 * <ol>
 * <li>place <code>&lt;FrameLayout android:id="@+id/fullscreenContainer" android:layout_width="0dp" android:layout_height="0dp" /&gt;</code> to your layout file.</li>
 * <li>create {@link android.webkit.WebView}</li>
 * <li>in code after creating {@link android.webkit.WebView} you should create new {@link VideoFullscreenClient} as <code>new VideoFullscreenClient(this)</code> instead of <code>new WebChromeClient()</code></li>
 * <li>pass new client as parameter to {@link android.webkit.WebView#setWebChromeClient(WebChromeClient)}</li>
 * </ol>
 * <p>
 */
public class VideoFullscreenClient extends WebChromeClient {

    public Activity activity;
    public FrameLayout container;
    public View customView;
    public WebChromeClient.CustomViewCallback customViewCallback;
    public int originalOrientation;

    public VideoFullscreenClient(Activity activity) {
        this.activity = activity;
        // The layout must already hold fullscreenContainer, so construct this after the content
        // view is set; otherwise container is null and later calls throw.
        container = activity.findViewById(R.id.fullscreenContainer);
    }


    @Override
    public void onHideCustomView() {
        // A hide with nothing shown does nothing.
        if (customView == null) {
            return;
        }

        container.removeView(customView);
        container.setVisibility(View.GONE);
        customView = null;
        customViewCallback.onCustomViewHidden();
        // Restores the orientation saved in onShowCustomView.
        activity.setRequestedOrientation(originalOrientation);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }


    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A second show request hides the current view and drops the new one, without calling its
        // callback.
        if (customView != null) {
            onHideCustomView();
            return;
        }
        customView = view;
        // Saved before landscape is forced so onHideCustomView can restore it.
        originalOrientation = activity.getRequestedOrientation();
        customViewCallback = callback;
        container.addView(customView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        container.setVisibility(View.VISIBLE);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }


}
