/*
 * Declares longitude and latitude lookups that take a Context and return Strings.
 */
package com.evtavo.thinkbase.service;

import android.content.Context;

public interface LocationInterface {
    String getLon(Context context);

    String getLat(Context context);

}
