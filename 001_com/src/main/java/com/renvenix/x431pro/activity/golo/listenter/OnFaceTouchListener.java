/*
 * Callback taking a user id, picture URL and clean flag.
 */
package com.renvenix.x431pro.activity.golo.listenter;

public interface OnFaceTouchListener {
    public void onTouchListener(String userId,String picUrl,boolean isClean);
}
