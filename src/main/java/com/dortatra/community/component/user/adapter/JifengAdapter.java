/*
 * Shows Jifeng entries one per row, each with its source, a formatted date and a signed integral
 * value. The whole list shares one type string. For "hq", rows get a blue value with a plus sign
 * and one time label; any other value gives an accent-coloured value with a minus sign and a
 * different label. Tapping a row passes its entry, stored as the item view's tag, to the listener.
 */
package com.dortatra.community.component.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortatra.community.R;
import com.dortatra.community.common.utils.DateUtils;
import com.dortatra.community.component.user.entity.Jifeng;

import java.util.ArrayList;
import java.util.List;

public class JifengAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private List<Jifeng> items = new ArrayList<>();
    private Context context;
    /**
     * A mode shared by the whole adapter and set by each load call; the last call decides how
     * every row, old and new, is drawn.
     */
    private String type="dh";

    public JifengAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Appends without clearing; items must be non-null, because ArrayList.addAll throws on null.
     */
    public void addNearbyDatas(List<Jifeng> items,String type) {
        this.type=type;
        this.items.addAll(items);
        notifyDataSetChanged();
    }
    /**
     * Replaces all rows; a null list empties the adapter.
     */
    public void sethd(List<Jifeng> items,String type) {
        this.type=type;
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return items.size() == 0 ?  0 : items.size() ;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // With a null parent, the layout_ attributes on the item's root in the XML are not applied
        // as layout params.
        View v = LayoutInflater.from(context).inflate(R.layout.item_list_jifeng, null, false);
        // The adapter is the click listener for every row; onClick reads the tag set during
        // binding.
        v.setOnClickListener(this);
        return new FeedbackViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final FeedbackViewHolder feedbackViewHolder = (FeedbackViewHolder) viewHolder;
        // This tag is what onClick hands to the listener.
        feedbackViewHolder.itemView.setTag(items.get(position));
        // type must be non-null, because equals is called on it.
        if (type.equals("hq")) {
            feedbackViewHolder.title.setText(items.get(position).getSource());
            feedbackViewHolder.time.setText("领取时间: " + DateUtils.str2dates(items.get(position).getT(), "yyyy-MM-dd"));
            feedbackViewHolder.tv_num.setTextColor(context.getResources().getColor(R.color.title_blue));
            feedbackViewHolder.tv_num.setText("+" + items.get(position).getIntegral());
        } else {
            feedbackViewHolder.title.setText(items.get(position).getSource());
            feedbackViewHolder.time.setText("兑换时间: " + DateUtils.str2dates(items.get(position).getT(), "yyyy-MM-dd"));
            feedbackViewHolder.tv_num.setTextColor(context.getResources().getColor(R.color.colorAccent));
            feedbackViewHolder.tv_num.setText("-" + items.get(position).getIntegral());

        }

        feedbackViewHolder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // A click before any listener is set is ignored.
        if (mOnItemClickListener != null)
            mOnItemClickListener.onItemClick(v, v.getTag());
    }


    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, Object data);
    }

    class FeedbackViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl;
        TextView title,time,tv_num;

        public FeedbackViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.title);
            time = (TextView) v.findViewById(R.id.time);
            tv_num = (TextView) v.findViewById(R.id.tv_num);
            rl = (RelativeLayout) v.findViewById(R.id.rl);
        }
    }
    
}
