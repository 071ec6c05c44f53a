// Stand-in for the component router's RouterRequest (xiaojinzi Component): one navigation, as built by Router.
package com.xiaojinzi.component.impl;

import android.content.Context;
import android.os.Bundle;

public class RouterRequest {
    public final Context context;
    public final String host;
    public final String path;
    public final Bundle bundle;
    public final Integer requestCode;

    RouterRequest(Context context, String host, String path, Bundle bundle, Integer requestCode) {
        this.context = context;
        this.host = host;
        this.path = path;
        this.bundle = bundle;
        this.requestCode = requestCode;
    }

    @Override
    public String toString() {
        return "RouterRequest{" + host + "/" + path + ", requestCode=" + requestCode + ", bundle=" + bundle + "}";
    }
}
