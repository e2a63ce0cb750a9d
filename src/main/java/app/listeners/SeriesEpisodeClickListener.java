package app.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvatia.gomoviesonline.R;
import com.selvatia.gomoviesonline.mainui.activity.PlayerActivitySeries;
import app.movies.ui.PlayerEpisodeAdapter;

/**
 * mode 0 opens the episode list dialog. Any other mode passes false to player.stop and then saves watch
 * history.
 */
public final class SeriesEpisodeClickListener implements View.OnClickListener {

    public final int mode;
    public final PlayerActivitySeries activity;

    public SeriesEpisodeClickListener(final PlayerActivitySeries activity, final int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(final View view) {

        switch(mode) {

            case 0:
                // History is saved before episodeListDialog is replaced with the new list dialog.
                activity.saveWatchHistory();
                // Each click creates a new Dialog in episodeListDialog. SeriesListKeyListener and
                // SeriesPlayerClickListener dismiss whatever this field holds when they run.
                activity.episodeListDialog = new Dialog(activity, R.style.Theme_DialogSub);
                activity.episodeListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                activity.episodeListDialog.setCancelable(true);
                activity.episodeListDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Window window = activity.episodeListDialog.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                attributes.gravity = Gravity.CENTER;
                // Clearing FLAG_DIM_BEHIND keeps the player behind the dialog at full brightness.
                attributes.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(attributes);
                activity.episodeListDialog.setCancelable(true);
                // The content view must be set before findViewById, or both lookups return null.
                activity.episodeListDialog.setContentView(R.layout.dialog_list_eps);
                RecyclerView recyclerView = (RecyclerView) activity.episodeListDialog.findViewById(R.id.rv_subtitle);
                ImageView closeButton = (ImageView) activity.episodeListDialog.findViewById(R.id.closesub);
                // The adapter is handed the activity's episodes list itself, not a snapshot.
                recyclerView.setAdapter(new PlayerEpisodeAdapter(activity, activity.episodes));
                recyclerView.setHasFixedSize(false);
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                // mode 1 makes the close button dismiss episodeListDialog.
                closeButton.setOnClickListener(new SeriesPlayerClickListener(activity, 1));
                // Back dismisses the list; other keys keep their usual handling.
                activity.episodeListDialog.setOnKeyListener(new SeriesListKeyListener(activity));
                activity.episodeListDialog.show();
                break;

            default:
                activity.player.stop(false);
                activity.saveWatchHistory();
                break;
        }
    }
}
