/*
 * RecyclerView adapter for movie cards. onCreateViewHolder inflates item_home into a
 * MovieViewHolder. onBindViewHolder loads the cover and logo with Glide, sets the favourite icon
 * from MovieFavouritesDb and attaches three click handlers to each row. The favourite icon goes to
 * FavouriteClickListener, which uses the shared favouriteDb field; the detail button goes to
 * ItemClickListener; the play card calls openAds. openDetail and openAds both finish by handing
 * the backdrop and the intent to IntentStarter.
 */
package app.movies.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.selvatia.gomoviesonline.R;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySingle;
import com.selvatia.gomoviesonline.mainui.activity.AdsActivity;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySplash;

import app.storage.MovieFavouritesDb;
import app.listeners.UrlLoader;
import util.UrlBuilder;
import model.MovieItem;

import java.util.ArrayList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Adapter for movie cards. It binds the cover, the logo and the favourite state, and attaches
 * click listeners per row.
 */
public class HotMovieAdapter extends RecyclerView.Adapter {
    /**
     * Both fields are public and are used as given; the list is not copied, and a null list simply
     * shows no rows.
     */
    public ArrayList<MovieItem> movies; public Context context;


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The false argument leaves the new view unattached, because RecyclerView adds item views
        // to the parent itself.
        View itemView = ViewInflater.inflate(parent, R.layout.item_home,parent,false);
        return new MovieViewHolder(itemView);
    }
    /**
     * Builds the ActivitySingle intent from the movie's fields. The backdrop is handed to
     * IntentStarter under the key "BgTMDB" together with the intent.
     */
    public final void openDetail(Context context, MovieItem movieItem) {

        Intent i = new Intent(context, ActivitySingle.class);
        // The detail screen receives only these four fields and the backdrop, a much shorter set
        // than openAds sends.
        i.putExtra("Id", String.valueOf(movieItem.getMovieId()));
        i.putExtra("Urlfile", String.valueOf(movieItem.getFileVideo()));
        i.putExtra("ImageTMDB", String.valueOf(movieItem.getImageTMDB()));
        i.putExtra("Title", String.valueOf(movieItem.getMovieTitle()));
        // The same intent object is passed in both intent positions.
        IntentStarter.putExtraAndStart(movieItem.getbackdrop(), i, "BgTMDB", context, i);

    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast always holds, because onCreateViewHolder creates nothing but MovieViewHolder.
        MovieViewHolder viewHolder = (MovieViewHolder) holder;
        // The position comes from RecyclerView and is below getItemCount, so movies is non-null
        // here.
        MovieItem movieItem = movies.get(position);

        // favouriteDb is assigned here before FavouriteClickListener is attached below. That
        // listener relies on the field being set.
        favouriteDb = new MovieFavouritesDb(context);

        // The cover source depends on ActivitySplash.playStatus: remote cover when it equals the
        // literal, otherwise a local drawable.
        if (ActivitySplash.playStatus.equals("ada")) {
            // Remote branch: the cover path is appended to the w780 base and fetched. bg shows
            // until the image arrives, and DiskCacheStrategy.ALL caches both the fetched data and
            // the decoded result. playStatus is dereferenced just above, so it must be non-null at
            // bind time.
            RequestManager glide = Glide.with(context);
            UrlLoader.appendAndLoad(UrlBuilder.create("http://image.tmdb.org/t/p/w780/"), movieItem.getMovieCover(), glide)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.bg)
                    .into(viewHolder.cover);
        } else {
            // Fallback branch: the bundled splash image replaces every cover, still with the bg
            // placeholder.
            Glide.with(context)
                    .load(R.drawable.ic_splash)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.bg)
                    .into(viewHolder.cover);
        }
        // The logo is loaded from the remote path whatever playStatus holds.
        RequestManager requestManager = Glide.with(context);
        UrlLoader.appendAndLoad(UrlBuilder.create("http://image.tmdb.org/t/p/w780/"), movieItem.getMovieLogo(), requestManager)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(viewHolder.logo);

        // This string is the key used both for isFavourite here and for the toggle in
        // FavouriteClickListener.
        String id = Integer.toString(movieItem.getMovieId());

        // Queried on every bind, so a toggle made on this or another row shows up the next time
        // the row is bound.
        if (favouriteDb.isFavourite(id)) {
            viewHolder.favoriteIcon.setImageResource(R.drawable.ic_baseline_check_24);
        } else {
            viewHolder.favoriteIcon.setImageResource(R.drawable.ic_baseline_add_24);

        }

        // Listeners are set on every bind because holders are reused. Each bind replaces the
        // previous row's listener.
        viewHolder.favoriteIcon.setOnClickListener(new FavouriteClickListener(this, id, viewHolder, movieItem));
        viewHolder.detailButton.setOnClickListener(new ItemClickListener(this, movieItem));
        // The anonymous listener captures this bind's movieItem and context. Because the listener
        // is replaced on every rebind, a recycled card never opens a movie from an earlier
        // position.
        viewHolder.playCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAds(context, movieItem);
            }
        });
    }

    /**
     * Opens AdsActivity with the movie's extras, under the keys AdsActivity reads.
     */
    public final void openAds(Context context, MovieItem movieItem) {
        // Every value passes through String.valueOf, so null fields arrive as the text null and no
        // key is ever missing.
        Intent i = new Intent(context, AdsActivity.class);
        i.putExtra("Id", String.valueOf(movieItem.getMovieId()));
        i.putExtra("Title", String.valueOf(movieItem.getMovieTitle()));
        i.putExtra("URL", String.valueOf(movieItem.getMovieVideo()));
        i.putExtra("Urlfile", String.valueOf(movieItem.getFileVideo()));
        i.putExtra("Subtitle", String.valueOf(movieItem.getMovieSubtitle()));
        i.putExtra("Description", String.valueOf(movieItem.getMoviePlot()));
        i.putExtra("EmbedURL", String.valueOf(movieItem.getAlternative()));
        i.putExtra("IMDBRating", String.valueOf(movieItem.getMovieRating()));
        i.putExtra("Rated", String.valueOf(movieItem.getMovieRated()));
        i.putExtra("Runtime", String.valueOf(movieItem.getMovieRuntime()));
        i.putExtra("Year", String.valueOf(movieItem.getMovieYear()));
        i.putExtra("Genre", String.valueOf(movieItem.getMovieGenre()));
        // The keys do not follow the getter names (Cat_Id, Writer, Actors), so any change has to
        // be matched by key, not by getter.
        i.putExtra("Cat_Id", String.valueOf(movieItem.getMovieCatergory()));
        i.putExtra("Director", String.valueOf(movieItem.getMovieDirector()));
        i.putExtra("Writer", String.valueOf(movieItem.getMovieWritter()));
        i.putExtra("Actors", String.valueOf(movieItem.getMoviestars()));
        i.putExtra("Country", String.valueOf(movieItem.getMovieCountry()));
        i.putExtra("ImageTMDB", String.valueOf(movieItem.getImageTMDB()));
        // The same hand-off as openDetail: the backdrop is passed to IntentStarter under BgTMDB
        // together with this intent, which is passed twice.
        IntentStarter.putExtraAndStart(movieItem.getbackdrop(), i, "BgTMDB", context, i);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so zero rows are shown.
        return movies != null ? movies.size() : 0;
    }

    /**
     * Stays null until the first onBindViewHolder call.
     */
    public MovieFavouritesDb favouriteDb;


    /**
     * No database is opened here; favouriteDb is created on the first bind.
     */
    public HotMovieAdapter(Context context, ArrayList<MovieItem> movies) {
        this.movies = movies;
        this.context = context;

    }

    /**
     * Inner and non-static, so each holder keeps a reference to its adapter instance.
     */
    public class MovieViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public ImageView logo;
        public ImageView favoriteIcon, detailButton;
        public CardView playCard;

        /**
         * Each view is looked up once when the holder is created, so onBindViewHolder reads fields
         * instead of searching the item layout again.
         */
        public MovieViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.image_cover);
            TextView titleTextView = itemView.findViewById(R.id.title_video);
            TextView monthTextView = itemView.findViewById(R.id.gen1);
            TextView yearTextView = itemView.findViewById(R.id.gen2);
            TextView genreTextView = itemView.findViewById(R.id.gen3);
            ImageView whiteDot1 = itemView.findViewById(R.id.dot1);
            ImageView whiteDot2 = itemView.findViewById(R.id.dot2);
            logo = itemView.findViewById(R.id.imglogo);
            favoriteIcon = itemView.findViewById(R.id.imagefavo);
            detailButton = itemView.findViewById(R.id.detailMovie);
            playCard = itemView.findViewById(R.id.playmovie);
            LinearLayout root = itemView.findViewById(R.id.rootLayout);
        }
    }
}
