/*
 * Holds static fields shared across the app, some fixed printer connection values and some mutable
 * flags, plus a helper that shows a toast built from a custom layout.
 */
package com.renvenix.wifiprinter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class Constant {
    
    public static int TYPE = 0;
    
    public static boolean InterNet = false;
    
    public static final String PRITERNAME = "X-431PRINTER-";
    
    public static final String PRINTERRET = "HLK-";
    
    public static final String PRINTERPASSWORD = "dEKNC0";
    
    public static final String PRINTERPWD = "12345678";
    
    public static final int PRINTERPORT = 7001;
    
    public static final String THEMETYPE = "ThemeType";
    
    public static final String THEME = "Theme";
    
    /**
     * Starts as null until some caller assigns it.
     */
    public static String CURPRITERNAME ;
    
    public static Context contextThemeWrapper;
    
    public static boolean hasSet = false;
    
    public static boolean needReset = false;
    
    public static void showToast(Context pContext,String msg,int time)
    {
        // A null or empty message shows nothing, since TextUtils.isEmpty is true for both.
        if (!TextUtils.isEmpty(msg)) 
        {
            Toast toast = new Toast(pContext);
            LayoutInflater inflater = (LayoutInflater) pContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The null parent means the layout's root layout parameters are not applied.
            View toastText = inflater.inflate(R.layout.layout_toast, null);
            TextView toastTextView = (TextView) toastText.findViewById(R.id.toast_message);
            toastTextView.setText(msg);
            toast.setView(toastText);
            // The time value goes to setDuration unchanged, so it is read as Toast.LENGTH_SHORT or
            // Toast.LENGTH_LONG, not as milliseconds.
            toast.setDuration(time);
            toast.show();
        }
    }
    
}
