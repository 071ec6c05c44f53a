package com.renvenix.x431pro.module.diagnose.model;

import android.util.Xml;

import com.evnodex.model.PrinterBean;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.MulodoBean;

import org.xmlpull.v1.XmlSerializer;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One saved diagnosis report or history record: the row of table DIAG_REPORT_OR_HISTORY
 * (utils.db.DiagReportOrHistoryDao) plus the report content the PDF writer reads.
 * Type: 0 fault codes, 1 system status, 2 data stream, 3 I/M readiness, 5 local file, 7 ADAS,
 * 10 combined, 13 mileage check, 4385 history.
 */
public class DiagReportOrHistoryInfo implements Serializable {

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Maps a cloud/printer report type ("1" fault codes, "2" data stream, "3" full check,
     * "18" mileage check, others as they are) to the local report type.
     */
    public static int convertType(String reportType) {
        if ("1".equals(reportType)) {
            return 0;
        }
        if ("3".equals(reportType)) {
            return 1;
        }
        if ("18".equals(reportType)) {
            return 13;
        }
        try {
            return Integer.parseInt(reportType);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Writes the report's vehicle and report fields as an XML file beside the report. */
    public void toXML(String path) {
        String[][] fields = {{"title", title}, {"time", strTime}, {"diagStartTime", strDiagStartTime},
                {"vin", strCarVin}, {"make", strcarType}, {"model", strCarMode}, {"year", strCarYear},
                {"plate", diagnoseReportPlatenumber}, {"odo", strODO}, {"serialNo", strSerialNo},
                {"softVersion", strSoftVer}, {"apkVersion", strApkVer}, {"path", strPath},
                {"customer", strCustomer}, {"tester", strTester}, {"remark", strRemark},
                {"reportFile", pdfFileName}};
        try (OutputStream out = new FileOutputStream(path)) {
            XmlSerializer xml = Xml.newSerializer();
            xml.setOutput(out, "UTF-8");
            xml.startDocument("UTF-8", true);
            xml.startTag(null, "report");
            xml.attribute(null, "type", String.valueOf(type));
            for (String[] field : fields) {
                xml.startTag(null, field[0]).text(field[1] == null ? "" : field[1]).endTag(null, field[0]);
            }
            if (systemStatusListErr != null) {
                xml.startTag(null, "faultSystems");
                for (BasicSystemStatusBean system : systemStatusListErr) {
                    xml.startTag(null, "system").text(String.valueOf(system.getSystemName())).endTag(null, "system");
                }
                xml.endTag(null, "faultSystems");
            }
            xml.endTag(null, "report");
            xml.endDocument();
        } catch (Exception e) {
            android.util.Log.e("DiagReportOrHistoryInfo", "toXML " + path, e);
        }
    }

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private int repairType;

    public int getRepairType() {
        return repairType;
    }

    public void setRepairType(int repairType) {
        this.repairType = repairType;
    }

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String strTime;

    public String getStrTime() {
        return strTime;
    }

    public void setStrTime(String strTime) {
        this.strTime = strTime;
    }

    private String pdfFileName;

    public String getPdfFileName() {
        return pdfFileName;
    }

    public void setPdfFileName(String pdfFileName) {
        this.pdfFileName = pdfFileName;
    }

    private String strCarVin;

    public String getStrCarVin() {
        return strCarVin;
    }

    public void setStrCarVin(String strCarVin) {
        this.strCarVin = strCarVin;
    }

    private String strcarType;

    public String getStrcarType() {
        return strcarType;
    }

    public void setStrcarType(String strcarType) {
        this.strcarType = strcarType;
    }

    private String strCarMode;

    public String getStrCarMode() {
        return strCarMode;
    }

    public void setStrCarMode(String strCarMode) {
        this.strCarMode = strCarMode;
    }

    private String strCarYear;

    public String getStrCarYear() {
        return strCarYear;
    }

    public void setStrCarYear(String strCarYear) {
        this.strCarYear = strCarYear;
    }

    private String strCustomer;

    public String getStrCustomer() {
        return strCustomer;
    }

    public void setStrCustomer(String strCustomer) {
        this.strCustomer = strCustomer;
    }

    private String strSerialNo;

    public String getStrSerialNo() {
        return strSerialNo;
    }

    public void setStrSerialNo(String strSerialNo) {
        this.strSerialNo = strSerialNo;
    }

    private String strSoftVer;

    public String getStrSoftVer() {
        return strSoftVer;
    }

    public void setStrSoftVer(String strSoftVer) {
        this.strSoftVer = strSoftVer;
    }

    private String strApkVer;

    public String getStrApkVer() {
        return strApkVer;
    }

    public void setStrApkVer(String strApkVer) {
        this.strApkVer = strApkVer;
    }

    private String strRemoteReportURL;

    public String getStrRemoteReportURL() {
        return strRemoteReportURL;
    }

    public void setStrRemoteReportURL(String strRemoteReportURL) {
        this.strRemoteReportURL = strRemoteReportURL;
    }

    private String reportNo;

    public String getReportNo() {
        return reportNo;
    }

    public void setReportNo(String reportNo) {
        this.reportNo = reportNo;
    }

    private String strDiagStartTime;

    public String getStrDiagStartTime() {
        return strDiagStartTime;
    }

    public void setStrDiagStartTime(String strDiagStartTime) {
        this.strDiagStartTime = strDiagStartTime;
    }

    private String diagnoseReportPlatenumber;

    public String getDiagnoseReportPlatenumber() {
        return diagnoseReportPlatenumber;
    }

    public void setDiagnoseReportPlatenumber(String diagnoseReportPlatenumber) {
        this.diagnoseReportPlatenumber = diagnoseReportPlatenumber;
    }

    private boolean remoteReport;

    public boolean isRemoteReport() {
        return remoteReport;
    }

    public void setRemoteReport(boolean remoteReport) {
        this.remoteReport = remoteReport;
    }

    private String strTester;

    public String getStrTester() {
        return strTester;
    }

    public void setStrTester(String strTester) {
        this.strTester = strTester;
    }

    private String strRemark;

    public String getStrRemark() {
        return strRemark;
    }

    public void setStrRemark(String strRemark) {
        this.strRemark = strRemark;
    }

    private String strPath;

    public String getStrPath() {
        return strPath;
    }

    public void setStrPath(String strPath) {
        this.strPath = strPath;
    }

    private String strODO;

    public String getStrODO() {
        return strODO;
    }

    public void setStrODO(String strODO) {
        this.strODO = strODO;
    }

    private String strVoltage;

    public String getStrVoltage() {
        return strVoltage;
    }

    private String strEngineSize;

    public String getStrEngineSize() {
        return strEngineSize;
    }

    public void setStrEngineSize(String strEngineSize) {
        this.strEngineSize = strEngineSize;
    }

    private String displacement;

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    private String strRepairType;

    public String getStrRepairType() {
        return strRepairType;
    }

    public void setStrRepairType(String strRepairType) {
        this.strRepairType = strRepairType;
    }

    private String strShopName;

    public String getStrShopName() {
        return strShopName;
    }

    public void setStrShopName(String strShopName) {
        this.strShopName = strShopName;
    }

    private String strAddr;

    public String getStrAddr() {
        return strAddr;
    }

    public void setStrAddr(String strAddr) {
        this.strAddr = strAddr;
    }

    private String strAddressLine1;

    public String getStrAddressLine1() {
        return strAddressLine1;
    }

    public void setStrAddressLine1(String strAddressLine1) {
        this.strAddressLine1 = strAddressLine1;
    }

    private String strAddressLine2;

    public String getStrAddressLine2() {
        return strAddressLine2;
    }

    public void setStrAddressLine2(String strAddressLine2) {
        this.strAddressLine2 = strAddressLine2;
    }

    private String strCity;

    public String getStrCity() {
        return strCity;
    }

    public void setStrCity(String strCity) {
        this.strCity = strCity;
    }

    private String strProvince;

    public String getStrProvince() {
        return strProvince;
    }

    public void setStrProvince(String strProvince) {
        this.strProvince = strProvince;
    }

    private String strCountry;

    public String getStrCountry() {
        return strCountry;
    }

    public void setStrCountry(String strCountry) {
        this.strCountry = strCountry;
    }

    private String strZipCode;

    public String getStrZipCode() {
        return strZipCode;
    }

    public void setStrZipCode(String strZipCode) {
        this.strZipCode = strZipCode;
    }

    private String strPhone;

    public String getStrPhone() {
        return strPhone;
    }

    public void setStrPhone(String strPhone) {
        this.strPhone = strPhone;
    }

    private String strFax;

    public String getStrFax() {
        return strFax;
    }

    public void setStrFax(String strFax) {
        this.strFax = strFax;
    }

    private String strEmail;

    public String getStrEmail() {
        return strEmail;
    }

    public void setStrEmail(String strEmail) {
        this.strEmail = strEmail;
    }

    private String strServiceFee;

    public String getStrServiceFee() {
        return strServiceFee;
    }

    public void setStrServiceFee(String strServiceFee) {
        this.strServiceFee = strServiceFee;
    }

    private String strServiceFeeUnit;

    public String getStrServiceFeeUnit() {
        return strServiceFeeUnit;
    }

    public void setStrServiceFeeUnit(String strServiceFeeUnit) {
        this.strServiceFeeUnit = strServiceFeeUnit;
    }

    private String reportLogoPath;

    public String getReportLogoPath() {
        return reportLogoPath;
    }

    public void setReportLogoPath(String reportLogoPath) {
        this.reportLogoPath = reportLogoPath;
    }

    private String strSelectImagePath;

    public String getStrSelectImagePath() {
        return strSelectImagePath;
    }

    public void setStrSelectImagePath(String strSelectImagePath) {
        this.strSelectImagePath = strSelectImagePath;
    }

    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    private String pdfText;

    public String getPdfText() {
        return pdfText;
    }

    public void setPdfText(String pdfText) {
        this.pdfText = pdfText;
    }

    private String pics;

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    private String history_detail_json;

    public String getHistory_detail_json() {
        return history_detail_json;
    }

    public void setHistory_detail_json(String history_detail_json) {
        this.history_detail_json = history_detail_json;
    }

    private String strReportTime;

    public void setStrReportTime(String strReportTime) {
        this.strReportTime = strReportTime;
    }

    private String strComment;

    public void setStrComment(String strComment) {
        this.strComment = strComment;
    }

    private String strSensing;

    public void setStrSensing(String strSensing) {
        this.strSensing = strSensing;
    }

    private String strVehicleInfo;

    public void setStrVehicleInfo(String strVehicleInfo) {
        this.strVehicleInfo = strVehicleInfo;
    }

    private String imDataType;

    public void setImDataType(String imDataType) {
        this.imDataType = imDataType;
    }

    private boolean check;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    private ObdTestInfo obdTestInfo;

    public ObdTestInfo getObdTestInfo() {
        return obdTestInfo;
    }

    public void setObdTestInfo(ObdTestInfo obdTestInfo) {
        this.obdTestInfo = obdTestInfo;
    }

    private ADILIEmissionReportInfo adiliEmissionReportInfo;

    public ADILIEmissionReportInfo getAdiliEmissionReportInfo() {
        return adiliEmissionReportInfo;
    }

    public void setAdiliEmissionReportInfo(ADILIEmissionReportInfo adiliEmissionReportInfo) {
        this.adiliEmissionReportInfo = adiliEmissionReportInfo;
    }

    private ADASResultInfo adasResultInfo;

    public ADASResultInfo getAdasResultInfo() {
        return adasResultInfo;
    }

    public void setAdasResultInfo(ADASResultInfo adasResultInfo) {
        this.adasResultInfo = adasResultInfo;
    }

    private OBFCMInfo oBFCMInfo;

    public OBFCMInfo getOBFCMInfo() {
        return oBFCMInfo;
    }

    public void setOBFCMInfo(OBFCMInfo oBFCMInfo) {
        this.oBFCMInfo = oBFCMInfo;
    }

    private List<MulodoBean> mulodoBeans = new ArrayList<>();

    public List<MulodoBean> getMulodoBeans() {
        return mulodoBeans;
    }

    public void setMulodoBeans(List<MulodoBean> mulodoBeans) {
        this.mulodoBeans = mulodoBeans;
    }

    private List<PrinterBean> relationData = new ArrayList<>();

    public List<PrinterBean> getRelationData() {
        return relationData;
    }

    public void setRelationData(List<PrinterBean> relationData) {
        this.relationData = relationData;
    }

    private HashMap<HashMap<String,Integer>,Integer> mapDataStreamID2ChoiceUnit;

    public HashMap<HashMap<String,Integer>,Integer> getMapDataStreamID2ChoiceUnit() {
        return mapDataStreamID2ChoiceUnit;
    }

    public void setMapDataStreamID2ChoiceUnit(HashMap<HashMap<String,Integer>,Integer> mapDataStreamID2ChoiceUnit) {
        this.mapDataStreamID2ChoiceUnit = mapDataStreamID2ChoiceUnit;
    }

    private ArrayList<BasicFaultCodeBean> faultCodeBeanList = new ArrayList<>();

    public void setFaultCodeBeanList(ArrayList<BasicFaultCodeBean> faultCodeBeanList) {
        this.faultCodeBeanList = faultCodeBeanList;
    }

    private ArrayList<BasicSystemStatusBean> systemStateBeanList = new ArrayList<>();

    public ArrayList<BasicSystemStatusBean> getSystemStateBeanList() {
        return systemStateBeanList;
    }

    public void setSystemStateBeanList(ArrayList<BasicSystemStatusBean> systemStateBeanList) {
        this.systemStateBeanList = systemStateBeanList;
    }

    private ArrayList<BasicSystemStatusBean> systemStatusListErr = new ArrayList<>();

    public ArrayList<BasicSystemStatusBean> getSystemStatusListErr() {
        return systemStatusListErr;
    }

    public void setSystemStatusListErr(ArrayList<BasicSystemStatusBean> systemStatusListErr) {
        this.systemStatusListErr = systemStatusListErr;
    }

    private ArrayList<BasicSystemStatusBean> systemStatusListNormal = new ArrayList<>();

    public ArrayList<BasicSystemStatusBean> getSystemStatusListNormal() {
        return systemStatusListNormal;
    }

    public void setSystemStatusListNormal(ArrayList<BasicSystemStatusBean> systemStatusListNormal) {
        this.systemStatusListNormal = systemStatusListNormal;
    }

    private ArrayList<BasicDataStreamBean> dataStreamBeenList = new ArrayList<>();

    public ArrayList<BasicDataStreamBean> getDataStreamBeenList() {
        return dataStreamBeenList;
    }

    public void setDataStreamBeenList(ArrayList<BasicDataStreamBean> dataStreamBeenList) {
        this.dataStreamBeenList = dataStreamBeenList;
    }

    /** Sets the data stream rows, converting them to the unit system in use when asked. */
    public void setDataStreamBeenList(ArrayList<BasicDataStreamBean> dataStreamBeenList, boolean doConversion) {
        if (doConversion && dataStreamBeenList != null) {
            for (BasicDataStreamBean bean : dataStreamBeenList) {
                bean.doConversion();
            }
        }
        this.dataStreamBeenList = dataStreamBeenList;
    }
}
