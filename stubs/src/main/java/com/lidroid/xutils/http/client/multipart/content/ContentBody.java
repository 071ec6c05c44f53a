// Stand-in for xUtils 2's multipart entity (com.lidroid.xutils, not served), on the served Apache httpcore: the content of one part.
package com.lidroid.xutils.http.client.multipart.content;

import java.io.IOException;
import java.io.OutputStream;

public interface ContentBody {
    String getFilename();

    String getMimeType();

    long getContentLength();

    void writeTo(OutputStream out) throws IOException;
}
