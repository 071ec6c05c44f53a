/*
 * Draws a temperature-style gauge: a 90-degree dial across the top of a circle from 225 to 315
 * degrees, with "L" and "H" end labels, a label at the middle-range start, a title, the current
 * value and a triangular pointer. The constructor reads XML attributes, initViewSize and
 * initGraphicByNumber can then set sizes, and setMaxMinValue splits the range into arcs. onMeasure
 * sets the center radius and the arc rectangle. onDraw runs its steps in a fixed order on one
 * canvas whose translation and rotation carry over from step to step, so each step depends on the
 * rotation the previous one leaves. setCurrentValue is the one setter that triggers a redraw.
 */
package com.renvenix.x431pro.widget.panelview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.common.CommonTools;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class TemperaturePanelView extends View {
    private int colorDialLower = Color.parseColor("#1d953f");
    private int colorDialMiddle = Color.parseColor("#1d953f");
    private int colorDialHigh = Color.parseColor("#1d953f");
    private int textSizeDial = 11; //刻度文本字体大小
    private int strokeWidthDial = 25;//弧线宽度
    private String titleDial;//刻度盘标题
    private int titleDialSize = 16;//刻度盘标题大小
    private int titleDialColor = Color.parseColor("#ffffff");//刻度盘标题颜色
    private int valueTextSize = 28;//刻度盘值大小
    private int radiusDial = 128; //刻度盘半径
    private RectF mRect;
    private Paint arcPaint, arcFillPaint, pointerPaint, titlePaint;
    private int view_radius = 200;//控件半径
    /**
     * Number of equal steps the dial is divided into; value ranges are rescaled onto 0..100 of
     * these steps.
     */
    private final int ROUND_100 = 100;
    private double max_value_define = 100;
    private double min_value_define = 0;
    private double middle_value_start = 20;//中速开始值
    private double hight_value_start = 80;//高速开始值
    /**
     * Value covered by one step; for a range of 0 to 200 it is 2.
     */
    private double valueUnit = 1;//每100段的数值间隔
    /**
     * Tick index where the middle-start label is drawn; it stays within 0..100 only while the
     * start value lies inside the range.
     */
    private int middle_value_start_100 = 20;//中速开始值等比100的数值
    private int hight_value_start_100 = 80;//高速开始值等比100的数值
    /**
     * Angles follow the Canvas convention, clockwise from the positive x axis, so 225 points
     * up-left and the 90-degree sweep ends at 315, up-right.
     */
    private int start_round_arc = 225;//开始位置
    private int round_arc = 90;  //刻度总弧度
    private double lowArc = 1;//低速弧长
    private double hightArc = 1;//高速弧长
    /**
     * Degrees per step: div(90, 100, 2) gives 0.9.
     */
    private float one_arc = (float) div(round_arc, ROUND_100, 2); //每100单位份度数 90 / 100
    /**
     * Default only; setMaxMinValue recomputes the three arc lengths from the range.
     */
    private double middleArc = round_arc - (lowArc + hightArc);//中速弧长
    private double currentValue; // 当前值
    private DecimalFormat decimalFormat = new DecimalFormat("#");//格式化
    private String unit = ""; //单位
    /**
     * Copied from radiusDial in onMeasure and used for the arc rectangle.
     */
    private int mRealRadius;
    private Path pointerPath;
    /**
     * Degrees by which the L and H labels sit outside the ends of the dial.
     */
    private final int OFFSET_TIP = 10; // 与指针偏移位置
    private boolean mIsHasMaxMinValue = true;
    private Paint.FontMetrics fontMetrics;
    private Context context;
    /**
     * Two size sets chosen by initGraphicByNumber with 1 or 2; radius values are dp and text
     * values are sp, and both are converted there.
     */
    private int RADIUS_SIZE_1 = 160;
    private int TITLE_SIZE_1 = 20;
    private int VALUE_SIZE_1 = 20;
    private int RULER_SIZE_1 = 20;
    private int RADIUS_SIZE_2 = 130;
    private int TITLE_SIZE_2 = 26;
    private int VALUE_SIZE_2 = 26;
    private int RULER_SIZE_2 = 22;
    /**
     * 根据类型设置各尺寸
     *
     * @param flag 0:固定尺寸 1：使用资源中的尺寸
     */
    public void initViewSize(int flag) {
        // Flag 0 sets fixed values, flag 1 reads them from integer resources and uses the same
        // values for both sets, and any other flag leaves them unchanged. The size sets are read
        // only by initGraphicByNumber, so this must run before it to have any effect.
        if (flag == 0) {
            RADIUS_SIZE_1 = 160;
            TITLE_SIZE_1 = 24;
            VALUE_SIZE_1 = 24;
            RULER_SIZE_1 = 24;
            RADIUS_SIZE_2 = 100;
            TITLE_SIZE_2 = 20;
            VALUE_SIZE_2 = 20;
            RULER_SIZE_2 = 20;
            strokeWidthDial = 20;
        } else if (flag == 1) {
            // Uses the context field, which the constructor sets before it can call this method.
            RADIUS_SIZE_1 = context.getResources().getInteger(R.integer.countdown_temperature_panel_radius_size);
            TITLE_SIZE_1 = context.getResources().getInteger(R.integer.countdown_temperature_panel_value_size);
            VALUE_SIZE_1 = context.getResources().getInteger(R.integer.countdown_temperature_panel_value_size);
            RULER_SIZE_1 = context.getResources().getInteger(R.integer.countdown_temperature_panel_value_size);
            RADIUS_SIZE_2 = RADIUS_SIZE_1;
            TITLE_SIZE_2 = TITLE_SIZE_1;
            VALUE_SIZE_2 = VALUE_SIZE_1;
            RULER_SIZE_2 = RULER_SIZE_1;
            strokeWidthDial = context.getResources().getInteger(R.integer.countdown_temperature_panel_stroke_size);
        }
    }
    /**
     * 构造函数
     *
     * @param context
     */
    public TemperaturePanelView(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     */
    public TemperaturePanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public TemperaturePanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stored for initViewSize, which reads integer resources through it.
        this.context = context;
        // Attributes are read before initPaint because the paints take the stroke width and scale
        // text size read here.
        initAttrs(context, attrs);
        initPaint();
        if (CommonTools.isHUAWEIC5()){
            // Applies the fixed size set under this device check; it takes effect only when
            // initGraphicByNumber is called later.
            initViewSize(0);
        }
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Each default is the field's own value, converted from dp or sp where it is a size; the
        // title stays null when the attribute is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PanelView);
        colorDialLower = typedArray.getColor(R.styleable.PanelView_color_dial_lower, colorDialLower);
        colorDialMiddle = typedArray.getColor(R.styleable.PanelView_color_dial_middle, colorDialMiddle);
        colorDialHigh = typedArray.getColor(R.styleable.PanelView_color_dial_high, colorDialHigh);
        textSizeDial = (int) typedArray.getDimension(R.styleable.PanelView_text_size_dial, sp2px(textSizeDial));
        strokeWidthDial = (int) typedArray.getDimension(R.styleable.PanelView_stroke_width_dial, dp2px(strokeWidthDial));
        radiusDial = (int) typedArray.getDimension(R.styleable.PanelView_radius_circle_dial, dp2px(radiusDial));
        titleDial = typedArray.getString(R.styleable.PanelView_text_title_dial);
        titleDialSize = (int) typedArray.getDimension(R.styleable.PanelView_text_title_size, dp2px(titleDialSize));
        titleDialColor = typedArray.getColor(R.styleable.PanelView_text_title_color, titleDialColor);
        valueTextSize = (int) typedArray.getDimension(R.styleable.PanelView_text_size_value, dp2px(valueTextSize));
        // The TypedArray must be recycled once all values are read.
        typedArray.recycle();
    }

    private void initPaint() {
        // Paints are rebuilt from scratch on each call, so later calls pick up the current stroke
        // width and scale text size.
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidthDial);
        arcFillPaint = new Paint();
        arcFillPaint.setAntiAlias(true);
        arcFillPaint.setStyle(Paint.Style.FILL);
        arcFillPaint.setStrokeWidth(strokeWidthDial);
        pointerPaint = new Paint();
        pointerPaint.setAntiAlias(true);
        pointerPaint.setTextSize(textSizeDial);
        pointerPaint.setTextAlign(Paint.Align.CENTER);
        // Metrics are captured once, for the scale text size in effect at this point.
        fontMetrics = pointerPaint.getFontMetrics();
        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setFakeBoldText(true);
        pointerPath = new Path();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int finalWidth, finalHeight;
        // EXACTLY takes the parent's size; otherwise the wanted size is the padding plus twice
        // view_radius, capped by the parent under AT_MOST.
        if (widthMode == MeasureSpec.EXACTLY) {
            finalWidth = widthSize;
        } else {
            finalWidth = getPaddingLeft() + view_radius * 2 + getPaddingRight();
            if (widthMode == MeasureSpec.AT_MOST) {
                finalWidth = Math.min(finalWidth, widthSize);
            }
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            finalHeight = heightSize;
        } else {
            finalHeight = getPaddingTop() + view_radius * 2 + getPaddingBottom();
            if (heightMode == MeasureSpec.AT_MOST) {
                finalHeight = Math.min(finalHeight, heightSize);
            }
        }
        setMeasuredDimension(finalWidth, finalHeight);
        // view_radius becomes half of the smaller content side; a 400 by 300 view with no padding
        // gives 150, and the next measure pass starts from this value.
        view_radius = Math.min(getMeasuredWidth() - getPaddingLeft()
                - getPaddingRight(), getMeasuredHeight() - getPaddingTop()
                - getPaddingBottom()) / 2;
        mRealRadius = radiusDial;
        // The rectangle is centered on the origin because drawing first translates the canvas to
        // the dial center.
        mRect = new RectF(-mRealRadius, -mRealRadius, mRealRadius, mRealRadius);
    }

    /**
     * Divides through BigDecimal values built from each number's decimal string and rounds half up
     * to the given scale; a negative scale falls back to 2. A zero divisor makes BigDecimal throw
     * ArithmeticException.
     */
    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            scale = 2;
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public void setMaxMinValue(double min_value, double max_value, double middle_start_value, double hight_start_value) {
        setMaxMinValue(min_value, max_value, middle_start_value, hight_start_value, null);
    }

    /**
     * Expects max greater than min, with both start values inside the range. For min 0, max 200,
     * middle 40 and high 160: valueUnit is 2, the middle step is 20, the high step is 80, the low
     * arc is 18 degrees, the middle arc 54 and the high arc the remaining 18. A non-null format
     * replaces the current one; nothing is redrawn until the next draw.
     */
    public void setMaxMinValue(double min_value, double max_value, double middle_start_value, double hight_start_value, DecimalFormat df) {
        min_value_define = min_value;
        max_value_define = max_value;
        middle_value_start = middle_start_value;
        hight_value_start = hight_start_value;
        valueUnit = (max_value_define - min_value_define) / ROUND_100;
        if (df != null) {
            decimalFormat = df;
        }
        // Casting to int truncates, so a start value that falls between steps maps to the lower
        // step.
        middle_value_start_100 = (int) ((middle_start_value - min_value_define) * ROUND_100 / (max_value_define - min_value_define));
        hight_value_start_100 = (int) ((hight_start_value - min_value_define) * ROUND_100 / (max_value_define - min_value_define));
        lowArc = (middle_start_value - min_value_define) / (max_value_define - min_value_define) * round_arc;
        middleArc = (hight_start_value - middle_start_value) / (max_value_define - min_value_define) * round_arc;
        hightArc = round_arc - (lowArc + middleArc);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters: drawArc translates to the center, drawPointerLine and drawTitleDial bring
        // the net rotation back to a full turn, and drawPointer then rotates from there using the
        // color drawTitleDial left on titlePaint.
        super.onDraw(canvas);
        drawArc(canvas);
        drawPointerLine(canvas);
        drawTitleDial(canvas);
        drawPointer(canvas);
        setBackgroundResource(R.drawable.panel_bg);
    }

    /**
     * 画刻度弧线
     *
     * @param canvas
     */
    private void drawArc(Canvas canvas) {
        // The center sits a third of view_radius below the middle of the content area, since the
        // dial occupies only the top of the circle.
        canvas.translate(getPaddingLeft() + view_radius, getPaddingTop() + view_radius + view_radius / 3);
        //画低速
        arcPaint.setColor(colorDialLower);
        // Low segment starting at 225 degrees; the second call covers everything from its end to
        // the end of the dial, so the two arcs together span the full 90 degrees.
        drawArc(canvas, start_round_arc, lowArc, false, arcPaint);
        //画中速
        arcPaint.setColor(colorDialMiddle);
        //画高速
        arcPaint.setColor(colorDialHigh);
        drawArc(canvas, start_round_arc + lowArc, hightArc + middleArc, false, arcPaint);
    }

    private void drawArc(Canvas canvas, double startAngle, double sweepAngle, boolean useCenter, Paint paint) {
        canvas.drawArc(mRect, (float) startAngle, (float) sweepAngle, useCenter, paint);
    }

    /**
     * 画刻度指示线
     *
     * @param canvas
     */
    private void drawPointerLine(Canvas canvas) {
        // Rotates to 215 degrees so the L label lands 10 degrees before the dial start;
        // drawTextArc counter-rotates by the same angle to keep the text upright.
        canvas.rotate(start_round_arc - OFFSET_TIP);
        drawTextArc(canvas, start_round_arc - OFFSET_TIP, "L");
        // Back to 225, the first tick; the loop then advances one_arc per step, 101 times, ending
        // at 225 + 101 * 0.9 = 315.9 degrees.
        canvas.rotate(OFFSET_TIP);
        for (int i = 0; i < (ROUND_100 + 1); i++) {
            // At this step the canvas sits at 225 + i * 0.9 degrees, which is the angle
            // drawMiddleStartText cancels.
            if (i == middle_value_start_100) {
                drawMiddleStartText(canvas, i);
            }
            canvas.rotate(one_arc);
        }
        // Steps 10 degrees past the end for the H label and then back, leaving the rotation at
        // 315.9 for drawTitleDial.
        canvas.rotate(OFFSET_TIP);
        drawTextArc(canvas, start_round_arc + round_arc + OFFSET_TIP, "H");
        canvas.rotate(-OFFSET_TIP);
    }

    private void drawMiddleStartText(Canvas canvas, int i) {
        // Moves out to the arc radius along the current direction, then rotates by the remaining
        // angle to 360 so the label stands upright.
        canvas.save();
        canvas.translate(radiusDial, 0);
        canvas.rotate(360 - (start_round_arc + i * (one_arc)));
        pointerPaint.setColor(Color.WHITE);
        pointerPaint.setTextSize(30);
        float textHeight = fontMetrics.bottom - fontMetrics.top;
        // Horizontal offset taken from the stored font metrics; the label is drawn 25 pixels above
        // the arc point, and the text size is reset to the scale size afterwards.
        int baseX = (int) (0 + textHeight / 2 - fontMetrics.bottom);
        canvas.drawText(decimalFormat.format(middle_value_start) + unit, baseX, -25, pointerPaint);
        pointerPaint.setTextSize(textSizeDial);
        canvas.restore();
    }

    /**
     * The label uses the title text size, which stays set on pointerPaint after this call.
     */
    private void drawTextArc(Canvas canvas, int angle, String value) {
        canvas.save();
        canvas.translate(radiusDial, 0);
        canvas.rotate(360 - angle);
        pointerPaint.setColor(Color.WHITE);
        pointerPaint.setTextSize(titleDialSize);
        canvas.drawText(value, 0, 0, pointerPaint);
        canvas.restore();
    }

    /**
     * 画刻度标题
     *
     * @param canvas
     */
    private void drawTitleDial(Canvas canvas) {
        titlePaint.setColor(titleDialColor);
        titlePaint.setTextSize(titleDialSize);
        // With the 315.9 degrees left by drawPointerLine, this adds 44.1 to complete a full turn;
        // the one_arc term covers the extra loop step.
        canvas.rotate(360 - (start_round_arc + round_arc + one_arc));
        String title = titleDial;
        canvas.drawText(title, 0, -(radiusDial / 3), titlePaint);
        // The color follows the range of the current value: below the middle start it uses the
        // lower color, below the high start the middle color, and otherwise the high color;
        // drawPointer reuses this color.
        if (currentValue < middle_value_start) {
            titlePaint.setColor(colorDialLower);
        } else if (currentValue < hight_value_start) {
            titlePaint.setColor(colorDialMiddle);
        } else {
            titlePaint.setColor(colorDialHigh);
        }
        titlePaint.setTextSize(valueTextSize);
        // The title sits a third of radiusDial above the center and the value two fifths of it
        // below.
        canvas.drawText(decimalFormat.format(currentValue) + " " + unit, 0, radiusDial * 2 / 5, titlePaint);
    }

    /**
     * 画指针
     *
     * @param canvas
     */
    private void drawPointer(Canvas canvas) {
        // The canvas has no net rotation here. For a range of 0 to 100 and a value of 50: 50 * 0.9
        // + 225 = 270 degrees, straight up. Values outside the range rotate past the ends of the
        // dial.
        canvas.rotate((float) ((currentValue - min_value_define) / (max_value_define - min_value_define) * 100.0
                * one_arc + start_round_arc));
        pointerPath.reset();
        // A thin diamond that reaches from the arc radius to 12 pixels behind the center and is 5
        // dp wide on each side.
        pointerPath.moveTo(radiusDial, 0);
        pointerPath.lineTo(0, -dp2px(5));
        pointerPath.lineTo(-12, 0);
        pointerPath.lineTo(0, dp2px(5));
        pointerPath.close();
        canvas.drawPath(pointerPath, titlePaint);
    }

    /**
     * Value at a step index; with min 0 and valueUnit 2, index 10 gives 20, formatted with the
     * current format.
     */
    private String getPointValueString(int index) {
        double value = min_value_define + valueUnit * index;
        return String.valueOf(decimalFormat.format(value));
    }

    public void setTitle(String title) {
        this.titleDial = title;
    }

    public void setTitle(String title, int titleSize, int titleColor) {
        this.titleDial = title;
        // The size argument is in sp and is converted to pixels here.
        this.titleDialSize = sp2px(titleSize);
        this.titleDialColor = titleColor;
    }

    public void setCurrentValue(double value) {
        // invalidate schedules onDraw, which reads this value for the text, the color and the
        // pointer angle.
        currentValue = value;
        invalidate();
    }

    public void setUnit(String unit) {
        // Nothing is redrawn here; the unit shows on the next draw.
        this.unit = unit;
    }

    protected int dp2px(int dp) {
        // The int cast truncates fractional pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    protected int sp2px(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    // set graphic size
    public void initGraphicByNumber(int graphicSize) {
        // Sets the lower color to red and the middle color to green.
        colorDialLower = Color.parseColor("#ff0000");
        colorDialMiddle = Color.parseColor("#1d953f");
        // Treats the stored stroke width as dp and replaces it with its pixel value.
        strokeWidthDial = dp2px(strokeWidthDial);
        // 1 and 2 pick the matching size set; any other value uses fixed sizes.
        switch (graphicSize) {
            case 1:
                radiusDial = dp2px(RADIUS_SIZE_1); // 标题与弧形控件大小适配
                titleDialSize = sp2px(TITLE_SIZE_1);
                valueTextSize = sp2px(VALUE_SIZE_1);
                textSizeDial = sp2px(RULER_SIZE_1); // 比例尺字体
                pointerPaint.setTextSize(textSizeDial);
                break;
            case 2:
                radiusDial = dp2px(RADIUS_SIZE_2); // 标题与弧形控件大小适配
                titleDialSize = sp2px(TITLE_SIZE_2);
                valueTextSize = sp2px(VALUE_SIZE_2);
                textSizeDial = sp2px(RULER_SIZE_2); // 比例尺字体
                pointerPaint.setTextSize(textSizeDial);
                break;
            default:
                radiusDial = dp2px(145);
                titleDialSize = sp2px(20);
                valueTextSize = sp2px(20);
                textSizeDial = sp2px(22);
                pointerPaint.setTextSize(textSizeDial);
                break;
        }
        // Wanted radius for onMeasure when the size is not exact: the dial radius plus a 50 dp
        // margin.
        view_radius = radiusDial + dp2px(50);
        // Rebuilds the paints so the new stroke width and scale text size apply.
        initPaint();
    }
}
