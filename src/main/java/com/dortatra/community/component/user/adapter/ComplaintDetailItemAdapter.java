/*
 * Shows complaint entries, each with avatar, name, date and text, plus a reply box when a loaded
 * reply points at that entry. setfj replaces the rows and adds replies, and addNearbyDatas appends
 * rows. onBindViewHolder pairs each row with its reply by comparing the row's getId with each
 * reply's getComplaint_reply. Delete taps, report taps and whole-row taps all reach the one
 * listener set through setOnItemClickListener, which tells them apart by the view it receives. The
 * uid given at construction decides whether the delete button is made visible.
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

/**
 * Description 投诉列表Adapter
 */
public class ComplaintDetailItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Single callback for the delete, report and row taps, null until setOnItemClickListener runs.
     * The delete and report handlers call it without a null check, so it has to be set before
     * those buttons can be tapped.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    /**
     * One entry per shown row; getItemCount returns its size.
     */
    private List<zixunresultcount> items = new ArrayList<>();
    /**
     * Replies, searched from the start for every bound row. Only setfj adds to it, and nothing
     * here clears it.
     */
    private List<zixunresultorder> listzixunresultorder = new ArrayList<>();
    /**
     * Compared with "2" during binding to decide whether the delete button is shown.
     */
    private final String uid;

    /**
     * context 上下文环境
     */
    private Context context;

    public ComplaintDetailItemAdapter(Context context, String uid) {
        this.context = context;
        this.uid = uid;
    }

    /**
     * 定义接口
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClicks(View view, Object data);
    }

    /**
     * 创建OnRecyclerViewItemClickListener对象
     *
     * @param listener OnRecyclerViewItemClickListener
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Appends a page of rows and leaves the replies as they are; the list must be non-null because
     * addAll is called on it directly.
     */
    public void addNearbyDatas(List<zixunresultcount> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 设置数据
     *
     * @param list
     */
    public void setfj(List<zixunresultcount> list, List<zixunresultorder> listzixunresultorder) {
        // Replaces the rows, but replies are appended to those already held. With a null list the
        // rows are cleared and the reply list is left untouched; notifyDataSetChanged runs either way.
        items.clear();
        if (list != null) {
            items.addAll(list);
            this.listzixunresultorder.addAll(listzixunresultorder);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null parent the XML root's layout params are not applied to the row.
        View view = LayoutInflater.from(context).inflate(R.layout.item_complaint, null, false);
        // Whole-row taps go to this adapter's onClick.
        view.setOnClickListener(this);
        return new FeedbackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a FeedbackViewHolder.
        final FeedbackViewHolder feedbackViewHolder = (FeedbackViewHolder) viewHolder;
        //设置头像
        Glide.with(context)
                .load(context.getString(R.string.url_service_image) + items.get(position).getHead())
                .placeholder(R.drawable.user_default_avatar)
                .error(R.drawable.user_default_avatar)
                .dontAnimate().into(feedbackViewHolder.civ_user_avatar);
        /**
         * 设置名字
         */

        feedbackViewHolder.textView20.setText(items.get(position).getUsername());
        /**
         * 设置日期
         */
        String time = DateUtils.str2dates(items.get(position).getAddtime(), "");
        feedbackViewHolder.textView_time.setText(time);
        /**
         * 设置内容
         */
        feedbackViewHolder.textView_content.setText(items.get(position).getCont());
        /**
         * 删除点击
         */
        feedbackViewHolder.textView_shan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the delete view and the row's complaint, so the listener can tell a
                // delete from a report by the view.
                mOnItemClickListener.onItemClicks(view, items.get(position));
            }
        });
        /**
         * 举报点击
         */
        feedbackViewHolder.textView_ju.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the holder's report view, which is the view that was tapped, together
                // with the row's complaint.
                mOnItemClickListener.onItemClicks(feedbackViewHolder.textView_ju, items.get(position));
            }
        });
        //若有回复的complaint_reply等于当前条目的id，则显示该回复内容并隐藏删除按钮
        if (listzixunresultorder != null && listzixunresultorder.size() > 0) {
            // The scan stops at the first reply that matches. Non-matching replies seen before it
            // hide the reply box, and the match then overrides that. With reply targets [7, 5] and
            // row id 5: at i=0 the reply box is GONE and delete may be shown; at i=1 the reply
            // text is shown, delete becomes INVISIBLE and the loop breaks. If nothing matches, the
            // box ends up GONE.
            for (int i = 0; i < listzixunresultorder.size(); i++) {
                // Calls equals on the row's id, so every row needs a non-null id here.
                if (items.get(position).getId().equals(listzixunresultorder.get(i).getComplaint_reply())) {
                    feedbackViewHolder.rl_huifu.setVisibility(View.VISIBLE);
                    feedbackViewHolder.huifu.setText(listzixunresultorder.get(i).getCont());
                    // A complaint that has been answered loses its delete button whatever the uid
                    // is.
                    feedbackViewHolder.textView_shan.setVisibility(View.INVISIBLE);
                    break;
                } else {
                    // Hides the reply box left over from the holder's previous binding, because
                    // holders are recycled.
                    feedbackViewHolder.rl_huifu.setVisibility(View.GONE);
                    //uid为"2"时显示删除按钮
                    if ("2".equals(uid)) {
                        feedbackViewHolder.textView_shan.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            //uid为"2"时显示删除按钮
            if ("2".equals(uid)) {
                // With no replies loaded, the reply box is not touched and only the delete
                // button's visibility is set.
                feedbackViewHolder.textView_shan.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            // Passes the tapped row view and whatever tag it carries.
            mOnItemClickListener.onItemClicks(view, view.getTag());
        }
    }

    /**
     * FeedbackViewHolder
     * Description 投诉列表Holder
     */
    class FeedbackViewHolder extends RecyclerView.ViewHolder {
        /**
         * 头像
         */
        CircleImageView civ_user_avatar;
        /**
         * 名字
         */
        TextView textView20;
        /**
         * 时间
         */
        TextView textView_time;
        /**
         * 内容
         */
        TextView textView_content;
        /**
         * 删除
         */
        TextView textView_shan;
        /**
         * 回复
         */
        RelativeLayout rl_huifu;
        /**
         * 回复
         */
        TextView huifu;
        /**
         * 举报
         */
        TextView textView_ju;


        /**
         * Looks up all eight views once per holder, so binding does not search the layout again.
         */
        public FeedbackViewHolder(View view) {
            super(view);
            /**
             * 头像
             */
            civ_user_avatar = (CircleImageView) view.findViewById(R.id.civ_user_avatar);
            /**
             * 名字
             */
            textView20 = (TextView) view.findViewById(R.id.textView20);
            /**
             * 时间
             */
            textView_time = (TextView) view.findViewById(R.id.textView_time);
            /**
             * 内容
             */
            textView_content = (TextView) view.findViewById(R.id.textView_content);
            /**
             * 删除
             */
            textView_shan = (TextView) view.findViewById(R.id.textView_shan);
            /**
             * 回复
             */
            rl_huifu = (RelativeLayout) view.findViewById(R.id.rl_huifu);
            /**
             * 回复
             */
            huifu = (TextView) view.findViewById(R.id.huifu);
            /**
             * 举报
             */
            textView_ju = (TextView) view.findViewById(R.id.textView_ju);
        }
    }
}
