/*
 * One click listener for three actions, chosen by the constructor through kind: navigating to a
 * destination with arguments, or opening the backdrop or the poster wallpaper viewer at an item
 * position. For kind 0, position holds the navigation destination id rather than a list position,
 * and target holds the argument bundle. Each viewer is started from its adapter's context with the
 * position passed as the "position" extra, so the viewer can open at the clicked item.
 */
package app.rating;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.navigation.Navigation;

import com.selvatia.gomoviesonline.mainui.activity.WallpaperBackdropViewActivity;
import com.selvatia.gomoviesonline.mainui.activity.WallpaperViewActivity;
import com.safedk.android.utils.Logger;

import app.movies.ui.BackdropAdapter;
import app.movies.ui.PosterAdapter;

public final class WallpaperClickListener implements View.OnClickListener {
    /**
     * 0 navigates, 1 opens the backdrop viewer, and any other value opens the poster viewer.
     */
    public final int kind;
    public final int position;
    public final Object target;

    public WallpaperClickListener(BackdropAdapter backdropAdapter, int position) {
        this.kind = 1;
        this.target = backdropAdapter;
        this.position = position;
    }

    public WallpaperClickListener(PosterAdapter posterAdapter, int position) {
        this.kind = 2;
        this.target = posterAdapter;
        this.position = position;
    }

    public WallpaperClickListener(int position, Bundle bundle) {
        this.kind = 0;
        this.position = position;
        this.target = bundle;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // position is used here as the destination id, with the bundle as its arguments.
                Navigation.findNavController(view).navigate(this.position, (Bundle) this.target);
                return;
            case 1:
                BackdropAdapter backdropAdapter = (BackdropAdapter) this.target;
                Intent intent = new Intent(backdropAdapter.context, WallpaperBackdropViewActivity.class);
                intent.putExtra("position", this.position);
                // The adapter's context may not be an Activity, and starting from such a context
                // needs FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startFromContext(backdropAdapter.context, intent);
                return;
            default:
                PosterAdapter posterAdapter = (PosterAdapter) this.target;
                Intent intent2 = new Intent(posterAdapter.context, WallpaperViewActivity.class);
                intent2.putExtra("position", this.position);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startFromContext(posterAdapter.context, intent2);
                return;
        }
    }

    /**
     * Logs a fixed debug line, then starts the intent from the context; a null intent is skipped
     * after the log.
     */
    public static void startFromContext(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
