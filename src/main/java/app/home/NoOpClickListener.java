/*
 * A click listener whose onClick does nothing, so a tap is taken but has no effect.
 */
package app.home;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Do nothing
    }
}
