/*
 * Shows car software icons in a four-column grid, lets the user select them by tap or select-all,
 * and marks the selected ones hidden or shown. Icon lists arrive through onCarIconUpdateListener.
 * It removes a TPMS entry, copies the rest into dataList, sorts them on a single background thread
 * by the saved preference, then refreshes the adapter on the main thread. Selection lives in the
 * choice map keyed by soft package id, and choiceResetBottomButton derives the three bottom
 * buttons' text and enabled state from it. The first load waits for the first onResume; after
 * that, serial-number changes, deletions and message 146 trigger reloads.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.annotation.SuppressLint;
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
import androidx.lifecycle.Observer;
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
import com.renvenix.x431pro.activity.diagnose.adapter.SoftwareClearAdapter;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconManager;
import com.renvenix.x431pro.activity.golo.others.GoloTextWatcher;
import com.renvenix.x431pro.common.MatcoUtils;
import com.renvenix.x431pro.module.base.DiagVideoExist;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.LoadDialogForUpgrade;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.evtavo.thinkbase.utils.Gloading;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DiagnosticSoftwareHideOrShowFragment extends BaseFragment implements View.OnClickListener, PropertyListener {

    private SoftwareClearAdapter mAdapter;
    private RecyclerView mRv;
    private Gloading.Holder holder;

    private CarIconManager carIconManager;
    private CarIconUtils carIconUtils;
    private ClearEditText searchInputCars;
    private GoloTextWatcher textWatcher;
    //选中的车标,最后根据此map作本地文本修改及图片隐藏显示处理
    private Map<String, CarIcon> choice = new HashMap<>();
    private LoadDialogForUpgrade loadDialogForUpgrade;
    /**
     * Backing list handed to the adapter on every refresh; it is cleared, refilled and sorted in
     * place on background threads, then read on the main thread.
     */
    private List<CarIcon> dataList = new ArrayList<>();
    /**
     * Empty until the shared ViewModel emits a serial number; it selects the license-free soft
     * query on ADAS1 and the folder that hide flags are written under.
     */
    private String serialNo = "";
    private DiagnosticSoftwareViewModel mViewModel;
    /**
     * True until the first onResume has loaded data; while true, serial-number changes and message
     * 146 only record state and do not load.
     */
    private boolean lazyInit = true;
    private SmartRefreshLayout mDiagnoseRefresh;
    /**
     * Set by pull-to-refresh so the next showLoading call skips the dialog, because the refresh
     * header already shows progress; showLoading clears it again.
     */
    private boolean refresh = false;
    private static final String SYSTEM_REASON = "reason";
    private static final String SYSTEM_HOME_KEY = "homekey";
    /**
     * Assigned and registered by initBroadcast.
     */
    private BroadcastReceiver mBroadcast;

    DiagVideoExist diagVideoExist;

    /**
     * Arguments are attached only when non-null, so getArguments stays null for a null bundle.
     */
    public static DiagnosticSoftwareHideOrShowFragment newInstance(Bundle args) {
        AppMethodBeat.i(64481);
        DiagnosticSoftwareHideOrShowFragment fragment = new DiagnosticSoftwareHideOrShowFragment();
        if (null != args) {
            fragment.setArguments(args);
        }
        AppMethodBeat.o(64481);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        AppMethodBeat.i(64482);
        super.setUserVisibleHint(isVisibleToUser);

        // Rebuilds the bottom bar on every visibility change with select all, hide and unhide
        // buttons. Select all is enabled only when icons are loaded, and hide and unhide start
        // disabled whatever the current selection is.
        initBottomView(new String[]{}, R.string.select_all, R.string.hide, R.string.unhide);
        resetBottomRightEnable(0, dataList.size() > 0);
        resetBottomRightEnable(1, false);
        resetBottomRightEnable(2, false);
        AppMethodBeat.o(64482);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(64483);
        super.onActivityCreated(savedInstanceState);
        //使用activity范围的ViewModel,各页面共享同一份数据
        mViewModel = new ViewModelProvider(getActivity()).get(DiagnosticSoftwareViewModel.class);
        // Subscribes to the two codes handled in onMessageReceive; onDestroyView removes this
        // listener.
        Singlton.getInstance(MessageEventCodeManager.class).addListener(this, new int[]{39317, 146});

        // One dialog serves both loading and hide/show work; showLoading opens it and the update
        // and hide/show callbacks dismiss it.
        loadDialogForUpgrade = new LoadDialogForUpgrade(getActivity(), false, getResources().getString(R.string.caricon_loading), false);

        carIconManager = new CarIconManager(getActivity());
        carIconUtils = CarIconUtils.getInstance(mContext);
        // The listener is a field initialized when the fragment is constructed, so it is already
        // set here.
        carIconManager.setOnUpdateListener(onCarIconUpdateListener);

        // The search box belongs to the parent page, so filtering is wired only when this fragment
        // is nested in DiagnosticSoftwareClearFragmentNew.
        Fragment parentFragment = DiagnosticSoftwareHideOrShowFragment.this.getParentFragment();
        if (parentFragment != null && parentFragment instanceof  DiagnosticSoftwareClearFragmentNew) {
            searchInputCars = ((DiagnosticSoftwareClearFragmentNew)parentFragment).getSearchInputCars();
            initView();
        }

        // Stores each new serial number, but reloads only after the first onResume, because
        // onResume performs the first load itself.
        mViewModel.currentSerialNo.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String str) {
                serialNo = str;
                if (!lazyInit) {
                    Log.e("jdoe", "隐藏:lazyInit");
                    getData();
                }
            }
        });
        // msgDelete works as a one-shot flag: resetting it to false after reloading means a later
        // observer that gets the last value redelivered, as LiveData does, will not reload again.
        mViewModel.msgDelete.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isDeleted) {
                if (isDeleted) {
                    getData();
                    mViewModel.msgDelete.setValue(false);
                }
            }
        });
        // A value of 1 asks every page to re-sort with the saved preference; SoftwareSort sets it
        // to 0.
        mViewModel.sortChange.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == 1) {
                    // Schedulers.single is also used by the update listener and SoftwareSort, so
                    // sorts of dataList run one after another on one thread.
                    Observable.create(emitter -> {
                        sortCarIconByType();
                        emitter.onNext("");
                    }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
                        mAdapter.refresh(dataList, GDApplication.typeface);
                        resetBottomRightEnable(0, dataList.size() > 0);
                    });
                }
            }
        });
        AppMethodBeat.o(64483);
    }

    private void initView() {
        AppMethodBeat.i(64484);
        if (searchInputCars != null) {
            // Caps the query at 20 characters.
            searchInputCars.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
            textWatcher = new GoloTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Filtering is left to the adapter and happens only if it implements
                    // Filterable.
                    if(DiagnosticSoftwareHideOrShowFragment.this.mAdapter instanceof Filterable) {
                        DiagnosticSoftwareHideOrShowFragment.this.mAdapter.getFilter().filter(s);
                    }
                }
            };
            searchInputCars.addTextChangedListener(textWatcher);
            searchInputCars.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Makes the box focusable and focused on first tap before toggling the soft
                    // keyboard, so typed text goes into it.
                    if(!searchInputCars.hasFocus()) {
                        searchInputCars.setFocusable(true);
                        searchInputCars.setFocusableInTouchMode(true);
                        searchInputCars.requestFocus();
                    }
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInputFromWindow(searchInputCars.getWindowToken(), 1, 1);
                }
            });
        }
        AppMethodBeat.o(64484);
    }

    /**
     * Results arrive asynchronously through the registered update listener. On ADAS1 the listener
     * is passed directly to getSoftContainNoLicense.
     */
    private void getData() {
        AppMethodBeat.i(64485);
        // Does nothing before onActivityCreated has built the manager or while the fragment is not
        // added.
        if (carIconManager != null && isAdded()) {
            try {
                // need_refresh defaults to true, so the first load on a fresh install runs the
                // full updateSoft. The flag is then stored as false and later loads only read the
                // latest soft. ADAS1 always takes the getLatestSoft path.
                boolean ckeckUpate = PreferencesManager.getInstance(mContext)
                        .get("need_refresh", true);
                showLoading();
                if (ckeckUpate && !GDApplication.isADAS1()) {
                    carIconManager.updateSoft();
                    PreferencesManager.getInstance(mContext)
                            .put("need_refresh", false);
                } else
                    getLatestSoft();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppMethodBeat.o(64485);
    }

    /**
     * A call right after a pull-to-refresh skips the dialog and clears the flag; any other call
     * shows the dialog unless it is already showing.
     */
    private void showLoading() {
        AppMethodBeat.i(64486);
        if (refresh) {
            refresh = false;
        } else if (!loadDialogForUpgrade.isShowing()) {
            loadDialogForUpgrade.show();
        }
        AppMethodBeat.o(64486);
    }

    private void getLatestSoft() {
        AppMethodBeat.i(64487);
        if (GDApplication.isADAS1()) {
            carIconManager.getSoftContainNoLicense(serialNo, onCarIconUpdateListener, diagVideoExist);
        } else {
            carIconManager.getLatestSoft();
        }
        AppMethodBeat.o(64487);
    }

    private CarIconManager.OnCarIconUpdateListener onCarIconUpdateListener = new CarIconManager.OnCarIconUpdateListener() {
        @Override
        public synchronized void onCarIconUpdate(final SparseArray<List<CarIcon>> map) {
            AppMethodBeat.i(64474);
            // Once the fragment is detached, a non-null result is ignored.
            if (isDetached()) {
                if (map != null) {
                    AppMethodBeat.o(64474);
                    return;
                }
            }
            // The custom font goes into the application-wide typeface that every adapter refresh
            // receives.
            if (CommonUtils.isNeedCustomFont()) {
                GDApplication.typeface = Typeface.createFromAsset(mContext.getAssets(),
                        "fonts/SOURCEHANSERIFSC-HEAVY.OTF");
            }
            Observable.create(emitter -> {
                // Only the list stored under key 2 is shown on this page.
                List<CarIcon> icons = map.get(2);
                if (icons != null) {
                    //去除TPMS图标
                    Iterator<CarIcon> itera = icons.iterator();
                    // Removes only the first TPMS entry and stops; for example [A, TPMS, B]
                    // becomes [A, B].
                    while (itera.hasNext()) {
                        CarIcon next = itera.next();
                        if ("TPMS".equals(next.getSoftPackageId())) {
                            itera.remove();
                            break;
                        }
                    }
                }
                // Clearing before adding means a missing list empties the grid, which then shows
                // the empty state below.
                dataList.clear();
                if (icons != null)
                    dataList.addAll(icons);
                sortCarIconByType();
                emitter.onNext("");
            }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
                // UI work runs on the main thread; the dialog and the pull-to-refresh header are
                // closed whether or not any icons arrived.
                mAdapter.refresh(dataList, GDApplication.typeface);
                resetBottomRightEnable(0, dataList.size() > 0);
                if (dataList != null && dataList.size() != 0) {
                    holder.showLoadSuccess();
                } else {
                    holder.showEmpty();
                }
                loadDialogForUpgrade.dismiss();
                mDiagnoseRefresh.finishRefresh();
            });
            AppMethodBeat.o(64474);
        }

        @Override
        public void onAddedFavoritesUpdate(int arg0) {

        }
    };

    /**
     * 对车辆进行排序操作
     *
     */
    private void sortCarIconByType() {
        AppMethodBeat.i(64488);
        // The stored sort type is 0 for alphabetical or 1 for region; any other value keeps the
        // order as received.
        int sortType = PreferencesManager.getInstance(getActivity())
                .getSortCariconTypeClear();
        switch (sortType) {
            case 0:
                MatcoUtils.sortCarIconAlphabeticallyClear(dataList, getActivity());
                break;
            case 1:
                MatcoUtils.sortCarIconRegion(dataList);
                break;
        }
        AppMethodBeat.o(64488);
    }

    /*按钮监听*/
    @Override
    public void rightBottomClickEvent(int index, View v) {
        // Index 0 toggles select all, 1 hides the selection and 2 unhides it.
        AppMethodBeat.i(64489);
        super.rightBottomClickEvent(index, v);
        switch (index) {
            case 0:
                if (mAdapter == null) {
                    AppMethodBeat.o(64489);
                    return;
                }
                choice.clear();
                // The direction comes from the current label. If it reads select all, every
                // adapter item is selected; otherwise every item is deselected. In both cases the
                // map is emptied first.
                boolean isSelect = getBottomRightViewText(0).equals(mContext.getResources().getString(R.string.select_all));
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    CarIcon carIcon = mAdapter.getData().get(i);
                    carIcon.setChoice(isSelect);
                    // Items are added to the map only when selecting. The map is keyed by
                    // softPackageId, so icons sharing an id count as one.
                    if (isSelect)
                        choice.put(carIcon.getSoftPackageId(), carIcon);
                }
                // After selecting, choiceResetBottomButton enables hide and unhide according to
                // how many of the selected icons are already hidden.
                mAdapter.notifyDataSetChanged();
                if (isSelect) {
                    resetBottomRightViewText(0, R.string.unselect_all);
                    choiceResetBottomButton();
                } else {
                    resetBottomRightViewText(0, R.string.select_all);
                    resetBottomRightEnable(1, false);
                    resetBottomRightEnable(2, false);
                }
                break;
            case 1://隐藏
                setHideOrUnHide(1);
                break;
            case 2://显示
                setHideOrUnHide(0);
                break;
        }
        AppMethodBeat.o(64489);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(64490);
        super.onCreate(savedInstanceState);
        // mContext is set here, before onActivityCreated and view creation use it.
        mContext = getActivity();
        AppMethodBeat.o(64490);
    }

    @Override
    public void onResume() {
        AppMethodBeat.i(64491);
        super.onResume();
        Log.e("jdoe", "DiagnosticSoftwareHideOrShowFragment : :onResume");
        // Only the first resume loads; later resumes rely on observers and messages for reloads.
        if (lazyInit) {
            getData();
            lazyInit = false;
        }
        // The selection is dropped on every resume and pause, so a returning user starts with
        // nothing selected.
        clearChoiceMap();
        AppMethodBeat.o(64491);
    }

    private void clearChoiceMap() {
        AppMethodBeat.i(64492);
        // Unmarks each selected icon and redraws the whole grid; it is skipped when nothing is
        // selected or the adapter does not exist yet.
        if (choice.size() > 0 && mAdapter != null) {
            for (String key : choice.keySet()) {
                CarIcon carIcon = choice.get(key);
                carIcon.setChoice(false);
            }
            mAdapter.notifyDataSetChanged();
            choice.clear();
        }
        AppMethodBeat.o(64492);
    }

    @Override
    public void onPause() {
        AppMethodBeat.i(64493);
        super.onPause();
        clearChoiceMap();
        AppMethodBeat.o(64493);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the addListener in onActivityCreated.
        Singlton.getInstance(MessageEventCodeManager.class).removeListener(this);
        super.onDestroyView();
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(64494);

        View view = inflater.inflate(R.layout.fragment_diagnostic_software_hide_or_show, container, false);

        mRv = view.findViewById(R.id.rv);
        mDiagnoseRefresh = view.findViewById(R.id.diagnose_refresh);
        // The holder switches the grid between its loading, success and empty states.
        holder = Gloading.getDefault().wrap(mRv);

        // The adapter is created here, before onActivityCreated registers observers whose
        // callbacks call mAdapter.refresh.
        initRecyclerView();
        initRefreshListener();
        AppMethodBeat.o(64494);
        return view;
    }

    private void initRecyclerView() {
        AppMethodBeat.i(64495);
        // Four columns; the item decoration below assumes the same span count.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        mRv.setLayoutManager(gridLayoutManager);
        mAdapter = new SoftwareClearAdapter();
        mRv.setAdapter(mAdapter);

        int topOffset = (int) CommonUtils.dpToPixel(10, mContext);
        int midOffset = (int) CommonUtils.dpToPixel(10, mContext);
        int bottomOffset = (int) CommonUtils.dpToPixel(20, mContext);

        mRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                AppMethodBeat.i(64477);
                int itemCount = mAdapter.getItemCount();
                int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                // count is the index of the last row. With 10 items, count is (10-1)/4 = 2, so
                // positions 8 and 9 get 20dp of bottom space. The first row (positions 0 to 3)
                // gets 20dp above it, and column 0 also gets left padding.
                int count = (itemCount - 1) / 4;
                // A view that has no layout position reports -1 and gets no offsets.
                if (position > -1) {
                    if (position <= 3) {
                        if (position % 4 == 0) {
                            outRect.set(midOffset, bottomOffset, midOffset, 0);
                        } else {
                            outRect.set(0, bottomOffset, midOffset, 0);
                        }
                    } else {
                        if (position / 4 == count) {
                            if (position % 4 == 0) {
                                outRect.set(midOffset, topOffset, midOffset, bottomOffset);
                            } else {
                                outRect.set(0, topOffset, midOffset, bottomOffset);
                            }
                        } else {
                            if (position % 4 == 0) {
                                outRect.set(midOffset, topOffset, midOffset, 0);
                            } else {
                                outRect.set(0, topOffset, midOffset, 0);
                            }
                        }
                    }
                }
                AppMethodBeat.o(64477);
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                AppMethodBeat.i(64478);
                // A tap toggles the icon's selection and refreshes only that cell.
                CarIcon carIcon = (CarIcon) adapter.getData().get(position);
                setChoiceMap(adapter, position, carIcon);
                AppMethodBeat.o(64478);
            }
        });

        mAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                AppMethodBeat.i(64479);
                // A long press opens the sort chooser; the chosen index goes to itemClickInterface
                // and then SoftwareSort.
                MatcoUtils.showSortCariconClearDialog(getActivity(), new int[]{R.string.alphabetically_clear, R.string.sort_by_region_clear}, itemClickInterface);
                AppMethodBeat.o(64479);
                return true;
            }
        });
        AppMethodBeat.o(64495);
    }

    private void initRefreshListener() {
        AppMethodBeat.i(64496);
        // On pull-to-refresh, the refresh flag stops showLoading from also opening the dialog, and
        // clearing the search text resets the adapter filter before reloading.
        mDiagnoseRefresh.setRefreshHeader(new ClassicsHeader(getContext()));
        mDiagnoseRefresh.setEnableFooterFollowWhenNoMoreData(false);
        mDiagnoseRefresh.setEnableScrollContentWhenLoaded(false);
        mDiagnoseRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                AppMethodBeat.i(64463);
                refresh = true;
                searchInputCars.setText("");
                getData();
                AppMethodBeat.o(64463);
            }
        });
        AppMethodBeat.o(64496);
    }

    /**
     * Selection is kept in two places, the icon's choice flag and a map entry under its soft
     * package id, and both are switched together here.
     */
    private void setChoiceMap(BaseQuickAdapter<?, ?> adapter, int position, CarIcon carIcon) {
        AppMethodBeat.i(64497);
        if (carIcon.getChoice()) {
            carIcon.setChoice(false);
            choice.remove(carIcon.getSoftPackageId());
        } else {
            carIcon.setChoice(true);
            choice.put(carIcon.getSoftPackageId(), carIcon);
        }
        choiceResetBottomButton();
        if (adapter != null)
            adapter.notifyItemChanged(position);
        AppMethodBeat.o(64497);
    }

    /**
     * Button 0 is select/unselect all, 1 is hide and 2 is unhide. An icon counts as hidden only
     * when isHide equals 1; null or any other value counts as shown.
     */
    private void choiceResetBottomButton() {
        AppMethodBeat.i(64498);
        if (choice.size() == 0) {
            resetBottomRightViewText(0, R.string.select_all);
            resetBottomRightEnable(0, true);
            resetBottomRightEnable(1, false);
            resetBottomRightEnable(2, false);

        } else {
            int hideCount = 0;
            int showCount = 0;
            for (String key : choice.keySet()) {
                if ((choice.get(key).getIsHide() != null && choice.get(key).getIsHide() == 1))
                    hideCount++;
                else
                    showCount++;
            }
            // If every selected icon is hidden, only unhide is enabled. The label becomes unselect
            // all only once the selection covers every adapter item.
            if (hideCount == choice.size()) {//全部为hide的数据时显示show
                if (hideCount < mAdapter.getItemCount())
                    resetBottomRightViewText(0, R.string.select_all);
                else
                    resetBottomRightViewText(0, R.string.unselect_all);
                resetBottomRightEnable(0, true);
                resetBottomRightEnable(1, false);
                resetBottomRightEnable(2, true);
            } else if (showCount == choice.size()) {//全部为show的数据时显示hide
                if (showCount < mAdapter.getItemCount())
                    resetBottomRightViewText(0, R.string.select_all);
                else
                    resetBottomRightViewText(0, R.string.unselect_all);
                resetBottomRightEnable(0, true);
                resetBottomRightEnable(1, true);
                resetBottomRightEnable(2, false);
            } else if (choice.size() == mAdapter.getItemCount()) {
                if (hideCount > 0 && showCount > 0) {
                    resetBottomRightViewText(0, R.string.unselect_all);
                    resetBottomRightEnable(0, true);
                    resetBottomRightEnable(1, true);
                    resetBottomRightEnable(2, true);
                } else if (hideCount > 0) {
                    resetBottomRightViewText(0, R.string.unselect_all);
                    resetBottomRightEnable(0, true);
                    resetBottomRightEnable(1, false);
                    resetBottomRightEnable(2, true);
                } else if (showCount > 0) {
                    resetBottomRightViewText(0, R.string.unselect_all);
                    resetBottomRightEnable(0, true);
                    resetBottomRightEnable(1, true);
                    resetBottomRightEnable(2, false);
                }
            } else {
                resetBottomRightViewText(0, R.string.select_all);
                resetBottomRightEnable(0, true);
                resetBottomRightEnable(1, true);
                resetBottomRightEnable(2, true);
            }
        }
        AppMethodBeat.o(64498);
    }

    MatcoUtils.ItemClickInterface itemClickInterface = new MatcoUtils.ItemClickInterface() {
        @Override
        public void itemClick(int position) {
            AppMethodBeat.i(64464);
            SoftwareSort(position);
            AppMethodBeat.o(64464);
        }
    };

    /**
     * Sorts by the dialog position, 0 alphabetical or 1 region, on the shared single thread, then
     * refreshes the grid and closes the progress dialog on the main thread.
     */
    private void SoftwareSort(int position) {
        AppMethodBeat.i(64499);
        LoadDialog.show(mContext);
        mViewModel.sortChange.setValue(0);//重置sortChange,使其监听不再排序
        Observable.create(emitter -> {
            switch (position) {
                case 0:
                    MatcoUtils.sortCarIconAlphabeticallyClear(dataList, getActivity());
                    break;
                case 1:
                    MatcoUtils.sortCarIconRegion(dataList);
                    break;
            }
            emitter.onNext("");
        }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
            mAdapter.refresh(dataList, GDApplication.typeface);
            LoadDialog.dismiss(mContext);
        });
        AppMethodBeat.o(64499);
    }

    @Override
    public void onClick(View view) {
        AppMethodBeat.i(64500);
        int i = view.getId();
        if (i == R.id.tv_hide) {
            // 隐藏
            setHideOrUnHide(1);

        } else if (i == R.id.tv_show) {
            // 显示
            setHideOrUnHide(0);

        }
        AppMethodBeat.o(64500);
    }

    /**  0是显示  1是隐藏 */
    private void setHideOrUnHide(final int flag) {
        // Works on a new thread. It updates only selected icons that are still in the adapter
        // data, so a map entry whose icon has been replaced by a reload is skipped.
        AppMethodBeat.i(64502);
        showLoading();
        Observable.create(emitter -> {
            for (String key : choice.keySet()) {
                CarIcon carIcon = choice.get(key);
                if (carIcon.getChoice() && mAdapter.getData().contains(carIcon)) {
                    carIcon.setIsHide(flag);
                    // Names DEMO and EOBD, matched case-insensitively, update every stored record
                    // with that soft package id; any other icon updates only its own record.
                    if ("DEMO".equals(carIcon.getName().toUpperCase()) || "EOBD".equals(carIcon.getName().toUpperCase()))
                        carIconUtils.updateIsHideAllBySoftPackageId(carIcon.getSoftPackageId(), flag);
                    else {
                        carIcon.setIsHide(flag);
                        carIconUtils.updateCarIcon(carIcon);
                    }
                    String path = PathUtils.getSerialNoPath(mContext, serialNo) + "hide";
                    File file = new File(path);
                    // mkdir creates only the last folder level, so if that fails the exists check
                    // skips the flag file and the database update still stands.
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    if (file.exists()) {
                        // Writes the flag as text, for example "1" for hide, into a file named by
                        // the soft package id.
                        MatcoUtils.whiteFileText(String.valueOf(carIcon.getIsHide()).getBytes(), path, carIcon.getSoftPackageId());
                    }
                    // Clearing the flag here means the redraw shows the icon unselected.
                    carIcon.setChoice(false);
                }
            }
            emitter.onNext("");
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            // Back on the main thread, it resets the search, selection and buttons and closes the
            // dialog opened by showLoading.
            searchInputCars.setText("");
            mAdapter.refresh(dataList, GDApplication.typeface);
            choice.clear();
            resetBottomRightViewText(0, R.string.select_all);
            resetBottomRightEnable(0, dataList.size() > 0);
            resetBottomRightEnable(1, false);
            resetBottomRightEnable(2, false);
            loadDialogForUpgrade.dismiss();
            if (flag == 1) {
                NToast.shortToast(getActivity(), R.string.hide_soft_success_msg);
            } else {
                NToast.shortToast(getActivity(), R.string.show_soft_success_msg);
            }
            // msgHide tells other pages sharing the activity ViewModel, and the softs_reflsh
            // broadcast tells any registered receivers.
            mViewModel.msgHide.setValue(true);
            Intent intent = new Intent("softs_reflsh");
            mContext.sendBroadcast(intent);
        });
        AppMethodBeat.o(64502);
    }
    @Override
    public void onMessageReceive(Object caller, int messageCode, Object... objects) {
        AppMethodBeat.i(64504);
        switch (messageCode) {
            // The close-dialog code acts only when this fragment is the caller.
            case 39317:
                Log.e("jdoe", "MessageEventCodeManager.CLOSE_DIALOG:");
                if (caller == this) {
                    loadDialogForUpgrade.dismiss();
                }
                break;
            case 146:
                // Code 146 reloads only after the first resume has run.
                if (!lazyInit) {
                    getData();
                }
                break;
        }
        AppMethodBeat.o(64504);
    }

    private void initBroadcast() {
        AppMethodBeat.i(64506);
        // The filter registers only the softs_added action.
        IntentFilter filter = new IntentFilter();
        filter.addAction("softs_added");
        mBroadcast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                AppMethodBeat.i(64465);
                String action = intent.getAction();
                if (action.equals("softs_added")) {
                    // On softs_added, it resets the dialog text, shows loading and fetches the
                    // latest soft directly, without going through the need_refresh check in
                    // getData.
                    loadDialogForUpgrade.setTvText(getResources().getString(R.string.caricon_loading));
                    showLoading();
                    getLatestSoft();
                } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                    intent.getStringExtra(SYSTEM_REASON);
                }
                AppMethodBeat.o(64465);
            }
        };
        // Registered on the activity context held in mContext.
        mContext.registerReceiver(mBroadcast, filter);
        AppMethodBeat.o(64506);
    }

}
