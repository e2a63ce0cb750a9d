/*
 * A BaseFragment tab for the downloads still in progress. createContentView supplies the layout,
 * and bindViews finds the list and gives it a vertical LinearLayoutManager. loadData then asks the
 * shared download manager for its unfinished entries and copies them into a new
 * DownloadInfoAdapter.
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
import app.download.DownloadManagerHolder;
import downloader.DownloadManager;
import app.download.DownloadInfo;

/**
 * The "Downloading" tab: shows the downloads that have not finished yet.
 */
public class DownloadingFragment extends BaseFragment {

    public RecyclerView rv;
    public DownloadInfoAdapter itemAdapter;
    public DownloadManager downloadManager;

    @Override
    public void loadData() {
        // This runs after bindViews, so rv is already set.
        downloadManager = DownloadManagerHolder.getInstance(getActivity().getApplicationContext());
        // Each loadData call builds a fresh adapter and replaces any adapter the list held before.
        itemAdapter = new DownloadInfoAdapter(getActivity());
        rv.setAdapter(itemAdapter);
        List<DownloadInfo> list = downloadManager.findAllDownloading();
        // The list is cleared before the copy, so the adapter shows exactly the manager's current
        // result and no earlier rows.
        itemAdapter.items.clear();
        itemAdapter.items.addAll(list);
        itemAdapter.notifyDataSetChanged();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null parent means the layout params of the XML root are not applied when inflating.
        return inflater.inflate(R.layout.fragment_episode, null);
    }

    @Override
    public void bindViews() {
        rv = getView().findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this.getActivity()));
    }
}
