/*
 * Two GET calls for device module data: the modules attached to a given serial number, and a list
 * of strings from getProSoftList. Both run on an IO thread and deliver results on the Android main
 * thread.
 */
package com.evnodex.request;

import com.evnodex.model.ThinkModuleBusState;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class TcModuleLogic {

    /**
     * Get the peripheral modules of a device
     */
    public static Observable<List<ThinkModuleBusState>> getThinkModuleList(String serialNo) {
        // serialNo is sent as device_sn, and each entry is parsed as a ThinkModuleBusState.
        Observable<List<ThinkModuleBusState>> thinkModuleBusStateObservable = RxHttp.get("api/v2/user/getPartBySn")
                .add("device_sn", serialNo)
                .subscribeOnIo()
                .asResponseList(ThinkModuleBusState.class)
                .observeOn(AndroidSchedulers.mainThread());
        return thinkModuleBusStateObservable;
    }


    public static Observable<List<String>> getOnlineCar() {
        // Sends no parameters and parses each list entry as a plain String.
        Observable<List<String>> onlineCars = RxHttp.get("api/v2/user/getProSoftList")
                .subscribeOnIo()
                .asResponseList(String.class)
                .observeOn(AndroidSchedulers.mainThread());
        return onlineCars;
    }

}
