/*
 * Shows one complaint, picked by the "pinid" intent extra, along with its comment list, and lets
 * the viewer act on it based on login state and user type. onResume asks UserBusiness for the
 * complaint and its comments. The results come back as messages to handleBusinessMessage, which
 * fills the page through setUi and setping. In setUi, the schedule value and user type set the
 * text of the queren button, and that text decides what a tap does: send a review step through
 * getquestionshenhe, or open the comment box. The send button either posts a new comment or
 * replies to a tapped comment, chosen by the shared ifping flag.
 */
package com.dortatra.community.component.user.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dortatra.community.R;
import com.dortatra.community.base.BaseActivity;
import com.dortatra.community.base.business.RequestError;
import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.common.utils.DateUtils;
import com.dortatra.community.common.utils.T;
import com.dortatra.community.common.view.clipview.CircleImageView;
import com.dortatra.community.component.login.ui.LoginActivity;
import com.dortatra.community.component.user.adapter.ComplaintDetailItemAdapter;
import com.dortatra.community.component.user.adapter.ImageUpPickerAdapter2;
import com.dortatra.community.component.user.entity.Tsentitiy;
import com.dortatra.community.component.user.entity.User;
import com.dortatra.community.component.user.entity.zixunresultcount;
import com.dortatra.community.component.user.entity.zixuntitiy;

import java.util.ArrayList;

/**
 * 投诉详情页
 */
public class ComplaintDetailActivity extends BaseActivity implements ImageUpPickerAdapter2.OnRecyclerViewItemClickListener, ComplaintDetailItemAdapter.OnRecyclerViewItemClickListener {
    private RelativeLayout back;
    private TextView tv_title;
    private TextView tv_num,tv_toolbar_right;
    private TextView content;
    private TextView tv_miao;
    private TextView tv_name;
    private TextView phone;
    private CircleImageView iv_image;
    private TextView times;
    private RecyclerView rv_main;
    private TextView queren,tv_jie;
    private RelativeLayout rl_guan,rl_guan_xian;
    private TextView send;
    private RelativeLayout rl_send;
    private LinearLayout rl_image;
    private EditText et_centent;
    private EditText et_text;
    private RecyclerView recyclerView;
    private TextView number,tv_xiang,tv_xiang_top,tv_text;
    private ImageUpPickerAdapter2 adapter;
    private ComplaintDetailItemAdapter complaintDetailItemAdapter;
    UserBusiness userBusiness;
    /**
     * Id of the complaint's poster, from the last setUi. It is compared with the logged-in uid to
     * decide whether the toolbar evaluate action is shown.
     */
    private String userid = "";
    //查询图片列表
    private ArrayList<String> UrlLists = new ArrayList<>();
    /**
     * Set only by the tv_jie tap. It makes the 14017 handler show the push toast instead of the
     * accept or finish toast.
     */
    private boolean isjieban = false;
    /**
     * Record id from the loaded complaint, empty until the first 14022 result. It is sent to
     * PingjiaActivity and used as the question id when replying to a comment.
     */
    private String pid = "";
    private User loginuser;
    /**
     * pinid comes from the intent and keys every request. schedule picks the queren text in setUi.
     * A non-empty evaluate means the complaint has already been rated.
     */
    private String schedule,evaluate,pinid;
    /**
     * The comment last tapped in the list. send reads its id only while ifping is true.
     */
    private zixunresultcount zixun;//评论
    private LinearLayout ll_taidu,ll_xiaolv;
    private RatingBar ratingbar_taidu,ratingbar_xiaolv;

    //最大上传图片数量
    private int maxImgCount = 9;

    /**
     * True after a comment row is tapped, so send posts a reply instead of a new comment.
     */
    private boolean ifping = false;

    @Override
    protected void init() {
        super.init();
        // The layout is inflated and set before ButterKnife.bind so the binder finds the views.
        // UserBusiness gets businessHandler, which routes its results back to
        // handleBusinessMessage.
        rootView = View.inflate(context, R.layout.complaint_activity, null);
        setContentView(rootView);
        ButterKnife.bind(this);
        userBusiness = new UserBusiness(context,businessHandler);
        // Read once and kept. A null value means no one is logged in, and every later check in
        // this class uses this stored copy.
        loginuser = userBusiness.getLoginUser();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume. Coming back from PingjiaActivity or the image viewer
        // therefore reloads the status and the comments.
        userBusiness.getquestionstatus(pinid);
        userBusiness.getQuestionpinglunt(pinid);
    }
    @Override
    protected void findView() {
        super.findView();
        // The complaint key used by onResume and by the queren, send and tv_jie handlers.
        pinid = getIntent().getStringExtra("pinid");
        back = (RelativeLayout) findViewById(R.id.rl_toolbar_back);
        tv_title = (TextView) findViewById(R.id.tv_toolbar_title);
        tv_num = (TextView)findViewById(R.id.tv_num);
        tv_toolbar_right = (TextView)findViewById(R.id.tv_toolbar_right);
        content = (TextView)findViewById(R.id.content);
        tv_miao = (TextView)findViewById(R.id.tv_miao);
        tv_name = (TextView) findViewById(R.id.tv_name);
        phone = (TextView) findViewById(R.id.phone);
        iv_image = (CircleImageView)findViewById(R.id.iv_image);
        times = (TextView)findViewById(R.id.time);
        rv_main = (RecyclerView)findViewById(R.id.rv_main);
        queren = (TextView)findViewById(R.id.queren);
        send = (TextView)findViewById(R.id.send);
        rl_send = (RelativeLayout)findViewById(R.id.rl_send);
        rl_image = (LinearLayout)findViewById(R.id.rl_image);
        et_centent = (EditText) findViewById(R.id.et_centent);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        number = (TextView)findViewById(R.id.number);
        tv_jie = (TextView)findViewById(R.id.tv_jie);
        rl_guan = (RelativeLayout)findViewById(R.id.rl_guan);
        tv_xiang_top = (TextView) findViewById(R.id.tv_xiang_top);
        tv_text = (TextView) findViewById(R.id.tv_text);
        rl_guan_xian = (RelativeLayout)findViewById(R.id.rl_guan_xian);
        tv_xiang = (TextView)findViewById(R.id.tv_xiang);
        et_text = (EditText)findViewById(R.id.et_text);
        // The adapter is given the same UrlLists instance that setUi later clears and refills.
        adapter = new ImageUpPickerAdapter2(context, UrlLists, maxImgCount);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // The comment adapter gets the user type, or an empty string when not logged in.
        complaintDetailItemAdapter = new ComplaintDetailItemAdapter(context,loginuser!=null?loginuser.getUsertype():"");
        complaintDetailItemAdapter.setOnItemClickListener(this);
        rv_main.setAdapter(complaintDetailItemAdapter);
        rv_main.setLayoutManager(new LinearLayoutManager(context));
        rv_main.setItemAnimator(new DefaultItemAnimator());
        rv_main.setFocusable(false);
        ll_taidu = (LinearLayout)findViewById(R.id.ll_taidu);
        ll_xiaolv = (LinearLayout)findViewById(R.id.ll_xiaolv);
        ratingbar_taidu = (RatingBar)findViewById(R.id.ratingbar_taidu);
        ratingbar_xiaolv = (RatingBar)findViewById(R.id.ratingbar_xiaolv);
    }

    @Override
    protected void setListener() {
        super.setListener();
        back.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_toolbar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only when setUi has set the text to "评价". That happens for the complainant
                // when schedule is "2" and evaluate is empty, so a tap on "已评价" does nothing. Type
                // "1" and pid go to the rating page.
                if("评价".equals(tv_toolbar_right.getText().toString())){
                    Intent intent = new Intent();
                    intent.setClass(context, PingjiaActivity.class);
                    intent.putExtra("id",pid);
                    intent.putExtra("type","1");
                    context.startActivity(intent);
                }
            }
        });
        //确认
        queren.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The current button text picks the step. "受理" sends step "1". "完成" sends step "2"
                // with the reply typed in et_text, and empty text is refused with a toast. "提交街办"
                // sends step "3". Any other text, such as "评论", opens the comment box.
                if("受理".equals(queren.getText().toString())){
                    userBusiness.getquestionshenhe(pinid,"1","");
                }else if("完成".equals(queren.getText().toString())){
                    if(!TextUtils.isEmpty(et_text.getText().toString())){
                        userBusiness.getquestionshenhe(pinid,"2",et_text.getText().toString());
                    }else{
                        T.show(ComplaintDetailActivity.this,"请输入问题回复内容",Toast.LENGTH_LONG);
                    }
                }else if("提交街办".equals(queren.getText().toString())){
                    userBusiness.getquestionshenhe(pinid,"3","");
                }else{
                    // The plain comment box: what is sent goes on the complaint, not as a reply.
                    ifping = false;
                    // The comment box and queren swap visibility, so only one of them shows at a
                    // time.
                    rl_send.setVisibility(View.VISIBLE);
                    queren.setVisibility(View.GONE);
                    et_centent.setFocusable(true);
                    et_centent.setFocusableInTouchMode(true);
                    et_centent.requestFocus();
                    //打开软键盘
                    showKeyboard();
                }
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text only shows a toast. With no logged-in user, the tap opens
                // LoginActivity and closes this page without sending.
                if (!TextUtils.isEmpty(et_centent.getText().toString())) {
                    if (loginuser != null) {
                        // ifping is set by tapping a comment in onItemClicks, and the text then
                        // goes to that comment as a reply. Otherwise it is a new comment on the
                        // complaint. ifping is cleared when result 14011 arrives and when the
                        // plain comment box is opened.
                        if(ifping){
                            //投诉回复问题回复
                            userBusiness.questionHf(zixun.getId(),loginuser.getUid(),pid,et_centent.getText().toString());
                        }else{
                            // A new comment is keyed by pinid from the intent, while a reply uses
                            // pid from the loaded record.
                            userBusiness.gettousend(pinid, et_centent.getText().toString(), loginuser.getUid());
                        }
                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    T.show(ComplaintDetailActivity.this, "请输入留言！", Toast.LENGTH_LONG);
                }
            }
        });
        //街办推送
        tv_jie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends step "3" with whatever et_text holds, which may be empty. Setting isjieban
                // is what makes the 14017 handler show the push toast.
                userBusiness.getquestionshenhe(pinid,"3",et_text.getText().toString());
                isjieban=true;
            }
        });
    }

    //打开软键盘
    private void showKeyboard() {
        // Callers request focus on et_centent first, since the soft keyboard attaches to the
        // focused view.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        //接受软键盘输入的编辑文本或其它视图
        imm.showSoftInput(et_centent,0);
        rl_send.requestLayout();
    }
    //返回键：输入框打开时先收起输入框
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while the comment box is open closes the box, brings back queren and consumes the
        // key. Otherwise the page finishes, and the event still goes on to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if(rl_send.getVisibility()==View.VISIBLE){
                rl_send.setVisibility(View.GONE);
                queren.setVisibility(View.VISIBLE);
                return true;
            }else{
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void fillView() {
        super.fillView();
        tv_title.setText("投诉详情");
    }
    @Override
    protected void loadData() {
        super.loadData();
    }
    @Override
    public void handleBusinessMessage(Message msg) {
        super.handleBusinessMessage(msg);
        switch (msg.what) {
            //问题详情页
            case 14022://投诉问题页
                // Every result carries its payload as the "data" parcelable in the message bundle.
                Tsentitiy zxs = msg.getData().getParcelable("data");
                setUi(zxs);
                break;
            case 14017://投诉问题审核结果
                // The toast is picked from queren's current text and isjieban. For example, if the
                // text is "完成" and tv_jie was tapped, isjieban is true, so the push toast shows.
                // The page closes after any review result.
                if("受理".equals(queren.getText().toString())){
                    T.show(this,"问题受理成功",Toast.LENGTH_LONG);
                }else if("完成".equals(queren.getText().toString()) && !isjieban){
                    T.show(this,"受理问题完成",Toast.LENGTH_LONG);
                }else if(isjieban){
                    T.show(this,"已推送至街道办处理",Toast.LENGTH_LONG);
                }
                finish();
                break;
            case 14011:
                // Result of a new comment: the reply flag is cleared, the keyboard and box are
                // closed, the input is emptied and the comment list is reloaded.
                ifping = false;
                hintKbTwo();
                rl_send.setVisibility(View.GONE);
                queren.setVisibility(View.VISIBLE);
                et_centent.setText("");
                //本地更新当前发送评论的问题
                userBusiness.getQuestionpinglunt(pinid);
                break;
            case 14080://获取留言板列表
                zixuntitiy ping = msg.getData().getParcelable("data");
                setping(ping);
                break;
            case 14019://投诉回复问题留言点击确认
                // Result of a reply: the same cleanup and reload as 14011, except ifping is not
                // touched here.
                hintKbTwo();
                rl_send.setVisibility(View.GONE);
                queren.setVisibility(View.VISIBLE);
                et_centent.setText("");
                //本地更新当前发送评论的问题
                userBusiness.getQuestionpinglunt(pinid);
                break;
            case 14028://举报评论
                T.show(this,"评论举报成功",Toast.LENGTH_LONG);
                break;
        }
    }
    //隐藏键盘，修改信息返回后
    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active and a focused view with a window
        // token exists; otherwise it does nothing.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
    @Override
    public void handleRequestError(Message msg, RequestError error) {
        super.handleRequestError(msg, error);
        switch (msg.what) {
            case 14080: //获取留言板列表
                if (error.type == 5) {
                }
                break;

            default:
                super.handleRequestError(msg, error);
                break;
        }
    }

    public void setUi(final Tsentitiy ui) {
        // Every value comes from the first entry of getResultcount, so the result must hold at
        // least one entry. The avatar URL is the server image base string plus the head path, with
        // the default avatar shown while loading and on error.
        Glide.with(context)
                .load(context.getString(R.string.url_service_image) + ui.getResultcount().get(0).getHead())
                .placeholder(R.drawable.user_default_avatar)
                .error(R.drawable.user_default_avatar)
                .dontAnimate()
                .into(iv_image);
        if(loginuser == null){
            phone.setVisibility(View.GONE);
        }else if(TextUtils.equals("2", loginuser.getUsertype()) || "1".equals(loginuser.getUsertype())){
            phone.setVisibility(View.VISIBLE);
            phone.setText("投诉人电话：" +ui.getResultcount().get(0).getUserphone());
            phone.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("MissingPermission")
                @Override
                public void onClick(View view) {
                    // 用intent启动拨打电话
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + ui.getResultcount().get(0).getUserphone());
                    intent.setData(data);
                    startActivity(intent);
                }
            });
        }else{
            phone.setVisibility(View.GONE);
        }
        // These are kept in fields because the click listeners and the later checks in this method
        // read them.
        schedule = ui.getResultcount().get(0).getSchedule();
        evaluate= ui.getResultcount().get(0).getEvaluate();
        userid = ui.getResultcount().get(0).getUserid();
        pid = ui.getResultcount().get(0).getId();
        content.setText(ui.getResultcount().get(0).getTitle());
        number.setText(ui.getResultcount().get(0).getContext());
        // Name, xiaoqvname and the formatted time, separated by three spaces.
        tv_miao.setText(ui.getResultcount().get(0).getUsername()+ "   "+ ui.getResultcount().get(0).getXiaoqvname() +"   "+DateUtils.str3dates(ui.getResultcount().get(0).getT()));
        times.setText("");
        tv_name.setText("");
        // Example: user type "2" at schedule "1" gets the reply panel rl_guan_xian with focus in
        // et_text, the button reads "完成", and tv_jie is hidden. User type "1" at schedule "0" or
        // "1" has queren and the panel hidden. At schedule "3", queren is hidden for both types.
        if(loginuser == null){//未登录过
            queren.setText("评论");
        }else{//已登录
            if(TextUtils.equals("2", loginuser.getUsertype()) || TextUtils.equals("1", loginuser.getUsertype())){//街道员/网格员
                if ("0".equals(schedule)) {//受理
                    if ("2".equals(loginuser.getUsertype())){//街道员
                        queren.setText("受理");
                    }else{
                        queren.setVisibility(View.GONE);
                        rl_guan_xian.setVisibility(View.GONE);
                    }
                } else if("1".equals(schedule)) {//完成
                    if ("2".equals(loginuser.getUsertype())) {//街道员
                        rl_guan_xian.setVisibility(View.VISIBLE);
                        et_text.setFocusable(true);
                        et_text.setFocusableInTouchMode(true);
                        et_text.requestFocus();
                        queren.setText("完成");
                        tv_jie.setVisibility(View.GONE);
                    }else{
                        queren.setVisibility(View.GONE);
                        rl_guan_xian.setVisibility(View.GONE);
                    }
                }else if("2".equals(schedule)){//用户评价
                    if ("2".equals(loginuser.getUsertype())) {//街道员
                        queren.setText("评论");
                        tv_jie.setVisibility(View.GONE);
                    }else{
                        queren.setText("评论");
                        rl_guan_xian.setVisibility(View.GONE);
                    }
                }else if("3".equals(schedule)){//评论
                    if ("2".equals(loginuser.getUsertype())) {//街道员
                        queren.setVisibility(View.GONE);
                    }else{
                        queren.setVisibility(View.GONE);
                        rl_guan_xian.setVisibility(View.GONE);
                    }
                }
            } else if (!userid.equals(loginuser.getUid())) {//投诉人登陆
                tv_toolbar_right.setVisibility(View.GONE);
            } else {
                tv_toolbar_right.setVisibility(View.VISIBLE);
                // At schedule "2", an empty evaluate offers "评价" and a filled one shows "已评价". At
                // other schedules the text is not changed here.
                if("2".equals(schedule) && TextUtils.isEmpty(evaluate)) {
                    tv_toolbar_right.setText("评价");
                }else if("2".equals(schedule) && !TextUtils.isEmpty(evaluate)){
                    tv_toolbar_right.setText("已评价");
                }
            }
        }

        // The reply panel shows only for a logged-in user when sqcontext or jdcontext is present
        // and either schedule is "2" or the user type is "1" or "2". sqcontext takes priority over
        // jdcontext.
        if(loginuser!=null && (!TextUtils.isEmpty(ui.getResultcount().get(0).getSqcontext()) || !TextUtils.isEmpty(ui.getResultcount().get(0).getJdcontext()))){
            if("2".equals(schedule) || TextUtils.equals("2", loginuser.getUsertype()) || TextUtils.equals("1", loginuser.getUsertype())){
                rl_guan.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(ui.getResultcount().get(0).getSqcontext())){
                    tv_text.setText(ui.getResultcount().get(0).getSqcontext() );
                }else{
                    tv_text.setText(ui.getResultcount().get(0).getJdcontext());
                }
            }
        }

        //处理图片
        if (!TextUtils.isEmpty(ui.getResultcount().get(0).getImg()) && ui.getResultcount().get(0).getImg().length() > 5) {
            rl_image.setVisibility(View.VISIBLE);
            String[] UrlList = ui.getResultcount().get(0).getImg().split(",");//拆分字符为"," ,然后把结果交给数
            UrlLists.clear();
            for (int i = 0; i < UrlList.length; i++) {
                UrlLists.add(UrlList[i]);
            }
            rl_image.setVisibility(View.VISIBLE);
            adapter.setImages(UrlLists);
        }else{
            rl_image.setVisibility(View.GONE);
        }
        // The two rating rows show only once evaluate is filled.
        if (!TextUtils.isEmpty(evaluate)) {
            ll_taidu.setVisibility(View.VISIBLE);
            ll_xiaolv.setVisibility(View.VISIBLE);
           if(!TextUtils.isEmpty(ui.getResultcount().get(0).getTdpingfen())){
               Double score = Double.valueOf(ui.getResultcount().get(0).getTdpingfen());
               // The score is rounded up and used as the star count. For example, "3.2" becomes 4.
               // A missing score gives 5.
               int stars = (int) Math.ceil(score);//得到大于或者等于变量的最小整数。
               ratingbar_taidu.setNumStars(stars);
           }else{
               ratingbar_taidu.setNumStars(5);
           }
            if(!TextUtils.isEmpty(ui.getResultcount().get(0).getXlpingfen())){
                Double score = Double.valueOf(ui.getResultcount().get(0).getXlpingfen());
                int stars = (int) Math.ceil(score);//得到大于或者等于变量的最小整数。
                ratingbar_xiaolv.setNumStars(stars);
            }else{
                ratingbar_xiaolv.setNumStars(5);
            }
        } else {
            ll_taidu.setVisibility(View.GONE);
            ll_xiaolv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Opens the viewer with the full image list and the tapped position as the start index.
        Intent intent = new Intent(context, ImageSwitchActivity.class);
        intent.putExtra("image_list", UrlLists);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }

    //评论
    public void setping(zixuntitiy ping) {
        // The count shown is the size of resultcount. Both lists go to the adapter together
        // through setfj.
        tv_num.setText("评论数量" + " (" + ping.getResultcount().size() + ")");
        complaintDetailItemAdapter.setfj(ping.getResultcount(), ping.getResultorder());
    }
    //显示留言的输入框,获取当前点击发送留言的问题
    @Override
    public void onItemClicks(View view, Object data) {
        // The report button asks for confirmation first. Confirming sends the report only when the
        // comment has a non-empty id, and result 14028 then shows the toast.
        if (view.getId() == R.id.textView_ju) {
            //举报
            final zixunresultcount pinglun = (zixunresultcount) data;
            new AlertDialog.Builder(context).setTitle("操作提示")
                    .setMessage("确定举报吗?")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    }).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    if (!(TextUtils.isEmpty(pinglun.getId()))){
                        userBusiness.questionjbComment(pinglun.getId());
                    }
                }
            }).create().show();
        } else {
            //回复
            zixun = (zixunresultcount) data;
            // A null row leaves the box closed and ifping unchanged. Otherwise the tapped comment
            // becomes the reply target and the box opens with the keyboard.
            if(zixun != null){
                ifping = true;
                rl_send.setVisibility(View.VISIBLE);
                queren.setVisibility(View.GONE);
                et_centent.setFocusable(true);
                et_centent.setFocusableInTouchMode(true);
                et_centent.requestFocus();
                //打开软键盘
                showKeyboard();
            }
        }
    }
}
