/*
 * Shows each NetworkItem as a card with an image from the w500 base plus linkImage, the network
 * name and the sub-network name. No placeholder is set, so the image view stays empty until its
 * request finishes. The bind never casts the context to an Activity, and a null list counts as
 * zero items.
 */
package app.movies.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.selvatia.gomoviesonline.R;

import java.util.ArrayList;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.listeners.UrlLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import model.NetworkItem;
import util.UrlBuilder;

/**
 * Binds NetworkItem cards into item_network. Clicks go through RowClickListener with the
 * adapter and the item.
 */
public class NetworkListAdapter  extends RecyclerView.Adapter {

    public ArrayList<NetworkItem> items;
    public Context context;

    public NetworkListAdapter(Context context, ArrayList<NetworkItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        NetworkViewHolder networkViewHolder = (NetworkViewHolder) viewHolder;
        final NetworkItem item = this.items.get(position);
        RequestManager requestManager = Glide.with(this.context);
        UrlLoader.appendAndLoad(UrlBuilder.create("https://image.tmdb.org/t/p/w500/"), item.linkImage, requestManager).diskCacheStrategy(DiskCacheStrategy.ALL).into(networkViewHolder.poster);
        networkViewHolder.title.setText(item.networkName);
        networkViewHolder.subtitle.setText(item.subnetworkName);
        // The click target is the card, not the root layout; RowClickListener gets the adapter and
        // the item, not the position.
        networkViewHolder.card.setOnClickListener(new RowClickListener(this, item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // item_network must contain a CardView with id card_view and the image and name views
        // NetworkViewHolder casts.
        View inflate = ViewInflater.inflate(viewGroup, R.layout.item_network, viewGroup, false);
        return new NetworkViewHolder(inflate);
    }

    /**
     * A null list gives zero cards instead of an exception.
     */
    public int getItemCount() {
        ArrayList<NetworkItem> arrayList = this.items;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    public class NetworkViewHolder extends RecyclerView.ViewHolder {
        public CardView card;
        public ImageView poster;
        public TextView subtitle;
        public TextView title;

        public NetworkViewHolder(View view) {
            super(view);
            this.poster = (ImageView) view.findViewById(R.id.image);
            LinearLayout rootLayout = (LinearLayout) view.findViewById(R.id.rootLayout);
            this.card = (CardView) view.findViewById(R.id.card_view);
            this.title = (TextView) view.findViewById(R.id.txtname);
            this.subtitle = (TextView) view.findViewById(R.id.txtnamesub);
        }
    }
}
