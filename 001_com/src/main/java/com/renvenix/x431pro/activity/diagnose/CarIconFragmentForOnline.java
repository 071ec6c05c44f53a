/*
 * Shows the vehicle software that is available for online programming as a five-column icon grid,
 * for the serial number stored under "carSerialNo". setData loads the list on a worker thread and
 * then posts SET_DATA_END. The handler for that message filters out unsupported packages when
 * AppUtils.isCN() is false, refreshes the adapter and sets the loading holder's state. The refresh
 * button posts to the activity-scoped CarIconViewModel, whose observer rebuilds the data on an IO
 * thread and then calls setData again. Tapping a downloaded icon opens SelectSoftVersionFragment,
 * and a long press offers to delete the package together with any merged children.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NToast;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.adapter.VehicleIconAdapter;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconManager;
import com.renvenix.x431pro.activity.diagnose.model.CarIconRefeshBean;
import com.renvenix.x431pro.activity.diagnose.view.DataStreamDrawerManager;
import com.renvenix.x431pro.activity.golo.others.AsyLock;
import com.renvenix.x431pro.common.Constants;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.utils.image.BitmapUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.renvenix.x431pro.widget.dialog.SelectMessageDialog;
import com.elvatro.connection.ElvatroProgramSelection;
import com.evtavo.thinkbase.utils.AppUtils;
import com.evtavo.thinkbase.utils.Gloading;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.ListIterator;

/**
 * @Description 车标Fragment
 */
public class CarIconFragmentForOnline extends BaseFragment implements OnItemClickListener, OnItemLongClickListener {
    /**
     * Message codes for mHandler: MSG_SHOW_ONLINE_VEHICLES reruns setData, and SET_DATA_END
     * publishes the list that was just loaded.
     */
    private static final int MSG_SHOW_ONLINE_VEHICLES = 1000;
    private static final int SET_DATA_END = 1001;

    private VehicleIconAdapter onlineProgrammingAdapter;
    /**
     * Read from the "carSerialNo" preference on each setData call; the long-press deletions reload
     * the list for this value.
     */
    private String currentSerial;

    /**
     * Wraps the RecyclerView in initViews and switches it between loading, success and empty
     * displays; it must be set before setData or the handler runs.
     */
    public Gloading.Holder mHolder;

    private CarIconUtils carIconUtils;

    private CarIconViewModel mViewModel;
    /**
     * Written by setData's worker thread or by a deletion confirmation, then filtered and handed
     * to the adapter on the main thread when SET_DATA_END arrives.
     */
    private List<CarIcon> onlineProgrammingList;

    /**
     * Background threads hand control back through this handler, because adapter and holder
     * updates have to run on the main thread.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_SHOW_ONLINE_VEHICLES:
                    setData();
                    break;
                case SET_DATA_END:
                    // Filtering here, after loading, gives both setData and the long-press
                    // deletions the same filtering before display.
                    removeNotSupportSoft();
                    onlineProgrammingAdapter.refresh(onlineProgrammingList);
                    // showEmpty follows showLoadSuccess, so a null or empty list ends in the empty
                    // state rather than a blank grid.
                    mHolder.showLoadSuccess();

                    if (onlineProgrammingList == null || onlineProgrammingList.isEmpty()) {
                        mHolder.showEmpty();
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity, so a post to refreshCarIconNew from any fragment of the same
        // activity triggers this fragment's refresh.
        mViewModel = new ViewModelProvider(getActivity()).get(CarIconViewModel.class);
        try {
            // A failure here is only printed; setup still goes on to register the observer and the
            // title click handler.
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mViewModel.refreshCarIconNew.observe(getViewLifecycleOwner(), new Observer<CarIconRefeshBean>() {

            @Override
            public void onChanged(CarIconRefeshBean carIconRefeshBean) {
                // Only index 0 requests are handled, which is the value rightTitleClickEvent posts
                // for the refresh button.
                if (carIconRefeshBean.getIndex() == 0) {
                    refashFileListIcon(PreferencesManager.getInstance(getActivity()).get("carSerialNo"), carIconRefeshBean.getIndex());
                }
            }
        });
        setRightTitleClickInterface(rightTitleClickInterface);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Returning true consumes every touch that reaches the root view, so taps on its empty
        // areas do not fall through to views behind it.
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                return true;
            }
        });
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_car_icon_online, container, false);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        setEnableMultitasking(true);
        resetTitleRightMenu(R.drawable.select_right_top_btn_refresh, R.drawable.select_right_top_btn_home);
        // Loads at once; if AsyLock is held, a second load follows once the lock is released.
        setData();

        // 锁被占用时等待释放后再刷新界面
        if (AsyLock.isLocked(10000)) {
            // Polls once a second off the main thread while AsyLock.isLocked(10000) is true, then
            // asks mHandler to rerun setData.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    while (AsyLock.isLocked(10000)) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    mHandler.sendEmptyMessage(MSG_SHOW_ONLINE_VEHICLES);
                }
            }).start();
        }
    }

    @Override
    public void rightTitleClickEvent(int index, View view) {
        super.rightTitleClickEvent(index, view);
        // Index 0 is the refresh icon and index 1 the home icon, in the order passed to
        // resetTitleRightMenu in onResume.
        switch (index) {
            case 0:
                CarIconRefeshBean bean = new CarIconRefeshBean();
                bean.setIndex(0);
                // The refresh goes through the shared view model instead of calling updataCarDao
                // directly, and the observer set up in onActivityCreated acts on index 0.
                mViewModel.refreshCarIconNew.postValue(bean);
                break;
            case 1:
                gotoHomePage();
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        DataStreamDrawerManager.getInstance().initDrawerLayout(getActivity(), false);
    }

    @Override
    public void onPause() {
        super.onPause();
        BitmapUtils.shotActivityNoStatusBar(getActivity(), "CarIconFragmentForOnline");
        setEnableMultitasking(false);
    }

    private void removeNotSupportSoft() {
        // Runs only when the list has entries and AppUtils.isCN() is false; otherwise the list is
        // shown as loaded.
        if (!CollectionUtils.isEmpty(onlineProgrammingList) && !AppUtils.isCN()) {
            ListIterator<CarIcon> iterator = onlineProgrammingList.listIterator();
            // ListIterator.remove drops the current entry in place; removing through the list
            // itself during iteration would throw ConcurrentModificationException.
            while (iterator.hasNext()) {
                if (!CommonUtils.softIsSupportOnlinePrograming(iterator.next().getSoftPackageId())) {
                    iterator.remove();
                }
            }
        }
    }

    private void refashFileListIcon(String serial, int index) {
        updataCarDao(serial, index);
    }

    public void updataCarDao(final String sn, final int index) {
        // The source does its work and then completes without emitting anything, so onNext is
        // never reached and the dialog is dismissed in onComplete or onError.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // Runs on the IO scheduler; an exception thrown here reaches onError, which
                // dismisses the dialog and skips the reload.
                CarIconUtils.getInstance(mContext).updateCarInfoNew(sn);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe runs on the subscribing main thread, so the dialog appears
                        // before the IO work starts.
                        LoadDialog.show(mContext);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        LoadDialog.dismiss(mContext);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadDialog.dismiss(mContext);
                        if (e != null)
                            e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        LoadDialog.dismiss(mContext);
                        // Runs on the main thread after the database update; setData then reloads
                        // the grid for the current serial.
                        CarIconManager.getInstance(getActivity()).updateSoft();
                        setData();
                    }
                });

    }

    private void initViews() {
        setLetfMenuVisibility(View.VISIBLE);
        resetTitleLeftMenu(R.string.diagnose_online_programming_title);

        RecyclerView rv = getActivity().findViewById(R.id.rv);
        // Gloading swaps the loading and empty displays in place of the grid; setData and the
        // handler both use mHolder.
        mHolder = Gloading.getDefault().wrap(rv);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        onlineProgrammingAdapter = new VehicleIconAdapter();
        // Shows five icons per row.
        rv.setLayoutManager(new GridLayoutManager(mContext, 5));
        rv.setAdapter(onlineProgrammingAdapter);
        onlineProgrammingAdapter.setOnItemClickListener(this);
        onlineProgrammingAdapter.setOnItemLongClickListener(this);

        carIconUtils = CarIconUtils.getInstance(mContext);
    }

    private void setData() {
        // Shows the loading display unless the holder's current state is already 1.
        if (mHolder.getCurState() != 1) {
            mHolder.showLoading();
        }
        currentSerial = PreferencesManager.getInstance(getActivity()).get("carSerialNo");
        // Before loading, clears "is_select_heavyduty_area" and copies the car serial into
        // "serialNo".
        PreferencesManager.getInstance(mContext).put("is_select_heavyduty_area", false);
        PreferencesManager.getInstance(getActivity()).put("serialNo", currentSerial);
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Loads the font into the shared GDApplication.typeface on this worker thread, and
                // only when CommonUtils.isNeedCustomFont is true.
                if (CommonUtils.isNeedCustomFont()) {
                    GDApplication.typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/SOURCEHANSERIFSC-HEAVY.OTF");
                }
                // The second argument is the negation of Tools.canCariconDisplay, so it is true
                // when icon display is not allowed.
                onlineProgrammingList = carIconUtils.getOnlineCarList(currentSerial, !Tools.canCariconDisplay(mContext));

                // The result is applied on the main thread through SET_DATA_END rather than
                // touching the adapter from this thread.
                mHandler.sendEmptyMessage(SET_DATA_END);
            }
        }).start();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // When Constants.FactoryPattern is set, the restricted path lets only the demo and eobd2
        // packages through.
        if (Constants.FactoryPattern) {
            clickToDiagFactoryPattern(onlineProgrammingAdapter.getItem(position));
        } else {
            clickToDiag(onlineProgrammingAdapter.getItem(position));
        }
    }

    private void clickToDiag(CarIcon currentCarIcon) {
        // 标识进入诊断的入口方式
        DiagnoseConstants.DIAG_INPUT_TYPE = "4";
        // Only downloaded software can go on; otherwise a toast names the car and nothing else
        // changes.
        if (currentCarIcon.getIsDownload()) {
            Bundle bundle = new Bundle();
            bundle.putString("versionlist", currentCarIcon.getVersionlist());
            // ElvatroProgramSelection.bind gets the same bundle, after the version list and before
            // the name fields, before the fragment takes it as arguments.
            ElvatroProgramSelection.bind(bundle, currentCarIcon);
            bundle.putString("carname", currentCarIcon.getName());
            bundle.putString("carname_zh", currentCarIcon.getZhShowName(mContext));
            bundle.putString("softpackageid", currentCarIcon.getSoftPackageId());
            bundle.putString("areaId", currentCarIcon.getAreaId());
            SelectSoftVersionFragment fragment = new SelectSoftVersionFragment();
            fragment.setArguments(bundle);
            // Replaces the content of layout_fragment_contanier with the version selection screen;
            // commitAllowingStateLoss lets the commit go ahead even after the state has been
            // saved.
            getFragmentManager().beginTransaction().replace(R.id.layout_fragment_contanier, fragment).commitAllowingStateLoss();
            setLetfMenuVisibility(View.VISIBLE);
        } else {
            NToast.shortToast(getActivity(), currentCarIcon.getName() + mContext.getString(R.string.software_not_download));
        }
    }

    private void clickToDiagFactoryPattern(CarIcon currentCarIcon) {
        if (currentCarIcon.getIsDownload()) {
            // equalsIgnoreCase makes the check case-insensitive, so "DEMO" or "EOBD2" also pass;
            // any other package gets the factory_restrict toast.
            if (currentCarIcon.getSoftPackageId().equalsIgnoreCase("demo") || currentCarIcon.getSoftPackageId().equalsIgnoreCase("eobd2")) {//厂测模式下仅demo和eobd软件包可进入
                Bundle bundle = new Bundle();
                bundle.putString("versionlist", currentCarIcon.getVersionlist());
                ElvatroProgramSelection.bind(bundle, currentCarIcon);
                bundle.putString("carname", currentCarIcon.getName());
                bundle.putString("carname_zh", currentCarIcon.getZhShowName(mContext));
                bundle.putString("softpackageid", currentCarIcon.getSoftPackageId());
                bundle.putString("areaId", currentCarIcon.getAreaId());
                SelectSoftVersionFragment fragment = new SelectSoftVersionFragment();
                fragment.setArguments(bundle);
                // Builds the same bundle as clickToDiag but commits with commit() and does not set
                // DIAG_INPUT_TYPE.
                getFragmentManager().beginTransaction().replace(R.id.layout_fragment_contanier, fragment).commit();
                setLetfMenuVisibility(View.VISIBLE);
            } else {
                NToast.longToast(getActivity(), getResources().getString(R.string.factory_restrict));
            }
        } else {
            NToast.shortToast(getActivity(), currentCarIcon.getName() + mContext.getString(R.string.software_not_download));
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

        final CarIcon carIcon = onlineProgrammingAdapter.getItem(position);

        // A merged child is not deleted on its own: this branch only shows a message naming its
        // parent and removes nothing.
        if (Tools.isMergeChildVehicle(carIcon.getSoftPackageId(), carIcon.getVehiclePath())) {

            String masterSoftId = Tools.getMergeParentVehicle(carIcon.getSerialNo(), carIcon.getVehiclePath());
            CarIcon masterCarIcon = carIconUtils.getCarIconBySoftId(carIcon.getSerialNo(), masterSoftId);
            String name = "";
            // If the parent's record is missing, the raw parent soft ID is shown in place of a
            // name.
            if (masterCarIcon == null) {
                name = masterSoftId;
            } else if (LangManager.getLanguage().equalsIgnoreCase("zh")) {
                name = masterCarIcon.getZhShowName(mContext);
            } else {
                name = masterCarIcon.getName();
            }
            String message = String.format(getString(R.string.delete_merge_child_tip), name);
            new MessageDialog(mContext).show(mContext.getResources().getString(R.string.dialog_title_default), message);

        } else {
            // For a vehicle that is not a merged child, whether it has merged children under its
            // vehicle path decides which confirmation is shown.
            final List<String> vehicleList = Tools.getAllChildVehicles(carIcon.getVehiclePath(), carIcon.getSoftPackageId());
            if (vehicleList == null || vehicleList.isEmpty()) {
                // 删除数据库中的车型信息
                String name = "";
                if (LangManager.getLanguage().equalsIgnoreCase("zh")) {
                    name = carIcon.getZhShowName(mContext);
                } else {
                    name = carIcon.getName();
                }
                String message = String.format(getString(R.string.dialog_content_delthissoftfile), name);

                new SelectMessageDialog() {

                    @Override
                    public void yesOnClickListener() {

                        // The directory is deleted on an IO thread, while the database removal and
                        // list reload below run on the calling thread, so the grid can update
                        // before the files are gone.
                        CommonUtils.onIO(() -> {
                            // 删除该车型文件
                            FileUtils.deleteDirectory(carIcon.getVehiclePath());
                        });
                        carIconUtils.removeTheCar(carIcon.getSerialNo(), carIcon.getSoftPackageId());
                        onlineProgrammingList = carIconUtils.getOnlineCarList(currentSerial, !Tools.canCariconDisplay(mContext));
                        mHandler.sendEmptyMessage(SET_DATA_END);
                    }

                    @Override
                    public void noOnClickListener() {
                    }
                }.showDifDialog(mContext, mContext.getResources().getString(R.string.dialog_title_default), message, true);

            } else {

                // Joins the children's names with "、" and ends the list with "。"; for example,
                // children A and B give "A、B。".
                StringBuffer stringBuffer = new StringBuffer();

                for (int i = 0; i < vehicleList.size(); i++) {

                    CarIcon masterCarIcon = carIconUtils.getCarIconBySoftId(carIcon.getSerialNo(), vehicleList.get(i));

                    String name = "";
                    if (LangManager.getLanguage().equalsIgnoreCase("zh")) {
                        name = masterCarIcon.getZhShowName(mContext);
                    } else {
                        name = masterCarIcon.getName();
                    }

                    if (i != vehicleList.size() - 1) {
                        stringBuffer.append(name);
                        stringBuffer.append("、");
                    } else {
                        stringBuffer.append(name);
                        stringBuffer.append("。");
                    }
                }

                String carName = null;
                if (LangManager.getLanguage().equalsIgnoreCase("zh")) {
                    carName = carIcon.getZhShowName(mContext);
                } else {
                    carName = carIcon.getName();
                }

                // The message is tip1 filled with the parent's name, then the child list, then
                // tip2 with the parent's name filled in twice.
                String message = String.format(getString(R.string.delete_merge_parent_tip1), carName) + stringBuffer.toString();
                message = message + String.format(getString(R.string.delete_merge_parent_tip2), carName, carName);

                new SelectMessageDialog() {

                    @Override
                    public void yesOnClickListener() {

                        // Each child's record is removed before the parent's, and the single
                        // directory deletion covers the parent's vehicle path.
                        for (String vehicle : vehicleList) {
                            carIconUtils.removeTheCar(carIcon.getSerialNo(), vehicle);
                        }

                        CommonUtils.onIO(() -> {
                            // 删除该车型目录
                            FileUtils.deleteDirectory(carIcon.getVehiclePath());
                        });

                        // 删除数据库中该车型的信息
                        carIconUtils.removeTheCar(carIcon.getSerialNo(), carIcon.getSoftPackageId());
                        // Reloads synchronously and then posts SET_DATA_END, so the result of the
                        // deletion is shown with the same filtering as a normal load.
                        onlineProgrammingList = carIconUtils.getOnlineCarList(currentSerial, !Tools.canCariconDisplay(mContext));
                        mHandler.sendEmptyMessage(SET_DATA_END);
                    }

                    @Override
                    public void noOnClickListener() {
                    }
                }.showDifDialog(mContext, mContext.getResources().getString(R.string.dialog_title_default), message, true);

            }
        }

        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        setLetfMenuVisibility(View.VISIBLE);
        // Resets the holder to its success state, and the left menu to visible, as the view is
        // torn down.
        mHolder.showLoadSuccess();
    }
}
