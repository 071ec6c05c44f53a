/*
 * Bridges the socket layer and diagnosis. Status changes go to DiagnoseBusiness. Received data
 * goes to DiagSocketController when it is a special command or a remote message, and everything
 * else is forwarded to the remote end as UI data.
 */
package com.renvenix.remotediag;

import android.content.Context;

import com.renvenix.diagnosemodule.DiagnoseBusiness;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车端数据适配处理。
 */

public class TechDataAdapter implements SocketDataAdapter {
    private Context mContext;

    public TechDataAdapter(Context context) {
        mContext = context;
    }


    @Override
    public void onStatusChanged(int type) {
        DiagnoseBusiness.getInstance(mContext).sendRemoteDiagStatus(type);
    }

    @Override
    public void onReceiveData(String data) {
        onReceiveUIData(data);
    }

    public void onReceiveUIData(String data) {
        // The contains test is only a cheap prefilter. A parse failure, or a type other than the
        // special one, falls through to the general path instead of dropping the data.
        if (data.contains(RemoteDiagCMD.Special)) {
            try {
                JSONObject object = new JSONObject(data);
                String uiType = object.getString("type");
                String specialCMD = object.getString("cmd");
                if (uiType.equalsIgnoreCase(RemoteDiagCMD.Special)) {
                    DiagSocketController.getInstance().dealSpecialCMD(uiType, specialCMD, object);

                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            JSONObject object = new JSONObject(data);
            String type = object.getString("type");
            // This matches the envelope type built by RemoteCmdUtils.sendRemoteMessage. Invalid
            // JSON, or JSON without "type", is still forwarded below as UI data.
            if (type.equalsIgnoreCase("remote_message")) {
                DiagSocketController.getInstance().dealReceiveRemoteMessage(data);

                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 其余数据作为UI数据发送给远端
        DiagnoseBusiness.getInstance(mContext).sendUIDataRemote(data);
    }
}
