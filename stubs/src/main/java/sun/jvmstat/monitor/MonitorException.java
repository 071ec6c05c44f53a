// Stand-in (see MonitoredHost): a VM or host that cannot be monitored.
package sun.jvmstat.monitor;

public class MonitorException extends Exception {
    public MonitorException(String message) {
        super(message);
    }
}
