/*
 * Feeds a ViewPager with the fragments in a list, so page i is list entry i. The list is kept by
 * reference. FragmentPagerAdapter calls getItem only for a position whose fragment the
 * FragmentManager does not already hold, so an entry replaced after its page was first shown is
 * not picked up.
 */
package com.dortatra.community.component.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dortatra.community.base.BaseFragment;

import java.util.List;

/**
 * ViewPager适配器 over a list of BaseFragment pages, in list order.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragmentList;

    public MyFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
