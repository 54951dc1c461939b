package com.dortatra.community.common.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 可拖动的悬浮按钮: a round "+" button placed at the bottom right of a RelativeLayout. It follows
 * the finger inside the layout; a touch that does not move past the touch slop counts as a click.
 */
public class FloatDragView {

    private FloatDragView() {
    }

    /**
     * Adds the button as the last child of parent and returns it, so callers can hide it or
     * re-add it on top.
     */
    public static ImageView addFloatDragView(Activity activity, RelativeLayout parent,
                                             View.OnClickListener clickListener) {
        float density = activity.getResources().getDisplayMetrics().density;
        int size = (int) (50 * density);
        int margin = (int) (20 * density);
        int padding = (int) (12 * density);

        ImageView image = new ImageView(activity);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(Color.parseColor("#E60012"));
        image.setBackground(bg);
        image.setImageResource(android.R.drawable.ic_input_add);
        image.setColorFilter(Color.WHITE);
        image.setPadding(padding, padding, padding, padding);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.setMargins(margin, margin, margin, margin);
        parent.addView(image, params);

        image.setOnClickListener(clickListener);
        image.setOnTouchListener(new DragTouchListener(ViewConfiguration.get(activity).getScaledTouchSlop()));
        return image;
    }

    private static class DragTouchListener implements View.OnTouchListener {
        private final int touchSlop;
        private float downX, downY;
        private float startTx, startTy;
        private boolean dragging;

        DragTouchListener(int touchSlop) {
            this.touchSlop = touchSlop;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startTx = v.getTranslationX();
                    startTy = v.getTranslationY();
                    dragging = false;
                    v.setPressed(true);
                    // The home pager must not take the drag away as a page swipe.
                    if (v.getParent() != null) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    if (!dragging && Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                        return true;
                    }
                    dragging = true;
                    v.setPressed(false);
                    ViewGroup parent = (ViewGroup) v.getParent();
                    if (parent == null) {
                        return true;
                    }
                    // Keep the button inside its parent: its laid-out left/top plus the
                    // translation must stay within [0, parent size - button size].
                    float tx = clamp(startTx + dx, -v.getLeft(), parent.getWidth() - v.getRight());
                    float ty = clamp(startTy + dy, -v.getTop(), parent.getHeight() - v.getBottom());
                    v.setTranslationX(tx);
                    v.setTranslationY(ty);
                    return true;
                case MotionEvent.ACTION_UP:
                    v.setPressed(false);
                    if (!dragging) {
                        v.performClick();
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    v.setPressed(false);
                    return true;
                default:
                    return false;
            }
        }

        private static float clamp(float value, float min, float max) {
            return Math.max(min, Math.min(max, value));
        }
    }
}
