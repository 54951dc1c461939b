package com.dortatra.community.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dortatra.community.business.UserBusiness;
import com.dortatra.community.component.user.entity.Shequ;

import java.util.ArrayList;

/**
 * 小区下拉选择框: the role drop-down's box and popup over the communities given to setItemsData plus
 * a last "搜索其他小区" row; picking a community shows its name and reports its id through
 * OnItemSelectListener, while the last row (or a tap when the list is empty) goes to
 * OnItemClickLinstener with the shown text, for the caller's search screen.
 */
public class XCDropDownListView extends XCDropDownListViewjiaose {
    private static final String SEARCH_ROW = "搜索其他小区";
    private ArrayList<Shequ> shequList = new ArrayList<Shequ>();
    private OnItemSelectListener onItemSelectListener;
    private OnItemClickLinstener onItemClickLinstener;

    public XCDropDownListView(Context context) {
        this(context, null);
    }

    public XCDropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText.setHint("请选择小区");
    }

    @Override
    protected void onTap() {
        if (shequList == null || shequList.isEmpty()) {
            clickSearch();
            return;
        }
        ArrayList<String> names = new ArrayList<String>();
        for (Shequ shequ : shequList) {
            names.add(shequ.getName());
        }
        names.add(SEARCH_ROW);
        showPopWindow(names);
    }

    @Override
    protected void onPick(int position) {
        if (position == shequList.size()) {
            clickSearch();
            return;
        }
        editText.setText(shequList.get(position).getName());
        if (onItemSelectListener != null) {
            onItemSelectListener.onItemSelect(shequList.get(position).getId());
        }
    }

    private void clickSearch() {
        if (onItemClickLinstener != null) {
            onItemClickLinstener.onItemClick(editText.getText().toString());
        }
    }

    /**
     * 设置下拉数据 and the text shown ("" shows the hint). userBusiness is the caller's business
     * object; the list itself comes in through data.
     */
    public void setItemsData(ArrayList<Shequ> data, UserBusiness userBusiness, String text) {
        shequList = data;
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
