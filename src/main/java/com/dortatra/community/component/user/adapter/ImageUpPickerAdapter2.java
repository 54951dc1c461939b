/*
 * Shows uploaded image paths as square thumbnails loaded with Glide, each from the service image
 * base URL with the path appended. setImages stores the list twice and getItemCount returns half
 * the stored size, so the row count equals the input size and positions index the first copy.
 * Thumbnail size is worked out from the screen width at bind time. A tap reports the position
 * stored when the holder was last bound.
 */
package com.dortatra.community.component.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dortatra.community.R;
import com.dortatra.community.common.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 上传图片
 */
public class ImageUpPickerAdapter2 extends RecyclerView.Adapter<ImageUpPickerAdapter2.SelectedPicViewHolder> {

    private OnRecyclerViewItemClickListener listener;
    private LayoutInflater mInflater;
    /**
     * 数据
     */
    private List<String> mData;
    private int maxImgCount;
    /**
     * 上下文环境
     */
    private Context mContext;

    /**
     * 创建OnRecyclerViewItemClickListener对象
     *
     * @param listener OnRecyclerViewItemClickListener
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * 设置数据（每项存入两次，getItemCount 取一半）
     *
     * @param data
     */
    public void setImages(List<String> data) {
        // For data [a, b], mData becomes [a, b, a, b]: size 4, count 2, positions 0 and 1 give a
        // and b. data must be non-null, because the ArrayList copy constructor needs a collection.
        mData = new ArrayList<>(data);
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public ImageUpPickerAdapter2(Context context, List<String> data, int maxImgCount) {
        this.mContext = context;
        this.maxImgCount = maxImgCount;
        mInflater = LayoutInflater.from(context);
        // Calling setImages here makes mData non-null before getItemCount is first read.
        this.setImages(data);
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new SelectedPicViewHolder(mInflater.inflate(R.layout.list_item_up_image2, parent, false));

    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
        int screenWidth = UIUtils.getScreenWidth(mContext);
        // Integer division, worked out on every bind: a 1080 px wide screen gives (1080 - 310) / 3
        // = 256 px per side.
        int itemImgWidth = (screenWidth - 310) / 3;
        ViewGroup.LayoutParams params = holder.iv_img.getLayoutParams();
        params.width = itemImgWidth;
        params.height = itemImgWidth;
        holder.iv_img.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        // Halving undoes the doubling done in setImages.
        return mData.size()/2;
    }

    /**
     * 定义接口
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }


    /**
     * SelectedPicViewHolder
     */
    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * 点击
         */
        private int clickPosition;
        private ImageView iv_img;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
        }

        @Override
        public void onClick(View v) {
            // Taps made before setOnItemClickListener runs are ignored.
            if (listener != null) {
                listener.onItemClick(v, clickPosition);
            }
        }

        /**
         * 设置数据
         *
         * @param position
         */
        public void bind(int position) {
            // The holder registers itself as the row's click listener, so onClick reports
            // clickPosition.
            itemView.setOnClickListener(this);
            // Kept from the latest bind, so the reported position is the one the row was last
            // bound at.
            clickPosition = position;
            String item = mData.get(position);
            Glide.with(mContext)
                    .load(mContext.getString(R.string.url_service_image) + item)
                    .placeholder(R.drawable.photo_loading)
                    .error(R.drawable.photo_loading)
                    .dontAnimate().into(iv_img);
        }

    }
}
