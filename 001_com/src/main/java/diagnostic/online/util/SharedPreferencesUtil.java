/*
 * Moves values between plain Java objects and an Android SharedPreferences.Editor, and converts
 * string sets to and from arrays and a bracketed text form. updateSharedPreferences dispatches on
 * the runtime type of the value, and getSharedPreferencesValueType checks the same six types in
 * the same order. toSetStrUrlEncoded and toSharedPreferencesSet are the two directions of the text
 * form, which joins URL-encoded items with commas inside square brackets.
 */
package diagnostic.online.util;

import android.content.SharedPreferences;

import com.daltania.util.StrUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * SharedPreferences工具
 */

public class SharedPreferencesUtil {

    private SharedPreferencesUtil() {}

    /**
     * Returns null both for a null value and for any type outside the six, such as Double. For
     * these, updateSharedPreferences removes the key in the first case and throws in the second.
     */
    public static String getSharedPreferencesValueType(Object newValue) {
        String valueType;
        if (newValue instanceof Boolean) {
            valueType = "Boolean";
        } else if (newValue instanceof Float) {
            valueType = "Float";
        } else if (newValue instanceof Integer) {
            valueType = "Integer";
        } else if (newValue instanceof Long) {
            valueType = "Long";
        } else if (newValue instanceof String) {
            valueType = "String";
        } else if (newValue instanceof Set) {
            valueType = "Set";
        } else {
            valueType = null;
        }
        return valueType;
    }

    public static void updateSharedPreferences(SharedPreferences.Editor editor, String key, Object newValue) {
        if (newValue == null) {
            editor.remove(key);
        } else {
            if (newValue instanceof Boolean) {
                editor.putBoolean(key, (Boolean)newValue);
            } else if (newValue instanceof Float) {
                editor.putFloat(key, (Float)newValue);
            } else if (newValue instanceof Integer) {
                editor.putInt(key, (Integer)newValue);
            } else if (newValue instanceof Long) {
                editor.putLong(key, (Long)newValue);
            } else if (newValue instanceof String) {
                editor.putString(key, (String)newValue);
            } else if (newValue instanceof Set) {
                editor.putStringSet(key, (Set<String>)newValue);
            } else {
                throw new IllegalArgumentException("SharedPreferencesUtil.updateSharedPreferences: Unsupported value " +
                        "newValue.getClass().getName()=" + newValue.getClass().getName() + " key=" + key);
            }
        }
    }

    public static Set<String> strArrToSet(String[] strArr) {
        // A null array and an empty array both give null, not an empty set.
        int size = strArr == null ? -1 : strArr.length;
        if (size <= 0) {
            return null;
        }
        // Sized so that size items fit under HashSet's default 0.75 load factor without resizing.
        // For 3 items, 300 / 75 + 1 = 5.
        Set<String> set = new HashSet<String>(100 * size / 75 + 1);
        for (String str : strArr) {
            set.add(str);
        }
        return set;
    }

    public static String[] setToStrArr(Set<String> set) {
        int size = set == null ? -1 : set.size();
        if (size <= 0) {
            return null;
        }
        String[] strArr = new String[size];
        // Starts at -1 because the pre-increment writes index 0 first. Items follow the set's
        // iteration order.
        int i = -1;
        for (String str : set) {
            strArr[++i] = str;
        }
        return strArr;
    }

    public static Set<String> toSharedPreferencesSet(String str) {
        // str must be non-null, and text not wrapped in brackets returns null. "[a,b]" becomes
        // "a,b", splits into two items, and each item is URL-decoded. "[]" splits into a single
        // empty item.
        if (str.startsWith("[") && str.endsWith("]")) {
            String subStr = str.substring(1, str.length() - 1);
            String[] split = subStr.split(",");
            Set<String> set = new HashSet<String>();
            for (String item : split) {
                set.add(StrUtil.urlDecoder(item));
            }
            return set;
        } else {
            return null;
        }
    }

    public static String toSetStrUrlEncoded(Set<String> set) {
        String result;
        int size = set == null ? -1 : set.size();
        // True for any non-null set, including an empty one. An empty set then gives null, because
        // nothing is appended.
        if (size >= 0) {
            StringBuilder sBuilder = new StringBuilder(1000);
            for (String item : set) {
                // Null and empty items are dropped, so they do not survive a round trip through
                // toSharedPreferencesSet.
                if (item == null || "".equals(item)) {
                    continue;
                }
                sBuilder.append(",").append(StrUtil.urlEncoder(item));
            }
            if (sBuilder.length() >= 1) {
                // Every item is prefixed with a comma, so deleting the first character removes the
                // leading one. Items whose encoded forms are a and b build ",a,b" and return
                // "[a,b]".
                result = "[" + sBuilder.delete(0, 1).toString() + "]";
            } else {
                result = null;
            }
        } else {
            result = null;
        }
        return result;
    }

}
