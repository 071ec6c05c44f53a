/*
 * Decides which remote-diagnosis messages are worth sending. isSameData detects a repeat of the
 * previous type "1800" message, and isNeedSendData suppresses some types when sends come within
 * 500 ms of each other. Both keep state between calls. tempSameData is static and shared by all
 * instances, while the last send time belongs to each instance, so results depend on call order.
 */
package com.renvenix.remotediag;


import org.json.JSONException;
import org.json.JSONObject;

/**
 * 远程诊断收发数据的过滤
 */
public class SocketDataFilter {


    public static String tempSameData = "";

    /**
     * 是否是连续相同数据 true 为相同数据
     */
    public boolean isSameData(String type, String msg) {
        boolean isCheck = false;
        // Only type "1800" is compared and remembered, ignoring case. Other types return false and
        // leave tempSameData untouched. Example: "abc" followed by "ABC" makes the second call
        // return true.
        if (type.equalsIgnoreCase("1800")) {
            isCheck = tempSameData.equalsIgnoreCase(msg);
            tempSameData = msg;
        }
        return isCheck;
    }

    /**
     * 是否需要发送该消息,所有过滤都写在这里，false为不发送，true为发送
     *
     * @param jsonObject
     * @return
     */
    public boolean isNeedSendData(String type, JSONObject jsonObject) {

        boolean isCmdControl = "3000".equals(type);

        if (isCmdControl) {
            try {
                if (jsonObject.has("type") && jsonObject.has("data")) {
                    String containType = jsonObject.getString("type");
                    if ("3000".equals(containType)) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.has("ui_type") && data.has("type")) {
                            String ui_type = data.getString("ui_type");
                            String type1 = data.getString("type");
                            if ("3000".equals(ui_type)) {
                                // type为28，或type为94且model为3并且快速连续发送时不发送
                                if ("28".equals(type1) || ("94".equals(type1) && "3".equals(data.getString("model")) && isFastSend())) {

                                    return false;
                                }

                                return true;
                            }

                            return true;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return true;
        }

        // The timestamp advances only on accepted sends, so the window is measured from the last
        // send that got through. Sending every 300 ms from t=0 passes 0, blocks 300, and passes
        // 600.
        if ("2400".equals(type) || "900".equals(type) || "1100".equals(type) || "600".equals(type) || "3600".equals(type) || "800".equals(type)) {
            if (isFastSend()) {

                return false;
            }
        }


        return true;
    }

    private long lastClickTime;
    public boolean isFastSend() {
        return isFastSend(500);
    }

    /**
     * 判断距上次发送的间隔是否小于设定值.
     * @param duration 毫秒为单位
     * @return 如果两次发送间隔小于设定值，返回true。否则为false
     */
    public synchronized boolean isFastSend(long duration) {
        long currentTime = System.currentTimeMillis();
        // Math.abs also counts a clock that moved back by less than the duration as a fast send.
        if (Math.abs(currentTime - lastClickTime) < duration) {

            return true;
        } else {
            lastClickTime = currentTime;
        }

        return false;
    }
}
