/*
 * Routes clicks from ten unrelated screens through one class. Each overloaded constructor records
 * a fixed kind number from 0 to 9 and keeps its owner as an Object, and onClick casts the owner
 * back according to that kind. kind and target are final and always set as a pair, so each case's
 * cast matches the constructor that ran. The actions open an external page, collapse descriptions,
 * go back, toggle the option cards, close the subtitle panel, seek the player, open the download
 * list and share the app link.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selvatia.gomoviesonline.mainui.activity.ActivityDetailCast;
import com.selvatia.gomoviesonline.mainui.activity.ActivityDialogOffline;
import com.selvatia.gomoviesonline.mainui.activity.ActivityListDownload;
import com.selvatia.gomoviesonline.mainui.activity.ActivityPlayerOffline;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySingle;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySingleSeries;
import com.selvatia.gomoviesonline.mainui.activity.PlayerActivitySeries;
import com.selvatia.gomoviesonline.mainui.activity.WallpaperBackdropViewActivity;
import com.selvatia.gomoviesonline.mainui.activity.WallpaperViewActivity;

import app.home.SettingsFragment;
import app.movies.ui.MovieListAdapter;

/**
 * One click listener for several owners, one kind per constructor; onClick switches on the kind.
 * Each branch repeats what its sibling listeners do for the same screen.
 */
public final class SharedClickListener implements View.OnClickListener {
    /**
     * Set only by the constructors, to a value from 0 to 9. Value 9 falls to the default branch,
     * so every value the constructors can set has a case.
     */
    public final int kind;
    public final Object target;

    public SharedClickListener(ActivityDetailCast activity) { this.kind = 0; this.target = activity; }
    public SharedClickListener(ActivitySingle activity) { this.kind = 1; this.target = activity; }
    public SharedClickListener(ActivitySingleSeries activity) { this.kind = 2; this.target = activity; }
    public SharedClickListener(WallpaperViewActivity activity) { this.kind = 3; this.target = activity; }
    public SharedClickListener(WallpaperBackdropViewActivity activity) { this.kind = 4; this.target = activity; }
    public SharedClickListener(PlayerActivitySeries activity) { this.kind = 5; this.target = activity; }
    public SharedClickListener(ActivityPlayerOffline activity) { this.kind = 6; this.target = activity; }
    public SharedClickListener(ActivityDialogOffline activity) { this.kind = 7; this.target = activity; }
    public SharedClickListener(SettingsFragment fragment) { this.kind = 8; this.target = fragment; }
    public SharedClickListener(MovieListAdapter adapter) { this.kind = 9; this.target = adapter; }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // IMDb icon: opens the person's IMDb page.
                ActivityDetailCast activity = (ActivityDetailCast) target;
                // The id is joined to the path as it is; a null imdbId becomes the text null at
                // the end of the address.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.imdb.com/name/" + activity.externalIds.imdbId));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                return;
            }
            case 1: {
                // "Less": collapses the description back to three lines.
                ActivitySingle activity = (ActivitySingle) target;
                // Swapping the two buttons keeps exactly one of More and Less visible, in step
                // with the three-line limit set below.
                activity.moreButton.setVisibility(View.VISIBLE);
                activity.lessButton.setVisibility(View.GONE);
                activity.descriptionView.setMaxLines(3);
                return;
            }
            // The same collapse as kind 1, applied to the series screen's own button and text
            // fields.
            case 2: {
                ActivitySingleSeries activity = (ActivitySingleSeries) target;
                activity.moreTextButton.setVisibility(View.VISIBLE);
                activity.lessTextButton.setVisibility(View.GONE);
                activity.descriptionView.setMaxLines(3);
                return;
            }
            // Delegates to onBackPressed, so the click behaves exactly like the system back key.
            case 3:
                ((WallpaperViewActivity) target).onBackPressed();
                return;
            case 4: {
                // Toggles the option cards, as ButtonClickListener does for the poster screen.
                WallpaperBackdropViewActivity activity = (WallpaperBackdropViewActivity) target;
                if (activity.menuOpen) {
                    activity.hideOptions();
                } else {
                    // The open branch shows the three option layouts and the fab and changes the
                    // button image. It then sets menuOpen, so the next click takes the hideOptions
                    // path.
                    activity.layoutwallpaper.setVisibility(View.VISIBLE);
                    activity.layoutlock.setVisibility(View.VISIBLE);
                    activity.layoutboth.setVisibility(View.VISIBLE);
                    activity.fab.setVisibility(View.VISIBLE);
                    activity.setwallpaperbtn.setImageResource(com.selvatia.gomoviesonline.R.drawable.setas);
                    activity.menuOpen = true;
                }
                return;
            }
            case 5:
                // Closes the subtitle panel and resumes playback.
                ((PlayerActivitySeries) target).player.setPlayWhenReady(true);
                ((PlayerActivitySeries) target).subtitleContainer.setVisibility(View.GONE);
                return;
            case 6: {
                // Skips forward 10 s.
                ActivityPlayerOffline activity = (ActivityPlayerOffline) target;
                // The same 10000 ms forward step as SeriesPlayerClickListener mode 0, with no
                // clamp to the media's length.
                activity.player.seekTo(activity.player.getCurrentPosition() + 10000);
                return;
            }
            case 7: {
                ActivityDialogOffline activity = (ActivityDialogOffline) target;
                // ActivityListDownload opens on top of the offline dialog activity; nothing here
                // finishes that activity.
                activity.startActivity(new Intent(activity, ActivityListDownload.class));
                return;
            }
            case 8: {
                // Shares the app's store link.
                SettingsFragment fragment = (SettingsFragment) target;
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // The package name comes from the hosting activity, so the shared link names this
                // app's own listing. The fragment must be attached, because getActivity() is used
                // without a null check.
                intent.putExtra(Intent.EXTRA_TEXT, "Watch Movies and TV Shows free, no register require. Install on Play Store now \n https://play.google.com/store/apps/details?id=" + fragment.getActivity().getPackageName());
                intent.setType("text/plain");
                // The send intent is started directly rather than wrapped in a chooser, so the
                // system decides how share targets are offered.
                fragment.startActivity(intent);
                return;
            }
            // Kind 9 is the only value that reaches this branch, and only the MovieListAdapter
            // constructor sets it.
            default: {
                // The offline dialog's "go to downloads" card.
                MovieListAdapter adapter = (MovieListAdapter) target;
                adapter.context.startActivity(new Intent(adapter.context, ActivityListDownload.class));
                // cancel rather than dismiss, so a cancel listener on the dialog also runs. It
                // happens after the download list has been asked to start.
                adapter.dialog.cancel();
                return;
            }
        }
    }
}
