// Stand-in for xUtils 2's multipart entity (com.lidroid.xutils, not served), on the served Apache httpcore: a multipart/form-data
// request entity built from named parts.
package com.lidroid.xutils.http.client.multipart;

import com.lidroid.xutils.http.client.multipart.content.ContentBody;

import org.apache.http.entity.AbstractHttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MultipartEntity extends AbstractHttpEntity {
    private final String boundary = UUID.randomUUID().toString().replace("-", "");
    private final List<Object[]> parts = new ArrayList<>();

    public MultipartEntity(HttpMultipartMode mode) {
        setContentType("multipart/form-data; boundary=" + boundary);
    }

    public MultipartEntity() {
        this(HttpMultipartMode.STRICT);
    }

    public void addPart(String name, ContentBody body) {
        parts.add(new Object[]{name, body});
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    public long getContentLength() {
        return -1;
    }

    @Override
    public InputStream getContent() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeTo(out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        for (Object[] part : parts) {
            ContentBody body = (ContentBody) part[1];
            StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(part[0]).append('"');
            if (body.getFilename() != null) {
                head.append("; filename=\"").append(body.getFilename()).append('"');
            }
            head.append("\r\nContent-Type: ").append(body.getMimeType()).append("\r\n\r\n");
            out.write(head.toString().getBytes(StandardCharsets.UTF_8));
            body.writeTo(out);
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    @Override
    public boolean isStreaming() {
        return false;
    }
}
