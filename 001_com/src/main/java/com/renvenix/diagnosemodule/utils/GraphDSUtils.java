/*
 * Holds the state of a graphic data-stream screen and exchanges it with the diagnose service as
 * JSON. parseJsonData takes a sub_mode message: the init mode clears all state and fills the
 * data-stream, condition and button lists; the value mode updates those entries by index; the
 * clear mode wipes them. After an init or value message the UI listener is asked to redraw, then a
 * reply is sent through the Messenger. The reply carries the menu id joined with the sub_mode and
 * a result code, wrapped in a length-prefixed byte frame. The shared instance from getInstance
 * keeps this state between messages. UI input such as a back press or a selected button is left in
 * fields that the next value update reports, and setmService must be called before any frame can
 * be delivered.
 */
package com.renvenix.diagnosemodule.utils;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.JsonConstText;
import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.SDefDSData.BasicCertBean;
import com.renvenix.diagnosemodule.bean.SDefDSData.BasicDefDataStreamBean;
import com.renvenix.diagnosemodule.bean.SDefDSData.BasicDefGrapDS;
import com.renvenix.diagnosemodule.listener.OnDiagnoseDataListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图形数据流功能解析工具类
 */
public class GraphDSUtils {
    /**
     * 模式识别：图形数据流
     */
    public static final String TYPE_MENU_GRAPHDS = "0x98";


    /**
     * 模式识别：在线认证
     */
    public static final String TYPE_MENU_ONLINECERT = "0x99";

    /**
     * 功能ID：图形数据流
     */
    public static final String TYPE_FUN_ID_UI_HDDPF = "UI_HDDPF";

    /**
     * 图形数据流模式设置
     */
    public static final String SUB_MODE_INIT_GRAPH = "0x01";

    /**
     * 数据流模式设置
     */
    public static final String SET_DS_VALUE = "0x10";

    /**
     * 清理数据模式设置
     */
    public static final String CLEAR_DATE = "0xFF";

    /**
     * 认证计时 清0
     */
    public static final int TIMER_CLEAR = 0x00;

    /**
     * 认证计时 暂停计时
     */
    public static final int TIMER_PAUSE = 0x01;
    /**
     * 认证计时 开始计时
     */
    public static final int TIMER_START = 0x02;

    /**
     * 计时默认值
     */
    public static final String TIMER_DEFAULT = "00:00:00";


    /**
     * DS type:图形化数据
     */
    public static final String DS_STR_TYPE = "0x01";

    /**
     * 在线认证 type:请求数据
     */
    public static final String CERT_STR_TYPE = "0x01";

    /**
     * 在线认证 type:认证证书
     */
    public static final String CERT_SURE_TYPE = "0x02";
    /**
     * 图形数据流类型
     */
    private String mGraphDsType = "";

    /**
     * 表头title
     */
    private String mGraphDsTitle = "";

    /**
     * 说明
     */
    private String mStrInfo = "";

    /**
     * 条件数据Title
     */
    private String mCondTitle = "";

    /**
     * 条件数据Info
     */
    private String mCondTxt = "";

    /**
     * 图形化数据：数据流列表
     */
    private final ArrayList<BasicDefDataStreamBean> mArrDs;

    /**
     * 图形化数据：条件列表
     */
    private final ArrayList<BasicDefDataStreamBean> mArrCondDs;

    /**
     * 图形化数据：按钮列表
     */
    private final ArrayList<BasicButtonBean> mButtons = new ArrayList<>();

    /**
     * 图形化数据按钮：当前点击按钮
     */
    public int mSelbtind = -1;
    /**
     * 说明：认证计时器
     */
    private int mTimerCtrl = -1;

    /**
     * Set from the UI. The next value-mode update reports it with code 0x00 and resets it, taking
     * priority over any pending button selection. clearGraphDSData also resets it.
     */
    public boolean mBackBtnClick = false;
    /**
     * 图片路径
     */
    private String mGifPath = "";

    /**
     * Receives the redraw request after each init or value message. It may be null, in which case
     * parsed data is only stored.
     */
    private OnDiagnoseDataListener mDiagnoseDataCallback;

    /**
     * Formats a millisecond count as HH:MM:SS by taking whole hours, then minutes, then seconds,
     * subtracting each part as it goes; leftover milliseconds are dropped. Example: 3,723,000
     * gives 1 hour (rest 123,000), 2 minutes (rest 3,000) and 3 seconds, so "01:02:03". Hours
     * above 99 print with more than two digits.
     */
    public static String getTime(long duration) {
        // Zero and negative durations return the default text without formatting.
        if (duration <= 0) {
            return "00:00:00"; //$NON-NLS-1$
        }
        StringBuilder sb = new StringBuilder();

        int[] time = {60 * 60 * 1000, 60 * 1000, 1000};//时分秒的毫秒数
        String split = ":";
        for (int i = 0; i < time.length; i++) {
            //最后一段不需要分隔符
            if (i == 2) {
                split = "";
            }

            // A part smaller than its unit writes "00", so the result has three fields even when
            // the higher units are empty.
            if (duration >= time[i]) {
                long temp = duration / time[i];
                // time[i] is an int but temp is a long, so the product is computed in long
                // arithmetic.
                duration = duration - time[i] * temp;
                sb.append(String.format("%02d", temp));
                sb.append(split);
            } else {
                sb.append("00");
                sb.append(split);
            }
        }
        return sb.toString();
    }

    /**
     * Target for every outgoing frame. It stays null until setmService is called, and a send
     * before that fails inside SendByteDataFeedbackMessage and is only printed.
     */
    private Messenger mService;

    /**
     * @return the arrBtn
     */
    public ArrayList<BasicButtonBean> getArrBtn() {
        // Returns the live list rather than a copy, so callers see later parses.
        return mButtons;
    }

    /**
     * @return the arrCondDs
     */
    public ArrayList<BasicDefDataStreamBean> getArrCondDs() {
        return mArrCondDs;
    }

    /**
     * @return the arrDs
     */
    public ArrayList<BasicDefDataStreamBean> getArrDs() {
        // The list is cleared and refilled in place, so a reference obtained earlier stays
        // current.
        return mArrDs;
    }

    /**
     * Shared instance created lazily by getInstance. The constructor is public, so any other
     * instance holds separate state.
     */
    private static GraphDSUtils instance = null;

    public GraphDSUtils() {
        // The lists are final and are only cleared, never replaced, which keeps references handed
        // out by the getters valid.
        mArrDs = new ArrayList<>();
        mArrCondDs = new ArrayList<>();
    }

    /**
     * 获取单例
     */
    public static GraphDSUtils getInstance() {
        // Creates the instance on the first call and returns that same object afterwards.
        if (instance == null) {
            instance = new GraphDSUtils();
        }
        return instance;
    }

    /**
     * @return the GraphDsType
     */
    public String getGraphDsType() {
        return mGraphDsType;
    }

    /**
     * @param s the GraphDsType to set
     */
    public void setGraphDsType(String s) {
        this.mGraphDsType = s;
    }

    public String getGraphDsTitle() {
        return mGraphDsTitle;
    }

    public void setGraphDsTitle(String graphDsTitle) {
        this.mGraphDsTitle = graphDsTitle;
    }

    public String getStrInfo() {
        return mStrInfo;
    }

    public void setStrInfo(String strInfo) {
        this.mStrInfo = strInfo;
    }

    public String getCondTitle() {
        return mCondTitle;
    }

    public void setCondTitle(String condTitle) {
        this.mCondTitle = condTitle;
    }

    public String getCondTxt() {
        return mCondTxt;
    }

    public void setCondTxt(String condTxt) {
        this.mCondTxt = condTxt;
    }

    public String getGifPath() {
        return mGifPath;
    }

    public void setGifPath(String gifPath) {
        this.mGifPath = gifPath;
    }

    /**
     * @return the selbtind
     */
    public int getSelbtind() {
        return mSelbtind;
    }

    /**
     * @param mselbtind the selbtind to set
     */
    public void setSelbtind(int mselbtind) {
        this.mSelbtind = mselbtind;
    }

    /**
     * @return the timerCtrl
     */
    public int getTimerCtrl() {
        return mTimerCtrl;
    }

    /**
     * @param timerCtrl the timerCtrl to set
     */
    public void setTimerCtrl(int timerCtrl) {
        this.mTimerCtrl = timerCtrl;
    }

    public boolean isBackBtnClick() {
        return mBackBtnClick;
    }

    public void setBackBtnClick(boolean backBtnClick) {
        this.mBackBtnClick = backBtnClick;
    }

    /**
     * 设置用于发送数据的诊断服务Messenger
     */
    public void setmService(Messenger mService2) {
        this.mService = mService2;
    }

    /**
     * 解析图形数据流(0x98)的json数据
     */
    public void parseJsonData(String json) {
        try {
            // A malformed body or a missing sub_mode throws here, and the outer catch only prints
            // it, so no reply is sent in that case.
            JSONObject json_res = new JSONObject(json);
            String mode = json_res.getString(JsonConstText.CONST_TEXT_SUB_MODE);
            if (mode.equalsIgnoreCase(SUB_MODE_INIT_GRAPH)) {
                try {
                    // 先将数据清理
                    clearGraphDSData();
                    // The type is read right after clearing so checkIsSupport can test it. A
                    // failure here reports error code 0x05 and leaves the state cleared.
                    if (json_res.has(JsonConstText.CONST_TEXT_G_TYPE)) {
                        mGraphDsType = json_res.getString(JsonConstText.CONST_TEXT_G_TYPE);
                    }
                } catch (JSONException js) {
                    currTypeJSONERROR(SUB_MODE_INIT_GRAPH);
                    return;
                }
                // Any missing required key below throws, sends error code 0x05 and returns without
                // notifying the listener or sending the completion reply. Entries already added
                // before the failure stay in the lists.
                try {
                    // g_path
                    if (json_res.has(JsonConstText.CONST_TEXT_G_PATH)) {
                        mGifPath = json_res.getString(JsonConstText.CONST_TEXT_G_PATH);
                    }
                    //title
                    if (json_res.has(JsonConstText.Const_Text_Title)) {
                        mGraphDsTitle = json_res.getString(JsonConstText.Const_Text_Title);
                    }

                    //text
                    if (json_res.has(JsonConstText.CONST_TEXT_TEXT)) {
                        mStrInfo = json_res.getString(JsonConstText.CONST_TEXT_TEXT);
                    }

                    // ds_info
                    if (json_res.has(JsonConstText.CONST_TEXT_DS_INFO)) {
                        // Each entry needs an index, value type, horizontal and vertical position,
                        // unit and name. The display type is optional and is simply not set when
                        // absent.
                        JSONArray dsinfoArr = json_res.getJSONArray(JsonConstText.CONST_TEXT_DS_INFO);
                        for (int i = 0; i < dsinfoArr.length(); i++) {
                            JSONObject ds = dsinfoArr.getJSONObject(i);
                            BasicDefGrapDS tmpDs = new BasicDefGrapDS();
                            tmpDs.setSn(ds.getInt(JsonConstText.CONST_TEXT_DS_INDEX));
                            tmpDs.setV_type(ds.getInt(JsonConstText.CONST_TEXT_V_TYPE));
                            tmpDs.setPos_hor(ds.getInt(JsonConstText.CONST_TEXT_POS_HOR));
                            tmpDs.setPos_vtc(ds.getInt(JsonConstText.CONST_TEXT_POS_VTC));

                            if (ds.has(JsonConstText.CONST_TEXT_DISP_TYPE)) {
                                tmpDs.setDisp_type(ds.getInt(JsonConstText.CONST_TEXT_DISP_TYPE));
                            }
                            tmpDs.setUnit(ds.getString(JsonConstText.CONST_TEXT_DS_UNIT));
                            tmpDs.setTitle(ds.getString(JsonConstText.CONST_TEXT_DS_NAME));
                            // Entries are appended in array order, so list order follows the
                            // message, and duplicate indexes are all kept.
                            mArrDs.add(tmpDs);

                        }
                    }
                    //cond
                    if (json_res.has(JsonConstText.CONST_TEXT_COND)) {
                        // The condition block is read as text and then parsed again as its own
                        // object.
                        JSONObject condObj = new JSONObject(json_res.getString(JsonConstText.CONST_TEXT_COND));
                        if (condObj.has(JsonConstText.CONST_TEXT_CON_TLT)) {
                            mCondTitle = condObj.getString(JsonConstText.CONST_TEXT_CON_TLT);
                        }

                        if (condObj.has(JsonConstText.CONST_TEXT_CON_TXT)) {
                            mCondTxt = condObj.getString(JsonConstText.CONST_TEXT_CON_TXT);
                        }

                        //cond_dsinfo
                        if (condObj.has(JsonConstText.CONST_TEXT_CON_DS)) {
                            JSONArray condDsInfo = condObj.getJSONArray(JsonConstText.CONST_TEXT_CON_DS);
                            for (int i = 0; i < condDsInfo.length(); i++) {
                                JSONObject tmpConstDs = condDsInfo.getJSONObject(i);
                                BasicDefDataStreamBean tmpConDS = new BasicDefDataStreamBean();
                                // Condition entries use the plain bean with only index, unit and
                                // name. Their values arrive later in value mode.
                                tmpConDS.setSn(tmpConstDs.getInt(JsonConstText.CONST_TEXT_DS_INDEX));
                                tmpConDS.setUnit(tmpConstDs.getString(JsonConstText.CONST_TEXT_DS_UNIT));
                                tmpConDS.setTitle(tmpConstDs.getString(JsonConstText.CONST_TEXT_DS_NAME));
                                getArrCondDs().add(tmpConDS);
                            }
                        }
                    }
                    //cmd_info
                    if (json_res.has(JsonConstText.Const_Text_Button)) {
                        JSONArray btnInfo = json_res.getJSONArray(JsonConstText.Const_Text_Button);
                        for (int i = 0; i < btnInfo.length(); i++) {
                            JSONObject tmpBtnInfo = btnInfo.getJSONObject(i);
                            BasicButtonBean tmpBtn = new BasicButtonBean();
                            tmpBtn.setTitle(tmpBtnInfo.getString(JsonConstText.CONST_TEXT_BUTT_NAME));
                            // The button index is stored as a string in command, and value mode
                            // compares against that string to find the button.
                            tmpBtn.setCommand(String.valueOf(tmpBtnInfo.getInt(JsonConstText.CONST_TEXT_BUTT_INDEX)));
                            // An enabled field of 0 marks the button enabled; any other number
                            // disables it.
                            tmpBtn.setEnable(tmpBtnInfo.getInt(JsonConstText.Const_Text_Enabled) == 0);
                            getArrBtn().add(tmpBtn);
                        }
                    }
                    // The listener is null while no graph screen is shown (GraphDSDPFFragment
                    // clears it when its view is destroyed); the data stays here for the next one.
                    if (mDiagnoseDataCallback != null) {
                        mDiagnoseDataCallback.ShowGrapDsData();
                    }
                } catch (JSONException e) {
                    currTypeJSONERROR(SUB_MODE_INIT_GRAPH);
                    return;
                }
            } else if (SET_DS_VALUE.equalsIgnoreCase(mode)) {
                try {

                    //text
                    if (json_res.has(JsonConstText.CONST_TEXT_TEXT)) {
                        mStrInfo = json_res.getString(JsonConstText.CONST_TEXT_TEXT);
                    }
                    //在线认证计时器
                    if (json_res.has(JsonConstText.CONST_TEXT_TIMER_CTRL)) {
                        // The value is stored unchanged for the UI to read, with no range check.
                        mTimerCtrl = json_res.getInt(JsonConstText.CONST_TEXT_TIMER_CTRL);
                    }

                    // ds_value
                    if (json_res.has(JsonConstText.CONST_TEXT_DS_VALUE)) {
                        // The key ds_value names both the outer array and the value field inside
                        // each element.
                        JSONArray dsValueArr = json_res.getJSONArray(JsonConstText.CONST_TEXT_DS_VALUE);
                        for (int i = 0; i < dsValueArr.length(); i++) {
                            JSONObject dsValueObj = dsValueArr.getJSONObject(i);
                            int dsIndex = dsValueObj.getInt(JsonConstText.CONST_TEXT_DS_INDEX);
                            // Every entry in either list whose index matches receives the value
                            // and state. The same index can therefore update a data-stream row and
                            // a condition row together.
                            for (int j = 0; j < mArrDs.size(); j++) {
                                if (mArrDs.get(j).getSn() == dsIndex) {
                                    mArrDs.get(j).setValue(dsValueObj.getString(JsonConstText.CONST_TEXT_DS_VALUE));
                                    mArrDs.get(j).setStandardvalueStatus(dsValueObj.getString(JsonConstText.CONST_TEXT_V_STATE));
                                }
                            }
                            for (int k = 0; k < mArrCondDs.size(); k++) {
                                if (mArrCondDs.get(k).getSn() == dsIndex) {
                                    mArrCondDs.get(k).setValue(dsValueObj.getString(JsonConstText.CONST_TEXT_DS_VALUE));
                                    mArrCondDs.get(k).setStandardvalueStatus(dsValueObj.getString(JsonConstText.CONST_TEXT_V_STATE));
                                }
                            }
                        }
                    }
                    //cmd_info
                    if (json_res.has(JsonConstText.CONST_TEXT_BUTT_SET)) {
                        // Button updates use a different key from init and change only buttons
                        // that init created.
                        JSONArray btnInfo = json_res.getJSONArray(JsonConstText.CONST_TEXT_BUTT_SET);
                        for (int i = 0; i < btnInfo.length(); i++) {
                            JSONObject btnObj = btnInfo.getJSONObject(i);
                            int btnInd = btnObj.getInt(JsonConstText.CONST_TEXT_BUTT_INDEX);
                            for (int j = 0; j < mButtons.size(); j++) {
                                // Matching compares the command string with the index as text,
                                // e.g. index 3 matches command "3".
                                if (TextUtils.equals(mButtons.get(j).getCommand(), String.valueOf(btnInd))) {
                                    mButtons.get(j).setEnable(btnObj.getInt(JsonConstText.Const_Text_Enabled) == 0);
                                    mButtons.get(j).setTitle(btnObj.getString(JsonConstText.CONST_TEXT_BUTT_NAME));
                                }
                            }
                        }
                    }
                    // The redraw happens before any reply, so the UI shows the new values
                    // whichever reply follows.
                    if (mDiagnoseDataCallback != null) {
                        mDiagnoseDataCallback.ShowGrapDsData();
                    }
                    // Only one UI event is reported per update. A back press wins and returns with
                    // code 0x00; a button selection set at the same time stays in mSelbtind for a
                    // later update.
                    if (mBackBtnClick) {
                        retJson2DiagnoseWithCode(TYPE_MENU_GRAPHDS, mode, 0x00);
                        mBackBtnClick = false;
                        return;
                    }
                    if (mSelbtind != -1) {
                        // Reports the selected button with code 0x01 and sel_btind, then clears
                        // the selection so it is sent only once.
                        retJson2DiagnoseWithBtnClick(TYPE_MENU_GRAPHDS, mode, 0x01, mSelbtind);
                        //更新数据完成后，重置mSelbtind:-1
                        mSelbtind = -1;
                        // Returning here skips the completion reply, so a successful update
                        // produces a single reply.
                        return;
                    }
                } catch (JSONException e) {
                    // Reports code 0x05 with the received sub_mode.
                    currTypeJSONERROR(mode);
                    return;
                }
            } else if (CLEAR_DATE.equalsIgnoreCase(mode)) {
                // Clear mode wipes the state and returns before the completion reply. It therefore
                // sends no response and does not notify the listener.
                clearGraphDSData();
                return;
            } else {
                // Unknown sub_modes get code -1. The mode text is assumed to have at least two
                // characters, because the first two are cut off when the reply is built.
                currTypeNotSupport(mode);
                return;
            }
            // 返回处理完成(code 2)
            retJson2DiagnoseWithCode(TYPE_MENU_GRAPHDS, mode, 0x02);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析在线认证(0x99)的json数据
     */
    public void parseOnlineJsonData(String json) {
        try {
            JSONObject json_res = new JSONObject(json);
            String mode = json_res.getString("sub_mode");
            BasicCertBean cert = new BasicCertBean();
            cert.setSub_mode(mode);
            // Request mode needs req_data. Certificate mode needs cert and an integer bsType, and
            // a missing key falls to the catch below.
            if (mode.equalsIgnoreCase(CERT_STR_TYPE)) {
                cert.setReq_data(json_res.getString("req_data"));
            } else if (CERT_SURE_TYPE.equalsIgnoreCase(mode)) {
                cert.setCert(json_res.getString("cert"));
                cert.setBsType(json_res.getInt("bsType"));
            } else {
                // Other sub_modes answer code -1 under menu 0x99, e.g. "0x03" gives mode "0x9903".
                currTypeNotSupport(TYPE_MENU_ONLINECERT, mode);
                return;
            }

        } catch (JSONException e) {
            // Passing "0x" leaves nothing after the two-character cut, so the error reply's mode
            // is just "0x99", with code 0x05.
            currTypeJSONERROR(TYPE_MENU_ONLINECERT, "0x");
        }

    }

    /**
     * 检测图形化数据功能是否支持
     *
     * @return boolean isSupport
     */
    public boolean checkIsSupport() {
        // Only the type UI_HDDPF, compared without case, is supported. Any other value sends mode
        // "0x9801", code -1 and a message, then returns false.
        if (getGraphDsType().equalsIgnoreCase(TYPE_FUN_ID_UI_HDDPF)) {
            return true;
        } else {
            JSONObject jobj = new JSONObject();
            try {
                jobj.put("mode", "0x9801");
                jobj.put("code", -1);
                jobj.put("code_msg", "ds_type is not support!");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Goes through the identity-gated overload, so this reply can be suppressed like the
            // others.
            retJson2Diagnose(jobj.toString());
        }
        return false;
    }

    /**
     * 设置回调
     */
    public void setCallbackListener(OnDiagnoseDataListener mCallback) {
        mDiagnoseDataCallback = mCallback;
    }


    /**
     * JSONException Error:存在通讯错误
     */
    private void currTypeJSONERROR(String currMode) {
        // JSON-error replies use code 0x05 and unsupported replies use code -1. The one-argument
        // forms fill in menu 0x98.
        currTypeNotSupportJsonErr(TYPE_MENU_GRAPHDS, currMode, 0x05);
    }

    /**
     * 存在通讯错误.
     *
     * @param menuId   menu id
     * @param currMode current mode
     */
    private void currTypeJSONERROR(String menuId, String currMode) {
        currTypeNotSupportJsonErr(menuId, currMode, 0x05);
    }

    /**
     * 功能不支持
     *
     * @param curMode current mode
     */
    private void currTypeNotSupport(String curMode) {
        currTypeNotSupportJsonErr(TYPE_MENU_GRAPHDS, curMode, -1);
    }

    /**
     * 功能不支持
     *
     * @param menuId  menu id
     * @param curMode current mode
     */
    private void currTypeNotSupport(String menuId, String curMode) {
        currTypeNotSupportJsonErr(menuId, curMode, -1);
    }

    /**
     * 返回错误码
     *
     * @param menuId    menu id
     * @param currMode  current mode
     * @param errorcode error code
     */
    private void currTypeNotSupportJsonErr(String menuId, String currMode, int errorcode) {
        // mode: menuId + 去掉"0x"前缀的sub_mode
        String modeStr = menuId + currMode.substring(2);
        // mode is menuId with the sub_mode appended after removing its first two characters, e.g.
        // "0x98" and "0x10" give "0x9810".
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("mode", modeStr);
            jobj.put("code", errorcode);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        retJson2Diagnose(jobj.toString());
    }

    private void retJson2Diagnose(String strRet) {
        // Not forced, so whether the frame is sent depends on the diagnose identity check.
        retJson2Diagnose(strRet, false);
    }

    private void retJson2Diagnose(String str, String code, boolean b) {
        // If the named charset is unsupported, the payload stays empty and a four-byte frame with
        // only the header, length and tail is still built.
        byte[] jsonByte = new byte[0];
        try {
            jsonByte = str.getBytes(code);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        int totallength = jsonByte.length + 1 + 2;
        byte[] sendbyte = new byte[totallength + 1];
        sendbyte[0] = 0x00;
        sendbyte[1] = (byte) ((jsonByte.length + 1) / 255 & 0xFF);
        sendbyte[2] = (byte) ((jsonByte.length + 1) & 0xFF);
        System.arraycopy(jsonByte, 0, sendbyte, 3, jsonByte.length);
        sendbyte[sendbyte.length - 1] = 0x00;
        if (DiagnoseConstants.getDiagIdentity() != 1 || b) {
            SendByteDataFeedbackMessage("82", sendbyte);
        }
    }

    /**
     * 图形化数据功能 通讯内容，使用byte传
     *
     * @param strRet    json
     * @param isUseJson true: 不判断诊断身份，强制发送
     */
    public void retJson2Diagnose(String strRet, boolean isUseJson) {
        // Uses the platform default charset for the payload bytes.
        byte[] jsonByte = strRet.getBytes();
        // In the frame, byte 0 is 0x00 and bytes 1-2 hold payload length plus one, high byte then
        // low byte. The payload starts at byte 3 and the last byte is 0x00, so the array is four
        // bytes longer than the payload. Example: a 300-byte payload gives count 301, high byte 1,
        // low byte 45 and a 304-byte array; a count above 65535 loses its upper bits to the 0xFF
        // mask.
        int totallength = jsonByte.length + 1 + 2;

        byte[] sendbyte = new byte[totallength + 1];
        sendbyte[0] = 0x00; // DIAG_CMD_HEAD

        sendbyte[1] = (byte) ((jsonByte.length + 1) / 256 & 0xFF); // DIAG_CMD_COUNT
        sendbyte[2] = (byte) ((jsonByte.length + 1) & 0xFF);

        System.arraycopy(jsonByte, 0, sendbyte, 3, jsonByte.length);

        sendbyte[sendbyte.length - 1] = 0x00; // DIAG_CMD_TAIL

        // The frame is sent unless getDiagIdentity returns 1; isUseJson true sends it regardless.
        if (DiagnoseConstants.getDiagIdentity() != 1
                || isUseJson) {
            SendByteDataFeedbackMessage("82", sendbyte);
        }
    }

    /**
     * 通过retJson2Diagnose返回给诊断端
     *
     * @param menuId  menu id
     * @param currMod current sub_mode
     * @param code    返回码
     */
    public void retJson2DiagnoseWithCode(String menuId, String currMod, int code) {
        // mode: menuId + 去掉"0x"前缀的sub_mode
        String modeStr = menuId + currMod.substring(2);
        // Builds the same mode string as the error path. For example, menu "0x98", sub_mode "0x01"
        // and code 0x02 give mode "0x9801" and code 2.
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("mode", modeStr);
            jobj.put("code", code);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        retJson2Diagnose(jobj.toString());
    }

    /**
     * @param menuId  menuID.
     * @param subMode get sub mode
     * @param code    code
     * @param btn_idx index
     */
    public void retJson2DiagnoseWithBtnClick(String menuId, String subMode, int code, int btn_idx) {
        // mode: menuId + 去掉"0x"前缀的sub_mode
        String modeStr = menuId + subMode.substring(2);
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("mode", modeStr);
            jobj.put("code", code);
            // sel_btind carries the button index as it was recorded from the UI.
            jobj.put("sel_btind", btn_idx);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        retJson2Diagnose(jobj.toString());
    }

    /**
     * Wraps the frame in a Message with what 24 and a Bundle holding the type and the bytes. The
     * method is synchronized, so concurrent replies are handed over one at a time. Any failure,
     * including a null Messenger, is printed and the frame is dropped.
     */
    private synchronized void SendByteDataFeedbackMessage(String type, byte[] cmd) {
        try {
            // 发送数据到诊断服务
            Message msg = Message.obtain(null, 24);
            Bundle bundle = new Bundle();
            bundle.putString(JsonConstText.Const_Text_Type, type);
            bundle.putByteArray(JsonConstText.Const_Text_Cmd, cmd);
            msg.setData(bundle);
            mService.send(msg);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets every field to its initial value, including pending back-press and button-selection
     * input. The three lists are emptied in place, so references held elsewhere see them empty.
     */
    public void clearGraphDSData() {
        // gif path
        mGifPath = "";
        //backBtnClicked
        mBackBtnClick = false;
        // selbtind
        mSelbtind = -1;
        // GraphDsType, Graph_Title
        mGraphDsType = "";
        // With the type reset, checkIsSupport reports unsupported until a new init message sets
        // the type again.
        mGraphDsTitle = "";

        // cond title
        mCondTitle = "";
        // cond Txt
        mCondTxt = "";

        // text
        mStrInfo = "";
        // 在线认证计时器
        mTimerCtrl = -1;

        // 数据流条目
        mArrDs.clear();
        // 条件数据流条目
        mArrCondDs.clear();
        // 按钮列表
        mButtons.clear();
    }
}
