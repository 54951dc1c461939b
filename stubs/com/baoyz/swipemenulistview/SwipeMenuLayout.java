// Stand-in for the baoyz SwipeMenuListView library's row layout: a list row with its menu buttons to the right of it.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Lays the content view shifted left by offset, with the button strip right behind it, and keeps
 * offset between 0 and the summed button widths. The menu is built from the list's creator on a
 * row's first swipe, not by the adapter as in the library, so the creator is never told a view
 * type.
 */
class SwipeMenuLayout extends ViewGroup {

    private final SwipeMenuListView listView;
    private View contentView;
    private LinearLayout menuView;
    private SwipeMenu menu;
    private int menuWidth;
    private int offset;
    private int position;

    SwipeMenuLayout(Context context, SwipeMenuListView listView, View contentView) {
        super(context);
        this.listView = listView;
        setContentView(contentView);
    }

    View getContentView() {
        return contentView;
    }

    void setContentView(View view) {
        if (view == contentView) {
            return;
        }
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = view;
        addView(view, 0);
    }

    void setPosition(int position) {
        this.position = position;
    }

    /** Builds the menu from the list's creator the first time the row is swiped. */
    boolean ensureMenu() {
        if (menuView != null) {
            return menuWidth > 0;
        }
        SwipeMenuCreator creator = listView.getMenuCreator();
        if (creator == null) {
            return false;
        }
        menu = new SwipeMenu(getContext());
        creator.create(menu);
        menuView = new LinearLayout(getContext());
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        menuWidth = 0;
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItems().get(i);
            // Each button shows only the item's title text; the library's buttons also show the
            // item's icon.
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setText(item.getTitle());
            if (item.getTitleSize() > 0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            }
            button.setTextColor(item.getTitleColor());
            if (item.getBackground() != null) {
                button.setBackgroundDrawable(item.getBackground());
            }
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listView.onMenuItemClick(SwipeMenuLayout.this, position, menu, index);
                }
            });
            menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            menuWidth += item.getWidth();
        }
        addView(menuView);
        return menuWidth > 0;
    }

    int getMenuWidth() {
        return menuWidth;
    }

    int getOffset() {
        return offset;
    }

    void setOffset(int value) {
        offset = Math.max(0, Math.min(menuWidth, value));
        placeChildren();
    }

    boolean isOpen() {
        return offset > 0;
    }

    /**
     * Jumps straight to the fully open offset; the library's row slides there with a scroller.
     */
    void open() {
        setOffset(menuWidth);
    }

    void close() {
        setOffset(0);
    }

    /** True when x (in the row's own coordinates) falls on the shown part of the menu. */
    boolean isInMenu(float x) {
        return offset > 0 && x >= getWidth() - offset;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        LayoutParams lp = contentView.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        int height = contentView.getMeasuredHeight();
        if (menuView != null) {
            menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        placeChildren();
    }

    private void placeChildren() {
        int width = getWidth();
        int height = getHeight();
        contentView.layout(-offset, 0, width - offset, height);
        if (menuView != null) {
            if (menuView.getMeasuredWidth() != menuWidth || menuView.getMeasuredHeight() != height) {
                // the menu may be added between two layout passes
                menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
            menuView.layout(width - offset, 0, width - offset + menuWidth, height);
        }
        invalidate();
    }
}
