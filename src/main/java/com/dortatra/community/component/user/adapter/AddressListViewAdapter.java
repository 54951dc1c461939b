/*
 * Shows the user's addresses in a ListView, one row per Adress with its name, phone and address.
 * The list is replaced through setAddressLists. getCount treats a null list as empty, and getView
 * recycles row views through a ViewHolder kept in each row's tag.
 */
package com.dortatra.community.component.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortatra.community.R;
import com.dortatra.community.component.user.entity.Adress;

import java.util.ArrayList;

/**
 * ListView adapter for the user's addresses (DizhiActivity's swipe list): name, phone and
 * address of each row.
 */
public class AddressListViewAdapter extends BaseAdapter {
    private ArrayList<Adress> addressLists = new ArrayList<Adress>();
    private LayoutInflater inflater;
    /**
     * 上下文对象
     */
    private Context context;

    public AddressListViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // setAddressLists can store null, so a null list counts as zero rows.
        return addressLists == null ? 0 : addressLists.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the Adress at position, the same object getView reads for that row.
        return addressLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay stable when the list changes.
        return position;
    }

    /**
     * Keeps the caller's list by reference and does not redraw. The caller must call
     * notifyDataSetChanged.
     */
    public void setAddressLists(ArrayList<Adress> addressLists) {
        this.addressLists = addressLists;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when the ListView has no recycled view to offer. Otherwise the
        // holder stored in its tag is reused, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_address_list, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_address_name);
            holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_address_phone);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address_detail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All three texts are rewritten on every call, because a recycled row still shows the
        // address it last held.
        Adress adress = addressLists.get(position);
        holder.tv_name.setText(adress.getUsername());
        holder.tv_phone.setText(adress.getUserphone());
        holder.tv_address.setText(adress.getUseraddress());
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_phone;
        TextView tv_address;
    }
}
