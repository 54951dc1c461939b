/*
 * Reports network, service and operation failures to a caller's Handler as Messages whose what
 * field holds one of three codes, so one handleMessage can branch on them. Subclasses must set the
 * protected context before calling checkNet, which reads the network status from it.
 */
package com.dortatra.community.common.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dortatra.community.common.utils.NetUtils;

public class BaseBusiness {

    /**
     * 网络连接异常
     */
    public static final int WHAT_NET_NONE = 92001;
    /**
     * 服务异常
     */
    public static final int WHAT_SERVICE_ERROR = 92002;
    /**
     * 操作错误
     */
    public static final int WHAT_OPERATION_ERROR = 92003;

    protected Context context;

    /**
     * 检查网络状态
     *
     * @param handler
     * @param TAG
     * @return
     */
    protected boolean checkNet(Handler handler, String TAG) {
        boolean flag = true;
        // Only NetUtils.NONET counts as offline; any other status leaves flag true, so the caller
        // may go on with its request.
        if (NetUtils.getNetWorkStatus(context) == NetUtils.NONET) {
            Message msg = new Message();
            Bundle data = new Bundle();
            msg.what = WHAT_NET_NONE;
            msg.setData(data);
            handler.sendMessage(msg);
            flag = false;
        }
        return flag;
    }

    /**
     * 服务异常发送消息
     *
     * @param handler
     * @param TAG
     */
    protected void sendServiceError(Handler handler, String TAG) {
        Message msg = new Message();
        Bundle data = new Bundle();
        // Receivers read this key to tell which request failed; sendOperationError puts the tag
        // under the same key.
        data.putString("tag", TAG);
        msg.what = WHAT_SERVICE_ERROR;
        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * 操作异常发送消息
     *
     * @param handler
     * @param TAG
     */
    protected void sendOperationError(Handler handler, String TAG) {
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putString("tag", TAG);
        msg.what = WHAT_OPERATION_ERROR;
        msg.setData(data);
        handler.sendMessage(msg);
    }

}
