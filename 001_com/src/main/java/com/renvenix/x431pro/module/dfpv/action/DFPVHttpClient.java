/*
 * Holds one process-wide Apache HttpClient for the service calls. getInstance creates a
 * DefaultHttpClient lazily and clears the parameters of an existing one; initInstance shuts the
 * current client down so the next getInstance builds a new one.
 */
package com.renvenix.x431pro.module.dfpv.action;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class DFPVHttpClient {

    private static HttpClient instance = null;
    
    private DFPVHttpClient(){
        
    }

    public static HttpClient getInstance() {
        if (instance == null) {
            instance = new DefaultHttpClient();
        } else {
            ((DefaultHttpClient) instance).setParams(null);
        }
        return instance;
    }

    public static void initInstance(){
        if (instance != null) {
            instance.getConnectionManager().shutdown();
        }
        instance = null;
    }
}
