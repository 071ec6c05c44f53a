/*
 * Base activity that registers itself with ActivityPageManager and offers toast and navigation
 * helpers that start or finish activities through that manager. Touch dispatch hides the soft
 * keyboard when a press lands outside the focused EditText and, once multitasking is enabled,
 * watches for a rightward swipe from the left edge that opens MultitaskingActivity. Back first
 * pops the fragment back stack, then either returns a MainActivity parent to its home page or
 * finishes this activity. Mouse-wheel scrolls go to overridable hooks, and a stored float-control
 * flag starts or stops the floating controller service.
 */
package com.renvenix.x431pro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.renvenix.framework.common.ActivityPageManager;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.home.MultitaskingActivity;
import com.renvenix.x431pro.tools.screencast.control.FloatingControllerServiceProxy;
import com.renvenix.x431pro.tools.screencast.provider.FloatControlTheme;
import com.renvenix.x431pro.tools.screencast.provider.SettingsProvider;
import com.renvenix.x431pro.utils.Tools;

import java.lang.reflect.Method;

import org.simple.eventbus.EventBus;

public class SuperActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration lets finishActivity, finishOtherActivity and topActivity find this instance
        // through the manager.
        ActivityPageManager.getInstance().addActivity(this);
    }

    /**
     * 本地存储数据  统一设置
     */
    protected void initScreenState() {
        // Reapplies the saved float-control flag, default false, so the service state follows the
        // stored preference.
        boolean isRecording =  PreferencesManager.getInstance(this).get("setting_float_show", false);
        NLog.d("recorder:", "initScreenState: recording:" +isRecording);
        changeScreencapToggle(this,isRecording);
    }

    /**
     * 是否显示悬浮按钮
     */
    protected void changeScreencapToggle(Context context, boolean isChecked) {
        // Persists the flag, mirrors it into SettingsProvider and always sets the DefaultPhoenix
        // theme before starting or stopping the proxy service.
        PreferencesManager.getInstance(this).put("setting_float_show",isChecked);
        SettingsProvider.get().setShowFloatControl(isChecked);
        SettingsProvider.get().setFloatControlTheme(FloatControlTheme.DefaultPhoenix);
        if (isChecked){
            new FloatingControllerServiceProxy(context).start(context);
        }else {
            new FloatingControllerServiceProxy(context).stop(context);
        }
    }
    /**
     * Stays false unless GDApplication.is_enable_multitasking() allows the setter to change it;
     * while false no swipe tracking happens.
     */
    private boolean isMultitasking;
    public void setEnableMultitasking(final boolean is_multitasking) {
        if (GDApplication.is_enable_multitasking()) {
            isMultitasking = is_multitasking;
        }
    }

    /*************  跳转使用到   *****************************/
    public void showToast(final int res) {
        showToast(getString(res));
    }

    public void showToast(final String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Each skipActivity variant starts the target first, then finishes this activity through the
     * manager.
     */
    public void skipActivity(final Class<?> cls) {
        showActivity(cls);
        finishActivity();
    }

    public void skipActivity(final Intent it) {
        showActivity(it);
        finishActivity();
    }

    public void skipActivity(final Class<?> cls, final Bundle bundle) {
        showActivity(cls, bundle);
        finishActivity();
    }

    public void showActivity(final Class<?> cls) {
        final Intent it = new Intent();
        it.setClass(SuperActivity.this, cls);
        startActivity(it);
    }

    public void showActivity(final Intent it) {
        startActivity(it);
    }

    public void showActivity(final Class<?> cls, final Bundle bundle) {
        final Intent it = new Intent();
        it.putExtras(bundle);
        it.setClass(SuperActivity.this, cls);
        startActivity(it);
    }

    public void showActivityForResult(final Class<?> cls, final Bundle bundle, final int the_requestCode) {
        final Intent it = new Intent();
        it.putExtras(bundle);
        it.setClass(SuperActivity.this, cls);
        startActivityForResult(it, the_requestCode);
    }

    public void showActivityForResult(final Class<?> cls, final int the_requestCode) {
        final Intent it = new Intent();
        it.setClass(SuperActivity.this, cls);
        startActivityForResult(it, the_requestCode);
    }

    /**
     * With no classes it hands this object's runtime class to ActivityPageManager, otherwise the
     * given classes.
     */
    public void finishActivity(Class... cls) {
        if (cls != null && cls.length > 0) {
            ActivityPageManager.finishActivity(cls);
        } else {
            ActivityPageManager.finishActivity(getClass());
        }
    }

    public void finishOtherActivity(Class... cls) {
        ActivityPageManager.finishOtherActivity(cls);
    }

    /**
     * Only valid when hosted in a MainActivity parent; the cast fails otherwise.
     */
    public void closeAndShowActivity(final Class<?> cls, Intent intent) {
        ((MainActivity) getParent()).showSelectedActivity(cls, intent);
    }

    /**
     * The top activity from the manager must be a BaseActivity for this cast to succeed.
     */
    public BaseActivity topActivity() {
        return (BaseActivity) ActivityPageManager.topActivity();
    }

    /**
     * fragmentmanager 报 栈异常
     */
    private void fixBug() {
        // Reflectively calls noteStateNotSaved on the support FragmentManager so its saved-state
        // flag is cleared; any failure is only printed.
        try {
            Method method = getSupportFragmentManager().getClass().getMethod("noteStateNotSaved");
            method.setAccessible(true);
            method.invoke(getSupportFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        Log.d("SuperActivity", "BaseActivity onKeyDown enter.");
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                // If popping throws, such as after state has been saved, fixBug runs and default
                // back handling takes over.
                try {
                    getSupportFragmentManager().popBackStack();
                } catch (Exception e) {
                    fixBug();
                    return super.onKeyDown(keyCode, event);
                }
                return true;
            } else {
                // With no back stack: inside a MainActivity parent, optionally destroy this class
                // (isDestoryOnFinish) and show home; standalone, finish through the manager. Both
                // paths consume the key.
                if (getParent() != null) {
                    if (isDestoryOnFinish()) {
                        ((MainActivity) getParent()).destoryActivity(this.getClass());
                    }
                    ((MainActivity) getParent()).showHomePage();
                } else {
                    finishActivity();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 点击空白区域  隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Keyboard hiding is decided only on the initial press of a gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, event)) {
                KeyboardUtils.hideSoftInput(this);
                // Posts a plain event tagged "event_hide_soft_input" for subscribers that must
                // react to the keyboard closing.
                EventBus.getDefault().post(new Object(), "event_hide_soft_input");
            }
        }
        // Swipe tracking runs only in multitasking mode, and for matco builds only while
        // isThrottle() holds.
        if (isMultitasking && (!GDApplication.is_matco() || GDApplication.isThrottle())) {
            createVelocityTracker(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    xDown = event.getRawX();
                    yDown = event.getRawY();
                    // Starting move equal to down makes a tap without movement give zero distance.
                    xMove = xDown;
                    yMove = yDown;
                }
                break;
                case MotionEvent.ACTION_MOVE: {
                    xMove = event.getRawX();
                    yMove = event.getRawY();

                }
                break;
                case MotionEvent.ACTION_UP: {
                    int distanceX = (int) (xMove - xDown);
                    int distanceY = (int) (yMove - yDown);
                    if (distanceY < 0) {
                        distanceY = -distanceY;
                    }
                    getScrollVelocity();
                    // Suppose touch_enable_cache_distance is 40 px and XDISTANCE_MIN 100 px: down
                    // at x=20, up at x=180 with 10 px vertical drift gives distanceX 160, so
                    // leftToRight fires, unless Tools.isFastClick() reports a rapid repeat.
                    if (xDown < touch_enable_cache_distance && (xMove - xDown) > 0 &&
                            distanceX > XDISTANCE_MIN && distanceY < touch_enable_cache_distance && !Tools.isFastClick()) {
                        leftToRight();
                    }
                    // The tracker is released at the end of each gesture and obtained again on the
                    // next event.
                    recycleVelocityTracker();
                }
                break;
            }
        }
        return super.dispatchTouchEvent(event);
    }


    /**
     * 左滑回调
     */
    public void leftToRight() {
        showActivity(MultitaskingActivity.class);
    }

    // 滑动的最小距离
    private final int XDISTANCE_MIN = (int) GDApplication.getContext().getResources().getDimension(R.dimen.touch_enable_distance);
    private final int YDISTANCE_MIN = 100;
    private final int YSPEED_MIN = 1000;

    /**
     * Width of the left-edge band a swipe must start in, and also the largest vertical drift
     * allowed.
     */
    private int touch_enable_cache_distance = (int) GDApplication.getContext().getResources().getDimension(R.dimen.touch_enable_cache_distance);

    private VelocityTracker mVelocityTracker;
    private float xDown;
    private float xMove;
    private float yDown;
    private float yMove;

    /**
     * 创建VelocityTracker对象，并将触摸内容加入到VelocityTracker中。
     *
     * @param event 用户的触摸事件。
     */
    private void createVelocityTracker(MotionEvent event) {
        // Obtained lazily, so one tracker collects all events of a gesture.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    /**
     * 回收VelocityTracker对象。
     */
    private void recycleVelocityTracker() {
        // Assumes a tracker exists; it is only called after createVelocityTracker in the same
        // dispatch.
        mVelocityTracker.recycle();
        mVelocityTracker = null;
    }

    /**
     * 获取手指在内容界面滑动的速度。
     *
     * @return 滑动速度，以每秒钟移动了多少像素值为单位。
     */
    private int getScrollVelocity() {
        // The 1000 unit gives pixels per second; only the vertical component is returned, as an
        // absolute value.
        mVelocityTracker.computeCurrentVelocity(1000);
        int velocity = (int) mVelocityTracker.getYVelocity();
        return Math.abs(velocity);
    }


    /************************ 接收实体键盘在pager上的滑动时间,前后滑动********************************/
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Only pointer-class sources such as a mouse or touchpad reach the wheel handling.
        if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_SCROLL:

                    // Process the scroll wheel movement...
                    if (event.getAxisValue(MotionEvent.AXIS_VSCROLL) < 0.0f) {
                        pointerScrollDown();
                    } else {
                        pointerScrollUp();
                    }
                    // Scroll events are consumed here, so super never sees them.
                    return true;
            }
        }
        return super.onGenericMotionEvent(event);
    }

    /**
     * 实体键盘向上滑动
     */
    protected void pointerScrollUp() {

    }

    /**
     * 实体键盘向下滑动
     */
    protected void pointerScrollDown() {

    }


    /**
     * 点击控件 中有编辑控件区域， 返回false  点击的是其他区域， 返回 true。
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Only an EditText holding focus can trigger hiding; any other focused view, or none,
        // leaves the keyboard alone.
        if (v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationOnScreen(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Bounds are strict: with left 100 and width 200, a press at x=300 counts as outside,
            // so the keyboard hides.
            if (event.getRawX() > left && event.getRawX() < right
                    && event.getRawY() > top && event.getRawY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Subclasses return true to have the MainActivity parent destroy them when back reaches an
     * empty stack.
     */
    public boolean isDestoryOnFinish() {
        return false;
    }


}
