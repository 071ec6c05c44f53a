/*
 * Runs the support sync on a worker thread for each scheduled job, with trace flushes before and
 * after, and finishes without asking for a reschedule.
 */
package com.elvatro.connection;

import android.app.job.JobParameters;
import android.app.job.JobService;

/** Runs the support sync as a scheduled job. */
 public final class Arm64SupportJob extends JobService {
    private Thread worker;
    @Override public boolean onStartJob(final JobParameters params) {
        worker = new Thread(() -> { try { ElvatroTrace.flush(this);
            Arm64Support.run(this); ElvatroTrace.flushAndWait(this, 45_000L); } finally { jobFinished(params, false); } }, "ELVATRO-support-job");
        worker.start();
        return true;
    }
    /**
     * The interrupt is seen by drain between messages; returning true asks the system to
     * reschedule the job.
     */
    @Override public boolean onStopJob(JobParameters params) { if (worker != null) worker.interrupt(); return true; }
}
