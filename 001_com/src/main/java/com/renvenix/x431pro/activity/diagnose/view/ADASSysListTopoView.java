/*
 * Draws a scrollable, zoomable topology of systems: a root box on the left, a connector to a
 * vertical trunk, and for each group, sorted by SortType of its key, a titled box whose member
 * boxes are chained to the right in rows of two spread above and below the group's line. The
 * constructor sorts the groups, loads bitmaps, derives every size from scanTime in initData and
 * precomputes the trunk geometry in preCalSthForView. onDraw must use the same list and sizes, so
 * anything that changes either recomputes before invalidating. A Timer posts redraws every 10 ms
 * to animate scanning systems. Taps are recorded by dispatchTouchEvent and resolved in the next
 * draw, when drawECUItem hit-tests each box; drags shift the drawing vertically and pinches change
 * scanTime.
 */
package com.renvenix.x431pro.activity.diagnose.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.renvenix.diagnosemodule.bean.SysListTopViewData.BasicSysListTopSystemInfoBean;
import com.renvenix.x431.diag.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ADASSysListTopoView extends View {
    Context mContext;
    private int width;
    private int height;

    /**
     * Group entries sorted ascending by SortType of the key; rebuilt by dealWith and read in this
     * order by both preCalSthForView and drawLineSystem, which the trunk length relies on.
     */
    List<Map.Entry<String, ArrayList<BasicSysListTopSystemInfoBean>>> list;

    /**
     * Maps a group key to its draw order, 1 for "LDW" through 9 for "NVS"; "Other" and any
     * unlisted key share rank 10, so they sort last. A null key throws, since a switch on a String
     * calls hashCode.
     */
    public static int SortType(String type) {
        switch (type) {
            case "LDW": {
                return 1;
            }
            case "LDW/ACC": {
                return 2;
            }
            case "LDW/AVM": {
                return 3;
            }
            case "ACC": {
                return 4;
            }
            case "RCW": {
                return 5;
            }
            case "RCW/AVM": {
                return 6;
            }
            case "AVM": {
                return 7;
            }
            case "BSD": {
                return 8;
            }
            case "NVS": {
                return 9;
            }
            case "Other": {
                return 10;
            }
            default: {
                return 10;
            }
        }
    }

    /**
     * Copies the map's entries into a new list and sorts that list, leaving the map as is.
     * Collections.sort is stable, so keys of equal rank, such as two unlisted keys, keep the order
     * in which the entry set iterated them.
     */
    private void dealWith(HashMap<String, ArrayList<BasicSysListTopSystemInfoBean>> mapLine2ArrSysList) {
        list = new ArrayList<Map.Entry<String, ArrayList<BasicSysListTopSystemInfoBean>>>(mapLine2ArrSysList.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<String, ArrayList<BasicSysListTopSystemInfoBean>>
                >() {
            //升序排序
            public int compare(Map.Entry<String, ArrayList<BasicSysListTopSystemInfoBean>> o1,
                               Map.Entry<String, ArrayList<BasicSysListTopSystemInfoBean>> o2) {
                // Ranks lie in 1..10, so the subtraction cannot overflow; a negative result puts
                // o1 first.
                return SortType(o1.getKey()) - SortType(o2.getKey());
            }

        });
    }

    private static final int EACH_LINE_MAX_NUMBER = 2;//每一排最多显示的ECU个数
    private static int minScanTime = 1;//最小的缩放因子
    private static int maxScanTime = 3;//最大的缩放因子
    /**
     * Divisor applied to the dp sizes, the text size and the scaled bitmaps: 2 draws everything at
     * half size. The pinch listener keeps it between 0.625 and about 1.43, while the ZOOM branch
     * of dispatchTouchEvent steps it by 1 only while it is below maxScanTime or above minScanTime.
     */
    private float scanTime = 1.0f;
    /**
     * Vertical distance from the first group's topmost row down to the last group's line; onDraw
     * compares it with the view height.
     */
    private float lineHeight;
    /**
     * Length of the trunk, from the first group's line to the last group's line; drawLineSystem
     * draws it upward from the last line by exactly this much, and onDraw centers the root box on
     * it.
     */
    private float totalLineHeight;
    private float lineHeght;//每条线的高度，当前直线是水平直线，因此设置为0
    private float lineWidth;//线的长度 垂直线短 水平线的长
    private float lineStartWidth;//主系统和第一条线的距离
    private float padding;//系统框内字体与框的间距
    private float recWidth;//系统框的宽度
    private float recValueWidth;//ECU框宽度
    private float recHeght;//系统框的高度
    private float lineTextHeght;//每条线名字显示的高度
    private BasicSysListTopSystemInfoBean rootEobdSyst;
    private Timer mTimer;
    private GetScanningGrapTask mGrapDataStreamTask;
    private Paint rectPaint;// 矩形画笔
    private Paint rectScanningPaint;//正在扫描系统的矩形画笔
    private Paint thickLinkPaint;//系统线的画笔
    private Paint textPaint;// 文字显示颜色
    private Paint selectedRectPaint;// 矩形画笔
    private BasicSysListTopSystemInfoBean selectedBean;
    float textSize;
    /**
     * Status-to-text-color map from the constructor; drawECUItem looks up the status of every box
     * that is neither "ADAS" nor scanning.
     */
    private HashMap<Integer, Integer> mapSystemScanStatus2Color;
    Bitmap bitmapChiced;
    Bitmap bitmapNochice;
    Bitmap adasNoColor;
    Bitmap adasHasColor;
    /**
     * Unscaled originals from getBmp; initData derives the unprefixed copies from them at the
     * current scanTime.
     */
    Bitmap _bitmapChiced;
    Bitmap _bitmapNochice;
    Bitmap _adasNoColor;
    Bitmap _adasHasColor;

    /**
     * Loads the four drawables as bitmaps; each resource must be a BitmapDrawable or the cast
     * throws. Must run before initData, which scales them.
     */
    private void getBmp() {

        _bitmapNochice = ((BitmapDrawable) (this.getResources()
                .getDrawable(R.drawable.sys_top_view_unselect))).getBitmap();
        _bitmapChiced = ((BitmapDrawable) (this.getResources()
                .getDrawable(R.drawable.sys_top_view_select))).getBitmap();
        _adasNoColor = ((BitmapDrawable) (this.getResources()
                .getDrawable(R.drawable.sys_top_view_adas_no_scan))).getBitmap();
        _adasHasColor = ((BitmapDrawable) (this.getResources()
                .getDrawable(R.drawable.sys_top_view_adas_scanned))).getBitmap();

    }

    /**
     * Order matters: the list must be sorted before preCalSthForView walks it, bitmaps loaded
     * before initData scales them, and initData's sizes set before preCalSthForView reads recHeght
     * and padding. The scanning animation needs context to be an Activity.
     */
    public ADASSysListTopoView(Context context, BasicSysListTopSystemInfoBean rootEobdSyst,
                               HashMap<String, ArrayList<BasicSysListTopSystemInfoBean>> mapLine2ArrSysList, HashMap<Integer, Integer> mapSystemScanStatus2Color) {
        super(context);
        this.mContext = context;
        this.rootEobdSyst = rootEobdSyst;
        dealWith(mapLine2ArrSysList);
        this.mapSystemScanStatus2Color = mapSystemScanStatus2Color;
        getBmp();
        initData();
        initPaint();
        preCalSthForView();
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    /**
     * This method re-sorts, recomputes the heights from preCalSthForView and redraws.
     */
    public void setUpdateData(HashMap<String, ArrayList<BasicSysListTopSystemInfoBean>> mapLine2ArrSysList) {
        dealWith(mapLine2ArrSysList);
        preCalSthForView();
        invalidate();
    }

    /**
     * Animation tick count, raised by each timer run on the UI thread and reset by
     * stopScanningTimer; drawItemBgScanning uses it modulo 100.
     */
    private int iTime = 0;

    /**
     * Replaces any running animation task with a new one, since a cancelled TimerTask cannot be
     * scheduled again; the Timer and its thread are kept for reuse. Synchronized on the view
     * together with the scheduling thread below.
     */
    public synchronized void startScanningTimer() {
        if (mTimer != null) {
            if (mGrapDataStreamTask != null) {
                mGrapDataStreamTask.cancel();
            }
        } else {
            mTimer = new Timer();
        }
        final GetScanningGrapTask task = new GetScanningGrapTask();
        mGrapDataStreamTask = task;
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (ADASSysListTopoView.this) {
                    // Schedules only if no later startScanningTimer call has replaced this task
                    // meanwhile, so rapid calls leave a single task running.
                    if (task == mGrapDataStreamTask) {
                        // No delay, then every 10 ms; each run posts one redraw.
                        mTimer.schedule(task, 0, 10);
                    }
                }
            }
        }).start();
    }

    /**
     * Cancels the task but keeps the Timer; iTime returns to 0 so the next scan bar starts at the
     * left edge of its box.
     */
    public void stopScanningTimer() {
        if (mTimer != null) {
            if (mGrapDataStreamTask != null) {
                mGrapDataStreamTask.cancel();
            }
            iTime = 0;
        }
    }

    /**
     * Runs on the Timer thread, so it only posts work; iTime and invalidate are touched on the UI
     * thread. mContext must be an Activity or the cast throws.
     */
    class GetScanningGrapTask extends TimerTask {
        @Override
        public void run() {
            // 每10ms重绘一次
            ((Activity) mContext).runOnUiThread(new Runnable() {
                // 作为一个Runnable被添加到话动的消息队列中，在主线程中执行
                @Override
                public void run() {
                    iTime++;
                    invalidate();
                }
            });
        }
    }

    /**
     * Half the extra height of the first group's rows, (rows - 1) * (recHeght + padding) / 2;
     * onDraw adds it when placing the root box.
     */
    private float lineOneYoffset = 0;

    /**
     * 预先计算出所有内容占用的总高度
     */
    private void preCalSthForView() {
        int iCount = 0;
        int iLineIndex = 0;
        int itotalH = 0;
        int overSize = list.size();
        int top = 0;
        float linespace = recHeght + padding;
        float firstoffset = 0, lastoffset = 0;
        // Only the first and last groups set the offsets; middle groups add their rows to itotalH
        // and then skip the rest of the body through continue. With zero groups or one group both
        // heights come out 0.
        for (int i = 0; i < list.size(); i++) {
            ArrayList<BasicSysListTopSystemInfoBean> arrBean = list.get(i).getValue();
            //每条线占用多少行
            if (iLineIndex < overSize - 1) {
                // Rows of boxes for this group, ceil(size / 2) at two per row: 5 boxes give 3
                // rows. The last group counts one row; its upper half is added separately as
                // lastoffset, so the sum ends on its line.
                iCount = ((arrBean.size() + EACH_LINE_MAX_NUMBER - 1) / EACH_LINE_MAX_NUMBER);
            } else {
                iCount = 1;
            }
            itotalH = itotalH + iCount;
            iLineIndex++;
            // For the first group, top collects half its extra rows, truncated to int: the
            // distance from its top row down to its line.
            if (i == 0 && list.size() > 1) {
                this.lineOneYoffset = (((arrBean.size() + EACH_LINE_MAX_NUMBER - 1) / EACH_LINE_MAX_NUMBER) - 1) * ((recHeght + padding) / 2);
                top = (int) (top + ((iCount <= 1) ? 0 : linespace * (iCount - 1)) / 2.0f);
            } else if (i == list.size() - 1 && list.size() > 1) {
                // For the last group, lastoffset is the distance from its top row down to its
                // line; iCount is 1 here, so top does not change.
                lastoffset = (((arrBean.size() + EACH_LINE_MAX_NUMBER - 1) / EACH_LINE_MAX_NUMBER) - 1) * ((recHeght + padding) / 2);
                top = (int) (top + ((iCount <= 1) ? 0 : linespace * (iCount - 1)) / 2.0f);
            } else {
                continue;
            }

        }
        // Worked example with L = recHeght + padding, a first group of 5 boxes and a last of 3:
        // itotalH = 3 + 1 = 4 and lastoffset = L/2, so lineHeight = 3.5L; top = L, so
        // totalLineHeight = 2.5L, the gap drawLineSystem leaves between the two groups' lines.
        lineHeight = lastoffset + ((itotalH > 1) ? linespace * (itotalH - 1) : 0);
        totalLineHeight = lineHeight - top;
    }

    private boolean isShowChoice = false;

    public boolean isShowChoice() {
        return isShowChoice;
    }

    public void setShowChoice(boolean isShowChoice) {
        this.isShowChoice = isShowChoice;
    }

    private void initPaint() {
        // 16sp in pixels; every draw sets the text size to this divided by scanTime.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, mContext.getResources().getDisplayMetrics());
        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setColor(getResources().getColor(R.color.white));
        rectPaint.setStyle(Style.FILL_AND_STROKE);
        rectPaint.setStrokeWidth(2);

        rectScanningPaint = new Paint();
        rectScanningPaint.setAntiAlias(true);
        rectScanningPaint.setColor(getResources().getColor(R.color.yellow));
        rectScanningPaint.setStyle(Style.FILL_AND_STROKE);
        rectScanningPaint.setStrokeWidth(2);

        thickLinkPaint = new Paint();
        thickLinkPaint.setAntiAlias(true);
        // Grey stroke shared by every connector and the trunk; drawECUDTC borrows it in white and
        // restores the grey afterwards.
        thickLinkPaint.setColor(0xffC5C5C5);
        thickLinkPaint.setStyle(Style.STROKE);
        thickLinkPaint.setStrokeWidth(4);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(R.color.black));
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Align.CENTER);
        textPaint.setTextSize(textSize / scanTime);

        selectedRectPaint = new Paint();
        selectedRectPaint.setAntiAlias(true);
        selectedRectPaint.setColor(getResources().getColor(R.color.black));
        selectedRectPaint.setStyle(Style.STROKE);
        selectedRectPaint.setStrokeWidth(2);
    }

    /**
     * 图片放大缩小
     *
     * @param bitmap 原图
     * @param w      宽
     * @param h      高
     */
    public Bitmap zoomBitmap(Bitmap bitmap, float w, float h) {
        // Scales with filtering to exactly w by h pixels, whatever the source size, using the
        // target-to-source ratio on each axis.
        int width = bitmap.getWidth(); // 获得图片的宽高
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix(); // 取得想要缩放的matrix参数
        matrix.postScale(w / width, h / height); // 得到新的图片
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return newbmp;
    }

    /**
     * 初始化系统名称和诊断结果所占空间等
     */
    private void initData() {
        // padding is not divided by scanTime, unlike the other sizes, so the row spacing recHeght
        // + padding shrinks less than the boxes when zoomed out.
        padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, mContext.getResources().getDisplayMetrics());
        lineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, mContext.getResources().getDisplayMetrics()) / scanTime;
        lineStartWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, mContext.getResources().getDisplayMetrics()) / scanTime;//默认：30
        lineHeght = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, mContext.getResources().getDisplayMetrics()) / scanTime;
        recWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, mContext.getResources().getDisplayMetrics()) / scanTime;
        recValueWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 220, mContext.getResources().getDisplayMetrics()) / scanTime;
        recHeght = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, mContext.getResources().getDisplayMetrics()) / scanTime;
        lineTextHeght = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, mContext.getResources().getDisplayMetrics()) / scanTime;

        // Always scaled from the unscaled originals loaded by getBmp, so repeated zoom steps do
        // not compound: at scanTime 2 each copy is half the original size.
        bitmapChiced = zoomBitmap(_bitmapChiced, _bitmapChiced.getWidth() / scanTime,
                _bitmapChiced.getHeight() / scanTime);
        bitmapNochice = zoomBitmap(_bitmapNochice,
                _bitmapNochice.getWidth() / scanTime,
                _bitmapNochice.getHeight() / scanTime);

        adasNoColor = zoomBitmap(_adasNoColor,
                _adasNoColor.getWidth() / scanTime,
                _adasNoColor.getHeight() / scanTime);
        adasHasColor = zoomBitmap(_adasHasColor,
                _adasHasColor.getWidth() / scanTime,
                _adasHasColor.getHeight() / scanTime);

        // Nine-patch backgrounds for drawECUItem and drawLineSystemItem, decoded unscaled since
        // NinePatch stretches them to each box.
        adasTitleBg = BitmapFactory.decodeResource(getResources(), R.drawable.topu_title_bg);
        status_not_scan = BitmapFactory.decodeResource(getResources(), R.drawable.adas_status_not_scan);
        status_flash_abnormal = BitmapFactory.decodeResource(getResources(), R.drawable.adas_status_flash_abnormal);
        status_flash_normal = BitmapFactory.decodeResource(getResources(), R.drawable.adas_status_flash_normal);
        status_flash_not_equia = BitmapFactory.decodeResource(getResources(), R.drawable.adas_status_flash_not_equia);
        status_flash_scanned = BitmapFactory.decodeResource(getResources(), R.drawable.adas_status_flash_scanned);

    }

    /**
     * Returns the baseline offset from the rectangle's top that centers the font box vertically;
     * callers add the top themselves. Example: height 60, top -40, bottom 10 gives (60 - 10 - 40)
     * / 2 + 40 = 45, so the glyphs span 5..55.
     */
    private float getBaseline(Paint textPaint, RectF rectf) {
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        return (rectf.height() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
    }

    /**
     * Called after scanTime changes: sizes and bitmaps first, then the heights that depend on
     * recHeght and padding, then a redraw.
     */
    public void changeScanTime() {

        initData();
        preCalSthForView();
        invalidate();
    }

    /**
     * Same order as changeScanTime but with the larger initSize dimensions; bitmaps are not
     * rescaled, and a later zoom runs initData and brings back the smaller sizes.
     */
    public void hideSideberRefresh() {
        initSize();
        preCalSthForView();
        invalidate();
    }

    /**
     * 隐藏侧边栏之后自适应观察视图
     */
    private void initSize() {
        padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, mContext.getResources().getDisplayMetrics());
        lineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, mContext.getResources().getDisplayMetrics()) / scanTime;
        lineStartWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, mContext.getResources().getDisplayMetrics()) / scanTime;
        lineHeght = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, mContext.getResources().getDisplayMetrics()) / scanTime;
        recWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, mContext.getResources().getDisplayMetrics()) / scanTime;
        recValueWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240, mContext.getResources().getDisplayMetrics()) / scanTime;
        recHeght = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, mContext.getResources().getDisplayMetrics()) / scanTime;
        lineTextHeght = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, mContext.getResources().getDisplayMetrics()) / scanTime;
    }

    /**
     * Only offsetY is updated by the touch handlers, so offsetX stays 0; offsetY is the current
     * vertical drag, kept at or below 0, and lastoffsetY its value when the previous drag ended.
     */
    private float offsetX = 0;
    private float offsetY = 0;
    private float lastoffsetY = 0;
    /**
     * Minimum change in finger distance, in pixels, before the ZOOM branch steps scanTime.
     */
    private float lestMoveDis = 5.0f;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Read each frame so the centering follows the current view size.
        width = this.getWidth();
        height = this.getHeight();
        if (rectPaint == null || thickLinkPaint == null || textPaint == null) {
            initPaint();
        }
        //每次绘图前清空上一次的绘图
        canvas.drawColor(Color.TRANSPARENT);
        if (rootEobdSyst != null) {
            // Drawing origin: the root box's left edge, and the y of the first group's topmost
            // row, both shifted by the drag offsets.
            float left = padding + offsetX;
            float top = padding + recHeght / 2 + offsetY;
            //保证绘图在竖直方向居中
            if (lineHeight < height && height - totalLineHeight - recHeght - 2 * padding > 0) {
                top = top + (height - totalLineHeight - recHeght - 2 * padding) / 2;
            }

            // Centers the root box on the trunk's midpoint: in the 5-and-3 example, top + L +
            // 1.25L lies halfway between the lines at top + L and top + 3.5L.
            float itemTop = top + lineOneYoffset + totalLineHeight / 2 - recHeght / 2;
            drawECUItem(canvas, left, itemTop, rootEobdSyst,
                    recWidth, recHeght);
            // x of the root box's right edge; only left is truncated to int.
            left = (int) left + recWidth;
            // drawLineSystem takes y first and x second; the trunk stands lineWidth to the right
            // of the root box.
            drawLineSystem(canvas, top, left + lineWidth);
            // y of the root box's center, where the connector runs.
            top = (int) itemTop + recHeght / 2;
            {
                thickLinkPaint.setColor(0xffC5C5C5);
                thickLinkPaint.setStrokeJoin(Join.MITER);
                Path path = new Path();
                float pathLeft = left + lineWidth;
                // Starts shadowWidth pixels inside the root box and ends at the trunk's x.
                path.moveTo(left - shadowWidth, top);
                path.lineTo(pathLeft, top);
                canvas.drawPath(path, thickLinkPaint);
            }

        }
    }

    /**
     * Pixel inset used throughout: connector ends reach this far into boxes, and the name text and
     * fault badge are shifted by it.
     */
    private int shadowWidth = 5;
    /**
     * Draws a yellow bar 30/scanTime pixels wide that sweeps from the box's left to right edge
     * every 100 ticks. Example: box 220 wide, scanTime 1, iTime 150 gives x = baseX + 190 * 50 /
     * 100 = baseX + 95.
     */
    private void drawItemBgScanning(Canvas canvas,float baseX, float baseY,float boxWidth,float boxHeight){
        float itemStartWidth = 30f/scanTime;
        float scnamingStartX = baseX + (boxWidth - itemStartWidth) * (iTime % 100) / 100;
        RectF scanningRectf = new RectF(scnamingStartX,baseY,
                scnamingStartX + itemStartWidth,
                baseY + boxHeight);
        canvas.drawRoundRect(scanningRectf,5,5,rectScanningPaint);
    }

    private Bitmap adasTitleBg;
    private Bitmap status_not_scan;
    private Bitmap status_flash_normal;
    private Bitmap status_flash_abnormal;
    private Bitmap status_flash_scanned;
    private Bitmap status_flash_not_equia;

    /**
     * 画单个ECU方块
     *
     * @param canvas     画布
     * @param left       起始坐标
     * @param top        起始坐标
     * @param systemInfo 方框显示的信息
     * @param boxWidth   方框的宽度
     * @param boxHeight  方框的高度
     */
    private void drawECUItem(Canvas canvas, float left, float top, BasicSysListTopSystemInfoBean systemInfo, float boxWidth, float boxHeight) {
        // Hit-tests the box against the touch-down point, picks a background from the system's
        // state, draws the shortened name and, when there are fault codes, a count badge. Used for
        // the root box and for every member box.
        float right = left + boxWidth;
        RectF rectf = new RectF(left, top, right,
                top + boxHeight);//生成一个绘制方框的对象
        // Runs on every draw, so the box under a touch-down point that has not become a drag turns
        // into selectedBean again each frame, including on ACTION_DOWN's own redraw.
        if (rectf.contains((int) mLastMotionX, (int) mLastMotionY) && !isMoved) {//判断選中项
            setSelectedBean(systemInfo);
            // Fires once per tap: isPress is set on release and cleared here, so timer redraws do
            // not repeat the callback. Boxes named "ADAS" select but never call back.
            if (mDown != null && isPress && !systemInfo.getSystemName().equals("ADAS")) {
                mDown.choiceItem(mLastMotionX, mLastMotionY);
                isPress = false;
            }
        }

        int colorTxt = getResources().getColor(R.color.black);//正常暂无诊断结果字体颜色
        // "ADAS" boxes take the title background whatever their scan state.
        if (systemInfo.getSystemName().equals("ADAS")) {
            textPaint.setColor(colorTxt);
            //param2: NinePatch.NinePatch(Bitmap bitmap, byte[] chunk, String srcName)
            NinePatch patch = new NinePatch(adasTitleBg, adasTitleBg.getNinePatchChunk(), null);
            patch.draw(canvas, rectf);
        } else {
            int systemScanStatus = systemInfo.getScanStatus();
            // A scanning system ignores its status: neutral background, black text and the moving
            // bar.
            if (systemInfo.isScanning()) {
                textPaint.setColor(colorTxt);
                NinePatch patch = new NinePatch(status_not_scan, status_not_scan.getNinePatchChunk(), null);
                patch.draw(canvas, rectf);
                drawItemBgScanning(canvas, left, top, boxWidth, boxHeight);
            } else {
                // Text color comes from the constructor's map keyed by status; a status missing
                // from the map unboxes null and throws.
                int resid = mapSystemScanStatus2Color.get(systemScanStatus);
                textPaint.setColor(resid);
                if (systemScanStatus == BasicSysListTopSystemInfoBean.STATUS_FINISH_ABNORMAL) {
                    NinePatch patch = new NinePatch(status_flash_abnormal, status_flash_abnormal.getNinePatchChunk(), null);
                    patch.draw(canvas, rectf);
                } else if (systemScanStatus == BasicSysListTopSystemInfoBean.STATUS_FINISH_NORMAL) {
                    NinePatch patch = new NinePatch(status_flash_normal, status_flash_normal.getNinePatchChunk(), null);
                    patch.draw(canvas, rectf);
                } else if (systemScanStatus == BasicSysListTopSystemInfoBean.STATUS_NOT_EQUIP) {
                    NinePatch patch = new NinePatch(status_flash_not_equia, status_flash_not_equia.getNinePatchChunk(), null);
                    patch.draw(canvas, rectf);
                } else if (systemScanStatus == BasicSysListTopSystemInfoBean.STATUS_SCANNED_NO_CHECK_DTC) {
                    NinePatch patch = new NinePatch(status_flash_scanned, status_flash_scanned.getNinePatchChunk(), null);
                    patch.draw(canvas, rectf);
                } else {
                    // Any other status gets black text, replacing the mapped color set above, and
                    // the not-scanned background.
                    textPaint.setColor(colorTxt);
                    NinePatch ninePatch = new NinePatch(status_not_scan, status_not_scan.getNinePatchChunk(), null);
                    ninePatch.draw(canvas, rectf);
                }



            }
        }

        textPaint.setTextSize(textSize / scanTime);
        float baseLine = getBaseline(textPaint, rectf);
        //绘制系统名称
        String systemName = systemInfo.getSystemName();
        // Width left for the name is the box minus shadowWidth and padding on both sides;
        // breakText counts the characters that fit, and the cut name gets "..." appended.
        if (systemInfo.getSystemName() != null && systemInfo.getSystemName().length() > 0
                && textPaint.measureText(systemInfo.getSystemName())
                > boxWidth - 2 * shadowWidth - 2 * padding) {
            int index = textPaint.breakText(systemInfo.getSystemName(), 0,
                    systemInfo.getSystemName().length(), true, boxWidth - 2 * shadowWidth - 2 * padding,
                    null);
            systemName = systemInfo.getSystemName().substring(0, index) + "...";
        }
        // textPaint centers text, so x is the box center shifted right by shadowWidth.
        canvas.drawText(systemName, left + boxWidth / 2 + shadowWidth, baseLine + top, textPaint);

        //绘制报错个数
        int diagnoseResultsNum = systemInfo.getSystemFaultCodeBean().size();

        // The badge goes near the box's top-right corner, passed as (right, top).
        if (diagnoseResultsNum != 0) {
            drawECUDTC(canvas, right, top, diagnoseResultsNum);//绘制报错个数
        }
    }

    /**
     * 画故障个数的红点
     *
     * @param canvas 画布
     * @param left   自身不带有误差范围的方块的右上角为左下角
     * @param top    自身不带有误差范围的方块的右上角为左下角
     */
    private void drawECUDTC(Canvas canvas, float left, float top, int faultNum) {
        // Radius is a quarter of the box height but never under 15 pixels: a 55 px box gives
        // 13.75, raised to 15.
        float r = recHeght / 4;
        if (r < 15) {
            //半径小于15  固定大小
            r = 15;
        }

        //画出报错圆点的白色底圈大小与圆大小一致.
        thickLinkPaint.setColor(getResources().getColor(R.color.white));
        // thickLinkPaint strokes, so this is a white ring of width 4 around the red disc drawn 2
        // pixels smaller with the filled rectPaint.
        canvas.drawCircle(left - shadowWidth, top + shadowWidth, r, thickLinkPaint);//绘制圆形
        rectPaint.setColor(getResources().getColor(R.color.red));
        canvas.drawCircle(left - shadowWidth, top + shadowWidth, r - 2, rectPaint);//绘制圆形

        textPaint.setColor(getResources().getColor(R.color.white));
        textPaint.setTextSize(textSize / scanTime);
        RectF rectf = new RectF(left - r, top - r, left + r,
                top + r);
        float baseLine2 = getBaseline(textPaint, rectf);
        // Baseline is computed for a 2r square around (left, top) and shifted by shadowWidth, so
        // the count is centered on the disc at (left - shadowWidth, top + shadowWidth).
        canvas.drawText(faultNum + "", left - shadowWidth, baseLine2 + top - r + shadowWidth, textPaint);
        // Restores the grey the connectors expect, since this paint is shared.
        thickLinkPaint.setColor(0xffC5C5C5);
    }

    /**
     * 画连接线关系
     *
     * @param canvas 画布
     * @param left   第一条系统线的纵坐标
     * @param top    系统线起点的横坐标
     */
    private void drawLineSystem(Canvas canvas, float left, float top) {

        // Here left carries y, starting at the first group's topmost row, and top carries the
        // trunk's x.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Walks the groups top to bottom: each group's line sits half its extra rows below
                // the running y, and its title box and members are drawn on it.
                Map.Entry<String, ArrayList<BasicSysListTopSystemInfoBean>> iterator = list.get(i);

                ArrayList<BasicSysListTopSystemInfoBean> arrBean = iterator.getValue();
                //将计算好的基准y线的y坐标加上该直线下应该画多少个矩形，
                left = left + (((arrBean.size() + EACH_LINE_MAX_NUMBER - 1) / EACH_LINE_MAX_NUMBER) - 1) * ((recHeght + padding) / 2);
                String keySys = iterator.getKey();
                // Reset to a known grey stroke before each group, whatever earlier drawing left on
                // this shared paint.
                thickLinkPaint.reset();
                thickLinkPaint.setAntiAlias(true);//设置抗锯齿
                thickLinkPaint.setColor(0xffC5C5C5);//设置颜色
                thickLinkPaint.setStyle(Style.STROKE);//设置空心
                thickLinkPaint.setStrokeWidth(4);//设置粗细
                float right = drawLineSystemItem(canvas, thickLinkPaint, top, left, keySys);//画横线
                // For all but the last group, the next running y is one row spacing, recHeght +
                // padding, below the row returned. The last group's return is dropped so left
                // stays on its line, where the trunk ends.
                if (i != list.size() - 1) {
                    left = drawLineAndEcuItem(canvas, thickLinkPaint, right, left, arrBean) + (recHeght + padding);
                } else {
                    drawLineAndEcuItem(canvas, thickLinkPaint, right, left, arrBean);//画斜线和ECU 必须确认是最后的画完才能结束
                }
            }//for
            Path pathTC = new Path();//与上一个path作区分
            // Draws the trunk up from the last group's line by totalLineHeight, which reaches the
            // first group's line only when preCalSthForView ran on this same list and sizes.
            pathTC.moveTo(top, left);//直线的起始点
            pathTC.lineTo(top, left - totalLineHeight);//直线的收尾点
            canvas.drawPath(pathTC, thickLinkPaint);// 小竖线

        }//if(list!=null)
    }

    /**
     * 画每条系统线的名称，并且返回横线的右上角坐标
     *
     * @param canvas       画布
     * @param thickLinePa  画笔
     * @param top          起始坐标
     * @param left         起始坐标
     * @param each_lineNum 系统名称
     */
    private float drawLineSystemItem(Canvas canvas, Paint thickLinePa, float top, float left, String each_lineNum) {
        // Here too top is x and left is y. Draws the lineWidth stub from the trunk, reaching
        // shadowWidth into the title box, then the title box centered on y with the key centered
        // in it.
        Path pathTC = new Path();//与上一个path作区分
        pathTC.moveTo(top, left);
        pathTC.lineTo(top + lineWidth + shadowWidth, left);
        canvas.drawPath(pathTC, thickLinePa);// 横线
        //小矩形框
        RectF rectf = new RectF(top + lineWidth, left - recHeght / 2,
                top + lineWidth + recWidth, left + recHeght / 2);
        NinePatch patch = new NinePatch(adasTitleBg, adasTitleBg.getNinePatchChunk(), null);
        patch.draw(canvas, rectf);

        textPaint.setTextSize(textSize / scanTime);
        textPaint.setColor(getResources().getColor(R.color.black));
        float baseLine = getBaseline(textPaint, rectf);
        //绘制系统文字
        canvas.drawText(each_lineNum, top + lineWidth + recWidth / 2, baseLine + left - recHeght / 2, textPaint);
        // Right edge x of the title box, where drawLineAndEcuItem starts the member connectors.
        float right = top + lineWidth + recWidth;
        return right;
    }

    /**
     * 画线，并且画一个线下连着ECU框
     *
     * @param canvas       画布
     * @param thickLinePa  画笔
     * @param top          起始坐标
     * @param left         起始坐标
     * @param arrBean      系统线下的数据
     * @return 最后一排ECU的纵坐标
     */
    private float drawLineAndEcuItem(Canvas canvas, Paint thickLinePa, float top, float left, ArrayList<BasicSysListTopSystemInfoBean> arrBean) {
        // Lays out the boxes two per row with lineWidth gaps, starting right of x (top) and keyed
        // to the group's line y (left); every connector goes into one path drawn at the end.
        // Returns ln1, the y of the row placed last.
        int size = arrBean.size();

        Path pathTC = new Path();
        pathTC.moveTo(top - shadowWidth, left);//top 横线的右上角坐标;left系统线下方第一个ECU 的左上角坐标
        float ln1 = left;

        // One or two boxes sit on the group's line itself, chained left to right, so the return
        // equals the line's y.
        if (size < 3) {
            for (int i = 0; i < arrBean.size(); i++) {
                pathTC.lineTo(top + lineWidth + shadowWidth, left);//斜线 垂直线为空 left筛选出一个基准线，不再变化
                drawECUItem(canvas, top + lineWidth, left - recHeght / 2, arrBean.get(i), recValueWidth, recHeght);
                top = top + lineWidth + recValueWidth;
                pathTC.moveTo(top - shadowWidth, left);//垂直线
            }
        } else {
            // num is the row count, ceil(size / 2): 5 boxes give index 2 and num 3.
            int num = 0;
            int index = size / 2;
            if (size % 2 == 0) {
                num = size / 2;
            } else {
                num = index + 1;
            }
            // With an odd row count, row 0 lies on the line; odd rows are placed one spacing above
            // it and even rows one spacing below. Example with 5 boxes: rows at y - L, y and y +
            // L, and ln1 ends at y + L.
            if ((num & 1) != 0) {// 行数为奇数
                float rc1 = top;
                for (int j = 0; j < num; j++) {
                    //当j 为0时 只画一排
                    if (j == 0) {
                        for (int i = 0; i < 2; i++) {
                            pathTC.lineTo(rc1 + lineWidth + shadowWidth, ln1);//斜线 垂直线为空 left筛选出一个基准线，不再变化
                            drawECUItem(canvas, rc1 + lineWidth, ln1 - recHeght / 2,
                                    arrBean.get(i), recValueWidth, recHeght);
                            rc1 = rc1 + lineWidth + recValueWidth;
                            pathTC.moveTo(rc1 - shadowWidth, ln1);//垂直线
                        }
                    } else {
                        // Each later row restarts at the title's right edge on the group's line;
                        // the diagonal runs from there to the row's first box.
                        rc1 = top;
                        ln1 = left;
                        float ln2 = ln1;
                        float rc3 = rc1;
                        for (int i = 2 * j; i < 2 * j + 2; i++) {
                            //为防止数组越界
                            if (i < size) {
                                if ((j & 1) != 0) {
                                    if (i == 2 * j) {
                                        pathTC.moveTo(top - shadowWidth, left);//垂直线
                                        rc1 = top + lineWidth;
                                        ln1 = ln2 - (recHeght + padding);
                                        pathTC.lineTo(rc1 + shadowWidth, ln1);//斜线 垂直线为空
                                        ln2 = ln1;
                                    } else {
                                        // Second box of the row; rc3 holds the first box's right
                                        // edge.
                                        rc1 = rc3 + lineWidth;
                                        pathTC.lineTo(rc1 + shadowWidth, ln2);//斜线 垂直线为空
                                    }
                                    drawECUItem(canvas, rc1, ln2 - recHeght / 2,
                                            arrBean.get(i), recValueWidth, recHeght);
                                    rc1 = rc1 + recValueWidth;
                                    rc3 = rc1;
                                    pathTC.moveTo(rc1 - shadowWidth, ln2);//垂直线
                                } else {
                                    if (i == 2 * j) {
                                        pathTC.moveTo(top - shadowWidth, left);//垂直线
                                        rc1 = top + lineWidth;
                                        ln1 = ln1 + (recHeght + padding);
                                        pathTC.lineTo(rc1 + shadowWidth, ln1);//斜线 垂直线为空
                                        ln2 = ln1;
                                    } else {
                                        rc1 = rc1 + lineWidth;
                                        pathTC.lineTo(rc1 + shadowWidth, ln1);//斜线 垂直线为空
                                    }
                                    drawECUItem(canvas, rc1, ln1 - recHeght / 2,
                                            arrBean.get(i), recValueWidth, recHeght);
                                    rc1 = rc1 + recValueWidth;
                                    pathTC.moveTo(rc1 - shadowWidth, ln1);//垂直线
                                }
                            }
                        }
                    }

                }
            } else {// 行数为偶数
                // With an even row count no row lies on the line: rows alternate up and down, the
                // first pair half a spacing from it and each further row a full spacing beyond the
                // last on its side. Example with 4 boxes: rows at y - L/2 and y + L/2, and ln1
                // ends at y + L/2.
                float rc1 = top;
                float ln2 = left;//向上排列的基准纵坐标
                float ln3 = left;//向下排列的基准纵坐标
                for (int j = 0; j < num; j++) {
                    rc1 = top;
                    ln1 = left;
                    for (int i = 2 * j; i < 2 * j + 2; i++) {
                        //为防止数组越界
                        if (i < size) {
                            // Even j moves up from ln2 and odd j down from ln3, each updating its
                            // own edge, which persists across rows.
                            if ((j & 1) == 0) {//偶数,向上排. 0 2 4
                                if (i == 2 * j) {
                                    pathTC.moveTo(top - shadowWidth, left);//垂直线
                                    rc1 = top + lineWidth;
                                    if (j == 0) {
                                        ln1 = ln2 - (recHeght + padding) / 2;
                                    } else {
                                        ln1 = ln2 - (recHeght + padding);
                                    }
                                    pathTC.lineTo(rc1 + shadowWidth, ln1);//斜线 垂直线为空
                                    ln2 = ln1;
                                } else {
                                    rc1 = rc1 + lineWidth;
                                    pathTC.lineTo(rc1 + shadowWidth, ln1);//斜线 垂直线为空 left筛选出一个基准线，不再变化
                                }
                                drawECUItem(canvas, rc1, ln1 - recHeght / 2,
                                        arrBean.get(i), recValueWidth, recHeght);
                                rc1 = rc1 + recValueWidth;
                                pathTC.moveTo(rc1 - shadowWidth, ln1);//垂直线
                            } else {//奇数,向下排. 1 3 5
                                if (i == 2 * j) {
                                    pathTC.moveTo(top - shadowWidth, left);//垂直线
                                    rc1 = top + lineWidth;
                                    if (j == 1) {
                                        ln1 = ln3 + (recHeght + padding) / 2;
                                    } else {
                                        ln1 = ln3 + (recHeght + padding);
                                    }
                                    pathTC.lineTo(rc1 + shadowWidth, ln1);//斜线 垂直线为空
                                    ln3 = ln1;
                                } else {
                                    rc1 = rc1 + lineWidth;
                                    pathTC.lineTo(rc1 + shadowWidth, ln1);//斜线 垂直线为空
                                }
                                drawECUItem(canvas, rc1, ln1 - recHeght / 2,
                                        arrBean.get(i), recValueWidth, recHeght);
                                rc1 = rc1 + recValueWidth;
                                pathTC.moveTo(rc1 - shadowWidth, ln1);//垂直线
                            }
                        }
                    }
                }
            }
        }

        // Drawn after all boxes, so the connectors lie on top of the box backgrounds.
        canvas.drawPath(pathTC, thickLinePa);
        return ln1;
    }

    /**
     * 两手指触屏间的距离判断
     *
     * @param event
     * @return
     */
    private float distance(MotionEvent event) {
        // Euclidean distance between the first two pointers.
        float x = 0;
        float y = 0;
        try {
            x = event.getX(0) - event.getX(1);
            y = event.getY(0) - event.getY(1);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // With no second pointer the previous distance comes back, so the caller sees no
            // change and does not zoom.
            return oriDis;
        }

        return (float) Math.sqrt(x * x + y * y);
    }

    // 触屏状态判断
    private static final int NONE = 0;
    /**
     * DRAG lasts from touch-down until release; ZOOM selects the pinch-step branch.
     */
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private static final int DRAG_MOVE = 3;
    private int mode = NONE;
    /**
     * Finger distance at the last zoom step; the next step compares against it.
     */
    private float oriDis = 1.0f;//两手指距离
    /**
     * Time of touch-down, then of the last zoom step; the ZOOM branch waits 100 ms between steps.
     */
    private long fristActionDown = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float currentX = event.getX();
        float currentY = event.getY();
        long currentTime = System.currentTimeMillis();

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // 手指压下屏幕
            case MotionEvent.ACTION_DOWN:
                fristActionDown = currentTime;
                mode = DRAG;
                mLastMotionX = currentX;
                mLastMotionY = currentY;
                isMoved = false;
                isPress = false;
                lastClickTime = System.currentTimeMillis();
                invalidate();
                // Consumed without calling super, so this view receives the rest of the gesture
                // while onTouchEvent and the scale detector never get ACTION_DOWN. The redraw lets
                // drawECUItem select the touched box at once.
                return true;

            // 手指离开屏幕
            case MotionEvent.ACTION_UP:
                currentClickTime = System.currentTimeMillis();
                // A tap is a release within 500 ms of touch-down with no movement beyond
                // TOUCH_SLOP.
                if (isMoved == false && currentClickTime - lastClickTime < 500) {

                    isPress = true;
                }
                lastClickTime = 0;
                currentClickTime = 0;
                isMoved = false;
                isLongPress = false;
                // Only a tap redraws here; that draw hit-tests mLastMotionX/Y and fires
                // choiceItem.
                if (isPress) {
                    invalidate();
                }
                mode = NONE;
                break;

            case MotionEvent.ACTION_MOVE:
                // Movement over 20 pixels on either axis from the touch-down point makes the
                // gesture a drag and cancels any tap or long press.
                if (mode == DRAG) {
                    if (!isMoved
                            && (Math.abs(mLastMotionX - currentX) > TOUCH_SLOP || Math
                            .abs(mLastMotionY - currentY) > TOUCH_SLOP)) {
                        isMoved = true;
                        isLongPress = false;
                        isPress = false;
                    }
                } else if (mode == ZOOM) {
                    // At most one zoom step per 100 ms.
                    if (currentTime - fristActionDown < 100) {
                        return true;
                    }
                    fristActionDown = currentTime;
                    float newDist = distance(event);
                    // Fingers closing by more than lestMoveDis raise scanTime by 1, a smaller
                    // drawing; spreading lowers it. Example: oriDis 200, newDist 180 gives ratio
                    // 0.9, so scanTime goes from 1 to 2.
                    if (Math.abs(newDist - oriDis) > lestMoveDis) {
                        if ((newDist / oriDis) < 1) {// 缩小
                            if (scanTime < maxScanTime) {
                                scanTime++;
                                changeScanTime();
                            }
                        } else {// 放大
                            if (scanTime > minScanTime) {
                                scanTime--;
                                changeScanTime();
                            }
                        }
                        oriDis = newDist;
                        // Leaving ZOOM allows a single step per gesture.
                        mode = NONE;
                    }

                }
                //手指滑动事件
                break;
        }

        // Every event but ACTION_DOWN continues to the default dispatch and from there to
        // onTouchEvent.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Set once the finger passes TOUCH_SLOP; while set, drawECUItem neither selects nor fires.
     * Cleared on touch-down and on release.
     */
    private boolean isMoved;
    private static final int TOUCH_SLOP = 20;

    /**
     * Touch-down point, set only on ACTION_DOWN; used both as the hit-test point and as the drag
     * origin.
     */
    private float mLastMotionX;
    private float mLastMotionY;

    private long lastClickTime = 0;
    private long currentClickTime = 0;
    private boolean isLongPress = false;
    /**
     * Pending tap, set on release and consumed by the next drawECUItem whose box contains the
     * point.
     */
    private boolean isPress = false;

    /**
     * Accumulated pinch scale, kept within 0.7..1.6; scanTime is its reciprocal.
     */
    private float scaleFactor = 1.0f;
    private ScaleGestureDetector scaleGestureDetector;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event that reaches here, which excludes ACTION_DOWN.
        scaleGestureDetector.onTouchEvent(event);
        float y = event.getY();
        float x = event.getX();
        if (event.getAction() != MotionEvent.ACTION_DOWN) {

            if (event.getAction() == MotionEvent.ACTION_MOVE) {//手指在屏幕上滑动

                // Offset is the distance from the touch-down point plus the offset kept from
                // earlier drags, capped at 0 so the drawing only moves up from its start. Example:
                // lastoffsetY -100, down at 400, now at 350 gives -150; at 600 it would be +100,
                // capped to 0.
                offsetY = y - mLastMotionY + lastoffsetY;
                if (offsetY > 0) {
                    offsetY = 0;
                }
                // Redraws only beyond TOUCH_SLOP; offsetY is updated either way and shows on the
                // next draw.
                if (Math.abs(mLastMotionX - x) > TOUCH_SLOP
                        || Math.abs(mLastMotionY - y) > TOUCH_SLOP) {

                    invalidate();
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {//点击一下手指离开屏幕
                // Keeps the final offset as the base for the next drag.
                lastoffsetY = offsetY;
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * Callback for box taps; drawECUItem calls choiceItem with the tap point.
     */
    public interface onDownActionListener {
        void onSelectItemDown(int ItemID, boolean isOverSystem);

        void choiceItem(float x, float y);

        void onDown(float x, float y);
    }

    onDownActionListener mDown = null;

    public void setonDownActionListener(onDownActionListener mDown) {
        this.mDown = mDown;
    }

    public BasicSysListTopSystemInfoBean getSelectedBean() {
        return selectedBean;
    }

    /**
     * Also set by drawECUItem whenever the touch point lies inside a drawn box.
     */
    public void setSelectedBean(BasicSysListTopSystemInfoBean selectedBean) {
        this.selectedBean = selectedBean;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Multiplies in the detector's per-event factor, so spreading the fingers grows
            // scaleFactor and, through the reciprocal, shrinks scanTime.
            scaleFactor *= detector.getScaleFactor();
            // Don't let the object get too small or too large.
            scaleFactor = Math.max(0.7f, Math.min(scaleFactor, 1.6f));
            // Example: scaleFactor 1.25 gives scanTime 0.8, so a 100dp box draws at 125dp. Each
            // event recomputes sizes, bitmaps and heights.
            scanTime = 1 / scaleFactor;
            changeScanTime();
            return true;
        }
    }
}
