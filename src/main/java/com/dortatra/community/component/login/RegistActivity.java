/*
 * Handles the first registration step. Tapping tv_smss checks the phone number, starts a 60-second
 * countdown on that button and asks UserBusiness to send a code. The 14070 reply stores that code
 * in smsCode. Tapping tv_next validates the fields, compares the typed code with smsCode, then
 * passes the raw user name, phone and code to RegistFinishActivity and closes this screen.
 * ButterKnife binds the views in init, and the countdown is created in loadData, so sendSmscode
 * depends on loadData having run.
 */
package com.dortatra.community.component.login;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortatra.community.R;
import com.dortatra.community.base.BaseActivity;
import com.dortatra.community.base.business.RequestError;
import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.common.utils.T;
import com.dortatra.community.common.utils.TimeCount;
import com.dortatra.community.common.utils.UIUtils;

public class RegistActivity extends BaseActivity {
    @BindView(R.id.et_name)
    EditText et_Username;
    @BindView(R.id.et_phonenumber)
    EditText et_phonenumber;
    @BindView(R.id.tv_smss)
    TextView tv_sms;
    @BindView(R.id.et_sms)
    EditText et_sms;
    @BindView(R.id.tv_next)
    TextView tv_next;
    UserBusiness userBusiness;
    /**
     * Null until loadData runs; sendSmscode calls start on it.
     */
    private TimeCount time = null;
    /**
     * Stays empty until a 14070 reply arrives, so no typed code can pass checkUser before then: an
     * empty entry fails the earlier check, and "1234" does not equal "".
     */
    private String smsCode = "";

    @Override
    protected void init() {
        super.init();
        rootView = View.inflate(context, R.layout.activity_regest, null);
        setContentView(rootView);
        ButterKnife.bind(this);

        userBusiness = new UserBusiness(context, businessHandler);
    }
    @Override
    protected void findView() {
        super.findView();
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    @Override
    protected void fillView() {
        super.fillView();
    }

    @Override
    protected void loadData() {
        super.loadData();
        time = new TimeCount(60000, 1000, tv_sms);
        time.setTextColor(UIUtils.getColor(context, R.color.common_grey), UIUtils.getColor(context, R.color.common_light_gray));
    }

    /**
     * One handler serves both buttons and branches on the clicked view's id.
     */
    @OnClick({R.id.tv_smss, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_smss:
                this.sendSmscode();
                break;
            case R.id.tv_next:
                if (checkUser()) {
                    Intent intent = new Intent(context, RegistFinishActivity.class);
                    // Values are passed untrimmed, exactly as typed.
                    intent.putExtra("username", et_Username.getText().toString());
                    intent.putExtra("phone", et_phonenumber.getText().toString());
                    intent.putExtra("sms", et_sms.getText().toString());
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    private void sendSmscode() {
        String phoneNumber = et_phonenumber.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            T.showShort(context, R.string.user_input_hint_phone);
            return;
        }

        // Requires exactly 11 digits starting with 1: "12345678901" passes, "1234567890" (10
        // digits) and "22345678901" fail.
        if (!phoneNumber.matches("^1[\\d]{10}$")) {
            T.showShort(context, R.string.user_input_valid_phone);
            return;
        }

        // The countdown starts before the request and runs whatever the reply is.
        time.start();
        userBusiness.sendSmsCode(phoneNumber);
    }

    private boolean checkUser() {
        boolean flag = false;
        // Checks run in order and return false at the first failure, so only one message is shown
        // per tap.
        if (et_Username.getText().toString().trim().equals("")) {
            T.show(context, "用户名不能为空", Toast.LENGTH_LONG);
            return flag;
        }
        if (et_phonenumber.getText().toString().trim().equals("")) {
            T.show(context, "手机号不能为空", Toast.LENGTH_LONG);
            return flag;
        }
        if (et_sms.getText().toString().trim().equals("")) {
            T.show(context, "验证码不能为空", Toast.LENGTH_LONG);
            return flag;
        }
        // Compared with the raw text, while the emptiness check above uses the trimmed text.
        if (!smsCode.equals(et_sms.getText().toString())) {
            T.showShort(context, "验证码错误,请输入正确的验证码");
            return flag;
        }
        flag = true;
        return flag;
    }

    @Override
    public void handleBusinessMessage(Message msg) {
        super.handleBusinessMessage(msg);

        switch (msg.what) {
            case 14070:
                // The code sent back by the server arrives as the "data" string.
                String smscode = msg.getData().getString("data");
                this.getDataFinish(smscode, false);
                break;
        }
    }


    /**
     * isError decides the string's role: shown as an error message when true, stored as the
     * expected code and confirmed with a toast when false.
     */
    private void getDataFinish(String smscode, boolean isError) {
        if (isError) {
            T.showShort(context, smscode);
        } else {
            this.smsCode = smscode;
            T.showShort(context, R.string.user_send_sms_success);
        }

    }

    @Override
    public void handleRequestError(Message msg, RequestError error) {
        super.handleRequestError(msg, error);

        // The superclass handler has already run at the top of this method; for codes other than
        // 14070 it runs a second time in the default branch.
        switch (msg.what) {
            case 14070:
                // For 14070 only error type 5 shows its message; any other type adds nothing
                // beyond the superclass call.
                if (error.type == 5) {
                    this.getDataFinish(error.msg, true);
                }
                break;
            default:
                super.handleRequestError(msg, error);
                break;
        }
    }
}
