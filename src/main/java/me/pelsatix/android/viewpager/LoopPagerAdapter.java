package me.pelsatix.android.viewpager;

import android.support.v4.view.PagerAdapter;

/**
 * A PagerAdapter that reports more pages than it has items so that the pages loop; positions are
 * mapped back onto the items with getRealPosition.
 */
public interface LoopPagerAdapter {

    PagerAdapter getPagerAdapter();

    /**
     * The number of items, not of pages.
     */
    int getRealCount();

    /**
     * Maps a page position, which may exceed getRealCount(), back onto an item index.
     */
    int getRealPosition(int position);
}
