/*
 * Lays out a grid of icon views built by a subclass, filling rows left to right and rebuilding the
 * grid for the current orientation. getRowColumnConfig supplies four numbers, read as landscape
 * rows, landscape columns, portrait rows and portrait columns. initView creates the icons and one
 * empty row layout per portrait row. refreshView runs on resume and on configuration change: it
 * clears everything, fills rows up to the column count, pads partly filled rows with blank views
 * and adds the rows for the current orientation to the container. The fragment also offers an exit
 * callable from JavaScript and handles the title menu for ADAS1 repair-info screens.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.info.RepairInfoActivity;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.widget.BaseView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseIconsFragment extends BaseFragment {
    private List<LinearLayout> mRowContainers;
    private LinearLayout mContainer;
    private List<BaseView> mIcons;

    /**
     * Must return at least four entries; index 2 also fixes how many row layouts exist for both
     * orientations.
     */
    protected abstract int[] getRowColumnConfig();

    /**
     * Called once per initView; the same icon objects are placed into rows again on every refresh.
     */
    protected abstract List<BaseView> createIcons();

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_page_activity, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing in onResume also performs the first layout, because initView only creates
        // empty rows.
        refreshView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshView();
    }

    protected void initView() {
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        // The second call replaces the home button for ADAS1 learning diagnosis.
        if (GDApplication.isADAS1() && DiagnoseUtils.getInstance().isDiagType("LEARN_DIAG")) {
            resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_exit_diag_gray});
        }
        mIcons = createIcons();
        // The container is looked up in the activity, so this fragment's layout must already be
        // attached to it.
        mContainer = (LinearLayout) getActivity().findViewById(R.id.container);
        mRowContainers = new ArrayList<>();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        // Example: config {2, 4, 3, 3} creates three row layouts; landscape then shows two rows of
        // four and portrait shows three rows of three.
        for (int i = 0; i < getRowColumnConfig()[2]; i++) {
            LinearLayout layout = new LinearLayout(mContext);
            layout.setLayoutParams(params);
            mRowContainers.add(layout);
        }
    }

    private void refreshView() {
        // Clearing first keeps a refresh from stacking a second set of rows and icons onto the
        // container.
        clearContainers();
        putIconsInRowContainners();
        putRowContainersInContaner();
    }

    private void clearContainers() {
        mContainer.removeAllViews();
        for (LinearLayout layout : mRowContainers) {
            layout.removeAllViews();
        }
    }

    private void putIconsInRowContainners() {
        int rowIndex = 0;
        for (BaseView icon : mIcons) {
            // rowIndex is carried between icons, so each search starts at the last row used and
            // never revisits a full row.
            rowIndex = putIconInRowContainer(rowIndex, icon);
        }
        fillBlanks();
    }

    private int putIconInRowContainer(int rowIndex, BaseView icon) {
        LinearLayout rowLayout = mRowContainers.get(rowIndex);
        // A full row hands the icon to the next row recursively; icons beyond the capacity of the
        // created rows make mRowContainers.get throw.
        if (rowLayout.getChildCount() < getColumnNum()) {
            rowLayout.addView(icon.weight(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)).build());
            return rowIndex;
        } else {
            return putIconInRowContainer(rowIndex + 1, icon);
        }
    }

    private void putRowContainersInContaner() {
        for (int rowIndex = 0; rowIndex < getRowNum(); rowIndex++) {
            // Rows left empty are still added with weight 1, so every shown row takes an equal
            // share of the height.
            mContainer.addView(mRowContainers.get(rowIndex));
        }
    }

    private void fillBlanks() {
        for (LinearLayout rowLayout : mRowContainers) {
            // Empty rows are skipped, so only rows holding at least one icon get blanks. Example:
            // four columns and six icons leave two icons in the second row, so two blanks are
            // added there.
            while (rowLayout.getChildCount() > 0 && rowLayout.getChildCount() < getColumnNum()) {
                rowLayout.addView(new BaseView((BaseActivity) getActivity(), true)
                        .weight(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value))
                        .build());
            }
        }
    }

    private int getRowNum() {
        return isLandscape()
                ? getRowColumnConfig()[0]
                : getRowColumnConfig()[2];
    }

    @JavascriptInterface
    public void exit() {
        final Activity activity = getActivity();
        // Returns quietly when the fragment is not attached to an activity.
        if(activity == null) {
            return;
        }
        // JavaScript bridge calls arrive off the UI thread, so the exit work is posted to it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(activity instanceof BaseActivity2) {
                    ((BaseActivity2) activity).exitWhetherDialog();
                } else if(GDApplication.isADAS1()) {
                    Tools.closeAndShowActivity(activity, CarIconActivity.class);
                } else {
                    activity.finish();
                }
            }
        });
    }

    @Override
    public void rightTitleClickEvent(int whichMenu, View clickView) {
        FragmentActivity activity = getActivity();
        if (GDApplication.isADAS1() && activity instanceof RepairInfoActivity) {
            // whichMenu is shifted by one: menu index 0 reaches exit(), index -1 reaches
            // gotoHomePage(), and any other index does nothing.
            switch (whichMenu + 1) {
                case 0:
                    gotoHomePage();
                    break;
                case 1:
                    exit();
                    break;
            }
        } else {
            super.rightTitleClickEvent(whichMenu, clickView);
        }
    }

    private int getColumnNum() {
        // Example: in portrait with config {2, 4, 3, 3}, each row holds three icons.
        return isLandscape()
                ? getRowColumnConfig()[1]
                : getRowColumnConfig()[3];
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
