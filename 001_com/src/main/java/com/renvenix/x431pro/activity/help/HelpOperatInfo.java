/*
 * Stores short text values in an INI file in the help data folder on external storage, with one
 * section per language code and one key per attribute. Each read or write creates the folder and
 * an empty file when they are absent, then loads the whole file through IniEditor; a write also
 * saves it back. Every call therefore works on the current file contents. The overloads without a
 * language use the default locale's language as the section name.
 */
package com.renvenix.x431pro.activity.help;

import android.os.Environment;

import com.renvenix.x431pro.utils.file.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * read / write short information
 *
 */
public class HelpOperatInfo {
    private static HelpOperatInfo instance = null;
    /**
     * Folder used by reads, writes and the constructor alike.
     */
    static String helpDataDir = Environment.getExternalStorageDirectory()
            + "/EvtaVo/mycar/help/";// relate to main help data
    private final static String strFileName = "helpOperateInfo.ini";

    // write one short information to ini file
    public static boolean WriteInfo(String strAtt, String strValue) {
        // For example, with an English default locale "en" becomes the section, so values written
        // under one language are not seen after the device language changes.
        String language = Locale.getDefault().getLanguage();
        return WriteInfo(language, strAtt, strValue);
    }

    // write one short information to ini file
    public static boolean WriteInfo(String strLanguage, String strAtt, String strValue) {
        File tempFile = new File(helpDataDir);
        if (!tempFile.exists()) {
            FileUtils.createFileSafely(tempFile);
        }

        File iniFile = new File(helpDataDir + "/" + strFileName);
        if (!iniFile.exists()) {
            try {
                iniFile.createNewFile();
            } catch (Exception e) {
                return false;
            }
        }
        // The editor holds the whole file in memory, so load must succeed before set or the save
        // would drop the existing sections and keys.
        IniEditor mEditor = new IniEditor();
        try {
            mEditor.load(iniFile);
        } catch (IOException e) {
            return false;
        }

        // The language section is added on first use so that set has a section to write into.
        if (!mEditor.hasSection(strLanguage)) {
            mEditor.addSection(strLanguage);
        }
        mEditor.set(strLanguage, strAtt, strValue);
        try {
            // A failure to create, load or save returns false instead of throwing.
            mEditor.save(iniFile);
        } catch (IOException e) {
            return false;
        }
        return true;
    }


    /**
     * Reads the same default-language section that the two-argument WriteInfo writes.
     */
    public static String readInfo(String strAtt) {
        String language = Locale.getDefault().getLanguage();
        return readInfo(language, strAtt);
    }

    // read short one information from the ini file
    public static String readInfo(String strLanguage, String strAtt) {
        File tempFile = new File(helpDataDir);
        if (!tempFile.exists()) {
            FileUtils.createFileSafely(tempFile);
        }

        File iniFile = new File(helpDataDir + "/" + strFileName);
        // Creating an empty file here means a first read loads an empty editor instead of failing.
        if (!iniFile.exists()) {
            try {
                iniFile.createNewFile();
            } catch (Exception e) {
                return "";
            }
        }
        IniEditor mEditor = new IniEditor();
        try {
            mEditor.load(iniFile);
        } catch (IOException e) {
            return "";
        }

        // Only a failure to create or load maps to an empty string; a missing section or key
        // returns whatever IniEditor.get gives for it.
        return mEditor.get(strLanguage, strAtt);
    }

    /**
     * Private, so instances come only from getInstance; it only makes sure the folder exists.
     */
    private HelpOperatInfo() {
        File tempFile = new File(helpDataDir);
        if (!tempFile.exists()) {
            FileUtils.createFileSafely(tempFile);
        }
    }

    public static HelpOperatInfo getInstance() {
        if (instance == null) {
            // Double-checked creation: the second null test inside the lock stops two threads from
            // both constructing an instance.
            synchronized (stHelpDoc.class) {
                if (instance == null) {
                    instance = new HelpOperatInfo();
                }
            }
        }

        return instance;
    }

}
