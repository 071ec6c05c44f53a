// Plain stand-in for the Baidu Location SDK (host service, not served): receives location answers.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
