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
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Description 选择图片: the picked images in a 4-column grid, followed by an "add" cell while fewer
 * than maxImgCount are picked. A tap on an image reports its position; a tap on the add cell
 * reports IMAGE_ITEM_ADD (-1).
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {
    // 添加图片按钮的位置标记, the value the callers' own IMAGE_ITEM_ADD constants hold
    private static final int IMAGE_ITEM_ADD = -1;
    private OnRecyclerViewItemClickListener listener;
    private LayoutInflater mInflater;
    /**
     * 已选的图片
     */
    private List<ImageItem> mData;
    private int maxImgCount;
    private Context mContext;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置数据: keeps a copy of data, so later changes to the caller's list show only after the
     * next setImages.
     */
    public void setImages(List<ImageItem> data) {
        mData = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    /**
     * The picked images, without the add cell.
     */
    public List<ImageItem> getImages() {
        return new ArrayList<>(mData);
    }

    public ImagePickerAdapter(Context context, List<ImageItem> data, int maxImgCount) {
        this.mContext = context;
        this.maxImgCount = maxImgCount;
        mInflater = LayoutInflater.from(context);
        setImages(data);
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.item_image_picker, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        // Square cells, a quarter of the screen less the margins.
        int itemImgWidth = (UIUtils.getScreenWidth(mContext) - 120) / 4;
        ViewGroup.LayoutParams params = holder.iv_img.getLayoutParams();
        params.width = itemImgWidth;
        params.height = itemImgWidth;
        holder.iv_img.setLayoutParams(params);
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // One more cell for "add" until the limit is reached.
        return mData.size() < maxImgCount ? mData.size() + 1 : mData.size();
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

        public void bind(int position) {
            itemView.setOnClickListener(this);
            if (position == mData.size()) {
                // 添加按钮
                Glide.clear(iv_img);
                iv_img.setScaleType(ImageView.ScaleType.CENTER);
                iv_img.setImageResource(android.R.drawable.ic_input_add);
                clickPosition = IMAGE_ITEM_ADD;
            } else {
                iv_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(mContext)
                        .load(new File(mData.get(position).path))
                        .placeholder(R.drawable.photo_loading)
                        .error(R.drawable.photo_loading)
                        .dontAnimate().into(iv_img);
                clickPosition = position;
            }
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, clickPosition);
            }
        }
    }
}
