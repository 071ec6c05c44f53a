/*
 * Gives stateless helpers over Android SharedPreferences: every method opens the named file on
 * each call, and the overloads without a file name use DEFAULT_NAME. Each write commits
 * synchronously. The "gallery" entry in the default file holds a comma-separated list of names.
 * saveGalleryString adds to the front of that list, and deleteGalleryString removes an entry by
 * its simple class name. The lazily created singleton holds no data, so clearPre only changes
 * which object getInstance returns next.
 */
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
        return mSharedPreference;
    }

    /**
     * The next getInstance call creates a fresh object. Since the class keeps no fields besides
     * this reference, saved preferences are unaffected.
     */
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
        return sharedPreference.getString(key, defValue);
    }

    public String getString(Context context, String key, String defValue) {
        return getString(context, DEFAULT_NAME, key, defValue);
    }

    public String getGalleryString(Context context) {
        return getString(context, DEFAULT_NAME, "gallery", "");
    }

    public boolean getBoolean(Context context, String prefsName, String key,
                              boolean defValue) {
        SharedPreferences sharedPreference = context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        return sharedPreference.getBoolean(key, defValue);
    }

    public boolean getBoolean(Context context, String key, boolean defValue) {
        return getBoolean(context, DEFAULT_NAME, key, defValue);
    }

    public boolean getContains(Context context, String prefsName, String key) {
        SharedPreferences sharedPreference = context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        return sharedPreference.contains(key);
    }

    public int getInt(Context context, String prefsName, String key,
                      int defValue) {
        SharedPreferences sharedPreference = context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        return sharedPreference.getInt(key, defValue);
    }

    public int getInt(Context context, String key, int defValue) {
        return getInt(context, DEFAULT_NAME, key, defValue);
    }

    /**
     * Static, unlike the other getters, and falls back to 0 when the key is missing.
     */
    public static int getInt(Context context, String prefsName, String key) {
        SharedPreferences sharedPreference = context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        return sharedPreference.getInt(key, 0);
    }

    public long getLong(Context context, String prefsName, String key,
                        long defValue) {
        SharedPreferences sharedPreference = context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        return sharedPreference.getLong(key, defValue);
    }

    public long getLong(Context context, String key, long defValue) {
        return getLong(context, DEFAULT_NAME, key, defValue);
    }

    public float getFloat(Context context, String prefsName, String key,
                          float defValue) {
        SharedPreferences sharedPreference = context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        return sharedPreference.getFloat(key, defValue);
    }

    public float getFloat(Context context, String key, float defValue) {
        return getFloat(context, DEFAULT_NAME, key, defValue);
    }

    public String[] getString(Context context, String prefsName, String[] key) {
        // A null or empty key array yields null instead of an empty array. Each missing key yields
        // "" in its slot.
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
        return getString(context, DEFAULT_NAME, key);
    }

    // ---------------setting-------------------------//
    public void saveString(Context context, String prefsName, String key,
                           String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * The Long is unboxed when passed to putLong, so value must be non-null. This method always
     * writes to DEFAULT_NAME.
     */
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
        // An empty value clears the list, and the first value stored into an empty list becomes
        // the whole list.
        if ("".equals(value)) {
            saveString(context, DEFAULT_NAME, "gallery", value);
        } else if (getGalleryString(context).equals("")) {
            saveString(context, DEFAULT_NAME, "gallery", value);
        } else {
            // Otherwise the value is put in front unless String.contains finds it in the joined
            // list. For example, "B,C" plus "A" becomes "A,B,C", while "B,C" plus "B" stays
            // unchanged.
            if (!getGalleryString(context).contains(value)) {
                saveString(context, DEFAULT_NAME, "gallery", value + ","
                        + getGalleryString(context));
            }
        }
    }

    public void deleteGalleryString(Activity activity, String... fragment_name) {
        String name;
        // Uses the first explicit name if one is given, otherwise the activity's fully qualified
        // class name.
        if (null != fragment_name && fragment_name.length > 0) {
            name = fragment_name[0];
        } else {
            name = activity.getComponentName().getClassName();
        }
        if (!StringUtils.isEmpty(name)) {
            // Keeps only the text after the last dot, so "com.x.MainActivity" becomes
            // "MainActivity". A name without a dot is kept whole, because lastIndexOf returns -1.
            name = name.substring(name.lastIndexOf(".") + 1);
            String galleryStr = getGalleryString(activity);
            if (!StringUtils.isEmpty(galleryStr)) {
                if (galleryStr.contains(name)) {
                    // A comma is put in front so the first entry also matches ",name". For
                    // example, with "A,B,C" and name "B", ",A,B,C" becomes ",A,C" and is saved as
                    // "A,C". With name "A" it becomes ",B,C" and is saved as "B,C".
                    String updated = ("," + galleryStr).replace("," + name, "");
                    saveString(activity, DEFAULT_NAME, "gallery",
                            updated.startsWith(",") ? updated.substring(1) : updated);
                }
            }
        }
    }

    /**
     * Stores the value as a string despite the method name, so it has to be read back with
     * getString rather than getBoolean.
     */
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
        // A null or empty name array writes nothing. Otherwise values must be at least as long as
        // name, pairs with a null on either side are skipped, and all puts go out in one commit.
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
        // Removes every key that contains partKey anywhere, not only as a prefix. For example,
        // "car" removes both "car_id" and "mycar". All removals are applied in a single commit.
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
