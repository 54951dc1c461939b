/*
 * Adds a shared top toolbar to activities. Its hooks set the status bar color, look up the back,
 * title and right-side views, make the back area call onBackPressed, and size the toolbar for the
 * current orientation. Subclasses set the title and choose text or an image for the right slot
 * through the protected setters.
 */
package com.dortatra.community.base;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortatra.community.R;
import com.dortatra.community.common.utils.UIUtils;

public abstract class ToolBarActivity extends BaseActivity {

    // 头部工具栏
    protected RelativeLayout rl_toolbar;
    // 左标题栏
    protected RelativeLayout rl_toolbar_back;
    protected ImageView iv_toolbar_back;
    // 中间标题栏
    protected TextView tv_toolbar_title;
    // 右边标题栏
    protected RelativeLayout rl_toolbar_right;
    protected ImageView iv_toolbar_right;
    protected TextView tv_toolbar_right;

    private static final float TOOLBAR_HEIGHT_SCALE = 0.846f;

    @Override
    protected void init() {
        super.init();
        setStatusBarAdapt(Color.parseColor("#494a4d"));
    }

    @Override
    protected void findView() {
        // These lookups need the layout to be set before findView runs; otherwise findViewById
        // returns null and the fields stay null.
        rl_toolbar = (RelativeLayout) findViewById(R.id.rl_toolbar);

        rl_toolbar_back = (RelativeLayout) findViewById(R.id.rl_toolbar_back);
        iv_toolbar_back = (ImageView) findViewById(R.id.iv_toolbar_back);

        tv_toolbar_title = (TextView) findViewById(R.id.tv_toolbar_title);

        rl_toolbar_right = (RelativeLayout) findViewById(R.id.rl_toolbar_right);
        iv_toolbar_right = (ImageView) findViewById(R.id.iv_toolbar_right);
        tv_toolbar_right = (TextView) findViewById(R.id.tv_toolbar_right);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // This uses rl_toolbar_back, so findView must already have found it.
        rl_toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void fillView() {
        super.fillView();
        // 横竖屏切换 动态调整高度
        float height = getResources().getDimension(R.dimen.toolbar_height);
        final ViewGroup.LayoutParams layoutParamsToobar = rl_toolbar.getLayoutParams();
        if (UIUtils.screenIsPortrait(context)) {
            // Portrait uses the full dimension. Landscape scales it down: for example, 100 px
            // becomes (int)(100 * 0.846) = 84 px.
            layoutParamsToobar.height = (int) height;
        } else {
            layoutParamsToobar.height = (int) (height * TOOLBAR_HEIGHT_SCALE);
        }
        // Setting the params back is what applies the new height.
        rl_toolbar.setLayoutParams(layoutParamsToobar);
    }

    protected void setCenterTitle(CharSequence title) {
        UIUtils.setText(tv_toolbar_title, title);
    }

    protected void setRightText(CharSequence text) {
        // Text and image share the right slot; showing one hides the other.
        tv_toolbar_right.setVisibility(View.VISIBLE);
        iv_toolbar_right.setVisibility(View.GONE);
        UIUtils.setText(tv_toolbar_right, text);
    }

    protected void setRightImage(int imageId) {
        tv_toolbar_right.setVisibility(View.GONE);
        iv_toolbar_right.setVisibility(View.VISIBLE);
        iv_toolbar_right.setImageResource(imageId);
    }

}
