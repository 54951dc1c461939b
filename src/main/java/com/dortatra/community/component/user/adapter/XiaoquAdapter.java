/*
 * Shows JianjieXiaoquBean entries as xiaoqu_item tiles in a RecyclerView, each tile showing the
 * bean's name. sethd replaces the data and notifies the view. Every bound row's root view carries
 * its bean as a tag, and onClick hands that tag to the registered OnRecyclerViewItemClickListener,
 * so listeners receive the JianjieXiaoquBean rather than a position. The top divider is shown only
 * on the first four positions.
 */
package com.dortatra.community.component.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortatra.community.R;
import com.dortatra.community.component.user.entity.JianjieXiaoquBean;

import java.util.ArrayList;
import java.util.List;

public class XiaoquAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    private List<JianjieXiaoquBean> items = new ArrayList<>();
    private Context context;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public XiaoquAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener){
        this.mOnItemClickListener = listener;
    }
    /**
     * Clears before copying, so a null list empties the tiles and the notify still removes the old
     * rows.
     */
    public void sethd(List<JianjieXiaoquBean> list){
        items.clear();
        if (list != null){
            items.addAll(list);
        }
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return (items.size() == 0) ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The inflated root becomes the holder's itemView, so the click listener registered here
        // fires on the same view that onBindViewHolder tags.
        final View view = LayoutInflater.from(context).inflate(R.layout.xiaoqu_item, null, false);
        view.setOnClickListener(this);
        return new FeedbackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        FeedbackViewHolder feedbackViewHolder = (FeedbackViewHolder) viewHolder;
        // This tag is what onClick passes to the listener. It is reset on each bind, so a recycled
        // tile reports its current bean.
        feedbackViewHolder.itemView.setTag(items.get(position));
        feedbackViewHolder.textView20.setText(items.get(position).getName());
        //前四项之后隐藏条目顶部分割线
        if (position > 3){
            feedbackViewHolder.view_top.setVisibility(View.GONE);
        }else {
            feedbackViewHolder.view_top.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until a listener is set.
        if(mOnItemClickListener!=null){
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v,v.getTag());
        }
    }

    class FeedbackViewHolder extends RecyclerView.ViewHolder {
        TextView textView20;
        View view_top;
        View view_bottom;
        View view_left;
        View view_right;

        public FeedbackViewHolder(View view) {
            super(view);
            textView20 = (TextView) view.findViewById(R.id.textView20);
            view_top = view.findViewById(R.id.view_top);
            view_bottom = view.findViewById(R.id.view_bottom);
            view_left = view.findViewById(R.id.view_left);
            view_right = view.findViewById(R.id.view_right);
        }
    }
    public interface OnRecyclerViewItemClickListener{
        void onItemClick(View view , Object data);
    }
}
