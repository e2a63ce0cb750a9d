/*
 * RecyclerView decoration that reads one pixel size from a dimension resource at construction and
 * applies it to all four sides of every item.
 */
package app.model;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Puts the same offset, read from a dimension, on every side of each item. */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int itemOffset;

    public GridItemDecoration(@NonNull Context context, @DimenRes int itemOffsetId) {
        itemOffset = context.getResources().getDimensionPixelSize(itemOffsetId);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // set overwrites whatever super wrote. Adjacent items therefore sit twice the offset
        // apart: with an 8 px offset, two neighbouring cards are 16 px apart, while the outer
        // edges get 8 px.
        outRect.set(itemOffset, itemOffset, itemOffset, itemOffset);
    }
}
