package com.renvenix.diagnosemodule.utils;

public class FeedbackUtil {

    private String menuListType;

    public String getMenuListType() {
        return menuListType;
    }
}
