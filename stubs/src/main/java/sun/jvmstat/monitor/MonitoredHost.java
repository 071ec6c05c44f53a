// Stand-in for the JDK's internal jvmstat monitor (module jdk.internal.jvmstat), which javac --release 17
// does not expose and Android does not have; com.daltania.util.ProcessUtil lists the Java VMs of this
// host with it. Only the local host is served: the VMs are the processes in /proc whose program is a
// Java VM (java, or Android's app_process). On a desktop JVM the JDK's own classes of this package are
// loaded instead (and refuse access), so this one runs on Android only.
package sun.jvmstat.monitor;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class MonitoredHost {

    private MonitoredHost() {
    }

    /** The local host ("localhost", an empty name or null); other hosts are refused. */
    public static MonitoredHost getMonitoredHost(String hostName) throws MonitorException {
        if (hostName == null || hostName.isEmpty() || "localhost".equals(hostName)) {
            return new MonitoredHost();
        }
        throw new MonitorException("only the local host can be monitored: " + hostName);
    }

    /** The process ids of the running Java VMs. */
    public Set<Integer> activeVms() {
        Set<Integer> vms = new HashSet<Integer>();
        File[] entries = new File("/proc").listFiles();
        if (entries == null) {
            return vms;
        }
        for (File entry : entries) {
            if (entry.getName().matches("\\d+")) {
                int pid = Integer.parseInt(entry.getName());
                String[] args = MonitoredVm.commandLine(pid);
                if (args.length > 0 && MonitoredVm.isJavaProgram(args[0])) {
                    vms.add(pid);
                }
            }
        }
        return vms;
    }

    /** The VM of the identifier ("//pid"); refused when no such process runs. */
    public MonitoredVm getMonitoredVm(VmIdentifier vmId) throws MonitorException {
        String[] args = MonitoredVm.commandLine(vmId.getLocalVmId());
        if (args.length == 0) {
            throw new MonitorException("no process " + vmId.getLocalVmId());
        }
        return new MonitoredVm(vmId.getLocalVmId(), args);
    }
}
