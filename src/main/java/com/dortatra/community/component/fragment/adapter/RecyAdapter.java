/*
 * Binds people to inflated rows, each showing a name and a Glide-loaded photo. sethd swaps the
 * content and refreshes everything. getItemCount reports a near-infinite count whenever there is
 * data, and binding folds each position back onto the list.
 */
package com.dortatra.community.component.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dortatra.community.R;
import com.dortatra.community.component.user.entity.JianjiePopleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区工作人员横向滚动列表 (ShequActivity): photo and name of each person. The list repeats
 * endlessly, so the activity's continuous scrollBy never reaches an end.
 */
public class RecyAdapter extends RecyclerView.Adapter<RecyAdapter.PeopleViewHolder> {
    /**
     * Owned by the adapter: sethd copies entries in, so the caller's list can change afterwards
     * without affecting the rows.
     */
    private List<JianjiePopleBean> items = new ArrayList<>();
    private Context context;

    public RecyAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces all items. A null list only clears the current ones.
     */
    public void sethd(List<JianjiePopleBean> datas) {
        items.clear();
        if (datas != null) {
            items.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * Returning 0 for an empty list matters, because onBindViewHolder takes position %
     * items.size() and would otherwise divide by zero.
     */
    @Override
    public int getItemCount() {
        // Endless: position p shows item p % size.
        return items.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public PeopleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recy_people, parent, false);
        return new PeopleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PeopleViewHolder holder, int position) {
        // With 5 people, position 12 shows item 2.
        JianjiePopleBean item = items.get(position % items.size());
        holder.tv_people_name.setText(item.getName());
        // The photo URL is the string resource prefix followed by the bean's head value. The
        // default avatar shows while loading and when loading fails.
        Glide.with(context)
                .load(context.getString(R.string.url_service_image) + item.getHead())
                .placeholder(R.drawable.user_default_avatar)
                .error(R.drawable.user_default_avatar)
                .dontAnimate().into(holder.iv_people);
    }

    class PeopleViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_people;
        TextView tv_people_name;

        PeopleViewHolder(View view) {
            super(view);
            iv_people = (ImageView) view.findViewById(R.id.iv_people);
            tv_people_name = (TextView) view.findViewById(R.id.tv_people_name);
        }
    }
}
