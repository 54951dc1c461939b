package com.dortatra.community.component.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dortatra.community.component.user.ui.ImageSwitchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 圈子列表图片: a post's images as in ImageUpPickerAdapter, in the narrower column beside
 * the avatar. A tap opens ImageSwitchActivity on the tapped image.
 */
public class ImagequanUpPickerAdapter extends ImageUpPickerAdapter {

    public ImagequanUpPickerAdapter(final Context context, List<String> data, int maxImgCount) {
        super(context, data, maxImgCount);
        margins = 310;
        setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Same extras as the other callers of the image viewer.
                Intent intent = new Intent(context, ImageSwitchActivity.class);
                intent.putExtra("image_list", new ArrayList<String>(mData));
                intent.putExtra("image_index", position);
                context.startActivity(intent);
            }
        });
    }
}
