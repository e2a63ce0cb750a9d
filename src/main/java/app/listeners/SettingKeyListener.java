/*
 * Key listener for two dialogs. The constructor used fixes mode 0 for the settings activity's
 * dialog or mode 1 for the series fragment's rating dialog, and Back dismisses that dialog.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.selvatia.gomoviesonline.mainui.activity.ActivitySetting;
import app.home.TvSeriesFragment;

public final class SettingKeyListener implements DialogInterface.OnKeyListener {

    public final int mode;
    /**
     * Held as Object and cast in onKey according to mode, so mode and target type must stay
     * matched.
     */
    public final Object target;

    public SettingKeyListener(final ActivitySetting activity) {
        mode = 0;
        this.target = activity;
    }

	public SettingKeyListener(final TvSeriesFragment fragment) {
		mode = 1;
		this.target = fragment;
	}

    @Override
    public final boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {

		switch(mode) {

			case 0:
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					((ActivitySetting) target).dialog.dismiss();
				}
				break;
			default:
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					((TvSeriesFragment) target).ratingDialog.dismiss();
				}
				break;
		}

        return true;
    }
}
