/*
 * ListView counterpart of WdtousuAdapter that renders Tousu2 complaint records into
 * baoming_item_list rows with the holder pattern. It fills the same text fields, community
 * visibility and schedule badge, but has no click handling and no evaluated override. Callers
 * manage the data through setItems, addItems and getItems and must call notifyDataSetChanged
 * themselves, because none of these does. getView reuses convertView and its tagged ViewHolder
 * whenever the ListView passes one, so every field is rewritten on each call.
 */
package com.dortatra.community.component.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortatra.community.R;
import com.dortatra.community.common.utils.DateUtils;
import com.dortatra.community.component.user.entity.Tousu2;

import java.util.ArrayList;

public class WdtousuListViewAdapter extends BaseAdapter {
    /**
     * Can be swapped for any list, including null, by setItems. getCount guards against null, but
     * getItem, getView and addItems dereference the list directly.
     */
    private ArrayList<Tousu2> items = new ArrayList<Tousu2>();
    private LayoutInflater inflater;
    private Context context;

    public WdtousuListViewAdapter(Context context){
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
        // The position doubles as the id, so ids shift whenever rows are inserted before a given
        // position.
        return position;
    }

    /**
     * Returns the live list, so edits made through it show up after the next notifyDataSetChanged.
     */
    public ArrayList<Tousu2> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list by reference, without copying, so later changes the caller makes to
     * that list affect this adapter.
     */
    public void setItems(ArrayList<Tousu2> items) {
        this.items = items;
    }
    public void addItems(ArrayList<Tousu2> list) {
        this.items.addAll(list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // On first use of a row, the layout is inflated, each child is looked up once and the
        // holder is stored as the view's tag. A recycled view skips this and reads the holder back
        // from its tag.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.baoming_item_list, null);
            holder = new ViewHolder();

            holder.text = (TextView) convertView.findViewById(R.id.text);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tv_xiaouq = (TextView) convertView.findViewById(R.id.tv_xiaouq);
            holder.tv_pople = (TextView) convertView.findViewById(R.id.tv_pople);
            holder.text_centent = (TextView) convertView.findViewById(R.id.text_centent);
            holder.imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);
            holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The date is formatted with DateUtils.str2dates and an empty second argument, unlike the
        // str3dates call in WdtousuAdapter.
        holder.time.setText(DateUtils.str2dates(items.get(position).getT(),""));
        holder.text.setText(""+items.get(position).getTitle());
        holder.text_centent.setText(""+items.get(position).getContext());
        holder.tv_pople.setText(""+items.get(position).getUsername());
        if (!TextUtils.isEmpty(items.get(position).getXiaoqvname())){
            holder.tv_xiaouq.setVisibility(View.VISIBLE);
            holder.imageView1.setVisibility(View.VISIBLE);
            holder.tv_xiaouq.setText(""+items.get(position).getXiaoqvname());
        }else{
            holder.tv_xiaouq.setVisibility(View.GONE);
            holder.imageView1.setVisibility(View.GONE);
        }

        // Reset to visible on every call because the final else below hides the badge and a
        // recycled row would keep that state. For example, a view bound to schedule "5" hides the
        // badge; when it is reused for schedule "1", this line lets the bg_edittext_lv badge show
        // again.
        holder.tv_type.setVisibility(View.VISIBLE);
        //工单状态（0:新增；1：受理中；2：完成；3：受理中，4：评价完成）
        if (TextUtils.isEmpty(items.get(position).getSchedule())){
            holder.tv_type.setText("未受理");
            holder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.bg_edittext_red));
        }else {
            if (items.get(position).getSchedule().equals("0")) {
                holder.tv_type.setText("未受理");
                holder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.bg_edittext_red));
            } else if (items.get(position).getSchedule().equals("1") || items.get(position).getSchedule().equals("3")) {
                holder.tv_type.setText("受理中");
                holder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.bg_edittext_lv));
            } else if (items.get(position).getSchedule().equals("2")) {
                holder.tv_type.setText("已完成");
                holder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.bg_edittext_lan));
            }  else {
                holder.tv_type.setVisibility(View.GONE);
            }
        }

        return convertView;
    }
    class ViewHolder {
        ImageView imageView1;
        TextView text;
        TextView time;
        TextView tv_pople;
        TextView tv_xiaouq;
        TextView tv_type;
        TextView text_centent;
        RelativeLayout rl;

    }
}
