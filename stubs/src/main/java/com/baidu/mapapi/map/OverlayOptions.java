// Plain stand-in for the Baidu Map SDK (host service, not served): the description of an overlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay createOverlay();
}
