/*
 * Builds the registration message: a head with ID 0100 and the device serial, plus a fixed-layout
 * body. The constructor presets the make, authentication level, plate colour and vehicle info hex
 * fields. getRegistSendBean splits the serial into type and number, reads the SIM ICCID through
 * Tools, then builds the body before calling initHead.
 */
package com.renvenix.x431pro.module.shareMaintenance.model.iot;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431pro.utils.Tools;

/**
 * 注册
 */
public class RegistBean extends BaseIotBean {

    private String hexMake;
    private String hexAuthenticationLevel;

    private String iccId;

    private String hexPlateColor;
    private String vehicleInfo;


    private String deviceType;
    private String deviceSerial;

    public RegistBean() {
        hexMake = "595A";
        hexAuthenticationLevel = "0001";
        hexPlateColor = "00";
        vehicleInfo = "00";
    }

    public String getHexMake() {
        return hexMake;
    }

    public void setHexMake(String hexMake) {
        this.hexMake = hexMake;
    }

    public String getHexAuthenticationLevel() {
        return hexAuthenticationLevel;
    }

    public void setHexAuthenticationLevel(String hexAuthenticationLevel) {
        this.hexAuthenticationLevel = hexAuthenticationLevel;
    }

    public String getHexPlateColor() {
        return hexPlateColor;
    }

    public void setHexPlateColor(String hexPlateColor) {
        this.hexPlateColor = hexPlateColor;
    }

    public String getVehicleInfo() {
        return vehicleInfo;
    }

    public void setVehicleInfo(String vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getIccId() {
        return iccId;
    }

    public void setIccId(String iccId) {
        this.iccId = iccId;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public static RegistBean getRegistSendBean(Context context, String deviceSerialNo) {
        RegistBean sendBean = new RegistBean();
        IotHead head = new IotHead("0100", deviceSerialNo);
        sendBean.setIotHead(head);
        if (!TextUtils.isEmpty(deviceSerialNo)) {
            // The first five characters become the device type and the rest become the device
            // serial: "ABCDE1234567" gives "ABCDE" and "1234567". A non-empty serial shorter than
            // five characters makes substring throw.
            sendBean.setDeviceType(deviceSerialNo.substring(0, 5));
            sendBean.setDeviceSerial(deviceSerialNo.substring(5));
        }

        String iccid = Tools.getSIMICCID(context);
        if (!TextUtils.isEmpty(iccid)) {
            sendBean.setIccId(iccid);
        }
        sendBean.initBody();
        sendBean.initHead();
        return sendBean;
    }

    private void initBody() {
        // Fields are appended as hex in a fixed order. A missing device type is replaced by five
        // zero bytes, a missing ICCID by twenty, and a missing device serial by seven.
        StringBuilder builder = new StringBuilder();
        builder.append(getHexMake());
        builder.append(getHexAuthenticationLevel());
        if (!TextUtils.isEmpty(getDeviceType())) {
            builder.append(ByteHexHelper.parseAscii(getDeviceType()));
        } else {
            for (int i = 0; i < 5; i++) {
                builder.append("00");
            }
        }

        if (!TextUtils.isEmpty(getIccId())) {
            builder.append(ByteHexHelper.parseAscii(getIccId()));
            // Pads with one "00" for each character the ICCID falls short of twenty, so a
            // 19-character ICCID gets one zero byte.
            for (int i = 0; i < (20 - getIccId().length()); i++) {
                builder.append("00");
            }
        } else {
            for (int i = 0; i < 20; i++) {
                builder.append("00");
            }
        }

        if (!TextUtils.isEmpty(getDeviceSerial())) {
            builder.append(ByteHexHelper.parseAscii(getDeviceSerial()));
        } else {
            for (int i = 0; i < 7; i++) {
                builder.append("00");
            }
        }
        builder.append(getHexPlateColor());
        builder.append(getVehicleInfo());
        String body = builder.toString();
        // 转义 7d 与 7e
        body = body.replace("7d","7d01");
        body = body.replace("7e","7d02");
        NLog.e("msp", "body: "+body);
        setmBodyBytes(ByteHexHelper.hexStringToBytes(body));
    }


}
