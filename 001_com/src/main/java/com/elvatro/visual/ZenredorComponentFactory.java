/*
 * Takes over how the framework creates app components. When arm64() holds, it picks the class for
 * the application, activities, services, receivers and providers from fixed name tables; otherwise
 * every request goes to the superclass. On 64-bit, names outside the tables throw
 * ClassNotFoundException instead of falling back. It also retires pending jobs of WorkManager's
 * SystemJobService: the static cancel methods remove them from JobScheduler, and
 * WorkManagerTransitionService stands in for that service, so a job that still starts is cancelled
 * and ends at once. The public cancel methods are synchronized on the class.
 */
package com.elvatro.visual;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.elvatro.connection.Arm64AdapterActivity;
import com.elvatro.connection.Arm64Application;
import com.elvatro.connection.Arm64CommunityActivity;
import com.elvatro.connection.Arm64LauncherActivity;
import com.elvatro.connection.Arm64NetworkGateActivity;
import com.elvatro.connection.Arm64SupportActivity;
import com.elvatro.connection.Arm64SupportJob;
import com.elvatro.connection.Arm64UpdatesActivity;
import com.elvatro.connection.ElvatroDeferredReceiver;

/** На 64-битных устройствах направляет создание компонентов на ARM64-реализации. */
public final class ZenredorComponentFactory extends ElvatroComponentFactory {
    /**
     * Used both as the service class name to route and as the component name that pending jobs are
     * matched against.
     */
    private static final String LEGACY_WORK_SERVICE =
            "androidx.work.impl.background.systemjob.SystemJobService";

    private static boolean arm64() {
        // The SDK check comes first because Process.is64Bit exists only from API 23. On older
        // devices this is false, so every factory method defers to the superclass.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && android.os.Process.is64Bit();
    }

    @Override
    public Application instantiateApplication(ClassLoader cl, String cls)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        if (arm64()) {
            // The requested class name is ignored here: a 64-bit device always gets
            // Arm64Application.
            return new Arm64Application();
        }
        return super.instantiateApplication(cl, cls);
    }

    @Override
    public Activity instantiateActivity(ClassLoader cl, String cls, Intent intent)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        if (!arm64()) return super.instantiateActivity(cl, cls, intent);
        // Switching on a null cls throws NullPointerException.
        switch (cls) {
            // Launcher names from both packages all map to a new Arm64LauncherActivity.
            case "com.elvatro.app.MainActivity":
            case "com.renvenix.x431pro.activity.MainActivity":
            case "com.renvenix.x431pro.activity.HomePageActivityNew":
                return new Arm64LauncherActivity();
            case "com.elvatro.connection.ElvatroUpdatesActivity":
                return new Arm64UpdatesActivity();
            case "com.elvatro.connection.AdapterActivity":
                return new Arm64AdapterActivity();
            case "com.elvatro.connection.ElvatroCommunityActivity":
                return new Arm64CommunityActivity();
            case "com.elvatro.connection.ElvatroSupportActivity":
                return new Arm64SupportActivity();
            case "com.elvatro.connection.ElvatroNetworkGateActivity":
                return new Arm64NetworkGateActivity();
            // These names are built reflectively as given. A request that already names an ARM64
            // class is therefore created directly and not mapped again.
            case "com.elvatro.connection.Arm64LauncherActivity":
            case "com.elvatro.connection.Arm64AdapterActivity":
            case "com.elvatro.connection.Arm64CommunityActivity":
            case "com.elvatro.connection.Arm64SupportActivity":
            case "com.elvatro.connection.Arm64NetworkGateActivity":
            case "com.elvatro.connection.Arm64UpdatesActivity":
            case "com.elvatro.connection.ElvatroTermsActivity":
            case "com.elvatro.connection.ElvatroNotificationPermissionActivity":
            case "com.elvatro.arm64.Arm64DiagnosisActivity":
            case "com.zenredor.arm64hostprobe.DemoHost":
                return create(cl, cls, Activity.class);
            default:
                // On 64-bit, an unlisted activity fails here and is never handed to the
                // superclass.
                throw new ClassNotFoundException("No ARM64 activity route for " + cls);
        }
    }

    @Override
    public Service instantiateService(ClassLoader cl, String cls, Intent intent)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        if (!arm64()) return super.instantiateService(cl, cls, intent);
        if (cls.equals("com.elvatro.connection.ElvatroSupportJob")) return new Arm64SupportJob();
        if (cls.equals("com.elvatro.connection.Arm64SupportJob")
                || cls.equals("com.elvatro.connection.ElvatroNetworkGuard")) {
            return create(cl, cls, Service.class);
        }
        // The WorkManager job service is replaced by the transition service, which cancels
        // whatever job it is started for.
        if (cls.equals(LEGACY_WORK_SERVICE)) return new WorkManagerTransitionService();
        throw new ClassNotFoundException("No ARM64 service route for " + cls);
    }

    /**
     * Отменяет ожидающие задачи устаревшего SystemJobService из WorkManager
     * и возвращает число отменённых.
     */
    public static synchronized int cancelPendingLegacyWorkManagerJobs(Context context) {
        // Off 64-bit this returns 0 without touching JobScheduler.
        if (!arm64()) return 0;
        JobScheduler scheduler = scheduler(context);
        if (scheduler == null) return 0;
        int cancelled = 0;
        try {
            // Only jobs whose service is SystemJobService in this package are counted. Each one is
            // checked again and cancelled by id, so the count holds only successful cancels.
            // Example: with three pending jobs, two of them legacy, the result is 2.
            for (JobInfo job : scheduler.getAllPendingJobs()) {
                if (legacyComponent(context).equals(job.getService())
                        && cancelPendingLegacyWorkManagerJob(context, scheduler, job.getId())) {
                    cancelled++;
                }
            }
        } catch (RuntimeException error) {
            // A failure while listing ends the loop but keeps the count reached so far.
            Log.w("ELVATRO-WORK-TRANSITION", "Legacy job inventory unavailable", error);
        }
        return cancelled;
    }

    public static synchronized boolean cancelPendingLegacyWorkManagerJob(Context context, int jobId) {
        if (!arm64()) return false;
        JobScheduler scheduler = scheduler(context);
        return scheduler != null
                && cancelPendingLegacyWorkManagerJob(context, scheduler, jobId);
    }

    private static boolean cancelPendingLegacyWorkManagerJob(Context context, JobScheduler scheduler,
                                                             int jobId) {
        try {
            JobInfo pending = null;
            // getPendingJob exists only from API 24 (N), so older devices scan every pending job
            // for the id.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                for (JobInfo candidate : scheduler.getAllPendingJobs()) {
                    if (candidate.getId() == jobId) {
                        pending = candidate;
                        break;
                    }
                }
            } else {
                pending = scheduler.getPendingJob(jobId);
            }
            ComponentName expected = legacyComponent(context);
            // Checking the component again keeps a job id that belongs to another service from
            // being cancelled.
            if (pending != null && expected.equals(pending.getService())) {
                scheduler.cancel(jobId);
                Log.i("ELVATRO-WORK-TRANSITION", "Cancelled job id=" + jobId
                        + " component=" + expected.flattenToShortString());
                return true;
            }
        } catch (RuntimeException error) {
            // Runtime failures are logged and reported as false.
            Log.w("ELVATRO-WORK-TRANSITION", "Legacy job cancellation unavailable id="
                    + jobId, error);
        }
        return false;
    }

    private static JobScheduler scheduler(Context context) {
        // A null context or a failing lookup gives null, which the callers turn into 0 or false.
        if (context == null) return null;
        try {
            return (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        } catch (RuntimeException error) {
            Log.w("ELVATRO-WORK-TRANSITION", "JobScheduler unavailable", error);
            return null;
        }
    }

    private static ComponentName legacyComponent(Context context) {
        return new ComponentName(context.getPackageName(), LEGACY_WORK_SERVICE);
    }

    /** Замена SystemJobService: отменяет запущенную задачу и сразу завершает работу. */
    private static final class WorkManagerTransitionService extends JobService {
        @Override
        public boolean onStartJob(JobParameters parameters) {
            if (parameters != null) {
                // The service cancels its own job id so the scheduler stops holding it.
                cancelPendingLegacyWorkManagerJob(this, parameters.getJobId());
            }
            // Returning false tells JobService that no work continues, so the job counts as
            // finished at once.
            return false;
        }

        @Override
        public boolean onStopJob(JobParameters parameters) {
            // Returning false asks the scheduler not to reschedule a stopped job.
            return false;
        }
    }

    @Override
    public BroadcastReceiver instantiateReceiver(ClassLoader cl, String cls, Intent intent)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        if (!arm64()) return super.instantiateReceiver(cl, cls, intent);
        // Boot, chat-monitor and time-zone receivers become ElvatroDeferredReceiver. WorkManager's
        // RescheduleReceiver is built as named. Anything else throws.
        if (cls.equals("com.renvenix.x431pro.receiver.BootUpReceiver")) {
            return new ElvatroDeferredReceiver();
        }
        if (cls.equals("com.hyphenate.chat.EMMonitorReceiver")) {
            return new ElvatroDeferredReceiver();
        }
        if (cls.equals("com.evtavo.thinkim.core.im.receiver.TimeZoneReceiver")) {
            return new ElvatroDeferredReceiver();
        }
        if (cls.equals("androidx.work.impl.background.systemalarm.RescheduleReceiver")) {
            // Only this receiver is built reflectively under its own name.
            return create(cl, cls, BroadcastReceiver.class);
        }
        throw new ClassNotFoundException("No ARM64 broadcast receiver route for " + cls);
    }

    @Override
    public ContentProvider instantiateProvider(ClassLoader cl, String cls)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        // Providers have no name table: on 64-bit any name is created reflectively.
        if (arm64()) return create(cl, cls, ContentProvider.class);
        return super.instantiateProvider(cl, cls);
    }

    private static <T> T create(ClassLoader cl, String cls, Class<T> type)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        try {
            // Needs a no-argument constructor that is accessible from here. An inaccessible one
            // throws IllegalAccessException, and an abstract class throws InstantiationException.
            Object instance = cl.loadClass(cls).getDeclaredConstructor().newInstance();
            return type.cast(instance);
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException error) {
            // The three declared exception types pass through unchanged.
            throw error;
        } catch (ReflectiveOperationException | ClassCastException error) {
            // Other failures are wrapped, with the cause kept, because this method may only throw
            // the declared types. These include a missing constructor, a throwing constructor, or
            // a class that is not of the requested type.
            InstantiationException failure = new InstantiationException("Cannot create " + cls);
            failure.initCause(error);
            throw failure;
        }
    }
}
