/*
 * Holds one sample data-stream record as exchanged with the cloud action and converts it into the
 * file-info form used for local sharing. Identity for equals and hashCode rests on the numeric id
 * alone, so two records with different contents but the same id compare equal. toSampleDSFileInfo
 * stamps a new time-based filename on every call and expands the simple_ds_file JSON text into a
 * list of data-stream beans.
 */
package com.renvenix.x431pro.module.sampleDS.model;

import com.renvenix.diagnosemodule.bean.BasicSampleDataStreamBean;
import com.renvenix.x431pro.utils.SampleDSUtils;
import com.evtavo.thinkbase.bean.base.BaseModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SampleDSInfo extends BaseModel {
    private long id;
    private String serial_no;
    private String pro_serial_no;
    private String vehicle_softname;

    /**
     * 系统名称
     */
    private String system_name;

    /**
     * 精简数据流
     */
    private String simple_ds_file;

    private String model;
    private String year;
    private String vin;
    /**
     * Set and read only through its accessors here; toString prints it under the label "create".
     */
    private long created;

    private String softpackage_id;
    private String system_name_id;

    public String getSerial_no() {
        return serial_no;
    }

    public String getPro_serial_no() {
        return pro_serial_no;
    }

    public void setPro_serial_no(String pro_serial_no) {
        this.pro_serial_no = pro_serial_no;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    public String getVehicle_softname() {
        return vehicle_softname;
    }

    public void setVehicle_softname(String vehicle_softname) {
        this.vehicle_softname = vehicle_softname;
    }

    public String getSystem_name() {
        return system_name;
    }

    public void setSystem_name(String system_name) {
        this.system_name = system_name;
    }

    public String getSimple_ds_file() {
        return simple_ds_file;
    }

    public void setSimple_ds_file(String simple_ds_file) {
        this.simple_ds_file = simple_ds_file;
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

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public String getSoftpackage_id() {
        return softpackage_id;
    }

    public void setSoftpackage_id(String softpackage_id) {
        this.softpackage_id = softpackage_id;
    }

    public String getSystem_name_id() {
        return system_name_id;
    }

    public void setSystem_name_id(String system_name_id) {
        this.system_name_id = system_name_id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SampleDSInfo that = (SampleDSInfo) o;
        // Only id is compared, so unsaved records that all keep the default id 0 are equal to each
        // other.
        return id == that.id;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low ones, the same mixing as Long.hashCode. For example,
        // id 4294967296 gives 4294967296 ^ 1, which casts to 1, while id 5 gives 5.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        return "SampleDSInfo{" +
                "id=" + id +
                ", serial_no='" + serial_no + '\'' +
                ", vehicle_softname='" + vehicle_softname + '\'' +
                ", system_name='" + system_name + '\'' +
                ", simple_ds_file='" + simple_ds_file + '\'' +
                ", model='" + model + '\'' +
                ", year='" + year + '\'' +
                ", vin='" + vin + '\'' +
                ", create=" + created +
                ", softpackage_id='" + softpackage_id + '\'' +
                ", system_name_id='" + system_name_id + '\'' +
                '}';
    }

    /**
     * The filename is "SHARE_", then softpackage_id, then a 14-digit local timestamp. For example,
     * package "12" yields "SHARE_12_" followed by yyyyMMddHHmmss digits, so two calls in the same
     * second produce the same name.
     */
    public SampleDSUtils.SampleDSFileInfo toSampleDSFileInfo() {
        SampleDSUtils.SampleDSFileInfo info = new SampleDSUtils.SampleDSFileInfo();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String filename = "SHARE_" + getSoftpackage_id() + "_" + sdf.format(new Date());
        info.setFilename(filename);
        info.setVehicleSoftname(getVehicle_softname());
        info.setModel(getModel());
        info.setSoftPackageid(getSoftpackage_id());
        info.setSysName(getSystem_name());
        info.setmSysNameID(getSystem_name_id());
        info.setYear(getYear());
        info.setVIN(getVin());
        ArrayList<BasicSampleDataStreamBean> list = new ArrayList<>();
        // The list is attached before parsing, so info always carries a list. If parsing fails
        // partway, it keeps the beans added before the failure.
        info.setArSampleDataStream(list);
        try {
            JSONArray array = new JSONArray(getSimple_ds_file());
            for (int i = 0; i < array.length(); i++) {
                BasicSampleDataStreamBean bean = new BasicSampleDataStreamBean();
                JSONObject jsonObject = array.getJSONObject(i);
                // Each key is optional. An absent key leaves that bean property at its default
                // instead of failing the whole item.
                if (jsonObject.has("id")) {
                    bean.setId(jsonObject.getString("id"));
                }
                if (jsonObject.has("title")) {
                    bean.setTitle(jsonObject.getString("title"));
                }
                if (jsonObject.has("unit")) {
                    bean.setUnit(jsonObject.getString("unit"));
                }
                if (jsonObject.has("maximal")) {
                    // getDouble accepts numbers or numeric strings. A non-numeric value throws
                    // JSONException, which ends the loop and keeps only the earlier beans.
                    bean.setMaximal_value(jsonObject.getDouble("maximal"));
                }
                if (jsonObject.has("least")) {
                    bean.setLeast_value(jsonObject.getDouble("least"));
                }
                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }
}
