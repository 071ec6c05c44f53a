/*
 * Records app events into two size-bounded on-disk stores, a detailed log and a sparse milestone
 * log, with every write passed through one writer thread whose queue holds 128 tasks. start must
 * run first: it creates the stores, reports a recent back-recovery record, starts a daemon thread
 * that turns this process's logcat output into events, starts a second thread that copies
 * diagnosis logcat lines into ElvatroTrace while tracing is on, schedules a periodic support job
 * and posts a cleanup every minute. event sends each message to the trace, the feedback buffer and
 * the detail store, and copies lines with milestone prefixes to the milestone store. snapshot
 * waits briefly for queued writes, then builds a report of about 90,000 characters at most.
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
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/** Keeps a bounded local ELVATRO log and diagnosis milestones. */
public final class ElvatroTelemetry {
    /**
     * 512 KiB, i.e. 524,288 bytes, for the milestone store.
     */
    private static final long MILESTONE_LIMIT = 512L * 1024L;
    private static final int LOCAL_LOG_QUEUE = 128;
    /**
     * 112 of the 128 queue slots; detail lines stop being queued at this depth, which leaves the
     * last 16 slots for milestone writes and cleanup tasks.
     */
    private static final int DETAIL_QUEUE_LIMIT = LOCAL_LOG_QUEUE - 16;
    /**
     * Lines not written because the queue was too full; the next write task claims this count and
     * records it as a LOCAL_LOG_DROPPED line.
     */
    private static final AtomicLong localLogDropped = new AtomicLong();
    /**
     * One worker, so appends to both stores and the cleanup run one at a time in the order
     * submitted; AbortPolicy makes execute throw RejectedExecutionException when the queue is
     * full, and callers count that as a drop.
     */
    private static final ThreadPoolExecutor localWriter = new ThreadPoolExecutor(
            1, 1, 30L, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(LOCAL_LOG_QUEUE),
            new ThreadFactory() {
                @Override public Thread newThread(Runnable job) {
                    Thread thread = new Thread(job, "ELVATRO-local-log-writer");
                    thread.setDaemon(true);
                    return thread;
                }
            }, new ThreadPoolExecutor.AbortPolicy());
    /** Detailed ELVATRO log store. */
    private static ElvatroLogStore details(Context context) {
        // Each call builds a new store over the same directory with a cap of 7,864,320 bytes (7.5
        // MiB); cleanup and snapshot use such fresh instances, not the store field.
        return new ElvatroLogStore(new File(context.getFilesDir(), "elvatro-support/logs"), 7_864_320L);
    }
    /** Sparse diagnosis milestones, kept separately from the detailed log. */
    private static ElvatroLogStore milestones(Context context) {
        return new ElvatroLogStore(new File(context.getFilesDir(), "elvatro-support/milestones"), MILESTONE_LIMIT);
    }
    /**
     * Both stay null until start; appendLocal ignores a null target, so events logged before start
     * reach only the trace and feedback sinks.
     */
    private static ElvatroLogStore store;
    private static ElvatroLogStore milestones;
    /**
     * Read and set under the class lock of the synchronized start, so a second call returns
     * without starting more threads.
     */
    private static boolean started;

    public static synchronized void start(final Context context, final boolean reportRecoveredCrash) {
        if (started) {
            return;
        }
        started = true;
        // The application context outlives any Activity passed in, and it is what the threads,
        // handler and job keep.
        final Context appContext = context.getApplicationContext();
        store = details(appContext);
        milestones = milestones(appContext);
        ElvatroFeedback.init(appContext);
        // Logged after both stores exist; the "APP_START " prefix also puts it in the milestone
        // store.
        event("APP_START pid=" + android.os.Process.myPid());
        if (reportRecoveredCrash) {
            try {
                File backRecovery = new File(appContext.getFilesDir(), "elvatro-back-recovery/latest.txt");
                if (backRecovery.isFile()) {
                    // 86,400,000 ms is 24 hours; an older record is deleted below without being
                    // reported.
                    if (backRecovery.lastModified() > System.currentTimeMillis() - 86_400_000L) {
                        try (BufferedReader reader = new BufferedReader(new FileReader(backRecovery))) {
                            // Only the first line of the record becomes an event.
                            String recovery = reader.readLine();
                            if (recovery != null) event(recovery);
                        }
                    }
                    // The recovery record is reported at most once.
                    //noinspection ResultOfMethodCallIgnored
                    backRecovery.delete();
                }
            } catch (IOException ignoredRecoveryError) {
            }
        }
        // Read this process's logcat output into the local log, restarting the reader when it ends or fails.
        Thread reader = new Thread(new Runnable() {
            @Override public void run() {
                while (!Thread.currentThread().isInterrupted()) {
                    Process process = null;
                    try {
                        // This process only: warnings and above from every tag, plus all levels
                        // for the ELVATRO tags.
                        process = new ProcessBuilder("logcat", "--pid=" + android.os.Process.myPid(), "-v", "threadtime", "-T", "1",
                                "*:W", "ELVATRO:V", "ELVATRO-BACK:V",
                                "ELVATRO-NATIVE-ROUTE:V", "ELVATRO-VCI:V", "ELVATRO-CRASH:V", "ELVATRO-NETWORK:V")
                                .redirectErrorStream(true).start();
                        try (BufferedReader localLogs = new BufferedReader(
                                new InputStreamReader(process.getInputStream(), "UTF-8"))) {
                            // Blocks until logcat closes its output; each line becomes an event
                            // with source "logcat".
                            collectLocalLogs(localLogs);
                        }
                        // Reached when the logcat child ends its output normally.
                        event("LOG_READER_EOF");
                    } catch (Exception ignoredReaderError) {
                        // Only the exception class name is recorded, then the loop retries after
                        // the pause.
                        event("LOG_READER " + ignoredReaderError.getClass().getSimpleName());
                    } finally {
                        // Destroys the child on every path so a failed attempt leaves no logcat
                        // process running.
                        if (process != null) process.destroy();
                    }
                    try {
                        Thread.sleep(5_000L);
                    } catch (InterruptedException reconnectInterrupted) {
                        // Restores the interrupt flag and ends the thread instead of restarting
                        // logcat.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
        }, "ELVATRO-local-log");
        reader.setDaemon(true);
        reader.start();
        // Diagnosis-related logcat lines are only copied while tracing is enabled.
        startDiagnosticLogs(appContext);
        if (reportRecoveredCrash) {
            Arm64Notifications.prepare(appContext);
            JobScheduler scheduler = (JobScheduler) appContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (scheduler != null) {
                boolean registered = false;
                // The job is looked up by id 8391 first, since scheduling an existing id replaces
                // the pending job and restarts its period.
                for (JobInfo pending : scheduler.getAllPendingJobs()) {
                    if (pending.getId() == 8391) { registered = true; }
                }
                if (!registered) {
                    JobInfo support = new JobInfo.Builder(8391,
                            new ComponentName(appContext, ElvatroSupportJob.class))
                            .setPeriodic(15L * 60L * 1000L).setPersisted(true).build();
                    scheduler.schedule(support);
                }
            }
        }
        // Queue local log cleanup every minute on the writer thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                enqueueCleanup(appContext);
                new Handler(Looper.getMainLooper()).postDelayed(this, 60_000L);
            }
        });
    }

    /**
     * exitValue throws IllegalThreadStateException while the child is still running, so a return
     * means it has exited.
     */
    private static boolean processAlive(Process process) {
        try {
            process.exitValue();
            return false;
        } catch (IllegalThreadStateException stillRunning) {
            return true;
        }
    }

    /**
     * Starts a daemon thread that waits, checking once a second, until tracing is enabled, then
     * runs a logcat child for diagnosis tags, records each of its lines as a trace entry, and goes
     * back to waiting when the child ends.
     */
    private static void startDiagnosticLogs(final Context context) {
        Thread reader = new Thread(new Runnable() {
            @Override public void run() {
                while (true) {
                    Process process = null;
                    try {
                        while (!ElvatroTrace.isEnabled(context)) { Thread.sleep(1_000L); }
                        // Only diagnosis-related tags, at info level.
                        process = new ProcessBuilder("logcat", "--pid=" + android.os.Process.myPid(), "-v", "threadtime", "-T", "1",
                                "*:S", "STD:I", "DiagnoseBusiness:I", "DiagnoseService:I", "DiagnoseActivity:I",
                                "CToJavaImplements:I", "LocalSocketClient:I", "LocalSocketAcceptThread:I",
                                "nativeloader:I", "linker:I")
                                .redirectErrorStream(true).start();
                        // An effectively final copy is needed so the supervisor can use it.
                        final Process captured = process;
                        Thread supervisor = new Thread(new Runnable() {
                                // Stops the logcat child once tracing is disabled.
                                @Override public void run() {
                                    // Polls once a second; when tracing is switched off it
                                    // destroys the child, its output closes, and the reader loop
                                    // below ends.
                                    try { while (processAlive(captured) && ElvatroTrace.isEnabled(context)) { Thread.sleep(1_000L); } }
                                    catch (InterruptedException ignoredStopped) { }
                                    if (processAlive(captured)) captured.destroy();
                                }
                        }, "ZENREDOR-log-consent");
                        supervisor.setDaemon(true);
                        supervisor.start();
                        try (BufferedReader stdout = new BufferedReader(
                                new InputStreamReader(process.getInputStream(), "UTF-8"))) {
                            String line;
                            while ((line = stdout.readLine()) != null) {
                                // Checked per line because the supervisor may take up to a second
                                // to notice that tracing was turned off.
                                if (ElvatroTrace.isEnabled(context)) ElvatroTrace.record("logcat", "native_java_info", line);
                            }
                        }
                    } catch (Exception collectorProblem) { ElvatroTrace.record("logcat", "collector_failure", collectorProblem.getClass().getSimpleName()); }
                    finally { if (process != null) process.destroy(); }
                    try {
                        // A one-second pause before the thread waits for tracing again and starts
                        // a new child.
                        Thread.sleep(1_000L);
                    } catch (InterruptedException restartInterrupted) {
                        return;
                    }
                }
            }
        }, "ZENREDOR-diagnostic-log");
        reader.setDaemon(true);
        reader.start();
    }

    /**
     * Reads until logcat closes the stream; an IOException goes to the caller's catch, which
     * restarts the reader.
     */
    private static void collectLocalLogs(BufferedReader localLogs) throws IOException {
        String line;
        while ((line = localLogs.readLine()) != null) event(line, "logcat");
    }

    /**
     * Public entry point; messages are tagged with source "telemetry".
     */
    public static void event(String message) { event(message, "telemetry"); }

    private static void event(String message, String source) {
        try {
            // A message containing this marker is replaced whole before it reaches any sink.
            if (message != null && message.contains("LocationInfo{")) message = "[location omitted]";
            ElvatroTrace.record(source, "event", message);
            ElvatroFeedback.record(message);
            // One timestamp is used for both stores, so a milestone line has the same time in
            // each.
            final long seen = System.currentTimeMillis();
            appendLocal(store, message, seen, false);
            // Diagnosis milestones are also kept in the milestone store.
            if (message != null && (message.startsWith("APP_START ")
                    || message.startsWith("PACKAGE_") || message.startsWith("VCI_")
                    || message.startsWith("DIAGNOSIS_") || message.startsWith("NATIVE_QUERY_")
                    || message.startsWith("NATIVE_TRANSPORT_")
                    || message.startsWith("UPDATE_FAILED ")
                    || message.startsWith("BACK_")
                    || message.startsWith("DEMO_"))) {
                appendLocal(milestones, message, seen, true);
            }
        } catch (Exception ignoredEventTelemetry) { }
    }

    /** Queues a line for the single local writer thread. */
    private static void appendLocal(final ElvatroLogStore target, final String line, final long seen, final boolean diagnosisMilestone) {
        if (target == null) return;
        // Detail lines are dropped when the queue is nearly full, leaving room for milestones.
        if (!diagnosisMilestone && localWriter.getQueue().size() >= DETAIL_QUEUE_LIMIT) {
            localLogDropped.incrementAndGet();
            return;
        }
        try {
            localWriter.execute(new Runnable() {
                @Override public void run() {
                    try {
                        // getAndSet(0) claims the count atomically, so each drop is reported once,
                        // in whichever store this task writes to.
                        long dropped = localLogDropped.getAndSet(0);
                        if (dropped > 0) target.append("LOCAL_LOG_DROPPED count=" + dropped, seen);
                        target.append(line, seen);
                    } catch (IOException ignoredLocalTelemetry) { }
                }
            });
        } catch (RejectedExecutionException queueFull) {
            // Thrown when all 128 slots are taken; the line is lost and counted.
            localLogDropped.incrementAndGet();
        }
    }

    private static void enqueueCleanup(final Context context) {
        try {
            localWriter.execute(new Runnable() { @Override public void run() { cleanup(context); } });
        } catch (RejectedExecutionException queueFull) { localLogDropped.incrementAndGet(); }
    }

    /**
     * Because the single thread runs tasks in order, the latch opens only after every task queued
     * before it has run; the wait is clamped to 0–250 ms.
     */
    private static boolean flushLocal(long timeout) {
        CountDownLatch done = new CountDownLatch(1);
        try {
            localWriter.execute(done::countDown);
            return done.await(Math.max(0, Math.min(250, timeout)), TimeUnit.MILLISECONDS);
        } catch (InterruptedException interrupted) {
            Thread.currentThread().interrupt();
            return false;
        } catch (RejectedExecutionException queueUnavailable) { return false; }
    }

    public static void cleanup(Context context) {
        try {
            // Prunes by the current time through fresh store instances; when queued by
            // enqueueCleanup this runs on the writer thread, after the appends queued before it.
            details(context).prune(System.currentTimeMillis());
            milestones(context).prune(System.currentTimeMillis());
            File root = context.getExternalFilesDir(null);
            if (root == null) {
                return;
            }
            // Delete captures older than a day, and the oldest files while the total exceeds the limit.
            long maxAge = 24L * 60L * 60L * 1000L;
            long maxBytes = 16L * 1024L * 1024L;
            for (String directory : new String[] {"runtime-failures", "protocol-captures"}) {
                // listFiles returns null when the directory is missing or unreadable, so that
                // directory is skipped.
                File[] files = new File(root, directory).listFiles(File::isFile);
                if (files == null) continue;
                // Oldest first, so deleting by size removes the oldest files before newer ones.
                Arrays.sort(files, Comparator.comparingLong(File::lastModified));
                long total = 0;
                for (File file : files) total += file.length();
                for (File file : files) {
                    // Example: fresh files of 10, 5 and 4 MiB, oldest first, total 19 MiB; the 10
                    // MiB file is deleted, which leaves 9 MiB, so the rest are kept. A failed
                    // delete leaves the total unchanged.
                    if (file.lastModified() <= System.currentTimeMillis() - maxAge || total > maxBytes) {
                        long size = file.length();
                        if (file.delete()) total -= size;
                    }
                }
            }
        } catch (Exception cleanupFailure) { }
    }

    /** Return a compact local log report. */
    public static String snapshot(Context context) throws IOException {
        // Waits at most 250 ms for queued writes to reach disk.
        boolean localComplete = flushLocal(250L);
        long pending = localWriter.getQueue().size();
        long dropped = localLogDropped.get();
        long now = System.currentTimeMillis();
        // Character budget passed to the milestone store's snapshot.
        int milestoneBudget = 16_000;
        String recent = milestones(context).snapshot(now, milestoneBudget);
        // The incomplete header, with the queue depth and drop count, appears only when the flush
        // did not finish in time.
        String value = (localComplete ? "" : "ZENREDOR local log snapshot incomplete: pending="
                + pending + " dropped=" + dropped + "\n")
                + ElvatroCrashAttachments.snapshot(context.getExternalFilesDir(null), now);
        if (!recent.isEmpty()) value += "ZENREDOR diagnosis milestones (same 24h retention):\n" + recent + "\n";
        value += "ELVATRO detailed log tail:\n";
        // The detailed log tail fills the rest of the 90,000-character budget.
        return value + details(context).snapshot(now, 90_000 - value.length());
    }
}
