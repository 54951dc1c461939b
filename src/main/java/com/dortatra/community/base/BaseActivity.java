/*
 * Template base for activities. onCreate sets up shared state, registers the activity with the
 * FinishActivityApplication list, builds a spinner HUD, and then calls the overridable hooks in a
 * fixed order. A Handler sends each message either to handleRequestError, when its data bundle
 * flags a request error, or to handleBusinessMessage, and drops messages once the activity is
 * finishing. Results come back through a ResultActivityAdaptor that maps request codes to
 * listeners.
 */
package com.dortatra.community.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.dortatra.community.R;
import com.dortatra.community.app.FinishActivityApplication;
import com.dortatra.community.base.business.RequestError;
import com.dortatra.community.base.result.ResultActivityAdaptor;
import com.dortatra.community.base.result.ResultActivityListener;
import com.dortatra.community.common.utils.L;
import com.dortatra.community.common.utils.StatusBarUtil;
import com.dortatra.community.common.utils.T;
import com.dortatra.community.common.utils.UIUtils;

/**
 * Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context context;

    // 根试图
    protected View rootView;

    /**
     * 加载提示
     */
    protected KProgressHUD loadingDialog;

    /**
     * 业务数据处理
     */
    protected Handler businessHandler;

    /**
     * 结果处理
     */
    protected ResultActivityAdaptor resultActivityAdaptor = new ResultActivityAdaptor(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        // The handler is built before the hooks run, so code in init through loadData can post to
        // it.
        initHandler();
        FinishActivityApplication.getInstance().putActivity(this);
        // The HUD is built before the hooks, so subclasses may call showLoadingDialog from init or
        // loadData.
        loadingDialog = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setWindowColor(UIUtils.getColor(context, R.color.black_half))
                .setAnimationSpeed(1)
                .setDimAmount(0.1f);
        // Because findView runs after init, a layout set in init is already in place when views
        // are looked up.
        init();
        findView();
        setListener();
        fillView();
        loadData();
    }

    @Override
    protected void onDestroy() {
        if (businessHandler != null) {
            // A null token removes every pending callback and message, so none is delivered after
            // destroy.
            businessHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    // 初始化
    protected void init() {
    }

    ;

    // 获取view id
    protected void findView() {
    }

    ;

    // 处理监听
    protected void setListener() {
    }

    ;

    // 数据填充
    protected void fillView() {
    }

    ;

    /**
     * 加载数据
     */
    protected void loadData() {

    }

    /**
     * 显示加载提示
     */
    public void showLoadingDialog(boolean isCancellable) {
        try {
            loadingDialog.setCancellable(isCancellable);
            // The isShowing check keeps the same HUD from being shown twice; any exception from
            // show is printed and ignored.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭加载提示框
     */
    public void closeLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 适配状态栏
     *
     * @param color
     */
    public void setStatusBarAdapt(int color) {
        StatusBarUtil.setColorNoTranslucent(this, color);
    }

    public void setStatusBarAdaptRes(int colorRes) {
        setStatusBarAdapt(UIUtils.getColor(this, colorRes));
    }


    public void startActivityWithCallback(Intent i, ResultActivityListener l) {
        // The adaptor picks a fresh request code and stores l under it.
        resultActivityAdaptor.startActivityForResult(i, l);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The adaptor ignores results whose code it does not know, and its boolean return is not
        // used here.
        resultActivityAdaptor.onResult(requestCode, resultCode, data);
    }

    private void initHandler() {
        // The handler is created on the thread running onCreate, so messages are handled there.
        // The callback always returns true, so Handler.handleMessage itself is never reached.
        businessHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (isFinishing()) {
                    L.i("Activity is gone");
                } else {
                    L.e("BaseActivity handleMessage");

                    if (msg.getData() != null) {
                        // Reads the flag "requestError" (false when absent) and the parcel
                        // "error". For example, a bundle with requestError=true goes to
                        // handleRequestError and skips handleBusinessMessage.
                        boolean requestError = msg.getData().getBoolean("requestError", false);
                        RequestError error = msg.getData().getParcelable("error");
                        if (requestError) {
                            handleRequestError(msg, error);
                            return true;
                        }
                    }
                    handleBusinessMessage(msg);
                }
                return true;
            }

        });
    }

    /**
     * 业务场景信息处理
     *
     * @param msg
     */
    public void handleBusinessMessage(Message msg) {

    }

    /**
     * 请求错误处理
     *
     * @param msg
     * @param error
     */
    public void handleRequestError(Message msg, RequestError error) {
        closeLoadingDialog();
        // 1 表示网络错误
        if (error.type == 1) {
            // Type 1 shows the fixed network-error string; any other type shows error.msg.
            T.showShort(context, R.string.msg_net_error);
        } else {
            T.showShort(context,error.msg);
        }
    }

}
