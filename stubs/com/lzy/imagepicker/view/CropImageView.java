// Stand-in for the lzy imagepicker library's CropImageView: shows an image under a fixed centred crop frame.
package com.lzy.imagepicker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows the image fit-centred under a fixed frame, darkens everything outside that frame on each
 * draw and cuts the framed part out of a bitmap. It has no touch handling, so the image cannot be
 * dragged or pinch-zoomed under the frame, unlike the library's crop view, which lets the user
 * move and scale the picture.
 */
public class CropImageView extends ImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }

    private Style focusStyle = Style.RECTANGLE;
    private int focusWidth = 250;
    private int focusHeight = 250;
    private final RectF focusRect = new RectF();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        maskPaint.setColor(0xAA000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setFocusStyle(Style style) {
        focusStyle = style;
        invalidate();
    }

    public void setFocusWidth(int width) {
        focusWidth = width;
        invalidate();
    }

    public void setFocusHeight(int height) {
        focusHeight = height;
        invalidate();
    }

    private void updateFocusRect() {
        float w = focusWidth;
        float h = focusHeight;
        if (focusStyle == Style.CIRCLE) {
            w = h = Math.min(w, h);
        }
        // keeps the frame's shape but fits it into the view with a small margin
        float maxW = getWidth() * 0.9f;
        float maxH = getHeight() * 0.9f;
        float scale = Math.min(1f, Math.min(maxW / w, maxH / h));
        w *= scale;
        h *= scale;
        float left = (getWidth() - w) / 2f;
        float top = (getHeight() - h) / 2f;
        focusRect.set(left, top, left + w, top + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateFocusRect();
        maskPath.reset();
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (focusStyle == Style.CIRCLE) {
            maskPath.addCircle(focusRect.centerX(), focusRect.centerY(), focusRect.width() / 2f, Path.Direction.CW);
            canvas.drawPath(maskPath, maskPaint);
            canvas.drawCircle(focusRect.centerX(), focusRect.centerY(), focusRect.width() / 2f, borderPaint);
        } else {
            maskPath.addRect(focusRect, Path.Direction.CW);
            canvas.drawPath(maskPath, maskPaint);
            canvas.drawRect(focusRect, borderPaint);
        }
    }

    /** The part of the image inside the frame, scaled to outWidth x outHeight; null without an image. */
    public Bitmap getCropBitmap(Bitmap source, int outWidth, int outHeight) {
        if (source == null || getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        updateFocusRect();
        RectF inBitmap = new RectF(focusRect);
        inBitmap.offset(-getPaddingLeft(), -getPaddingTop());
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        inverse.mapRect(inBitmap);
        Rect src = new Rect();
        inBitmap.round(src);
        if (!src.intersect(0, 0, source.getWidth(), source.getHeight()) || src.isEmpty()) {
            return null;
        }
        Bitmap cut = Bitmap.createBitmap(source, src.left, src.top, src.width(), src.height());
        if (outWidth <= 0 || outHeight <= 0) {
            return cut;
        }
        return Bitmap.createScaledBitmap(cut, outWidth, outHeight, true);
    }
}
