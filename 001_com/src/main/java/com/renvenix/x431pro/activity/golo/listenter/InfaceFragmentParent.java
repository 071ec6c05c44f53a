package com.renvenix.x431pro.activity.golo.listenter;

/** A screen that hands activity results and key events on to the fragment registered with it. */
public interface InfaceFragmentParent {
    void setOnFragmentResultListenter(OnActivityResultListenter listenter);

    /** Drops the registered fragment only if its key code is the one given. */
    void removeListener(long fragmentCode);
}
