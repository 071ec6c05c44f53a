/*
 * Draws a vehicle network topology: a gateway box across the top and, for each column of
 * arrEcuData, a colored line that steps down and branches right into a stack of ECU boxes, each
 * with optional status badges. dispatchTouchEvent records the down point and the tap and
 * long-press state. onTouchEvent turns drags into a pan offset. onDraw then lays everything out at
 * that offset and hit-tests each box against the down point. A quick tap selects the box under it
 * and calls onDownActionListener from inside onDraw; holding for 500 ms shows a popup with the
 * selected box's help text.
 */
package com.renvenix.x431pro.activity.diagnose.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.renvenix.diagnosemodule.bean.BasicEcuNetWorkLayoutBean;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.common.CommonTools;

import java.util.ArrayList;

/**
 * 车辆拓补图显示控件
 */
 public class CentralTopoView extends View {
	// 中央网关ECU
	private BasicEcuNetWorkLayoutBean centralGateWayeEcu;
	// 显示其他类型ECU
	private ArrayList<ArrayList<BasicEcuNetWorkLayoutBean>> arrEcuData;

	/**
	 * Copied from getWidth/getHeight at the start of every onDraw and passed to the helper draw
	 * methods.
	 */
	private int width;
	private int height;

	// 间距离
	private int padding;
	// 线宽
	private int lineWidth;
	// 线高
	private int lineHeght;
	// 框宽
	private int recWidth;
	// 框高
	private int recHeght;
	// 弹框宽
	private int popRecWidth;
	// 弹框高
	private int popRecHeght;
	// 绘画框
	private Paint rectPaint;
	//绘画加粗链接框
	private Paint thickLinkPaint;
	// 绘画文字
	private Paint textPaint;
	// 选中框
	private Paint selectedRectPaint;
	// 弹出框
	private Paint popRectPaint;
	// 弹出内容
	private Paint popTextPaint;
	// 刷新状态圆圈
	private Paint updateCirclePaint;
	// 清码状态圆圈
	private Paint codeCirclePaint;

	// 刷新状态圆圈图标
	private int updateCircleR;
	// 清码状态圆圈图标
	private int codeCircleR;

	// 布局线色，与arrEcuData各列对应
	private ArrayList<Integer> arLayoutLineColor;
	private String help;
	/**
	 * Set by mLongPressRunnable 500 ms after a touch goes down and cleared on a move past
	 * TOUCH_SLOP or on lift; while true, onDraw shows the help popup for selectedBean.
	 */
	private boolean isLongPress;
	// 滑动最小位移量
	private static final int TOUCH_SLOP = 20;
	/**
	 * Position of the last ACTION_DOWN in view coordinates; onDraw hit-tests every box against
	 * this point, not the current finger position.
	 */
	private float mLastMotionX, mLastMotionY;
	// 是否移动了
	private boolean isMoved;
	// 是否点击
	private boolean isPress;
	// 选中的ECU
	private BasicEcuNetWorkLayoutBean selectedBean;

	private Context mContext;

	// 点击事件处理
	private onDownActionListener mDown = null;

	/**
	 * Pan offset added to every drawn coordinate: offsetX/Y follow the finger during a drag, while
	 * lastoffsetX/Y hold the total from finished drags so the next drag continues from there.
	 */
	private float offsetX = 0;
	private float offsetY = 0;
	private float lastoffsetX = 0;
	private float lastoffsetY = 0;
	private long lastClickTime = 0;
	private long currentClickTime = 0;

	/**
	 * The lists are stored as given; arLayoutLineColor needs an entry for every column of
	 * arrEcuData, because drawRectAndString reads it by column index.
	 */
	public CentralTopoView(Context context,
			BasicEcuNetWorkLayoutBean centralGateWayeEcu, String help,
			ArrayList<Integer> arLayoutLineColor,
			ArrayList<ArrayList<BasicEcuNetWorkLayoutBean>> arrEcuData) {
		super(context);
		this.mContext = context;
		this.centralGateWayeEcu = centralGateWayeEcu;
		this.help = help;
		this.arLayoutLineColor = arLayoutLineColor;
		this.arrEcuData = arrEcuData;
		initData();
		initPaint();
		longPressEvent();
	}

	private Runnable mLongPressRunnable;

	private void longPressEvent() {
		mLongPressRunnable = new Runnable() {
			@Override
			public void run() {
				isLongPress = true;
				invalidate();
			}
		};
	}

	private void initPaint() {
		// 绘画框
		rectPaint = new Paint();
		rectPaint.setAntiAlias(true);
		rectPaint.setColor(getResources().getColor(R.color.green));
		rectPaint.setStyle(Style.FILL);
		rectPaint.setStrokeWidth(2f);
		
		//绘画加粗链接框
		thickLinkPaint = new Paint();
		thickLinkPaint.setAntiAlias(true);
		thickLinkPaint.setColor(getResources().getColor(R.color.red));
		thickLinkPaint.setStyle(Style.STROKE);
		thickLinkPaint.setStrokeWidth(4f);

		// 绘画文字
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(getResources().getColor(R.color.black));
		textPaint.setTextAlign(Align.CENTER);
		textPaint.setTextSize(30);

		// 选中框
		selectedRectPaint = new Paint();
		selectedRectPaint.setAntiAlias(true);
		selectedRectPaint.setColor(getResources().getColor(R.color.black));
		selectedRectPaint.setStyle(Style.STROKE);
		selectedRectPaint.setStrokeWidth(2f);

		// 弹出框
		popRectPaint = new Paint();
		popRectPaint.setAntiAlias(true);
		popRectPaint.setColor(getResources().getColor(R.color.white));
		popRectPaint.setStyle(Style.FILL_AND_STROKE);
		popRectPaint.setStrokeWidth(2f);

		// 弹出内容
		popTextPaint = new Paint();
		popTextPaint.setAntiAlias(true);
		popTextPaint.setColor(getResources().getColor(R.color.black));
		popTextPaint.setTextAlign(Align.CENTER);
		popTextPaint.setTextSize(26);

		// 刷新状态圆圈
		updateCirclePaint = new Paint();
		updateCirclePaint.setAntiAlias(true);
		updateCirclePaint.setColor(getResources().getColor(R.color.yellow));
		updateCirclePaint.setStyle(Style.FILL_AND_STROKE);
		updateCirclePaint.setStrokeWidth(2f);

		// 清码状态圆圈
		codeCirclePaint = new Paint();
		codeCirclePaint.setAntiAlias(true);
		codeCirclePaint.setColor(getResources().getColor(R.color.red));
		codeCirclePaint.setStyle(Style.FILL_AND_STROKE);
		codeCirclePaint.setStrokeWidth(2f);
	}

	/**
	 * Fixed pixel sizes, not scaled by screen density. With these values each ECU box is 160 x 80
	 * and boxes in a column sit 110 apart, leaving a 30 px gap.
	 */
	private void initData() {
		padding = 28;
		lineWidth = 50;
		lineHeght = 110;
		recWidth = 160;
		recHeght = 80;
		popRecWidth = 400;
		popRecHeght = 160;

		updateCircleR = 10;
		codeCircleR = 16;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		width = getWidth();
		height = getHeight();

		if (rectPaint == null || thickLinkPaint == null || textPaint == null) {
			initPaint();
		}

		canvas.drawRGB(235, 238, 240);
		// 中央网关背景框
		if (centralGateWayeEcu != null) {

			rectPaint.setColor(
					Color.parseColor(CommonTools.toHexEncoding(centralGateWayeEcu.getBgColor())));// 绘画框
			// The gateway box spans the full width minus padding on both sides, is recHeght tall
			// and moves with the pan offset.
			RectF rectf = new RectF(padding + offsetX, padding + offsetY, width
					- padding + offsetX, padding + recHeght + offsetY);
			canvas.drawRoundRect(rectf, 5, 5, rectPaint);

			textPaint.setColor(Color.parseColor(
					CommonTools.toHexEncoding(centralGateWayeEcu.getTextColor())));
			textPaint.setTextSize(30);
			float mBaseLine = getBaseline(textPaint, rectf);
			canvas.drawText(centralGateWayeEcu.getTitle(), width / 2 + offsetX,
					mBaseLine + padding + offsetY, textPaint);
			// Hit test against the ACTION_DOWN point, skipped once the finger has moved past
			// TOUCH_SLOP; unlike the ECU boxes, the gateway gets no selection outline.
			if (rectf.contains((int) mLastMotionX, (int) mLastMotionY)) {
				if (!isMoved) {
					setSelectedBean(centralGateWayeEcu);
					if (mDown != null && isPress) {
						mDown.onDown(mLastMotionX, mLastMotionY);
					}
				}
			}
			ArrayList<Integer> arSubColor = centralGateWayeEcu.getArSubColor();
			// The update badge sits 8 px plus its radius in from the box's top-left corner; the
			// clear-code badge is centered on the top-right corner.
			drawCircles(canvas, arSubColor, centralGateWayeEcu.getBgColor(),
					padding + offsetX + updateCircleR + 8,
					padding + offsetY + updateCircleR + 8, width - padding
							+ offsetX, padding + offsetY);
		}

		// 绘画各个网关ECU
		drawRectAndString(canvas, width);

		// 长按框
		drawLongPressRectAndString(canvas, width, height);
		// Cleared after every draw, so a later redraw does not call onDown again for the same tap.
		isPress = false;
	}

	private void drawRectAndString(Canvas canvas, int width) {
		// Example with width 1000, four columns and zero offset: the first column's vertical line
		// runs at x 38, and each next one is (1000 - 56) / 4 = 236 further right. A column starts
		// at y 108, the bottom of the gateway box. Its first elbow is at y 218, with the box
		// spanning x 88 to 248 and y 178 to 258; each further ECU sits 110 lower.
		if(arrEcuData != null && arrEcuData.size() > 0){
			// 转折上下连接线X轴起始位置
			int orginX = (int) (padding + 10 + offsetX);
			// 转折上下连接线间距
			int line_spacing = (width - 2*padding)/arrEcuData.size();

			// 从列表循环获取每列那个网关节点数据
			for (int i = 0; i < arrEcuData.size(); i++) {
				// 线走过高度，递加
				int line_height = (int) (padding + recHeght + offsetY);

				// 获取每列每个网关节点
				ArrayList<BasicEcuNetWorkLayoutBean> arEcuNetWorkBean = arrEcuData.get(i);
				
				// One path per column collects all of its segments; each drawPath call strokes
				// every segment added so far.
				Path path = new Path();
				//定义上下的连接线
				thickLinkPaint.reset();// 重置
				thickLinkPaint.setAntiAlias(true);
				String linkEcuColor = CommonTools.toHexEncoding(arLayoutLineColor.get(i).intValue());
				thickLinkPaint.setColor(Color.parseColor(linkEcuColor));
				thickLinkPaint.setStyle(Style.STROKE);
				thickLinkPaint.setStrokeWidth(4f);

				for (int j = 0; j < arEcuNetWorkBean.size(); j++) {
					// 绘画该列下面所有节点
					BasicEcuNetWorkLayoutBean basicEcuNetWorkBean = arEcuNetWorkBean
							.get(j);

					// 确定矩形X起始位置
					path.moveTo(orginX, line_height);
					path.lineTo(orginX, line_height + lineHeght);
					path.lineTo(orginX + lineWidth, line_height + lineHeght);

					thickLinkPaint.setStrokeJoin(Paint.Join.MITER);
					canvas.drawPath(path, thickLinkPaint);
					
					// The box starts where the horizontal stub ends and is vertically centered on
					// it.
					RectF rectf = new RectF(orginX + lineWidth, line_height
							+ lineHeght - recHeght / 2, lineWidth + orginX
							+ recWidth, line_height + lineHeght + recHeght / 2);

					// 绘画框
					rectPaint.reset();// 重置
					rectPaint.setAntiAlias(true);// 设置画笔的抗锯齿效果
					
					rectPaint.setColor(Color.parseColor(CommonTools.toHexEncoding(basicEcuNetWorkBean.getBgColor())));// 绘画框

					rectPaint.setStyle(Style.FILL);
					rectPaint.setStrokeWidth(2f);
					canvas.drawRoundRect(rectf, 5, 5, rectPaint);

					// Outlines the box under the ACTION_DOWN point and makes it the selection;
					// onDown only runs on the redraw that follows a quick tap.
					if (rectf.contains((int) mLastMotionX, (int) mLastMotionY)) {
						if (!isMoved) {
							NLog.e("devuser", "click "+basicEcuNetWorkBean.getTitle());
							canvas.drawRoundRect(new RectF(orginX + lineWidth, line_height
									+ lineHeght - recHeght / 2, lineWidth + orginX
									+ recWidth, line_height + lineHeght + recHeght / 2), 5, 5, selectedRectPaint);
							setSelectedBean(basicEcuNetWorkBean);
							if (mDown != null && isPress) {
								mDown.onDown(mLastMotionX, mLastMotionY);
							}
						}
					}
					ArrayList<Integer> arSubColor = basicEcuNetWorkBean
							.getArSubColor();
					drawCircles(canvas, arSubColor, basicEcuNetWorkBean.getBgColor(),
							orginX + lineWidth + 8 + updateCircleR, line_height
							+ lineHeght - recHeght / 2 + 8 + updateCircleR,
					lineWidth + orginX + recWidth, line_height + lineHeght - recHeght / 2);
					
					textPaint.reset();
					textPaint.setAntiAlias(true);// 设置画笔的抗锯齿效果
					
					textPaint.setColor(Color.parseColor(CommonTools.toHexEncoding(basicEcuNetWorkBean.getTextColor())));
					
					textPaint.setTextAlign(Align.CENTER);
					textPaint.setTextSize(26);
					float mBaseLine = getBaseline(textPaint, rectf);
					// Text is centered horizontally in the box; the baseline offset is added to
					// the box's top edge.
					canvas.drawText(basicEcuNetWorkBean.getTitle(), orginX
							+ lineWidth + recWidth 
							/ 2, mBaseLine + line_height
							+ lineHeght - recHeght 
							/ 2, textPaint);
					
					line_height += lineHeght;
				}
				orginX += line_spacing;
			}
		}
	}

	/**
	 * Index 0 of arSubColor is the update badge color and index 1 the clear-code badge color. A
	 * null entry, or one equal to backColor, draws nothing for that badge; a null or empty list
	 * draws neither.
	 */
	private void drawCircles(Canvas canvas,
			ArrayList<Integer> arSubColor,
			int backColor,
			float updateCircleX,
			float updateCircleY,
			float codeCircleX, float codeCircleY) {
		if (arSubColor != null && arSubColor.size() > 0) {
			// 升级气泡颜色
			if (arSubColor.get(0)!=null&&arSubColor.get(0) != backColor) {
				updateCirclePaint.reset();
				updateCirclePaint.setAntiAlias(true);

				updateCirclePaint.setColor(Color.parseColor(CommonTools.toHexEncoding(arSubColor.get(0))));// 升级气泡颜色

				updateCirclePaint.setStyle(Style.FILL_AND_STROKE);
				updateCirclePaint.setStrokeWidth(2f);
				canvas.drawCircle(updateCircleX, updateCircleY, updateCircleR,
						updateCirclePaint);
			}
			// 清码气泡颜色
			if (arSubColor.size() > 1) {
				if (arSubColor.get(1)!=null&&arSubColor.get(1) != backColor) {
					codeCirclePaint.reset();
					codeCirclePaint.setAntiAlias(true);

					codeCirclePaint.setColor(Color.parseColor(CommonTools.toHexEncoding(arSubColor.get(1))));// 清码气泡颜色

					codeCirclePaint.setStyle(Style.FILL_AND_STROKE);
					codeCirclePaint.setStrokeWidth(2f);
					canvas.drawCircle(codeCircleX, codeCircleY, codeCircleR,
							codeCirclePaint);
				}
			}
		}
	}

	// 长按显示帮助提示框
	private void drawLongPressRectAndString(Canvas canvas, int width, int height) {
		// The popup is as wide as the help text plus 20 px on each side, popRecHeght tall and
		// centered in the view whatever the pan offset. Example: text 300 px wide in a 1000 x 600
		// view gives x 330 to 670 and y 220 to 380.
		if (isLongPress && getSelectedBean() != null) {
			String helpText = getSelectedBean().getHelp();
			int textwidth = getTextWidth(textPaint, helpText);
			RectF rectf = new RectF(width / 2 - textwidth / 2 - 20, height / 2
					- popRecHeght 
					/ 2, width / 2 + textwidth / 2 + 20, height / 2
					+ popRecHeght 
					/ 2);
			canvas.drawRoundRect(rectf, 5, 5, popRectPaint);
			float mBaseLine = getBaseline(popTextPaint, rectf);
			canvas.drawText(helpText, width / 2, mBaseLine + height / 2
					- popRecHeght 
					/ 2, popTextPaint);
		}
	}

	// 计算所画的宽度
	public static int getTextWidth(Paint paint, String str) {
		// Sums each character's width rounded up, so the result can exceed the true string width
		// by less than 1 px per character; null or empty text gives 0.
		int iRet = 0;
		if (str != null && !str.equals("")) {
			int len = str.length();
			float[] widths = new float[len];
			paint.getTextWidths(str, widths);
			for (int j = 0; j < len; j++) {
				iRet += (int) Math.ceil(widths[j]);
			}
		}
		return iRet;
	}

	// 计算纵向居中的baseline
	private float getBaseline(Paint p, RectF rect) {
		// Returns the baseline's distance below the rect's top edge, not an absolute y, so callers
		// add the top themselves. Example: height 80 with font top -30 and bottom 8 gives (80 - 8
		// - 30) / 2 + 30 = 51.
		FontMetricsInt fontMetricsInt = p.getFontMetricsInt();
		float dy = (rect.height() - fontMetricsInt.bottom + fontMetricsInt.top) / 2
				- fontMetricsInt.top;
		return dy;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		final float x = ev.getX();
		final float y = ev.getY();

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = x;
			mLastMotionY = y;
			isMoved = false;
			isPress = false;
			// 记录点击时间
			lastClickTime = System.currentTimeMillis();
			postDelayed(mLongPressRunnable, 500);
			// Redraw now so onDraw hit-tests the new down point and sets selectedBean, which the
			// long-press popup reads.
			invalidate();
			// Returning here skips super, so onTouchEvent never sees ACTION_DOWN; the view still
			// gets the rest of the gesture because it consumed the down.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!isMoved) {
				final float deltaX = Math.abs(mLastMotionX - x);
				final float deltaY = Math.abs(mLastMotionY - y);
				final boolean xMoved = deltaX > TOUCH_SLOP;
				final boolean yMoved = deltaY > TOUCH_SLOP;

				// A move past 20 px on either axis turns the gesture into a pan: it cancels the
				// pending long press and drops the selection.
				if (xMoved || yMoved) {
					isMoved = true;
					isLongPress = false;
					isPress = false;
					setSelectedBean(null);
					removeCallbacks(mLongPressRunnable);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// 记录抬起的时间
			currentClickTime = System.currentTimeMillis();
			// Example: down at 0 ms and up at 300 ms with no move is a tap; up at 600 ms is not,
			// and by then the long-press runnable has already run.
			if (!isMoved && (currentClickTime - lastClickTime < 500)) {
				isPress = true;
			}
			lastClickTime = 0;
			currentClickTime = 0;
			isMoved = false;
			boolean wasLongPress = isLongPress;
			isLongPress = false;
			// The selection is cleared before the redraw; onDraw sets it again for the box under
			// the down point before calling onDown on a tap.
			setSelectedBean(null);
			removeCallbacks(mLongPressRunnable);
			// Redraws only to deliver a tap or to hide the popup.
			if (isPress || wasLongPress) {
				invalidate();
			}
			break;
		}

		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float touchPointX = event.getX();
		float touchPointY = event.getY();
		// Only MOVE and UP arrive here. Example: down at (100, 200) with saved offset (0, 0) and
		// the finger at (150, 180) gives offset (50, -20); the lift stores it as lastoffset.
		if (event.getAction() != MotionEvent.ACTION_DOWN) {
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				offsetX = touchPointX - mLastMotionX + lastoffsetX;
				offsetY = touchPointY - mLastMotionY + lastoffsetY;
				final float deltaX = Math.abs(mLastMotionX - touchPointX);
				final float deltaY = Math.abs(mLastMotionY - touchPointY);
				final boolean xMoved = deltaX > TOUCH_SLOP;
				final boolean yMoved = deltaY > TOUCH_SLOP;
				// Offsets under the slop are still stored and saved on lift; they only show at the
				// next redraw.
				if (xMoved||yMoved) {
					invalidate();
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				lastoffsetX = offsetX;
				lastoffsetY = offsetY;
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 设置点击回调接口
	 */
	public void setonDownActionListener(onDownActionListener mDown) {
		this.mDown = mDown;
	}

	/**
	 * 点击事件回调接口
	 */
	public interface onDownActionListener {
		/**
		 * Called from inside onDraw with the ACTION_DOWN coordinates, after selectedBean has been
		 * set to the tapped box.
		 */
		public abstract void onDown(float x, float y);
	}
	
	/**
	 * During onDown this returns the tapped box; a move past TOUCH_SLOP or a lift clears it before
	 * any redraw.
	 */
	public BasicEcuNetWorkLayoutBean getSelectedBean() {
		return selectedBean;
	}

	public void setSelectedBean(BasicEcuNetWorkLayoutBean selectedBean) {
		this.selectedBean = selectedBean;
	}
}
