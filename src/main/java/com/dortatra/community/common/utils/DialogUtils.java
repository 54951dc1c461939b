/*
 * Builds a loading dialog in code: a spinner in a rounded, translucent dark box, with optional
 * white text. The latest one is kept in a static field so closeDialog can dismiss it from
 * anywhere.
 */
package com.dortatra.community.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * One shared loading dialog (a spinner, with a line of text when given).
 */
public class DialogUtils
{
    /**
     * The dialog last shown; null once closed.
     */
    private static Dialog loadingDialog;

    private DialogUtils()
    {
    }

    /**
     * Shows a new loading dialog, closing one still open.
     */
    public static Dialog createLoadingDialog(Context context, String msg)
    {
        // Closing first keeps at most one dialog tracked. Otherwise the old one would lose its
        // reference and stay on screen.
        closeDialog();
        float density = context.getResources().getDisplayMetrics().density;
        // 20dp in pixels, e.g. 40 at density 2; the text gets half of it above.
        int padding = (int) (20 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // ARGB: alpha 0x99 of 0xFF, about 60% opaque black.
        background.setColor(0x99000000);
        background.setCornerRadius(10 * density);
        layout.setBackground(background);

        layout.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(msg))
        {
            TextView textView = new TextView(context);
            textView.setText(msg);
            textView.setTextColor(Color.WHITE);
            textView.setPadding(0, padding / 2, 0, 0);
            layout.addView(textView);
        }

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCancelable(true);
        // The transparent window background lets only the rounded box show, not the default dialog
        // frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        loadingDialog = dialog;
        return dialog;
    }

    public static void closeDialog()
    {
        if (loadingDialog != null)
        {
            if (loadingDialog.isShowing())
            {
                try
                {
                    loadingDialog.dismiss();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            // Cleared even when the back key already closed it, since the dialog is cancelable.
            loadingDialog = null;
        }
    }
}
