/*
 * Each bind sets the rating and title text and loads a backdrop from trendingImage and a logo from
 * logoPath against the same w780 image base. It then attaches an ItemClickDispatcher to the
 * slide's root layout. The constructor's context serves both Glide and the click handler, which
 * receives it cast to Activity, so it must be an Activity.
 */
package app.movies.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvatia.gomoviesonline.R;

import app.listeners.UrlLoader;
import model.MovieItem;
import util.UrlBuilder;

import java.util.ArrayList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Feeds movie slides to the image slider: onCreateViewHolder inflates a slide view and
 * onBindViewHolder binds one slide to it.
 */
public class MovieSliderAdapter extends com.smarteist.autoimageslider.SliderViewAdapter {

	public ArrayList<MovieItem> slides;
	public Context context;

	public Dialog dialog;

	/**
	 * Keeps the caller's list itself, so later edits to it are what getCount and onBindViewHolder
	 * read.
	 */
	public MovieSliderAdapter(Context context, ArrayList<MovieItem> slides) {
		this.slides = slides;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list reports zero slides, so onBindViewHolder is never called with a null list.
		return slides != null ? slides.size() : 0;
	}

	@Override
	public com.smarteist.autoimageslider.SliderViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_slider, parent, false);
		return new SliderViewHolder(view);
	}

	@Override
	public void onBindViewHolder(com.smarteist.autoimageslider.SliderViewAdapter.ViewHolder holder, int position) {
		SliderViewHolder viewHolder = (SliderViewHolder) holder;
		MovieItem slider = slides.get(position);
		viewHolder.rating.setText(slider.rating);
		viewHolder.title.setText(slider.title);

		RequestManager requestManager = Glide.with(context);
		// Backdrop and logo use the same base URL and the same DiskCacheStrategy.ALL value.
		BaseRequestOptions request = UrlLoader.appendAndLoad(UrlBuilder.create("http://image.tmdb.org/t/p/w780/"), slider.trendingImage, requestManager);
		DiskCacheStrategy cacheStrategy = DiskCacheStrategy.ALL;
		((RequestBuilder) request.diskCacheStrategy(cacheStrategy)).into(viewHolder.poster);

		Glide.with(context).load(UrlBuilder.create("http://image.tmdb.org/t/p/w780/").append(slider.logoPath).toString()).diskCacheStrategy(cacheStrategy).into(viewHolder.logo);
		// Casting context to Activity throws ClassCastException at bind time if the adapter was
		// built with a non-Activity context.
		viewHolder.root.setOnClickListener(new ItemClickDispatcher(this, slider, (Activity) context));
	}


	/**
	 * Holds the item_slider views found once per inflated view; title and rating are the views
	 * filled with text on each bind.
	 */
	public class SliderViewHolder extends com.smarteist.autoimageslider.SliderViewAdapter.ViewHolder {

		public ImageView poster;
		public ImageView logo;
		public TextView title;
		public TextView rating;
		public RelativeLayout root;

		public SliderViewHolder(View itemView) {
			super(itemView);

			poster = itemView.findViewById(R.id.image_view);
			logo = itemView.findViewById(R.id.imglogo);
			title = itemView.findViewById(R.id.titlemoviehome);
			rating = itemView.findViewById(R.id.imdbrate);
			TextView description = itemView.findViewById(R.id.description);
			root = itemView.findViewById(R.id.rootlayout);
		}
	}



}
