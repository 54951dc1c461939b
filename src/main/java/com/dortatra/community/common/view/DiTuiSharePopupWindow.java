/*
 * Full-screen share popup that shares a title, text, URL and image through the Umeng ShareAction,
 * or copies the URL, using content given to setShareContent. The constructor inflates the layout,
 * shows the popup at the bottom right away and wires each view: two dismiss it, two share to
 * SHARE_MEDIA.WEIXIN and WEIXIN_CIRCLE with the URL as link target, one shares to SINA with the
 * URL in the text, and one copies. Each share reports its result through umShareListener as a
 * toast.
 */
package com.dortatra.community.common.view;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.dortatra.community.R;

public class DiTuiSharePopupWindow {

    Context context;
    PopupWindow mPopupWindow;
    View popupView;
    TextView tv_findsh;
    LinearLayout rl_weixin, llweixincentent, llerweima, llfuzhi;

    //    分享
    String share_detail;
    String share_title;
    String share_url;
    String share_icon;

    /**
     * context must be an Activity, because both share methods cast it; any other Context throws
     * ClassCastException on the first share tap.
     */
    public DiTuiSharePopupWindow(Context context) {
        this.context = context;
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        popupView = mLayoutInflater.inflate(R.layout.popupwindow_ditui_shaare_view, null);
        // The final true makes the popup focusable so it takes key input, and MATCH_PARENT both
        // ways covers the whole window.
        mPopupWindow = new PopupWindow(popupView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        Bitmap bmp = null;
        // A background is set, built from a null bitmap, because on older Android versions a
        // PopupWindow dismisses on outside touches only when it has one.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bmp));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // flBack and tv_findsh both do nothing but dismiss the popup.
        FrameLayout flBack = (FrameLayout) popupView.findViewById(R.id.flBack);
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        tv_findsh = (TextView) popupView.findViewById(R.id.tv_findsh);
        tv_findsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        // rl_weixin and llweixincentent both go through webShare and differ only in platform.
        rl_weixin = (LinearLayout) popupView.findViewById(R.id.rl_weixin);
        rl_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webShare(SHARE_MEDIA.WEIXIN);
            }
        });
        llweixincentent = (LinearLayout) popupView.findViewById(R.id.llweixincentent);
        llweixincentent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webShare(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        // llerweima shares to SINA through webShare1, which puts the URL in the text instead of
        // setting a link target.
        llerweima = (LinearLayout) popupView.findViewById(R.id.llerweima);
        llerweima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webShare1(SHARE_MEDIA.SINA);
            }
        });

        llfuzhi = (LinearLayout) popupView.findViewById(R.id.llfuzhi);
        llfuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCopy();
            }
        });
    }

    /**
     * Copies share_url, so setShareContent must have been called first.
     */
    public void onClickCopy() {

        // setText places share_url on the clipboard as plain text, replacing what was there.
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(share_url);
        Toast.makeText(context, "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG).show();
    }

    /**
     * Stores the four values every later share and copy uses; each stays null until this runs, so
     * call it before the user can tap a row.
     */
    public void setShareContent(String share_detail, String share_title, String share_url, String share_icon) {
        this.share_detail = share_detail;
        this.share_title = share_title;
        this.share_url = share_url;
        this.share_icon = share_icon;


    }

    /**
     * The text is share_detail followed directly by share_url: detail "Hi " and url "u1" give "Hi
     * u1", with no target URL set.
     */
    private void webShare1(SHARE_MEDIA platform) {
        UMImage image = new UMImage(context, share_icon);
        new ShareAction((Activity) context).setPlatform(platform).setCallback(umShareListener)
                .withText(share_detail + share_url)
                .withTitle(share_title)
                .withMedia(image)
                .share();
    }

    private void webShare(SHARE_MEDIA platform) {
        // share_icon is handed to UMImage as given and becomes the image sent to the platform.
        UMImage image = new UMImage(context, share_icon);
        new ShareAction((Activity) context).setPlatform(platform).setCallback(umShareListener)
                .withText(share_detail)
                .withTitle(share_title)
                .withTargetUrl(share_url)
                .withMedia(image)
                .share();
    }


    /**
     * As a field initializer this runs before the constructor body, so the listener exists before
     * any click can start a share.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Only the three platforms this popup shares to get a toast here and in onError and
            // onCancel; any other platform passes silently.
            if (platform == SHARE_MEDIA.WEIXIN) {
                Toast.makeText(context, "微信分享成功啦", Toast.LENGTH_SHORT).show();

            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                Toast.makeText(context, "微信朋友圈分享成功啦", Toast.LENGTH_SHORT).show();
            } else if (platform == SHARE_MEDIA.SINA) {
                Toast.makeText(context, "新浪微博分享成功啦", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (platform == SHARE_MEDIA.WEIXIN) {
                Toast.makeText(context, "微信分享失败啦", Toast.LENGTH_SHORT).show();
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                Toast.makeText(context, "微信朋友圈分享失败啦", Toast.LENGTH_SHORT).show();
            } else if (platform == SHARE_MEDIA.SINA) {
                Toast.makeText(context, "新浪微博分享失败啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            if (platform == SHARE_MEDIA.WEIXIN) {
                Toast.makeText(context, "微信分享取消了", Toast.LENGTH_SHORT).show();
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                Toast.makeText(context, "微信朋友圈分享取消了", Toast.LENGTH_SHORT).show();
            } else if (platform == SHARE_MEDIA.SINA) {
                Toast.makeText(context, "新浪微博分享取消了", Toast.LENGTH_SHORT).show();
            }

        }
    };

    /**
     * Shows the popup centred in popupView's window.
     */
    public void showPopupWindow() {
        mPopupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }
}
