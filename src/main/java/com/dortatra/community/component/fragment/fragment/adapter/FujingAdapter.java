/*
 * Binds Fujing items into item_list_fujing rows showing up to three thumbnails, a title and a
 * description, and a tap on the row opens DetailActivity with that item's fields. setfj replaces
 * the data, while addNearbyDatas and addphotosNearbyDatas append to it. Each of them calls
 * notifyDataSetChanged, so RecyclerView rebinds every row. onBindViewHolder turns each thumbnail
 * into a full address by one three-way rule and hands it to Glide. Clicks on the row root are also
 * forwarded to an optional listener whose type is HuodongAdapter's interface.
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
import com.dortatra.community.component.fragment.fragment.entity.Fujing;
import com.dortatra.community.component.main.ui.DetailActivity;

import java.util.ArrayList;
import java.util.List;

public class FujingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * The only data the rows are drawn from; getItemCount and every bind index into it by
     * position.
     */
    private List<Fujing> items = new ArrayList<Fujing>();
    /**
     * Null until setOnItemClickListener is called; onClick then does nothing.
     */
    private HuodongAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private Context context;

    public FujingAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(HuodongAdapter.OnRecyclerViewItemClickListener listener){
        mOnItemClickListener=listener;
    }

    /**
     * Appends without clearing. Unlike setfj, a null list here makes ArrayList.addAll throw a
     * NullPointerException.
     */
    public void addNearbyDatas(List<Fujing> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Behaves exactly like addNearbyDatas.
     */
    public void addphotosNearbyDatas(List<Fujing> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Replaces all items. With null, the backing list is emptied; the view is notified either way.
     */
    public void setfj(List<Fujing> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Both branches yield items.size(), so an empty list simply gives 0 rows.
        return items.size() == 0 ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            // With a null parent, the layout_width and layout_height of the XML root are not
            // applied, and RecyclerView supplies default layout params for the row.
            View view = LayoutInflater.from(context).inflate(R.layout.item_list_fujing, null, false);
            // Each row root gets this adapter as its click handler, which passes the click on to
            // mOnItemClickListener.
            view.setOnClickListener(this);
            return new FeedbackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        FeedbackViewHolder feedbackViewHolder = (FeedbackViewHolder) viewHolder;

        String url;
        // The thumbnail must be non-null. A value containing "http:" or "https:" is used as is. One
        // naming the image host gets url_service_image in front, and anything else gets
        // url_service_image_list. For example, "a/b.jpg" becomes url_service_image_list +
        // "a/b.jpg".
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

        // A null second thumbnail hides img2 with INVISIBLE, so it keeps its space. Because
        // holders are recycled, visibility is set in both branches; otherwise a row could inherit
        // the hidden or shown state of an earlier item.
        if (items.get(position).getThumbnail1() == null){
            feedbackViewHolder.img2.setVisibility(View.INVISIBLE);
        }else {
            String ur2;
            // Same address rule as the first thumbnail, but with plain white as placeholder and
            // error image instead of photo_loading.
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

        // The third thumbnail follows the same null and address rules and is shown in img3.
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

            // dian appears only for a non-empty description. huodong is set either way, so a null
            // or empty description leaves it blank.
            if (TextUtils.isEmpty(items.get(position).getDesc())){
                feedbackViewHolder.dian.setVisibility(View.GONE);
            }else {
                feedbackViewHolder.dian.setVisibility(View.VISIBLE);
            }
            feedbackViewHolder.huodong.setText(items.get(position).getDesc());

        // A fresh listener is attached on every bind and captures this bind's position and
        // resolved url, so a recycled row opens the item it currently shows.
        feedbackViewHolder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetailActivity.class);
                intent.putExtra("photo",items.get(position).getContent());
                intent.putExtra("id",items.get(position).getAid());
                // Carries the resolved first-thumbnail address, not the raw getThumbnail value.
                intent.putExtra("image",url);
                // Falls back to getT() when getArticletime() is null or empty.
                intent.putExtra("time",!TextUtils.isEmpty(items.get(position).getArticletime()) ? items.get(position).getArticletime() : items.get(position).getT());
                intent.putExtra("title",items.get(position).getTitle());
                context.startActivity(intent);
            }
        });

    }


    /**
     * Passes along v.getTag() as it is; nothing in this adapter sets a tag on the row.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null){
            mOnItemClickListener.onItemClick(v,v.getTag());
        }
    }


    /**
     * Holds the seven views of one item_list_fujing row, so a bind needs no further findViewById
     * lookups.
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
