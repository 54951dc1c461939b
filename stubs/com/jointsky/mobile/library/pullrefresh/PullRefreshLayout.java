// Stand-in for the jointsky library's PullRefreshLayout: an ultra-ptr PtrFrameLayout with a plain text header built in.
package com.jointsky.mobile.library.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * A PtrFrameLayout whose header is a single TextView with fixed status texts, added by every
 * constructor. ultra-ptr's classic header is not used here.
 */
public class PullRefreshLayout extends PtrFrameLayout {

    /** Last refresh time per owner (the object handed to setLastUpdateTimeRelateObject). */
    private static final Map<String, Long> LAST_UPDATE = new HashMap<String, Long>();

    private String lastUpdateKey;

    public PullRefreshLayout(Context context) {
        super(context);
        initHeader();
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
    }

    public PullRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader();
    }

    private void initHeader() {
        Header header = new Header(getContext());
        setHeaderView(header);
        addPtrUIHandler(header);
    }

    /**
     * ultra-ptr steps its header scroll by posting itself again; one step a frame keeps that from
     * spinning without time passing (as under a paused test looper).
     */
    @Override
    public boolean post(Runnable action) {
        return postDelayed(action, 16);
    }

    /** The header shows when the owner's list was last refreshed. */
    public void setLastUpdateTimeRelateObject(Object object) {
        // Keyed by the owner's class name, as in ultra-ptr's classic header. The time is kept in a
        // static in-memory map rather than in SharedPreferences, so it is lost when the process
        // ends. It is also shown as an absolute month-day and time, not as time elapsed.
        lastUpdateKey = object.getClass().getName();
    }

    private class Header extends TextView implements PtrUIHandler {

        Header(Context context) {
            super(context);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            setPadding(0, pad, 0, pad);
            setGravity(Gravity.CENTER);
            setText("下拉刷新");
        }

        private String lastTime() {
            Long time = lastUpdateKey == null ? null : LAST_UPDATE.get(lastUpdateKey);
            if (time == null) {
                return "";
            }
            return "\n上次更新 " + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time));
        }

        @Override
        public void onUIReset(PtrFrameLayout frame) {
            setText("下拉刷新" + lastTime());
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {
            setText("下拉刷新" + lastTime());
        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {
            setText("正在刷新...");
        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {
            setText("刷新完成");
            if (lastUpdateKey != null) {
                LAST_UPDATE.put(lastUpdateKey, System.currentTimeMillis());
            }
        }

        @Override
        public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
            if (status != PTR_STATUS_PREPARE || !isUnderTouch) {
                return;
            }
            if (indicator.getCurrentPosY() < frame.getOffsetToRefresh()) {
                setText("下拉刷新" + lastTime());
            } else {
                setText("释放刷新");
            }
        }
    }
}
