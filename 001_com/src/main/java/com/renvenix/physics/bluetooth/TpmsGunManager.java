package com.renvenix.physics.bluetooth;

import android.content.Context;

import com.renvenix.physics.impl.IAssitsPhysics;
import com.renvenix.physics.impl.IAssitsPhysicsMatcher;
import com.renvenix.physics.impl.IPhysics;

/**
 * The TPMS gun over Bluetooth, on the service UUID its callers give. Beside a diagnosis it is an
 * assisting link: DeviceFactoryManager hands it the orders its matcher accepts.
 */
public class TpmsGunManager extends BluetoothManager implements IAssitsPhysics {

    private IAssitsPhysicsMatcher assitsPhysicsMatcher;

    public TpmsGunManager(Context context, boolean isFix, String serialNo, String uuid) {
        super(context, isFix, serialNo, false);
        this.serviceUUID = uuid;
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
}
