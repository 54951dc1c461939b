/*
 * Maps generated request codes to listeners, so each started activity's result reaches the
 * listener given when it was started. Each instance has its own counter and its own map.
 */
package com.dortatra.community.base;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

/**
 * 结果处理
 */

public class ResultActivityAdaptor{
    private static final int REQUEST_CODE_START = 20001;
    private SparseArray requests = new SparseArray();
    private int currentReqCode = REQUEST_CODE_START;
    private Activity activity;

    public ResultActivityAdaptor(Activity activity) {
        this.activity = activity;
    }

    public void startActivityForResult(Intent i, ResultActivityListener l) {
        // The counter is incremented before use, so the first code is 20002, then 20003.
        currentReqCode++;
        this.requests.put(currentReqCode, l);
        activity.startActivityForResult(i, currentReqCode);
    }

    public boolean onResult(int requestCode, int resultCode, Intent data) {
        ResultActivityListener l = (ResultActivityListener) requests.get(requestCode);
        if (l != null) {
            l.onResult(requestCode, resultCode, data);
            // Removing the entry after the call means each listener fires at most once; unknown
            // codes return false.
            requests.remove(requestCode);
            return true;
        }
        return false;
    }

}
