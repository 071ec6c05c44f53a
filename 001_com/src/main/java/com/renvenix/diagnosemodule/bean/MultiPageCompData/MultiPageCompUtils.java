package com.renvenix.diagnosemodule.bean.MultiPageCompData;

import android.app.Activity;
import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicPageBean;
import java.util.HashMap;

import java.io.Serializable;

public class MultiPageCompUtils implements Serializable {

    private static MultiPageCompUtils instance;

    public static synchronized MultiPageCompUtils getInstance() {
        if (instance == null) {
            instance = new MultiPageCompUtils();
        }
        return instance;
    }

    private byte[] htmlJsRet;

    public void setHtmlJsRet(byte[] htmlJsRet) {
        this.htmlJsRet = htmlJsRet;
    }

    private final HashMap<Integer,BasicPageBean> arrPageBean = new HashMap<>();

    public HashMap<Integer,BasicPageBean> getArrPageBean() {
        return arrPageBean;
    }

    private int currPageSn;

    public int getCurrPageSn() {
        return currPageSn;
    }

    public void setCurrPageSn(int currPageSn) {
        this.currPageSn = currPageSn;
    }

    private Activity mContext;

    public void setmContext(Activity mContext) {
        this.mContext = mContext;
    }

    private int currUIPageSn;

    public void setCurrUIPageSn(int currUIPageSn) {
        this.currUIPageSn = currUIPageSn;
    }

    private boolean bKeyCode_BackOnclick;

    public void setbKeyCode_BackOnclick(boolean bKeyCode_BackOnclick) {
        this.bKeyCode_BackOnclick = bKeyCode_BackOnclick;
    }
}
