/*
 * Turns scroll events into page requests: onScrolled records any downward movement, and when
 * scrolling then settles, onScrollStateChanged checks whether the last visible position reaches
 * the final item and, if canLoadMore agrees for that position, calls onLoadMore. Upward-only
 * scrolls and idle events without movement never ask.
 */
package me.pelsatix.android.view.recycler.support;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import me.pelsatix.android.view.OnLoadMoreListener;

/**
 * Asks for the next page when a scroll towards the end stops with the last item in view and the
 * listener allows it.
 */
public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    private final OnLoadMoreListener listener;
    private boolean scrolledDown;

    public LoadMoreScrollListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {
            scrolledDown = true;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !scrolledDown) {
            return;
        }
        // Reset before the checks below, so each settled downward scroll asks at most once.
        scrolledDown = false;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // A missing layout manager counts as empty.
        int itemCount = layoutManager != null ? layoutManager.getItemCount() : 0;
        if (itemCount == 0) {
            return;
        }
        int lastPosition = findLastVisiblePosition(layoutManager);
        // With 20 items, last position 19 passes; NO_POSITION (-1) from an unsupported layout
        // manager never does.
        if (lastPosition >= itemCount - 1 && listener.canLoadMore(lastPosition)) {
            listener.onLoadMore();
        }
    }

    private static int findLastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            // also covers GridLayoutManager
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int last = RecyclerView.NO_POSITION;
            // Each span reports its own last visible item; the largest is the last in view.
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        return RecyclerView.NO_POSITION;
    }
}
