/*
 * Shows a list of Zixun consultation records, one inflated zixun_item_list row each, and opens
 * ZxitemActivity for the record whose rl block is tapped. Callers fill the list with sethd, which
 * replaces it, or addNearbyDatas, which appends, and both then ask RecyclerView to rebind every
 * row. onBindViewHolder turns each record's status and evaluate fields into a single badge and
 * wires the rl layout to start the detail screen. The adapter's own onClick forwards taps on the
 * row root to an optional listener.
 */
package com.dortatra.community.component.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortatra.community.R;
import com.dortatra.community.common.utils.DateUtils;
import com.dortatra.community.component.user.entity.Zixun;
import com.dortatra.community.component.user.ui.ZxitemActivity;

import java.util.ArrayList;
import java.util.List;

public class ZixunAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Backing list; it is cleared and refilled in place but never reassigned, so getItemCount and
     * the bind code always read the same instance.
     */
    private List<Zixun> items = new ArrayList<>();
    /**
     * Stays null until setOnItemClickListener is called, which is why onClick checks it.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private Context context;

    public ZixunAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Appends a further batch to the current records; list must be non-null, since
     * ArrayList.addAll throws on null.
     */
    public void addNearbyDatas(List<Zixun> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Replaces all records; a null list leaves the adapter empty instead of throwing.
     */
    public void sethd(List<Zixun> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Both branches give items.size(), so an empty list simply yields zero rows.
        return items.size() == 0 ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder
    onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.zixun_item_list, null, false);
        // The row root reports to this adapter's onClick, while the inner rl layout gets its own
        // listener in onBindViewHolder.
        view.setOnClickListener(this);
        return new FeedbackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        FeedbackViewHolder feedbackViewHolder = (FeedbackViewHolder) viewHolder;
        feedbackViewHolder.time.setText(DateUtils.str3dates(items.get(position).getT()));
        feedbackViewHolder.text.setText(items.get(position).getAssessmenttitle());
        feedbackViewHolder.tv_pople.setText(items.get(position).getUsername());
        // A null community name shows the fallback "其他" label.
        feedbackViewHolder.tv_xiaouq.setText(items.get(position).getXiaoqvname() == null ? "其他" : items.get(position).getXiaoqvname());
        // The badge is made visible first because a recycled row may still be hidden by the final
        // else below.
        feedbackViewHolder.tv_type.setVisibility(View.VISIBLE);
        // Status mapping: empty or "-1" gives "未受理" on red, "1" or "0" give "受理中", "2" gives
        // "已完成", and any other value hides the badge.
        if (TextUtils.isEmpty(items.get(position).getStatus())) {
            feedbackViewHolder.tv_type.setText("未受理");
            feedbackViewHolder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.bg_edittext_red));
        } else
        if (items.get(position).getStatus().equals("-1")) {
            feedbackViewHolder.tv_type.setText("未受理");
            feedbackViewHolder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.bg_edittext_red));
        } else if (items.get(position).getStatus().equals("1")) {
            feedbackViewHolder.tv_type.setText("受理中");
            feedbackViewHolder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.bg_edittext_lv));
        } else if (items.get(position).getStatus().equals("2")) {
            feedbackViewHolder.tv_type.setText("已完成");
            feedbackViewHolder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.bg_edittext_lan));
        } else if (items.get(position).getStatus().equals("0")) {
            feedbackViewHolder.tv_type.setText("受理中");
            feedbackViewHolder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.bg_edittext_lv));
        } else {
            feedbackViewHolder.tv_type.setVisibility(View.GONE);
        }

        // A non-empty evaluate overrides the status text and background with "已评价" but leaves
        // visibility alone, so a row whose status fell into the hiding branch keeps the badge
        // hidden.
        if (!TextUtils.isEmpty(items.get(position).getEvaluate())) {
            feedbackViewHolder.tv_type.setText("已评价");
            feedbackViewHolder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.bg_edittext_huang));
        }

        // position is captured when the row is bound, and the record is read from items again at
        // tap time; the four extras carry that record's id, evaluate, title and user id to
        // ZxitemActivity.
        feedbackViewHolder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ZxitemActivity.class);
                intent.putExtra("pinid", items.get(position).getId());
                intent.putExtra("evaluate", items.get(position).getEvaluate());
                intent.putExtra("title", items.get(position).getAssessmenttitle());
                intent.putExtra("uid",items.get(position).getUserid());

                context.startActivity(intent);

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Forwards the tapped row and its view tag, but only when a listener has been registered.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, v.getTag());
        }
    }

    /**
     * Holds the row's views, looked up once per inflated row so rebinding does not search the
     * hierarchy again.
     */
    class FeedbackViewHolder extends RecyclerView.ViewHolder {
        TextView text, time, tv_xiaouq, tv_type,tv_pople;
        RelativeLayout rl;

        public FeedbackViewHolder(View v) {
            super(v);
            text = (TextView) v.findViewById(R.id.text);
            time = (TextView) v.findViewById(R.id.time);
            rl = (RelativeLayout) v.findViewById(R.id.rl);
            tv_xiaouq = (TextView) v.findViewById(R.id.tv_xiaouq);
            tv_type = (TextView) v.findViewById(R.id.tv_type);
            tv_pople = (TextView) v.findViewById(R.id.tv_pople);

        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, Object data);
    }

}
