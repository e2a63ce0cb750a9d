/*
 * Lists download options in a RecyclerView, titled by quality. Each bind sets the title, starts a
 * DownloadSizeTask that later writes the remote file size into the holder's server text, and wires
 * the card to ItemClickListener. formatFileSize is the formatter that task calls on its result.
 */
package app.movies.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.selvatia.gomoviesonline.R;

import app.model.DownloadItem;

import java.text.DecimalFormat;
import java.util.ArrayList;

@SuppressWarnings("rawtypes")
public class DownloadAdapter extends RecyclerView.Adapter {

    public Context context;
    public String downloadDirectory;

    /**
     * Picks the unit from the base-1024 logarithm and prints at most one decimal, e.g. 1536 gives
     * log1024 about 1.06, group 1, 1536/1024 = 1.5, so "1.5 kB". Zero or negative sizes, including
     * the -1 reported for an unknown length, return "0", which DownloadSizeTask shows as an error.
     */
    public String formatFileSize(long size) {
        if(size <= 0) {
            return "0";
        }
        String[] units = new String[] { "B", "kB", "MB", "GB", "TB" };
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size/Math.pow(1024,digitGroups))+" "+units[digitGroups];
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        DownloadHolder downloadHolder = (DownloadHolder) holder;
        DownloadItem data = items.get(position);
        downloadHolder.titleText.setText(data.quality);

        // The size lookup runs off the main thread; its text arrives later through onPostExecute
        // on this holder.
        new DownloadSizeTask(this, data, downloadHolder).execute();

        downloadHolder.cardView.setOnClickListener(new ItemClickListener(this, data));
    }

    public ArrayList<DownloadItem> items;

    public DownloadAdapter(Context context, ArrayList<DownloadItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.item_download, parent, false);
        return new DownloadHolder(view);
    }

    public class DownloadHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView serverText;
        public CardView cardView;

        public DownloadHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.textjudul);
            serverText = itemView.findViewById(R.id.textnameserver);
            cardView = itemView.findViewById(R.id.card_view);
        }
    }
}
