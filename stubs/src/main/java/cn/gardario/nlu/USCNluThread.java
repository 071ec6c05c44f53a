// Stand-in for the speech SDK's NLU thread (the vendor's semantic cloud is not in the project): posts the text
// (UTF-8) to http://<host>:<port>/?<params> of USCNluParams and hands the answer to onResult, then onEnd(0);
// onEnd(ERROR_NETWORK / ERROR_SERVER) when that fails. A cancelled thread reports nothing.
package cn.gardario.nlu;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class USCNluThread extends Thread {
    public static final int ERROR_NETWORK = -30001;
    public static final int ERROR_SERVER = -30002;

    private final USCNluParams params;
    private volatile boolean cancelled;
    private String data = "";
    private USCNluListener listener;

    public USCNluThread(USCNluParams params) {
        super("USCNluThread");
        this.params = params;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setNluListener(USCNluListener listener) {
        this.listener = listener;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        int code;
        String result = null;
        try {
            conn = (HttpURLConnection) new URL("http://" + params.host + ":" + params.port + "/?"
                    + params.toQuery()).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(data.getBytes(StandardCharsets.UTF_8));
            }
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = conn.getInputStream()) {
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        body.write(buf, 0, n);
                    }
                }
                result = body.toString("UTF-8");
                code = 0;
            } else {
                code = ERROR_SERVER;
            }
        } catch (IOException e) {
            code = ERROR_NETWORK;
        } finally {
            if (conn != null) conn.disconnect();
        }
        USCNluListener l = listener;
        if (cancelled || l == null) {
            return;
        }
        if (result != null) {
            l.onResult(result);
        }
        l.onEnd(code);
    }
}
