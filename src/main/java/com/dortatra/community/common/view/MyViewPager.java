/*
 * A ViewPager whose touch paging can be switched off with setSwiped(false); paging set from code
 * is untouched because only touch handling is overridden.
 */
package com.dortatra.community.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {
    // 左右滑动的时候，定义为true，静止的时候，设置为false;
    private boolean mSwiped = true;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyViewPager(Context context) {
        this(context, null);
    }

    public void setSwiped(boolean mSwiped) {
        this.mSwiped = mSwiped;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, returning false means the pager never takes touches away from its child
        // views.
        if (mSwiped) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mSwiped) {
            return super.onTouchEvent(event);
        }
        // Returning true consumes the touch without paging, so it never reaches the pager's drag
        // handling or bubbles to parent views.
        return true;
    }
}
