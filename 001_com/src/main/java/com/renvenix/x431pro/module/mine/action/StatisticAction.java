/*
 * Gives four statistics calls, for translation counts, car-mode use, report upload and special
 * use, whose bodies are empty, so calling them has no effect beyond building the object.
 */
package com.renvenix.x431pro.module.mine.action;

import android.content.Context;

import com.renvenix.x431pro.module.base.BaseAction;

public class StatisticAction extends BaseAction {

    /**
     * Only hands the context to the base action.
     */
    public StatisticAction(Context context) {
        super(context);
    }

    /**
     * Does nothing.
     */
    public void translationCount(String userId, int count, String type) {
    }

    /**
     * Does nothing.
     */
    public void carmodeUse(String sn, String softPackId, int type) {
    }

    /**
     * Does nothing.
     */
    public void uploadReport(String sn) {
    }

    /**
     * Does nothing.
     */
    public void specialUse(String sn, String softPackId, int type) {
    }
}
