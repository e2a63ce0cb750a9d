/*
 * Lists video trailers as rows with a thumbnail and name, each row clickable through a
 * RowClickListener given this adapter and the trailer. Thumbnails are not fetched through
 * UrlLoader as in the other adapters. Instead the URL is assembled directly from the trailer key
 * and loaded with Glide.
 */
package app.movies.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.movies.model.TrailerItem;
import util.UrlBuilder;

import com.selvatia.gomoviesonline.R;

import java.util.ArrayList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class TrailerAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<TrailerItem> trailers;

    public TrailerAdapter(Context context, ArrayList<TrailerItem> trailers) {
        this.trailers = trailers;
        this.context = context;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // Without a list the adapter reports zero rows.
        ArrayList<TrailerItem> arrayList = this.trailers;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new TrailerViewHolder(ViewInflater.inflate(viewGroup, R.layout.item_trailer, viewGroup, false));
    }

    public class TrailerViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout rootLayout;
        public TextView title;
        public ImageView poster;

        /**
         * Only the poster, root layout and title are kept, since binding uses just these three.
         */
        public TrailerViewHolder(View view) {
            super(view);
            this.poster = (ImageView) view.findViewById(R.id.image);
            this.rootLayout = (LinearLayout) view.findViewById(R.id.rootLayout);
            this.title = (TextView) view.findViewById(R.id.textName);
            TextView year = (TextView) view.findViewById(R.id.textYear);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TrailerViewHolder viewHolder = (TrailerViewHolder) holder;
        TrailerItem trailerItem = this.trailers.get(position);
        // The thumbnail URL is the ytimg base followed by the trailer key and then
        // "/mqdefault.jpg"; Glide caches it on disk and shows bg until it loads.
        Glide.with(this.context).load(UrlBuilder.create("https://i1.ytimg.com/vi/").append(trailerItem.key).append("/mqdefault.jpg").toString()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.bg).into(viewHolder.poster);
        viewHolder.title.setText(trailerItem.name);
        // A fresh listener on each bind keeps a recycled row pointing at the trailer it now shows.
        viewHolder.rootLayout.setOnClickListener(new RowClickListener(this, trailerItem));
    }
}
