/*
 * Shows one announcement in detail and lets the user like it, favourite it, sign up for it and
 * comment on it. The id comes from the launching intent, and each request to UserBusiness is
 * answered in handleBusinessMessage or handleRequestError, which route the reply by its message
 * code to a renderer. getDetailList fills the screen and calls getUrl, which loads the HTML body
 * into the WebView and then asks for the like list and, if logged in, the favourite list. Sending
 * a comment, signing up and deleting a comment each re-request the detail, so the screen redraws
 * from fresh data. The shared state is user/userid, ggid, dianzanli and the isdian/isshou flags;
 * the like button does nothing until dianzanli has been filled by a detail reply.
 */
package com.dortatra.community.component.main.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.smtt.sdk.WebView;
import com.dortatra.community.R;
import com.dortatra.community.base.BaseActivity;
import com.dortatra.community.base.business.RequestError;
import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.common.utils.DateUtils;
import com.dortatra.community.common.utils.HTMLSpirit;
import com.dortatra.community.common.utils.T;
import com.dortatra.community.common.view.DiTuiSharePopupWindow;
import com.dortatra.community.component.fragment.fragment.entity.Huodong;
import com.dortatra.community.component.login.ui.LoginActivity;
import com.dortatra.community.component.user.adapter.PhotoListAdapter;
import com.dortatra.community.component.user.adapter.PingAdapter;
import com.dortatra.community.component.user.entity.DianDetailBean;
import com.dortatra.community.component.user.entity.PingListBean;
import com.dortatra.community.component.user.entity.PopleListAllBean;
import com.dortatra.community.component.user.entity.PopleListBean;
import com.dortatra.community.component.user.entity.User;
import com.dortatra.community.component.user.ui.ImageSwitchActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * Also serves as the comment list's click listener, so report and delete taps on a comment land in
 * onItemClick.
 */
public class PhotoDetailActivity extends BaseActivity implements PingAdapter.OnRecyclerViewItemClickListener {

    /**
     * Both dimensions match the parent; used for the fullscreen holder and for the view placed
     * inside it, so video covers the whole window.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private TextView tv_zan;
    private TextView tv_shou;
    private TextView send;
    private TextView tv_num;
    private WebView wv_content;
    private RecyclerView rc_image;
    private RecyclerView rc_pingimage;
    private TextView tv_share;
    private TextView tv_title;
    private TextView tv_time;
    private TextView tv_yue;
    private TextView tv_pingnum;
    private TextView et_jiaose;
    private TextView tv_yuename;
    private TextView tv_toolbar_right;
    private EditText et_centent;
    private LinearLayout rl_send;
    private RelativeLayout rl_bao;
    private TextView tv_toolbar_title;
    private RelativeLayout rl_toolbar_back;
    private RelativeLayout rl_bottom;
    private ScrollView sl_main;
    private UserBusiness userBusiness;
    private User user;
    private PingAdapter pingAdapter;
    /**
     * First record of the detail reply; null until getDetailList runs, and holds the like count
     * that the like button changes locally.
     */
    private Huodong dianzanli;

    /**
     * Starts as the "photo" intent extra and is replaced by the HTML body of each detail reply;
     * the share action strips its tags to use as the share text.
     */
    private String url = "";
    private String title;
    private String time;
    /**
     * Announcement id sent with every request; replaced by pinid when that extra is present.
     */
    private String ggid = "";
    private String userid = "";
    private String isbm;
    private String yue;
    private String name;

    /**
     * Absolute thumbnail address built in getDetailList for sharing; null until the first detail
     * reply.
     */
    private String urlimage;

    /**
     * Whether the current user has liked this item; set from the like list and flipped locally on
     * each like tap.
     */
    private boolean isdian = false;
    private boolean isshou = false;
    /**
     * Set after a comment is posted so the next detail render scrolls the comment list to its end.
     */
    private boolean ishua = false;

    private String pinid;

    private View customView;
    private FullscreenHolder fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;


    /**
     * Shows a long toast for codes 3, 4 and 5; saveImageToPhotos posts 4 on success and 5 when the
     * gallery insert fails, so the toast runs on the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 3:
                    T.show(PhotoDetailActivity.this, "开始保存图片...", Toast.LENGTH_LONG);
                    break;
                case 4:
                    T.show(PhotoDetailActivity.this, "图片保存成功,请到相册查找", Toast.LENGTH_LONG);
                    break;
                case 5:
                    T.show(PhotoDetailActivity.this, "图片保存失败,请稍后再试...", Toast.LENGTH_LONG);
                    break;
            }
        }
    };

    @Override
    protected void init() {
        super.init();

        rootView = LayoutInflater.from(context).inflate(R.layout.activity_detail, null, false);
        setContentView(rootView);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Replies are delivered through businessHandler to handleBusinessMessage and
        // handleRequestError below.
        userBusiness = new UserBusiness(context, businessHandler);
        user = userBusiness.getLoginUser();
        url = getIntent().getStringExtra("photo");
        title = getIntent().getStringExtra("title");
        time = getIntent().getStringExtra("time");
        ggid = getIntent().getStringExtra("id");
        isbm = getIntent().getStringExtra("isbm");
        yue = getIntent().getStringExtra("yue");
        name = getIntent().getStringExtra("name");

        // Kept as an empty string when logged out, so the equals calls on userid in getDetailList
        // and the adapter never see null from here.
        userid = (user == null) ? "" : user.getUid();

        pinid = getIntent().getStringExtra("pinid");
        // A non-empty "pinid" extra overrides the "id" extra and triggers a detail request here,
        // in addition to the one loadData sends.
        if (!TextUtils.isEmpty(pinid)) {
            ggid = pinid;
            userBusiness.getgongDetail(ggid);
        }

    }

    @Override
    protected void findView() {
        super.findView();

        tv_yue = (TextView) findViewById(R.id.tv_yue);
        tv_zan = (TextView) findViewById(R.id.tv_zan);
        tv_shou = (TextView) findViewById(R.id.tv_shou);
        send = (TextView) findViewById(R.id.send);
        tv_pingnum = (TextView) findViewById(R.id.tv_pingnum);
        et_jiaose = (TextView) findViewById(R.id.et_jiaose);
        tv_toolbar_right = (TextView) findViewById(R.id.tv_toolbar_right);
        tv_share = (TextView) findViewById(R.id.tv_share);
        tv_toolbar_title = (TextView) findViewById(R.id.tv_toolbar_title);
        rc_pingimage = (RecyclerView) findViewById(R.id.rc_pingimage);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_yuename = (TextView) findViewById(R.id.tv_yuename);
        et_centent = (EditText) findViewById(R.id.et_centent);
        rl_send = (LinearLayout) findViewById(R.id.rl_send);
        rl_toolbar_back = (RelativeLayout) findViewById(R.id.rl_toolbar_back);
        tv_num = (TextView) findViewById(R.id.tv_num);
        wv_content = (WebView) findViewById(R.id.webview);
        rc_image = (RecyclerView) findViewById(R.id.rc_image);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        sl_main = (ScrollView) findViewById(R.id.sl_main);

        rl_toolbar_back.setVisibility(View.VISIBLE);

        // The adapter gets the user id at construction, so a later login is not reflected in an
        // adapter that already exists.
        pingAdapter = new PingAdapter(context, userid);
        rc_pingimage.setAdapter(pingAdapter);
        pingAdapter.setOnItemClickListener(this);
        rc_pingimage.setLayoutManager(new LinearLayoutManager(context));
        rc_pingimage.setItemAnimator(new DefaultItemAnimator());
        // Keeps the comment list from taking focus inside the scroll view.
        rc_pingimage.setFocusable(false);

        rl_toolbar_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {

                PhotoDetailActivity.this.finish();
            }
        });

        tv_toolbar_right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Logged-out users go to the login screen and this screen closes; logged-in users
                // send a sign-up request, answered with code 14013.
                if (user != null) {
                    showLoadingDialog(true);
                    userBusiness.getbaoming(userid, ggid);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    PhotoDetailActivity.this.finish();
                }
            }
        });

        et_jiaose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Swaps the bottom bar for the input bar and focuses the input before asking for
                // the keyboard, because showSoftInput needs a focused view.
                if (user != null) {
                    rl_send.setVisibility(View.VISIBLE);
                    rl_bottom.setVisibility(View.GONE);
                    et_centent.setFocusable(true);
                    et_centent.setFocusableInTouchMode(true);
                    et_centent.requestFocus();
                    showKeyboard();
                    // The send listener is set again on every tap of the comment field, replacing
                    // the previous one, so only one request goes out per send tap.
                    send.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // Only an empty field is refused; text made only of spaces is sent as
                            // typed.
                            if (!TextUtils.isEmpty(et_centent.getText().toString())) {

                                showLoadingDialog(true);
                                userBusiness.getggComment(userid, ggid, et_centent.getText().toString());
                            } else {
                                T.show(PhotoDetailActivity.this, "请输入评论内容", Toast.LENGTH_LONG);
                            }
                        }
                    });
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Asks the input method to show the keyboard for the comment field, then re-lays out the input
     * bar so it sits above the keyboard.
     */
    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(PhotoDetailActivity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et_centent, 0);
        rl_send.requestLayout();
    }

    /**
     * A back press while the input bar is open only closes it and consumes the event, so super
     * never starts tracking it and onKeyUp then ignores the release. Otherwise the screen finishes
     * on key down and the event still reaches super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (rl_send.getVisibility() == View.VISIBLE) {
                    rl_send.setVisibility(View.GONE);
                    rl_bottom.setVisibility(View.VISIBLE);
                    return true;
                } else {
                    finish();
                }

            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void setListener() {
        super.setListener();

        // 分享
        tv_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Share text is the body HTML with tags removed, the link is built from ggid, and
                // the image is urlimage, which is null before the detail has loaded.
                DiTuiSharePopupWindow sharePopupWindow = new DiTuiSharePopupWindow(context);
                sharePopupWindow.setShareContent(HTMLSpirit.delHTMLTag(url), title, "http://admin.portal.example/index.php/Home/Index/gonggao?id=" + ggid,
                        urlimage);
                sharePopupWindow.showPopupWindow();
            }
        });

        // 点赞
        tv_zan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user != null) {
                    if (dianzanli == null) {// 详情未返回时不点赞
                        return;
                    }
                    // The request goes out first, then the count and icon change at once without
                    // waiting for the reply. Example: count "12" and not yet liked shows " 13",
                    // stores "13" and sets isdian; a second tap returns to " 12". A count that is
                    // not an integer makes Integer.valueOf throw.
                    showLoadingDialog(true);
                    userBusiness.getarticleid(user.getUid(), ggid);
                    if (!isdian) {
                        Drawable img = context.getResources().getDrawable(R.drawable.gong_no);
                        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                        tv_zan.setCompoundDrawables(img, null, null, null);
                        tv_zan.setText(" " + String.valueOf((Integer.valueOf(dianzanli.getCountdianzan()) + 1)));
                        dianzanli.setCountdianzan(String.valueOf((Integer.valueOf(dianzanli.getCountdianzan()) + 1)));
                        isdian = true;
                    } else {

                        Drawable img = context.getResources().getDrawable(R.drawable.gong_yes);
                        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                        tv_zan.setCompoundDrawables(img, null, null, null);
                        tv_zan.setText(" " + String.valueOf((Integer.valueOf(dianzanli.getCountdianzan()) - 1)));
                        dianzanli.setCountdianzan(String.valueOf((Integer.valueOf(dianzanli.getCountdianzan()) - 1)));
                        isdian = false;

                    }
                } else {

                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }

            }
        });
        // 收藏
        tv_shou.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user != null) {
                    // Same optimistic toggle as the like button, but with no count; the server
                    // reply is not used to correct the icon here.
                    showLoadingDialog(true);
                    userBusiness.getggshoucang(user.getUid(), ggid);
                    if (!isshou) {
                        Drawable img = context.getResources().getDrawable(R.drawable.shou_yes);
                        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                        tv_shou.setCompoundDrawables(img, null, null, null);
                        isshou = true;
                    } else {

                        Drawable img = context.getResources().getDrawable(R.drawable.shou_no);
                        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                        tv_shou.setCompoundDrawables(img, null, null, null);
                        isshou = false;
                    }
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    protected void fillView() {
        super.fillView();

        tv_toolbar_title.setText("公告详情");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The WebView is paused and resumed together with the activity so its media and timers
        // follow the screen.
        wv_content.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        wv_content.onResume();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void loadData() {
        super.loadData();
        // Requests the detail; the reply comes back as code 14015 and is drawn by getDetailList.
        userBusiness.getgongDetail(ggid);
    }

    /**
     * Rewrites the body HTML before loading it, then configures the WebView and requests the like
     * and favourite lists, so it runs again on every detail reply.
     */
    private void getUrl() {

        // The replacements run in order, so `style="text-indent:2em"` ends as
        // `style="word-break:break-all;text-indent:6em"`, and `<img src="a.png">` becomes `<img
        // height="auto"; width="100%" src="a.png">`.
        String urls = url.toString().replace("<img", "<img height=\"auto\"; width=\"100%\"");
        String urlss = urls.toString().replace("text-indent:2em", "text-indent:6em");
        String urlsss = urlss.toString().replace("text-indent: 2em", "text-indent:6em");
        String urlssss = urlsss.toString().replace("style=\"", "style=\"word-break:break-all;");
        // A null base URL means relative links in the body have no origin to resolve against; the
        // content is loaded as UTF-8 HTML.
        wv_content.loadDataWithBaseURL(null, urlssss, "text/html", "utf-8", null);

        wv_content.getSettings().setTextZoom(120);
        wv_content.getSettings().setJavaScriptEnabled(true);
        // The small initial scale, together with the wide viewport and overview mode, lets the
        // page fit the screen width when first shown.
        wv_content.setInitialScale(5);
        wv_content.getSettings().setSupportZoom(true);
        wv_content.setDrawingCacheEnabled(true);
        wv_content.setVerticalScrollBarEnabled(false);
        wv_content.setHorizontalScrollBarEnabled(false);
        wv_content.getSettings().setUseWideViewPort(true);
        wv_content.getSettings().setSupportMultipleWindows(false);
        wv_content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv_content.getSettings().setAllowFileAccess(true);
        wv_content.getSettings().setLoadsImagesAutomatically(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            wv_content.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        wv_content.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv_content.getSettings().setGeolocationEnabled(true); // 是否使用地理定位
        wv_content.getSettings().setLoadWithOverviewMode(true);
        //        使用x5视频播放模式 全屏
        if (wv_content.getX5WebViewExtension() != null) {

            Bundle data = new Bundle();
            //true表示标准全屏，false表示X5全屏；不设置默认false，
            data.putBoolean("standardFullScreen", false);
            data.putBoolean("standardFullScreen", false);

            data.putBoolean("supportLiteWnd", true);
            //2:横屏，1：竖屏
            data.putInt("DefaultVideoScreen", 2);
            wv_content.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }

        // A long press on an image, whether plain or inside a link, opens the image viewer with a
        // one-element list at index 0. Any other target returns false, so default long-press
        // handling still runs.
        wv_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                boolean result = false;

                WebView.HitTestResult hitTestResult = wv_content.getHitTestResult();
                int type = hitTestResult.getType();

                String extra = hitTestResult.getExtra();

                //如果是图片类型或者是带有图片链接的类型 .SRC_IMAGE_ANCHOR_TYPE
                if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {

                    //跳转查看大图页面
                    ArrayList<String> urlList = new ArrayList<String>();
                    urlList.add(extra);
                    Intent intent = new Intent(context, ImageSwitchActivity.class);
                    intent.putExtra("image_list", urlList);
                    intent.putExtra("image_index", 0);
                    intent.putExtra("type", "100");
                    context.startActivity(intent);
                    result = true;

                }

                return result;
            }
        });

        // The loading dialog is closed by the next reply; the favourite list is only asked for
        // when logged in, because it needs the user id.
        showLoadingDialog(true);
        userBusiness.getggdianzanList(ggid);
        if (user != null) {
            userBusiness.getggshoucangList(ggid, userid);
        }
    }

    /**
     * Blocking download over HttpURLConnection, so it must not run on the main thread. Returns
     * null on a malformed address, an I/O error or data that BitmapFactory cannot decode.
     */
    public final static Bitmap returnBitMap(final String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into a fixed folder on external storage, inserts it
     * into MediaStore and broadcasts a media scan so galleries pick it up. Write errors are only
     * printed and the method goes on; only a failed MediaStore insert posts code 5. bmp must not
     * be null.
     */
    private void saveImageToPhotos(Bitmap bmp) {
        File appDir = new File(Environment.getExternalStorageDirectory(), "Boohee");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The file is named after the current time in milliseconds, e.g. 123456 gives
        // "123456.jpg", so saves made in different milliseconds do not overwrite each other.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            handler.obtainMessage(5).sendToTarget();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        sendBroadcast(intent);
        handler.obtainMessage(4).sendToTarget();
    }

    /**
     * Every reply closes the loading dialog before dispatch, including the ones below that open it
     * again for a follow-up request.
     */
    @SuppressWarnings("unchecked")
    public void handleBusinessMessage(Message msg) {
        closeLoadingDialog();
        super.handleBusinessMessage(msg);
        switch (msg.what) {

            // Hides the keyboard from whichever view has focus, restores the bottom bar, clears
            // the input and sets ishua so the refreshed comment list scrolls to the new comment.
            case 14016:// 发表成功
                T.show(PhotoDetailActivity.this, "评论成功", Toast.LENGTH_LONG);
                View view = PhotoDetailActivity.this.getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                rl_bottom.setVisibility(View.VISIBLE);
                rl_send.setVisibility(View.GONE);
                et_centent.setText("");
                showLoadingDialog(true);
                ishua = true;
                userBusiness.getgongDetail(ggid);
                break;
            case 14028:// 举报成功
                T.show(PhotoDetailActivity.this, "评论举报成功", Toast.LENGTH_LONG);

                break;
            case 14015:// 列表数据
                // The detail reply is parsed as a Parcelable under the key "data" and drawn by
                // getDetailList.
                PopleListAllBean ts = msg.getData().getParcelable("data");
                getDetailList(ts, false);
                break;
            case 14090:
                // Code 14090 carries a list of DianDetailBean that getDetaidian uses to mark the
                // like state.
                ArrayList<DianDetailBean> dts = msg.getData().getParcelableArrayList("data");
                getDetaidian(dts, false);
                break;

            case 14011:// 收藏
                // The favourite state arrives as a string and is mapped to the icon by
                // getshouinfo.
                String shou = msg.getData().getString("data");
                getshouinfo(shou);
                break;
            case 14013:// 报名

                getFinish(false);
                break;
            case 14022://公告删除

                getdeleFinish(false);

                break;

            default:
                break;
        }
    }

    /**
     * On success, reloads the detail so the deleted comment disappears; on failure, only shows a
     * toast.
     */
    private void getdeleFinish(boolean isFail) {
        if (isFail) {
            T.showShort(context, "删除失败");
        } else {
            T.showShort(context, "删除成功");
            showLoadingDialog(true);
            userBusiness.getgongDetail(ggid);
        }
    }

    /**
     * "0" means not favourited and any other value means favourited; a null string makes equals
     * throw.
     */
    private void getshouinfo(String shou) {
        if (shou.equals("0")) {
            Drawable img = context.getResources().getDrawable(R.drawable.shou_no);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            tv_shou.setCompoundDrawables(img, null, null, null);
            isshou = false;
        } else {

            Drawable img = context.getResources().getDrawable(R.drawable.shou_yes);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            tv_shou.setCompoundDrawables(img, null, null, null);
            isshou = true;
        }
    }

    /**
     * Marks the post as liked when any entry's user id matches the current user. This method only
     * sets isdian to true, so a value that is already true stays true even if the list no longer
     * matches. Nothing happens when logged out.
     */
    private void getDetaidian(ArrayList<DianDetailBean> dts, boolean b) {
        if (user != null) {

            for (int i = 0; i < dts.size(); i++) {
                if (user.getUid().equals(dts.get(i).getUserid())) {
                    isdian = true;
                }
            }

            if (isdian) {
                Drawable img = context.getResources().getDrawable(R.drawable.gong_no);
                img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                tv_zan.setCompoundDrawables(img, null, null, null);
            } else {
                Drawable img = context.getResources().getDrawable(R.drawable.gong_yes);
                img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                tv_zan.setCompoundDrawables(img, null, null, null);
            }
        }
    }

    /**
     * Uses only the first entry of resultcount, so an empty list makes get(0) throw. The count
     * text set here has no leading space, unlike the text the like button writes.
     */
    private void getDetailList(PopleListAllBean ts, boolean b) {

        url = ts.getResultcount().get(0).getContent();
        getUrl();

        dianzanli = ts.getResultcount().get(0);

        tv_zan.setText(ts.getResultcount().get(0).getCountdianzan());

        // An absolute http/https thumbnail is used as is; one containing the portal host gets the
        // url_service_image prefix; anything else gets the url_service_image_list prefix.
        if (dianzanli.getThumbnail().contains("http:") || dianzanli.getThumbnail().contains("https:")) {
            urlimage = dianzanli.getThumbnail();
        } else if (dianzanli.getThumbnail().contains("admin.portal.example")) {

            urlimage = context.getString(R.string.url_service_image) + dianzanli.getThumbnail();
        } else {
            urlimage = context.getString(R.string.url_service_image_list) + dianzanli.getThumbnail();
        }

        // The sign-up count is the size of the resultorder list, e.g. three entries show "(3)".
        tv_num.setText("报名人数：(" + ts.getResultorder().size() + ")");

        // isbm "1" hides the sign-up button and the count. Otherwise both are shown, and a
        // logged-in user who already appears in the sign-up list has the button hidden again.
        if ("1".equals(dianzanli.getIsbm())) {
            tv_toolbar_right.setVisibility(View.GONE);
            tv_num.setVisibility(View.GONE);

        } else {

            tv_toolbar_right.setVisibility(View.VISIBLE);
            tv_toolbar_right.setText("一键报名");
            tv_num.setVisibility(View.VISIBLE);

            if (user == null) {
                tv_toolbar_right.setVisibility(View.VISIBLE);
                tv_toolbar_right.setText("一键报名");
            } else {

                for (int i = 0; i < ts.getResultorder().size(); i++) {
                    if (userid.equals(ts.getResultorder().get(i).getUid())) {
                        tv_toolbar_right.setVisibility(View.GONE);
                    }
                }
            }
        }

        // A new horizontal manager and adapter are built on each detail reply, so the sign-up
        // avatars are always redrawn from the latest list.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_image.setLayoutManager(manager);
        PhotoListAdapter adapter = new PhotoListAdapter(context, ts.getResultorder());
        rc_image.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // A null or empty comment list shows a count of 0, while the adapter still receives the
        // list as it is.
        if (ts.getTopicinfoagree() != null && ts.getTopicinfoagree().size() > 0) {
            tv_pingnum.setText("评论数量（" + ts.getTopicinfoagree().size() + "）");
        } else {
            tv_pingnum.setText("评论数量（0）");
        }
        pingAdapter.setfj(ts.getTopicinfoagree());
        if (ishua) {
            // Scrolls to the last comment after a post; with no comments the position is -1.
            rc_pingimage.scrollToPosition(pingAdapter.getItemCount() - 1);
        }

        tv_title.setText(dianzanli.getTitle());
        // Uses hdt when it is non-empty, otherwise t, and formats it through DateUtils.str2dates
        // with an empty pattern argument.
        tv_time.setText(DateUtils.str2dates(TextUtils.isEmpty(dianzanli.getHdt()) ? dianzanli.getT() : dianzanli.getHdt(), ""));
        // Shows the user name, or the sheqvname value when the user name is empty.
        tv_yue.setText(TextUtils.isEmpty(dianzanli.getUsername()) ? dianzanli.getSheqvname() : dianzanli.getUsername());
        // Read count comes straight from the n field of the first record.
        tv_yuename.setText("阅读量(" + dianzanli.getN() + ")");
    }


    /**
     * A successful sign-up reloads the detail, so the button and count update from server data.
     */
    private void getFinish(boolean isFail) {

        if (isFail) {
            T.showShort(context, "报名失败或您已报名");
        } else {
            T.showShort(context, "报名成功");
            showLoadingDialog(true);
            userBusiness.getgongDetail(ggid);
        }
    }

    /**
     * Error type 5 on sign-up (14013) or delete (14022) becomes a failure toast; other error types
     * for these codes get no extra handling here.
     */
    @Override
    public void handleRequestError(Message msg, RequestError error) {
        closeLoadingDialog();
        super.handleRequestError(msg, error);
        switch (msg.what) {
            case 14013:
                if (error.type == 5) {

                    getFinish(true);
                }
                break;
            case 14022:
                if (error.type == 5) {
                    getdeleFinish(true);
                }
                break;
            default:
                super.handleRequestError(msg, error);
                break;
        }
    }

    @Override
    public void onItemClick(View view, Object data) {
        // The report button asks for confirmation before sending; a tap on any other view of the
        // comment item deletes the comment straight away, with a loading dialog.
        if (view.getId() == R.id.textView_ju) {

            final PingListBean pingListBean = (PingListBean) data;

            new AlertDialog.Builder(context)
                    .setTitle("操作提示")
                    .setMessage("确定举报吗?")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    })
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // A comment without an id is not reported; the success reply is code
                            // 14028, which shows a toast.
                            if (!TextUtils.isEmpty(pingListBean.getId())) {
                                //调用举报评论接口
                                userBusiness.ggjbComment(pingListBean.getId());
                            }
                        }
                    })
                    .create().show();

        } else {
            final PingListBean pingListBean = (PingListBean) data;
            if (pingListBean != null && !TextUtils.isEmpty(pingListBean.getId())) {

                showLoadingDialog(true);
                userBusiness.getggCommentDelete(pingListBean.getId());

            }
        }

    }

    /**
     * Only one custom view is allowed; a second request is refused at once through its own
     * callback. The view is wrapped in a black holder, added over the whole decor view, and the
     * status bar is hidden.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        getWindow().getDecorView();

        FrameLayout decor = (FrameLayout) this.getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    /**
     * Undoes showCustomView in reverse: status bar back, holder removed, state cleared, and then
     * the WebView callback is told the view was hidden.
     */
    private void hideCustomView() {
        if (customView == null) {
            return;
        }

        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        wv_content.setVisibility(View.VISIBLE);
    }

    /**
     * 全屏容器界面
     */
    static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    /**
     * FLAG_FULLSCREEN is the mask, so passing 0 clears the flag and passing the flag sets it,
     * without touching other window flags.
     */
    private void setStatusBarVisibility(boolean visible) {
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 回调处理
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back release is handled in this order: ignore it when key down already closed the input
        // bar, then leave fullscreen video, then go back in WebView history, then finish.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (!event.isTracking()) {// 按下时已收起评论框
                    return true;
                }
                if (customView != null) {
                    hideCustomView();
                    return true;
                }

                if (wv_content.canGoBack()) {
                    wv_content.goBack();
                    return true;
                } else {
                    finish();
                    return true;
                }
        }
        return super.onKeyUp(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        // Detaches the WebView clients and drops the reference once the activity is destroyed.
        super.onDestroy();

        wv_content.stopLoading();
        wv_content.setWebChromeClient(null);
        wv_content.setWebViewClient(null);
        wv_content = null;

    }

}
