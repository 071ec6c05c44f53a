/*
 * Draws a gauge as an Android View: a 270-degree arc split into low, middle and high colour bands,
 * 101 tick positions with a label on every tenth, an optional interval marker, a title, the
 * current value and a needle. setMaxMinValue maps the caller's value range onto the fixed 0–100
 * tick scale and the band angles. initGraphicByNumber picks the colours and one of the size sets
 * prepared by initViewSize, then rebuilds the paints. onMeasure turns view_radius into the dial
 * centre and radiusDial into the arc rectangle. onDraw runs four steps on one canvas whose
 * translation and rotations carry from step to step, so their order matters, and currentValue
 * changes through setCurrentValue or the animation in setCompleteDegree.
 */
package com.renvenix.x431pro.widget.panelview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.common.CommonTools;

import java.text.DecimalFormat;

/**
 * 自定义表盘
 */
public class PanelView extends View {
	//圆半径
	private int radiusDial = 128;
	/**
	 * Half the desired size before measuring; onMeasure then overwrites it with half the smaller
	 * content side, and drawArc uses it as the dial centre.
	 */
	private int view_radius = 200;
	//每个点之间的范围值
	private double valueUnit;
	//size
	private int textSizeDial = 11;
	private int strokeWidthDial = 5;
	//动画播放时间
	private int animPlayTime;
	private static final int DEFAULT_ANIM_PLAY_TIME = 2000;
	//当前值
	private double currentValue;
	//标题
	private String titleDial;
	private int titleDialSize = 16;
	private int titleDialColor = Color.parseColor("#ffffff");
	/**
	 * These sizes are raw numbers until initAttrs converts them; titleDialSize and valueTextSize
	 * go through dp2px there but through sp2px in the setters and in initGraphicByNumber.
	 */
	private int valueTextSize = 28;
	//数字值
	private int standard_value = 30;
	//画笔
	private Paint arcPaint;
	private Paint arcFillPaint;
	private Paint pointerPaint;
	private Paint titlePaint;
	/**
	 * Copy of radiusDial taken in onMeasure; mRect is built from it as the circle bounds around
	 * the translated origin, so every arc is drawn at radiusDial.
	 */
	private int mRealRadius;
	/**
	 * Captured from pointerPaint inside initPaint, so it reflects the tick text size at that call,
	 * and it is reused to centre every label vertically.
	 */
	private Paint.FontMetrics fontMetrics;
	private Path pointerPath;
	private RectF mRect;

	//颜色
	private int colorDialLower = Color.parseColor("#1d953f");
	private int colorDialMiddle = Color.parseColor("#228fbd");
	private int colorDialHigh = Color.RED;
	//UI数据
	private boolean isHasIntervalValue = false;
	/**
	 * Value marked on the dial with a label and a red line; it is computed only inside
	 * setMaxMinValue while isHasIntervalValue is true.
	 */
	private double nIntervalValue = 0; // 中间值
	// 最大值
	private double max_value_define = 100 ;
	private double min_value_define = 0;
    //起始点 中间值
	private double middle_value_start = 20;
	private double hight_value_start = 80;
	//各个颜色占的角度
	private int lowArc = 54;
	/**
	 * Band sweeps in degrees; setMaxMinValue keeps their sum at 270 by deriving hightArc as the
	 * remainder.
	 */
	private int hightArc = 54;
	private int middleArc = 270 - (lowArc + hightArc);

	//起始点 中间值
	private double middle_value_start_100 = 20;
	/**
	 * Band starts expressed on the 0–100 tick scale, which drawPointerLine compares against each
	 * tick index.
	 */
	private double hight_value_start_100 = 80;
	/**
	 * Tick index where the interval label is drawn; it keeps this default until setMaxMinValue
	 * computes it.
	 */
	private int intervalValue_100 = 80;
	/**
	 * The pattern "#" prints whole numbers only, e.g. 12.4 shows as "12"; setMaxMinValue may
	 * replace it.
	 */
	private DecimalFormat decimalFormat = new DecimalFormat("#");
	//单位
	private String unit = "";

	//countdown panel 尺寸参数
	private int RADIUS_SIZE_1 = 210;
	/**
	 * Size set 1, in dp or sp units, converted to pixels only when initGraphicByNumber selects it.
	 */
	private int TITLE_SIZE_1 = 26;
	private int VALUE_SIZE_1 = 26;
	private int RULER_SIZE_1 = 22;
	private int OFFSET_SIZE_1 = 80;
	private int STORKE_SIZE1 = 5;
	//第二套尺寸参数
	private int RADIUS_SIZE_2 = 130;
	private int TITLE_SIZE_2 = 26;
	private int VALUE_SIZE_2 = 26;
	private int RULER_SIZE_2 = 18;
	private int OFFSET_SIZE_2 = 50;
	private int STORKE_SIZE2 = 5;
	private Context context;

	public PanelView(Context context) {
		this(context, null);
	}

	public PanelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PanelView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
        this.context=context;
		initAttrs(context, attrs);
		initPaint();
		// Switches to the smaller preset sizes when CommonTools.isHUAWEIC5() returns true; they
		// still apply only once initGraphicByNumber runs.
		if(CommonTools.isHUAWEIC5()){
			initViewSize(0);
		}
	}
    
	// 0=使用预设的较小尺寸；1=从资源中读取countdown panel的尺寸参数
	public void initViewSize(int type) {
		// Only rewrites the stored size sets and the interval label size; nothing is resized or
		// redrawn until initGraphicByNumber picks a set.
		if (type == 0) {
			standard_value = 40;
			RADIUS_SIZE_1 = 140;
			TITLE_SIZE_1 = 22;
			VALUE_SIZE_1 = 22;
			RULER_SIZE_1 = 20;
			OFFSET_SIZE_1 = 55;
			STORKE_SIZE1 = 6;
			RADIUS_SIZE_2 = 110;
			TITLE_SIZE_2 = 20;
			VALUE_SIZE_2 = 20;
			RULER_SIZE_2 = 12;
			OFFSET_SIZE_2 = 45;
			STORKE_SIZE2 = 4;
		} else if (type == 1) {
			standard_value = 40;
			RADIUS_SIZE_1 = context.getResources().getInteger(R.integer.countdown_panel_radius_size);
			TITLE_SIZE_1 = context.getResources().getInteger(R.integer.countdown_panel_title_size);
			VALUE_SIZE_1 = context.getResources().getInteger(R.integer.countdown_panel_title_size);
			RULER_SIZE_1 = context.getResources().getInteger(R.integer.countdown_panel_ruler_size);
			OFFSET_SIZE_1 = context.getResources().getInteger(R.integer.countdown_panel_offset_size);
			STORKE_SIZE1 = context.getResources().getInteger(R.integer.countdown_panel_storke_size);
			// Set 2 copies set 1 here, except the stroke width, which keeps its earlier value; the
			// value size reads the title-size resource.
			RADIUS_SIZE_2 = RADIUS_SIZE_1;
			TITLE_SIZE_2 = TITLE_SIZE_1;
			VALUE_SIZE_2 = VALUE_SIZE_1;
			RULER_SIZE_2 = RULER_SIZE_1;
			OFFSET_SIZE_2 = OFFSET_SIZE_1;
		}
	}

	//初始化属性
	private void initAttrs(Context context, AttributeSet attrs) {
		// Each attribute falls back to the field's starting value converted from dp or sp to
		// pixels; the title is read with getString and has no fallback.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PanelView);
		colorDialLower = ta.getColor(R.styleable.PanelView_color_dial_lower, colorDialLower);
		colorDialMiddle = ta.getColor(R.styleable.PanelView_color_dial_middle, colorDialMiddle );
		colorDialHigh = ta.getColor(R.styleable.PanelView_color_dial_high, colorDialHigh );
		textSizeDial = (int) ta.getDimension(R.styleable.PanelView_text_size_dial, sp2px(textSizeDial));
		strokeWidthDial = (int) ta.getDimension(R.styleable.PanelView_stroke_width_dial, dp2px(strokeWidthDial));
		radiusDial = (int) ta.getDimension(R.styleable.PanelView_radius_circle_dial, dp2px(radiusDial));
		titleDial = ta.getString(R.styleable.PanelView_text_title_dial);
		titleDialSize = (int) ta.getDimension(R.styleable.PanelView_text_title_size, dp2px(titleDialSize));
		titleDialColor = ta.getColor(R.styleable.PanelView_text_title_color, titleDialColor);
		valueTextSize = (int) ta.getDimension(R.styleable.PanelView_text_size_value, dp2px(valueTextSize));
		// 默认 2 秒钟完成动画
		animPlayTime = ta.getInt(R.styleable.PanelView_animator_play_time, DEFAULT_ANIM_PLAY_TIME);
		ta.recycle();
	}

	//初始化形状画笔
	private void initPaint() {

		//绘制圆弧
		arcPaint = new Paint();
		//开启抗锯齿
		arcPaint.setAntiAlias(true);
		//设置为空心
		arcPaint.setStyle(Paint.Style.STROKE);
		//设置画笔的宽度
		arcPaint.setStrokeWidth(strokeWidthDial);

		//绘制扇形
		arcFillPaint = new Paint();
		//开启抗锯齿
		arcFillPaint.setAntiAlias(true);
		//设置为实心
		arcFillPaint.setStyle(Paint.Style.FILL);
		//设置画笔的宽度
		arcFillPaint.setStrokeWidth(strokeWidthDial);
		// The gradient is centred on the canvas origin, which drawArc moves to the dial centre,
		// and spans radiusDial, so initPaint must run again whenever radiusDial changes.
		RadialGradient rg = new RadialGradient(
				0,
				0,
				radiusDial,
				// 支持按比例指定颜色区域梯度
				new int[] { Color.parseColor("#00ffff00"),
						Color.parseColor("#9900ff00") },
				null,
				Shader.TileMode.REPEAT);
		//设置光束渲染
		arcFillPaint.setShader(rg);

		//绘制刻度和数字
		pointerPaint = new Paint();
		pointerPaint.setAntiAlias(true);
		pointerPaint.setTextSize(textSizeDial);
		pointerPaint.setTextAlign(Paint.Align.CENTER);
		fontMetrics = pointerPaint.getFontMetrics();

		//绘制下方的文字和表针
		titlePaint = new Paint();
		titlePaint.setAntiAlias(true);
		titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setFakeBoldText(true);
		// Allocated once here; drawPointer resets and reuses it on every draw.
		pointerPath = new Path();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// Without an exact size the view asks for the padding plus a square of side 2 ×
		// view_radius, capped by the parent's limit under AT_MOST.
		if (widthMode != MeasureSpec.EXACTLY) {
			int desiredWidth = (getPaddingLeft() + view_radius * 2 + getPaddingRight());
			if (widthMode == MeasureSpec.AT_MOST) {
				widthSize = Math.min(desiredWidth, widthSize);
			} else {
				widthSize = desiredWidth;
			}
		}

		if (heightMode != MeasureSpec.EXACTLY) {
			int desiredHeight = (getPaddingTop() + view_radius * 2 + getPaddingBottom());
			if (heightMode == MeasureSpec.AT_MOST) {
				heightSize = Math.min(desiredHeight, heightSize);
			} else {
				heightSize = desiredHeight;
			}
		}

		setMeasuredDimension(widthSize, heightSize);

		// Re-centres the dial on the smaller content side, e.g. a 500×400 content area gives
		// view_radius 200 and a centre at (paddingLeft + 200, paddingTop + 200).
		view_radius = Math.min(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / 2;


		mRealRadius = radiusDial;
		mRect = new RectF(-mRealRadius, -mRealRadius, mRealRadius, mRealRadius);

	}


	/**
	 * Keeps the number format already set.
	 */
	public void setMaxMinValue(double min_val, double max_val,double middle_start_point,double hight_start_point){
		setMaxMinValue(min_val,max_val,middle_start_point,hight_start_point,null);
	}
	/**
	 * 设置value的极值
	 * @param min_val
	 * @param max_val
	 * @param middle_start_point
	 * @param hight_start_point
	 * @param decimalFormat  是否去掉小数点,不需要传null
	 */
	public void  setMaxMinValue(double min_val, double max_val,double middle_start_point,double hight_start_point,DecimalFormat decimalFormat){

		 // Every ratio below divides by max_val − min_val, so the two must differ. Example: range
		 // 0–200 with band starts 50 and 150 gives valueUnit 2 per tick, band starts 25 and 75 on
		 // the tick scale, lowArc (int) 67.5 = 67, middleArc 135 and hightArc 68.
		 min_value_define = min_val;
		 max_value_define = max_val;
		 middle_value_start = middle_start_point;
		 hight_value_start = hight_start_point;
		//平均每个格子的范围值
		 valueUnit = ((max_val-min_val)/100);
		 if(null!=decimalFormat){
			 this.decimalFormat = decimalFormat;
		 }

		//设置颜色的百分比
		middle_value_start_100 = (middle_value_start - min_value_define) * 100 /(max_value_define - min_value_define) ;
		hight_value_start_100  = (hight_value_start - min_value_define)  * 100 /(max_value_define - min_value_define);
		//各个颜色占的角度
		lowArc = (int) (270*((middle_start_point - min_value_define)/(max_val-min_val)));
		middleArc = (int) (270*((hight_start_point - middle_start_point)/(max_val-min_val)));
		hightArc = 270 - (lowArc + middleArc);
		// Equal band starts switch the interval marker off. This method never switches it on, so
		// initGraphicByNumber(…, true) must run first for the marker to be computed.
		if(middle_start_point==hight_start_point){
			isHasIntervalValue=false;
		}
		if(isHasIntervalValue){
			// When the middle band reaches the maximum, the marker sits on the middle start;
			// otherwise it sits at the middle band's centre, e.g. starts 50 and 150 give 100,
			// which maps to tick 50.
			if(hight_start_point==max_val){
				nIntervalValue = middle_start_point;
			}else{
				nIntervalValue = (hight_start_point - middle_start_point)/2 + middle_start_point;
			}
			//中间值所在的刻度
			intervalValue_100 = (int) ((nIntervalValue - min_value_define)* 100 /(max_value_define - min_value_define));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// drawArc translates to the centre, drawPointerLine leaves a net rotation of 135 + 101 ×
		// 2.7 = 407.7°, drawTitleDial takes back the extra 47.7°, and drawPointer rotates from
		// there to the needle angle.
		drawArc(canvas);
		drawPointerLine(canvas);
		drawTitleDial(canvas);
		drawPointer(canvas);
		setBackgroundResource(R.drawable.panel_bg);
	}

	//绘制仪表盘圆弧
	private void drawArc(Canvas canvas) {
		//移动画布中心
		canvas.translate(getPaddingLeft() +view_radius , getPaddingTop() + view_radius );
		// 完全填充，在有中间值的情况下
		if(isHasIntervalValue){
			// The translucent radial fill covers only the middle band's wedge, from the centre out
			// to radiusDial.
			canvas.drawArc(mRect, 135 + lowArc , middleArc , true, arcFillPaint);
		}

		//第一个参数是一个矩形，后面参数依次是起始角度、扫过的角度、是否还有半径线。
		arcPaint.setColor(colorDialLower);
		// Bands run clockwise from 135°, the lower left of the circle, for 270° in total, which
		// leaves a 90° gap at the bottom.
		canvas.drawArc(mRect,135,  lowArc,false,arcPaint);
		arcPaint.setColor(colorDialMiddle);
		canvas.drawArc(mRect, 135 + lowArc , middleArc , false, arcPaint);
		arcPaint.setColor(colorDialHigh);
		canvas.drawArc(mRect, 135 + lowArc + middleArc, hightArc,false ,arcPaint);
	}


	//绘制表盘刻度线
	private void drawPointerLine(Canvas canvas) {
		// Starts at the 135° band origin; each of the 101 passes adds 2.7°, so tick 100 lands 270°
		// later at the end of the high band.
		canvas.rotate(135);
		for (int i = 0; i < 101; i++) {
			// Tick colour uses the 0–100 scale: a tick equal to the middle start stays in the low
			// colour, and one equal to the high start takes the high colour.
			if( (double)i <= middle_value_start_100){
				pointerPaint.setColor(colorDialLower);				}
			else if( (double)i < hight_value_start_100 ){
				pointerPaint.setColor(colorDialMiddle);
			}else{
				pointerPaint.setColor(colorDialHigh);
			}
			// Every tenth index gets a long tick and a label, 11 in all; other even indices get a
			// short tick, and odd indices get nothing, though the rotation still advances.
			if (i % 10 == 0) {
				pointerPaint.setStrokeWidth(6);//每10格一条长刻度
				//绘制刻度和文字
				canvas.drawLine(radiusDial, 0, radiusDial - strokeWidthDial - dp2px(18), 0, pointerPaint);
				drawPointerText(canvas, i);
			}else if(i%2==0){
				pointerPaint.setStrokeWidth(2);//短刻度
				canvas.drawLine(radiusDial, 0, radiusDial - strokeWidthDial - dp2px(5), 0,pointerPaint);
			}
			if(isHasIntervalValue && i == intervalValue_100){
				//绘制中间值
				drawMiddleStartText(canvas,i);
			}
			canvas.rotate(2.7f);
		}
	}
	//绘制中间值
	private void drawMiddleStartText(Canvas canvas,int i){
		// Save and restore keep the label's translation and counter-rotation out of the tick
		// loop's running rotation.
		canvas.save();
		canvas.translate(radiusDial, 0);
		// At tick i the canvas sits at 135 + 2.7i degrees; adding 225 − 2.7i brings the total to
		// 360, so the label is drawn upright.
		canvas.rotate(225 - i * 2.7f);
		pointerPaint.setColor(Color.GREEN);
		// standard_value is used directly as a pixel size; textSizeDial is then restored so later
		// tick labels keep their size.
		pointerPaint.setTextSize(standard_value);		//文字
		int xH = -40;
		int yH = 0;
		// Compares against the range midpoint. Lower values put the label on the left; higher
		// values put it right and up.
		if(nIntervalValue <(max_value_define +min_value_define)/2 ){
			yH = -50;
		}else{
			xH = 40;
			yH = -40;
		}
		// Shifts by half the font height less its descent, using the metrics captured at the tick
		// text size.
		xH = xH + (int) ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);
		canvas.drawText(decimalFormat.format(nIntervalValue)+unit, xH, yH, pointerPaint);
		pointerPaint.setTextSize(textSizeDial);
		canvas.restore();
		// The red marker line is drawn 1.7° past the tick, and that rotation is undone afterwards
		// so the loop's 2.7° steps stay aligned.
		canvas.rotate(1.7f);
		//中间值刻度线
		Paint pMinHeight=new Paint();
		pMinHeight.setColor(Color.RED);
		pMinHeight.setStrokeWidth(4f);
		pMinHeight.setStyle(Paint.Style.STROKE);
		// The line runs along the tick direction, between radiusDial + 35dp and 105dp from the
		// centre.
		canvas.drawLine(radiusDial + dp2px(35), 0,dp2px(105), 0,pMinHeight);
		canvas.rotate(-1.7f);
	}

	private String getPointValueString(int position){
		String pointValue = String.valueOf(decimalFormat.format(min_value_define + valueUnit * position));
		return pointValue;
	}


	//绘制刻度尺上的文字
	private void drawPointerText(Canvas canvas, int position) {
		canvas.save();
		// Moves the label inward from the tick by the stroke, 25dp and half the width of the index
		// text, not of the value text that is drawn.
		int x = (int) (radiusDial - strokeWidthDial - dp2px(25) - pointerPaint.measureText(String.valueOf(position)) / 2);
		canvas.translate(x, 0);

		// Same counter-rotation as the interval label, e.g. tick 50 sits at 270° and turns back
		// 90°.
		canvas.rotate(225 - position * 2.7f);

		// Offsets the baseline so the text's vertical middle falls on the tick line.
		int y = (int) (0 + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);

		pointerPaint.setColor(Color.WHITE);  //设置数字颜色
		// The label value is min plus valueUnit per index, e.g. min 0, valueUnit 2 and tick 30
		// show "60".
		String pointValue = getPointValue(position);
		canvas.drawText(pointValue, 0, y, pointerPaint);
		canvas.restore();
	}
	private double getPointValueFloat(int position){
		double pointValue = min_value_define + valueUnit *position;
		return pointValue;
	}

	private String getPointValue(int position){
		String pointValue = String.valueOf(decimalFormat.format(min_value_define + valueUnit *position));
        return pointValue;
	}

	//绘制仪表盘下方的信息
	private void drawTitleDial(Canvas canvas) {
		titlePaint.setColor(titleDialColor);
		titlePaint.setTextSize(titleDialSize);
		// Cancels the 47.7° left over from the tick loop, so the title and value are drawn level
		// with the screen.
		canvas.rotate(-47.7f);

		//加一个标题Title
		canvas.drawText(titleDial, 0, - radiusDial/3, titlePaint);

		// The value colour uses the band limits in real units; a value equal to hight_value_start
		// still counts as middle.
		if(currentValue < middle_value_start){
			titlePaint.setColor(colorDialLower);
		}else if(currentValue <= hight_value_start){
			titlePaint.setColor(colorDialMiddle);
		}else{
			titlePaint.setColor(colorDialHigh);
		}

		titlePaint.setTextSize(valueTextSize);
		// The value sits below the centre at four fifths of radiusDial, and the title above it at
		// a third.
		canvas.drawText(decimalFormat.format(currentValue) + " " + unit, 0, radiusDial*4/5, titlePaint);
	}


	//绘制中心的表针
	private void drawPointer(Canvas canvas) {
		// Maps the value to 135° plus its share of 270°, e.g. 50 on a 0–200 range gives 0.25 × 270
		// + 135 = 202.5°; values outside the range swing past the ends of the scale.
		canvas.rotate((float) ((currentValue - min_value_define) / (max_value_define -min_value_define) * 100 * 2.7 + 135));
		// 每次重绘前清空上一次的路径
		pointerPath.reset();
		// Diamond needle: tip 12dp inside the arc less its stroke, sides 5dp off the axis, tail 12
		// pixels behind the centre.
		pointerPath.moveTo(radiusDial - strokeWidthDial - dp2px(12), 0);
		pointerPath.lineTo(0, - dp2px(5));
		pointerPath.lineTo(- 12, 0);
		pointerPath.lineTo(0, dp2px(5));
		pointerPath.close();
		// Drawn with titlePaint, so the needle takes the band colour chosen for the value text.
		canvas.drawPath(pointerPath, titlePaint);
	}

	/**
	 * 以动画方式从0变化到指定的当前值
	 * @param completeDegree
	 */
	public void setCompleteDegree(float completeDegree) {
		//动画效果
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, completeDegree);
		// Animates from 0, not from min_value_define or the previous value, and each call starts
		// its own animator over animPlayTime.
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// 小数 2 位显示处理
				currentValue = Math.round((float) animation.getAnimatedValue() * 100) / 100f;
				invalidate();
			}
		});
		valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		valueAnimator.setDuration(animPlayTime);
		valueAnimator.start();
	}

	/**
	 * 设置标题
	 * @param titleDial
	 */
	public void setTitle(String titleDial) {
		this.titleDial = titleDial;
	}
	/**
	 * The title size is taken in sp; no redraw is requested, so the change shows on the next draw.
	 */
	public void setTitle(String titleDial, int titleDialSize, int titleDialColor) {
		this.titleDial = titleDial;
		this.titleDialSize = sp2px(titleDialSize);
		this.titleDialColor = titleDialColor;
	}

	/**
	 * 设置圆弧宽度
	 * @param strokeWidthDial
	 */
	public void setStrokeWidth(int strokeWidthDial) {
		// Tick lengths use the new width on the next draw, but arcPaint keeps its old stroke until
		// initPaint runs again.
		this.strokeWidthDial = dp2px(strokeWidthDial);
	}
	public void setRadiusWidth(int radiusDial) {
		// Reaches the arc rectangle only at the next onMeasure, and the fill gradient only after
		// initPaint.
		this.radiusDial = dp2px(radiusDial);
	}
	public void setValueSize(int valueTextSize) {
		this.valueTextSize = sp2px(valueTextSize);
	}

	/**
	 * Moves the needle and the value text at once, without animation.
	 */
	public void setCurrentValue(double currentValue) {
		this.currentValue = currentValue;
		invalidate();
	}

	/**
	 * Band colours are read during each draw, so they apply on the next redraw;
	 * initGraphicByNumber overwrites them.
	 */
	public void setLowerColor(int color){
	  this.colorDialLower= color;
	}

	public void setMiddleColor(int color){
		this.colorDialMiddle= color;
	}

	public void setHighterColor(int color){
		this.colorDialHigh= color;
	}
	/**
	 * 设置单位
	 * @param unit
	 */
	public void setUnit(String unit){
		this.unit = unit;
	}
	/**
	 * dp 2 px
	 *
	 * @param dpVal
	 */
	protected int dp2px(int dpVal) {
		// The cast truncates, e.g. 5dp at density 1.5 gives 7.5 and becomes 7.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dpVal, getResources().getDisplayMetrics());
	}

	/**
	 * sp 2 px
	 *
	 * @param spVal
	 * @return
	 */
	protected int sp2px(int spVal) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				spVal, getResources().getDisplayMetrics());
	}
	/**
     * 初始化尺寸数据
	 *
	 * @param sizeType 尺寸类型：1 使用第一套尺寸，2 使用第二套尺寸，其他为默认尺寸
     * @param isHasMaxMinValue 是否显示中间值区间
     */
	public void initGraphicByNumber(int sizeType,boolean isHasMaxMinValue) {
		// The flag both enables the interval marker and fill wedge and picks the colours: with it
		// the middle band is green between blue ends, without it all three bands are blue.
		isHasIntervalValue =  isHasMaxMinValue;

		if (isHasMaxMinValue) {
			colorDialLower = Color.parseColor("#1a9be4");//	 蓝色
			colorDialMiddle = Color.parseColor("#18d135");//绿色
			colorDialHigh = Color.parseColor("#1a9be4");
		} else {
			colorDialLower = Color.parseColor("#1a9be4");//蓝色
			colorDialMiddle = Color.parseColor("#1a9be4");
			colorDialHigh = Color.parseColor("#1a9be4");
		}
		// Sets 1 and 2 come from initViewSize or the field defaults, and any other value uses
		// fixed sizes; each case sets view_radius to radiusDial plus an outer margin, which the
		// next measure uses as the desired size.
		switch (sizeType) {
		case 1:
			radiusDial = dp2px(RADIUS_SIZE_1);
			titleDialSize = sp2px(TITLE_SIZE_1);
			valueTextSize = sp2px(VALUE_SIZE_1);
			textSizeDial = sp2px(RULER_SIZE_1);
			pointerPaint.setTextSize(textSizeDial);
			view_radius = radiusDial + dp2px(OFFSET_SIZE_1);
			strokeWidthDial = dp2px(STORKE_SIZE1);
			break;
		case 2:
			// Set 2 resets the interval label size to 30, overriding the 40 set by initViewSize.
			standard_value = 30;
			radiusDial = dp2px(RADIUS_SIZE_2);
			titleDialSize = sp2px(TITLE_SIZE_2);
			valueTextSize = sp2px(VALUE_SIZE_2);
			textSizeDial = sp2px(RULER_SIZE_2);
			pointerPaint.setTextSize(textSizeDial);
			view_radius = radiusDial + dp2px(OFFSET_SIZE_2);
			strokeWidthDial = dp2px(STORKE_SIZE2);
			break;
		default:
			radiusDial = dp2px(140);
			titleDialSize = sp2px(20);
			valueTextSize = sp2px(20);
			textSizeDial = sp2px(18);
			pointerPaint.setTextSize(textSizeDial);
			view_radius = radiusDial + dp2px(60);
			strokeWidthDial = dp2px(STORKE_SIZE1);
			break;
		}
		// Rebuilds every paint from the new sizes so the arc stroke, gradient radius and font
		// metrics match them.
		initPaint();

	}

}
