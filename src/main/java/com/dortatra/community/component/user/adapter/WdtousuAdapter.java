/*
 * Lists Tousu2 complaint records in a RecyclerView using the same baoming_item_list layout as
 * WdbaomingAdapter. Each row shows the title, content, user name, formatted time, an optional
 * community name and a status badge. Data arrives through sethd, which replaces it, or
 * addNearbyDatas, which appends to it, and each is followed by notifyDataSetChanged. The badge is
 * first chosen from the schedule string and then overridden when the record counts as evaluated.
 * Tapping the rl area opens ComplaintDetailActivity with the record's fields as extras, while taps
 * on the row root go to the optional OnRecyclerViewItemClickListener.
 */
package com.dortatra.community.component.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortatra.community.R;
import com.dortatra.community.common.utils.DateUtils;
import com.dortatra.community.component.user.entity.Tousu2;
import com.dortatra.community.component.user.ui.ComplaintDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 投诉适配器
 */
public class WdtousuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    /**
     * Adapter-owned copy of the rows; it is never replaced, only cleared and refilled.
     */
    private List<Tousu2> items = new ArrayList<>();
    private Context context;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public WdtousuAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener){
        this.mOnItemClickListener = listener;
    }
    /**
     * Appends to the current rows; the list must be non-null, since ArrayList.addAll throws on
     * null.
     */
    public void addNearbyDatas(List<Tousu2> list){
        items.addAll(list);
        notifyDataSetChanged();
    }
    /**
     * Full replacement. Null yields an empty list, and the RecyclerView is still told to rebind.
     */
    public void sethd(List<Tousu2> list){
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
        // Inflated without a parent view, and the root view gets this adapter as its click
        // listener.
        final View view = LayoutInflater.from(context).inflate(R.layout.baoming_item_list, null, false);
        view.setOnClickListener(this);
        return new FeedbackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        FeedbackViewHolder feedbackViewHolder = (FeedbackViewHolder) viewHolder;
        // The time comes from getT through DateUtils.str3dates. The following text fields are
        // concatenated onto an empty string, so a null value shows as the text null.
        feedbackViewHolder.time.setText(DateUtils.str3dates(items.get(position).getT()));
        feedbackViewHolder.text.setText(""+items.get(position).getTitle());
        feedbackViewHolder.text_centent.setText(""+items.get(position).getContext());
        feedbackViewHolder.tv_pople.setText(""+items.get(position).getUsername());
        // The community name and its icon are shown or hidden together on every bind, so a
        // recycled holder never keeps the previous row's visibility.
        if (!TextUtils.isEmpty(items.get(position).getXiaoqvname())){
            feedbackViewHolder.tv_xiaouq.setVisibility(View.VISIBLE);
            feedbackViewHolder.imageView1.setVisibility(View.VISIBLE);
            feedbackViewHolder.tv_xiaouq.setText(""+items.get(position).getXiaoqvname());
        }else{
            feedbackViewHolder.tv_xiaouq.setVisibility(View.GONE);
            feedbackViewHolder.imageView1.setVisibility(View.GONE);
        }
        //工单状态（0:新增；1：受理中；2：完成；3：受理中，4：评价完成）

            feedbackViewHolder.tv_type.setVisibility(View.VISIBLE);
            // tv_type is made visible just before this chain because the final else hides it, and
            // a recycled holder would otherwise stay hidden. An empty or null schedule and "0"
            // share the bg_edittext_red badge, "1" and "3" share the bg_edittext_lv one, and "2"
            // gets bg_edittext_lan. Any other value hides the badge.
            if (TextUtils.isEmpty(items.get(position).getSchedule())){
                feedbackViewHolder.tv_type.setText("未受理");
                feedbackViewHolder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.bg_edittext_red));
            }else {
                if (items.get(position).getSchedule().equals("0")) {
                    feedbackViewHolder.tv_type.setText("未受理");
                    feedbackViewHolder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.bg_edittext_red));
                } else if (items.get(position).getSchedule().equals("1") || items.get(position).getSchedule().equals("3")) {
                    feedbackViewHolder.tv_type.setText("受理中");
                    feedbackViewHolder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.bg_edittext_lv));
                } else if (items.get(position).getSchedule().equals("2")) {
                    feedbackViewHolder.tv_type.setText("已完成");
                    feedbackViewHolder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.bg_edittext_lan));
                } else {
                    feedbackViewHolder.tv_type.setVisibility(View.GONE);
                }
            }
        // Runs after the chain and takes precedence over it. A schedule of "4" or any non-empty
        // evaluate replaces the text and background with the evaluated label and
        // bg_edittext_huang. For example, schedule "2" with evaluate "good" first gets the
        // completed label, and this block then overwrites it. Only the text and background change
        // here, so a badge hidden by the else branch stays hidden.
        if ("4".equals(items.get(position).getSchedule()) ||  !TextUtils.isEmpty(items.get(position).getEvaluate())){
            feedbackViewHolder.tv_type.setText("已评价");
            feedbackViewHolder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.bg_edittext_huang));
        }

        // Rebuilt on every bind. The extra "id" carries getUserid while "pinid" carries getId, and
        // the title goes under the key "titile", so any reader of these extras needs those exact
        // keys.
        feedbackViewHolder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, ComplaintDetailActivity.class);
                intent.putExtra("id",items.get(position).getUserid());
                intent.putExtra("titile",items.get(position).getTitle());
                intent.putExtra("time",items.get(position).getT());
                intent.putExtra("name",items.get(position).getUsername());
                intent.putExtra("xiaoqu",items.get(position).getXiaoqvname());
                intent.putExtra("content",items.get(position).getContext());
                intent.putExtra("schedule",items.get(position).getSchedule());
                intent.putExtra("evaluate",items.get(position).getEvaluate());
                intent.putExtra("pinid",items.get(position).getId());
                intent.putExtra("img",items.get(position).getImg());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(mOnItemClickListener!=null){
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v,v.getTag());
        }
    }

    class FeedbackViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView1;
        TextView text;
        TextView time;
        TextView tv_pople;
        TextView tv_xiaouq;
        TextView tv_type;
        TextView text_centent;
        RelativeLayout rl;

        public FeedbackViewHolder(View view) {
            super(view);
            text = (TextView) view.findViewById(R.id.text);
            time = (TextView) view.findViewById(R.id.time);
            tv_type = (TextView) view.findViewById(R.id.tv_type);
            tv_xiaouq = (TextView) view.findViewById(R.id.tv_xiaouq);
            tv_pople = (TextView) view.findViewById(R.id.tv_pople);
            text_centent = (TextView) view.findViewById(R.id.text_centent);
            imageView1 = (ImageView) view.findViewById(R.id.imageView1);
            rl = (RelativeLayout) view.findViewById(R.id.rl);
        }
    }
    public interface OnRecyclerViewItemClickListener{
        void onItemClick(View view , Object data);
    }
}
