package com.jd.maxplore.common.viewcomponent;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts a space, given in dp, between the items of a list. The orientation is
 * RecyclerView.HORIZONTAL or RecyclerView.VERTICAL; any other value (the grids pass -1) puts half
 * the space on every side of each item. The first and last flags add the space before the first
 * item and after the last one.
 */
public class RecyclerViewSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int orientation;
    private final boolean spaceBeforeFirst;
    private final boolean spaceAfterLast;

    public RecyclerViewSpaceItemDecoration(int spaceDp, Context context, int orientation) {
        this(spaceDp, context, orientation, false, false);
    }

    public RecyclerViewSpaceItemDecoration(int spaceDp, Context context, int orientation,
                                           boolean spaceBeforeFirst, boolean spaceAfterLast) {
        this.space = Math.round(spaceDp * context.getResources().getDisplayMetrics().density);
        this.orientation = orientation;
        this.spaceBeforeFirst = spaceBeforeFirst;
        this.spaceAfterLast = spaceAfterLast;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int before = (position > 0 || spaceBeforeFirst) ? space : 0;
        int after = (spaceAfterLast && position == state.getItemCount() - 1) ? space : 0;

        if (orientation == RecyclerView.HORIZONTAL) {
            outRect.set(before, 0, after, 0);
        } else if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(space / 2, space / 2, space / 2, space / 2);
        }
    }
}
