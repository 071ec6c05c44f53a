// Plain stand-in for the iFlytek MSC speech SDK (vendor SDK with a native engine, not served): told whether an engine object could start.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
