/*
 * Shows one detail entry: poster avatar and name, a date, up to three photos, contact name, phone
 * and address, title and body, plus a share button. init reads the intent: with no pinid it copies
 * the entry from a parcelable in the "bundle" extra, a Job unless type is "tuijian", in which case
 * a Photos; with a pinid it asks UserBusiness for the entry instead. fillView fills the views from
 * the copied fields when id is set, while on the pinid path handleBusinessMessage hands the reply
 * to getDetailList, which fills the views and the fields the share button reads.
 */
package com.dortatra.community.component.main.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.dortatra.community.R;
import com.dortatra.community.base.BaseActivity;
import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.common.utils.DateUtils;
import com.dortatra.community.common.view.CircleImageView;
import com.dortatra.community.common.view.DiTuiSharePopupWindow;
import com.dortatra.community.component.fragment.fragment.entity.Huodong;
import com.dortatra.community.component.fragment.fragment.entity.Job;
import com.dortatra.community.component.fragment.fragment.entity.Photos;
import com.dortatra.community.component.user.entity.PopleListAllBean;

public class Qz_DetailActivity extends BaseActivity {
    @BindView(R.id.civ_user_avatar)
    CircleImageView civ_user_avatar;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.jifeng)
    TextView jifeng;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.image2)
    ImageView image2;
    @BindView(R.id.image3)
    ImageView image3;
    @BindView(R.id.lianxiren)
    TextView lianxiren;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.cont1)
    TextView cont1;
    @BindView(R.id.cont2)
    TextView cont2;
    @BindView(R.id.tv_user_time)
    TextView tv_user_time;
    @BindView(R.id.iv_toolbar_right)
    ImageView iv_toolbar_right;
    Unbinder unbinder;

    private TextView tv_toolbar_title;
    private RelativeLayout rl_toolbar_back;
    /**
     * Built in init around businessHandler; the pinid detail comes back as message 14015 in
     * handleBusinessMessage.
     */
    private UserBusiness userBusiness;
    /**
     * Only the exact value "tuijian" switches init to reading a Photos instead of a Job.
     */
    private String type;
    /**
     * At most one of job and photos is set, depending on type; both stay null on the pinid path.
     */
    private Job job;
    private Photos photos;
    /**
     * Only url starts as ""; every other field here stays null until init() or getDetailList fills it.
     */
    private String Thumbnail, Thumbnail1, Thumbnail2, centen1, centen2,   T, id, pinid, desc, url = "";
    /**
     * Display values picked in init from the parcelable, each preferring the gg-prefixed getter
     * when it is non-empty.
     */
    private String Userimg, Usernames, addresss, phones;


    @Override
    protected void fillView() {
        super.fillView();
        tv_toolbar_title.setText("详情");
        // init sets id only when the entry came from the bundle. With a pinid it is still null, so
        // nothing is filled here and getDetailList fills the views later.
        if (!TextUtils.isEmpty(id)) {
            // Image names are appended to the url_service_image string resource; a null Userimg
            // becomes the text "null" in the address, and the default avatar covers load errors.
            Glide.with(this).load(context.getString(R.string.url_service_image) + Userimg).placeholder(R.drawable.user_default_avatar).error(R.drawable.user_default_avatar).dontAnimate().into(civ_user_avatar);
            tv_user_name.setText(Usernames);
            jifeng.setText(DateUtils.str2dates(T, "yyyy-MM-dd"));

            // Each photo view is hidden when its name is null or empty; only image1 also sets an
            // error drawable.
            if (TextUtils.isEmpty(Thumbnail))
                image1.setVisibility(View.GONE);
            else {
                image1.setVisibility(View.VISIBLE);
                Glide.with(this).load(context.getString(R.string.url_service_image) + Thumbnail).placeholder(R.drawable.photo_loading).error(R.drawable.photo_loading).dontAnimate().into(image1);
            }
            if (TextUtils.isEmpty(Thumbnail1))
                image2.setVisibility(View.GONE);
            else {
                image2.setVisibility(View.VISIBLE);
                Glide.with(this).load(context.getString(R.string.url_service_image) + Thumbnail1).placeholder(R.drawable.photo_loading).dontAnimate().into(image2);
            }
            if (TextUtils.isEmpty(Thumbnail2))
                image3.setVisibility(View.GONE);
            else {
                image3.setVisibility(View.VISIBLE);
                Glide.with(this).load(context.getString(R.string.url_service_image) + Thumbnail2).placeholder(R.drawable.photo_loading).dontAnimate().into(image3);
            }
            // Labels are fixed prefixes; a null value is appended as the text "null", and the "" +
            // on cont1 and cont2 likewise turns a null title or content into "null" rather than
            // clearing the view.
            lianxiren.setText("联系人:" + Usernames);
            phone.setText("联系电话:" + phones);
            address.setText("地点:" + addresss);
            cont1.setText("" + centen1);
            cont2.setText("" + centen2);
        }
    }

    @Override
    protected void init() {
        super.init();

        // The layout is inflated without a parent and set as content before binding, so
        // ButterKnife finds the @BindView views inside rootView.
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_qzdetail, null, false);
        setContentView(rootView);
        unbinder = ButterKnife.bind(this, rootView);
        // Read before pinid is checked, so the intent must carry extras even when a pinid is
        // given; the bundle itself is used only when pinid is empty.
        Bundle bundle = (Bundle) getIntent().getExtras().get("bundle");
        type = getIntent().getStringExtra("type");
        userBusiness = new UserBusiness(this.context, this.businessHandler);
        pinid = getIntent().getStringExtra("pinid");

        if (TextUtils.isEmpty(pinid)) {
            // Any type other than "tuijian", including none, reads a Job; type "tuijian" reads a
            // Photos under the same "user" key.
            if (TextUtils.isEmpty(type) || !"tuijian".equals(type)) {
                job = bundle.getParcelable("user");
                id = job.getAid();
                Userimg = job.getUserimg();
                // Each contact value prefers the gg variant when non-empty: with gguser empty and
                // username "x", Usernames becomes "x"; the address applies the same test written
                // with a negation.
                Usernames = TextUtils.isEmpty(job.getGguser()) ? job.getUsername() : job.getGguser();
                addresss = !TextUtils.isEmpty(job.getGguseraddress()) ? job.getGguseraddress() : job.getUseraddress();
                phones = TextUtils.isEmpty(job.getGguserphone()) ? job.getUserphone() : job.getGguserphone();
                T = job.getArticletime();
                desc = job.getDesc();
                Thumbnail = job.getThumbnail();
                Thumbnail1 = job.getThumbnail1();
                Thumbnail2 = job.getThumbnail2();
                centen1 = job.getTitle();
                centen2 = job.getContent();
            } else {
                photos = bundle.getParcelable("user");
                Userimg =photos.getUserimg();
                Usernames = TextUtils.isEmpty(photos.getGguser()) ? photos.getUsername() : photos.getGguser();
                addresss = !TextUtils.isEmpty(photos.getGguseraddress()) ? photos.getGguseraddress() : photos.getUseraddress();
                phones = TextUtils.isEmpty(photos.getGguserphone()) ? photos.getUserphone() : photos.getGguserphone();
                T = photos.getArticletime();
                desc = photos.getDesc();
                Thumbnail = photos.getThumbnai1();
                Thumbnail1 = photos.getThumbnail1();
                Thumbnail2 = photos.getThumbnail2();
                centen1 = photos.getTitle();
                centen2 = photos.getContent();
                // fillView shows nothing from this branch unless this aid is non-empty.
                id = photos.getAid();
            }
        }
        // With a pinid no view is filled from the intent; the fetched entry reaches getDetailList
        // through message 14015.
        if (!TextUtils.isEmpty(pinid))
            userBusiness.getgongDetail(pinid);

    }

    @Override
    protected void findView() {
        super.findView();

        tv_toolbar_title = (TextView)findViewById(R.id.tv_toolbar_title);
        rl_toolbar_back = (RelativeLayout) findViewById(R.id.rl_toolbar_back);
        rl_toolbar_back.setVisibility(View.VISIBLE);
        // iv_toolbar_right is a ButterKnife field, so findView relies on init having bound it;
        // otherwise this call throws NullPointerException.
        iv_toolbar_right.setBackground(getResources().getDrawable(R.drawable.share_new));
        rl_toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finish();
            }
        });
        iv_toolbar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share content is read at click time, so it reflects whatever init or
                // getDetailList last stored; before the pinid detail arrives, id and Thumbnail are
                // null and are appended as "null".
                DiTuiSharePopupWindow sharePopupWindow = new DiTuiSharePopupWindow(context);
                sharePopupWindow.setShareContent(centen1,centen2, "http://admin.community.example/index.php/Home/Index/qzgg.html?id=" + id,context.getString(R.string.url_service_image) + Thumbnail);
                sharePopupWindow.showPopupWindow();            }
        });
    }

    @Override
    public void handleBusinessMessage(Message msg) {
        super.handleBusinessMessage(msg);
        switch (msg.what) {
            // detail loaded by pinid
            case 14015:
                // The reply carries the entry list as a PopleListAllBean under the "data" key.
                Bundle bundle = msg.getData();
                PopleListAllBean ts = bundle.getParcelable("data");
                getDetailList(ts, false);
                break;
            default:
                break;
        }
    }
    private void getDetailList(PopleListAllBean ts, boolean isRefresh) {
        // Only the first result is used; an empty huodong throws IndexOutOfBoundsException.
        Huodong huodong = ts.getResultcount().get(0);
        // The avatar here loads the entry's first thumbnail, the same image as image1, not a user
        // image.
        Glide.with(this).load(context.getString(R.string.url_service_image) + huodong.getThumbnail()).placeholder(R.drawable.user_default_avatar).error(R.drawable.user_default_avatar).dontAnimate().into(civ_user_avatar);
        tv_user_name.setText(huodong.getUsername());
        String time = "";
        // The date prefers getHdt and falls back to getT only when Hdt is null or empty.
        if (!TextUtils.isEmpty(ts.getResultcount().get(0).getHdt())) {
            time = ts.getResultcount().get(0).getHdt();
        } else {
            time = ts.getResultcount().get(0).getT();
        }
        jifeng.setText(DateUtils.str2dates(time, "yyyy-MM-dd"));

        if (TextUtils.isEmpty(huodong.getThumbnail()))
            image1.setVisibility(View.GONE);
        else {
            image1.setVisibility(View.VISIBLE);
            Glide.with(this).load(context.getString(R.string.url_service_image) + huodong.getThumbnail()).placeholder(R.drawable.photo_loading).error(R.drawable.photo_loading).dontAnimate().into(image1);
        }
        if (TextUtils.isEmpty(huodong.getThumbnail1()))
            image2.setVisibility(View.GONE);
        else {
            image2.setVisibility(View.VISIBLE);
            Glide.with(this).load(context.getString(R.string.url_service_image) + huodong.getThumbnail1()).placeholder(R.drawable.photo_loading).dontAnimate().into(image2);
        }
        if (TextUtils.isEmpty(huodong.getThumbnail2()))
            image3.setVisibility(View.GONE);
        else {
            image3.setVisibility(View.VISIBLE);
            Glide.with(this).load(context.getString(R.string.url_service_image) + huodong.getThumbnail2()).placeholder(R.drawable.photo_loading).dontAnimate().into(image3);
        }
        // Unlike the intent path there is no gg fallback: contact name, phone and address come
        // straight from username, userphone and useraddress.
        lianxiren.setText("联系人:" + huodong.getUsername());
        phone.setText("联系电话:" + huodong.getUserphone());
        address.setText("地点:" + huodong.getUseraddress());
        cont1.setText("" + huodong.getTitle());
        cont2.setText("" + huodong.getContent());
        // The share button reads these.
        id = huodong.getAid();
        centen1 = huodong.getTitle();
        centen2 = huodong.getContent();
        Thumbnail = huodong.getThumbnail();

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void loadData() {
        // Adds nothing to the base class's loading step.
        super.loadData();
    }

}
