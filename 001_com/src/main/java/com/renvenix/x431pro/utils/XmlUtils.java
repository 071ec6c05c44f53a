/*
 * Reads an XML file from a path with a pull parser and builds one IncreSoftXmlFile for each "file"
 * element, taken from its isDirectory and name attributes. It returns the list collected. If the
 * path is empty, the file is missing or parsing fails, it returns an empty or partial list rather
 * than null.
 */
package com.renvenix.x431pro.utils;

import android.text.TextUtils;

import com.renvenix.framework.utils.NLog;
import com.renvenix.x431pro.module.upgrade.model.IncreSoftXmlFile;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Xml工具类
 */
public class XmlUtils {

    /**
     * 解析xml文件获取文件列表
     */
    public static List<IncreSoftXmlFile> parseIncreSoftXml(String xmlPath) {
        NLog.d("XmlUtils", "parseIncreSoftXml enter.xmlPath=" + xmlPath);
        List<IncreSoftXmlFile> list = new ArrayList<IncreSoftXmlFile>();
        IncreSoftXmlFile file = null;
        FileInputStream input = null;
        try {
            // An empty path or a missing file skips parsing, so the empty list is returned.
            if (!TextUtils.isEmpty(xmlPath)) {
                File f = new File(xmlPath);
                if (f.exists()) {
                    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                    XmlPullParser parser = factory.newPullParser();
                    input = new FileInputStream(f);
                    // The stream is decoded as UTF-8.
                    parser.setInput(input, "UTF-8");
                    int type = parser.getEventType();
                    while (type != XmlPullParser.END_DOCUMENT) {
                        // getName is null for non-tag events such as text.
                        String name = parser.getName();
                        NLog.d("XmlUtils", "nodeName: " + name);
                        switch (type) {
                            case XmlPullParser.START_DOCUMENT:
                                break;
                            case XmlPullParser.START_TAG:
                                if ("file".equals(name)) {
                                    file = new IncreSoftXmlFile();
                                    // Attributes are read without a namespace; an absent attribute
                                    // gives null.
                                    file.setIsDirectory(parser.getAttributeValue(null, "isDirectory"));
                                    file.setName(parser.getAttributeValue(null, "name"));
                                }
                                break;
                            case XmlPullParser.END_TAG:
                                if ("file".equals(name)) {
                                    // The entry is added at its end tag. With nested file
                                    // elements, the inner start tag replaces the outer object, so
                                    // the outer end tag then adds null.
                                    list.add(file);
                                    file = null;
                                }
                                break;
                        }
                        // If next() throws partway through, the entries added so far stay in the
                        // returned list.
                        type = parser.next();
                    }
                }
            }
        } catch (Exception e) {
            NLog.e("XmlUtils", "解析XML异常：" + e.getMessage());
        } finally {
            // The stream is closed whether parsing succeeded or not, and a close error is only
            // logged.
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                    NLog.e("XmlUtils", "close input error: " + e.getMessage());
                }
            }
        }
        NLog.d("XmlUtils", "parseIncreSoftXml exit.list=" + list);
        return list;
    }

}
