/*
 * Lists PingListBean comments one per row, with avatar, user name, date, a xiaoqvname label and
 * the comment text. The uid given to the constructor decides where textView_shan shows: only on
 * rows whose userid equals it. Taps on textView_shan and textView_ju both report the control view
 * and the row's entry, so the caller tells them apart by the view. setfj replaces the list and
 * addNearbyDatas appends; both rebind every row.
 */
package com.dortatra.community.component.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dortatra.community.R;
import com.dortatra.community.common.utils.DateUtils;
import com.dortatra.community.common.view.clipview.CircleImageView;
import com.dortatra.community.component.user.entity.PingListBean;

import java.util.ArrayList;
import java.util.List;

public class PingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    /**
     * Compared with each entry's userid to decide whether textView_shan shows.
     */
    private String uid;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private List<PingListBean> items = new ArrayList<>();

    public PingAdapter(Context context, String uid) {
        this.context = context;
        this.uid = uid;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * items must be non-null, because ArrayList.addAll throws on null.
     */
    public void addNearbyDatas(List<PingListBean> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setfj(List<PingListBean> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Equal to items.size(); an empty list gives zero rows.
        return items.size() == 0 ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // With a null parent, the item root's layout_ attributes from the XML are not applied.
        View v = LayoutInflater.from(context).inflate(R.layout.pople_fragment_item, null, false);
        v.setOnClickListener(this);
        return new FeedbackViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final FeedbackViewHolder feedbackViewHolder = (FeedbackViewHolder) viewHolder;
        String imageUrl = context.getString(R.string.url_service_image) + items.get(position).getHead();
        Glide.with(context).load(imageUrl)
                .placeholder(R.drawable.user_default_avatar)
                .error(R.drawable.user_default_avatar)
                .dontAnimate()
                .into(feedbackViewHolder.civ_user_avatar);
        feedbackViewHolder.textView_name.setText(items.get(position).getUser());
        // creattime is formatted by DateUtils with the pattern yyyy-MM-dd HH:mm.
        feedbackViewHolder.textView_time.setText(DateUtils.str2dates(items.get(position).getCreattime(), "yyyy-MM-dd HH:mm"));
        // A null xiaoqvname falls back to a fixed label after the prefix.
        feedbackViewHolder.textView_xiao.setText("小区：" + (items.get(position).getXiaoqvname() == null ? "其他" : items.get(position).getXiaoqvname()));
        feedbackViewHolder.textView_centent.setVisibility(View.VISIBLE);
        feedbackViewHolder.textView_centent.setText(items.get(position).getComment());
        // getUserid must be non-null here, because equals is called on it. Visibility is set in
        // both branches because holders are recycled.
        if (items.get(position).getUserid().equals(uid))
            feedbackViewHolder.textView_shan.setVisibility(View.VISIBLE);
        else
            feedbackViewHolder.textView_shan.setVisibility(View.GONE);
        // position is captured at bind time. Every change to items goes through
        // notifyDataSetChanged, which rebinds all rows, so it stays current.
        feedbackViewHolder.textView_shan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, items.get(position));
            }
        });
        feedbackViewHolder.textView_ju.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes textView_ju itself, the same view as v, so the caller can match on it.
                mOnItemClickListener.onItemClick(feedbackViewHolder.textView_ju, items.get(position));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks before a listener is set are ignored; otherwise the item view and its tag are
        // forwarded.
        if (mOnItemClickListener != null)
            mOnItemClickListener.onItemClick(v, v.getTag());
    }


    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, Object data);
    }

    class FeedbackViewHolder extends RecyclerView.ViewHolder {
        TextView textView_name, textView_time, textView_centent, textView_xiao, textView_shan, textView_ju;
        CircleImageView civ_user_avatar;

        public FeedbackViewHolder(View v) {
            super(v);

            civ_user_avatar = (CircleImageView) v.findViewById(R.id.civ_user_avatar);
            textView_name = (TextView) v.findViewById(R.id.textView_name);
            textView_time = (TextView) v.findViewById(R.id.textView_time);
            textView_xiao = (TextView) v.findViewById(R.id.textView_xiao);
            textView_shan = (TextView) v.findViewById(R.id.textView_shan);
            textView_centent = (TextView) v.findViewById(R.id.textView_centent);
            textView_ju = (TextView) v.findViewById(R.id.textView_ju);

        }
    }
}
