/*
 * Draws a pannable, pinch-zoomable topology of vehicle systems: a root box, one or two boxes
 * chained after it, then a vertical trunk from which each group hangs as a colored line whose
 * boxes sit on alternating up and down branches, wrapping into rows. Construction and
 * setUpdateData sort the groups and precompute the trunk height; onDraw lays everything out from
 * the pan offsets and from sizes that the pinch listener rescales. Touch handlers only record the
 * down point and a tap flag; the draw methods hit-test each box and icon against them and call the
 * listener. A timer redraws every 10 ms to animate scanning boxes.
 */
package com.renvenix.x431pro.activity.diagnose.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.renvenix.diagnosemodule.bean.SysListTopViewData.BasicSysListTopSystemInfoBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.common.CommonTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Timer;
import java.util.TimerTask;

public class SysListTopoView extends View {
	
	Context                                 mContext;
	float                                   textSize;
	float                                   mFaultCodeTextSize;
	private Paint                           rectPaint; //方框的paint
	private Paint                           rectScanningPaint; //扫描方框的paint
	private Paint                           thickLinkPaint; //连线的paint
	private Paint                           textPaint;
	private Paint                           selectedRectPaint;
	private BasicSysListTopSystemInfoBean   selectedBean;
	
	private float                           lineHeght; //线的尺寸
	private float                           recHeght; //方框的高度
	private float                           recWidth;
	private float                           lineWidth;
	private float                           lineStartWidth; 
	private float                           lineTextHeght;
	private float                           padding;
	/**
	 * Static, so it is shared by all instances. It holds the resource value doubled (default 5,
	 * giving 10), or 8 whenever root-chain systems exist. Both row wrapping and row counting
	 * depend on it.
	 */
	private static int                      EACH_LINE_MAX_NUMBER;
	private static int                      maxScanTime = 3;
	private static int                      minScanTime = 1;
	Bitmap                                  _bitmapChiced,_bitmapNochice,_adasNoColor,_adasHasColor;
	Bitmap 									bitmapChiced,bitmapNochice,adasNoColor,adasHasColor;
	
		private static final int                NONE = 0;
		private static final int                DRAG = 1;
		private static final int                ZOOM = 2;
		private static final int                DRAG_MOVE = 3;
		private static final int                TOUCH_SLOP = 20;
		private int                             mode = NONE; // 0为无操作1为拖拽
		private float                           oriDis = 1f; // 两点的距离
		private int                             height;
		private int                             width;
		/**
		 * Content extent, recomputed by drawLineSystem on every draw and read by onTouchEvent to
		 * clamp panning; before the first draw both are 0.
		 */
		private int                             drawHeight = 0;
		private int                             drawWidth = 0;
		/**
		 * Pan offsets, zero or negative after clamping. The lastoffset pair holds the value
		 * committed at the previous finger up, because each move is measured from the down point.
		 */
		private float                           offsetX = 0;
		private float                           offsetY = 0;
		private float                           lastoffsetX = 0;
		private float                           lastoffsetY = 0;
		private long                            lastClickTime = 0;
		private long                            currentClickTime = 0;
		private boolean                         isLongPress = false;
		/**
		 * Set by a short tap and consumed by whichever drawn box or icon contains the down point
		 * during the next draw.
		 */
		private boolean                         isPress = false;
		/**
		 * Down position of the current gesture. Moves do not update it, so hit tests during
		 * drawing use the point where the finger went down.
		 */
		private float                           mLastMotionX;
		private float                           mLastMotionY;
		private onDownActionListener            mDown = null;
		private boolean                         isMoved;
		private boolean                         isShowChoice = false;
		private float                           scaleFactor = 1.f;
		private ScaleGestureDetector            scaleGestureDetector;
		/**
		 * Animation tick advanced on the UI thread by the timer task; only its value modulo 100 is
		 * used.
		 */
		private int iTime = 0;
		private GetScanningGrapTask             mGrapDataStreamTask;
		private Timer                           mTimer;
		private float totalLineHeight;
		/**
		 * Groups sorted by descending size, drawn top to bottom in this order.
		 */
		List<Entry<Integer, ArrayList<BasicSysListTopSystemInfoBean>>> list;
		private HashMap<Integer, ArrayList<BasicSysListTopSystemInfoBean>> mapLine2ArrSysList;
		private BasicSysListTopSystemInfoBean rootEobdSyst;
		private ArrayList<BasicSysListTopSystemInfoBean> arrRootSys;
		private HashMap<Integer, Integer> mapSystemScanStatus2Color;
		private Map<Integer, Integer> mapColorType2Color;
		/**
		 * Divisor for all layout sizes, kept at 1 / scaleFactor, so it ranges from 0.625 at the
		 * largest zoom to about 1.43 at the smallest.
		 */
		private float                           scanTime = 1f;
		
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			width = getWidth();
		    height = getHeight();
			
			// Paints are rebuilt lazily here as well as in the constructor.
			if(rectPaint==null||thickLinkPaint == null||textPaint == null)	initPaint();

			if(GDApplication.is_matco_DefaultTheme()){
				canvas.drawColor(getResources().getColor(R.color.transparent));
			}else{
				canvas.drawRGB(238, 238, 238); //浅灰色背景
			}
				
			// Nothing is drawn without a root system. The root box is vertically centered in the
			// view and shifted by the pan offsets.
			if (rootEobdSyst != null) {
				
				float Xpoint = padding+offsetX;
	        	float Ypoint = padding+height / 2+offsetY;
	        	
	        	drawECUItem(canvas,Xpoint,Ypoint,rootEobdSyst);
	        	
	        	// The connector starts at the root box's right edge at half its height and runs
	        	// half a lineWidth to the first bend.
	        	float startPointX = (int)Xpoint+recWidth;  //根系统方框右边缘X轴
	        	float startPointY = (int)Ypoint+recHeght/2;  //参考中心点Y轴
	        	float cornerPointX = startPointX + lineWidth / 2;  //拐点X轴
				
	        	thickLinkPaint.setColor(0xffaeaeae);
				thickLinkPaint.setStrokeJoin(Join.MITER);
	        	Path path = new Path();
	        	
	        	path.moveTo(startPointX, startPointY+1);
	        	path.lineTo(cornerPointX, startPointY+1);
				
				// With one follow-on system, that box sits in line after the root. With two, they
				// sit one box height above and below, joined by bracket lines on both sides. In
				// every case cornerPointX ends at the right of this chain, where the trunk
				// descends.
				if (arrRootSys.size() != 0) {
					if (arrRootSys.size() == 1) {  //判断是一个ECU还是两个
						drawECUItem(canvas, cornerPointX, Ypoint, arrRootSys.get(0));
						path.moveTo(cornerPointX + recWidth, startPointY);
						path.lineTo(cornerPointX + recWidth + lineWidth / 2, startPointY);
						cornerPointX += recWidth + lineWidth / 2;
					} else {
						drawECUItem(canvas, cornerPointX + lineWidth / 2, Ypoint - recHeght, arrRootSys.get(0));
						drawECUItem(canvas, cornerPointX + lineWidth / 2, Ypoint + recHeght, arrRootSys.get(1));
						path.lineTo(cornerPointX, startPointY - recHeght);
						path.lineTo(cornerPointX, startPointY + recHeght);
						path.lineTo(cornerPointX + lineWidth / 2, startPointY + recHeght);
						path.moveTo(cornerPointX, startPointY - recHeght);
						path.lineTo(cornerPointX + lineWidth / 2, startPointY - recHeght);
						path.moveTo(cornerPointX + lineWidth / 2 + recWidth, startPointY + recHeght);
						path.lineTo(cornerPointX + lineWidth * 1 + recWidth, startPointY + recHeght);
						path.lineTo(cornerPointX + lineWidth * 1 + recWidth, startPointY - recHeght);
						path.lineTo(cornerPointX + lineWidth / 2 + recWidth, startPointY - recHeght);
						path.moveTo(cornerPointX + lineWidth * 1 + recWidth, startPointY);
						path.lineTo(cornerPointX + lineWidth * 1 + recWidth, startPointY);
						cornerPointX = cornerPointX + recWidth + lineWidth * 1;
					}
				}
				
				// Group lines start one box-plus-branch height below the top padding, independent
				// of the view height, so the connector runs vertically from the root's center to
				// this y. The trunk then extends by totalLineHeight to reach the last group's row.
				startPointY = padding + lineHeght + recHeght + offsetY;
				path.lineTo(cornerPointX, startPointY);
				path.lineTo(cornerPointX, startPointY+totalLineHeight + 4);
				canvas.drawPath(path, thickLinkPaint);
					
				// Groups are drawn after the trunk path, so their lines and boxes overlay it.
				drawLineSystem(canvas,(int)startPointY,cornerPointX);
				}
		}
	
		/**
		 * The call order matters: initData scales the bitmaps loaded by getBmp, and
		 * preCalSthForView needs the sorted list from dealWith and the sizes from initData. The
		 * context must be an Activity because the scanning task posts redraws through it.
		 */
		public SysListTopoView(Context context,BasicSysListTopSystemInfoBean rootEobdSyst, ArrayList<BasicSysListTopSystemInfoBean> arrRootSys, HashMap<Integer, ArrayList<BasicSysListTopSystemInfoBean>> mapLine2ArrSysList,HashMap<Integer, Integer> mapSystemScanStatus2Color,Map<Integer, Integer> mapColorType2Color) {
			super(context);
			mContext = context;
			// The resource integer is doubled, so the default 5 gives 10 items per row; any
			// chained root system forces 8 instead.
			EACH_LINE_MAX_NUMBER = getResourceValueByName("top_view_num_each_line",5)*2;
			this.rootEobdSyst = rootEobdSyst;
			dealWith(mapLine2ArrSysList);
			this.arrRootSys = arrRootSys;
			if(arrRootSys.size()>0) EACH_LINE_MAX_NUMBER = 8;
			this.mapSystemScanStatus2Color = mapSystemScanStatus2Color;
			this.mapColorType2Color = mapColorType2Color;
			
			getBmp();
			initData();
			initPaint();
			preCalSthForView();
			scaleGestureDetector = new ScaleGestureDetector(context,new ScaleListener());
		}
		
		/**
		 * Looks up an integer resource by name in the app package. getIdentifier returns 0 when
		 * the resource is absent, and then the default is used.
		 */
		private int getResourceValueByName(String resName,int idefault){
			final Resources resources = this.getResources();
			final int id = resources.getIdentifier(resName,"integer", mContext.getPackageName());
			int ivalue = 0;
			if (id != 0) {
				ivalue = resources.getInteger(id);
			}else{
				ivalue = idefault;
			}
			
			return ivalue;
		}
		
		/**
		 * Copies the map entries into list, sorted so the group with the most systems comes first.
		 * Collections.sort is stable, so equal sizes keep the map's iteration order.
		 */
		private void dealWith(HashMap<Integer, ArrayList<BasicSysListTopSystemInfoBean>> mapLine2ArrSysList){
			list = new ArrayList<Entry<Integer, ArrayList<BasicSysListTopSystemInfoBean>>>(
					mapLine2ArrSysList.entrySet());
			Collections.sort(list,
					new Comparator<Map.Entry<Integer, ArrayList<BasicSysListTopSystemInfoBean>>>() {
						public int compare(
								Map.Entry<Integer, ArrayList<BasicSysListTopSystemInfoBean>> o1,
								Map.Entry<Integer, ArrayList<BasicSysListTopSystemInfoBean>> o2) {
							return (o2.getValue().size() - o1.getValue().size());
						}
					});
		}
		
		/**
		 * Loads the unscaled originals; initData derives the zoomed copies from them on every zoom
		 * step, so these must be loaded first.
		 */
		private void getBmp(){
			_bitmapNochice = ((BitmapDrawable) getResources().getDrawable(R.drawable.sys_top_view_unselect)).getBitmap();
			_bitmapChiced = ((BitmapDrawable) getResources().getDrawable(R.drawable.sys_top_view_select)).getBitmap();
			_adasNoColor  = ((BitmapDrawable) getResources().getDrawable(R.drawable.sys_top_view_adas_no_scan)).getBitmap();
			_adasHasColor = ((BitmapDrawable) getResources().getDrawable(R.drawable.sys_top_view_adas_scanned)).getBitmap();
		}
		
		/**
		 * Replaces the groups and the root chain but keeps the root system, then recomputes row
		 * width and trunk height before redrawing.
		 */
		public void setUpdateData(ArrayList<BasicSysListTopSystemInfoBean> arrRootSys, HashMap<Integer, ArrayList<BasicSysListTopSystemInfoBean>> getmapLine2ArrSysList) {
			dealWith(getmapLine2ArrSysList);
			this.arrRootSys = arrRootSys;
			EACH_LINE_MAX_NUMBER = getResourceValueByName("top_view_num_each_line",5)*2;
			if(arrRootSys.size()>0) EACH_LINE_MAX_NUMBER = 8;
			preCalSthForView();
			invalidate();
		}
		
        /**
         * Reuses one Timer. Any previous task is cancelled before a new one is made, because a
         * TimerTask can be scheduled only once. Scheduling runs on a new thread with no delay and
         * a 10 ms period. An IllegalStateException, as thrown for a cancelled timer, is only
         * logged.
         */
        public void startScanningTimer() {
			if (mTimer != null) {
				if (this.mGrapDataStreamTask != null) {
					this.mGrapDataStreamTask.cancel();
				}
			} else {
				this.mTimer = new Timer();
			}
			this.mGrapDataStreamTask = new GetScanningGrapTask();
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						mTimer.schedule(mGrapDataStreamTask, 0, 10);
					} catch (IllegalStateException e) {
						e.printStackTrace();
					}
				}
			}).start();
         }
        
        /**
         * Cancels the task but keeps the Timer for reuse, and resets iTime so the sweep restarts
         * at the box's left edge.
         */
        public void stopScanningTimer() {
			if (mTimer != null) {
				if (this.mGrapDataStreamTask != null) {
					this.mGrapDataStreamTask.cancel();
				}
				iTime = 0;
			}
        }
        
		/**
		 * Runs on the timer thread, so the counter update and invalidate are posted to the UI
		 * thread through the Activity.
		 */
		class GetScanningGrapTask extends TimerTask {
			@Override
			public void run() {
				((Activity)mContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						iTime++;
						invalidate();
					}
				});
			}
		}
		
		/**
		 * Counts rows. Each group except the last takes ceil(size / EACH_LINE_MAX_NUMBER) rows;
		 * the last counts as one because the trunk only has to reach its first row. With 10 per
		 * row and sizes 25, 7, 3 this gives 3 + 1 + 1 = 5 rows, so the trunk extends by four row
		 * pitches, each (lineHeght + recHeght) * 2 + padding.
		 */
		private void preCalSthForView(){
			int size = list.size();
			int i = 0;
			int linetotal = 0;
			for (Map.Entry<Integer, ArrayList<BasicSysListTopSystemInfoBean>> entry : list) {
				int tmpLineCount = 1;
				if (i++ < size - 1) {
					tmpLineCount = (entry.getValue().size() + EACH_LINE_MAX_NUMBER - 1) / EACH_LINE_MAX_NUMBER;
				}
				linetotal += tmpLineCount;
			}
			if (linetotal>1) {
				float scaleH = (lineHeght + recHeght) * 2 + padding;
				totalLineHeight = (linetotal - 1) * scaleH;
			}else{
				totalLineHeight = 0;
			}
		}

		public boolean isShowChoice() {
			return isShowChoice;
		}

		public void setShowChoice(boolean isShowChoice) {
			this.isShowChoice = isShowChoice;
		}
		
		/**
		 * Base text sizes are fixed in sp here; the zoom divisor is applied at draw time.
		 * Color-coded paints get their color set again before each use.
		 */
		private void initPaint(){  //初始化画笔
			textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, mContext.getResources().getDisplayMetrics());
			mFaultCodeTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, mContext.getResources().getDisplayMetrics());
	        rectPaint = new Paint();  //方框
	        rectPaint.setAntiAlias(true);  
	        rectPaint.setColor(getResources().getColor(R.color.white));  
	        rectPaint.setStyle(Style.FILL_AND_STROKE);
	        rectPaint.setStrokeWidth(2f);
	        
	        rectScanningPaint = new Paint();  //扫描中的方框
	        rectScanningPaint.setAntiAlias(true);  
	        rectScanningPaint.setColor(getResources().getColor(R.color.yellow));  
	        rectScanningPaint.setStyle(Style.FILL_AND_STROKE);
	        rectScanningPaint.setStrokeWidth(2f);
	        
	        thickLinkPaint = new Paint();  //线
	        thickLinkPaint.setAntiAlias(true);  
	        thickLinkPaint.setColor(getResources().getColor(R.color.red));  
	        thickLinkPaint.setStyle(Style.STROKE);
	        thickLinkPaint.setStrokeWidth(4f);
	        
	        textPaint = new Paint(); //字体
	        textPaint.setAntiAlias(true);
	        textPaint.setColor(getResources().getColor(R.color.black)); 
	        textPaint.setTextAlign(Align.CENTER);
	        textPaint.setTextSize(textSize / scanTime);
	        
	        selectedRectPaint = new Paint();  //选中的方框
	        selectedRectPaint.setAntiAlias(true);  
	        selectedRectPaint.setColor(getResources().getColor(R.color.black));  
	        selectedRectPaint.setStyle(Style.STROKE);
	        selectedRectPaint.setStrokeWidth(2f);
		}
		
		/**
		 * Scales the bitmap to w by h through a matrix with filtering. For example, a 40 by 40
		 * icon with scanTime 0.625 becomes 64 by 64.
		 */
		public Bitmap zoomBitmap(Bitmap bitmap,float w, float h){
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			Matrix matrix = new Matrix();		//缩放后的基准点是左上角
			float scaleWidht = w/width;
			float scaleHeight = h/height;
			matrix.postScale(scaleWidht, scaleHeight);
			Bitmap bpNw = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
			return bpNw;
		}
		
		
		/**
		 * Every layout size is a base dp value divided by scanTime, so at scaleFactor 1.6
		 * lineWidth becomes 80 / 0.625 = 128 dp. padding is not divided, so the row pitch grows
		 * less than proportionally.
		 */
		private void initData(){  //初始化基线画线数据
			padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,mContext.getResources().getDisplayMetrics());
	        lineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,80, mContext.getResources().getDisplayMetrics())/scanTime;
	        lineStartWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,120, mContext.getResources().getDisplayMetrics())/scanTime;
	        lineHeght = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,20,mContext.getResources().getDisplayMetrics())/scanTime;
	        recWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,120,mContext.getResources().getDisplayMetrics())/scanTime;
	        recHeght = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,30,mContext.getResources().getDisplayMetrics())/scanTime;
	        lineTextHeght = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,40,mContext.getResources().getDisplayMetrics())/scanTime;
	        bitmapChiced = zoomBitmap(_bitmapChiced, _bitmapChiced.getWidth()/scanTime, _bitmapChiced.getHeight()/scanTime);
	        bitmapNochice = zoomBitmap(_bitmapNochice, _bitmapNochice.getWidth()/scanTime, _bitmapNochice.getHeight()/scanTime);
	        adasNoColor = zoomBitmap(_adasNoColor, _adasNoColor.getWidth()/scanTime, _adasNoColor.getHeight()/scanTime);
	        adasHasColor = zoomBitmap(_adasHasColor, _adasHasColor.getWidth()/scanTime, _adasHasColor.getHeight()/scanTime);
		}
		
		/**
		 * Returns the baseline offset from the rect's top that vertically centers text: the free
		 * space (height minus text height) halved, minus top. With height 30, top -20 and bottom 5
		 * it gives (30 - 25) / 2 + 20 = 22.5.
		 */
		private float getBaseline(Paint paint,RectF rtF){
			FontMetricsInt fontMetrics = paint.getFontMetricsInt();
			float baseline = (rtF.height() - fontMetrics.bottom+fontMetrics.top)/2 - fontMetrics.top;
			return baseline;
		}
		
		/**
		 * Runs on each pinch step: it rescales sizes and bitmaps, recomputes the trunk height and
		 * redraws. Text follows the zoom because its size is divided by scanTime when drawing.
		 */
		private void changeScanTime(){
			initData();
			preCalSthForView();
			invalidate();
		}
		
		@Override
		public boolean dispatchTouchEvent(MotionEvent event) {
			float currentMotionX = event.getX();
			float currentMotionY = event.getY();
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					mode = DRAG;
					mLastMotionX = currentMotionX;
					mLastMotionY = currentMotionY;
					isMoved = false;
					isPress = false;
					lastClickTime = System.currentTimeMillis();
					// Redrawing on down runs the hit tests, which set the selected bean at the new
					// point.
					invalidate();
					return true;

				case MotionEvent.ACTION_MOVE:
					if (mode == DRAG) {
						// Each move redraws here; onTouchEvent only requests layout after changing
						// the offsets, so this invalidate is what shows the pan.
						invalidate();
						if (!isMoved && (Math.abs(mLastMotionX - currentMotionX) > TOUCH_SLOP || Math.abs(mLastMotionY - currentMotionY) > TOUCH_SLOP)) {
							isMoved = true;
							isLongPress = false;
							isPress = false;
						}
					}
					break;

				case MotionEvent.ACTION_UP: {
					currentClickTime = System.currentTimeMillis();
					if (!isMoved &&
							(currentClickTime - lastClickTime) < 500)
						isPress = true;
					lastClickTime = 0;
					currentClickTime = 0;
					isMoved = false;
					isLongPress = false;
					// Redraws with isPress set, so the tapped element calls the listener while it
					// is being drawn.
					invalidate();
					mode = NONE;
					break;
				}
			}
			return super.dispatchTouchEvent(event);
		}
		
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// The scale detector sees every event that reaches here. A pan is the drag distance
			// from the down point plus the offset committed at the last up.
			scaleGestureDetector.onTouchEvent(event);
			float currentMotionX = event.getX();
			float currentMotionY = event.getY();
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
			}
			else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				offsetX = (currentMotionX - mLastMotionX) + lastoffsetX;
				offsetY = (currentMotionY - mLastMotionY) + lastoffsetY;
				// When the content is smaller than the view on an axis, that axis is not panned.
				// Otherwise the offset stays between view size minus content size and 0; for
				// example, height 800 and drawHeight 1200 allow -400 to 0.
				if (drawHeight < height) {
					offsetY = 0;
				} else {
					if (offsetY > 0)	//不能完全显示时，不能画到顶端和底端。
						offsetY = 0;
					else if (offsetY < (height - drawHeight))
						offsetY = (height - drawHeight);
				}

				if (drawWidth < width) {
					offsetX = 0;
				} else {
					if (offsetX > 0)
						offsetX = 0;
					else if (offsetX < (width - drawWidth))
						offsetX = (width - drawWidth);
				}
				requestLayout();
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// Commits the offset so the next drag continues from here.
				lastoffsetX = offsetX;
				lastoffsetY = offsetY;
				requestLayout();
			}
			return super.onTouchEvent(event);
		}
		
		/**
		 * Draws the scanning marker: a block 30 / scanTime wide whose left edge crosses the box's
		 * free width in hundredths given by iTime % 100. At a 10 ms tick it sweeps once per second
		 * and then jumps back.
		 */
		private void drawItemBgScanning(Canvas canvas,float X,float Y){
			float ecuRatio = 30 / scanTime;
			float iposXOffset = X+(recWidth - ecuRatio) * (iTime%100) / 100f;
			RectF rtFFrame = new RectF(iposXOffset,Y, iposXOffset+ ecuRatio,Y+recHeght);
			canvas.drawRoundRect(rtFFrame, 5, 5, rectScanningPaint);
		}
		
		/**
		 * Draws one system box from its top-left X, Y and also runs its hit tests against the down
		 * point, so selection and callbacks happen during drawing.
		 */
		private void drawECUItem(Canvas canvas,float X,float Y,BasicSysListTopSystemInfoBean bean){
			RectF rtF = new RectF(X,Y, X + recWidth,Y + recHeght);
			
			// The choice icon is centered on the box's top-left corner. A tap on it reports OBD as
			// item 0 with its current choice state; for any other system it reports the point.
			if(isShowChoice){
				float imgX = X - bitmapChiced.getWidth()/2;
				float imgY = Y - bitmapChiced.getHeight()/2;
				RectF rtFImg = new RectF(imgX,imgY,imgX+bitmapChiced.getWidth(),imgY+bitmapChiced.getHeight());
				if(rtFImg.contains((int)mLastMotionX,(int)mLastMotionY) && !isMoved){   
					setSelectedBean(bean);
					if(mDown != null && isPress){
						if(bean.getAbbrSystem().equals("OBD")){
							mDown.onSelectItemDown(0, bean.isbChoice());
						}else{
							mDown.onDown(mLastMotionX, mLastMotionY);
						}
						isPress = false;
					}
				}
			}
			
			// Any box containing the down point becomes the selected bean, even before a tap
			// completes. A tap on a box other than OBD also passes the point to the listener's
			// choiceItem.
			if(rtF.contains((int)mLastMotionX,(int)mLastMotionY) && !isMoved){   
					setSelectedBean(bean);
					if(mDown != null && isPress && !bean.getAbbrSystem().equals("OBD")){
						mDown.choiceItem(mLastMotionX, mLastMotionY);
						isPress = false;
					}
			}
			
			// Text turns white only for the finished and scanned-without-DTC statuses, and only
			// when the system is not scanning.
			int fontColor = getResources().getColor(R.color.black);
			int scanStatus = bean.getScanStatus();
			if(!bean.isScanning()){
				if(scanStatus == BasicSysListTopSystemInfoBean.STATUS_FINISH_ABNORMAL ||
					scanStatus == BasicSysListTopSystemInfoBean.STATUS_SCANNED_NO_CHECK_DTC ||
					scanStatus == BasicSysListTopSystemInfoBean.STATUS_FINISH_NORMAL){
					fontColor = getResources().getColor(R.color.white);
				}
			}
			textPaint.setColor(fontColor);
			
			// A system that is scanning uses the not-scanned fill, with the moving marker drawn on
			// top.
			if(!bean.isScanning()){
				rectPaint.setColor(mapSystemScanStatus2Color.get(scanStatus));
				canvas.drawRoundRect(rtF, 5, 5, rectPaint); 
			}else{
				rectPaint.setColor(mapSystemScanStatus2Color.get(BasicSysListTopSystemInfoBean.STATUS_NOT_SCAN));
				canvas.drawRoundRect(rtF, 5, 5, rectPaint); 
				drawItemBgScanning(canvas,X,Y);
			}
			// The text size is set again because drawECUDTC and the group labels change this
			// shared paint.
			textPaint.setTextSize(textSize / scanTime);
			float lbaseline = getBaseline(textPaint,rtF);
			canvas.drawText(bean.getAbbrSystem(), recWidth/2+X, lbaseline+Y, textPaint); //画ECU名称
			
			if(isShowChoice){
				float imgX = X - bitmapChiced.getWidth()/2;
				float imgY = Y - bitmapChiced.getHeight()/2;
				Bitmap bitmap = null;
				if(bean.isbChoice()) {
					bitmap = bitmapChiced;
				}else{
					bitmap = bitmapNochice;
				}
				canvas.drawBitmap(bitmap, imgX, imgY, rectPaint);  //在方框左上角画选择图标
			}
			
			// The fault count badge is centered on the box's top-right corner.
			int ecuFaultCodeSize = bean.getSystemFaultCodeBean().size();
			if(ecuFaultCodeSize != 0){   //有故障码时在方框右上角画故障码数量
				drawECUDTC(canvas,X+recWidth,Y,ecuFaultCodeSize);
			}
		}
		
		/**
		 * The ring radii 15 and 13 are fixed pixels. Because scaleFactor is 1 / scanTime, the
		 * count's text stays at 14 sp at every zoom. This method turns the shared thickLinkPaint
		 * red, which is why drawLineSystem resets that paint for each group.
		 */
		private void drawECUDTC(Canvas canvas,float X,float Y,int iDTC){
			thickLinkPaint.setColor(getResources().getColor(R.color.red));
			canvas.drawCircle(X, Y, 15, thickLinkPaint);
			
			rectPaint.setColor(getResources().getColor(R.color.white));
			canvas.drawCircle(X, Y, 13, rectPaint);
			
			textPaint.setColor(getResources().getColor(R.color.red));
			textPaint.setTextSize(mFaultCodeTextSize / scanTime / scaleFactor);
			RectF rtF = new RectF(X-15,Y-15, X+15,Y+15);
			float lbaseline = getBaseline(textPaint,rtF);
			canvas.drawText(iDTC+"", X, Y-15+lbaseline, textPaint); //画字符串
		}
		
		/**
		 * True when every bean is chosen, and also for an empty list.
		 */
		private boolean isAllSelected(ArrayList<BasicSysListTopSystemInfoBean> arrBean){
			for(int i=0;i<arrBean.size();i++){
				if(!arrBean.get(i).isbChoice()) return false;
			}
			return true;
		}
		
		/**
		 * Draws one group's line from startPointX on the trunk: a lineStartWidth lead, then one
		 * branch per system every lineWidth, even indexes up by lineHeght and odd ones down. With
		 * more than EACH_LINE_MAX_NUMBER systems the line wraps: a vertical connector from the
		 * middle of the lead drops to each following row, one row pitch lower. The first bean is
		 * read, so the group must not be empty.
		 */
		private void drawSameColorTotalLine(Canvas canvas,Paint paint,float startPointX,float startPointY,ArrayList<BasicSysListTopSystemInfoBean> arrBean){
			  int size = arrBean.size();
			  Path path = new Path(); //多行线 
			  path.moveTo(startPointX + 2, startPointY + 2);
			  // A full first row spans all EACH_LINE_MAX_NUMBER branch slots, plus a 2 px overlap.
			  if (size >= EACH_LINE_MAX_NUMBER + 1) {
			   path.lineTo(lineStartWidth + startPointX + (EACH_LINE_MAX_NUMBER)
			     * lineWidth + 2, startPointY);
			   for (int i = 0; i < EACH_LINE_MAX_NUMBER; i++) {
			     path.moveTo(lineStartWidth + startPointX + (i + 1) * lineWidth,
			       startPointY);
			     if (i % 2 == 0) {
			      path.lineTo(lineStartWidth + startPointX + (i + 1) * lineWidth,
			        startPointY - lineHeght);
			     } else {
			      path.lineTo(lineStartWidth + startPointX + (i + 1) * lineWidth,
			        lineHeght + startPointY);
			     }
			    }
			    // The second row holds what remains, up to one more full row. For example, 10 per
			    // row and 23 systems give min(23, 20) - 10 = 10.
			    int second_line_Num = size > EACH_LINE_MAX_NUMBER * 2 ? EACH_LINE_MAX_NUMBER * 2
			      : size;
			    second_line_Num -= EACH_LINE_MAX_NUMBER;
			   path.moveTo(lineStartWidth / 2 + startPointX, startPointY);
			   path
			     .lineTo(lineStartWidth / 2 + startPointX + 2, (recHeght + lineHeght)
			       * 2 + startPointY + padding);
			   path.lineTo(lineStartWidth + startPointX + second_line_Num
			     * lineWidth + 2, (recHeght + lineHeght) * 2 + startPointY + padding);
			   for (int i = 0; i < second_line_Num; i++) {
			     path.moveTo(lineStartWidth + startPointX + (i + 1) * lineWidth,
			       (recHeght + lineHeght) * 2 + startPointY + padding);
			     if (i % 2 == 0) {
			      path.lineTo(lineStartWidth + startPointX + (i + 1) * lineWidth,
			        (recHeght + lineHeght) * 2 + startPointY + padding - lineHeght);
			     } else {
			      path.lineTo(lineStartWidth + startPointX + (i + 1) * lineWidth,
			        (recHeght + lineHeght) * 2 + startPointY + padding + lineHeght);
			     }
			    }
			    // The third and fourth rows repeat the pattern; with 23 systems the third row gets
			    // 23 - 20 = 3 branches.
			    if (size > EACH_LINE_MAX_NUMBER * 2) {
			     int third_line_Num = size > EACH_LINE_MAX_NUMBER * 3 ? EACH_LINE_MAX_NUMBER * 3
			       : size;
			     third_line_Num -= EACH_LINE_MAX_NUMBER * 2;
			     path.moveTo(lineStartWidth / 2 + startPointX + 2, (recHeght + lineHeght)
			       * 2 + startPointY + padding);
			     path.lineTo(lineStartWidth / 2 + startPointX + 2, ((recHeght + lineHeght)
			       * 2 + padding) * 2 + startPointY);
			     path.lineTo(lineStartWidth + startPointX + third_line_Num * lineWidth
			       + 2, ((recHeght + lineHeght) * 2 + padding) * 2 + startPointY);
			     for (int i = 0; i < third_line_Num; i++) {
			      path.moveTo(lineStartWidth + startPointX + (i + 1) * lineWidth,
			        ((recHeght + lineHeght) * 2 + padding) * 2 + startPointY);
			      if (i % 2 == 0) {
			       path.lineTo(lineStartWidth + startPointX + (i + 1) * lineWidth,
			         ((recHeght + lineHeght) * 2 + padding) * 2 + startPointY
			           - lineHeght);
			      } else {
			       path.lineTo(lineStartWidth + startPointX + (i + 1) * lineWidth,
			         ((recHeght + lineHeght) * 2 + padding) * 2 + startPointY
			           + lineHeght);
			      }
			     }
			     if (size > EACH_LINE_MAX_NUMBER * 3) {
			      int fourth_line_Num = size > EACH_LINE_MAX_NUMBER * 4 ? EACH_LINE_MAX_NUMBER * 4
			        : size;
			      fourth_line_Num -= EACH_LINE_MAX_NUMBER * 3;
			      path.moveTo(lineStartWidth / 2 + startPointX + 2, (recHeght + lineHeght)
			        * 4 + padding + startPointY);
			      path.lineTo(lineStartWidth / 2 + startPointX + 2, ((recHeght + lineHeght)
			        * 2 + padding)
			        * 3 + startPointY);
			      path.lineTo(lineStartWidth + startPointX + fourth_line_Num
			        * lineWidth + 2, ((recHeght + lineHeght) * 2 + padding) * 3
			        + startPointY);
			      for (int i = 0; i < fourth_line_Num; i++) {
			       path.moveTo(lineStartWidth + startPointX + (i + 1) * lineWidth,
			         ((recHeght + lineHeght) * 2 + padding) * 3 + startPointY);
			       if (i % 2 == 0) {
			        path.lineTo(
			          lineStartWidth + startPointX + (i + 1) * lineWidth,
			          ((recHeght + lineHeght) * 2 + padding) * 3 + startPointY
			            - lineHeght);
			       } else {
			        path.lineTo(
			          lineStartWidth + startPointX + (i + 1) * lineWidth,
			          ((recHeght + lineHeght) * 2 + padding) * 3 + startPointY
			            + lineHeght);
			       }
			      }
			     }
			    }
			    canvas.drawPath(path, paint);
			  } else {   //只有一行
			   path.lineTo(lineStartWidth + startPointX + size * lineWidth + 2,
			     startPointY);
			   for (int i = 0; i < arrBean.size(); i++) {   //循环画画线上的分叉
			    path.moveTo(lineStartWidth + startPointX + (i + 1) * lineWidth,
			      startPointY);
			    if (i % 2 == 0) {
			     path.lineTo(lineStartWidth + startPointX + (i + 1) * lineWidth,
			       startPointY - lineHeght);
			    } else {
			     path.lineTo(lineStartWidth + startPointX + (i + 1) * lineWidth,
			       lineHeght + startPointY);
			    }
			   }
			    canvas.drawPath(path, paint);
			  }
			  // The group icon sits centered on the lead and shows as chosen only when every
			  // member is chosen. A tap reports the first member's color type and that all-chosen
			  // state.
			  if(isShowChoice){
				  int colorType = arrBean.get(0).getColorType();
				  boolean isAllSelect = isAllSelected(arrBean);
				  float imgX = (lineStartWidth - bitmapChiced.getWidth()) / 2 + startPointX;
				  float imgY = startPointY - bitmapChiced.getHeight()/2;
				  Bitmap bitmap = null;
				  if(isAllSelect){
					  bitmap = bitmapChiced;
				  }else{
					  bitmap = bitmapNochice;
				  }
				  canvas.drawBitmap(bitmap, imgX, imgY, rectPaint);
				  RectF rtFImg = new RectF(imgX,imgY,imgX+bitmapChiced.getWidth(),imgY+bitmapChiced.getHeight());
				  if(rtFImg.contains((int)mLastMotionX,(int)mLastMotionY) && !isMoved && mDown != null && isPress){
					  mDown.onSelectItemDown(colorType,isAllSelect);
					  isPress = false;
				  }
			  }
			  // The group name sits above the icon in the line's color. StaticLayout wraps it
			  // within the lead's width, and it is drawn with its bottom at the baseline-derived
			  // position.
			  float textPosY = startPointY - bitmapChiced.getHeight()/2 - lineTextHeght + 20/scanTime;

			  RectF rtFStr = new RectF(startPointX,textPosY,lineStartWidth + startPointX,textPosY+lineTextHeght);
			  textPaint.setColor(paint.getColor());
			  textPaint.setTextSize((textSize - 5) / scanTime);
			  float lbaseline = getBaseline(textPaint,rtFStr) - 10;
			  RectF rtF = new RectF(startPointX,textPosY,lineStartWidth + startPointX,textPosY + lbaseline);
			  // 用getFontMetricsInt难测量高度
			  StaticLayout layout = new StaticLayout(arrBean.get(0).getTopLineName(), new TextPaint(textPaint), (int) (rtF.right - rtF.left), Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
			  canvas.save();
			  canvas.translate(startPointX + lineStartWidth/2, rtF.bottom - layout.getHeight());
			  layout.draw(canvas);
			  canvas.restore();
		 }
		
		/**
		 * Places each box at its branch end: row i / EACH_LINE_MAX_NUMBER, columns counted from 1,
		 * even indexes above the line and odd ones below, both centered on the branch. With 10 per
		 * row, i = 13 lands on row 1, column 4, below the line. Also grows drawHeight and
		 * drawWidth to the furthest box top-left corner.
		 */
		private void drawSamLineItems(Canvas canvas,float startPointX,float startPointY,ArrayList<BasicSysListTopSystemInfoBean> arrBean){
			float recX = 0;
			float recY = 0;
			for (int i = 0; i < arrBean.size(); i++) {
			   int linei = i / EACH_LINE_MAX_NUMBER;
			   float _startPointY = startPointY + linei * ((recHeght + lineHeght) * 2 + padding);
			   float _startPointX = lineStartWidth + startPointX + (i + 1 - linei * EACH_LINE_MAX_NUMBER) * lineWidth;
			   if (i % 2 == 0) {
				    recX = _startPointX - recWidth / 2;
				    recY = _startPointY - recHeght - lineHeght;
				    if (drawHeight < _startPointY) {
				    	drawHeight = (int) (_startPointY);
				    }
			   } else {
				    recX = _startPointX - recWidth / 2;
				    recY = _startPointY + lineHeght;
			   }
			   if (drawHeight < recY) {
			    drawHeight = (int) recY;
			   }
			   if (drawWidth < recX) {
			    drawWidth = (int) recX;
			   }
			   drawECUItem(canvas,recX,recY,arrBean.get(i));
		  }
		}
		
		/**
		 * Draws the groups in sorted order, stepping down by each group's row count times the row
		 * pitch. For every group but the last this matches the trunk length from preCalSthForView.
		 */
		private void drawLineSystem(Canvas canvas,float startPointY,float cornerPointX) {
		  drawHeight = 0;
		  drawWidth = 0;
		  if(list != null && list.size()>0){
			   for (Map.Entry<Integer, ArrayList<BasicSysListTopSystemInfoBean>> entry : list) {
				    ArrayList<BasicSysListTopSystemInfoBean> arrayList = entry.getValue();
				    // Reset for each group because drawECUDTC, run for the previous group's boxes,
				    // changes this paint.
				    thickLinkPaint.reset();
				    thickLinkPaint.setAntiAlias(true);
				    
				    // The group's color is looked up by its key in mapColorType2Color, turned into
				    // a hex string and parsed back into a color.
				    String hexString = CommonTools.toHexEncoding(mapColorType2Color.get(entry.getKey()));
				    int color = Color.parseColor(hexString);
				    thickLinkPaint.setColor(color);
				    thickLinkPaint.setStyle(Style.STROKE);
				    thickLinkPaint.setStrokeWidth(4f);
				
				    //画线
				    drawSameColorTotalLine(canvas, thickLinkPaint, cornerPointX, startPointY,arrayList);
				    //画方框
				    drawSamLineItems(canvas, cornerPointX, startPointY, arrayList);
				    startPointY += (arrayList.size() + EACH_LINE_MAX_NUMBER - 1) / EACH_LINE_MAX_NUMBER * ((lineHeght + recHeght) * 2 + padding);
			   }
		  }
		  // Removes the pan offset, which is part of the drawn positions, so the extent is in
		  // content coordinates. It then adds one box size plus a margin, because the maxima track
		  // box top-left corners.
		  drawHeight += (int)(recHeght-offsetY) + 5;
		  drawWidth += (int)(recWidth-offsetX) +30;
		}
		
		private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener{  //定义缩放监听
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// The zoom accumulates and is clamped to 0.7 to 1.6, and scanTime becomes its
				// inverse. For example, 1.25 gives 0.8, so sizes divided by it grow by 25 percent.
				scaleFactor *= detector.getScaleFactor();
				scaleFactor = Math.max(0.7f, Math.min(scaleFactor, 1.6f));
				scanTime = 1f / scaleFactor;
				changeScanTime();
				return true;
			}
		}
		
		/**
		 * choiceItem reports a tap on a box other than OBD. onDown reports a tap on the choice
		 * icon of a system other than OBD. onSelectItemDown reports a tap on a group icon (with
		 * its color type) or on the OBD icon (with 0).
		 */
		public interface onDownActionListener{   //点击事件回调
			public void choiceItem(float mLastMotionX,float mLastMotionY);
			public void onDown(float mLastMotionX,float mLastMotionY);
			public void onSelectItemDown(int itemm,boolean isSelect);
		}
		 
		public void setonDownActionListener(onDownActionListener dwon){
			mDown = dwon;
		}

		/**
		 * The last system whose box or choice icon held the down point during a draw.
		 */
		public BasicSysListTopSystemInfoBean getSelectedBean() {
			return selectedBean;
		}

		public void setSelectedBean(BasicSysListTopSystemInfoBean selectedBean) {
			this.selectedBean = selectedBean;
		}
}
