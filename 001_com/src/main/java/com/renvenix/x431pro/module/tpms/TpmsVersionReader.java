/*
 * Receives the outcome of a device connection and turns it into a TPMS version lookup reported
 * through a GetVersionsCallback. On success it reads the boot and downloadbin versions from the
 * first assist physics entry, stores both under the serial number in the version manager, and
 * reports them. An empty list or a null read reports failure instead. Each outcome calls the
 * callback once and then closes the connection.
 */
package com.renvenix.x431pro.module.tpms;

import com.renvenix.physics.DPUDownloadbinVersionManager;
import com.renvenix.physics.DeviceFactoryManager;
import com.renvenix.physics.TPMSModuleControl;
import com.renvenix.physics.downloadbin.DownloadBinUpdate;
import com.renvenix.physics.entity.DPUSoftInfo;
import com.renvenix.physics.impl.IAssitsPhysics;
import com.renvenix.physics.impl.IPhysicsConnectedCallback;

import java.util.List;

class TpmsVersionReader implements IPhysicsConnectedCallback {

    final DPUDownloadbinVersionManager manager;
    /**
     * The key under which the read versions are stored in the manager.
     */
    final String sn;
    final TpmsUtil.GetVersionsCallback callback;

    TpmsVersionReader(final DPUDownloadbinVersionManager manager,
                      final String sn,
                      final TpmsUtil.GetVersionsCallback callback) {
        this.manager = manager;
        this.sn = sn;
        this.callback = callback;
    }

    @Override
    public void connectedSuccessfully() {
        TpmsUtil.log("connectedSuccessfully()");
        DeviceFactoryManager deviceFactoryManager = DeviceFactoryManager.getInstance();
        List<IAssitsPhysics> assitsPhysicsList = deviceFactoryManager.getAssitsPhysicsList();
        if (assitsPhysicsList.size() > 0) {
            // Only the first list entry is read, and any further entries are ignored.
            IAssitsPhysics b2105Physics = assitsPhysicsList.get(0);
            DPUSoftInfo softInfo = DownloadBinUpdate.readTPMSVersionInfo2105(b2105Physics.getPhysics());
            if (softInfo != null) {
                // The versions are stored before onSuccess runs, so a callback that queries the
                // manager already sees them.
                manager.setCompositeTPMSBootVersion(this.sn, softInfo.getBootVersion());
                manager.setCompositeTPMSDownloadbinVersion(this.sn, softInfo.getDownloadSersion());
                callback.onSuccess(softInfo.getBootVersion(), softInfo.getDownloadSersion());
            } else {
                callback.onFail();
            }
        } else {
            callback.onFail();
        }
        closeConnect();
    }

    @Override
    public void connectedFailed() {
        TpmsUtil.log("connectedFailed()");
        callback.onFail();
        closeConnect();
    }

    /**
     * Runs on every path after the callback, turning the module power off and stopping the connect
     * thread.
     */
    private void closeConnect() {
        TpmsUtil.log("closeConnect()");
        TPMSModuleControl.powerOperation(0);
        DeviceFactoryManager.getInstance().stopConnectThread();
    }
}
