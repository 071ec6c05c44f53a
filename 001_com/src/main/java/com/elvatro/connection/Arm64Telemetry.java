/*
 * Starts this process's logging once. It records telemetry events in a detailed log store and, for
 * selected message prefixes, in a smaller milestone store, and also passes each event to
 * ElvatroTrace and Arm64Feedback. A daemon thread pipes this process's own logcat through the same
 * event path. A second daemon thread feeds a separate logcat into the trace, but only while
 * tracing is enabled. In background mode, start also replays a recent recovery marker, prepares
 * notifications and schedules a periodic job. A main-looper task reruns cleanup every minute, and
 * snapshot joins the milestone text and the detailed tail into one bounded string.
 */
package com.elvatro.connection;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Comparator;

public final class Arm64Telemetry {
    /**
     * Limit passed to the milestone store: 512 × 1024 = 524,288.
     */
    private static final long MILESTONE_LIMIT = 512L * 1024L;
    /**
     * Read and set only inside the synchronized start, so a second call returns before creating
     * threads or stores again.
     */
    private static boolean started;
    /**
     * Stays null until start runs, so event calls made earlier skip the store appends but still
     * reach the trace and feedback.
     */
    private static ElvatroLogStore all;
    private static ElvatroLogStore milestones;

    /**
     * Builds a new store over the same directory on each call, so cleanup and snapshot work even
     * if start was never called. The limit is 7.5 × 1024 × 1024 = 7,864,320.
     */
    private static ElvatroLogStore details(Context context) {
        return new ElvatroLogStore(new File(context.getFilesDir(), "elvatro-support/logs"),
                7_864_320L);
    }

    private static ElvatroLogStore milestones(Context context) {
        return new ElvatroLogStore(new File(context.getFilesDir(), "elvatro-support/milestones"),
                MILESTONE_LIMIT);
    }

    public static synchronized void start(Context context, boolean background) {
        if (started) return;
        started = true;
        // The application context is kept so the threads and the repeating main-looper task do not
        // hold on to the caller's context.
        Context app = context.getApplicationContext();
        all = details(app);
        milestones = milestones(app);
        Arm64Feedback.init(app);
        // The stores are already assigned at this point, so this line reaches both of them,
        // because it matches the "APP_START " prefix.
        event("APP_START pid=" + android.os.Process.myPid());
        if (background) {
            try {
                File marker = new File(app.getFilesDir(), "elvatro-back-recovery/latest.txt");
                if (marker.isFile()) {
                    // Only a marker modified within the last 86,400,000 ms (24 hours) has its
                    // first line replayed as an event.
                    if (marker.lastModified() > System.currentTimeMillis() - 86_400_000L) {
                        try (BufferedReader reader = new BufferedReader(new FileReader(marker))) {
                            String line = reader.readLine();
                            if (line != null) event(line);
                        }
                    }
                    // The marker is deleted whether or not it was replayed, so a later start does
                    // not replay the same line.
                    marker.delete();
                }
            } catch (IOException ignored) {
            }
        }
        Thread logs = new Thread(() -> {
            Process process = null;
            try {
                // Follows this pid's logcat, starting from its most recent line. It keeps warnings
                // and above from every tag, plus all levels from the listed ELVATRO tags.
                process = new ProcessBuilder("logcat",
                        "--pid=" + android.os.Process.myPid(), "-v", "threadtime", "-T", "1",
                        "*:W", "ELVATRO:V", "ELVATRO-BACK:V", "ELVATRO-NATIVE-ROUTE:V", "ELVATRO-VCI:V",
                        "ELVATRO-CRASH:V", "ELVATRO-NETWORK:V").redirectErrorStream(true).start();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                        process.getInputStream(), "UTF-8"))) {
                    // Blocks until logcat's output ends. Each line goes through event with source
                    // "logcat".
                    collectLocalLogs(reader);
                }
            } catch (Exception e) {
                // A failure becomes one event naming the exception class. This thread is not
                // restarted.
                event("LOG_READER " + e.getClass().getSimpleName());
            } finally {
                if (process != null) process.destroy();
            }
        }, "ELVATRO-local-log");
        logs.setDaemon(true);
        logs.start();
        startDiagnosticLogs(app);
        if (background) {
            Arm64Notifications.prepare(app);
            JobScheduler scheduler =
                    (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (scheduler != null) {
                boolean scheduled = false;
                // Job id 8391 is looked for among pending jobs so that repeated process starts do
                // not schedule it again.
                for (JobInfo job : scheduler.getAllPendingJobs()) {
                    if (job.getId() == 8391) scheduled = true;
                }
                if (!scheduled) {
                    // Runs Arm64SupportJob every 15 minutes and keeps the job across reboots.
                    scheduler.schedule(new JobInfo.Builder(8391,
                            new ComponentName(app, Arm64SupportJob.class))
                            .setPeriodic(15 * 60_000L).setPersisted(true).build());
                }
            }
        }
        // The first run happens as soon as the main looper reaches it. Each run then posts itself
        // again 60,000 ms later, for the life of the process.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                cleanup(app);
                new Handler(Looper.getMainLooper()).
                        postDelayed(this, 60_000L);
            }
        });
    }

    /**
     * exitValue throws IllegalThreadStateException while the process is still running, so reaching
     * the catch means it is alive.
     */
    private static boolean processAlive(Process process) {
        try {
            process.exitValue();
            return false;
        } catch (IllegalThreadStateException e) {
            return true;
        }
    }

    /**
     * Loops forever. It polls every second until tracing is enabled, then runs a logcat that
     * silences every tag except those listed. When that logcat ends or fails, it waits one second
     * and starts over, so enabling tracing again restarts collection.
     */
    private static void startDiagnosticLogs(Context context) {
        Thread logs = new Thread(() -> {
            while (true) {
                Process process = null;
                try {
                    while (!ElvatroTrace.isEnabled(context)) {
                        Thread.sleep(1_000L);
                    }
                    process = new ProcessBuilder("logcat",
                            "--pid=" + android.os.Process.myPid(), "-v", "threadtime", "-T", "1",
                            "*:S", "STD:I", "DiagnoseBusiness:I", "DiagnoseService:I",
                            "DiagnoseActivity:I", "CToJavaImplements:I",
                            "LocalSocketClient:I", "LocalSocketAcceptThread:I",
                            "nativeloader:I", "linker:I", "System.err:W")
                            .redirectErrorStream(true).start();
                    // A copy that never changes is needed because the lambda cannot capture
                    // process, which is reassigned.
                    Process consent = process;
                    // Stops the logcat process as soon as tracing is disabled.
                    Thread guard = new Thread(() -> {
                        try {
                            while (processAlive(consent) && ElvatroTrace.isEnabled(context)) {
                                Thread.sleep(1_000L);
                            }
                        } catch (InterruptedException ignored) {
                        }
                        // Destroying the process ends its output stream, so readLine below returns
                        // null and the outer loop goes back to waiting.
                        if (processAlive(consent)) consent.destroy();
                    }, "ZENREDOR-log-consent");
                    guard.setDaemon(true);
                    guard.start();
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                            process.getInputStream(), "UTF-8"))) {
                        String line;
                        while ((line = reader.readLine()) != null) {
                            // Rechecked for each line so that lines read after tracing turns off
                            // are dropped.
                            if (ElvatroTrace.isEnabled(context)) {
                                ElvatroTrace.record("logcat", "native_java_info", line);
                            }
                        }
                    }
                } catch (Exception e) {
                    ElvatroTrace.record("logcat", "collector_failure", e.getClass().getSimpleName());
                } finally {
                    if (process != null) process.destroy();
                }
                try {
                    Thread.sleep(1_000L);
                } catch (InterruptedException e) {
                    // An interrupt during this pause is the only way the loop exits.
                    return;
                }
            }
        }, "ZENREDOR-diagnostic-log");
        logs.setDaemon(true);
        logs.start();
    }

    private static void collectLocalLogs(BufferedReader reader) throws IOException {
        String line;
        while ((line = reader.readLine()) != null) event(line, "logcat");
    }

    public static void event(String message) {
        event(message, "telemetry");
    }

    /**
     * All exceptions are swallowed, so logging never throws into the caller.
     */
    private static void event(String message, String source) {
        try {
            ElvatroTrace.record(source, "event", message);
            Arm64Feedback.record(message);
            long now = System.currentTimeMillis();
            if (all != null) all.append(message, now);
            // Every message goes to the detailed store, but only these prefixes also reach the
            // milestone store.
            if (message != null && (message.startsWith("APP_START ")
                    || message.startsWith("PACKAGE_") || message.startsWith("VCI_")
                    || message.startsWith("DIAGNOSIS_") || message.startsWith("NATIVE_QUERY_")
                    || message.startsWith("NATIVE_TRANSPORT_") || message.startsWith("UPDATE_FAILED ")
                    || message.startsWith("BACK_")
                    || message.startsWith("DEMO_"))) {
                if (milestones != null) milestones.append(message, now);
            }
        } catch (Exception ignored) {
        }
    }

    public static void cleanup(Context context) {
        try {
            details(context).prune(System.currentTimeMillis());
            ElvatroLogStore milestones = milestones(context);
            milestones.prune(System.currentTimeMillis());
            File directory = context.getExternalFilesDir(null);
            if (directory == null) return;
            for (String name : new String[]{"runtime-failures", "protocol-captures"}) {
                File folder = new File(directory, name);
                File[] files = folder.listFiles(File::isFile);
                if (files == null) continue;
                // Sorted oldest first, so when the size limit applies, the oldest files are
                // removed first.
                Arrays.sort(files, Comparator.comparingLong(File::lastModified));
                long total = 0;
                for (File file : files) total += file.length();
                for (File file : files) {
                    // Example with fresh files of 10 MB (oldest), 5 MB and 4 MB: the total is 19
                    // MB, which is above 16 MB, so the 10 MB file goes and the total drops to 9
                    // MB. The other two then stay. The total falls only when a delete succeeds.
                    if (file.lastModified() <= System.currentTimeMillis() - 86_400_000L
                            || total > 16L * 1024 * 1024) {
                        long bytes = file.length();
                        if (file.delete()) total -= bytes;
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    public static String snapshot(Context context) throws IOException {
        long now = System.currentTimeMillis();
        String lifecycle = milestones(context).snapshot(now, 16_000);
        // With no milestone text, the detailed tail gets the whole 90,000 budget.
        if (lifecycle.isEmpty()) return details(context).snapshot(now, 90_000);
        String header = "ZENREDOR diagnosis milestones (same 24h retention):\n"
                + lifecycle + "\nELVATRO detailed log tail:\n";
        // The header contains the milestone text, so the tail is given 90,000 minus the combined
        // length. For example, a header of 16,100 characters leaves 73,900 for the tail.
        return header + details(context).snapshot(now, 90_000 - header.length());
    }
}
