package me.pelsatix.android.view;

/**
 * Asked by LoadMoreScrollListener whether another page may be loaded, and told to load it.
 */
public interface OnLoadMoreListener {

    /**
     * position is the last visible adapter position.
     */
    boolean canLoadMore(int position);

    /**
     * Called from the scroll listener on the main thread, at most once each time scrolling
     * settles.
     */
    void onLoadMore();
}
