/*
 * Contract through which a host exposes Golo running info, an action object, key-down and
 * surface-change listeners, and a way to push fragments onto a stack with a tag and a full-screen
 * flag.
 */
package com.renvenix.x431pro.activity.golo.listenter;

import androidx.fragment.app.Fragment;

import com.renvenix.x431pro.module.golo.GoloRunningInfo;
import com.renvenix.x431pro.module.golo.action.GoloAction;

public interface onGoloDataListenter {
    public void setOnGoloKeyDownListener(OnGoloKeyDownListener listener);
    public void setGoloRunningInfo(GoloRunningInfo info);
    public GoloRunningInfo getGoloRunningInfo();
    public void addFragmentStack(Fragment fragment,String showTag,boolean isFull);
    public GoloAction getAction();
    public void setOnSurfaceChangeListenter(OnSurfaceChangeListenter listener);
    public OnSurfaceChangeListenter getSurfaceChangeListenter();
}
