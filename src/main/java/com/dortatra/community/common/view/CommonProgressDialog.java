package com.dortatra.community.common.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 下载进度对话框: a ProgressDialog; MyFragment sets it to the horizontal style and feeds it the
 * download percentage (max 100), so it shows the bar, the percent and "n/100".
 */
public class CommonProgressDialog extends ProgressDialog {

    public CommonProgressDialog(Context context) {
        super(context);
    }
}
