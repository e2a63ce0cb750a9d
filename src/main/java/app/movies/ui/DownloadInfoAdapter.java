/*
 * Shows stored downloads in a RecyclerView, one row per DownloadInfo with poster, title, progress
 * and action controls. The constructor takes the shared DownloadRepository, creating it on the
 * first call. Each bind attaches a DownloadInfoStatusListener to the item so the download can
 * refresh its row, then calls updateStatus. updateStatus maps the numeric status to button text,
 * icons, progress and widget visibility. Two of the statuses also post a DownloadEvent on the
 * default EventBus.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daasuu.ahp.AnimateHorizontalProgressBar;
import com.selvatia.gomoviesonline.R;

import app.download.DownloadInfo;
import app.event.DownloadEvent;
import org.greenrobot.eventbus.EventBus;
import util.FormatUtils;
import app.storage.DownloadRepository;
import util.UrlBuilder;
import app.listeners.ActivityClickListener;
import app.listeners.ClickHandler;
import app.listeners.ClickRouter;
import app.listeners.UrlLoader;

import java.lang.ref.SoftReference;
import java.sql.SQLException;
import com.bumptech.glide.Glide;

@SuppressWarnings("rawtypes")
public class DownloadInfoAdapter extends BaseListAdapter {
    /**
     * Stays null if building the repository throws SQLException, because the exception is only
     * printed.
     */
    public DownloadRepository database;

    public DownloadInfoAdapter(Context context) {
        super(context);
        try {
            // The repository kept in the static field is built on the application context rather
            // than on the context passed in.
            Context applicationContext = context.getApplicationContext();
            if (DownloadRepository.instance == null) {
                DownloadRepository.instance = new DownloadRepository(applicationContext);
            }
            database = DownloadRepository.instance;
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        DownloadInfoHolder infoHolder = (DownloadInfoHolder) holder;
        DownloadInfo downloadInfo = (DownloadInfo) items.get(position);

        // The poster request is built from the w342 TMDB base plus the item's image path through
        // UrlLoader, then loaded into the row icon.
        UrlLoader.appendAndLoad(UrlBuilder.create("http://image.tmdb.org/t/p/w342/"), downloadInfo.image, Glide.with(context))
                .into(infoHolder.icon);
        infoHolder.nameText.setText(downloadInfo.title);
        infoHolder.downloadInfo = downloadInfo;
        // The listener gets the holder and a SoftReference to it; each bind assigns a new listener
        // over the previous one.
        downloadInfo.listener = new DownloadInfoStatusListener(infoHolder, new SoftReference(infoHolder));
        infoHolder.updateStatus();
        // Taps on the status icon go to ClickRouter with this holder; taps elsewhere on the row go
        // to ActivityClickListener with the item.
        infoHolder.statusIcon.setOnClickListener(new ClickRouter(infoHolder));
        infoHolder.rootLayout.setOnClickListener(new ActivityClickListener(downloadInfo));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DownloadInfoHolder(LayoutInflater.from(context).inflate(R.layout.item_download_info, parent, false));
    }

    public class DownloadInfoHolder extends RecyclerView.ViewHolder {

        /**
         * Progress value used whenever a row is reset.
         */
        public static final int ZERO = 0;
        public final LinearLayout rootLayout;
        public final ImageView icon;
        public final TextView nameText;
        public final TextView statusText;
        public final AnimateHorizontalProgressBar progressBar;
        public final TextView sizeText;
        public final ImageView statusIcon;
        public final Button playButton;
        public final Button actionButton;
        public DownloadInfo downloadInfo;
        /**
         * Lets DownloadInfoStatusListener reach this adapter's database.
         */
        public final DownloadInfoAdapter outer = DownloadInfoAdapter.this;

        public DownloadInfoHolder(View itemView) {
            super(itemView);
            itemView.setClickable(true);
            icon = itemView.findViewById(R.id.iv_icon);
            statusIcon = itemView.findViewById(R.id.iv_status);
            sizeText = itemView.findViewById(R.id.tv_size);
            statusText = itemView.findViewById(R.id.tv_status);
            progressBar = itemView.findViewById(R.id.pb);
            nameText = itemView.findViewById(R.id.tv_name);
            actionButton = itemView.findViewById(R.id.bt_action);
            playButton = itemView.findViewById(R.id.bt_plays);
            rootLayout = itemView.findViewById(R.id.rootlayout);
        }

        /**
         * Maps the status code to the row: 0 and 7 show Download, 1 and 2 downloading with
         * progress, 3 Waiting, 4 and 6 Paused with Continue, 5 Delete with the play button; any
         * other code returns without changes.
         */
        public final void updateStatus() {
            if (downloadInfo != null) {
                switch (downloadInfo.status) {
                    case 0:
                        actionButton.setText("Download");
                        statusText.setText("not downloadInfo");
                        sizeText.setText("");
                        progressBar.setProgress(ZERO);
                        statusIcon.setImageResource(R.drawable.exo_controls_play);
                        return;
                    case 1:
                    case 2:
                        actionButton.setText("Pause");
                        statusIcon.setImageResource(R.drawable.ic_pause_black_24dp);
                        sizeText.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                        playButton.setVisibility(View.GONE);
                        try {
                            // Percent done from the byte counts, e.g. 26214400 of 104857600 bytes
                            // gives 25.
                            progressBar.setProgress((int) ((downloadInfo.downloaded * 100.0d) / ((double) downloadInfo.size)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Shows downloaded and total bytes as two formatted sizes joined by a
                        // slash.
                        sizeText.setText(FormatUtils.formatSize(downloadInfo.downloaded) + "/" + FormatUtils.formatSize(downloadInfo.size));
                        statusText.setText("downloading");
                        return;
                    // A waiting row resets the size text and progress to zero but leaves the
                    // status icon unchanged.
                    case 3:
                        sizeText.setText("");
                        progressBar.setProgress(ZERO);
                        actionButton.setText("Pause");
                        statusText.setText("Waiting");
                        sizeText.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                        playButton.setVisibility(View.GONE);
                        return;
                    case 4:
                    case 6:
                        actionButton.setText("Continue");
                        statusText.setText("Paused");
                        statusIcon.setImageResource(R.drawable.exo_controls_play);
                        sizeText.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                        playButton.setVisibility(View.GONE);
                        try {
                            progressBar.setProgress((int) ((downloadInfo.downloaded * 100.0d) / ((double) downloadInfo.size)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        sizeText.setText(FormatUtils.formatSize(downloadInfo.downloaded) + "/" + FormatUtils.formatSize(downloadInfo.size));
                        return;
                    case 5:
                        actionButton.setText("Delete");
                        sizeText.setVisibility(View.GONE);
                        statusIcon.setImageResource(R.drawable.baseline_delete_forever_24);
                        progressBar.setVisibility(View.GONE);
                        playButton.setVisibility(View.VISIBLE);
                        // Only this branch shows the play button; its click handler receives this
                        // holder.
                        playButton.setOnClickListener(new ClickHandler(this));
                        // Posts DownloadEvent(0) to any EventBus subscribers; status 7 posts the
                        // same event.
                        EventBus.getDefault().post(new DownloadEvent(0));
                        return;
                    case 7:
                        sizeText.setText("");
                        progressBar.setProgress(ZERO);
                        actionButton.setText("Download");
                        statusText.setText("not downloadInfo");
                        EventBus.getDefault().post(new DownloadEvent(0));
                        return;
                    default:
                        return;
                }
            } else {
                // With no item bound, the row falls back to the Download look with empty size and
                // zero progress.
                sizeText.setText("");
                progressBar.setProgress(ZERO);
                actionButton.setText("Download");
                statusText.setText("not downloadInfo");
            }
        }
    }
}
