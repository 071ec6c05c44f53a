/*
 * Stores named long values as attributes of a root "Update" element in updateRecord.xml under the
 * package path. get opens and parses that file on every call, and returns the attribute value or
 * the given default. put parses the same file, or starts a new document if there is none, sets one
 * attribute and rewrites the whole file. Every other attribute already on the root survives a put,
 * so many keys can share the one file.
 */
package com.renvenix.x431pro.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Record when update.
 */
public class UpdateRecord {
    /**
     * Example: with the file holding <Update a="5"/>, get("a", 0) returns 5 and get("b", 7)
     * returns 7.
     */
    public static long get(String key, long defaultValue) {
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(PathUtils.getPackagePath()
                    + File.separator + "updateRecord.xml");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // A missing file leaves stream null, and the default is returned before any parsing
        // starts.
        if (stream == null) {
            return defaultValue;
        }
        DocumentBuilderFactory factory = DocumentBuilderFactory
                .newInstance();
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(stream);
            Element root = document.getDocumentElement();
            // The finally block still runs on this return, closing the stream.
            if (root == null) {
                return defaultValue;
            }
            // A root with any name other than "Update" is ignored, and the default is returned.
            if (root.getNodeName().contentEquals("Update")) {
                String result = root.getAttribute(key);
                // getAttribute returns "" for an absent attribute, so an empty value means the key
                // was never stored.
                if (!result.isEmpty()) {
                    // Non-numeric text makes parseLong throw NumberFormatException, which is not
                    // caught here and reaches the caller once the finally block has closed the
                    // stream.
                    defaultValue = Long.parseLong(result);
                }
            }
            return defaultValue;
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            return defaultValue;
        } catch (SAXException e) {
            e.printStackTrace();
            return defaultValue;
        } catch (IOException e) {
            e.printStackTrace();
            return defaultValue;
        } finally {
            try {
                // stream cannot be null here, because the null case returned before the try.
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void put(String key, long value) {
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(PathUtils.getPackagePath()
                    + File.separator + "updateRecord.xml");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Document document = null;
        Element root = null;
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance()
                    .newDocumentBuilder();
            // A missing or unparsable file leaves document null, so a fresh empty document is
            // built below.
            if (stream != null) {
                try {
                    document = builder.parse(stream);
                    root = document.getDocumentElement();
                } catch (SAXException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (document == null) {
                document = builder.newDocument();
            }
            if (root == null) {
                root = document.createElement("Update");
                document.appendChild(root);
            } else if (!root.getNodeName().contentEquals("Update")) {
                document.removeChild(root);
                root = document.createElement("Update");
                document.appendChild(root);
            }
            // Replaces any earlier value for the same key and keeps the other attributes.
            root.setAttribute(key, String.valueOf(value));

            Transformer transformer;
            transformer = TransformerFactory.newInstance().newTransformer();
            Properties properties = new Properties();

            // Output is indented UTF-8 XML that includes the XML declaration.
            properties.setProperty("indent", "yes");
            properties.setProperty("media-type", "xml");
            properties.setProperty("method", "xml");
            properties.setProperty("omit-xml-declaration", "no");
            properties.setProperty("version", "1.0");
            properties.setProperty("encoding", "UTF-8");

            transformer.setOutputProperties(properties);
            DOMSource domSource = new DOMSource(document);
            // Serialising to memory first means the file is opened for writing only after
            // transform succeeds, so a transform failure leaves the old file as it was.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            StreamResult xmlResult = new StreamResult(baos);
            transformer.transform(domSource, xmlResult);
            String xml = baos.toString("UTF-8");

            FileOutputStream fileOutputStream = null;
            try {
                // Opening the FileOutputStream truncates the file, and the whole document is then
                // written again.
                fileOutputStream = new FileOutputStream(
                        PathUtils.getPackagePath() + File.separator
                                + "updateRecord.xml");
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(
                        fileOutputStream, "UTF-8");
                outputStreamWriter.write(xml);
                // Closing the writer flushes it and closes fileOutputStream too; the later closes
                // on the same stream do no further work.
                outputStreamWriter.close();
                fileOutputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            System.out.println(e.getMessage());
        } catch (TransformerException e) {
            System.out.println(e.getMessage());

        } finally {
            // The input stream stays open until the end of put, including while the file is being
            // rewritten.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
