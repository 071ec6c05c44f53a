package com.renvenix.mycar.jni;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;

import java.util.ArrayList;

/**
 * Writer of the data-stream record files (.x431) in the native file library, which is a host
 * library of the diagnosis engine: a JVM loads none, and there a call ends in
 * UnsatisfiedLinkError. Ids are the library's handles; 0 means a failed creation.
 */
public class JniX431FileTest {
    /** Opens the library; the handle goes to creatFile and writeEndCloseFile. */
    public native long init();

    /** Creates the record file name in path; the file id, or 0 on failure. */
    public native long creatFile(String name, String country, String version, String serialNo, long init, String path);

    /** Starts a record group of the vehicle at the date; the group id. */
    public native long writeNewGroup(long fileId, String carBrand, String date);

    /** Writes the names and units of the data-stream items; false on failure. */
    public native boolean writeDsBasics(long groupId, ArrayList<BasicDataStreamBean> dataStreams);

    /** Appends one frame of values. */
    public native void writeDSDate(long groupId, ArrayList<BasicDataStreamBean> dataStreams);

    /** The number of frames written to the group. */
    public native long readGroupItemCount(long groupId);

    /** Reads a closed record file back (the playback): its frames in order, each one bean per item; null when unreadable. */
    public native ArrayList<ArrayList<BasicDataStreamBean>> readDsFile(String path);

    /** Closes the group and the file. */
    public native void writeEndCloseFile(long groupId, String date, long fileId, long init, String name);
}
