package com.renvenix.x431pro.module.diagnose.action;

import android.content.Context;

import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.diagnose.model.CommandListResponse;
import com.renvenix.x431pro.module.diagnose.model.DiagInfoFunctionDetailResponse;
import com.renvenix.x431pro.module.diagnose.model.DiagnoseBaseInfoListResponse;
import com.renvenix.x431pro.module.diagnose.model.DiagnoseBaseModelInfoListResponse;
import com.renvenix.x431pro.module.diagnose.model.SelectDataFlowListResponse;

/**
 * The learning (simulation) mode's cloud calls: the recorded vehicles and their faults, the
 * systems and functions of one record, and the recorded answers to the engine's commands. Each
 * call posts its arguments to the address the configuration service gives for its key.
 */
public class LearnAction extends BaseAction {

    public static final String KEY_BASE_INFO_LIST = "study.diag.base.info.list";
    public static final String KEY_SYSTEM_AND_FUNCTION = "study.diag.system.and.function";
    public static final String KEY_MODEL_AND_YEAR_LIST = "study.diag.model.and.year.list";
    public static final String KEY_SELECT_DATA_FLOW = "study.diag.select.data.flow";
    public static final String KEY_COMMAND_LIST = "study.diag.command.list";
    public static final String KEY_ANSWER_DATA = "study.diag.answer.data";

    public LearnAction(Context context) {
        super(context);
    }

    private <T> T post(String key, Class<T> cls, String... nameValues) throws HttpException {
        RequestParams params = getRequestParams();
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            params.put(nameValues[i], nameValues[i + 1] == null ? "" : nameValues[i + 1]);
        }
        getHeader(key);
        String json = httpManager.post(getUrlByKey(key), params);
        return json == null || json.isEmpty() ? null : jsonToBean(json, cls);
    }

    public DiagnoseBaseInfoListResponse getDiagnoseBaseInfoList(String softwareId, String language, String version, String isRecommend) throws HttpException {
        return post(KEY_BASE_INFO_LIST, DiagnoseBaseInfoListResponse.class, "software_id", softwareId,
                "software_language", language, "software_version", version, "is_recommend", isRecommend);
    }

    public DiagInfoFunctionDetailResponse getBaseInfoSystemAndFunByBaseid(String baseId) throws HttpException {
        return post(KEY_SYSTEM_AND_FUNCTION, DiagInfoFunctionDetailResponse.class, "base_id", baseId);
    }

    public DiagnoseBaseModelInfoListResponse getDiagnoseBaseInfoModleAndYearList(String softwareId, String language, String version) throws HttpException {
        return post(KEY_MODEL_AND_YEAR_LIST, DiagnoseBaseModelInfoListResponse.class, "software_id", softwareId,
                "software_language", language, "software_version", version);
    }

    public SelectDataFlowListResponse getSelectDataFlowList(String baseId, String sysId, String dataflowIdList, String dataflowInfo) throws HttpException {
        return post(KEY_SELECT_DATA_FLOW, SelectDataFlowListResponse.class, "base_id", baseId, "sys_id", sysId,
                "dataflow_id_list", dataflowIdList, "dataflow_info", dataflowInfo);
    }

    /** The recorded answer to one command of a data stream group. */
    public CommandListResponse getCommandList(String baseId, String sysId, String groupOrder, String frameOrder, String frameSort, String requestData) throws HttpException {
        return post(KEY_COMMAND_LIST, CommandListResponse.class, "base_id", baseId, "sys_id", sysId,
                "datastreamgroup_order", groupOrder, "frame_order", frameOrder, "frame_sort", frameSort, "request_data", requestData);
    }

    /** The recorded answer to a command, the outputNumber-th time it is sent. */
    public CommandListResponse getAnswerData(String baseId, String outputNumber, String requestData, String serialNo) throws HttpException {
        return post(KEY_ANSWER_DATA, CommandListResponse.class, "base_id", baseId, "output_number", outputNumber,
                "request_data", requestData, "sn", serialNo);
    }
}
