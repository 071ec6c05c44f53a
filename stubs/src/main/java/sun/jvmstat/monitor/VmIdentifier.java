// Stand-in (see MonitoredHost): a VM named as "//pid" (or "pid") on the local host.
package sun.jvmstat.monitor;

import java.net.URISyntaxException;

public class VmIdentifier {
    private final int localVmId;

    public VmIdentifier(String uriString) throws URISyntaxException {
        String id = uriString.startsWith("//") ? uriString.substring(2) : uriString;
        int at = id.indexOf('@');
        try {
            localVmId = Integer.parseInt(at < 0 ? id : id.substring(0, at));
        } catch (NumberFormatException e) {
            throw new URISyntaxException(uriString, "not a process id");
        }
    }

    public int getLocalVmId() {
        return localVmId;
    }
}
