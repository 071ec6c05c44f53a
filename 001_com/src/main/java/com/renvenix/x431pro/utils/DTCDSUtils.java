/*
 * Stores and reads JSON records that pair a fault code with a list of data-stream items, kept as
 * ".DAT" files in a "dtc_ds" folder under the package path, with a "temp" subfolder beside them.
 * saveDTCDSFile turns a DTCDSFileInfo into JSON and writes it to the main folder.
 * getDTCDSFileInfoByPath reads each candidate file back through analysisFile and
 * setJsonData2FileInfo, then filters on the record's fields. A lazily created singleton holds the
 * record currently in use and a needSave flag, and setNeedSave(true) builds that record from the
 * current diagnosis context when none is held. upLoadDTCDSFile parses a given file on a background
 * thread while the network is connected and deletes the file if it cannot be parsed.
 */
package com.renvenix.x431pro.utils;

import android.text.TextUtils;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.renvenix.diagnosemodule.utils.CopyFile;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.common.CommonTools;
import com.renvenix.x431pro.utils.date.DateStyle;
import com.renvenix.x431pro.utils.date.DateUtils;
import com.renvenix.x431pro.utils.file.FileUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"unused"})
public class DTCDSUtils {
    /**
     * 文件夹名
     */
    static String DTC_DS_PATH = "dtc_ds";
    /**
     * 文件后缀名
     */
    public static String FileSuffix = ".DAT";
    /**
     * 文件储存路径
     */
    public static final String DTCDSFILEPATH = PathUtils.getPath(PathUtils.getPackagePath(), DTC_DS_PATH);

    /**
     * 文件临时路径
     */
    public static final String DTCDSTMPFILEPATH = PathUtils.getPath(DTCDSFILEPATH, "temp");


    // Created on the first getInstance call and then reused for the life of the process.
    private static DTCDSUtils instance = null;
    // Stays null until setNeedSave(true) fills it or a caller sets it directly; setting needSave
    // back to false leaves it in place.
    private DTCDSFileInfo currUseFileInfo = null;
    private boolean needSave = false;


    // A file that is already absent counts as deleted, so the method returns true; otherwise the
    // result is File.delete's own success flag.
    public static boolean delTmpFileByFileName(String fileName) {
        File file = new File(DTCDSTMPFILEPATH + fileName + FileSuffix);
        if (!file.exists()) {
            return true;
        }
        return file.delete();
    }

    // Copies a saved record from the main folder into the temp folder under the same name;
    // getUpLoadDTCDSFileInfo lists records from that temp folder.
    public static void cpyFileToTMPDir(String fileName) {
        CopyFile.CopySdcardFile(DTCDSFILEPATH + fileName + FileSuffix, DTCDSTMPFILEPATH + fileName + FileSuffix);
    }


    public boolean isNeedSave() {

        return needSave;
    }

    public void setNeedSave(boolean needSave) {
        this.needSave = needSave;
        // A record is built only when saving is switched on and none is held, so a record set
        // earlier is kept and not overwritten. Soft id, language, system ids, fault code and
        // additional info are all read from the current SysListTopViewUtils and DiagnoseInfo
        // state.
        if (needSave && getInstance().getCurrUseFileInfo() == null) {
            DTCDSFileInfo dtcdsFileInfo = new DTCDSFileInfo();
            dtcdsFileInfo.setSoft_id(SysListTopViewUtils.getInstance().getSoftID_DTC_DS());
            dtcdsFileInfo.setLanguage(DiagnoseConstants.DIAGNOSE_LANGUAGE);
            dtcdsFileInfo.setSystem_text_id(DiagnoseInfo.getInstance().getSysNameId());
            dtcdsFileInfo.setSystem_uid(DiagnoseInfo.getInstance().getSystemUID());
            dtcdsFileInfo.setFault_code(SysListTopViewUtils.getInstance().getDtcForDataStream().getTitle());
            dtcdsFileInfo.setAdditional_info(SysListTopViewUtils.getInstance().getStrAddInfo_DTC_DS());
            setCurrUseFileInfo(dtcdsFileInfo);
        }
    }

    public DTCDSFileInfo getCurrUseFileInfo() {

        return currUseFileInfo;
    }

    public void setCurrUseFileInfo(DTCDSFileInfo currUseFileInfo) {

        this.currUseFileInfo = currUseFileInfo;
    }


    // Creation is not locked, so calls are expected from a single thread.
    public static DTCDSUtils getInstance() {
        if (instance == null) {
            instance = new DTCDSUtils();
        }
        return instance;
    }

    /**
     * 获取文件信息列表
     */
    public static Vector<DTCDSFileInfo> getDTCDSFileInfo(String softid, String sysuuid, String sysid, String additionalInfo, String language, String fault_code) {
        // Same filtering as the upload list, but it reads the main storage folder rather than the
        // temp folder.
        return getDTCDSFileInfoByPath(DTCDSFILEPATH, softid, sysuuid, sysid, additionalInfo, language, fault_code);
    }

    /**
     * 上传列表
     */
    public static Vector<DTCDSFileInfo> getUpLoadDTCDSFileInfo(String softid, String sysuuid, String sysid, String additionalInfo, String language, String fault_code) {
        return getDTCDSFileInfoByPath(DTCDSTMPFILEPATH, softid, sysuuid, sysid, additionalInfo, language, fault_code);
    }

    /**
     * 获取指定目录下符合条件的文件信息列表
     */
    public static Vector<DTCDSFileInfo> getDTCDSFileInfoByPath(String path, String softid, String sysuuid, String sysid, String additionalInfo, String language, String fault_code) {
        // The result is a new vector on each call, and it is empty when the path is not a
        // directory.
        Vector<DTCDSFileInfo> arrDTCDSFileInfoList = new Vector<>();
        File rootFile = new File(path);
        if (!rootFile.isDirectory()) {
            return arrDTCDSFileInfoList;
        }
        for (File itemFile : rootFile.listFiles()) {
            if (itemFile.isDirectory()) {
                continue;
            }
            // The name check uses contains rather than endsWith, so a name such as "x.DAT.bak" is
            // also parsed.
            if (itemFile.getName().contains(FileSuffix)) {
                DTCDSFileInfo dtcdsFileInfo = analysisFile(itemFile.getAbsolutePath());
                // analysisFile returns null only when reading or top-level parsing throws, and
                // such files are skipped.
                if (dtcdsFileInfo == null) {
                    continue;
                }
                // A null or empty filter matches any value, while a non-empty filter needs exact
                // equality. For example, an empty softid with fault_code "P0101" keeps every file
                // whose fault_code is "P0101".
                if ((TextUtils.isEmpty(softid) || softid.equals(dtcdsFileInfo.getSoft_id()))
                        && (TextUtils.isEmpty(sysuuid) || sysuuid.equals(dtcdsFileInfo.getSystem_uid()))
                        && (TextUtils.isEmpty(sysid) || sysid.equals(dtcdsFileInfo.getSystem_text_id()))
                        && (TextUtils.isEmpty(additionalInfo) || additionalInfo.equals(dtcdsFileInfo.getAdditional_info()))
                        && (TextUtils.isEmpty(fault_code) || fault_code.equals(dtcdsFileInfo.getFault_code()))
                ) {
                    // The language argument only switches the check on. The file's language is
                    // compared with DiagnoseConstants.DIAGNOSE_LANGUAGE, not with the argument's
                    // value.
                    if (!TextUtils.isEmpty(language)) {
                        if (DiagnoseConstants.DIAGNOSE_LANGUAGE.equals(dtcdsFileInfo.getLanguage())) {
                            arrDTCDSFileInfoList.add(dtcdsFileInfo);
                        }
                    } else {
                        arrDTCDSFileInfoList.add(dtcdsFileInfo);
                    }
                }
            }
        }
        return arrDTCDSFileInfoList;
    }


    // Returns at once and gives no result; with no network nothing happens and the file is kept.
    public static void upLoadDTCDSFile(final String uploadPath) {
        if (CommonTools.isNetConnected(GDApplication.getContext())) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //文件无法解析时删除本地文件
                    if (analysisFile(uploadPath) == null) {
                        FileUtils.deleteFile(uploadPath);
                    }
                }
            }).start();
        }

    }


    // An empty or blank file still yields a record with default fields. null is returned only when
    // reading the file or constructing the JSONObject throws.
    private static DTCDSFileInfo analysisFile(String fileName) {
        DTCDSFileInfo dtcdsFileInfo = new DTCDSFileInfo();
        try {
            String strFileContend = FileUtils.readFile(fileName);
            if (!TextUtils.isEmpty(strFileContend)) {
                JSONObject jo = new JSONObject(strFileContend);
                setJsonData2FileInfo(jo, dtcdsFileInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return dtcdsFileInfo;
    }

    // Keys that are absent leave the record's defaults untouched. A JSONException, such as a wrong
    // value type, is caught here, so the fields set before it stay and analysisFile still returns
    // the partly filled record.
    private static void setJsonData2FileInfo(JSONObject jo, DTCDSFileInfo dtcdsFileInfo) {
        try {
            if (dtcdsFileInfo == null) {
                dtcdsFileInfo = new DTCDSFileInfo();
            }
            if (jo.has("sn")) {
                dtcdsFileInfo.setSn(jo.getString("sn"));
            }
            if (jo.has("file_name")) {
                dtcdsFileInfo.setFile_name(jo.getString("file_name"));
            }

            if (jo.has("language")) {
                dtcdsFileInfo.setLanguage(jo.getString("language"));
            }
            if (jo.has("soft_id")) {
                dtcdsFileInfo.setSoft_id(jo.getString("soft_id"));
            }
            if (jo.has("fault_code")) {
                dtcdsFileInfo.setFault_code(jo.getString("fault_code"));
            }
            if (jo.has("system_uid")) {
                dtcdsFileInfo.setSystem_uid(jo.getString("system_uid"));
            }
            if (jo.has("system_text_id")) {
                dtcdsFileInfo.setSystem_text_id(jo.getString("system_text_id"));
            }
            if (jo.has("additional_info")) {
                dtcdsFileInfo.setAdditional_info(jo.getString("additional_info"));
            }
            // Each flow_list entry becomes a BasicDataStreamBean whose id, title and unit come
            // from flow_text_id, flow_name and flow_unit. The beans are appended to the record's
            // existing list.
            if (jo.has("flow_list")) {
                JSONArray jsonArray = jo.getJSONArray("flow_list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    BasicDataStreamBean fileInfo = new BasicDataStreamBean();
                    JSONObject joChildItem = jsonArray.getJSONObject(i);
                    if (joChildItem.has("flow_text_id")) {
                        fileInfo.setId(joChildItem.getString("flow_text_id"));
                    }
                    if (joChildItem.has("flow_name")) {
                        fileInfo.setTitle(joChildItem.getString("flow_name"));
                    }
                    if (joChildItem.has("flow_unit")) {
                        fileInfo.setUnit(joChildItem.getString("flow_unit"));
                    }
                    dtcdsFileInfo.getArrDS().add(fileInfo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static boolean saveDTCDSFile(DTCDSFileInfo dtcdsfileinfo) {
        if (dtcdsfileinfo == null) {
            return false;
        }
        // A record with an empty file_name gets a name from the current time with '-', ':' and
        // spaces removed. That name is written back onto the record, so saving the same object
        // again overwrites the same file.
        String fileName = dtcdsfileinfo.getFile_name();
        if (TextUtils.isEmpty(fileName)) {
            fileName = DateUtils.currentDateTime(DateStyle.YYYY_MM_DD_HH_MM_SS).replace("-", "").replace(":", "").replace(" ", "");
        }
        dtcdsfileinfo.setFile_name(fileName);
        JSONObject jo = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so null fields are left out of
            // the file and read back as the record's defaults.
            jo.put("sn", dtcdsfileinfo.getSn());
            jo.put("soft_id", dtcdsfileinfo.getSoft_id());
            jo.put("file_name", dtcdsfileinfo.getFile_name());
            jo.put("additional_info", dtcdsfileinfo.getAdditional_info());
            jo.put("fault_code", dtcdsfileinfo.getFault_code());
            jo.put("system_uid", dtcdsfileinfo.getSystem_uid());
            jo.put("system_text_id", dtcdsfileinfo.getSystem_text_id());
            jo.put("language", dtcdsfileinfo.getLanguage());
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < dtcdsfileinfo.getArrDS().size(); i++) {
                BasicDataStreamBean basicDataStreamBean = dtcdsfileinfo.getArrDS().get(i);
                JSONObject jo_ds = new JSONObject();
                jo_ds.put("flow_text_id", basicDataStreamBean.getId());
                jo_ds.put("flow_name", basicDataStreamBean.getTitle());
                // The unit is written from getSrcUnit, while reading stores flow_unit through
                // setUnit.
                jo_ds.put("flow_unit", basicDataStreamBean.getSrcUnit());
                jsonArray.put(jo_ds);
            }
            jo.put("flow_list", jsonArray);

            // The result is whatever FileUtils.saveFile reports; only a JSONException turns into
            // false here.
            return FileUtils.saveFile(jo.toString(), DTCDSFILEPATH + fileName + FileSuffix);

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

    }


    public interface onDTCDSUpLoadCallBack {
        /**
         * 上传结果回调
         */
        void onResultUploadDTCDS(int result);
    }

    // Serializable record whose field names match the JSON keys used for saving and reading. The
    // exception is flow_list, which is exposed as getArrDS/setArrDS. file_name starts as "" so
    // that saveDTCDSFile generates a name.
    public static class DTCDSFileInfo implements Serializable {
        private String sn;
        private String file_name = "";//文件名
        private String language;//语言
        private String soft_id;//诊断软件id
        private String system_uid;//系统唯一标识
        private String system_text_id;
        private String additional_info;
        private String fault_code;//故障码
        private ArrayList<BasicDataStreamBean> flow_list = new ArrayList<>();//数据流列表

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getFile_name() {
            return file_name;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public String getSoft_id() {
            return soft_id;
        }

        public void setSoft_id(String soft_id) {
            this.soft_id = soft_id;
        }

        public String getAdditional_info() {
            return additional_info;
        }

        public void setAdditional_info(String additional_info) {
            this.additional_info = additional_info;
        }

        public String getSystem_uid() {
            return system_uid;
        }

        public void setSystem_uid(String system_uid) {
            this.system_uid = system_uid;
        }

        public String getSystem_text_id() {
            return system_text_id;
        }

        public void setSystem_text_id(String system_text_id) {
            this.system_text_id = system_text_id;
        }

        public String getFault_code() {
            return fault_code;
        }

        public void setFault_code(String fault_code) {
            this.fault_code = fault_code;
        }


        /**
         * Returns the record's own list, so a caller that adds to it changes the record, which is
         * how setJsonData2FileInfo fills it.
         */
        public ArrayList<BasicDataStreamBean> getArrDS() {
            return flow_list;
        }

        public void setArrDS(ArrayList<BasicDataStreamBean> arrDS) {
            this.flow_list = arrDS;
        }
    }

}
