/*
 * Lazily created singleton that carries remote-diagnosis messages over Android Messengers in both
 * directions. sendRemoteMessage wraps a command and its data in a JSON envelope and posts it to
 * the server messenger. dealRemoteMessage parses incoming JSON and hands each known command to the
 * registered IRemoteCMDCallback. initObject must run first: until it does, the server messenger is
 * null and sends are silently dropped. The callback is set separately, and while it is null,
 * received commands are parsed but not delivered.
 */
package com.renvenix.remotediag;

import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Message;
import android.os.Messenger;

import com.renvenix.framework.utils.NLog;
import com.renvenix.x431pro.activity.diagnose.listenter.IFragmentCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteCmdUtils {
    private static RemoteCmdUtils instance;

    public static RemoteCmdUtils getInstance() {
        if (instance == null) {
            instance = new RemoteCmdUtils();
        }
        return instance;
    }

    private Messenger mSendToServerMessenger;
    private Messenger mSendToCilentMessenger;

    private IFragmentCallback iFragmentCallback;
    public void initObject(IFragmentCallback callback, Messenger sendToServerMessenger, Messenger sendToCilentMessenger) {
        this.iFragmentCallback = callback;
        this.mSendToCilentMessenger = sendToCilentMessenger;
        this.mSendToServerMessenger = sendToServerMessenger;
    }

    private IRemoteCMDCallback iRemoteCMDCallback;

    public IRemoteCMDCallback getiRemoteCMDCallback() {
        return iRemoteCMDCallback;
    }

    public void setiRemoteCMDCallback(IRemoteCMDCallback iRemoteCMDCallback) {
        this.iRemoteCMDCallback = iRemoteCMDCallback;
    }

    public void sendRemoteMessage(String cmd,String data) {
        Message messengerMsg = Message.obtain(null,37120);
        // replyTo carries the client messenger so the receiving side has a channel to answer on.
        messengerMsg.replyTo = this.mSendToCilentMessenger;
        JSONObject object = new JSONObject();
        try {
            object.put("ver",3);
            object.put("type",RemoteDiagCMD.REMOTE_MESSAGE);
            object.put("cmd",cmd);
            object.put("data",data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Bundle mBundle = new Bundle();
        NLog.i("remote_dev","设备发送消息:" + object.toString());
        // The JSON string is stored under the same key as its "type" value; for example, cmd "x"
        // and data "1-2" give {"ver":3,"type":"remote_message","cmd":"x","data":"1-2"}.
        mBundle.putString(RemoteDiagCMD.REMOTE_MESSAGE, object.toString());
        messengerMsg.setData(mBundle);
        sendServerMessage(messengerMsg);
    }

    /**
     * Synchronized so concurrent sends go out one at a time. If the remote process has died, the
     * DeadObjectException is only logged and the message is lost, with no retry.
     */
    private synchronized void sendServerMessage(Message messengerMsg) {
        if (mSendToServerMessenger != null) {
            try {
                mSendToServerMessenger.send(messengerMsg);
            } catch (DeadObjectException e) {
                NLog.e("messenger_dev", "android.os.DeadObjectException");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 选中数据流列表
     */
    public static final String REMOTE_94_STREAM_SELECT = "remote_94_stream_select";
    /**
     * 返回数据流图表
     */
    public static final String REMOTE_94_STREAM_SHOW_BACK = "remote_94_stream_show_back";
    /**
     * fca指令
     */
    public static final String REMOTE_FCA_MESSAGE = "remote_fca_message";


    /**
     * Expects JSON with a "cmd" field, matched ignoring case. Malformed JSON, a missing field or a
     * non-numeric position ends handling quietly, and unknown commands are ignored.
     */
    public void dealRemoteMessage(String msg) {
        NLog.i("remote_dev","收到远程信息了:" + msg);
        try {
            JSONObject object = new JSONObject(msg);
            String cmd = object.getString("cmd");
            if (cmd.equalsIgnoreCase(REMOTE_94_STREAM_SELECT)) {
                // Data such as "2-5-7" becomes [2, 5, 7]. Any part that is not an integer, such as
                // the empty piece in "2--5", throws NumberFormatException, so nothing is
                // delivered. This parsing runs even when no callback is registered.
                String[] positions = object.getString("data").split("-");
                List<Integer> positionsList = new ArrayList<>();
                for (String position: positions) {
                    positionsList.add(Integer.valueOf(position));
                }
                for (Integer position : positionsList) {
                    NLog.i("remote_dev","position:" + position);
                }
                if (iRemoteCMDCallback != null) {
                    iRemoteCMDCallback.remoteCMDFunction(REMOTE_94_STREAM_SELECT,positionsList);
                }
            } else if (cmd.equalsIgnoreCase(REMOTE_94_STREAM_SHOW_BACK)) {
                if (iRemoteCMDCallback != null) {
                    iRemoteCMDCallback.remoteCMDFunction(REMOTE_94_STREAM_SHOW_BACK,null);
                }
            } else if (cmd.equalsIgnoreCase(REMOTE_FCA_MESSAGE)) {
                if (iRemoteCMDCallback != null) {
                    String noticeType = object.getString("data");
                    iRemoteCMDCallback.remoteCMDFunction(REMOTE_FCA_MESSAGE,noticeType);
                }
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }



    /**
     * The type of the data argument depends on cmd: a List of Integer for the stream select, null
     * for show back, and the "data" String for the FCA message.
     */
    public interface IRemoteCMDCallback {
        void remoteCMDFunction(String cmd,Object data);
    }

}
