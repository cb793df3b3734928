/*
 * Supplies a ViewPager with pages built from a list of fragment classes, argument bundles and
 * optional titles. addPage and addTitledPage append an entry and notify the pager. getItem creates
 * a new fragment for an entry and records it in a cache keyed by position. destroyItem and
 * clearPages empty that cache, so getCachedFragment returns only fragments the pager currently
 * holds.
 */
package me.pelsatix.android.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import me.pelsatix.android.log.Logger;

public class FragmentPageAdapter extends FragmentStatePagerAdapter {

    private Context context;

    private final List<PageEntry> pages;

    private final SparseArray<Fragment> fragments;

    public FragmentPageAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
        this.pages = new ArrayList<>();
        this.fragments = new SparseArray<>();
    }

    @Override
    public Fragment getItem(int position) {
        PageEntry page = pages.get(position);
        // Builds a fresh instance on every call; the superclass calls this only when it has no
        // live or saved fragment for the position.
        Fragment fragment = Fragment.instantiate(context, page.fragmentClass.getName(), page.args);
        fragments.put(position, fragment);
        Logger.log("getItem >> " + position + "-" + fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Null for entries added through addPage.
        return pages.get(position).title;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        Logger.log("instantiateItem >> " + position + "-" + fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page is dropped from the cache before the superclass removes it, so
        // getCachedFragment returns null for pages scrolled out of range.
        fragments.remove(position);
        super.destroyItem(container, position, object);
        Logger.log("destroyItem >> " + position + "-" + object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every object as gone makes the pager destroy and rebuild all pages on each
        // notifyDataSetChanged, which keeps pages aligned with the list after clearPages or
        // additions.
        return POSITION_NONE;
    }

    public void clearPages() {
        this.pages.clear();
        this.fragments.clear();
        notifyDataSetChanged();
    }

    public Fragment getCachedFragment(int index) {
        return fragments.get(index);
    }

    public void addPage(Class<? extends Fragment> fragmentClass, Bundle args) {
        pages.add(new PageEntry(fragmentClass, args));
        notifyDataSetChanged();
    }

    public void addTitledPage(String title, Class<? extends Fragment> fragmentClass, Bundle args) {
        pages.add(new PageEntry(title, fragmentClass, args));
        notifyDataSetChanged();
    }

    private static class PageEntry {

        Class<?> fragmentClass;
        Bundle args;
        String title;

        PageEntry(Class<?> fragmentClass, Bundle args) {
            this.fragmentClass = fragmentClass;
            this.args = args;
        }

        PageEntry(String title, Class<?> fragmentClass, Bundle args) {
            this.title = title;
            this.fragmentClass = fragmentClass;
            this.args = args;
        }
    }
}
