/*
 * Shows one consultation's detail and its comment list, and lets the user accept it, reply,
 * comment, rate it or report a comment. Every request goes through UserBusiness and is keyed by
 * the id passed in the "pinid" extra. Each answer comes back to handleBusinessMessage, which
 * either fills the views or, after a post, closes the input and reloads both the detail and the
 * comments. The text of queren carries the screen's mode: settext sets it from the user type and
 * the status, and both the queren click and the send click branch on it. The ifping flag and the
 * zixun field together decide whether send replies to a tapped comment instead.
 */
package com.dortatra.community.component.user.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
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
import com.dortatra.community.common.utils.T;
import com.dortatra.community.common.view.FullyLinearLayoutManager;
import com.dortatra.community.component.login.ui.LoginActivity;
import com.dortatra.community.component.user.adapter.ZixunItemAdapter;
import com.dortatra.community.component.user.adapter.ZixunPingAdapter;
import com.dortatra.community.component.user.entity.User;
import com.dortatra.community.component.user.entity.ZixunFist;
import com.dortatra.community.component.user.entity.ZixunTwo;
import com.dortatra.community.component.user.entity.Zxentitiy;
import com.dortatra.community.component.user.entity.zixunresultcount;
import com.dortatra.community.component.user.entity.zixuntitiy;

/**
 * ZxitemActivity
 * <p/>
 * 咨询详情
 */
public class ZxitemActivity extends BaseActivity implements ZixunItemAdapter.OnRecyclerViewItemClickListener, ZixunPingAdapter.OnRecyclerViewItemClickListener {

    @BindView(R.id.rv_main)
    RecyclerView rv_main;
    @BindView(R.id.rv_ping)
    RecyclerView rv_ping;
    @BindView(R.id.queren)
    TextView queren;
    @BindView(R.id.tv_ping)
    TextView tv_ping;
    @BindView(R.id.tv_toolbar_right)
    TextView tv_toolbar_right;
    @BindView(R.id.rl_send)
    RelativeLayout rl_send;
    @BindView(R.id.et_centent)
    EditText et_centent;
    @BindView(R.id.send)
    TextView send;
    /**
     * The comment last tapped in the comment list. send uses its id only while ifping is true.
     */
    private zixunresultcount zixun;
    private TextView tv_title;
    private RelativeLayout back;
    /**
     * The consultation id read from the "pinid" extra; detail, comment, reply, accept and evaluate
     * requests all pass it.
     */
    private String id = "";
    UserBusiness userBusiness;
    private ZixunItemAdapter zixunadapter;
    private ZixunPingAdapter zixunPingAdapter;
    private User user;
    private int Pageindex = 1;
    /**
     * evaluate, title and uid are all taken by settext from the first detail entry. evaluate picks
     * the right toolbar label, title goes with the fallback send, and uid is compared with the
     * logged-in user.
     */
    private String evaluate;
    private String title;
    private String uid;
    /**
     * When true, send posts a reply to the comment held in zixun instead of acting on the queren
     * label. onItemClickhui sets it; the queren click and the 14011 result clear it.
     */
    private boolean ifping = false;

    @Override
    protected void init() {
        super.init();
        rootView = View.inflate(context, R.layout.zxitem_activity, null);
        setContentView(rootView);
        ButterKnife.bind(this);
        userBusiness = new UserBusiness(context, businessHandler);
        // Null when nobody is logged in. findView then passes empty strings to the adapters, and
        // send redirects to LoginActivity.
        user = userBusiness.getLoginUser();
        id = getIntent().getStringExtra("pinid");
        final View decorView = getWindow().getDecorView();
        final View contentView = findViewById(android.R.id.content);
        // The listener stays attached for the life of the window, so it runs on every layout pass,
        // including each time the soft keyboard opens or closes.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(getGlobalLayoutListener(decorView, contentView));
    }

    private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener(final View decorView, final View contentView) {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                decorView.getWindowVisibleDisplayFrame(r);
                int height = decorView.getContext().getResources().getDisplayMetrics().heightPixels;
                // The part of the screen hidden below the visible frame. For example, with a
                // height of 1920 and the keyboard leaving r.bottom at 1100, diff is 820, so the
                // content gets 820 px of bottom padding and the send bar sits above the keyboard.
                int diff = height - r.bottom;

                if (diff != 0) {
                    // setPadding causes a new layout, which runs this listener again. Padding is
                    // only set when it differs, so repeated passes settle instead of relayouting
                    // without end.
                    if (contentView.getPaddingBottom() != diff) {
                        contentView.setPadding(0, 0, 0, diff);
                    }
                } else {
                    if (contentView.getPaddingBottom() != 0) {
                        contentView.setPadding(0, 0, 0, 0);
                    }
                }
            }
        };
    }

    @Override
    protected void onResume() {
        // The detail is requested again on each resume, so the labels are redrawn from fresh data
        // after returning from another screen such as PingjiaActivity.
        super.onResume();
        //咨询详情
        userBusiness.getZxitem(id);
    }

    @Override
    protected void findView() {
        super.findView();
        back = (RelativeLayout) findViewById(R.id.rl_toolbar_back);
        tv_title = (TextView) findViewById(R.id.tv_toolbar_title);
        // The adapter gets the uid and user type, or empty strings when logged out, presumably to
        // choose what each row offers.
        zixunadapter = new ZixunItemAdapter(context, user != null ? user.getUid() : "", user != null ? user.getUsertype() : "");
        zixunadapter.setOnItemClickListener(this);
        rv_main.setAdapter(zixunadapter);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        rv_main.setLayoutManager(linearLayoutManager);
        rv_main.setItemAnimator(new DefaultItemAnimator());
        // Keeping both lists unfocusable leaves focus free for et_centent when the input bar
        // opens.
        rv_main.setFocusable(false);
        zixunPingAdapter = new ZixunPingAdapter(context, user != null ? user.getUsertype() : "");
        zixunPingAdapter.setOnItemClickListener(this);
        rv_ping.setAdapter(zixunPingAdapter);
        FullyLinearLayoutManager linearLayoutManager1 = new FullyLinearLayoutManager(this);
        rv_ping.setLayoutManager(linearLayoutManager1);
        rv_ping.setItemAnimator(new DefaultItemAnimator());
        rv_ping.setFocusable(false);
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
        queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label set by settext picks the action. "受理" sends the accept request; any
                // other label opens the input bar for a new reply or comment.
                if ("受理".equals(queren.getText().toString())) {
                    userBusiness.getbusinessSl(id);//咨询受理
                } else {
                    // The plain box: what is sent follows the label, not a comment tapped before.
                    ifping = false;
                    rl_send.setVisibility(View.VISIBLE);
                    queren.setVisibility(View.GONE);
                    // The field must be made focusable, including in touch mode, before
                    // requestFocus; otherwise the request can fail and the keyboard would have no
                    // target.
                    et_centent.setFocusable(true);
                    et_centent.setFocusableInTouchMode(true);
                    et_centent.requestFocus();
                    showKeyboard();
                }
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A logged-out user is sent to LoginActivity and this screen closes. Empty input
                // only shows a toast and sends nothing.
                if (user != null) {
                    if (!TextUtils.isEmpty(et_centent.getText().toString())) {
                        if (ifping) {
                            userBusiness.getbusinessreplypinglun(id, zixun.getId(), user.getUid(), et_centent.getText().toString());
                        } else {
                            // "回复" posts a consultation reply and "评论" posts a comment. Any other
                            // label falls through to getsend, which also passes the title from
                            // settext.
                            if ("回复".equals(queren.getText().toString())) {
                                userBusiness.getBusinessConsultingHuifu(id, user.getUid(), et_centent.getText().toString());//咨询回复
                            } else if ("评论".equals(queren.getText().toString())) {
                                userBusiness.getbusinesspinglun(id, user.getUid(), et_centent.getText().toString());//评论
                            } else {
                                userBusiness.getsend(user.getUid(), title, et_centent.getText().toString(), id);
                            }
                        }
                    } else {
                        T.show(ZxitemActivity.this, "请输入信息！", Toast.LENGTH_LONG);
                    }
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        tv_toolbar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the "评价" label opens PingjiaActivity, with type "0" and this id. "已评价" and
                // a hidden button do nothing.
                if (tv_toolbar_right.getText().toString().equals("评价")) {
                    Intent intent = new Intent(context, PingjiaActivity.class);
                    intent.putExtra("type", "0");
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Asks the input method to show the keyboard for et_centent, then relayouts rl_send so the bar
     * is measured again.
     */
    private void showKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(et_centent, 0);
        rl_send.requestLayout();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // While the input bar is open, Back closes it and restores queren instead of
                    // leaving. The typed text stays in et_centent.
                    if (rl_send.getVisibility() == View.VISIBLE) {
                        rl_send.setVisibility(View.GONE);
                        queren.setVisibility(View.VISIBLE);
                        return true;
                    } else {
                        finish();
                        return super.onKeyDown(keyCode, event);
                    }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void fillView() {
        super.fillView();
    }

    /**
     * Reads entry 0 of the result list as a ZixunFist, so the detail must hold at least one entry.
     * zixunadapter is filled before the label logic runs.
     */
    private void settext(Zxentitiy zx) {
        evaluate = ((ZixunFist) zx.getResultcount().get(0)).getEvaluate();
        title = ((ZixunFist) zx.getResultcount().get(0)).getAssessmenttitle();
        uid = ((ZixunFist) zx.getResultcount().get(0)).getUserid();
        zixunadapter.sethd(zx, 0);
        if (user != null) {
            // User type "2" gets the accept/reply labels: status "-1" shows "受理", any other status
            // shows "回复". All other users get "评论".
            if (TextUtils.equals("2", user.getUsertype())) {
                queren.setVisibility(View.VISIBLE);
                tv_title.setText("咨询回复");
                if ("-1".equals(((ZixunFist) zx.getResultcount().get(0)).getStatus())) {
                    queren.setText("受理");
                } else {
                    queren.setText("回复");
                }
            } else {
                tv_title.setText("咨询详情");
                queren.setVisibility(View.VISIBLE);
                queren.setText("评论");
                // Only the author of the consultation, matched by uid, sees the right toolbar
                // button. It stays hidden while the status is "-1" or "0", shows "评价" once there
                // is a later status with no evaluation, and shows "已评价" once evaluate is set.
                if (user.getUid().equals(uid)) {
                    if (TextUtils.isEmpty(evaluate)) {
                        if ("-1".equals(((ZixunFist) zx.getResultcount().get(0)).getStatus()) || "0".equals(((ZixunFist) zx.getResultcount().get(0)).getStatus())) {
                            tv_toolbar_right.setVisibility(View.GONE);
                        } else {
                            tv_toolbar_right.setTextColor(getResources().getColor(R.color.white));
                            tv_toolbar_right.setText("评价");
                        }
                    } else {
                        tv_toolbar_right.setTextColor(getResources().getColor(R.color.white));
                        tv_toolbar_right.setText("已评价");
                    }
                } else {
                    tv_toolbar_right.setVisibility(View.GONE);
                }
            }
        } else {
            // When logged out, queren is hidden, so neither the accept button nor the input bar
            // can be reached.
            tv_title.setText("咨询回复");
            queren.setText("回复");
            tv_toolbar_right.setVisibility(View.GONE);
            queren.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {
        // Requests the detail and the comment list. Each arrives separately through
        // handleBusinessMessage.
        super.loadData();
        userBusiness.getZxitem(id);
        userBusiness.getBusinesspinglun(id);
    }

    /**
     * 隐藏软键盘
     */
    private void hintKbTwo() {
        // Hides the keyboard only when the input method is active and the focused view still has a
        // window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void handleBusinessMessage(Message msg) {
        super.handleBusinessMessage(msg);
        switch (msg.what) {
            // 14090 carries a Zxentitiy under "data", which settext renders. 14021 carries the
            // comment list, which setping renders.
            case 14090:
                Zxentitiy zx = msg.getData().getParcelable("data");
                settext(zx);
                break;
            case 14021:
                zixuntitiy ping = msg.getData().getParcelable("data");
                setping(ping);
                break;
            // After a successful post the input closes and clears, then detail and comments
            // reload. Of the results only this case also clears ifping.
            case 14011:
                ifping = false;
                hintKbTwo();
                rl_send.setVisibility(View.GONE);
                queren.setVisibility(View.VISIBLE);
                et_centent.setText("");
                userBusiness.getZxitem(id);
                userBusiness.getBusinesspinglun(id);
                break;
            // 14017 and 14019 reset the input and reload both lists like 14011, but they keep
            // ifping as it was.
            case 14017:
                hintKbTwo();
                rl_send.setVisibility(View.GONE);
                queren.setVisibility(View.VISIBLE);
                et_centent.setText("");
                userBusiness.getZxitem(id);
                userBusiness.getBusinesspinglun(id);
                break;
            // 14031 closes the screen after its toast instead of reloading.
            case 14031:
                T.show(this, "受理成功", Toast.LENGTH_LONG);
                finish();
                break;
            // 14028 shows its toast and reloads both lists, but leaves the input bar as it is.
            case 14028:
                T.show(this, "删除成功", Toast.LENGTH_LONG);
                userBusiness.getZxitem(id);
                userBusiness.getBusinesspinglun(id);
                break;
            case 14019:
                hintKbTwo();
                rl_send.setVisibility(View.GONE);
                queren.setVisibility(View.VISIBLE);
                et_centent.setText("");
                userBusiness.getZxitem(id);
                userBusiness.getBusinesspinglun(id);
                break;
            case 14027:
                T.show(this, "评论举报成功", Toast.LENGTH_LONG);
                break;
        }
    }

    @Override
    public void handleRequestError(Message msg, RequestError error) {
        super.handleRequestError(msg, error);
        // Only 14019 errors of type 5 show the server message as a toast. 14090 falls out of the
        // switch after the base handler.
        switch (msg.what) {
            case 14090:
                if (error.type == 5) {
                }
                break;
            case 14019:
                if (error.type == 5) {
                    T.show(this, error.msg, Toast.LENGTH_LONG);
                }
                break;
            default:
                super.handleRequestError(msg, error);
                break;
        }
    }

    @Override
    public void onItemClick(View view, Object data) {
        // Clicks from ZixunItemAdapter carry a ZixunTwo. Null data is ignored; otherwise a delete
        // request is sent with the user's uid and the item's id.
        ZixunTwo bean = (ZixunTwo) data;
        if (bean != null) {
            userBusiness.getbusinessConsultingHfDelete(user.getUid(), bean.getId());//删除
        }
    }

    public void setping(zixuntitiy ping) {
        // Uses the size of the result list as the count. For example, three comments show "评论数量
        // (3)".
        tv_ping.setText("评论数量 (" + ping.getResultcount().size() + ")");
        zixunPingAdapter.setfj(ping.getResultcount(), ping.getResultorder());
    }

    @Override
    public void onItemClickhui(View view, Object data) {
        // A click on textView_ju asks for confirmation before reporting the comment. Any other
        // click from ZixunPingAdapter opens the input bar to reply to that comment.
        if (view.getId() == R.id.textView_ju) {
            final zixunresultcount pinglun = (zixunresultcount) data;
            new AlertDialog.Builder(context)
                    .setTitle("操作提示")
                    .setMessage("确定举报吗?")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    })
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // A comment with an empty id is never reported, even after confirming.
                            if (!TextUtils.isEmpty(pinglun.getId())) {
                                userBusiness.businessjbComment(pinglun.getId());//评论举报
                            }
                        }
                    })
                    .create().show();

        } else {
                // The comment is stored for send to use, and ifping is set only when the data is
                // not null.
                zixun = (zixunresultcount) data;
                if (zixun != null) {
                    ifping = true;
                    rl_send.setVisibility(View.VISIBLE);
                    queren.setVisibility(View.GONE);
                    et_centent.setFocusable(true);
                    et_centent.setFocusableInTouchMode(true);
                    et_centent.requestFocus();
                    showKeyboard();
                }
        }
    }
}
