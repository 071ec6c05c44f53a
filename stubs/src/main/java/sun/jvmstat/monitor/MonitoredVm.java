// Stand-in (see MonitoredHost): one running Java VM, with its command line as /proc gives it.
package sun.jvmstat.monitor;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class MonitoredVm {
    final int pid;
    final String[] args;

    MonitoredVm(int pid, String[] args) {
        this.pid = pid;
        this.args = args;
    }

    /** Nothing is held open for a VM read from /proc: nothing to release. */
    public void detach() {
    }

    /** The arguments of the process (NUL separated in /proc/pid/cmdline); none when it is gone. */
    static String[] commandLine(int pid) {
        try {
            String line = new String(Files.readAllBytes(Paths.get("/proc/" + pid + "/cmdline")), StandardCharsets.UTF_8);
            return line.isEmpty() ? new String[0] : line.split("\0");
        } catch (IOException e) {
            return new String[0];
        }
    }

    static boolean isJavaProgram(String program) {
        String name = program.substring(program.lastIndexOf('/') + 1);
        return name.equals("java") || name.startsWith("app_process");
    }
}
