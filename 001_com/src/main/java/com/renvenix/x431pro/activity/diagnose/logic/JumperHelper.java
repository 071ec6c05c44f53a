/*
 * Calls a remote service keyed by a serial number. queryStatus returns a lazy Observable: the GET
 * with the id parameter is sent only on subscription and the reply is parsed into a JumpBean.
 * queryFile runs synchronously and blocks the calling thread until the download finishes or fails.
 * It returns the string emitted by the download, or null on error.
 */
package com.renvenix.x431pro.activity.diagnose.logic;

import com.renvenix.x431pro.activity.diagnose.model.JumpBean;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import rxhttp.wrapper.param.RxHttp;

public class JumperHelper {

    private static final String QUERY_STATUS = "http://audit.example/bmsservice/query";
    private static final String QUERY_JUMPER_FILE = "http://audit.example/bmsservice/getjumperfile";


    public static Observable<JumpBean> queryStatus(String sn) {
        return RxHttp.get(QUERY_STATUS)
                .add("id", sn)
                .asResponse(JumpBean.class);

    }

    public static String queryFile(String sn, String savePath) {
        // One-element array so the lambdas can store the result for the method to return.
        final String[] retFilePath = new String[1];
        RxHttp.get(QUERY_JUMPER_FILE)
                .add("id", sn)
                .add("prod", 1)
                .asDownload(savePath)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .blockingSubscribe((String s) -> {
                    retFilePath[0] = s;
                }, throwable -> {
                    // Any download error gives a null return instead of throwing.
                    retFilePath[0] = null;
                });

        return retFilePath[0];
    }
}
