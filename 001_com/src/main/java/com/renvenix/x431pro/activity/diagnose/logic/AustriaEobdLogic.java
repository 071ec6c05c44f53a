/*
 * Runs the purchase-and-launch flow for the special diagnostic package keyed by OBD_AUSTRIA.
 * gotoEobdAustria launches the package if the local car-icon table marks it downloaded; otherwise,
 * after network and login checks, getDiagSoftState asks the server for the buy state and on
 * success chains to getDiagSoftPrice. That method branches on the stored soft state: state 0
 * registers and launches an installed version for the current language or downloads the package,
 * state 1 builds a one-item order and calls createDiagSoftOrder, and state 2 reuses the order
 * number the server returned. Once an order id exists, either gotoEobdAustriaBuy opens the payment
 * fragment or a description activity is started. Each server call runs on a new thread and is
 * handled on the main thread, and the steps share the fields diagSoftStateResponse,
 * diagSoftPriceResponse and order_id.
 */
package com.renvenix.x431pro.activity.diagnose.logic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.AustriaEobdSoftwareDescriptionActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import com.renvenix.x431pro.activity.mine.PayTypeFragment;
import com.renvenix.x431pro.activity.upgrade.listener.SimpleOnDownloadListener;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.module.pay.model.DiagSoftPriceResponse;
import com.renvenix.x431pro.module.pay.model.DiagSoftStateResponse;
import com.renvenix.x431pro.module.pay.model.OrderCreateResponse;
import com.renvenix.x431pro.module.upgrade.action.SoftAction;
import com.renvenix.x431pro.module.upgrade.model.X431PadDtoSoft;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.db.base.DBManager;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AustriaEobdLogic {
    /**
     * Serves both as the package id sent to the server and as the car-icon key and folder name
     * under the vehicles path.
     */
    public static String OBD_AUSTRIA = "EOBDEVI";
    private Context mContext;
    private SoftAction softAction;
    /**
     * Used by createDiagSoftOrder, by the database read-back in the state-0 branch and by the buy
     * screen, while other steps use their serialNo parameter; setCarSerialNo replaces it.
     */
    private String carSerialNo;
    /**
     * gotoEobdAustria and gotoEobdAustriaBuy cast this to CarIconFragmentForAll, so it must be
     * that type on those paths, and the download listener calls isAdded on it, so it must be
     * non-null there.
     */
    private Fragment fragment;
    /**
     * Set on a successful state reply; getDiagSoftPrice and gotoEobdAustriaBuy read soft state,
     * soft id and order number from it.
     */
    private DiagSoftStateResponse diagSoftStateResponse;
    private DiagSoftPriceResponse diagSoftPriceResponse;
    /**
     * Filled either from an existing order (state 2) or from a newly created one;
     * gotoEobdAustriaBuy restarts the whole flow while it is null.
     */
    private String order_id;

    public AustriaEobdLogic(Context mContext, String carSerialNo, Fragment fragment) {
        this.mContext = mContext;
        softAction = new SoftAction(mContext);
        this.carSerialNo = carSerialNo;
        this.fragment = fragment;
    }

    public void setCarSerialNo(String carSerialNo) {
        this.carSerialNo = carSerialNo;
    }

    /**
     * 获取软件购买状态
     */
    public void getDiagSoftState(final String serialNo, final String softPackageId, final boolean isIntroEnter) {
        // The loading dialog shown here is dismissed in every onNext and onError handler, and
        // again by getDiagSoftPrice after it shows its own.
        LoadDialog.show(mContext, mContext.getString(R.string.common_loading_tips), true);
        Observable.create(new ObservableOnSubscribe<DiagSoftStateResponse>() {
            @Override
            public void subscribe(ObservableEmitter<DiagSoftStateResponse> subscriber) {
                // The blocking server call runs on the new thread chosen by subscribeOn; only one
                // value is emitted, and an exception thrown by the call is delivered to onError
                // instead.
                subscriber.onNext(softAction.getDiagSoftState(serialNo, softPackageId));
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DiagSoftStateResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DiagSoftStateResponse s) {
                Log.e("DiagSoftState---------1",s.getCode()+"-"+ s.getMessage());
                LoadDialog.dismiss(mContext);
                // Code 0 means success; the response is stored before chaining because
                // getDiagSoftPrice reads soft state, soft id and order number from the field
                // rather than from a parameter.
                if (s != null && s.getCode() == 0) {
                    Log.e("DiagSoftState---------2",s.getSoftState()+"-"+ s.getSoftId());
                    diagSoftStateResponse = s;
                    getDiagSoftPrice(String.valueOf(diagSoftStateResponse.getSoftId()), serialNo, isIntroEnter);
                } else if (s != null && s.getMessage() != null) {
                    LoadDialog.dismiss(mContext);
                    Toast.makeText(mContext, s.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Log.e("createOrder-onError",e.getMessage()+"-");
                // Any failure of the request itself shows the generic load-failure text.
                Toast.makeText(mContext, R.string.get_data_fail, Toast.LENGTH_SHORT).show();
                LoadDialog.dismiss(mContext);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取软件价格
     */
    public void getDiagSoftPrice(final String softId, final String serialNo, final boolean isIntroEnter) {
        // Requires diagSoftStateResponse to be set already, which holds when this is reached from
        // getDiagSoftState's success branch.
        LoadDialog.show(mContext, mContext.getString(R.string.common_loading_tips), true);
        Observable.create(new ObservableOnSubscribe<DiagSoftPriceResponse>() {
            @Override
            public void subscribe(ObservableEmitter<DiagSoftPriceResponse> subscriber) {
                subscriber.onNext(softAction.getDiagSoftPrice(softId));
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DiagSoftPriceResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DiagSoftPriceResponse s) {
                Log.e("DiagSoftPrice---------1",s.getCode()+"-"+ s.getMessage());
                LoadDialog.dismiss(mContext);
                if (s != null && s.getCode()==0) {
                    diagSoftPriceResponse = s;
                    if(diagSoftPriceResponse!=null) {
                        Log.e("DiagSoftPrice---------2",diagSoftStateResponse.getSoftState()+"-"+ diagSoftStateResponse.getOrderSn());
                        // State 0 takes the local package path: versionPath is the OBD_AUSTRIA
                        // folder inside the vehicles folder for serialNo.
                        if (diagSoftStateResponse.getSoftState() == 0) {
                            String vehiclesPath = PathUtils.getVehiclesPath(mContext, serialNo);
                            String versionPath = PathUtils.getPath(vehiclesPath, OBD_AUSTRIA);
                            Log.e("versionPath----------",versionPath+"-");
                            Log.e("vehiclesPath----------",vehiclesPath+"-");
                            String versionStr = CarIconUtils.getInstance(mContext).getVersionList(versionPath);

                            Log.e("versionStr-----------",versionStr+"-");
                            // An empty version list means nothing is installed, so the package is
                            // downloaded.
                            if (TextUtils.isEmpty(versionStr)) {
                                // 下载
                                downloadCarIcon(serialNo);
                            } else {
                                // When versionStr is non-empty but the folder is missing, neither
                                // the launch nor the download branch runs.
                                File file = new File(versionPath);
                                if (file.exists()) {
                                    String currentLanguage = Tools.getMatchedLanguage(GDApplication.getContext());
                                    // If no installed version covers the current app language, the
                                    // package is downloaded again rather than launched.
                                    if(CarIconUtils.getAllLanguageListOfTheCar(versionPath, versionStr).contains(currentLanguage)){
                                        // The highest version for the current language is recorded
                                        // in the database with its full path, and only then read
                                        // back, so the launch sees the row just written.
                                        String versionNo = CarIconUtils.getInstance(mContext).getMaxVersionsCurrentLan(versionPath);
                                        Log.e("exists--------------",PathUtils.getPath(versionPath, versionNo)+"-");
                                        if (!TextUtils.isEmpty(versionNo)) {
                                            CarIconUtils.getInstance(mContext).insertOrUpdateTheCar(serialNo, OBD_AUSTRIA,
                                                    PathUtils.getPath(versionPath, versionNo), null);
                                            if (fragment != null && fragment instanceof
                                                    CarIconFragmentForAll) {
                                                // The read-back uses the carSerialNo field, not
                                                // serialNo, with a null language, and clickToDiag
                                                // runs only when the row exists and is flagged
                                                // downloaded.
                                                CarIcon carIcon = DBManager.getInstance(mContext)
                                                        .getDaoSession().getCarIconDao().getCarIconByLan(carSerialNo,
                                                                OBD_AUSTRIA, null);
                                                if(carIcon!=null&&carIcon.getIsDownload()) {
                                                    ((CarIconFragmentForAll) fragment).clickToDiag(carIcon);
                                                }
                                            }
                                        }
                                    }else {
                                        downloadCarIcon(serialNo);
                                    }
                                }
                            }
                        } else if (diagSoftStateResponse.getSoftState() == 1) {
                            // 生成订单
                                Log.e("DiagSoftPrice---------3",diagSoftPriceResponse.getDiagSoftPriceList().size()+"-"+
                                        diagSoftPriceResponse.getDiagSoftPriceList().get(0).getPrice()+"-"+
                                        diagSoftPriceResponse.getDiagSoftPriceList().get(0).getVersionNo()+"-"+
                                        diagSoftPriceResponse.getDiagSoftPriceList().get(0).getSoftNameDesc()+"-"+
                                        diagSoftPriceResponse.getDiagSoftPriceList().get(0).getCurrencyId());
                                // State 1 builds the order from the first price entry only, so the
                                // price list must hold at least one item; the soft id comes from
                                // the state reply, not the price entry.
                                List<X431PadDtoSoft> x431PadDtoSofts = new ArrayList<>();
                                X431PadDtoSoft x431PadDtoSoft = new X431PadDtoSoft();
                                x431PadDtoSoft.setPrice(diagSoftPriceResponse.getDiagSoftPriceList().get(0).getPrice());
                                x431PadDtoSoft.setVersionNo(diagSoftPriceResponse.getDiagSoftPriceList().get(0).getVersionNo());
                                x431PadDtoSoft.setCurrencyId(diagSoftPriceResponse.getDiagSoftPriceList().get(0).getCurrencyId());
                                x431PadDtoSoft.setSoftId(String.valueOf(diagSoftStateResponse.getSoftId()));
                                x431PadDtoSoft.setSoftName(diagSoftPriceResponse.getDiagSoftPriceList().get(0).getSoftNameDesc());
                                x431PadDtoSofts.add(x431PadDtoSoft);
                                createDiagSoftOrder(x431PadDtoSofts, isIntroEnter);
                        } else if (diagSoftStateResponse.getSoftState() == 2) {
                            // 已有订单，使用返回的订单号
                            order_id = diagSoftStateResponse.getOrderSn();
                            // State 2 reuses the server's order number; isIntroEnter picks the
                            // payment fragment directly, otherwise the description activity is
                            // opened to let the user buy from there.
                            if(isIntroEnter){
                                gotoEobdAustriaBuy(carSerialNo);
                            }else {
                                // The extra carries the same text as key and value; the receiving
                                // activity only needs the key present.
                                Intent intent = new Intent(mContext, AustriaEobdSoftwareDescriptionActivity.class);
                                intent.putExtra("need_buy", "need_buy");
                                mContext.startActivity(intent);
                            }
                        }
                    }
                } else if (s != null && s.getMessage() != null) {
                    LoadDialog.dismiss(mContext);
                    Toast.makeText(mContext, s.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Log.e("createOrder-onError",e.getMessage()+"-");
                Toast.makeText(mContext, R.string.get_data_fail, Toast.LENGTH_SHORT).show();
                LoadDialog.dismiss(mContext);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 生成订单
     */
    private void createDiagSoftOrder(final List<X431PadDtoSoft> softs, final boolean isIntroEnter) {
        // Uses the carSerialNo field as the serial number and passes the leading 0 unchanged to
        // the order call.
        LoadDialog.show(mContext, mContext.getString(R.string.common_loading_tips), true);
        Observable.create(new ObservableOnSubscribe<OrderCreateResponse>() {
            @Override
            public void subscribe(ObservableEmitter<OrderCreateResponse> subscriber) {
                subscriber.onNext(softAction.createOrderBySoft(0, carSerialNo, softs));
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<OrderCreateResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(OrderCreateResponse s) {
                Log.e("createOrder------------",s.getCode()+"-"+s.getMessage());
                LoadDialog.dismiss(mContext);
                // On success the new order number is stored so gotoEobdAustriaBuy finds all three
                // cached values and goes straight to payment.
                if (s != null && s.getCode()==0) {
                    order_id = s.getOrdersn();
                    if(isIntroEnter) {
                        gotoEobdAustriaBuy(carSerialNo);
                    }else {
                        Intent intent = new Intent(mContext, AustriaEobdSoftwareDescriptionActivity.class);
                        intent.putExtra("need_buy", "need_buy");
                        mContext.startActivity(intent);
                    }
                } else if (s != null && s.getMessage() != null) {
                    LoadDialog.dismiss(mContext);
                    Toast.makeText(mContext, s.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Log.e("createOrder-onError",e.getMessage()+"-");
                Toast.makeText(mContext, R.string.get_data_fail, Toast.LENGTH_SHORT).show();
                LoadDialog.dismiss(mContext);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 下载特种软件包
     */
    public void downloadCarIcon(String serialNo) {
        // Starts the package download with the trailing flag true; the listener methods only
        // forward to the base class and stop early once the fragment is detached from its
        // activity.
        DiagnoseUtils.getInstance().downSpecailSoft(mContext, serialNo, OBD_AUSTRIA, new SimpleOnDownloadListener() {
            @Override
            public void onStartDownLoad(String packageID) {
                super.onStartDownLoad(packageID);
            }

            @Override
            public void onDownloading(String packageID, int percent) {
                super.onDownloading(packageID, percent);
            }

            @Override
            public void onDownloadResult(String packageID, int downloadResult) {
                super.onDownloadResult(packageID, downloadResult);
                //处理下载结果
                if (!(fragment).isAdded()) {
                    return;
                }
            }

            @Override
            public void onUnzipResult(String packageID, int unzipResult) {
                //处理下载、解压结果
                if (!(fragment).isAdded()) {
                    return;
                } else if (unzipResult == 0) {
                    LoadDialog.dismiss(mContext);
                }
            }

            @Override
            public void skipDownLoad() {
                //跳过下载、解压
                if (!(fragment).isAdded()) {
                    return;
                }
            }
        }, true);
    }

    /**
     * 跳转eobd
     */
    public void gotoEobdAustria(String serialNo) {
        // Looks up the package row for the serialNo argument with a null language; a downloaded
        // row is launched at once without any server call.
        CarIcon car_eobdAustria = DBManager.getInstance(mContext).getDaoSession().getCarIconDao().getCarIconByLan(serialNo, OBD_AUSTRIA, null);
        if (car_eobdAustria != null && car_eobdAustria.getIsDownload()) {
            ((CarIconFragmentForAll) fragment).clickToDiag(car_eobdAustria);
        } else {
            // Both checks stop the flow before any request: no network shows an error toast, and a
            // failed login check returns silently.
            if (!CommonUtils.isNetworkConnected(mContext)) {
                Toast.makeText(mContext, R.string.abnormal_neterror, Toast.LENGTH_SHORT)
                        .show();
                return ;
            } else if (!LoginTools.isLogin(mContext, 1)) {
                return ;
            }
            // isIntroEnter false here, so a later state-2 or new-order result opens the
            // description activity instead of the payment screen.
            getDiagSoftState(serialNo, OBD_AUSTRIA, false);
        }
    }

    /**
     * 跳转eobd购买
     */
    public void gotoEobdAustriaBuy(String carSerialNo) {
        Log.e("gotoEobdAustriaBuy-------------",order_id+"-");
        // If any of the three cached values is missing, the flow restarts with isIntroEnter true;
        // the state-2 branch or a new order then calls back here with everything set.
        if(order_id==null || diagSoftPriceResponse==null || diagSoftStateResponse==null){
            Log.e("gotoEobdAustriaBuy-------------222",order_id+"-");
            getDiagSoftState(carSerialNo, OBD_AUSTRIA, true);
        }else {
            Log.e("gotoEobdAustriaBuy-------------111",order_id+"-"+diagSoftPriceResponse.getDiagSoftPriceList().get(0).getSoftId());
            // The bundle carries serial number, order id, first price entry's price and currency,
            // soft id and resource titles; the fragment is then told to turn the screen off and to
            // push PayTypeFragment with it.
            Bundle bundle = new Bundle();
            bundle.putString("serialNo", carSerialNo);
            bundle.putString("order_id", order_id);
            bundle.putString("price", String.valueOf(diagSoftPriceResponse.getDiagSoftPriceList().get(0).getPrice()));
            bundle.putInt("currencyId", diagSoftPriceResponse.getDiagSoftPriceList().get(0).getCurrencyId());
            bundle.putString("softname", mContext.getString(R.string.austria_obd));
            bundle.putString("isAustriaBuy", "isAustriaBuy");
            bundle.putString("softId", String.valueOf(diagSoftStateResponse.getSoftId()));
            bundle.putString("title", mContext.getString(R.string.software_purchase));
            ((CarIconFragmentForAll) fragment).setScreenOff(true);
            ((CarIconFragmentForAll) fragment).addFragment(PayTypeFragment.class.getName(), bundle);
        }
    }
}
