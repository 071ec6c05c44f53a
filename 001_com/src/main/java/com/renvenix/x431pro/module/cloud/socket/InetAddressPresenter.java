/*
 * Resolves the address of a server to connect to in a background request and saves the resulting
 * ip and port into preferences. Each public method stores the callback (and sn for the remote
 * case) in fields and starts a request by id. doInBackground reads those fields, does the lookup
 * and returns a Boolean. onSuccess turns that Boolean into the callback's success, or into failure
 * code 1. Because callback and sn are fields, they hold whatever the latest call set.
 */
package com.renvenix.x431pro.module.cloud.socket;

import android.content.Context;
import android.text.TextUtils;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.physics.utils.MLog;
import com.renvenix.x431pro.module.base.BasePresenter;
import com.renvenix.x431pro.module.base.PresenterCallback;
import com.renvenix.x431pro.module.cloud.action.INETParseAction;
import com.renvenix.x431pro.utils.Tools;

public class InetAddressPresenter extends BasePresenter {
    /**
     * 解析连接的服务器域名
     */
    private final static int REQ_GET_INETADDRESS = 100;

    /**
     * Request id for looking up the remote domain for the stored sn.
     */
    private final static int REQ_GET_REMOTE_DOMAIN = 102;

    private String  host = "" ;
    private String  ip   = "";
    private String  port = "";
    /**
     * Key taken from the remote response and also saved under remote_host_key.
     */
    private String  key;
    private String  sn;

    public InetAddressPresenter(Context mContext) {
        super(mContext);
    }

    public void getInetAddress(PresenterCallback callback) {
        this.callback = callback;
        request(REQ_GET_INETADDRESS, true);
    }

    /**
     * sn must be set before request, since the background step reads the field rather than a
     * parameter.
     */
    public void getRemoteInetAddress(String sn, PresenterCallback callback) {
        this.callback = callback;
        this.sn = sn;
        request(REQ_GET_REMOTE_DOMAIN, true);
    }

    @Override
    public Object doInBackground(int id) throws HttpException {

        switch (id) {
            case REQ_GET_REMOTE_DOMAIN:
                RemoteAddressResponse response = new INETParseAction(mContext).getRemoteDomain(sn);
                // Any response code other than 1 counts as failure, and nothing is stored.
                if (response == null || response.getCode() != 1) {
                    return false;
                }
                String info = response.getInfo();
                key = response.getKey();
                PreferencesManager.getInstance(mContext).put("remote_host_key", key);

                String msg = response.getMsg();
                if (!TextUtils.isEmpty(msg) && msg.contains(":")) {
                    ip = msg.split(":")[0];
                    port = msg.split(":")[1];
                } else if (!TextUtils.isEmpty(info) && info.contains(":")) {
                    host = info.split(":")[0];
                    port = info.split(":")[1];
                    ip = Tools.GetInetAddress(host);
                } else {
                    return false;
                }

                // Both values are saved before the emptiness check, so empty values can still be
                // written.
                PreferencesManager.getInstance(mContext).put("remote_host_ip", ip);
                PreferencesManager.getInstance(mContext).put("remote_host_port", port);

                if (!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(port)) {
                    return true;
                } else
                    return false;

            case REQ_GET_INETADDRESS:
                String address = new INETParseAction(mContext).getInetAddress();
                if (TextUtils.isEmpty(address) || !address.contains(":")) {
                    return false;
                } else {
                    host = address.split(":")[0];
                    ip = Tools.GetInetAddress(host);
                    port = address.split(":")[1];

                    // Keeps only the leading digits of the port, where 48 to 57 are the characters
                    // 0 to 9. For example, "8080/x" becomes "8080". A port that starts with a
                    // non-digit becomes empty, and the request then reports false.
                    if (!TextUtils.isDigitsOnly(port))
                    {
                        MLog.i("XEE", "端口号解析1:" + port);
                        for (int i = 0; i < port.length(); i++) {
                            if (port.charAt(i) > 57 || port.charAt(i) < 48) {
                                port = port.substring(0, i);// 查找第一个非数字的，剔除
                                break;
                            }
                        }
                        MLog.i("XEE", "端口号解析2:" + port);
                    }
                    // These keys are separate from the remote_host_* keys, so the two lookups do
                    // not overwrite each other's stored address.
                    PreferencesManager.getInstance(mContext).put("host_ip", ip);
                    PreferencesManager.getInstance(mContext).put("host_port", port);
                    MLog.i("XEE", "数据服务器域名解析:" + host + " ip:" + ip + " port:" + port);
                    if (!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(port))
                        return true;
                    else
                        return false;
                }
        }
        // Reached only for an id neither case handles; onSuccess ignores such ids, so this null is
        // never cast.
        return null;
    }

    @Override
    public void onSuccess(int id, Object result) {
        switch (id) {
            case REQ_GET_INETADDRESS:
                // Both handled ids return a Boolean from doInBackground, so this cast holds for
                // them.
                if ((Boolean) result) {
                    if (callback != null)
                        callback.onSuccess(null);
                } else {
                    if (callback != null)
                        callback.onFailure(1);
                }
                break;
            case REQ_GET_REMOTE_DOMAIN:
                if ((Boolean) result) {
                    callback.onSuccess(null);
                } else {
                    callback.onFailure(1);
                }
                break;
        }
    }

    @Override
    public void onFailure(int id, int error, Object msg) {
        // Transport errors map to the same code 1 as a false result, so callers cannot tell them
        // apart.
        switch (id) {
            case REQ_GET_INETADDRESS:
                if (callback != null)
                    callback.onFailure(1);
                break;
            case REQ_GET_REMOTE_DOMAIN:
                if (callback != null)
                    callback.onFailure(1);
                break;
        }
    }

}
