/*
 * Downloads update, vehicle, APK and DOWNLOADBIN packages from an FTP server onto local storage,
 * reports state and progress to a DownloadInterface callback, and unpacks the zip archives with
 * zip4j. A caller sets the server with initFTPSetting, opens the shared FTPClient with connectFTP,
 * then calls one download method. Each download method changes to a fixed remote directory,
 * streams the first matching file to a fixed path under /sdcard, and on success hands the archive
 * to unZip, which polls extraction and sends an unzipState code. The vehicle download reconnects
 * and chains into downloadAPK. The single instance shares one FTPClient and one running byte
 * count, so these calls must not overlap; separate helpers copy folders, sum folder sizes and look
 * up a second storage volume.
 */
package com.evnodex.factory;

import android.content.Context;
import android.os.Build;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.evnodex.utils.Tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.SocketException;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.progress.ProgressMonitor;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

public class FTPUtils {
    /**
     * One client is reused by every connect and download. After disconnectFTP, connectFTP must be
     * called again before the next transfer, as downLoadFileVehicle does before downloadAPK.
     */
    private FTPClient ftpClient = null;
    private static FTPUtils ftpUtilsInstance = null;
    private String ftpUrl;
    private int ftpPort;
    private String userName;
    private String userPassword;
    /**
     * Receives every downloadState, downloadProgress, unzipState, unzipFile and copyProgress
     * event. It is fixed by the first getInstance call.
     */
    private DownloadInterface downloadInterface = null;
    /**
     * Running byte total for tf_copy and copyFolder. Only tf_copy resets it, so one copy's total
     * spans all its files and subfolders.
     */
    private long size = 0;
    /**
     * Milliseconds allowed for the TCP connect in connectFTP.
     */
    private final int connectTimeout = 5000;

    private FTPUtils(DownloadInterface downloadInterface) {
        ftpClient = new FTPClient();
        this.downloadInterface = downloadInterface;
    }

    /**
     * Creates the single instance on the first call. Later calls return that same instance and
     * ignore their argument, so the callback cannot be replaced this way.
     */
    public static FTPUtils getInstance(DownloadInterface downloadInterface) {
        if (ftpUtilsInstance == null)
            ftpUtilsInstance = new FTPUtils(downloadInterface);
        return ftpUtilsInstance;
    }

    /**
     * 设置服务器参数
     *
     * @param FTPUrl  服务器ip
     * @param FTPPort 服务器端口号
     */
    public void initFTPSetting(String FTPUrl, int FTPPort, String UserName, String UserPassword) {
        // Only stores the settings; nothing connects until connectFTP reads these four fields.
        this.ftpUrl = FTPUrl;
        this.ftpPort = FTPPort;
        this.userName = UserName;
        this.userPassword = UserPassword;
        NLog.w("<HOST>:" + ftpUrl);
        NLog.w("<PORT>:" + ftpPort);
        NLog.w("<USERNAME>:" + userName);
        NLog.w("<PASSWORD>:" + "******");
    }

    /**
     * 连接FTP服务器
     *
     * @return 是否连接成功
     */
    public boolean connectFTP() {
        try {
            // Timeouts are set before connect so they apply to this session. The data timeout is
            // 12 * 60 * 60 * 1000 = 43,200,000 ms, which is twelve hours, so slow reads of a large
            // package are allowed to continue.
            ftpClient.setConnectTimeout(connectTimeout);
            ftpClient.setDataTimeout(12 * 60 * 60 * 1000);
            ftpClient.connect(ftpUrl, ftpPort);
            ftpClient.login(userName, userPassword);
            // Passive mode has the client open the data connections used by the later listFiles
            // and retrieveFileStream calls. Binary type keeps the zip bytes unaltered.
            ftpClient.enterLocalPassiveMode();
            ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
            // getReplyCode returns the reply to the last command sent, which here is the TYPE
            // command from setFileType. A non-positive code closes the socket and returns false.
            int reply = ftpClient.getReplyCode();
            NLog.w("<reply>:" + reply);
            if (!FTPReply.isPositiveCompletion(reply)) {
                ftpClient.disconnect();
                return false;
            }
        } catch (SocketException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 断开与远程服务器的连接
     *
     * @return 是否成功断开
     */
    public boolean disconnectFTP() {
        try {
            // Logout is sent before the socket closes. An IOException from either call yields
            // false, and the download methods do not look at that result.
            ftpClient.logout();
            ftpClient.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 从FTP服务器下载OTA包
     */
    public void downLoadOTA() {
        try {
            // Looks only in the remote /SYSTEM directory. State 4 is sent once when the listing is
            // non-empty, before any match is known.
            ftpClient.changeWorkingDirectory("/SYSTEM");
            FTPFile[] files = ftpClient.listFiles();
            if (files.length > 0) {
                downloadInterface.downloadState(4);
                for (FTPFile file : files) {
                    NLog.w("< file>:" + file.getName());
                    // Only the first entry whose name contains update is fetched, because every
                    // outcome below ends in break.
                    if (file.getName().contains("update")) {
                        NLog.w("<开始下载OTA包..............................>");
                        long serverSize = file.getSize();

                        // Fixed target path. Any earlier file there is deleted first, so nothing
                        // from an older download remains.
                        File localFile = new File("/sdcard/update.zip");
                        if (localFile.exists())
                            localFile.delete();
                        NLog.w("<serverSize>:" + serverSize);
                        // Bytes per percent step, floored at 1 so the division below never divides
                        // by zero. Example: serverSize 250,000 gives step 2,500, so after 5,000
                        // bytes progress is 2. A 50-byte file gives step 1, and progress then
                        // counts bytes up to 50.
                        long step = Math.max(serverSize / 100, 1);
                        OutputStream os = new FileOutputStream(localFile);
                        NLog.w("< file>:" + file.getName());
                        // Only the name is passed, so the file is read from the current working
                        // directory, /SYSTEM.
                        InputStream inputStream = ftpClient.retrieveFileStream(file.getName());
                        // retrieveFileStream returns null when the server refuses the transfer. In
                        // that case the local stream is closed, the session ended and -4 reported.
                        if (inputStream == null) {
                            os.close();
                            NLog.w("<下载失败>");
                            disconnectFTP();
                            downloadInterface.downloadState(-4);
                            break;
                        }
                        // 1,024-byte buffer. A read may return fewer bytes, so only c bytes are
                        // written and counted.
                        byte[] bytes = new byte[1024];
                        long currentSize = 0;
                        long progress = 0;

                        // An initial 0 is reported before the first read, so the receiver starts
                        // each file from zero.
                        downloadInterface.downloadProgress(currentSize);
                        try {
                            while (true) {
                                int c = inputStream.read(bytes);
                                if (c == -1) {
                                    break;
                                }
                                NLog.d("<currentSize>:" + currentSize);
                                os.write(bytes, 0, c);
                                os.flush();
                                currentSize += c;
                                // Progress is reported only when currentSize / step reaches a new
                                // value, not on every read. With step 2,500, the first report, 1,
                                // comes after the third read, at 3,072 bytes.
                                if (currentSize / step != progress) {
                                    progress = currentSize / step;
                                    if (progress % 1 == 0) {
                                        NLog.w("<progress>:" + progress);
                                        downloadInterface.downloadProgress(progress);
                                    }
                                }
                            }
                        } finally {
                            os.close();
                            inputStream.close();
                        }

                        NLog.w("<serverSize>:" + serverSize);
                        NLog.w("<currentSize>:" + currentSize);
                        NLog.w("<下载结束.............>");
                        // Commons Net needs completePendingCommand after the retrieved stream is
                        // closed, to read the transfer's final reply. Its result picks 5 for
                        // success or -4 for failure.
                        boolean result = ftpClient.completePendingCommand();
                        if (result) {
                            NLog.w("<下载成功>");
                            disconnectFTP();
                            downloadInterface.downloadState(5);
                            break;
                        } else {
                            NLog.w("<下载失败>");
                            disconnectFTP();
                            downloadInterface.downloadState(-4);
                            break;
                        }
                    }
                }
            }
            // Also reached when the listing is empty or nothing matched, so the session is closed
            // on every path that does not throw.
            disconnectFTP();
        } catch (IOException e) {
            disconnectFTP();
            e.printStackTrace();
            downloadInterface.downloadState(-4);
        }
    }

    /**
     * 从FTP服务器下载文车型文件
     */
    public void downLoadFileVehicle(Context mContext) {
        try {
            // The vehicle file is chosen by the d_sn preference. With no value, -1 and unzipState
            // 0 are sent and nothing is downloaded.
            String vin = PreferencesManager.getInstance(mContext).get("d_sn", "");
            if (TextUtils.isEmpty(vin)) {
                downloadInterface.downloadState(-1);
                disconnectFTP();
                downloadInterface.unzipState(0);
                return;
            }
            NLog.w("<准备下载配置文件..............................>");
            ftpClient.changeWorkingDirectory("/CONFIG");
            FTPFile[] configfiles = ftpClient.listFiles();
            // The config file is fetched only when /CONFIG holds exactly one entry, named
            // config.xls. Its outcome sends no downloadState, and a failed copy is deleted before
            // the vehicle step continues.
            if (configfiles.length == 1) {
                for (FTPFile file : configfiles) {
                    NLog.w("< file>:" + file.getName());
                    if (file.getName().equals("config.xls")) {
                        NLog.w("<开始下载配置文件..............................>");
                        // Saved as /sdcard/config.xls, replacing any earlier copy.
                        String filePath = "/sdcard" + "/" + file.getName();
                        long serverSize = file.getSize();
                        File localFile = new File(filePath);
                        if (localFile.exists())
                            localFile.delete();
                        NLog.w("< file>:" + file.getName());
                        NLog.w("<serverSize>:" + serverSize);
                        OutputStream os = new FileOutputStream(localFile);
                        InputStream inputStream = ftpClient.retrieveFileStream(file.getName());
                        if (inputStream == null) {
                            os.close();
                            NLog.w("<下载失败>");
                            localFile.delete();
                            break;
                        }
                        byte[] bytes = new byte[1024];
                        long currentSize = 0;
                        try {
                            while (true) {
                                int c = inputStream.read(bytes);
                                if (c == -1) {
                                    break;
                                }
                                os.write(bytes, 0, c);
                                os.flush();
                                currentSize += c;
                            }
                        } finally {
                            os.close();
                            inputStream.close();
                        }
                        NLog.w("<currentSize>:" + currentSize);
                        NLog.w("<下载结束.............>");
                        // Finishes this transfer before the /VEHICLE commands below are sent on
                        // the same client.
                        boolean result = ftpClient.completePendingCommand();
                        if (result) {
                            NLog.w("<下载成功>");
                        } else {
                            NLog.w("<下载失败>");
                            localFile.delete();
                        }
                        break;
                    }
                }
            }

            NLog.w("<准备下载车型文件..............................>");
            // Runs whether or not the config step found or fetched anything.
            ftpClient.changeWorkingDirectory("/VEHICLE");
            FTPFile[] files = ftpClient.listFiles();
            if (files.length > 0) {
                // State 0 marks the start of the vehicle step when /VEHICLE is non-empty.
                downloadInterface.downloadState(0);
                for (FTPFile file : files) {
                    NLog.w("< file>:" + file.getName());
                    // Matches the first plain file whose name contains the stored value.
                    // Directories whose names contain it are skipped.
                    if (file.getName().contains(vin) && !file.isDirectory()) {
                        NLog.w("<开始下载车型..............................>");
                        File downFile = new File("/sdcard/EvtaVo/Gear");
                        if (!downFile.exists()) {
                            downFile.mkdirs();
                        }
                        // The archive is written as the stored value plus .zip in
                        // /sdcard/EvtaVo/Gear. The folder of the same name from an earlier
                        // extraction is removed first, so old entries do not mix with the new
                        // extraction.
                        String filePath = "/sdcard/EvtaVo/Gear" + "/" + vin + ".zip";
                        deleteFlie(new File("/sdcard/EvtaVo/Gear" + "/" + vin));
                        long serverSize = file.getSize();
                        File localFile = new File(filePath);
                        if (localFile.exists())
                            localFile.delete();
                        NLog.w("<serverSize>:" + serverSize);
                        // Same percent step as in downLoadOTA: for example, 1,000,000 bytes gives
                        // a step of 10,000.
                        long step = Math.max(serverSize / 100, 1);
                        OutputStream os = new FileOutputStream(localFile);
                        NLog.w("< file>:" + file.getName());
                        InputStream inputStream = ftpClient.retrieveFileStream(file.getName());
                        // A refused transfer here reports -2 and removes the empty local file.
                        if (inputStream == null) {
                            os.close();
                            NLog.w("<下载失败>");
                            disconnectFTP();
                            downloadInterface.downloadState(-2);
                            localFile.delete();
                            break;
                        }
                        byte[] bytes = new byte[1024];
                        long currentSize = 0;
                        long progress = 0;

                        downloadInterface.downloadProgress(currentSize);
                        try {
                            while (true) {
                                int c = inputStream.read(bytes);
                                if (c == -1) {
                                    break;
                                }
                                NLog.d("<currentSize>:" + currentSize);
                                os.write(bytes, 0, c);
                                os.flush();
                                currentSize += c;
                                if (currentSize / step != progress) {
                                    progress = currentSize / step;
                                    if (progress % 1 == 0) {
                                        NLog.w("<progress>:" + progress);
                                        downloadInterface.downloadProgress(progress);
                                    }
                                }
                            }
                        } finally {
                            os.close();
                            inputStream.close();
                        }

                        NLog.w("<serverSize>:" + serverSize);
                        NLog.w("<currentSize>:" + currentSize);
                        NLog.w("<下载结束.............>");
                        // On success the session is closed, 1 is reported and the archive is
                        // extracted into Gear, which deletes the zip and sends unzipState 1 or 0.
                        // A fresh connection is then opened for the APK step, and -3 is sent if it
                        // fails.
                        boolean result = ftpClient.completePendingCommand();
                        if (result) {
                            NLog.w("<下载成功>");
                            disconnectFTP();
                            downloadInterface.downloadState(1);
                            unZip(mContext, filePath, "/sdcard/EvtaVo/Gear");
                            NLog.w("<删除成功..............6>");
                            if (connectFTP()) {
                                downloadAPK(mContext);
                            } else {
                                downloadInterface.downloadState(-3);
                            }
                        } else {
                            NLog.w("<下载失败>");
                            disconnectFTP();
                            downloadInterface.downloadState(-2);
                            localFile.delete();
                        }
                        break;
                    }
                }
                NLog.w("<删除成功..............7>");
            }
            NLog.w("<删除成功..............8>");
            // Closes the session on every path that does not throw, including after the nested
            // downloadAPK call has already disconnected.
            disconnectFTP();
        } catch (IOException e) {
            // -2 covers any IOException during the config or vehicle steps.
            disconnectFTP();
            e.printStackTrace();
            downloadInterface.downloadState(-2);
        }
    }

    /**
     * 从FTP服务器下载APK
     */
    public void downloadAPK(Context mContext) {
        try {
            NLog.w("<准备下载APK..............................1>");
            // Expects a connected client; downLoadFileVehicle calls this right after connectFTP
            // succeeds.
            ftpClient.changeWorkingDirectory("/APK");
            NLog.w("<准备下载APK..............................2>");
            FTPFile[] apkFiles = ftpClient.listFiles();
            NLog.w("<准备下载APK..............................3>");
            if (apkFiles.length > 0) {
                NLog.w("<准备下载APK..............................4>");
                // State 2 marks a non-empty /APK listing. An empty listing skips straight to
                // unzipState 2, the same code a successful APK extraction sends.
                downloadInterface.downloadState(2);
                FTPFile[] files = apkFiles;
                for (FTPFile file : files) {
                    NLog.w("< file>:" + file.getName());
                    // The match on APK is case-sensitive. The first match is always saved as
                    // downloadZip/APK.zip under Gear, whatever its server name.
                    if (file.getName().contains("APK")) {
                        NLog.w("<开始下载APK..............................>");
                        File downFile = new File("/sdcard/EvtaVo/Gear" + "/" + "downloadZip");
                        if (!downFile.exists()) {
                            downFile.mkdirs();
                        }
                        String filePath = "/sdcard/EvtaVo/Gear" + "/" + "downloadZip" + "/" + "APK.zip";
                        long serverSize = file.getSize();
                        File localFile = new File(filePath);
                        if (localFile.exists())
                            localFile.delete();
                        NLog.w("<serverSize>:" + serverSize);
                        long step = Math.max(serverSize / 100, 1);
                        OutputStream os = new FileOutputStream(localFile);
                        NLog.w("< file>:" + file.getName());
                        InputStream inputStream = ftpClient.retrieveFileStream(file.getName());
                        if (inputStream == null) {
                            os.close();
                            NLog.w("<下载失败>");
                            disconnectFTP();
                            downloadInterface.downloadState(-3);
                            localFile.delete();
                            break;
                        }
                        byte[] bytes = new byte[1024];
                        long currentSize = 0;
                        long progress = 0;

                        downloadInterface.downloadProgress(currentSize);
                        try {
                            while (true) {
                                int c = inputStream.read(bytes);
                                if (c == -1) {
                                    break;
                                }
                                NLog.d("<currentSize>:" + currentSize);
                                os.write(bytes, 0, c);
                                os.flush();
                                currentSize += c;
                                if (currentSize / step != progress) {
                                    progress = currentSize / step;
                                    if (progress % 1 == 0) {
                                        NLog.w("<progress>:" + progress);
                                        downloadInterface.downloadProgress(progress);
                                    }
                                }
                            }
                        } finally {
                            os.close();
                            inputStream.close();
                        }


                        NLog.w("<serverSize>:" + serverSize);
                        NLog.w("<currentSize>:" + currentSize);
                        NLog.w("<下载结束.............>");
                        // Success sends 3 and extracts into downloadZip, whose path makes unZip
                        // send unzipState 2. Failure sends -3 and deletes the partial file.
                        boolean result = ftpClient.completePendingCommand();
                        if (result) {
                            NLog.w("<下载成功>");
                            disconnectFTP();
                            downloadInterface.downloadState(3);
                            unZip(mContext, filePath, "/sdcard/EvtaVo/Gear" + "/" + "downloadZip");
                            break;
                        } else {
                            NLog.w("<下载失败>");
                            disconnectFTP();
                            downloadInterface.downloadState(-3);
                            localFile.delete();
                            break;
                        }
                    }
                }
            } else {
                NLog.w("<准备下载APK..............................5>");
                downloadInterface.unzipState(2);
            }
        } catch (IOException e1) {
            e1.printStackTrace();
            disconnectFTP();
            downloadInterface.downloadState(-3);
        }
    }

    /**
     * 从FTP服务器下载DOWNLOADBIN压缩包
     */
    public void downloadBIN(Context mContext) {
        try {
            // Same d_sn rule as the vehicle download: an empty value sends -1 and unzipState 0
            // before any FTP command.
            String vin = PreferencesManager.getInstance(mContext).get("d_sn", "");
            if (TextUtils.isEmpty(vin)) {
                downloadInterface.downloadState(-1);
                disconnectFTP();
                downloadInterface.unzipState(0);
                return;
            }
            NLog.w("<准备下载DOWNLOADBIN..............................1>");
            ftpClient.changeWorkingDirectory("/DOWNLOADBIN");
            NLog.w("<准备下载DOWNLOADBIN..............................2>");
            FTPFile[] downloadFiles = ftpClient.listFiles();
            NLog.w("<准备下载DOWNLOADBIN..............................3>");
            if (downloadFiles.length > 0) {
                NLog.w("<准备下载DOWNLOADBIN..............................4>");
                // State 6 is sent for a non-empty /DOWNLOADBIN listing, 7 on success and -6 on
                // failure. The first name containing DOWNLOADBIN is fetched.
                downloadInterface.downloadState(6);
                FTPFile[] files = downloadFiles;
                for (FTPFile file : files) {
                    NLog.w("< file>:" + file.getName());
                    if (file.getName().contains("DOWNLOADBIN")) {
                        NLog.w("<开始下载DOWNLOAD..............................>");
                        // The target folder lies under the stored value's own folder and is
                        // created with all parents if missing. Its Configure/Download part makes
                        // unZip report unzipState 3.
                        String path = "/sdcard/EvtaVo/Gear" + "/" + vin + "/" + "DIAGNOSTIC/Configure/Download/";
                        File downFile = new File(path);
                        if (!downFile.exists()) {
                            downFile.mkdirs();
                        }
                        String filePath = path + "/" + "DOWNLOADBIN.zip";
                        long serverSize = file.getSize();
                        File localFile = new File(filePath);
                        if (localFile.exists())
                            localFile.delete();
                        NLog.w("<serverSize>:" + serverSize);
                        long step = Math.max(serverSize / 100, 1);
                        OutputStream os = new FileOutputStream(localFile);
                        NLog.w("< file>:" + file.getName());
                        InputStream inputStream = ftpClient.retrieveFileStream(file.getName());
                        if (inputStream == null) {
                            os.close();
                            NLog.w("<下载失败>");
                            disconnectFTP();
                            downloadInterface.downloadState(-6);
                            localFile.delete();
                            break;
                        }
                        byte[] bytes = new byte[1024];
                        long currentSize = 0;
                        long progress = 0;

                        downloadInterface.downloadProgress(currentSize);
                        try {
                            while (true) {
                                int c = inputStream.read(bytes);
                                if (c == -1) {
                                    break;
                                }
                                NLog.d("<currentSize>:" + currentSize);
                                os.write(bytes, 0, c);
                                os.flush();
                                currentSize += c;
                                if (currentSize / step != progress) {
                                    progress = currentSize / step;
                                    if (progress % 1 == 0) {
                                        NLog.w("<progress>:" + progress);
                                        downloadInterface.downloadProgress(progress);
                                    }
                                }
                            }
                        } finally {
                            os.close();
                            inputStream.close();
                        }

                        NLog.w("<serverSize>:" + serverSize);
                        NLog.w("<currentSize>:" + currentSize);
                        NLog.w("<下载结束.............>");
                        boolean result = ftpClient.completePendingCommand();
                        if (result) {
                            NLog.w("<下载成功>");
                            disconnectFTP();
                            downloadInterface.downloadState(7);
                            unZip(mContext, filePath, path);
                            break;
                        } else {
                            NLog.w("<下载失败>");
                            disconnectFTP();
                            downloadInterface.downloadState(-6);
                            localFile.delete();
                            break;
                        }
                    }
                }
            } else {
                NLog.w("<准备下载APK..............................5>");
                downloadInterface.unzipState(2);
            }
        } catch (IOException e1) {
            e1.printStackTrace();
            // Any IOException from listing or transfer reports -6.
            downloadInterface.downloadState(-6);
        }
    }

    /**
     * 解压文件
     */
    public void unZip(Context mContext, String zipFileString, String outPathString) {
        try {
            NLog.d("<zipFileString>:" + zipFileString);
            NLog.d("<outPathString>:" + outPathString);
            NLog.d("<准备解压......................1>");
            // With setRunInThread(true), zip4j extracts on its own thread and extractAll returns
            // at once. This method therefore polls the ProgressMonitor until the state leaves
            // STATE_BUSY, blocking its caller for the whole extraction.
            ZipFile zFile = new ZipFile(zipFileString);
            NLog.d("<准备解压......................2>");
            ProgressMonitor progressMonitor = zFile.getProgressMonitor();
            NLog.d("<准备解压......................3>");
            zFile.setRunInThread(true);
            NLog.d("<准备解压......................4>");
            zFile.extractAll(outPathString);
            NLog.d("<准备解压......................5>");
            int percentDone;
            int state;
            int result;
            int operation;
            String name;
            // 轮询解压进度，直到解压完成
            do {
                NLog.d("<解压中......................>");
                // Each pass calls Tools.sleep_delay(1000) before reading the monitor. The loop
                // runs at least once and reports the current entry name through unzipFile on each
                // pass.
                Tools.sleep_delay(1000);
                percentDone = progressMonitor.getPercentDone();
                state = progressMonitor.getState();
                result = progressMonitor.getResult();
                operation = progressMonitor.getCurrentOperation();
                name = progressMonitor.getFileName();
                downloadInterface.unzipFile(name);
                NLog.w("<state>：" + state);
                NLog.w("<result>：" + result);
                NLog.w("<operation>：" + operation);
                NLog.w("<name>：" + name);
            } while (state == ProgressMonitor.STATE_BUSY);
            // result is taken from the final pass, after the state left busy. Anything other than
            // success sends unzipState 0 and keeps the zip file.
            if (result != ProgressMonitor.RESULT_SUCCESS) {
                downloadInterface.unzipState(0);
                return;
            }
            NLog.w("<解压成功..............>");
            File zipFile = new File(zipFileString);
            // The archive is removed only after a successful extraction.
            deleteFlie(zipFile);
            NLog.w("<删除成功..............>");
            NLog.w("<删除成功..............1>");
            // The outcome code depends on the target path, checked in this order: a path
            // containing downloadZip gives 2, one containing Configure/Download gives 3, and any
            // other gives 1.
            if ((outPathString.contains("downloadZip"))) {
                String guardFilepath = "";
                String mainFilepath = "";
                // Entries of the downloadZip folder are split by whether their upper-cased name
                // contains CRPGUARD, and the paths found are only logged. With several other
                // entries, mainFilepath keeps the last one listed.
                File guardMainFile = new File("/sdcard/EvtaVo/Gear/" + "downloadZip");
                if (guardMainFile.exists() && guardMainFile.isDirectory()) {
                    File[] files = guardMainFile.listFiles();
                    for (File file : files) {
                        if (file.getName().toUpperCase().contains("CRPGUARD")) {
                            guardFilepath = file.getAbsolutePath();
                            NLog.d("<guardFilepath>:" + guardFilepath);
                        } else {
                            mainFilepath = file.getAbsolutePath();
                            NLog.d("<mainFilepath>:" + mainFilepath);
                        }
                    }
                }
                downloadInterface.unzipState(2);
            } else {
                NLog.w("<删除成功..............2>");
                if ((outPathString.contains("Configure/Download"))) {
                    downloadInterface.unzipState(3);
                } else {
                    downloadInterface.unzipState(1);
                }
                NLog.w("<删除成功..............3>");
            }

        } catch (ZipException e) {
            NLog.w("<删除成功..............4>");
            NLog.d(e.toString());
            downloadInterface.unzipState(0);
            NLog.w("<删除成功..............5>");
        }

    }

    /**
     * 递归删除文件
     *
     * @param file 要删除的文件
     */
    private void deleteFlie(File file) {
        NLog.i("<准备删除文件..............................>");
        // Children are deleted before their directory because File.delete fails on a non-empty
        // directory.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteFlie(files[i]);
            }
            file.delete();
        } else {
            // A path that does not exist is skipped without a message.
            if (file.exists()) {
                file.delete();
                NLog.i("<正在删除>:" + file.getAbsolutePath());
            }
        }
        NLog.i("<删除文件成功..............................>");
    }

    public String getSecondaryStoragePath(Context context) {
        try {
            StorageManager mStorageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            String secondaryStorage = null;
            // Below API 24, the hidden StorageManager.getVolumePaths is reached by reflection and
            // the second path, index 1, is taken as the secondary one. With one or no volume the
            // result is null.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                Method getVolumePathsMethod = StorageManager.class.getMethod("getVolumePaths");
                String[] paths = (String[]) getVolumePathsMethod.invoke(mStorageManager);
                if (paths.length > 1) {
                    secondaryStorage = paths[1];
                }
                return secondaryStorage;
            } else {
                // From API 24, the getStorageVolumes list is used and getPathFile is called
                // reflectively on the second volume. The canonical path is preferred, falling back
                // to the absolute path if resolving it throws.
                try {
                    Method getVolumePathsMethod1 = StorageVolume.class.getMethod("getPathFile");
                    List<StorageVolume> mStorageVolumes = mStorageManager.getStorageVolumes();
                    if (mStorageVolumes.size() > 1) {
                        File sd1 = (File) getVolumePathsMethod1.invoke(mStorageVolumes.get(1));
                        try {
                            secondaryStorage = sd1.getCanonicalPath();
                            return secondaryStorage;
                        } catch (IOException e) {
                            e.printStackTrace();
                            secondaryStorage = sd1.getAbsolutePath();
                            return secondaryStorage;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Reached on API 24 and later when fewer than two volumes are listed.
        return null;
    }

    public String getStorageState(Context mContext, String path) {
        try {
            StorageManager mStorageManager = (StorageManager) mContext.getSystemService(Context.STORAGE_SERVICE);
            // Reflective call to getVolumeState for the given mount path. Any failure, such as the
            // method being absent, returns null.
            Method getVolumesStateMethod = StorageManager.class.getMethod("getVolumeState", String.class);
            String state = (String) getVolumesStateMethod.invoke(mStorageManager, path);
            return state;
        } catch (Exception e) {
            return null;
        }
    }

    public void tf_copy(String oldPath, String newPath) {
        // Resets the shared byte counter so copyProgress reports totals for this copy alone.
        size = 0;
        copyFolder(oldPath, newPath);
    }

    public void copyFolder(String oldPath, String newPath) {
        try {
            (new File(newPath)).mkdirs(); //如果文件夹不存在 则建立新文件夹
            File oldFolder = new File(oldPath);
            // list returns entry names only. When oldPath is not a readable directory it returns
            // null, and the catch below ends the copy with nothing copied.
            String[] file = oldFolder.list();
            File temp = null;
            for (int i = 0; i < file.length; i++) {
                // Joins the name without doubling a trailing separator; for example, /a/ and x
                // give /a/x.
                if (oldPath.endsWith(File.separator)) {
                    temp = new File(oldPath + file[i]);
                } else {
                    temp = new File(oldPath + File.separator + file[i]);
                }
                if (temp.isFile()) {
                    FileInputStream input = new FileInputStream(temp);
                    FileOutputStream output = new FileOutputStream(newPath + "/" +
                            (temp.getName()).toString());
                    try {
                        byte[] b = new byte[1024 * 5];
                        int len;
                        while ((len = input.read(b)) != -1) {
                            output.write(b, 0, len);
                            size += len;
                        }
                        // Reported once per file, after it is fully written, with the running
                        // total. Files of 3,000 and 7,000 bytes report 3,000 and then 10,000.
                        downloadInterface.copyProgress(newPath + "/" +
                                (temp.getName()).toString(), size);
                        output.flush();
                    } finally {
                        // The nested finally closes the input even if closing the output throws.
                        try {
                            output.close();
                        } finally {
                            input.close();
                        }
                    }
                }
                if (temp.isDirectory()) {//如果是子文件夹
                    // The recursion shares size, and each level has its own catch. A failure
                    // inside a subfolder is therefore logged there, and the parent continues with
                    // its next entry.
                    copyFolder(oldPath + "/" + file[i], newPath + "/" + file[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sums file lengths recursively. On a plain file or an unreadable folder, listFiles returns
     * null, the loop throws, and the catch returns the sum so far, which is 0 at the top level.
     */
    public long getFolderSize(File file) {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }
}
