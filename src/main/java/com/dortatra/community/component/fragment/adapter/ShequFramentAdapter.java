/*
 * Shows a list of Bue items in a RecyclerView, using the same row layout as BueAdapter, with each
 * row's text set from the item's name. setfj replaces the adapter's own list and addNearbyDatas
 * appends to it; both redraw the whole list. Tapping a row's inner RelativeLayout opens
 * ShequActivity and passes only the item's id string. A tap on the row's root view goes to the
 * optional listener, typed from HuodongAdapter, along with the Bue stored in the view's tag.
 */
package com.dortatra.community.component.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortatra.community.R;
import com.dortatra.community.common.view.CircleImageView;
import com.dortatra.community.component.fragment.entity.Bue;
import com.dortatra.community.component.fragment.fragment.adapter.HuodongAdapter;
import com.dortatra.community.component.fragment.ui.ShequActivity;

import java.util.ArrayList;
import java.util.List;

public class ShequFramentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        View.OnClickListener{
    /**
     * Backing list, changed only by addNearbyDatas and setfj; bound positions index into it.
     */
    private List<Bue> items = new ArrayList<>();
    //添加要用于RecyclerView的接口对象
    private HuodongAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private Context context;
    public ShequFramentAdapter(Context context) {
        this.context=context;
    }
    //定义点击事件添加与设置方法
    public void setOnItemClickListener(HuodongAdapter.OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    /**
     * Appends to the current items; pois must not be null, since addAll on null throws.
     */
    public void addNearbyDatas(List<Bue> pois) {
        items.addAll(pois);
        notifyDataSetChanged();
    }

    /**
     * Replaces every item; a null argument leaves the list empty.
     */
    public void setfj(List<Bue> datas) {
        items.clear();
        if (datas != null) {
            items.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Both branches give the list size, so the count is just the number of items.
        return items.size()==0 ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.bue_fragment_item, null, false);
        // Root clicks go to this adapter's onClick, which reads the tag set during binding.
        view.setOnClickListener(this);
        return new FeedbackViewHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        FeedbackViewHolder feedback=(FeedbackViewHolder)viewHolder;
        // Stores the bound Bue as the tag so onClick can pass it to the listener.
        feedback.itemView.setTag(items.get(position));
        feedback.tis.setText(items.get(position).getName());
        feedback.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the id is sent under the "id" key, not the whole object; the target
                // activity must use that key.
                Intent intent = new Intent(context, ShequActivity.class);
                intent.putExtra("id",items.get(position).getId());
                context.startActivity(intent);
            }
        });
    }
    @Override
    public void onClick(View view) {
        // With no listener set, taps on the root view do nothing.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(view,view.getTag());
        }
    }
    /**
     * Holds the row's child views so binding does not repeat findViewById.
     */
    class FeedbackViewHolder extends RecyclerView.ViewHolder {
        CircleImageView civ_user_avatar;
        TextView tis;
        RelativeLayout rl;
        public FeedbackViewHolder(View itemView) {
            super(itemView);
            civ_user_avatar = (CircleImageView)itemView.findViewById(R.id.civ_user_avatar);
            tis = (TextView)itemView.findViewById(R.id.tis);
            rl= (RelativeLayout) itemView.findViewById(R.id.rl);
        }
    }
    /**
     * 声明接口 条目点击监听
     */
    public interface OnRecyclerViewItemClickListener{
        void onItemClick(View view , Object data);
    }
}
