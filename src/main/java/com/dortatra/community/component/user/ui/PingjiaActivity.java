/*
 * Lets the logged-in user score two rating bars and write a comment about the item named by the
 * "id" intent extra, then sends it through one of two UserBusiness calls picked by the "type"
 * extra. init builds the view and the UserBusiness and reads the login user. findView reads the
 * extras and the views, and setListener needs those views, since it attaches listeners to them.
 * The rating listeners keep two float fields current for submit, and the replies handled in
 * handleBusinessMessage and handleRequestError both end in getDataFinish.
 */
package com.dortatra.community.component.user.ui;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dortatra.community.R;
import com.dortatra.community.base.BaseActivity;
import com.dortatra.community.base.business.RequestError;
import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.common.utils.T;
import com.dortatra.community.component.user.entity.User;

public class PingjiaActivity extends BaseActivity {
    UserBusiness userBusiness;
    private User user;

    private EditText content;
    private RelativeLayout back;
    private EditText number;
    private TextView queren;
    private TextView tv_title;
    private String userid = "";
    private RatingBar ratingbar_taidu;
    private RatingBar ratingbar_xiaolv;
    /**
     * Both scores start at 5.0, so a user who never touches a bar still sends "5.0". They change
     * only through the listeners set up in setListener.
     */
    private float ratingbar_taidu_num = 5.0f;
    private float ratingbar_xiaolv_num = 5.0f;
    private String type;

    @Override
    protected void init() {
        super.init();
        rootView = View.inflate(context, R.layout.pingjia_activity, null);
        setContentView(rootView);
        ButterKnife.bind(this);
        userBusiness = new UserBusiness(context, businessHandler);
        // The user is read once here, and its uid goes out with every submission.
        user = userBusiness.getLoginUser();
    }

    @Override
    protected void findView() {
        super.findView();
        // An absent extra leaves userid null rather than the "" default, because getStringExtra
        // returns null for missing keys.
        userid = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        back = (RelativeLayout) findViewById(R.id.rl_toolbar_back);
        tv_title = (TextView) findViewById(R.id.tv_toolbar_title);
        content = (EditText) findViewById(R.id.content);
        number = (EditText) findViewById(R.id.number);
        queren = (TextView) findViewById(R.id.queren);
        ratingbar_taidu = (RatingBar) findViewById(R.id.ratingbar_taidu);
        ratingbar_xiaolv = (RatingBar) findViewById(R.id.ratingbar_xiaolv);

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
        ratingbar_taidu.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The value is stored as the bar reports it and converted later by String.valueOf,
                // so a rating of 3.5 goes out as "3.5".
                ratingbar_taidu_num = rating;
            }
        });
        ratingbar_xiaolv.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                ratingbar_xiaolv_num = rating;
            }
        });
    }

    private void submit() {
        // Only a completely empty comment is rejected. Whitespace-only text passes because nothing
        // is trimmed, and the number field is sent as typed, even when empty.
        if (content.getText().toString().equals("")) {
            T.showShort(context, "请输入评价");
        } else {
            // TextUtils.equals accepts null, so a missing "type" extra falls through to getpj just
            // like any value other than "0".
            if (TextUtils.equals("0",type)){
                userBusiness.getbusinessconsultingevaluate(userid, user.getUid(), content.getText().toString(), number.getText().toString(), String.valueOf(ratingbar_taidu_num), String.valueOf(ratingbar_xiaolv_num));
            }else {
                userBusiness.getpj(userid, user.getUid(), content.getText().toString(), number.getText().toString(), String.valueOf(ratingbar_taidu_num), String.valueOf(ratingbar_xiaolv_num));
            }
        }
    }

    @Override
    protected void fillView() {
        super.fillView();
        tv_title.setText("评价服务");

    }

    @Override
    protected void loadData() {
        super.loadData();

    }

    @Override
    public void handleBusinessMessage(Message msg) {
        super.handleBusinessMessage(msg);
        switch (msg.what) {

            // Code 14011 is the only reply acted on here, and it is treated as success, which
            // closes the screen.
            case 14011:
                getDataFinish(false);
                break;

            default:
                break;
        }
    }

    /**
     * With isError true the screen stays open with a try-later message. With false the success
     * message is shown and the activity finishes.
     */
    private void getDataFinish(boolean isError) {
        if (isError) {
            T.showShort(context, "评价失败,请稍后再试");
        } else {
            T.showShort(context, "评价成功");
            finish();
        }
    }


    @Override
    public void handleRequestError(Message msg, RequestError error) {
        super.handleRequestError(msg, error);
        switch (msg.what) {
            case 14011:
                // For 14011, only an error whose type is 5 produces the failure message. Other
                // error types for that code get nothing beyond the superclass call above.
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
