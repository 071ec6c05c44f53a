package com.renvenix.framework.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/** Reads class lists from the app's XML configuration files. */
public class ReflectionsUtils {

    /**
     * The class names of the diagnosis edge-logic chain, in file order: the "class" attribute of each
     * &lt;edge-logic&gt; element of the XML resource. An unreadable file gives the entries read so far.
     */
    public static List<String> getDiagnoseEdgeLogicChainConfig(Context context, int xmlResId) {
        List<String> classes = new ArrayList<>();
        try (XmlResourceParser parser = context.getResources().getXml(xmlResId)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "edge-logic".equals(parser.getName())) {
                    String name = parser.getAttributeValue(null, "class");
                    if (name != null && !name.trim().isEmpty()) {
                        classes.add(name.trim());
                    }
                }
            }
        } catch (Exception e) {
            NLog.e("ReflectionsUtils", "edge logic config: " + e);
        }
        return classes;
    }
}
