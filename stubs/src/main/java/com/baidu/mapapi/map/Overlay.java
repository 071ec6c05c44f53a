// Plain stand-in for the Baidu Map SDK (host service, not served): something drawn on the map.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
