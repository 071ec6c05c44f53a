package com.renvenix.diagnostic.online.business;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Forwarding shim: each method calls the same-named method in diagnostic.online.business and
 * returns its result unchanged.
 */
@Deprecated
public class DiagnosticOnlineBusiness {
    
    /**
     * Only static methods are offered, so no instance is created.
     */
    private DiagnosticOnlineBusiness() {

    }
    
    @Deprecated
    public static String send(String requestParams) {
        AppMethodBeat.i(54118);
        String result = diagnostic.online.business.DiagnosticOnlineBusiness.send(requestParams);
        AppMethodBeat.o(54118);
        return result;
    }

    @Deprecated
    public static String getValueFromEnvironment(String globalVariableName,
                                                 String device_id,
                                                 String vehicle_id) {
        AppMethodBeat.i(54119);
        String valueFromEnvironment = diagnostic.online.business.DiagnosticOnlineBusiness.getValueFromEnvironment(globalVariableName, device_id, vehicle_id);
        AppMethodBeat.o(54119);
        return valueFromEnvironment;
    }


}
