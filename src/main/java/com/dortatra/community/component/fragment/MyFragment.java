/*
 * Shows the logged-in user's profile screen and sends each row tap to another screen, passing the
 * user's uid where the row needs it. Requests go out through UserBusiness, whose results come back
 * as messages to handleBusinessMessage, which fills in the labels and replaces the shared user
 * field. A version check asks for the latest release and compares it with the installed version in
 * getVersion. The isupdate flag decides whether a newer release only shows badges or opens a
 * dialog; from that dialog, DownloadTask saves the file to external storage and then hands it to
 * the package installer. Choosing an avatar runs the camera or gallery, then the crop screen, then
 * clipSelectFinish, and each step is chained through result callbacks.
 */
package com.dortatra.community.component.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.dortatra.community.R;
import com.dortatra.community.base.BaseFragment;
import com.dortatra.community.base.result.ResultActivityListener;
import com.dortatra.community.base.business.RequestError;
import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.common.utils.CleanMessageUtil;
import com.dortatra.community.common.utils.FileUtils;
import com.dortatra.community.common.utils.T;
import com.dortatra.community.common.utils.Tools;
import com.dortatra.community.common.view.CircleImageView;
import com.dortatra.community.common.view.CommonProgressDialog;
import com.dortatra.community.common.view.DiTuiSharePopupWindow;
import com.dortatra.community.component.login.ui.LoginActivity;
import com.dortatra.community.component.user.entity.AppUrl;
import com.dortatra.community.component.user.entity.User;
import com.dortatra.community.component.user.ui.Aboutctivity;
import com.dortatra.community.component.user.ui.AvatarPopwindow;
import com.dortatra.community.component.user.ui.ClipImageActivity;
import com.dortatra.community.component.user.ui.FabuActivity;
import com.dortatra.community.component.user.ui.JfActivity;
import com.dortatra.community.component.user.ui.JfshangchengActivity;
import com.dortatra.community.component.user.ui.JumingsfrzActivity;
import com.dortatra.community.component.user.ui.MyzlActivity;
import com.dortatra.community.component.user.ui.SetActivity;
import com.dortatra.community.component.user.ui.ShanghuzlActivity;
import com.dortatra.community.component.user.ui.ShenfrzActivity;
import com.dortatra.community.component.user.ui.WdShoucangActivity;
import com.dortatra.community.component.user.ui.WdbaomingActivity;
import com.dortatra.community.component.user.ui.WdtousuActivity;
import com.dortatra.community.component.user.ui.WdzixunActivity;
import com.dortatra.community.component.user.ui.WodefabuActivity;
import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * The other overrides read views and the user that init sets up, so init has to run before
 * setListener, fillView and the data hooks.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.rl_change_sfrz)
    RelativeLayout rl_change_sfrz;
    @BindView(R.id.btn_log)
    TextView btn_log;

    @BindView(R.id.rl_user_jfsc)
    RelativeLayout rl_user_jfsc;
    @BindView(R.id.rl_change_wdfb)
    RelativeLayout rl_change_wdfb;
    @BindView(R.id.rl_user_wdzl)
    RelativeLayout rl_user_wdzl;
    @BindView(R.id.civ_user_avatar)
    CircleImageView civ_user_avatar;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.qiandao)
    TextView qiandao;
    @BindView(R.id.jifeng)
    TextView jifeng;
    @BindView(R.id.rl_user_wdjf)
    RelativeLayout rl_user_wdjf;
    @BindView(R.id.rl_user_quan)
    RelativeLayout rl_user_quan;
    @BindView(R.id.rl_user_shou)
    RelativeLayout rl_user_shou;
    @BindView(R.id.rl_clear_cache)
    RelativeLayout rl_clear_cache;
    @BindView(R.id.rl_fadeback)
    RelativeLayout rl_fadeback;
    @BindView(R.id.rl_setting)
    RelativeLayout rl_setting;
    @BindView(R.id.rl_xtsz)
    RelativeLayout rl_xtsz;
    @BindView(R.id.rl_clear_share)
    RelativeLayout rl_clear_share;
    @BindView(R.id.rl_clear_share_shang)
    RelativeLayout rl_clear_share_shang;
    @BindView(R.id.rl_my_qing)
    RelativeLayout rl_my_qing;
    @BindView(R.id.tv_qing_num)
    TextView tv_qing_num;
    @BindView(R.id.rl_server)
    RelativeLayout rl_server;
    @BindView(R.id.rl_server_shang)
    RelativeLayout rl_server_shang;
    @BindView(R.id.rl_my)
    RelativeLayout rl_my;
    @BindView(R.id.rl_my_shang)
    RelativeLayout rl_my_shang;
    @BindView(R.id.iv_update)
    ImageView iv_update;
    @BindView(R.id.iv_update1)
    ImageView iv_update1;
    @BindView(R.id.sh_change_sfrz)
    RelativeLayout sh_change_sfrz;
    @BindView(R.id.sh_user_shzl)
    RelativeLayout sh_user_shzl;
    @BindView(R.id.sh_zixun)
    RelativeLayout sh_zixun;
    @BindView(R.id.rl_user_shou1)
    RelativeLayout rl_user_shou1;
    @BindView(R.id.sh_change_xxfb)
    RelativeLayout sh_change_xxfb;
    @BindView(R.id.sh_user_jfsc)
    RelativeLayout sh_user_jfsc;
    @BindView(R.id.sh_clear_cache)
    RelativeLayout sh_clear_cache;
    @BindView(R.id.sh_baoming)
    RelativeLayout sh_baoming;
    @BindView(R.id.sh_xtsz)
    RelativeLayout sh_xtsz;
    @BindView(R.id.rl_my_qing1)
    RelativeLayout rl_my_qing1;
    @BindView(R.id.tv_qing_num1)
    TextView tv_qing_num1;
    @BindView(R.id.sh_btn_log)
    TextView sh_btn_log;
    /**
     * The two panels are alternative layouts: init shows sh and hides jm only when usertype is "4"
     * and isuser is not "1".
     */
    @BindView(R.id.sh_ll)
    LinearLayout sh;
    @BindView(R.id.jm_ll)
    LinearLayout jm;
    @BindView(R.id.relativeLayout10)
    RelativeLayout relativeLayout10;

    /**
     * Passed to AndPermission's settings dialog; onActivityResult checks for this code to tell
     * when the user comes back from system settings.
     */
    private static final int REQUEST_CODE_SETTING = 300;
    private static final int REQUEST_CODE_PERMISSION_SD = 101;

    private AvatarPopwindow avatarPopwindow;
    /**
     * Set by clipSelectFinish to the file path resolved from the cropped image's uri, just before
     * uploadAvatar is called.
     */
    private String avatarPath;
    /**
     * Fixed file that the camera writes into; the popup gets the same file, and
     * captureSelectFinish reads from it because the camera returns no data uri.
     */
    private File tempFile;
    private UserBusiness userBusiness;
    /**
     * Starts as the stored login user and is replaced whenever a 14027 message arrives; onClick,
     * getqiandao, getQd and the resume hooks all dereference it.
     */
    private User user = null;
    /**
     * Created in ShowDialog's "更新" handler and shown, updated and dismissed by DownloadTask, so it
     * must exist before the task starts.
     */
    private CommonProgressDialog pBar;
    Unbinder unbinder;
    /**
     * False means a version check only toggles the iv_update badges; once a server row is tapped
     * it becomes true and stays true for this fragment instance, so later checks show a toast or
     * dialog instead.
     */
    private Boolean isupdate = false;
    private Object share;



    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The layout must be inflated into rootView before ButterKnife.bind, because binding looks
        // the ids up inside rootView.
        rootView = View.inflate(context, R.layout.my_fragment, null);
        setContentView(rootView);
        unbinder = ButterKnife.bind(this, rootView);
        // Passing businessHandler is what sends results and errors of every request back to
        // handleBusinessMessage and handleRequestError.
        userBusiness = new UserBusiness(context, businessHandler);

        // Dereferenced at once below, so a logged-in user must already be stored; "4".equals
        // tolerates a null usertype, but getIsuser().equals needs a non-null isuser.
        user = userBusiness.getLoginUser();
        tempFile = new File(FileUtils.APP_TEMP_PATH, "avatar.jpg");
        avatarPopwindow = new AvatarPopwindow(context, tempFile);
        if ("4".equals(user.getUsertype())) {
            if (!user.getIsuser().equals("1")) {
                sh.setVisibility(View.VISIBLE);
                jm.setVisibility(View.GONE);
            }
            qiandao.setVisibility(View.VISIBLE);
            // Only sends the status request; the qiandao label text is set later, when the reply
            // message is handled.
            getQd();
        }
        try {
            // The cache is cleared first, so both labels show the size left after clearing;
            // getTotalCacheSize can throw, which the catch below absorbs and the labels keep their
            // old text.
            CleanMessageUtil.clearAllCache(getApplicationContext());
            tv_qing_num1.setText("  (" + CleanMessageUtil.getTotalCacheSize(context) + ")");
            tv_qing_num.setText("  (" + CleanMessageUtil.getTotalCacheSize(context) + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Deliberately empty and without a super call, so neither this fragment nor BaseFragment
     * writes anything into outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Every clickable row is routed to this.onClick, which switches on the view id; a row that
     * gets no listener here never reaches its case.
     */
    @Override
    protected void setListener() {
        super.setListener();

        civ_user_avatar.setOnClickListener(this);
        qiandao.setOnClickListener(this);
        rl_user_wdjf.setOnClickListener(this);
        rl_user_wdzl.setOnClickListener(this);
        rl_change_sfrz.setOnClickListener(this);
        rl_user_jfsc.setOnClickListener(this);
        rl_change_wdfb.setOnClickListener(this);
        rl_clear_cache.setOnClickListener(this);
        rl_fadeback.setOnClickListener(this);
        rl_setting.setOnClickListener(this);
        rl_xtsz.setOnClickListener(this);
        btn_log.setOnClickListener(this);
        rl_clear_share.setOnClickListener(this);
        rl_clear_share_shang.setOnClickListener(this);

        rl_server.setOnClickListener(this);
        rl_server_shang.setOnClickListener(this);
        rl_my.setOnClickListener(this);
        rl_my_shang.setOnClickListener(this);

        sh_change_sfrz.setOnClickListener(this);
        sh_user_shzl.setOnClickListener(this);
        sh_zixun.setOnClickListener(this);
        rl_user_quan.setOnClickListener(this);
        sh_change_xxfb.setOnClickListener(this);
        sh_user_jfsc.setOnClickListener(this);
        sh_clear_cache.setOnClickListener(this);
        sh_baoming.setOnClickListener(this);
        sh_xtsz.setOnClickListener(this);
        sh_btn_log.setOnClickListener(this);

        rl_my_qing1.setOnClickListener(this);

        rl_my_qing.setOnClickListener(this);

        rl_user_shou1.setOnClickListener(this);
        rl_user_shou.setOnClickListener(this);

        // The popup's item choice is routed to onItemSelectListener, which starts the camera or
        // gallery flow.
        avatarPopwindow.setOnItemSelectListener(onItemSelectListener);
    }

    @Override
    protected void fillView() {
        super.fillView();

        // The avatar URL is the service image prefix string followed by user.getHead(); the
        // default avatar is shown while loading and on failure, and dontAnimate stops Glide from
        // cross-fading into the circular view.
        Glide.with(this)
                .load(context.getString(R.string.url_service_image) + user.getHead())
                .placeholder(R.drawable.user_default_avatar)
                .error(R.drawable.user_default_avatar)
                .dontAnimate()
                .into(civ_user_avatar);

        // TextUtils.isEmpty treats null and "" alike, so a missing username falls back to
        // getUser().
        tv_user_name.setText(TextUtils.isEmpty(user.getUsername()) ? user.getUser() : user.getUsername());
        
        // For usertype "1" or "2", seven rows of the jm panel are hidden; other usertypes keep
        // them.
        if ("2".equals(user.getUsertype()) || "1".equals(user.getUsertype())) {
            rl_user_jfsc.setVisibility(View.GONE);
            rl_user_wdjf.setVisibility(View.GONE);
            rl_change_sfrz.setVisibility(View.GONE);
            rl_change_wdfb.setVisibility(View.GONE);
            rl_clear_cache.setVisibility(View.GONE);
            rl_fadeback.setVisibility(View.GONE);
            rl_setting.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Runs on every lazy resume, so the points total and the user object are fetched again
        // after returning from any opened screen.
        userBusiness.getJfzonge(user.getUid());
        userBusiness.getuser(user.getUid());
        try {
            // Only reads the size here, without clearing, so the labels show whatever cache has
            // built up since init or the last manual clear.
            tv_qing_num1.setText("  (" + CleanMessageUtil.getTotalCacheSize(context) + ")");
            tv_qing_num.setText("  (" + CleanMessageUtil.getTotalCacheSize(context) + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void loadData() {
        super.loadData();
        userBusiness.getJfzonge(user.getUid());
        // On the first load isupdate is still false, so the reply to this check can only show or
        // hide the update badges.
        getupdata();
    }

    /**
     * Only shows the loading dialog when asked to; the page argument is not read here.
     */
    public void getData(boolean isloadingDialog, int page) {
        if (isloadingDialog) {
            showLoadingDialog(true);
        }
    }

    @Override
    public void handleBusinessMessage(Message msg) {

        // Each case reads its payload from msg's data bundle under the key "data".
        switch (msg.what) {
            case 14011: {
                String jf = msg.getData().getString("data");
                setjf(jf);
                break;
            }
            case 14012: {
                // Only the exact string "1" selects the first text; any other value selects the
                // second.
                if (msg.getData().getString("data").equals("1")) {
                    qiandao.setText("您已签到");
                } else {
                    qiandao.setText("今日签到");
                }
                break;
            }
            case 14013: {
                String shou = msg.getData().getString("data");

                Toast.makeText(context, shou, Toast.LENGTH_SHORT).show();
                qiandao.setText("您已签到");
                // Asks for the total again, so the jifeng label shows the new total once that
                // reply arrives.
                userBusiness.getJfzonge(user.getUid());
                break;
            }
            case 14027: {
                // The field is replaced before settext, so later taps use the refreshed user; a
                // null parcelable makes settext open LoginActivity instead of filling views.
                User users = msg.getData().getParcelable("data");
                user = users;
                settext(users);

                break;
            }

            case 14090: {
                List<AppUrl> appUrls = msg.getData().getParcelableArrayList("data");
                // Only the first AppUrl is used: its getV() is compared as the version, and its
                // getName() is passed on as the download URL.
                getVersion(appUrls.get(0).getV(), appUrls.get(0).getName());
                break;
            }
            default:
                break;
        }
    }

    /**
     * Repeats fillView's avatar and name binding for a freshly fetched user, or opens
     * LoginActivity when the fetch produced no user.
     */
    private void settext(User users) {
        if (users != null) {

            Glide.with(this)
                    .load(context.getString(R.string.url_service_image) + users.getHead())
                    .placeholder(R.drawable.user_default_avatar)
                    .error(R.drawable.user_default_avatar)
                    .dontAnimate()
                    .into(civ_user_avatar);
            tv_user_name.setText(TextUtils.isEmpty(users.getUsername()) ? users.getUser() : users.getUsername());


        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            startActivity(intent);
        }
    }

    private void setjf(String jf) {
        // jf is appended as received, so a null value shows as "null" after the prefix.
        jifeng.setText("我的积分:" + jf);
    }

    @Override
    public void handleRequestError(Message msg, RequestError error) {
        // Base error handling runs first; only a 14013 failure additionally shows the server's
        // error.msg to the user.
        super.handleRequestError(msg, error);
        switch (msg.what) {
            case 14013:
                Toast.makeText(context, error.msg, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;

        }
    }

    @Override
    public void onClick(View view) {
        // One Intent is built per tap and each case sets its target class; cases that only call a
        // method leave it unused.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_clear_cache:
                intent.setClass(context, WdtousuActivity.class);
                //putExtra  通过意图对象传递参数
                intent.putExtra("userid", user.getUid()); // putExtra(“设置标签”,  “传递的值”);
                startActivity(intent);
                break;
            case R.id.rl_change_sfrz:
                intent.setClass(context, JumingsfrzActivity.class);
                //putExtra  通过意图对象传递参数
                intent.putExtra("userid", user.getUid()); // putExtra(“设置标签”,  “传递的值”);
                startActivity(intent);
                break;
            case R.id.civ_user_avatar:
                // The avatar tap acts only for usertype "4": isuser "1" opens MyzlActivity with
                // the uid, and any other value opens ShanghuzlActivity; other usertypes do
                // nothing.
                if ("4".equals(user.getUsertype())) {
                    if (user.getIsuser().equals("1")) {
                        intent.setClass(context, MyzlActivity.class);
                        //putExtra  通过意图对象传递参数
                        intent.putExtra("userid", user.getUid()); // putExtra(“设置标签”,  “传递的值”);
                        startActivity(intent);
                    } else {
                        intent.setClass(context, ShanghuzlActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.qiandao:
                getqiandao();
                break;
            case R.id.rl_user_wdjf:
                intent.setClass(context, JfActivity.class);
                //putExtra  通过意图对象传递参数
                intent.putExtra("userid", user.getUid()); // putExtra(“设置标签”,  “传递的值”);
                startActivity(intent);
                break;
            case R.id.rl_user_wdzl:
                intent.setClass(context, MyzlActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_user_jfsc:
                intent.setClass(context, JfshangchengActivity.class);
                //putExtra  通过意图对象传递参数
                intent.putExtra("userid", user.getUid()); // putExtra(“设置标签”,  “传递的值”);
                // This row is the only one that also passes the user's address.
                intent.putExtra("address", user.getUseraddress());
                startActivity(intent);
                break;
            case R.id.rl_user_shou:
                intent.setClass(context, WdShoucangActivity.class);
                startActivity(intent);
                break;

            case R.id.rl_change_wdfb:
                intent.setClass(context, FabuActivity.class);
                //putExtra  通过意图对象传递参数
                intent.putExtra("userid", user.getUid()); // putExtra(“设置标签”,  “传递的值”);
                startActivity(intent);
                break;
            case R.id.rl_fadeback:
                intent.setClass(context, WdbaomingActivity.class);
                //putExtra  通过意图对象传递参数
                intent.putExtra("userid", user.getUid()); // putExtra(“设置标签”,  “传递的值”);
                startActivity(intent);
                break;
            case R.id.rl_setting:
                intent.setClass(context, WdzixunActivity.class);
                //putExtra  通过意图对象传递参数
                intent.putExtra("userid", user.getUid()); // putExtra(“设置标签”,  “传递的值”);
                startActivity(intent);
                break;

            case R.id.rl_xtsz:
                intent.setClass(context, SetActivity.class);
                //putExtra  通过意图对象传递参数
                intent.putExtra("userid", user.getUid()); // putExtra(“设置标签”,  “传递的值”);
                startActivity(intent);
                break;

            // Both share rows, one in each panel, open the same share popup.
            case R.id.rl_clear_share_shang:
                getshare();
                break;
            // The flag is set right after the request goes out; getVersion reads it only when the
            // reply message is handled, and then takes the toast-or-dialog branch.
            case R.id.rl_server_shang:
                getupdata();
                isupdate = true;
                break;
            case R.id.rl_my_shang:
                intent.setClass(context, Aboutctivity.class);
                startActivity(intent);
                break;
            // Clears the cache and writes a fixed "(0K)" rather than measuring again; only this
            // panel's label is updated.
            case R.id.rl_my_qing:
                CleanMessageUtil.clearAllCache(getApplicationContext());
                Toast.makeText(context, "缓存已清理", Toast.LENGTH_SHORT).show();
                tv_qing_num.setText("  (0K)");
                break;
            case R.id.btn_log:

                settuichu();

                break;
            //商家
            case R.id.sh_change_sfrz:
                intent.setClass(context, ShenfrzActivity.class);
                //putExtra  通过意图对象传递参数
                intent.putExtra("userid", user.getUid()); // putExtra(“设置标签”,  “传递的值”);
                startActivity(intent);
                break;
            case R.id.sh_user_shzl:
                intent.setClass(context, ShanghuzlActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_user_shou1:
                intent.setClass(context, WdShoucangActivity.class);
                startActivity(intent);
                break;
            case R.id.sh_zixun:
                intent.setClass(context, WdzixunActivity.class);
                //putExtra  通过意图对象传递参数
                intent.putExtra("userid", user.getUid()); // putExtra(“设置标签”,  “传递的值”);
                startActivity(intent);
                break;
            case R.id.sh_change_xxfb:
                intent.setClass(context, WodefabuActivity.class);
                //putExtra  通过意图对象传递参数
                intent.putExtra("userid", user.getUid()); // putExtra(“设置标签”,  “传递的值”);
                startActivity(intent);
                break;
            case R.id.sh_baoming:

                intent.setClass(context, WdbaomingActivity.class);
                //putExtra  通过意图对象传递参数
                intent.putExtra("userid", user.getUid()); // putExtra(“设置标签”,  “传递的值”);
                startActivity(intent);
                break;
            case R.id.rl_clear_share:
                getshare();
                break;
            case R.id.sh_user_jfsc:
                intent.setClass(context, JfshangchengActivity.class);
                //putExtra  通过意图对象传递参数
                intent.putExtra("userid", user.getUid()); // putExtra(“设置标签”,  “传递的值”);
                startActivity(intent);
                break;
            case R.id.sh_clear_cache:
                intent.setClass(context, WdtousuActivity.class);
                //putExtra  通过意图对象传递参数
                intent.putExtra("userid", user.getUid()); // putExtra(“设置标签”,  “传递的值”);
                startActivity(intent);
                break;
            case R.id.sh_xtsz:
                intent.setClass(context, SetActivity.class);
                //putExtra  通过意图对象传递参数
                intent.putExtra("userid", user.getUid()); // putExtra(“设置标签”,  “传递的值”);
                startActivity(intent);
                break;
            case R.id.rl_server:
                getupdata();
                isupdate = true;
                break;
            case R.id.rl_my:
                intent.setClass(context, Aboutctivity.class);
                startActivity(intent);
                break;
            // sh-panel counterpart of rl_my_qing; it updates only tv_qing_num1.
            case R.id.rl_my_qing1:
                CleanMessageUtil.clearAllCache(getApplicationContext());
                Toast.makeText(context, "缓存已清理", Toast.LENGTH_SHORT).show();
                tv_qing_num1.setText("  (0K)");
                break;

            case R.id.sh_btn_log:

                settuichu();

                break;
            default:
                break;

        }
    }

    /**
     * Both buttons share diaListener, which tells them apart by the which argument.
     */
    private void settuichu() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("确定要退出吗?");
        builder.setPositiveButton("确定", diaListener);
        builder.setNegativeButton("取消", diaListener);
        builder.show();

    }

    /**
     * Confirming only starts LoginActivity; the negative button falls through to default, and
     * AlertDialog dismisses itself after either button.
     */
    DialogInterface.OnClickListener diaListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:// "确定"按钮跳转到登录页
                    Intent intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                    break;

                case DialogInterface.BUTTON_NEGATIVE:// "取消"第二个按钮取消对话框
                default:
                    break;
            }
        }
    };



    /**
     * ==============================
     * 上传头像
     * ==============================
     */

    /**
     * 选择头像
     */
    private void selectAvatar() {
        // Anchored to the bottom of rootView with no offset; rootView must already be inflated.
        avatarPopwindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Item 0 starts the camera and item 1 starts the gallery; any other value does nothing.
     */
    private AvatarPopwindow.OnItemSelectListener onItemSelectListener = new AvatarPopwindow.OnItemSelectListener() {
        @Override
        public void onItemSelect(int item) {
            if (item == 0) {// 拍照
                Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 指定调用相机拍照后照片的储存路径
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                startActivityWithCallback(takePhotoIntent, new ResultActivityListener() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        captureSelectFinish(resultCode);
                    }
                });
            } else if (item == 1) {
                Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // 打开相册
                startActivityWithCallback(openAlbumIntent, new ResultActivityListener() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        // The gallery returns the chosen image as the data uri of the result
                        // intent.
                        photosSelectFinish(resultCode, data);
                    }
                });
            }
        }
    };

    /**
     * 拍照后回调逻辑
     *
     * @param resultCode
     */
    public void captureSelectFinish(int resultCode) {
        // A cancelled capture or any non-OK result ends the flow here without cropping.
        if (resultCode == Activity.RESULT_OK) {
            gotoClipActivity(Uri.fromFile(tempFile));
        }
    }

    /**
     * 选择照片后回调逻辑
     *
     * @param resultCode
     * @param intent
     */
    public void photosSelectFinish(int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            // This is the content uri from the gallery pick, handed on unchanged to the crop
            // screen.
            Uri uri = intent.getData();
            gotoClipActivity(uri);
        }
    }

    /**
     * 裁剪照片后回调逻辑
     *
     * @param resultCode
     * @param intent
     */
    private void clipSelectFinish(int resultCode, Intent intent) {
        // After a successful crop, the returned uri is turned into a file path and stored in
        // avatarPath, then uploadAvatar is called; a null uri stops the flow silently.
        if (resultCode == Activity.RESULT_OK) {

            Uri uri = intent.getData();
            if (uri != null) {
                avatarPath = FileUtils.getRealFilePathFromUri(getApplicationContext(), uri);
                uploadAvatar();
            }
        }
    }


    /**
     * 打开截图界面
     *
     * @param uri
     */
    public void gotoClipActivity(Uri uri) {
        // Guards against a pick that returned no uri, so the crop screen never opens empty.
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getActivity(), ClipImageActivity.class);
        intent.setData(uri);
        startActivityWithCallback(intent, new ResultActivityListener() {
            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {
                // Chains the crop result into clipSelectFinish, the last step of both camera and
                // gallery flows.
                clipSelectFinish(resultCode, data);
            }
        });
    }

    private void uploadAvatar() {
    }

    /*
分享提示弹窗
 */
    public void getshare() {
        // A new popup is built on each tap with fixed share texts, a link and an image URL, then
        // shown.
        DiTuiSharePopupWindow menuWindow = new DiTuiSharePopupWindow(context);
        menuWindow.setShareContent("示例街道邀请您一同开启智慧社区新生活", "示例社区-您的生活好帮手", "http://community.example/index.php/Home/Index/fxerwm", "http://community.example/logo1.png");
        menuWindow.showPopupWindow();
    }


    /*检测版本
   */
    public void getupdata() {

        // Only sends the request; the reply comes back as message 14090, which calls getVersion.
        userBusiness.getAndroidbanben();
    }

    /*每日签到
          */
    public void getqiandao() {

        // The reply is handled as message 14013: success shows the server text and reloads the
        // points total, failure shows error.msg.
        userBusiness.getmrqd(user.getUid());
    }

    /*判断该用户是否签到
    */
    public void getQd() {//判断该用户是否签到

        // Only asks for the status; the label is updated when handleBusinessMessage receives the
        // reply.
        userBusiness.getQd(user.getUid());
    }

    /*
    * 版本检测
    *
    * */

    private void getVersion(String newVersion, String downUrl) {//版本检测
        String oldVersion = Tools.getVersion(context);

        String messa = "已检测到最新版本是否更新？";
        // 逐段比较（每段取开头的数字），停在第一处不同的段
        String[] newParts = newVersion.split("\\.");
        String[] oldParts = oldVersion.split("\\.");
        int newVertion = 0;
        int oldVertion = 0;
        // The loop stops at the first segment pair that differs, or when both versions run out.
        // For new "1.10.2" and old "1.9": segment 0 gives 1 and 1, segment 1 gives 10 and 9, and
        // the loop stops, so 10 > 9 means an update. Comparing the strings as text would rank
        // "1.10" below "1.9".
        for (int i = 0; i < Math.max(newParts.length, oldParts.length) && newVertion == oldVertion; i++) {
            newVertion = versionPart(newParts, i);
            oldVertion = versionPart(oldParts, i);
        }
        // When the installed version is newer than the reported one, neither branch acts: no toast
        // and no dialog, and the badges keep their current visibility.
        if (isupdate) {
            if (newVertion == oldVertion) {
                T.show(context, "您的版本已是最新的啦！", Toast.LENGTH_LONG);
            } else {
                if (oldVertion < newVertion) {
                    ShowDialog(oldVersion, newVersion, messa, downUrl);
                }
            }
        } else {
            if (newVertion == oldVertion) {
                iv_update.setVisibility(View.GONE);
                iv_update1.setVisibility(View.GONE);
            } else {
                if (oldVertion < newVertion) {
                    iv_update.setVisibility(View.VISIBLE);
                    iv_update1.setVisibility(View.VISIBLE);
                }
            }
        }


    }

    /* 版本号第i段开头的数字，没有则为0 */
    private static int versionPart(String[] parts, int i) {
        // Keeps only the leading run of digits, so "3beta" gives 3; a segment past the end of the
        // array or one with no leading digits gives 0, which makes "2.0" equal to "2.0.0".
        String digits = i < parts.length ? parts[i].replaceAll("^(\\d*).*", "$1") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private void ShowDialog(String oldVersion, String newVersion, String messa, final String downUrl) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setTitle("版本更新").setMessage(messa)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The order matters here: pBar is configured before execute, because
                        // AsyncTask runs onPreExecute on this thread during execute and that
                        // method shows pBar.
                        dialog.dismiss();
                        pBar = new CommonProgressDialog(context);
                        pBar.setCanceledOnTouchOutside(false);
                        pBar.setTitle("正在下载");
                        pBar.setCustomTitle(
                                LayoutInflater.from(context)
                                        .inflate(R.layout.title_dialog, null));
                        pBar.setMessage("正在下载");
                        // The bar stays indeterminate until the first progress update; when the
                        // server reports no length, it never switches to percentages.
                        pBar.setIndeterminate(true);
                        pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        pBar.setCancelable(true);
                        final DownloadTask downloadTask = new DownloadTask(context);
                        downloadTask.execute(downUrl);
                        pBar.setOnCancelListener(new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // cancel(true) interrupts the task, and its read loop also checks
                                // isCancelled between chunks, so pressing back stops the download
                                // and onCancelled releases the wake lock.
                                downloadTask.cancel(true);
                            }
                        });
                    }
                })// 设置名称为"更新"的按钮的点击事件监听
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();// 关闭消息框
                    }
                })// 设置名称为"取消"的按钮的点击事件监听
                .show();// 显示消息框
    }

    /**
     * AndPermission calls this when a rationale should be shown; resume continues the pending
     * request and cancel drops it.
     */
    private RationaleListener rationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            // 这里使用自定义Dialog询问用户授权；
            AlertDialog.build(context)
                    .setTitle(R.string.title_dialog)
                    .setMessage(R.string.message_permission_rationale)
                    .setPositiveButton(R.string.btn_dialog_yes_permission, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // 如果用户继续：
                            rationale.resume();
                        }
                    })
                    .setNegativeButton(R.string.btn_dialog_no_permission, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // 如果用户中断：不继续；
                            rationale.cancel();
                        }
                    }).show();
        }
    };

    /**
     * 同意权限。
     */
    @PermissionYes(REQUEST_CODE_PERMISSION_SD)
    private void getMultiYes(@NonNull List<String> grantPermissions) {
        // AndPermission calls this on grant, because the request code matches and the fragment is
        // registered as callback; it only shows a toast, and the download is not restarted.
        Toast.makeText(context, R.string.message_post_succeed, Toast.LENGTH_SHORT).show();
    }

    /**
     * 拒绝权限。
     */
    @PermissionNo(REQUEST_CODE_PERMISSION_SD)
    private void getMultiNo(@NonNull List<String> deniedPermissions) {
        // When the user has permanently denied a permission, a settings dialog is opened; coming
        // back from it arrives in onActivityResult with REQUEST_CODE_SETTING.
        Toast.makeText(context, R.string.message_post_failed, Toast.LENGTH_SHORT).show();
        // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            // 用默认的提示语。
            AndPermission.defaultSettingDialog(this, REQUEST_CODE_SETTING)
                    .setTitle(R.string.title_dialog)
                    .setMessage(R.string.message_permission_failed)
                    .setPositiveButton(R.string.btn_dialog_yes_permission)
                    .setNegativeButton(R.string.btn_dialog_no_permission, null)
                    .show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passing the result to super lets the base class and AndPermission handle it.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_SETTING: {
                Toast.makeText(context, R.string.message_setting_back, Toast.LENGTH_LONG).show();
                // Runs the version check again with isupdate unchanged, so its result takes
                // whichever branch the flag currently selects.
                userBusiness.getAndroidbanben();
                break;
            }
            default:
                break;
        }

    }

    private void update() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Points at the same file DownloadTask writes, named after the app_name string in external
        // storage; NEW_TASK is needed because the installer is started as its own task.
        intent.setDataAndType(Uri.fromFile(new File(Environment
                        .getExternalStorageDirectory(), context.getResources()
                        .getString(R.string.app_name))),
                "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Streams the file from the URL given to execute into external storage while showing progress
     * in pBar; it returns null for success or cancel, or an error text, and onPostExecute treats
     * any non-null result as failure.
     */
    class DownloadTask extends AsyncTask<String, Integer, String> {

        /**
         * Its own copy of the context, separate from the fragment's context field; it is used for
         * the wake lock, resources and toasts.
         */
        private Context context;
        private PowerManager.WakeLock mWakeLock;

        public DownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    // A non-200 reply ends the task early with a status line, so an error page is
                    // never saved as the file; the finally block still closes and disconnects.
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                File file = null;
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    // Same path that update() later opens; only the parent directory is created
                    // here, and FileOutputStream creates the file itself.
                    file = new File(Environment.getExternalStorageDirectory(),
                            context.getResources().getString(R.string.app_name));
                    if (!file.exists()) {// 判断文件夹是否存在
                        if (!file.getParentFile().exists())
                            file.getParentFile().mkdirs();
                    }
                } else {
                    Toast.makeText(context, "sd卡未挂载", Toast.LENGTH_LONG).show();
                }

                // download the file
                input = connection.getInputStream();
                output = new FileOutputStream(file);

                byte data[] = new byte[4096];
                long total = 0;
                int count;
                // Copies in 4096-byte chunks until read returns -1 at end of stream.
                while ((count = input.read(data)) != -1) {
                    // allow canceling with back button
                    if (isCancelled()) {
                        // Returning null on cancel does not trigger installation, because a
                        // cancelled task gets onCancelled instead of onPostExecute.
                        input.close();
                        return null;
                    }
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // Any exception, such as a bad URL, a failed connection or an I/O error, becomes a
                // non-null result, which sends onPostExecute into its failure branch.
                System.out.println(e.toString());
                return e.toString();
            } finally {
                // Runs on every exit path, including the early returns, so both streams are closed
                // and the connection dropped; close errors are ignored.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // take CPU lock to prevent CPU from going off if the user
            // presses the power button during download
            PowerManager pm = (PowerManager) context
                    .getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running while the screen is off; it is tagged with
            // the task's class name and released in either onCancelled or onPostExecute.
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            mWakeLock.acquire();
            pBar.show();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // if we get here, length is known, now set indeterminate to false
            pBar.setIndeterminate(false);
            pBar.setMax(100);
            pBar.setProgress(progress[0]);
        }

        @Override
        protected void onCancelled(String result) {
            // a cancelled task skips onPostExecute, so the lock is released here
            mWakeLock.release();
        }

        @Override
        protected void onPostExecute(String result) {
            // The lock is released first, so even an exception in the code below cannot leave it
            // held.
            mWakeLock.release();
            pBar.dismiss();
            // Any non-null result, whether an HTTP status line or an exception text, requests
            // storage permissions and shows a toast with the result appended; only a null result
            // leads to update() and the installer.
            if (result != null) {

                AndPermission.with(getActivity())
                        .requestCode(REQUEST_CODE_PERMISSION_SD)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .rationale(rationaleListener)
                        .callback(MyFragment.this)
                        .send();
                Toast.makeText(context, "您未打开SD卡权限" + result, Toast.LENGTH_LONG)
                        .show();
            } else
                update();//安装应用
        }
    }

}
