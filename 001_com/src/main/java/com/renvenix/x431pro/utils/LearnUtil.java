/*
 * Runs the study-diagnosis server requests and also answers diagnostic commands from server data.
 * Each public getter stores its parameters in fields and calls request() with a code;
 * doInBackground reads those fields to call LearnAction, and onSuccess/onFailure pass the outcome
 * to the callback. getCommandList, the simulator entry point, calls LearnAction directly on the
 * caller's thread and returns answer bytes. Static fields hold the data-stream group, frame layout
 * and per-command send counts, shared by all instances. A data-flow list success stores a pending
 * group; doSthForSetDataStreamGroupOrder makes it current, and getCommandList then cycles through
 * its frames.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.physics.simulator.ISimulatorDataProcessor;
import com.renvenix.x431pro.activity.login.NetworkBase;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.diagnose.action.LearnAction;
import com.renvenix.x431pro.module.diagnose.model.CommandListResponse;
import com.renvenix.x431pro.module.diagnose.model.DiagnoseBaseInfoListResponse;
import com.renvenix.x431pro.module.diagnose.model.DiagnoseBaseModelInfoListResponse;
import com.renvenix.x431pro.module.diagnose.model.SelectDataFlowListResponse;

import java.util.HashMap;

public class LearnUtil extends NetworkBase implements ISimulatorDataProcessor {
    /**
     * Receives results. If it is null, the outcomes are only passed to the base class.
     */
    private learnRequestCallBack mCallBack;

    /**
     * Request parameters are kept in fields so that doInBackground can read them. Each request
     * code reads only its own subset of them.
     */
    private String software_id;
    private String software_language;
    private String software_version;
    private String is_recommend;
    private String base_id;
    private String dataflow_id_list;
    private String dataflow_info;
    private String sys_id;
    private String request_data;
    private LearnAction mAction;

    /**
     * Error code reported when a request succeeds but returns a null result.
     */
    public static int LEARN_NETWORK_BACK_DATA_ERROR = -1;
    /**
     * Counts how many times each request hex string has been sent. The count is used as the output
     * number when no data-stream group is active.
     */
    private static HashMap<String, Integer> hexCMD2REQTime = new HashMap<String, Integer>();
    // 发送指令分包所用参数
    private String frame_order;
    private String frame_sort;
    /**
     * totalFragmentNo and cmdNo are sent to the server as the strings frame_order and frame_sort.
     */
    int totalFragmentNo = 0; //指令包序号
    int cmdNo = 0; //该指令包内发送的第几条指令
    /**
     * Commands per frame and frames per group, taken from the data-flow list response.
     * getCommandList needs cmdCount to be non-zero while a group is active.
     */
    public static int cmdCount = 0;
    public static int FrameCount = 0;
    public static boolean isRep = false;
    /**
     * "0" means no active group, so getCommandList asks per command. Any other value makes it walk
     * the group's frames.
     */
    public static String datastreamgroup_order = "0";
    /**
     * Group number from the latest data-flow list response, waiting to become the current group.
     */
    public static String temp_datastreamgroup_order = "0";
    /**
     * Position in the current group's cycle of frame and command.
     */
    public static int iGetDataNo = 0;

    /**
     * Promotes the pending group only when it is set and differs from the current one, and
     * restarts the cycle at frame 1, command 1.
     */
    public static void doSthForSetDataStreamGroupOrder() {
        if (!temp_datastreamgroup_order.equalsIgnoreCase("0") && !datastreamgroup_order.equalsIgnoreCase(temp_datastreamgroup_order)) {
            datastreamgroup_order = temp_datastreamgroup_order;
            resetDSCMDGetDataNo();
        }
    }

    /**
     * Returns getCommandList to per-command mode and clears every send count.
     */
    public static void resetHexCMD2ReqTime() {
        temp_datastreamgroup_order = "0";
        datastreamgroup_order = "0";
        hexCMD2REQTime.clear();
    }

    /**
     * Returns the send count including this call: 1 the first time, 2 the next, and so on.
     */
    public static int getCmdReqTime(String hexCMD) {
        int reqTime = 0;
        if (hexCMD2REQTime.containsKey(hexCMD)) {
            reqTime = hexCMD2REQTime.get(hexCMD).intValue();
            hexCMD2REQTime.put(hexCMD, ++reqTime);

        } else {
            reqTime = 1;
            hexCMD2REQTime.put(hexCMD, reqTime);
        }
        return reqTime;
    }

    /**
     * 从动态流清单回复中取出组号、帧总数和每帧指令数
     */
    private static void getDataStreamCMDinfo(BaseResponse base) {
        // instanceof is false for null, so sel is never null inside this block.
        if (base instanceof SelectDataFlowListResponse) {
            SelectDataFlowListResponse sel = (SelectDataFlowListResponse) base;
            if (sel != null && sel.getData() != null) {

                // Only the pending group is set here; the current group changes in
                // doSthForSetDataStreamGroupOrder.
                temp_datastreamgroup_order = "" + sel.getData().getGroup_order();
                FrameCount = Integer.valueOf(sel.getData().getFrame_total_num());
                cmdCount = Integer.valueOf(sel.getData().getFrame_num());

            }
        }
    }

    public LearnUtil(Context context) {
        super(context);
        // LearnAction performs the server calls for all request codes.
        mAction = new LearnAction(context);
    }

    public void setLearnCallBack(learnRequestCallBack callBackParam) {
        mCallBack = callBackParam;
    }

    /**
     * 获取推荐的故障列表
     *
     * @param software_id       车型id
     * @param software_language 语种
     * @param software_version  版本
     */
    public void getDiagnoseBaseInfoList(String software_id, String software_language, String software_version) {
        this.software_id = software_id;
        this.software_language = software_language;
        this.software_version = software_version;
        // The only difference from getAllDiagnoseBaseInfoList is "1" here versus "" there.
        this.is_recommend = "1";
        // request() runs doInBackground with this code, and the result arrives in onSuccess or
        // onFailure.
        request(600021);
    }

    /**
     * 获取所有的故障列表
     *
     * @param software_id       车型id
     * @param software_language 语种
     * @param software_version  版本
     */
    public void getAllDiagnoseBaseInfoList(String software_id, String software_language, String software_version) {
        this.software_id = software_id;
        this.software_language = software_language;
        this.software_version = software_version;
        this.is_recommend = "";
        request(600021);
    }

    /**
     * 根据baseid获取系统及功能信息
     *
     * @param base_id id
     */
    public void getDiagnoseBaseInfoSysAndFunByBaseId(String base_id) {
        this.base_id = base_id;
        request(600027);
    }

    /**
     * 获取学习版车型信息
     *
     * @param software_id       车型id
     * @param software_language 语种
     * @param software_version  版本
     */
    public void getDiagnoseModelInfoList(String software_id, String software_language, String software_version) {
        this.software_id = software_id;
        this.software_language = software_language;
        this.software_version = software_version;
        request(600024);
    }

    /**
     * 功能：获取动态流清单接口
     *
     * @param dataflow_id_list 动态流ID清单
     * @param dataflow_info    动态流信息
     */
    public void getSelectDataFlowList(String dataflow_id_list, String dataflow_info) {
        // The base id comes from the study-diagnosis constant and the system id from the current
        // diagnosis.
        this.base_id = DiagnoseConstants.studyDiag_base_id;
        this.sys_id = DiagnoseInfo.getInstance().getSystemUID();
        this.dataflow_id_list = dataflow_id_list;
        this.dataflow_info = dataflow_info;
        request(600022);
    }

    /**
     * 诊断过程中，学习版走临时命令获取诊断学习数据
     */
    @Override
    public byte[] getDiagnoseAnswerData(byte[] cmdHex, int offset, int length) {
        return getCommandList(cmdHex, offset, length);
    }

    /**
     * Resets only in study mode with an active group.
     */
    public static void resetDSCMDGetDataNo() {
        if (DiagnoseConstants.isStudyDiag && !datastreamgroup_order.equals("0"))
            iGetDataNo = 0;
    }

    public byte[] getCommandList(byte[] cmdHex, int offset, int length) {
        // Default answer bytes (0xFF, 0x02), returned when the call fails, throws or has no answer
        // data.
        byte[] answerData = new byte[]{-1, 0x02};

        // This overwrites the shared base_id field that the request path also reads.
        base_id = DiagnoseConstants.studyDiag_base_id;
        if (!datastreamgroup_order.equals("0")) {
            sys_id = DiagnoseInfo.getInstance().getSystemUID();
            // Example: FrameCount 3 and cmdCount 4 give 12 steps. iGetDataNo 5 gives cmdNo 2 and
            // frame 2, and at 12 it wraps to frame 1, command 1.
            if (iGetDataNo >= FrameCount * cmdCount) {
                iGetDataNo = 0;
            }

            cmdNo = iGetDataNo % cmdCount + 1;
            totalFragmentNo = iGetDataNo / cmdCount + 1;

            iGetDataNo++;

            frame_order = "" + totalFragmentNo;
            frame_sort = "" + cmdNo;
        }

        // Hex string of the command bytes in the range [offset, offset+length).
        request_data = ByteHexHelper.bytesToHexStringWithSearchTable(cmdHex, offset, length);

        try {
            CommandListResponse response = null;
            if (!datastreamgroup_order.equals("0")) {
                response = mAction.getCommandList(base_id, sys_id, datastreamgroup_order, frame_order, frame_sort, request_data);
            } else {
                // The number of times this exact command has been sent, for example "3" on its
                // third repeat.
                String outputNumber = "" + getCmdReqTime(request_data);
                // 6028匹配
                String sn = "";
                // The stored serial number is sent only for commands starting with "6028"; for all
                // others it is "".
                if (request_data.startsWith("6028")) {
                    sn = PreferencesManager.getInstance(mContext).get("serialNo", "");
                }
                response = mAction.getAnswerData(base_id, outputNumber, request_data, sn);
            }

            if (response != null) {
                // Success needs code 10000 and a non-empty answer string. Anything else falls
                // through to the default bytes.
                if (response.getCode() == 10000 && response.getData() != null && !TextUtils.isEmpty(response.getData().getAnswer_data())) {
                    answerData = ByteHexHelper.hexStringToBytes(response.getData().getAnswer_data());
                    return answerData;
                }
            }
        } catch (Exception e) {
            // 请求失败时返回默认应答
        }
        return answerData;

    }

    @Override
    public Object doInBackground(int requestCmd) throws HttpException {
        // Reads the fields set by the public getter that queued this code.
        switch (requestCmd) {
            case 600021:// 获取故障列表
                return mAction.getDiagnoseBaseInfoList(software_id, software_language, software_version, is_recommend);
            case 600027:// 根据baseid获取系统及功能信息
                return mAction.getBaseInfoSystemAndFunByBaseid(base_id);
            case 600024:// 获取学习版车型
                return mAction.getDiagnoseBaseInfoModleAndYearList(software_id, software_language, software_version);
            case 600022:
                return mAction.getSelectDataFlowList(base_id, sys_id, dataflow_id_list, dataflow_info);
            default:
                // Other codes are handled by the base class.
                return super.doInBackground(requestCmd);
        }
    }

    @Override
    public void onSuccess(int requestCmd, Object result) {
        // Each case: a null result reports LEARN_NETWORK_BACK_DATA_ERROR, code 10000 reports
        // success, and any other code is passed on as the error.
        switch (requestCmd) {
            case 600024:
                if (result != null) {
                    DiagnoseBaseModelInfoListResponse info = ((DiagnoseBaseModelInfoListResponse) result);
                    if (info.getCode() == 10000) {
                        if (mCallBack != null) {
                            mCallBack.onSuccessLearnRequest(requestCmd, info);
                        }
                    } else {
                        if (mCallBack != null) {
                            mCallBack.onFailureLearnRequest(requestCmd, info.getCode());
                        }
                    }
                } else {
                    if (mCallBack != null) {
                        mCallBack.onFailureLearnRequest(requestCmd, LEARN_NETWORK_BACK_DATA_ERROR);
                    }
                }
                break;
            case 600021:// 获取故障列表
                if (result != null) {
                    DiagnoseBaseInfoListResponse info = ((DiagnoseBaseInfoListResponse) result);
                    if (info.getCode() == 10000) {
                        if (mCallBack != null) {
                            mCallBack.onSuccessLearnRequest(requestCmd, info);
                        }
                    } else {
                        if (mCallBack != null) {
                            mCallBack.onFailureLearnRequest(requestCmd, info.getCode());
                        }
                    }
                } else {
                    if (mCallBack != null) {
                        mCallBack.onFailureLearnRequest(requestCmd, LEARN_NETWORK_BACK_DATA_ERROR);
                    }
                }
                break;
            case 600027:// 根据baseid获取系统及功能信息
                if (result != null) {
                    BaseResponse info = ((BaseResponse) result);
                    if (info.getCode() == 10000) {
                        if (mCallBack != null) {
                            mCallBack.onSuccessLearnRequest(requestCmd, info);
                        }
                    } else {
                        if (mCallBack != null) {
                            mCallBack.onFailureLearnRequest(requestCmd, info.getCode());
                        }
                    }
                } else {
                    if (mCallBack != null) {
                        mCallBack.onFailureLearnRequest(requestCmd, LEARN_NETWORK_BACK_DATA_ERROR);
                    }
                }
                break;
            case 600022:// 获取动态流
                if (result != null) {
                    BaseResponse info = ((BaseResponse) result);
                    if (info.getCode() == 10000) {
                        // The frame layout and pending group are stored before the callback runs,
                        // so the callback can promote the group right away.
                        getDataStreamCMDinfo(info);
                        if (mCallBack != null) {
                            mCallBack.onSuccessLearnRequest(requestCmd, info);
                        }
                    } else {
                        if (mCallBack != null) {
                            mCallBack.onFailureLearnRequest(requestCmd, info.getCode());
                        }
                    }
                } else {
                    if (mCallBack != null) {
                        mCallBack.onFailureLearnRequest(requestCmd, LEARN_NETWORK_BACK_DATA_ERROR);
                    }
                }
                break;
            default:
                break;
        }
        // The base class always receives the result, whatever the callback was told.
        super.onSuccess(requestCmd, result);
    }

    @Override
    public void onFailure(int requestCmd, int error, Object msg) {

        // Only the four request codes reach the callback, and every code reaches the base class.
        switch (requestCmd) {
            case 600021:
            case 600027:
            case 600024:
            case 600022:
                if (mCallBack != null) {
                    mCallBack.onFailureLearnRequest(requestCmd, error);
                }
                break;
        }
        super.onFailure(requestCmd, error, msg);
    }

    /**
     * error is the server code, LEARN_NETWORK_BACK_DATA_ERROR, or the error from onFailure.
     */
    public interface learnRequestCallBack {
        void onSuccessLearnRequest(int requestCmd, Object result);

        void onFailureLearnRequest(int requestCmd, int error);
    }

}
