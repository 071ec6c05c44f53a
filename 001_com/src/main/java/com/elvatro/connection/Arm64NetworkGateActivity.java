/*
 * Screen that asks for Android's VPN permission, starts ElvatroNetworkGuard, waits for it to
 * report active, then forwards to the launcher or the diagnosis activity. onCreate builds the
 * layout in code and continues at once when permission is already granted; otherwise the button
 * opens the system consent dialog and onActivityResult continues. startGuard starts the service
 * and polls awaitGuard on the main handler, while waiting blocks repeated starts until polling
 * succeeds or gives up. Before launch, the requested target is checked against the two allowed
 * activities of this package.
 */
package com.elvatro.connection;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import lombok.val;

/**
 * Small user-facing gateway for Android's system network permission.
 */
public final class Arm64NetworkGateActivity extends Activity {
    /**
     * Main-looper handler for the polling loop; its callbacks are cleared in onDestroy.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView status;
    /**
     * True while a guard start is in progress, which makes prepare do nothing.
     */
    private boolean waiting;
    /**
     * Number of polls so far, reset by each startGuard.
     */
    private int attempts;

    /** Selects the display text for the configured language. */
    private String tr(String de, String en, String ru) {
        val language = AdapterStore.language(this);
        // Any language other than "en" or "ru", including null, falls back to German.
        if ("en".equals(language)) {
            return en;
        }
        return "ru".equals(language) ? ru : de;
    }

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        val root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // 24 dp converted to pixels for the current screen density.
        val padding = (int) (24 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding * 2, padding, padding);
        root.setBackgroundColor(0xff0c1015);

        val title = new TextView(this);
        title.setText(tr(
                "ZENREDOR · Verbindungsschutz",
                "ZENREDOR · Connection protection",
                "ZENREDOR · Защита соединения"));
        title.setTextSize(22);
        title.setTextColor(0xfff3f5f7);
        root.addView(title);

        status = new TextView(this);
        status.setTextSize(16);
        status.setTextColor(0xffb6c1cd);
        status.setPadding(0, padding, 0, padding);
        status.setText(tr(
                "ZENREDOR verwendet eine lokale Android-Netzsperre für Verbindungen zu fremden Diensten. Sie betrifft nur ZENREDOR; es werden keine Daten an einen VPN-Anbieter weitergeleitet. Eine andere aktive VPN-Verbindung muss dafür beendet werden.",
                "ZENREDOR uses a local Android VPN to block connections to other services. It applies only to ZENREDOR and does not forward data to a VPN provider. Another active VPN connection must be ended first.",
                "ZENREDOR блокирует подключения к сторонним сервисам через локальный VPN Android. Защита действует только для ZENREDOR и не передаёт данные провайдеру VPN. Другое активное VPN-подключение необходимо завершить."));
        root.addView(status);

        val allow = new Button(this);
        allow.setText(tr("Android-Freigabe öffnen", "Open Android permission", "Разрешить в Android"));
        allow.setAllCaps(false);
        allow.setOnClickListener(clicked -> prepare());
        root.addView(allow);
        val exit = new Button(this);
        exit.setText(tr("Zurück", "Back", "Назад"));
        exit.setAllCaps(false);
        exit.setOnClickListener(clicked -> finish());
        root.addView(exit);

        val scroll = new ScrollView(this);
        scroll.addView(root);
        setContentView(scroll);
        // A null intent means consent is already given, so the guard starts without a tap.
        if (VpnService.prepare(this) == null) {
            prepare();
        }
    }

    private void prepare() {
        if (waiting) {
            return;
        }
        val permission = VpnService.prepare(this);
        if (permission != null) {
            // Request code 884 is the one onActivityResult checks.
            startActivityForResult(permission, 884);
        } else {
            startGuard();
        }
    }

    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        if (request != 884) {
            return;
        }
        if (result == RESULT_OK) {
            startGuard();
        } else {
            // On denial waiting stays false, so the button can ask again.
            status.setText(tr(
                    "Für die Diagnose ist der lokale Verbindungsschutz erforderlich. Die Startseite bleibt verfügbar.",
                    "Diagnostics require local connection protection. The home screen remains available.",
                    "Для диагностики требуется локальная защита соединения. Главный экран остаётся доступным."));
        }
    }

    private void startGuard() {
        waiting = true;
        attempts = 0;
        status.setText(tr(
                "Verbindungsschutz wird eingerichtet …",
                "Starting connection protection …",
                "Запуск защиты соединения …"));
        val service = new Intent(this, ElvatroNetworkGuard.class);
        // On Android 8.0 and later the service is started as a foreground service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(service);
        } else {
            startService(service);
        }
        // The first check is posted rather than called directly.
        handler.post(this::awaitGuard);
    }

    private void awaitGuard() {
        if (isFinishing()) {
            return;
        }
        // Polls every 150 ms; after 60 attempts, about 8.9 seconds, it gives up and re-enables
        // retry.
        if (!ElvatroNetworkGuard.active()) {
            attempts++;
            if (attempts < 60) {
                handler.postDelayed(this::awaitGuard, 150);
                return;
            }
            waiting = false;
            status.setText(tr(
                    "Android konnte den Verbindungsschutz nicht starten. Bitte erneut versuchen.",
                    "Android could not start connection protection. Please try again.",
                    "Android не удалось запустить защиту соединения. Повторите попытку."));
            return;
        }
        try {
            // If watch returns false, the exception falls to the catch below and the generic error
            // is shown.
            if (!ElvatroGuardProvider.watch(this)) {
                throw new IllegalStateException("Actual network guard required");
            }
            // The return target comes from the "elvatro_return" extra and defaults to the launcher.
            var target = (Intent) getIntent().getParcelableExtra("elvatro_return");
            if (target == null) {
                target = new Intent(this, Arm64LauncherActivity.class);
            }
            val component = target.getComponent();
            // Only this package's launcher or diagnosis activity is accepted; any other component,
            // or none, throws SecurityException and shows the error.
            if (component == null
                    || !getPackageName().equals(component.getPackageName())
                    || (!component.getClassName().equals(Arm64LauncherActivity.class.getName())
                    && !component.getClassName().equals("com.elvatro.arm64.Arm64DiagnosisActivity"))) {
                throw new SecurityException("Unsupported ARM64 return target");
            }
            // The extra is removed so the return intent is not passed on to the target.
            target.removeExtra("elvatro_return");
            // Clearing these two flags stops them from making Android bring an existing instance
            // forward.
            target.setFlags(target.getFlags()
                    & ~Intent.FLAG_ACTIVITY_SINGLE_TOP
                    & ~Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            if (component.getClassName().equals("com.elvatro.arm64.Arm64DiagnosisActivity")) {
                val launch = target;
                // The diagnosis start goes through startPreparedEngine with finish as one
                // callback; the failure handler shows the exception message and sets waiting back
                // to false so the user can retry.
                Arm64LauncherActivity.startPreparedEngine(this, launch, this::finish, failure -> {
                    waiting = false;
                    status.setText(String.valueOf(failure.getMessage()));
                    Log.e("ELVATRO-NETWORK", "ARM64 launch failed", failure);
                });
                return;
            }
            // Finishes this screen before starting the target.
            finish();
            startActivity(target);
        } catch (Exception failure) {
            waiting = false;
            status.setText(tr(
                    "Die lokale Diagnose konnte nicht gestartet werden.",
                    "Local diagnostics could not start.",
                    "Не удалось запустить локальную диагностику."));
            Log.e("ELVATRO-NETWORK", "Native startup failed", failure);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes pending polls so none runs after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
