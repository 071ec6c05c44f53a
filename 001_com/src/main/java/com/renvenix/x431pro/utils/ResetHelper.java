/*
 * Resolves a display name for a software package from a string resource named after its id,
 * falling back to the given softName whenever the context, id, resource or its text is missing.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.framework.utils.NLog;

public class ResetHelper
{
    public static String getResetText(Context context, String softpackageId, String softName){
        if(context == null || TextUtils.isEmpty(softpackageId)){
            return softName;
        }
        // For example, id "ABC" looks up the string resource "ABC_APP" in the app's own package.
        String APP_key = softpackageId + "_APP";
        int identifier = context.getResources().getIdentifier(APP_key, "string", context.getPackageName());
        // getIdentifier returns 0 when no such resource exists.
        if(identifier == 0){
            return softName;
        }
        try {
            String resetName = context.getResources().getString(identifier);
            NLog.e("ResetHelper", "softpackageId:" + softpackageId + " resetName:" + resetName);
            if(TextUtils.isEmpty(resetName)){
                return softName;
            } else {
                return resetName;
            }
        }catch (Exception e){
            e.printStackTrace();
            NLog.e("ResetHelper", e.getMessage());
        }
        // Reached only when reading the resource threw.
        return softName;
    }
}
