/*
 * Caches diagnosis prices for one serial number and uploads a consumption record for blockchain
 * users, through one shared instance. setMainActivity must run first: it supplies the context, the
 * AsyncTaskManager and the BlockChainAction that both requests use. refushDiagPrice(String) reuses
 * the cached price map for the same serial number or queries it, then pushes the prices to
 * whichever car icon fragments are registered. For the record, callers set the order number,
 * package id, times and price model, and saveConsumerRecord starts one upload at a time. clear
 * resets those per-session fields after a successful save or after any failed save.
 */
package com.renvenix.x431pro.activity.shareMaintenance;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.renvenix.common.tools.MyTools;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.async.AsyncTaskManager;
import com.renvenix.framework.network.async.OnDataListener;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NToast;
import com.renvenix.socket.utils.DiagCarInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForReset;
import com.renvenix.x431pro.activity.login.LoginFunction;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.shareMaintenance.action.BlockChainAction;
import com.renvenix.x431pro.module.shareMaintenance.model.DiagCarPriceModel;
import com.renvenix.x431pro.module.shareMaintenance.model.DiagCarPriceModelResponse;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;

import java.util.Map;

// 区块链数据联网上传管理类
public class BlockChainUtils implements OnDataListener {
    /**
     * Null until setMainActivity runs; both callbacks return early while it is null.
     */
    private Context mContext;

    public static BlockChainUtils instance;

    /**
     * Serial number the cached price map belongs to; getDiagPrice only answers for this one.
     */
    private String serialNo;

    private BlockChainAction blockChainAction;
    private AsyncTaskManager manager;

    // 联网查询诊断价格
    private static final int REQ_QUERY_DIAG_PRICE = 10061;
    // 保存消费数据
    private static final int REQ_SAVE_CONSUMER_RECORD = 10062;

    /**
     * Keyed by the download package id, the key getDiagPrice builds with
     * MyTools.getDownLoadPackageID.
     */
    private Map<String, DiagCarPriceModel> diagCarPriceMap;


    /**
     * Blocks a second upload while one is in flight; only clear resets it.
     */
    private boolean isSavingConsumerRecord;
    private String diagStartTime;
    private String diagEndTime;
    private DiagCarPriceModel priceModel;
    private String orderNo;
    private String softPackageId;
    private String strVin;
    private CarIconFragmentForAll carIconView;
    private CarIconFragmentForReset carIconFragmentForReset;

    public static BlockChainUtils getInstance(){
        if (instance == null){
            instance = new  BlockChainUtils();
        }
        return instance;
    }

    private BlockChainUtils(){
    }

    public void setMainActivity(Activity activity){
        mContext =  activity;
        manager = AsyncTaskManager.getInstance(mContext);
        blockChainAction = new BlockChainAction(mContext);
    }

    private void request(int actionId){
        manager.request(actionId, true, this);
    }

    /**
     * 刷新诊断价格
     * @param serialNo
     */
    public void refushDiagPrice(String serialNo){
        // Users who are not blockchain users get no query and no refresh. serialNo must be
        // non-null, since equals is called on it.
        if (Tools.isBlockchainUser(mContext)){
            //相同车型
            if (serialNo.equals(this.serialNo)){
                //如果价格列表为空
                if (diagCarPriceMap == null || diagCarPriceMap.isEmpty()){
                    this.serialNo = serialNo;
                    request(REQ_QUERY_DIAG_PRICE);
                }else {
                    refushDiagPrice(diagCarPriceMap);
                }
            }else {
                this.serialNo = serialNo;
                request(REQ_QUERY_DIAG_PRICE);
            }
        }
    }

    /**
     * Passes the map as is, null included, to each fragment that is registered; either, both or
     * neither may be set.
     */
    public void refushDiagPrice(Map<String, DiagCarPriceModel> diagCarPriceMap){
        if (null != carIconView){
            carIconView.setCarPriceList(diagCarPriceMap);
        }
        if (null != carIconFragmentForReset){
            carIconFragmentForReset.setCarPriceList(diagCarPriceMap);
        }
    }

    /**
     * 设置当前的车型图标界面
     * @param carIconView
     */
    public void setCarIconView(CarIconFragmentForAll carIconView) {
        this.carIconView = carIconView;
    }

    public void setCarIconFragmentForReset(CarIconFragmentForReset carIconFragmentForReset){
        this.carIconFragmentForReset = carIconFragmentForReset;
    }


    /**
     * 保存消费记录
     */
    public void saveConsumerRecord(){
        // Needs an order number and no pending upload; otherwise the call does nothing.
        if (!TextUtils.isEmpty(orderNo) && !isSavingConsumerRecord){
            //获取诊断过程中的vin
            DiagCarInfo diagCarInfo = DiagnoseUtils.getInstance().getmDiagCarInfo();
            if (diagCarInfo != null){
                // Without car info, strVin keeps its previous value, which is null after clear.
                strVin = diagCarInfo.getVin();
            }
            request(REQ_SAVE_CONSUMER_RECORD);
            // The request runs in the background, so the fields it reads must already be set when
            // this method is called.
            isSavingConsumerRecord = true;
        }
    }


    public void setSoftPackageId(String softPackageId) {
        this.softPackageId = softPackageId;
    }

    public void setDiagStartTime(String diagStartTime) {
        this.diagStartTime = diagStartTime;
    }

    public void setDiagEndTime(String diagEndTime) {
        this.diagEndTime = diagEndTime;
    }

    public void setPriceModel(DiagCarPriceModel priceModel) {
        this.priceModel = priceModel;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }


    /**
     * Returns null when the serial number differs from the cached one, the map is null or empty,
     * or there is no entry for the converted package id.
     */
    public DiagCarPriceModel getDiagPrice(String serialNo,String softPackageId){
        DiagCarPriceModel diagCarPriceModel = null;
        if (serialNo != null && serialNo.equals(this.serialNo)){
            if (diagCarPriceMap != null && !diagCarPriceMap.isEmpty()){
                String packageId = MyTools.getDownLoadPackageID(softPackageId);
                diagCarPriceModel = diagCarPriceMap.get(packageId);

            }
        }

        return diagCarPriceModel;
    }


    /**
     * Replaces the cache directly, without a network query.
     */
    public void setDiagCarPriceMap(String serialNo,Map<String, DiagCarPriceModel> diagCarPriceModelMap){
        this.serialNo = serialNo;
        this.diagCarPriceMap = diagCarPriceModelMap;
    }

    /**
     * Leaves serialNo, the price map and priceModel in place, so cached prices outlive a session.
     */
    public void clear(){
        isSavingConsumerRecord = false;
        diagStartTime = null;
        diagEndTime = null;
        orderNo = null;
        softPackageId = null;
        strVin = null;
    }

    @Override
    public Object doInBackground(int actionId) throws HttpException {
        Object object = null;
        switch (actionId) {
            case REQ_QUERY_DIAG_PRICE:
                // The query reads the serial number stored under "serialNo" in preferences, not
                // the serialNo field.
                object = blockChainAction.getDiagCarPriceList(
                        PreferencesManager.getInstance(mContext).get("serialNo"));
                break;
            case REQ_SAVE_CONSUMER_RECORD:
                // priceModel must have been set through setPriceModel, since getId is called on
                // it.
                object = blockChainAction.saveConsumerrecord(diagStartTime,diagEndTime,
                        orderNo,softPackageId,strVin,priceModel.getId());
                break;
        }

        // An unknown action id returns null.
        return object;
    }

    @Override
    public void onSuccess(int actionId, Object result) {
        if (mContext == null) {
            return;
        }
        switch (actionId) {
            case REQ_QUERY_DIAG_PRICE:
                    if (result != null) {
                        DiagCarPriceModelResponse rep = (DiagCarPriceModelResponse) result;
                        if (rep.isSuccess()) {
                             // Replaces the cache for the serial number that refushDiagPrice
                             // already stored.
                             diagCarPriceMap = rep.getDiagCarPriceMap();
                             //刷新诊断价格列表
                            refushDiagPrice(diagCarPriceMap);
                        } else {
                            // Only code -1 opens the login dialog; other failure codes show
                            // nothing.
                            if (rep.getCode() == -1) {//登录过期
                                LoginFunction lf = new LoginFunction(mContext);
                                lf.showLoginDialog();
                            }
                        }
                    } else {
                        NToast.shortToast(mContext, R.string.get_car_price_failure);
                    }
                break;
            case REQ_SAVE_CONSUMER_RECORD:
                // A null or unsuccessful response leaves the flag set and the fields kept, so
                // saveConsumerRecord sends nothing more until clear runs.
                if (result != null){
                    BaseResponse rep = (BaseResponse) result;
                    if (rep.isSuccess()){
                        clear();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int actionId, int state, Object result) {
        if (mContext == null) {
            return;
        }
        switch (actionId) {
            case REQ_QUERY_DIAG_PRICE:
                NToast.shortToast(mContext, R.string.get_car_price_failure);
                break;
            case REQ_SAVE_CONSUMER_RECORD:
                // A failed upload clears the session fields, so this record is not sent again.
                clear();
                break;
            default:
                break;

        }
    }

}
