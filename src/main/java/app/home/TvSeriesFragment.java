/*
 * Builds a scrolling home screen of series rows. onCreateView binds the views, sets up each row's
 * layout manager, replaces the shared static lists with empty ones and, when a network is
 * available, starts HomeDataTask. The task fetches one text reply off the main thread. Its
 * onPostExecute calls parse, which reads the row titles and their status_trend flags into the
 * static status strings and fills one static SeriesItem list per JSON array, then builds the
 * slider and the row adapters over those lists. A shimmer placeholder covers the screen until a
 * non-empty reply has been handled.
 */
package app.home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.callback.NetworkUtils;
import app.listeners.ActivityClickListener;
import app.listeners.ClickHandler;
import models.GenreItem;
import app.model.GridItemDecoration;
import model.SeriesItem;
import app.movies.ui.GenreAdapter;
import app.movies.ui.SeriesAdapter;
import app.movies.ui.SeriesGenreAdapter;
import app.movies.ui.SeriesSliderAdapter;
import app.movies.ui.TopChartSeriesAdapter;
import app.movies.ui.TopTenSeriesAdapter;
import app.movies.ui.TrendingLogoAdapter;
import app.scroll.ScrollChangeListener;
import app.storage.MovieFavouritesDb;
import app.storage.RecentMovieDbHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * The row lists, the row RecyclerViews and the status strings are static. Every instance, and any
 * other class, reads and writes the same copies, and the newest onCreateView call replaces them
 * for all of them.
 */
public class TvSeriesFragment extends Fragment {

    /**
     * All four are bound from fragment_tvseries in onCreateView. appIcon is the target of the
     * Glide load of ActivitySplash.bannerLogo, and searchIcon gets a click listener there.
     */
    public ImageView appIcon, searchIcon, bgTrans, bgGradient;
    /**
     * Holds the loaded content. It starts INVISIBLE, becomes GONE in onPreExecute, and becomes
     * VISIBLE only after a non-empty reply has gone through parse.
     */
    public LinearLayout dataContainer;
    /**
     * Both header layouts get click listeners constructed with this fragment and 0 in
     * onCreateView.
     */
    public RelativeLayout newReleaseLayout, mostWatchLayout;
    /**
     * Placeholder that covers the screen while loading. Only onPostExecute hides it, and only for
     * a non-null, non-empty reply.
     */
    public ShimmerFrameLayout shimmerLayout;
    /**
     * Outer vertical scroller of the whole screen. A ScrollChangeListener built with this fragment
     * receives its scroll changes.
     */
    public NestedScrollView scrollView;
    public Dialog ratingDialog;
    /**
     * messageText shows ActivitySplash.bannerMessage. txtCat1 to txtCat19 take the kategori
     * strings of list_title entries 1 to 19, and each is hidden when its entry's status_trend is
     * not "1".
     */
    public TextView messageText, txtCat1, txtCat2, txtCat3, txtCat4, txtCat5, txtCat6, txtCat7, txtCat8, txtCat9, txtCat10, txtCat11, txtCat12, txtCat13, txtCat14, txtCat15, txtCat16, txtCat17, txtCat18, txtCat19;
    /**
     * Its label comes from ActivitySplash.homeButtonLabel, and its listener class is chosen by
     * ActivitySplash.linkStatus.
     */
    public Button actionButton;
    /**
     * Banner row. It is set VISIBLE when appStatus is not "block" and bannerStatus is "ada", and
     * set GONE when appStatus is "block".
     */
    public RelativeLayout bannerHome;
    /**
     * Auto-cycling slider, given an adapter over seriesItemList0 in onPostExecute.
     */
    public SliderView imageSlider;
    /**
     * Static, so the view built last replaces them for every instance. rvCategory1 to rvCategory19
     * are bound to seriesItemList1 to seriesItemList19 in onPostExecute, and rvLatest to
     * newUpdateSeries.
     */
    public static RecyclerView rvRecent, rvMyList, rvLatest, rvMost, rvSeriesGenre, rvGenre, rvCategory0, rvCategory1, rvCategory2, rvCategory3, rvCategory4, rvCategory5, rvCategory6, rvCategory7, rvCategory8, rvCategory9, rvCategory10, rvCategory11, rvCategory12, rvCategory13, rvCategory14, rvCategory15, rvCategory16, rvCategory17, rvCategory18, rvCategory19;
    /**
     * Wrappers for rows 8 to 19. parse sets one VISIBLE when its status is "1" and never hides it,
     * so a wrapper keeps the visibility it has in the layout otherwise.
     */
    public LinearLayout sectionLayout8, sectionLayout9, sectionLayout10, sectionLayout11, sectionLayout12, sectionLayout13, sectionLayout14, sectionLayout15, sectionLayout16, sectionLayout17, sectionLayout18, sectionLayout19;
    /**
     * One list per JSON array: seriesItemListN is filled from serN. Each onCreateView replaces
     * them with empty lists before the task starts, so parse appends into the lists of the current
     * view and a second load does not double the entries.
     */
    public static ArrayList<SeriesItem> seriesItemList0, seriesItemList1, seriesItemList2, seriesItemList3, seriesItemList4, seriesItemList5, seriesItemList6, seriesItemList7, seriesItemList8, seriesItemList9, seriesItemList10, seriesItemList11, seriesItemList12, seriesItemList13, seriesItemList14, seriesItemList15, seriesItemList16, seriesItemList17, seriesItemList18, seriesItemList19;
    /**
     * Raw status_trend strings for list_title entries 1 to 19. They start as the empty string, and
     * only the exact string "1" keeps a row visible. Being static, they keep the last parsed
     * values after the view is gone.
     */
    public static String statusT1 = "", statusT2 = "", statusT3 = "", statusT4= "", statusT5= "", statusT6= "", statusT7= "", statusT8= "", statusT9= "", statusT10= "", statusT11= "", statusT12= "", statusT13= "", statusT14= "", statusT15= "", statusT16 = "", statusT17 = "", statusT18= "", statusT19= "";

    /**
     * Each field keeps only the adapter made last for its type. The RecyclerViews hold the rest.
     */
    public SeriesSliderAdapter sliderAdapter;
    public SeriesGenreAdapter seriesGenreAdapter;
    public GenreAdapter genreAdapter;
    public SeriesAdapter seriesAdapter;
    public TopTenSeriesAdapter topTenAdapter;
    public TopChartSeriesAdapter topChartAdapter;
    public TrendingLogoAdapter trendingAdapter;

    /**
     * Filled from the new_update array and shown in rvLatest.
     */
    public static ArrayList<SeriesItem> newUpdateSeries;
    /** The load the current view started; onDestroyView cancels it. */
    public HomeDataTask dataTask;

    /**
     * Created empty in onCreateView and handed to GenreAdapter and SeriesGenreAdapter in
     * onPostExecute.
     */
    public ArrayList<GenreItem> genreList, seriesGenreList;

    /**
     * Returns the status_trend last stored for list_title entry 1, or the empty string before any
     * parse. A value of "1" means rvCategory1 is shown, and rvCategory1 uses SeriesAdapter.
     */
    public static String getStatusT1() {
        return statusT1;
    }

    /**
     * Stores the value in the shared static field and returns the argument itself. parse reads the
     * value back through the matching getter, so each getter and setter pair must stay on the same
     * field.
     */
    public static String setStatusT1(String statusT1) {
        TvSeriesFragment.statusT1 = statusT1;
        return statusT1;
    }

    /**
     * Status for entry 4, which decides rvCategory4 and txtCat4.
     */
    public static String getStatusT4() {
        return statusT4;
    }

    public static String setStatusT4(String statusT4) {
        TvSeriesFragment.statusT4 = statusT4;
        return statusT4;
    }

    /**
     * Status for entry 5, which decides rvCategory5 and txtCat5.
     */
    public static String getStatusT5() {
        return statusT5;
    }

    public static String setStatusT5(String statusT5) {
        TvSeriesFragment.statusT5 = statusT5;
        return statusT5;
    }

    /**
     * Status for entry 6. Its row rvCategory6 is bound to a TrendingLogoAdapter.
     */
    public static String getStatusT6() {
        return statusT6;
    }

    public static String setStatusT6(String statusT6) {
        TvSeriesFragment.statusT6 = statusT6;
        return statusT6;
    }

    /**
     * Status for entry 7. Its row is the three-row horizontal grid that uses
     * TopChartSeriesAdapter.
     */
    public static String getStatusT7() {
        return statusT7;
    }

    public static String setStatusT7(String statusT7) {
        TvSeriesFragment.statusT7 = statusT7;
        return statusT7;
    }

    /**
     * Status for entry 8. It is the first entry whose "1" also makes a wrapper, sectionLayout8,
     * visible.
     */
    public static String getStatusT8() {
        return statusT8;
    }

    public static String setStatusT8(String statusT8) {
        TvSeriesFragment.statusT8 = statusT8;
        return statusT8;
    }

    /**
     * Status for entry 9. A "1" shows rvCategory9 and sectionLayout9, and that row uses
     * TrendingLogoAdapter.
     */
    public static String getStatusT9() {
        return statusT9;
    }

    public static String setStatusT9(String statusT9) {
        TvSeriesFragment.statusT9 = statusT9;
        return statusT9;
    }



    /**
     * Status for entry 2. Its row rvCategory2 uses TopTenSeriesAdapter.
     */
    public static String getStatusT2() {
        return statusT2;
    }

    public static String setStatusT2(String statusT2) {
        TvSeriesFragment.statusT2 = statusT2;
        return statusT2;
    }

    /**
     * Status for entry 3. Its row rvCategory3 uses TrendingLogoAdapter over items read with both
     * logo fields and new_* fields.
     */
    public static String getStatusT3() {
        return statusT3;
    }

    public static String setStatusT3(String statusT3) {
        TvSeriesFragment.statusT3 = statusT3;
        return statusT3;
    }


    /**
     * Status for entry 10. A "1" shows rvCategory10 and sectionLayout10.
     */
    public static String getStatusT10() {
        return statusT10;
    }

    public static String setStatusT10(String statusT10) {
        TvSeriesFragment.statusT10 = statusT10;
        return statusT10;
    }

    public static String getStatusT11() {
        return statusT11;
    }

    public static String setStatusT11(String statusT11) {
        TvSeriesFragment.statusT11 = statusT11;
        return statusT11;
    }

    public static String getStatusT12() {
        return statusT12;
    }

    public static String setStatusT12(String statusT12) {
        TvSeriesFragment.statusT12 = statusT12;
        return statusT12;
    }

    public static String getStatusT13() {
        return statusT13;
    }

    public static String setStatusT13(String statusT13) {
        TvSeriesFragment.statusT13 = statusT13;
        return statusT13;
    }

    /**
     * Status for entry 14. Its row rvCategory14 uses TrendingLogoAdapter.
     */
    public static String getStatusT14() {
        return statusT14;
    }

    public static String setStatusT14(String statusT14) {
        TvSeriesFragment.statusT14 = statusT14;
        return statusT14;
    }

    public static String getStatusT15() {
        return statusT15;
    }

    public static String setStatusT15(String statusT15) {
        TvSeriesFragment.statusT15 = statusT15;
        return statusT15;
    }

    public static String getStatusT16() {
        return statusT16;
    }

    public static String setStatusT16(String statusT16) {
        TvSeriesFragment.statusT16 = statusT16;
        return statusT16;
    }

    /**
     * Status for entry 17. Its row rvCategory17 uses TrendingLogoAdapter, the last of that type
     * bound in onPostExecute.
     */
    public static String getStatusT17() {
        return statusT17;
    }

    public static String setStatusT17(String statusT17) {
        TvSeriesFragment.statusT17 = statusT17;
        return statusT17;
    }

    public static String getStatusT18() {
        return statusT18;
    }

    public static String setStatusT18(String statusT18) {
        TvSeriesFragment.statusT18 = statusT18;
        return statusT18;
    }

    /**
     * Status for entry 19, the highest list_title index parse reads.
     */
    public static String getStatusT19() {
        return statusT19;
    }

    /**
     * Like the other setters, this writes the static field, so the value survives this view and is
     * shared by every instance.
     */
    public static String setStatusT19(String statusT19) {
        TvSeriesFragment.statusT19 = statusT19;
        return statusT19;
    }



    /**
     * Must finish before HomeDataTask does any work. It assigns every view field and the fresh
     * lists that onPreExecute, parse and onPostExecute use, which is why the task is started only
     * at its end.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View v = inflater.inflate(R.layout.fragment_tvseries, container, false);

        new RecentMovieDbHelper(getActivity());
        new MovieFavouritesDb(getActivity());


        shimmerLayout = (ShimmerFrameLayout) v.findViewById(R.id.shimmer);
        dataContainer = (LinearLayout) v.findViewById(R.id.datafragment);
        // INVISIBLE hides the content but keeps its space until onPreExecute switches it to GONE.
        dataContainer.setVisibility(View.INVISIBLE);
        // The animation starts at once, so it also covers the time before the task's onPreExecute
        // runs.
        shimmerLayout.startShimmer();

        scrollView = (NestedScrollView) v.findViewById(R.id.fronthome);

        searchIcon = (ImageView) v.findViewById(R.id.btn_search);

        bannerHome = (RelativeLayout) v.findViewById(R.id.bannerupdate);
        messageText = (TextView) v.findViewById(R.id.pesan);
        actionButton = (Button) v.findViewById(R.id.button);
        appIcon = (ImageView) v.findViewById(R.id.iconapp);

        newReleaseLayout = (RelativeLayout) v.findViewById(R.id.newrelease);
        mostWatchLayout = (RelativeLayout) v.findViewById(R.id.mostwatch);
        imageSlider = (SliderView) v.findViewById(R.id.imageSlider);
        bgTrans = (ImageView) v.findViewById(R.id.bgtrans);
        bgGradient = (ImageView) v.findViewById(R.id.bggradient);

        txtCat1 = (TextView) v.findViewById(R.id.txtmov1);
        txtCat2 = (TextView) v.findViewById(R.id.txtmov2);
        txtCat3 = (TextView) v.findViewById(R.id.txtmov3);
        txtCat4 = (TextView) v.findViewById(R.id.txtmov4);
        txtCat5 = (TextView) v.findViewById(R.id.txtmov5);
        txtCat6 = (TextView) v.findViewById(R.id.txtmov6);
        txtCat7 = (TextView) v.findViewById(R.id.txtmov7);
        txtCat8 = (TextView) v.findViewById(R.id.txtmov8);
        txtCat9 = (TextView) v.findViewById(R.id.txtmov9);
        txtCat10 = (TextView) v.findViewById(R.id.txtmov10);
        txtCat11 = (TextView) v.findViewById(R.id.txtmov11);
        txtCat12 = (TextView) v.findViewById(R.id.txtmov12);
        txtCat13 = (TextView) v.findViewById(R.id.txtmov13);
        txtCat14 = (TextView) v.findViewById(R.id.txtmov14);
        txtCat15 = (TextView) v.findViewById(R.id.txtmov15);
        txtCat16 = (TextView) v.findViewById(R.id.txtmov16);
        txtCat17 = (TextView) v.findViewById(R.id.txtmov17);
        txtCat18 = (TextView) v.findViewById(R.id.txtmov18);
        txtCat19 = (TextView) v.findViewById(R.id.txtmov19);

        rvRecent = (RecyclerView) v.findViewById(R.id.rv_recent);
        rvMyList = (RecyclerView) v.findViewById(R.id.rv_my_list);
        rvLatest = (RecyclerView) v.findViewById(R.id.rv_latest);
        rvGenre = (RecyclerView) v.findViewById(R.id.rv_genre);
        rvSeriesGenre = (RecyclerView) v.findViewById(R.id.rv_serie1);
        rvMost = (RecyclerView) v.findViewById(R.id.rv_most);

        rvCategory0 = (RecyclerView) v.findViewById(R.id.rv_0);
        rvCategory1 = (RecyclerView) v.findViewById(R.id.rv_1);
        rvCategory2 = (RecyclerView) v.findViewById(R.id.rv_2);
        rvCategory3 = (RecyclerView) v.findViewById(R.id.rv_3);
        rvCategory4 = (RecyclerView) v.findViewById(R.id.rv_4);
        rvCategory5 = (RecyclerView) v.findViewById(R.id.rv_5);
        rvCategory6 = (RecyclerView) v.findViewById(R.id.rv_6);
        rvCategory7 = (RecyclerView) v.findViewById(R.id.rv_7);
        rvCategory8 = (RecyclerView) v.findViewById(R.id.rv_8);
        rvCategory9 = (RecyclerView) v.findViewById(R.id.rv_9);
        rvCategory10 = (RecyclerView) v.findViewById(R.id.rv_10);
        rvCategory11 = (RecyclerView) v.findViewById(R.id.rv_11);
        rvCategory12 = (RecyclerView) v.findViewById(R.id.rv_12);
        rvCategory13 = (RecyclerView) v.findViewById(R.id.rv_13);
        rvCategory14 = (RecyclerView) v.findViewById(R.id.rv_14);
        rvCategory15 = (RecyclerView) v.findViewById(R.id.rv_15);
        rvCategory16 = (RecyclerView) v.findViewById(R.id.rv_16);
        rvCategory17 = (RecyclerView) v.findViewById(R.id.rv_17);
        rvCategory18 = (RecyclerView) v.findViewById(R.id.rv_18);
        rvCategory19 = (RecyclerView) v.findViewById(R.id.rv_19);

        sectionLayout8 = (LinearLayout) v.findViewById(R.id.lin8);
        sectionLayout9 = (LinearLayout) v.findViewById(R.id.lin9);
        sectionLayout10 = (LinearLayout) v.findViewById(R.id.lin10);
        sectionLayout11 = (LinearLayout) v.findViewById(R.id.lin11);
        sectionLayout12 = (LinearLayout) v.findViewById(R.id.lin12);
        sectionLayout13 = (LinearLayout) v.findViewById(R.id.lin13);
        sectionLayout14 = (LinearLayout) v.findViewById(R.id.lin14);
        sectionLayout15 = (LinearLayout) v.findViewById(R.id.lin15);
        sectionLayout16 = (LinearLayout) v.findViewById(R.id.lin16);
        sectionLayout17 = (LinearLayout) v.findViewById(R.id.lin17);
        sectionLayout18 = (LinearLayout) v.findViewById(R.id.lin18);
        sectionLayout19 = (LinearLayout) v.findViewById(R.id.lin19);

        // Recreating these lists means each new view starts with empty rows. Adapters from an
        // older view still hold the old list objects.
        newUpdateSeries = new ArrayList<>();
        genreList = new ArrayList<>();
        seriesGenreList = new ArrayList<>();

        seriesItemList0 = new ArrayList<>();
        seriesItemList1 = new ArrayList<>();
        seriesItemList2 = new ArrayList<>();
        seriesItemList3 = new ArrayList<>();
        seriesItemList4 = new ArrayList<>();
        seriesItemList5 = new ArrayList<>();
        seriesItemList6 = new ArrayList<>();
        seriesItemList7 = new ArrayList<>();
        seriesItemList8 = new ArrayList<>();
        seriesItemList9 = new ArrayList<>();
        seriesItemList10 = new ArrayList<>();
        seriesItemList11 = new ArrayList<>();
        seriesItemList12 = new ArrayList<>();
        seriesItemList13 = new ArrayList<>();
        seriesItemList14 = new ArrayList<>();
        seriesItemList15 = new ArrayList<>();
        seriesItemList16 = new ArrayList<>();
        seriesItemList17 = new ArrayList<>();
        seriesItemList18 = new ArrayList<>();
        seriesItemList19 = new ArrayList<>();

        // The three listeners below are each constructed with this fragment and the argument 0.
        searchIcon.setOnClickListener(new ReviewClickListener(this,0));

        newReleaseLayout.setOnClickListener(new RatingLaterListener(this,0));

        mostWatchLayout.setOnClickListener(new MostWatchClickListener(this,0));


        // One GridItemDecoration, sized by R.dimen.item_offset, is shared by every row below that
        // calls addItemDecoration, so a change to it changes all of them.
        GridItemDecoration gridItemDecoration = new GridItemDecoration(getActivity(), R.dimen.item_offset);

        // The listener is built with this fragment and is called on each scroll position change of
        // the outer view.
        scrollView.setOnScrollChangeListener(new ScrollChangeListener(this));

        // Fixed size is false because a row's extent can change with its item count. Nested
        // scrolling is off, so the outer NestedScrollView handles vertical drags alone. The linear
        // rows below repeat this pattern.
        rvRecent.setHasFixedSize(false);
        rvRecent.setNestedScrollingEnabled(false);
        // HORIZONTAL with reverseLayout false lays items out left to right, starting at index 0.
        rvRecent.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rvRecent.addItemDecoration(gridItemDecoration);

        rvMyList.setHasFixedSize(false);
        rvMyList.setNestedScrollingEnabled(false);
        rvMyList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rvMyList.addItemDecoration(gridItemDecoration);

        rvLatest.setHasFixedSize(false);
        rvLatest.setNestedScrollingEnabled(false);
        rvLatest.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rvLatest.addItemDecoration(gridItemDecoration);

        rvMost.setHasFixedSize(false);
        rvMost.setNestedScrollingEnabled(false);
        rvMost.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rvMost.addItemDecoration(gridItemDecoration);

        // A vertical grid with three columns: 7 genres fill rows of 3, 3 and 1. With fixed size
        // true, adapter changes do not make the RecyclerView re-measure itself.
        rvGenre.setHasFixedSize(true);
        rvGenre.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvGenre.addItemDecoration(gridItemDecoration);

        rvCategory0.setHasFixedSize(false);
        rvCategory0.setNestedScrollingEnabled(false);
        rvCategory0.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        rvCategory1.setHasFixedSize(false);
        rvCategory1.setNestedScrollingEnabled(false);
        rvCategory1.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rvCategory1.addItemDecoration(gridItemDecoration);

        rvCategory2.setHasFixedSize(false);
        rvCategory2.setNestedScrollingEnabled(false);
        rvCategory2.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rvCategory2.addItemDecoration(gridItemDecoration);

        rvCategory3.setHasFixedSize(false);
        rvCategory3.setNestedScrollingEnabled(false);
        rvCategory3.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rvCategory3.addItemDecoration(gridItemDecoration);

        rvCategory4.setHasFixedSize(false);
        rvCategory4.setNestedScrollingEnabled(false);
        rvCategory4.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rvCategory4.addItemDecoration(gridItemDecoration);

        rvCategory5.setHasFixedSize(false);
        rvCategory5.setNestedScrollingEnabled(false);
        rvCategory5.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rvCategory5.addItemDecoration(gridItemDecoration);

        rvCategory6.setHasFixedSize(false);
        rvCategory6.setNestedScrollingEnabled(false);
        rvCategory6.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rvCategory6.addItemDecoration(gridItemDecoration);

        // Three rows scrolling sideways. Items fill each column top to bottom before moving right,
        // so 7 items form columns of 3, 3 and 1. Nested scrolling is left at its default here.
        rvCategory7.setHasFixedSize(true);
        rvCategory7.setLayoutManager(new GridLayoutManager(getActivity(), 3,RecyclerView.HORIZONTAL,false));
        rvCategory7.addItemDecoration(gridItemDecoration);

        rvCategory8.setHasFixedSize(false);
        rvCategory8.setNestedScrollingEnabled(false);
        rvCategory8.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rvCategory8.addItemDecoration(gridItemDecoration);

        rvCategory9.setHasFixedSize(false);
        rvCategory9.setNestedScrollingEnabled(false);
        rvCategory9.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rvCategory9.addItemDecoration(gridItemDecoration);

        rvCategory10.setHasFixedSize(false);
        rvCategory10.setNestedScrollingEnabled(false);
        rvCategory10.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rvCategory10.addItemDecoration(gridItemDecoration);

        rvCategory11.setHasFixedSize(false);
        rvCategory11.setNestedScrollingEnabled(false);
        rvCategory11.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rvCategory11.addItemDecoration(gridItemDecoration);

        rvCategory12.setHasFixedSize(false);
        rvCategory12.setNestedScrollingEnabled(false);
        rvCategory12.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rvCategory12.addItemDecoration(gridItemDecoration);

        rvCategory13.setHasFixedSize(false);
        rvCategory13.setNestedScrollingEnabled(false);
        rvCategory13.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rvCategory13.addItemDecoration(gridItemDecoration);

        rvCategory14.setHasFixedSize(false);
        rvCategory14.setNestedScrollingEnabled(false);
        rvCategory14.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rvCategory14.addItemDecoration(gridItemDecoration);

        rvCategory15.setHasFixedSize(false);
        rvCategory15.setNestedScrollingEnabled(false);
        rvCategory15.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rvCategory15.addItemDecoration(gridItemDecoration);

        rvCategory16.setHasFixedSize(false);
        rvCategory16.setNestedScrollingEnabled(false);
        rvCategory16.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rvCategory16.addItemDecoration(gridItemDecoration);

        rvCategory17.setHasFixedSize(false);
        rvCategory17.setNestedScrollingEnabled(false);
        rvCategory17.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rvCategory17.addItemDecoration(gridItemDecoration);

        rvCategory18.setHasFixedSize(false);
        rvCategory18.setNestedScrollingEnabled(false);
        rvCategory18.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rvCategory18.addItemDecoration(gridItemDecoration);

        rvCategory19.setHasFixedSize(false);
        rvCategory19.setNestedScrollingEnabled(false);
        rvCategory19.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rvCategory19.addItemDecoration(gridItemDecoration);



        // equals is called on ActivitySplash.appStatus and bannerStatus, so both must be non-null
        // by now. When appStatus is not "block" and bannerStatus is anything but "ada", the banner
        // keeps the visibility it has in the layout.
        if (!ActivitySplash.appStatus.equals("block")) {
            if (ActivitySplash.bannerStatus.equals("ada")) {
                bannerHome.setVisibility(View.VISIBLE);
            }
        } else {
            bannerHome.setVisibility(View.GONE);
        }

        // Text, label and logo are set whatever the banner's visibility, so a hidden banner still
        // carries them.
        messageText.setText(ActivitySplash.bannerMessage);
        actionButton.setText(ActivitySplash.homeButtonLabel);
        // Only the exact string "rating" picks ActivityClickListener. Any other linkStatus,
        // including an empty one, picks ClickHandler, and a null one throws here.
        if (ActivitySplash.linkStatus.equals("rating")) {
            actionButton.setOnClickListener(new ActivityClickListener(this));
        } else {
            actionButton.setOnClickListener(new ClickHandler(this));
        }

        // DiskCacheStrategy.ALL lets Glide keep both the downloaded source and the decoded result
        // on disk. bg_user shows until the image arrives.
        Glide.with(getActivity()).load(ActivitySplash.bannerLogo).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.bg_user).into(appIcon);

        // Without a network, no task starts. dataContainer stays INVISIBLE and the shimmer keeps
        // showing, and this fragment makes no later attempt.
        if (NetworkUtils.isActivityNetworkAvailable(getActivity())) {
            // A "block" appStatus changes only the leading part of the URL, from getApiKey(1) to
            // getApiKey(15). The getApiKey(26) part and the "&pack=" parameter from getApiKey(29)
            // are the same in both. The new task is kept in dataTask so onDestroyView can cancel
            // it.
            if (ActivitySplash.appStatus.equals("block")) {
                (dataTask = new HomeDataTask()).
                        execute(appbase.getInstance().getApiKey(15) +appbase.getInstance().getApiKey(26)+ "&pack=" + appbase.getInstance().getApiKey(29));
            } else {
                (dataTask = new HomeDataTask()).
                        execute(appbase.getInstance().getApiKey(1) +appbase.getInstance().getApiKey(26) + "&pack=" + appbase.getInstance().getApiKey(29));
            }
        }


        // Returns before any content exists. Rows fill in later, when HomeDataTask reaches
        // onPostExecute on the main thread.
        return v;
    }

    @Override
    public void onResume() {
        // Nothing reloads here. Content is fetched only when the view is created.
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A load still running for the old view is cancelled, so its onPostExecute never adds
        // into the static lists the next view has made.
        if (dataTask != null) {
            // cancel(false) does not interrupt a fetch already running in doInBackground. When
            // that fetch returns, AsyncTask calls onCancelled in place of onPostExecute.
            dataTask.cancel(false);
        }
    }


    /**
     * Inner, not static, so it reads the fragment's view fields directly. Those fields must
     * already be set, which onCreateView does before calling execute. The lint warning for this
     * outer reference is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    public class HomeDataTask extends AsyncTask<String, Void, String> {

        /**
         * Runs on the main thread before doInBackground.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Switching from INVISIBLE to GONE makes the container take no space while the shimmer
            // is shown.
            dataContainer.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
        }


        /**
         * Runs on a worker thread and touches no views. Its return value reaches onPostExecute as
         * result.
         */
        @Override
        public String doInBackground(String... params) {
            // Only params[0] is read, and it must be the full request URL.
            return NetworkUtils.fetchText(params[0]);
        }

        /**
         * Reads the reply into the row titles and lists. It sets texts and visibilities, so it runs
         * on the main thread, from onPostExecute.
         */
        public String parse(String result) {
            // Text that is not JSON makes the JSONObject constructor throw JSONException, which
            // the catch below takes.
            try {
                // The reply must be one JSON object whose GTEMPAT member is an object holding
                // list_title, ser0 to ser19 and new_update. Any missing key throws JSONException
                // and stops parsing at that point.
                JSONObject rootObject = new JSONObject(result);
                JSONObject contentObject = rootObject.getJSONObject("GTEMPAT");
                // Index 0 of list_title is never read, and entries 1 to 19 map to txtCat1 to
                // txtCat19. The array needs at least 20 entries. With 10, titles 1 to 9 are set,
                // getJSONObject(10) throws, no ser array is read, and every list stays empty while
                // onPostExecute still shows the screen.
                JSONArray titleArray = contentObject.getJSONArray("list_title");
                JSONObject titleEntry1 = titleArray.getJSONObject(1);
                // The title is set before the status check, so a hidden row still carries its
                // text.
                txtCat1.setText(titleEntry1.getString("kategori"));
                setStatusT1(titleEntry1.getString("status_trend"));
                // This is an exact match: "1" shows the row, while "0", "", " 1" or "true" hide
                // both the row and its title. Nothing sets txtCat1 VISIBLE, so a shown row keeps
                // the title's current visibility.
                if (getStatusT1().equals("1")) {
                    rvCategory1.setVisibility(View.VISIBLE);
                } else {
                    rvCategory1.setVisibility(View.GONE);
                    txtCat1.setVisibility(View.GONE);
                }
                JSONObject titleEntry2 = titleArray.getJSONObject(2);
                txtCat2.setText(titleEntry2.getString("kategori"));
                setStatusT2(titleEntry2.getString("status_trend"));
                if (getStatusT2().equals("1")) {
                    rvCategory2.setVisibility(View.VISIBLE);
                } else {
                    rvCategory2.setVisibility(View.GONE);
                    txtCat2.setVisibility(View.GONE);
                }
                JSONObject titleEntry3 = titleArray.getJSONObject(3);
                txtCat3.setText(titleEntry3.getString("kategori"));
                setStatusT3(titleEntry3.getString("status_trend"));
                if (getStatusT3().equals("1")) {
                    rvCategory3.setVisibility(View.VISIBLE);
                } else {
                    rvCategory3.setVisibility(View.GONE);
                    txtCat3.setVisibility(View.GONE);
                }
                JSONObject titleEntry4 = titleArray.getJSONObject(4);
                txtCat4.setText(titleEntry4.getString("kategori"));
                setStatusT4(titleEntry4.getString("status_trend"));
                if (getStatusT4().equals("1")) {
                    rvCategory4.setVisibility(View.VISIBLE);
                } else {
                    rvCategory4.setVisibility(View.GONE);
                    txtCat4.setVisibility(View.GONE);
                }
                JSONObject titleEntry5 = titleArray.getJSONObject(5);
                txtCat5.setText(titleEntry5.getString("kategori"));
                setStatusT5(titleEntry5.getString("status_trend"));
                if (getStatusT5().equals("1")) {
                    rvCategory5.setVisibility(View.VISIBLE);
                } else {
                    rvCategory5.setVisibility(View.GONE);
                    txtCat5.setVisibility(View.GONE);
                }
                JSONObject titleEntry6 = titleArray.getJSONObject(6);
                txtCat6.setText(titleEntry6.getString("kategori"));
                setStatusT6(titleEntry6.getString("status_trend"));
                if (getStatusT6().equals("1")) {
                    rvCategory6.setVisibility(View.VISIBLE);
                } else {
                    rvCategory6.setVisibility(View.GONE);
                    txtCat6.setVisibility(View.GONE);
                }
                // The row 7 grid is shown and hidden the same way as the linear rows.
                JSONObject titleEntry7 = titleArray.getJSONObject(7);
                txtCat7.setText(titleEntry7.getString("kategori"));
                setStatusT7(titleEntry7.getString("status_trend"));
                if (getStatusT7().equals("1")) {
                    rvCategory7.setVisibility(View.VISIBLE);
                } else {
                    rvCategory7.setVisibility(View.GONE);
                    txtCat7.setVisibility(View.GONE);
                }
                JSONObject titleEntry8 = titleArray.getJSONObject(8);
                txtCat8.setText(titleEntry8.getString("kategori"));
                setStatusT8(titleEntry8.getString("status_trend"));
                // From category 8 on, a "1" also shows a wrapping LinearLayout. txtCat8 and
                // rvCategory8 pair with sectionLayout8 (R.id.lin8), and so on up to txtCat19 and
                // rvCategory19 with sectionLayout19 (R.id.lin19). For any other value, only
                // the row and its title are hidden. The wrapper keeps whatever visibility it
                // already had.
                if (getStatusT8().equals("1")) {
                    rvCategory8.setVisibility(View.VISIBLE);
                    sectionLayout8.setVisibility(View.VISIBLE);
                } else {
                    rvCategory8.setVisibility(View.GONE);
                    txtCat8.setVisibility(View.GONE);
                }
                JSONObject titleEntry9 = titleArray.getJSONObject(9);
                txtCat9.setText(titleEntry9.getString("kategori"));
                setStatusT9(titleEntry9.getString("status_trend"));
                if (getStatusT9().equals("1")) {
                    rvCategory9.setVisibility(View.VISIBLE);
                    sectionLayout9.setVisibility(View.VISIBLE);
                } else {
                    rvCategory9.setVisibility(View.GONE);
                    txtCat9.setVisibility(View.GONE);
                }
                JSONObject titleEntry10 = titleArray.getJSONObject(10);
                txtCat10.setText(titleEntry10.getString("kategori"));
                setStatusT10(titleEntry10.getString("status_trend"));
                if (getStatusT10().equals("1")) {
                    rvCategory10.setVisibility(View.VISIBLE);
                    sectionLayout10.setVisibility(View.VISIBLE);
                } else {
                    rvCategory10.setVisibility(View.GONE);
                    txtCat10.setVisibility(View.GONE);
                }
                JSONObject titleEntry11 = titleArray.getJSONObject(11);
                txtCat11.setText(titleEntry11.getString("kategori"));
                setStatusT11(titleEntry11.getString("status_trend"));
                if (getStatusT11().equals("1")) {
                    rvCategory11.setVisibility(View.VISIBLE);
                    sectionLayout11.setVisibility(View.VISIBLE);
                } else {
                    rvCategory11.setVisibility(View.GONE);
                    txtCat11.setVisibility(View.GONE);
                }
                JSONObject titleEntry12 = titleArray.getJSONObject(12);
                txtCat12.setText(titleEntry12.getString("kategori"));
                setStatusT12(titleEntry12.getString("status_trend"));
                if (getStatusT12().equals("1")) {
                    rvCategory12.setVisibility(View.VISIBLE);
                    sectionLayout12.setVisibility(View.VISIBLE);
                } else {
                    rvCategory12.setVisibility(View.GONE);
                    txtCat12.setVisibility(View.GONE);
                }
                JSONObject titleEntry13 = titleArray.getJSONObject(13);
                txtCat13.setText(titleEntry13.getString("kategori"));
                setStatusT13(titleEntry13.getString("status_trend"));
                if (getStatusT13().equals("1")) {
                    rvCategory13.setVisibility(View.VISIBLE);
                    sectionLayout13.setVisibility(View.VISIBLE);
                } else {
                    rvCategory13.setVisibility(View.GONE);
                    txtCat13.setVisibility(View.GONE);
                }
                JSONObject titleEntry14 = titleArray.getJSONObject(14);
                txtCat14.setText(titleEntry14.getString("kategori"));
                setStatusT14(titleEntry14.getString("status_trend"));
                if (getStatusT14().equals("1")) {
                    rvCategory14.setVisibility(View.VISIBLE);
                    sectionLayout14.setVisibility(View.VISIBLE);
                } else {
                    rvCategory14.setVisibility(View.GONE);
                    txtCat14.setVisibility(View.GONE);
                }
                JSONObject titleEntry15 = titleArray.getJSONObject(15);
                txtCat15.setText(titleEntry15.getString("kategori"));
                setStatusT15(titleEntry15.getString("status_trend"));
                if (getStatusT15().equals("1")) {
                    rvCategory15.setVisibility(View.VISIBLE);
                    sectionLayout15.setVisibility(View.VISIBLE);
                } else {
                    rvCategory15.setVisibility(View.GONE);
                    txtCat15.setVisibility(View.GONE);
                }
                JSONObject titleEntry16 = titleArray.getJSONObject(16);
                txtCat16.setText(titleEntry16.getString("kategori"));
                setStatusT16(titleEntry16.getString("status_trend"));
                if (getStatusT16().equals("1")) {
                    rvCategory16.setVisibility(View.VISIBLE);
                    sectionLayout16.setVisibility(View.VISIBLE);
                } else {
                    rvCategory16.setVisibility(View.GONE);
                    txtCat16.setVisibility(View.GONE);
                }
                JSONObject titleEntry17 = titleArray.getJSONObject(17);
                txtCat17.setText(titleEntry17.getString("kategori"));
                setStatusT17(titleEntry17.getString("status_trend"));
                if (getStatusT17().equals("1")) {
                    rvCategory17.setVisibility(View.VISIBLE);
                    sectionLayout17.setVisibility(View.VISIBLE);
                } else {
                    rvCategory17.setVisibility(View.GONE);
                    txtCat17.setVisibility(View.GONE);
                }
                JSONObject titleEntry18 = titleArray.getJSONObject(18);
                txtCat18.setText(titleEntry18.getString("kategori"));
                setStatusT18(titleEntry18.getString("status_trend"));
                if (getStatusT18().equals("1")) {
                    rvCategory18.setVisibility(View.VISIBLE);
                    sectionLayout18.setVisibility(View.VISIBLE);
                } else {
                    rvCategory18.setVisibility(View.GONE);
                    txtCat18.setVisibility(View.GONE);
                }
                JSONObject titleEntry19 = titleArray.getJSONObject(19);
                txtCat19.setText(titleEntry19.getString("kategori"));
                setStatusT19(titleEntry19.getString("status_trend"));
                if (getStatusT19().equals("1")) {
                    rvCategory19.setVisibility(View.VISIBLE);
                    sectionLayout19.setVisibility(View.VISIBLE);
                } else {
                    rvCategory19.setVisibility(View.GONE);
                    txtCat19.setVisibility(View.GONE);
                }

                /* ------------- Series ----------- */
                JSONArray arraySeries0 = contentObject.getJSONArray("ser0");
                // Each ser0 item needs id_series, title, poster, backdrop, tipe_series, id_tmdb,
                // rating, year, image_backdrophome and logo. No new_* keys are read here. getInt
                // accepts a number or a numeric string for id_series and throws on anything else,
                // so one bad item stops the reading of every later array.
                for (int i = 0; i < arraySeries0.length(); i++) {
                    JSONObject seriesObject = arraySeries0.getJSONObject(i);
                    SeriesItem series = new SeriesItem();
                    series.setId(seriesObject.getInt("id_series"));
                    series.setTitle(seriesObject.getString("title"));
                    series.setPoster(seriesObject.getString("poster"));
                    series.setBackdrop(seriesObject.getString("backdrop"));
                    // The tipe_series value is not stored, but getString still throws when the key
                    // is absent, so every item must carry it.
                    seriesObject.getString("tipe_series");
                    series.setId_tmdb(seriesObject.getString("id_tmdb"));
                    series.setRating(seriesObject.getString("rating"));
                    series.setYear(seriesObject.getString("year"));
                    series.setImage_backdrophome(seriesObject.getString("image_backdrophome"));
                    series.setLogo(seriesObject.getString("logo"));
                    // Items are appended in JSON array order. An empty ser0 array leaves the
                    // slider adapter with no items.
                    seriesItemList0.add(series);
                }

                // new_update items are read with new_episode, new_season and new_aded but without
                // logo or image_backdrophome. They fill newUpdateSeries for the latest row.
                JSONArray newUpdateArray = contentObject.getJSONArray("new_update");
                // new_update is read after ser0 and before ser1, so a failure here leaves ser1 to
                // ser19 unread and their rows empty.
                for (int i = 0; i < newUpdateArray.length(); i++) {
                    JSONObject newUpdateObject = newUpdateArray.getJSONObject(i);
                    SeriesItem series = new SeriesItem();
                    series.setId(newUpdateObject.getInt("id_series"));
                    series.setTitle(newUpdateObject.getString("title"));
                    series.setPoster(newUpdateObject.getString("poster"));
                    series.setBackdrop(newUpdateObject.getString("backdrop"));
                    newUpdateObject.getString("tipe_series");
                    series.setId_tmdb(newUpdateObject.getString("id_tmdb"));
                    series.setRating(newUpdateObject.getString("rating"));
                    series.setYear(newUpdateObject.getString("year"));
                    series.setNew_stat_ep(newUpdateObject.getString("new_episode"));
                    series.setNew_stat_se(newUpdateObject.getString("new_season"));
                    series.setNew_stat_add(newUpdateObject.getString("new_aded"));
                    newUpdateSeries.add(series);
                }

                // Items of ser1, ser2 and ser4 to ser19 need the three new_* keys as well, but no
                // logo or image_backdrophome is read for them.
                JSONArray arraySeries1 = contentObject.getJSONArray("ser1");
                for (int i = 0; i < arraySeries1.length(); i++) {
                    JSONObject seriesObject = arraySeries1.getJSONObject(i);
                    SeriesItem series = new SeriesItem();
                    series.setId(seriesObject.getInt("id_series"));
                    series.setTitle(seriesObject.getString("title"));
                    series.setPoster(seriesObject.getString("poster"));
                    series.setBackdrop(seriesObject.getString("backdrop"));
                    seriesObject.getString("tipe_series");
                    series.setId_tmdb(seriesObject.getString("id_tmdb"));
                    series.setRating(seriesObject.getString("rating"));
                    series.setYear(seriesObject.getString("year"));
                    series.setNew_stat_ep(seriesObject.getString("new_episode"));
                    series.setNew_stat_se(seriesObject.getString("new_season"));
                    series.setNew_stat_add(seriesObject.getString("new_aded"));
                    seriesItemList1.add(series);
                }

                JSONArray arraySeries2 = contentObject.getJSONArray("ser2");
                for (int i = 0; i < arraySeries2.length(); i++) {
                    JSONObject seriesObject = arraySeries2.getJSONObject(i);
                    SeriesItem series = new SeriesItem();
                    series.setId(seriesObject.getInt("id_series"));
                    series.setTitle(seriesObject.getString("title"));
                    series.setPoster(seriesObject.getString("poster"));
                    series.setBackdrop(seriesObject.getString("backdrop"));
                    seriesObject.getString("tipe_series");
                    series.setId_tmdb(seriesObject.getString("id_tmdb"));
                    series.setRating(seriesObject.getString("rating"));
                    series.setYear(seriesObject.getString("year"));
                    series.setNew_stat_ep(seriesObject.getString("new_episode"));
                    series.setNew_stat_se(seriesObject.getString("new_season"));
                    series.setNew_stat_add(seriesObject.getString("new_aded"));
                    seriesItemList2.add(series);
                }

                // ser3 is read with both the logo fields and the three new_* fields, so each of
                // its items must carry all thirteen keys.
                JSONArray arraySeries3 = contentObject.getJSONArray("ser3");
                for (int i = 0; i < arraySeries3.length(); i++) {
                    JSONObject seriesObject = arraySeries3.getJSONObject(i);
                    SeriesItem series = new SeriesItem();
                    series.setId(seriesObject.getInt("id_series"));
                    series.setTitle(seriesObject.getString("title"));
                    series.setPoster(seriesObject.getString("poster"));
                    series.setBackdrop(seriesObject.getString("backdrop"));
                    seriesObject.getString("tipe_series");
                    series.setId_tmdb(seriesObject.getString("id_tmdb"));
                    series.setRating(seriesObject.getString("rating"));
                    series.setYear(seriesObject.getString("year"));
                    series.setImage_backdrophome(seriesObject.getString("image_backdrophome"));
                    series.setLogo(seriesObject.getString("logo"));
                    series.setNew_stat_ep(seriesObject.getString("new_episode"));
                    series.setNew_stat_se(seriesObject.getString("new_season"));
                    series.setNew_stat_add(seriesObject.getString("new_aded"));
                    seriesItemList3.add(series);
                }

                JSONArray arraySeries4 = contentObject.getJSONArray("ser4");
                for (int i = 0; i < arraySeries4.length(); i++) {
                    JSONObject seriesObject = arraySeries4.getJSONObject(i);
                    SeriesItem series = new SeriesItem();
                    series.setId(seriesObject.getInt("id_series"));
                    series.setTitle(seriesObject.getString("title"));
                    series.setPoster(seriesObject.getString("poster"));
                    series.setBackdrop(seriesObject.getString("backdrop"));
                    seriesObject.getString("tipe_series");
                    series.setId_tmdb(seriesObject.getString("id_tmdb"));
                    series.setRating(seriesObject.getString("rating"));
                    series.setYear(seriesObject.getString("year"));
                    series.setNew_stat_ep(seriesObject.getString("new_episode"));
                    series.setNew_stat_se(seriesObject.getString("new_season"));
                    series.setNew_stat_add(seriesObject.getString("new_aded"));
                    seriesItemList4.add(series);
                }

                JSONArray arraySeries5 = contentObject.getJSONArray("ser5");
                for (int i = 0; i < arraySeries5.length(); i++) {
                    JSONObject seriesObject = arraySeries5.getJSONObject(i);
                    SeriesItem series = new SeriesItem();
                    series.setId(seriesObject.getInt("id_series"));
                    series.setTitle(seriesObject.getString("title"));
                    series.setPoster(seriesObject.getString("poster"));
                    series.setBackdrop(seriesObject.getString("backdrop"));
                    seriesObject.getString("tipe_series");
                    series.setId_tmdb(seriesObject.getString("id_tmdb"));
                    series.setRating(seriesObject.getString("rating"));
                    series.setYear(seriesObject.getString("year"));
                    series.setNew_stat_ep(seriesObject.getString("new_episode"));
                    series.setNew_stat_se(seriesObject.getString("new_season"));
                    series.setNew_stat_add(seriesObject.getString("new_aded"));
                    seriesItemList5.add(series);
                }

                JSONArray arraySeries6 = contentObject.getJSONArray("ser6");
                for (int i = 0; i < arraySeries6.length(); i++) {
                    JSONObject seriesObject = arraySeries6.getJSONObject(i);
                    SeriesItem series = new SeriesItem();
                    series.setId(seriesObject.getInt("id_series"));
                    series.setTitle(seriesObject.getString("title"));
                    series.setPoster(seriesObject.getString("poster"));
                    series.setBackdrop(seriesObject.getString("backdrop"));
                    seriesObject.getString("tipe_series");
                    series.setId_tmdb(seriesObject.getString("id_tmdb"));
                    series.setRating(seriesObject.getString("rating"));
                    series.setYear(seriesObject.getString("year"));
                    series.setNew_stat_ep(seriesObject.getString("new_episode"));
                    series.setNew_stat_se(seriesObject.getString("new_season"));
                    series.setNew_stat_add(seriesObject.getString("new_aded"));
                    seriesItemList6.add(series);
                }

                JSONArray arraySeries7 = contentObject.getJSONArray("ser7");
                for (int i = 0; i < arraySeries7.length(); i++) {
                    JSONObject seriesObject = arraySeries7.getJSONObject(i);
                    SeriesItem series = new SeriesItem();
                    series.setId(seriesObject.getInt("id_series"));
                    series.setTitle(seriesObject.getString("title"));
                    series.setPoster(seriesObject.getString("poster"));
                    series.setBackdrop(seriesObject.getString("backdrop"));
                    seriesObject.getString("tipe_series");
                    series.setId_tmdb(seriesObject.getString("id_tmdb"));
                    series.setRating(seriesObject.getString("rating"));
                    series.setYear(seriesObject.getString("year"));
                    series.setNew_stat_ep(seriesObject.getString("new_episode"));
                    series.setNew_stat_se(seriesObject.getString("new_season"));
                    series.setNew_stat_add(seriesObject.getString("new_aded"));
                    seriesItemList7.add(series);
                }

                JSONArray arraySeries8 = contentObject.getJSONArray("ser8");
                for (int i = 0; i < arraySeries8.length(); i++) {
                    JSONObject seriesObject = arraySeries8.getJSONObject(i);
                    SeriesItem series = new SeriesItem();
                    series.setId(seriesObject.getInt("id_series"));
                    series.setTitle(seriesObject.getString("title"));
                    series.setPoster(seriesObject.getString("poster"));
                    series.setBackdrop(seriesObject.getString("backdrop"));
                    seriesObject.getString("tipe_series");
                    series.setId_tmdb(seriesObject.getString("id_tmdb"));
                    series.setRating(seriesObject.getString("rating"));
                    series.setYear(seriesObject.getString("year"));
                    series.setNew_stat_ep(seriesObject.getString("new_episode"));
                    series.setNew_stat_se(seriesObject.getString("new_season"));
                    series.setNew_stat_add(seriesObject.getString("new_aded"));
                    seriesItemList8.add(series);
                }

                JSONArray arraySeries9 = contentObject.getJSONArray("ser9");
                for (int i = 0; i < arraySeries9.length(); i++) {
                    JSONObject seriesObject = arraySeries9.getJSONObject(i);
                    SeriesItem series = new SeriesItem();
                    series.setId(seriesObject.getInt("id_series"));
                    series.setTitle(seriesObject.getString("title"));
                    series.setPoster(seriesObject.getString("poster"));
                    series.setBackdrop(seriesObject.getString("backdrop"));
                    seriesObject.getString("tipe_series");
                    series.setId_tmdb(seriesObject.getString("id_tmdb"));
                    series.setRating(seriesObject.getString("rating"));
                    series.setYear(seriesObject.getString("year"));
                    series.setNew_stat_ep(seriesObject.getString("new_episode"));
                    series.setNew_stat_se(seriesObject.getString("new_season"));
                    series.setNew_stat_add(seriesObject.getString("new_aded"));
                    seriesItemList9.add(series);
                }

                JSONArray arraySeries10 = contentObject.getJSONArray("ser10");
                for (int i = 0; i < arraySeries10.length(); i++) {
                    JSONObject seriesObject = arraySeries10.getJSONObject(i);
                    SeriesItem series = new SeriesItem();
                    series.setId(seriesObject.getInt("id_series"));
                    series.setTitle(seriesObject.getString("title"));
                    series.setPoster(seriesObject.getString("poster"));
                    series.setBackdrop(seriesObject.getString("backdrop"));
                    seriesObject.getString("tipe_series");
                    series.setId_tmdb(seriesObject.getString("id_tmdb"));
                    series.setRating(seriesObject.getString("rating"));
                    series.setYear(seriesObject.getString("year"));
                    series.setNew_stat_ep(seriesObject.getString("new_episode"));
                    series.setNew_stat_se(seriesObject.getString("new_season"));
                    series.setNew_stat_add(seriesObject.getString("new_aded"));
                    seriesItemList10.add(series);
                }

                JSONArray arraySeries11 = contentObject.getJSONArray("ser11");
                for (int i = 0; i < arraySeries11.length(); i++) {
                    JSONObject seriesObject = arraySeries11.getJSONObject(i);
                    SeriesItem series = new SeriesItem();
                    series.setId(seriesObject.getInt("id_series"));
                    series.setTitle(seriesObject.getString("title"));
                    series.setPoster(seriesObject.getString("poster"));
                    series.setBackdrop(seriesObject.getString("backdrop"));
                    seriesObject.getString("tipe_series");
                    series.setId_tmdb(seriesObject.getString("id_tmdb"));
                    series.setRating(seriesObject.getString("rating"));
                    series.setYear(seriesObject.getString("year"));
                    series.setNew_stat_ep(seriesObject.getString("new_episode"));
                    series.setNew_stat_se(seriesObject.getString("new_season"));
                    series.setNew_stat_add(seriesObject.getString("new_aded"));
                    seriesItemList11.add(series);
                }

                JSONArray arraySeries12 = contentObject.getJSONArray("ser12");
                for (int i = 0; i < arraySeries12.length(); i++) {
                    JSONObject seriesObject = arraySeries12.getJSONObject(i);
                    SeriesItem series = new SeriesItem();
                    series.setId(seriesObject.getInt("id_series"));
                    series.setTitle(seriesObject.getString("title"));
                    series.setPoster(seriesObject.getString("poster"));
                    series.setBackdrop(seriesObject.getString("backdrop"));
                    seriesObject.getString("tipe_series");
                    series.setId_tmdb(seriesObject.getString("id_tmdb"));
                    series.setRating(seriesObject.getString("rating"));
                    series.setYear(seriesObject.getString("year"));
                    series.setNew_stat_ep(seriesObject.getString("new_episode"));
                    series.setNew_stat_se(seriesObject.getString("new_season"));
                    series.setNew_stat_add(seriesObject.getString("new_aded"));
                    seriesItemList12.add(series);
                }

                JSONArray arraySeries13 = contentObject.getJSONArray("ser13");
                for (int i = 0; i < arraySeries13.length(); i++) {
                    JSONObject seriesObject = arraySeries13.getJSONObject(i);
                    SeriesItem series = new SeriesItem();
                    series.setId(seriesObject.getInt("id_series"));
                    series.setTitle(seriesObject.getString("title"));
                    series.setPoster(seriesObject.getString("poster"));
                    series.setBackdrop(seriesObject.getString("backdrop"));
                    seriesObject.getString("tipe_series");
                    series.setId_tmdb(seriesObject.getString("id_tmdb"));
                    series.setRating(seriesObject.getString("rating"));
                    series.setYear(seriesObject.getString("year"));
                    series.setNew_stat_ep(seriesObject.getString("new_episode"));
                    series.setNew_stat_se(seriesObject.getString("new_season"));
                    series.setNew_stat_add(seriesObject.getString("new_aded"));
                    seriesItemList13.add(series);
                }

                JSONArray arraySeries14 = contentObject.getJSONArray("ser14");
                for (int i = 0; i < arraySeries14.length(); i++) {
                    JSONObject seriesObject = arraySeries14.getJSONObject(i);
                    SeriesItem series = new SeriesItem();
                    series.setId(seriesObject.getInt("id_series"));
                    series.setTitle(seriesObject.getString("title"));
                    series.setPoster(seriesObject.getString("poster"));
                    series.setBackdrop(seriesObject.getString("backdrop"));
                    seriesObject.getString("tipe_series");
                    series.setId_tmdb(seriesObject.getString("id_tmdb"));
                    series.setRating(seriesObject.getString("rating"));
                    series.setYear(seriesObject.getString("year"));
                    series.setNew_stat_ep(seriesObject.getString("new_episode"));
                    series.setNew_stat_se(seriesObject.getString("new_season"));
                    series.setNew_stat_add(seriesObject.getString("new_aded"));
                    seriesItemList14.add(series);
                }

                JSONArray arraySeries15 = contentObject.getJSONArray("ser15");
                for (int i = 0; i < arraySeries15.length(); i++) {
                    JSONObject seriesObject = arraySeries15.getJSONObject(i);
                    SeriesItem series = new SeriesItem();
                    series.setId(seriesObject.getInt("id_series"));
                    series.setTitle(seriesObject.getString("title"));
                    series.setPoster(seriesObject.getString("poster"));
                    series.setBackdrop(seriesObject.getString("backdrop"));
                    seriesObject.getString("tipe_series");
                    series.setId_tmdb(seriesObject.getString("id_tmdb"));
                    series.setRating(seriesObject.getString("rating"));
                    series.setYear(seriesObject.getString("year"));
                    series.setNew_stat_ep(seriesObject.getString("new_episode"));
                    series.setNew_stat_se(seriesObject.getString("new_season"));
                    series.setNew_stat_add(seriesObject.getString("new_aded"));
                    seriesItemList15.add(series);
                }

                JSONArray arraySeries16 = contentObject.getJSONArray("ser16");
                for (int i = 0; i < arraySeries16.length(); i++) {
                    JSONObject seriesObject = arraySeries16.getJSONObject(i);
                    SeriesItem series = new SeriesItem();
                    series.setId(seriesObject.getInt("id_series"));
                    series.setTitle(seriesObject.getString("title"));
                    series.setPoster(seriesObject.getString("poster"));
                    series.setBackdrop(seriesObject.getString("backdrop"));
                    seriesObject.getString("tipe_series");
                    series.setId_tmdb(seriesObject.getString("id_tmdb"));
                    series.setRating(seriesObject.getString("rating"));
                    series.setYear(seriesObject.getString("year"));
                    series.setNew_stat_ep(seriesObject.getString("new_episode"));
                    series.setNew_stat_se(seriesObject.getString("new_season"));
                    series.setNew_stat_add(seriesObject.getString("new_aded"));
                    seriesItemList16.add(series);
                }

                JSONArray arraySeries17 = contentObject.getJSONArray("ser17");
                for (int i = 0; i < arraySeries17.length(); i++) {
                    JSONObject seriesObject = arraySeries17.getJSONObject(i);
                    SeriesItem series = new SeriesItem();
                    series.setId(seriesObject.getInt("id_series"));
                    series.setTitle(seriesObject.getString("title"));
                    series.setPoster(seriesObject.getString("poster"));
                    series.setBackdrop(seriesObject.getString("backdrop"));
                    seriesObject.getString("tipe_series");
                    series.setId_tmdb(seriesObject.getString("id_tmdb"));
                    series.setRating(seriesObject.getString("rating"));
                    series.setYear(seriesObject.getString("year"));
                    series.setNew_stat_ep(seriesObject.getString("new_episode"));
                    series.setNew_stat_se(seriesObject.getString("new_season"));
                    series.setNew_stat_add(seriesObject.getString("new_aded"));
                    seriesItemList17.add(series);
                }

                JSONArray arraySeries18 = contentObject.getJSONArray("ser18");
                for (int i = 0; i < arraySeries18.length(); i++) {
                    JSONObject seriesObject = arraySeries18.getJSONObject(i);
                    SeriesItem series = new SeriesItem();
                    series.setId(seriesObject.getInt("id_series"));
                    series.setTitle(seriesObject.getString("title"));
                    series.setPoster(seriesObject.getString("poster"));
                    series.setBackdrop(seriesObject.getString("backdrop"));
                    seriesObject.getString("tipe_series");
                    series.setId_tmdb(seriesObject.getString("id_tmdb"));
                    series.setRating(seriesObject.getString("rating"));
                    series.setYear(seriesObject.getString("year"));
                    series.setNew_stat_ep(seriesObject.getString("new_episode"));
                    series.setNew_stat_se(seriesObject.getString("new_season"));
                    series.setNew_stat_add(seriesObject.getString("new_aded"));
                    seriesItemList18.add(series);
                }

                JSONArray arraySeries19 = contentObject.getJSONArray("ser19");
                for (int i = 0; i < arraySeries19.length(); i++) {
                    JSONObject seriesObject = arraySeries19.getJSONObject(i);
                    SeriesItem series = new SeriesItem();
                    series.setId(seriesObject.getInt("id_series"));
                    series.setTitle(seriesObject.getString("title"));
                    series.setPoster(seriesObject.getString("poster"));
                    series.setBackdrop(seriesObject.getString("backdrop"));
                    seriesObject.getString("tipe_series");
                    series.setId_tmdb(seriesObject.getString("id_tmdb"));
                    series.setRating(seriesObject.getString("rating"));
                    series.setYear(seriesObject.getString("year"));
                    series.setNew_stat_ep(seriesObject.getString("new_episode"));
                    series.setNew_stat_se(seriesObject.getString("new_season"));
                    series.setNew_stat_add(seriesObject.getString("new_aded"));
                    seriesItemList19.add(series);
                }

            } catch (JSONException e) {
                // A parse error is only printed. Titles, statuses and lists keep whatever was set
                // before the failing read, and onPostExecute still shows the screen with them.
                e.printStackTrace();
            }
            // Returns its input unchanged. onPostExecute does not use the returned value.
            return result;
        }

        @Override
        public void onPostExecute(String result) {
            // Runs on the main thread after doInBackground returns, unless the task was cancelled
            // first.
            super.onPostExecute(result);
            // A null or empty response leaves dataContainer GONE and the shimmer visible, as
            // onPreExecute set them. Nothing here retries the request.
            if (result != null) {
                if (result.length() != 0) {
                    // parse must run before the adapters are made, because they are built over the
                    // lists it fills. Any non-empty reply, even one that fails to parse, goes on
                    // to hide the shimmer.
                    parse(result);

                    // The shimmer is hidden and the content shown before the adapters are
                    // attached. The rows fill in on the next layout pass.
                    shimmerLayout.setVisibility(View.GONE);
                    dataContainer.setVisibility(View.VISIBLE);

                    // The slider pages through seriesItemList0, the only list read with logo and
                    // image_backdrophome.
                    sliderAdapter = new SeriesSliderAdapter(getActivity(), seriesItemList0);
                    imageSlider.setSliderAdapter(sliderAdapter);
                    imageSlider.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
                    // BACK_AND_FORTH reverses direction at each end instead of wrapping from the
                    // last page to the first.
                    imageSlider.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_BACK_AND_FORTH);
                    imageSlider.setIndicatorSelectedColor(Color.WHITE);
                    imageSlider.setIndicatorUnselectedColor(Color.GRAY);
                    // 8 seconds between automatic page changes.
                    imageSlider.setScrollTimeInSec(8);
                    imageSlider.setAutoCycle(true);
                    // setAutoCycle(true) enables cycling, and startAutoCycle starts the timer now.
                    imageSlider.startAutoCycle();


                    // rvLatest shows the new_update items, the ones read with new_episode,
                    // new_season and new_aded.
                    seriesAdapter = new SeriesAdapter(getActivity(), newUpdateSeries);
                    rvLatest.setAdapter(seriesAdapter);

                    genreAdapter = new GenreAdapter(getActivity(), genreList);
                    rvGenre.setAdapter(genreAdapter);

                    seriesGenreAdapter = new SeriesGenreAdapter(getActivity(), seriesGenreList);
                    rvSeriesGenre.setAdapter(seriesGenreAdapter);

                    // seriesAdapter is reassigned for each SeriesAdapter row. After this method it
                    // refers to the rvCategory19 adapter, and earlier ones are held only by their
                    // RecyclerViews. trendingAdapter likewise ends on the rvCategory17 adapter.
                    // Rows are bound even when status_trend hid them.
                    seriesAdapter = new SeriesAdapter(getActivity(), seriesItemList1);
                    rvCategory1.setAdapter(seriesAdapter);

                    // Row 2 gets seriesItemList2 through TopTenSeriesAdapter with the boolean
                    // argument true. Row 7 passes true the same way to TopChartSeriesAdapter.
                    topTenAdapter = new TopTenSeriesAdapter(getActivity(), seriesItemList2, true);
                    rvCategory2.setAdapter(topTenAdapter);

                    // TrendingLogoAdapter serves rows 3, 6, 9, 14 and 17, and TopTenSeriesAdapter serves
                    // row 2. TopChartSeriesAdapter serves only row 7, whose layout manager is the
                    // three-row horizontal grid. All other category rows use SeriesAdapter.
                    trendingAdapter = new TrendingLogoAdapter(getActivity(), seriesItemList3);
                    rvCategory3.setAdapter(trendingAdapter);

                    seriesAdapter = new SeriesAdapter(getActivity(), seriesItemList4);
                    rvCategory4.setAdapter(seriesAdapter);

                    seriesAdapter = new SeriesAdapter(getActivity(), seriesItemList5);
                    rvCategory5.setAdapter(seriesAdapter);

                    trendingAdapter = new TrendingLogoAdapter(getActivity(), seriesItemList6);
                    rvCategory6.setAdapter(trendingAdapter);

                    // rvCategory7's three-row horizontal grid lays this adapter's items out column
                    // by column.
                    topChartAdapter = new TopChartSeriesAdapter(getActivity(), seriesItemList7, true);
                    rvCategory7.setAdapter(topChartAdapter);

                    seriesAdapter = new SeriesAdapter(getActivity(), seriesItemList8);
                    rvCategory8.setAdapter(seriesAdapter);

                    trendingAdapter = new TrendingLogoAdapter(getActivity(), seriesItemList9);
                    rvCategory9.setAdapter(trendingAdapter);

                    seriesAdapter = new SeriesAdapter(getActivity(), seriesItemList10);
                    rvCategory10.setAdapter(seriesAdapter);

                    seriesAdapter = new SeriesAdapter(getActivity(), seriesItemList11);
                    rvCategory11.setAdapter(seriesAdapter);

                    seriesAdapter = new SeriesAdapter(getActivity(), seriesItemList12);
                    rvCategory12.setAdapter(seriesAdapter);

                    seriesAdapter = new SeriesAdapter(getActivity(), seriesItemList13);
                    rvCategory13.setAdapter(seriesAdapter);

                    trendingAdapter = new TrendingLogoAdapter(getActivity(), seriesItemList14);
                    rvCategory14.setAdapter(trendingAdapter);

                    seriesAdapter = new SeriesAdapter(getActivity(), seriesItemList15);
                    rvCategory15.setAdapter(seriesAdapter);

                    seriesAdapter = new SeriesAdapter(getActivity(), seriesItemList16);
                    rvCategory16.setAdapter(seriesAdapter);

                    seriesAdapter = new SeriesAdapter(getActivity(), seriesItemList16);
                    rvCategory16.setAdapter(seriesAdapter);

                    trendingAdapter = new TrendingLogoAdapter(getActivity(), seriesItemList17);
                    rvCategory17.setAdapter(trendingAdapter);

                    // A row shown by status "1" over an empty ser array, such as an empty ser18,
                    // shows its title but no items.
                    seriesAdapter = new SeriesAdapter(getActivity(), seriesItemList18);
                    rvCategory18.setAdapter(seriesAdapter);

                    seriesAdapter = new SeriesAdapter(getActivity(), seriesItemList19);
                    rvCategory19.setAdapter(seriesAdapter);

                }
            }

        }

    }

}
