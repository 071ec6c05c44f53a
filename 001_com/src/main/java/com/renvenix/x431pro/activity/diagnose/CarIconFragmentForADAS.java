/*
 * Shows vehicle icons for the ADAS menu in a grid on a single-page ViewPager, loads that list on a
 * worker thread, and opens the software version screen when a downloaded vehicle is tapped.
 * initViews builds the pager, grid and loading holder. resetConfigurationChanged rebuilds them,
 * sets the column count for the orientation and calls setData. setData reads the serial number,
 * fetches the list off the main thread and posts SET_DATA_END so mHandler fills the adapters.
 * onResume, the end of an async lock wait and message events 629141 and 146 all lead to setData,
 * while a long press deletes a vehicle's software after a confirmation dialog.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NToast;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.CarIconAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.ViewPagerAdapter;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconManager;
import com.renvenix.x431pro.activity.diagnose.listenter.IFragmentCallback;
import com.renvenix.x431pro.activity.diagnose.listenter.OnKeyDownListenter;
import com.renvenix.x431pro.activity.diagnose.view.DataStreamDrawerManager;
import com.renvenix.x431pro.activity.golo.others.AsyLock;
import com.renvenix.x431pro.common.Constants;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.utils.image.BitmapUtils;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.renvenix.x431pro.widget.dialog.SelectMessageDialog;
import com.elvatro.connection.ElvatroProgramSelection;
import com.evtavo.thinkbase.utils.Gloading;

import java.util.ArrayList;
import java.util.List;

public class CarIconFragmentForADAS extends BaseFragment implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener, OnKeyDownListenter, PropertyListener {
    /**
     * The worker thread in setData sends SET_DATA_END once ADASList is filled; the polling thread
     * in onResume sends MSG_SHOW_ADAS_VEHICLES once both async locks are free.
     */
    private static final int SET_DATA_END = 1002;
    private static final int MSG_SHOW_ADAS_VEHICLES = 1001;
    private ViewPager viewPager;
    private CarIconUtils carIconUtils;
    private ViewPagerAdapter mAdapter;
    private ArrayList<View> pageViews;
    private GridView ADASGridView;
    private CarIconAdapter ADASAdapter;
    /**
     * Vehicle list shown in the grid; setData's worker thread and both delete dialogs replace it
     * whole, then push it into ADASAdapter.
     */
    private List<CarIcon> ADASList;
    /**
     * Serial number read from the "carSerialNo" preference in setData; it is reused for every
     * reload, including the reloads after a delete.
     */
    private String currentSerial;
    /**
     * Host activity cast in onAttach; this fragment registers itself with it as the activity
     * callback, and the registration is cleared in onDestroyView and on Back.
     */
    protected IFragmentCallback mCallback = null;
    /**
     * Loading overlay wrapped around the container view in initViews; setData shows loading and
     * the SET_DATA_END case shows success.
     */
    private Gloading.Holder mHolder;

    /**
     * Bound to the looper of the thread that builds the fragment, so the adapter and view updates
     * posted by the worker threads run there rather than on the workers.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_ADAS_VEHICLES:
                    setData();
                    break;
                case SET_DATA_END:

                    // The grid adapter is refreshed first, then the pager adapter is notified and
                    // reattached so its single page redraws with the new list, and only then is
                    // the loading overlay replaced.
                    ADASAdapter.refresh(ADASList, GDApplication.typeface);
                    mAdapter.notifyDataSetChanged();
                    viewPager.setAdapter(mAdapter);
                    mHolder.showLoadSuccess();
                    break;
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Subscribes to event codes 629141 and 146, which onMessageReceive turns into a
            // reload; onDestroyView removes it. An exception here or in initViews is only printed,
            // so the callback registration below still runs.
            Singlton.getInstance(MessageEventCodeManager.class).addListener(this, new int[]{629141, 146});
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mCallback != null) {
            mCallback.setOnAcitivityCallback(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Returning true consumes every touch on the root view, so touches do not reach views
        // lying beneath this fragment.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                return true;
            }
        });

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        return inflater.inflate(R.layout.diagnose_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        setEnableMultitasking(true);
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        // While either async lock 10000 or 600017 is held, a background thread checks once a
        // second and posts MSG_SHOW_ADAS_VEHICLES when both are free; otherwise the latest
        // software list is requested at once.
        if (AsyLock.isLocked(10000)
                || AsyLock.isLocked(600017)) {

            new Thread(new Runnable() {
                                     @Override
                                     public void run() {
                                         while (AsyLock.isLocked(10000)
                                                 || AsyLock.isLocked(600017)) {
                                             try {
                                                 Thread.sleep(1000);
                                             } catch (InterruptedException e) {
                                                 e.printStackTrace();
                                             }
                                         }
                                         mHandler.sendEmptyMessage(MSG_SHOW_ADAS_VEHICLES);
                                     }
                                 }).start();
        } else {
            CarIconManager.getInstance(getActivity()).getLatestSoftNoHide();
        }
        // Runs in both branches above, so the list is loaded here on every resume; the lock branch
        // adds one more load after the locks clear.
        resetConfigurationChanged();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        DataStreamDrawerManager.getInstance().initDrawerLayout(getActivity(), false);
        try {
            // The host must implement IFragmentCallback; if it does not, attaching fails with a
            // ClassCastException that names the activity.
            mCallback = (IFragmentCallback) activity;
        } catch (ClassCastException e) {
            ClassCastException castException = new ClassCastException(activity.toString() + " must implement FragmentCallback.OnMenuOnClickListener");
            throw castException;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Takes a screenshot of the activity without the status bar, stored under the
        // "CarIconFragmentFor" tag, before multitasking is turned off.
        BitmapUtils.shotActivityNoStatusBar(getActivity(), "CarIconFragmentFor");
        setEnableMultitasking(false);
    }

    /**
     * 初始化视图*
     */
    private void initViews() {
        setLetfMenuVisibility(View.VISIBLE);
        resetTitleLeftMenu(R.string.home_adas_diag_text);
        // Views are looked up on the activity rather than on this fragment's root, so the activity
        // layout must hold the viewPager and container ids.
        viewPager = (ViewPager) getActivity().findViewById(R.id.viewPager);
        View fragment = getActivity().findViewById(R.id.container);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        pageViews = new ArrayList<View>();
        // The pager has one page; the cast of pageViews.get(0) to GridView below needs this
        // layout's root to be a GridView.
        pageViews.add(inflater.inflate(R.layout.item_grid_diagnose_viewpage, null));
        mAdapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(mAdapter);

        ADASAdapter = new CarIconAdapter(mContext, this, R.layout.diagnose_caricon_item_glide);
        ADASGridView = (GridView) pageViews.get(0);
        ADASGridView.setAdapter(ADASAdapter);
        ADASGridView.setOnItemClickListener(this);
        ADASGridView.setOnItemLongClickListener(this);

        carIconUtils = CarIconUtils.getInstance(mContext);
        // The loading state covers the container view found above, not only the grid.
        mHolder = Gloading.getDefault().wrap(fragment);
    }

    /**
     * 传递数据*
     */
    private void setData() {
        mHolder.showLoading();
        currentSerial = PreferencesManager.getInstance(getActivity()).get("carSerialNo");
        // Clears the heavy-duty-area flag and copies the car serial into "serialNo" before the
        // list loads.
        PreferencesManager.getInstance(mContext).put("is_select_heavyduty_area", false);
        PreferencesManager.getInstance(getActivity()).put(
                "serialNo", currentSerial
        );
        new Thread(new Runnable() {

            @Override
            public void run() {
                //载入字体

                if(CommonUtils.isNeedCustomFont()){
                    // The font is created on the worker thread and stored in
                    // GDApplication.typeface, which the SET_DATA_END case then passes to the
                    // adapter.
                    GDApplication.typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/SOURCEHANSERIFSC-HEAVY.OTF");
                }
                // The second argument is the negation of canCariconDisplay; its result becomes
                // ADASList before SET_DATA_END is posted.
                ADASList = carIconUtils.getADASCarList(currentSerial, !Tools.canCariconDisplay(mContext));
				mHandler.sendEmptyMessage(SET_DATA_END);
            }
        }).start();
    }

    /**
     * 条目点击*
     */
    public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
        // In factory mode only the demo and eobd2 packages may be opened; otherwise any downloaded
        // vehicle may be.
        if (Constants.FactoryPattern) {
            clickToDiagFactoryPattern(parent, position);
        } else {
            clickToDiag(parent, position);
        }
    }

    /**
     * 已下载的车型进入软件版本选择*
     */
    private void clickToDiag(AdapterView<?> parent, int position) {
        // Sets the input type to "10" on this path only; the factory path leaves it as it is.
        DiagnoseConstants.DIAG_INPUT_TYPE = "10";
        CarIcon icon = (CarIcon) parent.getItemAtPosition(position);
        // A vehicle that is not downloaded only gets a toast of its name followed by the
        // not-downloaded text.
        if (icon.getIsDownload()) {
            Bundle b = new Bundle();
            b.putString("versionlist", icon.getVersionlist());
            // The bundle carries the version list, names, package id and area id, plus whatever
            // the bind call copies from the icon.
            ElvatroProgramSelection.bind(b,icon);

            b.putString("carname", icon.getName());
            b.putString("carname_zh", icon.getZhShowName(mContext));

            b.putString("softpackageid", icon.getSoftPackageId());
            b.putString("areaId", icon.getAreaId());

            SelectSoftVersionFragment softversion = new SelectSoftVersionFragment();
            softversion.setArguments(b);
            // commitAllowingStateLoss lets the swap go through even after the activity has saved
            // its state, while the factory path uses commit, which throws in that case.
            getFragmentManager().beginTransaction().replace(R.id.layout_fragment_contanier, softversion).commitAllowingStateLoss();
            setLetfMenuVisibility(View.VISIBLE);

        } else {
            NToast.shortToast(getActivity(), icon.getName() + mContext.getString(R.string.software_not_download));
        }
    }

    /**
     * 工厂模式下只允许 demo 和 eobd2 车型进入*
     */
    private void clickToDiagFactoryPattern(AdapterView<?> parent, int position) {
        CarIcon icon = (CarIcon) parent.getItemAtPosition(position);
        if (icon.getIsDownload()) {
            // The comparison ignores case, so "DEMO" or "Eobd2" are accepted too; any other
            // package gets the factory_restrict toast.
            if (icon.getSoftPackageId().equalsIgnoreCase("demo") ||
                    icon.getSoftPackageId().equalsIgnoreCase("eobd2")) {
                Bundle b = new Bundle();
                b.putString("versionlist", icon.getVersionlist());
                ElvatroProgramSelection.bind(b,icon);

                b.putString("carname", icon.getName());
                b.putString("carname_zh", icon.getZhShowName(mContext));

                b.putString("softpackageid", icon.getSoftPackageId());
                b.putString("areaId", icon.getAreaId());

                SelectSoftVersionFragment softversion = new SelectSoftVersionFragment();
                softversion.setArguments(b);
                getFragmentManager().beginTransaction().replace(R.id.layout_fragment_contanier, softversion).commit();
                setLetfMenuVisibility(View.VISIBLE);
            } else {
                NToast.longToast(
                        getActivity(), getResources().getString(R.string.factory_restrict));
            }
        } else {
            NToast.shortToast(getActivity(), icon.getName() + mContext.getString(R.string.software_not_download));
        }
    }

    /**
     * 长按item删除车型软件事件监听*
     */
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        final CarIcon carIcon = (CarIcon) parent.getItemAtPosition(position);
        String carName;
        // A merged child vehicle is never deleted alone: the dialog only names its parent, found
        // through getMergeParentVehicle and getCarIconBySoftId, and nothing is removed.
        if (Tools.isMergeChildVehicle(carIcon.getSoftPackageId(), carIcon.getVehiclePath())) {
            String versionPath = carIcon.getVehiclePath();
            String merge_master = Tools.getMergeParentVehicle(carIcon.getSerialNo(), versionPath);
            CarIcon masterCarIcon = carIconUtils.getCarIconBySoftId(carIcon.getSerialNo(), merge_master);
            // Chinese UI shows the localized name; every other language shows getName.
            if (LangManager.getLanguage().equalsIgnoreCase("zh")) {
                carName = masterCarIcon.getZhShowName(mContext);
            } else {
                carName = masterCarIcon.getName();
            }
            String message = String.format(getString(R.string.delete_merge_child_tip), carName);
            MessageDialog messageDialog = new MessageDialog(mContext);
            messageDialog.show(mContext.getResources().getString(
                    R.string.dialog_title_default), message);
        } else {
            // A vehicle with no children gets a confirmation; Yes deletes its folder and record,
            // then reloads the list directly in the callback, without the loading overlay that
            // setData shows.
            final List<String> allChilds = Tools.getAllChildVehicles(carIcon.getVehiclePath(), carIcon.getSoftPackageId());
            if (allChilds == null || allChilds.isEmpty()) {
                if (LangManager.getLanguage().equalsIgnoreCase("zh")) {
                    carName = carIcon.getZhShowName(mContext);
                } else {
                    carName = carIcon.getName();
                }
                String mDiaLogContentText = String.format(
                        getString(R.string.dialog_content_delthissoftfile), carName);
                new SelectMessageDialog() {
                    public void yesOnClickListener() {
                        FileUtils.deleteDirectory(carIcon.getVehiclePath());
                        carIconUtils.removeTheCar(carIcon.getSerialNo(), carIcon.getSoftPackageId());
                        ADASList = carIconUtils.getADASCarList(currentSerial, !Tools.canCariconDisplay(mContext));
                        ADASAdapter.refresh(ADASList, GDApplication.typeface);
                        mAdapter.notifyDataSetChanged();
                        viewPager.setAdapter(mAdapter);
                    }

                    public void noOnClickListener() {
                    }

                }.showDifDialog(mContext, mContext.getResources().getString(R.string.dialog_title_default), mDiaLogContentText, true);
            } else {
                StringBuffer buffer = new StringBuffer();
                // Joins child names with the ideographic comma U+3001 and ends with U+3002;
                // children A and B give "A、B。".
                for (int i = 0; i < allChilds.size(); i++) {
                    CarIcon tmpCarIcon = carIconUtils.getCarIconBySoftId(carIcon.getSerialNo(), allChilds.get(i));
                    if (LangManager.getLanguage().equalsIgnoreCase("zh")) {
                        carName = tmpCarIcon.getZhShowName(mContext);
                    } else {
                        carName = tmpCarIcon.getName();
                    }
                    if (i != allChilds.size() - 1) {
                        buffer.append(carName).append("\u3001");
                    } else {
                        buffer.append(carName).append("\u3002");
                    }
                }
                if (LangManager.getLanguage().equalsIgnoreCase("zh")) {
                    carName = carIcon.getZhShowName(mContext);
                } else {
                    carName = carIcon.getName();
                }

                // The message is tip1 with the parent name, then the child list, then tip2 with
                // the parent name filled in twice.
                String message = String.format(getString(R.string.delete_merge_parent_tip1), carName)
                        + buffer.toString();

                message += String.format(getString(R.string.delete_merge_parent_tip2), carName, carName);

                new SelectMessageDialog() {
                    public void yesOnClickListener() {
                        // Each child entry from getAllChildVehicles is passed to removeTheCar as
                        // the package id; then the parent folder and record are removed and the
                        // list reloads.
                        for (String versionPath : allChilds) {
                            carIconUtils.removeTheCar(carIcon.getSerialNo(), versionPath);
                        }
                        FileUtils.deleteDirectory(carIcon.getVehiclePath());
                        carIconUtils.removeTheCar(carIcon.getSerialNo(), carIcon.getSoftPackageId());
                        ADASList = carIconUtils.getADASCarList(currentSerial, !Tools.canCariconDisplay(mContext));
                        ADASAdapter.refresh(ADASList, GDApplication.typeface);
                        mAdapter.notifyDataSetChanged();
                        viewPager.setAdapter(mAdapter);
                    }

                    public void noOnClickListener() {
                    }

                }.showDifDialog(mContext, mContext.getResources().getString(R.string.dialog_title_default), message, true);
            }
        }
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        resetConfigurationChanged();
    }

    /**
     * 重置车型选择页面视图*
     */
    private void resetConfigurationChanged() {
        // Each call rebuilds the pager, grid and adapters from scratch, then sets the column count
        // and reloads the data.
        initViews();
        int ori = getResources().getConfiguration().orientation;
        // Portrait takes caricon_count truncated to int. Landscape gives 5 for a main-engine
        // project, 6 for isEuroPro4 or isTorqueCarIconStyle, 5 for Chinese or isOurAuto, else 6;
        // for example a Chinese landscape device on neither style check gets 5. Any other
        // orientation leaves the columns unchanged.
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            ADASGridView.setNumColumns((int) mContext.getResources().getDimension(R.dimen.caricon_count));
            ADASAdapter.setNumColumnsSize((int) mContext.getResources().getDimension(R.dimen.caricon_count), null);
        } else if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            if (Tools.isMainEngineProject(mContext)) {
                ADASGridView.setNumColumns(5);
                ADASAdapter.setNumColumnsSize(5, null);
            } else {
                if (Tools.isEuroPro4(mContext) || Tools.isTorqueCarIconStyle(mContext)) {
                    ADASGridView.setNumColumns(6);
                    ADASAdapter.setNumColumnsSize(6, null);
                } else if (LangManager.getLanguage().equalsIgnoreCase("zh") || Tools.isOurAuto(mContext)) {
                    ADASGridView.setNumColumns(5);
                    ADASAdapter.setNumColumnsSize(5, null);
                } else {
                    ADASGridView.setNumColumns(6);
                    ADASAdapter.setNumColumnsSize(6, null);
                }
            }
        }
        setData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the addListener call in onActivityCreated, so events stop reloading a
        // destroyed view.
        Singlton.getInstance(MessageEventCodeManager.class).removeListener(this);
        setLetfMenuVisibility(View.VISIBLE);
        if (mCallback != null) {
            mCallback.setOnAcitivityCallback(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the Back key-down is handled; when no diagnosis is running it clears the diagnose
        // type and bundle and drops the callback. Returning false lets the host still process
        // Back.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!MainActivity.isDiagFlag()) {
                DiagnoseUtils.getInstance().cleanDiagnoseType();
                DiagnoseUtils.getInstance().setBundle(null);
                if (mCallback != null) {
                    mCallback.setOnAcitivityCallback(null);
                }
            }
        }
        return false;
    }

    @Override
    public void onPrintStateListenter() {

    }

    //update car icon list
    @Override
    public void onMessageReceive(Object sender, int messageEvent, Object... objects) {
        // Both codes trigger a full reload through setData; any other event is ignored.
        switch (messageEvent) {
            case 146:
            case 629141:
                setData();
                break;
        }
    }
}
