/*
 * Represents one device parameter as three hex strings: its ID, its value and its byte length.
 * initParam chooses the value from the ID. Sources include numeric settings and the IP from
 * IotConfig, pieces of the serial number from the ShareSocketLogic singleton, the build display
 * string, the app's version name, phone identifiers, the current time, and fixed hex literals. It
 * then derives the length field from the value, so callers set the ID first and call initParam
 * before reading the value or length. QueryParamBean writes lists of these into its reply, and
 * SetParamBean fills them while parsing.
 */
package com.renvenix.x431pro.module.shareMaintenance.model.iot;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.shareMaintenance.logic.IotConfig;
import com.renvenix.x431pro.activity.shareMaintenance.logic.ShareSocketLogic;
import com.renvenix.x431pro.utils.Tools;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;

public class IotParam {
    /**
     * 参数ID，十六进制
     */
    private String hexPatamId;
    /**
     * 参数值，十六进制
     */
    private String hexParamValue;
    /**
     * 参数长度，十六进制
     */
    private String hexParamLength;

    public String getHexPatamId() {
        return hexPatamId;
    }

    public void setHexPatamId(String hexPatamId) {
        this.hexPatamId = hexPatamId;
    }

    public String getHexParamValue() {
        return hexParamValue;
    }

    public void setHexParamValue(String hexParamValue) {
        this.hexParamValue = hexParamValue;
    }

    public String getHexParamLength() {
        return hexParamLength;
    }

    public void setHexParamLength(String hexParamLength) {
        this.hexParamLength = hexParamLength;
    }

    @Override
    public String toString() {
        String iotParam = "IotParam{" +
                "hexPatamId='" + hexPatamId + '\'' +
                ", hexParamValue='" + hexParamValue + '\'' +
                ", hexParamLength='" + hexParamLength + '\'' +
                '}';
        return iotParam;
    }

    /**
     * Branches on the ID. The numeric IDs match exactly via equals, while the F-prefixed IDs use
     * equalsIgnoreCase, so "f00a" and "F00A" reach the same branch. F008, F00A, F00E, any unlisted
     * ID and a null ID set nothing, which leaves whatever value the object already held.
     */
    public void initParam() {
        if ("0001".equals(getHexPatamId())) {
            setHexParamValue(ByteHexHelper.intToFourHexBytes(String.valueOf(IotConfig.PULSE_FREQUENRY)));
        } else if ("0002".equals(getHexPatamId())) {
            setHexParamValue(ByteHexHelper.intToFourHexBytes(String.valueOf(IotConfig.SOCKET_RESPONSE_TIME_OUT)));
        } else if ("0003".equals(getHexPatamId())) {
            setHexParamValue(ByteHexHelper.intToFourHexBytes(String.valueOf(IotConfig.MESSAGE_RETRY_TIMES)));
        } else if ("0013".equals(getHexPatamId())) {
            try {
                // The configured IP text is encoded with IotConfig.CHARSET and then hex-encoded.
                // If the charset is unsupported, the exception is printed and the value stays as
                // it was.
                setHexParamValue(ByteHexHelper.byte2hex(new String(IotConfig.IP).getBytes(IotConfig.CHARSET)));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if ("0018".equals(getHexPatamId())) {
            setHexParamValue(ByteHexHelper.intToFourHexBytes(String.valueOf(IotConfig.PORT)));
        } else if ("0049".equals(getHexPatamId())) {
            try {
                setHexParamValue(ByteHexHelper.byte2hex(new String("unset").getBytes(IotConfig.CHARSET)));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if ("F000".equalsIgnoreCase(getHexPatamId())) {
            setHexParamValue("595A");
        } else if ("F001".equalsIgnoreCase(getHexPatamId())) {
            setHexParamValue("0001");
        } else if ("F002".equalsIgnoreCase(getHexPatamId())) {
            // The whole serial number goes through Tools.str2bcd before hex encoding, unlike F003
            // and F004, which use parseAscii.
            setHexParamValue(ByteHexHelper.bytesToHexString(Tools.str2bcd(ShareSocketLogic.getInstance().getSerialNo())));
        } else if ("F003".equalsIgnoreCase(getHexPatamId())) {
            // The serial is split at index five: F003 takes the first five characters and F004
            // takes the remainder. The serial must therefore be at least five characters long, or
            // substring throws.
            setHexParamValue(ByteHexHelper.parseAscii(ShareSocketLogic.getInstance().getSerialNo().substring(0, 5)));
        } else if ("F004".equalsIgnoreCase(getHexPatamId())) {
            setHexParamValue(ByteHexHelper.parseAscii(ShareSocketLogic.getInstance().getSerialNo().substring(5)));
        } else if ("F005".equalsIgnoreCase(getHexPatamId())) {
            try {
                setHexParamValue(ByteHexHelper.bytesToHexString(new String(Build.DISPLAY).getBytes(IotConfig.CHARSET)));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if ("F006".equalsIgnoreCase(getHexPatamId())) {
            String version = "";
            try {
                PackageInfo pi = null;
                Context context = GDApplication.getContext();
                PackageManager pm = context.getPackageManager();
                // If the package lookup fails, version stays empty and that empty text is what
                // gets encoded below.
                pi = pm.getPackageInfo(context.getPackageName(), 0);
                version = pi.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                NLog.e(e);
            }
            try {
                setHexParamValue(ByteHexHelper.byte2hex(new String(version).getBytes(IotConfig.CHARSET)));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if ("F007".equalsIgnoreCase(getHexPatamId())) {
            String imei = "";
            String imsi = "";
            String iccid = "";
            // Each identifier that comes back null, or all three when the service is absent,
            // becomes an empty string. The encoded text therefore always has the form
            // IMEI:..;IMSI:..;ICCID:..; wrapped in double quotes.
            TelephonyManager tm = (TelephonyManager) GDApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (null != tm) {
                if (null != tm.getDeviceId()) {
                    imei = tm.getDeviceId();
                }
                if (null != tm.getSubscriberId()) {
                    imsi = tm.getSubscriberId();
                }
                if (null != tm.getSimSerialNumber()) {
                    iccid = tm.getSimSerialNumber();
                }
            }
            StringBuilder builder = new StringBuilder();
            builder.append("\"");
            builder.append("IMEI:").append(imei).append(";");
            builder.append("IMSI:").append(imsi).append(";");
            builder.append("ICCID:").append(iccid).append(";");
            builder.append("\"");
            try {
                setHexParamValue(ByteHexHelper.bytesToHexString(builder.toString().getBytes(IotConfig.CHARSET)));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if ("F008".equalsIgnoreCase(getHexPatamId())) {
            // 不设置值
        } else if ("F009".equalsIgnoreCase(getHexPatamId())) {
            // Formats the current local time as fourteen digits (year, month, day, hour, minute,
            // second) and passes them through Tools.str2bcd before hex encoding.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            String currentTime = format.format(System.currentTimeMillis());
            setHexParamValue(ByteHexHelper.bytesToHexString(Tools.str2bcd(currentTime)));
        } else if ("F00A".equalsIgnoreCase(getHexPatamId())) {
            // 不设置值
        } else if ("F00B".equalsIgnoreCase(getHexPatamId())) {
            setHexParamValue("04");
        } else if ("F00E".equalsIgnoreCase(getHexPatamId())) {
            // 不设置值
        }

        if (!TextUtils.isEmpty(getHexParamValue())) {
            // The length is the value's byte count, which is half its hex length: "595A" gives 2.
            // The count is cast to byte, so only its low eight bits reach the field. An empty or
            // null value leaves the length unset.
            setHexParamLength(ByteHexHelper.byteToHexString((byte) (getHexParamValue().length() / 2)));
        }
    }
}
