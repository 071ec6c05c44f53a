// Stand-in for xUtils 2's multipart entity (com.lidroid.xutils, not served), on the served Apache httpcore: a text part.
package com.lidroid.xutils.http.client.multipart.content;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class StringBody implements ContentBody {
    private final byte[] content;
    private final Charset charset;

    public StringBody(String text, Charset charset) throws UnsupportedEncodingException {
        this.charset = charset == null ? Charset.forName("US-ASCII") : charset;
        this.content = text.getBytes(this.charset);
    }

    @Override
    public String getFilename() {
        return null;
    }

    @Override
    public String getMimeType() {
        return "text/plain; charset=" + charset.name();
    }

    @Override
    public long getContentLength() {
        return content.length;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(content);
    }
}
