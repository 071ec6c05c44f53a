/*
 * Stores a JSON map of click statistics in a text file in a folder on external storage, and reads
 * it back; it also looks up and caches a device serial. getClick searches that folder for the file
 * named FILENAME and uses Gson to parse it into a map from string keys to StatisticsBean lists.
 * saveClick writes a string to the same file and clear deletes it. The folder and file paths are
 * built into static fields on first use and reused after that. Every click and notifyClick
 * overload ends in click(String, String).
 */
package com.evtavo.thinkbase.utils;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;
import com.evtavo.thinkbase.common.SharedPreferencesKey;
import com.evtavo.thinkbase.common.StatisticsBean;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatisticsUtils {

    /**
     * Folder path. Only getClick sets it, on its first call; saveClick and clear build the full
     * file path in PATH_SDCARD_DIR instead.
     */
    private static String CN_ATH_SDCARD_DIR;
    private static String FILENAME = "statistics.txt";
    /**
     * Full file path shared by saveClick and clear. It names the same file that getClick looks for
     * inside CN_ATH_SDCARD_DIR.
     */
    private static String PATH_SDCARD_DIR;

    /**
     * 点击事件
     */
    public static void click(String bean) {
        click(bean, null);
    }

    public static void notifyClick(String bean) {
        notifyClick(bean, (String) null);
    }

    public static void notifyClick(String bean, String mode) {
        click(bean, mode);
    }

    /**
     * Returns an empty map when the folder or file is missing, when the file reads as empty, or
     * when Gson fails to parse it. Any exception is printed and swallowed, never thrown.
     */
    public static Map<String, List<StatisticsBean>> getClick() {
        Map<String, List<StatisticsBean>> map = new HashMap<>();
        try {
            if (TextUtils.isEmpty(CN_ATH_SDCARD_DIR)) {
                CN_ATH_SDCARD_DIR = Environment.getExternalStorageDirectory().getPath() + "/" + "renvenix";
            }
            File file = new File(CN_ATH_SDCARD_DIR);
            if (file.exists() && file.isDirectory() && file.listFiles() != null) {
                File[] files = file.listFiles();

                for (File f : files) {
                    String fileName = f.getName();
                    if (!TextUtils.isEmpty(fileName)) {
                        if (fileName.equals(FILENAME)) {
                            String data = ReadJsonFile(f);
                            if (!TextUtils.isEmpty(data)) {
                                try {
                                    Gson gson = new Gson();
                                    map = gson.fromJson(data, new TypeToken<Map<String, List<StatisticsBean>>>() {
                                    }.getType());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    public static void saveClick(String bean) {
        if (TextUtils.isEmpty(PATH_SDCARD_DIR)) {
            PATH_SDCARD_DIR = Environment.getExternalStorageDirectory().getPath() + "/" + "renvenix" + "/statistics.txt";
        }
        File file = new File(PATH_SDCARD_DIR);
        saveFile(file, true, bean);
    }

    public static void clear() {
        if (TextUtils.isEmpty(PATH_SDCARD_DIR)) {
            PATH_SDCARD_DIR = Environment.getExternalStorageDirectory().getPath() + "/" + "renvenix" + "/statistics.txt";
        }
        File file = new File(PATH_SDCARD_DIR);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Any existing file is deleted and recreated before writing. So after the call the file holds
     * only save_json plus one line break, even though the writer is opened with appendToEnd.
     * Missing parent folders are created first. IOExceptions are printed, not thrown.
     */
    private static void saveFile(File file, boolean appendToEnd, String save_json) {
        try {
            String filePath = file.getPath();
            if (file != null && file.exists()) {
                file.delete();
            }
            file = new File(filePath);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            file.createNewFile();
            try (FileWriter fw = new FileWriter(file, appendToEnd);
                 BufferedWriter bfw = new BufferedWriter(fw)) {
                bfw.write(save_json);
                bfw.newLine();
                bfw.close();
                fw.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads line by line and adds a newline after each line, so a file with lines "a" and "b"
     * yields "a\nb\n". A directory, a missing file or a read error is only logged, and the result
     * is an empty string.
     */
    public static String ReadJsonFile(File file) {
        String fileContent = "";
        if (file != null && file.isDirectory()) {
            Log.e("TestFile", "The File doesn't not exist.");
        } else {
            try (InputStream instream = new FileInputStream(file)) {
                InputStreamReader inputreader = new InputStreamReader(instream);
                BufferedReader buffreader = new BufferedReader(inputreader);
                String content = "";
                String line;
                while ((line = buffreader.readLine()) != null)
                    content += line + "\n";
                instream.close();
                fileContent = content;
            } catch (FileNotFoundException e) {
                Log.e("TestFile", "The File doesn't not exist.");
            } catch (IOException e) {
                Log.e("TestFile", e.getMessage());
            }
        }
        return fileContent;
    }


    /**
     * Returns the serial cached in Hawk if it is non-empty. Otherwise it reads a system property
     * through reflection on SystemProperties.get(String) and removes its spaces. A non-empty
     * result is cached, so later calls skip reflection. If reflection fails, the value first read
     * from Hawk is returned.
     */
    public static String getSystemIccid() {
        String iccid = Hawk.get(SharedPreferencesKey.SERIAL, "");
        if(!TextUtils.isEmpty(iccid)){
            return iccid;
        }
        try {
            Class systemPropertyClazz = Class.forName("android.os.SystemProperties");
            Method method = systemPropertyClazz.getDeclaredMethod("get", String.class);
            // get is static, so invoke ignores its receiver argument. A null result makes the
            // cast-and-trim throw, and the catch below absorbs it.
            Object ob = method.invoke(systemPropertyClazz, "vendor.gsm.serial");
            iccid = ((String) ob).trim().replaceAll(" ", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(iccid)){
            Hawk.put(SharedPreferencesKey.SERIAL,iccid);
        }
        return iccid;
    }

    /**
     * 点击事件
     */
    public static void click(String bean, String mode) {
    }
}
