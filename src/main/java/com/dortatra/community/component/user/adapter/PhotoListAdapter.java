/*
 * Shows a list of PopleListBean entries, one per row, with a round avatar and a user name. The
 * constructor keeps a reference to the caller's list rather than copying it. The caller therefore
 * owns the list and must notify the adapter after changing it.
 */
package com.dortatra.community.component.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dortatra.community.R;
import com.dortatra.community.common.view.CircleImageView;
import com.dortatra.community.component.user.entity.PopleListBean;

import java.util.List;

public class PhotoListAdapter extends RecyclerView.Adapter<PhotoListAdapter.ViewHolder> {
    private Context context;
    private OnItemClickListener listener;
    private List<PopleListBean> items;

    public void setOnItemClickeListener(OnItemClickListener itemClickeListener) {
        listener = itemClickeListener;
    }

    public PhotoListAdapter(Context context, List<PopleListBean> data) {
        this.context = context;
        // data must be non-null, because getItemCount and onBindViewHolder call methods on it.
        this.items = data;
    }

    @Override
    public PhotoListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.order_goods_recyout_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final PhotoListAdapter.ViewHolder holder, int position) {
        PopleListBean popleListBean = items.get(position);
        // The avatar URL is the url_service_image string resource followed by the entry's head
        // value. The loading drawable shows while loading and on failure, and dontAnimate skips
        // Glide's fade.
        String imageUrl = context.getString(R.string.url_service_image) + popleListBean.getHead();
        Glide.with(context)
                .load(imageUrl)
                .placeholder(R.drawable.photo_loading)
                .error(R.drawable.photo_loading)
                .dontAnimate()
                .into(holder.civ_user_avatar);
        holder.tv_name.setText(popleListBean.getUser());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        CircleImageView civ_user_avatar;

        public ViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            civ_user_avatar = (CircleImageView) view.findViewById(R.id.civ_user_avatar);
        }
    }

    /**
     * Callback that receives a row position.
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }
}
