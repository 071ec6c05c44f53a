/*
 * Callback that receives the Smartbox30Version result once a version query finishes.
 */
package com.renvenix.x431pro.activity.mine.smartbox;

import com.renvenix.physics.Smartbox30Update;

public interface ISmartbox30QueryVersionCallback {
    void queryVersionFinished(Smartbox30Update.Smartbox30Version result);
}
