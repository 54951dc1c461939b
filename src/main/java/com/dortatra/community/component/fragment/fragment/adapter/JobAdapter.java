/*
 * Feeds a RecyclerView with Job rows that show an optional thumbnail, a title, the content, and a
 * "poster plus date" line, and opens Qz_DetailActivity with the tapped Job parceled. sethd
 * replaces the backing list, addNearbyDatas appends to it, and both call notifyDataSetChanged.
 * onCreateViewHolder inflates item_list_job and caches its views in FeedbackViewHolder, which
 * onBindViewHolder fills by position. Taps on the row root go to the optional listener, while taps
 * on rl start the detail screen.
 */
package com.dortatra.community.component.fragment.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dortatra.community.R;
import com.dortatra.community.common.utils.DateUtils;
import com.dortatra.community.common.view.CustomRoundAngleImageView;
import com.dortatra.community.component.fragment.fragment.entity.Job;
import com.dortatra.community.component.main.ui.Qz_DetailActivity;

import java.util.ArrayList;
import java.util.List;

public class JobAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    /**
     * Filled only through sethd and addNearbyDatas, which copy the caller's elements in and notify
     * the RecyclerView.
     */
    private List<Job> items = new ArrayList<>();
    private Context context;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public JobAdapter(Context context){
        this.context = context;
    }



    /**
     * Optional; while it is null, onClick does nothing.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * A null argument throws NullPointerException from ArrayList.addAll; use sethd when the list
     * may be absent.
     */
    public void addNearbyDatas(List<Job> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }
    /**
     * A null argument clears the list and shows zero rows.
     */
    public void sethd(List<Job> items) {
        this.items.clear();
        if(items!=null){
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return items.size()==0?0:items.size();
    }

    //创建新View，被LayoutManager所调用
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Shares the item_list_job layout with HouseAdapter, so both adapters bind the same view
        // ids.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_list_job,null,false);
        view.setOnClickListener(this);
        return new FeedbackViewHolder(view);
    }

    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        FeedbackViewHolder feedbackViewHolder = (FeedbackViewHolder) viewHolder;
        // TextUtils.isEmpty is true for both null and "", so rows without a thumbnail hide the
        // image with INVISIBLE, which keeps its space.
        if(TextUtils.isEmpty(items.get(position).getThumbnail())){
            feedbackViewHolder.img1_job.setVisibility(View.INVISIBLE);
        }else if(items.get(position).getThumbnail()==""){
            feedbackViewHolder.img1_job.setVisibility(View.INVISIBLE);
        }else{
            // VISIBLE must be set again here, because a recycled holder may still be hidden from
            // an earlier row.
            feedbackViewHolder.img1_job.setVisibility(View.VISIBLE);
            String url = context.getString(R.string.url_service_image) + items.get(position).getThumbnail();
            Glide.with(context)
                    .load(url)
                    .placeholder(R.drawable.photo_loading)
                    .error(R.drawable.photo_loading)
                    .into(feedbackViewHolder.img1_job);
        }
        feedbackViewHolder.wenben_job.setText(items.get(position).getTitle());
        feedbackViewHolder.fbr_content.setText(items.get(position).getContent());
        // Unlike HouseAdapter, gguser comes first here, and username is used only when gguser is
        // null or empty.
        String name=TextUtils.isEmpty(items.get(position).getGguser())?items.get(position).getUsername():items.get(position).getGguser();
        // articletime is reformatted to yyyy-MM-dd and joined after the name and "发布于".
        String date=DateUtils.str2dates(items.get(position).getArticletime(),"yyyy-MM-dd");
        feedbackViewHolder.fbr.setText(name+"发布于      "+date);
        // Replaced on every bind, so the captured position always matches the holder's current
        // row.
        feedbackViewHolder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, Qz_DetailActivity.class);
                Bundle bundle = new Bundle();
                // The receiver reads key "user" inside the "bundle" extra.
                bundle.putParcelable("user",items.get(position));
                intent.putExtra("bundle",bundle);
                context.startActivity(intent);

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Forwards the tapped view with its tag, unchanged.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, v.getTag());
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, Object data);
    }

    //创建ViewHolder，避免重复findViewById()
    class FeedbackViewHolder extends RecyclerView.ViewHolder{
        CustomRoundAngleImageView img1_job;
        TextView wenben_job,fbr_content,fbr;
        RelativeLayout rl;
        /**
         * A missing id in item_list_job leaves its field null, and the bind that uses it then
         * throws.
         */
        public FeedbackViewHolder(View view) {
            super(view);
            img1_job = (CustomRoundAngleImageView)view.findViewById(R.id.img1_job);
            wenben_job = (TextView)view.findViewById(R.id.wenben_job);
            fbr=(TextView)view.findViewById(R.id.fbr);
            fbr_content=(TextView)view.findViewById(R.id.fbr_content);
            rl=(RelativeLayout)view.findViewById(R.id.rl);

        }
    }

}
