/*
 * Builds the byte packages this device uploads to the remote diagnosis server: heartbeat, login,
 * VIN query, config response, IM message, diagnosis base info, fault code and data stream info,
 * and vehicle info. Each package method sets the same business id on the returned PackageData and
 * on this builder. It then stages the payload in the inherited length and data fields and stores
 * getBytes() in the package, so one instance must not build two packages at the same time. The IM,
 * base info, fault code and vehicle packages share a 9-byte header made from timeStamp, a per-type
 * index byte and the payload length. Login fields are normalized once in initLoginInfo and reused
 * by every login package.
 */
package com.renvenix.socket.model;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.renvenix.socket.data.DataStreamBean;
import com.renvenix.socket.data.ECUBean;
import com.renvenix.socket.data.FaultCodeBean;
import com.renvenix.socket.data.SystemBasicBean;
import com.renvenix.socket.utils.DiagCarInfo;
import com.renvenix.socket.utils.MLog;
import com.renvenix.socket.utils.SocketTools;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 远程诊断，联网上报数据包构造
 *
 */
public class ReportBusinessPackage extends BaseReportBusinessPackage {
    private static final String TAG = "XMM";
    private Context mContext;
    /**
     * 时间戳
     */
    private long   timeStamp;
    /**
     * 心跳数据包
     */
    public static final int HEATPACKAGE         = -1;
    /**
     * 诊断基础信息
     */
    public static final int DIAGBASEINFO        = 0;
    /**
     * 诊断车辆信息
     */
    public static final int DIAGVEHICLSINFO     = 1;
    /**
     * 故障码数据流信息
     */
    public static final int DIAGFAULTCODESTREAMINFO = 2;
    /**
     * IM数据包
     */
    public static final int IM_DATA             = 3;

    /**
     * diag基础信息包索引
     */
    private byte diagBaseInfoIndex = 1;
    /**
     * DIAG车辆信息包索引
     */
    private byte diagVehiclsInfoIndex = 1;
    /**
     * 远程诊断数据包索引
     */
    private byte diagCodeStreameInfoIndex = 1;
    /**
     * IM索引
     */
    private byte imDataIndex = 1;

    /**
     * 登录包 数据
     */
    private String m_SerialNumber   = "";
    private String m_Devicekey      = "";
    private String m_Sim_ICCID      = "";
    
    /**
     * Size of the shared header: 4 timestamp bytes, 1 index byte and 4 payload-length bytes, after
     * which the UTF-8 payload begins.
     */
    private final int CONTENT_BASE_LONG = 9;
    //构造函数

    public ReportBusinessPackage(Context context, String SerialNumber, String DeviceKey, String SIM_ICCID,String Token)
    {
        super();
        mContext = context;
        // initLoginInfo can read mContext to look up the ICCID, so mContext has to be assigned
        // before this call.
        initLoginInfo(SerialNumber,DeviceKey,SIM_ICCID);
        token = Token;
    }

    public void initLoginInfo(String SerialNumber, String DeviceKey, String SIM_ICCID){
        m_SerialNumber = SerialNumber;
        m_Devicekey = DeviceKey;
        m_Sim_ICCID = SIM_ICCID;
        // With no ICCID supplied, falls back to the one SocketTools reads from the device, and the
        // padding below applies to that value as well.
        if(TextUtils.isEmpty(m_Sim_ICCID)){
            m_Sim_ICCID = SocketTools.getSIMICCID(mContext);
        }

        // Right-pads the device key with '0' to 32 characters; for example, a 28-character key
        // gets four zeros. Empty keys and keys of 32 or more characters are kept as they are.
        if (!TextUtils.isEmpty(m_Devicekey)) {
            if (m_Devicekey.length() < 32 ) {
                int count = 32 - m_Devicekey.length();
                if (count != 0) {
                    for (int i = 0; i < count; i++) {
                        m_Devicekey = m_Devicekey + "0";
                    }
                }
            }
        }

        // Same rule for the ICCID with a width of 20: a 19-digit ICCID gains one trailing '0',
        // while a 20-digit one is unchanged.
        if (!TextUtils.isEmpty(m_Sim_ICCID)) {
            if (m_Sim_ICCID.length() < 20) {
                int count = 20 - m_Sim_ICCID.length();
                if (count != 0) {
                    for (int i = 0; i < count; i++) {
                        m_Sim_ICCID = m_Sim_ICCID + "0";
                    }
                }
            }
        }
        // Logs only the length of the device key, not its contents.
        MLog.d(TAG, "Login package ->" + "m_SerialNumber:" + m_SerialNumber +
            " m_Devicekey length:" + (m_Devicekey == null ? 0 : m_Devicekey.length()) + " " + "m_Sim_ICCID:" + m_Sim_ICCID);
    }

    public long getTimeStamp(){
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp){
        this.timeStamp = timeStamp;
    }

    /**
     * Restarts the base-info, vehicle-info and fault-code counters at 1, so the next package of
     * each type is numbered 1 again; imDataIndex is left running.
     */
    public void initIndex(){
        diagBaseInfoIndex = 1;
        diagVehiclsInfoIndex = 1;
        diagCodeStreameInfoIndex = 1;
    }
    /**
     * 心跳数据包(businessid:1)
     * @return
     */
    public PackageData getHeatPackage(){
        setBusinessId(1);
        PackageData pkg = new PackageData();
        pkg.setBusinessID(1);
        
        // The heartbeat payload is the single byte 0x08, with no timestamp or index.
        length = 1;
        data = new byte[length];
        data[0] = (byte) 0x08;
        
        pkg.setData(getBytes());
        return pkg;
    }
    
    /**
     * 服务器查询VIN命令(businessid:6)
     * @return
     */
    public PackageData getVINRequestPackage()
    {
    	setBusinessId(6);
        PackageData pkg = new PackageData();
        pkg.setBusinessID(6);
        
        // Current Unix time in seconds, written as its low 32 bits in little-endian order; for
        // example, 0x5F000000 is sent as 00 00 00 5F.
        long now = (System.currentTimeMillis())/1000;
        length = 4;
        data = new byte[length];
        data[0] = (byte) ((now >> 0) & 0xFF);
        data[1] = (byte) ((now >> 8) & 0xFF);
        data[2] = (byte) ((now >> 16) & 0xFF);
        data[3] = (byte) ((now >> 24) & 0xFF);
        
        pkg.setData(getBytes());
        return pkg;
    }

    /**
     * 系统配置响应请求(businessid:11)
     * @param timeStamp
     * @param check 是否收到
     * @return
     */
    public PackageData getConfigResponsePackage(byte[] timeStamp, boolean check){
        setBusinessId(11);
        PackageData pkg = new PackageData();
        pkg.setBusinessID(11);

        // Payload is the caller's timestamp bytes copied unchanged, followed by one status byte: 1
        // when check is true, 2 otherwise. A 4-byte timestamp gives a 5-byte payload with the
        // status at data[4].
        length = 1 + timeStamp.length;
        data = new byte[length];
        int offset = 0;
        offset += appendData(timeStamp, data, offset);
        if (check) {
            data[offset] = 1;
        } else {
            data[offset] = 2;
        }

        pkg.setData(getBytes());
        return pkg;

    }

    /**
     * Copies all of src into dstData starting at dstOffect and returns the number of bytes copied,
     * so callers can advance their offset; dstData must have room or arraycopy throws.
     */
    private int appendData(byte[] src, byte[] dstData, int dstOffect){
        int lenth = src.length;
        System.arraycopy(src, 0, dstData, dstOffect, lenth);
        return lenth;
    }
    /**
     * 登录数据包(businessid:2)
     * @return
     */
    public PackageData getLoginDataPackage(){
        PackageData pkg = new PackageData();
        pkg.setBusinessID(2);
        setBusinessId(2);
       
        // Payload is the serial number, the padded device key and the padded ICCID placed back to
        // back, with no separators or length fields between them. For example, a 12-character
        // serial with a 32-character key and a 20-character ICCID gives 12 + 32 + 20 = 64 bytes.
        length = m_SerialNumber.length() + m_Devicekey.length() + m_Sim_ICCID.length();
        data = new byte[length];
        int offset = 0;
        offset += appendData(m_SerialNumber.getBytes(), data, offset);
        offset += appendData(m_Devicekey.getBytes(), data, offset);
        appendData(m_Sim_ICCID.getBytes(), data, offset);
        
        pkg.setData(getBytes());
        
        return pkg;
    }

    public PackageData getIMMessagePackage(String msg) {
        PackageData pkg = new PackageData();
        pkg.setBusinessID(7);

        setBusinessId(7);
        // If encoding fails, the payload stays empty and a header with length 0 is still built.
        byte[] impackage = new byte[0];
        try {
            MLog.d(TAG, "IM信息包:"+msg);
            impackage = msg.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        
        long packageLen = impackage.length;
        length = CONTENT_BASE_LONG + impackage.length;
        int offset = 0;
        data = new byte[length];
        // Header: the low 32 bits of timeStamp in little-endian order, then the IM index, then the
        // payload byte count in little-endian order. For a 20-byte message, data[5..8] is 14 00 00
        // 00. The index is a post-incremented byte, so it wraps from 127 to -128.
        data[0] = (byte) ((timeStamp >> 0) & 0xFF);
        data[1] = (byte) ((timeStamp >> 8) & 0xFF);
        data[2] = (byte) ((timeStamp >> 16) & 0xFF);
        data[3] = (byte) ((timeStamp >> 24) & 0xFF);
        data[4] = imDataIndex++;
        data[5] = (byte) ((packageLen >> 0) & 0xFF);
        data[6] = (byte) ((packageLen >> 8) & 0xFF);
        data[7] = (byte) ((packageLen >> 16) & 0xFF);
        data[8] = (byte) ((packageLen >> 24) & 0xFF);

        offset += CONTENT_BASE_LONG;
        appendData(impackage, data, offset);
        pkg.setData(getBytes());
        return pkg;
    }

    /**
     * 诊断基础包信息(businessid:3)
     * @param diagCarInfo
     * @return
     */
    public PackageData getDiagBaseInfoDataPackage(DiagCarInfo diagCarInfo){
        PackageData pkg = new PackageData();
        pkg.setBusinessID(3);
        setBusinessId(3);
        // If encoding fails, the payload stays empty and the header reports length 0.
        byte[] diagbaseInfo = new byte[0];
        try {
            diagbaseInfo = getDiagBaseInfo(diagCarInfo).getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        
        long packageLen = diagbaseInfo.length;
        length = CONTENT_BASE_LONG + diagbaseInfo.length;
        int offset = 0;                                             
        data = new byte[length];
        // Same 9-byte header layout as the IM package, numbered by diagBaseInfoIndex. timeStamp is
        // whatever setTimeStamp last stored, or 0 if it was never called.
        data[0] = (byte) ((timeStamp >> 0) & 0xFF);
        data[1] = (byte) ((timeStamp >> 8) & 0xFF);
        data[2] = (byte) ((timeStamp >> 16) & 0xFF);
        data[3] = (byte) ((timeStamp >> 24) & 0xFF);
        data[4] = diagBaseInfoIndex++;
        data[5] = (byte) ((packageLen >> 0) & 0xFF);
        data[6] = (byte) ((packageLen >> 8) & 0xFF);
        data[7] = (byte) ((packageLen >> 16) & 0xFF);
        data[8] = (byte) ((packageLen >> 24) & 0xFF);

        offset += CONTENT_BASE_LONG;
        appendData(diagbaseInfo, data, offset);
        pkg.setData(getBytes());
        return pkg;
    }

    /**
     * Serializes DiagCarInfo into the JSON keys sent to the server; system_ver comes from the OS
     * build display string rather than from diagCarInfo. A JSONException is logged, and the fields
     * put so far are still returned.
     */
    private String getDiagBaseInfo(DiagCarInfo diagCarInfo){
        JSONObject json = new JSONObject();
        try {
            json.put("softpackageid",diagCarInfo.getPackageId());
            json.put("diagnose_soft_ver",diagCarInfo.getSoftVersion());
            json.put("language",diagCarInfo.getLanguage());
            json.put("metric",diagCarInfo.getMetric());
            json.put("product_url",diagCarInfo.getLibPath());

            json.put("pro_serial_no",diagCarInfo.getSerialNo());
            json.put("app_ver",diagCarInfo.getApkVersion());
            json.put("downloadbin_ver",diagCarInfo.getBin_ver());
            json.put("technician_lon",diagCarInfo.getLon());
            json.put("technician_lat",diagCarInfo.getLat());
            json.put("gpstype",diagCarInfo.getGpsType());
            json.put("flag_customized",diagCarInfo.getFlag_customized());
            json.put("system_ver", Build.DISPLAY);

            json.put("report_type",diagCarInfo.getReport_type());
            json.put("remote_tech_id",diagCarInfo.getRemote_tech_id());
            json.put("remote_tech_advise",diagCarInfo.getRemote_tech_advise());
            json.put("email",diagCarInfo.getEmail());
            json.put("system_time",diagCarInfo.getSystem_time());
        } catch (JSONException e) {
            MLog.d(TAG, "getDiagBaseInfo error" + e.toString());
            e.printStackTrace();
        }
        MLog.d(TAG, "诊断基础信息包json:" + json.toString());
        return json.toString();
    }

    /**
     * 故障码数据流信息(businessid:4)
     * @param bean
     * @return
     */
    public PackageData getDiagCodeStreamDataPackage(SystemBasicBean bean,boolean is128package){
        PackageData pkg = new PackageData();
        pkg.setBusinessID(4);
        setBusinessId(4);
        byte[] diagCodeStreamInfo = new byte[0];
        try {
            // is128package only changes how system_uid is built; the header below is numbered by
            // diagCodeStreameInfoIndex.
            diagCodeStreamInfo = getDiagCodeStreamInfo(bean,is128package).getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        
        long packageLen = diagCodeStreamInfo.length;
        length = CONTENT_BASE_LONG + diagCodeStreamInfo.length;
        int offset = 0;
        data = new byte[length];
        data[0] = (byte) ((timeStamp >> 0) & 0xFF);
        data[1] = (byte) ((timeStamp >> 8) & 0xFF);
        data[2] = (byte) ((timeStamp >> 16) & 0xFF);
        data[3] = (byte) ((timeStamp >> 24) & 0xFF);
        data[4] = diagCodeStreameInfoIndex++;
        data[5] = (byte) ((packageLen >> 0) & 0xFF);
        data[6] = (byte) ((packageLen >> 8) & 0xFF);
        data[7] = (byte) ((packageLen >> 16) & 0xFF);
        data[8] = (byte) ((packageLen >> 24) & 0xFF);

        offset += CONTENT_BASE_LONG;
        appendData(diagCodeStreamInfo, data, offset);
        pkg.setData(getBytes());
        return pkg;
    }
    
    /**
     * Builds one system's JSON: identity fields first, then the ecus, dtcs and datastreams arrays.
     * A null list on the bean produces an empty array rather than a missing key.
     */
    private String getDiagCodeStreamInfo(SystemBasicBean bean,boolean is128package){
        JSONObject json = new JSONObject();
        try {
            String uuid = "";
            // For 128 packages the UUID is rebuilt from getSystemInfoList. Each entry is parsed as
            // a decimal int, only its low 8 bits are kept (for example, "300" becomes 300 & 0xFF =
            // 44), the byte is turned into hex by byteToHexString, and the pieces are
            // concatenated. A non-numeric entry throws NumberFormatException, which the
            // JSONException catch does not handle.
            if (is128package){
                ArrayList<String> uuidlist = bean.getSystemInfoList();
                if(uuidlist!=null) {
                    for(int i=0;i<uuidlist.size();i++){
                        uuid = uuid + SocketTools.byteToHexString((byte)(Integer.parseInt(uuidlist.get(i)) & 0xff));
                    }
                }
            }
            else {
                uuid = bean.getSystemUUID();
            }
            json.put("system", bean.getSystemName());
            json.put("name_id", bean.getSystemId()); 
            json.put("system_uid", uuid);
            json.put("display_no", bean.getDisplayNo());
            // Any value other than 1 is reported as 0.
            if (bean.getIsNew() == 1) {
                json.put("is_new_sys", 1);
            } else {
                json.put("is_new_sys", 0);
            }

            ArrayList<ECUBean> ecuinfoList = bean.getECUInfoList();
            JSONArray ecuList = new JSONArray();
            if(ecuinfoList!=null) {
                for (ECUBean ecu : ecuinfoList) {
                    JSONObject tmp = new JSONObject();
                    tmp.put("title", ecu.getTitle());
                    tmp.put("value", ecu.getValue());
                    ecuList.put(tmp);
                }
            }
            json.put("ecus", ecuList);

            ArrayList<FaultCodeBean> faultcodesList = bean.getFaultCodesList();
            JSONArray dtcList = new JSONArray();
            if (faultcodesList != null) {
                for (FaultCodeBean dtc : faultcodesList) {
                    JSONObject tmp = new JSONObject();
                    tmp.put("id", dtc.getId());
                    tmp.put("code", dtc.getTitle());
                    tmp.put("fault_description", dtc.getContext());
                    tmp.put("status", dtc.getStatus());
                    // Each DTC also carries its parent system name as showsystem.
                    tmp.put("showsystem", bean.getSystemName());

                    JSONArray freezeList = new JSONArray();
                    ArrayList<DataStreamBean> dataStreamBeens = dtc.getDataStreamInfoList();
                    // A null or empty freeze frame list still sends an empty freeze_list array.
                    if(dataStreamBeens!=null) {
                        if(dataStreamBeens.size()>0) {
                            for (DataStreamBean freeze : dataStreamBeens) {
                                JSONObject item = new JSONObject();
                                item.put("title", freeze.getTitle());
                                item.put("unit", freeze.getSrcUnit());
                                item.put("value", freeze.getSrcValue());
                                freezeList.put(item);
                            }
                        }
                    }
                    tmp.put("freeze_list", freezeList);
                    dtcList.put(tmp);
                }
            }
            json.put("dtcs", dtcList);

            ArrayList<DataStreamBean> dataStreamList = bean.getDataStreamInfoList();
            JSONArray datastreamsList = new JSONArray();
            if (dataStreamList != null) {
                for (DataStreamBean datastream : dataStreamList) {
                    JSONObject tmp = new JSONObject();
                    // Unlike freeze_list items, data stream entries also carry id and time.
                    tmp.put("id",datastream.getId());
                    tmp.put("title",datastream.getTitle());
                    tmp.put("unit",datastream.getSrcUnit());
                    tmp.put("value",datastream.getSrcValue());
                    tmp.put("time",datastream.getTime());
                    datastreamsList.put(tmp);
                }
            }
            json.put("datastreams", datastreamsList);
        } catch (JSONException e) {
            MLog.d(TAG, "getDiagCodeStreamInfo err:" + e.toString());
            e.printStackTrace();
        }
        MLog.d(TAG, "故障码数据流信息包json:" + json.toString());
        return json.toString();
    }
    /**
     * 车辆基础信息包(businessid:5)
     * @param diagCarInfo
     */
    public PackageData getVehiclsInfoDataPackage(DiagCarInfo diagCarInfo){
        PackageData pkg = new PackageData();
        pkg.setBusinessID(5);
        setBusinessId(5);

        byte[] vehileInfo = new byte[0];
        try {
            // If encoding fails, the payload stays empty and the header reports length 0.
            vehileInfo = getVehiclsInfo(diagCarInfo).getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        
        long packageLen = vehileInfo.length;
        length = CONTENT_BASE_LONG + vehileInfo.length;
        int offset = 0;
        data = new byte[length];
        // Same header layout again, numbered by diagVehiclsInfoIndex.
        data[0] = (byte) ((timeStamp >> 0) & 0xFF);
        data[1] = (byte) ((timeStamp >> 8) & 0xFF);
        data[2] = (byte) ((timeStamp >> 16) & 0xFF);
        data[3] = (byte) ((timeStamp >> 24) & 0xFF);
        data[4] = diagVehiclsInfoIndex++;
        data[5] = (byte) ((packageLen >> 0) & 0xFF);
        data[6] = (byte) ((packageLen >> 8) & 0xFF);
        data[7] = (byte) ((packageLen >> 16) & 0xFF);
        data[8] = (byte) ((packageLen >> 24) & 0xFF);

        offset += CONTENT_BASE_LONG;
        appendData(vehileInfo, data, offset);
        pkg.setData(getBytes());
        return pkg;
    }
    
    private String getVehiclsInfo(DiagCarInfo diagCarInfo){
        JSONObject json = new JSONObject();
        try {
            // Strips the customized-series markers from the series name before sending. A null
            // series name throws NullPointerException, which is not caught here.
            json.put("car_series", diagCarInfo.getCar_series().replace("专用","").replace("ZY","").replace("(Customized)","")); //去掉(专用)
            json.put("vin", diagCarInfo.getVin());
            json.put("cv", diagCarInfo.getCvn());
            json.put("car_model", diagCarInfo.getModel());

            json.put("diag_car_mode", diagCarInfo.getDiag_car_mode());
            json.put("car_producing_year", diagCarInfo.getYear());
            json.put("car_engine_num", diagCarInfo.getEngineNum());
            json.put("displacement", diagCarInfo.getDisplacement());
            json.put("transmission", diagCarInfo.getTransmission());

            json.put("sys_num", diagCarInfo.getSysNum());
            json.put("mileage", diagCarInfo.getMileage());
            json.put("is_full_scan", diagCarInfo.getFull_scan());
            // Sent as end time minus start time, in the units DiagCarInfo stores them.
            json.put("diagnose_time", diagCarInfo.getDiag_end_time()-diagCarInfo.getDiag_start_time());
            json.put("end_flag",diagCarInfo.getEndFlag());

        } catch (JSONException e) {
            MLog.d(TAG, "getVehiclsInfo err:" + e.toString());
            e.printStackTrace();
        }

        MLog.d(TAG, "车辆基础信息包json:"+json.toString());
        return json.toString();
    }
}
