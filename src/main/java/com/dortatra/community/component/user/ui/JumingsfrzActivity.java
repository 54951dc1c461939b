/*
 * Lets the logged-in user submit identity verification through one of two panels on the same
 * screen: a resident form (name, ID number, address) sent by submit, and a landlord form
 * (community, phone, ID number, address) sent by submits. The user is first taken from
 * UserBusiness's stored login and then replaced by the copy fetched in loadData, and both forms
 * are prefilled from whichever copy is current. The radio buttons zhaop and qiuzhi swap which
 * panel is visible. Results reach handleBusinessMessage and handleRequestError by message code,
 * which toast the outcome and close the screen on a successful submission.
 */
package com.dortatra.community.component.user.ui;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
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

public class JumingsfrzActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * name and number are looked up by hand in findView rather than bound, so the generated unbind
     * does not clear them.
     */
    private EditText name;
    private EditText number;

    private RelativeLayout back;
    private TextView tv_title;
    @BindView(R.id.cx_queren)
    TextView cx_queren;
    @BindView(R.id.queren)
    TextView queren;
    @BindView(R.id.et_xiaoqu)
    TextView et_xiaoqu;
    @BindView(R.id.fd_number)
    EditText fd_number;
    @BindView(R.id.fd_sfnumber)
    EditText fd_sfnumber;
    @BindView(R.id.fd_dizhi)
    EditText fd_dizhi;
    @BindView(R.id.ed_adress)
    EditText ed_adress;
    @BindView(R.id.fd_queren)
    TextView fd_queren;
    @BindView(R.id.shrz)
    RelativeLayout shrz;
    @BindView(R.id.fdrz)
    RelativeLayout fdrz;
    @BindView(R.id.zhaop)
    RadioButton zhaop;
    @BindView(R.id.qiuzhi)
    RadioButton qiuzhi;
    @BindView(R.id.back)
    TextView backs;
    @BindView(R.id.sh_iamge)
    ImageView sh_iamge;
    @BindView(R.id.fd_iamge)
    ImageView fd_iamge;
    UserBusiness userBusiness;
    private User user;
    /**
     * Comes from the launching Intent's "userid" extra and is sent with every request here;
     * getStringExtra gives null if the extra is absent.
     */
    private String userid = "";
    /**
     * Community id sent by submits; it starts as the login user's value and is replaced only when
     * the community picker returns a non-empty name.
     */
    private String shequitem="";
    private String address="";
    @Override
    protected void init() {
        super.init();

        // The layout is set before ButterKnife.bind because binding searches the content view for
        // every @BindView id and fails on any missing one.
        rootView = View.inflate(context, R.layout.jm_sfrz_activity, null);
        setContentView(rootView);
        ButterKnife.bind(this);
        userBusiness = new UserBusiness(context, businessHandler);
        // user and the two fields read from it here are used later by fillView and setfdtext, so
        // getLoginUser must return a non-null user.
        user= userBusiness.getLoginUser();
        address=user.getUseraddress();
        shequitem=user.getUserxiaoqu();

    }

    @Override
    protected void findView() {
        super.findView();
        userid = getIntent().getStringExtra("userid");
        back = (RelativeLayout) findViewById(R.id.rl_toolbar_back);
        tv_title = (TextView) findViewById(R.id.tv_toolbar_title);
        name = (EditText) findViewById(R.id.password);
        number = (EditText) findViewById(R.id.qr_password);

    }

    @Override
    protected void setListener() {
        super.setListener();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        backs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
        // cx_queren calls submit directly, while queren in onClick runs istext first.
        cx_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
        zhaop.setOnClickListener(this);
        qiuzhi.setOnClickListener(this);
        queren.setOnClickListener(this);
        fd_queren.setOnClickListener(this);
        et_xiaoqu.setOnClickListener(this);
    }

    /**
     * Sends the resident form's three texts as typed, untrimmed; no loading dialog is shown for
     * this request.
     */
    private void submit() {
        userBusiness.registsfrz(userid, name.getText().toString(), number
                .getText().toString(),ed_adress.getText().toString());
    }
    /**
     * Sends shequitem, the picked community's id, not the community name shown in et_xiaoqu,
     * together with the landlord form's phone, ID and address.
     */
    private void submits() {
        showLoadingDialog(true);
        userBusiness.getfangdongrenz(userid, shequitem,
                fd_number.getText().toString(), fd_sfnumber.getText().toString(), fd_dizhi.getText().toString());
    }

    @Override
    protected void fillView() {
        super.fillView();
        // Prefills the resident form from the stored login user; a 14027 result later overwrites
        // these fields through getUser.
        tv_title.setText("身份认证");
        name.setText(user.getUser());
        number.setText(user.getUseridentity());
        ed_adress.setText(address);
    }

    @Override
    protected void loadData() {
        super.loadData();
        userBusiness.getuser(userid);
    }

    /**
     * 14025 and 14026 both count as a successful submission and close the screen; 14026 also keeps
     * the typed ID number on the in-memory user.
     */
    public void handleBusinessMessage(Message msg) {
        super.handleBusinessMessage(msg);
        switch (msg.what) {
            case 14025:
                getDataFinish(false, "");
                break;
            case 14026:
                getDataFinish(false, "");
                user.setUseridentity(number.getText().toString().trim());
                break;
            case 14027: {
                // The fetched User becomes the current user, so later panel switches prefill from
                // it rather than from the stored login.
                user = msg.getData().getParcelable("data");
                getUser(user, false);
                user.setUseraddress(ed_adress.getText().toString());
            }
            break;
        }
    }

    /**
     * With error true nothing changes, which is why handleRequestError can pass a null user.
     */
    private void getUser(User user, boolean error) {
        if (!error) {
            this.user=user;
            name.setText(user.getUser());
            number.setText(user.getUseridentity());
            ed_adress.setText(user.getUseraddress());
        }
    }

    /**
     * Success always closes the screen; an error only toasts the message and leaves the form open
     * for correction.
     */
    private void getDataFinish(boolean error, String message) {
        if (error) {
            T.showShort(context, message);

        } else {
            T.showShort(context, "您的身份认证已提交，待审核");
            finish();
        }

    }

    @Override
    public void handleRequestError(Message msg, RequestError error) {
        super.handleRequestError(msg, error);
        switch (msg.what) {
            case 14026:
                // Only error type 5 gets handling here; other types for these codes are left to
                // the base class.
                if (error.type == 5) {
                    getDataFinish(true, error.msg);
                }
                break;
            case 14027:
                if (error.type == 5) {
                    getUser(null, true);
                }
                break;
            default:
                super.handleRequestError(msg, error);
                break;
        }

    }

    private void settext(User user) {
        name.setText(user.getUser());
        number.setText(user.getUseridentity());
    }
    private void setfdtext() {
        // An empty community or the value "0" counts as unset and leaves et_xiaoqu blank, so
        // istexts rejects the form until one is picked; for example "0" shows "" and "12" shows
        // "12".
        if(!TextUtils.isEmpty(user.getUserxiaoqu())&&(!user.getUserxiaoqu().equals("0"))){
            et_xiaoqu.setText(user.getUserxiaoqu());
        }else{
            et_xiaoqu.setText("");
        }

        fd_number.setText(user.getRzphone());
        fd_sfnumber.setText(user.getUseridentity());
        fd_dizhi.setText(user.getUseraddress());
    }

    /**
     * Checks run in a fixed order and stop at the first failure: name empty, name format, ID
     * empty, address empty, ID format; so a blank address with a malformed ID reports the address
     * first.
     */
    private boolean istext() {
        if (name.getText().toString().trim().equals("")) {
            T.show(context, "姓名不能为空", Toast.LENGTH_LONG);
            return false;
        } else if (!Phonelegal.isLegalName(name.getText().toString().trim())) {
            T.show(context, "姓名格式不正确", Toast.LENGTH_LONG);
            return false;
        } else if (number.getText().toString().trim().equals("")) {
            T.show(context, "身份证号不能为空", Toast.LENGTH_LONG);
            return false;
        }else if (ed_adress.getText().toString().trim().equals("")) {
            T.show(context, "地址不能为空", Toast.LENGTH_LONG);
            return false;
        } else if (!Phonelegal.isLegalId(number.getText().toString().trim())) {
            T.show(context, "身份证号格式不正确", Toast.LENGTH_LONG);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same first-failure rule for the landlord form, in the order community, phone empty, phone
     * format, ID empty, ID format, address.
     */
    private boolean istexts() {
        if (et_xiaoqu.getText().toString().trim().equals("")) {
            T.show(context, "小区不能为空", Toast.LENGTH_LONG);
            return false;
        } else if (fd_number.getText().toString().trim().equals("")) {
            T.show(context, "手机号不能为空", Toast.LENGTH_LONG);
            return false;
        } else if (!Phonelegal.isTelPhoneNumber(fd_number.getText().toString().trim())) {
            T.show(context, "手机格式不正确", Toast.LENGTH_LONG);
            return false;
        } else if (fd_sfnumber.getText().toString().trim().equals("")) {
            T.show(context, "身份证号不能为空", Toast.LENGTH_LONG);
            return false;
        } else if (!Phonelegal.isLegalId(fd_sfnumber.getText().toString().trim())) {
            T.show(context, "身份证号格式不正确", Toast.LENGTH_LONG);
            return false;
        } else if (fd_dizhi.getText().toString().trim().equals("")) {
            T.show(context, "地址不能为空", Toast.LENGTH_LONG);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.queren:
                if (istext()) {
                    submit();
                }
                break;
            case R.id.zhaop:
                // The hidden panel uses GONE, while the marker images use INVISIBLE so the space
                // they take stays reserved.
                shrz.setVisibility(View.VISIBLE);
                fdrz.setVisibility(View.GONE);
                sh_iamge.setVisibility(View.VISIBLE);
                fd_iamge.setVisibility(View.INVISIBLE);
                // settext refills only name and ID from the current user; the resident address
                // field keeps what was typed.
                settext(user);
                break;
            case R.id.qiuzhi:
                fdrz.setVisibility(View.VISIBLE);
                shrz.setVisibility(View.GONE);
                sh_iamge.setVisibility(View.INVISIBLE);
                fd_iamge.setVisibility(View.VISIBLE);
                setfdtext();
                break;
            case R.id.et_xiaoqu:
                // Request code 1 is what onActivityResult matches to read the picked community.
                Intent intent = new Intent(this, XiaoquNewActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.fd_queren:
                if (istexts()) {
                    submits();
                }
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's "name" extra is displayed and its "id" extra becomes shequitem; null data
        // or an empty name leaves both unchanged, so backing out keeps the earlier choice.
        if (requestCode == 1) {
            if (data != null) {
                if (requestCode == 1) {
                    String xiaoquName = data.getStringExtra("name");
                    if (!TextUtils.isEmpty(xiaoquName)) {
                        et_xiaoqu.setText(xiaoquName);
                        shequitem = data.getStringExtra("id");
                    }
                }
            }
        }
    }
}
