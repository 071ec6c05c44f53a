/*
 * Hosts the diagnostic history screen and passes its lifecycle, bottom-menu clicks and menu hiding
 * to a history-utils object, which also supplies the content view. onCreateFragmentView picks that
 * object and gives it this fragment and the activity. onActivityCreated, onResume, onPause and
 * onDestroy rely on it already being set. In Matco mode a second, Matco-typed reference from
 * HistoryDiagUtilsForMatco.getInstance is kept so the record grid can be reflowed when the screen
 * rotates.
 */
package com.renvenix.x431pro.activity.history;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.view.DataStreamDrawerManager;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.image.BitmapUtils;

/**
 * Shows the diagnostic history screen. Each lifecycle and click event is passed to a history-utils
 * singleton, picked by is_matco().
 */
public class HistoryFragment extends BaseFragment {

    /**
     * Set in onCreateFragmentView or lazily in setHideBottomMenu; apart from setUserVisibleHint,
     * every method that uses it dereferences it without a null check.
     */
    private BaseHistoryUtils instance;
    /**
     * Assigned only when is_matco() is true; initOrientation reads its grid only under that same
     * condition.
     */
    private HistoryDiagUtilsForMatco instanceForMatco;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Depends on instance having been set by onCreateFragmentView before this callback runs;
        // otherwise initData throws a NullPointerException.
        instance.initData();
        setTitle(R.string.diagnostic_history);
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
    }

    /**
     * 方法功能：创建布局UI
     */
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With is_matco() true, both fields come from HistoryDiagUtilsForMatco.getInstance, so
        // orientation code can reach the grid through the concrete type.
        instance = GDApplication.is_matco() ? HistoryDiagUtilsForMatco.getInstance(mContext) : HistoryDiagUtils.getInstance(mContext);
        if(GDApplication.is_matco()){
            instanceForMatco = HistoryDiagUtilsForMatco.getInstance(mContext);
        }
        // The fragment and activity are handed over before getView is called, so the returned view
        // can be built with them.
        instance.setmBaseFragment(this);
        instance.setActivity(getActivity());
        return instance.getView();
    }


    /**
     * 方法功能：设置不同步调用onResume
     */
    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before the view is created, while instance is still null, hence the check;
        // only Matco mode refreshes on visibility changes.
        if (GDApplication.is_matco() && instance != null)
            instance.onResume();
    }

    /**
     * 方法功能：onResume
     */
    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the utils each time the screen comes back, then records the history screen as
        // current in DiagnoseUtils.
        instance.onResume();
        setEnableMultitasking(true);
        DiagnoseUtils.getInstance().setCurrentFragmentName(DiagnoseUtils.HISTORY_DIAG);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!GDApplication.is_matco()) {
            DataStreamDrawerManager.getInstance().initDrawerLayout(getActivity(), false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        instance.onPause();
        // The screenshot of the activity, tagged with this fragment's name, is skipped on MM3
        // devices.
        if (!Tools.isMM3(getActivity())) {
            BitmapUtils.shotActivityNoStatusBar(getActivity(), "HistoryFragment");
        }
        setEnableMultitasking(false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        instance.onDestory();
    }

    @Override
    public void rightBottomClickEvent(int clickIndex, View view) {
        super.rightBottomClickEvent(clickIndex, view);
        instance.rightBottomClickEvent(clickIndex, view);
    }

    @Override
    public void rightTitleClickEvent(int clickIndex, View view) {
        // Title clicks go only to the base class; unlike bottom-menu clicks they are not forwarded
        // to the utils object.
        super.rightTitleClickEvent(clickIndex, view);
    }

    public void setHideBottomMenu(boolean isHide) {
        if (instance == null) {
            // This may be called before onCreateFragmentView, so the same implementation choice is
            // made here lazily.
            instance = GDApplication.is_matco() ? HistoryDiagUtilsForMatco.getInstance(mContext) : HistoryDiagUtils.getInstance(mContext);
        }
        instance.setHideBottomMenu(isHide);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initOrientation();
    }

    /**
     * 方法功能：初始化横竖屏配置
     */
    private void initOrientation() {
        // Portrait gives the Matco record grid 2 columns and landscape gives it 3; any other
        // orientation value, or non-Matco mode, leaves the column count as it was.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (GDApplication.is_matco()) {
                instanceForMatco.gridViewViewRecords.setNumColumns(2);
            }
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (GDApplication.is_matco()) {
                instanceForMatco.gridViewViewRecords.setNumColumns(3);
            }
        }
    }

}
