/*
 * Lists circle posts in a RecyclerView. sethd replaces the list, and addNearbyDatas appends to it.
 * onBindViewHolder fills each row with avatar, name, time, community, text, an image grid built
 * from a comma-separated string and like and comment counts. It also wires the row's taps: like
 * goes through UserBusiness and updates local state, comment or row taps open
 * CircleDetailActivity, share opens a popup, and delete is handed to the external item listener.
 */
package com.dortatra.community.component.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dortatra.community.R;
import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.common.utils.DateUtils;
import com.dortatra.community.common.view.DiTuiSharePopupWindow;
import com.dortatra.community.common.view.clipview.CircleImageView;
import com.dortatra.community.component.login.ui.LoginActivity;
import com.dortatra.community.component.user.entity.MycircleListBean;
import com.dortatra.community.component.user.entity.User;
import com.dortatra.community.component.user.ui.CircleDetailActivity;
import com.dortatra.community.component.user.ui.ImageSwitchActivity;

import java.util.ArrayList;
import java.util.List;

public class CircleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
		android.view.View.OnClickListener {

	/**
	 * Created once in the constructor; the two update methods change this same list.
	 */
	private List<MycircleListBean> items;
	private Context context;
	/**
	 * Compared with each post's getUserid to decide whether the delete action shows, so it must
	 * not be null.
	 */
	private String userid;
	/**
	 * Replaced on every bind that has images, so it holds only the most recently bound grid's
	 * adapter.
	 */
	private ImagequanUpPickerAdapter adapter;
	private UserBusiness userBusiness;

	public CircleAdapter(Context context, String userid) {
		this.items = new ArrayList<>();
		this.context = context;
		this.userid = userid;
		userBusiness = new UserBusiness(context, businessHandler);
	}

	protected Handler businessHandler;

	// 创建ViewHolder
	class FeedbackViewHolder extends RecyclerView.ViewHolder {
		CircleImageView civ_user_avatar;
		RelativeLayout rl_view;
		TextView textView_name;
		TextView textView_time;
		TextView textView_xiao;
		TextView textView_centent;
		LinearLayout rl_image;
		TextView tv_zan;
		TextView tv_ping;
		TextView tv_share;
		TextView tv_delete;
		RecyclerView recyclerView;

		public FeedbackViewHolder(View v) {
			super(v);
			civ_user_avatar = (CircleImageView) v
					.findViewById(R.id.civ_user_avatar);
			rl_view=(RelativeLayout)v.findViewById(R.id.rl_view);
			textView_name = (TextView) v.findViewById(R.id.textView_name);
			textView_time = (TextView) v.findViewById(R.id.textView_time);
			textView_xiao = (TextView) v.findViewById(R.id.textView_xiao);
			textView_centent = (TextView) v
					.findViewById(R.id.textView_centent);
			rl_image = (LinearLayout) v.findViewById(R.id.rl_image);
			tv_zan = (TextView) v.findViewById(R.id.tv_zan);
			tv_ping = (TextView) v.findViewById(R.id.tv_ping);
			tv_share = (TextView) v.findViewById(R.id.tv_share);
			tv_delete = (TextView) v.findViewById(R.id.tv_delete);
			recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
		}
	}

	/**
	 * Appends to the current posts; unlike sethd it does not accept null.
	 */
	public void addNearbyDatas(List<MycircleListBean> dataBeans) {
		items.addAll(dataBeans);
		notifyDataSetChanged();
	}

	/**
	 * Replaces all posts; a null argument leaves the list empty.
	 */
	public void sethd(List<MycircleListBean> datas) {
		items.clear();
		if (datas != null) {
			items.addAll(datas);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// Both branches give items.size(), so an empty list yields 0.
		return items.size() == 0 ? 0 : items.size();
	}

	// 创建新View，被LayoutManager所调用
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
			int viewType) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.circle_item_list, null, false);
		// Every row root reports clicks to this adapter's onClick.
		view.setOnClickListener(this);
		return new FeedbackViewHolder(view);
	}

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@Override
	public void onViewRecycled(RecyclerView.ViewHolder holder) {
		super.onViewRecycled(holder);
	}

	// 将数据与界面进行绑定的操作
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
			final int position) {
		final FeedbackViewHolder feedbackViewHolder = (FeedbackViewHolder) viewHolder;
		// A fresh list is built for each bind and captured by the share and grid listeners below,
		// so each row keeps its own image paths.
		final ArrayList<String> UrlLists = new ArrayList<String>();
		Glide.with(this.context)
				.load(this.context.getString(R.string.url_service_image)
						+ items.get(position).getHead())
				.placeholder(R.drawable.user_default_avatar)
				.error(R.drawable.user_default_avatar).dontAnimate()
				.into(feedbackViewHolder.civ_user_avatar);
		// Falls back to getUser when the username is null or empty.
		feedbackViewHolder.textView_name
				.setText(TextUtils
						.isEmpty(items.get(position).getUsername()) ? items
						.get(position).getUser() : items.get(position)
						.getUsername());
		feedbackViewHolder.textView_time.setText(DateUtils.str2dates(items
				.get(position).getCreatetime(), "yyyy-MM-dd HH:mm"));
		// A null community name shows as "其他"; an empty string shows as is.
		feedbackViewHolder.textView_xiao.setText("小区："
				+ (items.get(position).getXiaoqvname() == null ? "其他"
						: items.get(position).getXiaoqvname()));
		feedbackViewHolder.textView_centent.setText(items.get(position)
				.getDesc());
		// The delete action shows only on the current user's own posts.
		if (userid.equals(items.get(position).getUserid())) {
			feedbackViewHolder.tv_delete.setVisibility(View.VISIBLE);
		} else {
			feedbackViewHolder.tv_delete.setVisibility(View.GONE);
		}
		// Images show only when the string is longer than 5 characters; it is split on commas, so
		// "a.jpg,b.jpg" yields two entries laid out in a 3-column grid.
		if (!TextUtils.isEmpty(items.get(position).getImgjson())
				&& items.get(position).getImgjson().length() > 5) {
			feedbackViewHolder.rl_image.setVisibility(View.VISIBLE);
			String[] UrlList = items.get(position).getImgjson().split(",");
			for (int i = 0; i < UrlList.length; i++) {
				UrlLists.add(UrlList[i]);
			}
			adapter = new ImagequanUpPickerAdapter(this.context, UrlLists, 9);
			feedbackViewHolder.recyclerView.setLayoutManager(new GridLayoutManager(
					context, 3));
			feedbackViewHolder.recyclerView.setHasFixedSize(true);
			feedbackViewHolder.recyclerView.setAdapter(adapter);
		} else {
			feedbackViewHolder.rl_image.setVisibility(View.GONE);
		}
		// A flag of "1" means the current user has liked the post and gets the red icon; the flag
		// must not be null.
		if(items.get(position).getUserdzflag().equals("1")){
			Drawable img = context.getResources().getDrawable(R.drawable.zan_red);
			// setCompoundDrawables uses the drawable's bounds, so they are set to its minimum size
			// first or the icon would not show.
			img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
			feedbackViewHolder.tv_zan.setCompoundDrawables(img, null, null, null);
		}else{
			Drawable img = context.getResources().getDrawable(R.drawable.zan);
			img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
			feedbackViewHolder.tv_zan.setCompoundDrawables(img, null, null, null);
		}
		feedbackViewHolder.tv_zan.setText(" "+items.get(position).getCountdianzan());
		feedbackViewHolder.tv_ping.setText("  "+items.get(position).getCountpinglun());
		// With no logged-in user the tap opens LoginActivity. Otherwise the request is sent, then
		// the flag and count flip locally without waiting for a reply. The count must parse as an
		// integer: liking turns "3" into "4", unliking turns it back into "3".
		feedbackViewHolder.tv_zan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				User user = userBusiness.getLoginUser();
				if (user == null) {
					Intent intent = new Intent(context, LoginActivity.class);
					context.startActivity(intent);
					return;
				}
				// The request goes out before the local toggle, and nothing here waits for or
				// checks its reply.
				userBusiness.gettopicagree(user.getUid(), items.get(position).getId());
				if(items.get(position).getUserdzflag().equals("1")){
					Drawable img = context.getResources().getDrawable(R.drawable.zan);
					img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
					feedbackViewHolder.tv_zan.setCompoundDrawables(img, null, null, null);
					feedbackViewHolder.tv_zan.setText(" "+String.valueOf(Integer.valueOf(items.get(position).getCountdianzan())-1));
					items.get(position).setUserdzflag("0");
					items.get(position).setCountdianzan(String.valueOf(Integer.valueOf(items.get(position).getCountdianzan())-1));
				}else{
					Drawable img = context.getResources().getDrawable(R.drawable.zan_red);
					img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
					feedbackViewHolder.tv_zan.setCompoundDrawables(img, null, null, null);
					feedbackViewHolder.tv_zan.setText(" "+String.valueOf(Integer.valueOf(items.get(position).getCountdianzan())+1));
					items.get(position).setUserdzflag("1");
					items.get(position).setCountdianzan(String.valueOf(Integer.valueOf(items.get(position).getCountdianzan())+1));
				}
			}
		});
		feedbackViewHolder.tv_ping.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CircleDetailActivity.class);
				Bundle bundle = new Bundle();
				// The post is sent as a Parcelable under "circle" inside a nested "bundle" extra;
				// if MycircleListBean does not implement Parcelable, the cast throws.
				bundle.putParcelable("circle", (Parcelable) items.get(position));
				intent.putExtra("bundle", bundle);
				context.startActivity(intent);
			}
		});
		feedbackViewHolder.rl_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on the row body opens the same detail screen as the comment action.
				Intent intent = new Intent(context, CircleDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putParcelable("circle", (Parcelable) items.get(position));
				intent.putExtra("bundle", bundle);
				context.startActivity(intent);
			}
		});
		feedbackViewHolder.tv_share
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A new popup is built on each tap with the post text, a fixed title and a
						// share link carrying the post id.
						DiTuiSharePopupWindow sharePopupWindow = new DiTuiSharePopupWindow(context);
						// Fall back to the logo when the post has no images to share
						sharePopupWindow.setShareContent(items.get(position).getDesc(), "社区通-您的生活好帮手", "http://admin.portal.example/index.php/Home/Index/fenxiang?id="+items.get(position).getId(), UrlLists.isEmpty()?"http://admin.portal.example/logo1.png":context.getString(R.string.url_service_image)+UrlLists.get(0));
						sharePopupWindow.showPopupWindow();
					}
				});
		// A tap on the grid outside its images opens the viewer at the post's first image.
		feedbackViewHolder.recyclerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,ImageSwitchActivity.class);
				intent.putExtra("image_list", UrlLists);
				intent.putExtra("image_index", 0);
				context.startActivity(intent);
			}
		});
		feedbackViewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike onClick, this call has no null check, so setOnItemClickListener must be
				// called before any delete tap.
				mOnItemClickListener.onItemClick(feedbackViewHolder.tv_delete, items.get(position));
			}
		});
	}

	// 自定义的item监听器
	private OnRecyclerViewItemClickListener mOnItemClickListener = null;

	@Override
	public void onClick(View v) {
		if (mOnItemClickListener != null) {
			// Row taps are forwarded only when a listener is set; the view's tag is passed as the
			// data.
			mOnItemClickListener.onItemClick(v, v.getTag());
		}
	}

	public void setOnItemClickListener(
			OnRecyclerViewItemClickListener onItemClickListener) {
		this.mOnItemClickListener = onItemClickListener;
	}

	/**
	 * data is the view's tag for row taps, or the MycircleListBean itself for delete taps.
	 */
	public interface OnRecyclerViewItemClickListener {
		void onItemClick(View view, Object data);
	}
}
