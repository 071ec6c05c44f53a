/*
 * Lists installed vehicle diagnostic software packages, plus a firmware entry when one exists, in
 * a four-column grid, and lets the user select them and delete their files and records. getData
 * either asks CarIconManager for a network update, which happens once per the "need_refresh"
 * preference, or loads the latest list. The manager reports back through onCarIconUpdateListener,
 * which filters and sorts on a worker thread and then swaps the result into deleteList on the main
 * thread. Selection lives in two places that must stay in step: each CarIcon's choice flag and the
 * choice map keyed by soft package id. Bottom button 0 toggles select-all and button 1 deletes.
 * ViewModel LiveData and message events trigger reloads, and the first load waits for onResume.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NToast;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.SoftwareClearAdapter;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconManager;
import com.renvenix.x431pro.activity.golo.others.GoloTextWatcher;
import com.renvenix.x431pro.common.MatcoUtils;
import com.renvenix.x431pro.module.base.DiagVideoExist;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.LoadDialogForUpgrade;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.evtavo.thinkbase.utils.Gloading;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements PropertyListener so MessageEventCodeManager can deliver the events registered in
 * onActivityCreated to onMessageReceive.
 */
public class DiagnosticSoftwareDeleteFragment extends BaseFragment implements View.OnClickListener, PropertyListener {

    private BroadcastReceiver mBroadcast;

    private static final String SYSTEM_HOME_KEY = "homekey";

    private static final String SYSTEM_REASON = "reason";

    private boolean isClickHome;

    private RecyclerView mRv;

    private SoftwareClearAdapter mAdapter;

    private SmartRefreshLayout mDiagnoseRefresh;

    private DiagnosticSoftwareViewModel mViewModel;

    /**
     * Selected icons keyed by soft package id, so two icons with the same id occupy one entry.
     * Every put or remove here is paired with setting that icon's choice flag to match.
     */
    private Map<String, CarIcon> choice = new HashMap<>();

    private Gloading.Holder holder;

    /**
     * The list the adapter shows. It is filled in place by clear and addAll, sorted in place, and
     * pruned by deleteSoftware, so it stays the same object across reloads.
     */
    private List<CarIcon> deleteList = new ArrayList<>();

    private CarIconUtils carIconUtils;

    /**
     * Filled by the currentSerialNo observer and read only on the ADAS1 path of getLatestSoft. It
     * stays empty until the LiveData has a value.
     */
    private String serialNo = "";

    /**
     * True until the first onResume has loaded data. While true, serial-number changes and event
     * 146 do not start a load.
     */
    private boolean lazyInit = true;

    /**
     * Set by pull-to-refresh so the next showLoading skips the dialog once, because the refresh
     * header already shows progress.
     */
    private boolean refresh = false;
    /**
     * Receives icon data from CarIconManager, whether the request came from updateSoft,
     * getLatestSoft or getSoftContainNoLicense. synchronized locks on this listener object and
     * only covers building the Observable.
     */
    private CarIconManager.OnCarIconUpdateListener onCarIconUpdateListener = new CarIconManager.OnCarIconUpdateListener() {
        @Override
        public synchronized void onCarIconUpdate(SparseArray<List<CarIcon>> data) {
            // Ignores results that arrive after the fragment was detached, and null payloads.
            if (isDetached() || data == null) {
                return;
            }
            // Key 2 of the payload is the list this fragment uses. deleteSoftware prunes the same
            // key in MainActivity.dataLists.
            List<CarIcon> allCarIconList = data.get(2);
            // The list is built on a new thread and swapped into deleteList on the main thread.
            List<CarIcon> loadedList = new ArrayList<>();
            Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                    try {
                        if (CommonUtils.isNeedCustomFont()) {
                            GDApplication.typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/SOURCEHANSERIFSC-HEAVY.OTF");
                        }
                        if (allCarIconList != null) {
                            // Choice flags are reset so selections from a previous load do not
                            // reappear while the choice map is empty.
                            for (CarIcon carIcon : allCarIconList) {
                                carIcon.setChoice(false);
                                // Keeps an icon only if its vehicle path contains its package id.
                                // For example, path ".../ABC" with id "ABC" is kept, but with id
                                // "XYZ" it is dropped.
                                if (carIcon.getVehiclePath().contains(carIcon.getSoftPackageId())) {
                                    loadedList.add(carIcon);
                                }
                            }
                            // Adds a firmware entry only when a firmware version name is found for
                            // the serial number. Its id "download" is what deleteSoftware checks
                            // to delete just the folder.
                            String fileName = PathUtils.getFirmwareVersion(mContext,
                                    Tools.getAISerialNumber(mContext));
                            if (!StringUtils.isEmpty(fileName)) {
                                CarIcon carIcon = new CarIcon();
                                carIcon.setMaxversion(fileName);
                                carIcon.setSoftPackageId("download");
                                carIcon.setSoftPackageId("download");
                                carIcon.setName("Firmware");
                                carIcon.setIsDownload(true);
                                carIcon.setName_zh("固件");
                                carIcon.zhShowName = "固件";
                                carIcon.setTop(100);
                                carIcon.setVehiclePath(PathUtils.getFirmwarePath(mContext,
                                        Tools.getAISerialNumber(mContext)));
                                // Inserted at the front. The sort that follows decides where it
                                // finally appears.
                                loadedList.add(0, carIcon);
                            }
                        }
                        /**
                         * 排序
                         */
                        sortCarIconByType(loadedList);
                        // The emitted object is only a signal: onNext ignores it and reads the
                        // captured loadedList. onComplete is never signalled.
                        emitter.onNext(emitter);
                    } catch (Exception e) {
                        e.printStackTrace();
                        emitter.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Object o) {
                    // Copies into the existing list instead of reassigning it, so the adapter and
                    // the other methods keep working with one list object.
                    deleteList.clear();
                    deleteList.addAll(loadedList);
                    mAdapter.refresh(deleteList, GDApplication.typeface);

                    if (deleteList != null && deleteList.size() != 0) {
                        // The Gloading holder switches the grid between content and the empty
                        // placeholder.
                        holder.showLoadSuccess();
                    } else {
                        holder.showEmpty();
                    }
                    // Closes the dialog opened by showLoading and ends any pull-to-refresh
                    // animation, whichever of the two started the load.
                    loadDialogForUpgrade.dismiss();
                    mDiagnoseRefresh.finishRefresh();
                    // All flags were just cleared, so the bar returns to "select all", enabled
                    // only when there are items, with delete disabled.
                    resetBottomRightViewText(0, R.string.select_all);
                    resetBottomRightEnable(0, deleteList.size() > 0);

                    resetBottomRightEnable(1, false);

                }

                @Override
                public void onError(Throwable e) {
                    // The error path still shows whatever was collected before the failure, but
                    // always shows the empty placeholder and leaves button 0's text as it was.
                    deleteList.clear();
                    deleteList.addAll(loadedList);
                    mAdapter.refresh(deleteList, GDApplication.typeface);
                    resetBottomRightEnable(0, deleteList.size() > 0);
                    holder.showEmpty();
                    loadDialogForUpgrade.dismiss();
                    mDiagnoseRefresh.finishRefresh();
                }

                @Override
                public void onComplete() {

                }
            });


        }

        @Override
        public void onAddedFavoritesUpdate(int num) {

        }

    };

    public DiagnosticSoftwareDeleteFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment DiagnosticSoftwareDeleteFragment.
     */

    public static DiagnosticSoftwareDeleteFragment newInstance(Bundle bundle) {
        // Arguments are attached only for a non-null bundle.
        DiagnosticSoftwareDeleteFragment fragment = new DiagnosticSoftwareDeleteFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The ViewModel is scoped to the activity, so other fragments of that activity that
        // request DiagnosticSoftwareViewModel share these LiveData values.
        mViewModel = new ViewModelProvider(getActivity()).get(DiagnosticSoftwareViewModel.class);
        // Registers for events 39317 and 146, which are handled in onMessageReceive. The listener
        // is removed in onDestroyView.
        Singlton.getInstance(MessageEventCodeManager.class).addListener(this, new int[]{39317, 146});
        // showLoading, deleteSoftware and the listener callbacks all use this dialog, so none of
        // them may run before this line.
        loadDialogForUpgrade = new LoadDialogForUpgrade(getActivity(), false, getResources().getString(R.string.caricon_loading), false);


        carIconManager = new CarIconManager(getActivity());
        carIconUtils=CarIconUtils.getInstance(mContext);
        // The listener is attached before any getData call, so every result from this manager
        // reaches it.
        carIconManager.setOnUpdateListener(onCarIconUpdateListener);
        Fragment parentFragment = getParentFragment();
        // The search box belongs to the parent fragment. Without that parent, searchInputCars
        // stays null and the search and bottom-bar setup are skipped, although onRefresh and
        // deleteSoftware still call setText on it.
        if (parentFragment != null && parentFragment instanceof DiagnosticSoftwareClearFragmentNew) {
            searchInputCars = ((DiagnosticSoftwareClearFragmentNew) parentFragment).getSearchInputCars();
            initView();
            // Calling it with true here builds the bottom button bar right away.
            setUserVisibleHint(true);
        }
        // LiveData delivers its current value when observed, so serialNo may be set immediately.
        // lazyInit is still true at that point, so the first load still waits for onResume.
        mViewModel.currentSerialNo.observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String s) {
                serialNo = s;
                if (!lazyInit) {
                    Log.e("zhanghai", "删除:lazyInit");
                    getData();
                }
            }
        });
        mViewModel.msgHide.observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Loads only on true, then writes false back so the request is consumed. The false
                // that this write delivers back to this observer does nothing.
                if (aBoolean) {
                    getData();
                    mViewModel.msgHide.setValue(false);
                }
            }
        });
        mViewModel.sortChange.observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Only 0 re-sorts deleteList by the saved preference. SoftwareSort posts 1, which
                // this observer ignores.
                if (integer == 0) {
                    // Sorting runs on the io scheduler, and the adapter refresh is delivered on
                    // the main thread.
                    Observable.<String>create(emitter -> {
                        sortCarIconByType();
                        emitter.onNext("");
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
                        mAdapter.refresh(deleteList, GDApplication.typeface);
                    });
                }
            }
        });
    }

    private void initView() {
        if (searchInputCars != null) {
            // Limits the search query to 20 characters.
            searchInputCars.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            textWatcher = new GoloTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Each text change is passed to the adapter's filter, but only when the
                    // adapter implements Filterable.
                    if (mAdapter instanceof Filterable) {
                        mAdapter.getFilter().filter(s);
                    }
                }
            };
            searchInputCars.addTextChangedListener(textWatcher);
            searchInputCars.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Makes the box focusable and focused before toggling the keyboard, so the
                    // keyboard attaches to it.
                    if (!searchInputCars.hasFocus()) {
                        searchInputCars.setFocusable(true);
                        searchInputCars.setFocusableInTouchMode(true);
                        searchInputCars.requestFocus();
                    }
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInputFromWindow(searchInputCars.getWindowToken(), 1,
                            1);
                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Rebuilds the bar with no left buttons and two right ones: index 0 is select-all and
        // index 1 is delete. This runs whether the hint is true or false.
        initBottomView(new String[]{}, R.string.select_all, R.string.delete);
        resetBottomRightEnable(0, deleteList.size() > 0);
        resetBottomRightEnable(1, false);
    }

    @Override
    public void rightBottomClickEvent(int which, View view) {
        super.rightBottomClickEvent(which, view);
        // Which branch runs depends on button 0's current label compared with the localized
        // select_all string, so the label itself holds the toggle state.
        if (which == 0) {
            if (mAdapter == null) {
                return;
            }
            if (getBottomRightViewText(0).equals(mContext.getResources().getString(R.string.select_all))) {
                selectAllChoice();
                resetBottomRightViewText(0, R.string.unselect_all);
                resetBottomRightEnable(1, true);
            } else {
                clearChoiceMap();
                resetBottomRightViewText(0, R.string.select_all);
                resetBottomRightEnable(1, false);
            }
            mAdapter.notifyDataSetChanged();
        } else if (which == 1) {
            // Deletion finishes on a background thread, so these two calls use the list before
            // removal. The subscriber in deleteSoftware recomputes the state afterwards.
            deleteSoftware();
            resetBottomRightEnable(0, deleteList.size() > 0);

            resetBottomRightEnable(1, false);
        }
    }

    /**
     * 获取车系图标
     */
    private void getData() {
        // Does nothing before onActivityCreated has created the manager, or once the fragment is
        // not added.
        if (carIconManager != null && isAdded()) {
            try {
                // "need_refresh" defaults to true, so the first call ever goes to the network
                // unless the device is ADAS1. After that the flag is false and later calls use
                // getLatestSoft.
                boolean fromNetWork = PreferencesManager.getInstance(mContext).get("need_refresh", true);
                showLoading();
                if (fromNetWork && !GDApplication.isADAS1()) {
                    //如果第一次进入应用，则从网络端更新数据
                    carIconManager.updateSoft();
                    PreferencesManager.getInstance(mContext).put("need_refresh", false);
                } else {
                    getLatestSoft();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showLoading() {
        // The refresh flag is consumed by one call. Otherwise the dialog is shown only if it is
        // not already visible, so repeated loads do not stack dialogs.
        if (refresh) {
            refresh = false;
        } else if (!loadDialogForUpgrade.isShowing()) { //弹框没有显示才能显示
            loadDialogForUpgrade.show();
        }

    }

    /**
     * 从网络端或者数据库获取最新的车系图标数据
     */
    private void getLatestSoft() {
        // The ADAS1 path passes the current serialNo and this fragment's listener directly. The
        // other path relies on the listener set in onActivityCreated.
        if (GDApplication.isADAS1()) {
            carIconManager.getSoftContainNoLicense(serialNo, onCarIconUpdateListener, diagVideoExist);
        } else {
            carIconManager.getLatestSoft();
        }


    }

    private void sortCarIconByType() {
        sortCarIconByType(deleteList);
    }

    private void sortCarIconByType(List<CarIcon> list) {
        // Preference 0 sorts alphabetically and 1 sorts by region. Any other value leaves the list
        // order unchanged.
        switch (PreferencesManager.getInstance(getActivity()).getSortCariconTypeClear()) {
            case 0:
                MatcoUtils.sortCarIconAlphabeticallyClear(list, getActivity());
                break;
            case 1:
                MatcoUtils.sortCarIconRegion(list);
                break;
        }
    }

    /**
     * 全选
     */
    private void selectAllChoice() {
        // Rebuilds the map from the adapter's data rather than deleteList, setting each item's
        // flag so the map and flags match.
        choice.clear();
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            CarIcon carIcon = mAdapter.getData().get(i);
            carIcon.setChoice(true);
            choice.put(carIcon.getSoftPackageId(), carIcon);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is set here, before onActivityCreated and the view are created, because both
        // use it.
        mContext = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("zhanghai", "DiagnosticSoftwareDeleteFragment : :onResume");
        // The first resume performs the deferred load, and lazyInit then lets later triggers
        // reload directly.
        if (lazyInit) {
            getData();
            lazyInit = false;
        }


        // Selections are dropped on every resume and pause, so the user never returns to a
        // half-finished selection.
        clearChoiceMap();
    }

    private void clearChoiceMap() {
        // Only icons in the map are unflagged, which works because every selection path sets the
        // flag and the map entry together. Nothing happens when the map is empty or the adapter
        // does not exist yet.
        if (choice.size() > 0 && mAdapter != null) {
            for (String key : choice.keySet()) {
                CarIcon carIcon = choice.get(key);
                carIcon.setChoice(false);
            }
            mAdapter.notifyDataSetChanged();
            choice.clear();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        clearChoiceMap();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onActivityCreated, so the event manager holds no
        // reference to a destroyed view.
        Singlton.getInstance(MessageEventCodeManager.class).removeListener(this);
        super.onDestroyView();
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diagnostic_software_delete, container, false);
        mRv = view.findViewById(R.id.rv);
        mDiagnoseRefresh = view.findViewById(R.id.diagnose_refresh);
        // Wrapping the grid in a Gloading holder lets the load and delete callbacks switch between
        // content and empty states.
        holder = Gloading.getDefault().wrap(mRv);
        initRecyclerView();
        initRefreshListener();
        return view;
    }

    private void initRecyclerView() {
        // Four columns. The offset arithmetic below uses the same 4.
        mRv.setLayoutManager(new GridLayoutManager(mContext, 4));
        mAdapter = new SoftwareClearAdapter();
        mRv.setAdapter(mAdapter);

        int topMargin = (int) CommonUtils.dpToPixel(10, mContext);
        int bottomMargin = (int) CommonUtils.dpToPixel(10, mContext);
        int btMargin = (int) CommonUtils.dpToPixel(20, mContext);
        /*divide图标框距离调节*/
        mRv.addItemDecoration(new RecyclerView.ItemDecoration() {


            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

                // Positions 0 to 3 get a 20dp top margin. The last row, where position/4 equals
                // (count-1)/4, gets a 20dp bottom margin. For example, with 10 items (9/4 = 2),
                // positions 8 and 9 are last. Column 0 also gets a 10dp left margin and every item
                // gets a 10dp right margin. When there are 4 items or fewer, the first-row branch
                // wins and there is no bottom margin.
                int itemViewCount = mAdapter.getItemCount();
                int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

                // Views without a layout position get no offset.
                if (itemPosition > -1) {
                    if (itemPosition <= 3) {
                        if ((itemPosition % 4) == 0) {
                            outRect.set(bottomMargin, btMargin, bottomMargin, 0);
                        } else {
                            outRect.set(0, btMargin, bottomMargin, 0);
                        }
                    } else if (itemPosition / 4 == (itemViewCount - 1) / 4) {
                        if ((itemPosition % 4) == 0) {
                            outRect.set(bottomMargin, topMargin, bottomMargin, btMargin);
                        } else {
                            outRect.set(0, topMargin, bottomMargin, btMargin);
                        }
                    } else {
                        if ((itemPosition % 4) == 0) {
                            outRect.set(bottomMargin, topMargin, bottomMargin, 0);
                        } else {
                            outRect.set(0, topMargin, bottomMargin, 0);
                        }
                    }
                }
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A tap toggles that item's selection.
                CarIcon carIcon = (CarIcon) adapter.getData().get(position);
                setChoiceMap(adapter, position, carIcon);
            }
        });

        mAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press on any item opens the sort dialog, and the choice goes to
                // itemClickInterface. Returning true consumes the press, so no tap toggle follows.
                MatcoUtils.showSortCariconClearDialog(getActivity(), new int[]{R.string.alphabetically_clear, R.string.sort_by_region_clear}, itemClickInterface);
                return true;
            }
        });
    }

    private void initRefreshListener() {
        mDiagnoseRefresh.setRefreshHeader(new ClassicsHeader(getContext()));
        mDiagnoseRefresh.setEnableFooterFollowWhenNoMoreData(false);
        mDiagnoseRefresh.setEnableScrollContentWhenLoaded(false);
        mDiagnoseRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Marks the load as a pull-to-refresh so no dialog appears. Clearing the search
                // text also resets the adapter filter through the text watcher.
                refresh = true;
                searchInputCars.setText("");
                getData();
            }
        });


    }

    private void setChoiceMap(BaseQuickAdapter<?, ?> adapter, int position, CarIcon carIcon) {
        // Flips the flag and adds or removes the map entry to match.
        if (carIcon.getChoice()) {
            carIcon.setChoice(false);
            choice.remove(carIcon.getSoftPackageId());
        } else {
            carIcon.setChoice(true);
            choice.put(carIcon.getSoftPackageId(), carIcon);
        }

        // The label becomes "unselect all" only when the number selected equals the adapter's item
        // count. For example, 5 of 5 shows unselect_all, and 4 of 5 shows select_all.
        if (choice.size() == mAdapter.getItemCount()) {
            resetBottomRightViewText(0, R.string.unselect_all);
        } else {
            resetBottomRightViewText(0, R.string.select_all);
        }
        // Delete is enabled whenever at least one item is selected.
        resetBottomRightEnable(1, choice.size() > 0);
        if (adapter != null) {
            // Redraws only the tapped cell.
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Receives the chosen index from the sort dialog opened by a long press.
     */
    MatcoUtils.ItemClickInterface itemClickInterface = new MatcoUtils.ItemClickInterface() {
        @Override
        public void itemClick(final int which) {
            SoftwareSort(which);
        }
    };

    private void SoftwareSort(int which) {
        // A blocking dialog covers the sort. Posting 1 tells sortChange observers that a sort came
        // from here, and the observer in this class takes no action on 1.
        LoadDialog.show(mContext);
        mViewModel.sortChange.setValue(1);
        Observable.<String>create(emitter -> {
            // 0 sorts alphabetically and 1 sorts by region, matching the order of the two labels
            // in the dialog. This sorts the list now, separately from the saved preference that
            // sortCarIconByType reads.
            switch (which) {
                case 0:
                    MatcoUtils.sortCarIconAlphabeticallyClear(deleteList, getActivity());
                    break;
                case 1:
                    MatcoUtils.sortCarIconRegion(deleteList);
                    break;
            }
            emitter.onNext("");
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
            mAdapter.refresh(deleteList, GDApplication.typeface);
            resetBottomRightEnable(0, deleteList.size() > 0);
            LoadDialog.dismiss(mContext);
        });
    }

    @Override
    public void onClick(View v) {
        // Runs the same deletion as bottom button 1 for a view with id tv_delete.
        if (v.getId() == R.id.tv_delete) {
            deleteSoftware();
        }

    }

    CarIconManager carIconManager;
    DiagVideoExist diagVideoExist;


    LoadDialogForUpgrade loadDialogForUpgrade;

    /**
     * 删除车系
     */
    private void deleteSoftware() {
        // With nothing selected, only a toast is shown.
        if (choice.size() > 0) {
            // Deletion is refused while a diagnosis is running.
            if (MainActivity.isDiagFlag()) {
                NToast.shortToast(getContext(), getContext().getResources().getString(R.string.is_quit_diag));
                return;
            }
            loadDialogForUpgrade.setTvText(getResources().getString(R.string.delete_now));
            loadDialogForUpgrade.show();
            Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(ObservableEmitter<Object> emitter) throws Exception {

                    // Uses an explicit iterator so entries can be removed from deleteList while
                    // walking it. Only icons that are flagged and still in the adapter's data are
                    // deleted.
                    Iterator<CarIcon> iterator = deleteList.iterator();
                    while (iterator.hasNext()) {
                        CarIcon carIcon = iterator.next();
                        if (carIcon.getChoice() && mAdapter.getData().contains(carIcon)) {
                            // The firmware entry only has its folder deleted; no vehicle record is
                            // removed.
                            if (carIcon.getSoftPackageId().equals("download")) {
                                //固件删除文件夹内所有文件
                                FileUtils.deleteDirectory(carIcon.getVehiclePath());
                                iterator.remove();
                            } else {
                                // Child vehicles found under the package path have their records
                                // removed before the parent's record.
                                List<String> carLists = Tools.getAllChildVehicles(carIcon.getVehiclePath(), carIcon.getSoftPackageId());
                                if (!carLists.isEmpty()) {
                                    for (String carPath : carLists) {
                                        carIconUtils.removeTheCar(carIcon.getSerialNo(), carPath);
                                    }
                                }
                                // Folder deletion is handed off to an IO task, so files may still
                                // be being removed after the UI has refreshed.
                                CommonUtils.onIO(() -> {
                                    FileUtils.deleteDirectory(carIcon.getVehiclePath());
                                });
                                carIconUtils.removeTheCar(carIcon.getSerialNo(), carIcon.getSoftPackageId());
                                carIcon.setChoice(false);
                                iterator.remove();
                                /**更新主页数据*/
                                if (MainActivity.dataLists != null) {
                                    // Also removes the deleted package and its children from
                                    // MainActivity.dataLists key 2, so the main page stops listing
                                    // them.
                                    List<CarIcon> currentFragmentIcon = MainActivity.dataLists.get(2);
                                    Iterator<CarIcon> iterator1 = currentFragmentIcon.iterator();
                                    while (iterator1.hasNext()) {
                                        CarIcon carIcon1 = iterator1.next();
                                        if (carIcon.getSoftPackageId().equals(carIcon1.getSoftPackageId())) {
                                            iterator1.remove();
                                        }
                                        for (String id : carLists) {
                                            if (id.equals(carIcon1.getSoftPackageId())) {
                                                iterator1.remove();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Cleared after the loop because the loop reads the choice flags, not the map.
                    choice.clear();
                    emitter.onNext("");
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        // Clearing the query resets the adapter filter before the shrunken list is
                        // shown.
                        searchInputCars.setText("");
                        mAdapter.refresh(deleteList, GDApplication.typeface);
                        resetBottomRightViewText(0, R.string.select_all);
                        resetBottomRightEnable(0, deleteList.size() > 0);

                        if (deleteList != null && deleteList.size() != 0) {
                            holder.showLoadSuccess();
                        } else {
                            holder.showEmpty();
                        }
                        loadDialogForUpgrade.dismiss();
                        NToast.shortToast(getActivity(), R.string.delete_sucess);
                        // Tells ViewModel observers that a deletion happened, and broadcasts
                        // "softs_reflsh" for any registered receiver.
                        mViewModel.msgDelete.setValue(true);
                        Intent intent = new Intent("softs_reflsh");
                        mContext.sendBroadcast(intent);
                    });
        } else {
            // Reached when the delete action fires with an empty selection.
            NToast.shortToast(mContext, R.string.common_unselect_any);
        }
    }

    private GoloTextWatcher textWatcher;

    /**
     * Borrowed from the parent fragment in onActivityCreated, and null when that parent is absent.
     */
    private ClearEditText searchInputCars;

    @Override
    public void onMessageReceive(Object sender, int event, Object... objects) {
        // Event 39317 closes the dialog only when this fragment sent it. Event 146 reloads, but
        // only after the first load has happened.
        switch (event) {
            case 39317:
                Log.e("zhanghai", "MessageEventCodeManager.CLOSE_DIALOG:");
                if (sender == this) {
                    loadDialogForUpgrade.dismiss();
                }
                break;
            case 146:
                if (!lazyInit) {
                    getData();
                }
                break;
        }
    }


    /**
     * 初始化广播
     */
    private void initBroadcast() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("softs_added");
        mBroadcast = new BroadcastReceiver() {

            @Override
            public void onReceive(Context arg0, Intent arg1) {
                String action = arg1.getAction();
                if (action.equals("softs_added")) {
                    showLoading();
                    getLatestSoft();
                } else if (android.content.Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                    String reason = arg1.getStringExtra(SYSTEM_REASON);
                    if (SYSTEM_HOME_KEY.equals(reason)) {
                        // 表示按了home键,程序到了后台
                        isClickHome = true;
                    }
                }
            }
        };
        mContext.registerReceiver(mBroadcast, mFilter);
    }

}
