package com.renvenix.physics.simulator;

import android.content.Context;
import android.content.Intent;

import com.renvenix.physics.DeviceFactoryManager;
import com.renvenix.physics.impl.IPhysics;
import com.renvenix.physics.utils.ByteHexHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

/**
 * The simulator link: stands where a connector link would, but every command written to it is
 * answered by the device factory's simulator data processor (learning mode). Answers are both
 * readable from the input stream and set as the link's current command.
 */
public class SimulatorManager implements IPhysics {

    private final DeviceFactoryManager factory;
    private final Context context;
    private boolean isFix;
    private String serialNo;
    private int state = STATE_NONE;
    private String command = "";
    private boolean commandStatus;
    private boolean commandWait;
    private boolean remoteClientDiagnoseMode;
    private boolean oneRequestMoreAnswerMode;
    private boolean truckReset;
    private PipedInputStream input;
    private PipedOutputStream answers;
    private OutputStream output;

    public SimulatorManager(DeviceFactoryManager factory, Context context, boolean isFix, String serialNo) {
        this.factory = factory;
        this.context = context;
        this.isFix = isFix;
        this.serialNo = serialNo;
    }

    /** Opens the link; it is there at once when a simulator data processor is set (3), else fails (1). */
    public int connect() {
        if (factory.getSimulatorDataProcessor() == null) {
            state = STATE_FAILED;
            return state;
        }
        try {
            input = new PipedInputStream(64 * 1024);
            answers = new PipedOutputStream(input);
        } catch (IOException e) {
            state = STATE_FAILED;
            return state;
        }
        output = new SimulatorOutputStream(this, factory.getIPhysicsOutputStreamBufferWrapper());
        state = STATE_CONNECTED;
        Intent intent = new Intent(ACTION_DPU_DEVICE_CONNECT_SUCCESS);
        intent.putExtra(IS_DOWNLOAD_BIN_FIX, isFix);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
        return state;
    }

    /** A command from the diagnosis: the processor's answer becomes the link's reply. */
    void write(byte[] buffer, int offset, int count) throws IOException {
        ISimulatorDataProcessor processor = factory.getSimulatorDataProcessor();
        if (state != STATE_CONNECTED || processor == null) {
            throw new IOException("simulator link closed");
        }
        byte[] answer = processor.getDiagnoseAnswerData(buffer, offset, count);
        if (answer == null || answer.length == 0) {
            return;
        }
        answers.write(answer);
        answers.flush();
        setCommand(ByteHexHelper.bytesToHexString(answer));
        commandWait = false;
    }

    void outputStreamClose() {
        closeDevice();
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void setCommand(String cmd) {
        this.command = cmd;
        this.commandStatus = cmd != null && cmd.length() > 0;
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
        this.remoteClientDiagnoseMode = mode;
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
        this.oneRequestMoreAnswerMode = mode;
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
        this.commandStatus = status;
    }

    @Override
    public void closeDevice() {
        state = STATE_NONE;
        try {
            if (answers != null) {
                answers.close();
            }
            if (input != null) {
                input.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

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
        this.commandWait = wait;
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
