/*
 * Base for fragment-hosting screens that passes activity results and key presses to one fragment
 * listener each and decides how the screen exits. A fragment registers through
 * setOnFragmentResultListenter or setOnFragmentKeyDownListener, and the registration is kept only
 * when the subclass's matching isEnable hook returns true. A back press goes to the key listener
 * first, then pops the fragment back stack, and reaches exitWhetherDialog only when the stack is
 * empty. exitWhetherDialog may ask for confirmation before exitFlow. exitFlow finishes the screen,
 * shows lastActivityClass or shows the home page, depending on the parent activity and
 * isDestroyOnExit.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.golo.listenter.InfaceFragmentParent;
import com.renvenix.x431pro.activity.golo.listenter.OnActivityResultListenter;
import com.renvenix.x431pro.common.FragmentKeyDownListener;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.dialog.MessageDialog;

public abstract class BaseActivity2 extends BaseActivity implements InfaceFragmentParent, FragmentKeyDownListener {

    /**
     * Holds at most one listener, so a later registration replaces an earlier one.
     */
    private OnActivityResultListenter			activityResultListenter	= null;
    private OnFragmentKeyDownListener			onFragmentKeyDownListener	= null;

    /**
     * Screen to show on exit when hosted by MainActivity; null means exit goes to the home page
     * instead.
     */
    private Class<? extends BaseActivity> lastActivityClass;

    public void setLastActivityClass(Class<? extends BaseActivity> lastActivityClass) {
        this.lastActivityClass = lastActivityClass;
    }

    public Class<? extends BaseActivity> getLastActivityClass() {
        return lastActivityClass;
    }

    @Override
    public void removeListener(long key) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        // getActivityTitle is called during onCreate, so subclasses must be able to answer it
        // before their own onCreate code runs.
        setTitle(getActivityTitle());
        if (GDApplication.isADAS1()) {
            if (DiagnoseConstants.isStudyDiag) {
                setHeadBackground(R.drawable.simulation_title_bg);
            } else {
                setHeadBackground(R.drawable.title_bar_bg);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The fragment listener gets the result first, and the default dispatch in super still
        // receives it afterwards.
        if (null != activityResultListenter) {
            activityResultListenter.onFragmentResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 是否允许fragment实现InfaceFragmentParent.setOnFragmentResultListenter方法，同时拥有回调处理能力.
     * 如果重写isEnableFragmentOnResult返回false， 此方法将不被允许，同时回调也将不被允许
     */
    @Override
    public void setOnFragmentResultListenter(OnActivityResultListenter listenter) {

        // When disabled, the call is ignored and any earlier listener stays in place.
        if (isEnableFragmentOnResult()) {
            activityResultListenter = listenter;
        }
    }

    @Override
    public void setOnFragmentKeyDownListener(OnFragmentKeyDownListener l) {

        if (isEnableFragmentOnKeyDown()) {
            onFragmentKeyDownListener = l;
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {

        // A fragment that returns true consumes the key entirely, including back, so neither the
        // back stack nor the exit dialog is touched.
        if (onFragmentOnKeyDown(keyCode, event)) {
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: with two fragments pushed, two back presses pop both, and the third reaches
            // exitWhetherDialog.
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
            } else {
                exitWhetherDialog();
            }
            return true;
        }
        // Keys other than back that no fragment consumes return false.
        return false;
    }

    /**
     * 判断是否需要弹出dialog提示
     */
    public void exitWhetherDialog() {
        if (isExitDialog()) {
            // 标题可能为null，判空再赋值
            String titleName = getActivityTitle();
            // The dialog message is formatted with the title, so a null title is replaced by an
            // empty string first.
            String exitActivityTitle = titleName == null ? "" : titleName;

            final MessageDialog exitDialog = new MessageDialog(BaseActivity2.this, getString(R.string.baseactivity2_exit, exitActivityTitle));
            // Cancel only closes the dialog; only confirm continues to exitFlow.
            exitDialog.setBetaOnClickListener(R.string.common_cancel, true, null);
            exitDialog.setAlphaOnClickListener(R.string.common_confirm, true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitFlow();
                }
            });

            if (DiagnoseConstants.isStudyDiag) {
                exitDialog.setCustomTheme(0);
            }
            exitDialog.show();
        } else {
            exitFlow();
        }
    }

    public void exitFlow() {
        // 不是MainActivity的子界面，直接关闭该界面
        if (!(getParent() instanceof MainActivity)) {
            finish();
            return;
        }

        // 如果有设置跳转的目标界面，点击back显示设置的目标界面(新界面)
        if (lastActivityClass != null) {
            // Example: with isDestroyOnExit true, a set lastActivityClass leads to
            // destroyAndShowOtherActivity, and a null one leads to destroyAndShowHomePage.
            if (isDestroyOnExit()) {
                Tools.destroyAndShowOtherActivity(BaseActivity2.this, lastActivityClass);
            } else {
                Tools.closeAndShowActivity(BaseActivity2.this, lastActivityClass);
            }
        }
        // 没有设置跳转的目标界面
        else {
            // 销毁activity,跳转至首页
            if (isDestroyOnExit()) {
                Tools.destroyAndShowHomePage(BaseActivity2.this);
            }
            // 不会销毁acitvity,跳转至首页
            else {
                goHomePage();
            }
        }
    }

    /**
     * 设置是否允许fragment响应KeyDown事件
     *
     * @return true: 允许fragment响应KeyDown事件 false: 不允许响应
     */
    protected abstract boolean isEnableFragmentOnKeyDown();

    /**
     * 设置标题
     *
     * @return 标题的字符串
     */
    protected abstract String getActivityTitle();

    /**
     * 设置是否需要在退出时弹出确认对话框
     *
     * @return true: 需要 false:不需要
     */
    protected abstract boolean isExitDialog();

    /**
     * 设置退出时是否销毁自己
     *
     * @return true: 销毁 false: 不销毁
     */
    protected abstract boolean isDestroyOnExit();

    /**
     * 设置子fragment是否处理回调事件
     */
    protected abstract boolean isEnableFragmentOnResult();

    /**
     * fragment按下物理倒退键时
     */
    protected boolean onFragmentOnKeyDown(int keyCode, KeyEvent event) {
        // Returns false when no listener is registered, so onKeyDown falls through to its own back
        // handling.
        return null != onFragmentKeyDownListener && onFragmentKeyDownListener.onKeyDown(keyCode, event);
    }

    private void goHomePage() {
        Activity parent = getParent();
        // Reached only from exitFlow after the MainActivity check, so this instanceof test repeats
        // that guard.
        if (parent instanceof MainActivity) {
            ((MainActivity) parent).showHomePage();
        }
    }
}
