/*
 * Binds a list of SeriesItem objects into item_movies cells for a RecyclerView. Each cell shows a
 * poster, a title and a year, and its root layout gets a RowClickListener that holds the adapter
 * and the item. The poster source depends on the static ActivitySplash.playStatus, which the
 * splash screen sets, so this adapter must only be bound after that config has been read. The list
 * is kept by reference, not copied, so the owner's later changes show up after a notify call.
 */
package app.movies.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvatia.gomoviesonline.R;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySingleSeries;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySplash;

import app.listeners.UrlLoader;
import model.SeriesItem;
import util.UrlBuilder;

import java.util.ArrayList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Grid of series items. A tap goes through RowClickListener, and openSeries launches the detail
 * screen.
 */
public class WatchListSeriesAdapter extends RecyclerView.Adapter {

	/**
	 * Shared with the caller. It may be null, which getItemCount treats as empty.
	 */
	public ArrayList<SeriesItem> seriesList;
	/**
	 * Used for the Glide requests in onBindViewHolder. openSeries takes its own context instead.
	 */
	public Context context;

	public WatchListSeriesAdapter(Context context, ArrayList<SeriesItem> results) {
		this.seriesList = results;
		this.context = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movies, parent, false);
		return new SeriesViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		SeriesViewHolder viewHolder = (SeriesViewHolder) holder;
		SeriesItem item = seriesList.get(position);

		BaseRequestOptions request;
		// playStatus must be set before binding. Only "ada" loads the remote poster; otherwise
		// ic_splash is loaded, and bg is passed on both branches.
		if (ActivitySplash.playStatus.equals("ada")) {
			RequestManager requestManager = Glide.with(context);
			// appendAndLoad gets the w300 poster base, the item's posterPath and the request
			// manager, and returns a Glide request. The shared options below apply to it just as
			// they do to the fallback.
			request = UrlLoader.appendAndLoad(UrlBuilder.create("http://image.tmdb.org/t/p/w300/"), item.posterPath, requestManager);
		} else {
			request = Glide.with(context).load(R.drawable.ic_splash);
		}
		((RequestBuilder) ((RequestBuilder) request.diskCacheStrategy(DiskCacheStrategy.ALL)).placeholder(R.drawable.bg)).into(viewHolder.poster);
		viewHolder.title.setText(item.title);
		viewHolder.year.setText(item.year);
		// A new listener is set on every bind, so a recycled cell always carries the item at its
		// current position, not the one it showed before.
		viewHolder.rootLayout.setOnClickListener(new RowClickListener(this, item));
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero, so onBindViewHolder is never reached with a null list.
		return seriesList != null ? seriesList.size() : 0;
	}

	/**
	 * Starts ActivitySingleSeries from the caller's context with no NEW_TASK flag, so that context
	 * must be an Activity.
	 */
	public final void openSeries(Context context, SeriesItem item) {
		Intent intent = new Intent(context, ActivitySingleSeries.class);
		// Every field goes through String.valueOf, so null ones arrive as "null".
		intent.putExtra("Id", String.valueOf(item.id));
		intent.putExtra("Title", String.valueOf(item.title));
		intent.putExtra("ImageTMDB", String.valueOf(item.posterPath));
		intent.putExtra("BgTMDB", String.valueOf(item.backdrop));
		intent.putExtra("TMDBid", String.valueOf(item.tmdbId));
		context.startActivity(intent);
	}

	/**
	 * An inner, non-static holder, so each instance keeps a reference to its adapter.
	 */
	public class SeriesViewHolder extends RecyclerView.ViewHolder {

		public ImageView poster;
		public TextView title;
		public TextView year;
		public LinearLayout rootLayout;

		public SeriesViewHolder(View itemView) {
			super(itemView);

			// The poster id is R.id.image, so item_movies must have a view with the id image.
			poster = itemView.findViewById(R.id.image);
			// onBindViewHolder puts the click listener on this view.
			rootLayout = itemView.findViewById(R.id.rootLayout);
			title = itemView.findViewById(R.id.textName);
			year = itemView.findViewById(R.id.textYear);
			TextView rate = itemView.findViewById(R.id.textRate);
			TextView status = itemView.findViewById(R.id.status);
		}
	}
}
