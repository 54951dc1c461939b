/*
 * Shows a swipeable, full-screen set of images, one per page. init reads the image list, the start
 * index and the type from the intent. fillView installs a pager adapter that builds an ImageView
 * per page and loads its address through getImageUrl. imageList and type are shared by the
 * activity and the adapter, so both must be set in init before fillView runs.
 */
package com.dortatra.community.component.user.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dortatra.community.R;
import com.dortatra.community.base.BaseActivity;

import java.util.ArrayList;

/**
 * 全屏看图：image_list 图片地址，image_index 起始位置，type "100" 表示地址已是完整网址（网页中的图片），
 * 否则为相对路径，前接 url_service_image。点图片关闭。
 */
public class ImageSwitchActivity extends BaseActivity {
    private ViewPager vp_image;
    private ArrayList<String> imageList;
    private int imageIndex = 0;
    private String type;

    @Override
    protected void init() {
        super.init();
        // Fullscreen is set before setContentView so the layout is measured without the status
        // bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        rootView = View.inflate(context, R.layout.activity_image_switch, null);
        setContentView(rootView);
        imageList = getIntent().getStringArrayListExtra("image_list");
        // A missing extra becomes an empty list, so getCount returns 0 and the pager shows nothing
        // instead of throwing.
        if (imageList == null) {
            imageList = new ArrayList<String>();
        }
        // Defaults to the first image. ViewPager clamps an index past the end to the last page.
        imageIndex = getIntent().getIntExtra("image_index", 0);
        type = getIntent().getStringExtra("type");
    }

    @Override
    protected void findView() {
        super.findView();
        vp_image = (ViewPager) findViewById(R.id.vp_image);
    }

    @Override
    protected void fillView() {
        super.fillView();
        vp_image.setAdapter(new ImagePagerAdapter());
        // The adapter must be set first; before that, setCurrentItem has no pages to move to.
        vp_image.setCurrentItem(imageIndex);
    }

    /**
     * Chooses the full address for one page. With type "100" the list entry is used as is.
     * Otherwise it gets the server prefix, so an entry "a.jpg" becomes url_service_image followed
     * by "a.jpg". A null type takes the prefixed branch.
     */
    private String getImageUrl(int position) {
        if ("100".equals(type)) {
            return imageList.get(position);
        }
        return getString(R.string.url_service_image) + imageList.get(position);
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Each page closes the whole activity on tap, not just that page.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The view is attached before Glide starts loading, so it already has its full-size
            // layout when the image arrives.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // dontAnimate skips Glide's fade-in, so swiping between pages shows each image at
            // once.
            Glide.with(context).load(getImageUrl(position)).dontAnimate().into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view that instantiateItem added, which keeps only the pager's
            // cached pages in the container.
            container.removeView((View) object);
        }
    }
}
