package com.renvenix.x431pro.module.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One package of a diagnosis report for the report cloud (CloudDataManager builds them): type "1"
 * the vehicle and diagnosis record, "2" the systems with their fault codes, "3" a special report
 * (ADAS, mileage check) as JSON in content. bag_no numbers the packages of one diagnosis
 * (diagnose_no).
 */
public class CloudData implements Parcelable {
    private String serial_no;
    private String type;
    private String diagnose_no;
    private String content;
    private String bag_no;
    private String fileName;
    private String remote_typ;
    private int report_type;
    private int diagTime;
    private boolean localSaveReport;
    private String user_id;
    private String user_name;
    private String crash_report_name;

    public CloudData() {
    }

    protected CloudData(Parcel in) {
        serial_no = in.readString();
        type = in.readString();
        diagnose_no = in.readString();
        content = in.readString();
        bag_no = in.readString();
        fileName = in.readString();
        remote_typ = in.readString();
        report_type = in.readInt();
        diagTime = in.readInt();
        localSaveReport = in.readInt() != 0;
        user_id = in.readString();
        user_name = in.readString();
        crash_report_name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serial_no);
        dest.writeString(type);
        dest.writeString(diagnose_no);
        dest.writeString(content);
        dest.writeString(bag_no);
        dest.writeString(fileName);
        dest.writeString(remote_typ);
        dest.writeInt(report_type);
        dest.writeInt(diagTime);
        dest.writeInt(localSaveReport ? 1 : 0);
        dest.writeString(user_id);
        dest.writeString(user_name);
        dest.writeString(crash_report_name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CloudData> CREATOR = new Creator<CloudData>() {
        @Override
        public CloudData createFromParcel(Parcel in) {
            return new CloudData(in);
        }

        @Override
        public CloudData[] newArray(int size) {
            return new CloudData[size];
        }
    };

    public String getSerial_no() { return serial_no; }
    public void setSerial_no(String serial_no) { this.serial_no = serial_no; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getDiagnose_no() { return diagnose_no; }
    public void setDiagnose_no(String diagnose_no) { this.diagnose_no = diagnose_no; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getBag_no() { return bag_no; }
    public void setBag_no(String bag_no) { this.bag_no = bag_no; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getRemote_typ() { return remote_typ; }
    public void setRemote_typ(String remote_typ) { this.remote_typ = remote_typ; }
    public int getReport_type() { return report_type; }
    public void setReport_type(int report_type) { this.report_type = report_type; }
    public int getDiagTime() { return diagTime; }
    public void setDiagTime(int diagTime) { this.diagTime = diagTime; }
    public boolean isLocalSaveReport() { return localSaveReport; }
    public void setLocalSaveReport(boolean localSaveReport) { this.localSaveReport = localSaveReport; }
    /** The web-remote user the report goes to (remote type "W"). */
    public String getUser_id() { return user_id; }
    public String getUser_name() { return user_name; }
    /** The report cached for a diagnosis that ended in a crash, deleted once this one is sent. */
    public String getCrash_report_name() { return crash_report_name; }

    @Override
    public String toString() {
        return "CloudData{serial_no=" + serial_no + ", type=" + type + ", diagnose_no=" + diagnose_no
                + ", bag_no=" + bag_no + ", report_type=" + report_type + ", content=" + content + "}";
    }
}
