package com.renvenix.golo3.tools;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;


public class SharedPreference {
    private static SharedPreference mSharedPreference;

    public static SharedPreference getInstance() {
        if (null == mSharedPreference) {
            mSharedPreference = new SharedPreference();
        }
        SharedPreference sharedPreference = mSharedPreference;
        return sharedPreference;
    }

    public static void clearPre() {
        if (mSharedPreference != null) {
            mSharedPreference = null;
        }
    }

    public static final String DEFAULT_NAME = "DEFAULT_NAME";

    /**
     * 获取SharedPreferences中的字符串
     *
     * @param context
     * @param prefsName
     * @param key
     * @param defValue
     * @return
     */
    public String getString(Context context, String prefsName, String key,
                            String defValue) {
        SharedPreferences sharedPreference = context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        String string = sharedPreference.getString(key, defValue);
        return string;
    }

    public String getString(Context context, String key, String defValue) {
        String string = getString(context, DEFAULT_NAME, key, defValue);
        return string;
    }

    public String getGalleryString(Context context) {
        String string = getString(context, DEFAULT_NAME, "gallery", "");
        return string;
    }

    public boolean getBoolean(Context context, String prefsName, String key,
                              boolean defValue) {
        SharedPreferences sharedPreference = context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        boolean bool = sharedPreference.getBoolean(key, defValue);
        return bool;
    }

    public boolean getBoolean(Context context, String key, boolean defValue) {
        boolean bool = getBoolean(context, DEFAULT_NAME, key, defValue);
        return bool;
    }

    public boolean getContains(Context context, String prefsName, String key) {
        SharedPreferences sharedPreference = context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        boolean contains = sharedPreference.contains(key);
        return contains;
    }

    public int getInt(Context context, String prefsName, String key,
                      int defValue) {
        SharedPreferences sharedPreference = context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        int anInt = sharedPreference.getInt(key, defValue);
        return anInt;
    }

    public int getInt(Context context, String key, int defValue) {
        int i = getInt(context, DEFAULT_NAME, key, defValue);
        return i;
    }

    public static int getInt(Context context, String prefsName, String key) {
        SharedPreferences sharedPreference = context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        int anInt = sharedPreference.getInt(key, 0);
        return anInt;
    }

    public long getLong(Context context, String prefsName, String key,
                        long defValue) {
        SharedPreferences sharedPreference = context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        long aLong = sharedPreference.getLong(key, defValue);
        return aLong;
    }

    public long getLong(Context context, String key, long defValue) {
        long l = getLong(context, DEFAULT_NAME, key, defValue);
        return l;
    }

    public float getFloat(Context context, String prefsName, String key,
                          float defValue) {
        SharedPreferences sharedPreference = context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        float aFloat = sharedPreference.getFloat(key, defValue);
        return aFloat;
    }

    public float getFloat(Context context, String key, float defValue) {
        float f = getFloat(context, DEFAULT_NAME, key, defValue);
        return f;
    }

    public String[] getString(Context context, String prefsName, String[] key) {
        if (null == key || key.length <= 0) {
            return null;
        }
        int length = key.length;
        String[] strValue = new String[length];
        SharedPreferences sharedPreference = context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        for (int i = 0; i < length; i++) {
            strValue[i] = sharedPreference.getString(key[i], "");
        }
        return strValue;
    }

    public String[] getStrings(Context context, String[] key) {
        String[] string = getString(context, DEFAULT_NAME, key);
        return string;
    }

    // ---------------setting-------------------------//
    public void saveString(Context context, String prefsName, String key,
                           String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void saveLong(Context context, String key, Long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(DEFAULT_NAME,
                Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public void saveString(Context context, String key, String value) {
        saveString(context, DEFAULT_NAME, key, value);
    }

    public void saveGalleryString(Context context, String value) {
        if ("".equals(value)) {
            saveString(context, DEFAULT_NAME, "gallery", value);
        } else if (getGalleryString(context).equals("")) {
            saveString(context, DEFAULT_NAME, "gallery", value);
        } else {
            if (!getGalleryString(context).contains(value)) {
                saveString(context, DEFAULT_NAME, "gallery", value + ","
                        + getGalleryString(context));
            }
        }
    }

    public void deleteGalleryString(Activity activity, String... fragment_name) {
        String name;
        if (null != fragment_name && fragment_name.length > 0) {
            name = fragment_name[0];
        } else {
            name = activity.getComponentName().getClassName();
        }
        if (!StringUtils.isEmpty(name)) {
            name = name.substring(name.lastIndexOf(".") + 1);
            String galleryStr = getGalleryString(activity);
            if (!StringUtils.isEmpty(galleryStr)) {
                if (galleryStr.contains(name)) {
                    String updated = ("," + galleryStr).replace("," + name, "");
                    saveString(activity, DEFAULT_NAME, "gallery",
                            updated.startsWith(",") ? updated.substring(1) : updated);
                }
            }
        }
    }

    public void saveBoolean(Context context, String key, String value) {
        saveString(context, DEFAULT_NAME, key, value);
    }

    public void saveBoolean(Context context, String prefsName, String key,
                            boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void saveBoolean(Context context, String key, boolean value) {
        saveBoolean(context, DEFAULT_NAME, key, value);
    }

    public void saveInt(Context context, String prefsName, String key,
                        int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void saveInt(Context context, String key, int value) {
        saveInt(context, DEFAULT_NAME, key, value);
    }

    public void saveString(Context context, String prefsName, String[] name,
                           String[] values) {
        if (null != name && name.length > 0) {
            int length = name.length;
            SharedPreferences.Editor editor = context.getSharedPreferences(prefsName,
                    Context.MODE_PRIVATE).edit();
            for (int i = 0; i < length; i++) {
                if (null != name[i] && null != values[i]) {
                    editor.putString(name[i], values[i]);
                }
            }
            editor.commit();
        }
    }

    public void saveString(Context context, String[] name, String[] values) {
        saveString(context, DEFAULT_NAME, name, values);
    }


    public void removeDataWithPartKey(Context context, String prefsName, String partKey) {
        SharedPreferences sharedPref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        for (String key : sharedPref.getAll().keySet()) {
            if (key.contains(partKey)) {//包含
                editor.remove(key);
            }
        }
        editor.commit();
    }

    public void removeDataWithPartKey(Context context, String partKey) {
        removeDataWithPartKey(context, DEFAULT_NAME, partKey);
    }

}
