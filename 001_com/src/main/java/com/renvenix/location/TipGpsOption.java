/*
 * Holds the settings for a GPS reminder dialog: whether to show it, its title and message, and
 * whether the back key may cancel it. Each field has a plain setter and a chaining setter that
 * returns this, and two static factories build presets from string resources and the current GPS
 * state.
 */
package com.renvenix.location;

import android.content.Context;
import android.os.Build;

import com.renvenix.location.utils.LocalUtils;

/*
* showTipDialog 根据系统版本判断是否需要弹窗提醒，>=28 且 gps 未开启时为 true
*               showTipDialog(false),就算>=28也不会弹出dialog
* cancleDialogOnBcak 是否允许用户点击返回键取消弹窗的开启
* */
public class TipGpsOption {
    /**
     * Starts true, so a bare instance asks for the dialog until a setter or factory turns it off.
     */
    private boolean showTipDialog=true;
    private String title;
    private String message;
    private boolean cancleDialogOnBcak;

    public boolean isShowTipDialog(){
        return showTipDialog;
    }

    public void setShowTipDialog(boolean showTipDialog) {
        this.showTipDialog = showTipDialog;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
    public boolean isCancleDialogOnBcak() {
        return cancleDialogOnBcak;
    }

    public void setCancleDialogOnBcak(boolean cancleDialogOnBcak) {
        this.cancleDialogOnBcak = cancleDialogOnBcak;
    }
    public TipGpsOption showTipDialog(boolean showTipDialog){
        this.showTipDialog=  showTipDialog;
        return this;
    }
    public TipGpsOption title(String title){
        this.title=title;
        return this;
    }
    public TipGpsOption message(String message){
        this.message=message;
        return this;
    }

    public TipGpsOption cancleDialogOnBack(boolean cancleDialogOnBcak){
        this.cancleDialogOnBcak=cancleDialogOnBcak;
        return this;
    }
    public static TipGpsOption getDefaultTipOption(Context context){
        // Example: on API 28 with GPS off the flag is true, but on API 27, or with GPS already
        // open, it is false; back-key cancel is off.
        TipGpsOption option = new TipGpsOption().
                showTipDialog((Build.VERSION.SDK_INT>=Build.VERSION_CODES.P&&!LocalUtils.isGpsOpen(context))).title(context.getString(R.string.gps_title)).
                message(context.getString(R.string.open_gps)).cancleDialogOnBack(false);
        return option;
    }

    /**
     * Reuses the default preset and only flips back-key cancel to true.
     */
    public static TipGpsOption getOnBackCancleTipOption(Context context){
        return getDefaultTipOption(context).cancleDialogOnBack(true);
    }

}
