package com.renvenix.golo3.tools;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class SharedPreference {
    private static SharedPreference mSharedPreference;

    public static SharedPreference getInstance() {
        AppMethodBeat.i(192080);
        if (null == mSharedPreference) {
            mSharedPreference = new SharedPreference();
        }
        SharedPreference sharedPreference = mSharedPreference;
        AppMethodBeat.o(192080);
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
        AppMethodBeat.i(192081);
        SharedPreferences sharedPreference = context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        String string = sharedPreference.getString(key, defValue);
        AppMethodBeat.o(192081);
        return string;
    }

    public String getString(Context context, String key, String defValue) {
        AppMethodBeat.i(192082);
        String string = getString(context, DEFAULT_NAME, key, defValue);
        AppMethodBeat.o(192082);
        return string;
    }

    public String getGalleryString(Context context) {
        AppMethodBeat.i(192083);
        String string = getString(context, DEFAULT_NAME, "gallery", "");
        AppMethodBeat.o(192083);
        return string;
    }

    public boolean getBoolean(Context context, String prefsName, String key,
                              boolean defValue) {
        AppMethodBeat.i(192084);
        SharedPreferences sharedPreference = context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        boolean bool = sharedPreference.getBoolean(key, defValue);
        AppMethodBeat.o(192084);
        return bool;
    }

    public boolean getBoolean(Context context, String key, boolean defValue) {
        AppMethodBeat.i(192085);
        boolean bool = getBoolean(context, DEFAULT_NAME, key, defValue);
        AppMethodBeat.o(192085);
        return bool;
    }

    public boolean getContains(Context context, String prefsName, String key) {
        AppMethodBeat.i(192086);
        SharedPreferences sharedPreference = context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        boolean contains = sharedPreference.contains(key);
        AppMethodBeat.o(192086);
        return contains;
    }

    public int getInt(Context context, String prefsName, String key,
                      int defValue) {
        AppMethodBeat.i(192087);
        SharedPreferences sharedPreference = context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        int anInt = sharedPreference.getInt(key, defValue);
        AppMethodBeat.o(192087);
        return anInt;
    }

    public int getInt(Context context, String key, int defValue) {
        AppMethodBeat.i(192088);
        int i = getInt(context, DEFAULT_NAME, key, defValue);
        AppMethodBeat.o(192088);
        return i;
    }

    public static int getInt(Context context, String prefsName, String key) {
        AppMethodBeat.i(192089);
        SharedPreferences sharedPreference = context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        int anInt = sharedPreference.getInt(key, 0);
        AppMethodBeat.o(192089);
        return anInt;
    }

    public long getLong(Context context, String prefsName, String key,
                        long defValue) {
        AppMethodBeat.i(192090);
        SharedPreferences sharedPreference = context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        long aLong = sharedPreference.getLong(key, defValue);
        AppMethodBeat.o(192090);
        return aLong;
    }

    public long getLong(Context context, String key, long defValue) {
        AppMethodBeat.i(192091);
        long l = getLong(context, DEFAULT_NAME, key, defValue);
        AppMethodBeat.o(192091);
        return l;
    }

    public float getFloat(Context context, String prefsName, String key,
                          float defValue) {
        AppMethodBeat.i(192092);
        SharedPreferences sharedPreference = context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        float aFloat = sharedPreference.getFloat(key, defValue);
        AppMethodBeat.o(192092);
        return aFloat;
    }

    public float getFloat(Context context, String key, float defValue) {
        AppMethodBeat.i(192093);
        float f = getFloat(context, DEFAULT_NAME, key, defValue);
        AppMethodBeat.o(192093);
        return f;
    }

    public String[] getString(Context context, String prefsName, String[] key) {
        AppMethodBeat.i(192094);
        if (null == key || key.length <= 0) {
            AppMethodBeat.o(192094);
            return null;
        }
        int length = key.length;
        String[] strValue = new String[length];
        SharedPreferences sharedPreference = context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        for (int i = 0; i < length; i++) {
            strValue[i] = sharedPreference.getString(key[i], "");
        }
        AppMethodBeat.o(192094);
        return strValue;
    }

    public String[] getStrings(Context context, String[] key) {
        AppMethodBeat.i(192095);
        String[] string = getString(context, DEFAULT_NAME, key);
        AppMethodBeat.o(192095);
        return string;
    }

    // ---------------setting-------------------------//
    public void saveString(Context context, String prefsName, String key,
                           String value) {
        AppMethodBeat.i(192096);
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
        AppMethodBeat.o(192096);
    }

    public void saveLong(Context context, String key, Long value) {
        AppMethodBeat.i(192097);
        SharedPreferences.Editor editor = context.getSharedPreferences(DEFAULT_NAME,
                Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.commit();
        AppMethodBeat.o(192097);
    }

    public void saveString(Context context, String key, String value) {
        AppMethodBeat.i(192098);
        saveString(context, DEFAULT_NAME, key, value);
        AppMethodBeat.o(192098);
    }

    public void saveGalleryString(Context context, String value) {
        AppMethodBeat.i(192099);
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
        AppMethodBeat.o(192099);
    }

    public void deleteGalleryString(Activity activity, String... fragment_name) {
        AppMethodBeat.i(192100);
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
        AppMethodBeat.o(192100);
    }

    public void saveBoolean(Context context, String key, String value) {
        AppMethodBeat.i(192101);
        saveString(context, DEFAULT_NAME, key, value);
        AppMethodBeat.o(192101);
    }

    public void saveBoolean(Context context, String prefsName, String key,
                            boolean value) {
        AppMethodBeat.i(192102);
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
        AppMethodBeat.o(192102);
    }

    public void saveBoolean(Context context, String key, boolean value) {
        AppMethodBeat.i(192103);
        saveBoolean(context, DEFAULT_NAME, key, value);
        AppMethodBeat.o(192103);
    }

    public void saveInt(Context context, String prefsName, String key,
                        int value) {
        AppMethodBeat.i(192104);
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.commit();
        AppMethodBeat.o(192104);
    }

    public void saveInt(Context context, String key, int value) {
        AppMethodBeat.i(192105);
        saveInt(context, DEFAULT_NAME, key, value);
        AppMethodBeat.o(192105);
    }

    public void saveString(Context context, String prefsName, String[] name,
                           String[] values) {
        AppMethodBeat.i(192106);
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
        AppMethodBeat.o(192106);
    }

    public void saveString(Context context, String[] name, String[] values) {
        AppMethodBeat.i(192107);
        saveString(context, DEFAULT_NAME, name, values);
        AppMethodBeat.o(192107);
    }


    public void removeDataWithPartKey(Context context, String prefsName, String partKey) {
        AppMethodBeat.i(192108);
        SharedPreferences sharedPref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        for (String key : sharedPref.getAll().keySet()) {
            if (key.contains(partKey)) {//包含
                editor.remove(key);
            }
        }
        editor.commit();
        AppMethodBeat.o(192108);
    }

    public void removeDataWithPartKey(Context context, String partKey) {
        AppMethodBeat.i(192109);
        removeDataWithPartKey(context, DEFAULT_NAME, partKey);
        AppMethodBeat.o(192109);
    }

}
