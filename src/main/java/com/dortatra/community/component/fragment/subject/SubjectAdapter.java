/*
 * Supplies banner pages for an IndicatorViewPager from a list of Subject items. setDatas replaces
 * the list and notifies the pager. Each page loads the subject's picture with Glide, and a tap
 * opens DetailActivity with that subject's content, time and title. Tabs all use one fixed guide
 * layout whatever their position.
 */
package com.dortatra.community.component.fragment.subject;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.dortatra.community.R;
import com.dortatra.community.component.fragment.fragment.entity.Subject;
import com.dortatra.community.component.main.ui.DetailActivity;
import com.dortatra.community.component.user.entity.User;

import java.util.ArrayList;
import java.util.List;

public class SubjectAdapter extends IndicatorViewPager.IndicatorViewPagerAdapter {
    /**
     * The adapter's own list. setDatas copies elements into it rather than keeping the caller's
     * list.
     */
    private ArrayList<Subject> subjects = new ArrayList<Subject>();
    private Context context;
    private final User users;

    public SubjectAdapter(Context context,User users) {
        this.context = context;
        this.users=users;
    }

    /**
     * A null argument empties the pager.
     */
    public void setDatas(List<Subject> datas) {
        this.subjects.clear();
        if (datas != null) {
            this.subjects.addAll(datas);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return subjects.size() == 0 ? 0 : subjects.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // Only a new view is inflated; a recycled convertView comes back as it is.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_banner_guide, container, false);
        }

        return convertView;
    }

    @Override
    public View getViewForPage(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_banner_subject, container, false);
        }
        if (getCount() != 0) {
            final Subject subject = subjects.get(position);
            // The picture URL is the service base string with the subject's pic value appended and
            // no separator added.
            String imageUrl = context.getString(R.string.url_service_image_list) + subject.getPic();
            final ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_content);
            // A SimpleTarget receives the drawable and sets it on the ImageView. dontAnimate skips
            // Glide's fade-in.
            Glide.with(context)
                    .load(imageUrl)
                    .placeholder(R.drawable.photo_loading)
                    .error(R.drawable.photo_loading)
                    .dontAnimate()
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            imageView.setImageDrawable(resource);
                        }
                    });
            // The listener is set again on every bind, so it always captures the subject at this
            // position.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DetailActivity.class);
                    intent.putExtra("photo", subject.getCont());
                    intent.putExtra("time", "2");
                    intent.putExtra("addtime",subject.getAddtime());
                    intent.putExtra("title",subject.getTitle());
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }


}
