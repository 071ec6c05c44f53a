// Stand-in for xUtils 2's multipart entity (com.lidroid.xutils, not served), on the served Apache httpcore: how strictly the parts' headers are written.
package com.lidroid.xutils.http.client.multipart;

public enum HttpMultipartMode {
    STRICT, BROWSER_COMPATIBLE
}
