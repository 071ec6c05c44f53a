/*
 * Animates a scan line sweeping back and forth across a picture made of an outline bitmap and an
 * inner fill bitmap. A Timer thread sends message 0 every 15 ms after a 500 ms delay. The handler
 * runs on the thread that created the view: it moves scanX, bounces at the ends and requests a
 * redraw, and drawBitmap renders the position. Visibility starts and stops the timer, and nothing
 * is drawn until all four bitmaps are set.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;


import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * 摘要：	扫描类视图
 */
public class ScanView extends View{
	private Bitmap scanLine;//扫描线
	private Bitmap innerBitmap;//线条内部填充
	private Bitmap outerBitmap;//轮廓线
	private Paint mPaint;
	private int scanRate = 10;//设置每次移动的像素
	private int maxScan; // 扫描最大值
	private int scanX = 0;//扫描线横坐标

	/**
	 * True while the line moves leftwards, which selects scanLineBack instead of scanLine.
	 */
	private Boolean isOverturn = false;//是否反向扫描
	private boolean isDisplaying = false;//是否显示中
	private static final String TAG = ScanView.class.getName();
	private Bitmap outerSubsetBitmap;
	private Bitmap scanLineBack;// 反向扫描线

	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Once scanX leaves 0..maxScan it is clamped, the step is negated, and that tick draws
	 * nothing. With maxScan 500, 495+10 gives 505, which is clamped to 500 with the rate set to
	 * -10. At the low end, 5-10 gives -5, which is reset to -10 with the rate set to +10.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				scanX = scanX + scanRate;
				if (scanX > maxScan||scanX<0) {
					if (scanX >= maxScan) {
						scanX = maxScan;
					}
					if (scanX <= 0) {
						scanX = -Math.abs(scanRate);
					}
					scanRate = -scanRate;
					overturn();
				} else {
					postInvalidate();
				}
				break;
			default:
				break;
			}

			return false;
		}
	});

	public ScanView(Context context) {
		super(context);
		init();
	}

	public ScanView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ScanView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		initPaint();
	}

	private void initPaint() {
		mPaint = new Paint();
		mPaint.setFilterBitmap(false);//不进行位图过滤
	}
	
	private void overturn() {//根据方向设置是否反向
		if (scanRate < 0) {
			isOverturn = true;
		}else {
			isOverturn = false;
		}
	}
	/**
	 * Any earlier timer is cancelled so repeated calls never stack timers. The task runs on the
	 * timer's thread, so it only posts a message.
	 */
	public void startScan(){//开始扫描
		isDisplaying = true;
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		};
		timer.schedule(timerTask, 500, 15);
	}
	public void cancelScan(){//取消
		isDisplaying = false;
		if (timer != null) {
			timer.cancel();
		}
	} 
	private void drawBitmap(Canvas canvas){
		if (innerBitmap == null || outerBitmap == null||scanLine==null||scanLineBack==null) {// 位图没有赋值
			return;
		}
		// Adding the line's width lets the line, whose right edge sits at scanX, pass fully beyond
		// the canvas before turning.
		maxScan = canvas.getWidth() + scanLine.getWidth();
		//居中处理,X\Y的偏移可以进行处理
		int top = this.getMeasuredHeight() / 2 - outerBitmap.getHeight() / 2;//Y偏移
		int left = this.getMeasuredWidth() / 2 - outerBitmap.getWidth() / 2;//X偏移
		//画外边
		canvas.drawBitmap(outerBitmap, left, top, mPaint);
		// 画内部
		canvas.drawBitmap(innerBitmap, left, top, mPaint);
		// Redrawing the outline's part right of scanX over the inner fill shows the fill left of
		// the line and the outline right of it. At scanX 0 or below the whole outline is redrawn.
		if (scanX < outerBitmap.getWidth()) {// 需要画截取的bitmap
			if ((scanX <= 0)) {// 线尚未进入或出去扫描区域(包括线本身的宽度)
				canvas.drawBitmap(outerBitmap, left, top, mPaint);
			}else {
				outerSubsetBitmap = getSubsetBitmap(outerBitmap);
				canvas.drawBitmap(outerSubsetBitmap, scanX + left, top, mPaint);
				}
			
		}
		
		if (isOverturn) {
			int bitmapWidth = scanLineBack.getWidth();
			if (bitmapWidth < 0) {
				canvas.drawBitmap(scanLineBack, 0, 0, mPaint);
			}else {
				canvas.drawBitmap(scanLineBack, scanX - bitmapWidth + left, 0, mPaint);
			}
		}else {
			int bitmapWidth = scanLine.getWidth();
			if (bitmapWidth < 0) {
				canvas.drawBitmap(scanLineBack, 0, 0, mPaint);
			}else {
				canvas.drawBitmap(scanLine, scanX - bitmapWidth + left, 0, mPaint);
			}
		}
	} 
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawBitmap(canvas);
	}
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (visibility == VISIBLE) {
			startScan();
		}else {
			cancelScan();
		}
	}
	/**
	 * 
	 * 摘要：截取bitmap
	 */
	public Bitmap getSubsetBitmap(Bitmap bitmap){
		// Crops from scanX to the right edge, so width 300 with scanX 120 gives a 180 px slice.
		// drawBitmap calls this only with scanX between 0 and the width.
		int width = bitmap.getWidth()-scanX;
		if (width > 0) {
			return Bitmap.createBitmap(bitmap, scanX, 0, width, bitmap.getHeight());
		}
		Bitmap subsetBitmap = Bitmap.createBitmap(bitmap, scanX, 0, 0, bitmap.getHeight());//从scanX位置进行截取
		return subsetBitmap;
	}

	public Bitmap getScanLine() {
		return scanLine;
	}

	public void setScanLine(Bitmap scanLine) {
		this.scanLine = scanLine;
	}

	public Bitmap getOuterBitmap() {
		return outerBitmap;
	}

	public void setOuterBitmap(Bitmap outerBitmap) {
		this.outerBitmap = outerBitmap;
	}

	public void setInnerBitmap(Bitmap innerBitmap) {
		this.innerBitmap = innerBitmap;
	}

	public Bitmap getInnerBitmap(){
		return innerBitmap;
	}

	public Bitmap getScanLineBack() {
		return scanLineBack;
	}

	public void setScanLineBack(Bitmap scanLineBack) {
		this.scanLineBack = scanLineBack;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	/*
	 * 摘要：一次性设置
	 */
	public void setALLBitmap(Bitmap inner, Bitmap line, Bitmap outer,Bitmap lineBack){
		setInnerBitmap(inner);
		setScanLine(line);
		setOuterBitmap(outer);
		setScanLineBack(lineBack);
	}


	/*
	 * 返回：是否显示中
	 */
	public boolean isDisplaying() {
		return isDisplaying;
	}
	
}
