/*
 * A full-screen popup offering camera capture or album pick. The PopupWindow and its view are
 * built once in the constructor. Tapping capture or pick reports ITEM_CAPTURE or ITEM_PICK to the
 * registered listener and then dismisses, while cancel or the blank area only dismisses. Callers
 * show it with showAtLocation or showAsDropDown.
 */
package com.dortatra.community.component.user.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortatra.community.R;

import java.io.File;

/**
 *  头像流程选择弹窗
 */
public class AvatarPopwindow implements View.OnClickListener {
    protected TextView tv_captrue;
    protected TextView tv_pick;
    protected TextView tv_cancle;
    protected RelativeLayout rl_blank;
    protected Context context;
    private File tempFile;           // 用于存储从相机或相册请求结果的路径
    public static final int ITEM_CAPTURE = 0;
    public static final int ITEM_PICK = 1;
    protected PopupWindow popupWindow;
    private OnItemSelectListener onItemSelectListener;

    public AvatarPopwindow(Context context, File file) {
        this.context = context;
        this.tempFile = file;
        getPopupWindow();
    }



    public PopupWindow getPopupWindow() {
        // Creates the window only on the first call, so getView and its listeners are set up once;
        // later calls return the same instance.
        if (null == popupWindow) {
            // MATCH_PARENT in both directions makes the popup cover the screen, so taps outside
            // the buttons land on its own layout, where rl_blank closes it.
            popupWindow = new PopupWindow(getView(), WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            // Focusable lets the popup take key events such as back. On older Android releases a
            // PopupWindow dismisses on outside touch or back only when it has a background
            // drawable, which the next lines set.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.PopupAnimation);// 设置动画效果
        }
        return popupWindow;
    }

    protected View getView() {
        View v = View.inflate(context, R.layout.popwindow_select_avatar, null);
        tv_captrue = (TextView) v.findViewById(R.id.tv_captrue);
        tv_pick = (TextView) v.findViewById(R.id.tv_pick);
        tv_cancle = (TextView) v.findViewById(R.id.tv_cancle);
        rl_blank = (RelativeLayout) v.findViewById(R.id.rl_blank);
        tv_captrue.setOnClickListener(this);
        tv_pick.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
        rl_blank.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_captrue:
                // A missing listener is allowed: the choice is dropped and the popup still closes.
                if (null != onItemSelectListener)
                    onItemSelectListener.onItemSelect(ITEM_CAPTURE);
                closePopwindow();
                break;
            case R.id.tv_pick:
                if (null != onItemSelectListener)
                    onItemSelectListener.onItemSelect(ITEM_PICK);
                closePopwindow();
                break;
            case R.id.rl_blank:
            case R.id.tv_cancle:
                closePopwindow();
                break;
            default:
                break;
        }
    }

    public boolean isShowing() {
        // Returns false before the window exists, so closePopwindow does nothing then.
        return (popupWindow != null && popupWindow.isShowing());
    }

    public void closePopwindow() {
        if (isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(anchor, xoff, yoff);
        }
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The constructor always creates the window, so this null check only matters if
        // popupWindow is cleared elsewhere.
        if (popupWindow != null) {
            popupWindow.showAtLocation(parent, gravity, x, y);
        }
    }

  /**
   * Replaces any earlier listener, so only one is notified per tap.
   */
  public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
    this.onItemSelectListener = onItemSelectListener;
  }

  public interface OnItemSelectListener {
        void onItemSelect(int index);
    }
}
