/*
 * Shows one community post handed in through the intent, lets the user comment on it, like or
 * unlike it, share it and open its images. The post arrives as a parcelable `circle` inside a
 * Bundle extra named "bundle". It fills the header, the image grid and the counts, and sets up a
 * two-tab pager of comment and like fragments for the same post id. Comment and like requests go
 * through UserBusiness, and their replies come back by message code to handleBusinessMessage and
 * handleRequestError. `circle` and `UrlLists` are shared state: the click handlers change the
 * count and flag strings in `circle` so later taps and replies build on the shown values.
 */
package com.dortatra.community.component.user.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dortatra.community.R;
import com.dortatra.community.base.BaseActivity;
import com.dortatra.community.base.BaseFragment;
import com.dortatra.community.base.business.RequestError;
import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.common.utils.DateUtils;
import com.dortatra.community.common.utils.DensityUtil;
import com.dortatra.community.common.utils.T;
import com.dortatra.community.common.view.DiTuiSharePopupWindow;
import com.dortatra.community.common.view.TabLayoutFragmentPageAdapter;
import com.dortatra.community.common.view.clipview.CircleImageView;
import com.dortatra.community.component.PopleFragment;
import com.dortatra.community.component.user.adapter.ImageUpPickerAdapter;
import com.dortatra.community.component.user.entity.MycircleListBean;
import com.dortatra.community.component.login.ui.LoginActivity;
import com.dortatra.community.component.user.entity.User;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class CircleDetailActivity extends BaseActivity  implements ImageUpPickerAdapter.OnRecyclerViewItemClickListener {
    /**
     * Post being shown; read once in init, after which its like flag and count strings are edited
     * in place by the like and comment handlers.
     */
    private MycircleListBean circle;
    /**
     * Built with businessHandler, so the outcome of each request it sends arrives as a Message in
     * handleBusinessMessage or handleRequestError.
     */
    UserBusiness userBusiness;
    /**
     * Uid of the user logged in at init time, sent as the commenter id; the like handler looks up
     * the login user again on each tap instead.
     */
    private String userid = "";


    @BindView(R.id.rl_toolbar_back)
    RelativeLayout rl_toolbar_back;
    @BindView(R.id.tv_toolbar_title)
    TextView  title_text;

    @BindView(R.id.civ_user_avatar)
    CircleImageView civ_user_avatar;
    @BindView(R.id.textView_name)
    TextView textView_name;
    @BindView(R.id.textView_time)
    TextView textView_time;
    @BindView(R.id.textView_xiao)
    TextView textView_xiao;
    @BindView(R.id.textView_centent)
    TextView textView_centent;
    @BindView(R.id.tv_zan)
    TextView tv_zan;
    @BindView(R.id.tv_ping)
    TextView tv_ping;
    @BindView(R.id.tv_share)
    TextView tv_share;
    @BindView(R.id.rl_image)
    LinearLayout rl_image;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_send)
    RelativeLayout rl_send;
    public RecyclerView rv_main;
    private ImageUpPickerAdapter adapter;
    /**
     * Image paths split from the post's imgjson by showgoView; the grid adapter, the share popup
     * and the image viewer all read this one list, and it stays empty when the post has no images.
     */
    private ArrayList<String> UrlLists = new ArrayList<>();



    //评论框
    @BindView(R.id.et_centent)
    EditText et_centent;
    @BindView(R.id.send)
    TextView send;
    // 声明一个TabLayout，用来定义标签
    @BindView(R.id.tl_home)
    TabLayout tl_home;
    // 声明一个ViewPager，用来填充fragment
    @BindView(R.id.rv_logestic)
    ViewPager rv_logestic;
    private PopleFragment popleFragment;
    private ZanFragment zanFragment;


    /**
     * Must run before findView and fillView, since both read `circle` and `userBusiness`.
     */
    @Override
    protected void init() {
        super.init();
        rootView = View.inflate(context, R.layout.circledetail_activity, null);
        setContentView(rootView);
        ButterKnife.bind(this);
        userBusiness = new UserBusiness(context, businessHandler);
        userid = userBusiness.getLoginUser().getUid();
        // The intent must carry a Bundle under "bundle" holding a parcelable "circle", or this
        // line throws.
        circle = ((Bundle) getIntent().getExtras().get("bundle")).getParcelable("circle");
    }

    /**
     * Creates the image adapter that showgoView later fills, lays the grid out in three columns,
     * then builds the tab pager through the lowercase setlistener.
     */
    @Override
    protected void findView() {
        super.findView();
        adapter = new ImageUpPickerAdapter(context, UrlLists, 9);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        setlistener();
    }



    @Override
    protected void setListener() {
        super.setListener();
        // Tapping the comment count shows the input bar, focuses the edit text and raises the
        // keyboard.
        tv_ping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_send.setVisibility(View.VISIBLE);
                et_centent.setFocusable(true);
                et_centent.setFocusableInTouchMode(true);
                et_centent.requestFocus();
                showKeyboard();
                // A fresh send listener replaces the old one on every tap of tv_ping, so only one
                // request is sent per tap of send.
                send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Blank input only shows a toast; otherwise the request goes out and the
                        // bar is hidden and cleared later, when code 14011 comes back.
                        if (!TextUtils.isEmpty(et_centent.getText().toString())){
                       userBusiness.gettopiccomment(userid,circle.getId(),et_centent.getText().toString());}else {
                           T.show(CircleDetailActivity.this, "请输入评论内容", Toast.LENGTH_LONG);
                       }
                    }
                });
            }
        });
        rl_toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link sent to the popup carries the post id as its query, and the post text
                // is the shared description.
                DiTuiSharePopupWindow sharePopupWindow = new  DiTuiSharePopupWindow(context);
                // The shared image is the post's first picture when showgoView found any in
                // imgjson, otherwise a fixed logo.
                sharePopupWindow.setShareContent(circle.getDesc(),"智慧韦曲-您的生活好帮手","http://admin.example/index.php/Home/Index/fenxiang?id="+circle.getId(),UrlLists.isEmpty()?"http://admin.example/logo1.png"
                        : context.getString(R.string.url_service_image) + UrlLists.get(0));
                sharePopupWindow.showPopupWindow();
            }
        });
    }
    /*显示软键盘*/
    private void showKeyboard() {
        // Asks the input method to show the keyboard for et_centent, then relayouts the bar so it
        // sits above the keyboard.
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(et_centent, 0);
        rl_send.requestLayout();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only ACTION_DOWN of the back key is handled here; other key events go straight to the
        // superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Hide the comment box instead of leaving
                if (rl_send.getVisibility()== View.VISIBLE) {
                    rl_send.setVisibility(View.GONE);
                    // Returning true consumes the back press, so the activity stays open while the
                    // bar is hidden.
                    tv_ping.setVisibility(View.VISIBLE);
                return true;} else {
                    finish();
                }
            }
        }
        // Let the system handle all other key events
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void fillView() {
        // Sets the toolbar title, then renders the post from `circle`.
        super.fillView();
        title_text.setText("动态详情");
        showView();
    }

    @Override
    protected void loadData() {
        // Nothing is loaded from the network here; all post data comes from the intent extra.
        super.loadData();

    }
    /**
     * Builds the comment and like tabs; both fragments are given the post id before the adapter is
     * attached.
     */
    private void setlistener() {
        TabLayoutFragmentPageAdapter<BaseFragment> pageAdapter = new TabLayoutFragmentPageAdapter<>( getSupportFragmentManager());
        popleFragment = new PopleFragment();
        popleFragment.setid(circle.getId());
        // Tab order fixes the ViewPager index: 0 is comments (popleFragment), 1 is likes
        // (zanFragment).
        pageAdapter.addFragment("评论", popleFragment);
        zanFragment = new ZanFragment();
        zanFragment.setid(circle.getId());
        pageAdapter.addFragment("点赞", zanFragment);
        rv_logestic.setAdapter(pageAdapter);
        rv_logestic.setCurrentItem(0);
        tl_home.setupWithViewPager(rv_logestic);
        // Scrollable mode lets the tabs keep the widths set in setIndicator instead of stretching
        // to fill the bar.
        tl_home.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Posting defers setIndicator until the TabLayout has been laid out, so the tab text views
        // usually have real widths.
        tl_home.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tl_home, 10, 30);
            }
        });
    }
    /**
     * 设置tabLayout左右间距
     *
     * @param left  单位是dp
     * @param right 单位是dp
     */
    public void setIndicator(TabLayout tabs, int left, int right) {
        //通过getClass()获取在运行时的类
        Class tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // Reads TabLayout's private mTabStrip, the LinearLayout that holds the tab views; if
            // the field is missing the exception is printed and the tabs keep their default
            // layout.
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);
            LinearLayout ll_tab = (LinearLayout) tabStrip.get(tabs);
            // Margins are given in dp and turned into pixels here.
            int leftDip = DensityUtil.dip2px(this, left);
            int rightDip = DensityUtil.dip2px(this, right);
            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View child = ll_tab.getChildAt(i);
                // Each tab view keeps its label in a private mTextView field; its width sets the
                // tab width.
                Field mTextViewField = child.getClass().getDeclaredField("mTextView");
                mTextViewField.setAccessible(true);
                TextView mTextView = (TextView) mTextViewField.get(child);
                child.setPadding(0, 0, 0, 0);
                int width = mTextView.getWidth();
                // A width of 0 means the label is not laid out yet; measure(0, 0) passes
                // UNSPECIFIED specs, so the measured width is the text's natural width.
                if (width == 0) {
                    mTextView.measure(0, 0);
                    width = mTextView.getMeasuredWidth();
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                // The extra 40 is raw pixels, not dp. For example, a 120 px label with margins of
                // 30 px and 90 px (if 10 dp and 30 dp convert to those) gives a 160 px tab with
                // those margins.
                params.width = width+40;
                params.leftMargin = leftDip;
                params.rightMargin = rightDip;
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }
    /**
     * For code 14090 an error of type 5 shows a toast; every other code is passed on to the
     * superclass.
     */
    @Override
    public void handleRequestError(Message msg, RequestError error) {
        super.handleRequestError(msg, error);
        switch (msg.what) {
            case 14090:
                if (error.type == 5){
                    T.show(this, "取消点赞", Toast.LENGTH_LONG);
                }
                break;
            default:
                super.handleRequestError(msg, error);
                break;
        }
    }

    /**
     * Code 14011 confirms a comment and 14090 confirms a like; other codes are ignored here.
     */
    @Override
    public void handleBusinessMessage(Message msg) {
        super.handleBusinessMessage(msg);
        switch (msg.what) {
            case 14011:

                T.show(this, "评论成功", Toast.LENGTH_LONG);
                // Counts are stored as decimal strings. The comment count grows by one and is kept,
                // e.g. "4" becomes " 5", as the like branch does.
                tv_ping.setText(" " + String.valueOf(Integer.valueOf(circle.getCountpinglun()) + 1));
                circle.setCountpinglun(String.valueOf(Integer.valueOf(circle.getCountpinglun()) + 1));
                // Hides and clears the input bar, then calls noreal() on the comments fragment.
                rl_send.setVisibility(View.GONE);
                et_centent.setText("");
                popleFragment.noreal();
                break;
            case 14090:
                // The icon and count were already changed in the click handler, so success only
                // shows a toast.
                T.show(this, "点赞成功", Toast.LENGTH_LONG);
                break;
            default:
                break;
        }
    }

    private void showView() {
        showgoView();

    }

    private void showgoView(){
        // Avatar path is relative; the server prefix from url_service_image is added, and the
        // default avatar is shown while loading and on failure.
        Glide.with(context).load(context.getString(R.string.url_service_image) + circle.getHead())
                .placeholder(R.drawable.user_default_avatar).error(R.drawable.user_default_avatar).dontAnimate().into(civ_user_avatar);
        // Falls back to getUser() when the display name is empty.
        textView_name.setText(TextUtils.isEmpty(circle.getUsername()) ? circle.getUser() : circle.getUsername());
        textView_time.setText(DateUtils.str2dates(circle.getCreatetime(), "yyyy-MM-dd HH:mm"));
        // A null community name is shown as "其他".
        textView_xiao.setText("小区："+(circle.getXiaoqvname()==null?"其他":circle.getXiaoqvname()));
        textView_centent.setText(circle.getDesc());
        // imgjson counts as having images only when it is longer than 5 characters; it is split on
        // commas, so "a.jpg,b.jpg" adds two paths to UrlLists.
        if (!TextUtils.isEmpty(circle.getImgjson())&& circle.getImgjson().length() > 5) {
            String[] UrlList = circle.getImgjson().split(",");

            for (int i = 0; i < UrlList.length; i++) {
                UrlLists.add(UrlList[i]);
            }
            rl_image.setVisibility(View.VISIBLE);
            adapter.setImages(UrlLists);
        }else{
            rl_image.setVisibility(View.GONE);
        }
        tv_zan.setText(" "+circle.getCountdianzan());
        tv_ping.setText("  "+circle.getCountpinglun());
        // Flag "1" picks the red like icon and any other value the plain one; getUserdzflag must
        // not be null here.
        if (circle.getUserdzflag().equals("1")){
            Drawable img =context.getResources().getDrawable(R.drawable.zan_red);  ;;
            img.setBounds(0, 0, img.getMinimumWidth(),img.getMinimumHeight());//必须设置图片大小，否则不显示
            tv_zan.setCompoundDrawables(img, null, null, null);//设置左图标
        }else{
            Drawable img =context.getResources().getDrawable(R.drawable.zan);  ;;
            img.setBounds(0, 0, img.getMinimumWidth(),img.getMinimumHeight());//必须设置图片大小，否则不显示
            tv_zan.setCompoundDrawables(img, null, null, null);//设置左图标
        }
        tv_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked on each tap; with no user only LoginActivity is opened and
                // nothing is sent or changed.
                User user = userBusiness.getLoginUser();
                if (user == null) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    return;
                }
                // With a logged-in user the request is sent, and the icon and count flip
                // immediately without waiting for the reply. circle is updated too, so the next tap toggles back. For example, a
                // liked post with count "7" shows " 6" and flag "0".
                userBusiness.gettopicagree(user.getUid(),circle.getId());
                if (circle.getUserdzflag().equals("1")){
                    Drawable img = context.getResources().getDrawable(R.drawable.zan);
                    img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());//必须设置图片大小，否则不显示
                    tv_zan.setCompoundDrawables(img, null, null, null);//设置左图标
                    tv_zan.setText(" " + String.valueOf(Integer.valueOf(circle.getCountdianzan()) - 1));
                    circle.setUserdzflag("0");
                    circle.setCountdianzan(String.valueOf(Integer.valueOf(circle.getCountdianzan()) - 1));
                }else{
                    Drawable img =context.getResources().getDrawable(R.drawable.zan_red);  ;;
                    img.setBounds(0, 0, img.getMinimumWidth(),img.getMinimumHeight());//必须设置图片大小，否则不显示
                    tv_zan.setCompoundDrawables(img, null, null, null);//设置左图标
                    tv_zan.setText(" "+String.valueOf(Integer.valueOf(circle.getCountdianzan())+1));
                    circle.setUserdzflag("1");
                    circle.setCountdianzan(String.valueOf(Integer.valueOf(circle.getCountdianzan())+1));
                }
                // Called right after the request is sent and the state flipped, without waiting
                // for code 14090.
                zanFragment.noreal();

            }
        });
    }
    @Override
    public void onItemClick(View view, int position) {
        // Passes the whole image list plus the tapped index, so the viewer can open at that image
        // and page through the rest.
        Intent intent = new Intent(context, ImageSwitchActivity.class);
        intent.putExtra("image_list", UrlLists);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }
}
