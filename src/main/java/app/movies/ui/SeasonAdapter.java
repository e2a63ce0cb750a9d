/*
 * Fills a RecyclerView with season cards from a Season list, each showing a poster, title, episode
 * count and air date. A click on a card is handed to ItemClickListener for that season. The poster
 * comes from the season's posterPath at the w185 size only when ActivitySplash.playStatus equals
 * "ada"; otherwise the bg_user drawable is shown.
 */
package app.movies.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.selvatia.gomoviesonline.R;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySplash;

import app.listeners.UrlLoader;
import model.Season;
import util.UrlBuilder;

import java.util.ArrayList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

public class SeasonAdapter extends RecyclerView.Adapter {

	public Context context;
	public ArrayList<Season> seasons;

	/**
	 * Keeps the caller's list itself, so later edits to it are what getItemCount and
	 * onBindViewHolder read.
	 */
	public SeasonAdapter(Context context, ArrayList<Season> results) {
		this.seasons = results;
		this.context = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_season, parent, false);
		return new SeasonViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		SeasonViewHolder viewHolder = (SeasonViewHolder) holder;
		Season item = seasons.get(position);
		BaseRequestOptions request;
		// playStatus must be non-null since equals is called on it; both branches then get full
		// disk caching and the bg_user placeholder.
		if (ActivitySplash.playStatus.equals("ada")) {
			RequestManager requestManager = Glide.with(context);
			request = UrlLoader.appendAndLoad(UrlBuilder.create("https://image.tmdb.org/t/p/w185"), item.posterPath, requestManager);
		} else {
			request = Glide.with(context).load(R.drawable.bg_user);
		}
		((RequestBuilder) ((RequestBuilder) request.diskCacheStrategy(DiskCacheStrategy.ALL)).placeholder(R.drawable.bg_user)).into(viewHolder.poster);
		viewHolder.title.setText(item.title);
		// String concatenation gives, for totalEpisodes 8, the text "8 episodes".
		viewHolder.episodeCount.setText(item.totalEpisodes + " episodes");
		viewHolder.airDate.setText(UrlBuilder.create("Aired on ").append(item.airDate).toString());
		viewHolder.card.setOnClickListener(new ItemClickListener(this, item));
	}

	@Override
	public int getItemCount() {
		// A null list reports zero items, so onBindViewHolder is not called.
		return seasons != null ? seasons.size() : 0;
	}


	/**
	 * Looks up the item_season views once per inflated view; the textseason view holds the title
	 * and textepisode the episode count.
	 */
	public class SeasonViewHolder extends RecyclerView.ViewHolder {

		public ImageView poster;
		public TextView title;
		public TextView airDate;
		public TextView episodeCount;
		public CardView card;
		public SeasonViewHolder(View itemView) {
			super(itemView);

			poster = itemView.findViewById(R.id.posterimage);
			title = itemView.findViewById(R.id.textseason);
			airDate = itemView.findViewById(R.id.textairdate);
			card = itemView.findViewById(R.id.card_view);
			episodeCount = itemView.findViewById(R.id.textepisode);
		}
	}

}
