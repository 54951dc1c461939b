/*
 * Final registration step: it takes username, phone and sms from the launching intent, then
 * collects a password, its confirmation, a Shequ choice, a role and agreement to the rules, and
 * submits them through UserBusiness.regist. Replies arrive as messages in handleBusinessMessage.
 * Message 14080 fills the Shequ drop-down, and 14090 (registration succeeded) stores the password
 * and logs in with phone and password. Message 14020 (the login result) saves the user's ids in
 * MyApplication and opens MainActivity. Clicking the Shequ drop-down opens XiaoquNewActivity for
 * result with request code 1, and its returned id becomes shequitem.
 */
package com.dortatra.community.component.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortatra.community.R;
import com.dortatra.community.app.FinishActivityApplication;
import com.dortatra.community.app.MyApplication;
import com.dortatra.community.base.BaseActivity;
import com.dortatra.community.base.business.RequestError;
import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.common.utils.T;
import com.dortatra.community.common.view.XCDropDownListView;
import com.dortatra.community.common.view.XCDropDownListViewjiaose;
import com.dortatra.community.component.fragment.ui.XuzhiActivity;
import com.dortatra.community.component.main.ui.MainActivity;
import com.dortatra.community.component.user.entity.Shequ;
import com.dortatra.community.component.user.entity.User;
import com.dortatra.community.component.user.ui.XiaoquNewActivity;

import java.util.ArrayList;

/**
 * Implements the drop-down's item-click callback so that a tap on dropDownListView reaches
 * onItemClick below.
 */
public class RegistFinishActivity extends BaseActivity implements XCDropDownListView.OnItemClickLinstener {
    /**
     * Bound by RegistFinishActivity_ViewBinding: the password field sits on layout id et_name and
     * the confirmation field qr_password on et_phonenumber.
     */
    @BindView(R.id.et_name)
    EditText et_password;
    @BindView(R.id.et_phonenumber)
    EditText qr_password;
    @BindView(R.id.et_shequ)
    TextView et_shequ;
    @BindView(R.id.et_jiaose)
    TextView et_jiaose;
    @BindView(R.id.tv_next)
    TextView tv_next;
    XCDropDownListView dropDownListView;
    XCDropDownListViewjiaose dropDownListViewjiaose;
    /**
     * Both visibility flags start true, so the next tap on the matching eye icon reveals the text.
     */
    private boolean showPassword1 = true;
    private boolean showPassword2 = true;
    /**
     * check1 starts true, and checkUser rejects submission while it is still true. Each tap on
     * iv_check flips it, so one tap (icon_yes) lets the form pass.
     */
    private boolean check1 = true;
    private ScrollView scr_ergis;
    private ImageView iv_pass1, iv_pass2, iv_check;
    private TextView tv_xuzhi;
    private ArrayList<Shequ> shequ = new ArrayList<>();
    private UserBusiness userBusiness;
    /**
     * username, phone and sms come from the launching intent in init and are forwarded unchanged
     * to regist; phone is also reused as the login name in openMainActivity.
     */
    private String username = "";
    private String phone = "";
    private String sms = "";
    /**
     * shequitem and jiaose stay empty until a drop-down or onActivityResult sets them; only
     * shequitem is checked for emptiness before submitting.
     */
    private String shequitem = "";
    private String jiaose = "";

    @Override
    protected void init() {
        super.init();
        rootView = View.inflate(context, R.layout.activity_regestfinish,
                null);
        setContentView(rootView);
        ButterKnife.bind(this);
        userBusiness = new UserBusiness(context, businessHandler);
        username = getIntent().getStringExtra("username");
        phone = getIntent().getStringExtra("phone");
        sms = getIntent().getStringExtra("sms");
        // Requests the Shequ list with an empty argument right away; its payload is handled when
        // message 14080 arrives and fills dropDownListView.
        userBusiness.getxiaoqvselect("");
    }

    @Override
    protected void findView() {
        super.findView();
        dropDownListView = (XCDropDownListView) findViewById(R.id.drop_down_list_view);
        dropDownListView.setOnClickListner(this);
        scr_ergis = (ScrollView) findViewById(R.id.scr_ergis);
        iv_pass1 = (ImageView) findViewById(R.id.iv_pass1);
        iv_pass2 = (ImageView) findViewById(R.id.iv_pass2);
        iv_check = (ImageView) findViewById(R.id.iv_check);
        tv_xuzhi = (TextView) findViewById(R.id.tv_xuzhi);
        dropDownListViewjiaose = (XCDropDownListViewjiaose) findViewById(R.id.drop_down_list_jiaose);
        // The role drop-down has exactly two fixed labels, and the selected label is stored
        // verbatim in jiaose and sent to regist.
        ArrayList<String> itemsData = new ArrayList<String>();
        itemsData.add("居民");
        itemsData.add("商户");
        dropDownListViewjiaose.setItemsData(itemsData);
        dropDownListViewjiaose.setOnDropItemSelectListener(new XCDropDownListViewjiaose.OnDropItemSelectListener() {
            @Override
            public void onDropItemSelect(String item) {
                jiaose = item;
            }
        });
    }

    @Override
    protected void setListener() {
        super.setListener();
        iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Icon and flag change together: a tap while check1 is true shows icon_yes and
                // sets it false, and the next tap shows icon_no and sets it true again.
                if (check1) {
                    iv_check.setBackground(getResources().getDrawable(R.drawable.icon_yes));
                    check1 = check1? false:true;
                } else {
                    iv_check.setBackground(getResources().getDrawable(R.drawable.icon_no));
                    check1 = check1? false:true;
                }
            }
        });
        tv_xuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RegistFinishActivity.this, XuzhiActivity.class));
            }
        });
        iv_pass1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When showPassword1 is true the field switches to plain text with the passming
                // icon, otherwise back to dots with passan. Either way the cursor is put back at
                // the end of the text and the flag flips.
                if (showPassword1) {
                    iv_pass1.setBackground(getResources().getDrawable(R.drawable.passming));
                    //密码可见
                    et_password.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    int index = et_password.getText().toString()
                            .length();
                    et_password.setSelection(index);
                    showPassword1 = showPassword1? false:true;
                } else {
                    iv_pass1.setBackground(getResources().getDrawable(R.drawable.passan));
                    //密码不可见
                    et_password.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    int index = et_password.getText().toString()
                            .length();
                    et_password.setSelection(index);
                    showPassword1 = showPassword1? false:true;
                }
            }
        });
        iv_pass2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as iv_pass1, applied to the confirmation field with its own flag
                // showPassword2.
                if (showPassword2) {
                    iv_pass2.setBackground(getResources().getDrawable(R.drawable.passming));
                    //密码可见
                    qr_password.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    int index = qr_password.getText().toString()
                            .length();
                    qr_password.setSelection(index);
                    showPassword2 = showPassword2? false:true;
                } else {
                    iv_pass2.setBackground(getResources().getDrawable(R.drawable.passan));
                    //密码不可见
                    qr_password.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    int index = qr_password.getText().toString()
                            .length();
                    qr_password.setSelection(index);
                    showPassword2 = showPassword2? false:true;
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
    }

    @OnClick(R.id.tv_next)
    public void onViewClicked() {
        // Submits only when checkUser passes; otherwise nothing is sent and the toast explains
        // why.
        if (checkUser()) {
            upgrade();
        }
    }

    /**
     * 向后台请求完善注册资料
     */
    private void upgrade() {
        // The loading dialog stays up until getregistFinish or getDataFinish closes it. The
        // passwords are sent untrimmed, while checkUser tested them trimmed.
        showLoadingDialog(true);
        userBusiness.regist(username,phone,sms, et_password.getText().toString(),
                qr_password.getText().toString(),shequitem,jiaose);
    }

    /**
     * @Description 判断注册资料都满足的条件
     */
    private boolean checkUser() {
        // Checks run in order and stop at the first failure, showing one long toast. The order is:
        // empty password, empty confirmation, empty shequitem, then agreement not given (check1
        // still true). A password of only spaces counts as empty.
        boolean isAllInputOK = false;
        if (et_password.getText().toString().trim().equals("")) {
            T.show(context, "密码不能为空", Toast.LENGTH_LONG);
        } else if (qr_password.getText().toString().trim().equals("")) {
            T.show(context, "确认密码不能为空", Toast.LENGTH_LONG);
        } else if (shequitem.trim().equals("")) {
            T.show(context, "请选择所在小区", Toast.LENGTH_LONG);
        } else if (check1) {
            T.show(context, "请先同意用户注册须知", Toast.LENGTH_LONG);
        } else {
            isAllInputOK = true;
        }
        return isAllInputOK;
    }





    /**
     * @Description 保存或更新用户信息
     */
    private void saveInfo(User user) {
        // Reached from message 14020 after the automatic login. It turns on remembered password
        // and auto-login and copies the user's xiaoqu and shequ ids into MyApplication statics.
        // exitActivity runs before MainActivity starts and this activity finishes.
        userBusiness.saveRememberPwd(context, true);
        userBusiness.saveAutoLogin(context, true);
        MyApplication.xiaoquid = user.getUserxiaoqu();
        MyApplication.shequid = user.getUsershequ();
        //欢迎并打开MainUI
        FinishActivityApplication.getInstance().exitActivity();
        Intent in = new Intent();
        in.setClass(context, MainActivity.class);
        startActivity(in);
        finish();
    }

    private void openMainActivity() {
        T.showShort(context, "注册成功");
        // Clears everything in the firstx preferences and keeps only mima, the trimmed password,
        // written synchronously by commit. It then logs in with phone and that same password,
        // whose result comes back as message 14020.
        SharedPreferences setting = getSharedPreferences("firstx", MODE_PRIVATE);
        String mima = et_password.getText().toString().trim();
        setting.getString("mima", mima);
        SharedPreferences.Editor editor = setting.edit();
        editor.clear();
        editor.putString("mima", mima);
        editor.commit();
        userBusiness.userLogin(phone, mima);
    }

    /**
     * @Description 填充小区下拉列表
     */
    public void getDataFinish(ArrayList<Shequ> data, boolean isFail) {
        // Always closes the dialog. On success it loads the list with an empty label and resets
        // shequitem so an earlier choice is dropped, and later selections write into shequitem.
        closeLoadingDialog();
        if (!isFail) {
            dropDownListView.setItemsData(data, userBusiness, "");
            shequitem = "";
            dropDownListView.setOnItemSelectListener(new XCDropDownListView.OnItemSelectListener() {
                @Override
                public void onItemSelect(String item) {
                    shequitem = item;
                }
            });
        }
    }

    /**
     * 回调方法，从第二个页面回来的时候会执行这个方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 根据上面发送过去的请求吗来区别
        if(requestCode == 1 && data != null){
            if (requestCode == 1) {
                String addres = data.getStringExtra("name");
                if (!TextUtils.isEmpty(addres)) {
                    shequitem = data.getStringExtra("id");
                    dropDownListView.setItemsData(shequ, userBusiness, addres);
                }
            }
        }
    }

    /**
     * @Description 注册请求结果回调
     */
    private void getregistFinish(boolean isFail) {
        closeLoadingDialog();
        // isFail true only closes the dialog; false continues to storing the password and logging
        // in.
        if (!isFail) {
            openMainActivity();
        }
    }

    @Override
    public void handleBusinessMessage(Message msg) {
        super.handleBusinessMessage(msg);
        // 14020 carries a User and 14080 a Shequ list, while 14090 marks registration success.
        // Other codes get only the base handling.
        switch (msg.what) {
            case 14020:
                User loginData = msg.getData().getParcelable("data");
                saveInfo(loginData);
                break;
            case 14080:
                ArrayList<Shequ> shequs = msg.getData().getParcelableArrayList("data");
                getDataFinish(shequs, false);
                break;
            case 14090:
                getregistFinish(false);
                break;
        }
    }

    @Override
    public void handleRequestError(Message msg, RequestError error) {
        super.handleRequestError(msg, error);
        switch (msg.what) {
            case 14090:
                // For a failed registration only error type 5 closes the dialog here; other types
                // for 14090 get just the base handling from the first super call.
                if (error.type == 5) {
                    getregistFinish(true);
                }
                break;
            default:
                super.handleRequestError(msg, error);
        }
    }

    @Override
    public void onItemClick(String v) {
        // Any click on the Shequ drop-down, whatever the item string, opens XiaoquNewActivity with
        // request code 1, and onActivityResult handles its answer.
        Intent intent = new Intent(this, XiaoquNewActivity.class);
        startActivityForResult(intent, 1);
    }
}
