package com.renvenix.physics.serialport;

import android.content.Context;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.physics.AbstractLinkPhysics;
import com.renvenix.physics.DeviceFactoryManager;
import com.renvenix.physics.LinkParameters;
import com.renvenix.physics.impl.IAssitsPhysics;
import com.renvenix.physics.impl.IAssitsPhysicsMatcher;
import com.renvenix.physics.impl.IPhysics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * The connector on the tablet's serial port: the device file of the link parameters or of the
 * setting "serialport_path" (/dev/ttyS1 by default), read and written as streams. As an assisting link
 * (composite TPMS) it takes the orders its matcher accepts.
 */
public class SerialPortManager extends AbstractLinkPhysics implements IAssitsPhysics {

    private LinkParameters linkParameters;
    private IAssitsPhysicsMatcher assitsPhysicsMatcher;
    private FileInputStream input;

    public SerialPortManager(DeviceFactoryManager factory, Context context, boolean isFix, String serialNo) {
        super(context, isFix, serialNo);
    }

    public void setLinkParameters(LinkParameters linkParameters) {
        this.linkParameters = linkParameters;
    }

    public LinkParameters getLinkParameters() {
        return linkParameters;
    }

    public void setAssitsPhysicsMatcher(IAssitsPhysicsMatcher assitsPhysicsMatcher) {
        this.assitsPhysicsMatcher = assitsPhysicsMatcher;
    }

    @Override
    public IAssitsPhysicsMatcher getAssitsPhysicsMatcher() {
        return assitsPhysicsMatcher;
    }

    @Override
    public IPhysics getPhysics() {
        return this;
    }

    /**
     * Opens the port (the link parameters' path, else the setting): 3 when open, 1 when the device
     * file can't be opened. The device file keeps the baud rate the system set for it.
     */
    public int connect() {
        File port = new File(linkParameters != null && linkParameters.getSerialPortParameters() != null
                ? linkParameters.getSerialPortParameters().getPath()
                : PreferencesManager.getInstance(context).get("serialport_path", "/dev/ttyS1"));
        try {
            input = new FileInputStream(port);
            connected(input, new FileOutputStream(port));
        } catch (Exception e) {
            connectFailed(REASON_INVALID_PARAMETER);
        }
        return getState();
    }

    @Override
    protected void closeLink() {
        try {
            if (input != null) {
                input.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        input = null;
    }
}
