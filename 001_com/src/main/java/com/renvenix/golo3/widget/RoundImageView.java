/*
 * Draws the image clipped to a rounded rectangle or a circle, with optional inner and outer
 * borders. init reads XML attributes (or scales the defaults by screen density) and sets up the
 * two mask paints. onLayout stores the full-bounds rectangle and a rectangle inset by the border,
 * and draw uses both. draw first strokes the borders, then opens a layer holding the clip shape
 * and a second SRC_IN layer into which super.draw renders the image, so restoring both keeps the
 * image only inside the shape. Setters change state and call invalidate, so their effect appears
 * on the next draw.
 */
package com.renvenix.golo3.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.renvenix.general.lib.R;

/**
 * 支持圆角和圆形图片  带遮罩功能
 */
public class RoundImageView extends ImageView {
    /**
     * Whole view bounds, set in onLayout; it is the path of the outer border in rounded-rectangle
     * mode, and both rectangles stay (0,0,0,0) until the first layout.
     */
    private final RectF roundoutsideRect = new RectF();
    /**
     * View bounds inset by borderThickness on every side; it bounds both drawing layers and the
     * clip shape, and is the path of the inner border.
     */
    private final RectF roundinsideRect = new RectF();
    private int layoutWidth;
    private int layoutHeight;
    /**
     * Corner radius in pixels; the default of 5 is scaled by density only when no attributes are
     * given.
     */
    private int roundRadius = 5;
    private boolean isCircle = false;
    /**
     * In the rounded-rectangle branch of draw, a border colour equal to this counts as no border,
     * while the circle branch tests against 0 instead.
     */
    private int defaultColor = 0xFFFFFF;
    private int borderOutSideColor = 0xFFFFFF;
    private int borderInSideColor = 0xFFFFFF;
    private int borderThickness = 0;
    /**
     * Read as a percentage, but init turns it into a 0–255 alpha, so after construction it holds
     * the scaled value.
     */
    private int transvalue = 100;
    /**
     * Fill of the clip shape; its own alpha is replaced by setAlpha(transvalue) in init.
     */
    private final int color = 0xdd424242;
    /**
     * Used when the image layer is restored, so its SRC_IN mode keeps the image only where the
     * zone layer already has pixels.
     */
    private final Paint maskPaint = new Paint();
    private final Paint zonePaint = new Paint();
    private final Paint boardPaint = new Paint();

    public RoundImageView(Context context) {
        super(context);
        init(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * 初始化 属性。以及画笔
     */
    private void init(Context context, AttributeSet attrs) {
        // Stays null without attributes, so recycle runs only on an array that was actually
        // obtained.
        TypedArray roundedImageViewType = null;
        if (attrs != null) {
            roundedImageViewType = context.obtainStyledAttributes(attrs,
                    R.styleable.RoundAngleImageView);
            isCircle = roundedImageViewType.getBoolean(
                    R.styleable.RoundAngleImageView_isCircle, false);
            // The attribute is returned in pixels; if it is absent, the current default is kept.
            roundRadius = roundedImageViewType
                    .getDimensionPixelSize(
                            R.styleable.RoundAngleImageView_round_radius,
                            roundRadius);
            borderOutSideColor = roundedImageViewType
                    .getColor(
                            R.styleable.RoundAngleImageView_round_border_outside_color,
                            borderOutSideColor);
            borderInSideColor = roundedImageViewType
                    .getColor(
                            R.styleable.RoundAngleImageView_round_border_inside_color,
                            borderInSideColor);
            borderThickness = roundedImageViewType.getDimensionPixelSize(
                    R.styleable.RoundAngleImageView_round_border_thickness,
                    borderThickness);
            transvalue = roundedImageViewType
                    .getInteger(
                            R.styleable.RoundAngleImageView_round_transValue,
                            transvalue);
        } else {
            // Example: at density 2, roundRadius 5 becomes 10; compound assignment truncates, so
            // at density 2.75 it becomes 13. borderThickness stays 0.
            float density = context.getResources().getDisplayMetrics().density;
            borderThickness *= density;
            roundRadius *= density;
            transvalue = 100;//遮罩的透明度 0 -100
        }
        Log.v("RoundedImageView", "RoundedImageView:" + transvalue);
        // Clamp to 0..100, then map to 0..255 with integer division: 100 gives 255 and 50 gives
        // 127.
        if (transvalue > 100) {
            transvalue = 100;
        } else if (transvalue < 0) {
            transvalue = 0;
        }
        transvalue = (transvalue * 255) / 100;
        maskPaint.setAntiAlias(true);
        // SRC_IN takes effect when the layer saved with this paint is composited back.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        maskPaint.setColor(color);
        maskPaint.setAlpha(transvalue);

        zonePaint.setAntiAlias(true);
        zonePaint.setColor(color);
        zonePaint.setAlpha(transvalue);

        if (roundedImageViewType != null) {
            roundedImageViewType.recycle();
        }
    }

    /**
     * 设置是否是 圆形
     *
     * @param isCircle true设置为圆形，默认是false
     */
    public RoundImageView setIsCircle(boolean isCircle) {
        this.isCircle = isCircle;
        invalidate();
        return this;
    }

    /**
     * 设置边框颜色
     *
     * @param color Int
     */
    public RoundImageView setBorderOutSideColor(int color) {
        borderOutSideColor = color;
        // draw reads the field; drawRoundBorder sets boardPaint's colour again on every call.
        boardPaint.setColor(color);
        invalidate();
        return this;
    }

    /**
     * 设置边框颜色
     *
     * @param color 内层边框颜色
     */
    public RoundImageView setBorderInSideColor(int color) {
        borderInSideColor = color;
        boardPaint.setColor(color);
        invalidate();
        return this;
    }

    /**
     * 更新 控件 寬度
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        layoutWidth = getWidth();
        layoutHeight = getHeight();
        // Both branches set the same rectangles: for a 100x100 view with thickness 4, outside is
        // (0,0,100,100) and inside is (4,4,96,96).
        if (isCircle) {//如果设置为圆形
            roundoutsideRect.set(0, 0, layoutWidth, layoutHeight);
            roundinsideRect.set(borderThickness, borderThickness, layoutWidth
                            - borderThickness,
                    layoutHeight - borderThickness);
        } else {
            roundoutsideRect.set(0, 0, layoutWidth, layoutHeight);
            roundinsideRect.set(borderThickness, borderThickness, layoutWidth
                            - borderThickness,
                    layoutHeight - borderThickness);
        }
    }

    /**
     * 画内凹和外轮廓的 边框。圆角区域
     */
    private void drawRoundBorder(RectF mrect, Canvas canvas, int color) {
        boardPaint.setAntiAlias(true);
        boardPaint.setFilterBitmap(true);
        boardPaint.setDither(true);
        boardPaint.setColor(color);
        boardPaint.setAlpha(transvalue);
        boardPaint.setStyle(Paint.Style.STROKE);
        boardPaint.setStrokeWidth(borderThickness);
        // The layer is bounded by mrect and clipped to it, so the half of the stroke lying outside
        // the rectangle edge is cut off. The layer is composited back with boardPaint, whose alpha
        // is transvalue.
        canvas.saveLayer(mrect, boardPaint, Canvas.MATRIX_SAVE_FLAG
                | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        if (isCircle) {
            // In circle mode the corner radius is half the rectangle width.
            canvas.drawRoundRect(mrect, mrect.width() / 2,
                    mrect.width() / 2, boardPaint);
        } else {
            canvas.drawRoundRect(mrect, roundRadius, roundRadius, boardPaint);
        }
        canvas.restore();
    }

    /**
     * 画圆形的边框
     */
    private void drawCircleBorder(Canvas canvas, int radius, int w, int h,
                                  int color) {
        /* 去锯齿 */
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setColor(color);
        paint.setAlpha(transvalue);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderThickness);
        // The stroke is centred on radius, so the ring covers radius ± borderThickness/2 around
        // the view centre; a new Paint is created on every call.
        canvas.drawCircle(w / 2, h / 2, radius, paint);
    }

    @Override
    public void draw(Canvas canvas) {
        measure(0, 0);
        // Taken before any layer is opened, so restoreToCount at the end pops every layer opened
        // below, whichever branch ran.
        int saveCount = canvas.getSaveCount();
        int width = getWidth();
        int height = getHeight();
        int diameter;
        if (isCircle) {//画圆形 ，画边框
            // Here no border means colour 0. diameter is half the shorter side. Example: a 200x100
            // view with thickness 4 gives diameter 50 and outRadius 42. The inner ring at 44 spans
            // 42–46, and the outer ring at 48 spans 46–50, reaching the view edge.
            if (borderInSideColor != 0 && borderOutSideColor != 0) {//内外都有边框闭且为圆形
                diameter = width > height ? height / 2 : width / 2;
                int outRadius = diameter - 2 * borderThickness;
                int inRadius = outRadius + borderThickness / 2;
                int outSideRadius = outRadius + borderThickness + borderThickness / 2;
                drawCircleBorder(canvas, inRadius, width, height,
                        borderInSideColor);
                drawCircleBorder(canvas, outSideRadius, width,
                        height, borderOutSideColor);
            } else if (borderInSideColor != 0 && borderOutSideColor == 0) {//内部有边框
                diameter = width > height ? height / 2 : width / 2;
                // A single ring at diameter - thickness + thickness/2: with 50 and 4 it sits at 48
                // and spans 46–50.
                int inRadius = diameter - borderThickness + borderThickness / 2;
                drawCircleBorder(canvas, inRadius, width, height,
                        borderInSideColor);
            } else if (borderInSideColor == 0 && borderOutSideColor != 0) {//外部有边框
                diameter = width > height ? height / 2 : width / 2;
                int outSideRadius = diameter - borderThickness + borderThickness / 2;
                drawCircleBorder(canvas, outSideRadius, width, height,
                        borderOutSideColor);
            } else {//无边框
                diameter = width > height ? height / 2 : width / 2;
            }
            // The first layer holds the clip shape drawn with zonePaint; its bounds are the inset
            // rectangle, so nothing outside the inner border is kept.
            canvas.saveLayer(roundinsideRect, zonePaint,
                    Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                            | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                            | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                            | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
            // A corner radius of half the width makes a circle when the view is square.
            canvas.drawRoundRect(roundinsideRect, width / 2, width / 2,
                    zonePaint);
            // The second layer receives the image from super.draw.
            canvas.saveLayer(roundinsideRect, maskPaint, Canvas.MATRIX_SAVE_FLAG
                    | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                    | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                    | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        } else { //非圆形
            // The inner border follows roundinsideRect and the outer one roundoutsideRect. Each
            // border's layer clips to its own rectangle, so only the inner half of each stroke
            // shows.
            if (borderInSideColor != defaultColor
                    && borderOutSideColor != defaultColor) {
                drawRoundBorder(roundinsideRect, canvas, borderInSideColor);
                drawRoundBorder(roundoutsideRect, canvas, borderOutSideColor);
            } else if (borderInSideColor != defaultColor
                    && borderOutSideColor == defaultColor) {
                drawRoundBorder(roundinsideRect, canvas, borderInSideColor);

            } else if (borderInSideColor == defaultColor
                    && borderOutSideColor != defaultColor) {
                drawRoundBorder(roundoutsideRect, canvas, borderOutSideColor);
            }
            canvas.saveLayer(roundinsideRect, zonePaint,
                    Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                            | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                            | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                            | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
            if (isCircle) {
                canvas.drawRoundRect(roundinsideRect, width / 2, width / 2,
                        zonePaint);
            } else {
                canvas.drawRoundRect(roundinsideRect, roundRadius,
                        roundRadius, zonePaint);
            }
            canvas.saveLayer(roundinsideRect, maskPaint, Canvas.MATRIX_SAVE_FLAG
                    | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                    | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                    | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        }
        // Renders the image into the SRC_IN layer opened just above, in either branch.
        super.draw(canvas);
        // Pops that layer and composites it with SRC_IN, so the image shows only inside the zone
        // shape, then the zone layer.
        canvas.restoreToCount(saveCount);
    }
}
