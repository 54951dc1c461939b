/*
 * Fills item_list_fujing rows from Photos items, showing up to three thumbnails, a title and a
 * description, and opens DetailActivity when the row is tapped. setfj swaps in a new list, while
 * addNearbyDatas and addphotosNearbyDatas append to the current one. Each ends with
 * notifyDataSetChanged, so all rows are rebound. During binding, every thumbnail gets the same
 * three-way address rule before Glide loads it. Taps on the row root also reach an optional
 * listener typed as HuodongAdapter's interface.
 */
package com.dortatra.community.component.fragment.fragment.adapter;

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

import com.bumptech.glide.Glide;
import com.dortatra.community.R;
import com.dortatra.community.component.fragment.fragment.entity.Photos;
import com.dortatra.community.component.main.ui.DetailActivity;

import java.util.ArrayList;
import java.util.List;

public class FujingTuiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Backing data for every row; getItemCount and onBindViewHolder read it by position.
     */
    private List<Photos> items = new ArrayList<Photos>();
    /**
     * Stays null until a listener is registered, and until then onClick ignores taps.
     */
    private HuodongAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private Context context;


    public FujingTuiAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(HuodongAdapter.OnRecyclerViewItemClickListener listener){
        mOnItemClickListener=listener;
    }

    /**
     * Appends to what is already shown. The list must be non-null, since ArrayList.addAll throws a
     * NullPointerException on null, whereas setfj accepts null.
     */
    public void addNearbyDatas(List<Photos> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Identical to addNearbyDatas.
     */
    public void addphotosNearbyDatas(List<Photos> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Clears first. A null list leaves the adapter empty; notifyDataSetChanged runs either way.
     */
    public void setfj(List<Photos> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The conditional returns items.size() in both cases, so an empty list means 0 rows.
        return items.size() == 0 ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Because no parent is passed, the row root loses its XML layout_width and layout_height,
        // and RecyclerView gives it default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_fujing, null, false);
        // Routes every tap on a row root to onClick below, which hands it to mOnItemClickListener.
        view.setOnClickListener(this);
        return new FujingTuiAdapter.FeedbackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
          FujingTuiAdapter.FeedbackViewHolder feedbackViewHolder = (FujingTuiAdapter.FeedbackViewHolder) viewHolder;

        String url;
        // The thumbnail must not be null. An address containing "http:" or "https:" is kept as is,
        // one naming the image host gets url_service_image, and the rest get
        // url_service_image_list. For example, "x.png" turns into url_service_image_list + "x.png".
        if (items.get(position).getThumbnail().contains("http:") || items.get(position).getThumbnail().contains("https:")){
            url = items.get(position).getThumbnail();
        }else if (items.get(position).getThumbnail().contains("img.host.example")){
            url = context.getString(R.string.url_service_image) + items.get(position).getThumbnail();
        }else {
            url = context.getString(R.string.url_service_image_list) + items.get(position).getThumbnail();
        }
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.photo_loading)
                .error(R.drawable.photo_loading)
                .into(feedbackViewHolder.img1);

        // img2 goes INVISIBLE rather than GONE for a null second thumbnail, so the row layout
        // keeps its slot. Both branches set visibility, because a recycled holder would otherwise
        // keep the state of the item it showed before.
        if (items.get(position).getThumbnail1() == null){
            feedbackViewHolder.img2.setVisibility(View.INVISIBLE);
        }else {
            String ur2;
            // Same address rule as for img1; placeholder and error image are white here instead of
            // photo_loading.
            if (items.get(position).getThumbnail1().contains("http:") || items.get(position).getThumbnail1().contains("https:")){
                ur2 = items.get(position).getThumbnail1();
            }else if (items.get(position).getThumbnail1().contains("img.host.example")){
                ur2 = context.getString(R.string.url_service_image) + items.get(position).getThumbnail1();
            }else {
                ur2 = context.getString(R.string.url_service_image_list) + items.get(position).getThumbnail1();
            }

            feedbackViewHolder.img2.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(ur2)
                    .placeholder(R.color.white)
                    .error(R.color.white)
                    .into(feedbackViewHolder.img2);
        }

        // The third thumbnail is treated the same way and shown in img3.
        if (items.get(position).getThumbnail2() == null){
            feedbackViewHolder.img3.setVisibility(View.INVISIBLE);
        }else {
            feedbackViewHolder.img3.setVisibility(View.VISIBLE);
            String ur3;
            if (items.get(position).getThumbnail2().contains("http:") || items.get(position).getThumbnail2().contains("https:")){
                ur3 = items.get(position).getThumbnail2();
            }else if (items.get(position).getThumbnail2().contains("img.host.example")){
                ur3 = context.getString(R.string.url_service_image) + items.get(position).getThumbnail2();
            }else {
                ur3 = context.getString(R.string.url_service_image_list) + items.get(position).getThumbnail2();
            }
            Glide.with(context)
                    .load(ur3)
                    .placeholder(R.color.white)
                    .error(R.color.white)
                    .into(feedbackViewHolder.img3);
        }

        feedbackViewHolder.wenben.setText(items.get(position).getTitle());

        // dian is visible only when getDesc() is non-empty. huodong gets the value regardless, so
        // null or empty shows blank.
        if (TextUtils.isEmpty(items.get(position).getDesc())){
            feedbackViewHolder.dian.setVisibility(View.GONE);
        }else {
            feedbackViewHolder.dian.setVisibility(View.VISIBLE);
        }
        feedbackViewHolder.huodong.setText(items.get(position).getDesc());

        // Set again on each bind, capturing the current position and url, so a reused row opens
        // the item it now displays.
        feedbackViewHolder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetailActivity.class);
                intent.putExtra("photo",items.get(position).getContent());
                // The time extra uses getArticletime() when it has text, and getT() otherwise.
                intent.putExtra("time",!TextUtils.isEmpty(items.get(position).getArticletime()) ? items.get(position).getArticletime() : items.get(position).getT());
                intent.putExtra("title",items.get(position).getTitle());
                intent.putExtra("id",items.get(position).getAid());
                // The resolved address of the first thumbnail, the same one Glide loaded into
                // img1.
                intent.putExtra("image",url);
                context.startActivity(intent);
            }
        });

    }


    /**
     * Forwards v.getTag() unchanged; no tag is set on rows anywhere in this adapter.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, v.getTag());
        }
    }


    /**
     * Keeps references to the seven views of one item_list_fujing row, so each bind avoids new
     * findViewById lookups.
     */
    class FeedbackViewHolder extends RecyclerView.ViewHolder {
        ImageView img1;
        ImageView img2;
        ImageView img3;
        TextView huodong;
        TextView wenben;
        TextView dian;
        RelativeLayout rl;

        public FeedbackViewHolder(View v) {
            super(v);
            this.img1 = (ImageView) v.findViewById(R.id.img1);
            this.img2 = (ImageView) v.findViewById(R.id.img2);
            this.img3 = (ImageView) v.findViewById(R.id.img3);
            this.huodong = (TextView) v.findViewById(R.id.huodong);
            this.wenben= (TextView) v.findViewById(R.id.wenben);
            this.dian= (TextView) v.findViewById(R.id.dian);
            this.rl= (RelativeLayout) v.findViewById(R.id.rl);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, Object tag);
    }
}
