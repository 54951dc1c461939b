/*
 * Lists addresses, one line of text per row, and reports taps to a listener. sethd replaces the
 * data and addNearbyDatas appends to it. Each bind stores the address as the row view's tag. Two
 * paths reach the listener: a tap on the whole row goes through onClick with that tag, and a tap
 * on the inner layout rl goes through a per-row handler with the address at the bound position.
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
import com.dortatra.community.component.user.entity.Adress;

import java.util.ArrayList;
import java.util.List;

public class DizhiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * context 上下文环境
     */
    private Context context;
    /**
     * Backing list for the rows; getItemCount returns its size.
     */
    private List<Adress> items = new ArrayList<>();

    /**
     * Null until setOnItemClickListener runs. The rl handler calls it without a check.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public DizhiAdapter(Context context) {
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
     * Appends and redraws; the list must be non-null because addAll is called on it directly.
     */
    public void addNearbyDatas(ArrayList<Adress> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 设置数据
     *
     * @param list
     */
    public void sethd(ArrayList<Adress> list) {
        // Replaces the addresses. A null list clears them; notifyDataSetChanged runs either way.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The adapter becomes each row's click listener, so whole-row taps end in onClick below.
        View view = LayoutInflater.from(context).inflate(R.layout.item_addess, null, false);
        view.setOnClickListener(this);
        return new FeedbackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final FeedbackViewHolder feedbackViewHolder = (FeedbackViewHolder) viewHolder;
        // onClick forwards this tag. Setting it on every bind keeps a recycled row pointing at its
        // current address.
        feedbackViewHolder.itemView.setTag(items.get(position));
        /**
         * 设置title
         */
        feedbackViewHolder.title.setText(items.get(position).getUseraddress());

        feedbackViewHolder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the rl view and the address at the bound position.
                mOnItemClickListener.onItemClick(view, items.get(position));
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
         * title
         */
        TextView title;

        RelativeLayout rl;

        /**
         * Finds the title text and the rl layout once per holder.
         */
        public FeedbackViewHolder(View view) {
            super(view);
            /**
             * title
             */
            title = (TextView) view.findViewById(R.id.textView11);

            rl = (RelativeLayout) view.findViewById(R.id.rl);
        }
    }
}
