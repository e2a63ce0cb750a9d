// Stand-in for the app's toast helper, which the code also called app.util.ToastUtil, notice.ToastHelper
// and u7.a_2: every form shows the message as a plain Toast of the given length.
package toast;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

/**
 * Every overload ignores its styling arguments and returns a plain Toast of the given duration,
 * not yet shown.
 */
public class ToastUtil {
    public static int defaultLength = Toast.LENGTH_SHORT;

    /** type picks the styled toast's kind (1 success, 4 info); the plain Toast looks the same for all. */
    public static Toast makeText(Context context, CharSequence message, int duration, int type) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast makeText(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast makeText(Context context, CharSequence message, Drawable icon, int tintColor,
                                 int textColor, int duration, boolean withIcon, boolean shouldTint) {
        return Toast.makeText(context, message, duration);
    }
}
