/*
 * Binds DownloadInfo items from the base adapter's item list into rows that show the poster,
 * title, progress and size. It also wires each row's status icon and the whole row to click
 * listeners. On every bind, a new StatusUpdateTask becomes the item's listener; it holds the view
 * holder both directly and through a SoftReference, so status changes call back into updateViews
 * on that holder. The constructor lazily creates the process-wide DownloadRepository singleton and
 * keeps it for StatusUpdateTask, which deletes header rows through it.
 */
package app.movies.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.event.DownloadEvent;
import org.greenrobot.eventbus.EventBus;
import app.listeners.ActionClickListener;
import app.listeners.UrlLoader;
import app.rating.ActivityClickListener;
import app.storage.DownloadRepository;
import util.FormatUtils;
import util.UrlBuilder;
import com.daasuu.ahp.AnimateHorizontalProgressBar;
import com.selvatia.gomoviesonline.R;

import java.lang.ref.SoftReference;
import java.sql.SQLException;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Lists downloads. Each row's views follow the download's status code.
 */
public class DownloadListAdapter extends BaseListAdapter {
    /**
     * Stays null when creating the repository throws SQLException, because the constructor only
     * prints the error.
     */
    public DownloadRepository database;

    /**
     * Every item at this position must be a DownloadInfo, or the cast throws. Each bind replaces
     * the item's listener with one bound to this holder.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DownloadViewHolder viewHolder = (DownloadViewHolder) holder;
        app.download.DownloadInfo info = (app.download.DownloadInfo) items.get(position);

        RequestManager requestManager = Glide.with(context);
        // The poster URL is the fixed w342 image base joined with info.image.
        UrlLoader.appendAndLoad(UrlBuilder.create("http://image.tmdb.org/t/p/w342/"), info.image, requestManager).into(viewHolder.icon);
        viewHolder.nameText.setText(info.title);
        // The holder must point at this item before updateViews runs and before any status
        // callback fires, since both read downloadInfo from the holder.
        viewHolder.downloadInfo = info;
        info.listener = new StatusUpdateTask(viewHolder, new SoftReference<>(viewHolder));
        viewHolder.updateViews();
        viewHolder.statusIcon.setOnClickListener(new ActionClickListener(viewHolder));
        viewHolder.rootLayout.setOnClickListener(new ActivityClickListener(info));
    }

    /**
     * Rows are inflated without attaching to the parent, because RecyclerView adds them itself.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        return new DownloadViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_download_info, group, false));
    }

    /**
     * An inner class, so getAdapter can return the enclosing adapter, which StatusUpdateTask uses
     * to reach the repository.
     */
    public class DownloadViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final ImageView statusIcon;
        public final TextView sizeText;
        public final TextView statusText;
        public final AnimateHorizontalProgressBar progressBar;
        public final TextView nameText;
        public final Button actionButton;
        public final LinearLayout rootLayout;
        public app.download.DownloadInfo downloadInfo;

        public DownloadViewHolder(View view) {
            super(view);
            view.setClickable(true);
            this.icon = view.findViewById(R.id.iv_icon);
            this.statusIcon = view.findViewById(R.id.iv_status);
            this.sizeText = view.findViewById(R.id.tv_size);
            this.statusText = view.findViewById(R.id.tv_status);
            this.progressBar = view.findViewById(R.id.pb);
            this.nameText = view.findViewById(R.id.tv_name);
            this.actionButton = view.findViewById(R.id.bt_action);
            Button playsButton = view.findViewById(R.id.bt_plays);
            this.rootLayout = view.findViewById(R.id.rootlayout);
        }

        DownloadListAdapter getAdapter() {
            return DownloadListAdapter.this;
        }

        /**
         * Maps the status to views: 0 idle, 1 and 2 downloading, 4 and 6 paused, 3 waiting, 5 event
         * only, 7 reset. Unknown codes leave the views as they are. Null info resets the row.
         */
        public final void updateViews() {
            app.download.DownloadInfo info = this.downloadInfo;
            // This default is the status text shown for status 0.
            String text = "not downloadInfo";
            TextView label;
            if (info != null) {
                switch (info.status) {
                    case 0:
                        this.actionButton.setText("Download");
                        this.statusText.setText(text);
                        this.sizeText.setText("");
                        this.progressBar.setProgress(0);
                        this.statusIcon.setImageResource(R.drawable.exo_controls_play);
                        return;
                    case 1:
                    case 2:
                        this.actionButton.setText("Pause");
                        this.statusIcon.setImageResource(R.drawable.ic_pause_black_24dp);
                        try {
                            AnimateHorizontalProgressBar bar = this.progressBar;
                            app.download.DownloadInfo current = this.downloadInfo;
                            // The percentage is computed in doubles: 50 of size 200 gives 25. A size
                            // of 0 does not throw; NaN casts to 0 and Infinity to
                            // Integer.MAX_VALUE.
                            bar.setProgress((int) (current.downloaded * 100.0 / current.size));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // The size line reads downloaded/total, each value formatted by
                        // FormatUtils.formatSize.
                        this.sizeText.setText(FormatUtils.formatSize(this.downloadInfo.downloaded) + "/" + FormatUtils.formatSize(this.downloadInfo.size));
                        label = this.statusText;
                        text = "downloading";
                        label.setText(text);
                        return;
                    // Status 3 leaves the switch and falls through to the Waiting block below;
                    // every other case returns inside the switch.
                    case 3:
                        break;
                    case 4:
                    case 6:
                        this.actionButton.setText("Continue");
                        this.statusText.setText("Paused");
                        this.statusIcon.setImageResource(R.drawable.exo_controls_play);
                        // A paused row keeps its progress, computed the same way as while
                        // downloading.
                        try {
                            AnimateHorizontalProgressBar bar = this.progressBar;
                            app.download.DownloadInfo current = this.downloadInfo;
                            bar.setProgress((int) (current.downloaded * 100.0 / current.size));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        label = this.sizeText;
                        text = FormatUtils.formatSize(this.downloadInfo.downloaded) + "/" + FormatUtils.formatSize(this.downloadInfo.size);
                        label.setText(text);
                        return;
                    // Status 5 changes no view; it only posts DownloadEvent(0) on the default
                    // EventBus for subscribers elsewhere.
                    case 5:
                        EventBus.getDefault().post(new DownloadEvent(0));
                        return;
                    // Status 7 resets the text and bar like status 0 but leaves the status icon
                    // unchanged, then posts DownloadEvent(0).
                    case 7:
                        this.sizeText.setText("");
                        this.progressBar.setProgress(0);
                        this.actionButton.setText("Download");
                        this.statusText.setText("not downloadInfo");
                        EventBus.getDefault().post(new DownloadEvent(0));
                        return;
                    default:
                        return;
                }
                // Waiting clears size and progress, while the button still reads Pause.
                this.sizeText.setText("");
                this.progressBar.setProgress(0);
                this.actionButton.setText("Pause");
                label = this.statusText;
                text = "Waiting";
                label.setText(text);
                return;
            }
            // With no item, the row is reset to the idle look; the status icon is left as it was.
            this.sizeText.setText("");
            this.progressBar.setProgress(0);
            this.actionButton.setText("Download");
            label = this.statusText;
            label.setText("not downloadInfo");
        }
    }

    /**
     * Builds the shared repository from the application context only when none exists yet, and
     * every later adapter reuses it.
     */
    public DownloadListAdapter(Context context) {
        super(context);
        try {
            Context applicationContext = context.getApplicationContext();
            if (DownloadRepository.instance == null) {
                DownloadRepository.instance = new DownloadRepository(applicationContext);
            }
            this.database = DownloadRepository.instance;
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
