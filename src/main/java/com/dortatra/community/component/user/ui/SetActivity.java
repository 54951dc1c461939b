/*
 * Changes the password of the user named by the "userid" extra. Three fields, jiu_password,
 * password and qr_password, are sent to registmima in that order, and each has an eye icon that
 * toggles masking. submit sends the request only when password and qr_password match. The reply
 * arrives as code 14021 and goes to getDataFinish, which closes the screen on success or asks for
 * the old password again on an error of type 5.
 */
package com.dortatra.community.component.user.ui;

import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dortatra.community.R;
import com.dortatra.community.base.BaseActivity;
import com.dortatra.community.base.business.RequestError;
import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.common.utils.T;

public class SetActivity extends BaseActivity {
    UserBusiness userBusiness;

    private RelativeLayout back;
    private TextView tv_title;
    private EditText password;
    private EditText jiu_password;
    private EditText qr_password;
    private ImageView iv_pass1;
    private ImageView iv_pass2;
    private ImageView iv_pass3;
    /**
     * Each flag is true when the next tap of its icon should show the text as plain. Every tap
     * flips it.
     */
    private boolean showPassword1 = true;
    private boolean showPassword2 = true;
    private boolean showPassword3 = true;
    private TextView queren;
    private String userid = "";

    @Override
    protected void init() {
        super.init();
        rootView = View.inflate(context, R.layout.set_activity, null);
        setContentView(rootView);
        ButterKnife.bind(this);
        userBusiness = new UserBusiness(context, businessHandler);
    }

    @Override
    protected void findView() {
        super.findView();
        // An absent extra leaves userid null, and it is passed to registmima unchanged.
        userid = getIntent().getStringExtra("userid");
        back = (RelativeLayout) findViewById(R.id.rl_toolbar_back);
        tv_title = (TextView) findViewById(R.id.tv_toolbar_title);
        password = (EditText) findViewById(R.id.password);
        jiu_password = (EditText) findViewById(R.id.jiu_password);
        qr_password = (EditText) findViewById(R.id.qr_password);
        queren = (TextView) findViewById(R.id.queren);
        iv_pass1 = (ImageView) findViewById(R.id.iv_pass1);
        iv_pass2 = (ImageView) findViewById(R.id.iv_pass2);
        iv_pass3 = (ImageView) findViewById(R.id.iv_pass3);
    }

    @Override
    protected void setListener() {
        super.setListener();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        /********************************************
         * 密码是否明文
         ******************************************/
        iv_pass1.setOnClickListener(new View.OnClickListener() {
            // iv_pass1 controls jiu_password, iv_pass2 controls password and iv_pass3 controls
            // qr_password. Each icon switches between the passming and passan drawables to match
            // the field's state.
            @Override
            public void onClick(View v) {
                if (showPassword1) {

                    iv_pass1.setBackground(getResources().getDrawable(R.drawable.passming));
                    // HideReturnsTransformationMethod shows the characters as typed, while the
                    // else branch restores PasswordTransformationMethod to mask them.
                    jiu_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Swapping the transformation moves the cursor, so it is put back at the end
                    // of the text.
                    jiu_password.setSelection(jiu_password.getText().toString().length());
                    showPassword1 = !showPassword1;
                } else {

                    iv_pass1.setBackground(getResources().getDrawable(R.drawable.passan));
                    jiu_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    jiu_password.setSelection(jiu_password.getText().toString().length());
                    showPassword1 = !showPassword1;
                }

            }
        });
        iv_pass2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showPassword2) {

                    iv_pass2.setBackground(getResources().getDrawable(R.drawable.passming));
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    password.setSelection(password.getText().toString().length());
                    showPassword2 = !showPassword2;
                } else {

                    iv_pass2.setBackground(getResources().getDrawable(R.drawable.passan));
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    password.setSelection(password.getText().toString().length());
                    showPassword2 = !showPassword2;
                }

            }
        });
        iv_pass3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showPassword3) {

                    iv_pass3.setBackground(getResources().getDrawable(R.drawable.passming));
                    qr_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    qr_password.setSelection(qr_password.getText().toString().length());
                    showPassword3 = !showPassword3;
                } else {

                    iv_pass3.setBackground(getResources().getDrawable(R.drawable.passan));
                    qr_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    qr_password.setSelection(qr_password.getText().toString().length());
                    showPassword3 = !showPassword3;
                }

            }
        });
    }

    private void submit() {
        // The comparison is exact and untrimmed, so two empty fields match and are sent.
        // jiu_password is not checked before the call.
        if (password.getText().toString().equals(qr_password.getText().toString())) {
            // All three strings go to registmima, including the repeat that was just compared.
            userBusiness.registmima(userid, jiu_password.getText().toString(), password.getText().toString(), qr_password.getText().toString());
        } else {
            T.showShort(context, "两次输入密码不一致,请重新输入");
        }
    }

    @Override
    protected void fillView() {
        super.fillView();
        tv_title.setText("设置");

    }

    @Override
    protected void loadData() {
        super.loadData();

    }

    @Override
    public void handleBusinessMessage(Message msg) {
        super.handleBusinessMessage(msg);
        switch (msg.what) {

            // 14021 is the only reply code acted on, and it is treated as a successful change.
            case 14021:
                getDataFinish(false);
                break;

            default:
                break;
        }
    }

    /**
     * The error path keeps the screen open so the user can retype. Success finishes the activity.
     */
    private void getDataFinish(boolean isError) {
        if (isError) {
            T.showShort(context, "旧密码不正确,请重新输入");
        } else {
            T.showShort(context, "修改密码成功");
            finish();
        }
    }


    @Override
    public void handleRequestError(Message msg, RequestError error) {
        super.handleRequestError(msg, error);
        switch (msg.what) {
            case 14021:
                // Only a type 5 error on 14021 shows the old-password message. Other error types
                // for this code get nothing beyond the superclass handling.
                if (error.type == 5) {
                    getDataFinish(true);
                }
                break;

            default:
                super.handleRequestError(msg, error);
                break;
        }
    }
}
