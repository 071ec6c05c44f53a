package com.renvenix.framework.network.http;

import android.util.Xml;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A blocking SOAP 1.1 call over HTTP: writes the envelope, posts it to the URL and parses the answer into
 * the envelope's bodyIn. requestDump and responseDump keep the last exchange, as the callers log them.
 */
public class SyncHttpTransportSE {

    /** An envelope carrying the request's head (sign and user), sent as HTTP headers. */
    public static class Envelope extends SoapSerializationEnvelope {
        public final Map<String, String> head = new LinkedHashMap<>();

        public Envelope(int version) {
            super(version);
        }
    }

    private final String url;
    private final int timeout;
    public String requestDump;
    public String responseDump;

    public SyncHttpTransportSE(String url) {
        this(url, 20000);
    }

    public SyncHttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
        StringWriter writer = new StringWriter();
        XmlSerializer xml = Xml.newSerializer();
        xml.setOutput(writer);
        envelope.write(xml);
        xml.flush();
        requestDump = writer.toString();
        byte[] body = requestDump.getBytes("UTF-8");

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            conn.setRequestProperty("SOAPAction", soapAction == null ? "" : soapAction);
            if (envelope instanceof Envelope) {
                for (Map.Entry<String, String> e : ((Envelope) envelope).head.entrySet()) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            OutputStream os = conn.getOutputStream();
            os.write(body);
            os.close();
            int code = conn.getResponseCode();
            InputStream is = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            if (is != null) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = is.read(buf)) > 0) bos.write(buf, 0, n);
                is.close();
            }
            responseDump = bos.toString("UTF-8");
            if (code >= 400 && bos.size() == 0) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(new ByteArrayInputStream(bos.toByteArray()), "UTF-8");
            envelope.parse(parser);
        } finally {
            conn.disconnect();
        }
    }
}
