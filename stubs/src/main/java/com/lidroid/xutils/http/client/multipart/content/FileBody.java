// Stand-in for xUtils 2's multipart entity (com.lidroid.xutils, not served), on the served Apache httpcore: a file part.
package com.lidroid.xutils.http.client.multipart.content;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileBody implements ContentBody {
    private final File file;
    private final String mimeType;
    private final String filename;

    public FileBody(File file, String mimeType, String filename) {
        this.file = file;
        this.mimeType = mimeType;
        this.filename = filename;
    }

    public FileBody(File file) {
        this(file, "application/octet-stream", file.getName());
    }

    @Override
    public String getFilename() {
        return filename;
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public long getContentLength() {
        return file.length();
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
