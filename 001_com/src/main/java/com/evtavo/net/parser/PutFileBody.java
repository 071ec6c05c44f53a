/*
 * Builds a request whose body is the raw bytes of one local file, sent as
 * application/octet-stream, using PUT unless the three-argument constructor picks another method.
 * The path comes from the two-argument constructor or from file(), and one of them must run before
 * getRequestBody.
 */
package com.evtavo.net.parser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rxhttp.wrapper.param.FormParam;
import rxhttp.wrapper.param.Method;
import rxhttp.wrapper.progress.ProgressRequestBody;

public class PutFileBody extends FormParam {
    String filePath;

    public PutFileBody(String url, String filePath) {
        super(url, Method.PUT);
        this.filePath = filePath;
    }


    public PutFileBody(String url) {
        super(url, Method.PUT);
    }

    /**
     * Returns this same object so calls can be chained; the path is only read later, when
     * getRequestBody builds the body.
     */
    public FormParam file(String cacheFilePath) {
        filePath = cacheFilePath;
        return this;
    }


    public PutFileBody(String url, Method method) {
        super(url, method);
    }


    @Override
    public RequestBody getRequestBody() {
        //文件请求体
        byte[] bt = new byte[0];
        // Reads the whole file into memory in an array sized by available(); a null path makes the
        // File constructor throw NullPointerException, which is not caught here.
        try (InputStream iStream = new FileInputStream(new File(filePath))) {
            bt = new byte[iStream.available()];
            int off = 0, n;
            // read may return fewer bytes than asked, so the loop advances off until the array is
            // full or the stream reports end with -1.
            while (off < bt.length && (n = iStream.read(bt, off, bt.length - off)) != -1) {
                off += n;
            }
        } catch (IOException e) {
            // On IOException the request still goes out, carrying the array as it stands: empty if
            // the file could not be opened.
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), bt);
        // Wraps the body for progress reporting only when a callback has been set.
        return getCallback() == null ? body : new ProgressRequestBody(body, getCallback());
    }
}
