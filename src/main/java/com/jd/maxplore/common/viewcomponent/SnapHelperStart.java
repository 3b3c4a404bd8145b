package com.jd.maxplore.common.viewcomponent;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a linear list so that an item lines up with the start of the list instead of its center.
 * When the list comes to rest, the listener (if any) gets the adapter position snapped to.
 */
public class SnapHelperStart extends LinearSnapHelper {

    public interface OnSnappedListener {

        void onSnapped(int position);
    }

    private final OnSnappedListener listener;

    public SnapHelperStart(@Nullable OnSnappedListener listener) {
        this.listener = listener;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);

        if (recyclerView != null && listener != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && view.getLayoutManager() instanceof LinearLayoutManager) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
                        View snapView = findSnapView(layoutManager);
                        // At the end of the list nothing snaps; the last item is the one reached.
                        int position = snapView != null ? layoutManager.getPosition(snapView)
                                : layoutManager.findLastCompletelyVisibleItemPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            listener.onSnapped(position);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] distance = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            distance[0] = distanceToStart(targetView, OrientationHelper.createHorizontalHelper(layoutManager));
        }
        if (layoutManager.canScrollVertically()) {
            distance[1] = distanceToStart(targetView, OrientationHelper.createVerticalHelper(layoutManager));
        }
        return distance;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int first = linearLayoutManager.findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return null;
        }
        View firstView = linearLayoutManager.findViewByPosition(first);
        OrientationHelper helper = linearLayoutManager.canScrollHorizontally()
                ? OrientationHelper.createHorizontalHelper(linearLayoutManager)
                : OrientationHelper.createVerticalHelper(linearLayoutManager);

        // Nothing snaps once the last item shows in full, so the end of the list stays reachable.
        // Otherwise the first item is kept while at least half of it shows, or the next one snaps.
        if (firstView == null || linearLayoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
            return null;
        }
        if (helper.getDecoratedEnd(firstView) >= helper.getDecoratedMeasurement(firstView) / 2) {
            return firstView;
        }
        return linearLayoutManager.findViewByPosition(first + 1);
    }

    private int distanceToStart(View targetView, OrientationHelper helper) {
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }
}
