package com.brivatia.sunlogin.manager;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;

import com.brivatia.sunlogin.bean.CodecParameter;
import com.brivatia.sunlogin.bean.FileTransferBean;
import com.brivatia.sunlogin.interfaces.ICaptureStatusListener;
import com.brivatia.sunlogin.interfaces.IDisplayInfo;
import com.brivatia.sunlogin.jni.IAcceptorListener;
import com.brivatia.sunlogin.server.CaptureScreenServer;
import com.brivatia.sunlogin.servicesdk.jni.ClientServiceSDK;
import com.brivatia.sunlogin.util.ContextHolder;
import com.brivatia.sunlogin.util.ImeUtils;
import com.brivatia.sunlogin.util.ProcessHelper;
import com.brivatia.sunlogin.util.RootTools;
import com.brivatia.sunlogin.util.SandboxUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Singleton front end that forwards calls to ClientServiceSDK, CaptureScreenServer and static
 * helper classes, and tracks whether initialize has finished.
 */
public class ClientSdkManager {

    public static final String FILTER_SCREENAGENT = "orayscreen";
    public static final String FILTER_INPUTAGENT = "orayinput";


    /**
     * some sdk methods will fail if the ClientSdkManager has not been initialized,
     * so tell the user to initialize ClientSdkManager.
     */
    private volatile AtomicBoolean mInitialize = new AtomicBoolean(false);

    private IAcceptListener mAcceptListener;

    private ICaptureListener mCaptureListener;

    private static List<IFileTransferListener> listeners = new ArrayList<>();

    private static volatile ClientSdkManager instance = null;

    /**
     * Lazy singleton with double-checked locking; the volatile field lets other threads see the
     * instance only once it is fully built.
     */
    public static ClientSdkManager getInstance() {
        if (instance == null) {
            try {
                // An interrupted sleep is only logged, and creation goes on.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The second null check stops two threads that both passed the first check from
            // creating two instances.
            synchronized (ClientSdkManager.class) {
                if (instance == null) {
                    instance = new ClientSdkManager();
                }
            }
        }
        return instance;
    }

    /**
     * private constructor
     */
    private ClientSdkManager() {

    }

    /**
     * initialize sdk, note: the method must be called before login and logout.
     *
     * @param context the context of application
     */
    public void initialize(Context context, IDisplayInfo displayInfo) {

        // The context is stored before the service starts; restoreInputMethod later reads it from
        // ContextHolder, so it needs this call first.
        ContextHolder.initContext(context);

        ClientServiceSDK.getInstance().initialize(displayInfo);

        ClientServiceSDK.getInstance().start();

        // The flag is set only after start returns; if either service call throws, it stays false
        // and login and logout keep refusing.
        mInitialize.set(true);
    }

    /**
     * the interface used to login by license
     *
     * @param userName
     * @param password
     * @return the result code of the login
     * @throws RuntimeException if the sdk has not been initialized
     */
    public int loginWithLicense(String userName, String password) throws RuntimeException {

        // Only the two login methods and logout check the flag. Status, session, capture and file
        // calls go straight to the service without it.
        if (!mInitialize.get()) {
            throw new RuntimeException("The sdk has not been initialized.");
        }

        return ClientServiceSDK.getInstance().loginWithLicense(userName, password);
    }

    /**
     * the interface used to login by openId
     *
     * @param codecId
     * @param deviceTag
     * @return the result code of the login
     * @throws RuntimeException if the sdk has not been initialized
     */
    public int loginWithOpenID(String codecId, String deviceTag) throws RuntimeException {

        if (!mInitialize.get()) {
            throw new RuntimeException("The sdk has not been initialized.");
        }

        return ClientServiceSDK.getInstance().loginWithOpenID(codecId, deviceTag);
    }

    /**
     * the interface used to logout from server.
     *
     * @throws RuntimeException if the sdk has not been initialized
     */
    public void logout() throws RuntimeException {

        if (!mInitialize.get()) {
            throw new RuntimeException("The sdk has not been initialized.");
        }

        ClientServiceSDK.getInstance().logout();

    }

    /**
     * return the status of server, true means that android device has logged server and
     * false mean that it did not logged the server.
     *
     * @return the status of server
     */
    public boolean isLogged() {

        // No initialization check here; the answer comes straight from the service singleton.
        return ClientServiceSDK.getInstance().isLogged();
    }

    /**
     * return device ID.
     *
     * @return the device address
     */
    public String getAddress() {

        return ClientServiceSDK.getInstance().getAddress();
    }


    /**
     * the interface used to apply session ID.
     *
     * @param macAddress
     * @return the session ID
     */
    public String createSession(String macAddress) {

        return ClientServiceSDK.getInstance().createSession(macAddress);
    }

    /**
     * the interface used to destroy the session with the device.
     *
     * @param macAddress
     * @return the result code
     */
    public int destroySession(String macAddress) {

        return ClientServiceSDK.getInstance().destroySession(macAddress);
    }

    /**
     * Setting is open Knox
     *
     * @param is_allow_Knox
     */
    public void setAllowKonx(boolean is_allow_Knox) {

        ContextHolder.setIsKnox(is_allow_Knox);
    }

    /**
     * Setting whether running as a system app
     *
     * @param isSystem
     */
    public void setIsSystem(boolean isSystem) {

        ContextHolder.setIsSystem(isSystem);
    }

    /**
     * restore the last input method
     */
    public void restoreInputMethod() {
        // Uses the context stored by initialize, so calling this before initialize has no context
        // to use.
        ImeUtils.restoreInputMethod(ContextHolder.getContext(), true);
    }

    /**
     * initialize the capture module
     */
    public void initCapture(Intent mediaProjectionIntent, MediaProjectionManager mMediaProjectionManager, IDisplayInfo displayInfo) {

        // Capture goes through CaptureScreenServer, not ClientServiceSDK, and this call does not
        // depend on the initialize flag.
        CaptureScreenServer.getInstance().initCapture(mediaProjectionIntent, mMediaProjectionManager, displayInfo);
    }

    /**
     * stop capture
     */
    public void stopCapture() {

        CaptureScreenServer.getInstance().stopCapture();
    }

    /**
     * reset the codec parameter.
     *
     * @param displayInfo
     * @param codecParameter
     */
    public void resetCodecParameter(IDisplayInfo displayInfo, CodecParameter codecParameter) {
        CaptureScreenServer.getInstance().resetCodecParameter(displayInfo, codecParameter);
    }

    /**
     * The listener is passed straight to the service singleton, so a later call replaces it there,
     * not in this manager.
     */
    public void setAcceptListener(IAcceptListener acceptListener) {
        ClientServiceSDK.getInstance().setListener(acceptListener);
    }

    public void setCaptureListener(ICaptureListener captureListener) {
        CaptureScreenServer.getInstance().setListener(captureListener);
    }

    /**
     * set a filetransfer listener to handle fileTransfer event.
     *
     * @param listener
     */
    public void setFileTransferListener(IFileTransferListener listener) {
        // Set and add both forward to the service singleton; how they differ is decided there.
        ClientServiceSDK.getInstance().setFileTransferListener(listener);
    }

    /**
     * add a filetransfer listener to handle fileTransfer event.
     *
     * @param listener
     */
    public void addFileTransferListener(IFileTransferListener listener) {
        ClientServiceSDK.getInstance().addFileTransferListener(listener);
    }

    /**
     * remove a filetransfer listener.
     *
     * @param listener
     */
    public void removeFileTransferListener(IFileTransferListener listener) {
        ClientServiceSDK.getInstance().removeFileTransferListener(listener);
    }

    /**
     * send file to controlledDevice
     *
     * @param filePath
     * @param isOverWrite is overwrite file
     * @return the file task id
     */
    public int sendFile(String filePath, boolean isOverWrite) {
        return ClientServiceSDK.getInstance().sendFile(filePath, isOverWrite);
    }

    /**
     * cancel file trans task
     *
     * @param id task id
     */
    public boolean cancelFile(int id) {
        return ClientServiceSDK.getInstance().cancelFile(id);
    }

    /**
     * set file save path
     *
     * @param path
     */
    public boolean setSavePath(String path) {
        return ClientServiceSDK.getInstance().setSavePath(path);
    }

    public String getSavePath() {
        return ClientServiceSDK.getInstance().getSavePath();
    }

    /**
     * get fileTransfer bean
     *
     * @param id
     */
    public FileTransferBean getFileAttribute(int id) {
        return ClientServiceSDK.getInstance().getFileAttribute(id);
    }

    /**
     * event listener for handle the event of accepting by remote device.
     */
    public interface IAcceptListener extends IAcceptorListener {
    }

    /**
     * event listener for handle the event of capture module
     */
    public interface ICaptureListener extends ICaptureStatusListener {
    }

    public interface IFileTransferListener extends com.brivatia.sunlogin.interfaces.IFileTransferListener {
    }

    /**
     * Static helpers need neither the singleton nor initialize and can be called at any time.
     */
    public static boolean isRootAvailable() {
        return RootTools.isRootAvailable();
    }

    public static boolean isRootPermission() {
        return RootTools.isRootPermission();
    }

    public static void LaunchExternalProcess(String fcPath, String fcName, String lkPath, String lkName, boolean lkState) {
        ProcessHelper.LaunchExternalProcess(fcPath, fcName, lkPath, lkName, lkState);
    }

    public static boolean searchProcess(String pecName, String pecPath, boolean pecStatus) {
        return ProcessHelper.searchProcess(pecName, pecPath, pecStatus);
    }

    public static boolean searchAndKillProcess(String pecName, String pecPath, boolean pecStatus) {
        return ProcessHelper.searchAndKillProcess(pecName, pecPath, pecStatus);
    }

    /**
     * Returns the sandbox library path worked out for the given context.
     */
    public static String getSandboxPath(Context context){
        return SandboxUtils.getSandboxLibPath(context);
    }
}
