/*
 * Runs the scheduled support work in the background: a worker thread calls ElvatroTrace.flush,
 * then ElvatroSupport.run, then ElvatroTrace.flushAndWait with 45 seconds, and always reports the
 * job as finished without rescheduling.
 */
package com.elvatro.connection;

import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * Führt geplante Supportanfragen im Hintergrund aus.
 */
public final class ElvatroSupportJob extends JobService {
    private Thread worker;

    @Override
    public boolean onStartJob(JobParameters params) {
        worker = new Thread(() -> {
            try {
                ElvatroTrace.flush(this);
                ElvatroSupport.run(this);
                ElvatroTrace.flushAndWait(this, 45_000L);
            } finally {
                jobFinished(params, false);
            }
        }, "ELVATRO-support-job");
        worker.start();
        // True tells the system the work goes on in the worker thread until jobFinished.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Thread running = worker;
        if (running != null) {
            // Only interrupts; the worker stops only where its called code responds.
            running.interrupt();
        }
        // Job erneut einplanen lassen.
        return true;
    }
}
