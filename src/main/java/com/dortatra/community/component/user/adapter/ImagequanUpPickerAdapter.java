package com.dortatra.community.component.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dortatra.community.R;
import com.dortatra.community.common.utils.UIUtils;
import com.dortatra.community.component.user.ui.ImageSwitchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 圈子列表图片: a post's images (paths relative to url_service_image), at most
 * maxImgCount, in a 3-column grid. A tap opens ImageSwitchActivity on the tapped image.
 */
public class ImagequanUpPickerAdapter extends RecyclerView.Adapter<ImagequanUpPickerAdapter.SelectedPicViewHolder> {

    private LayoutInflater mInflater;
    /**
     * 数据
     */
    private List<String> mData;
    private int maxImgCount;
    private Context mContext;

    public ImagequanUpPickerAdapter(Context context, List<String> data, int maxImgCount) {
        this.mContext = context;
        this.maxImgCount = maxImgCount;
        mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.item_image_up, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
        // Square cells, a third of the screen less the avatar column and margins.
        int itemImgWidth = (UIUtils.getScreenWidth(mContext) - 310) / 3;
        ViewGroup.LayoutParams params = holder.iv_img.getLayoutParams();
        params.width = itemImgWidth;
        params.height = itemImgWidth;
        holder.iv_img.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        return Math.min(mData.size(), maxImgCount);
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
            // Same extras as the other callers of the image viewer.
            Intent intent = new Intent(mContext, ImageSwitchActivity.class);
            intent.putExtra("image_list", new ArrayList<String>(mData));
            intent.putExtra("image_index", clickPosition);
            mContext.startActivity(intent);
        }

        public void bind(int position) {
            itemView.setOnClickListener(this);
            clickPosition = position;
            Glide.with(mContext)
                    .load(mContext.getString(R.string.url_service_image) + mData.get(position))
                    .placeholder(R.drawable.photo_loading)
                    .error(R.drawable.photo_loading)
                    .dontAnimate().into(iv_img);
        }
    }
}
