/*
 * Builds the home screen. onCreateView inflates the layout, stores every row, heading and section
 * view in fields, gives each list a layout manager, and fills the banner from values held in
 * ActivitySplash. When the network is available it starts a HomeDataTask with a request URL. The
 * task shows a shimmer while it fetches text on a worker thread. Back on the main thread, parse
 * reads the JSON reply into the lists, row headings and visibilities, and onPostExecute binds one
 * adapter per list. The lists, rows and trend flags are static, so every instance shares them and
 * each new view replaces them.
 */
package app.home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.selvatia.gomoviesonline.R;
import com.selvatia.gomoviesonline.appbase;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySplash;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import app.callback.NetworkUtils;
import android.graphics.drawable.ColorDrawable;
import models.GenreItem;
import app.model.GridItemDecoration;
import model.MovieItem;
import app.listeners.ActionClickListener;
import app.listeners.ButtonClickListener;
import app.movies.ui.GenreAdapter;
import app.movies.ui.GenreHomeAdapter;
import app.movies.ui.HomeMovieAdapter;
import app.movies.ui.HotMovieAdapter;
import app.movies.ui.MovieSliderAdapter;
import app.movies.ui.TopChartAdapter;
import app.movies.ui.TopTenMovieAdapter;
import app.movies.ui.TrendingListAdapter;
import app.rating.ActivityClickListener;
import app.storage.MovieFavouritesDb;
import app.storage.RecentMovieDbHelper;
import app.ui.listener.HomeScrollListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class HomeFragment extends Fragment {
    /**
     * Static, so these outlive this instance and are shared with anything that reads
     * HomeFragment.recyclerN. onCreateView reassigns each one to the newest view, and parse and
     * onPostExecute write to whatever each field holds at that moment. Rows 1 to 19 pair by number
     * with movieTitleN, trendStatusN and moviesN. recycler0 carries the hot list built from
     * sliderMovies.
     */
    public static RecyclerView genreRecycler, seriesRecycler, latestRecycler, mostRecycler, recycler0, recycler1, recycler2, recycler3,
                                             recycler4, recycler5, recycler6, recycler7, recycler8, recycler9, recycler10,
                                             recycler11, recycler12, recycler13, recycler14, recycler15, recycler16, recycler17,
                                             recycler18, recycler19;
    /**
     * Filled only by parse, each from one array of the reply: sliderMovies from mov0, newChannels
     * from new_channels, mostWatchChannels from mostwatch_channels, and moviesN from movN. parse
     * only appends and never clears. Because onCreateView puts a new empty list in every field
     * before the load starts, a new view begins with no items from an earlier one.
     */
    public static ArrayList<MovieItem> newChannels, mostWatchChannels, sliderMovies, movies1, movies2, movies3, movies4, movies5, movies6,
                                        movies7, movies8, movies9, movies10, movies11, movies12, movies13, movies14, movies15, movies16,
                                        movies17, movies18, movies19;
    /**
     * One flag per numbered row, copied from the status_trend of list_title entry N. Only the
     * exact text "1" shows that row. The empty default means a getter called before any parse
     * returns an empty string, not null, and that compares unequal to "1".
     */
    public static String trendStatus1="", trendStatus2="", trendStatus3="", trendStatus4="", trendStatus5="", trendStatus6="",
                          trendStatus7="", trendStatus8="", trendStatus9="", trendStatus10="", trendStatus11="", trendStatus12="",
                          trendStatus13="", trendStatus14="", trendStatus15="", trendStatus16="", trendStatus17="", trendStatus18="", trendStatus19="";

    public static final String TAG = "HomeFragment";
    public GenreAdapter genreAdapter;
    public GenreHomeAdapter seriesAdapter;
    public TrendingListAdapter trendingAdapter;
    /**
     * Each field keeps only the adapter built last. onPostExecute reassigns movieAdapter and
     * trendingAdapter for several rows, so after a load movieAdapter refers to the one on
     * recycler19 and trendingAdapter to the one on recycler17.
     */
    public HomeMovieAdapter movieAdapter;
    public HotMovieAdapter hotAdapter;
    /** The load the current view started; onDestroyView cancels it. */
    public HomeDataTask dataTask;
    public TopTenMovieAdapter topTenAdapter;
    public TopChartAdapter topChartAdapter;
    /**
     * newReleaseLayout and mostWatchLayout get click listeners in onCreateView. bannerLayout and
     * movieSeriesLayout are only shown or hidden there, according to the values read from
     * ActivitySplash.
     */
    public RelativeLayout newReleaseLayout, mostWatchLayout, movieSeriesLayout, bannerLayout;

    /**
     * The scrolling container of the whole screen; onCreateView hands it a HomeScrollListener
     * built with this fragment.
     */
    public NestedScrollView homeScroll;
    /**
     * Wrappers for rows 8 to 19 only; rows 1 to 7 have no wrapper field. parse makes a wrapper
     * visible when its row's flag is "1" and otherwise leaves it as the layout inflated it.
     * dataContainer holds all the loaded content and is hidden until a reply arrives.
     */
    public LinearLayout sectionLayout8, sectionLayout9, sectionLayout10, sectionLayout11, sectionLayout12, sectionLayout13,
                         sectionLayout14, sectionLayout15, sectionLayout16, sectionLayout17, sectionLayout18, sectionLayout19, dataContainer;
    /**
     * Shown while the load runs. onCreateView starts its animation, and onPostExecute hides it
     * only when a non-empty reply came back.
     */
    public ShimmerFrameLayout shimmerLoading;
    /**
     * Built in onPostExecute over sliderMovies; the same list also backs hotAdapter on recycler0.
     */
    public MovieSliderAdapter sliderAdapter;
    public SliderView imageSlider;
    /**
     * Instance lists, unlike the static movie lists. onCreateView gives each a new empty list,
     * parse fills categories from categorylist and hotCategories from hotlist, and genreRecycler
     * and seriesRecycler show them.
     */
    public ArrayList<GenreItem> categories, hotCategories;
    /**
     * The getters and setters read and write the shared static flags. Being static, they need no
     * instance, and any caller sees the values from the most recent parse in any instance.
     */
    public static String getTrendStatus4(){
        return trendStatus4;
    }
    /**
     * Stores the value and returns it back, so a caller can set and test in one expression. parse
     * sets each flag and then reads it back through the matching getter.
     */
    public static String setTrendStatus4(String status){
        trendStatus4 = status;
        return trendStatus4;
    }
    public static String getTrendStatus5(){
        return trendStatus5;
    }
    public static String setTrendStatus5(String status){
        trendStatus5 = status;
        return trendStatus5;
    }
    public static String getTrendStatus6(){
        return trendStatus6;
    }
    public static String setTrendStatus6(String status){
        trendStatus6 = status;
        return trendStatus6;
    }
    public static String getTrendStatus7(){
        return trendStatus7;
    }
    public static String setTrendStatus7(String status){
        trendStatus7 = status;
        return trendStatus7;
    }
    public static String getTrendStatus8(){
        return trendStatus8;
    }

    public static String setTrendStatus8(String status){
        trendStatus8 = status;
        return trendStatus8;
    }
    public static String getTrendStatus9(){
        return trendStatus9;
    }

    public static String setTrendStatus9(String status){
        trendStatus9 = status;
        return trendStatus9;
    }

    /**
     * Reads row 1's flag; it is empty until parse has read list_title entry 1.
     */
    public static String getTrendStatus1(){
        return trendStatus1;
    }

    public static String getTrendStatus10(){
        return trendStatus10;
    }

    public static String setTrendStatus10(String status){
        trendStatus10 = status;
        return trendStatus10;
    }
    /**
     * Sets row 1's flag; parse calls it with the status_trend text of list_title entry 1.
     */
    public static String setTrendStatus1(String status){
        trendStatus1 = status;
        return trendStatus1;
    }

    public static String getTrendStatus11(){
        return trendStatus11;
    }

    public static String setTrendStatus11(String status){
        trendStatus11 = status;
        return trendStatus11;
    }

    public static String getTrendStatus12(){
        return trendStatus12;
    }

    public static String setTrendStatus12(String status){
        trendStatus12 = status;
        return trendStatus12;
    }

    public static String getTrendStatus13(){
        return trendStatus13;
    }

    public static String setTrendStatus13(String status){
        trendStatus13 = status;
        return trendStatus13;
    }

    public static String getTrendStatus14(){
        return trendStatus14;
    }

    public static String setTrendStatus14(String status){
        trendStatus14 = status;
        return trendStatus14;
    }
    public static String getTrendStatus15(){
        return trendStatus15;
    }

    public static String setTrendStatus15(String status){
        trendStatus15 = status;
        return trendStatus15;
    }
    public static String getTrendStatus16(){
        return trendStatus16;
    }

    public static String setTrendStatus16(String status){
        trendStatus16 = status;
        return trendStatus16;
    }

    public static String getTrendStatus17(){
        return trendStatus17;
    }

    public static String setTrendStatus17(String status){
        trendStatus17 = status;
        return trendStatus17;
    }
    public static String getTrendStatus18(){
        return trendStatus18;
    }

    public static String setTrendStatus18(String status){
        trendStatus18 = status;
        return trendStatus18;
    }

    public static String getTrendStatus19(){
        return trendStatus19;
    }

    public static String setTrendStatus19(String status){
        trendStatus19 = status;
        return trendStatus19;
    }

    public static String getTrendStatus2(){
        return trendStatus2;
    }

    public static String setTrendStatus2(String status){
        trendStatus2 = status;
        return trendStatus2;
    }

    public static String getTrendStatus3(){
        return trendStatus3;
    }

    public static String setTrendStatus3(String status){
        trendStatus3 = status;
        return trendStatus3;
    }

    /**
     * Row headings 1 to 19 take their text from the kategori of list_title entries 1 to 19. parse
     * hides a heading together with its row when that row's flag is not "1". seriesTitle instead
     * takes ActivitySplash.hotTitle in onCreateView.
     */
    public TextView movieTitle1, movieTitle2, movieTitle3, movieTitle4, movieTitle5, movieTitle6, movieTitle7, movieTitle8, movieTitle9,
                      movieTitle10, movieTitle11, movieTitle12, movieTitle13, movieTitle14, movieTitle15, movieTitle16, movieTitle17, movieTitle18, movieTitle19, seriesTitle;
    /**
     * In onCreateView, appIcon receives the banner logo through Glide and searchButton gets a
     * click listener.
     */
    public ImageView gradientBackground, transparentBackground, appIcon, searchButton;
    /**
     * Banner text and button, both filled from ActivitySplash in onCreateView. actionButton's
     * click listener depends on ActivitySplash.linkStatus.
     */
    public TextView messageText;
    public Button actionButton;
    /**
     * Holds the dialog from the latest showRatingDialog call; each call replaces it with a new
     * one. The field is public, and every listener attached to the dialog receives this fragment.
     */
    public Dialog ratingDialog;

    /**
     * Display a dialog with rating bar
     */
    public void showRatingDialog() {
        // Must be called while the fragment is attached, because getActivity() supplies the
        // context here and the activity window further down.
        ratingDialog = new Dialog(this.getActivity(), R.style.Theme_Dialog);
        // requestWindowFeature has to come before setContentView below, so the title bar is
        // dropped first.
        ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ratingDialog.setCancelable(true);
        // A transparent window background means only the views of dialog_rating_app draw, with no
        // default dialog panel behind them.
        ratingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = ratingDialog.getWindow();
        WindowManager.LayoutParams windowAttrs = window.getAttributes();
        // This sizes the hosting activity's window, not the dialog's, to fill its parent in both
        // directions.
        getActivity().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        windowAttrs.gravity = Gravity.CENTER;
        // Clears just the dim bit with a mask, so the screen behind is not darkened and the other
        // flags in windowAttrs keep their values. The changed attributes take effect only once
        // written back on the next line.
        windowAttrs.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(windowAttrs);
        ratingDialog.setCancelable(true);


        // The views below are looked up on the dialog after setContentView; before it,
        // findViewById would find none of them.
        ratingDialog.setContentView(R.layout.dialog_rating_app);
        RatingBar ratingBar = (AppCompatRatingBar) ratingDialog.findViewById(R.id.AppCompatRatingBar_dialog_rating_app);
        LinearLayout linearLayoutRate = (LinearLayout) ratingDialog.findViewById(R.id.linear_layout_rate);
        LinearLayout linearLayoutFeedback = (LinearLayout) ratingDialog.findViewById(
                R.id.linear_layout_feedback);
        Button buttonLater = (Button) ratingDialog.findViewById(R.id.button_later);
        Button buttonNever = (Button) ratingDialog.findViewById(R.id.button_never);
        Button buttonCancel = (Button) ratingDialog.findViewById(R.id.button_cancel);
        Button buttonSendFeedback = (Button) ratingDialog.findViewById(R.id.buttun_send_feedback);
        EditText editTextFeedback = (EditText) ratingDialog.findViewById(R.id.edit_text_feed_back);


        // The same listener classes that onCreateView builds with 0 for the search button and the
        // two header layouts are built here with this fragment and 1.
        buttonNever.setOnClickListener(new NeverRateListener(this, 1));
        buttonLater.setOnClickListener(new LaterRateListener(this, 1));
        buttonCancel.setOnClickListener(new CancelRateListener(this, 1));
        buttonSendFeedback.setOnClickListener(new HomeClickListener(this, 1));


        // The rating bar listener receives both the feedback layout and the rate layout of this
        // dialog, along with the fragment.
        ratingBar.setOnRatingBarChangeListener(new RatingBarChangeListener(this, linearLayoutFeedback, linearLayoutRate));

        // Key presses reaching the dialog go to HomeDialogKeyListener, which is given this
        // fragment.
        ratingDialog.setOnKeyListener(new HomeDialogKeyListener(this));

        // show comes last, so every listener is attached before the user can touch the dialog.
        ratingDialog.show();
    }

    /**
     * Loads the home data for one view. onPreExecute and onPostExecute run on the main thread
     * around doInBackground, which runs on a worker thread. As an inner class it reaches the
     * fragment's fields directly, which is what the StaticFieldLeak suppression covers. It holds a
     * reference to the fragment until it finishes or is cancelled.
     */
    @SuppressLint("StaticFieldLeak")
    public class HomeDataTask extends AsyncTask<String, Void, String> {
        /**
         * Keeps no state of its own; everything it reads and writes lives in the enclosing
         * fragment.
         */
        public HomeDataTask() {
        }

        /**
         * Runs on the main thread before the fetch starts, once per execute.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // GONE rather than the INVISIBLE set in onCreateView, so the content takes no space
            // while the shimmer fills the screen.
            dataContainer.setVisibility(View.GONE);
            shimmerLoading.setVisibility(View.VISIBLE);
        }

        /**
         * Runs on the main thread after doInBackground, and only if the task was not cancelled. It
         * is the only place where the lists get adapters.
         */
        @Override
        public void onPostExecute(String data) {
            super.onPostExecute(data);

            // A null or empty response leaves the shimmer showing and the content hidden, with no
            // adapter attached to any list. Any non-empty text passes this test, including text
            // that failed to parse.
            if (data != null && data.length() != 0) {
                // parse runs before the content is shown, so titles and visibilities are already
                // set when it appears. If parse stops at a JSONException, the code below still
                // runs and binds whatever lists were filled before the failure.
                parse(data);
                shimmerLoading.setVisibility(View.GONE);
                dataContainer.setVisibility(View.VISIBLE);

                // The slider and recycler0 are both built on sliderMovies, so the reply's mov0
                // items appear in two places.
                sliderAdapter = new MovieSliderAdapter(getActivity(), sliderMovies);
                imageSlider.setSliderAdapter(sliderAdapter);
                imageSlider.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
                imageSlider.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_BACK_AND_FORTH);
                imageSlider.setIndicatorSelectedColor(Color.WHITE);
                imageSlider.setIndicatorUnselectedColor(Color.GRAY);
                // Eight seconds per slide. With back-and-forth cycling, the slider runs forward to
                // the last slide and then back toward the first rather than wrapping around.
                imageSlider.setScrollTimeInSec(8);
                imageSlider.setAutoCycle(true);
                imageSlider.startAutoCycle();

                hotAdapter = new HotMovieAdapter(getActivity(), sliderMovies);
                recycler0.setAdapter(hotAdapter);

                // Each row gets a new adapter over its own list. The movieAdapter field is
                // overwritten each time, so it keeps no handle on any row but the last.
                movieAdapter = new HomeMovieAdapter(getActivity(), newChannels);
                latestRecycler.setAdapter(movieAdapter);

                movieAdapter = new HomeMovieAdapter(getActivity(), mostWatchChannels);
                mostRecycler.setAdapter(movieAdapter);

                // categories and hotCategories come from categorylist and hotlist. An empty array
                // still attaches an adapter, just one with no items.
                genreAdapter = new GenreAdapter(getActivity(), categories);
                genreRecycler.setAdapter(genreAdapter);

                seriesAdapter = new GenreHomeAdapter(getActivity(), hotCategories);
                seriesRecycler.setAdapter(seriesAdapter);

                movieAdapter = new HomeMovieAdapter(getActivity(), movies1);
                recycler1.setAdapter(movieAdapter);

                // recycler2 uses TopTenMovieAdapter rather than HomeMovieAdapter, and the true
                // argument is passed to it unchanged.
                topTenAdapter = new TopTenMovieAdapter(getActivity(), movies2,true);
                recycler2.setAdapter(topTenAdapter);

                // recycler3, 6, 9, 14 and 17 use TrendingListAdapter; the other numbered rows,
                // apart from 2 and 7, use HomeMovieAdapter.
                trendingAdapter = new TrendingListAdapter(getActivity(), movies3);
                recycler3.setAdapter(trendingAdapter);

                movieAdapter = new HomeMovieAdapter(getActivity(), movies4);
                recycler4.setAdapter(movieAdapter);

                movieAdapter = new HomeMovieAdapter(getActivity(), movies5);
                recycler5.setAdapter(movieAdapter);

                trendingAdapter = new TrendingListAdapter(getActivity(), movies6);
                recycler6.setAdapter(trendingAdapter);

                // recycler7 is the three-row horizontal grid set up in onCreateView. movies7 is
                // the one list for which parse also reads category_name.
                topChartAdapter = new TopChartAdapter(getActivity(), movies7,true);
                recycler7.setAdapter(topChartAdapter);

                movieAdapter = new HomeMovieAdapter(getActivity(), movies8);
                recycler8.setAdapter(movieAdapter);

                trendingAdapter = new TrendingListAdapter(getActivity(), movies9);
                recycler9.setAdapter(trendingAdapter);

                movieAdapter = new HomeMovieAdapter(getActivity(), movies10);
                recycler10.setAdapter(movieAdapter);

                movieAdapter = new HomeMovieAdapter(getActivity(), movies11);
                recycler11.setAdapter(movieAdapter);

                movieAdapter = new HomeMovieAdapter(getActivity(), movies12);
                recycler12.setAdapter(movieAdapter);

                movieAdapter = new HomeMovieAdapter(getActivity(), movies13);
                recycler13.setAdapter(movieAdapter);

                trendingAdapter = new TrendingListAdapter(getActivity(), movies14);
                recycler14.setAdapter(trendingAdapter);

                movieAdapter = new HomeMovieAdapter(getActivity(), movies15);
                recycler15.setAdapter(movieAdapter);

                movieAdapter = new HomeMovieAdapter(getActivity(), movies16);
                recycler16.setAdapter(movieAdapter);

                movieAdapter = new HomeMovieAdapter(getActivity(), movies16);
                recycler16.setAdapter(movieAdapter);

                // Every row gets an adapter even when parse hid it, so making a hidden row visible
                // later would show the data already loaded.
                trendingAdapter = new TrendingListAdapter(getActivity(), movies17);
                recycler17.setAdapter(trendingAdapter);

                movieAdapter = new HomeMovieAdapter(getActivity(), movies18);
                recycler18.setAdapter(movieAdapter);

                movieAdapter = new HomeMovieAdapter(getActivity(), movies19);
                recycler19.setAdapter(movieAdapter);
            }
        }

        /**
         * Runs on a worker thread and only fetches. strings[0] is the URL built in onCreateView,
         * and any further arguments are ignored. The text goes to onPostExecute unparsed; a null
         * or empty result leaves the screen on the shimmer.
         */
        @Override
        public String doInBackground(String... strings) {
            return NetworkUtils.fetchText(strings[0]);
        }

        /**
         * Reads the reply into the row titles and lists. It sets texts and visibilities, so it runs
         * on the main thread, from onPostExecute.
         */
        public String parse(String data) {
            try {
                // Any JSONException from here on jumps to the catch and skips every later step: a
                // bad root, a missing key, a wrong type or an index past the end. Rows and lists
                // handled before the failure keep what they got; those after it stay empty or keep
                // their earlier state.
                JSONObject rootObject = new JSONObject(data);
                // Everything is read from the GTEMPAT object of the root. Without it, no row
                // heading, flag or list is set.
                JSONObject jsonObject = rootObject.getJSONObject("GTEMPAT");

                // list_title holds one entry per row. Entries 1 to 19 are read and entry 0 is
                // skipped, so at least 20 entries are needed. With only 15, getJSONObject(15)
                // throws: rows 1 to 14 are set, rows 15 to 19 keep their inflated text and
                // previous flags, and since the arrays come afterwards, no list is filled at all.
                JSONArray sectionArray = jsonObject.getJSONArray("list_title");

                // Entry 1 feeds row 1: kategori becomes the heading, and status_trend becomes the
                // flag that decides visibility.
                JSONObject titleEntry = sectionArray.getJSONObject(1);
                movieTitle1.setText(titleEntry.getString("kategori"));
                setTrendStatus1(titleEntry.getString("status_trend"));
                // Only "1" shows the row. Any other text, such as "0", or an empty string, hides
                // both the list and its heading. getString turns a JSON number 1 into the text
                // "1", so a numeric flag passes as well.
                if (getTrendStatus1().equals("1")) {
                    recycler1.setVisibility(View.VISIBLE);
                } else {
                    recycler1.setVisibility(View.GONE);
                    movieTitle1.setVisibility(View.GONE);
                }

                // Row 2 reads entry 2 the same way; recycler2 later gets the top ten adapter.
                titleEntry = sectionArray.getJSONObject(2);
                movieTitle2.setText(titleEntry.getString("kategori"));
                setTrendStatus2(titleEntry.getString("status_trend"));
                if (getTrendStatus2().equals("1")) {
                    recycler2.setVisibility(View.VISIBLE);
                } else {
                    recycler2.setVisibility(View.GONE);
                    movieTitle2.setVisibility(View.GONE);
                }

                // Rows 3 to 7 repeat the pattern with entries 3 to 7 and have no section wrapper
                // to show.
                titleEntry = sectionArray.getJSONObject(3);
                movieTitle3.setText(titleEntry.getString("kategori"));
                setTrendStatus3(titleEntry.getString("status_trend"));
                if (getTrendStatus3().equals("1")) {
                    recycler3.setVisibility(View.VISIBLE);
                } else {
                    recycler3.setVisibility(View.GONE);
                    movieTitle3.setVisibility(View.GONE);
                }

                titleEntry = sectionArray.getJSONObject(4);
                movieTitle4.setText(titleEntry.getString("kategori"));
                setTrendStatus4(titleEntry.getString("status_trend"));
                if (getTrendStatus4().equals("1")) {
                    recycler4.setVisibility(View.VISIBLE);
                } else {
                    recycler4.setVisibility(View.GONE);
                    movieTitle4.setVisibility(View.GONE);
                }

                titleEntry = sectionArray.getJSONObject(5);
                movieTitle5.setText(titleEntry.getString("kategori"));
                setTrendStatus5(titleEntry.getString("status_trend"));
                if (getTrendStatus5().equals("1")) {
                    recycler5.setVisibility(View.VISIBLE);
                } else {
                    recycler5.setVisibility(View.GONE);
                    movieTitle5.setVisibility(View.GONE);
                }

                titleEntry = sectionArray.getJSONObject(6);
                movieTitle6.setText(titleEntry.getString("kategori"));
                setTrendStatus6(titleEntry.getString("status_trend"));
                if (getTrendStatus6().equals("1")) {
                    recycler6.setVisibility(View.VISIBLE);
                } else {
                    recycler6.setVisibility(View.GONE);
                    movieTitle6.setVisibility(View.GONE);
                }

                titleEntry = sectionArray.getJSONObject(7);
                movieTitle7.setText(titleEntry.getString("kategori"));
                setTrendStatus7(titleEntry.getString("status_trend"));
                if (getTrendStatus7().equals("1")) {
                    recycler7.setVisibility(View.VISIBLE);
                } else {
                    recycler7.setVisibility(View.GONE);
                    movieTitle7.setVisibility(View.GONE);
                }

                // From row 8 on, a "1" also makes the row's section layout visible. Any other
                // value hides only the list and heading and leaves the wrapper as inflated.
                titleEntry = sectionArray.getJSONObject(8);
                movieTitle8.setText(titleEntry.getString("kategori"));
                setTrendStatus8(titleEntry.getString("status_trend"));
                if (getTrendStatus8().equals("1")) {
                    recycler8.setVisibility(View.VISIBLE);
                    sectionLayout8.setVisibility(View.VISIBLE);
                } else {
                    recycler8.setVisibility(View.GONE);
                    movieTitle8.setVisibility(View.GONE);
                }

                // Row 9 reads entry 9 the same way as row 8.
                titleEntry = sectionArray.getJSONObject(9);
                movieTitle9.setText(titleEntry.getString("kategori"));
                setTrendStatus9(titleEntry.getString("status_trend"));
                if (getTrendStatus9().equals("1")) {
                    recycler9.setVisibility(View.VISIBLE);
                    sectionLayout9.setVisibility(View.VISIBLE);
                } else {
                    recycler9.setVisibility(View.GONE);
                    movieTitle9.setVisibility(View.GONE);
                }

                // Row 10 reads entry 10. Each row reads only its own entry, so their order only
                // matters for where a short list_title stops the parse.
                titleEntry = sectionArray.getJSONObject(10);
                movieTitle10.setText(titleEntry.getString("kategori"));
                setTrendStatus10(titleEntry.getString("status_trend"));
                if (getTrendStatus10().equals("1")) {
                    recycler10.setVisibility(View.VISIBLE);
                    sectionLayout10.setVisibility(View.VISIBLE);
                } else {
                    recycler10.setVisibility(View.GONE);
                    movieTitle10.setVisibility(View.GONE);
                }

                titleEntry = sectionArray.getJSONObject(11);
                movieTitle11.setText(titleEntry.getString("kategori"));
                setTrendStatus11(titleEntry.getString("status_trend"));
                if (getTrendStatus11().equals("1")) {
                    recycler11.setVisibility(View.VISIBLE);
                    sectionLayout11.setVisibility(View.VISIBLE);
                } else {
                    recycler11.setVisibility(View.GONE);
                    movieTitle11.setVisibility(View.GONE);
                }

                titleEntry = sectionArray.getJSONObject(12);
                movieTitle12.setText(titleEntry.getString("kategori"));
                setTrendStatus12(titleEntry.getString("status_trend"));
                if (getTrendStatus12().equals("1")) {
                    recycler12.setVisibility(View.VISIBLE);
                    sectionLayout12.setVisibility(View.VISIBLE);
                } else {
                    recycler12.setVisibility(View.GONE);
                    movieTitle12.setVisibility(View.GONE);
                }

                titleEntry = sectionArray.getJSONObject(13);
                movieTitle13.setText(titleEntry.getString("kategori"));
                setTrendStatus13(titleEntry.getString("status_trend"));
                if (getTrendStatus13().equals("1")) {
                    recycler13.setVisibility(View.VISIBLE);
                    sectionLayout13.setVisibility(View.VISIBLE);
                } else {
                    recycler13.setVisibility(View.GONE);
                    movieTitle13.setVisibility(View.GONE);
                }

                // Row 14 reads entry 14; recycler14 later gets a TrendingListAdapter.
                titleEntry = sectionArray.getJSONObject(14);
                movieTitle14.setText(titleEntry.getString("kategori"));
                setTrendStatus14(titleEntry.getString("status_trend"));
                if (getTrendStatus14().equals("1")) {
                    recycler14.setVisibility(View.VISIBLE);
                    sectionLayout14.setVisibility(View.VISIBLE);
                } else {
                    recycler14.setVisibility(View.GONE);
                    movieTitle14.setVisibility(View.GONE);
                }
                titleEntry = sectionArray.getJSONObject(15);
                movieTitle15.setText(titleEntry.getString("kategori"));
                setTrendStatus15(titleEntry.getString("status_trend"));
                if (getTrendStatus15().equals("1")) {
                    recycler15.setVisibility(View.VISIBLE);
                    sectionLayout15.setVisibility(View.VISIBLE);
                } else {
                    recycler15.setVisibility(View.GONE);
                    movieTitle15.setVisibility(View.GONE);
                }

                // Row 16 reads entry 16 and shows sectionLayout16 on "1".
                titleEntry = sectionArray.getJSONObject(16);
                movieTitle16.setText(titleEntry.getString("kategori"));
                setTrendStatus16(titleEntry.getString("status_trend"));
                if (getTrendStatus16().equals("1")) {
                    recycler16.setVisibility(View.VISIBLE);
                    sectionLayout16.setVisibility(View.VISIBLE);
                } else {
                    recycler16.setVisibility(View.GONE);
                    movieTitle16.setVisibility(View.GONE);
                }

                titleEntry = sectionArray.getJSONObject(17);
                movieTitle17.setText(titleEntry.getString("kategori"));
                setTrendStatus17(titleEntry.getString("status_trend"));
                if (getTrendStatus17().equals("1")) {
                    recycler17.setVisibility(View.VISIBLE);
                    sectionLayout17.setVisibility(View.VISIBLE);
                } else {
                    recycler17.setVisibility(View.GONE);
                    movieTitle17.setVisibility(View.GONE);
                }

                titleEntry = sectionArray.getJSONObject(18);
                movieTitle18.setText(titleEntry.getString("kategori"));
                setTrendStatus18(titleEntry.getString("status_trend"));
                if (getTrendStatus18().equals("1")) {
                    recycler18.setVisibility(View.VISIBLE);
                    sectionLayout18.setVisibility(View.VISIBLE);
                } else {
                    recycler18.setVisibility(View.GONE);
                    movieTitle18.setVisibility(View.GONE);
                }

                // Entry 19 is the last one read; any further entries in list_title are ignored.
                titleEntry = sectionArray.getJSONObject(19);
                movieTitle19.setText(titleEntry.getString("kategori"));
                setTrendStatus19(titleEntry.getString("status_trend"));
                if (getTrendStatus19().equals("1")) {
                    recycler19.setVisibility(View.VISIBLE);
                    sectionLayout19.setVisibility(View.VISIBLE);
                } else {
                    recycler19.setVisibility(View.GONE);
                    movieTitle19.setVisibility(View.GONE);
                }



                // Genre tiles. Each categorylist entry needs cid as an int (getInt also accepts a
                // numeric string), plus category_name and category_image. One bad entry ends the
                // parse and leaves every later array unread.
                JSONArray categoryArray = jsonObject.getJSONArray("categorylist");
                    for (int i = 0; i < categoryArray.length(); i++) {
                        JSONObject categoryObject = categoryArray.getJSONObject(i);

                        GenreItem category = new GenreItem();
                        category.setCid(categoryObject.getInt("cid"));
                        category.setCategoryName(categoryObject.getString("category_name"));
                        category.setCategoryImage(categoryObject.getString("category_image"));
                        categories.add(category);
                }

                // hotlist has the same shape as categorylist and feeds hotCategories, which
                // seriesRecycler shows.
                JSONArray hotArray = jsonObject.getJSONArray("hotlist");
                    for (int i = 0; i < hotArray.length(); i++) {
                        JSONObject hotObject = hotArray.getJSONObject(i);

                        GenreItem category = new GenreItem();
                        category.setCid(hotObject.getInt("cid"));
                        category.setCategoryName(hotObject.getString("category_name"));
                        category.setCategoryImage(hotObject.getString("category_image"));
                        hotCategories.add(category);
                }


                // mov0 fills sliderMovies, the list behind both the image slider and recycler0.
                // Unlike most movN rows, it reads logo and no year.
                JSONArray sliderArray = jsonObject.getJSONArray("mov0");
                    for (int i = 0; i < sliderArray.length(); i++) {
                        JSONObject sliderObject = sliderArray.getJSONObject(i);

                        MovieItem movie = new MovieItem();
                        movie.setId(sliderObject.getInt("id"));
                        movie.setLinkfile(sliderObject.getString("linkfile"));
                        movie.setImageTmdb(sliderObject.getString("image_tmdb"));
                        movie.setImageBackdropHome(sliderObject.getString("image_backdrophome"));
                        movie.setLogo(sliderObject.getString("logo"));
                        movie.setImdbRating(sliderObject.getString("imdbrating"));
                        movie.setImageBackdrop(sliderObject.getString("image_backdrop"));
                        movie.setChannelTitle(sliderObject.getString("channel_title"));
                        movie.setDownload(sliderObject.getString("download"));
                        sliderMovies.add(movie);
                }

                // new_channels reads year but not image_backdrophome or logo. As everywhere here,
                // a missing key in any entry throws and stops the parse at that point.
                JSONArray newChannelArray = jsonObject.getJSONArray("new_channels");
                    for (int i = 0; i < newChannelArray.length(); i++) {
                        JSONObject newChannelObject = newChannelArray.getJSONObject(i);

                        MovieItem movie = new MovieItem();
                        movie.setId(newChannelObject.getInt("id"));
                        movie.setLinkfile(newChannelObject.getString("linkfile"));
                        movie.setImageTmdb(newChannelObject.getString("image_tmdb"));
                        movie.setImageBackdrop(newChannelObject.getString("image_backdrop"));
                        movie.setChannelTitle(newChannelObject.getString("channel_title"));
                        movie.setImdbRating(newChannelObject.getString("imdbrating"));
                        movie.setYear(newChannelObject.getString("year"));
                        movie.setDownload(newChannelObject.getString("download"));
                        newChannels.add(movie);
                }

                // Same keys as new_channels; the result feeds mostRecycler.
                JSONArray mostWatchArray = jsonObject.getJSONArray("mostwatch_channels");
                    for (int i = 0; i < mostWatchArray.length(); i++) {
                        JSONObject mostWatchObject = mostWatchArray.getJSONObject(i);

                        MovieItem movie = new MovieItem();
                        movie.setId(mostWatchObject.getInt("id"));
                        movie.setLinkfile(mostWatchObject.getString("linkfile"));
                        movie.setImageTmdb(mostWatchObject.getString("image_tmdb"));
                        movie.setImageBackdrop(mostWatchObject.getString("image_backdrop"));
                        movie.setChannelTitle(mostWatchObject.getString("channel_title"));
                        movie.setImdbRating(mostWatchObject.getString("imdbrating"));
                        movie.setYear(mostWatchObject.getString("year"));
                        movie.setDownload(mostWatchObject.getString("download"));
                        mostWatchChannels.add(movie);
                }

                // mov1 to mov19 fill movies1 to movies19 in that order. Most of them read the same
                // nine keys: id, linkfile, image_tmdb, image_backdrophome, image_backdrop,
                // channel_title, imdbrating, year and download.
                JSONArray movies1Array = jsonObject.getJSONArray("mov1");
                    for (int i = 0; i < movies1Array.length(); i++) {
                        JSONObject moviesObject = movies1Array.getJSONObject(i);

                        MovieItem movie = new MovieItem();
                        movie.setId(moviesObject.getInt("id"));
                        movie.setLinkfile(moviesObject.getString("linkfile"));
                        movie.setImageTmdb(moviesObject.getString("image_tmdb"));
                        movie.setImageBackdropHome(moviesObject.getString("image_backdrophome"));
                        movie.setImageBackdrop(moviesObject.getString("image_backdrop"));
                        movie.setChannelTitle(moviesObject.getString("channel_title"));
                        movie.setImdbRating(moviesObject.getString("imdbrating"));
                        movie.setYear(moviesObject.getString("year"));
                        movie.setDownload(moviesObject.getString("download"));
                        movies1.add(movie);
                }

                // mov2 feeds the top ten row on recycler2 and uses the common nine keys.
                JSONArray movies2Array = jsonObject.getJSONArray("mov2");
                    for (int i = 0; i < movies2Array.length(); i++) {
                        JSONObject moviesObject = movies2Array.getJSONObject(i);

                        MovieItem movie = new MovieItem();
                        movie.setId(moviesObject.getInt("id"));
                        movie.setLinkfile(moviesObject.getString("linkfile"));
                        movie.setImageTmdb(moviesObject.getString("image_tmdb"));
                        movie.setImageBackdropHome(moviesObject.getString("image_backdrophome"));
                        movie.setImageBackdrop(moviesObject.getString("image_backdrop"));
                        movie.setChannelTitle(moviesObject.getString("channel_title"));
                        movie.setImdbRating(moviesObject.getString("imdbrating"));
                        movie.setYear(moviesObject.getString("year"));
                        movie.setDownload(moviesObject.getString("download"));
                        movies2.add(movie);
                }

                // mov3 feeds a trending row and uses the common nine keys.
                JSONArray movies3Array = jsonObject.getJSONArray("mov3");
                    for (int i = 0; i < movies3Array.length(); i++) {
                        JSONObject moviesObject = movies3Array.getJSONObject(i);

                        MovieItem movie = new MovieItem();
                        movie.setId(moviesObject.getInt("id"));
                        movie.setLinkfile(moviesObject.getString("linkfile"));
                        movie.setImageTmdb(moviesObject.getString("image_tmdb"));
                        movie.setImageBackdropHome(moviesObject.getString("image_backdrophome"));
                        movie.setImageBackdrop(moviesObject.getString("image_backdrop"));
                        movie.setChannelTitle(moviesObject.getString("channel_title"));
                        movie.setImdbRating(moviesObject.getString("imdbrating"));
                        movie.setYear(moviesObject.getString("year"));
                        movie.setDownload(moviesObject.getString("download"));
                        movies3.add(movie);
                }

                JSONArray movies4Array = jsonObject.getJSONArray("mov4");
                    for (int i = 0; i < movies4Array.length(); i++) {
                        JSONObject moviesObject = movies4Array.getJSONObject(i);

                        MovieItem movie = new MovieItem();
                        movie.setId(moviesObject.getInt("id"));
                        movie.setLinkfile(moviesObject.getString("linkfile"));
                        movie.setImageTmdb(moviesObject.getString("image_tmdb"));
                        movie.setImageBackdropHome(moviesObject.getString("image_backdrophome"));
                        movie.setImageBackdrop(moviesObject.getString("image_backdrop"));
                        movie.setChannelTitle(moviesObject.getString("channel_title"));
                        movie.setImdbRating(moviesObject.getString("imdbrating"));
                        movie.setYear(moviesObject.getString("year"));
                        movie.setDownload(moviesObject.getString("download"));
                        movies4.add(movie);
                }

                JSONArray movies5Array = jsonObject.getJSONArray("mov5");
                    for (int i = 0; i < movies5Array.length(); i++) {
                        JSONObject moviesObject = movies5Array.getJSONObject(i);

                        MovieItem movie = new MovieItem();
                        movie.setId(moviesObject.getInt("id"));
                        movie.setLinkfile(moviesObject.getString("linkfile"));
                        movie.setImageTmdb(moviesObject.getString("image_tmdb"));
                        movie.setImageBackdropHome(moviesObject.getString("image_backdrophome"));
                        movie.setImageBackdrop(moviesObject.getString("image_backdrop"));
                        movie.setChannelTitle(moviesObject.getString("channel_title"));
                        movie.setYear(moviesObject.getString("year"));
                        movie.setImdbRating(moviesObject.getString("imdbrating"));
                        movie.setDownload(moviesObject.getString("download"));
                        movies5.add(movie);
                }

                // mov6 reads logo and no year, unlike the rows around it; every entry must still
                // carry the other eight keys.
                JSONArray movies6Array = jsonObject.getJSONArray("mov6");
                    for (int i = 0; i < movies6Array.length(); i++) {
                        JSONObject moviesObject = movies6Array.getJSONObject(i);

                        MovieItem movie = new MovieItem();
                        movie.setId(moviesObject.getInt("id"));
                        movie.setLinkfile(moviesObject.getString("linkfile"));
                        movie.setImageTmdb(moviesObject.getString("image_tmdb"));
                        movie.setImageBackdropHome(moviesObject.getString("image_backdrophome"));
                        movie.setLogo(moviesObject.getString("logo"));
                        movie.setImageBackdrop(moviesObject.getString("image_backdrop"));
                        movie.setChannelTitle(moviesObject.getString("channel_title"));
                        movie.setImdbRating(moviesObject.getString("imdbrating"));
                        movie.setDownload(moviesObject.getString("download"));
                        movies6.add(movie);
                }

                // mov7 reads logo and category_name and no year. It is the list that
                // TopChartAdapter shows in the three-row grid.
                JSONArray movies7Array = jsonObject.getJSONArray("mov7");
                    for (int i = 0; i < movies7Array.length(); i++) {
                        JSONObject moviesObject = movies7Array.getJSONObject(i);

                        MovieItem movie = new MovieItem();
                        movie.setId(moviesObject.getInt("id"));
                        movie.setLinkfile(moviesObject.getString("linkfile"));
                        movie.setImageTmdb(moviesObject.getString("image_tmdb"));
                        movie.setImageBackdropHome(moviesObject.getString("image_backdrophome"));
                        movie.setLogo(moviesObject.getString("logo"));
                        movie.setChannelTitle(moviesObject.getString("channel_title"));
                        movie.setImdbRating(moviesObject.getString("imdbrating"));
                        movie.setCategoryName(moviesObject.getString("category_name"));
                        movie.setImageBackdrop(moviesObject.getString("image_backdrop"));
                        movie.setDownload(moviesObject.getString("download"));
                        movies7.add(movie);
                }

                // mov8 through mov19 go back to the common nine keys.
                JSONArray movies8Array = jsonObject.getJSONArray("mov8");
                    for (int i = 0; i < movies8Array.length(); i++) {
                        JSONObject moviesObject = movies8Array.getJSONObject(i);

                        MovieItem movie = new MovieItem();
                        movie.setId(moviesObject.getInt("id"));
                        movie.setLinkfile(moviesObject.getString("linkfile"));
                        movie.setImageTmdb(moviesObject.getString("image_tmdb"));
                        movie.setImageBackdropHome(moviesObject.getString("image_backdrophome"));
                        movie.setImageBackdrop(moviesObject.getString("image_backdrop"));
                        movie.setChannelTitle(moviesObject.getString("channel_title"));
                        movie.setImdbRating(moviesObject.getString("imdbrating"));
                        movie.setYear(moviesObject.getString("year"));
                        movie.setDownload(moviesObject.getString("download"));
                        movies8.add(movie);
                }

                JSONArray movies9Array = jsonObject.getJSONArray("mov9");
                    for (int i = 0; i < movies9Array.length(); i++) {
                        JSONObject moviesObject = movies9Array.getJSONObject(i);

                        MovieItem movie = new MovieItem();
                        movie.setId(moviesObject.getInt("id"));
                        movie.setLinkfile(moviesObject.getString("linkfile"));
                        movie.setImageTmdb(moviesObject.getString("image_tmdb"));
                        movie.setImageBackdropHome(moviesObject.getString("image_backdrophome"));
                        movie.setImageBackdrop(moviesObject.getString("image_backdrop"));
                        movie.setChannelTitle(moviesObject.getString("channel_title"));
                        movie.setYear(moviesObject.getString("year"));
                        movie.setImdbRating(moviesObject.getString("imdbrating"));
                        movie.setDownload(moviesObject.getString("download"));
                        movies9.add(movie);
                }

                JSONArray movies10Array = jsonObject.getJSONArray("mov10");
                    for (int i = 0; i < movies10Array.length(); i++) {
                        JSONObject moviesObject = movies10Array.getJSONObject(i);

                        MovieItem movie = new MovieItem();
                        movie.setId(moviesObject.getInt("id"));
                        movie.setLinkfile(moviesObject.getString("linkfile"));
                        movie.setImageTmdb(moviesObject.getString("image_tmdb"));
                        movie.setImageBackdropHome(moviesObject.getString("image_backdrophome"));
                        movie.setImageBackdrop(moviesObject.getString("image_backdrop"));
                        movie.setChannelTitle(moviesObject.getString("channel_title"));
                        movie.setYear(moviesObject.getString("year"));
                        movie.setImdbRating(moviesObject.getString("imdbrating"));
                        movie.setDownload(moviesObject.getString("download"));
                        movies10.add(movie);
                }

                JSONArray movies11Array = jsonObject.getJSONArray("mov11");
                    for (int i = 0; i < movies11Array.length(); i++) {
                        JSONObject moviesObject = movies11Array.getJSONObject(i);

                        MovieItem movie = new MovieItem();
                        movie.setId(moviesObject.getInt("id"));
                        movie.setLinkfile(moviesObject.getString("linkfile"));
                        movie.setImageTmdb(moviesObject.getString("image_tmdb"));
                        movie.setImageBackdropHome(moviesObject.getString("image_backdrophome"));
                        movie.setImageBackdrop(moviesObject.getString("image_backdrop"));
                        movie.setChannelTitle(moviesObject.getString("channel_title"));
                        movie.setYear(moviesObject.getString("year"));
                        movie.setImdbRating(moviesObject.getString("imdbrating"));
                        movie.setDownload(moviesObject.getString("download"));
                        movies11.add(movie);
                }

                JSONArray movies12Array = jsonObject.getJSONArray("mov12");
                    for (int i = 0; i < movies12Array.length(); i++) {
                        JSONObject moviesObject = movies12Array.getJSONObject(i);

                        MovieItem movie = new MovieItem();
                        movie.setId(moviesObject.getInt("id"));
                        movie.setLinkfile(moviesObject.getString("linkfile"));
                        movie.setImageTmdb(moviesObject.getString("image_tmdb"));
                        movie.setImageBackdropHome(moviesObject.getString("image_backdrophome"));
                        movie.setImageBackdrop(moviesObject.getString("image_backdrop"));
                        movie.setChannelTitle(moviesObject.getString("channel_title"));
                        movie.setYear(moviesObject.getString("year"));
                        movie.setImdbRating(moviesObject.getString("imdbrating"));
                        movie.setDownload(moviesObject.getString("download"));
                        movies12.add(movie);
                }

                JSONArray movies13Array = jsonObject.getJSONArray("mov13");
                    for (int i = 0; i < movies13Array.length(); i++) {
                        JSONObject moviesObject = movies13Array.getJSONObject(i);

                        MovieItem movie = new MovieItem();
                        movie.setId(moviesObject.getInt("id"));
                        movie.setLinkfile(moviesObject.getString("linkfile"));
                        movie.setImageTmdb(moviesObject.getString("image_tmdb"));
                        movie.setImageBackdropHome(moviesObject.getString("image_backdrophome"));
                        movie.setImageBackdrop(moviesObject.getString("image_backdrop"));
                        movie.setChannelTitle(moviesObject.getString("channel_title"));
                        movie.setYear(moviesObject.getString("year"));
                        movie.setImdbRating(moviesObject.getString("imdbrating"));
                        movie.setDownload(moviesObject.getString("download"));
                        movies13.add(movie);
                }

                JSONArray movies14Array = jsonObject.getJSONArray("mov14");
                    for (int i = 0; i < movies14Array.length(); i++) {
                        JSONObject moviesObject = movies14Array.getJSONObject(i);

                        MovieItem movie = new MovieItem();
                        movie.setId(moviesObject.getInt("id"));
                        movie.setLinkfile(moviesObject.getString("linkfile"));
                        movie.setImageTmdb(moviesObject.getString("image_tmdb"));
                        movie.setImageBackdropHome(moviesObject.getString("image_backdrophome"));
                        movie.setImageBackdrop(moviesObject.getString("image_backdrop"));
                        movie.setChannelTitle(moviesObject.getString("channel_title"));
                        movie.setYear(moviesObject.getString("year"));
                        movie.setImdbRating(moviesObject.getString("imdbrating"));
                        movie.setDownload(moviesObject.getString("download"));
                        movies14.add(movie);
                }

                JSONArray movies15Array = jsonObject.getJSONArray("mov15");
                    for (int i = 0; i < movies15Array.length(); i++) {
                        JSONObject moviesObject = movies15Array.getJSONObject(i);

                        MovieItem movie = new MovieItem();
                        movie.setId(moviesObject.getInt("id"));
                        movie.setLinkfile(moviesObject.getString("linkfile"));
                        movie.setImageTmdb(moviesObject.getString("image_tmdb"));
                        movie.setImageBackdropHome(moviesObject.getString("image_backdrophome"));
                        movie.setImageBackdrop(moviesObject.getString("image_backdrop"));
                        movie.setChannelTitle(moviesObject.getString("channel_title"));
                        movie.setYear(moviesObject.getString("year"));
                        movie.setImdbRating(moviesObject.getString("imdbrating"));
                        movie.setDownload(moviesObject.getString("download"));
                        movies15.add(movie);
                }

                JSONArray movies16Array = jsonObject.getJSONArray("mov16");
                    for (int i = 0; i < movies16Array.length(); i++) {
                        JSONObject moviesObject = movies16Array.getJSONObject(i);

                        MovieItem movie = new MovieItem();
                        movie.setId(moviesObject.getInt("id"));
                        movie.setLinkfile(moviesObject.getString("linkfile"));
                        movie.setImageTmdb(moviesObject.getString("image_tmdb"));
                        movie.setImageBackdropHome(moviesObject.getString("image_backdrophome"));
                        movie.setImageBackdrop(moviesObject.getString("image_backdrop"));
                        movie.setChannelTitle(moviesObject.getString("channel_title"));
                        movie.setYear(moviesObject.getString("year"));
                        movie.setImdbRating(moviesObject.getString("imdbrating"));
                        movie.setDownload(moviesObject.getString("download"));
                        movies16.add(movie);
                }

                JSONArray movies17Array = jsonObject.getJSONArray("mov17");
                    for (int i = 0; i < movies17Array.length(); i++) {
                        JSONObject moviesObject = movies17Array.getJSONObject(i);

                        MovieItem movie = new MovieItem();
                        movie.setId(moviesObject.getInt("id"));
                        movie.setLinkfile(moviesObject.getString("linkfile"));
                        movie.setImageTmdb(moviesObject.getString("image_tmdb"));
                        movie.setImageBackdropHome(moviesObject.getString("image_backdrophome"));
                        movie.setImageBackdrop(moviesObject.getString("image_backdrop"));
                        movie.setChannelTitle(moviesObject.getString("channel_title"));
                        movie.setYear(moviesObject.getString("year"));
                        movie.setImdbRating(moviesObject.getString("imdbrating"));
                        movie.setDownload(moviesObject.getString("download"));
                        movies17.add(movie);
                }

                JSONArray movies18Array = jsonObject.getJSONArray("mov18");
                    for (int i = 0; i < movies18Array.length(); i++) {
                        JSONObject moviesObject = movies18Array.getJSONObject(i);

                        MovieItem movie = new MovieItem();
                        movie.setId(moviesObject.getInt("id"));
                        movie.setLinkfile(moviesObject.getString("linkfile"));
                        movie.setImageTmdb(moviesObject.getString("image_tmdb"));
                        movie.setImageBackdropHome(moviesObject.getString("image_backdrophome"));
                        movie.setImageBackdrop(moviesObject.getString("image_backdrop"));
                        movie.setChannelTitle(moviesObject.getString("channel_title"));
                        movie.setYear(moviesObject.getString("year"));
                        movie.setImdbRating(moviesObject.getString("imdbrating"));
                        movie.setDownload(moviesObject.getString("download"));
                        movies18.add(movie);
                }

                // mov19 is the last array. Reaching the end of this loop means every list was
                // filled and no exception occurred.
                JSONArray movies19Array = jsonObject.getJSONArray("mov19");
                    for (int i = 0; i < movies19Array.length(); i++) {
                        JSONObject moviesObject = movies19Array.getJSONObject(i);

                        MovieItem movie = new MovieItem();
                        movie.setId(moviesObject.getInt("id"));
                        movie.setLinkfile(moviesObject.getString("linkfile"));
                        movie.setImageTmdb(moviesObject.getString("image_tmdb"));
                        movie.setImageBackdropHome(moviesObject.getString("image_backdrophome"));
                        movie.setImageBackdrop(moviesObject.getString("image_backdrop"));
                        movie.setChannelTitle(moviesObject.getString("channel_title"));
                        movie.setYear(moviesObject.getString("year"));
                        movie.setImdbRating(moviesObject.getString("imdbrating"));
                        movie.setDownload(moviesObject.getString("download"));
                        movies19.add(movie);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Returns its input unchanged; onPostExecute does not use the result.
            return data;
        }
    }
    /**
     * Builds the view and starts the load. Order matters: every view field and every list must be
     * set before the task runs, because onPreExecute, parse and onPostExecute write to them. The
     * layout managers are also attached before any adapter arrives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        RecentMovieDbHelper recent = new RecentMovieDbHelper(this.getActivity());
        MovieFavouritesDb favouriteDbHelper = new MovieFavouritesDb(this.getActivity());
        shimmerLoading = view.findViewById(R.id.shimmer);
        dataContainer = view.findViewById(R.id.datafragment);
        // INVISIBLE keeps the content's space while it is hidden; onPreExecute switches it to GONE
        // once a task starts.
        dataContainer.setVisibility(View.INVISIBLE);
        // If no task starts because the network is down, the animation keeps running and the
        // content stays hidden.
        shimmerLoading.startShimmer();
        homeScroll = view.findViewById(R.id.fronthome);
        searchButton = view.findViewById(R.id.btn_search);
        bannerLayout = view.findViewById(R.id.bannerupdate);
        messageText = view.findViewById(R.id.pesan);
        actionButton = view.findViewById(R.id.button);
        appIcon = view.findViewById(R.id.iconapp);
        movieSeriesLayout = view.findViewById(R.id.movieserie1);
        seriesTitle = view.findViewById(R.id.txtmovieserie);
        newReleaseLayout = view.findViewById(R.id.newrelease);
        mostWatchLayout = view.findViewById(R.id.mostwatch);
        imageSlider = view.findViewById(R.id.imageSlider);
        transparentBackground = view.findViewById(R.id.bgtrans);
        gradientBackground = view.findViewById(R.id.bggradient);
        // Headings, rows and wrappers are looked up by number from txtmovN, rv_N and linN. parse
        // and onPostExecute call methods on them with no null check, so each id must exist in
        // fragment_home.
        movieTitle1 = view.findViewById(R.id.txtmov1);
        movieTitle2 = view.findViewById(R.id.txtmov2);
        movieTitle3 = view.findViewById(R.id.txtmov3);
        movieTitle4 = view.findViewById(R.id.txtmov4);
        movieTitle5 = view.findViewById(R.id.txtmov5);
        movieTitle6 = view.findViewById(R.id.txtmov6);
        movieTitle7 = view.findViewById(R.id.txtmov7);
        movieTitle8 = view.findViewById(R.id.txtmov8);
        movieTitle9 = view.findViewById(R.id.txtmov9);
        movieTitle10 = view.findViewById(R.id.txtmov10);
        movieTitle11 = view.findViewById(R.id.txtmov11);
        movieTitle12 = view.findViewById(R.id.txtmov12);
        movieTitle13 = view.findViewById(R.id.txtmov13);
        movieTitle14 = view.findViewById(R.id.txtmov14);
        movieTitle15 = view.findViewById(R.id.txtmov15);
        movieTitle16 = view.findViewById(R.id.txtmov16);
        movieTitle17 = view.findViewById(R.id.txtmov17);
        movieTitle18 = view.findViewById(R.id.txtmov18);
        movieTitle19 = view.findViewById(R.id.txtmov19);
        latestRecycler = view.findViewById(R.id.rv_latest);
        genreRecycler = view.findViewById(R.id.rv_genre);
        seriesRecycler = view.findViewById(R.id.rv_serie1);
        mostRecycler = view.findViewById(R.id.rv_most);
        recycler0 = view.findViewById(R.id.rv_0);
        recycler1 = view.findViewById(R.id.rv_1);
        recycler2 = view.findViewById(R.id.rv_2);
        recycler3 = view.findViewById(R.id.rv_3);
        recycler4 = view.findViewById(R.id.rv_4);
        recycler5 = view.findViewById(R.id.rv_5);
        recycler6 = view.findViewById(R.id.rv_6);
        recycler7 = view.findViewById(R.id.rv_7);
        recycler8 = view.findViewById(R.id.rv_8);
        recycler9 = view.findViewById(R.id.rv_9);
        recycler10 = view.findViewById(R.id.rv_10);
        recycler11 = view.findViewById(R.id.rv_11);
        recycler12 = view.findViewById(R.id.rv_12);
        recycler13 = view.findViewById(R.id.rv_13);
        recycler14 = view.findViewById(R.id.rv_14);
        recycler15 = view.findViewById(R.id.rv_15);
        recycler16 = view.findViewById(R.id.rv_16);
        recycler17 = view.findViewById(R.id.rv_17);
        recycler18 = view.findViewById(R.id.rv_18);
        recycler19 = view.findViewById(R.id.rv_19);
        sectionLayout8 = view.findViewById(R.id.lin8);
        sectionLayout9 = view.findViewById(R.id.lin9);
        sectionLayout10 = view.findViewById(R.id.lin10);
        sectionLayout11 = view.findViewById(R.id.lin11);
        sectionLayout12 = view.findViewById(R.id.lin12);
        sectionLayout13 = view.findViewById(R.id.lin13);
        sectionLayout14 = view.findViewById(R.id.lin14);
        sectionLayout15 = view.findViewById(R.id.lin15);
        sectionLayout16 = view.findViewById(R.id.lin16);
        sectionLayout17 = view.findViewById(R.id.lin17);
        sectionLayout18 = view.findViewById(R.id.lin18);
        sectionLayout19 = view.findViewById(R.id.lin19);

        // Fresh lists for this view. The movie lists are static, so this also drops anything an
        // earlier view loaded. It must happen before execute below, since parse appends into
        // whatever list each field holds at that time.
        newChannels = new ArrayList<>();
        mostWatchChannels = new ArrayList<>();
        categories = new ArrayList<>();
        hotCategories = new ArrayList<>();
        sliderMovies = new ArrayList<>();
        movies1 = new ArrayList<>();
        movies2 = new ArrayList<>();
        movies3 = new ArrayList<>();
        movies4 = new ArrayList<>();
        movies5 = new ArrayList<>();
        movies6 = new ArrayList<>();
        movies7 = new ArrayList<>();
        movies8 = new ArrayList<>();
        movies9 = new ArrayList<>();
        movies10 = new ArrayList<>();
        movies11 = new ArrayList<>();
        movies12 = new ArrayList<>();
        movies13 = new ArrayList<>();
        movies14 = new ArrayList<>();
        movies15 = new ArrayList<>();
        movies16 = new ArrayList<>();
        movies17 = new ArrayList<>();
        movies18 = new ArrayList<>();
        movies19 =new ArrayList<>();



        // The scroll listener is given this fragment, along with the fields set above.
        homeScroll.setOnScrollChangeListener(new HomeScrollListener(this));

        // The listener classes that the rating dialog builds with 1 are built here with 0, for the
        // search button and the two header layouts.
        searchButton.setOnClickListener(new NeverRateListener(this, 0));
        newReleaseLayout.setOnClickListener(new LaterRateListener(this, 0));
        mostWatchLayout.setOnClickListener(new CancelRateListener(this, 0));

        // appStatus "block" hides the banner. Otherwise the banner is shown only when bannerStatus
        // is "ada", and any other value leaves it as inflated.
        if (ActivitySplash.appStatus.equals("block")) {
            bannerLayout.setVisibility(View.GONE);
        } else {
            if (ActivitySplash.bannerStatus.equals("ada")) {
                bannerLayout.setVisibility(View.VISIBLE);
            }
        }
        // The text and label come from ActivitySplash whatever the banner's visibility.
        messageText.setText(ActivitySplash.bannerMessage);
        actionButton.setText(ActivitySplash.homeButtonLabel);
        // With linkStatus "rating" the button gets HomeClickListener(this, 0), and otherwise
        // ActionClickListener. A view keeps only its last click listener, so the assignment
        // further down replaces this one.
        if (ActivitySplash.linkStatus.equals("rating")) {
            actionButton.setOnClickListener(new HomeClickListener(this, 0));
        } else {
            actionButton.setOnClickListener(new ActionClickListener(this));
        }
        // hotStatus "1" shows the series block. Any other value leaves movieSeriesLayout and
        // seriesRecycler as inflated, but seriesRecycler still gets its adapter after the load.
        if (ActivitySplash.hotStatus.equals("1")) {
            movieSeriesLayout.setVisibility(View.VISIBLE);
            seriesRecycler.setVisibility(View.VISIBLE);
        }
        // The series heading comes from ActivitySplash, not from the reply.
        seriesTitle.setText(ActivitySplash.hotTitle);

            // One decoration instance spaces every list that adds it, using the item_offset
            // dimension. recycler0 is the only list set up here without it.
            GridItemDecoration itemDecoration = new GridItemDecoration(this.getActivity(), R.dimen.item_offset);

            // Nested scrolling is off on the horizontal rows so that vertical drags reach
            // homeScroll. setHasFixedSize(false) lets each list remeasure when its adapter's
            // contents change.
            latestRecycler.setHasFixedSize(false);
            latestRecycler.setNestedScrollingEnabled(false);
            latestRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            latestRecycler.addItemDecoration(itemDecoration);

            mostRecycler.setHasFixedSize(false);
            mostRecycler.setNestedScrollingEnabled(false);
            mostRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            mostRecycler.addItemDecoration(itemDecoration);

            seriesRecycler.setHasFixedSize(false);
            seriesRecycler.setNestedScrollingEnabled(false);
            seriesRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            seriesRecycler.addItemDecoration(itemDecoration);

            // The genre grid has three columns, scrolls vertically and keeps a fixed size. It does
            // not turn off nested scrolling the way the horizontal rows do.
            genreRecycler.setHasFixedSize(true);
            genreRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            genreRecycler.addItemDecoration(itemDecoration);

            // recycler0 shows the same items as the slider and gets no decoration.
            recycler0.setHasFixedSize(false);
            recycler0.setNestedScrollingEnabled(false);
            recycler0.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

            // Rows 1 to 6 and 8 to 19 are set up identically as horizontal lists; only recycler7
            // differs.
            recycler1.setHasFixedSize(false);
            recycler1.setNestedScrollingEnabled(false);
            recycler1.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            recycler1.addItemDecoration(itemDecoration);

            recycler2.setHasFixedSize(false);
            recycler2.setNestedScrollingEnabled(false);
            recycler2.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            recycler2.addItemDecoration(itemDecoration);

            recycler3.setHasFixedSize(false);
            recycler3.setNestedScrollingEnabled(false);
            recycler3.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            recycler3.addItemDecoration(itemDecoration);

            recycler4.setHasFixedSize(false);
            recycler4.setNestedScrollingEnabled(false);
            recycler4.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            recycler4.addItemDecoration(itemDecoration);

            recycler5.setHasFixedSize(false);
            recycler5.setNestedScrollingEnabled(false);
            recycler5.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            recycler5.addItemDecoration(itemDecoration);

            recycler6.setHasFixedSize(false);
            recycler6.setNestedScrollingEnabled(false);
            recycler6.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            recycler6.addItemDecoration(itemDecoration);

            // With HORIZONTAL orientation, the span count 3 means three rows that scroll sideways.
            // Items 0, 1 and 2 stack in the first column, items 3 to 5 in the next, and so on.
            recycler7.setHasFixedSize(true);
            recycler7.setLayoutManager(new GridLayoutManager(getActivity(), 3, RecyclerView.HORIZONTAL, false));
            recycler7.addItemDecoration(itemDecoration);

            recycler8.setHasFixedSize(false);
            recycler8.setNestedScrollingEnabled(false);
            recycler8.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            recycler8.addItemDecoration(itemDecoration);

            recycler9.setHasFixedSize(false);
            recycler9.setNestedScrollingEnabled(false);
            recycler9.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            recycler9.addItemDecoration(itemDecoration);

            recycler10.setHasFixedSize(false);
            recycler10.setNestedScrollingEnabled(false);
            recycler10.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            recycler10.addItemDecoration(itemDecoration);

            recycler11.setHasFixedSize(false);
            recycler11.setNestedScrollingEnabled(false);
            recycler11.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            recycler11.addItemDecoration(itemDecoration);

            recycler12.setHasFixedSize(false);
            recycler12.setNestedScrollingEnabled(false);
            recycler12.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            recycler12.addItemDecoration(itemDecoration);

            recycler13.setHasFixedSize(false);
            recycler13.setNestedScrollingEnabled(false);
            recycler13.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            recycler13.addItemDecoration(itemDecoration);

            recycler14.setHasFixedSize(false);
            recycler14.setNestedScrollingEnabled(false);
            recycler14.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            recycler14.addItemDecoration(itemDecoration);

            recycler15.setHasFixedSize(false);
            recycler15.setNestedScrollingEnabled(false);
            recycler15.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            recycler15.addItemDecoration(itemDecoration);

            recycler16.setHasFixedSize(false);
            recycler16.setNestedScrollingEnabled(false);
            recycler16.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            recycler16.addItemDecoration(itemDecoration);

            recycler17.setHasFixedSize(false);
            recycler17.setNestedScrollingEnabled(false);
            recycler17.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            recycler17.addItemDecoration(itemDecoration);

            recycler18.setHasFixedSize(false);
            recycler18.setNestedScrollingEnabled(false);
            recycler18.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            recycler18.addItemDecoration(itemDecoration);

            recycler19.setHasFixedSize(false);
            recycler19.setNestedScrollingEnabled(false);
            recycler19.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            recycler19.addItemDecoration(itemDecoration);

            // The banner text and label are set again with the same values as above.
            messageText.setText(ActivitySplash.bannerMessage);
            actionButton.setText(ActivitySplash.homeButtonLabel);
            // These listeners replace the pair set above: ActivityClickListener with linkStatus
            // "rating", and ButtonClickListener otherwise.
            if (ActivitySplash.linkStatus.equals("rating")) {
                actionButton.setOnClickListener(new ActivityClickListener(this));
            } else {
                actionButton.setOnClickListener(new ButtonClickListener(this));
            }

            // Glide loads ActivitySplash.bannerLogo into appIcon and shows bg_user until it
            // arrives. DiskCacheStrategy.ALL keeps both the source data and the decoded image on
            // disk.
            Glide.with(getActivity()).load(ActivitySplash.bannerLogo).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.bg_user).into(appIcon);
        // Without a network connection no task starts, so dataTask is not reassigned, the shimmer
        // keeps running and dataContainer stays INVISIBLE.
        if (NetworkUtils.isActivityNetworkAvailable(this.getActivity())) {
            // Both branches build the URL from one key, then key 2, then "&pack=" and key 29 from
            // appbase. appStatus "block" only changes the first key, 15 instead of 1. The new task
            // goes into dataTask before it runs, so onDestroyView can cancel it.
            if(ActivitySplash.appStatus.equals("block")) {
                (dataTask = new HomeDataTask()).execute(appbase.getInstance().getApiKey(15) + appbase.getInstance().getApiKey(2)+"&pack="+appbase.getInstance().getApiKey(29));
            } else {
                (dataTask = new HomeDataTask()).execute(appbase.getInstance().getApiKey(1) + appbase.getInstance().getApiKey(2)+"&pack="+appbase.getInstance().getApiKey(29));
            }
        }
        // Returns before the load finishes; the content appears later, in onPostExecute.
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A load still running for the old view is cancelled, so its onPostExecute never adds
        // into the static lists the next view has made.
        if (dataTask != null) {
            // With false the worker thread is not interrupted, so a fetch in progress runs to its
            // end and its result is dropped.
            dataTask.cancel(false);
        }
    }
}
