package com.renvenix.mycar.jni;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * STAND-IN for the diagnosis engine's native record-file library (the data-stream record files that live data's
 * Record writes and the playback reads back). Own Java code with its own file format, not the engine's:
 * a DataOutputStream of tagged records, 'H' header (name, country, version, serial number), per group 'G'
 * (car brand, date), 'B' the items' basics (id, sn, title, unit, standard value), 'R' one frame of values,
 * 'E' the group's end (date). Ids are handles of this object; 0 means a failed creation.
 */
public class JniX431FileTest {
    private static final AtomicLong NEXT_ID = new AtomicLong(1);
    private final Map<Long, DataOutputStream> files = new HashMap<>();
    /** group id -> {file id, frames written} */
    private final Map<Long, long[]> groups = new HashMap<>();

    /** Opens the library; the handle goes to creatFile and writeEndCloseFile. */
    public long init() {
        return NEXT_ID.getAndIncrement();
    }

    /** Creates the record file name in path (and its header); the file id, or 0 on failure. */
    public synchronized long creatFile(String name, String country, String version, String serialNo, long init, String path) {
        try {
            File file = new File(path, name);
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
            out.writeByte('H');
            writeStrings(out, name, country, version, serialNo);
            long id = NEXT_ID.getAndIncrement();
            files.put(id, out);
            return id;
        } catch (IOException e) {
            return 0;
        }
    }

    /** Starts a record group of the vehicle at the date; the group id, or 0 on failure. */
    public synchronized long writeNewGroup(long fileId, String carBrand, String date) {
        DataOutputStream out = files.get(fileId);
        try {
            out.writeByte('G');
            writeStrings(out, carBrand, date);
        } catch (IOException | NullPointerException e) {
            return 0;
        }
        long id = NEXT_ID.getAndIncrement();
        groups.put(id, new long[]{fileId, 0});
        return id;
    }

    /** Writes the items' names and units; false on failure. */
    public synchronized boolean writeDsBasics(long groupId, ArrayList<BasicDataStreamBean> dataStreams) {
        try {
            DataOutputStream out = out(groupId);
            out.writeByte('B');
            out.writeInt(dataStreams.size());
            for (BasicDataStreamBean bean : dataStreams) {
                out.writeInt(bean.getSn());
                writeStrings(out, bean.getId(), bean.getTitle(), bean.getUnit(), bean.getStandardvalue());
            }
            return true;
        } catch (IOException | NullPointerException e) {
            return false;
        }
    }

    /** Appends one frame of values. */
    public synchronized void writeDSDate(long groupId, ArrayList<BasicDataStreamBean> dataStreams) {
        try {
            DataOutputStream out = out(groupId);
            out.writeByte('R');
            out.writeInt(dataStreams.size());
            for (BasicDataStreamBean bean : dataStreams) {
                writeStrings(out, bean.getValue());
            }
            groups.get(groupId)[1]++;
        } catch (IOException | NullPointerException e) { // a frame that can't be written is lost
        }
    }

    /** The number of frames written to the group. */
    public synchronized long readGroupItemCount(long groupId) {
        long[] group = groups.get(groupId);
        return group == null ? 0 : group[1];
    }

    /** Ends the group and closes the file. */
    public synchronized void writeEndCloseFile(long groupId, String date, long fileId, long init, String name) {
        groups.remove(groupId);
        DataOutputStream out = files.remove(fileId);
        if (out == null) return;
        try {
            out.writeByte('E');
            writeStrings(out, date);
            out.close();
        } catch (IOException e) { // the file keeps what was written
        }
    }

    /** A record file's frames in order, one bean per item: the group's basics (also for frames before them) and value; null when unreadable. */
    public ArrayList<ArrayList<BasicDataStreamBean>> readDsFile(String path) {
        ArrayList<ArrayList<BasicDataStreamBean>> frames = new ArrayList<>();
        ArrayList<BasicDataStreamBean> basics = new ArrayList<>();
        int groupStart = 0;
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(path)))) {
            if (in.read() != 'H') return null;
            readStrings(in, 4);
            for (int tag; (tag = in.read()) != -1; ) {
                if (tag == 'G' || tag == 'E') {
                    readStrings(in, tag == 'G' ? 2 : 1);
                    groupStart = frames.size();
                    basics = new ArrayList<>();
                } else if (tag == 'B') {
                    basics = new ArrayList<>();
                    for (int i = in.readInt(); i > 0; i--) {
                        BasicDataStreamBean bean = new BasicDataStreamBean();
                        bean.setSn(in.readInt());
                        String[] s = readStrings(in, 4);
                        bean.setId(s[0]);
                        bean.setTitle(s[1]);
                        bean.setUnit(s[2]);
                        bean.setStandardvalue(s[3]);
                        basics.add(bean);
                    }
                    for (ArrayList<BasicDataStreamBean> frame : frames.subList(groupStart, frames.size())) {
                        fill(frame, basics);
                    }
                } else if (tag == 'R') {
                    ArrayList<BasicDataStreamBean> frame = new ArrayList<>();
                    for (int i = in.readInt(); i > 0; i--) {
                        BasicDataStreamBean bean = new BasicDataStreamBean();
                        bean.setValue(in.readUTF());
                        frame.add(bean);
                    }
                    frames.add(fill(frame, basics));
                } else {
                    return null;
                }
            }
        } catch (IOException e) {
            return null;
        }
        return frames;
    }

    private static ArrayList<BasicDataStreamBean> fill(ArrayList<BasicDataStreamBean> frame, ArrayList<BasicDataStreamBean> basics) {
        for (int i = 0; i < frame.size() && i < basics.size(); i++) {
            BasicDataStreamBean basic = basics.get(i), bean = frame.get(i);
            bean.setSn(basic.getSn());
            bean.setId(basic.getId());
            bean.setTitle(basic.getTitle());
            bean.setUnit(basic.getUnit());
            bean.setStandardvalue(basic.getStandardvalue());
        }
        return frame;
    }

    private DataOutputStream out(long groupId) {
        return files.get(groups.get(groupId)[0]);
    }

    private static void writeStrings(DataOutputStream out, String... values) throws IOException {
        for (String value : values) {
            out.writeUTF(value == null ? "" : value);
        }
    }

    private static String[] readStrings(DataInputStream in, int count) throws IOException {
        String[] values = new String[count];
        for (int i = 0; i < count; i++) {
            values[i] = in.readUTF();
        }
        return values;
    }
}
