package com.dortatra.community.common.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Count-down on the "get SMS code" button: while running the button is not clickable and shows
 * the seconds left; when done it can be tapped again.
 */
public class TimeCount extends CountDownTimer
{
    private TextView textView;
    private int normalColor;
    private int countingColor;
    private boolean hasColors;

    /**
     * @param millisInFuture    length of the count-down, e.g. 60000
     * @param countDownInterval tick, e.g. 1000
     * @param textView          the button
     */
    public TimeCount(long millisInFuture, long countDownInterval, TextView textView)
    {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    /**
     * normalColor when the button can be tapped, countingColor while counting.
     */
    public void setTextColor(int normalColor, int countingColor)
    {
        this.normalColor = normalColor;
        this.countingColor = countingColor;
        this.hasColors = true;
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        textView.setClickable(false);
        textView.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
        if (hasColors)
        {
            textView.setTextColor(countingColor);
        }
    }

    @Override
    public void onFinish()
    {
        textView.setText("重新获取验证码");
        textView.setClickable(true);
        if (hasColors)
        {
            textView.setTextColor(normalColor);
        }
    }
}
