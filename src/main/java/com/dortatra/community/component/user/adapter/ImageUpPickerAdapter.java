/*
 * Shows remote images in a RecyclerView grid of square cells, a third of the screen wide. Each
 * image URL is the url_service_image string followed by the stored path. Each holder records the
 * position it was last bound to, and reports that position to the listener when tapped. No more
 * than maxImgCount cells are ever shown.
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

import java.util.List;

/**
 * Description 动态详情图片: shows up to maxImgCount images (paths relative to url_service_image) in
 * a 3-column grid; a tap reports the image's position.
 */
public class ImageUpPickerAdapter extends RecyclerView.Adapter<ImageUpPickerAdapter.SelectedPicViewHolder> {

    private OnRecyclerViewItemClickListener listener;
    private LayoutInflater mInflater;
    /**
     * 数据, the caller's list itself
     */
    protected List<String> mData;
    private int maxImgCount;
    /**
     * Width taken from the screen beside the 3 columns.
     */
    protected int margins = 120;
    private Context mContext;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置数据: keeps data by reference and redraws.
     */
    public void setImages(List<String> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public ImageUpPickerAdapter(Context context, List<String> data, int maxImgCount) {
        this.mContext = context;
        this.maxImgCount = maxImgCount;
        mInflater = LayoutInflater.from(context);
        // Unlike setImages, the constructor does not call notifyDataSetChanged, because the
        // adapter is not attached to a RecyclerView yet.
        this.mData = data;
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.item_image_up, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
        // Square cells, a third of the screen less the margins.
        int itemImgWidth = (UIUtils.getScreenWidth(mContext) - margins) / 3;
        ViewGroup.LayoutParams params = holder.iv_img.getLayoutParams();
        params.width = itemImgWidth;
        params.height = itemImgWidth;
        holder.iv_img.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        // Paths beyond maxImgCount get no cell. For example, 5 paths with maxImgCount 3 give 3
        // cells.
        return Math.min(mData.size(), maxImgCount);
    }

    /**
     * 定义接口
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private int clickPosition;
        private ImageView iv_img;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
        }

        @Override
        public void onClick(View v) {
            // Taps made before a listener is set are ignored.
            if (listener != null) {
                listener.onItemClick(v, clickPosition);
            }
        }

        public void bind(int position) {
            itemView.setOnClickListener(this);
            // Recorded at bind time, so a recycled holder reports the position it was most
            // recently bound to.
            clickPosition = position;
            // The placeholder shows while the image loads, and the same drawable replaces it if
            // the load fails. dontAnimate skips the fade-in.
            Glide.with(mContext)
                    .load(mContext.getString(R.string.url_service_image) + mData.get(position))
                    .placeholder(R.drawable.photo_loading)
                    .error(R.drawable.photo_loading)
                    .dontAnimate().into(iv_img);
        }
    }
}
