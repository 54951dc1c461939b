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

import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.component.user.entity.Shequ;

import java.util.ArrayList;

/**
 * 小区下拉选择框: shows the chosen community name. A tap drops down the communities given to
 * setItemsData plus a last "搜索其他小区" row; picking a community shows its name and reports its
 * id through OnItemSelectListener, while the last row (or a tap when the list is empty) goes to
 * OnItemClickLinstener with the shown text, for the caller's search screen.
 */
public class XCDropDownListView extends LinearLayout {
    private static final String SEARCH_ROW = "搜索其他小区";
    private TextView editText;
    private PopupWindow popupWindow;
    private ArrayList<Shequ> dataList = new ArrayList<Shequ>();
    private OnItemSelectListener onItemSelectListener;
    private OnItemClickLinstener onItemClickLinstener;

    public XCDropDownListView(Context context) {
        this(context, null);
    }

    public XCDropDownListView(Context context, AttributeSet attrs) {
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
        editText.setHint("请选择小区");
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
                } else if (dataList == null || dataList.isEmpty()) {
                    clickSearch();
                } else {
                    showPopWindow();
                }
            }
        });
    }

    private void clickSearch() {
        if (onItemClickLinstener != null) {
            onItemClickLinstener.onItemClick(editText.getText().toString());
        }
    }

    private void showPopWindow() {
        final ArrayList<String> names = new ArrayList<String>();
        for (Shequ shequ : dataList) {
            names.add(shequ.getName());
        }
        names.add(SEARCH_ROW);
        ListView listView = new ListView(getContext());
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                if (position == dataList.size()) {
                    clickSearch();
                    return;
                }
                editText.setText(dataList.get(position).getName());
                if (onItemSelectListener != null) {
                    onItemSelectListener.onItemSelect(dataList.get(position).getId());
                }
            }
        });
        popupWindow = new PopupWindow(listView, getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is what lets a touch outside the window close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(this);
    }

    /**
     * 设置下拉数据 and the text shown ("" shows the hint). userBusiness is the caller's business
     * object; the list itself comes in through data.
     */
    public void setItemsData(ArrayList<Shequ> data, UserBusiness userBusiness, String text) {
        dataList = data;
        editText.setText(text);
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public void setOnClickListner(OnItemClickLinstener onItemClickLinstener) {
        this.onItemClickLinstener = onItemClickLinstener;
    }

    /**
     * 选中回调, item is the picked community's id.
     */
    public interface OnItemSelectListener {
        void onItemSelect(String item);
    }

    /**
     * 搜索回调, v is the text shown when the search row is tapped.
     */
    public interface OnItemClickLinstener {
        void onItemClick(String v);
    }
}
