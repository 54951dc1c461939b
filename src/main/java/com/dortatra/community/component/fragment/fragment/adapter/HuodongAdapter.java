/*
 * Feeds a RecyclerView with Huodong rows that show an image, a title, a date and a community or
 * user name, and opens PhotoDetailActivity for the tapped row. sethd replaces the list,
 * addNearbyDatas appends to it, and both call notifyDataSetChanged so rows are rebound.
 * onBindViewHolder builds the image URL from the thumbnail in one of three ways, loads it with
 * Glide, and picks fallback fields for the date and the name. Tapping rl copies single fields of
 * the item into Intent extras rather than parceling the whole object. Row-root taps go to the
 * optional listener through onClick.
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
import com.dortatra.community.common.utils.DateUtils;
import com.dortatra.community.component.fragment.fragment.entity.Huodong;
import com.dortatra.community.component.main.ui.PhotoDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class HuodongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * Private and changed only by the two mutators below, both of which notify the RecyclerView.
     */
    private List<Huodong> items = new ArrayList<>();
    private Context context;

    public HuodongAdapter(Context context){
        this.context = context;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Needs a non-null list, because ArrayList.addAll throws NullPointerException on null; sethd
     * is the null-tolerant way in.
     */
    public void addNearbyDatas(List<Huodong> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }
    /**
     * Clears first, so a null or empty argument leaves zero rows.
     */
    public void sethd(List<Huodong> items) {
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
        // The row is inflated with no parent, so its root layout_* attributes are not resolved
        // against the RecyclerView.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_list_photo,null,false);
        view.setOnClickListener(this);
        return new FeedbackViewHolder(view);
    }

    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        FeedbackViewHolder feedbackViewHolder = (FeedbackViewHolder) viewHolder;
        // URL choice, for example: a thumbnail starting "https:" is loaded unchanged; a plain path
        // that contains the admin.portal.example string gets the url_service_image prefix; any
        // other plain path, such as "pic/a.jpg", gets the url_service_image_list prefix.
        String url="";
        // getThumbnail() must be non-null, or contains() throws. A value containing "http:" or
        // "https:" is loaded as given.
        if(items.get(position).getThumbnail().contains("http:") || items.get(position).getThumbnail().contains("https:")){
            url=items.get(position).getThumbnail();
        }else{
            if(items.get(position).getThumbnail().contains("admin.portal.example")){
                url = context.getString(R.string.url_service_image) + items.get(position).getThumbnail();
            }else{
                url = context.getString(R.string.url_service_image_list) + items.get(position).getThumbnail();
            }
        }
        // dontAnimate skips Glide's transition, so a recycled row swaps straight from the
        // placeholder or old image to the new one.
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.photo_loading)
                .error(R.drawable.photo_loading)
                .dontAnimate()
                .into(feedbackViewHolder.imageView_phone);
        feedbackViewHolder.wenben_phone.setText(items.get(position).getTitle());
        // The date source is hdt when it is non-empty, otherwise T, and it is reformatted with the
        // pattern yyyy-MM-dd.
        String t=TextUtils.isEmpty(items.get(position).getHdt())?items.get(position).getT():items.get(position).getHdt();
        String time=DateUtils.str2dates(t,"yyyy-MM-dd");
        feedbackViewHolder.time.setText(time);
        // The label shows username when it is non-empty, otherwise sheqvname.
        String name=TextUtils.isEmpty(items.get(position).getUsername())?items.get(position).getSheqvname():items.get(position).getUsername();
        feedbackViewHolder.yueduliang.setText(name);
        feedbackViewHolder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each field travels as its own extra under the keys photo, id, title, time, isbm,
                // yue, dian and name; these keys are what PhotoDetailActivity receives.
                Intent intent = new Intent();
                intent.setClass(context, PhotoDetailActivity.class);
                intent.putExtra("photo",items.get(position).getContent());
                intent.putExtra("id",items.get(position).getAid());
                intent.putExtra("title",items.get(position).getTitle());
                // The same hdt-or-T choice as the row's date, written with the test inverted, but
                // the raw string is passed, not the formatted one.
                String time=!TextUtils.isEmpty(items.get(position).getHdt())?items.get(position).getHdt():items.get(position).getT();
                intent.putExtra("time",time);
                intent.putExtra("isbm",items.get(position).getIsbm());
                // yue carries getN and dian carries getCountdianzan.
                intent.putExtra("yue",items.get(position).getN());
                intent.putExtra("dian",items.get(position).getCountdianzan());
                String name=TextUtils.isEmpty(items.get(position).getUsername())?items.get(position).getSheqvname():items.get(position).getUsername();
                intent.putExtra("name",name);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only fires for taps on the row root; the tap is forwarded with the view's tag.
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
        ImageView imageView_phone;
        TextView wenben_phone,time,yueduliang;
        RelativeLayout rl;
        /**
         * Ids come from item_list_photo; a missing id leaves its field null, and binding that
         * field then throws.
         */
        public FeedbackViewHolder(View view) {
            super(view);
            imageView_phone = (ImageView)view.findViewById(R.id.imageView_phone);
            wenben_phone = (TextView)view.findViewById(R.id.wenben_phone);
            time=(TextView)view.findViewById(R.id.time);
            yueduliang=(TextView)view.findViewById(R.id.yueduliang);
            rl=(RelativeLayout)view.findViewById(R.id.rl);

        }
    }


}
