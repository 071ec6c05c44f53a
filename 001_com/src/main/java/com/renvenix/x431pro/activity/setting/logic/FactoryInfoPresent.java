/*
 * Manages the shop details used for printing and a list of tester names, both kept in
 * PrintInfoProperties, and syncs shop details with the server for a serial number. Saving writes
 * locally, then posts REQ_SET_PRINT_INFO; reading returns the local copy to the callback at once
 * and uploads it first when it still needs uploading for this serial. Requests go through
 * BasePresenter's request, which leads to doInBackground and then onSuccess or onFailure. The
 * serialNumber and shopInfo fields carry the arguments between those calls, so they must be set
 * before request is called. A successful upload or fetch ends in updateState, which records the
 * saved state and the uploaded serials.
 */
package com.renvenix.x431pro.activity.setting.logic;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431pro.module.base.BasePresenter;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.base.PresenterCallback;
import com.renvenix.x431pro.module.user.action.UserAction;
import com.renvenix.x431pro.module.user.model.ShopInfo;
import com.renvenix.x431pro.module.user.model.ShopInfoResponse;
import com.renvenix.x431pro.utils.PrintInfoProperties;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FactoryInfoPresent extends BasePresenter {
    private static final int REQ_GET_PRINT_INFO = 10021;
    private static final int REQ_SET_PRINT_INFO = 10020;
    private String serialNumber;
    private ShopInfo shopInfo;
    private UserAction userAction;

    public FactoryInfoPresent(Context context) {
        super(context);
        this.userAction = new UserAction(context);
    }

    public void saveFactoryInfo(String serialNumber, ShopInfo shopInfo) {
        this.serialNumber = serialNumber;
        // Sets the save state and empties the upload list before the local write, so the upload
        // record starts over for this save.
        shopInfo.setSaveState("1");
        shopInfo.setUploadSerialList("");
        this.shopInfo = shopInfo;
        Tools.saveShopInfoToProperties(shopInfo);
        request(REQ_SET_PRINT_INFO, true);
    }

    public void getFactoryInfo(String serialNumber, PresenterCallback presenterCallback) {
        this.serialNumber = serialNumber;
        this.callback = presenterCallback;
        ShopInfo shop = Tools.getShop();
        NLog.e("FactoryInfoPersent", "shopInfo: " + shop.toString());
        // Uploads only when the local copy doesn't need updating but still needs uploading for
        // this serial; the callback gets the local copy either way, before any upload finishes.
        if (!shop.isNeedUpdate() && shop.isNeedUpLoad(serialNumber)) {
            this.shopInfo = shop;
            request(REQ_SET_PRINT_INFO, true);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("shopInfo", shop);
        if (presenterCallback != null) {
            presenterCallback.onSuccess(bundle);
        }
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        if (requestCode != REQ_SET_PRINT_INFO) {
            // REQ_GET_PRINT_INFO fetches shop details for serialNumber; any other unknown code is
            // passed to the base class.
            return requestCode != REQ_GET_PRINT_INFO ? super.doInBackground(requestCode) : this.userAction.getShopInfo(this.serialNumber);
        }
        return this.userAction.setShopInfo(this.shopInfo, this.serialNumber);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode != REQ_SET_PRINT_INFO) {
            if (requestCode == REQ_GET_PRINT_INFO) {
                ShopInfoResponse shopInfoResponse = (ShopInfoResponse) result;
                // On a good fetch, the shop details are cached, sent to the callback, saved
                // locally and recorded as uploaded for the server's serial; they are then
                // re-uploaded when the requested serial differs from it, ignoring case.
                if (isSuccess(shopInfoResponse.getCode()) && shopInfoResponse.getData() != null) {
                    this.shopInfo = shopInfoResponse.getData();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("shopInfo", this.shopInfo);
                    if (this.callback != null) {
                        this.callback.onSuccess(bundle);
                    }
                    Tools.saveShopInfoToProperties(this.shopInfo);
                    updateState(0, this.shopInfo.getSerial_number());
                    if (!TextUtils.isEmpty(this.serialNumber) && !this.serialNumber.equalsIgnoreCase(this.shopInfo.getSerial_number())) {
                        request(REQ_SET_PRINT_INFO, true);
                    }
                } else if (this.callback != null) {
                    this.callback.onFailure(-1);
                }
            }
        } else if (((BaseResponse) result).getCode() == 0) {
            updateState(0, this.serialNumber);
        } else {
            // updateState returns at once for a non-zero state, so a failed upload changes nothing
            // stored.
            updateState(-1, "");
        }
        // The base handler runs after every branch, including unknown request codes.
        super.onSuccess(requestCode, result);
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // The base handler runs first; only a failed fetch also reports -1 to the callback, while
        // a failed upload reaches the base class alone.
        super.onFailure(requestCode, state, result);
        if (requestCode == REQ_GET_PRINT_INFO && this.callback != null) {
            this.callback.onFailure(-1);
        }
    }

    private void updateState(int state, String serialNumber) {
        String uploadedList;
        if (state != 0) {
            return;
        }
        if (serialNumber == null) {
            serialNumber = "";
        }
        // Marks the shop details as saved with state "2".
        PrintInfoProperties.getInstance().put("factory_saved_state", "2");
        String uploadSerialList = this.shopInfo.getUploadSerialList();
        if (TextUtils.isEmpty(uploadSerialList)) {
            uploadedList = serialNumber;
        } else {
            // Serials are joined with no separator and checked by substring: a list "A1" with
            // serial "B2" becomes "A1B2", while serial "A1" leaves it unchanged.
            uploadedList = uploadSerialList.contains(serialNumber) ? uploadSerialList : uploadSerialList + serialNumber;
        }
        PrintInfoProperties.getInstance().put("factory_uploaded_serial_list", uploadedList);
        // The in-memory shop details keep only this serial, while the stored property keeps the
        // joined string.
        this.shopInfo.setUploadSerialList(serialNumber);
    }

    public List<String> getTesterList() {
        // Looks in PrintInfoProperties first and falls back to preferences; a missing or
        // undecodable value yields a new empty list.
        String encoded = PrintInfoProperties.getInstance().get("testers");
        if (TextUtils.isEmpty(encoded)) {
            encoded = PreferencesManager.getInstance(this.mContext).get("testers");
        }
        if (!StringUtils.isEmpty(encoded)) {
            try {
                return StringUtils.base64Decode(encoded);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new ArrayList();
    }

    public void saveTesterList(List<String> testerList) {
        if (testerList != null) {
            try {
                // The list is stored base64-encoded; if encoding throws, the previous value stays.
                PrintInfoProperties.getInstance().put("testers", StringUtils.base64Encode(testerList));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public String getLastTester() {
        // Same fallback order as the tester list; the result is never null.
        String lastTester = PrintInfoProperties.getInstance().get("last_tester");
        if (TextUtils.isEmpty(lastTester)) {
            lastTester = PreferencesManager.getInstance(this.mContext).get("last_tester");
        }
        return lastTester == null ? "" : lastTester;
    }

    public void saveLastTester(String lastTester) {
        if (lastTester == null) {
            lastTester = "";
        }
        PrintInfoProperties.getInstance().put("last_tester", lastTester);
    }

    public void addTester(String tester) {
        if (tester != null) {
            List<String> testerList = getTesterList();
            if (!testerList.contains(tester)) {
                // New names go to the front and duplicates are skipped, so the list stays free of
                // repeats added here.
                testerList.add(0, tester);
                saveTesterList(testerList);
            }
        }
    }

    public void removeTester(String tester) {
        if (tester != null) {
            List<String> testerList = getTesterList();
            if (testerList.contains(tester)) {
                // Removes the first matching name and saves only when something was removed.
                testerList.remove(tester);
                saveTesterList(testerList);
            }
        }
    }
}
