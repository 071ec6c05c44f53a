package com.renvenix.x431pro.activity.login.logic;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431pro.module.base.PresenterCallback;
import com.renvenix.x431pro.module.mine.action.ConnectorAction;
import com.renvenix.x431pro.module.mine.model.ProductListResponse;
import com.renvenix.x431pro.utils.QRCode.QRCodeUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * After registration, shows the new serial number as a QR code when the product supports it: asks
 * the connector service for the user's products ("ProductDTOs" in the callback's bundle) and draws
 * the code. Switched on by the setting "enable_sn_forward".
 */
public class SnForwardLogic {
    private final Context mContext;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SnForwardLogic(Context context) {
        mContext = context;
    }

    public boolean isEnable() {
        return PreferencesManager.getInstance(mContext).get("enable_sn_forward", false);
    }

    public void requestSerialNo(final PresenterCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ProductListResponse response = null;
                try {
                    response = new ConnectorAction(mContext).getUserProducts();
                } catch (Exception e) {
                    response = null;
                }
                final ProductListResponse result = response;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null || result.getCode() != 0) {
                            callback.onFailure(result == null ? -1 : result.getCode());
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ProductDTOs", result.getProductDTOs() == null ? null
                                : (Serializable) new ArrayList<>(result.getProductDTOs()));
                        callback.onSuccess(bundle);
                    }
                });
            }
        }, "SnForwardLogic").start();
    }

    public Bitmap getQrBitmap(String serialNo, int size) {
        return QRCodeUtils.createQRImage(size, size, serialNo);
    }
}
