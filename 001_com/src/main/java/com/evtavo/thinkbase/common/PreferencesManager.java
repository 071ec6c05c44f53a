/*
 * Keeps app settings in one private SharedPreferences file through a single lazily created
 * instance. Every typed put, get and remove lowercases a non-empty key first, so keys match
 * regardless of case, and each write commits at once. put(T) saves whole objects by calling their
 * "get" methods, and get(Class) rebuilds them by filling each declared field from the string
 * stored under its lowercased name. serialize and deSerialization turn any Serializable object
 * into URL-encoded text and back, which lets such objects be stored with put(String, String).
 */
package com.evtavo.thinkbase.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Set;

/**
 * 描述  键值对管理类
 */

public class PreferencesManager {

    /**
     * Set once by getInstance. The constructors are private and only getInstance calls them, so
     * the theme, sort and language helpers below, which use this field, act on the same object as
     * this.
     */
    private static PreferencesManager instance = null;
    /**
     * The preferences file name, also used by clearAll to find the backing XML file,
     * "SHARE_DATA.xml".
     */
    private static String shareName = "SHARE_DATA";
    private final String tag = PreferencesManager.class.getSimpleName();
    private Context mContext;
    private SharedPreferences preferences;

    private PreferencesManager(Context context, String share) {
        mContext = context;
        // MODE_PRIVATE keeps the file readable only by this app.
        preferences = mContext.getSharedPreferences(share, Context.MODE_PRIVATE);
    }

    private PreferencesManager(Context context) {
        this(context, shareName);
    }

    public static PreferencesManager getInstance(Context context) {
        return getInstance(context, shareName);
    }

    /**
     * The first caller's Context and file name win. Later calls return the same object whatever
     * arguments they pass.
     */
    private static PreferencesManager getInstance(Context context, String shareName) {
        if (instance == null) {
            synchronized (PreferencesManager.class) {
                if (instance == null) {
                    instance = new PreferencesManager(context, shareName);
                }
            }
        }
        return instance;
    }

    public boolean isContains(String key) {
        return preferences.contains(key);
    }

    /**
     * Boolean
     */
    public void put(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (editor != null) {
            // Null or empty keys pass through unchanged and any other key is lowercased, so
            // "Theme" is stored as "theme". Every get and remove applies the same rule, so "THEME"
            // and "theme" reach the same entry.
            editor.putBoolean(TextUtils.isEmpty(key) ? key : key.toLowerCase(), value);
            editor.commit();
        }
    }

    public void remove(String key) {
        SharedPreferences.Editor editor = preferences.edit();
        if (editor != null) {
            // Uses the same lowercasing as the put methods, so it removes exactly what they
            // stored.
            editor.remove(TextUtils.isEmpty(key) ? key : key.toLowerCase());
            editor.commit();
        }
    }

    /**
     * String
     */
    public void put(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (editor != null) {
            editor.putString(TextUtils.isEmpty(key) ? key : key.toLowerCase(), value);
            editor.commit();
        }
    }

    /**
     * Int
     */
    public void put(String key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (editor != null) {
            editor.putInt(TextUtils.isEmpty(key) ? key : key.toLowerCase(), value);
            editor.commit();
        }
    }

    /**
     * Float
     */
    public void put(String key, float value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (editor != null) {
            editor.putFloat(TextUtils.isEmpty(key) ? key : key.toLowerCase(), value);
            editor.commit();
        }
    }

    /**
     * Long
     */
    public void put(String key, long value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (editor != null) {
            editor.putLong(TextUtils.isEmpty(key) ? key : key.toLowerCase(), value);
            editor.commit();
        }
    }

    /**
     * StringSet
     */
    public void put(String key, Set<String> value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (editor != null) {
            editor.putStringSet(TextUtils.isEmpty(key) ? key : key.toLowerCase(), value);
            editor.commit();
        }
    }

    /**
     * Object
     */
    public <T> void put(T instance) {
        // Only methods declared in the object's own class are scanned, not inherited ones. A
        // matching method that takes arguments, or one that cannot be accessed, throws before
        // commit, so nothing from that call is saved.
        try {
            SharedPreferences.Editor editor = preferences.edit();
            Class<?> clazz = instance.getClass();
            if (editor != null) {
                Method[] methods = clazz.getDeclaredMethods();
                String value = "";
                for (Method method : methods) {
                    String name = method.getName();
                    if (name != null && name.startsWith("get")) {
                        value = "";
                        Object obj = method.invoke(instance);
                        // String.valueOf turns a null result into the text "null", which is not
                        // empty, so that text is what gets stored.
                        if (!TextUtils.isEmpty(String.valueOf(obj))) {
                            value = String.valueOf(obj);
                        }
                        // The key is the method name without "get", lowercased: getUserName
                        // storing "Tom" writes "username" = "Tom".
                        editor.putString(name.substring(3).toLowerCase(), value);
                    }
                }
                // All values go out in a single commit after the loop.
                editor.commit();
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }


    /**
     * String
     */
    public String get(String key) {
        key = TextUtils.isEmpty(key) ? key : key.toLowerCase();
        return preferences.getString(key, "");
    }

    public String get(String key, String defValue) {
        key = TextUtils.isEmpty(key) ? key : key.toLowerCase();
        return preferences.getString(key, defValue);
    }

    /**
     * Boolean
     */
    public boolean get(String key, boolean defValue) {
        key = TextUtils.isEmpty(key) ? key : key.toLowerCase();
        return preferences.getBoolean(key, defValue);
    }

    /**
     * Int
     */
    public int get(String key, int defValue) {
        key = TextUtils.isEmpty(key) ? key : key.toLowerCase();
        return preferences.getInt(key, defValue);
    }

    /**
     * Float
     */
    public float get(String key, float defValue) {
        key = TextUtils.isEmpty(key) ? key : key.toLowerCase();
        return preferences.getFloat(key, defValue);
    }

    /**
     * Long
     */
    public long get(String key, long defValue) {
        key = TextUtils.isEmpty(key) ? key : key.toLowerCase();
        return preferences.getLong(key, defValue);
    }

    /**
     * StringSet
     */
    public Set<String> get(String key, Set<String> defValue) {
        key = TextUtils.isEmpty(key) ? key : key.toLowerCase();
        return preferences.getStringSet(key, defValue);
    }

    /**
     * Object
     */
    public <T> Object get(Class<T> clazz) {
        T instance = null;
        try {
            // Needs a public no-argument constructor. If that fails, the method returns null.
            instance = clazz.newInstance();
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                // Each other declared field, static ones included, is filled with get(fieldName):
                // field "userName" reads key "username", matching what put(T) wrote for
                // getUserName. A field that cannot hold a String throws, which stops the loop and
                // returns the instance filled only so far.
                if (!"serialVersionUID".equals(field.getName())) {
                    field.setAccessible(true);
                    field.set(instance, get(field.getName()));
                }
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return instance;
    }

    public int getTheme(int defThemeId) {
        // Stored under "theme" after lowercasing. The default is returned if the key is absent.
        return instance.get("Theme", defThemeId);
    }

    public void setTheme(int themeId) {
        instance.put("Theme", themeId);
    }

    public void setSortCariconType(int num) {
        instance.put("sort_caricon_type", num);
    }

    public int getSortCariconType() {
        return instance.get("sort_caricon_type", 0);
    }

    public void setSortCariconTypeClear(int num) {
        instance.put("sort_caricon_type_clear", num);
    }

    public int getSortCariconTypeClear() {
        return instance.get("sort_caricon_type_clear", 0);
    }

    public String getLanguage(String defLang) {
        // The String default selects get(String, String), so the default is returned when "lang"
        // is missing.
        return instance.get("Lang", defLang);
    }

    public void setLang(String Language) {
        instance.put("Lang", Language);
    }

    /**
     * Used with SHARED_PREFS by clearAll to build /data/data/<package>/shared_prefs.
     */
    private String DATA_URL = "/data/data/";
    private String SHARED_PREFS = "/shared_prefs";

    /**
     * 清空所有数据
     */
    public void clearAll() {
        try {
            // Clears the entries first, then deletes the XML file itself. Any exception is only
            // printed.
            preferences.edit().clear().commit();
            String filename = PreferencesManager.shareName + ".xml";
            StringBuilder url = new StringBuilder(DATA_URL).append(mContext.getPackageName()).append(SHARED_PREFS);
            File destFile = new File(url.toString(), filename);
            if (destFile.exists()) {
                destFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears every entry but leaves the file in place.
     */
    public void clearData() {
        preferences.edit().clear().commit();
    }

    /**
     * 序列化对象
     *
     * @return String
     */
    public String serialize(Object object) {
        // Java serialization writes the object to bytes. ISO-8859-1 maps each byte to one char
        // without loss. URL encoding then makes the text plain ASCII: byte 0xAC becomes char
        // U+00AC, then "%C2%AC".
        String serStr = null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        ObjectOutputStream objectOutputStream = null;
        try {
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            objectOutputStream.writeObject(object);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            serStr = byteArrayOutputStream.toString("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            serStr = URLEncoder.encode(serStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            objectOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            byteArrayOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return serStr;
    }

    /**
     * 反序列化对象
     */
    public Object deSerialization(String str) {
        // Reverses serialize: it URL-decodes, recovers the original bytes, then reads the object.
        // It returns null when the stream header cannot be read, and also when readObject fails.
        Object newObject = null;
        String redStr = null;

        try {
            redStr = URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ByteArrayInputStream byteArrayInputStream = null;
        try {
            // Must use the same ISO-8859-1 charset as serialize. Under a charset like UTF-8, bytes
            // above 0x7F would not map back to their original values.
            byteArrayInputStream = new ByteArrayInputStream(redStr.getBytes("ISO-8859-1"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ObjectInputStream objectInputStream = null;
        try {
            objectInputStream = new ObjectInputStream(byteArrayInputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        try {
            newObject = objectInputStream.readObject();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            objectInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            byteArrayInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return newObject;
    }
}
