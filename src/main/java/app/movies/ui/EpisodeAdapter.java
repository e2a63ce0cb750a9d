/*
 * Fills a RecyclerView with episode cards from an EpisodeItem list, each showing a poster, an
 * "Episode N : title" line, the description and a release date. onBindViewHolder picks the poster
 * source from ActivitySplash.playStatus and shows or hides the download button from the item's
 * downloadUrl. It also reads the saved position for the item's id from RecentEpisodeDbHelper. With
 * a saved position the card shows a progress bar and resumes through EpisodeResumeClickListener;
 * without one, the card's click depends on ActivitySplash.appStatus.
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

import com.daasuu.ahp.AnimateHorizontalProgressBar;
import com.selvatia.gomoviesonline.R;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySplash;

import app.download.DownloadInfo;
import app.listeners.UrlLoader;
import app.storage.RecentEpisodeDbHelper;
import downloader.DownloadManager;
import model.EpisodeItem;
import util.UrlBuilder;

import java.util.ArrayList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

public class EpisodeAdapter extends RecyclerView.Adapter {

	public Context context;
	public ArrayList<EpisodeItem> episodes;
	/**
	 * Replaced by a new RecentEpisodeDbHelper on every bind, so it is null until the first
	 * onBindViewHolder call.
	 */
	public RecentEpisodeDbHelper store;
	public DownloadManager downloadManager;
	public DownloadInfo downloadTask;
	public String downloadPath;
	public String downloadTitle;


	/**
	 * Keeps the caller's list itself, not a copy, so later edits to that list are what
	 * getItemCount and onBindViewHolder read.
	 */
	public EpisodeAdapter(Context context, ArrayList<EpisodeItem> results) {
		this.episodes = results;
		this.context = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_episode, parent, false);
		return new EpisodeViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		EpisodeViewHolder viewHolder = (EpisodeViewHolder) holder;
		EpisodeItem item = episodes.get(position);
		BaseRequestOptions request;
		// playStatus must be non-null since equals is called on it. Only "ada" passes the item's
		// image and the w500 base to UrlLoader.appendAndLoad; any other value loads the bg_user
		// drawable. Both branches then get full disk caching and the bg_user placeholder.
		if (ActivitySplash.playStatus.equals("ada")) {
			RequestManager requestManager = Glide.with(context);
			request = UrlLoader.appendAndLoad(UrlBuilder.create("https://image.tmdb.org/t/p/w500"), item.image, requestManager);
		} else {
			request = Glide.with(context).load(R.drawable.bg_user);
		}
		((RequestBuilder) ((RequestBuilder) request.diskCacheStrategy(DiskCacheStrategy.ALL)).placeholder(R.drawable.bg_user)).into(viewHolder.poster);
		// For episodeNumber 3 and title "Pilot" this reads "Episode 3 : Pilot"; the season view
		// holds this line while episodeName holds the description.
		viewHolder.season.setText(UrlBuilder.create("Episode ").append(item.episodeNumber).append(" : ").append(item.title).toString());
		viewHolder.episodeName.setText(item.description);
		viewHolder.airDate.setText(UrlBuilder.create("Release : ").append(item.release).toString());
		store = new RecentEpisodeDbHelper(context);
		// An empty download link hides the download button, but the listener below is still
		// attached.
		if (item.downloadUrl.isEmpty()) {
			viewHolder.downloadButton.setVisibility(View.GONE);
		} else {
			viewHolder.downloadButton.setVisibility(View.VISIBLE);
		}
		// The download button gets this listener with 0, while the card in the no-progress path
		// gets the same listener class with 1.
		viewHolder.downloadButton.setOnClickListener(new DownloadClickListener(this, item, 0));
		// A null duration means no saved position for this id, so the progress bar is hidden.
		if (store.getDuration(item.id) == null) {
			viewHolder.progressBar.setVisibility(View.GONE);
			// appStatus must be non-null; when it equals "block" the card's click goes to
			// ToastClickListener and the play icon is hidden.
			if (ActivitySplash.appStatus.equals("block")) {
				viewHolder.card.setOnClickListener(new ToastClickListener(this, item, 0));
				viewHolder.playButton.setVisibility(View.GONE);
			} else {
				viewHolder.playButton.setVisibility(View.VISIBLE);
				viewHolder.card.setOnClickListener(new DownloadClickListener(this, item, 1));
			}
		} else {
			viewHolder.progressBar.setVisibility(View.VISIBLE);
			viewHolder.playButton.setVisibility(View.VISIBLE);
			// Both values are stored as strings and parsed here, so a non-numeric entry throws
			// NumberFormatException during binding.
			int fullDuration = Integer.parseInt(store.getFullDuration(item.id));
			// Integer division truncates to a whole percentage: 30000 saved of 60000 gives 30000 *
			// 100 / 60000 = 50, and 59999 of 60000 gives 99.
			int progress = (Integer.parseInt(store.getDuration(item.id)) * 100) / fullDuration;
			viewHolder.progressBar.setProgressWithAnim(progress);
			viewHolder.progressBar.setMax(100);
			// Resumes 5000 before the saved value: "65000" gives "60000", and a value under 5000
			// goes negative. The entry must exist or parseInt throws.
			final String duration = String.valueOf(Integer.parseInt(store.getDuration(item.id)) - 5000);
			viewHolder.card.setOnClickListener(new EpisodeResumeClickListener(this, viewHolder, item, duration));
		}
	}

	@Override
	public int getItemCount() {
		// A null list reports zero items, so no bind is requested.
		return episodes != null ? episodes.size() : 0;
	}


	/**
	 * Looks up the item_episode views once per inflated view so each bind reuses them.
	 */
	public class EpisodeViewHolder extends RecyclerView.ViewHolder {

		public ImageView poster, playButton, downloadButton;
		public TextView season, airDate, episodeName;
		public CardView card;
		public AnimateHorizontalProgressBar progressBar;

		public EpisodeViewHolder(View itemView) {
			super(itemView);
			poster = itemView.findViewById(R.id.posterimage);
			season = itemView.findViewById(R.id.textseason);
			airDate = itemView.findViewById(R.id.textairdate);
			card = itemView.findViewById(R.id.card_view);
			episodeName = itemView.findViewById(R.id.textepisode);
			downloadButton = itemView.findViewById(R.id.imgdownload);
			playButton = itemView.findViewById(R.id.playeps);
			progressBar = itemView.findViewById(R.id.animate_progress_bar);
		}
	}


}
