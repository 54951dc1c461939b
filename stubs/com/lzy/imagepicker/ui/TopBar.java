// Part of the lzy imagepicker stand-in: the white-on-black top bar (an action, the title, an action) of the preview and crop screens.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

final class TopBar {

    private TopBar() {
    }

    /** Adds a black screen's bar to root and returns its title view. */
    static TextView add(Activity activity, LinearLayout root, String left, View.OnClickListener onLeft,
                        String right, View.OnClickListener onRight) {
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(activity);
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        bar.addView(action(activity, left, onLeft));
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(action(activity, right, onRight));
        root.addView(bar);
        return title;
    }

    private static TextView action(Activity activity, String text, View.OnClickListener onClick) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setOnClickListener(onClick);
        return view;
    }
}
