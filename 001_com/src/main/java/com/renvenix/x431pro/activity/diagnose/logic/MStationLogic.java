/*
 * Drives fetching and launching one diagnostic software package, whose name is held in
 * OBD_M_STATION, for a device serial. getDiagSoftState queries the package state on a new thread
 * behind a loading dialog. On a zero result code it stores the response and passes on to
 * getDiagSoftPrice. getDiagSoftPrice checks the package folder under the vehicle path. When no
 * versions or no version for the current language are found, it starts a download. Otherwise it
 * records the newest version in the database and, for a CarIconFragmentForAll host, opens
 * diagnosis. createDiagSoftOrder places an order and opens the payment screen.
 */
package com.renvenix.x431pro.activity.diagnose.logic;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import com.renvenix.x431pro.activity.upgrade.SoftPayActivity;
import com.renvenix.x431pro.activity.upgrade.listener.SimpleOnDownloadListener;
import com.renvenix.x431pro.module.pay.model.DiagSoftPriceDTO;
import com.renvenix.x431pro.module.pay.model.DiagSoftPriceResponse;
import com.renvenix.x431pro.module.pay.model.DiagSoftStateResponse;
import com.renvenix.x431pro.module.pay.model.OrderCreateResponse;
import com.renvenix.x431pro.module.upgrade.action.SoftAction;
import com.renvenix.x431pro.module.upgrade.model.X431PadDtoSoft;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.db.base.DBManager;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class MStationLogic {
    public static String OBD_M_STATION = "EOBDEVI";
    /**
     * Serial used for the order and the database lookup; the path and download steps use the sn
     * arguments instead.
     */
    private String carSerialNo;
    private DiagSoftStateResponse diagSoftStateResponse;
    private DiagSoftPriceResponse diagSoftPriceResponse;
    private SoftAction softAction;

    private Context mContext;
    /**
     * Optional host; null with the two-argument constructor, which stops the empty-version
     * download branch and the direct launch into diagnosis.
     */
    private Fragment fragment;

    public MStationLogic(Context mContext, String carSerialNo) {
        this.mContext = mContext;
        softAction = new SoftAction(mContext);
        this.carSerialNo = carSerialNo;
    }

    public MStationLogic(Context mContext, String carSerialNo, Fragment fragment) {
        this.mContext = mContext;
        softAction = new SoftAction(mContext);
        this.carSerialNo = carSerialNo;
        this.fragment = fragment;
    }

    public void setCarSerialNo(String carSerialNo) {
        this.carSerialNo = carSerialNo;
    }

    public void getDiagSoftState(final String sn, final String softId) {
        // The loading dialog shown here is dismissed in onNext or onError.
        LoadDialog.show(mContext, mContext.getString(R.string.common_loading_tips), true);
        Observable
                .create((ObservableOnSubscribe<DiagSoftStateResponse>) subscriber -> {
                    // Runs the blocking state query on the new thread; results arrive on the main
                    // thread.
                    subscriber.onNext(softAction.getDiagSoftState(sn, softId));
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DiagSoftStateResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final DiagSoftStateResponse s) {
                        Log.e("DiagSoftState---------1", s.getCode() + "-" + s.getMessage());
                        LoadDialog.dismiss(mContext);
                        // Only code 0 continues, and the soft id forwarded comes from the
                        // response, not from the softId argument.
                        if (s != null && s.getCode() == 0) {
                            Log.e("DiagSoftState---------2", s.getSoftState() + "-" + s.getSoftId());
                            diagSoftStateResponse = s;
                            getDiagSoftPrice(String.valueOf(diagSoftStateResponse.getSoftId()), sn);
                        } else if (s != null && s.getMessage() != null) {
                            LoadDialog.dismiss(mContext);
                            Toast.makeText(mContext, s.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.e("createOrder-onError", e.getMessage() + "-");
                        Toast.makeText(mContext, R.string.get_data_fail, Toast.LENGTH_SHORT).show();
                        LoadDialog.dismiss(mContext);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Works only on local files and the database; softId is taken but the lookup is keyed by sn
     * and OBD_M_STATION.
     */
    public void getDiagSoftPrice(final String softId, final String sn) {
        String vehiclePath = PathUtils.getVehiclesPath(mContext, sn);
        String certainCarPath = PathUtils.getPath(vehiclePath, OBD_M_STATION);
        CarIconUtils.getInstance(mContext);
        String versionList = CarIconUtils.getVersionList(certainCarPath);
        // Empty version list with a host fragment triggers a download; without a fragment it falls
        // through to the folder check.
        if (TextUtils.isEmpty(versionList) && fragment != null) {
            downloadCarIcon(sn);
        } else {
            File file = new File(certainCarPath);
            // If the package folder is missing nothing happens, and no download is started from
            // this branch.
            if (file.exists()) {
                String curLanguageStr = Tools.getMatchedLanguage(GDApplication.getContext());
                List<String> allLanguageList = CarIconUtils.getAllLanguageListOfTheCar(certainCarPath, versionList);
                // The language is taken from the application context and must be one of the
                // languages found in the installed versions.
                if (allLanguageList.contains(curLanguageStr)) {
                    String maxVersion = CarIconUtils.getInstance(mContext).getMaxVersionsCurrentLan(certainCarPath);
                    if (!TextUtils.isEmpty(maxVersion)) {
                        // Records the folder of the newest version for the current language as
                        // this package's path for sn.
                        CarIconUtils.getInstance(mContext).insertOrUpdateTheCar(sn, OBD_M_STATION,
                                PathUtils.getPath(certainCarPath, maxVersion), null);
                        if (fragment != null && fragment instanceof CarIconFragmentForAll) {
                            // Reads the record back by carSerialNo, which may differ from sn if
                            // the two were set to different values.
                            CarIcon carIconByLan = DBManager.getInstance(mContext).getDaoSession().getCarIconDao().getCarIconByLan(carSerialNo, OBD_M_STATION, null);
                            // Diagnosis opens only for a record marked downloaded.
                            if (carIconByLan != null && carIconByLan.getIsDownload()) {
                                ((CarIconFragmentForAll) fragment).clickToDiag(carIconByLan);
                            }
                        }
                    }
                } else {
                    // Current language not present locally, so the package is downloaded.
                    downloadCarIcon(sn);
                }
            }
        }
    }


    /**
     * Creates an order for the given software list under carSerialNo; on code 0 it starts
     * SoftPayActivity with the serial, a price and the order number.
     */
    private void createDiagSoftOrder(final List<X431PadDtoSoft> softList) {
        LoadDialog.show(mContext, mContext.getString(R.string.common_loading_tips), true);
        Observable
                .create((ObservableOnSubscribe<OrderCreateResponse>) subscriber -> {
                    // The first argument is passed as 0 to the order call.
                    subscriber.onNext(softAction.createOrderBySoft(0, carSerialNo, softList));
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderCreateResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final OrderCreateResponse s) {
                        Log.e("createOrder------------", s.getCode() + "-" + s.getMessage());
                        LoadDialog.dismiss(mContext);
                        if (s != null && s.getCode() == 0) {
                            Intent intent = new Intent(mContext, SoftPayActivity.class);
                            intent.putExtra("sn", carSerialNo);
                            // Price comes from the first entry of the stored price response list,
                            // converted to a string.
                            intent.putExtra("price", String.valueOf(((DiagSoftPriceDTO) diagSoftPriceResponse.getDiagSoftPriceList().get(0)).getPrice()));
                            intent.putExtra("orderSn", s.getOrdersn());
                            mContext.startActivity(intent);
                        } else if (s != null && s.getMessage() != null) {
                            LoadDialog.dismiss(mContext);
                            Toast.makeText(mContext, s.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.e("createOrder-onError", e.getMessage() + "-");
                        Toast.makeText(mContext, R.string.get_data_fail, Toast.LENGTH_SHORT).show();
                        LoadDialog.dismiss(mContext);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Downloads the OBD_M_STATION package for sn, and the listener only reacts to a successful
     * unzip by closing the loading dialog.
     */
    public void downloadCarIcon(String sn) {
        DiagnoseUtils.getInstance().downSpecailSoft(mContext, sn, OBD_M_STATION, new SimpleOnDownloadListener() {
            @Override
            public void onStartDownLoad(String softPackageID) {
                super.onStartDownLoad(softPackageID);
            }

            @Override
            public void onDownloading(String softPackageID, int progress) {
                super.onDownloading(softPackageID, progress);
            }

            @Override
            public void onDownloadResult(String softPackageID, int result) {
                super.onDownloadResult(softPackageID, result);
                // Returns early when the host fragment is no longer attached.
                if (fragment != null && !fragment.isAdded()) return;
            }

            @Override
            public void onUnzipResult(String softPackageID, int result) {
                if (fragment != null && !fragment.isAdded()) return;
                // Result 0 from unzipping closes the loading dialog; other results leave it open.
                if (result == 0) {
                    LoadDialog.dismiss(mContext);
                }
            }

            @Override
            public void skipDownLoad() {
                if (fragment != null && !fragment.isAdded()) return;
            }

        }, true);
    }
}
