/*
 * Lists zixunresultcount entries with avatar, name, time and content, and shows under each one the
 * matching zixunresultorder reply when one exists. setfj loads both lists, addNearbyDatas appends
 * more entries, and onBindViewHolder pairs an entry with a reply when the entry's id equals the
 * reply's businessid. Taps on textView_shan, textView_ju or the row root all end in the single
 * onItemClickhui callback.
 */
package com.dortatra.community.component.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dortatra.community.R;
import com.dortatra.community.common.utils.DateUtils;
import com.dortatra.community.common.view.clipview.CircleImageView;
import com.dortatra.community.component.user.entity.zixunresultcount;
import com.dortatra.community.component.user.entity.zixunresultorder;

import java.util.ArrayList;
import java.util.List;

public class ZixunPingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private List<zixunresultcount> items = new ArrayList<>();
    /**
     * Replies looked up by businessid during binding; setfj only appends to this list and nothing
     * here clears it, so replies from earlier loads stay matchable.
     */
    private List<zixunresultorder> listzixunresultorder = new ArrayList<>();
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private Context context;
    /**
     * Compared with "2" to decide whether textView_shan is shown for entries that have no reply.
     */
    private String uid;

    public ZixunPingAdapter(Context context, String uid) {
        this.context = context;
        this.uid = uid;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Appends entries without adding replies; list must be non-null.
     */
    public void addNearbyDatas(List<zixunresultcount> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Replaces the entries and adds the replies; a null list empties the entries and ignores
     * listzixunresultorders, otherwise that second list must be non-null.
     */
    public void setfj(List<zixunresultcount> list, List<zixunresultorder> listzixunresultorders) {
        items.clear();
        if (list != null) {
            items.addAll(list);
            listzixunresultorder.addAll(listzixunresultorders);
        }
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        // Row count follows the entries alone, so replies never add rows.
        return items.size() == 0 ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder
    onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.zixun_fragment_item, null, false);
        view.setOnClickListener(this);
        return new FeedbackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,  final int position) {
        final FeedbackViewHolder feedbackViewHolder = (FeedbackViewHolder) viewHolder;
        // The avatar URL is the url_service_image string resource with the entry's head appended;
        // the default avatar shows while loading and on failure, and dontAnimate skips any
        // transition.
        Glide.with(context).load(context.getString(R.string.url_service_image) + items.get(position).getHead()).placeholder(
                R.drawable.user_default_avatar).error(R.drawable.user_default_avatar).dontAnimate().into(feedbackViewHolder.civ_user_avatar);
        feedbackViewHolder.textView_name.setText(items.get(position).getUsername());
        feedbackViewHolder.textView_time.setText(DateUtils.str2dates(items.get(position).getAddtime(), "yyyy-MM-dd HH:mm"));
        feedbackViewHolder.textView_centent.setVisibility(View.GONE);
        feedbackViewHolder.textView_xiao.setText(items.get(position).getCont());
        // Both tappable labels pass the entry at this position; the listener tells them apart by
        // the view argument, and it must be set before either is tapped.
        feedbackViewHolder.textView_shan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClickhui(v, items.get(position));
            }
        });
        feedbackViewHolder.textView_ju.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClickhui(feedbackViewHolder.textView_ju, items.get(position));
            }
        });

        // The loop stops at the first reply whose businessid equals the entry id, showing that
        // reply and hiding textView_shan. Each non-matching reply before it hides rl_huifu and,
        // for uid "2", shows textView_shan, which a later match overrides. E.g. with entry id "9"
        // and replies for "5" then "9", the first pass hides the reply block and the second shows
        // the reply for "9".
        if (listzixunresultorder != null && listzixunresultorder.size()>0) {
            for (int i = 0; i < listzixunresultorder.size(); i++) {
                // The entry's id must be non-null for this comparison.
                if(items.get(position).getId().equals(listzixunresultorder.get(i).getBusinessid())){
                    feedbackViewHolder.rl_huifu.setVisibility(View.VISIBLE);
                    feedbackViewHolder.huifu.setText(listzixunresultorder.get(i).getCont());
                    feedbackViewHolder.textView_shan.setVisibility(View.GONE);
                    break;
                }else {
                    feedbackViewHolder.rl_huifu.setVisibility(View.GONE);
                    if ("2".equals(uid)) {
                        feedbackViewHolder.textView_shan.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // With no replies loaded, only textView_shan is touched, and only for uid "2".
            if ("2".equals(uid)) {
                feedbackViewHolder.textView_shan.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Row-root taps reuse the same callback with the view's tag, and only when a listener is
        // registered.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClickhui(v, v.getTag());
        }
    }

    class FeedbackViewHolder extends RecyclerView.ViewHolder {
        CircleImageView civ_user_avatar;
        TextView textView_name, textView_time, textView_xiao, textView_shan, textView_centent,textView_ju;
        RelativeLayout rl_huifu;
        TextView huifu;

        public FeedbackViewHolder(View v) {
            super(v);

            civ_user_avatar = (CircleImageView) v.findViewById(R.id.civ_user_avatar);
            textView_name = (TextView) v.findViewById(R.id.textView_name);
            textView_time = (TextView) v.findViewById(R.id.textView_time);
            textView_xiao = (TextView) v.findViewById(R.id.textView_xiao);
            textView_shan = (TextView) v.findViewById(R.id.textView_shan);
            textView_centent = (TextView) v.findViewById(R.id.textView_centent);
            rl_huifu = (RelativeLayout) v.findViewById(R.id.rl_huifu);
            huifu = (TextView) v.findViewById(R.id.huifu);
            textView_ju = (TextView) v.findViewById(R.id.textView_ju);

        }
    }

    /**
     * One callback serves the row root and both labels, so data is either a view tag or a
     * zixunresultcount entry.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClickhui(View view, Object data);
    }

}
