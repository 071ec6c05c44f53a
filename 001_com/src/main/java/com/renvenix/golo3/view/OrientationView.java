/*
 * Draws a compass dial that tilts and turns with the device, and lets the user lock it to one of
 * four fixed directions by touch. Construction reads layout attributes, loads direction names and
 * registers accelerometer and magnetic-field listeners. Every eighth sensor event becomes azimuth,
 * pitch and roll, which are stored as draw angles and posted through a handler that maps the
 * azimuth to face and back labels and redraws. onDraw builds scaled bitmaps on first use, then
 * either rotates the dial or, when no compass exists or the user locked it, draws it unrotated
 * with a lock icon and one arrow. Lock state, compass support and the lock-feature switch are
 * static, so every instance shares them.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.renvenix.general.lib.R;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * 方向组件
 */
public class OrientationView extends ImageView {
    /**
     * The what value of the message the sensor listener posts to mHandler; the handler acts only
     * on this value.
     */
    private final static int CONVERT_SUCCESS = 0;
    private static Boolean isTest = false;
    /**
     * Static and written by every instance's init from the default display, so it holds the size
     * seen by the most recently constructed view.
     */
    public static int Screen_Height = 0;
    public static int Screen_Width = 0;
    /**
     * Static, so a layout attribute read in init or a call to enableLockFunction or
     * disableLockFunction changes it for all instances; it also decides whether createNewBitmap
     * loads the lock and arrow bitmaps.
     */
    public static boolean isenablelockfuc = true;// 是否启用锁定功能,默认启用
    public static boolean isUseOldSensor = false;// 是否使用原生的传感器Sensor.TYPE_ORIENTATION
    public static boolean isShowAuto = false;// 是否显示自动方向
    public static boolean isHaveOrienSensor = false;// 有没有方向传感器的标记：true:有，false：没有
    /**
     * Set by registSensor from whether both the accelerometer and magnetic-field sensors exist;
     * onDraw rotates the dial only while this is true and the lock is off.
     */
    public static boolean isSupportCompass = false;//是否支持电子罗盘
    /**
     * Toggled by lockedSensorListener from a tap on the lock icon, and forced true when no compass
     * is available.
     */
    public static boolean isLockedOrientationSensor = false;//是否锁定方向改变
    /**
     * Direction names from a string array resource; both setFaceDegree overloads read indexes 0 to
     * 3, so the array needs at least four entries.
     */
    public String TYPE_ORIENTATION[];
    /**
     * 指示的角度
     */
    private float degreeX;
    /**
     * Tilt passed to Camera.rotateX in onDraw; setDegree sets it to the negated pitch, or to 90
     * when the device is face down, and onDraw caps it at 70.
     */
    private float degreeY;
    private float degreeZ;
    private int mStep;
    private SensorManager sensorManager;
    private Sensor mSensor;
    private Sensor aSensor;
    private int bWidth;
    private int bHeight;
    private Bitmap mbitmapbg;
    /**
     * Default dial image, replaced by the compass_background attribute when the view is inflated
     * from a layout.
     */
    private int mcompassbg = R.drawable.img_orientation_realtime_track;
    private Paint paint;
    private Camera camera;
    private Matrix matrix;
    /**
     * Half of the view's width and height, used as the pivot for dial rotation and as the centre
     * of the lock icon and its touch area.
     */
    private int centerX;
    private int centerY;
    /**
     * Both half sizes stay 0 when the lock feature is off, because createNewBitmap then never
     * loads the lock icon.
     */
    private int lockW;//锁定图标半宽
    private int lockH;//锁定图标半高
    private Bitmap unlock;
    private Bitmap lock;
    private int currentX;
    private int currentY;
    int lastMouseX;
    int lastMouseY;
    private Bitmap arrow;
    private Bitmap arrow_left;
    private Bitmap arrow_right;
    private Bitmap arrow_bottom;
    /**
     * Set by touch regions and setNoSensorDegree; chooses which arrow the locked branch of onDraw
     * draws, and values outside 0 to 3 draw none.
     */
    private int orientationIndex = 0;// 方向枚举 0 北 1东 2 南 3 西
    private String currentbackTo = "";
    private String currentFaceTo = "";
    /**
     * Both arrays start as zeros, which the listener's support check treats as no reading yet.
     */
    private float[] accelerometerValues = new float[3];
    private float[] magneticFieldValues = new float[3];
    /**
     * Throttle counter for sensor events; it starts at 10 so the very first event is processed
     * instead of waiting for eight.
     */
    private int sensorListenerNum = 10;
    /**
     * 刷新状态的回调函数
     */
    public interface OnCallBackRefreshStatus {
        /**
         * @param backTo 当前背向
         * @param faceTo 当前面向
         */
        public void refreshStatus(String backTo, String faceTo);

        /**
         * @param isSupport true为支持电子罗盘，否则不支持
         */
        public void isSupport(boolean isSupport);
    }

    /**
     * Null until setOnCallBackRefreshStatus is called; registSensor runs inside the constructor,
     * so its isSupport report happens before any listener can be set.
     */
    private OnCallBackRefreshStatus OnRefreshStatusCallBack;

    /**
     * @param context 在代码中创建对象
     */
    public OrientationView(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * @param context 在布局文件中创建对象
     * @param attrs   attributeset
     */
    public OrientationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public OrientationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * 新建Bitmap
     *
     * @param width  宽度
     * @param height 高度
     * @param pr     图片id
     */
    public Bitmap readMatrixBitMap(float width, float height, int pr) {
        // Holds only the scale from the decoded size to the requested size; createBitmap applies
        // it with filtering.
        Matrix matrixs = new Matrix();
        matrixs.reset();
        Bitmap bitmap = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // RGB_565 drops the alpha channel and halves memory per pixel compared with ARGB_8888.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        InputStream is = null;
        try {
            is = getResources().openRawResource(pr);
            bitmap = BitmapFactory.decodeStream(is, null, opts);
            // Scale factors map the decoded size to the target, e.g. a 200-pixel-wide image and
            // width 400 give 2.0.
            float scaleWidth = width / bitmap.getWidth();
            float scaleHeight = height / bitmap.getHeight();
            matrixs.postScale(scaleWidth, scaleHeight);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrixs, true);
            is.close();
        } catch (IOException e1) {
            e1.printStackTrace();
            return null;
        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
            return null;
        } finally {
            // The stream is closed here as well, so it is released even when decoding throws.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * 创建新的Bitmap，主要用于创建锁定和非锁定图片，和方向指示
     *
     * @param mFileID 图片ID
     * @param width   图片宽度
     * @param height  图片高度
     */
    private Bitmap createNewBitmap(int mFileID, float width, float height) {
        Bitmap bitmap = null;
        // The dial image is scaled to the full view size.
        bitmap = readMatrixBitMap(width, height, mFileID);
        if (isenablelockfuc) {
            // Lock icons are one eighth of the view size, e.g. 400 by 400 gives 50 by 50, so lockW
            // and lockH become 25.
            lock = readMatrixBitMap(width / 8, height / 8, R.drawable.sensor_lock);
            lockW = lock.getWidth() >> 1;//锁定图标半宽
            lockH = lock.getHeight() >> 1;//锁定图标半高
            unlock = readMatrixBitMap(width / 8, height / 8, R.drawable.sensor_unlock);
            // Arrow images are scaled to the full view size, which is why onDraw draws them from
            // the top-left corner.
            arrow = readMatrixBitMap(width, height, R.drawable.tb_arrow_top);
            arrow_left = readMatrixBitMap(width, height, R.drawable.tb_arrow_left);
            arrow_right = readMatrixBitMap(width, height, R.drawable.tb_arrow_right);
            arrow_bottom = readMatrixBitMap(width, height, R.drawable.tb_arrow_bottom);
        }
        return bitmap;
    }

    /**
     * 启用锁定功能
     */
    public void enableLockFunction() {
        isenablelockfuc = true;
    }

    /**
     * 屏蔽锁定功能
     */
    public void disableLockFunction() {
        isenablelockfuc = false;
    }

    /**
     * 获取坐标X
     */
    private int getX(View view) {
        // Returns the position relative to the parent, which onDraw subtracts from getRight and
        // getBottom to get the view's own size.
        int x = view.getLeft();
        return x;
    }

    /**
     * 获取坐标y
     */
    private int getY(View view) {
        int y = view.getTop();
        return y;
    }

    /**
     * 初始化
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = null;
        // Attributes exist only when inflated from a layout; code-created views keep the static
        // lock setting and the default background.
        if (attrs != null) {
            ta = context.obtainStyledAttributes(attrs, R.styleable.OrientationView);
            // Writes the static flag, so the last inflated view's attribute applies to all
            // instances.
            isenablelockfuc = ta.getBoolean(R.styleable.OrientationView_lock_fun_enable, isenablelockfuc);
            mcompassbg = ta.getResourceId(R.styleable.OrientationView_compass_background, R.drawable.img_orientation_realtime_track);
        }
        TYPE_ORIENTATION = getResources().getStringArray(R.array.traffic_orientation);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Screen_Width = display.getWidth();
        Screen_Height = display.getHeight();
        if (isTest) {
            Log.v("OrientationView", "OrientationView init00:" + Screen_Width + ":" + Screen_Height);
        }
        // Registers sensors during construction, so the static support and lock flags are set
        // before the first draw.
        registSensor();
        // The TypedArray is recycled only after all attribute reads are done.
        if (ta != null) {
            ta.recycle();
        }
    }

    public void setOnCallBackRefreshStatus(OnCallBackRefreshStatus oncallback) {
        OnRefreshStatusCallBack = oncallback;
    }

    private void setNoSensorDegree(int num) {
        // The index is stored before the range check, and an out-of-range value is replaced with
        // 0.
        orientationIndex = num;
        if (num < -3 || num > 3) {
            orientationIndex = 0;
            return;
        }
        isShowAuto = true;
        // Negative values from -3 to -1 keep their sign in orientationIndex but pick labels by
        // absolute value, e.g. -2 gives index 2's labels while onDraw draws no arrow.
        setFaceDegree(Math.abs(num));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Recycling and nulling the dial makes onDraw rebuild all bitmaps if the view is attached
        // and drawn again.
        if (mbitmapbg != null && !mbitmapbg.isRecycled()) {
            mbitmapbg.recycle();
            mbitmapbg = null;
        }
        // The lock icons and arrows are only released when the lock feature is currently on.
        if (isenablelockfuc) {
            if (lock != null && !lock.isRecycled()) {
                lock.recycle();
                lock = null;
            }
            if (unlock != null && !unlock.isRecycled()) {
                unlock.recycle();
                unlock = null;
            }
            if (arrow != null && !arrow.isRecycled()) {
                arrow.recycle();
                arrow = null;
            }
            if (arrow_bottom != null && !arrow_bottom.isRecycled()) {
                arrow_bottom.recycle();
                arrow_bottom = null;
            }
            if (arrow_left != null && !arrow_left.isRecycled()) {
                arrow_left.recycle();
                arrow_left = null;
            }
            if (arrow_right != null && !arrow_right.isRecycled()) {
                arrow_right.recycle();
                arrow_right = null;
            }
        }
        if (matrix != null) {
            matrix = null;
        }
        if (paint != null) {
            paint = null;
        }
        if (camera != null) {
            camera = null;
        }
        // Only a request to the runtime; collection is not guaranteed to run.
        System.gc();
        if (isTest) {
            Log.e("onDetachedFromWindow", "onDetachedFromWindow");
        }
    }

    public Sensor registerSensorListener(int mySenosrID) {
        // Lazily fetches the sensor service so this method can be called on its own.
        if (sensorManager == null) {
            sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        }
        try {
            // Returns null when the device lacks the sensor type, which registSensor uses to
            // detect compass support.
            Sensor mSensor = sensorManager.getDefaultSensor(mySenosrID);
            if (mSensor != null) {
                // Each sensor type is registered with the same shared listener at
                // SENSOR_DELAY_GAME rate.
                sensorManager.registerListener(mSensorEventListener, mSensor, SensorManager.SENSOR_DELAY_GAME);
                return mSensor;
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 注册传感器
     */
    public void registSensor() {
        if (sensorManager == null) {
            sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        }
        // Both sensors must be present, since calculateOrientation needs accelerometer and
        // magnetic readings together.
        aSensor = registerSensorListener(Sensor.TYPE_ACCELEROMETER);
        mSensor = registerSensorListener(Sensor.TYPE_MAGNETIC_FIELD);
        if (aSensor != null && mSensor != null) {
            OrientationView.isSupportCompass = true;
            if (OnRefreshStatusCallBack != null) {
                OnRefreshStatusCallBack.isSupport(true);
            }
        } else {
            // Without a compass the dial is reset to zero angles and locked, so onDraw takes the
            // unrotated branch with lock icon and arrow.
            OrientationView.isSupportCompass = false;
            setDegree(false, 0, 0, 0);
            // With isSupportCompass already false this only forces the lock on and returns, so the
            // following lockedSensor call sets the same flag again.
            lockedSensorListener();
            if (OnRefreshStatusCallBack != null) {
                OnRefreshStatusCallBack.isSupport(false);
            }
            lockedSensor();
        }
    }

    /**
     * 解除注册传感器
     */
    public void unRegistSensor() {
        // Unregisters the shared listener from every sensor and drops the manager, so registSensor
        // can fetch everything again later.
        if (sensorManager != null) {
            sensorManager.unregisterListener(mSensorEventListener);
            aSensor = null;
            mSensor = null;
            sensorManager = null;
        }
    }

    /**
     * 是否具有传感器
     */
    public boolean hasSensor() {
        // Reflects the static flag, so it reports what the last registSensor call found on any
        // instance.
        return OrientationView.isSupportCompass;
    }

    private void lockedSensor() {
        OrientationView.isLockedOrientationSensor = true;
    }

    /*
     * 这时候就可以做你的动画了,通过指南针的角度数值,自己拿手机试一下,旋转的角度是否如你所料
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mbitmapbg == null) {//避免重复创建
            // First draw, or first draw after detaching: the layout bounds give the view size that
            // all bitmaps are scaled to.
            currentX = getX(this);
            currentY = getY(this);
            bWidth = getRight() - currentX;
            bHeight = getBottom() - currentY;
            mbitmapbg = createNewBitmap(mcompassbg, bWidth, bHeight);
            // Halving by shift rounds down, e.g. a width of 301 gives a centre of 150.
            centerX = bWidth >> 1;
            centerY = bHeight >> 1;
            matrix = new Matrix();
            camera = new Camera();
            // The camera is saved once here so later save and restore calls in each draw start
            // from a clean state.
            camera.save();
            paint = new Paint();
            paint.reset();
            matrix.reset();
        }
        if (isTest) {
            Log.v("mSensorEventListener", "onDraw0000:" + isHaveOrienSensor + ":"
                    + isLockedOrientationSensor);
        }
        // The live branch: the dial follows the latest sensor angles.
        if (isSupportCompass && !isLockedOrientationSensor) {
            camera.save();
            if (isTest) {
                Log.v("mSensorEventListener", "onDrawyyyyy:" + degreeX + ":" + degreeY + ":" + degreeZ);
            }
            // Capping the tilt at 70 degrees keeps the dial from turning edge-on, including the
            // fixed 90 that setDegree uses when the device faces down.
            if (degreeY > 70) {
                degreeY = 70;
            }
            // The camera tilt is copied into the matrix, then restored so the tilt does not
            // accumulate across frames.
            camera.rotateX(degreeY);
            camera.getMatrix(matrix);
            camera.restore();
            // preRotate puts the azimuth turn before the camera tilt in the point mapping.
            matrix.preRotate(degreeX);
            // Together with the postTranslate below, points are moved to the origin, rotated,
            // tilted and moved back, so the dial turns about its centre.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
            if (isTest) {
                Log.v("mSensorEventListener", "onDraw1111:" + degreeY);
            }
            // The unlock icon is drawn on top of the rotated dial and stays upright at the centre.
            canvas.drawBitmap(mbitmapbg, matrix, paint);
            if (isenablelockfuc) {
                if (unlock != null && !unlock.isRecycled() && paint != null) {
                    canvas.drawBitmap(unlock, centerX - lockW, centerY - lockH, paint);
                }
            }
        } else if (!isSupportCompass || isLockedOrientationSensor) {
            // Locked or no-compass branch: both angles end up zeroed below and the camera is not
            // rotated, so the dial is drawn upright.
            if (degreeY >= -70) {
                degreeY = -70;
            }
            if (degreeX % 360 == 0 && degreeY == 0) {
                camera.save();
            }
            camera.rotateX(0);
            degreeX = 0;
            degreeY = 0;
            camera.getMatrix(matrix);
            camera.restore();

            if (isTest) {
                Log.v("mSensorEventListener", "onDraw22222:" + (float) (mbitmapbg.getWidth() >> 1) + ":"
                        + (float) (mbitmapbg.getHeight() >> 1));
            }
            matrix.postRotate(degreeX);
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
            camera.save();
            // With degreeX at 0 here, this error-level log fires only when orientationIndex is a
            // multiple of 4.
            if (degreeX == (orientationIndex % 4) * 90) {

                Log.e("degreeX == ", "@ " + degreeX + "");
            }
            if (isTest) {
                Log.v("mSensorEventListener", "onDraw333333:" + matrix);
            }

            // The lock icon replaces the unlock icon, and one arrow marks the direction chosen by
            // touch.
            canvas.drawBitmap(mbitmapbg, matrix, paint);
            if (isenablelockfuc) {
                if (lock != null && !lock.isRecycled() && paint != null) {
                    canvas.drawBitmap(lock, centerX - lockW, centerY - lockH, paint);
                }
                switch (orientationIndex) {
                case 0:
                    if (arrow != null && !arrow.isRecycled() && paint != null) {
                        // For arrows scaled to the full view this offset is always 0, e.g. width
                        // 301 gives 150 minus 150.
                        canvas.drawBitmap(arrow, centerX - (bWidth >> 1), centerY - (bHeight >> 1),
                                paint);
                    }
                    break;
                case 1:
                    if (arrow_right != null && !arrow_right.isRecycled() && paint != null) {
                        canvas.drawBitmap(arrow_right, centerX - (bWidth >> 1),
                                centerY - (bHeight >> 1), paint);
                    }
                    break;
                case 2:
                    if (arrow_bottom != null && !arrow_bottom.isRecycled() && paint != null) {
                        canvas.drawBitmap(arrow_bottom, centerX - (bWidth >> 1),
                                centerY - (bHeight >> 1), paint);
                    }
                    break;
                case 3:
                    if (arrow_left != null && !arrow_left.isRecycled() && paint != null) {
                        canvas.drawBitmap(arrow_left, centerX - (bWidth >> 1),
                                centerY - (bHeight >> 1), paint);
                    }
                    break;

                default:
                    break;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are used whatever the mode, so wrap_content fills all the space the
        // parent offers.
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (isTest) {
            Log.v("mSensorEventListener", "onMeasure0000:" + height + ":" + width);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Only the down action changes state; every action still redraws and is consumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Hit test on the lock icon with strict bounds; when lockW and lockH are 0 this can
            // never match.
            if (x > centerX - lockW && x < centerX + lockW && y > centerY - lockH
                    && y < centerY + lockH) {
                // A tap on the icon always resets the selected direction to index 0 before
                // toggling or showing it.
                orientationIndex = 0;
                if (isenablelockfuc) {
                    lockedSensorListener();
                    postInvalidate();
                    return true;
                } else {
                    setFaceDegree(0);
                    postInvalidate();
                    return true;
                }
            }
            // The column above and below the icon is tested first; e.g. in a 400 by 400 view with
            // lockW 25, a tap at (210, 300) lies in columns 175 to 225 below 225 and selects index
            // 2.
            if (x > centerX - lockW && x < centerX + lockW && y > centerY + lockH && y < bHeight) {
                mStep = -30;
                setNoSensorDegree(2);
            } else if (x > centerX - lockW && x < centerX + lockW && y < centerY - lockH) {
                mStep = 30;
                setNoSensorDegree(0);
            } else if (x < centerX - lockW) {
                mStep = -30;
                setNoSensorDegree(3);
            } else if (x > centerX + lockW) {
                mStep = -30;
                setNoSensorDegree(1);
            }
        }
        // Redraws after every event so a change in lock state or arrow shows at once.
        postInvalidate();
        return true;
    }

    /**
     * 传感器事件
     */
    SensorEventListener mSensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Readings marked unreliable are dropped before they can overwrite the stored values.
            if (event.accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE) {// 精度太差，当前可靠性不高，建议丢弃当前数据
                return;
            }
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                // The values are cloned because the event's array may be reused by the framework.
                magneticFieldValues = event.values.clone();
            }
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                accelerometerValues = event.values.clone();
            }
            // Support is reported on every event: true once both sensors have delivered a non-zero
            // reading, false before that.
            if ((magneticFieldValues[0] != 0 || magneticFieldValues[1] != 0 || magneticFieldValues[2] != 0) &&
                (accelerometerValues[0] != 0 || accelerometerValues[1] != 0 || accelerometerValues[2] != 0)) {
                if (OnRefreshStatusCallBack != null) {
                    OnRefreshStatusCallBack.isSupport(true);
                }
            } else {
                if (OnRefreshStatusCallBack != null) {
                    OnRefreshStatusCallBack.isSupport(false);
                }
            }
            // Counting from 1 after each computation, seven events are skipped and the eighth is
            // processed, which limits orientation work and redraws.
            if (sensorListenerNum >= 8) {
                float[] values = calculateOrientation();
                // A negative z acceleration selects the face-down drawing angles in setDegree.
                if (accelerometerValues[2] < 0) {
                    setDegree(true, values[0], values[1], values[2]);
                } else {
                    setDegree(false, values[0], values[1], values[2]);
                }
                // The same array is sent as the message object, so the handler reads the azimuth
                // computed here.
                mHandler.sendMessage(mHandler.obtainMessage(CONVERT_SUCCESS, values));
                sensorListenerNum = 0;
            }
            sensorListenerNum++;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };
    /**
     * Created without a looper argument, the handler runs on the thread that constructed the view,
     * so label updates and redraws happen there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case CONVERT_SUCCESS:
                float values[] = (float[]) msg.obj;
                // Azimuths below 35 get 360 added so north falls in one range, e.g. 10 becomes 370
                // and -100 becomes 260, which setFaceDegree maps to index 3.
                setFaceDegree(values[0] < 35 ? values[0] + 360 : values[0]);
                postInvalidate();
                break;
            default:
                break;
            }
        };
    };
    // 当前屏幕的方向
    private int screenRotationAngle = 0;

    /**
     * 计算方向
     */
    private float[] calculateOrientation() {
        // Stays all zeros if the rotation matrix cannot be built, which the handler then reads as
        // an azimuth of 0 and maps to index 0.
        float[] values = new float[3];
        float[] R = new float[9];
        float[] outR = new float[9];

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // The display rotation is read on every call, so turning the screen takes effect at the
        // next processed event.
        screenRotationAngle = wm.getDefaultDisplay().getRotation();

        if (magneticFieldValues != null && magneticFieldValues != null &&
            SensorManager.getRotationMatrix(R, null, accelerometerValues, magneticFieldValues)) {

            // 根据当前的屏幕方向来矫正
            int innAxisX = 0;
            int innAxisY = 0;
            switch (screenRotationAngle) {
            case Surface.ROTATION_90://屏幕逆时针旋转横屏
                innAxisX = SensorManager.AXIS_Y;
                // Adding 128 to an axis constant gives the library's negated axis, so this pair
                // maps device X to Y and Y to minus X.
                innAxisY = SensorManager.AXIS_X + 128;
                break;
            case Surface.ROTATION_180://屏幕处于反向竖屏状态
                innAxisX = SensorManager.AXIS_X + 128;
                innAxisY = SensorManager.AXIS_Y + 128;
                break;
            case Surface.ROTATION_270://屏幕顺时针旋转横屏
                innAxisX = SensorManager.AXIS_Y + 128;
                innAxisY = SensorManager.AXIS_X;
                break;
            case Surface.ROTATION_0://默认状态下为竖屏
            default:
                innAxisX = SensorManager.AXIS_X;
                innAxisY = SensorManager.AXIS_Y;
                break;
            }

            // Remapping the rotation matrix makes the angles from getOrientation match the
            // screen's current orientation.
            SensorManager.remapCoordinateSystem(R, innAxisX, innAxisY, outR);
            // 获取当前方向
            SensorManager.getOrientation(outR, values);
            DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.CHINA);// 固定区域，保证格式化结果能被Float.valueOf解析
            // The pattern rounds to one decimal and pads two integer digits, e.g. 0.05 radians is
            // 2.8648 degrees and formats as 02.9.
            decimalFormat.applyPattern("00.0");
            // Converts radians to degrees and rounds, e.g. 0.5236 radians gives 30.0002 and then
            // 30.0.
            values[0] = Float.valueOf(decimalFormat.format(Math.toDegrees(values[0])));
            values[1] = Float.valueOf(decimalFormat.format(Math.toDegrees(values[1])));
            values[2] = Float.valueOf(decimalFormat.format(Math.toDegrees(values[2])));
            if (isTest) {
                Log.i("OrientationView", "calculateOrientationvalues555:" + values[0]);
                Log.i("OrientationView", "calculateOrientationvalues666:" + values[1]);
                Log.i("OrientationView", "calculateOrientationvalues777:" + values[2]);
            }
        }
        return values;
    }

    /**
     * 设置指南针角度
     */
    public void setDegree(Boolean rotate, float one, float two, float three) {
        // The landscape and portrait branches assign the same values; any other configuration
        // leaves the angles unchanged.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (isTest) {
                Log.v("RealTimeTrackActivity", "setDegree000:" + rotate);
            }
            if (rotate) {
                // Face down, the azimuth is mirrored around 180 and the tilt is fixed at 90, which
                // onDraw caps at 70.
                degreeX = 180 - one;
                degreeY = 90;
            } else {
                // Face up, e.g. an azimuth of 30 gives a dial turn of 330, and the pitch is
                // negated for the camera tilt.
                degreeX = 360 - one;
                degreeY = -two;
            }
            degreeZ = 0;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isTest) {
                Log.v("RealTimeTrackActivity", "setDegree111:" + rotate);
            }
            if (rotate) {
                degreeX = 180 - one;
                degreeY = 90;
            } else {
                degreeX = 360 - one;
                degreeY = -two;
            }
            degreeZ = 0;
        }
    }

    /**
     * 设置面向的角度
     *
     * @param degree 角度
     */
    public void setFaceDegree(float degree) {
        // Each range is 70 degrees wide with 20-degree gaps between ranges; a degree in a gap,
        // such as 40, keeps the previous labels and reports them again.
        if (degree > 325 && degree < 395) {
            currentbackTo = TYPE_ORIENTATION[2];
            currentFaceTo = TYPE_ORIENTATION[0];
        }
        if (degree > 55 && degree < 125) {
            currentbackTo = TYPE_ORIENTATION[3];
            currentFaceTo = TYPE_ORIENTATION[1];
        }
        if (degree > 145 && degree < 215) {
            currentbackTo = TYPE_ORIENTATION[0];
            currentFaceTo = TYPE_ORIENTATION[2];
        }
        if (degree > 235 && degree < 305) {
            currentbackTo = TYPE_ORIENTATION[1];
            currentFaceTo = TYPE_ORIENTATION[3];
        }
        // Both labels are reported after every call, changed or not.
        if (currentbackTo != null && currentFaceTo != null && OnRefreshStatusCallBack != null) {
            OnRefreshStatusCallBack.refreshStatus(currentbackTo, currentFaceTo);
        }
    }

    /**
     * 设置面向的角度
     *
     * @param degree 角度
     */
    public void setFaceDegree(int degree) {
        // Back labels pair each direction with the opposite index: 0 with 2 and 1 with 3.
        switch (degree) {
        case 0:
            currentbackTo = TYPE_ORIENTATION[2];
            break;
        case 1:
            currentbackTo = TYPE_ORIENTATION[3];
            break;
        case 2:
            currentbackTo = TYPE_ORIENTATION[0];
            break;
        case 3:
            currentbackTo = TYPE_ORIENTATION[1];
            break;
        }
        // The degree indexes the array directly, so a value beyond its bounds throws, and an
        // in-range value above 3 keeps the previous back label.
        currentFaceTo = TYPE_ORIENTATION[degree];
        if (currentbackTo != null && currentFaceTo != null && OnRefreshStatusCallBack != null) {
            OnRefreshStatusCallBack.refreshStatus(currentbackTo, currentFaceTo);
        }
    }

    /**
     * 锁定指南针
     */
    public void lockedSensorListener() {
        // Without a compass a tap can never unlock, and the labels are not updated.
        if (!isSupportCompass) {//不支持指南针的时候锁定
            isLockedOrientationSensor = true;
            return;
        }
        // With a compass each call flips between locked and live.
        if (isLockedOrientationSensor) {
            isLockedOrientationSensor = false;
        } else {
            isLockedOrientationSensor = true;
        }
        isShowAuto = true;//锁定之后显示自动模式
        // Labels are reset to index 0's pair on every toggle, matching the arrow chosen by the tap
        // handler.
        setFaceDegree(0);
    }

    /**
     * 获取手机所支持的传感器
     */
    public void printSupportSensorInfo(List<Sensor> sensorListTest) {
        // A null list throws; an empty list logs nothing, and each sensor produces one verbose log
        // entry.
        for (Sensor sensor : sensorListTest) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("\n  设备名称：" + sensor.getName());
            stringBuilder.append("\n  设备版本：" + sensor.getVersion());
            stringBuilder.append("\n  供应商：" + sensor.getVendor() + "\n");
            // Only the listed types get their own label, and every other type is logged as unknown
            // with the same details.
            switch (sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                Log.v("registSensor", "printSupportSensorInfo:" + sensor.getType() + " 加速度传感器accelerometer"
                        + stringBuilder.toString());
                break;
            case Sensor.TYPE_GYROSCOPE:
                Log.v("registSensor", "printSupportSensorInfo:" + sensor.getType() + " 陀螺仪传感器gyroscope"
                        + stringBuilder.toString());
                break;
            case Sensor.TYPE_LIGHT:
                Log.v("registSensor", "printSupportSensorInfo:" + sensor.getType() + " 环境光线传感器light"
                        + stringBuilder.toString());
                break;
            case Sensor.TYPE_PRESSURE:
                Log.v("registSensor", "printSupportSensorInfo:" + sensor.getType() + " 压力传感器pressure"
                        + stringBuilder.toString());
                break;
            case Sensor.TYPE_TEMPERATURE:
                Log.v("registSensor", "printSupportSensorInfo:" + sensor.getType() + " 温度传感器temperature"
                        + stringBuilder.toString());
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                Log.v("registSensor", "printSupportSensorInfo:" + sensor.getType() + " 电磁场传感器magnetic field"
                        + stringBuilder.toString());
                break;
            case Sensor.TYPE_ORIENTATION:
                Log.v("registSensor", "printSupportSensorInfo:" + sensor.getType() + " 方向传感器orientation"
                        + stringBuilder.toString());
                break;
            case Sensor.TYPE_PROXIMITY:
                Log.v("registSensor", "printSupportSensorInfo:" + sensor.getType() + " 距离传感器proximity"
                        + stringBuilder.toString());
                break;
            default:
                Log.v("registSensor", "printSupportSensorInfo:" + sensor.getType() + " 未知传感器"
                        + stringBuilder.toString());
                break;
            }
        }
    }
}
