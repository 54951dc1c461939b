package com.dortatra.community.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 角色下拉选择框: shows the chosen role; a tap drops down the role list. Picking a row shows its
 * text and reports its index as a string ("0" for the first item).
 */
public class XCDropDownListViewjiaose extends LinearLayout {
    protected TextView editText;
    private PopupWindow popupWindow;
    protected ArrayList<String> dataList = new ArrayList<String>();
    protected OnDropItemSelectListener onDropItemSelectListener;

    public XCDropDownListViewjiaose(Context context) {
        this(context, null);
    }

    public XCDropDownListViewjiaose(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new TextView(context);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        editText.setTextColor(Color.parseColor("#333333"));
        editText.setHintTextColor(Color.parseColor("#999999"));
        editText.setHint("请选择");
        editText.setSingleLine(true);
        addView(editText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        ImageView arrow = new ImageView(context);
        arrow.setImageResource(android.R.drawable.arrow_down_float);
        addView(arrow, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    onTap();
                }
            }
        });
    }

    /**
     * A tap on the closed box drops the rows down.
     */
    protected void onTap() {
        showPopWindow(dataList);
    }

    protected void showPopWindow(ArrayList<String> rows) {
        ListView listView = new ListView(getContext());
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                onPick(position);
            }
        });
        popupWindow = new PopupWindow(listView, getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is what lets a touch outside the window close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(this);
    }

    /**
     * A picked row is shown and reported.
     */
    protected void onPick(int position) {
        editText.setText(dataList.get(position));
        if (onDropItemSelectListener != null) {
            onDropItemSelectListener.onDropItemSelect(report(position));
        }
    }

    /**
     * What a pick of the row reports: its index as a string.
     */
    protected String report(int position) {
        return String.valueOf(position);
    }

    /**
     * 设置下拉数据
     */
    public void setItemsData(ArrayList<String> list) {
        dataList = list;
        editText.setText("");
    }

    public void setOnDropItemSelectListener(OnDropItemSelectListener onDropItemSelectListener) {
        this.onDropItemSelectListener = onDropItemSelectListener;
    }

    /**
     * 选中回调, item is the index of the picked row as a string.
     */
    public interface OnDropItemSelectListener {
        void onDropItemSelect(String item);
    }
}
