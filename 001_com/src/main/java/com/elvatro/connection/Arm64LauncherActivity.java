/*
 * Serves as the home screen for the 64-bit diagnostic path. It builds the home surface and
 * dispatches its actions to program choice, report history, updates, support and settings. Before
 * EOBD starts, openProgram checks registration, a terms receipt and a cached "EOBD2" entitlement,
 * then builds an intent for the engine activity carrying a snapshot of the adapter selection.
 * startPreparedEngine lets only one launch be prepared at a time through a process-wide flag. It
 * flushes the trace off the main thread, then checks the selection and the network guard again on
 * the UI thread before it starts the engine.
 */
package com.elvatro.connection;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatro.visual.BootOverlay;
import com.elvatro.visual.ZenredorHomeSurface;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Arm64LauncherActivity extends Activity {
  /**
   * Immutable snapshot of the stored adapter choice. The constructor turns null into "" and
   * upper-cases the address, so equals compares normalized values: "aa:bb:cc:dd:ee:ff" and
   * "AA:BB:CC:DD:EE:FF" count as the same selection.
   */
  static final class AdapterSelection {
    final String provider;
    final String serial;
    final String address;

    AdapterSelection(String provider, String serial, String address) {
      this.provider = provider == null ? "" : provider;
      // The serial is stored as AdapterIdentity.serial returns it, so comparisons in equals see
      // that form and not the raw input.
      this.serial = AdapterIdentity.serial(serial);
      this.address =
          address == null ? "" : address.toUpperCase(java.util.Locale.ROOT);
    }

    /**
     * Reads the whole preference map on each call. Through value(), a missing key or a non-String
     * value becomes "", so a number stored under "serial" reads as an empty serial.
     */
    static AdapterSelection current(Context context) {
      java.util.Map<String, ?> values =
          AdapterStore.prefs(context).getAll();
      return new AdapterSelection(value(values, "provider"),
          value(values, "serial"), value(values, "address"));
    }

    private static String value(java.util.Map<String, ?> values, String key) {
      Object value = values.get(key);
      return value instanceof String ? (String) value : "";
    }

    /**
     * True only for provider "topscan" with a serial that AdapterIdentity.valid accepts and an
     * address that BluetoothAdapter.checkBluetoothAddress accepts. That check requires upper-case
     * hex, which the constructor already guarantees.
     */
    boolean registered() {
      return "topscan".equals(provider)
          && AdapterIdentity.valid(serial)
          && BluetoothAdapter.checkBluetoothAddress(address);
    }

    /**
     * Re-reads preferences every time, so a selection changed in between is detected even after
     * the snapshot was taken.
     */
    boolean matchesCurrent(Context context) {
      return equals(current(context));
    }

    /**
     * Writes the bound flag plus all three fields; expected() reads exactly these keys back.
     */
    void bind(Intent intent) {
      intent.putExtra(SELECTION_BOUND, true)
          .putExtra(SELECTION_PROVIDER, provider)
          .putExtra(SELECTION_SERIAL, serial)
          .putExtra(SELECTION_ADDRESS, address);
    }

    /**
     * A bound intent supplies the selection it was prepared with. Without the flag, the current
     * preferences are used instead, so a later match check only fails if the preferences change
     * during the wait.
     */
    static AdapterSelection expected(Context context, Intent intent) {
      if (intent.getBooleanExtra(SELECTION_BOUND, false)) {
        return new AdapterSelection(
            intent.getStringExtra(SELECTION_PROVIDER),
            intent.getStringExtra(SELECTION_SERIAL),
            intent.getStringExtra(SELECTION_ADDRESS));
      }
      return current(context);
    }

    /**
     * Field-by-field equality on the normalized strings, kept consistent with hashCode below.
     */
    @Override public boolean equals(Object other) {
      if (!(other instanceof AdapterSelection)) return false;
      AdapterSelection that = (AdapterSelection) other;
      return provider.equals(that.provider)
          && serial.equals(that.serial)
          && address.equals(that.address);
    }

    @Override public int hashCode() {
      return Objects.hash(provider, serial, address);
    }
  }

  private static final String ENGINE =
      "com.elvatro.arm64.Arm64DiagnosisActivity";
  private static final String SELECTION_BOUND =
      "elvatro_arm64_selection_bound";
  private static final String SELECTION_PROVIDER =
      "elvatro_arm64_selection_provider";
  private static final String SELECTION_SERIAL =
      "elvatro_arm64_selection_serial";
  private static final String SELECTION_ADDRESS =
      "elvatro_arm64_selection_address";
  /**
   * Static, so it is shared by every host calling startPreparedEngine in the process. It is set by
   * compareAndSet before the background wait and cleared in the finally block on the UI thread.
   */
  private static final AtomicBoolean LAUNCHING = new AtomicBoolean();

  private ZenredorHomeSurface home;
  private TextView status;
  private TextView availability;
  private BootOverlay boot;
  /**
   * Guards refreshAccount against a second concurrent refresh. It is read and written only on the
   * UI thread.
   */
  private boolean refreshing;

  /**
   * Returns the English or Russian text when the stored language is "en" or "ru". Any other value,
   * including an unset one, falls back to the German text.
   */
  private String localized(String de, String en, String ru) {
    String language = AdapterStore.language(this);
    return "en".equals(language) ? en : "ru".equals(language) ? ru : de;
  }

  @Override public void onCreate(Bundle state) {
    super.onCreate(state);
    render();
  }

  /**
   * Refreshes the home surface and banner on every return, so language or account changes made in
   * other screens show up.
   */
  @Override protected void onResume() {
    super.onResume();
    showAccount();
  }

  private void render() {
    status = new TextView(this);
    // Unknown action strings fall through the switch and are ignored. "support" opens the support
    // screen only when an adapter is registered, otherwise adapter management.
    home = new ZenredorHomeSurface(this, action -> {
      switch (action) {
        case "auto":
          openProgram("EOBD");
          break;
        case "manual":
          chooseProgram();
          break;
        case "history":
          history();
          break;
        case "updates":
          startActivity(new Intent(this, Arm64UpdatesActivity.class));
          break;
        case "support":
          startActivity(new Intent(this, AdapterStore.registered(this)
              ? Arm64SupportActivity.class
              : Arm64AdapterActivity.class).putExtra("manage", true));
          break;
        case "settings":
          settings();
          break;
      }
    });
    FrameLayout outer = new FrameLayout(this);
    LinearLayout root = new LinearLayout(this);
    root.setOrientation(LinearLayout.VERTICAL);
    root.setBackgroundColor(0xFF090E15);
    availability = new TextView(this);
    availability.setTag("zenredor_arm64_availability");
    availability.setTextSize(12);
    availability.setTextColor(0xFFD5E2F3);
    availability.setBackgroundColor(0xFF111923);
    // 12 dp converted to pixels. At density 2.0 the banner gets 24 px side padding and 12 px top
    // and bottom.
    int pad = Math.round(
        getResources().getDisplayMetrics().density * 12);
    availability.setPadding(pad, pad / 2, pad, pad / 2);
    root.addView(availability, new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    status.setTextSize(12);
    status.setTextColor(0xFFD5E2F3);
    status.setBackgroundColor(0xFF111923);
    status.setPadding(pad, 0, pad, pad / 2);
    status.setVisibility(View.GONE);
    root.addView(status, new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    // Zero height with weight 1 makes the home surface take all height left under the two banners.
    root.addView(home, new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    outer.addView(root, new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    showAvailability();
    setContentView(outer);
    // The overlay covers the outer frame until the home surface first gets a real size.
    boot = BootOverlay.show(this, outer);
    home.addOnLayoutChangeListener(
        new View.OnLayoutChangeListener() {
      @Override public void onLayoutChange(View view, int left, int top,
          int right, int bottom, int oldLeft, int oldTop, int oldRight,
          int oldBottom) {
        // Reacts only once the view has positive width and height. The listener removes itself and
        // nulls boot, so ready() runs at most once.
        if (right > left && bottom > top) {
          view.removeOnLayoutChangeListener(this);
          if (boot != null) {
            boot.ready();
            boot = null;
          }
        }
      }
    });
    getWindow().setStatusBarColor(0xFF090E15);
    getWindow().setNavigationBarColor(0xFF090E15);
  }

  private void chooseProgram() {
    new AlertDialog.Builder(this)
        .setTitle(localized("Manuelle Auswahl", "Manual selection",
            "Ручной выбор"))
        .setItems(new String[]{
            "EOBD / OBD2",
            localized("DEMO · ohne Fahrzeug", "DEMO · without a vehicle",
                "DEMO · без автомобиля")
        }, (dialog, which) -> openProgram(
            which == 0 ? "EOBD" : "DEMO"))
        .setNegativeButton(android.R.string.cancel, null).show();
  }

  private void settings() {
    String[] rows = {
        localized("VCI verwalten", "Manage VCI", "Управление VCI"),
        localized("Anmeldestatus prüfen", "Check registration status",
            "Проверить регистрацию"),
        localized("Sprache", "Language", "Язык"),
        localized("Teilnahme & Unterstützung",
            "Participation & support", "Участие и поддержка"),
        "Terms of Use · English",
        localized("Über ZENREDOR", "About ZENREDOR", "О ZENREDOR")};
    new AlertDialog.Builder(this)
        .setTitle(localized("Einstellungen", "Settings", "Настройки"))
        .setItems(rows, (dialog, which) -> {
      // Indices follow the order of the rows array; the final else covers the about row, index 5.
      if (which == 0) {
        startActivity(new Intent(this, Arm64AdapterActivity.class)
            .putExtra("manage", true));
      } else if (which == 1) {
        refreshAccount();
      } else if (which == 2) {
        new AlertDialog.Builder(this)
            .setTitle(localized("Sprache", "Language", "Язык"))
            .setItems(new String[]{"Deutsch", "English", "Русский"},
                (languageDialog, choice) -> {
                  // The choice index picks the code from a parallel array. Home and banner are
                  // then refreshed so the new language shows at once.
                  AdapterStore.language(this,
                      new String[]{"de", "en", "ru"}[choice]);
                  home.refresh();
                  showAvailability();
                })
            .setNegativeButton(android.R.string.cancel, null).show();
      } else if (which == 3) {
        startActivity(new Intent(this, Arm64CommunityActivity.class));
      } else if (which == 4) {
        // Passes the stored serial, or "" when none is stored.
        startActivity(new Intent(this, ElvatroTermsActivity.class)
            .putExtra("serial", AdapterStore.prefs(this)
                .getString("serial", "")));
      } else {
        new AlertDialog.Builder(this).setTitle("ZENREDOR")
            .setMessage(localized(
                "Testversion. Auf diesem 64-Bit-"
                    + "Diagnoseweg stehen aktuell EOBD und DEMO bereit. "
                    + "Die vollständige Herstellerdiagnose ist noch in "
                    + "Entwicklung.",
                "Beta. This 64-bit diagnostic path currently provides "
                    + "EOBD and DEMO. Full manufacturer diagnostics are "
                    + "still in development.",
                "Тестовая версия. В этом 64-битном режиме доступны "
                    + "EOBD и DEMO. Полная диагностика производителей "
                    + "ещё разрабатывается."))
            .setPositiveButton(android.R.string.ok, null).show();
      }
    }).setNegativeButton(android.R.string.cancel, null).show();
  }

  private void history() {
    // Files are read on a background thread; the dialog is built back on the UI thread.
    new Thread(() -> {
      final java.util.ArrayList<JSONObject> reports =
          new java.util.ArrayList<>();
      // Accepts only regular files named digits plus ".json". listFiles returns null when the
      // directory is missing, which leads to the empty-history message.
      File[] files = new File(getFilesDir(), "diagnostic-reports")
          .listFiles(file -> file.isFile()
              && file.getName().matches("[0-9]+\\.json"));
      if (files != null) {
        // Newest first by modification time.
        java.util.Arrays.sort(files,
            (left, right) -> Long.compare(
                right.lastModified(), left.lastModified()));
        for (File file : files) {
          // At most 200 reports are kept. Files over 200,000 bytes are skipped before opening.
          if (reports.size() >= 200) break;
          if (file.length() > 200_000) continue;
          try (InputStream input =
              new java.io.FileInputStream(file);
              java.io.ByteArrayOutputStream output =
                  new java.io.ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = input.read(buffer)) != -1) {
              output.write(buffer, 0, read);
              // Enforces the same limit while reading, in case a file grew after the length check.
              // The thrown exception is swallowed below like any unreadable file.
              if (output.size() > 200_000) {
                throw new java.io.IOException("report size");
              }
            }
            JSONObject report = new JSONObject(output.toString("UTF-8"));
            // Only schema 1 counts; optInt yields 0 when the key is missing, so such files are
            // dropped.
            if (report.optInt("schema") == 1) reports.add(report);
          } catch (Exception ignored) {
            /* Corrupt or foreign files are not history entries. */
          }
        }
      }
      runOnUiThread(() -> {
        // The activity may have closed while files were read.
        if (isFinishing() || isDestroyed()) return;
        AlertDialog.Builder builder =
            new AlertDialog.Builder(this)
                .setTitle(localized("Diagnosegeschichte",
                    "Diagnostic history", "История диагностики"));
        if (reports.isEmpty()) {
          builder.setMessage(localized(
              "Noch keine gespeicherten Diagnoseberichte.",
              "No diagnostic reports saved yet.",
              "Сохранённых отчётов пока нет."));
        } else {
          String[] labels = new String[reports.size()];
          for (int index = 0; index < labels.length; index++) {
            JSONObject report = reports.get(index);
            // The label is "time" as epoch milliseconds plus the VIN. A missing time gives 0,
            // which formats as the epoch date.
            labels[index] = DateFormat.format("dd.MM.yyyy HH:mm",
                    report.optLong("time"))
                + " · " + report.optString("vin", "");
          }
          // The selected index maps straight into reports because labels were built in the same
          // order.
          builder.setItems(labels, (dialog, selected) ->
              showReport(reports.get(selected)));
        }
        builder.setPositiveButton(android.R.string.ok, null).show();
      });
    }, "ZENREDOR-report-history").start();
  }

  private void showReport(JSONObject report) {
    StringBuilder message = new StringBuilder(
        DateFormat.format("dd.MM.yyyy HH:mm", report.optLong("time")));
    // The VIN line is added only when the key exists and is not JSON null.
    if (!report.isNull("vin")) {
      message.append("\nVIN · ").append(report.optString("vin"));
    }
    JSONArray faults = report.optJSONArray("faults");
    JSONArray emissions = report.optJSONArray("emissions");
    message.append("\n\n")
        .append(localized("Gespeicherte Fehlercodes",
            "Saved fault codes", "Сохранённые коды неисправностей"));
    if (faults != null) {
      for (int index = 0; index < faults.length(); index++) {
        JSONObject fault = faults.optJSONObject(index);
        if (fault != null) {
          message.append("\n").append(fault.optString("code"));
        }
      }
    }
    if (emissions != null) {
      for (int index = 0; index < emissions.length(); index++) {
        message.append("\n").append(emissions.optString(index));
      }
    }
    // No arrays at all gives the "no evaluable data" text. Arrays that are present but empty give
    // "no codes": for example faults [] with emissions missing.
    if (faults == null && emissions == null) {
      message.append("\n").append(localized(
          "Keine auswertbaren Fehlerdaten im Bericht.",
          "No fault data available in this report.",
          "Данные о неисправностях отсутствуют."));
    } else if ((faults == null || faults.length() == 0)
        && (emissions == null || emissions.length() == 0)) {
      message.append("\n").append(localized(
          "Keine Codes in diesem Bericht gespeichert.",
          "No codes stored in this report.",
          "В отчёте нет сохранённых кодов."));
    }
    new AlertDialog.Builder(this)
        .setTitle(localized("Diagnosebericht",
            "Diagnostic report", "Отчёт диагностики"))
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, null).show();
  }

  private void showAvailability() {
    if (availability != null) {
      availability.setText(localized(
          "64-Bit-Testversion · EOBD / DEMO\n"
              + "Herstellerdiagnose, Topologie und Wartung sind noch "
              + "nicht verfügbar.",
          "64-bit beta · EOBD / DEMO\n"
              + "Manufacturer diagnostics, topology and service "
              + "functions are not yet available.",
          "64-битная тестовая версия · EOBD / DEMO\n"
              + "Диагностика производителей, топология и сервисные "
              + "функции пока недоступны."));
    }
  }

  private void showAccount() {
    if (home != null) home.refresh();
    showAvailability();
  }

  /**
   * DEMO skips the registration, terms and entitlement checks, but still passes the selection
   * match, the engine lookup and the guard check.
   */
  private void openProgram(String program) {
    try {
      AdapterSelection selection = AdapterSelection.current(this);
      if ("EOBD".equals(program)) {
        if (!selection.registered()) {
          startActivity(new Intent(this, Arm64AdapterActivity.class)
              .putExtra("manage", true));
          return;
        }
        // Without a terms receipt for this serial, the terms screen opens instead.
        if (ElvatroTerms.receipt(this, selection.serial) == null) {
          startActivity(new Intent(this, ElvatroTermsActivity.class)
              .putExtra("serial", selection.serial));
          return;
        }
        // Uses the cached entitlement document. A missing "groups" array throws, and the catch
        // below reports it.
        JSONArray groups = new ElvatroCloud(this, selection.serial)
            .cached().getJSONArray("groups");
        boolean entitled = false;
        for (int index = 0; index < groups.length(); index++) {
          // Any single "EOBD2" entry is enough to grant access.
          entitled |= "EOBD2".equals(groups.getString(index));
        }
        if (!entitled) {
          throw new IOException(localized(
              "Keine signierte EOBD-Kontofreigabe vorhanden. Bitte "
                  + "Anmeldestatus prüfen.",
              "No signed EOBD account access available. Check "
                  + "registration status.",
              "Подписанный доступ к EOBD отсутствует. Проверьте "
                  + "регистрацию."));
        }
      }
      // Compares the snapshot taken at the top with freshly read preferences.
      requireSelection(selection);
      ComponentName component =
          new ComponentName(getPackageName(), ENGINE);
      // Throws when the engine activity is not declared in this package, which is then reported
      // instead of a failed start.
      getPackageManager().getActivityInfo(component, 0);
      Intent intent = new Intent()
          .setComponent(component).putExtra("program", program);
      selection.bind(intent);
      // Without an active guard, the network gate screen opens and gets the prepared intent to
      // return to.
      if (!ElvatroGuardProvider.watch(this)) {
        startActivity(new Intent(this, Arm64NetworkGateActivity.class)
            .putExtra("elvatro_return", intent));
        return;
      }
      // Nothing to clean up here; launch failures go to report.
      startPreparedEngine(this, intent, () -> { }, this::report);
    } catch (Exception e) {
      report(e);
    }
  }

  public static void startPreparedEngine(Activity host, Intent intent,
      Runnable cleanup, java.util.function.Consumer<Exception> fail)
      throws Exception {
    // Required because the flag reset and the final checks run on the UI thread.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      throw new IllegalStateException("Main-thread engine launch required");
    }
    ComponentName component = intent.getComponent();
    String program = intent.getStringExtra("program");
    // Only the engine class in the host's own package with program DEMO or EOBD is accepted.
    if (component == null
        || !host.getPackageName().equals(component.getPackageName())
        || !ENGINE.equals(component.getClassName())
        || (!"DEMO".equals(program) && !"EOBD".equals(program))) {
      throw new IllegalArgumentException("Unsupported ARM64 engine target");
    }
    if (!ElvatroGuardProvider.watch(host)) {
      throw new IllegalStateException("Actual local network guard required");
    }
    // Prefers the selection bound into the intent, then checks it against current preferences.
    AdapterSelection selected = AdapterSelection.expected(host, intent);
    requireSelection(host, selected);
    // A second call while one launch is pending fails instead of starting the engine twice.
    if (!LAUNCHING.compareAndSet(false, true)) {
      throw new IOException("ARM64 start is already being prepared");
    }
    // Copies the intent so the caller's instance is left unchanged, then binds the selection into
    // the copy.
    Intent delivered = new Intent(intent);
    selected.bind(delivered);
    ElvatroTrace.begin(host, "ARM64/" + program);
    new Thread(() -> {
      // Waits up to 3000 ms for the trace flush, off the main thread.
      ElvatroTrace.flushAndWait(host.getApplicationContext(), 3000L);
      host.runOnUiThread(() -> {
        try {
          // If the host is closing, nothing starts and neither cleanup nor fail runs, but finally
          // still clears the flag.
          if (host.isFinishing() || host.isDestroyed()) return;
          // The selection and guard are checked again because either may have changed during the
          // wait.
          requireSelection(host, selected);
          if (!ElvatroGuardProvider.watch(host)) {
            throw new IllegalStateException("Local network guard stopped");
          }
          host.startActivity(delivered);
          cleanup.run();
        } catch (Exception e) {
          fail.accept(e);
        } finally {
          LAUNCHING.set(false);
        }
      });
    }, "ZENREDOR-arm64-launch-trace").start();
  }

  private void requireSelection(AdapterSelection selected) throws IOException {
    requireSelection(this, selected);
  }

  private static void requireSelection(Context context,
      AdapterSelection selected) throws IOException {
    if (!selected.matchesCurrent(context)) {
      throw new IOException("VCI selection changed while preparing ARM64 start");
    }
  }

  private void refreshAccount() {
    if (refreshing) {
      return;
    }
    if (!AdapterStore.registered(this)) {
      startActivity(new Intent(this, Arm64AdapterActivity.class)
          .putExtra("manage", true));
      return;
    }
    // The serial is captured before the thread starts, so the result can be matched to it
    // afterwards.
    refreshing = true;
    String serial = AdapterStore.prefs(this)
        .getString("serial", "");
    status.setText(localized("Signierten Kontostatus prüfen …",
        "Checking signed account status …",
        "Проверка подписанного статуса …"));
    status.setVisibility(View.VISIBLE);
    new Thread(() -> {
      Exception error = null;
      try {
        new ElvatroCloud(this, serial).refreshEntitlements();
      } catch (Exception e) {
        error = e;
      }
      Exception result = error;
      runOnUiThread(() -> {
        refreshing = false;
        status.setVisibility(View.GONE);
        // The status line is hidden in every case. The outcome is shown only if the activity is
        // alive and the stored serial is unchanged; a different adapter registered meanwhile drops
        // the result silently.
        if (isFinishing() || isDestroyed() || !serial.equals(
            AdapterStore.prefs(this)
                .getString("serial", ""))) return;
        if (result != null) {
          report(result);
        } else {
          new AlertDialog.Builder(this).setTitle("ZENREDOR")
              .setMessage(localized("Anmeldestatus aktualisiert.",
                  "Registration status updated.",
                  "Статус регистрации обновлён."))
              .setPositiveButton(android.R.string.ok, null).show();
        }
      });
    }, "ZENREDOR-arm64-account").start();
  }

  /**
   * Shows the message, or the class name when it is null, and also records a telemetry event.
   */
  private void report(Exception e) {
    new AlertDialog.Builder(this).setTitle("ZENREDOR")
        .setMessage(e.getMessage() == null
            ? e.getClass().getSimpleName() : e.getMessage())
        .setPositiveButton(android.R.string.ok, null).show();
    Arm64Telemetry.event("ARM64_ENTRY_FAILED "
        + e.getClass().getSimpleName() + " " + e.getMessage());
  }

  /**
   * Adds a styled line to the given layout and returns it. The padding is 10 raw pixels, not dp.
   */
  private TextView text(LinearLayout root, String value, int sp, boolean bold) {
    TextView view = new TextView(this);
    view.setText(value);
    view.setTextSize(sp);
    view.setTextColor(0xFFEDF0F3);
    view.setPadding(0, 10, 0, 10);
    if (bold) {
      view.setTypeface(null, android.graphics.Typeface.BOLD);
    }
    root.addView(view);
    return view;
  }

  /**
   * Adds a full-width button whose click runs the given action, keeping the label's case as
   * written.
   */
  private void button(LinearLayout root, String label, Runnable action) {
    Button view = new Button(this);
    view.setText(label);
    view.setAllCaps(false);
    view.setOnClickListener(item -> action.run());
    root.addView(view, new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
  }
}
