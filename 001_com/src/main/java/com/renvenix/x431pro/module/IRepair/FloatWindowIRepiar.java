/*
 * Draggable overlay button that switches between a text state and an image state, and moves the
 * user between the repair guide activity and the diagnose activity. The window owner must supply
 * the WindowManager layout params through setParams and the activity through setiRepairActivity.
 * The params are read during a drag and the activity during a tap. A touch starts at the child
 * views; once a move passes 15 units from the press point, onInterceptTouchEvent takes the gesture
 * so that onTouchEvent moves the window instead of a click firing.
 */
package com.renvenix.x431pro.module.IRepair;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.framework.common.ActivityPageManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.polites.MathUtils;

/**
 * 悬浮按钮
 */

public class FloatWindowIRepiar extends FrameLayout implements View.OnClickListener{
	/**
	 * 悬浮窗挂载的View
	 */
	private TextView textView;
	private ImageView imageView;
	/**
	 * 悬浮窗的参数
	 */
	private WindowManager.LayoutParams mParams;
	/**
	 * 用于更新悬浮窗位置的WindowManager
	 */
	private WindowManager windowManager;
	/**
	 * 记录当前手指位置在屏幕上的横坐标值
	 */
	private float xInScreen;
	/**
	 * 记录当前手指位置在屏幕上的纵坐标值
	 */
	private float yInScreen;
	/**
	 * 记录手指移动距离的横坐标的值
	 */
	private float xMoved;
	/**
	 * 记录手指移动距离的纵坐标的值
	 */
	private float yMoved;
	/**
	 * 悬浮窗 视图 的宽
	 */
	public static int viewWidth;
	/**
	 * 悬浮窗 视图 的高
	 */
	public static int viewHeight;
	
	/**
	 * Activity used for navigation on a tap. It must be set before the text view is tapped.
	 */
	private IRepairActivity iRepairActivity;

	public FloatWindowIRepiar(Context context) {
		super(context);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater.from(context).inflate(R.layout.repair_floating_btn, this);
		View view = findViewById(R.id.layout_float_window);
		// The sizes come from the inflated layout's params, so they are the values declared in the
		// layout, not measured sizes. They are static, so each new instance overwrites them.
		viewWidth = view.getLayoutParams().width;
		viewHeight = view.getLayoutParams().height;
		textView = (TextView) view.findViewById(R.id.tv);
		textView.setOnClickListener(this);
		imageView = (ImageView) view.findViewById(R.id.img);
		imageView.setOnClickListener(this);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		// The press is also recorded here because a child that handles ACTION_DOWN keeps
		// onTouchEvent from ever seeing it. This point becomes the anchor for the drag distance.
		case MotionEvent.ACTION_DOWN:
			// 手指按下时记录坐标
			xInScreen = event.getRawX();
			yInScreen = event.getRawY();
			break;
		// Below the threshold the event stays with the children, so taps still click. Past it,
		// returning true redirects the rest of the gesture to onTouchEvent.
		case MotionEvent.ACTION_MOVE:
			float xMove = event.getRawX();
			float yMove = event.getRawY();
			// 滑动的距离
			if (MathUtils.distance(xInScreen, yInScreen, xMove, yMove) > 15) {
				// 拖动的话将FloatButton移动
				return true;
			}
		}
		return super.onInterceptTouchEvent(event);
	}
		
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 手指按下时记录坐标
			xInScreen = event.getRawX();
			yInScreen = event.getRawY();
			break;
		// The delta is measured from the last anchor, and the anchor moves to the current point
		// after each update, so each step applies only the increment. Example: with the anchor at
		// (100,200) and the finger at (130,210), past the threshold, xMoved=30 and yMoved=10, so
		// mParams.x drops by 30 and mParams.y by 10.
		case MotionEvent.ACTION_MOVE:
			// 手指移动的时候更新小悬浮窗的位置
			float xMove = event.getRawX();
			float yMove = event.getRawY();
			// 手指移动的距离
			xMoved = xMove - xInScreen;
			yMoved = yMove - yInScreen;
			// 滑动的距离
			if (MathUtils.distance(xInScreen, yInScreen, xMove, yMove) > 15) {
				// 拖动的话将FloatButton移动
				xInScreen = xMove;
				yInScreen = yMove;
				updateViewPosition();
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Must be called before any drag, because updateViewPosition writes into this same object and
	 * hands it to WindowManager.
	 */
	public void setParams(WindowManager.LayoutParams params) {
		mParams = params;
	}

	/**
	 * Subtracts the finger delta, truncated to int, from the window offset and pushes the changed
	 * params to WindowManager so the overlay moves.
	 */
	private void updateViewPosition() {
		mParams.x -= (int) xMoved;
		mParams.y -= (int) yMoved;
		windowManager.updateViewLayout(this, mParams);
	}

	public void setiRepairActivity(IRepairActivity iRepairActivity) {
		this.iRepairActivity = iRepairActivity;
	}

	public void showTextViewState(){
		this.imageView.setVisibility(View.GONE);
		this.textView.setVisibility(View.VISIBLE);
	}

	public void showImageState(){
		this.imageView.setVisibility(View.VISIBLE);
		this.textView.setVisibility(View.GONE);
	}

	/**
	 * Each tap flips the button to the other state: a text tap leaves the repair page and an image
	 * tap returns to it.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.tv){
			this.textView.setVisibility(View.GONE);
			this.imageView.setVisibility(View.VISIBLE);
			// When the repair page is hosted inside MainActivity, Tools.closeAndShowActivity goes
			// to the last activity class. Otherwise the repair task is sent to the back and
			// DiagnoseActivity is started.
			if(iRepairActivity.getParent() != null && iRepairActivity.getParent() instanceof MainActivity ){
				Tools.closeAndShowActivity(iRepairActivity, iRepairActivity.getLastActivityClass());
			}else {
				iRepairActivity.moveTaskToBack(true);
				iRepairActivity.startActivity(new Intent(iRepairActivity, DiagnoseActivity.class));
			}
		}else if(id == R.id.img){
			this.imageView.setVisibility(View.GONE);
			this.textView.setVisibility(View.VISIBLE);
			// The live DiagnoseActivity is looked up through ActivityPageManager. In the hosted
			// case the repair activity is re-shown with its own class and its current intent, so
			// its extras carry over.
			DiagnoseActivity diagnoseActivity = (DiagnoseActivity) ActivityPageManager.getInstance().getActivity(
					DiagnoseActivity.class);
			Intent intent = new Intent(diagnoseActivity, IRepairActivity.class);
			if (diagnoseActivity.getParent() != null && diagnoseActivity.getParent() instanceof MainActivity) {
				Tools.closeAndShowActivity(iRepairActivity, iRepairActivity.getClass(), iRepairActivity.getIntent());
			} else {
				diagnoseActivity.startActivity(intent);
			}
		}
	}
}
