package com.renvenix.x431pro.utils;

import android.content.Context;
import android.text.TextUtils;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.db.SerialNumber;
import com.renvenix.x431pro.utils.db.manage.SerialNumberAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * The user's own connector serial numbers and the checks on them: whether one is registered, and whether
 * a serial number stands in the connector blacklist (the serials recorded under "serialNo_blacklist").
 */
public class SerialNoUtils {
    private static SerialNoUtils instance;
    private final Context context;

    private SerialNoUtils(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized SerialNoUtils getInstance(Context context) {
        if (instance == null) instance = new SerialNoUtils(context);
        return instance;
    }

    /** The user's own connector serial numbers (the rows marked mine). */
    public List<String> getMineSerialNo() {
        List<String> serials = new ArrayList<>();
        List<SerialNumber> rows = new SerialNumberAction(context).getMineSerialNumberList(context, true);
        if (rows != null) for (SerialNumber sn : rows) serials.add(sn.getSerialNo());
        return serials;
    }

    /** Whether no car or heavy-duty connector is registered on this tablet. */
    public static boolean isNotSnOnly() {
        return !Tools.checkCarOrHdSerialNumber(GDApplication.getContext());
    }

    /** As isNotSnOnly, telling the user when no connector is registered. */
    public static boolean isNotSn() {
        boolean notSn = isNotSnOnly();
        if (notSn) NToast.shortToast(GDApplication.getContext(), R.string.error_empty_serial);
        return notSn;
    }

    /** Whether the serial number is recorded in the connector blacklist. */
    public static boolean isInBlackList(Context context, String serialNo) {
        if (TextUtils.isEmpty(serialNo)) return false;
        Set<String> list = PreferencesManager.getInstance(context).get("serialNo_blacklist", Collections.<String>emptySet());
        return list != null && list.contains(serialNo);
    }
}
