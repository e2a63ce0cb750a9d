/*
 * Routes clicks for thirteen owners, one type code per constructor, through a single onClick that
 * casts the stored target by that code. The actions expand or collapse description text, resume
 * offline playback, open links kept in static fields of the splash activity, dismiss or build
 * dialogs, toggle the wallpaper options menu, and open the downloads list from three adapters.
 * Each case returns after its action. Activity launches go through three static helpers, for an
 * activity, a fragment and a context, that log the call and skip a null intent.
 */
package app.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.fragment.app.Fragment;

import com.selvatia.gomoviesonline.R;
import com.selvatia.gomoviesonline.mainui.activity.ActivityDetailCast;
import com.selvatia.gomoviesonline.mainui.activity.ActivityListDownload;
import com.selvatia.gomoviesonline.mainui.activity.ActivityPlayerOffline;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySingle;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySingleSeries;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySplash;
import com.selvatia.gomoviesonline.mainui.activity.MainActivity;
import com.selvatia.gomoviesonline.mainui.activity.PlayerActivitySeries;
import com.selvatia.gomoviesonline.mainui.activity.SupportActivity;
import com.selvatia.gomoviesonline.mainui.activity.WallpaperViewActivity;
import com.safedk.android.utils.Logger;

import java.util.Objects;

import app.home.RatingFeedbackClickListener;
import app.home.ClearCacheClickListener;
import app.home.DialogKeyListener;
import app.home.HomeFragment;
import app.home.RatingCancelClickListener;
import app.home.RatingLaterClickListener;
import app.home.SettingsFragment;
import app.movies.ui.MovieSliderAdapter;
import app.movies.ui.SeriesAdapter;
import app.movies.ui.TrendingListAdapter;

public final class ButtonClickListener implements View.OnClickListener
{
    // Selects which owner's action runs on click
    public final int type;
    /**
     * Owner given to the constructor; it is cast back in onClick by the type code set alongside
     * it.
     */
    public final Object target;

    public ButtonClickListener(final ActivityDetailCast activityDetailCast) {
        this.type = 0;
        this.target = activityDetailCast;
    }
    
    public ButtonClickListener(final ActivityPlayerOffline activityPlayerOffline) {
        this.type = 1;
        this.target = activityPlayerOffline;
    }
    
    public ButtonClickListener(final ActivitySingle activitySingle) {
        this.type = 2;
        this.target = activitySingle;
    }
    
    public ButtonClickListener(final ActivitySingleSeries activitySingleSeries) {
        this.type = 3;
        this.target = activitySingleSeries;
    }
    
    public ButtonClickListener(final MainActivity mainActivity) {
        this.type = 4;
        this.target = mainActivity;
    }
    
    public ButtonClickListener(final PlayerActivitySeries playerActivitySeries) {
        this.type = 5;
        this.target = playerActivitySeries;
    }
    
    public ButtonClickListener(final SupportActivity supportActivity) {
        this.type = 6;
        this.target = supportActivity;
    }

    public ButtonClickListener(final WallpaperViewActivity wallpaperViewActivity) {
        this.type = 7;
        this.target = wallpaperViewActivity;
    }
    
    public ButtonClickListener(final SeriesAdapter seriesAdapter) {
        this.type = 8;
        this.target = seriesAdapter;
    }
    
    public ButtonClickListener(final TrendingListAdapter trendingListAdapter) {
        this.type = 9;
        this.target = trendingListAdapter;
    }
    
    public ButtonClickListener(final MovieSliderAdapter movieSliderAdapter) {
        this.type = 10;
        this.target = movieSliderAdapter;
    }
    
    public ButtonClickListener(final SettingsFragment settingsFragment) {
        this.type = 11;
        this.target = settingsFragment;
    }
    
    /**
     * Type 12 has no case label, so the home fragment is handled by the default branch.
     */
    public ButtonClickListener(final HomeFragment homeFragment) {
        this.type = 12;
        this.target = homeFragment;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (this.type) {
            case 0:
                final ActivityDetailCast activityDetailCast = (ActivityDetailCast) this.target;
                // This collapses the bio to 3 lines and shows "more" in place of "less".
                activityDetailCast.moreTextButton.setVisibility(View.VISIBLE);
                activityDetailCast.lessTextButton.setVisibility(View.GONE);
                activityDetailCast.bioText.setMaxLines(3);
                return;
            case 1:
                // Closes the subtitle panel and resumes.
                ((ActivityPlayerOffline)this.target).player.setPlayWhenReady(true);
                ((ActivityPlayerOffline)this.target).findViewById(R.id.lay_sub).setVisibility(View.GONE);
                return;
            case 2:
                final ActivitySingle activitySingle = (ActivitySingle) this.target;
                // Expands the description: Integer.MAX_VALUE lifts the line cap, and the button
                // swap offers "less" in place of "more".
                activitySingle.moreButton.setVisibility(View.GONE);
                activitySingle.lessButton.setVisibility(View.VISIBLE);
                activitySingle.descriptionView.setMaxLines(Integer.MAX_VALUE);
                return;

            case 3:
                final ActivitySingleSeries activitySingleSeries = (ActivitySingleSeries) this.target;
                // Same expand step as the movie screen, using the series screen's own buttons and
                // description view.
                activitySingleSeries.moreTextButton.setVisibility(View.GONE);
                activitySingleSeries.lessTextButton.setVisibility(View.VISIBLE);
                activitySingleSeries.descriptionView.setMaxLines(Integer.MAX_VALUE);
                return;

            case 4:
                final MainActivity mainActivity = (MainActivity) this.target;
                Objects.requireNonNull(mainActivity);
                // actionLink is a static field read at click time, so its current value is used;
                // Uri.parse throws NullPointerException if it is null.
                startActivityFromActivity(mainActivity, new Intent("android.intent.action.VIEW", Uri.parse(ActivitySplash.actionLink)));
                return;
            case 5:
                ((PlayerActivitySeries) this.target).dialog.dismiss();
                return;
            case 6:
                final SupportActivity supportActivity = (SupportActivity) this.target;
                // Delegates to the activity's back handling, so this button acts like a back
                // press.
                supportActivity.onBackPressed();
                return;
            case 7:
                final WallpaperViewActivity wallpaperViewActivity = (WallpaperViewActivity) this.target;
                // menuOpen acts as a toggle: when set, hideOptions closes the menu; otherwise the
                // three option layouts and the fab are shown and the button icon changes.
                if (wallpaperViewActivity.menuOpen) {
                    wallpaperViewActivity.hideOptions();
                }
                else {
                    wallpaperViewActivity.layoutwallpaper.setVisibility(View.VISIBLE);
                    wallpaperViewActivity.layoutlock.setVisibility(View.VISIBLE);
                    wallpaperViewActivity.layoutboth.setVisibility(View.VISIBLE);
                    wallpaperViewActivity.fab.setVisibility(View.VISIBLE);
                    wallpaperViewActivity.setwallpaperbtn.setImageResource(R.drawable.setas);
                    // Setting the flag here is what sends the next click into the hideOptions
                    // branch.
                    wallpaperViewActivity.menuOpen = true;
                }
                return;
            case 8:
                // Cases 8 to 10 do the same for three adapters: open the downloads list through
                // the adapter's context, then cancel the adapter's dialog.
                final SeriesAdapter seriesAdapter = (SeriesAdapter) this.target;
                Objects.requireNonNull(seriesAdapter);
                final Intent intent = new Intent(seriesAdapter.context, ActivityListDownload.class);
                startActivityFromContext(seriesAdapter.context, intent);
                seriesAdapter.dialog.cancel();
                return;
            case 9:
                final TrendingListAdapter trendingListAdapter = (TrendingListAdapter) this.target;
                Objects.requireNonNull(trendingListAdapter);
                final Intent intent2 = new Intent(trendingListAdapter.context, ActivityListDownload.class);
                startActivityFromContext(trendingListAdapter.context, intent2);
                trendingListAdapter.dialog.cancel();
                return;
            case 10:
                final MovieSliderAdapter movieSliderAdapter = (MovieSliderAdapter) this.target;
                Objects.requireNonNull(movieSliderAdapter);
                final Intent intent3 = new Intent(movieSliderAdapter.context, ActivityListDownload.class);
                startActivityFromContext(movieSliderAdapter.context, intent3);
                movieSliderAdapter.dialog.cancel();
                return;
            case 11:
                final SettingsFragment settingsFragment = (SettingsFragment) this.target;
                Objects.requireNonNull(settingsFragment);
                // The fragment's context hosts the dialog, while the full-screen layout below is
                // applied to the host activity's window.
                settingsFragment.dialog = new Dialog(settingsFragment.getContext(), R.style.Theme_Dialog);
                // FEATURE_NO_TITLE is requested before setContentView, as the platform requires.
                settingsFragment.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                settingsFragment.dialog.setCancelable(true);
                settingsFragment.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                final Window window = settingsFragment.dialog.getWindow();
                // The attributes object is changed in place and only applied when setAttributes
                // writes it back.
                final WindowManager.LayoutParams attributes = window.getAttributes();
                settingsFragment.getActivity().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                attributes.gravity = Gravity.CENTER;
                // Clears FLAG_DIM_BEHIND, so the background is not dimmed.
                attributes.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(attributes);
                settingsFragment.dialog.setCancelable(true);
                // The layout must be inflated before the findViewById calls that follow, or they
                // find nothing.
                settingsFragment.dialog.setContentView(R.layout.dialog_rating_app);
                final RatingBar ratingBar = (AppCompatRatingBar)settingsFragment.dialog.findViewById(R.id.AppCompatRatingBar_dialog_rating_app);
                final LinearLayout feedbackLayout = (LinearLayout)settingsFragment.dialog.findViewById(R.id.linear_layout_feedback);
                final LinearLayout rateLayout = (LinearLayout)settingsFragment.dialog.findViewById(R.id.linear_layout_rate);
                final Button sendFeedbackButton = (Button)settingsFragment.dialog.findViewById(R.id.buttun_send_feedback);
                final Button laterButton = (Button)settingsFragment.dialog.findViewById(R.id.button_later);
                final Button neverButton = (Button)settingsFragment.dialog.findViewById(R.id.button_never);
                final Button cancelButton = (Button)settingsFragment.dialog.findViewById(R.id.button_cancel);
                // The never button is wired to ClearCacheClickListener; later, cancel and feedback
                // each get their own settings-bound listener with mode 1.
                neverButton.setOnClickListener(new ClearCacheClickListener(settingsFragment, 1));
                laterButton.setOnClickListener(new RatingLaterClickListener(settingsFragment, 1));
                cancelButton.setOnClickListener(new RatingCancelClickListener(settingsFragment, 1));
                final EditText editText = (EditText)settingsFragment.dialog.findViewById(R.id.edit_text_feed_back);
                sendFeedbackButton.setOnClickListener(new RatingFeedbackClickListener(settingsFragment, 1));
                ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(settingsFragment, feedbackLayout, rateLayout));
                // The key listener is set on the dialog itself and bound to the fragment.
                settingsFragment.dialog.setOnKeyListener(new DialogKeyListener(settingsFragment));
                settingsFragment.dialog.show();
                return;
            default:
                final HomeFragment homeFragment = (HomeFragment) this.target;
                Objects.requireNonNull(homeFragment);
                // bannerUrl is read from the splash activity's static field at click time;
                // Fragment.startActivity throws IllegalStateException if the fragment is not
                // attached.
                Intent bannerIntent = new Intent("android.intent.action.VIEW", Uri.parse(ActivitySplash.bannerUrl));
                startActivityFromFragment(homeFragment, bannerIntent);
                return;
        }
    }
    
    /**
     * Logs a fixed call description, then starts the activity; a null intent is dropped without
     * error.
     */
    public static void startActivityFromActivity(final Activity activity, final Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
    
    /**
     * Fragment variant of the launch helper, with the same logging and null-intent skip.
     */
    public static void startActivityFromFragment(final Fragment fragment, final Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }
    
    /**
     * Context variant, used with the adapters' stored contexts.
     */
    public static void startActivityFromContext(final Context context, final Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
