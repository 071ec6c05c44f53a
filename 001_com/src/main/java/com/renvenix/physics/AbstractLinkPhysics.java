package com.renvenix.physics;

import android.content.Context;
import android.content.Intent;

import com.renvenix.physics.impl.IPhysics;
import com.renvenix.physics.utils.remote.ReadByteDataStream;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * What the connector links (Bluetooth, Wi-Fi, Ethernet, USB, serial port) share: once a link has
 * its two streams, a ReadByteDataStream reader hands each answer frame in as the current command,
 * and the app hears of the connection by the IPhysics broadcasts.
 */
public abstract class AbstractLinkPhysics implements IPhysics {

    protected final Context context;
    protected boolean isFix;
    protected String serialNo;
    private volatile int state = STATE_NONE;
    private volatile String command = "";
    private volatile boolean commandStatus;
    private volatile boolean commandWait;
    private boolean remoteClientDiagnoseMode;
    private boolean oneRequestMoreAnswerMode = true;
    private boolean truckReset;
    private InputStream input;
    private OutputStream output;
    private ReadByteDataStream reader;

    protected AbstractLinkPhysics(Context context, boolean isFix, String serialNo) {
        this.context = context;
        this.isFix = isFix;
        this.serialNo = serialNo;
    }

    /** The link is up on these streams: starts the reader and tells the app (state 3). */
    protected void connected(InputStream input, OutputStream output) {
        this.input = input;
        this.output = output;
        reader = new ReadByteDataStream(this, input, output);
        new Thread(reader, getClass().getSimpleName()).start();
        state = STATE_CONNECTED;
        Intent intent = new Intent(ACTION_DPU_DEVICE_CONNECT_SUCCESS);
        intent.putExtra(IS_DOWNLOAD_BIN_FIX, isFix);
        broadcast(intent);
    }

    /** The link could not be opened (state 1); reason is one of IPhysics.REASON_*. */
    protected void connectFailed(int reason) {
        state = STATE_FAILED;
        Intent intent = new Intent(ACTION_DPU_DEVICE_CONNECT_FAIL);
        intent.putExtra(IS_CONNECT_FAIL, true);
        intent.putExtra(CONNECT_FAIL_REASON, reason);
        broadcast(intent);
    }

    protected void setState(int state) {
        this.state = state;
    }

    private void broadcast(Intent intent) {
        if (context != null) {
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void setCommand(String cmd) {
        command = cmd == null ? "" : cmd;
        commandStatus = !command.isEmpty();
    }

    @Override
    public void setCommand(String cmd, boolean isLSU) {
        setCommand(cmd);
    }

    @Override
    public void setIsFix(boolean isFix) {
        this.isFix = isFix;
    }

    @Override
    public void setIsRemoteClientDiagnoseMode(boolean mode) {
        remoteClientDiagnoseMode = mode;
    }

    @Override
    public boolean getIsRemoteClientDiagnoseMode() {
        return remoteClientDiagnoseMode;
    }

    @Override
    public void setIsTruckReset(boolean truckReset) {
        this.truckReset = truckReset;
    }

    @Override
    public boolean isTruckReset() {
        return truckReset;
    }

    @Override
    public void setIsSupportOneRequestMoreAnswerDiagnoseMode(boolean mode) {
        oneRequestMoreAnswerMode = mode;
    }

    @Override
    public boolean getIsSupportOneRequestMoreAnswerDiagnoseMode() {
        return oneRequestMoreAnswerMode;
    }

    @Override
    public String getCommand() {
        return command;
    }

    @Override
    public boolean getCommandStatus() {
        return commandStatus;
    }

    @Override
    public void setCommandStatus(boolean status) {
        commandStatus = status;
    }

    /** Closes the link's streams and whatever the link holds (closeLink). */
    @Override
    public void closeDevice() {
        if (reader != null) {
            reader.cancel();
            reader = null;
        }
        try {
            if (output != null) {
                output.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        input = null;
        output = null;
        closeLink();
        state = STATE_NONE;
    }

    protected abstract void closeLink();

    @Override
    public void physicalCloseDevice() {
        closeDevice();
    }

    @Override
    public boolean getCommand_wait() {
        return commandWait;
    }

    @Override
    public void setCommand_wait(boolean wait) {
        commandWait = wait;
    }

    @Override
    public InputStream getInputStream() {
        return input;
    }

    @Override
    public OutputStream getOutputStream() {
        return output;
    }

    @Override
    public String getDeviceName() {
        return serialNo;
    }

    @Override
    public String getSerialNo() {
        return serialNo;
    }

    @Override
    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void userInteractionWhenDPUConnected() {
    }
}
