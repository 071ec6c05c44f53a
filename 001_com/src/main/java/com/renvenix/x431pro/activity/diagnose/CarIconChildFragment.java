/*
 * Shows one page of vehicle diagnostic software icons in a five-column grid, and starts diagnosis
 * or deletion when an icon is tapped or long-pressed. setData loads the list into resetList on an
 * io thread and then sends SET_DATA_END to mHandler, which pushes the list into the adapter and
 * switches the holder between loading, empty and success views. Refresh requests come from a
 * ViewModel shared by every page of the activity and keyed by page index, from the EventBus tag
 * "event_refresh_car" and from message code 146. A page that is not visible only sets
 * mNotifyResumeRefresh, so onResume reloads it later. A tap passes through carIconClick, gotoDiag
 * and clickToDiag, which choose remote, web remote, activity or fragment navigation from the
 * SELECT_MODEL argument and the host activity.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.content.Context;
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
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.remotediag.DealDiagMessageHandler;
import com.renvenix.socket.RemoteSocketControler;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.VehicleIconAdapter;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconManager;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconSortTask;
import com.renvenix.x431pro.activity.diagnose.logic.PackagePurchaseLogic;
import com.renvenix.x431pro.activity.diagnose.model.CarIconRefeshBean;
import com.renvenix.x431pro.activity.diagnose.view.DataStreamDrawerManager;
import com.renvenix.x431pro.activity.golo.others.AsyLock;
import com.renvenix.x431pro.activity.shareMaintenance.BlockChainUtils;
import com.renvenix.x431pro.activity.speech.model.SpeechCMDResult;
import com.renvenix.x431pro.activity.speech.util.SpeechSynthesizeUtil;
import com.renvenix.x431pro.common.Constants;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.module.cloud.socket.WebRemoteHandler;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.DiagCarPathInfo;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.utils.image.BitmapUtils;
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

import java.util.Iterator;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class CarIconChildFragment extends BaseFragment implements PropertyListener, View.OnClickListener {
    /**
     * Wraps mRv in onCreateFragmentView so that loading, empty and success views replace the grid.
     * setData, mHandler, the search listener and onMessageReceive all switch its state.
     */
    public Gloading.Holder mHolder;
    private RecyclerView mRv;
    private VehicleIconAdapter mAdapter;

    private HomePagePresenter mHomePagePresenter;
    private PackagePurchaseLogic packagePurchaseLogic;


    /**
     * A click on any other page posts true to refreshRecently. Only the page with this index, in
     * HD_STATE_NORMAL, then marks itself for a local reload.
     */
    private static final int RECENTLY_INDEX = 2;
    /**
     * Read from the "index" argument in onAttach. It is compared with the Integer posted on the
     * shared ViewModel LiveData, so that only the matching page reacts.
     */
    private int index;
    /**
     * mNotifyResumeRefresh defers a reload to the next onResume. isLoaded records whether lazyInit
     * has run for the current view and is reset in onDestroyView. mIsAutoRefresh decides whether
     * setData shows the loading view; refreshImmediately clears it and SET_DATA_END sets it back
     * to true.
     */
    private boolean mNotifyResumeRefresh, isRemoteSelectVehicles = false,
            isWebRemoteSelectVehicles = false, isLoaded, mIsAutoRefresh = true;
    private CarIconViewModel mViewModel;

    /**
     * Set once in initViews and used by the click, hit-count and delete paths.
     */
    private CarIconUtils carIconUtils;
    /**
     * currentSerial is read again from the "carSerialNo" preference in every setData and
     * carIconClick. heavydutySerialNo is read once in initViews and is only the fallback serial in
     * webRemoteSelectVehicles.
     */
    private String currentSerial, heavydutySerialNo;
    /**
     * Written on an io thread in setData and read on the handler in SET_DATA_END and by the search
     * observer. It stays null until the first load finishes.
     */
    private List<CarIcon> resetList;
    private CarIcon mAutoSearchCarIcon;

    /**
     * MSG_SHOW_ONLINE_VEHICLES makes the handler run setData again. SET_DATA_END is sent by the
     * loader once resetList holds the new list.
     */
    private static final int MSG_SHOW_ONLINE_VEHICLES = 1000;
    private static final int SET_DATA_END = 1001;
    private int mSelectCarModel = 0; // 0:普通选择车型( 正常流程 ) 1:远程诊断选择车型 2:云开门选择车型

    /**
     * When true, webRemoteSelectVehicles hands the chosen bundle back as the activity result and
     * finishes, instead of configuring the web remote handler.
     */
    private boolean isNormalSelectVehicles = false;

    /**
     * Passed to getIconDataLists. setData sets it to true after each load, so later loads read
     * local data. The reflashCarIcon, refreshImmediately and "event_refresh_car" paths and a
     * completed delete clear it first.
     */
    private boolean isLoadLocal = false;

    /**
     * mLlTab exists only when the hd argument is HD_STATE_CAR_SERIES. mClassification is read only
     * in the HD_STATE_CAR_SERIES branch of setData, and its default matches the "all" tab that
     * starts out selected.
     */
    private LinearLayout mLlTab;
    private String mClassification = CarIconUtils.CARS;

    /**
     * Comes from the "hd" argument in onAttach, with HD_STATE_NORMAL as the default. It picks one
     * of the three data sources in setData.
     */
    private int mHDState;
    public static final int HD_STATE_NORMAL = 0;
    public static final int HD_STATE_CAR_SERIES = 1;
    public static final int HD_STATE_SYSTEM = 2;

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // AppMethodBeat.i and AppMethodBeat.o bracket each method with the same id for Matrix
        // trace timing. Every early return in this class calls o first, so the pairs stay
        // balanced.
        AppMethodBeat.i(63011);
        super.onViewStateRestored(savedInstanceState);
        AppMethodBeat.o(63011);
    }

    /**
     * Callers pass a bundle that carries "index" and may carry "hd" and "SELECT_MODEL". onAttach
     * reads getArguments() with no null check, so a null bundle leaves nothing for it to read.
     */
    public static CarIconChildFragment newInstance(Bundle bundle) {
        AppMethodBeat.i(63012);
        CarIconChildFragment carIconChildFragment = new CarIconChildFragment();
        if (null != bundle) {
            carIconChildFragment.setArguments(bundle);
        }
        AppMethodBeat.o(63012);
        return carIconChildFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        AppMethodBeat.i(63013);
        super.onActivityCreated(savedInstanceState);
        try {
            // Runs after onCreateFragmentView has set mRv, which initViews needs.
            initViews();
            // The ViewModel is scoped to the activity, so every child page observes the same
            // LiveData. The observers are tied to the view lifecycle and stop when the view is
            // destroyed.
            mViewModel = new ViewModelProvider(getActivity()).get(CarIconViewModel.class);
            mViewModel.reflashCarIcon.observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<Integer>() {
                @Override
                public void onChanged(Integer integer) {
                    AppMethodBeat.i(62977);
                    // Example: page 2 is visible and 3 is posted, so the flag becomes true and
                    // nothing loads now. Page 3 loads at once only if it is visible; otherwise it
                    // also waits for onResume.
                    isLoadLocal = false;
                    mNotifyResumeRefresh = !isVisible() || integer != index;
                    if (!mNotifyResumeRefresh) {
                        updateData();
                    }
                    AppMethodBeat.o(62977);
                }
            });
            mViewModel.reflashSearch.observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<String >() {
                @Override
                public void onChanged(String  key) {
                    AppMethodBeat.i(62994);
                    Log.v("xlc", index + " " + key);
                    // The adapter filters the current resetList by the key and reports empty or
                    // non-empty through mOnSearchFinishListener, which sets the holder state.
                    mAdapter.refreshSearchKey(resetList, key, mOnSearchFinishListener);
                    AppMethodBeat.o(62994);
                }
            });
            mViewModel.refreshRecently.observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    AppMethodBeat.i(62996);
                    // Only marks the recently-used page for a later reload from local data.
                    // Nothing reloads until the next onResume.
                    if (aBoolean && index == RECENTLY_INDEX
                            && mHDState == HD_STATE_NORMAL) {
                        isLoadLocal = true;
                        mNotifyResumeRefresh = true;
                    }
                    AppMethodBeat.o(62996);
                }
            });
            mViewModel.refreshImmediately.observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<Integer>() {
                @Override
                public void onChanged(Integer integer) {
                    AppMethodBeat.i(62998);
                    isLoadLocal = false;
                    // Reloads the matching page even when it is hidden. mIsAutoRefresh is cleared
                    // so the loading view stays hidden during this load.
                    if (integer == index) {
                        mIsAutoRefresh = false;
                        updateData();
                    }
                    AppMethodBeat.o(62998);
                }
            });
            mViewModel.refreshCarIconNew.observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<CarIconRefeshBean>() {
                @Override
                public void onChanged(CarIconRefeshBean carIconRefeshBean) {
                    AppMethodBeat.i(63000);
                    if (carIconRefeshBean.getIndex() == index) {
                        // Updates car information for the saved serial. updataCarDao then posts
                        // reflashCarIcon, which reloads the page.
                        refashFileListIcon(PreferencesManager.getInstance(getActivity()).get("carSerialNo"), carIconRefeshBean.getIndex());
                    }
                    AppMethodBeat.o(63000);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(63013);
    }

    private void refashFileListIcon(String sn, int index) {
        AppMethodBeat.i(63014);
        updataCarDao(sn, index);
        AppMethodBeat.o(63014);
    }

    /**
     * Runs updateCarInfoNew on an io thread while a loading dialog is shown. The source only
     * completes and never emits, so onNext never runs. onComplete updates the soft list and posts
     * this page's index, which reaches the reflashCarIcon observer and reloads the grid.
     */
    public void updataCarDao(final String sn, final int index) {
        AppMethodBeat.i(63015);
        io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<Boolean>() {

            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                AppMethodBeat.i(63007);
                CarIconUtils.getInstance(mContext).updateCarInfoNew(sn);
                e.onComplete();
                AppMethodBeat.o(63007);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {


            @Override
            public void onSubscribe(Disposable d) {
                AppMethodBeat.i(63002);
                // onSubscribe runs on the subscribing thread before the io work starts, so the
                // dialog appears first.
                LoadDialog.show(mContext);
                AppMethodBeat.o(63002);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                AppMethodBeat.i(63003);
                LoadDialog.dismiss(mContext);
                AppMethodBeat.o(63003);
            }

            @Override
            public void onError(Throwable e) {
                AppMethodBeat.i(63004);
                LoadDialog.dismiss(mContext);
                if (e != null) {
                    e.printStackTrace();
                }
                AppMethodBeat.o(63004);
            }

            @Override
            public void onComplete() {
                AppMethodBeat.i(63005);

                LoadDialog.dismiss(mContext);
                // updateSoft runs before the reflashCarIcon post, so the reload that follows sees
                // the updated soft data.
                CarIconManager.getInstance(getActivity()).updateSoft();
                mViewModel.reflashCarIcon.postValue(index);
                AppMethodBeat.o(63005);
            }
        });
        AppMethodBeat.o(63015);
    }

    @Subscriber(tag = "event_refresh_car")
    public void refreshCar(boolean need) {
        AppMethodBeat.i(63016);
        Log.e("sunrise", "编程通知 更新:" + need);
        if (need) {
            isLoadLocal = false;
            mNotifyResumeRefresh = !isVisible();
            if (!mNotifyResumeRefresh) {
                updateData();
            }
        }
        AppMethodBeat.o(63016);
    }

    /**
     * When the view or adapter is not built yet, only mIsAutoRefresh is set back to true. The
     * first onResume then loads through lazyInit.
     */
    private void updateData() {
        AppMethodBeat.i(63017);
        if (mRv != null && mAdapter != null) {
            setData();
        } else {
            mIsAutoRefresh = true;
        }
        AppMethodBeat.o(63017);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppMethodBeat.i(63018);
        Bundle bundle = getArguments();
        // SELECT_MODEL 1 selects the remote path and 2 the web remote path. Any other value leaves
        // both flags false, which is the normal flow.
        if (bundle != null && bundle.containsKey("SELECT_MODEL")) {
            mSelectCarModel = bundle.getInt("SELECT_MODEL");
            switch (mSelectCarModel) {
                case 1:
                    isRemoteSelectVehicles = true;
                    break;
                case 2:
                    isWebRemoteSelectVehicles = true;
                    break;
            }
        }
        if (getActivity() instanceof DiagnoseActivity) {
            // Registers for message code 146 only inside DiagnoseActivity. onDestroy removes the
            // listener under the same check, so registration and removal stay paired.
            Singlton.getInstance(MessageEventCodeManager.class).addListener(this, new int[]{146});
        }
        View rootView = inflater.inflate(R.layout.fragment_car_icon_child, container, false);
        mRv = rootView.findViewById(R.id.rv);
        initHDView(bundle, rootView);
        // Gloading wraps the RecyclerView itself, so the holder's state views take its place in
        // the layout.
        mHolder = Gloading.getDefault().wrap(mRv);
        AppMethodBeat.o(63018);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        AppMethodBeat.i(63019);
        super.onAttach(context);
        if (!GDApplication.is_matco()) {
            DataStreamDrawerManager.getInstance().initDrawerLayout(getActivity(), false);
        }
        // index and mHDState are set here, before any view exists, because onCreateFragmentView,
        // setData and the observers all depend on them.
        index = getArguments().getInt("index");
        mHDState = getArguments().getInt("hd", HD_STATE_NORMAL);
        AppMethodBeat.o(63019);
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(63020);
        super.onDestroy();
        if (getActivity() instanceof DiagnoseActivity) {
            Singlton.getInstance(MessageEventCodeManager.class).removeListener(this);
        }
        AppMethodBeat.o(63020);
    }

    /**
     * The first resume after view creation loads through lazyInit. Later resumes reload only when
     * a refresh was deferred. onDestroyView resets isLoaded, so a recreated view loads again.
     */
    @Override
    public void onResume() {
        AppMethodBeat.i(63021);
        super.onResume();
        Log.e("sunrise", "child onResume:" + mNotifyResumeRefresh);
        // Paired with setEnableMultitasking(false) in onPause.
        setEnableMultitasking(true);
        if (!isLoaded) {
            lazyInit();
            isLoaded = true;
        }  else {
            if (mNotifyResumeRefresh) {
                updateData();
            }
        }
        AppMethodBeat.o(63021);
    }

    private void lazyInit() {
        AppMethodBeat.i(63022);
        setData();
        AppMethodBeat.o(63022);
    }

    private void initViews() {
        AppMethodBeat.i(63023);
        // A five-column grid. The item decoration below hardcodes the same column count of 5.
        mRv.setLayoutManager(new GridLayoutManager(mContext, 5));
        mRv.setAdapter(mAdapter = new VehicleIconAdapter());
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mAdapter.setOnItemLongClickListener(mOnItemLongClickListener);

        final int topHeight = (int) CommonUtils.dpToPixel(5.0F, mContext);
        final int bottomHeight = (int) CommonUtils.dpToPixel(5.0F, mContext);
        final int eachHorizontal = (int) CommonUtils.dpToPixel(10.0F, mContext);
        mRv.addItemDecoration(new RecyclerView.ItemDecoration(){
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                AppMethodBeat.i(62979);
                // outRect.set takes left, top, right and bottom. Every item gets right spacing,
                // and items in the first column, where position % 5 == 0, also get left spacing.
                int dataCount = mAdapter.getItemCount();
                int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                // The zero-based index of the last row. Example: 12 items give (12 - 1) / 5 = 2,
                // so positions 10 and 11 are the last row.
                int rowCount = (dataCount - 1) / 5;
                if (position > -1) {
                    // Positions 0 to 4 form the first row and get the larger top gap,
                    // eachHorizontal. With five or fewer items, rowCount is 0 and every item takes
                    // this branch, so none gets bottom spacing.
                    if (position <= 4) {
                        // first row
                        if (position % 5 == 0) {
                            outRect.set(bottomHeight, eachHorizontal, bottomHeight, 0);
                        } else {
                            outRect.set(0, eachHorizontal, bottomHeight, 0);
                        }


                    } else {
                        // other row
                        if (position / 5 == rowCount) {
                            // A last row below the first gets eachHorizontal as bottom spacing.
                            // With 12 items, position 10 gets (bottomHeight, topHeight,
                            // bottomHeight, eachHorizontal), and position 5 falls into the
                            // middle-row case with a bottom of 0.
                            if (position % 5 == 0) {
                                outRect.set(bottomHeight, topHeight, bottomHeight, eachHorizontal);
                            } else {
                                outRect.set(0, topHeight, bottomHeight, eachHorizontal);
                            }
                        } else {
                            if (position % 5 == 0) {
                                outRect.set(bottomHeight, topHeight, bottomHeight, 0);
                            } else {
                                outRect.set(0, topHeight, bottomHeight, 0);
                            }

                        }


                    }
                }
                AppMethodBeat.o(62979);
            }
        });

        carIconUtils = CarIconUtils.getInstance(mContext);
        // Cached here for webRemoteSelectVehicles, which falls back to it when the current serial
        // has no vehicle info.
        heavydutySerialNo = PreferencesManager.getInstance(mContext).get("heavydutySerialNo");
        AppMethodBeat.o(63023);
    }

    /**
     * The tab bar is inflated from the ViewStub only when hd is HD_STATE_CAR_SERIES. Otherwise
     * mLlTab stays null and none of the tab buttons, the only callers of setSelected, exists.
     */
    private void initHDView(Bundle bundle, View rootView) {
        AppMethodBeat.i(63024);
        if (bundle != null && bundle.containsKey("hd") && bundle.getInt("hd") == HD_STATE_CAR_SERIES) {
            View hdView = ((ViewStub) rootView.findViewById(R.id.stub)).inflate();
            mLlTab = hdView.findViewById(R.id.ll_tab);
            View carsView = hdView.findViewById(R.id.btn_hd_car_all);
            View vanView = hdView.findViewById(R.id.btn_hd_car_truck);
            View truckView = hdView.findViewById(R.id.btn_hd_car_bus);
            View hdMechanicsView = hdView.findViewById(R.id.btn_hd_car_mechanics);
            vanView.setOnClickListener(this);
            truckView.setOnClickListener(this);
            hdMechanicsView.setOnClickListener(this);
            carsView.setOnClickListener(this);

            // Matches the default mClassification of CarIconUtils.CARS.
            carsView.setSelected(true);
        }
        AppMethodBeat.o(63024);
    }

    /**
     * Leaves only the tapped child of mLlTab selected and clears all the others.
     */
    private void setSelected(View view) {
        AppMethodBeat.i(63025);
        for (int i = 0; i < mLlTab.getChildCount(); i++) {
            View child = mLlTab.getChildAt(i);
            child.setSelected(child == view);
        }
        AppMethodBeat.o(63025);
    }

    /**
     * Each tab sets its classification and reloads at once. Ids of other views are ignored.
     */
    @Override
    public void onClick(View v) {
        AppMethodBeat.i(63026);
        int id = v.getId();
        if (id == R.id.btn_hd_car_all) {
            setSelected(v);
            mClassification = CarIconUtils.CARS;
            setData();
        } else if (id == R.id.btn_hd_car_truck) {
            setSelected(v);
            mClassification = CarIconUtils.CLA_TRUCK;
            setData();
        } else if (id == R.id.btn_hd_car_bus) {
            setSelected(v);
            mClassification = CarIconUtils.CLA_PASSENGERCAR;
            setData();
        } else if (id == R.id.btn_hd_car_mechanics) {
            setSelected(v);
            mClassification = CarIconUtils.CLA_MECHANICS;
            setData();
        }
        AppMethodBeat.o(63026);
    }

    private void setData() {
        AppMethodBeat.i(63027);
        // The page may already be detached when a delayed refresh arrives. Without an activity or
        // context nothing can load.
        if (getActivity() == null || mContext == null) {
            AppMethodBeat.o(63027);
            return;
        }
        if (getActivity() instanceof DiagnoseActivity) {
            // Inside DiagnoseActivity the load is skipped while either of these two AsyLock keys
            // is held.
            if (AsyLock.isLocked(10000) || AsyLock.isLocked(600017)) {
                AppMethodBeat.o(63027);
                return;
            }
        }

        // Cleared only by refreshImmediately, so that path refreshes without the loading view.
        if (mIsAutoRefresh) {
            mHolder.showLoading();
        }

        // Copies "carSerialNo" into "serialNo" before loading. The demo auto-click in mHandler
        // later reads "serialNo".
        currentSerial = PreferencesManager.getInstance(getActivity()).get("carSerialNo");
        PreferencesManager.getInstance(mContext).put("is_select_heavyduty_area", false);
        NLog.i("XEE", "reset put(Constants.serialNo:" + currentSerial);
        PreferencesManager.getInstance(getActivity()).put("serialNo", currentSerial);
        // The body runs on an io thread and emits nothing. The result reaches the UI only through
        // the SET_DATA_END message to mHandler.
        Observable<String> observable = Observable.create(e -> {
            AppMethodBeat.i(63047);
            if (CommonUtils.isNeedCustomFont()) {
                // Loaded into the static GDApplication.typeface on every load while a custom font
                // is needed.
                GDApplication.typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/SOURCEHANSERIFSC-HEAVY.OTF");
            }
            if (mHDState == HD_STATE_NORMAL) {
                // The page index is mapped to an area index. removeReset then drops entries for
                // area indices 2 and 4.
                int areaIndex = CarIconManager.getIndexArea(index);
                resetList = CarIconManager.getInstance(getActivity())
                        .getIconDataLists(areaIndex, currentSerial, false, isLoadLocal);
                removeReset(areaIndex);
            } else if (mHDState == HD_STATE_CAR_SERIES) {
                // The "all" tab uses getTheFuncClaVehicles and the other classifications use
                // getTheClacClaVehicles, both in the HEAVYDUTY area.
                if (mClassification.equals(CarIconUtils.CARS)) {
                    resetList = CarIconUtils.getInstance(mContext)
                            .getTheFuncClaVehicles(mClassification, CarIconUtils.HEAVYDUTY,
                                    currentSerial, !Tools.canCariconDisplay(getActivity()));
                } else {
                    resetList = CarIconUtils.getInstance(mContext)
                            .getTheClacClaVehicles(mClassification, CarIconUtils.HEAVYDUTY,
                                    currentSerial, !Tools.canCariconDisplay(getActivity()));
                }
            } else {
                // Any other hd value loads a list chosen by CarIconManager.getIndexHD(index).
                resetList = CarIconManager.getInstance(getActivity())
                        .loadHeavydutyList(CarIconManager.getIndexHD(index), currentSerial, false);
            }
            // Set before the handler message, so every later reload reads local data unless a
            // trigger clears the flag first.
            isLoadLocal = true;
            mHandler.sendEmptyMessage(SET_DATA_END);
            AppMethodBeat.o(63047);
        });

        // Only subscribeOn is set. No observer or disposable is kept, and completion is signalled
        // only through mHandler.
        observable.subscribeOn(Schedulers.io()).subscribe();
        AppMethodBeat.o(63027);
    }

    /**
     * Puts an "Intelligent Diagnose" entry at position 0 of resetList. carIconClick and the
     * long-click listener both recognise it by that soft package id.
     */
    private void addAutoSearch() {
        AppMethodBeat.i(63028);
        CarIcon carIcon = new CarIcon();
        carIcon.setSoftPackageId("Intelligent Diagnose");
        carIcon.setName(getString(R.string.ai_diag));
        carIcon.setName_zh(getString(R.string.ai_diag));
        carIcon.setAreaId("CHINA");
        carIcon.setIsDownload(true);
        resetList.add(0, carIcon);
        AppMethodBeat.o(63028);
    }

    private void initAutoSearchIcon() {
        AppMethodBeat.i(63029);
        // Builds the entry once; later calls keep the existing instance.
        if (mAutoSearchCarIcon == null) {
            mAutoSearchCarIcon = new CarIcon();
            mAutoSearchCarIcon.setSoftPackageId("Intelligent Diagnose");
            mAutoSearchCarIcon.setName(getString(R.string.ai_diag));
            mAutoSearchCarIcon.setName_zh(getString(R.string.ai_diag));
            mAutoSearchCarIcon.setAreaId("CHINA");
            mAutoSearchCarIcon.setIsDownload(true);
        }
        AppMethodBeat.o(63029);
    }

    /**
     * Area index 2 drops entries whose areaId is "RESET" and 4 drops "BMS"; other indices keep the
     * list as it is. iter.remove deletes during the loop without a concurrent modification error,
     * and each entry needs a non-null areaId.
     */
    private void removeReset(int areaIndex) {
        AppMethodBeat.i(63030);
        Iterator<CarIcon> iter = resetList.iterator();
        while (iter.hasNext()) {
            CarIcon carIcon = iter.next();
            if (areaIndex == 2) {
                if (carIcon.getAreaId().equals("RESET")) {
                    iter.remove();
                }
            }
            if (areaIndex == 4) {
                if (carIcon.getAreaId().equals("BMS")) {
                    iter.remove();
                }
            }
        }

        AppMethodBeat.o(63030);
    }

    private void filterTpms(List<CarIcon> resetList) {
        AppMethodBeat.i(63031);
        AppMethodBeat.o(63031);
    }

    private void setEmpty(List<CarIcon> resetList) {
        AppMethodBeat.i(63032);
        // A null or empty list shows the empty view. Otherwise the success state set earlier in
        // SET_DATA_END stays.
        if (CollectionUtils.isEmpty(resetList)) {
            mHolder.showEmpty();
        }
        AppMethodBeat.o(63032);
    }

    private void carIconClick(CarIcon carIcon) {
        AppMethodBeat.i(63033);
        // Checks run in order: a remote session in progress, a null icon, then the intelligent
        // entry. Each one ends the click early.
        if (MainActivity.isRemoteFlag()) {
            NToast.longToast(getActivity(), R.string.remotediag_wait_for_other);
            AppMethodBeat.o(63033);
            return;
        }

        if (carIcon == null) {
            NToast.shortToast(getActivity(), R.string.no_caricon_tips);
            AppMethodBeat.o(63033);
            return;
        }

        if (carIcon.getSoftPackageId().equals("Intelligent Diagnose")) {
            StatisticsUtils.click("key_click_auto_search");
            // The presenter is created on first use and shared with onActivityResult.
            if (mHomePagePresenter == null)
                mHomePagePresenter = new HomePagePresenter((BaseActivity) getActivity());
            mHomePagePresenter.startAiDiagnose(false);
            AppMethodBeat.o(63033);
            return;
        }

        // Hit counting and the recently-used update run on an io thread. gotoDiag below does not
        // wait for them.
        Observable<Void> observable = Observable.create(e -> {
            AppMethodBeat.i(63046);
            StatisticsUtils.click("key_click_soft_car_reset_diagnose", carIcon.getSoftPackageId());
            carIconUtils.upgradeCarHits(carIcon, carIcon.getSerialNo(), true);
            CarIconManager.getInstance(getActivity()).addRecently(false);
            // A click on any page but the recently-used one posts true and marks that page for
            // reload. A click on the recently-used page itself posts false, and the observer
            // ignores false.
            mViewModel.refreshRecently.postValue(index != RECENTLY_INDEX);
            AppMethodBeat.o(63046);

        });
        observable.subscribeOn(Schedulers.io()).subscribe();

        // Uses an empty string as the default when no "carSerialNo" is stored, then mirrors it
        // into "serialNo" as setData does.
        currentSerial = PreferencesManager.getInstance(getActivity()).get("carSerialNo", "");
        PreferencesManager.getInstance(mContext).put("is_select_heavyduty_area", false);
        PreferencesManager.getInstance(getActivity()).put("serialNo", currentSerial);

        gotoDiag(carIcon);
        AppMethodBeat.o(63033);
    }

    @Override
    public void onDestroyView() {
        AppMethodBeat.i(63034);
        super.onDestroyView();
        // Reset so that onResume on a recreated view runs lazyInit again.
        isLoaded = false;
        mHolder.showLoadSuccess();
        BlockChainUtils.getInstance().setCarIconFragmentForReset(null);

        if (GDApplication.isADAS1()) {
            if (null != packagePurchaseLogic) {
                // On ADAS1 builds the purchase logic is released together with the view.
                packagePurchaseLogic.replease();
            }
        }
        AppMethodBeat.o(63034);
    }

    @Override
    public void onPause() {
        AppMethodBeat.i(63035);
        super.onPause();
        if (GDApplication.isADAS1()) {
            if (null != packagePurchaseLogic) {
                packagePurchaseLogic.onPause();
            }
        }
        // For Tools.isMM3 activities with no parent, it returns before the screenshot, so
        // multitasking stays enabled.
        if (Tools.isMM3(getActivity()) && getActivity().getParent() == null) {
            AppMethodBeat.o(63035);
            return;
        }
        // Captures the activity without its status bar under the key "CarIconFragmentForReset"
        // before multitasking is turned off.
        BitmapUtils.shotActivityNoStatusBar(getActivity(), "CarIconFragmentForReset");
        setEnableMultitasking(false);
        AppMethodBeat.o(63035);
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            AppMethodBeat.i(63008);
            switch (msg.what) {
                case MSG_SHOW_ONLINE_VEHICLES:
                    setData();
                    break;
                case SET_DATA_END:
                    // Closes the dialog opened by updataCarDao or a delete, once the reload that
                    // follows it is done.
                    LoadDialog.dismiss(getActivity());

                    Log.e("sunrise","获取到数据：" + index + "---size:" + resetList.size());
                    mHolder.showLoadSuccess();

                    // Restored here, so only the single load started by refreshImmediately skips
                    // the loading view.
                    mIsAutoRefresh = true;
                    // With an active search key the list is filtered, and mOnSearchFinishListener
                    // picks the empty or success view. Without a key the full list is shown and
                    // setEmpty checks it.
                    if (!TextUtils.isEmpty(mViewModel.searchKey.get())) {
                        mAdapter.refreshSearchKey(resetList, mViewModel.searchKey.get(), mOnSearchFinishListener);
                    } else {
                        mAdapter.refresh(resetList);
                        setEmpty(resetList);
                    }

                    // A pending deferred refresh is satisfied by this load.
                    mNotifyResumeRefresh = false;
                    // In demo auto mode each finished load auto-clicks the DEMO icon for the
                    // serial stored in "serialNo" by setData. A missing icon reaches carIconClick
                    // as null and only shows a toast.
                    if (PreferencesManager.getInstance(mContext).get("demo_isauto", false)) {
                        String soft = PreferencesManager.getInstance(mContext).get("serialNo", "");
                        CarIcon carIcon = CarIconUtils.getInstance(mContext).getCarIconBySoftId(soft, "DEMO");
                        carIconClick(carIcon);
                    }
                    break;
            }

            AppMethodBeat.o(63008);
        }
    };

    /**
     * Result codes: 1 means a diagnosis is already running, 0 means launched, -1 means a match
     * outside DiagnoseActivity and 2 means not found, with a message. The first downloaded icon in
     * adapter order whose Chinese display name equals the name, or whose name matches ignoring
     * case, wins.
     */
    @Override
    public SpeechCMDResult speechGotoTraditionDiagnose(String name) {
        AppMethodBeat.i(63036);
        SpeechCMDResult result = new SpeechCMDResult();
        if (MainActivity.isDiagFlag()) {
            SpeechSynthesizeUtil.getInstance().startSpeaking(R.string.exit_current_diagnose_frist);
            result.setResult(1);
            AppMethodBeat.o(63036);
            return result;
        }
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                CarIcon carIcon = mAdapter.getData().get(i);
                if (carIcon != null && carIcon.getIsDownload()
                        && (carIcon.getZhShowName(mContext).equals(name) || carIcon.getName().equalsIgnoreCase(name))) {
                    if (getActivity() instanceof DiagnoseActivity) {
                        Tools.gotoDiagnoseByPackageID(getActivity(), carIcon.getSoftPackageId());
                        result.setResult(0);
                    } else {
                        result.setResult(-1);
                    }
                    AppMethodBeat.o(63036);
                    return result;
                }
            }
        }
        result.setContent(getString(R.string.speech_not_find_diag_soft, name, name));
        result.setResult(2);
        AppMethodBeat.o(63036);
        return result;
    }

    private final VehicleIconAdapter.OnSearchFinishListener mOnSearchFinishListener = new VehicleIconAdapter.OnSearchFinishListener() {
        @Override
        public void onFinish(boolean isEmpty) {
            AppMethodBeat.i(63009);
            // Reports whether the search filter matched anything.
            if (isEmpty) {
                mHolder.showEmpty();
            } else {
                mHolder.showLoadSuccess();
            }
            AppMethodBeat.o(63009);
        }
    };

    protected OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            AppMethodBeat.i(62980);
            // Looks the icon up by position in the adapter's current data.
            CarIcon carIcon = mAdapter.getData().get(position);

            carIconClick(carIcon);
            AppMethodBeat.o(62980);
        }
    };

    private final OnItemLongClickListener mOnItemLongClickListener = new OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
            AppMethodBeat.i(62991);
            final CarIcon carIcon = mAdapter.getData().get(position);
            // The intelligent entry has nothing to delete. The long press is consumed with no
            // dialog, and every branch returns true.
            if (carIcon.getSoftPackageId().equals("Intelligent Diagnose")) {
                AppMethodBeat.o(62991);
                return true;
            }

            StatisticsUtils.click("key_click_soft_car_reset_diagnose_delete", carIcon.getSoftPackageId());

            // A merged child cannot be deleted on its own. Only a tip naming its parent is shown.
            // A parent without a database record is named by its id.
            if (Tools.isMergeChildVehicle(carIcon.getSoftPackageId(), carIcon.getVehiclePath())) {
                String parentVehicle = Tools.getMergeParentVehicle(carIcon.getSerialNo(), carIcon.getVehiclePath());
                CarIcon carIcon1 = carIconUtils.getCarIconBySoftId(carIcon.getSerialNo(), parentVehicle);
                // Without a database record for the parent, the raw id is shown. Otherwise the
                // Chinese or English name is picked by the current language.
                String showName = carIcon1 == null ? parentVehicle : LangManager.getLanguage().equalsIgnoreCase("zh")
                        ? carIcon1.getZhShowName(mContext) : carIcon1.getName();

                // 新能源车型显示名字特殊处理
                if (CariconCommercialNewEnergy.newEnergy.get(parentVehicle) != null
                        || (parentVehicle.startsWith("EV_") && !showName.contains(mContext.getString(R.string.diagnose_new_energy_text)))) {
                    // The suffix is added when the id is in CariconCommercialNewEnergy.newEnergy,
                    // or when it starts with "EV_" and the name lacks the suffix. Example: id
                    // "EV_X" with name "X" gives "X" plus the suffix. An id found in newEnergy
                    // gets the suffix even if the name already has it.
                    showName += mContext.getString(R.string.diagnose_new_energy_text);
                }
                String showTipText = String.format(getString(R.string.delete_merge_child_tip), showName);
                MessageDialog messageDialog = new MessageDialog(mContext);
                if (GDApplication.isADAS1()) {
                    messageDialog.setCustomTheme(0);
                }

                messageDialog.show(mContext.getResources().getString(R.string.dialog_title_default), showTipText);
                AppMethodBeat.o(62991);
                return true;
            }
            // A non-empty child list means the icon is a merge parent. Deleting it removes every
            // child too.
            List<String> allChildVehicles = Tools.getAllChildVehicles(carIcon.getVehiclePath(), carIcon.getSoftPackageId());
            if (!allChildVehicles.isEmpty()) {

                StringBuffer vehicleName = new StringBuffer();
                // Child names are joined with "、" and the last one ends with "。". Example:
                // children A, B and C give "A、B、C。". Children with no record are skipped, so a
                // skipped last child leaves the list ending in "、".
                for (int i = 0; i < allChildVehicles.size(); i++) {
                    CarIcon carIcon1 = carIconUtils.getCarIconBySoftId(carIcon.getSerialNo(), allChildVehicles.get(i));
                    if (carIcon1 == null) {
                        continue;
                    }

                    String showName = LangManager.getLanguage().equalsIgnoreCase("zh")
                            ? carIcon1.getZhShowName(mContext) : carIcon1.getName();
                    if (CariconCommercialNewEnergy.newEnergy.get(allChildVehicles.get(i)) != null
                            || (allChildVehicles.get(i).startsWith("EV_") && !showName.contains(mContext.getString(R.string.diagnose_new_energy_text)))) {
                        showName += mContext.getString(R.string.diagnose_new_energy_text);
                    }

                    if (i != allChildVehicles.size() - 1) {
                        vehicleName.append(showName).append("、");
                    } else {
                        vehicleName.append(showName).append("。");
                    }
                }
                String parentName = LangManager.getLanguage().equalsIgnoreCase("zh")
                        ? carIcon.getZhShowName(mContext)
                        : carIcon.getName();

                // 新能源车型显示名字特殊处理
                if (CariconCommercialNewEnergy.newEnergy.get(carIcon.getSoftPackageId()) != null
                        || (carIcon.getSoftPackageId().startsWith("EV_") && !parentName.contains(mContext.getString(R.string.diagnose_new_energy_text)))) {
                    parentName += mContext.getString(R.string.diagnose_new_energy_text);
                }
                // The text is tip1 with the parent name, then the child list, then tip2 with the
                // parent name twice.
                String string = String.format(getString(R.string.delete_merge_parent_tip1), parentName);
                string += vehicleName.toString();
                string += String.format(getString(R.string.delete_merge_parent_tip2), parentName, parentName);

                // On confirm, a loading dialog shows while a new thread deletes. onNext then
                // clears isLoadLocal and posts reflashCarIcon, and the reload that follows closes
                // the dialog in SET_DATA_END.
                SelectMessageDialog selectMessageDialog = new SelectMessageDialog() {
                    @Override
                    public void yesOnClickListener() {
                        AppMethodBeat.i(62985);
                        LoadDialog.showWithoutTitle(CarIconChildFragment.this.mContext,
                                CarIconChildFragment.this.getResources().getString(R.string.delete_now));
                        Observable.create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(ObservableEmitter<String> e) {
                                AppMethodBeat.i(62984);
                                // Child records are removed first, then the parent's directory and
                                // finally the parent record.
                                for (String vehicle : allChildVehicles) {
                                    carIconUtils.removeTheCar(carIcon.getSerialNo(), vehicle);
                                }
                                FileUtils.deleteDirectory(carIcon.getVehiclePath());
                                carIconUtils.removeTheCar(carIcon.getSerialNo(), carIcon.getSoftPackageId());
                                e.onNext("");
                                AppMethodBeat.o(62984);
                            }
                        }).subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<String>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }

                                    @Override
                                    public void onNext(final String s) {
                                        AppMethodBeat.i(62981);
                                        isLoadLocal = false;
                                        mViewModel.reflashCarIcon.postValue(index);
                                        AppMethodBeat.o(62981);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        AppMethodBeat.i(62982);
                                        e.printStackTrace();
                                        AppMethodBeat.o(62982);
                                    }

                                    @Override
                                    public void onComplete() {
                                    }
                                });
                        AppMethodBeat.o(62985);
                    }

                    @Override
                    public void noOnClickListener() {
                    }
                };
                selectMessageDialog.showDifDialog(mContext, view, mContext.getResources().getString(R.string.dialog_title_default), string, true);
                // The custom theme is applied after the dialog is shown, only on ADAS1 in
                // LEARN_DIAG mode.
                if (GDApplication.isADAS1() && DiagnoseUtils.getInstance().isDiagType("LEARN_DIAG")) {
                    selectMessageDialog.setCustomTheme(0);
                }
            } else {
                // A plain icon gets a single-delete confirmation that uses the same display-name
                // and new-energy rules.
                String showName = LangManager.getLanguage().equalsIgnoreCase("zh")
                        ? carIcon.getZhShowName(mContext) : carIcon.getName();

                // 新能源车型显示名字特殊处理
                if (CariconCommercialNewEnergy.newEnergy.get(carIcon.getSoftPackageId()) != null
                        || (carIcon.getSoftPackageId().startsWith("EV_") && !showName.contains(mContext.getString(R.string.diagnose_new_energy_text)))) {
                    showName += mContext.getString(R.string.diagnose_new_energy_text);
                }

                String str = String.format(getString(R.string.dialog_content_delthissoftfile), showName);
               final SelectMessageDialog selectMessageDialog = new SelectMessageDialog() {
                   @Override
                   public void yesOnClickListener() {
                       AppMethodBeat.i(62990);
                       LoadDialog.showWithoutTitle(CarIconChildFragment.this.mContext,
                               CarIconChildFragment.this.getResources().getString(R.string.delete_now));
                       Observable.create(new ObservableOnSubscribe<String>() {
                           @Override
                           public void subscribe(ObservableEmitter<String> e) {
                               AppMethodBeat.i(62989);
                               // Deletes the vehicle directory first, then the database record.
                               FileUtils.deleteDirectory(carIcon.getVehiclePath());
                               carIconUtils.removeTheCar(carIcon.getSerialNo(), carIcon.getSoftPackageId());
                               e.onNext("");
                               AppMethodBeat.o(62989);
                           }
                       }).subscribeOn(Schedulers.newThread())
                               .observeOn(AndroidSchedulers.mainThread())
                               .subscribe(new Observer<String>() {
                                   @Override
                                   public void onSubscribe(Disposable d) {
                                   }

                                   @Override
                                   public void onNext(final String s) {
                                       AppMethodBeat.i(62988);
                                       isLoadLocal = false;
                                       mViewModel.reflashCarIcon.postValue(index);
                                       AppMethodBeat.o(62988);
                                   }

                                   // No reload follows a failure here, so the dialog is dismissed
                                   // and the success view restored directly.
                                   @Override
                                   public void onError(Throwable e) {
                                       AppMethodBeat.i(62987);
                                       e.printStackTrace();
                                       NToast.shortToast(CarIconChildFragment.this.mContext, R.string.delete_fail);
                                       LoadDialog.dismiss(CarIconChildFragment.this.getActivity());
                                       mHolder.showLoadSuccess();
                                       AppMethodBeat.o(62987);
                                   }

                                   @Override
                                   public void onComplete() {
                                   }
                               });
                       AppMethodBeat.o(62990);
                   }

                   @Override
                   public void noOnClickListener() {

                   }
               };
                selectMessageDialog.showDifDialog(mContext, view, mContext.getResources().getString(R.string.dialog_title_default), str, true);
                if (GDApplication.isADAS1() && DiagnoseUtils.getInstance().isDiagType("LEARN_DIAG")) {
                    selectMessageDialog.setCustomTheme(0);
                }
            }
            AppMethodBeat.o(62991);
            return true;
        }

    };

    @Override
    public void onMessageReceive(Object source, int what, Object... args) {
        AppMethodBeat.i(63037);
        // Code 146 is the only one registered in onCreateFragmentView. It shows success and then
        // reloads, and setData may switch back to loading when mIsAutoRefresh is true.
        if (what == 146) {
            mHolder.showLoadSuccess();
            setData();
        }
        AppMethodBeat.o(63037);
    }

    private void gotoDiag(CarIcon carIcon) {
        AppMethodBeat.i(63038);
        // In DiagnoseActivity, unless the diagnosis type is AUTO_DIAG, the current fragment name
        // and diagnosis info are reset before a new vehicle starts.
        if (getActivity() instanceof DiagnoseActivity
                && !DiagnoseUtils.getInstance().isDiagType(DiagnoseUtils.AUTO_DIAG)) {
            DiagnoseUtils.getInstance().setCurrentFragmentName(DiagnoseUtils.TRADITION_DIAG);
            DiagnoseUtils.getInstance().clearDiagInfo();
        }
        // Set before the null check, so a null icon still resets the input type.
        DiagnoseConstants.DIAG_INPUT_TYPE = "0";

        if (carIcon == null) {
            AppMethodBeat.o(63038);
            return;
        }
        if (LangManager.getCountry().equalsIgnoreCase("CN")) {
            // Only when the country is CN, a CarIconSortTask for the icon runs on the shared
            // thread pool.
            FixedThreadPool.getInstance().executeRunnable(new CarIconSortTask(getActivity().getApplicationContext(), carIcon));
        }

        // trial period of 28 days
        if (PreferencesManager.getInstance(mContext).get("tryFlag", false)
                && !Constants.FactoryPattern &&
                PreferencesManager.getInstance(mContext).get("tryFlagStartTime", 0L) != 0 &&
                PreferencesManager.getInstance(mContext).get("tryFlagStartTime", 0L) + 28 * 24 * 60 * 60 * 1000l < System.currentTimeMillis()) {
            // The trial has expired when tryFlag is set, factory pattern is off, a start time is
            // stored, and start + 28 days is already past; the tap then does nothing. 28*24*60*60
            // = 2,419,200 as an int, and the long literal 1000l makes the product 2,419,200,000 a
            // long. That value is above Integer.MAX_VALUE, so it would overflow as an int.
            AppMethodBeat.o(63038);
            return;
        } else {
            // Cleared before either path starts a diagnosis.
            DiagnoseConstants.DIAGNOSE_CURRENT_PATH = "";
            if (Constants.FactoryPattern) {
                clickToDiagFactoryPattern(carIcon);
            } else {
                clickToDiag(carIcon);
            }
        }
        AppMethodBeat.o(63038);
    }

    public void clickToDiag(final CarIcon carIcon) {
        AppMethodBeat.i(63039);
        // Icons not yet downloaded only get a dialog that names the vehicle and asks for a
        // download.
        if (carIcon.getIsDownload()) {
            final Bundle bundle = new Bundle();
            bundle.putString("versionlist", carIcon.getVersionlist());
            ElvatroProgramSelection.bind(bundle, carIcon);
            bundle.putString("carname", carIcon.getName());
            bundle.putString("carname_zh", carIcon.getZhShowName(AppUtils.getApp()));
            bundle.putString("softpackageid", carIcon.getSoftPackageId());
            bundle.putString("serialNum", carIcon.getSerialNo());
            bundle.putString("areaId", carIcon.getAreaId());

            String softId = carIcon.getSoftPackageId();

            // Diagnosis continues only for the DEMO package or when AppUtils.isDownUse allows
            // "toolmax". Otherwise the presenter shows its dialog.
            if ("DEMO".equalsIgnoreCase(softId)
                    || AppUtils.isDownUse(mContext, "toolmax")) {
                // EOBDEVI on the Austria EOBD setting switches the input type to "4", both
                // globally and in the bundle.
                if ("EOBDEVI".equalsIgnoreCase(softId) && GDApplication.getIsAustriaEobd()) {
                    DiagnoseConstants.DIAG_INPUT_TYPE = "4";
                    bundle.putString("model", "4");
                }
                if (isRemoteSelectVehicles) {
                    remoteSelectVehicles(bundle);
                } else if (isWebRemoteSelectVehicles) {
                    webRemoteSelectVehicles(carIcon, bundle);
                } else {
                    // Inside CarIconActivity, DiagnoseActivity replaces the current activity. Any
                    // other host swaps in SelectSoftVersionFragment within its own container.
                    if (getActivity() instanceof CarIconActivity) {
                        // This package opens DiagnoseActivity with the bundle under "write_vin"
                        // instead of "select_version".
                        if ("HD_DFLZSYOLZY".equalsIgnoreCase(softId)) {
                            Tools.destroyAndShowActivity(getActivity(), DiagnoseActivity.class,
                                    new Intent().putExtra("write_vin", bundle));
                        } else {
                            DiagnoseUtils.getInstance().setDiagnoseActivityBundle(bundle);
                            // LEARN_DIAG requires login first. It then shows a tip, unless the
                            // user has opted out, and returns before the shared
                            // setLetfMenuVisibility call.
                            if (DiagnoseUtils.getInstance().isDiagType("LEARN_DIAG")) {
                                if (!LoginTools.isLogin(mContext, 4)) {
                                    AppMethodBeat.o(63039);
                                    return;
                                }
                                boolean isShow = PreferencesManager.getInstance(getActivity())
                                        .get("is_show_tip_study_diag", true);
                                if (isShow) {
                                    TipDialog dialog = new TipDialog(getActivity(), R.string.common_title_tips, R.string.stduy_diag_tip,
                                            false, false, R.string.not_show_again) {
                                        @Override
                                        public void doingFinish(int resultType, boolean isNotShowAgain) {
                                            AppMethodBeat.i(62992);
                                            // With resultType 1, the preference stores the
                                            // opposite of the user's choice, so ticking "not show
                                            // again" turns the tip off.
                                            if (resultType == 1) {
                                                PreferencesManager.getInstance(CarIconChildFragment.this.getActivity())
                                                        .put("is_show_tip_study_diag", !isNotShowAgain);
                                            }
                                            AppMethodBeat.o(62992);
                                        }
                                    };
                                    dialog.setCustomTheme(0);
                                    dialog.setAlphaOnClickListener(R.string.btn_confirm,
                                            true, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    AppMethodBeat.i(62993);
                                                    setLetfMenuVisibility(View.VISIBLE);
                                                    Intent intent = new Intent().putExtra("select_version", bundle);
                                                    Tools.destroyAndShowActivity(getActivity(), DiagnoseActivity.class, intent);
                                                    AppMethodBeat.o(62993);
                                                }
                                            });
                                    dialog.show();
                                } else {
                                    setLetfMenuVisibility(View.VISIBLE);
                                    Intent intent = new Intent().putExtra("select_version", bundle);
                                    Tools.destroyAndShowActivity(getActivity(), DiagnoseActivity.class, intent);
                                }
                                AppMethodBeat.o(63039);
                                return;
                            }
                            // Only the plain path marks the diagnosis type as TRADITION_DIAG
                            // before launching.
                            DiagnoseUtils.getInstance().setDiagnoseType(DiagnoseUtils.TRADITION_DIAG);
                            Intent intent = new Intent().putExtra("select_version", bundle);

                            Tools.destroyAndShowActivity(getActivity(), DiagnoseActivity.class, intent);
                        }

                    } else {
                        SelectSoftVersionFragment fragment = new SelectSoftVersionFragment();
                        fragment.setArguments(bundle);
                        // commitAllowingStateLoss lets the swap happen even after state has been
                        // saved.
                        getFragmentManager().beginTransaction().replace(R.id.layout_fragment_contanier, fragment).commitAllowingStateLoss();
                    }
                    setLetfMenuVisibility(View.VISIBLE);
                }
            } else {
                HomePagePresenter.getInstance().showisDownNotUseDiaglog();
            }
        } else

        {
            Tools.showNeedDownLoadVehiclesDialog(getActivity(), carIcon.getName());
        }
        AppMethodBeat.o(63039);
    }

    /**
     * Unless a normal selection flag is set, it looks up vehicle info for currentSerial. It falls
     * back to heavydutySerialNo for HEAVYDUTY icons. When info exists, m_is_support_return is set
     * from the library path, and the bundle goes to WebRemoteHandler.
     */
    private void webRemoteSelectVehicles(CarIcon carIcon, Bundle bundle) {
        AppMethodBeat.i(63040);
        if (isNormalSelectVehicles) {
            NLog.i("haizhi", "---选择车型后返回----");
            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
            getActivity().finish();
            AppMethodBeat.o(63040);
            return;
        }
        DiagCarPathInfo carInfo = CarIconUtils.getInstance(mContext).getVehicleInfo(currentSerial, carIcon.getSoftPackageId());
        if (carInfo == null && carIcon.getAreaId().equalsIgnoreCase(CarIconUtils.HEAVYDUTY)) {
            carInfo = CarIconUtils.getInstance(mContext).getVehicleInfo(heavydutySerialNo, carIcon.getSoftPackageId());
        }
        if (carInfo != null)
            RemoteSocketControler.m_is_support_return = PathUtils.getBackFunctionBoolean(carInfo.getLib_path());

        WebRemoteHandler.getInstance().setBundle(bundle);
        // With IS_WEB_REMOTE_ONLY set, the activity stays open after handing over the bundle.
        if (!DealDiagMessageHandler.IS_WEB_REMOTE_ONLY) {
            getActivity().finish();
        }
        AppMethodBeat.o(63040);
    }

    private void remoteSelectVehicles(Bundle bundle) {
        AppMethodBeat.i(63041);
        // Hands the selection to the remote handler and answers the invite before closing the
        // host.
        DealDiagMessageHandler.getInstance().setBundle(bundle);
        DealDiagMessageHandler.getInstance().answerInvite();
        mContext.finish();
        AppMethodBeat.o(63041);
    }

    private void clickToDiagFactoryPattern(CarIcon carIcon) {
        AppMethodBeat.i(63042);
        // In factory pattern only the "demo" and "eobd2" packages, compared ignoring case, may
        // open. Other downloaded packages only show a toast.
        if (carIcon.getIsDownload()) {
            if (carIcon.getSoftPackageId().equalsIgnoreCase("demo")
                    || carIcon.getSoftPackageId().equalsIgnoreCase("eobd2")) {
                Bundle bundle = new Bundle();
                bundle.putString("versionlist", carIcon.getVersionlist());
                ElvatroProgramSelection.bind(bundle, carIcon);
                bundle.putString("carname", carIcon.getName());
                bundle.putString("carname_zh", carIcon.getZhShowName(mContext));
                bundle.putString("softpackageid", carIcon.getSoftPackageId());
                bundle.putString("areaId", carIcon.getAreaId());
                SelectSoftVersionFragment fragment = new SelectSoftVersionFragment();
                fragment.setArguments(bundle);
                // Unlike clickToDiag, this uses commit, which rejects a transaction issued after
                // state is saved.
                getFragmentManager().beginTransaction().replace(R.id.layout_fragment_contanier, fragment).commit();
                setLetfMenuVisibility(View.VISIBLE);
            } else {
                NToast.longToast(getActivity(), getResources().getString(R.string.factory_restrict));
            }
        } else {
            Tools.showNeedDownLoadVehiclesDialog(getActivity(), carIcon.getName());
        }
        AppMethodBeat.o(63042);
    }

    @Override
    public void onStart() {
        AppMethodBeat.i(63043);
        super.onStart();
        // Registration runs from onStart to onStop, so refreshCar only receives events while the
        // page is started.
        EventBus.getDefault().register(this);
        AppMethodBeat.o(63043);
    }

    @Override
    public void onStop() {
        AppMethodBeat.i(63044);
        super.onStop();
        EventBus.getDefault().unregister(this);
        AppMethodBeat.o(63044);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppMethodBeat.i(63045);
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter may not exist yet when no intelligent-entry click has run, so it is built
        // here with the top activity.
        if (mHomePagePresenter == null)
            mHomePagePresenter = new HomePagePresenter(AppUtils.getTopActivity());
        mHomePagePresenter.onActivityResult(requestCode, resultCode, data, AppUtils.getTopActivity());
        AppMethodBeat.o(63045);
    }
}
