/*
 * Hosts a two-page work screen: a pager with WorkListFragment at index 0 and ZuxunFragment at
 * index 1, switched by two radio buttons with no login check. init inflates the layout, creates
 * the UserBusiness and reads the logged-in user once. findView then uses that user to decide
 * whether the title bar shows, and afterwards builds the pager.
 */
package com.dortatra.community.component.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.dortatra.community.R;
import com.dortatra.community.base.BaseFragment;
import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.common.utils.CustomViewPager;
import com.dortatra.community.component.fragment.fragment.WorkListFragment;
import com.dortatra.community.component.main.adapter.MyFragmentPagerAdapter;
import com.dortatra.community.component.main.ui.ZuxunFragment;
import com.dortatra.community.component.user.entity.User;

import java.util.ArrayList;
import java.util.List;

public class WorkFragment extends BaseFragment {
    private RadioButton qiuzhi, zhaop;
    private CustomViewPager showtitle_content;
    private RelativeLayout rl_title;
    private UserBusiness userbusiness;
    private User user;
    private List<BaseFragment> fragmentList = new ArrayList<BaseFragment>();

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        rootView = View.inflate(context, R.layout.work_new_fragment, null);
        setContentView(rootView);
        userbusiness = new UserBusiness(context, businessHandler);
        user = userbusiness.getLoginUser();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // intentionally does not save state
    }

    @Override
    protected void findView() {
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        // Example: user type "1" or "2" hides the title bar and no user shows it. Any other type
        // leaves whatever visibility the layout gives it.
        if (user != null) {
            if ("2".equals(user.getUsertype()) || "1".equals(user.getUsertype())) {
                rl_title.setVisibility(View.GONE);
            }
        } else {
            rl_title.setVisibility(View.VISIBLE);
        }
        zhaop = (RadioButton) rootView.findViewById(R.id.zhaop);
        zhaop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // zhaop shows page 1, which is ZuxunFragment.
                showtitle_content.setCurrentItem(1);
            }
        });
        qiuzhi = (RadioButton) rootView.findViewById(R.id.qiuzhi);
        qiuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showtitle_content.setCurrentItem(0);
            }
        });

        showtitle_content = (CustomViewPager) rootView.findViewById(R.id.showtitle_content);
        zhaop.setSelected(true);
        fragmentList.add(new WorkListFragment());
        fragmentList.add(new ZuxunFragment());
        // A limit of 2 keeps both pages alive, so tab switches do not rebuild them. The pager's
        // scan-scroll setting is turned off on the next line.
        showtitle_content.setOffscreenPageLimit(2);
        showtitle_content.setScanScroll(false);
        // The child fragment manager is used because the pages are nested in this fragment. The
        // list order fixes the indexes that the tab listeners use.
        showtitle_content.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList));
        showtitle_content.setCurrentItem(0);
        showtitle_content.setVisibility(View.VISIBLE);
        super.findView();
    }
}
