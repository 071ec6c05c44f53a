package com.renvenix.x431pro.module.rtu;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * What the app keeps about one connector (by serial number) in files/rtu/&lt;serial&gt;.properties: the
 * total diagnosis time and the date of the last diagnosis. A connector that never ran a diagnosis is
 * on its first run.
 */
public class ProductInformation {
    private static final String KEY_TOTAL_DIAG_TIME = "totalDiagTime";
    private static final String KEY_DIAG_TIME_DATE = "diagTimeDate";

    private final Context mContext;
    private final Properties props = new Properties();

    public ProductInformation(Context context, String serialNo) {
        mContext = context;
        File file = fileOf(serialNo);
        if (file.exists()) {
            InputStream in = null;
            try {
                in = new FileInputStream(file);
                props.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

    public boolean isFirstRun() {
        return getTotalDiagTime() <= 0;
    }

    public long getTotalDiagTime() {
        try {
            return Long.parseLong(props.getProperty(KEY_TOTAL_DIAG_TIME, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setTotalDiagTime(long totalDiagTime) {
        props.setProperty(KEY_TOTAL_DIAG_TIME, String.valueOf(totalDiagTime));
    }

    public String getDiagTimeDate() {
        return props.getProperty(KEY_DIAG_TIME_DATE, "");
    }

    public void setDiagTimeDate(String date) {
        props.setProperty(KEY_DIAG_TIME_DATE, date == null ? "" : date);
    }

    /** Writes the values under serialNo. */
    public boolean save(String serialNo) {
        File file = fileOf(serialNo);
        file.getParentFile().mkdirs();
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            props.store(out, null);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private File fileOf(String serialNo) {
        return new File(new File(mContext.getFilesDir(), "rtu"), (serialNo == null ? "" : serialNo) + ".properties");
    }
}
