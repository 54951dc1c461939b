/*
 * Shows a user's sign-up records in a RecyclerView. Each row uses the shared baoming_item_list
 * layout with its community, time, type and image parts hidden, so only the title and a sign-up
 * time line remain. Callers fill the data through sethd, which replaces it, or addNearbyDatas,
 * which appends to it; both then call notifyDataSetChanged so the RecyclerView rebinds. Tapping a
 * row's rl area opens DetailActivity with that item's content and title. Taps on the row root go
 * to the optional OnRecyclerViewItemClickListener.
 */
package com.dortatra.community.component.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortatra.community.R;
import com.dortatra.community.common.utils.DateUtils;
import com.dortatra.community.component.main.ui.DetailActivity;
import com.dortatra.community.component.user.entity.Baoming;

import java.util.ArrayList;
import java.util.List;

public class WdbaomingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    /**
     * Backing list owned by the adapter; sethd and addNearbyDatas copy entries into it instead of
     * keeping the caller's list object.
     */
    private List<Baoming> items = new ArrayList<>();
    private Context context;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public WdbaomingAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener){
        this.mOnItemClickListener = listener;
    }
    /**
     * Appends after the existing rows. The argument must be non-null, because ArrayList.addAll
     * throws on null, unlike sethd.
     */
    public void addNearbyDatas(List<Baoming> list){
        items.addAll(list);
        notifyDataSetChanged();
    }
    /**
     * Replaces every row. A null list leaves the adapter empty, and notifyDataSetChanged still
     * runs so that old rows disappear.
     */
    public void sethd(List<Baoming> list){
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
        // Inflated with no parent, so the layout root's layout_ attributes are not applied. The
        // root view is wired to this adapter's onClick.
        final View view = LayoutInflater.from(context).inflate(R.layout.baoming_item_list, null, false);
        view.setOnClickListener(this);
        return new FeedbackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        FeedbackViewHolder feedbackViewHolder = (FeedbackViewHolder) viewHolder;

        // These four parts are hidden on every bind because the layout is shared with
        // WdtousuAdapter and this list does not use them.
        feedbackViewHolder.rl_xiaoqu.setVisibility(View.GONE);
        feedbackViewHolder.rl_time.setVisibility(View.GONE);
        feedbackViewHolder.tv_type.setVisibility(View.GONE);
        feedbackViewHolder.imageView0.setVisibility(View.GONE);
        // The add time is formatted by DateUtils.str3dates and prefixed with a fixed label. On the
        // next line, concatenating the title onto an empty string turns a null title into the text
        // null.
        feedbackViewHolder.tv_pople.setText("    报名时间: "+ DateUtils.str3dates(items.get(position).getAddtime() ));
        feedbackViewHolder.text.setText(""+items.get(position).getTitle());

        // A new listener is attached on each bind and reads items at the bound position only when
        // clicked. The extra "time" is always the string "1" here, and "photo" carries the item's
        // content.
        feedbackViewHolder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetailActivity.class);
                intent.putExtra("photo", items.get(position).getContent());
                intent.putExtra("time","1");
                intent.putExtra("title",items.get(position).getTitle());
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
        TextView miao;
        TextView text;
        TextView time;
        TextView tv_pople;
        TextView tv_type;
        RelativeLayout rl;
        RelativeLayout rl_xiaoqu;
        RelativeLayout rl_time;
        ImageView imageView0;

        public FeedbackViewHolder(View view) {
            super(view);
            text = (TextView) view.findViewById(R.id.text);
            time = (TextView) view.findViewById(R.id.time);
            tv_pople = (TextView) view.findViewById(R.id.tv_pople);
            tv_type = (TextView) view.findViewById(R.id.tv_type);
            rl = (RelativeLayout) view.findViewById(R.id.rl);
            rl_xiaoqu = (RelativeLayout) view.findViewById(R.id.rl_xiaoqu);
            rl_time = (RelativeLayout) view.findViewById(R.id.rl_time);
            imageView0 = (ImageView) view.findViewById(R.id.imageView0);
        }
    }
    public interface OnRecyclerViewItemClickListener{
        void onItemClick(View view , Object data);
    }
}
