/*
 * Clips the ImageView's normal drawing to a centred circle whose diameter is the view's shorter
 * side.
 */
package com.dortatra.community.common.view.clipview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形ImageView: clips whatever it draws (Glide drawables included) to the largest circle that
 * fits the view, centred.
 */
public class CircleImageView extends ImageView {
    private final Path path = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // The circle is rebuilt on every draw so that a size change is picked up. For example, a
        // 200x120 view gives centre (100, 60) and radius 60.
        path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f,
                Path.Direction.CW);
        // Saving and restoring around super.onDraw keeps the clip from reaching anything drawn
        // later on the same canvas.
        int save = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
