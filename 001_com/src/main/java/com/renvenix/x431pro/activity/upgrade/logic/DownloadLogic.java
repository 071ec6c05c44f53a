package com.renvenix.x431pro.activity.upgrade.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.lang.Lang;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.location.model.LocationInfo;
import com.renvenix.x431pro.activity.upgrade.listener.OnDownloadListener;
import com.renvenix.x431pro.module.upgrade.action.UpgradeAction;
import com.renvenix.x431pro.module.upgrade.model.LatestDiagSoftsResponse;
import com.renvenix.x431pro.module.upgrade.model.X431PadDtoSoft;
import com.renvenix.x431pro.utils.PathUtils;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads and installs one vehicle software package of a serial number on demand (one-key
 * download from diagnosis and feedback): asks the upgrade service for the package's latest
 * version, downloads its file into the download folder and unzips it into the serial number's
 * folder. The listener hears start, progress, the download result, the unzip progress and result
 * (0 is success) on the main thread. One download runs at a time.
 */
public class DownloadLogic {
    private static DownloadLogic instance;

    private final Context mContext;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile String downloadingSerialNo;
    private volatile String downloadingSoftPackageId;
    private volatile OnDownloadListener downloadListener;
    private LocationInfo mLocationInfo;

    private DownloadLogic(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized DownloadLogic getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadLogic(context);
        }
        return instance;
    }

    public void setmLocationInfo(LocationInfo locationInfo) {
        mLocationInfo = locationInfo;
    }

    public LocationInfo getmLocationInfo() {
        return mLocationInfo;
    }

    public boolean isDownLoading(String softPackageId) {
        return softPackageId != null && softPackageId.equalsIgnoreCase(downloadingSoftPackageId);
    }

    public void setDownloadListener(OnDownloadListener listener) {
        downloadListener = listener;
    }

    public String getDownloadingSerialNo() {
        return downloadingSerialNo;
    }

    public synchronized void oneKeyDownloadSpecialSoft(final String serialNo, final String softPackageId, OnDownloadListener listener) {
        downloadListener = listener;
        if (downloadingSoftPackageId != null) {
            return;
        }
        downloadingSerialNo = serialNo;
        downloadingSoftPackageId = softPackageId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(serialNo, softPackageId);
                } finally {
                    downloadingSerialNo = null;
                    downloadingSoftPackageId = null;
                }
            }
        }, "DownloadLogic").start();
    }

    private void download(String serialNo, final String softPackageId) {
        post(new Runnable() { public void run() { if (downloadListener != null) downloadListener.onStartDownLoad(softPackageId); } });
        X431PadDtoSoft soft = null;
        try {
            String userId = PreferencesManager.getInstance(mContext).get("user_id");
            LatestDiagSoftsResponse response = new UpgradeAction(mContext).queryLatestDiagSofts(userId, serialNo,
                    LangManager.getLangId(LangManager.getLanguage(mContext)), LangManager.getLangId(Lang.EN), softPackageId);
            if (response != null && response.getX431PadSoftList() != null) {
                for (X431PadDtoSoft item : response.getX431PadSoftList()) {
                    if (softPackageId.equalsIgnoreCase(item.getSoftPackageID())) {
                        soft = item;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            soft = null;
        }
        if (soft == null || TextUtils.isEmpty(soft.getUrl())) {
            result(softPackageId, false, -1);
            return;
        }
        install(serialNo, softPackageId, soft.getUrl(), soft.getFileName());
    }

    /**
     * Downloads url into the download folder and unzips it into serialNo's folder, reporting to the
     * listener as it goes; true when both steps worked. Runs on the calling thread.
     */
    public boolean install(String serialNo, final String softPackageId, String url, String fileName) {
        String name = TextUtils.isEmpty(fileName) ? softPackageId + ".zip" : fileName;
        File zip = new File(PathUtils.getDownloadPath(), name);
        if (!fetch(url, zip, softPackageId)) {
            result(softPackageId, false, -1);
            return false;
        }
        result(softPackageId, false, 0);
        post(new Runnable() { public void run() { if (downloadListener != null) downloadListener.onStartUnZip(softPackageId); } });
        boolean ok = unzip(zip, new File(PathUtils.getVehiclesZipPath(mContext, serialNo)), softPackageId);
        zip.delete();
        result(softPackageId, true, ok ? 0 : -1);
        return ok;
    }

    private boolean fetch(String url, File target, final String softPackageId) {
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() >= 400) {
                return false;
            }
            long total = conn.getContentLength();
            in = new BufferedInputStream(conn.getInputStream());
            out = new FileOutputStream(target);
            byte[] buf = new byte[8192];
            long done = 0;
            int last = -1;
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                done += n;
                final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                if (progress != last) {
                    last = progress;
                    post(new Runnable() { public void run() { if (downloadListener != null) downloadListener.onDownloading(softPackageId, progress); } });
                }
            }
            out.close();
            in.close();
            return true;
        } catch (IOException e) {
            closeQuietly(out);
            target.delete();
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** Unzips into dir; entries that would leave dir are refused. */
    private boolean unzip(File zip, File dir, final String softPackageId) {
        ZipInputStream in = null;
        OutputStream os = null;
        try {
            in = new ZipInputStream(new java.io.FileInputStream(zip));
            String root = dir.getCanonicalPath() + File.separator;
            long total = Math.max(1, zip.length());
            long read = 0;
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    in.close();
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                os = new FileOutputStream(out);
                int n;
                while ((n = in.read(buf)) > 0) {
                    os.write(buf, 0, n);
                }
                os.close();
                read += Math.max(0, entry.getCompressedSize());
                final int progress = (int) Math.min(100, read * 100 / total);
                post(new Runnable() { public void run() { if (downloadListener != null) downloadListener.onUnzipping(softPackageId, progress); } });
            }
            in.close();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(os);
            closeQuietly(in);
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void result(final String softPackageId, final boolean unzip, final int state) {
        post(new Runnable() {
            public void run() {
                if (downloadListener == null) {
                    return;
                }
                if (unzip) {
                    downloadListener.onUnzipResult(softPackageId, state);
                } else {
                    downloadListener.onDownloadResult(softPackageId, state);
                }
            }
        });
    }

    private void post(Runnable r) {
        handler.post(r);
    }
}
