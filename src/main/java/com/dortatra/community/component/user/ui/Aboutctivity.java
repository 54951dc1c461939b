/*
 * Shows a static about screen through BaseActivity's hooks: init inflates and sets the layout,
 * findView looks up the toolbar back area and title, setListener makes the back area close the
 * screen, and fillView writes the fixed title.
 */
package com.dortatra.community.component.user.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dortatra.community.R;
import com.dortatra.community.base.BaseActivity;

public class Aboutctivity extends BaseActivity{

    private RelativeLayout back;

    private TextView tv_title;

    @Override
    protected void init() {
        super.init();
        rootView = View.inflate(context,R.layout.avout_activity,null);
        setContentView(rootView);
        // No @BindView fields are declared here, so this binds nothing and the views are looked up
        // by hand in findView.
        ButterKnife.bind(this);
    }

    @Override
    protected void findView() {
        super.findView();
        back= (RelativeLayout) findViewById(R.id.rl_toolbar_back);
        tv_title= (TextView) findViewById(R.id.tv_toolbar_title);
    }

    @Override
    protected void setListener() {
        super.setListener();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void fillView() {
        super.fillView();
        tv_title.setText("关于我们");
    }

    @Override
    protected void loadData() {
        super.loadData();
    }
}
