package com.dortatra.community.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * 性别下拉选择框: the role drop-down's list and popup, but a pick reports the row's text
 * ("男"/"女": UserBusiness.getjmziliao turns it into the server's "1"/"2"); setitem takes the index
 * back (server value - 1) and reports the shown item the same way.
 */
public class XCDropDownListViewxb extends XCDropDownListViewjiaose {

    public XCDropDownListViewxb(Context context) {
        this(context, null);
    }

    public XCDropDownListViewxb(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String report(int position) {
        return dataList.get(position);
    }

    /**
     * Shows the item at index (given as a string); "" clears the choice.
     */
    public void setitem(String index) {
        if (TextUtils.isEmpty(index)) {
            editText.setText("");
        } else {
            editText.setText(dataList.get(Integer.parseInt(index)));
            if (onDropItemSelectListener != null) {
                onDropItemSelectListener.onDropItemSelect(report(Integer.parseInt(index)));
            }
        }
    }
}
