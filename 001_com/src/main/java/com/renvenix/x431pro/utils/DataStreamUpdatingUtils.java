/*
 * Keeps the live data-stream chart's zoom and pan state in static fields and turns it, with each
 * series' minimum and maximum, into axis ranges on achartengine renderers. The Y zoom and move
 * methods change currentYLevel and movePos and invalidate the view. The next resetAxis call reads
 * those fields to place the Y window inside a base range of six tick steps chosen by
 * caculateInterVal. X zoom halves or doubles the renderer's grid range, which resetAxis uses as
 * the width of a window that follows the newest X value.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.renvenix.achartengineslim.model.XYSeries;
import com.renvenix.achartengineslim.renderer.DataStreamSeriesRenderer;
import com.renvenix.achartengineslim.renderer.DefaultRenderer;
import com.renvenix.achartengineslim.renderer.XYMultipleSeriesRenderer;
import com.renvenix.achartengineslim.renderer.XYSeriesRenderer;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.module.diagnose.GraphConfiguration;

import java.text.NumberFormat;
import java.util.Map;

public abstract class DataStreamUpdatingUtils {

	/**
	 * Zoom levels are powers of two: currentYLevel only moves between 1, 2 and 4, by doubling and
	 * halving.
	 */
	public static int MAX_Y_LEVEL = 4; // 图表Y轴最大显示比例  /4

	public static int MIN_Y_LEVEL = 1; // 图表Y轴最小显示比例  /1

	/**
	 * Shared by every chart that uses these helpers; resetAxis divides the visible Y height by
	 * this value.
	 */
	public static int currentYLevel = MIN_Y_LEVEL; // 当前图表Y轴  显示比例

	/**
	 * Pan offset, in steps of one tick divided by currentYLevel; kept within
	 * MinMovePos..MaxMovePos.
	 */
	public static int movePos = 0; // 当前上下移动刻度

	public static int MinMovePos; // 最小移动刻度

	public static int MaxMovePos; // 最大移动刻度

	/**
	 * Returns to the unzoomed, unshifted state, so a previous chart's Y zoom does not carry over
	 * to a new one.
	 */
	public static void resetUtilsValue() {
		currentYLevel = 1;
		movePos = 0;
	}

	/**
	 * Doubling the level shows half the Y height, e.g. going from 1 to 2; the new values take
	 * effect the next time resetAxis runs.
	 */
	public static void ZoomOutY(View graphView) {
		if (currentYLevel == MAX_Y_LEVEL) {
			return;
		}
		currentYLevel *= 2;
		setMaxMinMovePos();
		graphView.invalidate();
	}

	/**
	 * Allows 3*(level-1) steps each way, which keeps the window inside the six-tick base range:
	 * level 2 gives -3..3 and level 4 gives -9..9. movePos is clamped so that zooming back out
	 * cannot leave it out of range.
	 */
	private static void setMaxMinMovePos() {
		MinMovePos = 0 - 3 * (currentYLevel - 1);
		MaxMovePos = 3 * (currentYLevel - 1);
		if (movePos < MinMovePos) {
			movePos = MinMovePos;
		}
		if (movePos > MaxMovePos) {
			movePos = MaxMovePos;
		}
	}

	public static void ZoomInY(View graphView) {
		if (currentYLevel == MIN_Y_LEVEL) {
			return;
		}
		currentYLevel /= 2;
		setMaxMinMovePos();
		graphView.invalidate();
	}

	/**
	 * Panning does nothing at level 1, where the whole range is already shown; each call moves one
	 * step and stops at the bounds.
	 */
	public static void moveYPos(View graphView, boolean bUp) {
		if (currentYLevel == MIN_Y_LEVEL) {
			return;
		}
		if (bUp) {
			if (movePos == MaxMovePos) {
				return;
			}
			movePos++;
		} else {
			if (movePos == MinMovePos) {
				return;
			}
			movePos--;
		}
		graphView.invalidate();
	}

	/**
	 * Doubles the X window width, which resetAxis uses as the span of recent X values shown, as
	 * long as the width is still below the configured maximum.
	 */
	public static void ZoomInX(View graphView, DefaultRenderer renderer) {
		int maxDataStreamNum = GraphConfiguration.getMaxDataStreamNum();
		int xGridRange = renderer.getXGridRange();
		if (xGridRange < maxDataStreamNum) {
			xGridRange *= 2;
			renderer.setXGridRange(xGridRange);
		}
		graphView.invalidate();
	}

	public static void ZoomOutX(View graphView, DefaultRenderer renderer) {
		int minZoomOutDSNum = GraphConfiguration.getMinZoomOutDSNum();
		int xGridRange = renderer.getXGridRange();
		if (xGridRange > minZoomOutDSNum) {
			renderer.setXGridRange(xGridRange / 2);
			// Only the multi-series renderer has its X label count adjusted. A range no wider than
			// the default FPS width gets 9 labels (12 when isDataStreamFor94 is set); wider ones
			// get 18 (24), matching what initSingleDataStreamRenderer sets.
			if (renderer instanceof XYMultipleSeriesRenderer) {
				// label count is chosen from the range before halving
				if (xGridRange <= GraphConfiguration.getMaxGraphFPSNum()) {
					if (GraphConfiguration.isDataStreamFor94) {
						((XYMultipleSeriesRenderer) renderer).setXLabels(12);
					} else {
						((XYMultipleSeriesRenderer) renderer).setXLabels(9);
					}
				} else {
					if (GraphConfiguration.isDataStreamFor94) {
						((XYMultipleSeriesRenderer) renderer).setXLabels(24);
					} else {
						((XYMultipleSeriesRenderer) renderer).setXLabels(18);
					}
				}
			}
		}
		graphView.invalidate();
	}

	/**
	 * initialize single graph renderer
	 */
	public static void initSingleDataStreamRenderer(DataStreamSeriesRenderer renderer, int color, Context context) {
		// Appearance comes from integer resources, and the X axis starts as the window
		// 0..getMaxGraphFPSNum, which resetAxis later slides. Ends by adding one line series in
		// the given color, so each call adds another series renderer.
		renderer.setInScroll(true);
		renderer.setAntialiasing(true);

		// The view behind shows through.
		renderer.setBackgroundColor(Color.TRANSPARENT);
		renderer.setApplyBackgroundColor(true);

		renderer.setAxisTitleTextSize(context.getResources().getInteger(R.integer.grap_AxisTitleTextSize));

		renderer.setChartTitleTextSize(context.getResources().getInteger(R.integer.grap_ChartTitleTextSize));

		renderer.setLabelsTextSize(context.getResources().getInteger(R.integer.grap_LabelsTextSize));

		renderer.setMargins(
				new int[] { context.getResources().getInteger(R.integer.grap_Margins_top),
						context.getResources().getInteger(R.integer.grap_Margins_left),
						context.getResources().getInteger(R.integer.grap_Margins_bottom),
						context.getResources().getInteger(R.integer.grap_Margins_right) });

		renderer.setShowGrid(true);
		renderer.setGridColor(Color.argb(context.getResources().getInteger(R.integer.graph_grid_alpha),
				context.getResources().getInteger(R.integer.graph_grid_red),
				context.getResources().getInteger(R.integer.graph_grid_green),
				context.getResources().getInteger(R.integer.graph_grid_blue)));
		renderer.setAxesColor(Color.argb(context.getResources().getInteger(R.integer.graph_axes_alpha),
				context.getResources().getInteger(R.integer.graph_axes_red),
				context.getResources().getInteger(R.integer.graph_axes_green),
				context.getResources().getInteger(R.integer.graph_axes_blue)));

		if (GDApplication.is_matco_DefaultTheme()) {
			renderer.setLabelsColor(Color.WHITE);
			renderer.setXLabelsColor(Color.WHITE);
			renderer.setYLabelsColor(Color.WHITE);
		} else {
			renderer.setLabelsColor(Color.BLACK);
			renderer.setXLabelsColor(Color.argb(context.getResources().getInteger(R.integer.graph_XLables_alpha),
					context.getResources().getInteger(R.integer.graph_XLables_red),
					context.getResources().getInteger(R.integer.graph_XLables_green),
					context.getResources().getInteger(R.integer.graph_XLables_blue)));

			renderer.setYLabelsColor(Color.argb(context.getResources().getInteger(R.integer.graph_YLables_alpha),
					context.getResources().getInteger(R.integer.graph_YLables_red),
					context.getResources().getInteger(R.integer.graph_YLables_green),
					context.getResources().getInteger(R.integer.graph_YLables_blue)));
		}

		renderer.setYLabelsPadding(3f);
		renderer.setShowTickMarks(false);
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.setYLabels(6);

		renderer.setYInnerLabels(5);
		renderer.setYLabelsAngle(0);

		// Grouping is off so that large Y values print without separators; X labels print as whole
		// numbers.
		NumberFormat nb = NumberFormat.getInstance();
		nb.setGroupingUsed(false);
		renderer.setYLabelFormat(nb);
		NumberFormat Xnb=NumberFormat.getInstance();
		Xnb.setMaximumFractionDigits(0);
		renderer.setXLabelFormat(Xnb);
		if (GraphConfiguration.isDataStreamFor94) {
			renderer.setXLabels(12);
			renderer.setXLabelsShowSec(true);
		} else {
			renderer.setXLabels(9);
		}
		if (MainActivity.isRemoteFlag()){
			renderer.setXLabelsAngle(60.0F);
		}else {
			renderer.setXLabelsAngle(30.0F);
		}

		renderer.setXAxisMin(0);
		renderer.setXAxisMax(GraphConfiguration.getMaxGraphFPSNum());
		renderer.setXGridRange(GraphConfiguration.getMaxGraphFPSNum());

		renderer.setPointSize(3f);

		renderer.setShowLegend(false);

		XYSeriesRenderer r = new XYSeriesRenderer();
		r.setColor(color);
		r.setLineWidth(3);
		r.setDisplayChartValues(false);
		r.setFillPoints(false);

		renderer.addSeriesRenderer(r);
	}

	/**
	 * Picks a tick step so that six steps cover the data. Non-negative data with maxY above 0 is
	 * sized by maxY; anything else is sized by |maxY|+|minY|. For example, maxY 250 gives 50 (axis
	 * to 300), 5500 gives 1250 (to 7500) and 4000 gives 1000 (to 6000). A value of exactly 6 falls
	 * through to the final else and gets 1.
	 */
	private static double caculateInterVal(double minY, double maxY) {
		double InterVal;
		if (maxY > 0 && minY >= 0) {
			if (maxY > 600000) {
				if (maxY < 1500000) {
					InterVal = 250000;
				} else if (maxY < 3000000) {
					InterVal = 500000;
				} else {
					InterVal = 1000000;
				}
			} else if (maxY > 60000) {
				if (maxY < 150000) {
					InterVal = 25000;
				} else if (maxY < 300000) {
					InterVal = 50000;
				} else {
					InterVal = 100000;
				}
			} else if (maxY > 6000) {
				if (maxY < 15000) {
					InterVal = 2500;
				} else if (maxY < 30000) {
					InterVal = 5000;
				} else {
					InterVal = 10000;
				}
			} else if (maxY > 600) {
				if (maxY < 1500) {
					InterVal = 250;
				} else if (maxY < 3000) {
					InterVal = 500;
				} else if (maxY >= 5000 && maxY < 7500) {
					InterVal = 1250;
				} else {
					InterVal = 1000;
				}
			} else if (maxY > 60) {
				if (maxY < 180) {
					InterVal = 30;
				} else if (maxY < 300) {
					InterVal = 50;
				} else {
					InterVal = 100;
				}
			} else if (maxY > 6) {
				if (maxY < 30) {
					InterVal = 5;
				} else if (maxY < 60) {
					InterVal = 10;
				} else {
					InterVal = 20;
				}
			} else if (maxY < 6) {
				if (maxY <= 1) {
					InterVal = 0.2;
				} else if (maxY <= 2) {
					InterVal = 0.4;
				} else if (maxY <= 4) {
					InterVal = 0.8;
				} else {
					InterVal = 1;
				}
			} else {
				InterVal = 1;
			}
		} else {
			// For example, minY -100 and maxY 50 give a span of 150 and a step of 30. All-zero
			// data lands here too: a span of 0 gives a step of 0.2.
			double YLength = Math.abs(maxY) + Math.abs(minY);
			if (YLength > 600000) {
				if (YLength < 1500000) {
					InterVal = 250000;
				} else if (YLength < 3000000) {
					InterVal = 500000;
				} else {
					InterVal = 1000000;
				}
			} else if (YLength > 60000) {
				if (YLength < 150000) {
					InterVal = 25000;
				} else if (YLength < 300000) {
					InterVal = 50000;
				} else {
					InterVal = 100000;
				}
			} else if (YLength > 6000) {
				if (YLength < 15000) {
					InterVal = 2500;
				} else if (YLength < 30000) {
					InterVal = 5000;
				} else {
					InterVal = 10000;
				}
			} else if (YLength > 600) {
				if (YLength < 1500) {
					InterVal = 250;
				} else if (YLength < 3000) {
					InterVal = 500;
				} else if (maxY > 5000 && YLength < 7500) {
					InterVal = 1250;
				} else {
					InterVal = 1000;
				}
			} else if (YLength > 60) {
				if (YLength < 180) {
					InterVal = 30;
				} else if (YLength < 300) {
					InterVal = 50;
				} else {
					InterVal = 100;
				}
			} else if (YLength > 6) {
				if (YLength < 30) {
					InterVal = 5;
				} else if (YLength < 60) {
					InterVal = 10;
				} else {
					InterVal = 20;
				}
			} else if (YLength < 6) {
				if (YLength <= 1) {
					InterVal = 0.2;
				} else if (YLength <= 2) {
					InterVal = 0.4;
				} else if (YLength <= 4) {
					InterVal = 0.8;
				} else {
					InterVal = 1;
				}
			} else {
				InterVal = 1;
			}
		}
		return InterVal;
	}

	/**
	 * dynamic change yAxies value
	 */
	public static void resetAxis(DataStreamSeriesRenderer renderer, XYSeries dataSet, long maxXValue) {
		// Locks the data set, so code that also synchronizes on it cannot change the points while
		// min and max are read.
		synchronized (dataSet) {
			int xGridRange = renderer.getXGridRange();
			double minY = dataSet.getMinY();
			double maxY = dataSet.getMaxY();
			double maxYLevel;
			double minYLevel;
			double InterVal = 1;

			// Once data exceeds the grid range, the X window follows the newest value: range 100
			// and maxXValue 250 give 150..250. Before that, it stays at 0..range.
			if (maxXValue > xGridRange) {
				renderer.setXAxisMin(maxXValue - xGridRange);
				renderer.setXAxisMax(maxXValue);
			} else {
				renderer.setXAxisMin(0);
				renderer.setXAxisMax(xGridRange);
			}

			InterVal = caculateInterVal(minY, maxY);

			// The base Y range is 0..6*InterVal, centred at 3*InterVal; the visible half-height is
			// 3*InterVal/level, and each pan step shifts by InterVal/level. With InterVal 50,
			// level 2 and movePos 3, the window 75..225 shifted by 75 gives 150..300, exactly the
			// top of the base range.
			double moveYValue = (InterVal / currentYLevel) * movePos;
			minYLevel = 3 * InterVal - 3 * InterVal / currentYLevel;
			maxYLevel = 3 * InterVal + 3 * InterVal / currentYLevel;

			if (maxY >= 0 && minY >= 0) {
				minYLevel += moveYValue;
				maxYLevel += moveYValue;
				renderer.setYAxisMin(minYLevel);
				renderer.setYAxisMax(maxYLevel);
			} else {
				double yEnd = 0;
				double yBegin = 0;
				double value;
				int i = 0;
				// Starts at the smallest tick multiple (i up to 6) that reaches below minY and
				// spans six ticks; if maxY still sticks out, it grows by three ticks at each end.
				// For example, minY -100, maxY 50 and InterVal 30 pick i 4, giving -120..60 with
				// no growth.
				for (; i <= 6; i++) {
					if (!(Math.abs(minY) <= InterVal * i)) {
						continue;
					}
					yEnd = i * InterVal;
					yBegin = -yEnd;
					yEnd = InterVal * 6 + yBegin;
					if (yEnd < maxY) {
						yBegin -= 3 * InterVal;
						yEnd += 3 * InterVal;
					}
					break;
				}

				// Tick size of the chosen range (InterVal, or twice it after growth); zoom and pan
				// then work around its midpoint as in the non-negative branch.
				value = (yEnd - yBegin) / 6;

				moveYValue = ((value / currentYLevel) * movePos);
				minYLevel = yBegin + 3 * value - 3 * value / currentYLevel;
				maxYLevel = yBegin + 3 * value + 3 * value / currentYLevel;

				renderer.setYAxisMin(minYLevel + moveYValue);
				renderer.setYAxisMax(maxYLevel + moveYValue);
			}
			renderer.setYInnerLabels(5);
		}
	}

	/**
	 * Rounds maxY/6 up and caps it at 10, so the axis 0..6*step tops out at 60. For example, maxY
	 * 13 gives 3 and an axis of 0..18, while maxY 0 gives 0.
	 */
	private static int getTextDataStreamInterval(int maxY) {
		int interVal = maxY % 6 > 0 ? maxY / 6 + 1 : maxY / 6;
		if (interVal > 10) {
			interVal = 10;
		}
		return interVal;
	}

	public static void resetTextDataStreamAxis(DataStreamSeriesRenderer renderer, XYSeries dataSet, long maxXValue) {
		int xGridRange = renderer.getXGridRange();
		if (maxXValue > xGridRange) {
			renderer.setXAxisMin(maxXValue - xGridRange);
			renderer.setXAxisMax(maxXValue);
		} else {
			renderer.setXAxisMin(0);
			renderer.setXAxisMax(xGridRange);
		}

		// When the series was filled by addTextDataItem, maxY is at most the number of distinct
		// texts seen.
		int maxY = (int) dataSet.getMaxY();
		int interVal = getTextDataStreamInterval(maxY);
		renderer.setYInnerLabels(interVal);
		renderer.setYAxisMin(0);
		renderer.setYAxisMax(interVal * 6);
	}
	
	/**
	 * Same as the single-renderer version, applied to one scale index of a multi-series renderer.
	 */
	public static void resetTextDataStreamAxis(XYMultipleSeriesRenderer renderer, XYSeries dataSet, long maxXValue, int scaleNumber) {
	    int xGridRange = renderer.getXGridRange();
	    if (maxXValue > xGridRange) {
	        renderer.setXAxisMin(maxXValue - xGridRange, scaleNumber);
	        renderer.setXAxisMax(maxXValue, scaleNumber);
	    } else {
	        renderer.setXAxisMin(0, scaleNumber);
	        renderer.setXAxisMax(xGridRange, scaleNumber);
	    }
	    
	    int maxY = (int) dataSet.getMaxY();
	    int interVal = getTextDataStreamInterval(maxY);
	    renderer.setYInnerLabels(interVal, scaleNumber);
	    renderer.setYAxisMin(0, scaleNumber);
	    renderer.setYAxisMax(interVal * 6, scaleNumber);
	}
	
	public static void resetAxis(XYMultipleSeriesRenderer renderer, XYSeries dataSet, double maxXValue, int scaleNumber) {
		// This variant locks the renderer rather than the data set, and leaves the inner label
		// count unchanged.
		synchronized (renderer) {
			int xGridRange = renderer.getXGridRange();
			double minY = dataSet.getMinY();
			double maxY = dataSet.getMaxY();

			double maxYLevel = 0;
			double minYLevel = 0;
			double InterVal = 1;

			if (maxXValue > xGridRange) {
				renderer.setXAxisMin(maxXValue - xGridRange, scaleNumber);
				renderer.setXAxisMax(maxXValue, scaleNumber);
			} else {
				renderer.setXAxisMin(0, scaleNumber);
				renderer.setXAxisMax(xGridRange, scaleNumber);
			}

			InterVal = caculateInterVal(minY, maxY);

			double moveYValue = (InterVal / currentYLevel) * movePos;
			minYLevel = 3 * InterVal - 3 * InterVal / currentYLevel;
			maxYLevel = 3 * InterVal + 3 * InterVal / currentYLevel;

			if (maxY >= 0 && minY >= 0) {
				minYLevel += moveYValue;
				maxYLevel += moveYValue;
				renderer.setYAxisMin(minYLevel, scaleNumber);
				renderer.setYAxisMax(maxYLevel, scaleNumber);
			} else {
				double yEnd = 0;
				double yBegin = 0;
				double value;
				int i = 0;
				for (i = 0; i <= 6; i++) {
					if (Math.abs(minY) <= InterVal * i) {

						yEnd = i * InterVal;
						yBegin = -yEnd;
						yEnd = InterVal * 6 + yBegin;
						if (yEnd < maxY) {
							yBegin -= 3 * InterVal;
							yEnd += 3 * InterVal;
						}
						break;
					}
				}

				value = (yEnd - yBegin) / 6;

				moveYValue = ((value / currentYLevel) * movePos);
				minYLevel = yBegin + 3 * value - 3 * value / currentYLevel;
				maxYLevel = yBegin + 3 * value + 3 * value / currentYLevel;

				renderer.setYAxisMin(minYLevel + moveYValue, scaleNumber);
				renderer.setYAxisMax(maxYLevel + moveYValue, scaleNumber);
			}
		}
	}

	/**
	 * add a new textData of datas
	 */
	public static void addTextDataItem(XYSeries dataSet, Map<String, Integer> datasetMap, double xValue, String text) {
		// Each new text gets the next ordinal in first-seen order, and repeats reuse theirs, so
		// ON, OFF, ON plots 1, 2, 1. Ordinals come from the map size, so they stay unique only
		// while this method is the only thing filling the map.
		if (!datasetMap.containsKey(text)) {
			int value = datasetMap.size() + 1;
			datasetMap.put(text, value);
			dataSet.add(xValue, value);
		} else {
			dataSet.add(xValue, datasetMap.get(text));
		}
	}
}
