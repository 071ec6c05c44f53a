/*
 * Serializable record of one data entry for upload. It holds serial number, type, start flag,
 * content, VIN, token, user, usage and diagnosis ids, plus an upload state. The class has only
 * accessors and a toString.
 */
package com.renvenix.x431pro.module.cloud.model;

import java.io.Serializable;

public class HealthData implements Serializable {
    /**
     * Upload states 0, 1 and 2. Nothing here enforces their order, and setUpload_type accepts any
     * int.
     */
    public static final int NOT_UPLOAD = 0;
    public static final int UPLOADING = 1;
    public static final int HAS_UPLOADED = 2;
    /**
     * An int constant, while the type field below is a String; this class never reads it.
     */
    public static final int TYPE_EDN = 31;
    private String serial_number;
    private String type;
    private String start_flag;
    private String content;
    /**
     * New objects start as NOT_UPLOAD (0) until setUpload_type changes them.
     */
    private int upload_type = NOT_UPLOAD;
    private String vin;
    private String token24;
    private String user_id;
    /**
     * Plain string with no checks; it is null until set.
     */
    private String usage;
    private String diag_id;
    public String getSerial_number() {
        return serial_number;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStart_flag() {
        return start_flag;
    }

    public void setStart_flag(String start_flag) {
        this.start_flag = start_flag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUpload_type() {
        return upload_type;
    }

    public void setUpload_type(int upload_type) {
        this.upload_type = upload_type;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getToken24() {
        return token24;
    }

    public void setToken24(String token24) {
        this.token24 = token24;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsage() {
        return usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public String getDiag_id() {
        return diag_id;
    }

    public void setDiag_id(String diag_id) {
        this.diag_id = diag_id;
    }

    @Override
    public String toString() {
        // All ten fields are listed in declaration order, and a null string prints as null inside
        // the quotes.
        String s = "HealthData{" +
                "serial_number='" + serial_number + '\'' +
                ", type='" + type + '\'' +
                ", start_flag='" + start_flag + '\'' +
                ", content='" + content + '\'' +
                ", upload_type=" + upload_type +
                ", vin='" + vin + '\'' +
                ", token24='" + token24 + '\'' +
                ", user_id='" + user_id + '\'' +
                ", usage='" + usage + '\'' +
                ", diag_id='" + diag_id + '\'' +
                '}';
        return s;
    }
}
