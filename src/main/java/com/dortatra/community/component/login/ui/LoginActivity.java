/*
 * Runs the sign-in screen. init loads the stored login user, and fillView uses it to prefill the
 * phone field and, if remember-password is on, the password saved under "mima" in the "firstx"
 * preferences. A login tap validates the fields, writes or removes that saved password and hands
 * the credentials to UserBusiness. Replies come back through handleBusinessMessage and
 * handleRequestError. On success the checkbox choices and two IDs are saved into MyApplication
 * statics and MainActivity opens; a type-5 error shows a toast. The back key clears the IDs, the
 * stored user and the whole "firstx" file.
 */
package com.dortatra.community.component.login.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.dortatra.community.R;
import com.dortatra.community.app.FinishActivityApplication;
import com.dortatra.community.app.MyApplication;
import com.dortatra.community.base.BaseActivity;
import com.dortatra.community.base.business.RequestError;
import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.common.utils.T;
import com.dortatra.community.component.login.RegistActivity;
import com.dortatra.community.component.main.ui.MainActivity;
import com.dortatra.community.component.user.entity.User;

/**================ 登录界面 ================*/
public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText etUsername;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.cbx_auto_login)
    CheckBox cbAutoLogin;
    @BindView(R.id.cbx_rmb_pwd)
    CheckBox cbRmbPwd;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.regist)
    TextView regist;
    @BindView(R.id.forgetpass)
    TextView forgetpass;
    /**
     * Created in init with businessHandler, so its request results come back to this activity's
     * message handlers.
     */
    private UserBusiness userBusiness;
    /**
     * May be null when no login user is stored; fillView then leaves both fields empty.
     */
    private User user = null;//用户实体类
    private String regist_password = "";
    private SharedPreferences sp;//存储密码
    @BindView(R.id.iv_pass1)
    ImageView iv_pass1;
    /**
     * True while the password is masked; each tap on iv_pass1 flips it together with the icon and
     * the transformation method.
     */
    private boolean showPassword1 = true;

    @Override
    protected void init() {
        super.init();
        rootView = View.inflate(context, R.layout.activity_login, null);
        setContentView(rootView);
        ButterKnife.bind(this);
        userBusiness = new UserBusiness(context, businessHandler);
        // Must run before fillView, which reads user to prefill the fields.
        user = userBusiness.getLoginUser();//获取登陆信息
    }

    @Override
    protected void findView() {
        super.findView();
        regist.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //注册账号
        forgetpass.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//忘记密码
    }

    @Override
    protected void setListener() {
        super.setListener();
        // In both branches the cursor is moved to the end of the current text after the
        // transformation changes, so typing continues after the last character.
        iv_pass1.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if (showPassword1) {
                    iv_pass1.setBackground(getResources().getDrawable(R.drawable.passming));
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etPassword.setSelection(etPassword.getText().toString().length());//光标位置
                    showPassword1 = showPassword1 ? false : true;
                } else {
                    iv_pass1.setBackground(getResources().getDrawable(R.drawable.passan));
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPassword.setSelection(etPassword.getText().toString().length());//光标位置
                    showPassword1 = showPassword1 ? false : true;
                }
            }
        });
    }

    @Override
    protected void fillView() {
        super.fillView();
        // The checkbox states come from UserBusiness whether or not a user is stored.
        cbAutoLogin.setChecked(userBusiness.getAutoLogin(context));// 自动登陆
        cbRmbPwd.setChecked(userBusiness.getRememberPwd(context));//记住密码;
        if (user != null) {
            etUsername.setText(user.getPhone());//手机号
            // The password is refilled only when a user exists and remember-password is on; with
            // no saved key the default empty string leaves the field blank.
            if (userBusiness.getRememberPwd(context)) {
                sp = getSharedPreferences("firstx", Context.MODE_PRIVATE);
                regist_password = sp.getString("mima", "");//获取注册的密码
                etPassword.setText(regist_password);
            }
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @OnClick({R.id.tv_login, R.id.regist, R.id.forgetpass})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tv_login:
                // Preferences are written only after both fields pass checkUser.
                if (checkUser()) {//验证信息填写是否完整
                    SharedPreferences sp = getSharedPreferences("firstx", Context.MODE_PRIVATE);
                    regist_password = etPassword.getText().toString();
                    sp.getString("mima", regist_password);
                    SharedPreferences.Editor editor = sp.edit();
                    // With remember unchecked the key is removed, so fillView has nothing to
                    // refill on the next visit.
                    if (cbRmbPwd.isChecked()) {//只在记住密码时保存密码
                        editor.putString("mima", regist_password);
                    } else {
                        editor.remove("mima");
                    }
                    // commit writes synchronously, so the choice is stored before the login
                    // request goes out.
                    editor.commit();
                    //登陆的时候如果没有获取到推送id就重新获取
                    if (TextUtils.isEmpty(MyApplication.registrationId)) {
                        MyApplication.registrationId = JPushInterface.getRegistrationID(this);
                    }
                    // Both values are trimmed when sent, but the stored password is kept
                    // untrimmed: " abc " is saved as typed and sent as "abc".
                    userBusiness.userLogin(etUsername.getText().toString().trim(), etPassword.getText().toString().trim());
                }
                break;
            case R.id.regist:
                intent = new Intent(context, RegistActivity.class);
                startActivity(intent);
                break;
            case R.id.forgetpass:
                intent = new Intent(context, ZhaohuiActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when both trimmed fields are non-empty. The username is checked first, and
     * only the first empty field gets a long toast.
     */
    private boolean checkUser() {
        boolean isChecked = false;
        if (etUsername.getText().toString().trim().equals("")) {
            T.show(context, "用户名不能为空", Toast.LENGTH_LONG);
        } else if (etPassword.getText().toString().trim().equals("")) {
            T.show(context, "密码不能为空", Toast.LENGTH_LONG);
        } else {
            isChecked = true;
        }
        return isChecked;
    }

    /**
     * Called only on a successful login, so checkbox changes made during a failed attempt don't
     * touch the stored settings.
     */
    private void saveInfo(User user) {
        userBusiness.saveRememberPwd(context, cbRmbPwd.isChecked());
        userBusiness.saveAutoLogin(context, cbAutoLogin.isChecked());
        MyApplication.xiaoquid = user.getUserxiaoqu();//返回小区ID
        MyApplication.shequid = user.getUsershequ();//返回社区ID
    }

    /**
     * exitActivity runs before MainActivity starts, and finish removes this screen so back does
     * not return to it.
     */
    private void openMainActivity() {
        FinishActivityApplication.getInstance().exitActivity();
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Closes the loading dialog in both outcomes. On failure user is not read; on success it must
     * be non-null because saveInfo reads its fields.
     */
    public void getDataFinish(User user, boolean load_fail) {
        closeLoadingDialog();
        if (load_fail) {
            T.showShort(context, "用户名或密码错误，请检查后重试。");
        } else {
            saveInfo(user);
            openMainActivity();
        }
    }

    /**
     * ================ 消息机制 ================
     */

    @Override
    public void handleBusinessMessage(Message msg) {
        super.handleBusinessMessage(msg);
        switch (msg.what) {
            // The 14020 reply carries the logged-in User as a parcelable under "data".
            case 14020:
                User user = msg.getData().getParcelable("data");
                getDataFinish(user, false);
                break;
            default:
                break;
        }
    }


    @Override
    public void handleRequestError(Message msg, RequestError error) {
        super.handleRequestError(msg, error);
        switch (msg.what) {
            case 14020:
                // Only error type 5 gets the toast, passing the field user because the error
                // carries none; other types get only the base handling above.
                if (error.type == 5) {
                    getDataFinish(user, true);
                }
                break;
            default:
                super.handleRequestError(msg, error);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back here signs the user out and opens MainActivity instead of just closing this screen.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                MyApplication.xiaoquid = "";
                MyApplication.shequid = "";
                userBusiness.deleteUser();
                clear(this);
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }
        // The base handler still receives every event, including a back key already handled above.
        return super.onKeyDown(keyCode, event);
    }
    //清除临时储存
    public static void clear(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("firstx", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }
}
