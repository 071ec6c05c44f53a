package com.renvenix.wifiprinter;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Static helpers over one private preferences file; every accessor loads it into share on first
 * use.
 */
public class MySharedPreferences {
    private final static String SHAREDPRENAME = "MYSHAREDNAME";
    public final static String SSIDKey = "SSID";
    public final static String STYLEKey = "Style";
    public final static String PSWKey = "PassWord";
    /**
     * Same key string as STYLEKey, so both constants read and write the same stored entry.
     */
    public final static String PRINTERSTYLEKey = "Style";
    public final static String PRINTERID = "DEVICE_ID";
    public final static String PRINTERSSIDKey = "PRINTERSSID";
    public final static String PRINTERPSWKey = "12345678";
    public static SharedPreferences share=null;
    /**
     * Always reloads and replaces the cached share, even when one is already set.
     */
    public static SharedPreferences getSharedPref(Context context){
        // Every exit must call AppMethodBeat.o with the same number passed to i.
        AppMethodBeat.i(89493);
        share = context.getSharedPreferences(SHAREDPRENAME,Context.MODE_PRIVATE);
        AppMethodBeat.o(89493);
        return share;
    }
    public static String getSSIDKeyValue(Context cxt,String key){
        AppMethodBeat.i(89494);
        // Only the first context seen fills the cache; later contexts are ignored while share
        // stays set.
        if(share==null){
            getSharedPref(cxt);
        }
        // Returns null when the key has never been stored.
        String value = share.getString(key,null);
        AppMethodBeat.o(89494);
        return value;
    }
    public static  void setSSIDKeyValue(Context cxt,String key,String ssid){
        AppMethodBeat.i(89496);
        if(share==null){
            getSharedPref(cxt);
        }
        // commit() writes synchronously on the calling thread, and its success result is
        // discarded.
        share.edit().putString(key,ssid).commit();
        AppMethodBeat.o(89496);
    }

    public static String getSTYLEKeyValue(Context cxt,String key){
        AppMethodBeat.i(89498);
        if(share==null){
            getSharedPref(cxt);
        }
        String value = share.getString(key,null);
        AppMethodBeat.o(89498);
        return value;
    }
    public static  void setSTYLEKeyValue(Context cxt,String key,String style){
        AppMethodBeat.i(89499);
        if(share==null){
            getSharedPref(cxt);
        }
        share.edit().putString(key,style).commit();
        AppMethodBeat.o(89499);
    }
    public static String getPSWKeyValue(Context cxt,String key){
        AppMethodBeat.i(89500);
        if(share==null){
            getSharedPref(cxt);
        }
        String value = share.getString(key,null);
        AppMethodBeat.o(89500);
        return value;
    }
    public static  void setPSWKeyValue(Context cxt,String key,String psw){
        AppMethodBeat.i(89501);
        if(share==null){
            getSharedPref(cxt);
        }
        share.edit().putString(key,psw).commit();
        AppMethodBeat.o(89501);
    }
    public static  void setString(Context cxt,String key,String value){
        AppMethodBeat.i(89503);
        if(share==null){
            getSharedPref(cxt);
        }
        share.edit().putString(key,value).commit();
        AppMethodBeat.o(89503);
    }
    public static  String getString(Context cxt,String key){
        AppMethodBeat.i(89504);
        if(share==null){
            getSharedPref(cxt);
        }
        String value = share.getString(key,null);
        AppMethodBeat.o(89504);
        return value;
    }
    public static void setInt(Context cxt,String key,int value){
        AppMethodBeat.i(89506);
        if(share==null){
            getSharedPref(cxt);
        }
        share.edit().putInt(key,value).commit();
        AppMethodBeat.o(89506);
    }
    public static int getInt(Context cxt,String key){
        AppMethodBeat.i(89508);
        if(share==null){
            getSharedPref(cxt);
        }
        // A missing key reads as 0, the same as a stored 0.
        int value = share.getInt(key,0);
        AppMethodBeat.o(89508);
        return value;
    }

}
