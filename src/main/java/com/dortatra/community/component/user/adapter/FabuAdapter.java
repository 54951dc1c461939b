/*
 * Shows published posts, each with a title, a contact line built from the poster's name and phone,
 * and a publication date. sethd replaces the posts and addNearbyDatas appends to them. Each bind
 * stores the post as the row's tag. Taps on a row reach the listener through onClick, which passes
 * that tag as the data.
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
import com.dortatra.community.component.user.entity.Fabu;

import java.util.ArrayList;
import java.util.List;

public class FabuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * context 上下文环境
     */
    private Context context;
    /**
     * Backing list for the rows; getItemCount returns its size.
     */
    private List<Fabu> items = new ArrayList<>();

    /**
     * Null until setOnItemClickListener runs. onClick checks for null, so taps made before it is
     * set are ignored.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public FabuAdapter(Context context) {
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
     * Appends a page of posts and redraws; the list must be non-null because addAll is called on
     * it directly.
     */
    public void addNearbyDatas(List<Fabu> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 设置数据
     *
     * @param list
     */
    public void sethd(List<Fabu> list) {
        // Replaces the posts. A null list clears them; the list is redrawn either way.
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
        // The adapter becomes each row's click listener.
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_wodefabu, null, false);
        view.setOnClickListener(this);
        return new FeedbackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Binding sets text and the row's tag; no per-item click handler is attached, so taps
        // reach the listener only through onClick.
        final FeedbackViewHolder feedbackViewHolder = (FeedbackViewHolder) viewHolder;
        // onClick reads this tag, so it is reset on every bind to match the post now shown in a
        // recycled row.
        feedbackViewHolder.itemView.setTag(items.get(position));
        /**
         * 设置title
         */
        feedbackViewHolder.title.setText(items.get(position).getTitle());
        /**
         * 设置联系人
         */
        feedbackViewHolder.lxr.setText("有房源者请联系 "+items.get(position).getGguser()+"  电话: "+items.get(position).getGguserphone());
        /**
         * 设置时间
         */
        String time = DateUtils.str2dates(items.get(position).getT(), "yyyy-MM-dd");
        // The date comes from getT, formatted by DateUtils.str2dates with the pattern
        // "yyyy-MM-dd", and is shown after a fixed label.
        feedbackViewHolder.time.setText("发布时间："+time);
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            // Whole-row taps pass the view's tag, the post bound to the row.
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

        /**
         * rl
         */
        RelativeLayout rl;

        /**
         * 联系人
         */
       TextView lxr;

        /**
         * time
         */
        TextView time;

        /**
         * Looks up the title, contact, time and rl views once per holder.
         */
        public FeedbackViewHolder(View view) {
            super(view);
            /**
             * title
             */
            title = (TextView) view.findViewById(R.id.title);

            /**
             * 联系人
             */
            lxr= (TextView) view.findViewById(R.id.lxr);
            /**
             * time
             */
            time= (TextView) view.findViewById(R.id.time);

            rl = (RelativeLayout) view.findViewById(R.id.rl);
        }
    }
}
