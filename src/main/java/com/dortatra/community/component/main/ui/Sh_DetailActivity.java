/*
 * Shows the detail screen for one item passed in by the launching intent. init inflates the
 * layout, binds the annotated views and reads a nested "bundle" extra, where the "type" string
 * decides whether the "user" parcelable is read as a Photos or a House. findView wires the toolbar
 * back button. fillView then copies fields from whichever object was loaded into the views,
 * repeating the same "1" test for each field. fillView reads state set by init, so it must run
 * after init.
 */
package com.dortatra.community.component.main.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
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
import com.dortatra.community.common.view.CircleImageView;
import com.dortatra.community.component.fragment.fragment.entity.House;
import com.dortatra.community.component.fragment.fragment.entity.Photos;

public class Sh_DetailActivity extends BaseActivity {
	@BindView(R.id.civ_user_avatar)
	CircleImageView civ_user_avatar;
	@BindView(R.id.tv_user_name)
	TextView tv_user_name;
	@BindView(R.id.jifeng)
	TextView jifeng;
	@BindView(R.id.cont)
	TextView cont;
	@BindView(R.id.cont1)
	TextView cont1;
	@BindView(R.id.image1)
	ImageView image1;
	@BindView(R.id.image2)
	ImageView image2;
	@BindView(R.id.image3)
	ImageView image3;
	@BindView(R.id.didian)
	TextView didian;
	@BindView(R.id.lianxiren)
	TextView lianxiren;
	@BindView(R.id.phone)
	TextView phone;
	private String url = "";
	private TextView tv_toolbar_title;
	private RelativeLayout rl_toolbar_back;
	private Photos photos;
	private House house;
	/**
	 * "1" selects photos; any other value, null included, selects house, and only that one object
	 * is ever set.
	 */
	private String type;
	Unbinder unbinder;

	@Override
	protected void fillView() {
		super.fillView();
		tv_toolbar_title.setText("详情");
		// The avatar URL is the server image base string plus the item's relative path, and both
		// the placeholder and the error image are the default avatar.
		Glide.with(this)
				.load(context.getString(R.string.url_service_image)
						+ ("1".equals(type) ? photos.getUserimg() : house
								.getUserimg())).placeholder(R.drawable.user_default_avatar)
				.error(R.drawable.user_default_avatar).dontAnimate()
				.into(civ_user_avatar);
		tv_user_name.setText("1".equals(type) ? photos.getGguser() : house
				.getGguser());
		jifeng.setText("1".equals(type) ? photos.getArticletime() : house
				.getArticletime());
		cont.setText("1".equals(type) ? photos.getTitle() : house.getTitle());
		// The body text comes from different getters: getDesc for Photos, getContent for House.
		cont1.setText("1".equals(type) ? photos.getDesc() : house.getContent());
		// Each of the three image slots follows the same rule: it is hidden when its thumbnail
		// path is null or empty, and otherwise loaded from the image base string plus that path.
		if (TextUtils.isEmpty("1".equals(type) ? photos.getThumbnail() : house
				.getThumbnail())) {
			image1.setVisibility(View.GONE);
		} else {
			Glide.with(this)
					.load(context.getString(R.string.url_service_image)
							+ ("1".equals(type) ? photos.getThumbnail()
									: house.getThumbnail()))
					.placeholder(R.drawable.photo_loading)
					.error(R.drawable.photo_loading).dontAnimate().into(image1);
		}
		if (TextUtils.isEmpty("1".equals(type) ? photos.getThumbnail1() : house
				.getThumbnail1())) {
			image2.setVisibility(View.GONE);
		} else {
			Glide.with(this)
					.load(context.getString(R.string.url_service_image)
							+ ("1".equals(type) ? photos.getThumbnail1()
									: house.getThumbnail1()))
					.placeholder(R.drawable.photo_loading)
					.error(R.drawable.photo_loading).dontAnimate().into(image2);
		}
		if (TextUtils.isEmpty("1".equals(type) ? photos.getThumbnail2() : house
				.getThumbnail2())) {
			image3.setVisibility(View.GONE);
		} else {
			Glide.with(this)
					.load(context.getString(R.string.url_service_image)
							+ ("1".equals(type) ? photos.getThumbnail2()
									: house.getThumbnail2()))
					.placeholder(R.drawable.photo_loading)
					.error(R.drawable.photo_loading).dontAnimate().into(image3);
		}
		didian.setText("地点 : " + ("1".equals(type) ? photos.getGguseraddress() : house.getGguseraddress()));
		// The contact line shows getGguser, the same value already shown as the user name.
		lianxiren.setText("联系人 : "+("1".equals(type) ? photos.getGguser():house.getGguser()));
		phone.setText("联系电话 : "+("1".equals(type) ? photos.getGguserphone():house.getGguserphone()));
	}

	@Override
	protected void init() {
		super.init();
		rootView = LayoutInflater.from(context).inflate(
				R.layout.activity_shdetail, null, false);
		setContentView(rootView);
		unbinder = ButterKnife.bind(this, rootView);
		Bundle extras = getIntent().getExtras();
		// If the intent has no extras or no "bundle" entry, these calls throw
		// NullPointerException, so every caller must send the nested bundle.
		Bundle bundle = (Bundle) extras.get("bundle");
		type = bundle.getString("type");
		if ("1".equals(type)) {
			photos = bundle.getParcelable("user");
		} else {
			house = bundle.getParcelable("user");
		}
	}

	@Override
	protected void findView() {
		super.findView();
		tv_toolbar_title = (TextView) findViewById(R.id.tv_toolbar_title);
		rl_toolbar_back = (RelativeLayout) findViewById(R.id.rl_toolbar_back);
		// The shared toolbar's back area is made visible and closes this activity.
		rl_toolbar_back.setVisibility(View.VISIBLE);
		rl_toolbar_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void loadData() {
		super.loadData();
	}

}
