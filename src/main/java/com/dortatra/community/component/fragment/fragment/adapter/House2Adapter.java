/*
 * Feeds a RecyclerView with House rows that show an avatar, a title, a date, a poster name and a
 * phone number, and opens Sh_DetailActivity for the tapped row. Data enters through sethd, which
 * replaces the list, or through addNearbyDatas, which appends to it. Both then call
 * notifyDataSetChanged so every visible row is rebound. onCreateViewHolder inflates a row and lets
 * FeedbackViewHolder cache its child views, and onBindViewHolder fills those views from items at
 * the given position. Row-root taps go to the optional listener through the adapter's own onClick,
 * while taps on the rl layout start the detail screen.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dortatra.community.R;
import com.dortatra.community.common.utils.DateUtils;
import com.dortatra.community.component.fragment.fragment.entity.House;
import com.dortatra.community.component.main.ui.Sh_DetailActivity;

import java.util.ArrayList;
import java.util.List;

public class House2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    /**
     * Owned by the adapter; addAll copies the caller's elements in, so later edits to the caller's
     * list are not seen until sethd or addNearbyDatas runs again.
     */
    private List<House>items = new ArrayList<>();
    private Context context;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public House2Adapter(Context context){
        this.context = context;
    }



    /**
     * Optional; while it is null, onClick ignores row-root taps.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Appends a further page; the argument must be non-null, because ArrayList.addAll throws
     * NullPointerException on null and, unlike sethd, no check is made here.
     */
    public void addNearbyDatas(List<House> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }
    /**
     * Replaces the whole list; a null argument just leaves it empty.
     */
    public void sethd(List<House> items) {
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
        // With no parent passed, the row root's layout_* attributes are not resolved against the
        // RecyclerView.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_list_house,null,false);
        // Row-root taps reach the adapter's onClick, which forwards them to mOnItemClickListener.
        view.setOnClickListener(this);
        return new FeedbackViewHolder(view);
    }

    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        FeedbackViewHolder feedbackViewHolder = (FeedbackViewHolder) viewHolder;
        String url = context.getString(R.string.url_service_image) + items.get(position).getUserimg();
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.user_default_avatar)
                .error(R.drawable.user_default_avatar)
                .into(feedbackViewHolder.civ_user_avatar);
        feedbackViewHolder.neirong.setText(items.get(position).getTitle());
        // If articletime is null or empty, T is used instead; the chosen string is reformatted by
        // DateUtils.str2dates with the pattern yyyy-MM-dd.
        String time=TextUtils.isEmpty(items.get(position).getArticletime())?items.get(position).getT():items.get(position).getArticletime();
        String date=DateUtils.str2dates(time,"yyyy-MM-dd");
        feedbackViewHolder.time.setText(date);
        // Same fallback for the shown name: username first, then user.
        String name=TextUtils.isEmpty(items.get(position).getUsername())?items.get(position).getUser():items.get(position).getUsername();
        feedbackViewHolder.wenben.setText(name);
        feedbackViewHolder.phone.setText("电话："+items.get(position).getGguserphone());
        // Each bind sets a fresh listener on the recycled holder, replacing the old one, so the
        // captured position matches the row's current data. Both list mutators call
        // notifyDataSetChanged, which forces that rebind.
        feedbackViewHolder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, Sh_DetailActivity.class);
                Bundle bundle = new Bundle();
                // A receiver reads it under key "user" inside the "bundle" extra.
                bundle.putParcelable("user",items.get(position));
                intent.putExtra("bundle",bundle);
                context.startActivity(intent);

            }
        });
    }

    /**
     * Passes the tapped view together with whatever tag it holds.
     */
    @Override
    public void onClick(View v) {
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
        ImageView civ_user_avatar;
        TextView wenben,neirong,time,phone;
        RelativeLayout rl;
        /**
         * Each id must exist in item_list_house; a missing id leaves its field null, and the first
         * bind then throws.
         */
        public FeedbackViewHolder(View view) {
            super(view);
            civ_user_avatar = (ImageView)view.findViewById(R.id.civ_user_avatar);
            wenben = (TextView)view.findViewById(R.id.wenben_house);
            neirong=(TextView)view.findViewById(R.id.neirong);
            time=(TextView)view.findViewById(R.id.time);
            phone=(TextView)view.findViewById(R.id.phone);
            rl=(RelativeLayout)view.findViewById(R.id.rl);

        }
    }

}
