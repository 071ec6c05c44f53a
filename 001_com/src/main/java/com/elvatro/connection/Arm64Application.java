/*
 * Refuses to run outside a 64-bit process, installs the network policy before the base context is
 * attached, and for a process named with the :zenredor_arm64_diag suffix requires the guard to be
 * active before startup continues. It then starts tracing and telemetry, chains a default
 * uncaught-exception handler that logs and records the failure, and registers activity callbacks.
 * Those callbacks record lifecycle events and drive ZenredorVoltageBar, and in the main process
 * only they also offer notifications and start support work.
 */
package com.elvatro.connection;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;

import com.elvatro.visual.ElvatroNetworkPolicy;
import com.elvatro.visual.ZenredorComponentFactory;
import com.elvatro.visual.ZenredorVoltageBar;

public final class Arm64Application extends Application {

  @Override
  protected void attachBaseContext(Context base) {
    ElvatroNetworkPolicy.install();
    super.attachBaseContext(base);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    if (!Process.is64Bit()) {
      // Throwing from onCreate stops startup of whichever process this is.
      throw new IllegalStateException("ARM64 application requires a 64-bit process");
    }
    String processName = processName();
    // Only the default process has a name equal to the package name; other processes skip legacy
    // job cancellation and the main-only work done on resume.
    boolean main = getPackageName().equals(processName);
    // The diagnosis process does not start unless ElvatroGuardProvider.watch succeeds.
    if (processName.endsWith(":zenredor_arm64_diag") && !ElvatroGuardProvider.watch(this)) {
      throw new IllegalStateException("Actual local network guard required before ARM64 diagnosis");
    }
    ElvatroTrace.init(this, main);

    // Legacy jobs are cancelled before telemetry starts, and their count is recorded only after
    // Arm64Telemetry.start.
    int cancelledLegacyWork = main ? ZenredorComponentFactory.cancelPendingLegacyWorkManagerJobs(this) : 0;
    Arm64Telemetry.start(this, main);
    if (cancelledLegacyWork > 0) {
      Arm64Telemetry.event("ARM64_WORK_TRANSITION cancelled_jobs=" + cancelledLegacyWork);
    }
    Arm64Telemetry.event("ARM64_APP_START process=" + processName);
    // The previous handler is captured before replacement, so failures still reach it; without
    // one, the process kills itself and exits with status 1.
    Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler((thread, failure) -> {
      Log.e("ELVATRO-CRASH", "ARM64 failure in " + thread.getName(), failure);
      Arm64Telemetry.event("UNCAUGHT " + Log.getStackTraceString(failure));
      if (previous != null) {
        previous.uncaughtException(thread, failure);
      } else {
        Process.killProcess(Process.myPid());
        System.exit(1);
      }
    });

    registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
      @Override
      public void onActivityCreated(Activity activity, Bundle state) {
        // Every activity is set to full-user orientation as soon as it is created.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
        ElvatroTrace.record("activity", "created", "class=" + activity.getClass().getName());
      }

      @Override
      public void onActivityStarted(Activity activity) {}

      @Override
      public void onActivityResumed(Activity activity) {
        ZenredorReleaseNotice.maybeShow(activity);
        ElvatroTrace.record("activity", "resumed", "class=" + activity.getClass().getName());
        ZenredorVoltageBar.resume(activity);
        if (main) {
          Arm64Notifications.offer(activity);
          Arm64TraceNotice.maybeShow(activity);
          Arm64Support.background(activity.getApplicationContext());
        }
      }

      @Override
      public void onActivityPaused(Activity activity) {
        ElvatroTrace.record("activity", "paused", "class=" + activity.getClass().getName());
        ZenredorVoltageBar.pause(activity);
      }

      @Override
      public void onActivityStopped(Activity activity) {}

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle state) {}

      @Override
      public void onActivityDestroyed(Activity activity) {
        ElvatroTrace.record("activity", "destroyed", "class=" + activity.getClass().getName());
        ZenredorVoltageBar.destroy(activity);
      }
    });
  }

  private String processName() {
    // Application.getProcessName exists from API 28. Earlier versions scan the running processes
    // for this pid, and if it is not found, startup fails.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return Application.getProcessName();
    ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
    if (manager != null && manager.getRunningAppProcesses() != null) {
      for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
        if (process.pid == Process.myPid()) return process.processName;
      }
    }
    throw new IllegalStateException("Cannot determine actual Android process");
  }
}
