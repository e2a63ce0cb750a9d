/*
 * Binds a list of cast members to rows showing a profile photo, name and character, with a click
 * listener on each row. The adapter keeps the context and list it was given. RecyclerView calls
 * getItemCount, then onCreateViewHolder and onBindViewHolder for the visible positions.
 */
package app.movies.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.UrlLoader;
import model.ArtistItem;
import util.UrlBuilder;

import com.selvatia.gomoviesonline.R;

import java.util.ArrayList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class CastAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<ArtistItem> cast;

    public CastAdapter(Context context, ArrayList<ArtistItem> cast) {
        this.cast = cast;
        this.context = context;
    }

    public int getItemCount() {
        ArrayList<ArtistItem> arrayList = this.cast;
        // A null list is treated as empty, so the RecyclerView shows no rows instead of failing.
        return arrayList != null ? arrayList.size() : 0;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CastViewHolder(ViewInflater.inflate(viewGroup, R.layout.item_cast, viewGroup, false));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CastViewHolder viewHolder = (CastViewHolder) holder;
        ArtistItem artistItem = this.cast.get(position);
        // The profile path goes through UrlLoader with the w185 base; Glide caches both original
        // and resized images on disk and shows bg_user until the photo arrives.
        UrlLoader.appendAndLoad(UrlBuilder.create("https://image.tmdb.org/t/p/w185"), artistItem.profilePath, Glide.with(this.context)).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.bg_user).into(viewHolder.imageViewNetworkImage);
        viewHolder.textViewName.setText(artistItem.name);
        viewHolder.textViewDescription.setText(artistItem.character);
        // A new listener is set on each bind, because a recycled row would otherwise keep the
        // listener for the artist it showed before.
        viewHolder.rootLayout.setOnClickListener(new RowClickListener(this, artistItem));
    }

    public class CastViewHolder extends RecyclerView.ViewHolder {
        public TextView textViewDescription;
        public TextView textViewName;
        public LinearLayout rootLayout;
        public ImageView imageViewNetworkImage;

        /**
         * The views are looked up once here, so binding avoids repeated findViewById calls.
         */
        public CastViewHolder(View view) {
            super(view);
            this.imageViewNetworkImage = (ImageView) view.findViewById(R.id.profile_image);
            this.textViewName = (TextView) view.findViewById(R.id.txtname);
            this.rootLayout = (LinearLayout) view.findViewById(R.id.rootLayout);
            this.textViewDescription = (TextView) view.findViewById(R.id.txtchar);
        }
    }
}
