/*
 * Shows a four-column grid of installed BMS vehicle software for one BMS category and launches
 * diagnosis or deletion from it. setData reads the current serial number, loads and filters icons
 * on an io thread, and hands the list to a main-thread Handler, which stores it in resetList and
 * fills the adapter or applies the active search key. A ViewModel scoped to the activity is shared
 * with other fragments and drives reloads, search filtering and the activation hint. A tap runs
 * carIconClick, then gotoDiag, then clickToDiag or clickToDiagFactoryPattern. A long press opens
 * delete dialogs whose background deletes end in another setData.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.VehicleIconAdapter;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconManager;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconSortTask;
import com.renvenix.x431pro.activity.diagnose.model.CarIconRefeshBean;
import com.renvenix.x431pro.activity.golo.others.AsyLock;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.common.Constants;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.utils.thread.FixedThreadPool;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.renvenix.x431pro.widget.dialog.SelectMessageDialog;
import com.renvenix.x431pro.widget.dialog.TipDialog;
import com.elvatro.connection.ElvatroProgramSelection;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.evtavo.thinkbase.utils.AppUtils;
import com.evtavo.thinkbase.utils.Gloading;
import com.evtavo.thinkbase.utils.StatisticsUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method brackets its body with AppMethodBeat.i and AppMethodBeat.o using the same id, and
 * every early return calls o first so each i is matched.
 */
public class CarIconBMSFragment extends BaseFragment {

    /**
     * Category codes passed to newInstance. setData compares bms_type with the literals 3 and 5,
     * which equal BMS_ALL and RECENTLY; any other value is sent as a string to getBMSTypeCar.
     */
    public static final int BMS_PASSENGER_CAR = 1;
    //重卡
    public static final int BMS_HD = 2;
    public static final int BMS_ALL = 3;
    //厂商
    public static final int BMS_MANUFACTURER = 4;
    public static final int RECENTLY = 5;


    private RecyclerView mRv;
    private VehicleIconAdapter mAdapter;
    private CarIconViewModel mViewModel;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Set after onResume has run lazyInit; cleared again on resume whenever resetList is null or
     * empty, so an empty screen reloads each time it returns to the foreground.
     */
    private boolean isLoaded;
    private CarIconUtils carIconUtils;
    /**
     * Gloading wrapper around the RecyclerView; setData switches it to loading and the Handler and
     * search listener switch it to success or empty.
     */
    public Gloading.Holder mHolder;
    /**
     * The unfiltered list last delivered through SET_DATA_END; search filtering always starts from
     * this list, so a new key never narrows an earlier filtered result.
     */
    private List<CarIcon> resetList;
    /**
     * Read from the arguments in onActivityCreated and 0 until then.
     */
    private int bms_type;
    /**
     * Serial number copied from the "carSerialNo" preference each time data loads or an icon is
     * tapped, and written back under "serialNo".
     */
    private String currentSerial;
    private TextView tvBmsHint;

    /**
     * Stores the category in the argument Bundle under "bms_type" so the value survives the
     * fragment being recreated by the system.
     */
    public static CarIconBMSFragment newInstance(int bms_type) {
        AppMethodBeat.i(62958);
        CarIconBMSFragment bmsFragment = new CarIconBMSFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("bms_type", bms_type);
        bmsFragment.setArguments(bundle);
        AppMethodBeat.o(62958);
        return bmsFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        AppMethodBeat.i(62959);
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            // With no arguments bms_type stays 0, which matches neither 3 nor 5 and so goes to
            // getBMSTypeCar as "0".
            bms_type = getArguments().getInt("bms_type", 0);
        }
        initViews();
        // Scoping to getActivity() means every fragment in the same activity gets the same
        // CarIconViewModel, so a value posted by one reaches all of them.
        mViewModel = new ViewModelProvider(getActivity()).get(CarIconViewModel.class);
        mViewModel.reflashSearch.observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String s) {
                AppMethodBeat.i(62930);
                // Filters resetList rather than the adapter contents; the listener then shows the
                // empty view when nothing matches.
                mAdapter.refreshSearchKey(resetList,s,mOnSearchFinishListener);
                AppMethodBeat.o(62930);
            }
        });
        mViewModel.refreshCarIconBms.observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<CarIconRefeshBean>() {
            @Override
            public void onChanged(CarIconRefeshBean carIconRefeshBean) {
                AppMethodBeat.i(62936);
                setData();
                AppMethodBeat.o(62936);
            }
        });
        //刷新列表
        mViewModel.reflashCarIcon.observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                AppMethodBeat.i(62938);
                setData();
                AppMethodBeat.o(62938);
            }
        });

        // Only true changes the hint; false leaves whatever text is already shown, so the hint
        // never goes back to the inactive text here.
        mViewModel.activatedBMS.observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<Boolean>() {
            @Override
            public void onChanged(Boolean activated) {
                AppMethodBeat.i(62940);
                if (activated) {
                    tvBmsHint.setText(R.string.bms_hint_activated);
                }
                AppMethodBeat.o(62940);
            }
        });
        AppMethodBeat.o(62959);
    }

    /**
     * Only switches to the empty view; a non-empty list keeps the state set earlier, which the
     * Handler has already set to success.
     */
    private void setEmpty(List<CarIcon> lists) {
        AppMethodBeat.i(62960);
        if (CollectionUtils.isEmpty(lists)) {
            mHolder.showEmpty();
        }
        AppMethodBeat.o(62960);
    }


    /**
     * Needs mRv and tvBmsHint from onCreateFragmentView, so it must run after the view is
     * inflated.
     */
    private void initViews() {
        AppMethodBeat.i(62961);
        // The column count 4 here must match the literal 4 used throughout the item decoration
        // below.
        mRv.setLayoutManager(new GridLayoutManager(mContext, 4));
        mAdapter = new VehicleIconAdapter();
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mAdapter.setOnItemLongClickListener(mOnItemLongClickListener);
        // Gaps are converted from dp so spacing is the same physical size on every screen density.
        int vGap = (int) CommonUtils.dpToPixel(5.0F, mContext);
        int hGap = (int) CommonUtils.dpToPixel(5.0F, mContext);
        int bottomGap = (int) CommonUtils.dpToPixel(50.0F, mContext);

        mRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                AppMethodBeat.i(62944);
                int itemCount = mAdapter.getItemCount();
                int layoutPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                int column = itemCount / 4;
                if (column * 4 < itemCount) {
                    column = column + 1;
                }
                // A position of -1 means the view is not laid out yet, and outRect is left
                // unchanged.
                if (layoutPosition > -1) {
                    // The first row is handled first. With four items or fewer the first row is
                    // also the last, and this branch wins, so such a grid gets no bottomGap.
                    if (layoutPosition >= 0 && layoutPosition <= 3) {
                        if (layoutPosition % 4 == 0) {
                            outRect.set(hGap, 0, hGap, 0);
                        } else {
                            outRect.set(0, 0, hGap, 0);
                        }
                    } else {
                        int index = layoutPosition / 4;
                        if (index == column - 1) {
                            if (layoutPosition % 4 == 0) {
                                outRect.set(hGap, vGap, hGap, bottomGap);
                            } else {
                                outRect.set(0, vGap, hGap, bottomGap);
                            }
                        } else {
                            if (layoutPosition % 4 == 0) {
                                outRect.set(hGap, vGap, hGap, 0);
                            } else {
                                outRect.set(0, vGap, hGap, 0);
                            }
                        }
                    }
                }
                AppMethodBeat.o(62944);
            }
        });

        carIconUtils = CarIconUtils.getInstance(mContext);
        // Restores the activated hint from the stored flag when the view is created; the
        // activatedBMS observer covers changes that happen while it is shown.
        if (PreferencesManager.getInstance(mContext).get("bms_is_activated", false)) {
            tvBmsHint.setText(R.string.bms_hint_activated);
        }
        AppMethodBeat.o(62961);
    }

    /**
     * Guards that stop a tap are a remote diagnosis in progress and a null icon, each with a
     * toast. After the guards, usage statistics go to a background thread and the diagnosis flow
     * starts on the caller's thread.
     */
    private void carIconClick(CarIcon carIcon) {
        AppMethodBeat.i(62962);
        if (MainActivity.isRemoteFlag()) {
            NToast.longToast(getActivity(), R.string.remotediag_wait_for_other);
            AppMethodBeat.o(62962);
            return;
        }
        if (carIcon == null) {
            NToast.shortToast(getActivity(), R.string.no_caricon_tips);
            AppMethodBeat.o(62962);
            return;
        }
        // Runs on an io thread: records the click, updates the icon's hit count, rebuilds the
        // recent list and posts refreshRecently so other observers reload. The emitter is never
        // completed and the subscription has no error handler.
        Observable.create(emitter -> {
            AppMethodBeat.i(62972);
            StatisticsUtils.click("key_click_soft_car_reset_diagnose", carIcon.getSoftPackageId());
            carIconUtils.upgradeCarHits(carIcon, carIcon.getSerialNo(), true);
            CarIconManager.getInstance(getActivity()).addRecently(false);
            mViewModel.refreshRecently.postValue(true);
            AppMethodBeat.o(62972);
        }).subscribeOn(Schedulers.io()).subscribe();
        // Uses "" as the default, unlike setData, which reads the preference without a default.
        currentSerial = PreferencesManager.getInstance(getActivity()).get("carSerialNo", "");
        PreferencesManager.getInstance(mContext).put("is_select_heavyduty_area",false);
        PreferencesManager.getInstance(getActivity()).put("serialNo", currentSerial);
        gotoDiag(carIcon);
        AppMethodBeat.o(62962);
    }

    /**
     * Resets the diagnosis mode before launching. Inside DiagnoseActivity, any mode other than
     * auto diagnosis is switched to traditional and its stored info cleared.
     */
    private void gotoDiag(CarIcon carIcon) {
        AppMethodBeat.i(62963);
        if (getActivity() instanceof DiagnoseActivity) {
            if (!DiagnoseUtils.getInstance().isDiagType(DiagnoseUtils.AUTO_DIAG)) {
                DiagnoseUtils.getInstance().setCurrentFragmentName(DiagnoseUtils.TRADITION_DIAG);
                DiagnoseUtils.getInstance().clearDiagInfo();
            }
        }
        // Set before the null check, so the input type is reset to "0" even when no icon is
        // passed.
        DiagnoseConstants.DIAG_INPUT_TYPE="0";
        if (carIcon == null) {
            AppMethodBeat.o(62963);
            return;
        }
        // 中国版本
        if (LangManager.getCountry().equalsIgnoreCase("CN")) {
            FixedThreadPool.getInstance().executeRunnable(new CarIconSortTask(getActivity().getApplicationContext(), carIcon));
        }
        // Continues when there is no trial flag, in factory mode, when the trial start time is 0,
        // or while start plus 2419200000 ms (28 days) is still at or after the current time.
        // Example: started 20 days ago it continues; started 30 days ago the whole method does
        // nothing visible.
        if (!PreferencesManager.getInstance(mContext).get("tryFlag", false) || Constants.FactoryPattern
                || PreferencesManager.getInstance(mContext).get("tryFlagStartTime", (long) 0) == 0
                || (PreferencesManager.getInstance(mContext).get("tryFlagStartTime", (long) 0) + 2419200000L) >= System.currentTimeMillis()) {
            // The current diagnosis path is cleared before either launch path reads it.
            DiagnoseConstants.DIAGNOSE_CURRENT_PATH = "";
            if (Constants.FactoryPattern) {
                clickToDiagFactoryPattern(carIcon);
            } else {
                clickToDiag(carIcon);
            }
        }
        AppMethodBeat.o(62963);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppMethodBeat.i(62964);
        View view = inflater.inflate(R.layout.fragment_car_icon_bms, container, false);
        mRv = view.findViewById(R.id.rv);
        mRefreshLayout = view.findViewById(R.id.rl_refresh_layout);
        tvBmsHint = view.findViewById(R.id.tv_bms_hint);
        mHolder = Gloading.getDefault().wrap(mRv);
        // The "ll" area opens the upgrade center through toUpgradeCenter.
        view.findViewById(R.id.ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(62932);
                toUpgradeCenter();
                AppMethodBeat.o(62932);
            }
        });
        setData();

        // Pull-to-refresh reloads through setData, and the Handler stops the spinner when the data
        // arrives.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                AppMethodBeat.i(62933);
                setData();
                AppMethodBeat.o(62933);
            }
        });
        AppMethodBeat.o(62964);
        return view;
    }

    @Override
    public void onResume() {
        AppMethodBeat.i(62965);
        super.onResume();
        if (resetList == null || resetList.isEmpty()) {
            isLoaded = false;
        }
        if (!isLoaded) {
            lazyInit();
            isLoaded = true;
        }
        AppMethodBeat.o(62965);
    }

    private void lazyInit() {
        AppMethodBeat.i(62966);
        setData();
        AppMethodBeat.o(62966);
    }

    /**
     * Reloads the list. It returns at once without an activity or context, and inside
     * DiagnoseActivity also while AsyLock reports either id 10000 or 600017 as locked. Otherwise
     * it shows loading, syncs the serial preferences, clears resetList and starts the background
     * load.
     */
    private void setData() {
        AppMethodBeat.i(62967);
        if (getActivity() == null || mContext == null) {
            AppMethodBeat.o(62967);
            return;
        }
        if (getActivity() instanceof DiagnoseActivity) {
            if (AsyLock.isLocked(10000)
                    || AsyLock.isLocked(600017)) {
                AppMethodBeat.o(62967);
                return;
            }
        }
        mHolder.showLoading();
        // Passes carSerialNo on as serialNo and resets the heavy-duty area selection before the
        // lists are queried with this serial.
        currentSerial = PreferencesManager.getInstance(getActivity()).get("carSerialNo");
        PreferencesManager.getInstance(mContext).put("is_select_heavyduty_area",false);
        NLog.i("XEE", "reset put(Constants.serialNo:" + currentSerial);
        PreferencesManager.getInstance(getActivity()).put("serialNo", currentSerial);

        if (resetList == null) {
            resetList = new ArrayList<>();
        }
        resetList.clear();

        // The icons are collected here on an io thread into a new list, which is assigned to
        // resetList on the main thread when SET_DATA_END is handled, so views are never touched from
        // this thread.
        Observable.create(emitter -> {
            AppMethodBeat.i(62971);
            // The custom font is loaded from assets into a static field on the io thread, so it is
            // ready before the adapter draws names.
            if (CommonUtils.isNeedCustomFont()) {
                GDApplication.typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/SOURCEHANSERIFSC-HEAVY.OTF");
            }

            List<CarIcon> datalists;
            // 3 and 5 each call getIconDataLists with a different fixed first argument and the
            // current serial; every other category comes from getBMSTypeCar.
            if (bms_type == 3) {
                datalists = CarIconManager.getInstance(getActivity()).getIconDataLists(16777216, currentSerial, false, true);
            } else if (bms_type == 5) {
                datalists = CarIconManager.getInstance(getActivity()).getIconDataLists(4, currentSerial, false, true);
            } else {
                datalists = CarIconUtils.getInstance(getActivity()).getBMSTypeCar(String.valueOf(bms_type), currentSerial, false);
            }

            List<CarIcon> loadedList = new ArrayList<>();
            for (CarIcon icon : datalists) {

                // Keeps only icons whose area id is exactly "BMS" and whose package id is neither
                // BMS_YJJC nor BMS_SJCJ. An icon with area "BMS" and package "BMS_FOO" stays; one
                // with area "EU" is dropped.
                if (icon.getAreaId().equals("BMS")
                        && !icon.getSoftPackageId().equals("BMS_YJJC")
                        && !icon.getSoftPackageId().equals("BMS_SJCJ")) {
                    loadedList.add(icon);
                }
            }
            // The list travels as msg.obj to mHandler, which runs on the main thread.
            mHandler.sendMessage(mHandler.obtainMessage(SET_DATA_END, loadedList));
            AppMethodBeat.o(62971);
        }).subscribeOn(Schedulers.io()).subscribe(o -> {
        }, throwable -> Log.e("sunrise", "load failed", throwable));
        AppMethodBeat.o(62967);
    }

    /**
     * Message code for a finished load; the Handler tests the same value as the literal 1001.
     */
    private static final int SET_DATA_END = 1001;
    /**
     * 通知adapter，根据搜索框内容过滤
     * 通知是否过滤后没有数据，以进行相应显示的更新
     */
    private final VehicleIconAdapter.OnSearchFinishListener mOnSearchFinishListener = new VehicleIconAdapter.OnSearchFinishListener() {
        // someHintNeed true means the filter left nothing to show, so the empty view replaces the
        // grid; false shows the filtered grid.
        @Override
        public void onFinish(boolean someHintNeed) {
            AppMethodBeat.i(62942);
            if (someHintNeed) {
                mHolder.showEmpty();
            } else {
                mHolder.showLoadSuccess();
            }
            AppMethodBeat.o(62942);
        }
    };
    /**
     * Created with the no-argument constructor, so it uses the Looper of the thread that
     * constructs the fragment and delivers SET_DATA_END there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            AppMethodBeat.i(62943);
            if (msg.what == 1001) {
                // Replaces resetList with the list built on the io thread. The delete flows also
                // rely on this step, because it dismisses the "deleting" LoadDialog they show.
                resetList = (List<CarIcon>) msg.obj;
                LoadDialog.dismiss(getActivity());
                Log.e("sunrise", "获取到数据：---size:" + resetList.size());
                mHolder.showLoadSuccess();
                // A non-empty search key in the ViewModel is applied to fresh data, so a reload
                // keeps the user's filter in place.
                if (!TextUtils.isEmpty(mViewModel.searchKey.get())) {
                    mAdapter.refreshSearchKey(resetList, mViewModel.searchKey.get(), mOnSearchFinishListener);
                } else {
                    mAdapter.refresh(resetList);
                    setEmpty(resetList);
                }
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
            }
            AppMethodBeat.o(62943);
        }
    };

    protected OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
            AppMethodBeat.i(62945);
            // position indexes the adapter's current data, which is the filtered list while a
            // search key is active, not resetList.
            carIconClick((CarIcon) mAdapter.getData().get(position));
            AppMethodBeat.o(62945);
        }
    };

    private OnItemLongClickListener mOnItemLongClickListener = new OnItemLongClickListener() {
        /**
         * callback method to be invoked when an item in this view has been
         * click and held
         *
         * @param baseQuickAdapter The BaseQuickAdapter where the click happened.
         * @param view             The view within the BaseQuickAdapter that was clicked
         * @param position         The position of the view in the adapter
         * @return true if the callback consumed the long click, false otherwise
         */
        @Override
        public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
            // Three cases. A merged child only shows an information dialog naming its parent, and
            // nothing is deleted. A merged parent asks before deleting itself and all its
            // children. Any other icon asks before deleting just itself. Every path returns true,
            // so the long press is always consumed.
            AppMethodBeat.i(62956);
            CarIcon icon = (CarIcon) mAdapter.getData().get(position);
            if (Tools.isMergeChildVehicle(icon.getSoftPackageId(), icon.getVehiclePath())) {
                //合并车型的子车型
                String parentSoftId = Tools.getMergeParentVehicle(icon.getSerialNo(), icon.getVehiclePath());
                CarIcon parentIcon = carIconUtils.getCarIconBySoftId(icon.getSerialNo(), parentSoftId);
                String parentZhShowName;
                if (parentIcon == null) {
                    parentZhShowName = parentSoftId;
                } else if (LangManager.getLanguage().equalsIgnoreCase("zh")) {
                    parentZhShowName = parentIcon.getZhShowName(mContext);
                } else {
                    parentZhShowName = parentIcon.getName();
                }
                // The new-energy suffix is added when the package id is in the newEnergy map, or
                // when it starts with "EV_" and the name does not already contain the suffix.
                // Example: id "EV_ABC" with name "Foo" becomes "Foo" plus the suffix, and that
                // stays once only.
                if (CariconCommercialNewEnergy.newEnergy.get(parentSoftId) != null || (parentSoftId.startsWith("EV_") && !parentZhShowName.contains(mContext.getString(R.string.diagnose_new_energy_text)))) {
                    parentZhShowName = parentZhShowName + mContext.getString(R.string.diagnose_new_energy_text);
                }
                String carName = String.format(getString(R.string.delete_merge_child_tip), parentZhShowName);
                MessageDialog messageDialog = new MessageDialog(mContext);
                if (GDApplication.isADAS1()) {
                    messageDialog.setCustomTheme(0);
                }
                messageDialog.show(mContext.getResources().getString(R.string.dialog_title_default), carName);
                AppMethodBeat.o(62956);
                return true;
            }
            //合并车型的主车型
            List<String> allChildVehicles = Tools.getAllChildVehicles(icon.getVehiclePath(), icon.getSoftPackageId());
            if (!allChildVehicles.isEmpty()) {
                StringBuffer buffer = new StringBuffer();
                // Builds the child list shown in the dialog: names are joined with "、" and the
                // last one ends with "。". Children with no matching icon are skipped.
                for (int i = 0; i < allChildVehicles.size(); i++) {
                    CarIcon childCarIcon = carIconUtils.getCarIconBySoftId(icon.getSerialNo(), allChildVehicles.get(i));
                    if (childCarIcon != null) {
                        String strName;
                        if (LangManager.getLanguage().equalsIgnoreCase("zh")) {
                            strName = childCarIcon.getZhShowName(mContext);
                        } else {
                            strName = childCarIcon.getName();
                        }

                        if (CariconCommercialNewEnergy.newEnergy.get(allChildVehicles.get(i)) != null || (allChildVehicles.get(i).startsWith("EV_") && !strName.contains(mContext.getString(R.string.diagnose_new_energy_text)))) {
                            strName = strName + mContext.getString(R.string.diagnose_new_energy_text);
                        }
                        if (i != allChildVehicles.size() - 1) {
                            buffer.append(strName);
                            buffer.append("、");
                        } else {
                            buffer.append(strName);
                            buffer.append("。");
                        }
                    }
                }
                String zhShowName;
                if (LangManager.getLanguage().equalsIgnoreCase("zh")) {
                    zhShowName = icon.getZhShowName(mContext);
                } else {
                    zhShowName = icon.getName();
                }

                if (CariconCommercialNewEnergy.newEnergy.get(icon.getSoftPackageId()) != null || (icon.getSoftPackageId().startsWith("EV_") && !zhShowName.contains(mContext.getString(R.string.diagnose_new_energy_text)))) {
                    zhShowName = zhShowName + mContext.getString(R.string.diagnose_new_energy_text);
                }
                // The message is tip1 with the parent name, then the child list, then tip2 with
                // the parent name twice.
                String tip = String.format(getString(R.string.delete_merge_parent_tip1), zhShowName);
                tip = tip + buffer.toString();
                String tip2 = String.format(getString(R.string.delete_merge_parent_tip2), zhShowName, zhShowName);
                tip = tip + tip2;
                SelectMessageDialog mSelectDeleteDialog = new SelectMessageDialog() {
                    @Override
                    public void yesOnClickListener() {
                        AppMethodBeat.i(62950);
                        LoadDialog.showWithoutTitle(CarIconBMSFragment.this.mContext, CarIconBMSFragment.this.getResources().getString(R.string.delete_now));
                        // Runs on a new thread in this order: remove each child record, delete the
                        // parent's vehicle directory, remove the parent record, then clear
                        // CarIconManager's cached lists so the reload below does not return stale
                        // entries.
                        Observable.create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(ObservableEmitter<String> emitter) {
                                AppMethodBeat.i(62949);
                                for (String str : allChildVehicles) {
                                    carIconUtils.removeTheCar(icon.getSerialNo(), str);
                                }
                                FileUtils.deleteDirectory(icon.getVehiclePath());
                                carIconUtils.removeTheCar(icon.getSerialNo(), icon.getSoftPackageId());
                                CarIconManager.getInstance(CarIconBMSFragment.this.getActivity()).clearDatalist();
                                emitter.onNext("");
                                AppMethodBeat.o(62949);
                            }
                        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {

                            }

                            @Override
                            public void onNext(String result) {
                                AppMethodBeat.i(62946);
                                setData();
                                AppMethodBeat.o(62946);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // A failed merged delete shows a toast, dismisses the loading
                                // dialog and shows the list again.
                                AppMethodBeat.i(62947);
                                throwable.printStackTrace();
                                NToast.shortToast(CarIconBMSFragment.this.mContext, R.string.delete_fail);
                                LoadDialog.dismiss(CarIconBMSFragment.this.getActivity());
                                mHolder.showLoadSuccess();
                                AppMethodBeat.o(62947);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                        AppMethodBeat.o(62950);
                    }

                    @Override
                    public void noOnClickListener() {
                    }
                };
                mSelectDeleteDialog.showDifDialog(mContext, view, mContext.getResources().getString(R.string.dialog_title_default), tip, true);
                // The custom theme is set after the dialog is shown, and only on ADAS1 builds
                // during learn diagnosis.
                if (GDApplication.isADAS1() && DiagnoseUtils.getInstance().isDiagType("LEARN_DIAG")) {
                    mSelectDeleteDialog.setCustomTheme(0);
                }
            } else {
                String zhShowName;
                if (LangManager.getLanguage().equalsIgnoreCase("zh")) {
                    zhShowName = icon.getZhShowName(mContext);
                } else {
                    zhShowName = icon.getName();
                }

                if (CariconCommercialNewEnergy.newEnergy.get(icon.getSoftPackageId()) != null || (icon.getSoftPackageId().startsWith("EV_") && !zhShowName.contains(mContext.getString(R.string.diagnose_new_energy_text)))) {
                    zhShowName = zhShowName + mContext.getString(R.string.diagnose_new_energy_text);
                }
                // Single delete asks with the file-deletion text; unlike the merged path it does
                // not clear CarIconManager's cached lists.
                String tip = String.format(getString(R.string.dialog_content_delthissoftfile), zhShowName);
                SelectMessageDialog mSelectDeleteDialog = new SelectMessageDialog() {
                    @Override
                    public void yesOnClickListener() {
                        AppMethodBeat.i(62955);
                        LoadDialog.showWithoutTitle(CarIconBMSFragment.this.mContext, CarIconBMSFragment.this.getResources().getString(R.string.delete_now));
                        Observable.create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(ObservableEmitter<String> emitter) {
                                AppMethodBeat.i(62954);
                                // Directory first, then the database record, both off the main
                                // thread; onNext then reloads on the main thread.
                                FileUtils.deleteDirectory(icon.getVehiclePath());
                                carIconUtils.removeTheCar(icon.getSerialNo(), icon.getSoftPackageId());
                                emitter.onNext("");
                                AppMethodBeat.o(62954);
                            }
                        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {
                            }

                            @Override
                            public void onNext(String result) {
                                AppMethodBeat.i(62951);
                                setData();
                                AppMethodBeat.o(62951);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                AppMethodBeat.i(62952);
                                throwable.printStackTrace();
                                NToast.shortToast(CarIconBMSFragment.this.mContext, R.string.delete_fail);
                                LoadDialog.dismiss(CarIconBMSFragment.this.getActivity());
                                mHolder.showLoadSuccess();
                                AppMethodBeat.o(62952);
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
                        AppMethodBeat.o(62955);
                    }

                    @Override
                    public void noOnClickListener() {
                    }
                };
                mSelectDeleteDialog.showDifDialog(mContext, view, mContext.getResources().getString(R.string.dialog_title_default), tip, true);
                if (GDApplication.isADAS1() && DiagnoseUtils.getInstance().isDiagType("LEARN_DIAG")) {
                    mSelectDeleteDialog.setCustomTheme(0);
                }
            }
            AppMethodBeat.o(62956);
            return true;
        }
    };

    /**
     * A downloaded icon is packed into a Bundle and sent to diagnosis; an icon that is not
     * downloaded only gets the download-needed dialog. The activity type picks the route:
     * CarIconActivity restarts DiagnoseActivity, and any other host swaps in
     * SelectSoftVersionFragment.
     */
    public void clickToDiag(final CarIcon carIcon) {
        AppMethodBeat.i(62968);
        if (carIcon.getIsDownload()) {
            Bundle mBundle = new Bundle();
            mBundle.putString("versionlist", carIcon.getVersionlist());
            ElvatroProgramSelection.bind(mBundle, carIcon);
            mBundle.putString("carname", carIcon.getName());
            mBundle.putString("carname_zh", carIcon.getZhShowName(AppUtils.getApp()));
            mBundle.putString("softpackageid", carIcon.getSoftPackageId());
            mBundle.putString("serialNum", carIcon.getSerialNo());
            mBundle.putString("areaId", carIcon.getAreaId());
            String softPackageIdStr = carIcon.getSoftPackageId();
            // Every package except DEMO, compared case-insensitively, also needs isDownUse to
            // allow "toolmax"; otherwise a dialog is shown and nothing launches.
            if (!"DEMO".equalsIgnoreCase(softPackageIdStr) && !AppUtils.isDownUse(mContext, "toolmax")) {
                HomePagePresenter.getInstance().showisDownNotUseDiaglog();
                AppMethodBeat.o(62968);
                return;
            }
            // EOBDEVI with the Austria flag sets input type "4" both globally and in the Bundle as
            // "model".
            if ("EOBDEVI".equalsIgnoreCase(softPackageIdStr) && GDApplication.getIsAustriaEobd()) {
                DiagnoseConstants.DIAG_INPUT_TYPE = "4";
                mBundle.putString("model", "4");
            }
            if (getActivity() instanceof CarIconActivity) {
                // This package goes straight to DiagnoseActivity with the Bundle under "write_vin"
                // instead of "select_version", and the Bundle is not stored in DiagnoseUtils.
                if ("HD_DFLZSYOLZY".equalsIgnoreCase(softPackageIdStr)) {
                    Tools.destroyAndShowActivity(getActivity(), DiagnoseActivity.class, new Intent().putExtra("write_vin", mBundle));
                } else {
                    DiagnoseUtils.getInstance().setDiagnoseActivityBundle(mBundle);
                    if (DiagnoseUtils.getInstance().isDiagType("LEARN_DIAG")) {
                        // Learn diagnosis needs a login check of type 4; when it fails, the method
                        // returns without launching anything.
                        if (!LoginTools.isLogin(mContext, 4)) {
                            AppMethodBeat.o(62968);
                            return;
                        }
                        if (PreferencesManager.getInstance(getActivity()).get("is_show_tip_study_diag", true)) {
                            TipDialog tipDialog = new TipDialog(getActivity(), R.string.common_title_tips,
                                    R.string.stduy_diag_tip, false, false, R.string.not_show_again) {

                                @Override
                                public void doingFinish(int id, boolean state) {
                                    AppMethodBeat.i(62934);
                                    // Only id 1 saves the inverse of state as the show flag, so
                                    // the tip is skipped later once it is saved as false.
                                    if (id == 1) {
                                        PreferencesManager.getInstance(CarIconBMSFragment.this.getActivity()).put("is_show_tip_study_diag", !state);
                                    }
                                    AppMethodBeat.o(62934);
                                }

                            };
                            tipDialog.setCustomTheme(0);
                            tipDialog.setAlphaOnClickListener(R.string.btn_confirm, true, new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    AppMethodBeat.i(62935);
                                    // In learn diagnosis the left menu is made visible only here
                                    // or in the no-tip branch, because that branch returns before
                                    // the shared call at the end.
                                    CarIconBMSFragment.this.setLetfMenuVisibility(View.VISIBLE);
                                    Tools.destroyAndShowActivity(CarIconBMSFragment.this.getActivity(), DiagnoseActivity.class, new Intent().putExtra("select_version", mBundle));
                                    AppMethodBeat.o(62935);
                                }
                            });
                            tipDialog.show();
                        } else {
                            setLetfMenuVisibility(View.VISIBLE);
                            Tools.destroyAndShowActivity(getActivity(), DiagnoseActivity.class, new Intent().putExtra("select_version", mBundle));
                        }
                        AppMethodBeat.o(62968);
                        return;
                    } else {
                        DiagnoseUtils.getInstance().setDiagnoseType(DiagnoseUtils.TRADITION_DIAG);
                        Tools.destroyAndShowActivity(getActivity(), DiagnoseActivity.class, new Intent().putExtra("select_version", mBundle));
                    }
                }
            } else {
                SelectSoftVersionFragment selectSoftVersionFragment = new SelectSoftVersionFragment();
                selectSoftVersionFragment.setArguments(mBundle);
                // commitAllowingStateLoss lets the swap go through even after the activity state
                // is saved, where a plain commit would throw.
                getFragmentManager().beginTransaction().replace(R.id.layout_fragment_contanier, selectSoftVersionFragment).commitAllowingStateLoss();
            }
            setLetfMenuVisibility(View.VISIBLE);
        } else {
            Tools.showNeedDownLoadVehiclesDialog(getActivity(), carIcon.getName());
        }
        AppMethodBeat.o(62968);
    }

    /**
     * 厂测模式下诊断界面
     *
     * @param carIcon
     */
    private void clickToDiagFactoryPattern(CarIcon carIcon) {
        AppMethodBeat.i(62969);
        if (carIcon.getIsDownload()) {
            if (carIcon.getSoftPackageId().equalsIgnoreCase("demo")
                    || carIcon.getSoftPackageId().equalsIgnoreCase("eobd2")) {
                Bundle mBundle = new Bundle();
                mBundle.putString("versionlist", carIcon.getVersionlist());
                ElvatroProgramSelection.bind(mBundle, carIcon);
                mBundle.putString("carname", carIcon.getName());
                mBundle.putString("carname_zh", carIcon.getZhShowName(mContext));
                mBundle.putString("softpackageid", carIcon.getSoftPackageId());
                mBundle.putString("areaId", carIcon.getAreaId());
                SelectSoftVersionFragment selectSoftVersionFragment = new SelectSoftVersionFragment();
                selectSoftVersionFragment.setArguments(mBundle);
                getFragmentManager().beginTransaction().replace(R.id.layout_fragment_contanier, selectSoftVersionFragment).commit();
                setLetfMenuVisibility(View.VISIBLE);
            } else {
                NToast.longToast(getActivity(), getResources().getString(R.string.factory_restrict));
            }
        } else {
            Tools.showNeedDownLoadVehiclesDialog(getActivity(), carIcon.getName());
        }
        AppMethodBeat.o(62969);
    }

    /**
     * Works only when the activity has a parent, which must be a MainActivity for the cast. It
     * asks for the saved upgrade serial to be cleared and opens UpgradeActivity with isBMS set.
     * Without a parent nothing happens.
     */
    private void toUpgradeCenter() {
        AppMethodBeat.i(62970);
        if (getActivity().getParent() != null) {
            UpgradeActivity.setIsClearSaveUpgradeSn(true);
            Intent intent = new Intent();
            intent.putExtra("isBMS", true);
            ((MainActivity) getActivity().getParent()).showSelectedActivity(UpgradeActivity.class, intent);
        }
        AppMethodBeat.o(62970);
    }
}
