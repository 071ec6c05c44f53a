package com.renvenix.socket.model;

import com.renvenix.socket.ReportSocketControler;
import com.renvenix.socket.utils.MLog;

/**
 * 上报数据解析: reads the report server's packages. An answer (business id + 4096) releases the
 * package it answers from the send checker; the login answer starts the keep-alive; a
 * configuration command (4107) is acknowledged with its time stamp.
 */
public class ReportParseDataHelp {
    private static final String TAG = "XMM";
    /** Set while a VIN request waits for its answer. */
    public static boolean IS_NEED_VIN_CONFIG = false;
    /** Set when the connection is closed on purpose (no reconnect). */
    public static boolean isCloseConnect = false;

    public static void parse(ReportSocketControler controler, SendChecker checker, byte[] data) {
        BaseReportBusinessPackage pkg = BaseReportBusinessPackage.fromData(data);
        if (pkg == null) {
            return;
        }
        int id = pkg.getBusinessId();
        MLog.d(TAG, "receive business id " + id);
        if (id == BaseReportBusinessPackage.CONFIG_ID) {
            controler.setCMDSN(pkg.getData());
            controler.sendResponse(true);
            return;
        }
        if (id > 4096 && checker != null) {
            checker.receive(id - 4096);
        }
        if (id == BaseReportBusinessPackage.RESPONSE_LOGIN_ID) {
            if (controler.mHandler != null) {
                controler.mHandler.sendEmptyMessage(ReportSocketControler.MESSAGE_START_KEEP_LIVE);
            }
        } else if (id == BaseReportBusinessPackage.RESPONSE_VIN_REQUEST_ID) {
            IS_NEED_VIN_CONFIG = false;
        }
    }
}
