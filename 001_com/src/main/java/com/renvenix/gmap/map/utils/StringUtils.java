/*
 * Small unrelated helpers: a blank-or-"null" string test, hiding the soft keyboard and reading the
 * display size.
 */
package com.renvenix.gmap.map.utils;

import android.app.Activity;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public class StringUtils {
    /**
     * 判断字符串是否为null、空白或"null"
     *
     * @param s
     *            待校验字符串
     * @return {@code true}: 空<br>
     *         {@code false}: 不为空
     */
    public static boolean isEmpty(String s) {
        // Each test trims first, so "  " and " null " count as empty. "NULL" does not, because the
        // match is case-sensitive.
        if (s == null)
        {
            return true;
        } else if ("".equals(s.trim()))
        {
            return true;
        } else if ("null".equals(s.trim())) {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void hiddenSoftKeyboard(Activity activity,View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method manager reports active. The view's window
        // token selects the window, and 0 passes no hide flags.
        if (inputMethodManager.isActive()){
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static int[] getScreenSize(Activity context) {
        WindowManager windowManager = context.getWindowManager();
        Display display =windowManager.getDefaultDisplay();
        // Index 0 is the width and index 1 the height, both in pixels of the default display.
        int[] size={display.getWidth(),display.getHeight()};
        return size;
    }
}
