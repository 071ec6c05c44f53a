package com.brivatia.sunlogin.util;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Starts, finds and stops the SDK's helper processes (screen and input agents) by their command line
 * in /proc.
 */
public class ProcessHelper {

    private ProcessHelper() {
    }

    /**
     * Starts fcPath/fcName with the library lkPath/lkName as its argument, through su when lkState is set.
     */
    public static void LaunchExternalProcess(String fcPath, String fcName, String lkPath, String lkName, boolean lkState) {
        String command = new File(fcPath, fcName).getPath() + " " + new File(lkPath, lkName).getPath();
        try {
            if (lkState) {
                new ProcessBuilder("su", "-c", command).start();
            } else {
                new ProcessBuilder("sh", "-c", command).start();
            }
        } catch (Exception e) {
            android.util.Log.w(ProcessHelper.class.getSimpleName(), "LaunchExternalProcess: " + command, e);
        }
    }

    /**
     * Whether a process whose command line names pecName (under pecPath when given) is running;
     * with pecStatus the process must also be alive, not a zombie.
     */
    public static boolean searchProcess(String pecName, String pecPath, boolean pecStatus) {
        return find(pecName, pecPath, pecStatus, false);
    }

    /**
     * As searchProcess, and kills every matching process.
     */
    public static boolean searchAndKillProcess(String pecName, String pecPath, boolean pecStatus) {
        return find(pecName, pecPath, pecStatus, true);
    }

    private static boolean find(String pecName, String pecPath, boolean pecStatus, boolean kill) {
        File[] processes = new File("/proc").listFiles();
        boolean found = false;
        if (processes == null || pecName == null) {
            return false;
        }
        for (File process : processes) {
            if (!process.getName().matches("[0-9]+")) {
                continue;
            }
            try {
                String cmdline = new String(Files.readAllBytes(new File(process, "cmdline").toPath()), StandardCharsets.UTF_8)
                        .replace('\0', ' ').trim();
                String target = pecPath == null || pecPath.isEmpty() ? pecName : new File(pecPath, pecName).getPath();
                if (!cmdline.contains(target)) {
                    continue;
                }
                if (pecStatus) {
                    String status = new String(Files.readAllBytes(new File(process, "status").toPath()), StandardCharsets.UTF_8);
                    if (status.contains("State:\tZ")) {
                        continue;
                    }
                }
                found = true;
                if (kill) {
                    android.os.Process.killProcess(Integer.parseInt(process.getName()));
                }
            } catch (Exception ignored) {
                // the process ended while it was read
            }
        }
        return found;
    }
}
