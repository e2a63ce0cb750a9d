/*
 * Inflates a layout with the LayoutInflater of a view group's context; adapters pass false so that
 * RecyclerView attaches rows itself.
 */
package app.movies.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ViewInflater {
    public static View inflate(ViewGroup contextSource, int layout, ViewGroup parent, boolean attachToParent) {
        return LayoutInflater.from(contextSource.getContext()).inflate(layout, parent, attachToParent);
    }
}
