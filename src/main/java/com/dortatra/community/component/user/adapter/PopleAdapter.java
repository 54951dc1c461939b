/*
 * Lists CirclePinglunBean entries one per row, with avatar, user name, date and a xiaoqvname
 * label. The type given to the constructor is fixed for the adapter. A value of 1 hides
 * textView_centent and textView_ju on every row; any other value shows both and fills the content
 * from getConetent. Taps on textView_ju send the row's entry to the listener; setfj replaces the
 * list and addNearbyDatas appends, and each rebinds every row.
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
import com.dortatra.community.component.user.entity.CirclePinglunBean;

import java.util.ArrayList;
import java.util.List;

public class PopleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    /**
     * Set once in the constructor; 1 selects the short row form without content or textView_ju.
     */
    private int type;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private List<CirclePinglunBean> items = new ArrayList<>();

    public PopleAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Appends; items must be non-null, because ArrayList.addAll throws on null.
     */
    public void addNearbyDatas(List<CirclePinglunBean> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * A null list leaves the adapter empty, and it is still notified.
     */
    public void setfj(List<CirclePinglunBean> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size() == 0 ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // With a null parent, the item root's layout_ attributes are not turned into layout
        // params.
        View v = LayoutInflater.from(context).inflate(R.layout.pople_fragment_item, null, false);
        // The adapter handles every row's click; see onClick.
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
        // createtime is rendered by DateUtils in the pattern yyyy-MM-dd HH:mm.
        feedbackViewHolder.textView_time.setText(DateUtils.str2dates(items.get(position).getCreatetime(), "yyyy-MM-dd HH:mm"));
        // A null xiaoqvname shows a fixed fallback label after the prefix.
        feedbackViewHolder.textView_xiao.setText("小区：" + (items.get(position).getXiaoqvname() == null ? "其他" : items.get(position).getXiaoqvname()));
        // With type 1 the content text is not set at all, only hidden.
        if (type == 1) {
            feedbackViewHolder.textView_centent.setVisibility(View.GONE);
            feedbackViewHolder.textView_ju.setVisibility(View.GONE);
        } else {
            feedbackViewHolder.textView_centent.setVisibility(View.VISIBLE);
            feedbackViewHolder.textView_ju.setVisibility(View.VISIBLE);
            feedbackViewHolder.textView_centent.setText(items.get(position).getConetent());
        }
        // Set even when textView_ju is hidden. position is captured at bind time and stays
        // current, because every change to items rebinds all rows.
        feedbackViewHolder.textView_ju.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, items.get(position));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks before a listener is set are dropped; otherwise the item view and its tag are
        // forwarded.
        if (mOnItemClickListener != null)
            mOnItemClickListener.onItemClick(v, v.getTag());
    }


    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, Object data);
    }

    class FeedbackViewHolder extends RecyclerView.ViewHolder {
        TextView textView_name, textView_time, textView_centent, textView_xiao, textView_ju;
        CircleImageView civ_user_avatar;

        public FeedbackViewHolder(View v) {
            super(v);

            civ_user_avatar = (CircleImageView) v.findViewById(R.id.civ_user_avatar);
            textView_name = (TextView) v.findViewById(R.id.textView_name);
            textView_time = (TextView) v.findViewById(R.id.textView_time);
            textView_xiao = (TextView) v.findViewById(R.id.textView_xiao);
            textView_centent = (TextView) v.findViewById(R.id.textView_centent);
            textView_ju = (TextView) v.findViewById(R.id.textView_ju);

        }
    }
}
