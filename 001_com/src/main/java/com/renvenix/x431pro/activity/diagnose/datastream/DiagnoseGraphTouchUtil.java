/*
 * Turns raw touch events on a chart view into three gestures: a tap reported to a listener, one
 * vertical swipe per touch that shifts the chart's Y position, and a two-finger pinch that zooms
 * the X or Y axis. onTouch runs a small mode state machine (NONE, DRAG, DRAG_MOVE, ZOOM) across
 * events and keeps the down time, the start point and the last finger distance between calls.
 * distance() measures the pinch and also sets changeForY, which later decides which axis a zoom
 * step changes. A renderer must be supplied through setDefaultRenderer or
 * setDataStreamGraphicalView before any pinch, because X zoom steps pass it to
 * DataStreamUpdatingUtils.
 */
package com.renvenix.x431pro.activity.diagnose.datastream;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.renvenix.achartengineslim.DataStreamGraphicalView;
import com.renvenix.achartengineslim.renderer.DefaultRenderer;
import com.renvenix.x431pro.utils.DataStreamUpdatingUtils;

/**
 * 曲线界面图表控制点击工具类。 </p>
 */
public class DiagnoseGraphTouchUtil implements OnTouchListener {

    DefaultRenderer mRenderer;
    DataStreamGraphicalView graphView;
    OnDiagnoseGraphTouchUtilListener mListener;

    // touch modes
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private static final int DRAG_MOVE = 3;

    private int mode = NONE;

    /**
     * Set once a swipe has been evaluated, so at most one Y move happens per touch; ACTION_DOWN
     * clears it.
     */
    private boolean isChagePos = false;
    /**
     * Milliseconds: a swipe is ignored until this long after the down, zoom steps are limited to
     * one per interval, and cancel handling compares against it and against half of it.
     */
    private int spanTime = 100;
    /**
     * Minimum change in finger distance for a zoom step, and minimum vertical travel for a swipe,
     * in pixels.
     */
    private float lestMoveDis = 5;

    private PointF startPoint = new PointF();

    /**
     * Finger distance at the last pinch baseline; starts at 1 and is also what distance() returns
     * when the second pointer cannot be read.
     */
    private float oriDis = 1f;

    /**
     * True when the fingers were farther apart vertically than horizontally at the last distance()
     * call, which selects Y zoom over X zoom.
     */
    private boolean changeForY = false;

    /**
     * Time of the last ACTION_DOWN; in ZOOM mode it is overwritten with the time of the last zoom
     * step.
     */
    private long fristActionDown = 0;

    public interface OnDiagnoseGraphTouchUtilListener {
        void OnSingleClickListener(View v);

        void onACTION_DOWNListener(View v, boolean nMovePos);
    }

    public DiagnoseGraphTouchUtil() {
    }

    public void setOnDiagnoseGraphTouchUtilListener(OnDiagnoseGraphTouchUtilListener l) {
        mListener = l;
    }

    public void setDefaultRenderer(DefaultRenderer render) {
        this.mRenderer = render;
    }

    /**
     * Also takes the renderer from the view's chart, replacing any renderer given earlier through
     * setDefaultRenderer.
     */
    public void setDataStreamGraphicalView(DataStreamGraphicalView v) {
        graphView = v;
        if (v != null) {
            mRenderer = v.getChart().getRenderer();
        }
    }

    public void setSpenTime(int spanTime) {
        this.spanTime = spanTime;
    }

    public void setLestMoveDis(float lestMoveDis) {
        this.lestMoveDis = lestMoveDis;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();

        long curActiontime = System.currentTimeMillis();
        // Masking strips the pointer-index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
        // match whichever finger caused them.
        switch (action & MotionEvent.ACTION_MASK) {

            // single Finger Down
            case MotionEvent.ACTION_DOWN: {
                fristActionDown = curActiontime;
                // record the touch-down point
                startPoint.set(event.getX(), event.getY());

                if (null != mListener) {
                    // The listener gets true here and false on every up, pointer-up and cancel.
                    mListener.onACTION_DOWNListener(v, true);
                }

                mode = DRAG;
                isChagePos = false;
                break;
            }

            // second finger down
            case MotionEvent.ACTION_POINTER_DOWN:
				/* Initialize the distance between two fingers */
                oriDis = distance(event);
                // A second finger switches to ZOOM, so later moves resize the chart instead of
                // swiping it.
                mode = ZOOM;
                break;
            case MotionEvent.ACTION_MOVE: {
                // The first move after a down only promotes DRAG to DRAG_MOVE; the swipe itself is
                // evaluated on the following moves.
                if (mode == DRAG) {
                    mode = DRAG_MOVE;

                } else if (mode == DRAG_MOVE) {
                    // move, only once per touch
                    if (!isChagePos) {
                        // Moves within spanTime of the down are skipped without setting
                        // isChagePos, so a later move can still trigger the swipe.
                        if (curActiontime - fristActionDown < spanTime) {
                            break;
                        }

                        // Set before the direction check, so a move that turns out horizontal or
                        // too short still uses up this touch's single chance.
                        isChagePos = true;

                        PointF pt = new PointF();
                        pt.set(event.getX(), event.getY());
                        // Example: start (100,100), now (110,130): |30| > |10| and 30 ≥ 5, so type
                        // is 1 and the move is treated as downward.
                        int type = ValueNeedMoveYPos(pt, startPoint);
                        if (type == 0) {
                            break;
                        }

                        DataStreamUpdatingUtils.moveYPos(v, type == 1);
                    }
                } else if (mode == ZOOM) {
                    if (curActiontime - fristActionDown < spanTime) {
                        break;
                    }
                    // Resetting the timestamp limits zoom to at most one step per spanTime while
                    // the fingers stay down.
                    this.fristActionDown = curActiontime;
                    float newDist = distance(event);
                    if (Math.abs(newDist - oriDis) > lestMoveDis) {
                        // Example: oriDis 200, newDist 150: the difference of 50 exceeds 5, scale
                        // is 0.75 < 1, so ZoomInX runs, or ZoomInY if the fingers are more
                        // vertical than horizontal.
                        float scale = newDist / oriDis;
                        mRenderer.getXGridRange();
                        if (scale < 1) {

                            if (!changeForY) {
                                DataStreamUpdatingUtils.ZoomInX(v, mRenderer);
                            } else {
                                DataStreamUpdatingUtils.ZoomInY(v);
                            }
                        } else {
                            if (!changeForY) {
                                DataStreamUpdatingUtils.ZoomOutX(v, mRenderer);
                            } else {
                                DataStreamUpdatingUtils.ZoomOutY(v);
                            }
                        }
                        // The baseline follows the fingers, so each step compares against the
                        // previous step rather than the first pointer-down.
                        oriDis = newDist;
                        v.invalidate();
                    }

                }

                break;
            }
            case MotionEvent.ACTION_UP:
                if (null != mListener) {
                    mListener.onACTION_DOWNListener(v, false);
                }

                // A single-finger touch counts as a click even if it moved; the mode is left as is
                // here and is reset by the next ACTION_DOWN.
                if (mode == DRAG || mode == DRAG_MOVE) {
                    if (null != mListener) {
                        mListener.OnSingleClickListener(v);
                    }
                } else {
                    mode = NONE;
                }
                break;
            // Lifting one of two fingers while in ZOOM resets to NONE, so the remaining finger's
            // moves do nothing until a new down.
            case MotionEvent.ACTION_POINTER_UP:
                if (null != mListener) {
                    mListener.onACTION_DOWNListener(v, false);
                }

                if (mode == DRAG || mode == DRAG_MOVE) {
                    if (null != mListener) {
                        mListener.OnSingleClickListener(v);
                    }
                } else {
                    mode = NONE;
                }
                break;
            case MotionEvent.ACTION_CANCEL: {
                if (null != mListener) {
                    mListener.onACTION_DOWNListener(v, false);
                }
                // Example with spanTime 100: a cancel 150 ms after down in DRAG or DRAG_MOVE is a
                // click; at 70 ms only a DRAG_MOVE whose cancel point equals the start point
                // exactly is a click; at 30 ms nothing is reported and the mode becomes NONE.
                if (curActiontime - fristActionDown > spanTime) {
                    if (mode == DRAG || mode == DRAG_MOVE) {
                        if (null != mListener) {
                            mListener.OnSingleClickListener(v);
                        }
                        // These breaks leave the switch before the reset to NONE below.
                        break;
                    }
                } else {
                    if (curActiontime - fristActionDown > spanTime / 2) {
                        if (mode == DRAG_MOVE) {
                            PointF pt = new PointF();
                            pt.set(event.getX(), event.getY());
                            if (pt.equals(startPoint)) {

                                if (null != mListener) {
                                    mListener.OnSingleClickListener(v);
                                }

                            }
                            break;
                        }
                    }
                }
                mode = NONE;
            }
            break;
        }
        // Always consuming the event keeps the view receiving the rest of the gesture, including
        // pointer and up events.
        return true;
    }

    /**
     * 计算双指位置距离(Calculate point location distance)
     *
     * @param event 触摸事件
     * @return 点间距离
     */
    private float distance(MotionEvent event) {
        // Reading pointer index 1 throws IllegalArgumentException when the event holds only one
        // pointer; then the previous baseline is returned and changeForY keeps its old value.
        try {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            changeForY = Math.abs(y) > Math.abs(x);
            return (float) Math.sqrt(x * x + y * y);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return oriDis;
        }
    }

    /**
     * Returns 0 when the move is mostly horizontal or shorter than lestMoveDis, 1 when p1 is below
     * p2 (screen Y grows downward), and -1 when it is above.
     */
    private int ValueNeedMoveYPos(PointF p1, PointF p2) {
        float y_diff = p1.y - p2.y;
        float x_diff = p1.x - p2.x;
        if (Math.abs(y_diff) <= Math.abs(x_diff) || Math.abs(y_diff) < lestMoveDis) {
            return 0;
        } else if (y_diff > 0) {
            return 1;
        } else {
            return -1;
        }
    }
}
