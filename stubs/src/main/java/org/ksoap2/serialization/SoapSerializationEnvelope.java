// Stand-in for ksoap2-android (org.ksoap2, not served): a SOAP envelope: writes bodyOut (a SoapObject
// or KvmSerializable, nested as elements) and parses an answer's body into bodyIn (a SoapObject tree whose
// leaves are text), on the platform's XmlPull.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.util.Hashtable;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public Object bodyOut;
    public Object bodyIn;
    public boolean dotNet;
    public boolean implicitTypes;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The first property of the answer's body element. */
    public Object getResponse() {
        if (bodyIn instanceof SoapObject && ((SoapObject) bodyIn).getPropertyCount() > 0) {
            return ((SoapObject) bodyIn).getProperty(0);
        }
        return null;
    }

    public void write(XmlSerializer xml) throws IOException {
        xml.setPrefix("v", env);
        xml.startTag(env, "Envelope");
        xml.startTag(env, "Body");
        if (bodyOut instanceof SoapObject) {
            SoapObject body = (SoapObject) bodyOut;
            writeObject(xml, body.getNamespace(), body.getName(), body);
        } else if (bodyOut instanceof KvmSerializable) {
            writeObject(xml, "", bodyOut.getClass().getSimpleName(), (KvmSerializable) bodyOut);
        }
        xml.endTag(env, "Body");
        xml.endTag(env, "Envelope");
        xml.endDocument();
    }

    private void writeObject(XmlSerializer xml, String namespace, String name, KvmSerializable object) throws IOException {
        String ns = namespace == null ? "" : namespace;
        xml.startTag(ns, name);
        PropertyInfo info = new PropertyInfo();
        for (int i = 0; i < object.getPropertyCount(); i++) {
            info.clear();
            object.getPropertyInfo(i, new Hashtable(), info);
            Object value = object.getProperty(i);
            String childNs = dotNet ? ns : info.namespace == null ? "" : info.namespace;
            if (value instanceof SoapObject) {
                writeObject(xml, childNs, info.name, (SoapObject) value);
            } else if (value instanceof KvmSerializable) {
                writeObject(xml, childNs, info.name, (KvmSerializable) value);
            } else {
                xml.startTag(childNs, info.name);
                if (value != null) {
                    xml.text(value.toString());
                }
                xml.endTag(childNs, info.name);
            }
        }
        xml.endTag(ns, name);
    }

    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, null, "Envelope");
        while (parser.nextTag() == XmlPullParser.START_TAG && !"Body".equals(parser.getName())) {
            skip(parser);
        }
        parser.require(XmlPullParser.START_TAG, null, "Body");
        if (parser.nextTag() == XmlPullParser.START_TAG) {
            bodyIn = readElement(parser);
        }
    }

    private static Object readElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        SoapObject object = new SoapObject(parser.getNamespace(), parser.getName());
        StringBuilder text = new StringBuilder();
        boolean hasChildren = false;
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                hasChildren = true;
                String childName = parser.getName();
                object.addProperty(childName, readElement(parser));
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_TAG || event == XmlPullParser.END_DOCUMENT) {
                break;
            }
        }
        return hasChildren ? object : text.toString();
    }

    private static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth != 0) {
            int event = parser.next();
            if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.START_TAG) {
                depth++;
            }
        }
    }
}
