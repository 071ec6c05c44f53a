/*
 * Shows a one-page grid of vehicle software icons for the current device serial and routes a
 * tapped icon into diagnosis. setData reads the serial from preferences and builds the list on a
 * worker thread with getTcCarList. On some hardware it then drops TPMS relearn entries and posts
 * SET_DATA_END, so mHandler refreshes the adapter on the main thread and switches the loading
 * holder to success or empty. A click sends a bundle to a remote handler, a version-select
 * fragment or a relaunched DiagnoseActivity, depending on the SELECT_MODEL argument and product
 * mode. A long click confirms deletion of a package and any merged child packages, then rebuilds
 * the list, and resetConfigurationChanged sizes the grid columns by orientation and product.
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
import com.renvenix.x431pro.activity.diagnose.logic.PackagePurchaseLogic;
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
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.renvenix.x431pro.widget.dialog.SelectMessageDialog;
import com.elvatro.connection.ElvatroProgramSelection;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.evtavo.thinkbase.utils.Gloading;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CarIconFragmentForTc extends BaseFragment implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener, PropertyListener {
    private ViewPager viewPager;
    private ArrayList<View> pageViews;
    private ViewPagerAdapter mAdapter;
    private GridView resetGridView;
    private List<CarIcon> resetList;
    private CarIconAdapter resetAdapter;
    private CarIconUtils carIconUtils;
    /**
     * Serial read from the "carSerialNo" preference in setData; the web-remote path lookup and the
     * post-delete reloads depend on it, so they see the value of the last setData run.
     */
    private String currentSerial;

    /**
     * Set from the SELECT_MODEL argument (1 sets this flag, 2 sets the web one); together they
     * pick the branch clickToDiag takes, and with both false the selection stays local.
     */
    private boolean isRemoteSelectVehicles = false;
    private boolean isWebRemoteSelectVehicles = false;
    private int mSelectCarModel = 0;
    /**
     * Created only when GDApplication.isADAS1() is true, so it stays null otherwise and every
     * lifecycle use checks both conditions.
     */
    private PackagePurchaseLogic packagePurchaseLogic;
    /**
     * What codes for mHandler: MSG_SHOW_ONLINE_VEHICLES simply reruns setData, SET_DATA_END
     * applies the list the worker thread stored in resetList.
     */
    private static final int MSG_SHOW_ONLINE_VEHICLES = 0x3e8;
    private static final int SET_DATA_END = 0x3e9;

    /**
     * 显示加载动画的容器
     */
    public Gloading.Holder mHolder;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // viewPager is already assigned here because onCreateFragmentView runs before this, and
        // mHolder must exist before setData calls showLoading on it.
        mHolder = Gloading.getDefault().wrap(viewPager);
        super.onActivityCreated(savedInstanceState);
        // Any exception from initViews is only printed, so the fragment keeps running even if the
        // grid and adapters were not built.
        try {
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Besides onResume, the list is reloaded each time the fragment becomes visible to the user,
     * so one appearance can trigger two background loads.
     */
    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            setData();
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Returning true consumes every touch on the root view, so touches on empty areas do not
        // pass through to whatever lies beneath in the container.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                return true;// 拦截
            }
        });
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // SELECT_MODEL 1 means remote selection and 2 web-remote selection; any other value, or no
        // argument, leaves both flags false and mSelectCarModel at the given value or 0.
        Bundle bundle = getArguments();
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
        // The event-146 listener is registered only inside DiagnoseActivity, and onDestroy removes
        // it under the same check, so registration and removal stay paired.
        if (getActivity() instanceof DiagnoseActivity) {
            Singlton.getInstance(MessageEventCodeManager.class).addListener(this, new int[]{146});
        }


        if (GDApplication.isADAS1()){
            packagePurchaseLogic = new PackagePurchaseLogic(getActivity(), this, null);
        }

        View view = inflater.inflate(R.layout.diagnose_fragment, container, false);
        viewPager = (MyViewPager) view.findViewById(R.id.viewPager);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The data stream drawer is set up for every build except matco, before the view exists.
        if (!GDApplication.is_matco()) {
            DataStreamDrawerManager.getInstance().initDrawerLayout(getActivity(), false);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() instanceof  DiagnoseActivity) {
            Singlton.getInstance(MessageEventCodeManager.class).removeListener(this);
        }
    }

    @Override
    public void onResume() {
        // Each resume re-enables multitasking, restores the home button on the title bar, reloads
        // the list and reapplies the column layout, in that order.
        super.onResume();
        if (GDApplication.isADAS1()) {
            if (null != packagePurchaseLogic) {
                packagePurchaseLogic.onResume();
                packagePurchaseLogic.getSoftPackBaseInfo();
            }
        }
        setEnableMultitasking(true);
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        setData();
        resetConfigurationChanged();
    }

    /**
     * Builds a ViewPager with a single page whose root is the GridView; this fragment serves as
     * both its click and long-click listener.
     */
    private void initViews() {
        setTitle(R.string.home_page_title_tc);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        pageViews = new ArrayList<>();
        pageViews.add(inflater.inflate(R.layout.item_grid_diagnose_viewpage, null));
        mAdapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(mAdapter);

        // set VehiclesAdapter
        resetAdapter = new CarIconAdapter(mContext, this, R.layout.diagnose_caricon_item_glide);
        resetGridView = (GridView) pageViews.get(0);
        resetGridView.setAdapter(resetAdapter);
        resetGridView.setOnItemClickListener(CarIconFragmentForTc.this);
        resetGridView.setOnItemLongClickListener(CarIconFragmentForTc.this);

        carIconUtils = CarIconUtils.getInstance(mContext);
    }


    // this is an async method.
    private void setData() {
        if (getActivity() == null || mContext == null)
            return;
        if(GDApplication.is_matco()){
            if (((BaseActivity)getActivity()).getMatcoDiagModeCurrentPage() != 1){
                return;
            }
        }
        mHolder.showLoading();
        if (getActivity() instanceof DiagnoseActivity) {
            if (AsyLock.isLocked(10000) || AsyLock.isLocked(600017)){
                return;
            }
        }
        currentSerial = PreferencesManager.getInstance(getActivity()).get("carSerialNo");
        // Clears the heavy-duty area choice and mirrors carSerialNo into the "serialNo" key before
        // the load starts.
        PreferencesManager.getInstance(mContext).put("is_select_heavyduty_area", false);
        NLog.i("XEE", "reset put(Constants.serialNo:" + currentSerial);
        PreferencesManager.getInstance(getActivity()).put("serialNo", currentSerial);

        // The worker stores the list into resetList and only then sends SET_DATA_END, so the
        // handler reads the finished list on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The custom font is loaded into the static GDApplication.typeface, which the
                // adapter refresh calls later pass along.
                if (CommonUtils.isNeedCustomFont()) {
                    GDApplication.typeface = Typeface.createFromAsset(mContext
                            .getAssets(), "fonts/SOURCEHANSERIFSC-HEAVY.OTF");
                }
                List<CarIcon> list = carIconUtils.getTcCarList(CarIconUtils.TC, currentSerial, !Tools.canCariconDisplay(mContext));
                //去除tpms重学的图标
                filterTpms(list);
                resetList = list;
                mHandler.sendEmptyMessage(SET_DATA_END);
            }
        }).start();
    }

    /**
     * Edits the given list in place, and only on MaxLite, MM3 or Maxflex hardware. It walks
     * backward so a removal never shifts an unvisited index: for [A, TPMSRELEARN, TPMSRELEARN],
     * i=2 and i=1 are removed and i=0 keeps A.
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
    public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
        // Factory pattern takes its own restricted path before the network check, so it works
        // offline even for blockchain users.
        if (Constants.FactoryPattern) {
            clickToDiagFactoryPattern(parent, position);
            return;
        }
        // Blockchain users need a network connection to start diagnosis; without one they only get
        // a toast.
        if (Tools.isBlockchainUser(mContext) && !CommonUtils.isNetworkConnected(mContext)) {
            NToast.shortToast(mContext, R.string.network_connection_not_established);
            return;
        }
        clickToDiag(parent, position);
    }


    /**
     * Only downloaded icons proceed; others get a toast with the car name. The bundle carries
     * version list, names, package id, serial and area, plus whatever ElvatroProgramSelection.bind
     * adds.
     */
    private void clickToDiag(AdapterView<?> parent, int position) {
        CarIcon carIcon = (CarIcon) parent.getItemAtPosition(position);
        if (carIcon.getIsDownload()) {
            Bundle bundle = new Bundle();
            bundle.putString("versionlist", carIcon.getVersionlist());
            ElvatroProgramSelection.bind(bundle, carIcon);
            bundle.putString("carname", carIcon.getName());
            bundle.putString("carname_zh", carIcon.getZhShowName(mContext));
            bundle.putString("softpackageid", carIcon.getSoftPackageId());
            bundle.putString("serialNum", carIcon.getSerialNo());
            bundle.putString("areaId", carIcon.getAreaId());

            // Remote mode hands the bundle to DealDiagMessageHandler, answers the invite, marks
            // that software is chosen and awaiting the remote start, then closes the activity.
            if (isRemoteSelectVehicles) {
                DealDiagMessageHandler.getInstance().setBundle(bundle);
                DealDiagMessageHandler.getInstance().answerInvite();
                DealDiagMessageHandler.getInstance().setRemoteHaseSelectSoftAndWaitingForRemoteStart(true);
                getActivity().finish();
            } else if (isWebRemoteSelectVehicles) {
                // Web remote mode sets RemoteSocketControler.m_is_support_return from the
                // vehicle's library path when path info is found; if none is found that flag keeps
                // its previous value.
                CarIconUtils pathInfo = CarIconUtils.getInstance(mContext);
                DiagCarPathInfo info = pathInfo.getVehicleInfo(currentSerial, carIcon.getSoftPackageId());
                if (info != null) {
                    RemoteSocketControler.m_is_support_return = PathUtils.getBackFunctionBoolean(info.getLib_path());
                }
                WebRemoteHandler.getInstance().setBundle(bundle);
                getActivity().finish();
            } else {
                // Local mode opens SelectSoftVersionFragment in the container, while matco builds
                // store the bundle and relaunch DiagnoseActivity with it under "select_version".
                if (!GDApplication.is_matco()) {
                    SelectSoftVersionFragment selectSoftVersionFragment = new SelectSoftVersionFragment();
                    selectSoftVersionFragment.setArguments(bundle);
                    getFragmentManager().beginTransaction().replace(R.id.layout_fragment_contanier, selectSoftVersionFragment)
                            .commitAllowingStateLoss();
                } else {
                    DiagnoseUtils.getInstance().setDiagnoseActivityBundle(bundle);
                    Tools.closeAndShowActivity(getActivity(), DiagnoseActivity.class, new Intent().putExtra("select_version", bundle));
                }
            }
        } else {
            NToast.shortToast(getActivity(), carIcon.getName() + mContext.getString(R.string.software_not_download));
        }
    }

    /**
     * Factory pattern allows only the "demo" or "eobd2" packages, compared without case; other
     * downloaded packages show the factory restriction toast. Its bundle has no "serialNum" entry,
     * unlike clickToDiag's.
     */
    private void clickToDiagFactoryPattern(AdapterView<?> parent, final int position) {
        final CarIcon carIcon = (CarIcon) parent.getItemAtPosition(position);
        if (carIcon.getIsDownload()) {
            if (carIcon.getSoftPackageId().equalsIgnoreCase("demo")||carIcon.getSoftPackageId().equalsIgnoreCase("eobd2")) {
                Bundle bundle = new Bundle();
                bundle.putString("versionlist", carIcon.getVersionlist());
                ElvatroProgramSelection.bind(bundle, carIcon);
                bundle.putString("carname", carIcon.getName());
                bundle.putString("carname_zh", carIcon.getZhShowName(mContext));
                bundle.putString("softpackageid", carIcon.getSoftPackageId());
                bundle.putString("areaId", carIcon.getAreaId());
                if (!GDApplication.is_matco()) {
                    SelectSoftVersionFragment selectSoftVersionFragment = new SelectSoftVersionFragment();
                    selectSoftVersionFragment.setArguments(bundle);
                    getFragmentManager().beginTransaction().replace(R.id.layout_fragment_contanier, selectSoftVersionFragment)
                            .commitAllowingStateLoss();
                } else {
                    DiagnoseUtils.getInstance().setDiagnoseActivityBundle(bundle);
                    Tools.closeAndShowActivity(getActivity(), DiagnoseActivity.class, new Intent().putExtra("select_version", bundle));
                }
            } else {
                NToast.longToast(getActivity(), getResources().getString(R.string.factory_restrict));
            }
        } else {
            NToast.shortToast(getActivity(), carIcon.getName() + mContext.getString(R.string.software_not_download));
        }
    }

    /**
     * Created with no looper argument, the Handler binds to the looper of the thread that builds
     * the fragment, which is where SET_DATA_END touches the views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_ONLINE_VEHICLES:
                    setData();
                    break;
                case SET_DATA_END:
                    // Resetting the ViewPager adapter rebuilds the grid page. showLoadSuccess runs
                    // first, and showEmpty then replaces it when the list is null or empty.
                    resetAdapter.refresh(resetList, GDApplication.typeface);
                    viewPager.setAdapter(mAdapter);
                    mHolder.showLoadSuccess();
                    if (resetList == null || resetList.isEmpty()) {
                        mHolder.showEmpty();
                    }
                    break;
            }

        }
    };

    /**
     * Has three cases: a merged child only shows a dialog naming its parent and deletes nothing; a
     * package without children asks before deleting its directory and record; a parent lists its
     * children and asks before removing all of them. Returning true consumes the long press.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final CarIcon carIcon = (CarIcon) parent.getItemAtPosition(position);
        if (Tools.isMergeChildVehicle(carIcon.getSoftPackageId(), carIcon.getVehiclePath())) {
            String parentVehicleId = Tools.getMergeParentVehicle(carIcon.getSerialNo(), carIcon.getVehiclePath());
            CarIcon parentCarIcon = carIconUtils.getCarIconBySoftId(carIcon.getSerialNo(), parentVehicleId);
            String carName = "";
            // The parent's package id is shown when no icon record exists for it; otherwise the
            // Chinese name is used for "zh" and the plain name for other languages.
            if (parentCarIcon == null) {
                carName = parentVehicleId;
            } else if (LangManager.getLanguage().equalsIgnoreCase("zh")) {
                carName = parentCarIcon.getZhShowName(mContext);
            } else {
                carName = parentCarIcon.getName();
            }
            String dialogContent = String.format(getString(R.string.delete_merge_child_tip), carName);
            MessageDialog dialog = new MessageDialog(mContext);
            dialog.show(mContext.getResources().getString(R.string.dialog_title_default), dialogContent);
        } else {
            final List<String> allChildVehicles = Tools.getAllChildVehicles(carIcon.getVehiclePath(), carIcon.getSoftPackageId());
            if (allChildVehicles == null || allChildVehicles.isEmpty()) {

                String name = "";
                if (LangManager.getLanguage().equalsIgnoreCase("zh")) {
                    name = carIcon.getZhShowName(mContext).trim();
                } else {
                    name = carIcon.getName();
                }
                String dialogContent = String.format(getString(R.string.dialog_content_delthissoftfile), name + "");
                SelectMessageDialog selectdialog = new SelectMessageDialog() {
                    @Override
                    public void yesOnClickListener() {
                        LoadDialog.showWithoutTitle(mContext, getResources().getString(R.string.delete_now));

                        // The delete runs on a new thread, and with no observeOn, onNext runs on
                        // that thread too, so the reload happens off the UI and the views are
                        // touched only through runOnUiThread.
                        Observable.create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(ObservableEmitter<String> subscriber) {
                                FileUtils.deleteDirectory(carIcon.getVehiclePath());
                                carIconUtils.removeTheCar(carIcon.getSerialNo(), carIcon.getSoftPackageId());
                                subscriber.onNext("");
                            }
                        }).subscribeOn(Schedulers.newThread()).subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(final String s) {
                                // After a delete the list is rebuilt with getAreaCarList and RESET
                                // rather than getTcCarList, then filtered the same way as in
                                // setData.
                                List<CarIcon> list = carIconUtils.getAreaCarList(CarIconUtils.RESET, currentSerial, !Tools.canCariconDisplay(mContext));
                                filterTpms(list);
                                resetList = list;

                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mHolder.showLoadSuccess();
                                        LoadDialog.dismiss(mContext);
                                        resetAdapter.refresh(resetList, GDApplication.typeface);
                                        mAdapter.notifyDataSetChanged();
                                        viewPager.setAdapter(mAdapter);
                                    }
                                });
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure only the progress dialog is dismissed; the grid keeps
                                // the list it had before.
                                e.printStackTrace();
                                LoadDialog.dismiss(mContext);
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
                selectdialog.showDifDialog(mContext, mContext.getResources().getString(R.string.dialog_title_default), dialogContent, true);
            } else {
                // Joins child names with "、" and ends with "。", for example children X, Y, Z give
                // "X、Y、Z。". A child id with no icon record makes getCarIconBySoftId's result null
                // here.
                StringBuffer sbVehicles = new StringBuffer();
                for (int i = 0; i < allChildVehicles.size(); i++) {
                    CarIcon child = carIconUtils.getCarIconBySoftId(carIcon.getSerialNo(), allChildVehicles.get(i));
                    String carName = "";
                    if (LangManager.getLanguage().equalsIgnoreCase("zh")) {
                        carName = child.getZhShowName(mContext);
                    } else {
                        carName = child.getName();
                    }
                    if (i != allChildVehicles.size() - 1) {
                        sbVehicles.append(carName).append("、");
                    } else {
                        sbVehicles.append(carName).append("。");
                    }

                }
                String parentCarName = "";
                if (LangManager.getLanguage().equalsIgnoreCase("zh")) {
                    parentCarName = carIcon.getZhShowName(mContext);
                } else {
                    parentCarName = carIcon.getName();
                }
                // The dialog text is tip1 with the parent name, then the child list, then tip2,
                // which uses the parent name twice.
                String tip1 = String.format(getString(R.string.delete_merge_parent_tip1), parentCarName);
                String dialogContent = tip1 + sbVehicles.toString();
                String tip2 = String.format(getString(R.string.delete_merge_parent_tip2), parentCarName, parentCarName);
                dialogContent = dialogContent + tip2;
                SelectMessageDialog selectdialog = new SelectMessageDialog() {
                    @Override
                    public void yesOnClickListener() {
                        LoadDialog.showWithoutTitle(mContext, getResources().getString(R.string.delete_now));

                        Observable.create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(ObservableEmitter<String> subscriber) {

                                // Only the child records are removed here; on disk, just the
                                // parent's vehicle path is deleted, followed by the parent record.
                                for (String dir : allChildVehicles) {
                                    carIconUtils.removeTheCar(carIcon.getSerialNo(), dir);
                                }
                                FileUtils.deleteDirectory(carIcon.getVehiclePath());
                                carIconUtils.removeTheCar(carIcon.getSerialNo(), carIcon.getSoftPackageId());
                                subscriber.onNext("");
                            }
                        }).subscribeOn(Schedulers.newThread()).subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(final String s) {
                                List<CarIcon> list = carIconUtils.getAreaCarList(CarIconUtils.RESET, currentSerial, !Tools.canCariconDisplay(mContext));
                                filterTpms(list);
                                resetList = list;

                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mHolder.showLoadSuccess();
                                        LoadDialog.dismiss(mContext);
                                        resetAdapter.refresh(resetList, GDApplication.typeface);
                                        mAdapter.notifyDataSetChanged();
                                        viewPager.setAdapter(mAdapter);
                                    }
                                });
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                LoadDialog.dismiss(mContext);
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
                selectdialog.showDifDialog(mContext, mContext.getResources().getString(R.string.dialog_title_default), dialogContent, true);
            }
        }
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        resetConfigurationChanged();
    }

    /**
     * Portrait uses the caricon_count dimension, forced to 3 for traditional Chinese. When the
     * rest icon shows, the count is 4 and the language is not simplified Chinese, the adapter is
     * sized for 3 while the grid keeps 4 columns. Artimini projects override both to 3.
     */
    private void resetConfigurationChanged() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            int caricon_count = (int) mContext.getResources().getDimension(R.dimen.caricon_count);
            if (CommonTools.isTraditional()){
                caricon_count = 3;
            }
            resetGridView.setNumColumns(caricon_count);
            resetAdapter.setNumColumnsSize((GDApplication.getIsShowRestIcon() && caricon_count == 4&& !CommonTools.isSimplifiedChinese()) ? caricon_count - 1 : caricon_count, null);
            if(Tools.isArtiminiProject(mContext)){
                resetGridView.setNumColumns(3);
                resetAdapter.setNumColumnsSize(3, null);
            }
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (GDApplication.is_matco()){
                int caricon_count = PreferencesManager.getInstance(mContext).get("matco_icon_size", 6);
                resetGridView.setNumColumns(caricon_count);
                resetAdapter.setNumColumnsSize(caricon_count, null);
            }else {
                int caricon_count = 5;
                if (GDApplication.isThrottle()) {
                    caricon_count = PreferencesManager.getInstance(mContext).get("matco_icon_size", 6);
                } else if (!Tools.isMainEngineProject(mContext) && (Tools.isREDNew(mContext) || Tools.isEuroPro4(mContext) || Tools.isTorqueCarIconStyle(mContext) || (!LangManager.getLanguage().equalsIgnoreCase("zh") && !Tools.isOurAuto(mContext)))) {
                    caricon_count = 6;
                }
                resetGridView.setNumColumns(caricon_count);
                resetAdapter.setNumColumnsSize((GDApplication.getIsShowRestIcon() && caricon_count == 6 && !CommonTools.isSimplifiedChinese()) ? caricon_count - 1 : caricon_count, null);
            }
        }
        // These calls also run for orientations other than portrait and landscape, where the
        // columns stay unchanged; re-setting the pager adapter forces the grid page to redraw.
        resetAdapter.notifyDataSetChanged();
        mAdapter.notifyDataSetChanged();
        viewPager.setAdapter(mAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the loading view, drops this screen's reference from BlockChainUtils and releases
        // the purchase logic when it exists.
        mHolder.showLoadSuccess();
        BlockChainUtils.getInstance().setCarIconFragmentForReset(null);
        if (GDApplication.isADAS1()){
            if (null !=  packagePurchaseLogic){
                packagePurchaseLogic.replease();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(GDApplication.isADAS1()){
            if (null != packagePurchaseLogic){
                packagePurchaseLogic.onPause();
            }
        }
        // On MM3 hardware with no parent activity, it returns before taking the screenshot and
        // before disabling multitasking.
        if (Tools.isMM3(getActivity()) && getActivity().getParent() == null)
            return;
        // The screenshot is stored under the name "CarIconFragmentForReset".
        BitmapUtils.shotActivityNoStatusBar(getActivity(), "CarIconFragmentForReset");
        setEnableMultitasking(false);
    }

    /**
     * 语音命令跳转车型诊断
     *
     * @param carSoftName 车型软件名称
     */
    @Override
    public SpeechCMDResult speechGotoTraditionDiagnose(String carSoftName) {
        // Result codes: 1 when a diagnosis is already running (and it says so aloud), 0 when the
        // match was launched, -1 when it matched outside DiagnoseActivity, 2 when no downloaded
        // icon matched, in which case a spoken message is also set.
        SpeechCMDResult speechCMDResult = new SpeechCMDResult();
        if (MainActivity.isDiagFlag()) {
            SpeechSynthesizeUtil.getInstance().startSpeaking(R.string.exit_current_diagnose_frist);
            speechCMDResult.setResult(1);
        } else {
            if (resetAdapter != null && resetAdapter.getList() != null) {
                for (int i = 0; i < resetAdapter.getList().size(); i++) {
                    CarIcon carIcon = (CarIcon) resetAdapter.getList().get(i);
                    // The first downloaded icon whose Chinese name equals the spoken text exactly,
                    // or whose name matches it ignoring case, wins.
                    if (carIcon != null && carIcon.getIsDownload() && (carIcon.getZhShowName(mContext).equals(carSoftName) || carIcon.getName().equalsIgnoreCase(carSoftName))) {
                        if (getActivity() instanceof DiagnoseActivity) {
                            Tools.gotoDiagnoseByPackageID(getActivity(), carIcon.getSoftPackageId());
                            speechCMDResult.setResult(0);
                        } else {
                            speechCMDResult.setResult(-1);
                        }
                        return speechCMDResult;
                    }
                }
            }
            speechCMDResult.setContent(getString(R.string.speech_not_find_diag_soft, carSoftName, carSoftName));
            speechCMDResult.setResult(2);
        }
        return speechCMDResult;
    }

    /**
     * A null map, or a call before initViews has created the adapter, is ignored.
     */
    public void setCarPriceList(Map<String, DiagCarPriceModel> carPriceList) {
        if(null != carPriceList && null != resetAdapter){
            resetAdapter.setCarPriceList(carPriceList);
        }
    }

    @Override
    public void onMessageReceive(Object msg, int what, Object... args) {
        switch (what) {
            // Event 146 hides the loading view and then reloads, which also clears a loading view
            // left by a locked earlier setData.
            case 146:
                mHolder.showLoadSuccess();
                setData();
                break;
        }
    }
}
