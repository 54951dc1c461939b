package com.dortatra.community.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形ImageView under the name the home, profile and detail screens import; it draws the same
 * as clipview.CircleImageView.
 */
public class CircleImageView extends com.dortatra.community.common.view.clipview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
