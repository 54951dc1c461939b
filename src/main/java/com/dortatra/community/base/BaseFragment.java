/*
 * Mirrors the activity base for lazily created fragments. Setup runs in onCreateViewLazy, when the
 * host activity is available, and then calls the same hook sequence, with init also getting the
 * saved state. A Handler sends messages to handleRequestError or handleBusinessMessage only while
 * the fragment is added and not being removed. Results come back through a ResultActivityAdaptor
 * bound to the host activity.
 */
package com.dortatra.community.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.shizhefei.fragment.LazyFragment;
import com.dortatra.community.R;
import com.dortatra.community.base.business.RequestError;
import com.dortatra.community.base.result.ResultActivityAdaptor;
import com.dortatra.community.base.result.ResultActivityListener;
import com.dortatra.community.common.utils.L;
import com.dortatra.community.common.utils.T;
import com.dortatra.community.common.utils.UIUtils;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends LazyFragment {

    protected Context context;

    // 根试图
    protected View rootView;

    /**
     * 加载提示
     */
    protected KProgressHUD loadingDialog;

    /**
     * 业务Handler
     */
    protected Handler businessHandler;

    /**
     * 结果处理
     */
    protected ResultActivityAdaptor resultActivityAdaptor;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        // context is null until this runs, since it comes from the host activity.
        context = getActivity();
        // 此时才能取到宿主Activity
        resultActivityAdaptor = new ResultActivityAdaptor(getActivity());
        // The handler and the HUD are ready before the hooks, so code in init through loadData may
        // use them.
        initHandler();
        loadingDialog = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setWindowColor(UIUtils.getColor(context, R.color.black_half))
                .setAnimationSpeed(1)
                .setDimAmount(0.1f);
        // Same order as the activity base; init also receives savedInstanceState.
        init(savedInstanceState);
        findView();
        setListener();
        fillView();
        loadData();
    }

    @Override
    public void onDestroy() {
        if (businessHandler != null) {
            // Clears every pending message so none reaches a destroyed fragment.
            businessHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    // 初始化
    protected void init(Bundle savedInstanceState) {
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
            // Unlike the activity base, this shows the HUD without an isShowing check; any
            // exception is printed and ignored.
            loadingDialog.show();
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

    private void initHandler() {
        businessHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                // The fragment must be attached and not leaving; otherwise the message is only
                // logged.
                if (isAdded() && !isRemoving()) {
                    if (msg.getData() != null) {
                        // Same bundle keys as the activity base: "requestError" defaults to false,
                        // and "error" holds the RequestError.
                        boolean requestError = msg.getData().getBoolean("requestError", false);
                        RequestError error = msg.getData().getParcelable("error");
                        if (requestError) {
                            handleRequestError(msg, error);
                            return true;
                        }
                    }
                    handleBusinessMessage(msg);
                } else {
                    L.i("Fragment is gone");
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

    ;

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
            // Only type 1 shows a toast; other types just close the HUD.
            T.showShort(context, R.string.msg_net_error);
        }
    }

    public void startActivityWithCallback(Intent i, ResultActivityListener l) {
        // resultActivityAdaptor is assigned in onCreateViewLazy, so this must not be called before
        // that.
        resultActivityAdaptor.startActivityForResult(i, l);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards to the adaptor, which calls and then removes the listener registered for
        // requestCode.
        resultActivityAdaptor.onResult(requestCode, resultCode, data);
    }
}
