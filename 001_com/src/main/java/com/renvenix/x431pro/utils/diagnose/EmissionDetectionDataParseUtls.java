/*
 * Decodes hex-string emission packets into report beans. Each packet starts with a one-byte type:
 * 0x02 for the OBD diagnose layout read by getOdiliDiagnoseData, and 0x03 for the readiness layout
 * read by getOdiliReportData. Both move a cursor through fields made of a two-byte big-endian
 * length and that many bytes, plus one-byte counts that repeat groups of such fields. The small
 * readers return 0 or null on out-of-range reads, so a short packet leaves later fields null. Text
 * is decoded as ISO-8859-1 when the app language is German and as GBK otherwise.
 */
package com.renvenix.x431pro.utils.diagnose;

import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.AbbreviationBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_CommonData;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_FreezeBean;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.framework.utils.lang.Lang;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431pro.module.diagnose.model.ADILIEmissionDiagnoseInfo;
import com.renvenix.x431pro.module.diagnose.model.ADILIEmissionReportInfo;

import java.util.ArrayList;

public class EmissionDetectionDataParseUtls {
    /**
     * OBD诊断数据解析
     * @param commonData  数据内容
     */
    public static ADILIEmissionDiagnoseInfo getOdiliDiagnoseData(EP_CommonData commonData) {
        // commonData must not be null here, unlike in getOdiliReportData; a type byte other than
        // 0x02 gives null.
        byte[] hexData = ByteHexHelper.hexStringToBytes(commonData.getHexData());
        if (getDBData(hexData, 0) != 0x02){
            return null;
        }else {
            ADILIEmissionDiagnoseInfo odiliDiagnoseReportInfo = new ADILIEmissionDiagnoseInfo();
            ArrayList<AbbreviationBean> abbreviationBeanList = new ArrayList<AbbreviationBean>();
            ArrayList<EP_FreezeBean> freezeBeanList = new ArrayList<EP_FreezeBean>();
            odiliDiagnoseReportInfo.setAbbreviationList(abbreviationBeanList);
            odiliDiagnoseReportInfo.setFaultCodeInfoList(freezeBeanList);

            // iStart is the read cursor, and fields begin at 1 after the type byte. Each field
            // moves it by 2 plus the length: length bytes 00 11 at 1 give a 16-byte string read
            // from 3, and the next length is read at 20.
            int iStart = 1;
            // 协议类型
            int ProtocalTypeLen = getDDData(hexData, iStart);
            iStart += 2;
            odiliDiagnoseReportInfo.setProtocalType(GetString(hexData, iStart, ProtocalTypeLen));
            iStart += ProtocalTypeLen;

            // 车辆VIN长度
            int VINLen = getDDData(hexData, iStart);
            iStart += 2;
            odiliDiagnoseReportInfo.setVin(GetString(hexData, iStart, VINLen));
            iStart += VINLen;

            // 数据标识列表长度
            int DataIdListLen = getDBData(hexData, iStart);
            iStart += 1;
            // Each entry is three length-prefixed strings in a row: identifier, name and value.
            for (int i = 0; i < DataIdListLen; i++) {
                AbbreviationBean abbreviationBean = new AbbreviationBean();
                // 数据表示符长度
                int DataIdLen = getDDData(hexData, iStart);
                iStart += 2;
                abbreviationBean.setAbbreviation(GetString(hexData, iStart, DataIdLen));
                iStart += DataIdLen;
                // 名称长度
                int NameLen = getDDData(hexData, iStart);
                iStart += 2;
                abbreviationBean.setName(GetString(hexData, iStart, NameLen));
                iStart += NameLen;
                // 值长度
                int ValueLen = getDDData(hexData, iStart);
                iStart += 2;
                abbreviationBean.setValue(GetString(hexData, iStart, ValueLen));
                iStart += ValueLen;
                abbreviationBeanList.add(abbreviationBean);
            }
            // MIL灯状态长度
            int MilLampLen = getDDData(hexData, iStart);
            iStart += 2;
            odiliDiagnoseReportInfo.setMilLampStatus(GetString(hexData, iStart, MilLampLen));
            iStart += MilLampLen;
            // 故障码数量
            int FaultCodeNum = getDBData(hexData, iStart);
            iStart += 1;
            // Each fault is four length-prefixed strings, module id, fault type, code and
            // description, stored in sysID, title, context and status.
            for (int i = 0; i < FaultCodeNum; i++) {
                EP_FreezeBean epFreezeBean = new EP_FreezeBean();
                // 模块ID长度
                int ModuleIDLen = getDDData(hexData, iStart);
                iStart += 2;
                epFreezeBean.setSysID(GetString(hexData, iStart, ModuleIDLen));
                iStart += ModuleIDLen;
                // 故障类型长度
                int DtcTypeLen = getDDData(hexData, iStart);
                iStart += 2;
                epFreezeBean.setTitle(GetString(hexData, iStart, DtcTypeLen));
                iStart += DtcTypeLen;
                // 故障码长度
                int DtcCodeLen = getDDData(hexData, iStart);
                iStart += 2;
                epFreezeBean.setContext(GetString(hexData, iStart, DtcCodeLen));
                iStart += DtcCodeLen;
                // 故障码描述长度
                int DtcDescLen = getDDData(hexData, iStart);
                iStart += 2;
                epFreezeBean.setStatus(GetString(hexData, iStart, DtcDescLen));
                iStart += DtcDescLen;
                freezeBeanList.add(epFreezeBean);
            }
            // 速度数据长度
            int FreezeFrameDataLen = getDDData(hexData, iStart);
            iStart += 2;
            // The last field is read without moving the cursor, because nothing is read after it.
            odiliDiagnoseReportInfo.setSpeed(GetString(hexData, iStart, FreezeFrameDataLen));
            return odiliDiagnoseReportInfo;
        }

    }

    /**
     * OBD就绪状态数据解析
     * @param commonData 解析的数据
     */
    public static ADILIEmissionReportInfo getOdiliReportData(EP_CommonData commonData) {
        // Unlike the diagnose parser, this one never returns null: a null commonData or a type
        // byte other than 0x03 yields an empty info.
        ADILIEmissionReportInfo odiliDiagnoseReportInfo = new ADILIEmissionReportInfo();
        if (commonData != null) {
            byte[] hexData = ByteHexHelper.hexStringToBytes(commonData.getHexData());
            if (getDBData(hexData, 0) != 0x03){
                return odiliDiagnoseReportInfo;
            }else {
                ArrayList<EP_FreezeBean> freezeBeanList = new ArrayList<EP_FreezeBean>();

                int iStart = 1;
                // 协议类型
                int ProtocalTypeLen = getDDData(hexData, iStart);
                iStart += 2;
                odiliDiagnoseReportInfo.setProtocalType(GetString(hexData, iStart, ProtocalTypeLen));
                iStart += ProtocalTypeLen;

                // 车辆VIN长度
                int VINLen = getDDData(hexData, iStart);
                iStart += 2;
                odiliDiagnoseReportInfo.setVin(GetString(hexData, iStart, VINLen));
                iStart += VINLen;
                // IMSupported数据长度
                int ImSupportedLen = getDDData(hexData, iStart);
                iStart += 2;
                odiliDiagnoseReportInfo.setImSupported(GetString(hexData, iStart, ImSupportedLen));
                iStart += ImSupportedLen;
                // IMReadiness数据长度
                int ImReadinessLen = getDDData(hexData, iStart);
                iStart += 2;
                odiliDiagnoseReportInfo.setImReadied(GetString(hexData, iStart, ImReadinessLen));
                iStart += ImReadinessLen;
                // IMResult数据长度
                int ImResultLen = getDDData(hexData, iStart);
                iStart += 2;
                odiliDiagnoseReportInfo.setImResult(GetString(hexData, iStart, ImResultLen));
                iStart += ImResultLen;
                // MIL灯状态长度
                int MilLampLen = getDDData(hexData, iStart);
                iStart += 2;
                odiliDiagnoseReportInfo.setMilLampStatus(GetString(hexData, iStart, MilLampLen));
                iStart += MilLampLen;
                // 故障码数量
                int FaultCodeNum = getDBData(hexData, iStart);
                // The count is stored as read even if the packet ends early; faults past the end
                // then come out with null strings, because the reads return 0 and GetString
                // returns null.
                odiliDiagnoseReportInfo.setFaultCount(FaultCodeNum);
                iStart += 1;
                for (int i = 0; i < FaultCodeNum; i++) {
                    EP_FreezeBean epFreezeBean = new EP_FreezeBean();
                    // 模块ID长度
                    int ModuleIDLen = getDDData(hexData, iStart);
                    iStart += 2;
                    epFreezeBean.setSysID(GetString(hexData, iStart, ModuleIDLen));
                    iStart += ModuleIDLen;
                    // 故障类型长度
                    int DtcTypeLen = getDDData(hexData, iStart);
                    iStart += 2;
                    epFreezeBean.setTitle(GetString(hexData, iStart, DtcTypeLen));
                    iStart += DtcTypeLen;
                    // 故障码长度
                    int DtcCodeLen = getDDData(hexData, iStart);
                    iStart += 2;
                    epFreezeBean.setContext(GetString(hexData, iStart, DtcCodeLen));
                    iStart += DtcCodeLen;
                    // 故障码描述长度
                    int DtcDescLen = getDDData(hexData, iStart);
                    iStart += 2;
                    epFreezeBean.setStatus(GetString(hexData, iStart, DtcDescLen));
                    iStart += DtcDescLen;
                    freezeBeanList.add(epFreezeBean);
                }
                // The list is attached only on this path; the early returns leave it unset.
                odiliDiagnoseReportInfo.setFaultCodeInfoList(freezeBeanList);
                return odiliDiagnoseReportInfo;
            }
        } else
            return odiliDiagnoseReportInfo;
    }


    /**
     * Decodes iBufLen - 1 bytes from iStart, so the last byte counted by a length is left out of
     * the string while callers still skip the full length. A length of 0, a range past the end, a
     * buffer under 3 bytes or an unsupported charset name gives null.
     */
    public static String GetString(byte[] buf, int iStart, int iBufLen) {
        if (buf == null || buf.length < 3)
            return null;
        if (!isRangeInBuffer(buf, iStart, iBufLen))
            return null;
        byte[] tmpArray = new byte[iBufLen - 1];
        System.arraycopy(buf, iStart, tmpArray, 0, iBufLen - 1);
        String encodeing = getEncodeing();
        try {
            return new String(tmpArray, encodeing);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same bounds and length - 1 rule as GetString, but the bytes go through
     * ByteHexHelper.byteToWord instead of a charset, and any exception gives null.
     */
    public static String getOBFCMString(byte[] buf, int iStart, int iBufLen) {
        if (buf == null || buf.length < 3)
            return null;
        if (!isRangeInBuffer(buf, iStart, iBufLen))
            return null;
        byte[] tmpArray = new byte[iBufLen - 1];
        System.arraycopy(buf, iStart, tmpArray, 0, iBufLen - 1);
        try {
            return ByteHexHelper.byteToWord(tmpArray);
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isRangeInBuffer(byte[] buf, int iStart, int iBufLen) {
        // True when the iBufLen - 1 bytes from iStart fit in buf. Example: with buffer length 10
        // and iBufLen 5, iStart 6 passes because 6 <= 10 - 4 and bytes 6 to 9 are copied, while
        // iStart 7 fails.
        return iBufLen >= 1 && iStart >= 0 && iStart <= buf.length - (iBufLen - 1);
    }

    private static boolean isIndexInBuffer(byte[] buf, int iStart, int count) {
        // True when count bytes from iStart fit; a null buffer counts as out of range.
        return buf != null && iStart >= 0 && iStart <= buf.length - count;
    }

    private static String getEncodeing() {
        // Chosen on each call from the current app language, so a language change applies to the
        // next decode.
        if (LangManager.getLanguage().equalsIgnoreCase(Lang.DE)) {
            return "ISO-8859-1";

        } else {
            return "GBK";
        }
    }

    public static int getDBData(byte[] hexData, int iStart) {
        if (!isIndexInBuffer(hexData, iStart, 1)) {
            return 0;
        }
        // The byte is sign-extended, not masked: 0xFF reads as -1, so type checks and counts see
        // values from -128 to 127. Out-of-range reads give 0.
        return hexData[iStart];
    }

    public static int getDDData(byte[] hexData, int iStart) {
        if (!isIndexInBuffer(hexData, iStart, 2)) {
            return 0;
        }
        // Unsigned 16-bit value from 0 to 65535: bytes 0x01 0x2C give 300. An out-of-range read
        // gives 0, for which GetString returns null.
        return ((hexData[iStart] & 0xFF) << 8) | (hexData[iStart + 1] & 0xFF);
    }

    public static int getDWData(byte[] hexData, int iStart) {
        if (!isIndexInBuffer(hexData, iStart, 4)) {
            return 0;
        }
        // Big-endian like getDDData. Bytes 0x00 0x01 0x02 0x03 give 0x00010203.
        return ((hexData[iStart] & 0xFF) << 24) | ((hexData[iStart + 1] & 0xFF) << 16) | ((hexData[iStart + 2] & 0xFF) << 8) | (hexData[iStart + 3] & 0xFF);
    }
}
