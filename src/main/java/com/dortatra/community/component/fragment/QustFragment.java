/*
 * Hosts a two-page complaint screen: a pager whose page 0 is QustListFragment and page 1 is
 * Qust_new_Fragment, switched by two radio buttons. init inflates the layout and creates the
 * UserBusiness, and findView relies on that rootView and business object being set first. Moving
 * to the second page requires a logged-in user; otherwise LoginActivity is opened and the pager
 * stays where it is.
 */
package com.dortatra.community.component.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.dortatra.community.R;
import com.dortatra.community.base.BaseFragment;
import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.common.utils.CustomViewPager;
import com.dortatra.community.component.fragment.fragment.Qust_new_Fragment;
import com.dortatra.community.component.login.ui.LoginActivity;
import com.dortatra.community.component.main.adapter.MyFragmentPagerAdapter;
import com.dortatra.community.component.user.entity.User;

import java.util.ArrayList;
import java.util.List;

public class QustFragment extends BaseFragment {
    private RadioButton qiuzhi, zhaop;
    private CustomViewPager showtitle_content;
    private UserBusiness userbusiness;
    private User user;
    /**
     * Pages in pager order; indexes 0 and 1 are what the setCurrentItem calls refer to.
     */
    private List<BaseFragment> fragmentList = new ArrayList<BaseFragment>();

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        rootView = View.inflate(context, R.layout.work_new_fragment, null);
        setContentView(rootView);
        userbusiness = new UserBusiness(context, businessHandler);
        // The click check below reads the login state again, so a later login or logout is seen.
        user = userbusiness.getLoginUser();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // intentionally does not save state
    }

    @Override
    protected void findView() {
        super.findView();
        zhaop = (RadioButton) rootView.findViewById(R.id.zhaop);
        zhaop.setText("问题投诉");
        zhaop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                user = userbusiness.getLoginUser();
                // A null user means nobody is logged in, so the form page (index 1) is not shown
                // and the login screen opens instead.
                if (user != null) {
                    showtitle_content.setCurrentItem(1);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }

            }
        });
        qiuzhi = (RadioButton) rootView.findViewById(R.id.qiuzhi);
        qiuzhi.setText("投诉列表");
        // The list page needs no login check.
        qiuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showtitle_content.setCurrentItem(0);
            }
        });

        showtitle_content = (CustomViewPager) rootView.findViewById(R.id.showtitle_content);
        zhaop.setSelected(true);
        fragmentList.add(new QustListFragment());
        fragmentList.add(new Qust_new_Fragment());
        // A limit of 2 keeps both pages alive, so switching tabs does not rebuild either fragment.
        showtitle_content.setOffscreenPageLimit(2);
        showtitle_content.setScanScroll(false);
        // The child fragment manager is used because the pages are nested inside this fragment.
        showtitle_content.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList));
        // Opens on the list page whatever the login state.
        showtitle_content.setCurrentItem(0);
        showtitle_content.setVisibility(View.VISIBLE);
        super.findView();
    }
}
