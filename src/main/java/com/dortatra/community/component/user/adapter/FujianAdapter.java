/*
 * Lists attachments, each showing its file name with a view button and a download button. sethd
 * replaces the list. Each bind tags the row with its attachment and gives both buttons handlers
 * that pass that same attachment, so the listener tells viewing from downloading by the view it
 * gets: tv_seek or tv_down. A tap on the rest of the row goes through onClick with the row's tag.
 */
package com.dortatra.community.component.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortatra.community.R;
import com.dortatra.community.component.fragment.entity.NanDetail;

import java.util.ArrayList;
import java.util.List;

public class FujianAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Null until setOnItemClickListener runs. Only onClick checks for null; the two button
     * handlers call it directly, so it needs to be set before they can be tapped.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * Backing list for the rows; getItemCount returns its size.
     */
    private List<NanDetail> items = new ArrayList<>();
    /**
     * context 上下文环境
     */
    private Context context;

    public FujianAdapter(Context context) {
        this.context = context;
    }

    /**
     * 定义接口
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, Object data);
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
     * 设置数据
     *
     * @param list
     */
    public void sethd(List<NanDetail> list) {
        // Replaces the attachments. A null list clears them; notifyDataSetChanged runs either way.
        this.items.clear();
        if (list != null) {
            this.items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The adapter becomes each row's click listener.
        View view = LayoutInflater.from(context).inflate(R.layout.fujian, null, false);
        view.setOnClickListener(this);
        return new FeedbackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final FeedbackViewHolder feedbackViewHolder = (FeedbackViewHolder) viewHolder;
        // onClick forwards this tag, so it is reset on every bind for recycled rows.
        feedbackViewHolder.itemView.setTag(items.get(position));
//        设置name
        feedbackViewHolder.textView20.setText(items.get(position).getFjname());
//        查看
        feedbackViewHolder.tv_seek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view button's own view is what marks this as a view request for the
                // listener.
                mOnItemClickListener.onItemClick(feedbackViewHolder.tv_seek, items.get(position));
            }
        });
//        下载
        feedbackViewHolder.tv_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same attachment as the view button; only the view passed differs.
                mOnItemClickListener.onItemClick(feedbackViewHolder.tv_down, items.get(position));
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            // Whole-row taps pass the view's tag, the item bound to the row.
            mOnItemClickListener.onItemClick(view, view.getTag());
        }
    }

    /**
     * FeedbackViewHolder
     */
    class FeedbackViewHolder extends RecyclerView.ViewHolder {

        /**
         * 附件名字
         */
        TextView textView20;
        /**
         * 查看
         */
        TextView tv_seek;
        /**
         * 下载
         */
        TextView tv_down;


        /**
         * Finds the name, view and download views once per holder.
         */
        public FeedbackViewHolder(View view) {
            super(view);
            textView20 = (TextView) view.findViewById(R.id.textView20);
            tv_seek = (TextView) view.findViewById(R.id.tv_seek);
            tv_down = (TextView) view.findViewById(R.id.tv_down);
        }
    }
}
