/*
 * Shows finished downloads in a vertical list and keeps that list in step with download events.
 * bindViews sets up the list. loadData then subscribes to the event bus, gets the shared download
 * manager and fills a new adapter from the repository's finished downloads. onDestroy
 * unsubscribes. The manager is cast to DownloadManagerImpl to reach its repository.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvatia.gomoviesonline.R;

import java.util.List;

import app.movies.ui.DownloadInfoAdapter;
import app.download.DownloadManagerImpl;
import app.download.DownloadManagerHolder;
import downloader.DownloadManager;
import app.download.DownloadInfo;
import app.event.DownloadEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadedFragment extends BaseFragment {

    public RecyclerView rv;
    public DownloadInfoAdapter itemAdapter;
    public DownloadManager downloadManager;

    @Override
    public void loadData() {
        // Events are delivered MAIN_ORDERED, so one posted while this method runs is handled only
        // after it returns and itemAdapter exists.
        EventBus.getDefault().register(this);
        downloadManager = DownloadManagerHolder.getInstance(getActivity().getApplicationContext());
        itemAdapter = new DownloadInfoAdapter(getActivity());
        rv.setAdapter(itemAdapter);
        List<DownloadInfo> list = ((DownloadManagerImpl) downloadManager).repository.getFinishedDownloads();
        itemAdapter.items.clear();
        itemAdapter.items.addAll(list);
        itemAdapter.notifyDataSetChanged();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root parameters are not resolved against a
        // container.
        return inflater.inflate(R.layout.fragment_downloaded, null);
    }

    @Override
    public void bindViews() {
        rv = getView().findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this.getActivity()));
    }

    /**
     * A download finished or was removed elsewhere: reload the finished list. Rows post the event
     * while they are bound too, so it is handled after the layout pass, and only a list that
     * gained or lost a download is shown again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onDownloadEvent(DownloadEvent event) {
        List<DownloadInfo> list = ((DownloadManagerImpl) downloadManager).repository.getFinishedDownloads();
        // Only the counts are compared: for example, 3 rows shown and 4 stored reloads the list,
        // while equal counts leave the current rows in place.
        if (list.size() == itemAdapter.items.size()) {
            return;
        }
        itemAdapter.items.clear();
        itemAdapter.items.addAll(list);
        itemAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in loadData.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
