/*
 * Requests a license for a copied adapter serial number, then binds or unbinds a sub serial number
 * on the server. It uses NetworkBase's request cycle: doInBackground and then onSuccess or
 * onFailure, keyed by the REQ_ constants. getLicense stores the bean and callback that later steps
 * read, and its success stores the random code that REQ_BIND sends. Unbind reads its values from
 * DiagnoseDataBusinessUtil.diagnoseRunningInfo instead. License results go to the
 * CopysnRequestCallBack, while bind and unbind results are posted as a "sub_sn" event with code
 * 800.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.renvenix.diagnosemodule.bean.BasicDeviceBindBean;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.EventManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.login.NetworkBase;
import com.renvenix.x431pro.module.mine.action.ConnectorAction;
import com.renvenix.x431pro.module.mine.model.CopySnResponse;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;

/**
 * copy device sn logic
 *
 */
public class CopyAdpterLogic extends NetworkBase {

    /**
     * The constant REQ_GET_LICENSE_CODE.
     */
    public final static int REQ_GET_LICENSE_CODE = 1;
    /**
     * The constant REQ_BIND.
     */
    public final static int REQ_BIND = 2;
    /**
     * The constant REQ_UNBIND.
     */
    public final static int REQ_UNBIND = 3;
    private Context mContext;
    private ConnectorAction connectorAction;
    /**
     * Set by getLicense only when the network is up. Its serial is split in place in the
     * background, and its random code is filled on license success. REQ_BIND reads it afterwards,
     * so bindCopy depends on an earlier getLicense.
     */
    private BasicDeviceBindBean mBasicDeviceBindBean;
    /**
     * Set by getLicense even when offline; only the license request reports through it.
     */
    private CopysnRequestCallBack copysnRequestCallBack;
    private PreferencesManager preferManager;

    public CopyAdpterLogic(Context context) {
        super(context);
        this.mContext = context;
        connectorAction = new ConnectorAction(context);
        preferManager = PreferencesManager.getInstance(context);
    }

    /**
     * Get license.
     *
     * @param copysnRequestCallBack the copysn request call back
     * @param mBasicDeviceBindBean  the m basic device bind bean
     */
    public void getLicense(CopysnRequestCallBack copysnRequestCallBack, BasicDeviceBindBean mBasicDeviceBindBean) {
        this.copysnRequestCallBack = copysnRequestCallBack;
        // When offline, code 1001 is reported at once and no request starts, so no loading dialog
        // needs closing.
        if (CommonUtils.isNetworkConnected(mContext)) {
            this.mBasicDeviceBindBean = mBasicDeviceBindBean;
            LoadDialog.show(mContext, mContext.getString(R.string.common_loading_tips));
            // The id comes back through doInBackground and then onSuccess or onFailure, which
            // dismiss the dialog shown above.
            request(REQ_GET_LICENSE_CODE);
        } else {
            copysnRequestCallBack.onFailureLicense(1001);
            Toast.makeText(mContext, mContext.getString(R.string.common_network_unavailable),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Bind copy.
     */
    public void bindCopy() {
        // When offline, nothing happens: there is no callback, toast or event, unlike in
        // getLicense.
        if (CommonUtils.isNetworkConnected(mContext)) {
            LoadDialog.show(mContext, mContext.getString(R.string.common_loading_tips));
            request(REQ_BIND);
        }
    }

    /**
     * Unbind copy.
     */
    public void unbindCopy() {
        if (CommonUtils.isNetworkConnected(mContext)) {
            LoadDialog.show(mContext, mContext.getString(R.string.common_loading_tips));
            request(REQ_UNBIND);
        }
    }

    @Override
    public Object doInBackground(int id) throws HttpException {
        switch (id) {
            case REQ_GET_LICENSE_CODE:
                // The first 12 characters are the adapter serial number, the rest is the chip id
                String AdpterSN = mBasicDeviceBindBean.getAdpterSN();
                // The bean is split in place. For example, a 20-character value becomes a
                // 12-character adapter serial and an 8-character chip id. Running the split again
                // on the same bean leaves an empty chip id, and a value shorter than 12 characters
                // makes substring throw.
                mBasicDeviceBindBean.setAdpterSN(AdpterSN.substring(0, 12));
                mBasicDeviceBindBean.setChipId(AdpterSN.substring(12, AdpterSN.length()));
                return (CopySnResponse) connectorAction.getbindsn(mBasicDeviceBindBean.getDeviceSN(), mBasicDeviceBindBean.getAdpterSN(), mBasicDeviceBindBean.getChipId());
            case REQ_BIND:
                // Bind and unbind use the same bindSubSn call, with 1 here and 2 for REQ_UNBIND.
                return (CopySnResponse) connectorAction.bindSubSn(mBasicDeviceBindBean.getDeviceSN(), mBasicDeviceBindBean.getAdpterSN(), mBasicDeviceBindBean.getRandomCode(), 1);
            case REQ_UNBIND:
                // These values come from the running diagnose info rather than the bean, so unbind
                // does not need a prior getLicense.
                return (CopySnResponse) connectorAction.bindSubSn(DiagnoseDataBusinessUtil.diagnoseRunningInfo.getSerialNum(), DiagnoseDataBusinessUtil.diagnoseRunningInfo.getSubSn(), DiagnoseDataBusinessUtil.diagnoseRunningInfo.getRandCode(), 2);
            default: {
            }
        }
        // Ids without a case fall through to NetworkBase.
        return super.doInBackground(id);
    }

    @Override
    public void onSuccess(int id, Object result) {
        // The dialog is dismissed first for every id, including ids with no case below.
        LoadDialog.dismiss(mContext);
        switch (id) {
            case REQ_GET_LICENSE_CODE: {
                CopySnResponse response = (CopySnResponse) result;
                if (response != null) {
                    // Only a non-empty random code is saved. It goes into the running diagnose
                    // info, together with the copier serial, and into the bean that REQ_BIND
                    // sends.
                    if (!StringUtils.isEmpty(response.getVwkeyRndCode())) {
                        DiagnoseDataBusinessUtil.diagnoseRunningInfo.setCopySn(response.getVwkeycoperSN(), response.getVwkeyRndCode());
                        this.mBasicDeviceBindBean.setRandomCode(response.getVwkeyRndCode());
                    }
                    // This fires even when the random code is empty. The code is turned into a
                    // string by concatenation, so a null code arrives as "null".
                    this.copysnRequestCallBack.onSucessLicense(response.getCode() + "", response.getLicense());
                } else {
                    // A null response is reported as "1005" with no license, the same number that
                    // onFailure reports.
                    this.copysnRequestCallBack.onSucessLicense("1005", null);
                }
            }
            break;
            case REQ_BIND: {
                CopySnResponse response = (CopySnResponse) result;
                // Only a non-null code equal to "0" posts the event; any other bind result posts
                // nothing.
                if (response != null && response.getCode() != null) {
                    if (response.getCode().equals("0")) {
                        Event event = new Event<>("sub_sn", 800);
                        event.setResult(response);
                        EventManager.getInstance().postEvent(event);
                    }
                }
            }
            break;
            case REQ_UNBIND: {
                CopySnResponse response = (CopySnResponse) result;
                // Unbind posts any non-null response whatever its code, so listeners must check
                // the code themselves.
                if (response != null) {
                    Event event = new Event<>("sub_sn", 800);
                    event.setResult(response);
                    EventManager.getInstance().postEvent(event);
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int id, int dbCode, Object result) {
        LoadDialog.dismiss(mContext);
        switch (id) {
            case REQ_GET_LICENSE_CODE: {
                // Only the license request reports failure; bind and unbind failures just close
                // the dialog.
                this.copysnRequestCallBack.onFailureLicense(1005);
                break;
            }
            default:
                break;
        }
    }

    private void showTipDialog(String content) {
        MessageDialog dialog = new MessageDialog(mContext, mContext.getString(R.string.common_title_tips), content,
                false);
        dialog.setAlphaOnClickListener(R.string.btn_confirm, true, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        dialog.show();
    }

    /**
     * The interface Copysn request call back.
     */
    public interface CopysnRequestCallBack {
        /**
         * On failure license.
         *
         * @param code the code
         */
        void onFailureLicense(int code);

        /**
         * On sucess license.
         *
         * @param code    the code
         * @param license the license
         */
        void onSucessLicense(String code, String license);
    }


}
