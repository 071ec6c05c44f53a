// Stand-in (see MonitoredHost): the main class of a VM, read from its command line.
package sun.jvmstat.monitor;

public class MonitoredVmUtil {

    private MonitoredVmUtil() {
    }

    /**
     * The main class, or the jar of "-jar", after the VM's options; fullPath false keeps the simple
     * class name or the jar's file name. An Android app process names its package instead.
     */
    public static String mainClass(MonitoredVm vm, boolean fullPath) {
        String[] args = vm.args;
        if (!MonitoredVm.isJavaProgram(args[0])) {
            return args[0];
        }
        for (int i = 1; i < args.length; i++) {
            String arg = args[i];
            if (arg.equals("-cp") || arg.equals("-classpath") || arg.equals("--class-path")
                    || arg.equals("-p") || arg.equals("--module-path")) {
                i++;
            } else if (arg.equals("-jar") && i + 1 < args.length) {
                String jar = args[i + 1];
                return fullPath ? jar : jar.substring(jar.lastIndexOf('/') + 1);
            } else if (!arg.startsWith("-")) {
                return fullPath ? arg : arg.substring(arg.lastIndexOf('.') + 1);
            }
        }
        return "";
    }
}
