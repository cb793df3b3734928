/*
 * Finds a fragment that a pager adapter has already added by rebuilding its tag from the pager's
 * view id and the item id.
 */
package me.pelsatix.android.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

public class ViewPagerUtil {

    public static Fragment findPagerFragment(FragmentManager fm, ViewPager vp, long itemId) {
        return fm.findFragmentByTag(pagerFragmentTag(vp.getId(), itemId));
    }

    private static String pagerFragmentTag(long parentId, long itemId) {
        return "android:switcher:" + parentId + ":" + itemId;
    }
}
