/*
 * Takes either a TrendingLogoAdapter or a SeriesSliderAdapter, stored as Object. On click it reads
 * the context and dialog fields of whichever it holds, opens ActivityListDownload and closes that
 * dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selvatia.gomoviesonline.mainui.activity.ActivityListDownload;

import app.movies.ui.SeriesSliderAdapter;
import app.movies.ui.TrendingLogoAdapter;

/**
 * "Go to downloads" card of an adapter's offline dialog: opens the downloads list, then cancels
 * the adapter's dialog.
 */
public final class OfflineClickListener implements View.OnClickListener {
    public final Object adapter;

    public OfflineClickListener(TrendingLogoAdapter adapter) {
        this.adapter = adapter;
    }

    public OfflineClickListener(SeriesSliderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        Context context;
        Dialog dialog;
        // The else branch relies on the constructors allowing only these two adapter types.
        if (adapter instanceof TrendingLogoAdapter) {
            context = ((TrendingLogoAdapter) adapter).context;
            dialog = ((TrendingLogoAdapter) adapter).dialog;
        } else {
            context = ((SeriesSliderAdapter) adapter).context;
            dialog = ((SeriesSliderAdapter) adapter).dialog;
        }
        context.startActivity(new Intent(context, ActivityListDownload.class));
        // cancel, unlike dismiss, also fires the dialog's cancel listener if one is set.
        dialog.cancel();
    }
}
