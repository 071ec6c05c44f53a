/*
 * Draws a countdown dial over the whole screen: a dark backdrop, three concentric green discs, a
 * white ring, a sweep-gradient arc covering progress/max of the circle, and in the middle the
 * seconds left plus an optional count. Geometry comes from the WindowUtils screen size, not the
 * view's own bounds, so the dial is centred on the screen. setProgress stores progress and seeNums
 * under the object lock and calls postInvalidate, so any thread may call it, and onDraw reads the
 * values on the next frame. The colour and size setters only store values for the next redraw.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.renvenix.general.lib.R;
import com.renvenix.golo3.tools.WindowUtils;

/**
 * 自定义圆环进度条.
 */
public class RoundProgressBar extends View {

    /**
     * 画笔对象
     */
    private Paint paint;

    /**
     * 圆环颜色
     */
    private int roundColor;

    /**
     * 圆环进度颜色
     */
    private int roundProgressColor;

    /**
     * 中间进度百分比的字符串的颜色
     */
    private int textColor;

    /**
     * 中间进度百分比的字符串的字体
     */
    private float textSize;

    /**
     * 圆环的宽度
     */
    private float roundWidth;

    /**
     * 最大进度
     */
    private int max;

    /**
     * 当前进度
     */
    private int progress;
    /**
     * 辅助Paint
     */
    private Paint paint_many, paint_common;
    /**
     * 是否显示中间的进度
     */
    private boolean textIsDisplayable;

    /**
     * 空心
     */
    public static final int STROKE = 0;
    /**
     * 实心
     */
    public static final int FILL = 1;
    /**
     * 效果
     */
    private int style;
    // 渐变颜色
    private int[] colors = new int[]{
            getResources().getColor(R.color.emergency_green),
            getResources().getColor(R.color.emergency_red),
            getResources().getColor(R.color.emergency_blue)
    };

    /**
     * Count drawn beside the see_nums label, where 0 hides that line. It is set only through
     * setProgress.
     */
    private int seeNums;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 画笔 初始化
        paint = new Paint();
        paint_many = new Paint();
        paint_common = new Paint();

        // Each attribute missing from the styleable falls back to its literal default, such as max
        // 120, ring width 20 px, text 40 px and style 0 (STROKE). The array is recycled once every
        // value has been read.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        // 获取自定义属性默认值
        roundColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundColor, 0xFFFFFFFF);
        roundProgressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundProgressColor, 0xFF00FF00);
        textColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundTextColor, 0xFF00FF00);
        textSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_textSize, 40F);
        roundWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundWidth, 20F);
        max = mTypedArray.getInteger(R.styleable.RoundProgressBar_max, 120);
        textIsDisplayable = mTypedArray.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
        style = mTypedArray.getInt(R.styleable.RoundProgressBar_style, 0);

        mTypedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 圆心的横坐标
        int centre = WindowUtils.getScreenWidthAndHeight()[0] / 2;
        // 圆心的纵坐标
        int centre_y = (WindowUtils.getScreenWidthAndHeight()[1] - WindowUtils.dip2px(120F)) / 2;
        // The stroke is centred on its path, so the radius is 200 minus half the stroke. With the
        // default width 20 the path is at 190 and the outer edge at 200.
        int radius = (int) (200 - roundWidth / 2);// 圆环的半径
        // 设置最里面圆心的颜色
        paint.setColor(getResources().getColor(R.color.emergency_white));

        // 设置画笔画出来的图形的属性
        paint.setStyle(Paint.Style.STROKE);

        // 设置画笔画出来的图形的边的粗度
        paint.setStrokeWidth(roundWidth);
        paint.setAntiAlias(true);

        paint_many.setColor(roundColor); // 设置圆环的颜色
        paint_many.setStyle(Paint.Style.STROKE); // 设置空心
        paint_many.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint_many.setAntiAlias(true); // 消除锯齿

        paint_common.setColor(getResources().getColor(R.color.emergency_black));
        paint_common.setStyle(Paint.Style.FILL); // 设置实心
        paint_common.setAntiAlias(true);

        // 画一个矩形
        canvas.drawRect(new RectF(0, 0, WindowUtils.getScreenWidthAndHeight()[0], WindowUtils.getScreenWidthAndHeight()[1]), paint_common);

        // The discs have radii of screen width /2, /2.5 and /3 and are drawn largest first so each
        // smaller one stays visible. A 1080 px wide screen gives 540, 432 and 360.
        paint_common.setColor(getResources().getColor(R.color.paint_green_10)); // 设置圆环的颜色
        canvas.drawCircle(centre, centre_y, WindowUtils.getScreenWidthAndHeight()[0] / 2, paint_common);
        paint_common.setColor(getResources().getColor(R.color.paint_green_30)); // 设置圆环的颜色
        canvas.drawCircle(centre, centre_y, (int) (WindowUtils.getScreenWidthAndHeight()[0] / 2.5), paint_common);
        paint_common.setColor(getResources().getColor(R.color.paint_green_50)); // 设置圆环的颜色
        canvas.drawCircle(centre, centre_y, WindowUtils.getScreenWidthAndHeight()[0]/3, paint_common);

        // 文字颜色
        paint_common.setColor(getResources().getColor(android.R.color.white));
        // 取剩余秒数
        paint_common.setTextSize(textSize);
        // Seconds left on a 120-second scale: max 120 with progress 30 gives 90, and max 60 with
        // progress 30 gives 60. With max and progress both 0, 0f/0 is NaN, which casts to 0, so
        // 120 is shown.
        int percent = 120 - (int) (((float) progress / max) * 120F);
        float text_width = paint_common.measureText(percent + "");   // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间

        // The centre text disappears once the seconds reach 0, that is when progress equals max.
        if (textIsDisplayable && percent != 0) {
            paint_common.setTextSize(textSize);
            // The x is centred on the width of the digits alone, measured before "s" is appended.
            canvas.drawText(percent + "s", centre - text_width / 2, radius / 3 + centre_y, paint_common); //画剩余秒数
            if (seeNums != 0) {
                paint_common.setTextSize(WindowUtils.sp2px(28));
                text_width = paint_common.measureText(seeNums + "");   // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间
                paint_common.setTextSize(WindowUtils.sp2px(13));
                float total_font_width = paint_common.measureText(getResources().getString(R.string.see_nums));
                paint_common.setTextSize(WindowUtils.sp2px(28));
                // The 28sp number and the 13sp label are centred as one line. With number width 40
                // and label width 60, the number starts at centre-50 and the label at centre-10,
                // right after it.
                canvas.drawText(seeNums + "", centre - (total_font_width + text_width) / 2, centre_y, paint_common); //画人数
                paint_common.setTextSize(WindowUtils.sp2px(13));
                canvas.drawText(getResources().getString(R.string.see_nums), centre - (total_font_width - text_width) / 2, centre_y, paint_common); //紧接人数画文字
            }
        }
        //渐变
        Matrix matrix = new Matrix();
        // Rotating the gradient -90 degrees about the centre moves its starting colour from 3
        // o'clock to 12 o'clock.
        matrix.setRotate(-90, centre, centre_y);
        SweepGradient sweepGradient = new SweepGradient(centre, centre_y, colors, null);
        sweepGradient.setLocalMatrix(matrix);
        paint_many.setShader(sweepGradient);
        /**
         * 画最外层的大圆环
         */
        // 画圆形
        canvas.drawCircle(centre, centre_y, radius, paint);
        // 设置进度是实心还是空心
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setColor(roundProgressColor); // 设置进度的颜色

        RectF oval = new RectF(centre - radius, centre_y - radius, centre + radius, centre_y + radius); // 用于定义的圆弧的形状和大小的界限
        switch (style) {
            case STROKE:
                paint.setStyle(Paint.Style.STROKE);
                // The sweep uses integer arithmetic, so progress 30 of max 120 gives 90 degrees
                // clockwise from 3 o'clock. paint_many's gradient shader supplies the colours.
                canvas.drawArc(oval, 0, max == 0 ? 0 : 360 * progress / max, false, paint_many); // 根据进度画圆弧
                break;
            case FILL:
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                // FILL draws a wedge from the centre and draws nothing when progress or max is 0.
                if (progress != 0 && max != 0)
                    canvas.drawArc(oval, 0, 360 * progress / max, true, paint_many); // 根据进度画圆弧
                break;

        }
    }

    public synchronized int getMax() {
        return max;
    }

    /**
     * 设置进度的最大值
     */
    public synchronized void setMax(int mMax) {
        // Zero is accepted, and onDraw guards the division for it in both arc styles.
        if (mMax < 0) {
            RuntimeException e = new IllegalArgumentException("max not less than 0");
            throw e;
        }
        this.max = mMax;
    }

    /**
     * 获取进度
     */
    public synchronized int getProgress() {
        return progress;
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步 刷新界面调用postInvalidate()能在非UI线程刷新
     */
    public synchronized void setProgress(int progress, int seeNums) {
        // Values above max are clamped, not rejected: with max 120, setProgress(150, n) stores
        // 120.
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            this.seeNums = seeNums;
            postInvalidate();
        }
    }

    /**
     * The setters below store values for the next draw without triggering one.
     */
    public int getCricleColor() {
        return roundColor;
    }

    public void setCricleColor(int cricleColor) {
        this.roundColor = cricleColor;
    }

    public int getCricleProgressColor() {
        return roundProgressColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.roundProgressColor = cricleProgressColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }


}
