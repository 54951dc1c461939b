// Stand-in for the payment SDK's UmfLog: its log, written to android.util.Log.
package com.evrera.pay.util;

import android.util.Log;

public class UmfLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
