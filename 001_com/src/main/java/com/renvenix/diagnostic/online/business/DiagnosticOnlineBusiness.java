/*
 * Deprecated static facade that passes each call unchanged to the same-named class in the
 * diagnostic.online.business package and returns that class's result.
 */
package com.renvenix.diagnostic.online.business;


@Deprecated
public class DiagnosticOnlineBusiness {
    
    /**
     * The private constructor stops instances from being created, so the class is used only
     * through its static methods.
     */
    private DiagnosticOnlineBusiness() {

    }
    
    @Deprecated
    public static String send(String requestParams) {
        // No caching or conversion is done here.
        return diagnostic.online.business.DiagnosticOnlineBusiness.send(requestParams);
    }

    @Deprecated
    public static String getValueFromEnvironment(String globalVariableName,
                                                 String device_id,
                                                 String vehicle_id) {
        return diagnostic.online.business.DiagnosticOnlineBusiness.getValueFromEnvironment(globalVariableName, device_id, vehicle_id);
    }


}
