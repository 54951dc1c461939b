/*
 * A form screen that adds a new address or edits an existing one for the logged-in user. The
 * launching intent sets the mode. When its name extra is empty, the form starts blank and submits
 * an add. Otherwise the name, phone, address and id extras prefill the fields and the form submits
 * an update for that id. A confirm tap validates the name and phone, then passes the request to
 * UserBusiness, whose reply reaches handleBusinessMessage, shows a toast and closes the screen.
 */
package com.dortatra.community.component.user.ui;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortatra.community.R;
import com.dortatra.community.base.BaseActivity;
import com.dortatra.community.base.business.RequestError;
import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.common.utils.Phonelegal;
import com.dortatra.community.common.utils.T;
import com.dortatra.community.component.user.entity.User;

public class AddAddressActivity  extends BaseActivity implements View.OnClickListener{
    private RelativeLayout back;

    private TextView tv_title;

    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.qr_password)
    EditText qr_password;
    @BindView(R.id.tet_address)
    EditText tet_address;
    @BindView(R.id.queren)
    TextView queren;
    UserBusiness userBusiness;
    private User user;
    private String userid = "";
    private String name;
    private String phone;
    private String address;
    private String id;

    @Override
    protected void init() {
        super.init();
        rootView = View.inflate(context,R.layout.add_address_activity,null);
        setContentView(rootView);
        ButterKnife.bind(this);
        // Built with businessHandler, so the results of its requests come back through
        // handleBusinessMessage and handleRequestError.
        userBusiness = new UserBusiness(context,businessHandler);
        // The logged-in user supplies the uid for both add and update, and submit dereferences it
        // without a null check.
        user = userBusiness.getLoginUser();
    }

    @Override
    protected void findView() {
        super.findView();
         // The name extra is null when the caller passes none, and TextUtils.isEmpty treats that
         // the same as empty, which selects add mode.
         name =  getIntent().getStringExtra("name");
         phone =  getIntent().getStringExtra("phone");
         address =  getIntent().getStringExtra("address");
         id =  getIntent().getStringExtra("id");
        // The password field receives the name and qr_password the phone, and submit and istext
        // read them in those same roles.
        password.setText(name);
        qr_password.setText(phone);
        tet_address.setText(address);

        back = (RelativeLayout) findViewById(R.id.rl_toolbar_back);
        tv_title = (TextView) findViewById(R.id.tv_toolbar_title);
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
            public void onClick(View view) {
                submit();
            }
        });
        // A view holds one click listener, so this replaces the one set just above; taps on queren
        // go through onClick, which validates before submitting.
        queren.setOnClickListener(this);
    }

    /**
     * Sends the current field values, which may differ from the prefilled extras. The intent's
     * name picks add or update, and id is sent only for updates.
     */
    private void submit() {
        String username = password.getText().toString();

        String phone = qr_password.getText().toString();
        String address = tet_address.getText().toString();

        // 无姓名传入时为新增地址，否则为修改
        if (TextUtils.isEmpty(name)){
            userBusiness.getuserAddressuAdd(user.getUid(),phone,address,username);

        }else {
            userBusiness.getuserAddressuUpdata(user.getUid(),phone,address,username,id);
        }

    }
    @Override
    protected void fillView() {
        super.fillView();
        if (TextUtils.isEmpty(name)){
            tv_title.setText("添加地址");
        }else {
            tv_title.setText("修改地址");
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    public void handleBusinessMessage(Message msg) {
        super.handleBusinessMessage(msg);
        switch (msg.what){
            // 14028 is handled as an update success and 14033 as an add success; in both cases the
            // screen closes after the toast.
            case 14028:
                getDataFinish(true);
                finish();
                break;
            case 14033:
                getDataFinish(false);
                finish();
                break;
        }
    }
    private void getDataFinish(boolean isUpdate) {
        if (isUpdate){
            T.showShort(context,"修改成功");
        }else{
            T.showShort(context,"添加成功");
        }

    }

    @Override
    public void handleRequestError(Message msg, RequestError re) {
        super.handleRequestError(msg, re);
        switch (msg.what){
            default:
                super.handleRequestError(msg,re);
                break;
        }

    }
    /**
     * Checks stop at the first failure and show a single toast, in this order: empty name, name
     * rejected by isLegalName, empty phone, phone rejected by isTelPhoneNumber. The address is
     * never checked, and a blank name with a bad phone reports only the name.
     */
    private boolean istext() {
        boolean istrue = true;

        if (password.getText().toString().trim().equals("")) {
            T.show(context, "姓名不能为空", Toast.LENGTH_LONG);
            istrue = false;
        } else if (!Phonelegal.isLegalName(password.getText().toString().trim())) {
            T.show(context, "姓名格式不正确", Toast.LENGTH_LONG);
            istrue = false;
        }else if (qr_password.getText().toString().trim().equals("")) {
            T.show(context, "手机号不能为空", Toast.LENGTH_LONG);
            istrue = false;
        } else if (!Phonelegal.isTelPhoneNumber(qr_password.getText().toString().trim())) {
            T.show(context, "手机格式不正确", Toast.LENGTH_LONG);
            istrue = false;
        }
        return istrue;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.queren:
                if (istext()){
                    submit();
                }
                break;
        }
    }

}
