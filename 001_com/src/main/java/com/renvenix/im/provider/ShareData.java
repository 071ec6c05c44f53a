package com.renvenix.im.provider;

import android.os.Environment;

/** Where the golo screens keep the files they share, per user: SavePath + user id + "/share/...". */
public class ShareData {
    public static String SavePath = Environment.getExternalStorageDirectory().getPath() + "/golo/";
}
