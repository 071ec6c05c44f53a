package com.renvenix.gmap.map.utils;

import android.app.Activity;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.tencent.matrix.trace.core.AppMethodBeat;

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
        AppMethodBeat.i(58844);
        if (s == null)
        {
            AppMethodBeat.o(58844);
            return true;
        } else if ("".equals(s.trim()))
        {
            AppMethodBeat.o(58844);
            return true;
        } else if ("null".equals(s.trim())) {
            AppMethodBeat.o(58844);
            return true;
        }
        else
        {
            AppMethodBeat.o(58844);
            return false;
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void hiddenSoftKeyboard(Activity activity,View view) {
        AppMethodBeat.i(58845);
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Hides the keyboard only while the input method is active, using hide flags 0.
        if (inputMethodManager.isActive()){
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        AppMethodBeat.o(58845);
    }

    /**
     * Returns {width, height} of the default display, in pixels.
     */
    public static int[] getScreenSize(Activity context) {
        AppMethodBeat.i(58846);
        WindowManager windowManager = context.getWindowManager();
        Display display =windowManager.getDefaultDisplay();
        int[] size={display.getWidth(),display.getHeight()};
        AppMethodBeat.o(58846);
        return size;
    }
}
