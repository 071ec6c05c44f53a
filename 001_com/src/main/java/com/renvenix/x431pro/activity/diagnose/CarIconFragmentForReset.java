/*
 * Shows a one-page grid of the reset-function vehicle icons for the serial number stored under
 * "carSerialNo". setData loads the list on a worker thread, and mHandler binds it on the UI
 * thread. It is run on resume, when the page becomes visible, on listener code 146, after a
 * ViewModel refresh, and after a deletion. A tap sends the chosen icon's bundle to one of four
 * places: remote diagnosis, web-remote diagnosis, DiagnoseActivity, or SelectSoftVersionFragment.
 * A long press deletes a vehicle package along with its merged children. The number of grid
 * columns is recomputed from the orientation and the product flags on every resume and
 * configuration change.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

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
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.CarIconAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.ViewPagerAdapter;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconManager;
import com.renvenix.x431pro.activity.diagnose.logic.PackagePurchaseLogic;
import com.renvenix.x431pro.activity.diagnose.model.CarIconRefeshBean;
import com.renvenix.x431pro.activity.diagnose.view.DataStreamDrawerManager;
import com.renvenix.x431pro.activity.golo.others.AsyLock;
import com.renvenix.x431pro.activity.shareMaintenance.BlockChainUtils;
import com.renvenix.x431pro.activity.speech.model.SpeechCMDResult;
import com.renvenix.x431pro.activity.speech.util.SpeechSynthesizeUtil;
import com.renvenix.x431pro.common.CommonTools;
import com.renvenix.x431pro.common.Constants;
import com.renvenix.x431pro.module.cloud.socket.WebRemoteHandler;
import com.renvenix.x431pro.module.shareMaintenance.model.DiagCarPriceModel;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.DiagCarPathInfo;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.utils.image.BitmapUtils;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.renvenix.x431pro.widget.dialog.SelectMessageDialog;
import com.renvenix.x431pro.widget.dialog.TipDialog;
import com.elvatro.connection.ElvatroProgramSelection;
import com.evtavo.thinkbase.utils.Gloading;
import com.evtavo.thinkbase.utils.StatisticsUtils;
import com.evtavo.thinkbase.widget.LoadDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Model selection page
 */
public class CarIconFragmentForReset extends BaseFragment implements
        AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener,
        PropertyListener {

    /**
     * Sent by the loader thread in setData only after resetList has been assigned, so
     * handleMessage always reads the freshly filtered list.
     */
    private static final int SET_DATA_END = 1001;
    /**
     * Handled by re-running setData, so sending it reloads the grid the same way a resume does.
     */
    private static final int MSG_SHOW_ONLINE_VEHICLES = 1000;
    /**
     * Car list ViewPager
     */
    private ViewPager viewPager;
    /**
     * Holds exactly one inflated page, the grid, which ViewPagerAdapter shows as the pager's
     * single page.
     */
    private ArrayList<View> pageViews;
    /**
     * Adapter behind resetGridView; refreshed with resetList and the shared typeface after every
     * load or delete.
     */
    private CarIconAdapter resetAdapter;
    private GridView resetGridView;
    /**
     * Replaced as a whole after each load or delete rather than edited in place; filterTpms has
     * already run on the new list before it is assigned.
     */
    private List<CarIcon> resetList;



    /**
     * Assigned in initViews; setData's worker thread and both delete paths call it, so initViews
     * must have succeeded first.
     */
    private CarIconUtils carIconUtils;
    /**
     * Read from preferences in setData and reused later by post-delete reloads, web-remote vehicle
     * lookup and the blockchain price refresh, so it reflects the serial at the last setData call.
     */
    private String currentSerial;
    /**
     * Set together with isWebRemoteSelectVehicles from the "SELECT_MODEL" argument; at most one of
     * the two is true, and when both are false clickToDiag takes the local path.
     */
    private boolean isRemoteSelectVehicles = false;
    private boolean isWebRemoteSelectVehicles = false;
    /**
     * Argument value 1 selects remote and 2 selects web remote; any other value, or a missing key,
     * leaves the default local selection.
     */
    private int mSelectCarModel = 0;//0:普通 1:远程 2:web远程

    /**
     * Loading/empty/success wrapper around viewPager; setData and the handler switch its state, so
     * it must exist before any load starts.
     */
    public Gloading.Holder mHolder;

    /**
     * Pager adapter over pageViews; it is reassigned to viewPager after each refresh so the single
     * grid page is rebuilt.
     */
    private ViewPagerAdapter mAdapter;

    /**
     * Created only when isADAS1 is true; every later use checks both that flag and null.
     */
    private PackagePurchaseLogic packagePurchaseLogic;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // viewPager was already assigned in onCreateFragmentView, which runs earlier in the
        // fragment lifecycle, so the wrapper gets a real view.
        mHolder = Gloading.getDefault().wrap(viewPager);
        super.onActivityCreated(savedInstanceState);
        // Scoped to the host activity, so any fragment in the same activity that posts to
        // refreshCarIconNew triggers the observer below.
        mViewModel = new ViewModelProvider(getActivity()).get(CarIconViewModel.class);

        // Exceptions from initViews are only printed; if it fails, resetAdapter, resetGridView and
        // carIconUtils stay null for the later calls that use them.
        try {
            initViews();
        }catch (Exception e){
            e.printStackTrace();
        }

        // Bound to the view lifecycle so the observer is removed with the view; only a bean with
        // index 0, as posted by the refresh button, triggers the database update.
        mViewModel.refreshCarIconNew.observe(getViewLifecycleOwner(), new Observer<CarIconRefeshBean>() {
            @Override
            public void onChanged(CarIconRefeshBean carIconRefeshBean) {
                //刷新数据
                if(carIconRefeshBean.getIndex() == 0){
                    updataCarDao(PreferencesManager.getInstance(getActivity()).get("carSerialNo"));

                }
            }
        });
        // Registers this fragment's rightTitleClickEvent as the handler for the title bar's
        // right-hand buttons.
        setRightTitleClickInterface(rightTitleClickInterface);
    }

    private CarIconViewModel mViewModel;

    /**
     * Bridges setData's worker thread to the UI thread: the worker only sets resetList and posts
     * SET_DATA_END, and all view updates happen here.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SET_DATA_END:
                    // Reassigning the pager adapter after refreshing the grid adapter forces the
                    // pager page to be rebuilt; the holder first shows success and switches to the
                    // empty view when the list is null or has no entries.
                    resetAdapter.refresh(resetList, GDApplication.typeface);
                    viewPager.setAdapter(mAdapter);
                    mHolder.showLoadSuccess();
                    if (resetList == null || resetList.isEmpty())
                        mHolder.showEmpty();
                    break;
                case MSG_SHOW_ONLINE_VEHICLES:
                    setData();
                    break;

            }
        }
    };

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            setData();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Returning true consumes every touch that reaches the root view itself, so touches on
        // blank areas do not fall through to views behind the fragment.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                return true;
            }
        });
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater,
                                        ViewGroup container, Bundle savedInstanceState) {
        // Reads the selection mode before the layout is inflated so that the remote flags are in
        // place before any click can occur.
        Bundle localBundle = getArguments();
        if (localBundle != null
                && localBundle.containsKey("SELECT_MODEL")) {
            mSelectCarModel = localBundle.getInt("SELECT_MODEL");
            switch (mSelectCarModel) {
                case 1:
                    isRemoteSelectVehicles = true;
                    break;
                case 2:
                    isWebRemoteSelectVehicles = true;
                    break;
            }
        }
        // The 146 listener is registered only when hosted by DiagnoseActivity; onDestroy removes
        // it under the same condition, which keeps the two calls paired.
        if (getActivity() instanceof DiagnoseActivity)
            Singlton.getInstance(MessageEventCodeManager.class).addListener(this, new int[]{146});

        if (GDApplication.isADAS1()) {
            packagePurchaseLogic = new PackagePurchaseLogic(getActivity(), this, null);
        }
        // diagnose_fragment must contain a view with id viewPager that is a MyViewPager, because
        // of the cast on the next line.
        View data_view = inflater.inflate(R.layout.diagnose_fragment, container, false);
        viewPager = (MyViewPager) data_view.findViewById(R.id.viewPager);
        return data_view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Sets up the data-stream drawer on attach, except when is_matco() is true.
        if (!GDApplication.is_matco()) {
            DataStreamDrawerManager.getInstance().initDrawerLayout(getActivity(), false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (getActivity() instanceof DiagnoseActivity)
            Singlton.getInstance(MessageEventCodeManager.class).removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the purchase logic and reloads the package base info each time the page returns
        // to the foreground, on ADAS1 builds only.
        if(GDApplication.isADAS1() && packagePurchaseLogic != null)
        {
            packagePurchaseLogic.onResume();
            packagePurchaseLogic.getSoftPackBaseInfo();
        }
        // Order matters: the title menu is reset, then data loading starts in the background, and
        // the column layout is applied at once to the still-bound adapter.
        setEnableMultitasking(true);
        resetTitleRightMenu(R.drawable.select_right_top_btn_refresh,R.drawable.select_right_top_btn_home);
        setData();
        resetConfigurationChanged();

        // For blockchain users, registers this fragment with BlockChainUtils and asks for prices
        // for currentSerial, which setData has just refreshed; onDestroyView unregisters it.
        if (Tools.isBlockchainUser(mContext)) {
            BlockChainUtils.getInstance().setCarIconFragmentForReset(this);
            BlockChainUtils.getInstance().refushDiagPrice(currentSerial);
        }
    }
    @Override
    public void rightTitleClickEvent(int keyEvent, View view) {
        super.rightTitleClickEvent(keyEvent, view);
        // keyEvent 0 (refresh) posts a bean with index 0, which reaches the observer set up in
        // onActivityCreated and leads to updataCarDao; keyEvent 1 goes to the home page.
        switch (keyEvent){
            case 0:
                //刷新
                CarIconRefeshBean carIconRefeshBean = new CarIconRefeshBean();
                carIconRefeshBean.setIndex(0);
                mViewModel.refreshCarIconNew.postValue(carIconRefeshBean);
                break;
            case 1:
                //主页
                gotoHomePage();
                break;
        }
    }

    private void initViews() {
        setTitle(R.string.home_page_title_reset);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        pageViews = new ArrayList<View>();
        // The inflated root is later cast to GridView, so item_grid_diagnose_viewpage must have a
        // GridView as its root.
        pageViews.add(inflater.inflate(R.layout.item_grid_diagnose_viewpage, null));
        mAdapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(mAdapter);

        // Passes this fragment to the adapter along with the glide-based item layout.
        resetAdapter = new CarIconAdapter(mContext, this, R.layout.diagnose_caricon_item_glide);
        resetGridView = (GridView) pageViews.get(0);
        resetGridView.setAdapter(resetAdapter);
        // Registers both click listeners on the grid; onItemLongClick returns true, so a long
        // press does not also fire onItemClick.
        resetGridView.setOnItemClickListener(this);
        resetGridView.setOnItemLongClickListener(this);
        carIconUtils = CarIconUtils.getInstance(mContext);
    }

    /**
     * Load the car list, according to the input serialNo, and then bind, one serialNo corresponds to only one list
     */
    private void setData() {
        // Returns early when detached, because the worker thread and the preference calls below
        // need a context.
        if(getActivity()==null || mContext==null) return;
        if( GDApplication.is_matco()){
            // On is_matco() builds the list is loaded only while the activity's Matco page index
            // is 1.
            if ( ((BaseActivity )getActivity()).getMatcoDiagModeCurrentPage()!=1){
                return;
            }
        }
        // The loading state is shown before the lock check, so when either lock is held the
        // loading view stays until a later showLoadSuccess, such as the one in onMessageReceive.
        mHolder.showLoading();
        if(getActivity() instanceof DiagnoseActivity){
            if(AsyLock.isLocked(10000) || AsyLock.isLocked(600017)) return;
        }
        // Copies the current serial from "carSerialNo" into "serialNo" and clears the heavy-duty
        // area flag before loading.
        currentSerial = PreferencesManager.getInstance(getActivity()).get("carSerialNo");
        PreferencesManager.getInstance(mContext).put("is_select_heavyduty_area", false);
        NLog.i("XEE", "reset put(Constants.serialNo:" + currentSerial);
        PreferencesManager.getInstance(getActivity()).put("serialNo", currentSerial);
        // Plain thread per call; the typeface is set before the list is queried, so the handler
        // refreshes the adapter with the font already in place.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (CommonUtils.isNeedCustomFont()) {
                    GDApplication.typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/SOURCEHANSERIFSC-HEAVY.OTF");
                }
                // The third argument is the negation of canCariconDisplay.
                List<CarIcon> list = carIconUtils.getAreaCarList(CarIconUtils.RESET, currentSerial, !Tools.canCariconDisplay(mContext));
                // Filtering happens before assignment, so the handler never sees unfiltered
                // entries.
                filterTpms(list);
                resetList = list;
                mHandler.sendEmptyMessage(SET_DATA_END);
            }
        }).start();
    }

    /**
     * Removes entries in place, on MaxLite, MM3 or Maxflex builds only. It walks backwards so that
     * each removal shifts only indexes already visited. Example: for [A, TPMSRELEARN,
     * TPMSRELEARN], i=2 removes the last entry, i=1 removes the middle one, and i=0 keeps A.
     */
    private void filterTpms(List<CarIcon> resetList) {
        if (GDApplication.isMaxLite() || Tools.isMM3(mContext) || GDApplication.isMaxflex()) {
            for (int i = resetList.size() - 1; i >= 0; i--) {
                if ("TPMSRELEARN".equals(resetList.get(i).getSoftPackageId())) {
                    resetList.remove(i);
                }
            }
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view,
                            final int position, long arg3) {
        // In factory pattern mode the blockchain network check is skipped and only the restricted
        // packages can be opened.
        if (Constants.FactoryPattern) {
            clickToDiagFactoryPattern(parent, position);
        } else {
            // Blockchain users need a network connection before any package can be opened;
            // otherwise a toast is shown and nothing happens.
            if (Tools.isBlockchainUser(mContext) && !CommonUtils.isNetworkConnected(mContext)) {
                NToast.shortToast(mContext, R.string.network_connection_not_established);
                return;
            }
            clickToDiag(parent, position);
        }
    }

    private void clickToDiag(AdapterView<?> parent, int position) {
        // The adapter holds CarIcon items, so the item at the tapped position is cast directly.
        CarIcon currentCarIcon = (CarIcon) parent.getItemAtPosition(position);
        StatisticsUtils.click("key_click_soft_car_reset_diagnose", currentCarIcon.getSoftPackageId());
        if (currentCarIcon.getIsDownload()) {//Has downloaded
            // The bundle carries the version list, names, package id, serial and area id;
            // ElvatroProgramSelection.bind adds its own entries from the icon.
            Bundle bundle = new Bundle();
            bundle.putString("versionlist", currentCarIcon.getVersionlist());
            ElvatroProgramSelection.bind(bundle,currentCarIcon);
            bundle.putString("carname", currentCarIcon.getName());
            bundle.putString("carname_zh",
                    currentCarIcon.getZhShowName(mContext));
            bundle.putString("softpackageid",
                    currentCarIcon.getSoftPackageId());
            bundle.putString("serialNum", currentCarIcon.getSerialNo());
            bundle.putString("areaId", currentCarIcon.getAreaId());

            // 远程诊断选车
            if (isRemoteSelectVehicles) {
                DealDiagMessageHandler.getInstance().setBundle(bundle);
                DealDiagMessageHandler.getInstance().answerInvite();
                DealDiagMessageHandler.getInstance().setRemoteHaseSelectSoftAndWaitingForRemoteStart(true);
                getActivity().finish();
            } else if(isWebRemoteSelectVehicles){
                // Web-remote mode looks up the vehicle's path info for the current serial and
                // package; when found, the library path sets
                // RemoteSocketControler.m_is_support_return, and when null that flag keeps its
                // previous value.
                String sn = currentSerial;
                String id = currentCarIcon.getSoftPackageId();
                DiagCarPathInfo diagCarPathInfo = CarIconUtils.getInstance(mContext).getVehicleInfo(sn, id);
                if (diagCarPathInfo != null) {
                    RemoteSocketControler.m_is_support_return = PathUtils.getBackFunctionBoolean(diagCarPathInfo.getLib_path());
                }

                WebRemoteHandler.getInstance().setBundle(bundle);
                getActivity().finish();
            } else {
                // is_matco() builds skip the version page: the bundle is stored in DiagnoseUtils
                // and also passed as "select_version" when switching to DiagnoseActivity.
                if (GDApplication.is_matco()) {
                    DiagnoseUtils.getInstance().setDiagnoseActivityBundle(bundle);
                    Tools.closeAndShowActivity(getActivity(), DiagnoseActivity.class, new Intent().putExtra("select_version", bundle));
                } else {
                    // The prompt is shown only for RESETPROG while "is_show_prog_tip" is true
                    // (true by default). doingFinish with flag 1 stores the left-button checkbox
                    // state under that key, and confirm opens the version page.
                    if ("RESETPROG".equals(currentCarIcon.getSoftPackageId()) && PreferencesManager.getInstance(mContext).get("is_show_prog_tip", true)) {
                        TipDialog dialog = new TipDialog(mContext, R.string.feedback_information_prompt, R.string.tip_prog_purchase) {
                            @Override
                            public void doingFinish(int flag, boolean isChecked_leftButton) {
                                if (flag == 1) {
                                    PreferencesManager.getInstance(mContext).put("is_show_prog_tip", isChecked_leftButton);
                                }
                            }
                        };
                        dialog.setAlphaOnClickListener(R.string.btn_confirm, true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SelectSoftVersionFragment fragment = new SelectSoftVersionFragment();
                                fragment.setArguments(bundle);
                                // commitAllowingStateLoss lets the replace go through even after
                                // the state has been saved.
                                getFragmentManager().beginTransaction().replace(R.id.layout_fragment_contanier, fragment).commitAllowingStateLoss();
                            }
                        });
                        dialog.show();
                    } else {
                        // Default local path: open the version selection page with the same
                        // bundle.
                        SelectSoftVersionFragment fragment = new SelectSoftVersionFragment();
                        fragment.setArguments(bundle);
                        getFragmentManager().beginTransaction().replace(R.id.layout_fragment_contanier, fragment).commitAllowingStateLoss();
                    }
                }
            }

        } else {
            // A package that is not downloaded only shows a toast made of its name followed by the
            // not-downloaded text.
            NToast.shortToast(getActivity(),
                    currentCarIcon.getName()
                            + mContext.getString(R.string.software_not_download));
        }
    }

    /**
     * Factory mode allows only the "demo" and "eobd2" packages (case-insensitive); any other
     * downloaded package gets the factory-restriction toast. Unlike clickToDiag, this bundle has
     * no serialNum.
     */
    private void clickToDiagFactoryPattern(AdapterView<?> parent, int position) {
        CarIcon currentCarIcon = (CarIcon) parent.getItemAtPosition(position);
        if (currentCarIcon.getIsDownload()) {//Has downloaded
            if (currentCarIcon.getSoftPackageId().equalsIgnoreCase("demo") || currentCarIcon.getSoftPackageId().equalsIgnoreCase("eobd2")) {
                Bundle bundle = new Bundle();
                bundle.putString("versionlist", currentCarIcon.getVersionlist());
                ElvatroProgramSelection.bind(bundle,currentCarIcon);
                bundle.putString("carname", currentCarIcon.getName());
                bundle.putString("carname_zh",
                        currentCarIcon.getZhShowName(mContext));
                bundle.putString("softpackageid",
                        currentCarIcon.getSoftPackageId());
                bundle.putString("areaId", currentCarIcon.getAreaId());
                // Non-Matco builds go to the version page; is_matco() builds switch straight to
                // DiagnoseActivity, as in clickToDiag.
                if (!GDApplication.is_matco()) {
                    SelectSoftVersionFragment fragment = new SelectSoftVersionFragment();
                    fragment.setArguments(bundle);
                    getFragmentManager().beginTransaction().replace(R.id.layout_fragment_contanier, fragment).commitAllowingStateLoss();
                } else {
                    //  matco版本跳转到诊断界面
                    DiagnoseUtils.getInstance().setDiagnoseActivityBundle(bundle);
                    Tools.closeAndShowActivity(getActivity(), DiagnoseActivity.class, new Intent().putExtra("select_version", bundle));
                }

            } else
                NToast.longToast(getActivity(), getResources().getString(R.string.factory_restrict));
        } else {
            NToast.shortToast(getActivity(),
                    currentCarIcon.getName()
                            + mContext.getString(R.string.software_not_download));
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long arg3) {
        // Three cases follow: a merged child (an information dialog only), a vehicle with no
        // merged children (confirm and delete it), and a parent with merged children (confirm and
        // delete it with all of them).
        final CarIcon carIcon = (CarIcon) parent.getItemAtPosition(position);
        StatisticsUtils.click("key_click_soft_car_reset_diagnose_delete", carIcon.getSoftPackageId());
        // A merged child cannot be deleted on its own; the dialog names its parent instead.
        if (Tools.isMergeChildVehicle(carIcon.getSoftPackageId(), carIcon.getVehiclePath())) {
            //长按的为子车合并
            String parentSoftPackageId = Tools.getMergeParentVehicle(carIcon.getSerialNo(), carIcon.getVehiclePath());
            CarIcon icon = carIconUtils.getCarIconBySoftId(carIcon.getSerialNo(), parentSoftPackageId);
            // Uses the parent's display name, the Chinese one when the language is "zh"; when the
            // parent icon is not found, the raw parent package id is shown.
            String name = icon == null ? parentSoftPackageId : LangManager.getLanguage().equalsIgnoreCase("zh") ? icon.getZhShowName(mContext) : icon.getName();
            String content = String.format(getString(R.string.delete_merge_child_tip), name);
            final MessageDialog messageDialog = new MessageDialog(mContext);
            messageDialog.show(mContext.getResources().getString(R.string.dialog_title_default), content);
        } else {
            //长按的不是子车合并
            final List<String> allChildVehicles = Tools.getAllChildVehicles(carIcon.getVehiclePath(), carIcon.getSoftPackageId());
            if (allChildVehicles == null || allChildVehicles.isEmpty()) {
                //子车不合并的情况
                String name;
                if (LangManager.getLanguage().equalsIgnoreCase("zh"))
                    name = carIcon.getZhShowName(mContext).trim();
                else
                    name = carIcon.getName();
                final String msg = String.format(getString(R.string.dialog_content_delthissoftfile), "" + name);
                final SelectMessageDialog messageDialog = new SelectMessageDialog() {
                    @Override
                    public void yesOnClickListener() {
                        LoadDialog.show(mContext, getResources().getString(R.string.delete_now));
                        // Deletion runs on a new thread: the vehicle directory is removed first,
                        // then the database entry. onNext("") then reloads the list.
                        Observable.create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(ObservableEmitter<String> subscriber) {
                                FileUtils.deleteDirectory(carIcon.getVehiclePath());
                                carIconUtils.removeTheCar(carIcon.getSerialNo(), carIcon.getSoftPackageId());
                                subscriber.onNext("");
                            }
                        }).subscribeOn(Schedulers.newThread())
                                .subscribe(new io.reactivex.Observer<String>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(String s) {
                                        // With no observeOn, onNext runs on the deletion thread,
                                        // so the list query happens there and only the view
                                        // updates are posted to the UI thread below.
                                        List<CarIcon> list = carIconUtils.getAreaCarList(CarIconUtils.RESET, currentSerial, !Tools.canCariconDisplay(mContext));
                                        filterTpms(list);
                                        resetList = list;
                                        LoadDialog.dismissDiaglog();
                                        // The grid is refreshed the same way as in SET_DATA_END,
                                        // except that the empty view is not shown.
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mHolder.showLoadSuccess();
                                                resetAdapter.refresh(resetList, GDApplication.typeface);
                                                mAdapter.notifyDataSetChanged();
                                                viewPager.setAdapter(mAdapter);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Errors are only printed; the loading dialog and the old
                                        // grid stay as they are.
                                        e.printStackTrace();
                                    }

                                    @Override
                                    public void onComplete() {
                                    }
                                });
                    }

                    @Override
                    public void noOnClickListener() {

                    }
                };
                messageDialog.showDifDialog(mContext, mContext.getResources().getString(R.string.dialog_title_default), msg, true);
            } else {
                //长按的是父车
                //合并子车的情况
                StringBuffer tip1 = new StringBuffer();
                for (int i = 0; i < allChildVehicles.size(); i++) {
                    // Each child is looked up by its package id under the parent's serial; the
                    // display name follows the same zh/English rule as elsewhere.
                    CarIcon _carIcon = carIconUtils.getCarIconBySoftId(carIcon.getSerialNo(), allChildVehicles.get(i));
                    String name;
                    if (LangManager.getLanguage().equalsIgnoreCase("zh"))
                        name = _carIcon.getZhShowName(mContext);
                    else
                        name = _carIcon.getName();
                    if (i != allChildVehicles.size() - 1) {
                        tip1.append(name);
                        tip1.append("、");
                    } else {
                        tip1.append(name);
                        tip1.append("。");
                    }
                }
                String content;
                if (LangManager.getLanguage().equalsIgnoreCase("zh"))
                    content = carIcon.getZhShowName(mContext);
                else
                    content = carIcon.getName();
                // The confirmation text is tip1 formatted with the parent's name, then the joined
                // child names, then tip2 formatted with the parent's name twice.
                String tip1_ = String.format(getString(R.string.delete_merge_parent_tip1), content);
                String tip2 = tip1_ + tip1.toString();
                String tip3 = tip2 + String.format(getString(R.string.delete_merge_parent_tip2), content, content);
                final SelectMessageDialog messageDialog = new SelectMessageDialog() {
                    @Override
                    public void yesOnClickListener() {
                        LoadDialog.show(mContext, getResources().getString(R.string.delete_now));
                        Observable.create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(ObservableEmitter<String> subscriber) {
                                // The children's database entries are removed first; only the
                                // parent's vehicle directory is deleted from disk, followed by the
                                // parent's own database entry.
                                for (String child : allChildVehicles) {
                                    carIconUtils.removeTheCar(carIcon.getSerialNo(), child);
                                }
                                FileUtils.deleteDirectory(carIcon.getVehiclePath());
                                carIconUtils.removeTheCar(carIcon.getSerialNo(), carIcon.getSoftPackageId());

                                subscriber.onNext("");
                            }
                        }).subscribeOn(Schedulers.newThread())
                                .subscribe(new io.reactivex.Observer<String>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(String s) {
                                        List<CarIcon> list = carIconUtils.getAreaCarList(CarIconUtils.RESET, currentSerial, !Tools.canCariconDisplay(mContext));
                                        filterTpms(list);
                                        resetList = list;
                                        // Here the loading dialog is dismissed inside the
                                        // UI-thread runnable, together with the grid refresh.
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                LoadDialog.dismissDiaglog();
                                                mHolder.showLoadSuccess();
                                                resetAdapter.refresh(resetList, GDApplication.typeface);
                                                mAdapter.notifyDataSetChanged();
                                                viewPager.setAdapter(mAdapter);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // As in the other delete path, a failure is only printed.
                                        e.printStackTrace();
                                    }

                                    @Override
                                    public void onComplete() {
                                    }
                                });
                    }

                    @Override
                    public void noOnClickListener() {

                    }
                };
                messageDialog.showDifDialog(mContext, mContext.getResources().getString(R.string.dialog_title_default), tip3, true);
            }

        }
        // Returning true marks the long press as consumed in every branch.
        return true;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        resetConfigurationChanged();
    }

    /**
     * Sets the grid's column count and, separately, the column size passed to the adapter; the two
     * can differ by one when the reset icon is shown.
     */
    private void resetConfigurationChanged() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait starts from the caricon_count dimension cast to int; Traditional Chinese
            // forces 3.
            int numColumns = (int) mContext.getResources().getDimension(R.dimen.caricon_count);
            if( CommonTools.isTraditional()){
                numColumns = 3;
            }
            resetGridView.setNumColumns(numColumns);

            // When the reset icon is shown, the count is 4 and the language is not Simplified
            // Chinese, the grid keeps 4 columns but the adapter is told 3. Example: dimension 4
            // with English gives grid 4 and adapter 3.
            if(GDApplication.getIsShowRestIcon() && numColumns == 4 && !CommonTools.isSimplifiedChinese()){
                numColumns =  numColumns -1;
            }
            resetAdapter.setNumColumnsSize(numColumns,null);
            // Artimini overrides both values to 3, whatever was computed above.
            if(Tools.isArtiminiProject(mContext)){
                resetGridView.setNumColumns(3);
                resetAdapter.setNumColumnsSize(3,null);
            }
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if( GDApplication.is_matco() ){
                // Matco landscape uses the "matco_icon_size" preference, defaulting to 6, for both
                // the grid and the adapter.
                int iCont = PreferencesManager.getInstance(mContext).get("matco_icon_size", 6);
                resetGridView.setNumColumns( iCont );
                resetAdapter.setNumColumnsSize(iCont,null);
            }else {
                // Non-Matco landscape: isThrottle reads the same preference, the main-engine
                // project uses 5, and otherwise it is 6 for RED-new, EuroPro4, Torque style or a
                // non-"zh" language outside OurAuto, and 5 for the rest. Example: "zh" on none of
                // those products gives 5.
                int numColumns = 6;
                if (GDApplication.isThrottle()) {
                    numColumns = PreferencesManager.getInstance(mContext).get("matco_icon_size", 6);
                }else if (Tools.isMainEngineProject(mContext)){
                        numColumns = 5;
                }else {
                    if (Tools.isREDNew(mContext) || Tools.isEuroPro4(mContext)
                            || Tools.isTorqueCarIconStyle(mContext)
                            || (!LangManager.getLanguage().equalsIgnoreCase("zh")
                                    && !Tools.isOurAuto(mContext))) {
                        numColumns = 6;
                    } else {
                        numColumns = 5;
                    }
                }

                resetGridView.setNumColumns(numColumns);
                // Same rule as in portrait but at 6: a 6-column grid with the reset icon outside
                // Simplified Chinese gives the adapter 5.
                if(GDApplication.getIsShowRestIcon() && numColumns == 6 && !CommonTools.isSimplifiedChinese()){
                    resetAdapter.setNumColumnsSize(numColumns - 1,null);
                }else {
                    resetAdapter.setNumColumnsSize(numColumns,null);
                }

            }
        }
        // Reassigning the pager adapter makes the new column count take effect on the single grid
        // page.
        resetAdapter.notifyDataSetChanged();
        mAdapter.notifyDataSetChanged();
        viewPager.setAdapter(mAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Leaves the holder in the success state, unregisters from BlockChainUtils (pairing with
        // onResume) and releases the purchase logic on ADAS1 builds.
        mHolder.showLoadSuccess();
        BlockChainUtils.getInstance().setCarIconFragmentForReset(null);
        if (GDApplication.isADAS1() && packagePurchaseLogic != null) {
            packagePurchaseLogic.replease();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (GDApplication.isADAS1() && packagePurchaseLogic != null) {
            packagePurchaseLogic.onPause();
        }
        // On MM3, when the activity has no parent, the method returns before the screenshot and
        // before multitasking is disabled.
        if( Tools.isMM3(getActivity())
            && getActivity().getParent() == null) return;

        // Saves a screenshot of the activity without the status bar under this fragment's name.
        BitmapUtils.shotActivityNoStatusBar(getActivity(), "CarIconFragmentForReset");
        setEnableMultitasking(false);// 设置不可以分屏
    }

    @Override
    public SpeechCMDResult speechGotoTraditionDiagnose(String softName){
        SpeechCMDResult speechCMDResult = new SpeechCMDResult();
        //正在诊断时提示先退出当前诊断
        if(MainActivity.isDiagFlag()){
            SpeechSynthesizeUtil.getInstance().startSpeaking(R.string.exit_current_diagnose_frist);
            speechCMDResult.setResult(1);
            return speechCMDResult;
        }
        if(resetAdapter != null && resetAdapter.getList() != null){
            for(int i = 0; i < resetAdapter.getList().size(); i++){
                CarIcon carIcon = (CarIcon)resetAdapter.getList().get(i);
                if(carIcon != null && carIcon.getIsDownload()){
                    if(carIcon.getZhShowName(mContext).equals(softName) || carIcon.getName().equalsIgnoreCase(softName)){
                        if(getActivity() instanceof DiagnoseActivity){
                            Tools.gotoDiagnoseByPackageID(getActivity(), carIcon.getSoftPackageId());
                            speechCMDResult.setResult(0);
                        }else{
                            speechCMDResult.setResult(-1);
                        }
                        return speechCMDResult;
                    }

                }
            }
        }
        speechCMDResult.setContent(getString(R.string.speech_not_find_diag_soft, softName, softName));
        speechCMDResult.setResult(2);
        return speechCMDResult;
    }

    /**
     * Passes a price map to the adapter; it is ignored when the map is null or the adapter was
     * never created.
     */
    public void setCarPriceList(Map<String, DiagCarPriceModel> diagCarPriceList) {
        if (diagCarPriceList != null && resetAdapter != null) {
            resetAdapter.setCarPriceList(diagCarPriceList);
        }

    }

    @Override
    public void onMessageReceive(Object arg0, int arg1, Object... args) {
        // Code 146 comes from the listener registered in onCreateFragmentView; it clears any
        // lingering loading state and reloads.
        if (arg1 == 146) {
            mHolder.showLoadSuccess();
            setData();
        }
    }


    /**
     * Updates the stored car information for the serial on an IO thread, then reloads the soft
     * list and the grid on the main thread.
     */
    public void updataCarDao(String serial) {

        // The source signals completion without emitting any item, so onNext is never reached and
        // onComplete does the follow-up work.
        io.reactivex.Observable observable = io.reactivex.Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                CarIconUtils.getInstance(mContext).updateCarInfoNew(serial);
                emitter.onComplete();
            }
        });

        // Work runs on the IO scheduler and callbacks come back on the main thread; onSubscribe
        // runs on the thread that calls subscribe, which shows the loading dialog before the work
        // starts.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        com.renvenix.x431pro.widget.dialog.LoadDialog.show(mContext);
                    }

                    @Override
                    public void onNext(Object aBoolean) {
                        com.renvenix.x431pro.widget.dialog.LoadDialog.dismiss(mContext);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the dialog is closed and the error printed, with no reload,
                        // so the grid keeps its previous contents.
                        com.renvenix.x431pro.widget.dialog.LoadDialog.dismiss(mContext);
                        if (e != null) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {
                        com.renvenix.x431pro.widget.dialog.LoadDialog.dismiss(mContext);
                        // After the database update the soft list is refreshed through
                        // CarIconManager, and setData then rebuilds the grid from the updated
                        // data.
                        CarIconManager.getInstance(getActivity()).updateSoft();

                        setData();
                    }
                });
    }

}
