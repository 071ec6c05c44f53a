/*
 * Parses and builds remote-diagnosis control messages carried inside chat messages, and reports
 * each received command to one registered listener. The content of an incoming message is probed
 * by getVersion: text that is not JSON is handled as a version 1 plain-string command, and JSON is
 * handled as version 2 with a "cmd" field. The detected version is stored in the static otherVer,
 * which all instances share. Most create* builders read otherVer to choose between plain and JSON
 * form, so a peer's message should be disposed of before building the reply. Latitude and
 * longitude from an askfor request are kept per instance until clearLocation.
 */
package com.renvenix.im.manager;

import android.content.Context;
import android.util.Log;

import com.renvenix.x431.diag.R;

import message.model.ChatMessage;
import message.model.ChatRoom;

import org.json.JSONException;
import org.json.JSONObject;

public class IMRemoteDiagManager {

    private static final String TAG = "IMRemoteDiagManager";
    /**
     * Used only to look up the version error string.
     */
    private Context mContext;

    public IMRemoteDiagManager(Context context) {
        mContext = context;
    }

    private static final int V1 = 1;
    private static final int V2 = 2;

    /**
     * Written as "ver" into every JSON command this class builds.
     */
    public static final int CurrentVer = V2;
    /**
     * Static, so it is shared by all instances. It stays 0 until a message is disposed of, and
     * builders testing "< V2" then use the plain form.
     */
    public static int otherVer;
    public static int getOtherVer() {
        return otherVer;
    }

    /**
     * An instance method that writes the static field, so any instance changes the version every
     * other instance sees.
     */
    public void setOtherVer(int otherVer) {
        IMRemoteDiagManager.otherVer = otherVer;
    }


    public static final String CMD_ASKFOR = "askfor";
    public static final String CMD_ACCEPT = "accept";
    public static final String CMD_START = "start";
    public static final String CMD_FAIL = "fail";
    public static final String CMD_REFUSE = "refuse";
    public static final String CMD_STOP = "stop";
    public static final String CMD_INVITE = "invite";

    /**
     * Sent under "app" in JSON commands, but never read back on receipt.
     */
    public static final String APPINFO = "A-pro";

    /**
     * Any version other than 1 or 2, including 0 from an unreadable "ver", is reported as a
     * localized error. A JSONException from the V2 path, such as a missing "cmd", is only printed,
     * so no callback fires for that message.
     */
    public void disposeMessage(ChatMessage msg) {
        Log.i("Tomvey", "disposeMessage:" + msg.getContentText());

        // Runs before the switch so that later create* calls answer in the version this peer just
        // used.
        setOtherVer(getVersion(msg));

        switch (getOtherVer()) {
            case V1:
                handleMessageOld(msg);
                break;
            case V2:
                try {
                    handleMessageV2(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                if (listener != null) {
                    listener.onErrorListener(mContext.getString(R.string.error_im_ver));
                }
                break;

        }
    }

    /**
     * Reacts only to invite, and returns true only when onInviteListener was called. Other
     * commands return false with no callback, except that an unknown version still reports an
     * error. Like disposeMessage, it updates otherVer.
     */
    public boolean disposeSpecialMessage(ChatMessage msg) {
        Log.i("Tomvey", "disposeMessage:" + msg.getContentText());

        setOtherVer(getVersion(msg));


        switch (getOtherVer()) {
            case V1:
                String cmd = msg.getContentText();
                // In V1 the match is exact and case-sensitive, while the V2 branch below ignores
                // case.
                if (listener != null && cmd.equals(CMD_INVITE)) {
                    listener.onInviteListener(msg.getSpeakerId());
                    return true;
                }
                break;
            case V2:
                try {
                    if (listener == null) {
                        break;
                    }

                    String srcData = msg.getContentText();
                    JSONObject dat = new JSONObject(srcData);
                    Log.i(TAG, "srcData:" + dat.toString());

                    String command = dat.getString("cmd");

                    if (command.equalsIgnoreCase(CMD_INVITE)) {
                        listener.onInviteListener(msg.getSpeakerId());
                        return true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }

                break;
            default:
                if (listener != null) {
                    listener.onErrorListener(mContext.getString(R.string.error_im_ver));
                }
                break;
        }
        return false;

    }

    private void handleMessageOld(ChatMessage msg) {
        String cmd = msg.getContentText();
        if (listener == null) {
            return;
        }
        if (cmd.equals(CMD_ACCEPT)) {
            listener.onNeedUpdateListener(1);
        } else if (cmd.contains(CMD_START)) {
            listener.onNeedUpdateListener(1);
        } else if (cmd.equals(CMD_REFUSE)) {
            listener.onRefuseListener(msg.getText());
        } else if (cmd.equals(CMD_FAIL)) {
            listener.onFailListener();
        } else if (cmd.equals(CMD_STOP)) {
            listener.onStopListener();
        } else if (cmd.contains("askfor")) {
            // "askfor-AB12" gives snkey "AB12" and "askfor" gives "". A key that contains "-" is
            // cut, so "askfor-A-B" gives "A". V1 has no car name.
            String[] value = cmd.split("-");
            String snkey = value.length > 1 ? value[1] : "";
            listener.onAskForListener(snkey, msg.getSpeakerId(), "");
            // Stored after the callback, so during onAskForListener getLat and getLon still return
            // the previous request's values.
            setLat(msg.getLatitude());
            setLon(msg.getLongitude());
        } else if (cmd.equals("invite")) {
            listener.onInviteListener(msg.getSpeakerId());
        } else {
            // An unrecognized plain command is passed unchanged as the error text.
            listener.onErrorListener(cmd);
        }
    }

    /**
     * "cmd" is required, and getString throws when it is absent, which propagates to the caller.
     * Optional fields default to "". Commands are matched ignoring case.
     */
    private void handleMessageV2(ChatMessage msg) throws JSONException {
        if (listener == null) {
            return;
        }

        String srcData = msg.getContentText();
        JSONObject dat = new JSONObject(srcData);
        Log.i(TAG, "srcData:" + dat.toString());

        String command = dat.getString("cmd");

        if (command.equalsIgnoreCase(CMD_ACCEPT)) {
            String snkey = "";
            if (dat.has("snkey")) {
                snkey = dat.getString("snkey");
            }
            listener.onAcceptListener(snkey);
        } else if (command.equalsIgnoreCase(CMD_START)) {
            String ip = "";
            String port = "";
            String domain = "";
            if (dat.has("ip")) {
                ip = dat.getString("ip");
            }
            if (dat.has("port")) {
                port = dat.getString("port");
            }
            if (dat.has("domain")) {
                domain = dat.getString("domain");
            }
            // domain goes into the parameter that the interface names remoteKey.
            listener.onStartListener(ip, port, domain);
        } else if (command.equalsIgnoreCase(CMD_REFUSE)) {
            // 拒绝
            listener.onRefuseListener(msg.getText());
        } else if (command.equalsIgnoreCase(CMD_FAIL)) {
            listener.onFailListener();
        } else if (command.equalsIgnoreCase(CMD_STOP)) {
            // 停止诊断
            listener.onStopListener();
        } else if (command.equalsIgnoreCase(CMD_ASKFOR)) {
            // 提出诊断申请
            String snkey = "";
            String carName = "";
            if (dat.has("snkey")) {
                snkey = dat.getString("snkey");
            }
            if (dat.has("carname")) {
                carName = dat.getString("carname");
            }
            listener.onAskForListener(snkey, msg.getSpeakerId(), carName);
            setLat(msg.getLatitude());
            setLon(msg.getLongitude());

        } else if (command.equalsIgnoreCase(CMD_INVITE)) {
            listener.onInviteListener(msg.getSpeakerId());
        } else {
            listener.onErrorListener(srcData);
        }
    }

    /**
     * Content that is not JSON gives 1, and JSON without "ver" also gives 1. A "ver" that cannot
     * be read as an int gives 0, which callers treat as unknown. For example,
     * {"ver":2,"cmd":"stop"} gives 2.
     */
    private int getVersion(ChatMessage msg) {
        JSONObject dat = null;
        try {
            dat = new JSONObject(msg.getContentText());
        } catch (JSONException e) {
            Log.e("Tomvey", e.toString());
            //当不是json数据时，一定是老的版本
            return V1;
        }
        int version = V1;
        try {
            if (dat.has("ver")) {
                version = dat.getInt("ver");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            version = 0;
        }
        return version;
    }


    /**
     * Always built as JSON, whatever otherVer holds. serialNo becomes the message text and the
     * JSON becomes the content.
     */
    public ChatMessage createAskForCMD(ChatRoom room, String serialNo, String skey, String carName) {
        JSONObject jb = new JSONObject();
        try {
            jb.put("ver", CurrentVer);
            jb.put("app", APPINFO);
            jb.put("cmd", CMD_ASKFOR);
            jb.put("carname", carName);
            jb.put("snkey", skey);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ChatMessage DiagnoseMsg = creatDiagnoseMsg(room, serialNo, jb.toString());
        return DiagnoseMsg;
    }

    /**
     * Plain "accept" unless the peer last spoke V2 or higher. The JSON form carries no "snkey", so
     * a V2 receiver passes "" to onAcceptListener.
     */
    public ChatMessage createAcceptCMD(ChatRoom room, String key) {
        String cmd = CMD_ACCEPT;
        if (getOtherVer() >= V2) {
            JSONObject jb = new JSONObject();
            try {
                jb.put("ver", CurrentVer);
                jb.put("app", APPINFO);
                jb.put("cmd", cmd);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            cmd = jb.toString();
        }
        ChatMessage DiagnoseMsg = creatDiagnoseMsg(room, key, cmd);
        return DiagnoseMsg;
    }

    public ChatMessage CreateStartCMD(ChatRoom room, String key, String ip, String port, String domain) {
        String cmd;
        if (getOtherVer() < V2) {
            cmd = CMD_START + "-" + ip + "-" + port;
        } else {
            JSONObject jb = new JSONObject();
            try {
                jb.put("ver", CurrentVer);
                jb.put("app", APPINFO);
                jb.put("cmd", CMD_START);
                jb.put("ip", ip);
                jb.put("port", port);
                jb.put("domain", domain);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("Tomvey", "Create Start :" + jb.toString());
            cmd = jb.toString();
        }
        ChatMessage DiagnoseMsg = creatDiagnoseMsg(room, key, cmd);
        return DiagnoseMsg;
    }

    public ChatMessage createRefuseCMD(ChatRoom room, String key) {
        String cmd = CMD_REFUSE;
        if (getOtherVer() >= V2) {
            JSONObject jb = new JSONObject();
            try {
                jb.put("ver", CurrentVer);
                jb.put("app", APPINFO);
                jb.put("cmd", CMD_REFUSE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            cmd = jb.toString();
        }
        ChatMessage DiagnoseMsg = creatDiagnoseMsg(room, key, cmd);
        return DiagnoseMsg;
    }

    /**
     * Always the plain word. A receiver's getVersion sees text that is not JSON and routes it
     * through the V1 path, which still recognizes invite.
     */
    public ChatMessage createInviteCMD(ChatRoom room, String msg) {
        ChatMessage DiagnoseMsg = creatDiagnoseMsg(room, msg, CMD_INVITE);
        return DiagnoseMsg;
    }

    public ChatMessage createStopCMD(ChatRoom room, String msg) {
        String cmd = CMD_STOP;
        if (getOtherVer() >= V2) {
            JSONObject jb = new JSONObject();
            try {
                jb.put("ver", CurrentVer);
                jb.put("app", APPINFO);
                jb.put("cmd", CMD_STOP);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            cmd = jb.toString();
        }
        ChatMessage DiagnoseMsg = creatDiagnoseMsg(room, msg, cmd);
        return DiagnoseMsg;
    }

    /**
     * The key goes into the message text and the command into the content text. Receivers parse
     * the content, and the refuse handler passes the text to onRefuseListener.
     */
    private ChatMessage creatDiagnoseMsg(ChatRoom room, String key, String DiagnoseInfo) {
        ChatMessage DiagnoseMsg = room.createMessage(10);
        DiagnoseMsg.setText(key);
        DiagnoseMsg.setContentText(DiagnoseInfo);
        return DiagnoseMsg;
    }


    /**
     * Returns only the command string, not a ChatMessage, so the caller must place it into a
     * message itself.
     */
    public String createFailCMD() {
        if (getOtherVer() < V2) {
            return CMD_FAIL;
        } else {
            JSONObject jb = new JSONObject();
            try {
                jb.put("ver", CurrentVer);
                jb.put("app", APPINFO);
                jb.put("cmd", CMD_FAIL);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jb.toString();
        }
    }

    /**
     * Stay null until an askfor request is handled, and return to null on clearLocation.
     */
    private String lat = null;
    private String lon = null;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void clearLocation() {
        this.lat = null;
        this.lon = null;
    }

    /**
     * While this is null, received commands produce no callbacks, but otherVer is still updated.
     */
    private OnDisposeMessageListener listener = null;

    public interface OnDisposeMessageListener {
        void onNeedUpdateListener(int need);

        void onInviteListener(String speakerId);

        void onAcceptListener(String snKey);

        void onStartListener(String ip, String port, String remoteKey);

        void onFailListener();

        void onRefuseListener(String name);

        void onAskForListener(String key, String speakId, String carName);

        void onStopListener();

        void onErrorListener(String msg);
    }

    public void setListener(OnDisposeMessageListener listener) {
        this.listener = listener;
    }

}
