/*
 * Places two draggable reference lines, an upper and a lower limit, over a measured chart and
 * converts between their screen Y and measured values through a MeasureSubject. Registered as the
 * SlideGaugeLayout's observer, it receives cursor moves, shows the value under the cursor, narrows
 * each line's drag area so the max line stays above the min line, and notifies an optional
 * listener. It remembers the last value of each panel so that, when the panel size changes, the
 * lines return to the same values rather than the same pixels.
 */
package com.renvenix.x431pro.activity.diagnose.datastream;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.android.widget.MeasureResultObserver;
import com.renvenix.android.widget.MeasureSubject;
import com.renvenix.android.widget.SlideGaugeLayout;
import com.renvenix.x431.diag.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * 参考线测量层。 </p>
 * 主要功能：
 * 1、根据游标位置测量参考线值。
 * 2、参考线允许的最大最小值范围设定。
 */
public class ReferenceLineLayer implements MeasureResultObserver
{

	private TextView tv_Max;//显示参考最大值控件
	private TextView tv_Min;// 显示参考最小值控件

	private SlideGaugeLayout mRefLineLayout;//测量视图

	private MeasureSubject mSubject = null;

	/**
	 * Last measured value per cursor panel, used to re-place panels after a resize.
	 */
	private Map<View, Double> mView2ValueMap = new HashMap<View, Double>();
	
	/**
	 * Current limits; both are 0 until SetMaxMin is first called.
	 */
	private double mMaxLineValue;
	private double mMinLineValue;

	/**
	 * At most two decimals, no grouping and '.' as separator whatever the device locale, so
	 * 1234.567 formats as "1234.57".
	 */
	public DecimalFormat mDF;

	private OnLineLayerCursorChangeListener mOnLineLayerCursorChangeListener = null;

	public void setOnLineLayerCursorChangeListener(OnLineLayerCursorChangeListener l)
    {
        mOnLineLayerCursorChangeListener = l;
    }

    public ReferenceLineLayer(SlideGaugeLayout view, Context context) {
		mRefLineLayout = view;
		// Registering here means cursor events reach this object from construction on.
		mRefLineLayout.setMeasureResultObserver(this);
		mDF = new DecimalFormat();
		mDF.setMaximumFractionDigits(2);
        mDF.setGroupingUsed(false);

		DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
		symbols.setDecimalSeparator('.');
		mDF.setDecimalFormatSymbols(symbols);
	}

	@Override
	public void notifyVerticalCursorChanged(MeasureSubject subject, ViewGroup layer, View panel, int yPos) {
		if (mSubject != subject) {
			mSubject = subject;
		}
		double v = subject.getValueByCursorY(yPos);
		TextView measureValue = (TextView) panel.findViewById(R.id.measureValue);
		if (measureValue != null) {
		    measureValue.setText(mDF.format(v));
		}
		
		if (panel.getId() == R.id.rlMax) {
			// Moving the max line keeps the stored min and recomputes both drag areas from the new
			// max.
			SetMaxMin(subject, v, mMinLineValue);

			if(mOnLineLayerCursorChangeListener != null) {
				mOnLineLayerCursorChangeListener.OnLineLayerCursorChanged(OnLineLayerCursorChangeListener.TYPE_MAX,v);
			}
		} else if (panel.getId() == R.id.rlMin) {
			SetMaxMin(subject, mMaxLineValue, v);
			
			if(mOnLineLayerCursorChangeListener != null) {
				mOnLineLayerCursorChangeListener.OnLineLayerCursorChanged(OnLineLayerCursorChangeListener.TYPE_MIN,v);
			}
			
		}

		// Recorded for any panel, including ones that are neither the max nor the min line.
		mView2ValueMap.put(panel, v);
	}

	@Override
	public void notifyHorizontalCursorChanged(MeasureSubject subject,	ViewGroup layer, View panel, int xPos)
	{
	}

	@Override
	public void notifyCursorPanelSizeChanged(int w, int h, int oldw, int oldh)
	{
		Iterator<Map.Entry<View, Double>> iterator = mView2ValueMap.entrySet()
				.iterator();
		while (iterator.hasNext()) {
			Map.Entry<View, Double> entry = iterator.next();
			View v = entry.getKey();
			// Entries exist only after notifyVerticalCursorChanged or setReferenceLineValue, and
			// both set mSubject before adding one.
			int y = (int) mSubject.getCursorYByValue(entry.getValue());
			mRefLineLayout.forceUpdateChildPosition(v, v.getLeft(), y);
		}
	}

	public boolean checkValueCanShow(MeasureSubject subject, int referenceline,double value){

		int viewID = 0;
		switch (referenceline) {
		case OnLineLayerCursorChangeListener.TYPE_MAX:
			viewID = R.id.rlMax;
			break;
		case OnLineLayerCursorChangeListener.TYPE_MIN:
			viewID = R.id.rlMin;
			break;
		}

		View view = mRefLineLayout.findViewById(viewID);

		boolean result = true;
		// The range check is inclusive: with a measure range of 0 to 100, a value of 100 is shown
		// and 100.1 hides the line.
		if (value <= subject.getMaxMeasureValue() && value >= subject.getMinMeasureValue() ) {
			result = true;
		} else {
			result = false;
		}
		if (view != null) {
			if (!result) {
				view.setVisibility(View.GONE);
			} else {
				view.setVisibility(View.VISIBLE);
			}
		}
		return result;
	}

	/**
	 * 设置参考线的值
	 */
	public void setReferenceLineValue(MeasureSubject subject, double value,int referenceline, boolean requestlayout)
	{
		if (mSubject != subject) {
			mSubject = subject;
		}
		int viewID = 0;
		switch (referenceline) {
		case OnLineLayerCursorChangeListener.TYPE_MAX:
			viewID = R.id.rlMax;
			break;
		case OnLineLayerCursorChangeListener.TYPE_MIN:
			viewID = R.id.rlMin;
			break;
// An unknown line type returns without moving anything or touching mSubject's map entry.
default:
	return;
		}
		
		
		View view = mRefLineLayout.findViewById(viewID);


		int y = (int) subject.getCursorYByValue(value);
		// Only the Y position changes; the panel keeps its current left edge.
		mRefLineLayout.forceUpdateChildPosition(view, view.getLeft(), y);
		TextView measureValue = (TextView) view.findViewById(R.id.measureValue);
		measureValue.setText(mDF.format(value));
		// Layout is requested only when asked, so a caller setting both lines can request it once.
		if (requestlayout)
		{
			mRefLineLayout.requestLayout();
		}
		
		mView2ValueMap.put(view, value);
	}
	
	/**
	 * resetReferenceLine:(显示参考线)
	 * @param isShow:true:显示参考线<br/>
	 * 				 false:隐藏参考线
	 */
    public void resetReferenceLine(boolean isShow)
    {
        if(isShow)
        {
            mRefLineLayout.setVisibility(View.VISIBLE);
            // Showing the layer clears both value labels until a cursor move or
            // setReferenceLineValue fills them.
            tv_Max = (TextView) (mRefLineLayout.findViewById(R.id.rlMax)
                    .findViewById(R.id.measureValue));
            tv_Max.setText("");

            tv_Min = (TextView) (mRefLineLayout.findViewById(R.id.rlMin)
                    .findViewById(R.id.measureValue));
            tv_Min.setText("");

        }
        else
        {
            mRefLineLayout.setVisibility(View.GONE);
        }
    }
    
    /** 判断参考线是否显示*/
    public boolean bShowReferenceLine()
    {
        // View.isShown is false also when an ancestor is hidden or the layer is detached, not only
        // when this layout is GONE.
        return mRefLineLayout.isShown();
    }
    
	public void SetMaxMin(MeasureSubject subject, double max, double min)
	{
		if (mSubject != subject) {
			mSubject = subject;
		}
		
		mMaxLineValue = max;
		mMinLineValue = min;
		
		View v = mRefLineLayout.findViewById(R.id.rlMax);
		// Example: measure range 0 to 100 with min 20 and max 80: the max panel may move between
		// the Y of 100 and the Y of 20, and the min panel between the Y of 80 and the Y of 0.
		int topY = (int) subject.getCursorYByValue(subject.getMaxMeasureValue());
		int bottomY = (int) subject.getCursorYByValue(min);
		mRefLineLayout.setValidTopArea(v, topY, bottomY);
		
		v = mRefLineLayout.findViewById(R.id.rlMin);
		topY = (int) subject.getCursorYByValue(max);
		bottomY = (int) subject.getCursorYByValue(subject.getMinMeasureValue());
		mRefLineLayout.setValidTopArea(v, topY, bottomY);
	}
	

	/**
	 * TYPE_MAX and TYPE_MIN also select which panel checkValueCanShow and setReferenceLineValue
	 * act on.
	 */
	public interface OnLineLayerCursorChangeListener
	{
		// "上限"参考线
		public static final int TYPE_MAX = 1;
		// "下限"参考线
		public static final int TYPE_MIN = 2;

		public void OnLineLayerCursorChanged(int type,
				double value);
	}
}
