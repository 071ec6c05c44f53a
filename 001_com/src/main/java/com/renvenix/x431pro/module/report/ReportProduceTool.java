/*
 * Collects the results of a diagnostic session and builds an upload report from them. Screens hand
 * in fault codes, data streams and UI messages. These are deduplicated and stored as JSON arrays
 * grouped by system and path. setDiagFunRecord turns function records into the same kind of fault
 * and data stream groups, and adds one operation item. createReport or createRemoteReport then
 * serializes the arrays into an UpLoadReportInfo, together with vehicle fields set through the
 * setters. A shared instance is reached through getInstall, and clearReportProduceTool drops it so
 * that the next getInstall call starts with empty lists.
 */
package com.renvenix.x431pro.module.report;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.cloud.model.CloudDataManager;
import com.renvenix.x431pro.module.report.model.UpLoadReportInfo;
import com.renvenix.x431pro.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportProduceTool
{
    /**
     * Every fault bean accepted by isSameInfo across all systems, so a bean already seen on an
     * earlier screen is dropped later; getFaultCodeString reads from this flat list, not from the
     * JSON groups.
     */
    private ArrayList<BasicFaultCodeBean> faultcodeList = null;
    /**
     * One JSON object per screen or path group, each with "sys", "path" and a "faults" array;
     * getJsonFaultCode and getAllSysFaultCodeString read it.
     */
    private JSONArray jsonFaultCodeList = null;
    private ArrayList<BasicDataStreamBean> dataStreamList = null;
    /**
     * One JSON object per group with "sys", "path" and a "dataflows" array, mirroring
     * jsonFaultCodeList.
     */
    private JSONArray jsonDataStreamList = null;
    /**
     * Entries of the form {"item": text}, in the order addMessageList accepted them.
     */
    private JSONArray jsonMessageList = null;
    /**
     * Shared instance created lazily by getInstall and set back to null by clearReportProduceTool;
     * the constructor is public, so separate instances can also exist.
     */
    private static ReportProduceTool install = null;
    private JSONArray jsonOperationList = null;

    private String reportTheme = "";       //报告主题
    private String conclusion = "";        //诊断结论
    private String cars = "";              //诊断车型名称
    /**
     * setDiagFunRecord appends to this string instead of replacing it, so records from several
     * calls accumulate here.
     */
    private String diagFunRecord = "";     //诊断功能记录拼出来的String

    private String diagStartTime = "";     //诊断开始时间

    /**
     * Returns the existing shared instance, or creates one with empty lists when none exists or
     * after clearReportProduceTool has reset it.
     */
    public static ReportProduceTool getInstall() {
        if (install == null) {
            install = new ReportProduceTool();
        }
        return install;
    }

    /**
     * Starts every collection empty, so the add methods and createReport can call length() and
     * add() without null checks.
     */
    public ReportProduceTool() {
        faultcodeList = new ArrayList<>();
        jsonFaultCodeList = new JSONArray();
        jsonDataStreamList = new JSONArray();
        dataStreamList = new ArrayList<>();
        jsonMessageList = new JSONArray();
        jsonOperationList = new JSONArray();
    }

    /**
     * Nulls the lists and the static instance, so the next getInstall call builds a fresh object;
     * callers holding this instance should fetch it again through getInstall. The message and
     * operation getters return null on a cleared instance.
     */
    public void clearReportProduceTool() {
        faultcodeList = null;
        dataStreamList = null;
        jsonFaultCodeList = null;
        jsonDataStreamList = null;
        jsonMessageList = null;
        jsonOperationList = null;
        install = null;
        diagStartTime = "";
        vin = "";
        odo = "";
        licensePlate = "";
        version = "";
        model = "";
        year = "";
    }

    /**
     * Returns true for any context.
     */
    final public static boolean isNeedUpLoadSaveReport(Context mContext) {
        return true;
    }


    /**
     * Returns "" when nothing was collected, so the report's data_flow field is empty rather than
     * {"syss":[]}.
     */
    private String getJsonDataStream() {                //把已收集的数据流封装成 {"syss": [...]} 格式
        String jsonObject = "";
        if (jsonDataStreamList == null || jsonDataStreamList.length() <= 0) {
            return jsonObject;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("syss", jsonDataStreamList);
            jsonObject = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Serializes the groups and then replaces every occurrence of CONSULT HANDBOOK in the
     * resulting text with the localized resource string. It returns "" when no groups exist.
     */
    private String getJsonFaultCode(Context mContext) {                   //把已收集的故障码封装成 {"syss": [...]} 格式
        String jsonObject = "";
        if (jsonFaultCodeList == null || jsonFaultCodeList.length() <= 0) {
            return jsonObject;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("syss", jsonFaultCodeList);
            if ((object.toString()).contains("CONSULT HANDBOOK")) {
                jsonObject = (object.toString()).replace("CONSULT HANDBOOK", mContext.getString(R.string.diagnose_consult_handbook));
            } else {
                jsonObject = object.toString();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Returns true when an equal bean, by the bean's own equals, is already stored. Otherwise it
     * stores info as a side effect and returns false, so the first sighting is accepted and every
     * later equal one is rejected.
     */
    private boolean isSameInfo(BasicFaultCodeBean info) {
        for (BasicFaultCodeBean bean : faultcodeList) {
            if (info.equals(bean)) {
                return true;
            }
        }
        faultcodeList.add(info);
        return false;
    }

    /**
     * Same check-and-store rule as the fault overload, applied to dataStreamList.
     */
    private boolean isSameInfo(BasicDataStreamBean info) {
        for (BasicDataStreamBean bean : dataStreamList) {
            if (info.equals(bean)) {
                return true;
            }
        }
        dataStreamList.add(info);
        return false;
    }

    /**
     * Builds one group from the faults shown on the current screen and appends it only if at least
     * one fault survives deduplication. For example, three faults with one already seen gives sum
     * 2 and a group of two entries. Three already-seen faults give sum 0, and no group is added.
     */
    public void addFaultCodeList(ArrayList<BasicFaultCodeBean> faultlist, String curName, String curPath) {       //封装当前界面的故障码数据
        if (faultlist == null || faultlist.size() == 0) {
            return;
        }

        int sum = faultlist.size();

        try {
            JSONArray faultArray = new JSONArray();

            for (int i = 0; i < faultlist.size(); i++) {
                // The no-fault markers short-circuit past isSameInfo, so they are never stored in
                // faultcodeList and are never treated as duplicates; each system's marker is
                // always written.
                if (faultlist.get(i).getId().equals("无故障码") || faultlist.get(i).getId().equals("No Fault Code") || !isSameInfo(faultlist.get(i))) {
                    JSONObject json = new JSONObject();
                    // An empty id falls back to the trimmed title, so the "id" key is still
                    // filled.
                    if (!TextUtils.isEmpty(faultlist.get(i).getId())) {
                        json.put("id", faultlist.get(i).getId());
                    } else {
                        json.put("id", faultlist.get(i).getTitle().trim());
                    }
                    json.put("code", faultlist.get(i).getTitle().trim());
                    json.put("status", faultlist.get(i).getStatus().trim());
                    json.put("fault_description", faultlist.get(i).getContext().trim());

                    faultArray.put(json);
                } else {
                    sum--;
                }
            }

            if (sum > 0) {
                JSONObject object = new JSONObject();
                // Unlike data stream groups, "sys" joins the name and the path with ">", for
                // example "ECU>Engine".
                object.put("sys", curName + ">" + curPath);
                object.put("path", curPath);
                object.put("faults", faultArray);
                jsonFaultCodeList.put(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same grouping and counting as addFaultCodeList, but duplicates are checked against
     * dataStreamList. It writes id, title, source value and source unit. "sys" holds curName
     * alone.
     */
    public void addDataStreamList(ArrayList<BasicDataStreamBean> dataList, String curName, String curPath) {                  //封装当前界面的数据流数据
        if (dataList == null || dataList.size() == 0) {
            return;
        }

        int sum = dataList.size();

        try {
            JSONArray faultArray = new JSONArray();

            for (int i = 0; i < dataList.size(); i++) {
                if (!isSameInfo(dataList.get(i))) {

                    JSONObject json = new JSONObject();
                    json.put("id", dataList.get(i).getId());
                    json.put("name", dataList.get(i).getTitle().trim());
                    json.put("value", dataList.get(i).getSrcValue().trim());
                    json.put("unit", dataList.get(i).getSrcUnit().trim());

                    faultArray.put(json);
                } else {
                    sum--;
                }
            }

            if (sum > 0) {
                JSONObject object = new JSONObject();
                object.put("sys", curName);
                object.put("path", curPath);
                object.put("dataflows", faultArray);
                jsonDataStreamList.put(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String tempMessage = "";      //上一次添加的message，用于去重

    /**
     * Records the current screen as a text message. It builds the text from the path followed by
     * the screen's content field and skips screens of ui_type 100, 90 or 180.
     */
    public void addMessageList(String uiJson, String path) {                    //封装当前界面的message
        try {
            if (TextUtils.isEmpty(uiJson)) {
                return;
            }
            JSONObject uiJsonObj = new JSONObject(uiJson);
            // The "data" value is read as a string and parsed again as a JSON object; a missing
            // key or unparsable text throws JSONException and the message is dropped.
            JSONObject dataObj = new JSONObject(uiJsonObj.getString("data"));
            String curUiType = dataObj.getString("ui_type");

            if (curUiType.equals("100") || curUiType.equals("90") || curUiType.equals("180")) {
                return;
            }

            // String.valueOf turns a null path into "null" rather than throwing.
            String result = String.valueOf(path);

            if (dataObj.has("content")) {
                result += dataObj.getString("content");
            }

            // Only the immediately previous message is compared, ignoring case, so A, A, B records
            // two items, while A, B, A records three.
            if (TextUtils.isEmpty(result) || result.equalsIgnoreCase(tempMessage)) {
                return;
            }

            tempMessage = result;
            JSONObject messageObj = new JSONObject();
            messageObj.put("item", result);
            jsonMessageList.put(messageObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getReportTheme() {
        return reportTheme;
    }

    public void setReportTheme(String reportTheme) {
        this.reportTheme = reportTheme;
    }

    public String getDiagFunRecord() {
        return diagFunRecord;
    }

    /**
     * Walks the function records once. Each record is appended to diagFunRecord as {name,type
     * text,status text}. A type 5 record with status 4 becomes a no-fault group, and type 9 and
     * type 10 records become data stream beans grouped by path. The groups are then added, and the
     * accumulated record string is added as one operation item.
     */
    public void setDiagFunRecord(Context context, ArrayList<DiagnoseInfo.FuncItem> funItemList) {
        if (funItemList == null || funItemList.size() <= 0) {
            return;
        }
        HashMap<String, ArrayList<BasicDataStreamBean>> pathMap = new HashMap<>();
        for (int i = 0; i < funItemList.size(); i++) {
            diagFunRecord += ("{" + funItemList.get(i).funcName + ","
                    + convertFuncType(context, funItemList.get(i).funcType) + ","
                    + convertFuncStatus(context, funItemList.get(i).funcStatus) + "}");
            //拼故障码部分
            if (funItemList.get(i).funcType == 5 && funItemList.get(i).funcStatus == 4) {
                Log.i("bcf", "reportProduceTool 无故障码 path =" + funItemList.get(i).path);
                // The marker text is English when Tools.isRED is true and Chinese otherwise.
                // addFaultCodeList matches both spellings to skip deduplication.
                BasicFaultCodeBean fault = new BasicFaultCodeBean();//构造 无故障码数据

                if (Tools.isRED(context)) {
                    fault.setId("No Fault Code");
                    fault.setTitle("No Fault Code");
                    fault.setStatus("No Fault Code");
                    fault.setContext("No Fault Code");
                } else {
                    fault.setId("无故障码");
                    fault.setTitle("无故障码");
                    fault.setStatus("无故障码");
                    fault.setContext("无故障码");
                }
                ArrayList<BasicFaultCodeBean> faultList = new ArrayList<BasicFaultCodeBean>();
                faultList.add(fault);

                String sysName = DiagnoseInfo.getInstance().getSysId();
                if (TextUtils.isEmpty(sysName)) {
                    sysName = context.getString(R.string.report_null_diangnose_name);
                }
                // The path passed on ends with the converted type text and a "( 无故障码  )" suffix.
                // addFaultCodeList then writes "sys" as sysName + ">" + this path.
                addFaultCodeList(faultList, sysName, funItemList.get(i).path + " > " + convertFuncType(context, funItemList.get(i).funcType) + "( 无故障码  )");
            }

            //拼数据流部分，按路径归类
            ArrayList<BasicDataStreamBean> dataList = null;

            if (funItemList.get(i).funcType == 9) {
                // The key is "path > type text", or only the type text when the path is empty;
                // records sharing a key end up in one data stream group.
                String key = StringUtils.isEmpty(funItemList.get(i).path) ? "" : funItemList.get(i).path + " > ";
                key += convertFuncType(context, funItemList.get(i).funcType);
                BasicDataStreamBean dataStream = new BasicDataStreamBean();
                dataStream.setId("1");
                dataStream.setTitle(funItemList.get(i).funcName == null ? " " : funItemList.get(i).funcName);
                // The status text becomes the bean's value. Id and unit are fixed to "1", and
                // conversion is set to 3 on every such bean.
                dataStream.setValue(convertFuncStatus(context, funItemList.get(i).funcStatus) == null ? "" : convertFuncStatus(context, funItemList.get(i).funcStatus));
                dataStream.setUnit("1");
                dataStream.setConversion(3);

                if (pathMap.containsKey(key)) {
                    dataList = pathMap.get(key);
                } else {
                    dataList = new ArrayList<>();
                }
                dataList.add(dataStream);
                pathMap.put(key, dataList);

            }


            // Type 10 records are handled exactly like type 9 records, but convertFuncType gives
            // them their own key, so they form separate groups.
            if (funItemList.get(i).funcType == 10) {
                String key = StringUtils.isEmpty(funItemList.get(i).path) ? "" : funItemList.get(i).path + " > ";
                key += convertFuncType(context, funItemList.get(i).funcType);
                BasicDataStreamBean dataStream = new BasicDataStreamBean();
                dataStream.setId("1");
                dataStream.setTitle(funItemList.get(i).funcName == null ? " " : funItemList.get(i).funcName);
                dataStream.setValue(convertFuncStatus(context, funItemList.get(i).funcStatus) == null ? "" : convertFuncStatus(context, funItemList.get(i).funcStatus));
                dataStream.setUnit("1");
                dataStream.setConversion(3);
                if (pathMap.containsKey(key)) {
                    dataList = pathMap.get(key);
                } else {
                    dataList = new ArrayList<>();
                }
                dataList.add(dataStream);
                pathMap.put(key, dataList);

            }
        }

        // pathMap is a HashMap, so the order in which groups reach jsonDataStreamList is not
        // defined. Beans equal to ones seen in an earlier call are dropped by isSameInfo.
        if (pathMap.size() > 0) {
            String sysName;
            for (Map.Entry<String, ArrayList<BasicDataStreamBean>> entry : pathMap.entrySet()) {
                sysName = DiagnoseInfo.getInstance().getSysId();
                if (TextUtils.isEmpty(sysName)) {
                    sysName = context.getString(R.string.report_null_diangnose_name);
                }
                addDataStreamList(entry.getValue(), sysName, entry.getKey());
            }
        }

        // Adds the whole accumulated diagFunRecord, so a second call also repeats the records of
        // the first one in its new item.
        addOperationList(diagFunRecord);
    }

    /**
     * funcType is 1-based: type 1 maps to element 0 of the func_type array. Values outside
     * 1..length come back as the number itself; with a 12-element array, type 13 gives "13" and
     * type 0 gives "0".
     */
    private String convertFuncType(Context context, int funcType) {
        String[] funcTypeArray = context.getResources().getStringArray(R.array.func_type);
        String type = "";
        if (funcType >= 1 && funcType <= funcTypeArray.length) {
            type = funcTypeArray[funcType - 1];
        } else {
            type = String.valueOf(funcType);
        }
        return type;
    }

    /**
     * funcStatus is 0-based, unlike funcType. Status 0 maps to element 0, and values outside
     * 0..length-1, such as -1, come back as the number's text.
     */
    private String convertFuncStatus(Context context, int funcStatus) {
        String[] funcStatusArray = context.getResources().getStringArray(R.array.func_status);
        String status = "";
        if (funcStatus >= 0 && funcStatus <= funcStatusArray.length - 1) {
            status = funcStatusArray[funcStatus];
        } else {
            status = String.valueOf(funcStatus);
        }
        return status;
    }

    /**
     * Returns null only when the data stream, fault and message lists are all empty; operation
     * records alone do not produce a report. The optional vehicle fields are set only when
     * non-empty, so UpLoadReportInfo keeps its own defaults otherwise.
     */
    public UpLoadReportInfo createReport(Context mContext, String proSerialNo, String upLoadTime) {
        if (jsonDataStreamList.length() <= 0 && jsonFaultCodeList.length() <= 0 && jsonMessageList.length() <= 0) {
            return null;
        }

        UpLoadReportInfo dbInfo = new UpLoadReportInfo();
        dbInfo.setTheme(reportTheme + mContext.getString(R.string.report_theme_tail));
        dbInfo.setCars(cars);
        dbInfo.setFault_codes(getJsonFaultCode(mContext));
        dbInfo.setData_flow(getJsonDataStream());                   //数据流

        //报告语言  zh 或 en
        String language = LangManager.getCountry();
        // Any country other than zh or CN, compared ignoring case, is reported as "en".
        if (language.equalsIgnoreCase("zh") || language.equalsIgnoreCase("CN")) {
            dbInfo.setLanguage("zh");
        } else {
            dbInfo.setLanguage("en");
        }

        dbInfo.setDiagnosis_time(upLoadTime);
        dbInfo.setDiagnosis_start_time(getDiagStartTime());
        dbInfo.setType("2");
        dbInfo.setMessagelist(getMessageListString());               //诊断过程中产生的  各种message
        dbInfo.setPro_serial_no(proSerialNo);

        if (!TextUtils.isEmpty(vin)) {
            dbInfo.setVin(vin);
        }

        if (!TextUtils.isEmpty(odo)) {
            dbInfo.setOdo(odo);
        }


        // Element 0 is used as latitude and element 1 as longitude; either one falls back to "0"
        // when empty.
        String[] array = CloudDataManager.getInstance(mContext).getGPSInfo();
        dbInfo.setTechnician_lat(TextUtils.isEmpty(array[0]) ? "0" : array[0]);
        dbInfo.setTechnician_lon(TextUtils.isEmpty(array[1]) ? "0" : array[1]);

        dbInfo.setConclusion(conclusion);
        dbInfo.setOperationlist(getOperationListString());
        if (!TextUtils.isEmpty(licensePlate)) {
            dbInfo.setPlate_num(licensePlate);
        }

        if (!TextUtils.isEmpty(version)) {
            dbInfo.setVersion(version);
        }

        if (!TextUtils.isEmpty(model)) {
            dbInfo.setModel(model);
        }

        if (!TextUtils.isEmpty(year)) {
            dbInfo.setYear(year);
        }
        return dbInfo;
    }

    /**
     * Unlike createReport, this builds a report even when nothing was collected. It sets type "1",
     * uses the golo serial number and car position, and leaves out cars, messages, operations and
     * the vehicle fields.
     */
    public UpLoadReportInfo createRemoteReport(Context mContext, String proSerialNo, String goloSerialNo, String carLon, String carLat) {
        UpLoadReportInfo dbInfo = new UpLoadReportInfo();
        dbInfo.setTheme(reportTheme + mContext.getString(R.string.report_theme_tail));
        dbInfo.setFault_codes(getJsonFaultCode(mContext));
        dbInfo.setData_flow(getJsonDataStream());

        //报告语言  zh 或 en
        String language = LangManager.getCountry();
        if (language.equalsIgnoreCase("zh") || language.equalsIgnoreCase("CN")) {
            dbInfo.setLanguage("zh");
        } else {
            dbInfo.setLanguage("en");
        }

        // Current time in whole seconds as text, for example 12345678 ms gives "12345".
        dbInfo.setDiagnosis_time(System.currentTimeMillis() / 1000 + "");
        dbInfo.setType("1");
        dbInfo.setSerial_no(goloSerialNo);
        dbInfo.setPro_serial_no(proSerialNo);

        String[] array = CloudDataManager.getInstance(mContext).getGPSInfo();
        dbInfo.setTechnician_lat(TextUtils.isEmpty(array[0]) ? "0" : array[0]);
        dbInfo.setTechnician_lon(TextUtils.isEmpty(array[1]) ? "0" : array[1]);

        dbInfo.setCar_lat(carLat);
        dbInfo.setCar_lon(carLon);

        dbInfo.setConclusion(conclusion);

        return dbInfo;
    }

    /**
     * Lists each stored bean as title-context-status on its own line, replacing a context equal to
     * CONSULT HANDBOOK (ignoring case) with the localized string. Returns null when no bean is
     * stored, which includes the case where only no-fault markers were written.
     */
    public String getFaultCodeString(Context mContext) {
        if (faultcodeList != null && faultcodeList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (BasicFaultCodeBean bean : faultcodeList) {
                sb.append(bean.getTitle());
                sb.append("-");
                if (bean.getContext().equalsIgnoreCase("CONSULT HANDBOOK")) {
                    sb.append(mContext.getString(R.string.diagnose_consult_handbook));
                } else {
                    sb.append(bean.getContext());
                }
                sb.append("-");
                sb.append(bean.getStatus());
                sb.append("\n");
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * Prints each group's "sys" line followed by one id-code-clean_status-status-description line
     * per fault. addFaultCodeList never writes clean_status, so optString yields "" there, as in
     * "P0100-P0100--Active-desc". A JSONException stops the loop and returns the text built so
     * far.
     */
    public String getAllSysFaultCodeString() {
        StringBuilder sb = new StringBuilder();
        if (jsonFaultCodeList != null && jsonFaultCodeList.length() > 0) {
            JSONObject obj = null;
            JSONArray arrays = null;
            JSONObject arraysOjb = null;
            try {
                for (int i = 0; i < jsonFaultCodeList.length(); i++) {
                    obj = (JSONObject) jsonFaultCodeList.get(i);
                    sb.append((String) obj.get("sys") + "\n");
                    arrays = obj.getJSONArray("faults");
                    for (int j = 0; j < arrays.length(); j++) {
                        arraysOjb = (JSONObject) arrays.get(j);
                        sb.append(arraysOjb.get("id"));
                        sb.append("-");
                        sb.append(arraysOjb.get("code"));
                        sb.append("-");
                        sb.append(arraysOjb.optString("clean_status"));
                        sb.append("-");
                        sb.append(arraysOjb.get("status"));
                        sb.append("-");
                        sb.append(arraysOjb.get("fault_description"));
                        sb.append("\n");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return sb.toString();
        } else {
            return sb.toString();
        }
    }

    /**
     * Same layout as the fault text, giving one id-name-value-unit line per data stream entry
     * under each group's "sys" line, and "" when there are none.
     */
    public String getAllSysDatadstreamString() {
        StringBuilder sb = new StringBuilder();
        if (jsonDataStreamList != null && jsonDataStreamList.length() > 0) {
            JSONObject obj = null;
            JSONArray arrays = null;
            JSONObject arraysOjb = null;
            try {
                for (int i = 0; i < jsonDataStreamList.length(); i++) {
                    obj = (JSONObject) jsonDataStreamList.get(i);
                    sb.append((String) obj.get("sys") + "\n");
                    arrays = obj.getJSONArray("dataflows");
                    for (int j = 0; j < arrays.length(); j++) {
                        arraysOjb = (JSONObject) arrays.get(j);
                        sb.append(arraysOjb.get("id"));
                        sb.append("-");
                        sb.append(arraysOjb.get("name"));
                        sb.append("-");
                        sb.append(arraysOjb.get("value"));
                        sb.append("-");
                        sb.append(arraysOjb.get("unit"));
                        sb.append("\n");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return sb.toString();
        } else {
            return sb.toString();
        }
    }


    /**
     * Serialized array such as [{"item":"..."}]; "[]" when empty and null only after
     * clearReportProduceTool.
     */
    public String getMessageListString() {
        if (jsonMessageList == null) {
            return null;
        }

        return jsonMessageList.toString();
    }

    public void setConclusion(String conclusion) {
        this.conclusion = conclusion;
    }

    public String getCars() {
        return cars;
    }

    public void setCars(String cars) {
        this.cars = cars;
    }

    /**
     * Empty text is ignored; otherwise the text is stored unchanged as one {"item": text} entry,
     * and a JSONException is logged and the entry dropped.
     */
    public void addOperationList(String funItemList) {
        if (TextUtils.isEmpty(funItemList)) {
            return;
        }
        JSONObject messageObj = new JSONObject();
        try {
            messageObj.put("item", funItemList);
            jsonOperationList.put(messageObj);
        } catch (JSONException e) {
            NLog.e("Sanda", "JSONException error！！");
            e.printStackTrace();
        }
    }

    /**
     * Returns "[]" when nothing was recorded and null only after clearReportProduceTool.
     */
    public String getOperationListString() {
        if (jsonOperationList == null) {
            return null;
        }

        return jsonOperationList.toString();
    }

    public String getDiagStartTime() {
        return diagStartTime;
    }

    public void setDiagStartTime(String diagStartTime) {
        this.diagStartTime = diagStartTime;
    }

    /**
     * These vehicle fields are reset to "" by clearReportProduceTool, and createReport copies each
     * one only when it is non-empty.
     */
    private String vin = "";
    private String odo = "";
    private String licensePlate = "";
    private String version = "";
    private String model = "";
    private String year = "";

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getOdo() {
        return odo;
    }

    public void setOdo(String odo) {
        this.odo = odo;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
