/*
 * Draws a two-bus ECU network diagram: a middle row of shared ECUs, a bus below it with boxes
 * hanging down and a bus above it with boxes rising up, all shifted by a drag offset. onDraw calls
 * the row painters in a fixed order, and every box goes through drawRectAndString, which also
 * hit-tests the stored touch-down point, so selection happens while drawing. dispatchTouchEvent
 * and onTouchEvent share the down point, gesture flags and offsets. A drag past the slop pans the
 * diagram, a press held 500 ms shows the selected box's help text in a centred popup, and a short
 * tap fires the onDown listener on the next redraw.
 */
package com.renvenix.x431pro.activity.diagnose.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.renvenix.diagnosemodule.bean.BasicEcuNetWorkLayoutBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.common.CommonTools;

import java.util.ArrayList;

public class DualTopoView extends View {
    private Context mContext;
    private Paint rectPaint;
    private Paint thickLinkPaint;
    private Paint textPaint;
    private Paint selectedRectPaint;
    private Paint updateCirclePaint;
    private Paint codeCirclePaint;
    //无边框的提示框
    private Paint popRectPaint;
    //无边框的提示文字
    private Paint popTextPaint;

    //矩形的填充长度
    private int padding;
    //线条长度
    private int lineWidth;
    /**
     * Vertical length in pixels of each bus drop and box stub; box spacing derives from it, e.g. a
     * first-row bottom box starts 2 × 50 = 100 px below the middle row.
     */
    private int lineHeght;
    //主框宽度和高度
    private int recWidth;
    /**
     * Box height; also sets the extra drop of second-row boxes (80 + 50 = 130) and the upward
     * shift of the top bus title.
     */
    private int recHeght;

    private int popRecWidth;
    /**
     * Height of the long-press popup; its width comes from the measured help text instead.
     */
    private int popRecHeght;

    //更新圆的半径
    private int updateCircleR;
    //代码圆的半径
    private int codeCircleR;
    /**
     * Bus titles: index 0 labels the bottom bus, index 1 the top bus.
     */
    private ArrayList<String> arLayoutLineTitle;

    /**
     * ECU lists per bus: index 0 is drawn below the middle row, index 1 above it; further entries
     * are not drawn.
     */
    private ArrayList<ArrayList<BasicEcuNetWorkLayoutBean>> arLayoutLineECUs;
    /**
     * Bus colours as ints turned into hex strings for Color.parseColor: index 0 strokes the bottom
     * bus, index 1 the top bus; the middle row's stubs need both.
     */
    private ArrayList<Integer> arLayoutLineColor;
    /**
     * Shared ECUs in the middle row; at most seven are placed.
     */
    private ArrayList<BasicEcuNetWorkLayoutBean> arPublicECUs;

    /**
     * Set during drawing when the down point lies inside a box, cleared on UP or once a drag
     * starts; the long-press popup reads its help text.
     */
    private BasicEcuNetWorkLayoutBean selectedBean;
    private int width;
    private int height;

    /**
     * Touch-down point in view coordinates; used both as the hit-test point while drawing and as
     * the origin of the drag delta.
     */
    private float mLastMotionX;
    private float mLastMotionY;
    /**
     * Pixels the finger may travel in either axis before a touch counts as a drag.
     */
    private static final int TOUCH_SLOP = 20;

    //控制点击
    private long lastClickTime = 0;
    private long currentClickTime = 0;

    //实现移动动画所需参数
    private float offsetX = 0;
    private float offsetY = 0;
    /**
     * Offset committed at the last UP; each MOVE adds the new drag delta to it, so panning
     * accumulates across gestures.
     */
    private float lastoffsetX = 0;
    private float lastoffsetY = 0;

    //长按事件
    private Runnable mLongPressRunnable;
    /**
     * Set by the delayed runnable 500 ms after DOWN; while true the popup is drawn for
     * selectedBean.
     */
    private boolean isLongPress;
    /**
     * True once the finger passed TOUCH_SLOP in this gesture; it suppresses selection, tap and
     * long press.
     */
    private boolean isMoved;
    /**
     * True only after a short tap's UP and until drawRectAndString hands it to onDown.
     */
    private boolean isPress = false;

    //标题
    private String title;
    //帮助
    private String help;

    /**
     * Receives the stored down point, in view pixels, when a short tap lands on a box.
     */
    public interface onDownActionListener {
        void onDown(float lastmx, float lastmy);
    }

    private onDownActionListener mDown = null;

    public void setonDownActionListener(onDownActionListener mDown) {
        this.mDown = mDown;
    }


    /**
     * The lists are held by reference and read on every draw; no layout happens here, only
     * constants, paints and the long-press runnable are prepared.
     */
    public DualTopoView(Context context, String title, String help, ArrayList<String> arLayoutLineTitle, ArrayList<Integer> arLayoutLineColor, ArrayList<ArrayList<BasicEcuNetWorkLayoutBean>> arLayoutLineECUs, ArrayList<BasicEcuNetWorkLayoutBean> arPublicECUs) {
        super(context);
        mContext = context;
        this.title = title;
        this.help = help;
        this.arLayoutLineTitle = arLayoutLineTitle;
        this.arLayoutLineColor = arLayoutLineColor;
        this.arLayoutLineECUs = arLayoutLineECUs;
        this.arPublicECUs = arPublicECUs;
        initData();
        initPaint();
        longPressEvent();
    }

    /**
     * The runnable is posted on DOWN and removed on UP or drag, so it only runs if the finger
     * stays still for 500 ms.
     */
    private void longPressEvent() {
        mLongPressRunnable = new Runnable() {
            @Override
            public void run() {
                isLongPress = true;
                invalidate();
            }
        };
    }

    /**
     * Most of these paints are reset and reconfigured before each use; selectedRectPaint,
     * popRectPaint and popTextPaint are never reset, so their settings here are the ones drawn
     * with.
     */
    private void initPaint() {
        //矩形
        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setColor(getResources().getColor(R.color.green));
        rectPaint.setStyle(Paint.Style.FILL);
        rectPaint.setStrokeWidth(2);

        //连线
        thickLinkPaint = new Paint();
        thickLinkPaint.setAntiAlias(true);
        thickLinkPaint.setColor(getResources().getColor(R.color.red));
        thickLinkPaint.setStyle(Paint.Style.STROKE);
        thickLinkPaint.setStrokeWidth(4);

        //文字
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(R.color.black));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(26);

        //长按选框笔
        selectedRectPaint = new Paint();
        selectedRectPaint.setAntiAlias(true);
        selectedRectPaint.setColor(getResources().getColor(R.color.black));
        selectedRectPaint.setStyle(Paint.Style.STROKE);
        selectedRectPaint.setStrokeWidth(2);

        //无边框提示框
        popRectPaint = new Paint();
        popRectPaint.setAntiAlias(true);
        popRectPaint.setColor(getResources().getColor(R.color.white));
        popRectPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        popRectPaint.setStrokeWidth(2);

        //提示框文字
        popTextPaint = new Paint();
        popTextPaint.setAntiAlias(true);
        popTextPaint.setColor(getResources().getColor(R.color.black));
        popTextPaint.setTextAlign(Paint.Align.CENTER);
        popTextPaint.setTextSize(26);

        //更新圆笔
        updateCirclePaint = new Paint();
        updateCirclePaint.setAntiAlias(true);
        updateCirclePaint.setColor(getResources().getColor(R.color.yellow));
        updateCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        updateCirclePaint.setStrokeWidth(2);

        //代码圆笔
        codeCirclePaint = new Paint();
        codeCirclePaint.setAntiAlias(true);
        codeCirclePaint.setColor(getResources().getColor(R.color.red));
        codeCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        codeCirclePaint.setStrokeWidth(2);
    }

    /**
     * All sizes are raw pixel values, not scaled by screen density.
     */
    private void initData() {
        //矩形的填充长度
        padding = 28;

        lineWidth = 50;
        lineHeght = 50;
        recWidth = 160;
        recHeght = 80;

        popRecWidth = 400;
        popRecHeght = 160;

        //更新圆的半径
        updateCircleR = 10;
        //代码圆的半径
        codeCircleR = 16;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Size is re-read on each draw, so the layout follows view resizes without separate
        // measuring code.
        width = getWidth();
        height = getHeight();

        // Paints are rebuilt if missing, since every draw step below dereferences them.
        if (null == rectPaint || null == thickLinkPaint || null == textPaint) {
            initPaint();
        }
        // Background first, then middle row, bottom bus, top bus and popup, so later layers cover
        // earlier ones and, where boxes overlap, the last box drawn under the down point ends up
        // in selectedBean.
        canvas.drawRGB(235, 238, 240);

        //画公共框
        drawPublicRectAndString(canvas, width, height);
        //画底部矩形并填充
        drawBottomRectAndString(canvas, width, height);
        //画顶部矩形并填充
        drawTopRectAndString(canvas, width, height);

        //画长按提示框
        drawLongPressRectAndString(canvas, width, height);

    }

    /**
     * Places up to seven shared boxes across one row centred on the view's vertical middle; with
     * an empty or null list nothing is drawn.
     */
    private void drawPublicRectAndString(Canvas canvas, int width, int height) {
        if (null == arPublicECUs || arPublicECUs.size() <= 0) {
            return;
        }
        int left = (int) (padding + offsetX);
        // Row top so the 80 px box is centred on height / 2, e.g. height 800 gives 360 plus the
        // vertical offset.
        int top = (int) (height / 2 - recHeght / 2 + offsetY);
        // Column pitch that spreads seven box lefts from padding to width − padding − recWidth,
        // e.g. width 1280 gives (1280 − 56 − 160) / 6 = 177.
        int distanceCol0 = (width - padding * 2 - recWidth) / 6;
        for (int j = 0; j < arPublicECUs.size(); j++) {
            BasicEcuNetWorkLayoutBean basicEcuNetWorkLayoutBean = arPublicECUs.get(j);
            // Only indices 0..6 are considered; with more entries the loop still stops at index 6
            // because of the break below.
            if (j < 7) {
                // The last entry, or the seventh, is pinned to the right edge and drawn without
                // bus stubs; e.g. width 1280 puts it at left 1092, where the pitch would give 28 +
                // 6 × 177 = 1090.
                if (j == arPublicECUs.size() - 1 || j == 6) {//最后一个位置
                    drawRectAndString(canvas, width - recWidth - padding + offsetX, top, width - padding + offsetX, top + recHeght, basicEcuNetWorkLayoutBean);
                    break;
                }
                publicRectAndString(canvas, left, top, basicEcuNetWorkLayoutBean);
                left = left + distanceCol0;
            }
        }
    }

    /**
     * Draws one shared box with a stub to each bus, but only when both bus colours exist;
     * otherwise just the box.
     */
    private void publicRectAndString(Canvas canvas, int left, int top, BasicEcuNetWorkLayoutBean basicEcuNetWorkLayoutBean) {
        //此处根据arLayoutLineColor的长度判断绘制公共线条的几条
        if (null != arLayoutLineColor && arLayoutLineColor.size() > 1) {//画公共线条
            // Resetting clears whatever colour the previous caller left before setting bus colour
            // 0.
            thickLinkPaint.reset();
            thickLinkPaint.setAntiAlias(true);
            thickLinkPaint.setColor(Color.parseColor(CommonTools.toHexEncoding(arLayoutLineColor.get(0).intValue())));
            thickLinkPaint.setStyle(Paint.Style.STROKE);
            thickLinkPaint.setStrokeWidth(4);
            thickLinkPaint.setStrokeJoin(Paint.Join.MITER); // 有线段链接时，拐弯处为直角

            // Stub runs from the box's bottom edge down to the bottom bus line at top + recHeght +
            // lineHeght, the same y the bottom bus path uses.
            float startX1 = left + recWidth / 2;
            float startY1 = top + recHeght;
            float endX1 = left + recWidth / 2;
            float endY1 = top + recHeght + lineHeght;
            canvas.drawLine(startX1, startY1, endX1, endY1, thickLinkPaint);

            thickLinkPaint.reset();
            thickLinkPaint.setAntiAlias(true);
            thickLinkPaint.setColor(Color.parseColor(CommonTools.toHexEncoding(arLayoutLineColor.get(1).intValue())));
            thickLinkPaint.setStyle(Paint.Style.STROKE);
            thickLinkPaint.setStrokeWidth(4);
            thickLinkPaint.setStrokeJoin(Paint.Join.MITER); // 有线段链接时，拐弯处为直角

            // Stub runs from the box's top edge up to the top bus line at top − lineHeght.
            float startX2 = left + recWidth / 2;
            float startY2 = top;
            float endX2 = left + recWidth / 2;
            float endY2 = top - lineHeght;
            canvas.drawLine(startX2, startY2, endX2, endY2, thickLinkPaint);
        }
        //画矩形
        drawRectAndString(canvas, left, top, left + recWidth, top + recHeght, basicEcuNetWorkLayoutBean);
    }

    /**
     * Draws the bottom bus as a U-shaped path under the middle row, its title, and its ECU boxes
     * hanging from it in up to seven columns, with any further boxes staggered in a second, lower
     * row.
     */
    private void drawBottomRectAndString(Canvas canvas, int width, int height) {
        //底部第一个矩形起始位置
        int startX = (int) (padding + recWidth / 2 + offsetX);
        // Bottom edge of the middle row; the bus line sits lineHeght below it.
        int startY = (int) (height / 2 + recHeght / 2 + offsetY);
        int distanceCol0 = (width - padding * 2 - recWidth) / 6;
        // Second-row centre is shifted by half a pitch, e.g. 28 + 80 + 88 = 196 for a 177 px
        // pitch, so those boxes fall between first-row columns.
        int distanceCol1 = (int) (padding + recWidth / 2 + distanceCol0 / 2 + offsetX);

        //绘制底部线条和Title
        if (null != arLayoutLineColor && arLayoutLineColor.size() > 0) {
            //绘制线条的连接、竖线、公共线
            Path path = new Path();
            // The paint configured here is also used for the box stubs in the loop below, so this
            // setup must run before it; without colour 0 the stubs keep the paint's earlier state.
            thickLinkPaint.reset();
            thickLinkPaint.setAntiAlias(true);
            thickLinkPaint.setColor(Color.parseColor(CommonTools.toHexEncoding(arLayoutLineColor.get(0).intValue())));
            thickLinkPaint.setStyle(Paint.Style.STROKE);
            thickLinkPaint.setStrokeWidth(4);
            thickLinkPaint.setStrokeJoin(Paint.Join.MITER); // 有线段链接时，拐弯处为直角

            //第一条竖线
            path.moveTo(startX, startY);
            path.lineTo(startX, startY + lineHeght);

            //第二条横线
            path.lineTo(width - recWidth / 2 - padding + offsetX, startY + lineHeght);

            //第三条竖线
            path.lineTo(width - recWidth / 2 - padding + offsetX, startY);
            // Path drops from the first column centre, crosses to the last column centre and rises
            // back to the row, leaving an open U.
            canvas.drawPath(path, thickLinkPaint);
        }
        if (null != arLayoutLineTitle && arLayoutLineTitle.size() > 0) {
            textPaint.reset();
            textPaint.setAntiAlias(true);
            textPaint.setColor(getResources().getColor(R.color.black));
            textPaint.setTextAlign(Paint.Align.CENTER);
            // Bus titles use 32 px text; box labels use 26 px.
            textPaint.setTextSize(32);
            String valText = arLayoutLineTitle.get(0);
            // Baseline from getTextBaseline around startY, the gap between the middle row and the
            // bus line.
            float baseLine = getTextBaseline(textPaint, startY);
            canvas.drawText(valText, (int) (width / 2 + offsetX), baseLine, textPaint);
        }
        //循环绘制底部矩形和内容
        if (arLayoutLineECUs != null && arLayoutLineECUs.size() > 0) {
            // The bottom list is read without a null check, so index 0 must hold a list.
            ArrayList<BasicEcuNetWorkLayoutBean> arDataSource_bottom = arLayoutLineECUs.get(0);
            //矩形向下偏移
            int addLineHeght = 0;
            for (int i = 0; i < arDataSource_bottom.size(); i++) {
                BasicEcuNetWorkLayoutBean basicEcuNetWorkLayoutBean = arDataSource_bottom.get(i);
                // Indices 0..6 go in the first row at one pitch each; index 7 onward goes to the
                // second row with no upper bound, continuing rightwards.
                if (i <= 6) {
                    bottomRectAndString(canvas, startX, startY, addLineHeght, basicEcuNetWorkLayoutBean);
                    startX = startX + distanceCol0;
                } else {
                    // Second-row boxes drop 130 px further, leaving a 50 px gap under the 80 px
                    // first-row boxes.
                    addLineHeght = recHeght + 50;
                    bottomRectAndString(canvas, distanceCol1, startY, addLineHeght, basicEcuNetWorkLayoutBean);
                    distanceCol1 = distanceCol1 + distanceCol0;
                }
            }
        }
    }

    /**
     * Draws one stub from the bottom bus down to a box and the box under it, centred on startX.
     */
    private void bottomRectAndString(Canvas canvas, int startX, int startY, int addLineHeght, BasicEcuNetWorkLayoutBean basicEcuNetWorkLayoutBean) {
        //竖线
        Path path = new Path();
        path.moveTo(startX, startY + lineHeght);
        path.lineTo(startX, startY + lineHeght * 2 + addLineHeght);
        canvas.drawPath(path, thickLinkPaint);
        //矩形的left,top,right,bottom
        int l = startX - recWidth / 2;
        // Box top is 100 px below the middle row for the first row and 230 px below it for the
        // second, e.g. startY 440 gives 540 or 670.
        int t = startY + lineHeght * 2 + addLineHeght;
        int r = startX + recWidth / 2;
        int b = startY + lineHeght * 2 + recHeght + addLineHeght;
        //画矩形
        drawRectAndString(canvas, l, t, r, b, basicEcuNetWorkLayoutBean);
    }

    /**
     * Mirror of the bottom bus above the middle row, using colour, title and ECU list index 1;
     * boxes rise upward and the second row sits higher.
     */
    private void drawTopRectAndString(Canvas canvas, int width, int height) {
        int startX = (int) (padding + recWidth / 2 + offsetX);
        // Top edge of the middle row, where the top bus path starts.
        int startY = (int) (height / 2 - recHeght / 2 + offsetY);
        int distanceCol0 = (width - padding * 2 - recWidth) / 6;
        int distanceCol1 = (int) (padding + recWidth / 2 + distanceCol0 / 2 + offsetX);
        if (null != arLayoutLineColor && arLayoutLineColor.size() > 1) {
            Path path = new Path();
            thickLinkPaint.reset();
            thickLinkPaint.setAntiAlias(true);
            // Colour 1 is applied only when both bus colours exist; the box stubs in the loop
            // reuse this paint state.
            thickLinkPaint.setColor(Color.parseColor(CommonTools.toHexEncoding(arLayoutLineColor.get(1).intValue())));
            thickLinkPaint.setStyle(Paint.Style.STROKE);
            thickLinkPaint.setStrokeWidth(4);
            thickLinkPaint.setStrokeJoin(Paint.Join.MITER); // 有线段链接时，拐弯处为直角

            //第一条竖线
            path.moveTo(startX, startY);
            path.lineTo(startX, startY - lineHeght);

            //第二条横线
            path.lineTo(width - recWidth / 2 - padding + offsetX, startY - lineHeght);

            //第三条竖线
            path.lineTo(width - recWidth / 2 - padding + offsetX, startY);
            canvas.drawPath(path, thickLinkPaint);
        }
        if (null != arLayoutLineTitle && arLayoutLineTitle.size() > 1) {
            textPaint.reset();
            textPaint.setAntiAlias(true);
            textPaint.setColor(getResources().getColor(R.color.black));
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(32);
            String valText = arLayoutLineTitle.get(1);
            // The title is raised by half a box height, 40 px, from the baseline around the row's
            // top edge.
            float baseLine = getTextBaseline(textPaint, startY) - recHeght / 2;
            canvas.drawText(valText, (int) (width / 2 + offsetX), baseLine, textPaint);
        }
        // The top list is read without a null check, so index 1 must hold a list.
        if (arLayoutLineECUs != null && arLayoutLineECUs.size() > 1) {
            ArrayList<BasicEcuNetWorkLayoutBean> arDataSource_top = arLayoutLineECUs.get(1);
            int addLineHeght = 0;//矩形向下偏移
            for (int i = 0; i < arDataSource_top.size(); i++) {
                BasicEcuNetWorkLayoutBean basicEcuNetWorkLayoutBean = arDataSource_top.get(i);
                if (i <= 6) {
                    topRectAndString(canvas, startX, startY, addLineHeght, basicEcuNetWorkLayoutBean);
                    startX = startX + distanceCol0;
                } else {
                    // Second-row top boxes sit 130 px higher than the first row, mirroring the
                    // bottom bus.
                    addLineHeght = recHeght + 50;
                    topRectAndString(canvas, distanceCol1, startY, addLineHeght, basicEcuNetWorkLayoutBean);
                    distanceCol1 = distanceCol1 + distanceCol0;
                }
            }
        }
    }

    /**
     * Draws one stub from the top bus up to a box and the box above it, centred on startX.
     */
    private void topRectAndString(Canvas canvas, int startX, int startY, int addLineHeght, BasicEcuNetWorkLayoutBean basicEcuNetWorkLayoutBean) {
        //绘制竖线
        Path path = new Path();
        path.moveTo(startX, startY - lineHeght);
        path.lineTo(startX, startY - lineHeght * 2 - addLineHeght);
        canvas.drawPath(path, thickLinkPaint);
        //画矩形
        //矩形的left,top,right,bottom
        int l = startX - recWidth / 2;
        // Box spans from startY − 180 − addLineHeght to startY − 100 − addLineHeght, e.g. startY
        // 360 gives 180..260 in the first row.
        int t = startY - lineHeght * 2 - recHeght - addLineHeght;
        int r = startX + recWidth / 2;
        int b = startY - lineHeght * 2 - addLineHeght;
        drawRectAndString(canvas, l, t, r, b, basicEcuNetWorkLayoutBean);
    }

    /**
     * Fills a rounded box in the bean's colour, outlines and selects it when the down point falls
     * inside and no drag occurred, adds status circles and centres the title.
     */
    private void drawRectAndString(Canvas canvas, float l, float t, float r, float b, BasicEcuNetWorkLayoutBean basicEcuNetWorkLayoutBean) {
        //根据传入的left,top,right,bottom渲染矩形
        RectF rectf = new RectF(l, t, r, b);
        rectPaint.reset();
        rectPaint.setAntiAlias(true);
        // Colours arrive as ints and go through a hex string because Color.parseColor takes text.
        rectPaint.setColor(Color.parseColor(CommonTools.toHexEncoding(basicEcuNetWorkLayoutBean.getBgColor())));
        rectPaint.setStyle(Paint.Style.FILL);
        rectPaint.setStrokeWidth(2);
        canvas.drawRoundRect(rectf, 5, 5, rectPaint);

        //判断是否被选中
        if (rectf.contains((int) mLastMotionX, (int) mLastMotionY) && !isMoved) {
            //绘制选中框
            canvas.drawRoundRect(new RectF(l, t, r, b), 5, 5, selectedRectPaint);
            // Selection is decided while drawing, because the box position depends on the current
            // offset; the stored down point is in the same view coordinates.
            setSelectedBean(basicEcuNetWorkLayoutBean);
            // isPress is set only by a short tap and is cleared here once onDown has been called
            // for it, so later redraws do not call it again.
            if (mDown != null && isPress) {
                isPress = false;
                mDown.onDown(mLastMotionX, mLastMotionY);
            }
        }

        //圆
        ArrayList<Integer> arSubColor = basicEcuNetWorkLayoutBean.getArSubColor();
        int bgColor = basicEcuNetWorkLayoutBean.getBgColor();
        // The update circle sits inside the top-left corner, centred 8 + 10 = 18 px in from both
        // edges.
        float updateCircleX = l + 8 + updateCircleR;
        float updateCircleY = t + 8 + updateCircleR;
        // The code circle is centred on the box's top-right corner, so it overlaps the edge.
        float codeCircleX = r;
        float codeCircleY = t;
        drawCircles(canvas, arSubColor, bgColor, updateCircleX, updateCircleY, codeCircleX, codeCircleY);

        //绘制Text
        textPaint.reset();
        textPaint.setAntiAlias(true);
        // Text colour comes from the bean, unlike the black bus titles.
        textPaint.setColor(Color.parseColor(CommonTools.toHexEncoding(basicEcuNetWorkLayoutBean.getTextColor())));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(26);
        // getBaseline returns an offset from the box top; with example metrics top −30 and bottom
        // 8 in an 80 px box it gives (80 − 8 − 30) / 2 + 30 = 51.
        float baseLine = getBaseline(textPaint, rectf);
        // Horizontal centre uses recWidth rather than r − l, matching every caller, which all pass
        // boxes recWidth wide.
        canvas.drawText(basicEcuNetWorkLayoutBean.getTitle(), l + recWidth / 2, baseLine + t, textPaint);
    }

    /**
     * Each circle is drawn only if its colour is present and differs from the box colour; Integer
     * against int unboxes, so values are compared.
     */
    private void drawCircles(Canvas canvas, ArrayList<Integer> arSubColor, int bgColor, float updateCircleX, float updateCircleY, float codeCircleX, float codeCircleY) {
        if (arSubColor != null && arSubColor.size() > 0) {
            //更新圆
            if (arSubColor.get(0) != null && arSubColor.get(0) != bgColor) {              //更新
                updateCirclePaint.reset();
                updateCirclePaint.setAntiAlias(true);
                updateCirclePaint.setColor(Color.parseColor(CommonTools.toHexEncoding(arSubColor.get(0))));
                updateCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                updateCirclePaint.setStrokeWidth(2);
                canvas.drawCircle(updateCircleX, updateCircleY, updateCircleR, updateCirclePaint);
            }
            // The second entry is optional; a one-element list draws at most the update circle.
            if (arSubColor.size() > 1 && arSubColor.get(1) != null && arSubColor.get(1) != bgColor) {  //代码
                codeCirclePaint.reset();
                codeCirclePaint.setAntiAlias(true);
                codeCirclePaint.setColor(Color.parseColor(CommonTools.toHexEncoding(arSubColor.get(1))));
                codeCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                codeCirclePaint.setStrokeWidth(2);
                canvas.drawCircle(codeCircleX, codeCircleY, codeCircleR, codeCirclePaint);
            }
        }
    }

    /**
     * Draws a white popup centred on the view, unaffected by the drag offset, only while a long
     * press holds a selected box.
     */
    private void drawLongPressRectAndString(Canvas canvas, int width, int height) {
        //判断是否在屏幕中心渲染一个更大的矩形
        if (isLongPress && getSelectedBean() != null) {
            String text = getSelectedBean().getHelp();
            // Width is measured with textPaint as the last drawn element left it, while the text
            // itself is drawn with popTextPaint.
            int centerWidth = getTextWidth(textPaint, text);
            //渲染长按参数显示
            RectF rectf = new RectF(width / 2 - centerWidth / 2 - 20, height / 2 - popRecHeght / 2, width / 2 + centerWidth / 2 + 20, height / 2 + popRecHeght / 2);
            // The popup is 20 px wider than the text on each side and popRecHeght tall.
            canvas.drawRoundRect(rectf, 5, 5, popRectPaint);
            // The baseline offset inside the popup is moved to the popup's top edge.
            float baseLine = getBaseline(popTextPaint, rectf) + height / 2 - popRecHeght / 2;
            canvas.drawText(text, width / 2, baseLine, popTextPaint);
        }
    }

    /**
     * Baseline for text centred near centery: half the text size plus the negated mean of the top
     * and bottom metrics, all added to centery.
     */
    private float getTextBaseline(Paint textPaint, int centery) {
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        return centery + textPaint.getTextSize() / 2 - fontMetricsInt.top / 2 - fontMetricsInt.bottom / 2;
    }

    /**
     * Offset from a rectangle's top that centres text between the font's top and bottom metrics
     * inside it.
     */
    private float getBaseline(Paint textPaint, RectF rectf) {
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        return (rectf.height() - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top;
    }

    /**
     * Sums each character's width rounded up, e.g. widths 10.2 and 11.5 give 11 + 12 = 23; null or
     * empty text gives 0.
     */
    public static int getTextWidth(Paint mPaint, String text) {
        float iRet = 0;
        if (text != null && !text.equals("")) {
            int len = text.length();
            float[] widths = new float[len];
            mPaint.getTextWidths(text, widths);
            for (int j = 0; j < len; j++) {
                iRet += Math.ceil(widths[j]);
            }
        }
        return (int) iRet;
    }

    /**
     * Handles DOWN itself and returns without calling super, so onTouchEvent never sees DOWN; UP
     * and MOVE update the flags first, then reach onTouchEvent through super.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent evt) {
        //点击的位置大小
        float contentX = evt.getX();
        float contenY = evt.getY();
        switch (evt.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mLastMotionX = contentX;
                mLastMotionY = contenY;
                isMoved = false;
                isPress = false;
                lastClickTime = System.currentTimeMillis();
                //长按事件
                postDelayed(mLongPressRunnable, 500);
                // Redraw so the box under the finger is outlined and becomes selectedBean before
                // the long press can fire.
                invalidate();
                // Returning true keeps the rest of the gesture coming to this view.
                return true;
            }
            case MotionEvent.ACTION_UP: {
                long nowTime = System.currentTimeMillis();
                currentClickTime = nowTime;
                // A tap is an UP without a drag within 500 ms of DOWN, the same delay as the long
                // press.
                if (!isMoved && (nowTime - lastClickTime < 500)) {
                    isPress = true;
                }
                lastClickTime = 0;
                currentClickTime = 0;

                // The long-press state is captured before clearing, so the redraw below can remove
                // the popup.
                boolean wasLongPress = isLongPress;
                isMoved = false;
                isLongPress = false;
                // Clearing here is undone for a tap by the redraw, which re-selects the box still
                // under the stored down point and, with isPress set, calls onDown.
                setSelectedBean(null);
                removeCallbacks(mLongPressRunnable);
                // Redraw only when something visible must change, a tap to deliver or a popup to
                // hide.
                if (isPress || wasLongPress) {
                    invalidate();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Runs once per gesture: the first move beyond 20 px in either axis cancels
                // selection, tap and long press.
                if (!isMoved && (Math.abs(mLastMotionX - contentX) > TOUCH_SLOP ||
                        Math.abs(mLastMotionY - contenY) > TOUCH_SLOP)) {
                    isMoved = true;
                    isLongPress = false;
                    isPress = false;
                    setSelectedBean(null);
                    removeCallbacks(mLongPressRunnable);
                }
                break;
            }
        }
        // UP and MOVE reach onTouchEvent here, where panning is computed.
        return super.dispatchTouchEvent(evt);
    }

    /**
     * Pans the diagram: MOVE sets the offset from the down point plus the saved offset, and UP
     * saves it for the next drag.
     */
    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        //点击的位置大小
        float contentX = evt.getX();
        float contenY = evt.getY();
        if (evt.getAction() != MotionEvent.ACTION_DOWN) {
            if (evt.getAction() == MotionEvent.ACTION_MOVE) {
                // e.g. a saved offset of 100, a down at x 300 and a move to x 250 give offsetX 50.
                offsetX = contentX - mLastMotionX + lastoffsetX;
                offsetY = contenY - mLastMotionY + lastoffsetY;
                // Offsets update on every MOVE, but a repaint happens only past the slop, so small
                // jitter does not redraw.
                if (Math.abs(mLastMotionX - contentX) > TOUCH_SLOP ||
                        Math.abs(mLastMotionY - contenY) > TOUCH_SLOP) {
                    invalidate();
                }
            } else if (evt.getAction() == MotionEvent.ACTION_UP) {
                // The offset is saved on every UP, including taps, where it equals the value from
                // the last move.
                lastoffsetX = offsetX;
                lastoffsetY = offsetY;
            }
        }
        return super.onTouchEvent(evt);
    }

    /**
     * Holds the box picked during the last redraw, or null.
     */
    public BasicEcuNetWorkLayoutBean getSelectedBean() {
        return selectedBean;
    }

    /**
     * Called from drawing to select a box and from touch handling with null to clear it.
     */
    public void setSelectedBean(BasicEcuNetWorkLayoutBean selectedBean) {
        this.selectedBean = selectedBean;
    }
}
