/*
 * Lets the banner library load each slide's image through Glide.
 */
package com.dortatra.community.component.user.ui;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图的图片加载器：用 Glide 显示网络图片
 */
public class NewGlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The Object path goes to Glide unchanged, so whatever models Glide accepts (such as a URL
        // string) work here.
        Glide.with(context)
                .load(path)
                .into(imageView);
    }
}
