/*
 * Renders Zixun records in a ListView using the zixun_item_list layout and the holder pattern.
 * Each row shows the assessment title, user name, a yyyy-MM-dd date, a community name with a fixed
 * fallback, and a status badge. Data is managed with setItems, addItems and getItems, none of
 * which notifies the ListView, so callers call notifyDataSetChanged afterwards. The Context is
 * kept for loading the badge drawables, and the inflater is built from it once in the constructor.
 */
package com.dortatra.community.component.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortatra.community.R;
import com.dortatra.community.common.utils.DateUtils;
import com.dortatra.community.component.user.entity.Zixun;

import java.util.ArrayList;

public class WdzixunListViewAdapter extends BaseAdapter {
    /**
     * Replaced wholesale by setItems, possibly with null, which only getCount checks for.
     */
    private ArrayList<Zixun> items = new ArrayList<Zixun>();
    private LayoutInflater inflater;
    /**
     * 上下文对象
     */
    private Context context;

    public WdzixunListViewAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // setItems can store null, so the count treats a null list as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ArrayList<Zixun> getItems() {
        return items;
    }

    /**
     * Stores the caller's list itself; later edits to that list change the rows shown after a
     * notify.
     */
    public void setItems(ArrayList<Zixun> items) {
        this.items = items;
    }
    public void addItems(ArrayList<Zixun> list) {
        this.items.addAll(list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates the row and caches its child views in a tagged holder; recycled views reuse
        // that holder instead of calling findViewById again.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.zixun_item_list, null);
            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.text);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl);
            holder.tv_xiaouq = (TextView) convertView.findViewById(R.id.tv_xiaouq);
            holder.tv_pople = (TextView) convertView.findViewById(R.id.tv_pople);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.time.setText(DateUtils.str2dates(items.get(position).getT(),"yyyy-MM-dd"));
        // The title and user name are passed straight to setText, unlike the complaint adapters,
        // which concatenate their values onto an empty string.
        holder.text.setText(items.get(position).getAssessmenttitle());
        holder.tv_pople.setText(items.get(position).getUsername());
        // Only null falls back to the fixed label; an empty community name is shown as empty.
        holder.tv_xiaouq.setText(items.get(position).getXiaoqvname()==null ? "其他":items.get(position).getXiaoqvname());
        // Made visible before the status chain because its last branch hides the badge, and a
        // recycled row must not keep that state.
        holder.tv_type.setVisibility(View.VISIBLE);
        // An empty status and "-1" share one label on bg_edittext_red, and "1" uses
        // bg_edittext_lv. "2" and "0" show the same label but with the bg_edittext_lan and
        // bg_edittext_huang backgrounds respectively. Any other value hides the badge.
        if (TextUtils.isEmpty(items.get(position).getStatus())){
            holder.tv_type.setText("未处理");
            holder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.bg_edittext_red));
        }else {
            if (items.get(position).getStatus().equals("-1")) {
                holder.tv_type.setText("未处理");
                holder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.bg_edittext_red));
            } else if (items.get(position).getStatus().equals("1") ) {
                holder.tv_type.setText("已处理");
                holder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.bg_edittext_lv));
            } else if (items.get(position).getStatus().equals("2")) {
                holder.tv_type.setText("已完成");
                holder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.bg_edittext_lan));
            } else if (items.get(position).getStatus().equals("0")) {
                holder.tv_type.setText("已完成");
                holder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.bg_edittext_huang));
            } else {
                holder.tv_type.setVisibility(View.GONE);
            }
        }

        return convertView;
    }
    class ViewHolder {
        TextView text;
        TextView time;
        TextView tv_pople;
        TextView tv_xiaouq;
        TextView tv_type;
        RelativeLayout rl;
    }
}
