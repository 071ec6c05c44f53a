/*
 * IntentFilter that comes preset with five action strings covering message, sub and tab-subject
 * fragments, friend verification and logout.
 */
package com.renvenix.x431pro.activity.golo.others;

import android.content.IntentFilter;

public class GoloIntentFilter extends IntentFilter {
    public final static String SHOW_MESSAGE = "ShowMessageFragment";
    public final static String SHOW_SUB = "showSubFragment";
    public final static String FRIEND_VERICATION = "friend_verication";
    public final static String LOGOUT = "logout";
    public final static String SHOW_TABSUB = "showTabSubjectFragment";

    /**
     * A receiver registered with this filter matches any of the five actions, and callers can
     * still add more actions afterward.
     */
    public GoloIntentFilter() {
        super();
        this.addAction(SHOW_MESSAGE);
        this.addAction(SHOW_SUB);
        this.addAction(FRIEND_VERICATION);
        this.addAction(LOGOUT);
        this.addAction(SHOW_TABSUB);
    }

}
