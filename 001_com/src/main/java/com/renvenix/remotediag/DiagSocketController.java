package com.renvenix.remotediag;

import android.os.Bundle;
import android.os.Message;

import com.renvenix.diagnosemodule.service.DiagnoseService;

import org.json.JSONObject;

/**
 * Hands what a remote technician sends during a remote diagnosis to the diagnosis screen: a special
 * command ("cmd") as a click (message 54) or, for scroll_page, a scroll to the page in "data"
 * (message 56), through the diagnosis service's client; a remote message to RemoteCmdUtils.
 */
public class DiagSocketController {
    private static DiagSocketController instance;

    public static synchronized DiagSocketController getInstance() {
        if (instance == null) {
            instance = new DiagSocketController();
        }
        return instance;
    }

    public void dealSpecialCMD(String uiType, String cmd, JSONObject object) {
        Bundle data = new Bundle();
        Message message;
        if (RemoteDiagCMD.key_Scroll_Page.equalsIgnoreCase(cmd)) {
            message = Message.obtain(null, 56);
            data.putInt("position", object.optInt("data"));
        } else {
            message = Message.obtain(null, 54);
            data.putString("cmd", cmd);
        }
        message.setData(data);
        DiagnoseService.sendClientMessage(null, message);
    }

    public void dealReceiveRemoteMessage(String data) {
        RemoteCmdUtils.getInstance().dealRemoteMessage(data);
    }
}
