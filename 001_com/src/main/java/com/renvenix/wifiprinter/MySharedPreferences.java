/*
 * Stores string and int settings in one private preferences file and caches the SharedPreferences
 * handle in a static field. Each accessor loads the handle first if the cache is empty, then reads
 * or writes the key the caller passes. The SSID, style and password methods behave the same as the
 * generic string ones. The constants are keys for callers to pass in.
 */
package com.renvenix.wifiprinter;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPreferences {
    private final static String SHAREDPRENAME = "MYSHAREDNAME";
    public final static String SSIDKey = "SSID";
    public final static String STYLEKey = "Style";
    public final static String PSWKey = "PassWord";
    /**
     * Holds the same string as STYLEKey, so both constants name one stored entry.
     */
    public final static String PRINTERSTYLEKey = "Style";
    public final static String PRINTERID = "DEVICE_ID";
    public final static String PRINTERSSIDKey = "PRINTERSSID";
    public final static String PRINTERPSWKey = "12345678";
    /**
     * Set on first use by any accessor or by getSharedPref; once set, later calls ignore the
     * Context they are given.
     */
    public static SharedPreferences share=null;
    /**
     * Reloads and replaces the cached handle on every call, even when one is already cached.
     */
    public static SharedPreferences getSharedPref(Context context){
        share = context.getSharedPreferences(SHAREDPRENAME,Context.MODE_PRIVATE);
        return share;
    }
    public static String getSSIDKeyValue(Context cxt,String key){
        if(share==null){
            getSharedPref(cxt);
        }
        // Returns null when the key has never been stored.
        return share.getString(key,null);
    }
    public static  void setSSIDKeyValue(Context cxt,String key,String ssid){
        if(share==null){
            getSharedPref(cxt);
        }
        // commit writes to storage synchronously before returning.
        share.edit().putString(key,ssid).commit();
    }

    public static String getSTYLEKeyValue(Context cxt,String key){
        if(share==null){
            getSharedPref(cxt);
        }
        return share.getString(key,null);
    }
    public static  void setSTYLEKeyValue(Context cxt,String key,String style){
        if(share==null){
            getSharedPref(cxt);
        }
        share.edit().putString(key,style).commit();
    }
    public static String getPSWKeyValue(Context cxt,String key){
        if(share==null){
            getSharedPref(cxt);
        }
        return share.getString(key,null);
    }
    public static  void setPSWKeyValue(Context cxt,String key,String psw){
        if(share==null){
            getSharedPref(cxt);
        }
        share.edit().putString(key,psw).commit();
    }
    public static  void setString(Context cxt,String key,String value){
        if(share==null){
            getSharedPref(cxt);
        }
        share.edit().putString(key,value).commit();
    }
    public static  String getString(Context cxt,String key){
        if(share==null){
            getSharedPref(cxt);
        }
        return share.getString(key,null);
    }
    public static void setInt(Context cxt,String key,int value){
        if(share==null){
            getSharedPref(cxt);
        }
        share.edit().putInt(key,value).commit();
    }
    public static int getInt(Context cxt,String key){
        if(share==null){
            getSharedPref(cxt);
        }
        // A key that was never stored reads as 0, the same as a stored 0.
        return share.getInt(key,0);
    }

}
