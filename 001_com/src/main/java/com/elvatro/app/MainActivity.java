package com.elvatro.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elvatro.connection.AdapterStore;

/**
 * The manifest's launcher. On ARM64 the component factory builds Arm64LauncherActivity in its
 * place; elsewhere it opens the legacy start (WelcomeActivity), and with the "diagnostics" extra
 * the diagnosis entry: VCI registration, permissions, data readiness and preparation, then the
 * legacy main screen.
 */
public class MainActivity extends Activity {
    private static final String WELCOME = "com.renvenix.x431.diag.WelcomeActivity";
    private static final String LEGACY_MAIN = "com.renvenix.x431pro.activity.MainActivity";

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        if (state != null) return;
        if (getIntent().getBooleanExtra("diagnostics", false)) {
            openDiagnostics();
        } else {
            startActivity(new Intent().setClassName(this, WELCOME));
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.getBooleanExtra("diagnostics", false)) openDiagnostics();
    }

    /**
     * The diagnosis entry; DiagnosticReadiness, DiagnosticStartup and DiagnosticPermissionRecovery
     * call it again once their step is done. Each step that is still busy or redirects returns.
     */
    private void openDiagnostics() {
        if (isFinishing() || isDestroyed()) return;
        if (!AdapterStore.registered(this)) {
            startActivity(new Intent().setClassName(this, "com.elvatro.connection.AdapterActivity"));
            finish();
            return;
        }
        String[] missing = DiagnosticPermissionRecovery.missing(this);
        if (missing.length > 0) {
            requestPermissions(missing, DiagnosticPermissionRecovery.REQUEST);
            return;
        }
        if (DiagnosticReadiness.prepare(this)) return;
        if (DiagnosticStartup.prepare(this)) return;
        startActivity(new Intent().setClassName(this, LEGACY_MAIN)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int code, String[] permissions, int[] results) {
        super.onRequestPermissionsResult(code, permissions, results);
        DiagnosticPermissionRecovery.result(this, code);
    }

    @Override
    protected void onActivityResult(int code, int result, Intent data) {
        super.onActivityResult(code, result, data);
        DiagnosticPermissionRecovery.result(this, code);
    }
}
