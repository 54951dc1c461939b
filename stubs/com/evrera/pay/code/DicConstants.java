// Stand-in for the payment SDK's DicConstants: builds the result Intent (return code and message) for the pay page.
package com.evrera.pay.code;

import android.content.Context;
import android.content.Intent;

public class DicConstants {

    public static final String EXTRA_RET_CODE = "retCode";
    public static final String EXTRA_RET_MSG = "retMsg";

    public static Intent getIntentForCode(Context context, String code, String msg) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_RET_CODE, code);
        intent.putExtra(EXTRA_RET_MSG, msg);
        return intent;
    }
}
