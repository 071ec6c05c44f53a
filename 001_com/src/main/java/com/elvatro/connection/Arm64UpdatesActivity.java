/*
 * Lets the user check for, fetch and install a newer build of this app from one screen built in
 * code. A tap on the update button runs download(), which starts a background thread. That thread
 * refreshes entitlements through the cloud client and compares the manifest's version_code with
 * the installed versionCode. If the release is newer, it fetches the APK, posts progress to the UI
 * and checks the file with verifyPackage. Results come back through post(), which drops them once
 * the activity is gone, and the install button is enabled only after the check passes. install()
 * repeats the checks, may first send the user to Android's unknown-sources setting, and then hands
 * the file to the system installer through a content URI.
 */
package com.elvatro.connection;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/** ARM64 APK updater backed by the signed ZENREDOR app release. */
public final class Arm64UpdatesActivity extends Activity {
    /**
     * Static, so it is shared by every instance of this activity in the process; download() sets
     * it with compareAndSet and the worker clears it in finally, even when the fetch fails.
     */
    private static final AtomicBoolean DOWNLOADING = new AtomicBoolean();
    /**
     * Request code that onActivityResult matches to know the user is back from the
     * install-permission settings screen.
     */
    private static final int INSTALL_PERMISSION = 8551;

    /** True while an app download is still in progress. */
    public static boolean running() { return DOWNLOADING.get(); }

    private TextView status;
    private TextView downloadLabel;
    private TextView verifyLabel;
    private ProgressBar downloadProgress;
    private ProgressBar verifyProgress;
    private Button update;
    private Button install;
    /**
     * Non-null while a check or fetch runs; it is cleared only on the UI thread when the result is
     * posted, and download() and install() refuse to act while it is set.
     */
    private Thread worker;
    /**
     * Set only after the background check passes; install() runs verifyPackage on it again before
     * handing it to Android.
     */
    private File verifiedApk;
    /**
     * Checked by post() and the button actions so nothing touches views after onDestroy has run.
     */
    private volatile boolean destroyed;

    @Override public void onCreate(Bundle state) {
        super.onCreate(state);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 22 dp to pixels; at density 2.0 this gives 44 px of padding on each side.
        int p = (int) (22 * getResources().getDisplayMetrics().density);
        root.setPadding(p, p, p, p);
        root.setBackgroundColor(0xFF0C1015);
        text(root, "ZENREDOR · App-Update", 24);
        text(root, tr("Die gemeinsame ZENREDOR-APK wird über die signierte App-Freigabe geprüft. Android bestätigt die Installation. Fahrzeugprogramme werden in diesem Ablauf nicht verändert.",
                "The shared ZENREDOR APK is checked against the signed app release. Android confirms installation. This flow does not change vehicle programs.",
                "Общая APK ZENREDOR проверяется по подписанному выпуску. Установку подтверждает Android. Этот процесс не меняет автомобильные программы."), 15);
        status = text(root, tr("Zum Prüfen und Laden bitte den Update-Button verwenden.",
                "Use the update button to check and download.",
                "Нажмите кнопку обновления для проверки и загрузки."), 15);
        downloadLabel = text(root, "", 14);
        downloadProgress = progress(root);
        verifyLabel = text(root, "", 14);
        verifyProgress = progress(root);
        update = button(root, tr("App-Update prüfen / laden", "Check / download app update", "Проверить / загрузить обновление"), this::download);
        install = button(root, tr("Geprüfte APK installieren", "Install verified APK", "Установить проверенную APK"), this::install);
        // Stays disabled until a fetched APK has passed verifyPackage.
        install.setEnabled(false);
        button(root, tr("Zurück", "Back", "Назад"), this::finish);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(root);
        setContentView(scroll);
        getWindow().setStatusBarColor(0xFF0C1015);
        getWindow().setNavigationBarColor(0xFF0C1015);
    }

    /**
     * Picks the text for the stored language: "en" and "ru" select those strings, and any other
     * value falls back to German.
     */
    private String tr(String de, String en, String ru) {
        String l = AdapterStore.language(this);
        return "en".equals(l) ? en : "ru".equals(l) ? ru : de;
    }

    private void download() {
        // Ignores taps after destruction or while a worker started by this instance is still
        // running.
        if (destroyed || worker != null) { return; }
        // Without a registered adapter the user is sent to adapter management instead of starting
        // a check.
        if (!AdapterStore.registered(this)) {
            startActivity(new Intent(this, Arm64AdapterActivity.class).putExtra("manage", true)); return;
        }
        // Guards across instances: a worker started by an earlier, destroyed instance may still
        // hold the flag.
        if (!DOWNLOADING.compareAndSet(false, true)) {
            status.setText(tr("Ein App-Download wird noch abgeschlossen. Bitte danach erneut prüfen.", "An app download is still finishing. Check again afterwards.", "Загрузка приложения ещё завершается. Повторите проверку после завершения."));
            return;
        }
        verifiedApk = null; install.setEnabled(false); update.setEnabled(false);
        // The serial is captured before the thread starts so the result can be discarded if the
        // selected VCI changes in the meantime.
        String boundSerial = AdapterStore.prefs(this).getString("serial", "");
        status.setText(tr("Signierte App-Freigabe wird geprüft …", "Checking signed app release …", "Проверка подписанного выпуска …"));
        worker = new Thread(() -> {
            Exception error = null; File apk = null; boolean current = false;
            try {
                // Refuses to check or fetch while the diagnostic process is running.
                requireNoDiagnosis();
                ElvatroCloud cloud = new ElvatroCloud(getApplicationContext(), boundSerial);
                JSONObject entitlements = cloud.refreshEntitlements();
                JSONObject manifest = entitlements.optJSONObject("apk");
                PackageInfo installed = getPackageManager().getPackageInfo(getPackageName(), 0);
                // The app is up to date when the manifest's version_code is not above the
                // installed one: 41 against an installed 41 means current, while 42 triggers a
                // fetch.
                current = manifest != null && manifest.getInt("version_code") <= installed.versionCode;
                if (!current) {
                    apk = cloud.appUpdate(manifest, new ElvatroCloud.Progress() {
                        @Override public void status(String text) { post(() -> status.setText(text)); }
                        @Override public void progress(String phase, long done, long total) {
                            // Percent is computed in long arithmetic and clamped to 0..100; 512 of
                            // 2048 bytes gives 25, and a total of 0 or less shows 0.
                            int value = total <= 0 ? 0 : (int) Math.min(100, Math.max(0, done * 100L / total));
                            post(() -> {
                                // Phases other than download and verify leave the bars unchanged.
                                if ("download".equals(phase)) {
                                    downloadProgress.setProgress(value);
                                    downloadLabel.setText(tr("Download", "Download", "Загрузка") + " · " + value + " %");
                                } else if ("verify".equals(phase)) {
                                    verifyProgress.setProgress(value);
                                    verifyLabel.setText(tr("Dateiprüfung", "File verification", "Проверка файла") + " · " + value + " %");
                                }
                            });
                        }
                    });
                    // The returned file is also checked locally for location, package name and
                    // version.
                    verifyPackage(apk);
                }
            } catch (Exception e) { error = e; }
            finally { DOWNLOADING.set(false); }
            // Effectively final copies, so the UI lambda below can capture the worker's results.
            Exception failure = error; boolean upToDate = current; File file = apk;
            post(() -> {
                // Runs only if the activity is still alive, and re-arms the update button for
                // another attempt.
                worker = null; update.setEnabled(true);
                // A result fetched for a serial other than the one selected now is not used, even
                // if it succeeded.
                if (!boundSerial.equals(AdapterStore.prefs(this).getString("serial", ""))) {
                    status.setText(tr("VCI-Auswahl hat sich geändert. Bitte App-Freigabe erneut prüfen.", "The selected VCI changed. Check the app release again.", "Выбранный VCI изменился. Проверьте выпуск приложения снова."));
                } else if (failure != null) { report(failure); }
                else if (upToDate) {
                    downloadProgress.setProgress(0); verifyProgress.setProgress(0);
                    downloadLabel.setText(""); verifyLabel.setText("");
                    status.setText(tr("Deine ZENREDOR-App ist aktuell. Kein Download erforderlich.", "Your ZENREDOR app is up to date. No download is needed.", "Приложение ZENREDOR обновлено. Загрузка не требуется."));
                    Arm64Telemetry.event("UPDATE_CURRENT");
                } else {
                    // Only this branch makes installation possible.
                    verifiedApk = file; install.setEnabled(true);
                    status.setText(tr("APK vollständig geladen und gegen die signierte Freigabe geprüft. Installation jetzt über Android bestätigen.", "APK downloaded and checked against the signed release. Confirm installation through Android.", "APK загружена и проверена по подписанному выпуску. Подтвердите установку через Android."));
                }
            });
        }, "ZENREDOR-arm64-app-update");
        worker.start();
    }

    private void verifyPackage(File code) throws Exception {
        // A null, missing or non-regular file is rejected before any path checks.
        if (code == null || !code.isFile()) { throw new IOException("Verified APK file missing"); }
        File dir = new File(getFilesDir(), "elvatro-app-update").getCanonicalFile();
        // Canonical paths resolve links and "..", so the APK must sit directly in
        // files/elvatro-app-update and not in a subfolder.
        if (!code.getCanonicalFile().getParentFile().equals(dir)) { throw new IOException("Unexpected APK directory"); }
        // Reads the archive's manifest without installing it; a null result means Android could
        // not parse the file.
        PackageInfo update = getPackageManager().getPackageArchiveInfo(code.getAbsolutePath(), 0);
        PackageInfo installed = getPackageManager().getPackageInfo(getPackageName(), 0);
        if (update == null || !getPackageName().equals(update.packageName)) { throw new IOException("APK package does not match ZENREDOR"); }
        // Same or older version codes are rejected, so install never offers a downgrade or a
        // reinstall of the current build.
        if (update.versionCode <= installed.versionCode) { throw new IOException("No newer ZENREDOR APK to install"); }
    }

    private void install() {
        if (destroyed) { return; }
        File code = verifiedApk;
        // No install while a new check runs, because that check may replace verifiedApk.
        if (code == null || worker != null) { return; }
        try {
            // Both checks run again at install time, since a diagnosis may have started after the
            // download finished.
            requireNoDiagnosis(); verifyPackage(code);
            // From Android 8 the app needs per-app permission to request installs; the user is
            // sent to that settings page and must tap install again afterwards.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !getPackageManager().canRequestPackageInstalls()) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName())), INSTALL_PERMISSION);
                status.setText(tr("Android-Freigabe für App-Installationen erteilen; danach hier „Geprüfte APK installieren“ wählen.", "Allow app installation in Android, then select Install verified APK here.", "Разрешите установку приложений в Android, затем здесь выберите установку проверенной APK."));
                return;
            }
            // FileProvider is looked up by reflection, so a missing class or an unknown authority
            // surfaces as an exception that report() shows.
            Class<?> provider = Class.forName("androidx.core.content.FileProvider");
            Uri uri = (Uri) provider.getMethod("getUriForFile", Context.class, String.class, File.class).invoke(null, this, getPackageName() + ".utilcode.fileprovider", code);
            // The read grant on the URI lets the installer open a file stored in this app's
            // private files directory.
            Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
            status.setText(tr("Bitte die Installation im Android-Fenster bestätigen. Erst Android installiert die neue App-Version.", "Confirm installation in Android. Android performs the app update.", "Подтвердите установку в окне Android. Новую версию устанавливает Android."));
        } catch (Exception e) { report(e); }
    }

    private void requireNoDiagnosis() throws IOException {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // A null process list is treated as a failure rather than as no diagnosis running.
        List<ActivityManager.RunningAppProcessInfo> procs = am == null ? null : am.getRunningAppProcesses();
        if (procs == null) { throw new IOException(tr("Diagnosezustand konnte nicht geprüft werden.", "Unable to check diagnostic process state.", "Не удалось проверить состояние процесса диагностики.")); }
        for (ActivityManager.RunningAppProcessInfo p : procs) {
            // Matches only a process with this app's uid whose name is the package name plus the
            // diagnosis suffix.
            if (p.uid == android.os.Process.myUid() && (getPackageName() + ":zenredor_arm64_diag").equals(p.processName)) {
                throw new IOException(tr("Bitte zuerst die laufende Diagnose beenden.", "Please finish the active diagnostic session first.", "Сначала завершите текущую диагностику."));
            }
        }
    }

    @Override protected void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        if (request == INSTALL_PERMISSION) {
            // Re-enables install only if an APK is still waiting; the permission outcome is
            // checked on the next tap by canRequestPackageInstalls.
            install.setEnabled(verifiedApk != null);
            status.setText(tr("Zum Fortfahren erneut „Geprüfte APK installieren“ wählen.", "Select Install verified APK again to continue.", "Для продолжения снова выберите установку проверенной APK."));
        }
    }

    /**
     * Runs on the UI thread and drops the action once the activity is finishing or destroyed, so
     * late worker results never touch dead views.
     */
    private void post(Runnable action) { runOnUiThread(() -> { if (!destroyed && !isFinishing() && !isDestroyed()) { action.run(); } }); }
    /**
     * Shows the exception message or, if it has none, the class name, and sends both to telemetry.
     */
    private void report(Exception e) { status.setText(e.getMessage() == null ? e.getClass().getSimpleName() : e.getMessage()); Arm64Telemetry.event("UPDATE_FAILED " + e.getClass().getSimpleName() + " " + e.getMessage()); }
    /**
     * Interrupts the worker; its finally block still clears the static flag.
     */
    @Override protected void onDestroy() { destroyed = true; if (worker != null) { worker.interrupt(); } super.onDestroy(); }
    private TextView text(LinearLayout parent, String value, int size) { TextView view = new TextView(this); view.setText(value); view.setTextSize(size); view.setTextColor(0xFFEDF0F3); view.setPadding(0, 10, 0, 10); parent.addView(view); return view; }
    /**
     * -1 and -2 are MATCH_PARENT and WRAP_CONTENT; a maximum of 100 matches the percent values
     * posted during the fetch.
     */
    private ProgressBar progress(LinearLayout parent) { ProgressBar bar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal); bar.setMax(100); parent.addView(bar, new LinearLayout.LayoutParams(-1, -2)); return bar; }
    private Button button(LinearLayout parent, String value, Runnable action) { Button button = new Button(this); button.setText(value); button.setAllCaps(false); button.setOnClickListener(v -> action.run()); parent.addView(button, new LinearLayout.LayoutParams(-1, -2)); return button; }
}
