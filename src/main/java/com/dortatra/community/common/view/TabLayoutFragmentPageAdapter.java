/*
 * Fragment pager adapter keeping tab titles and fragments in two parallel lists, where index i of
 * each belongs to page i. Every mutator changes both lists, then calls notifyDataSetChanged so the
 * attached pager refreshes.
 */
package com.dortatra.community.common.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabLayoutFragmentPageAdapter<T extends Fragment> extends FragmentPagerAdapter {
    private List<String> mStringLists = new ArrayList<String>();
    private List<T> mBaseFragmentss = new ArrayList<T>();

    public TabLayoutFragmentPageAdapter(FragmentManager fm) {

        super(fm);
    }

    public void addFragment(String title, T baseFragment) {

        mStringLists.add(title);
        mBaseFragmentss.add(baseFragment);
        notifyDataSetChanged();
    }

    /**
     * Both lists must be the same length; getCount follows the fragment list, so a shorter title
     * list makes getPageTitle throw IndexOutOfBoundsException.
     */
    public void addAllFragment(List<String> mStringLists, List<T> baseFragment) {
        this.mStringLists.addAll(mStringLists);
        this.mBaseFragmentss.addAll(baseFragment);
        notifyDataSetChanged();
    }

    public void clearFragment() {
        mStringLists.clear();
        mBaseFragmentss.clear();
        notifyDataSetChanged();
    }

    @Override
    public T getItem(int position) {

        return mBaseFragmentss.get(position);
    }

    @Override
    public int getCount() {
        return mBaseFragmentss.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return mStringLists.get(position);
    }

    /**
     * Returns the live field, so changes made through it need a notifyDataSetChanged call to reach
     * the pager.
     */
    public List<T> getBaseFragmentss() {

        return mBaseFragmentss;
    }

    public List<String> getStringLists() {
        return mStringLists;
    }
}
