package com.renvenix.diagnosemodule.utils;

/**
 * Remembers the UI type of the menu the engine showed last; menu selections are fed back to the
 * engine under that type.
 */
public class FeedbackUtil {

    private static String menuListType = DiagnoseConstants.UI_TYPE_MENU;

    public static String getMenuListType() {
        return menuListType;
    }

    public static void setMenuListType(String type) {
        menuListType = type;
    }
}
