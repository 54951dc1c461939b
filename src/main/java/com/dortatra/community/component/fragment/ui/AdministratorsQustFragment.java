/*
 * Hosts three tabs in a ViewPager. Each tab is an AdminQustListFragment that filters by schedule
 * "0" (not accepted), "1" (accepted by the community) or "2" (completed). The pages are built in
 * setListener, placed in a child-fragment adapter and bound to the TabLayout.
 */
package com.dortatra.community.component.fragment.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dortatra.community.R;
import com.dortatra.community.base.BaseFragment;
import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.common.view.TabLayoutFragmentPageAdapter;
import com.dortatra.community.component.user.entity.User;

import java.util.ArrayList;
import java.util.List;

public class AdministratorsQustFragment extends BaseFragment {
    TabLayout tl_home;
    ViewPager rv_logestic;
    private UserBusiness userbusiness;
    private User user;
    private List<BaseFragment> fragmentList = new ArrayList<BaseFragment>();
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        rootView = View.inflate(context, R.layout.admin_work_new_fragment, null);
        setContentView(rootView);
        userbusiness = new UserBusiness(context, businessHandler);
        user=userbusiness.getLoginUser();

    }

    /**
     * Empty override. The base implementation is not called, so nothing is written to outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
    }

    @Override
    protected void findView() {
        super.findView();
        tl_home = (TabLayout) rootView.findViewById(R.id.tl_home);
        rv_logestic = (ViewPager) rootView.findViewById(R.id.rv_logestic);
        super.findView();
    }

    @Override
    protected void setListener() {
        super.setListener();

        // Uses the child fragment manager because the pages are nested inside this fragment.
        TabLayoutFragmentPageAdapter<BaseFragment> mAdapetr = new TabLayoutFragmentPageAdapter<BaseFragment>(getChildFragmentManager());

        AdminQustListFragment unacceptedFragment = new AdminQustListFragment();
        // The filter is set before the page is added, so it is already in place when the page
        // loads and its first reply arrives.
        unacceptedFragment.setid("0");
        mAdapetr.addFragment("未受理", unacceptedFragment);
        AdminQustListFragment acceptedFragment = new AdminQustListFragment();
        acceptedFragment.setid("1");
        mAdapetr.addFragment("社区受理", acceptedFragment);
        AdminQustListFragment finishedFragment = new AdminQustListFragment();
        finishedFragment.setid("2");
        mAdapetr.addFragment("已完成", finishedFragment);
        rv_logestic.setAdapter(mAdapetr);
        rv_logestic.setCurrentItem(0);
        // Binds the tabs after the adapter is set, so the tabs are built from the adapter's pages
        // and their titles.
        tl_home.setupWithViewPager(rv_logestic);



    }

}
