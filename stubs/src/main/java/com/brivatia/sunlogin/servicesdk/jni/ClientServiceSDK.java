// Stand-in for the remote-control SDK's native client service (a JNI library talking to the vendor's
// remote-desktop servers, which cannot be had here). It keeps the session state in memory: login with an
// open id, the device address, sessions per peer, and file transfer tasks, and reports the status changes
// to the accept listener as the service does (1 logged in, 4 logged out). Its licence server refuses every
// licence: loginWithLicense never logs in (ERROR_BAD_ACCOUNT once started) and reports no status.
package com.brivatia.sunlogin.servicesdk.jni;

import com.brivatia.sunlogin.bean.FileTransferBean;
import com.brivatia.sunlogin.interfaces.IDisplayInfo;
import com.brivatia.sunlogin.interfaces.IFileTransferListener;
import com.brivatia.sunlogin.jni.IAcceptorListener;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class ClientServiceSDK {
    public static final int OK = 0;
    public static final int ERROR_NOT_STARTED = -1;
    public static final int ERROR_BAD_ACCOUNT = -2;
    public static final int ERROR_NOT_FOUND = -3;

    private static final ClientServiceSDK INSTANCE = new ClientServiceSDK();

    private volatile boolean started;
    private volatile boolean logged;
    private volatile String address = "";
    private volatile IAcceptorListener listener;
    private volatile String savePath;
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<Integer, FileTransferBean> files = new ConcurrentHashMap<>();
    private final List<IFileTransferListener> fileTransferListeners = new CopyOnWriteArrayList<>();
    private final AtomicInteger fileIds = new AtomicInteger();

    private ClientServiceSDK() {
    }

    public static ClientServiceSDK getInstance() {
        return INSTANCE;
    }

    public void initialize(IDisplayInfo displayInfo) {
        started = false;
    }

    public void start() {
        started = true;
    }

    public int loginWithLicense(String userName, String password) {
        return started ? ERROR_BAD_ACCOUNT : ERROR_NOT_STARTED;
    }

    public int loginWithOpenID(String codecId, String deviceTag) {
        return login(codecId, deviceTag);
    }

    private int login(String account, String secret) {
        if (!started) {
            return ERROR_NOT_STARTED;
        }
        if (account == null || account.trim().isEmpty() || secret == null || secret.isEmpty()) {
            return ERROR_BAD_ACCOUNT;
        }
        address = String.valueOf(100000000L + Math.floorMod((long) account.hashCode(), 900000000L));
        logged = true;
        notifyStatus(1, "logged in");
        return OK;
    }

    public void logout() {
        if (logged) {
            logged = false;
            sessions.clear();
            notifyStatus(4, "logged out");
        }
    }

    public boolean isLogged() {
        return logged;
    }

    public String getAddress() {
        return logged ? address : "";
    }

    /** A session id for the peer, the same one while it lasts; "" when not logged in. */
    public String createSession(String macAddress) {
        if (!logged || macAddress == null) {
            return "";
        }
        return sessions.computeIfAbsent(macAddress, key -> UUID.randomUUID().toString());
    }

    public int destroySession(String macAddress) {
        return macAddress != null && sessions.remove(macAddress) != null ? OK : ERROR_NOT_FOUND;
    }

    public void setListener(IAcceptorListener acceptorListener) {
        listener = acceptorListener;
    }

    private void notifyStatus(int status, String detail) {
        IAcceptorListener current = listener;
        if (current != null) {
            current.onStatusChanged(status, 0, detail);
        }
    }

    public void setFileTransferListener(IFileTransferListener fileTransferListener) {
        fileTransferListeners.clear();
        addFileTransferListener(fileTransferListener);
    }

    public void addFileTransferListener(IFileTransferListener fileTransferListener) {
        if (fileTransferListener != null && !fileTransferListeners.contains(fileTransferListener)) {
            fileTransferListeners.add(fileTransferListener);
        }
    }

    public void removeFileTransferListener(IFileTransferListener fileTransferListener) {
        fileTransferListeners.remove(fileTransferListener);
    }

    /** Queues the file for the controlling device; the task id, or -1 when the file is missing or no one is logged in. */
    public int sendFile(String filePath, boolean isOverWrite) {
        File file = filePath == null ? null : new File(filePath);
        if (!logged || file == null || !file.isFile()) {
            return -1;
        }
        int id = fileIds.incrementAndGet();
        files.put(id, new FileTransferBean(id, filePath, file.length(), isOverWrite));
        for (IFileTransferListener fileTransferListener : fileTransferListeners) {
            fileTransferListener.onFileTransferChanged(id, 0, 0L, file.length());
        }
        return id;
    }

    public boolean cancelFile(int id) {
        return files.remove(id) != null;
    }

    public boolean setSavePath(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        savePath = path;
        return true;
    }

    public String getSavePath() {
        return savePath;
    }

    public FileTransferBean getFileAttribute(int id) {
        return files.get(id);
    }
}
