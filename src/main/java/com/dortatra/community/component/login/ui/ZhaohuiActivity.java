/*
 * Drives password reset by phone. The user requests an SMS code, and the code returned by
 * UserBusiness is kept in smsCode. The confirm button submits phone, typed code and new password
 * once checkUser accepts them. checkUser compares the typed code with smsCode on the device, so a
 * send must succeed before confirming can pass. Replies arrive through handleBusinessMessage and
 * handleRequestError keyed by message code, and success on 14014 shows a toast and closes the
 * screen. Two icons toggle masking on the two password fields, each with its own flag.
 */
package com.dortatra.community.component.login.ui;

import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortatra.community.R;
import com.dortatra.community.base.BaseActivity;
import com.dortatra.community.base.business.RequestError;
import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.common.utils.Phonelegal;
import com.dortatra.community.common.utils.T;
import com.dortatra.community.common.utils.TimeCount;
import com.dortatra.community.common.utils.UIUtils;

public class ZhaohuiActivity extends BaseActivity {

    /**
     * Built in init with businessHandler so replies come back to this activity.
     */
    UserBusiness userBusiness;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.phonenumber)
    EditText phonenumber;
    @BindView(R.id.tv_smss)
    TextView tv_sms;
    @BindView(R.id.et_sms)
    EditText et_sms;
    @BindView(R.id.iv_pass1)
    ImageView iv_pass1;
    @BindView(R.id.iv_pass2)
    ImageView iv_pass2;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_phonenumber)
    EditText et_phonenumber;
    /**
     * Each flag is true while its field is masked: iv_pass1 toggles et_name and iv_pass2 toggles
     * et_phonenumber.
     */
    private boolean showPassword1 = true;
    private boolean showPassword2 = true;
    /**
     * Created in loadData; it must exist before sendSmscode can start it.
     */
    private TimeCount time = null;// 计时器
    /**
     * Empty until a send succeeds. checkUser passes only when the typed code equals this value.
     */
    private String smsCode = "";

    @Override
    protected void init() {
        super.init();
        rootView = View.inflate(context, R.layout.activity_zhaohui, null);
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
        iv_pass1.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if (showPassword1) {
                    iv_pass1.setBackground(getResources().getDrawable(R.drawable.passming));
                    // et_name is the field toggled here and sent as the third argument of
                    // getxiugaimima.
                    et_name.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    et_name.setSelection(et_name.getText().toString().length());//光标位置
                    showPassword1 = showPassword1 ? false : true;
                } else {
                    iv_pass1.setBackground(getResources().getDrawable(R.drawable.passan));
                    et_name.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_name.setSelection(et_name.getText().toString().length());//光标位置
                    showPassword1 = showPassword1 ? false : true;
                }
            }
        });
        iv_pass2.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if (showPassword2) {
                    iv_pass2.setBackground(getResources().getDrawable(R.drawable.passming));
                    et_phonenumber.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    et_phonenumber.setSelection(et_phonenumber.getText().toString().length());//光标位置
                    showPassword2 = showPassword2 ? false : true;
                } else {
                    iv_pass2.setBackground(getResources().getDrawable(R.drawable.passan));
                    et_phonenumber.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_phonenumber.setSelection(et_phonenumber.getText().toString().length());//光标位置
                    showPassword2 = showPassword2 ? false : true;
                }
            }
        });
    }

    @Override
    protected void fillView() {
        super.fillView();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // 60000 ms in total with 1000 ms ticks gives a 60-step countdown shown on tv_sms.
        time = new TimeCount(60000L, 1000L, tv_sms);//60秒倒计时，每秒刷新
        time.setTextColor(UIUtils.getColor(context,R.color.common_grey), UIUtils.getColor(context,R.color.common_light_gray));
    }

    @OnClick({R.id.tv_next, R.id.tv_smss})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_smss:
                sendSmscode();
                break;
            case R.id.tv_next:  //确认修改
                if (checkUser()) {
                    // The raw, untrimmed texts are sent, although checkUser trims them for its
                    // empty checks.
                    userBusiness.getxiugaimima(phonenumber.getText().toString(), et_sms.getText().toString(), et_name.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    //获取验证码
    private void sendSmscode() {
        String phone = phonenumber.getText().toString().trim();
        // Computed before the checks, so it runs even for an empty phone.
        boolean isphone = Phonelegal.isChinaPhoneLegal(phone);
        // Checks run in order: empty, then the pattern of 1 followed by ten digits, then
        // Phonelegal. For example "12345" fails the pattern, and an 11-digit number starting with
        // 1 still needs Phonelegal to accept it.
        if (TextUtils.isEmpty(phone)) {
            T.showShort(context, R.string.user_input_hint_phone);
        } else if (!phone.matches("^1[\\d]{10}$")) {
            T.showShort(context, R.string.user_input_valid_phone);
        } else if (isphone) {
            // The countdown starts before the request, so it runs even if the send later fails.
            time.start();//手机号合法则开始计时
            userBusiness.sendSmsCode(phone);//请求服务器发送验证码
        } else {
            T.showShort(context, R.string.user_input_valid_phone);
        }
    }

    /**
     * Returns true only when all three fields are non-empty, the typed code equals smsCode and
     * both password fields match exactly. Each failure shows one toast and skips the remaining
     * checks.
     */
    private boolean checkUser() {
        boolean isChecked = false;
        if (et_name.getText().toString().trim().equals("")) {
            T.show(context, "新密码不能为空", Toast.LENGTH_LONG);
        } else if (et_phonenumber.getText().toString().trim().equals("")) {
            T.show(context, "密码不能为空", Toast.LENGTH_LONG);
        } else if (et_sms.getText().toString().trim().equals("")) {
            T.show(context, "验证码不能为空", Toast.LENGTH_LONG);
        } else if (smsCode.equals(et_sms.getText().toString())) {
            if (et_phonenumber.getText().toString().equals(et_name.getText().toString())) {
                isChecked = true;
            } else {
                T.showShort(context, "两次输入密码不同,请重新输入");
            }
        } else {
            T.showShort(context,"验证码错误,请输入正确的验证码");
        }
        return isChecked;
    }
    // 消息机制
    @Override
    public void handleBusinessMessage(Message msg) {
        super.handleBusinessMessage(msg);
        switch (msg.what) {
            case 14070:
                // The 14070 reply's "data" string becomes the code that checkUser compares
                // against.
                String smscode = msg.getData().getString("data");
                getDataFinish(smscode, false);
                break;
            case 14014:
                // 14014 needs no payload; success just shows a toast and closes the screen.
                getfinish(false, "");
                break;
            default:
                break;
        }
    }
    private void getfinish(boolean load_fail, String msg) {
        if (load_fail) {
            T.showShort(context, msg);
        } else {
            T.showShort(context, "修改成功");
            finish();
        }
    }
    /**
     * Only the success path changes smsCode; a failure keeps the previous value.
     */
    private void getDataFinish(String smscode, boolean load_fail) {
        if (load_fail) {
            T.showShort(context, R.string.user_send_sms_fail);
        } else {
            smsCode = smscode;
            T.showShort(context, R.string.user_send_sms_success);
        }
    }
    @Override
    public void handleRequestError(Message msg, RequestError error) {
        super.handleRequestError(msg, error);
        switch (msg.what) {
            case 14070:
                // Only error type 5 reaches the local handlers; for 14014 the error's msg text is
                // shown as the toast.
                if (error.type == 5) {
                    getDataFinish("", true);
                }
                break;
            case 14014:
                if (error.type == 5) {
                    getfinish(true, error.msg);
                }
                break;
            default:
                super.handleRequestError(msg, error);
                break;
        }
    }
}
