/*
 * Contract for an initialiser that is handed the Application instance.
 */
package com.evtavo.thinkbase.service.diagnose;

import android.app.Application;

public interface DiagnoseInit {

    void init(Application application);

}
