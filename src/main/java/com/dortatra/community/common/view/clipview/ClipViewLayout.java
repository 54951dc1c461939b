/*
 * Stacks a matrix-scaled ImageView under an inner mask view, and keeps one Matrix that touch
 * handling, the shown image and clip() all share. setImageSrc decodes the Uri, and onSizeChanged
 * places clipRect. Both call initMatrix, so the image ends up fitted whether it loads before or
 * after layout. Each touch move changes the matrix, keeps its scale within minScale..maxScale and
 * calls fixBounds. clip() then replays that same matrix onto a square bitmap offset by clipRect's
 * corner.
 */
package com.dortatra.community.common.view.clipview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * 头像裁剪控件: shows the image from a Uri under a dimmed mask with a round hole. One finger moves
 * the image, two fingers zoom it; the image always covers the circle. clip() returns the square
 * around the circle as a Bitmap (the avatar views make it round when they draw it).
 */
public class ClipViewLayout extends FrameLayout {
    /**
     * Gesture state: NONE between gestures, DRAG with one finger, ZOOM while a pinch is active.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    // Decoded images are sampled down until both sides fit this size.
    private static final int MAX_DECODE_SIZE = 2048;

    private ImageView imageView;
    private ClipView clipView;
    private Bitmap bitmap;
    /**
     * Live image transform. The ImageView shows it and clip() redraws through it, so both always
     * agree.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Snapshot taken when the second finger lands. Each zoom move restarts from it, so the scale
     * follows the total pinch distance rather than compounding step by step.
     */
    private final Matrix savedMatrix = new Matrix();
    /**
     * Square around the clip circle, in view coordinates. It stays empty until onSizeChanged runs,
     * and initMatrix, clip and the mask all skip work while its width is not positive.
     */
    private final RectF clipRect = new RectF();
    private float minScale = 1f;
    private float maxScale = 4f;

    private int mode = NONE;
    /**
     * Previous finger position, so each DRAG move applies only the delta since the last event.
     */
    private float lastX, lastY;
    /**
     * Finger distance and midpoint captured at pinch start. The zoom scales about this fixed
     * midpoint.
     */
    private float oldDist = 1f;
    private float midX, midY;

    public ClipViewLayout(Context context) {
        this(context, null);
    }

    public ClipViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        // The ImageView is added first so the mask draws over it. MATRIX scale type is what lets
        // setImageMatrix take effect.
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        clipView = new ClipView(context);
        addView(clipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.BLACK);
    }

    /**
     * 设置要裁剪的图片
     */
    public void setImageSrc(Uri uri) {
        // decodeBitmap may return null. The view is then cleared and onTouchEvent ignores touches.
        bitmap = decodeBitmap(uri);
        imageView.setImageBitmap(bitmap);
        // Before layout the width is 0, and onSizeChanged will call initMatrix later.
        if (getWidth() > 0 && getHeight() > 0) {
            initMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The circle keeps 40dp from the nearer pair of edges.
        float margin = 40 * getResources().getDisplayMetrics().density;
        // For a 1080x1920 view at density 3, margin is 120 and radius is 540-120=420, so clipRect
        // is 120..960 across and 540..1380 down. If the margin exceeds half the shorter side, the
        // radius goes negative and the width is no longer positive.
        float radius = Math.min(w, h) / 2f - margin;
        clipRect.set(w / 2f - radius, h / 2f - radius, w / 2f + radius, h / 2f + radius);
        clipView.invalidate();
        initMatrix();
    }

    /**
     * Scales the image to fit the view (but at least to cover the circle) and centres it.
     */
    private void initMatrix() {
        if (bitmap == null || clipRect.width() <= 0) {
            return;
        }
        float bw = bitmap.getWidth();
        float bh = bitmap.getHeight();
        // The smallest scale at which the image still covers the square. For a 2000x1000 bitmap
        // and an 840 square it is max(0.42, 0.84) = 0.84.
        minScale = Math.max(clipRect.width() / bw, clipRect.height() / bh);
        // The fit-to-view scale for that bitmap in 1080x1920 is min(0.54, 1.92) = 0.54. This is
        // raised to 0.84, so the start scale never leaves the circle uncovered.
        float scale = Math.max(minScale, Math.min(getWidth() / bw, getHeight() / bh));
        maxScale = Math.max(minScale * 4, scale);
        matrix.reset();
        matrix.postScale(scale, scale);
        // clipRect is centred too, so the centred image starts out covering the circle.
        matrix.postTranslate((getWidth() - bw * scale) / 2f, (getHeight() - bh * scale) / 2f);
        imageView.setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false without an image lets the touch go to views behind.
        if (bitmap == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // Fingers closer than 10px never start a zoom, because dividing by such a small
                // oldDist would make the scale jump.
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    midX = (event.getX(0) + event.getX(1)) / 2f;
                    midY = (event.getY(0) + event.getY(1)) / 2f;
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    fixBounds();
                } else if (mode == ZOOM && event.getPointerCount() > 1) {
                    float savedScale = getScale(savedMatrix);
                    // With savedScale 0.84 and spacing growing from 200 to 400, target is 1.68.
                    // That is then clamped to 0.84..3.36, giving a factor of 2 about the pinch
                    // midpoint.
                    float target = savedScale * spacing(event) / oldDist;
                    target = Math.max(minScale, Math.min(maxScale, target));
                    // Starting again from the snapshot keeps repeated move events from multiplying
                    // the scale.
                    matrix.set(savedMatrix);
                    float factor = target / savedScale;
                    matrix.postScale(factor, factor, midX, midY);
                    fixBounds();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Go on dragging with the finger that stays down.
                int up = event.getActionIndex();
                int keep = up == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                mode = DRAG;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        // The matrix is pushed to the view after every event, whichever branch ran.
        imageView.setImageMatrix(matrix);
        return true;
    }

    /**
     * Moves the image back so that it covers the whole clip circle.
     */
    private void fixBounds() {
        RectF r = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The bitmap's bounds are mapped through the matrix to get the image's on-screen
        // rectangle.
        matrix.mapRect(r);
        float dx = 0, dy = 0;
        // The scale never drops below minScale, so the mapped image is at least as large as
        // clipRect, and on each axis only one side can need a shift. For example, a left edge at
        // 150 with clipRect.left at 120 gives dx = -30.
        if (r.left > clipRect.left) {
            dx = clipRect.left - r.left;
        } else if (r.right < clipRect.right) {
            dx = clipRect.right - r.right;
        }
        if (r.top > clipRect.top) {
            dy = clipRect.top - r.top;
        } else if (r.bottom < clipRect.bottom) {
            dy = clipRect.bottom - r.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    private static float getScale(Matrix m) {
        float[] values = new float[9];
        m.getValues(values);
        // The matrix only ever gets uniform scales and translations, so MSCALE_X is the whole
        // scale.
        return values[Matrix.MSCALE_X];
    }

    private static float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 裁剪: the part of the image inside the circle's square, at the size it has on screen, or null
     * when there is no image.
     */
    public Bitmap clip() {
        if (bitmap == null || clipRect.width() <= 0) {
            return null;
        }
        // The output side is the circle's on-screen size, so the result's resolution follows the
        // view, not the source. An 840 square gives an 840x840 bitmap.
        int size = Math.round(clipRect.width());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // The translation is set before concat, so the matrix maps the bitmap first and then the
        // square's corner moves to (0, 0).
        canvas.translate(-clipRect.left, -clipRect.top);
        canvas.concat(matrix);
        canvas.drawBitmap(bitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    /**
     * Decodes the image, sampled down to at most MAX_DECODE_SIZE a side, and turned upright by its
     * EXIF orientation when the Uri is a file.
     */
    private Bitmap decodeBitmap(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions and allocates no pixels.
            options.inJustDecodeBounds = true;
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            // The sample size doubles until both sides fit. A 5000x3000 image goes 1, 2, 4 and
            // stops at 4, giving 1250x750.
            while (options.outWidth / sample > MAX_DECODE_SIZE || options.outHeight / sample > MAX_DECODE_SIZE) {
                sample *= 2;
            }
            // Fresh options, so the second pass really decodes pixels.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = getContext().getContentResolver().openInputStream(uri);
            Bitmap decoded = BitmapFactory.decodeStream(in, null, options);
            in.close();
            int degree = readDegree(uri);
            if (decoded != null && degree != 0) {
                Matrix rotate = new Matrix();
                rotate.postRotate(degree);
                // The rotation is applied after sampling, so only the smaller bitmap is rotated.
                // The true flag filters the result.
                decoded = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), rotate, true);
            }
            return decoded;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static int readDegree(Uri uri) {
        if (!"file".equals(uri.getScheme())) {
            return 0;
        }
        try {
            ExifInterface exif = new ExifInterface(uri.getPath());
            // A missing tag reads as normal. Mirrored and other orientations fall to the default
            // and get no rotation.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * The mask: dims everything outside the clip circle and outlines the circle.
     */
    private class ClipView extends View {
        private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        ClipView(Context context) {
            super(context);
            // Semi-transparent black, so the image stays faintly visible outside the circle.
            maskPaint.setColor(Color.parseColor("#AA000000"));
            borderPaint.setColor(Color.WHITE);
            borderPaint.setStyle(Paint.Style.STROKE);
            // One density-independent pixel wide.
            borderPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (clipRect.width() <= 0) {
                return;
            }
            float radius = clipRect.width() / 2f;
            path.reset();
            // With even-odd fill, the circle inside the full rectangle becomes a hole, so only the
            // area outside it is dimmed.
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            path.addCircle(clipRect.centerX(), clipRect.centerY(), radius, Path.Direction.CW);
            canvas.drawPath(path, maskPaint);
            canvas.drawCircle(clipRect.centerX(), clipRect.centerY(), radius, borderPaint);
        }
    }
}
