/*
 * Shows a one-time consent dialog for detailed diagnostic recording and applies the user's answer.
 * maybeShow acts only on two fixed activity classes and only while no answer is stored. It then
 * polls through the window's decor view until the window has focus and is visible before calling
 * show. show builds a localized scrolling dialog and uses a static flag plus a weak reference to
 * its activity so that two dialogs do not stack. Both buttons lead to choose, which reports the
 * answer to ElvatroInsight, applies it to ElvatroTrace, stores answered_version only when the
 * setting reads back as chosen, and then runs the optional callback.
 */
package com.elvatro.connection;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class ElvatroTraceNotice {
    private static final String PREFS = "ZENREDOR_TRACE_NOTICE";
    private static boolean showing;
    private static WeakReference<Activity> showingOn;

    /**
     * Picks the German, English or Russian text by the stored language code; any code other than
     * "en" or "ru", including null, falls back to German.
     */
    private static String tr(Activity activity, String de, String en, String ru) {
        String lang = AdapterStore.language(activity);
        return "en".equals(lang) ? en : "ru".equals(lang) ? ru : de;
    }

    public static void maybeShow(final Activity activity) {
        // Matching is by exact class name, so subclasses or renamed activities never get the
        // automatic notice and return here at once.
        String cls = activity.getClass().getName();
        if (!cls.equals("com.renvenix.x431pro.activity.HomePageActivityNew")
                && !cls.equals("com.elvatro.connection.ElvatroSupportActivity")) return;
        // answered_version is 0 until choose stores 1, and ElvatroInsight.consentAnswer decides
        // from it; a result of 1 or more means the question is already answered.
        int answered = activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE).getInt("answered_version", 0);
        if (ElvatroInsight.consentAnswer(activity, answered) >= 1) return;
        final View decor = activity.getWindow().getDecorView();
        // The check is posted rather than run inline because the window may not have focus or be
        // shown yet while the activity is still starting.
        decor.post(new Runnable() {
            // The counter lives on this one Runnable instance, so each maybeShow call gets its own
            // retry budget.
            int attempts;
            public void run() {
                // Everything is re-checked on each run because the activity may close, or the
                // answer may be stored, while the check waits to run.
                if (activity.isFinishing() || activity.isDestroyed()) return;
                int v = activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE).getInt("answered_version", 0);
                if (ElvatroInsight.consentAnswer(activity, v) >= 1) return;
                // With 12 as the bound, there is one first run plus at most 11 retries 250 ms
                // apart, about 2.75 s in total; after that it gives up without showing anything
                // until the next maybeShow call.
                if (activity.hasWindowFocus() && decor.isShown()) show(activity, null);
                else if (++attempts < 12) decor.postDelayed(this, 250);
            }
        });
    }

    /**
     * Unlike maybeShow, this skips the class-name and stored-answer checks, so callers can reopen
     * the question directly and pass a callback to run after a button is chosen.
     */
    public static void show(final Activity activity, final Runnable afterChoice) {
        // This static flag stops a second dialog from stacking on the first. The dismiss
        // listener clears it, and it is ignored once the activity that showed the dialog is gone.
        Activity owner = showingOn == null ? null : showingOn.get();
        boolean ownerAlive = owner != null && !owner.isFinishing() && !owner.isDestroyed();
        // A set flag whose owner activity is gone or finishing counts as stale and does not block
        // a new dialog.
        if ((showing && ownerAlive) || activity.isFinishing() || activity.isDestroyed()) return;
        showing = true;
        showingOn = new WeakReference<>(activity);
        String text = tr(activity,
                "Hilf uns, Verbindungs- und Programmfehler nachzuvollziehen. Mit deiner Zustimmung zeichnet ZENREDOR bei der Nutzung detaillierte technische Abläufe auf und sendet sie automatisch verschlüsselt an reports.example.\n\n" +
                "Dazu gehören aufgerufene Programme, gesuchte Dateipfade, Ladeergebnisse, Zeitstempel, Fehler sowie erfasste Anfragen und Antworten zwischen App, VCI und Fahrzeug. Die Berichte sind deiner VCI-Seriennummer und Smartphone-Installation zugeordnet. Fahrzeugkennungen können in erfassten Diagnosemeldungen enthalten sein. Zugangsschlüssel, Sicherheitsantworten und Programmierdaten werden ausgeblendet; Bilder werden nicht automatisch gesendet.\n\n" +
                "Die zusätzliche Aufzeichnung belegt höchstens 8 MB auf dem Smartphone und wird spätestens nach 24 Stunden bei laufender App bereinigt. Ohne Verbindung wartet sie innerhalb dieser Grenze. Gesendete Berichte bleiben höchstens 7 Tage auf unserem Server; Speichergrenzen können frühere Löschung verursachen.\n\n" +
                "Die Zustimmung ist freiwillig. Du kannst sie unter Support → Diagnoseaufzeichnung widerrufen. Dann werden lokale ausführliche Aufzeichnungen gelöscht; schon gesendete Berichte verfallen nach der Serverfrist. Die Diagnose und die bisherigen technischen Kurzberichte bleiben ohne Zustimmung nutzbar.",

                "Help us investigate connection and program failures. With your permission, ZENREDOR records detailed technical events during use and automatically sends them over an encrypted connection to reports.example.\n\n" +
                "This includes program calls, searched file paths, loading results, timestamps, errors and captured requests and responses between the app, VCI and vehicle. Reports are associated with your VCI serial number and phone installation. Captured diagnostic messages may contain vehicle identifiers. Access keys, security responses and programming payloads are omitted. Images are never uploaded automatically.\n\n" +
                "The additional recording uses at most 8 MB on your phone and is cleaned up after at most 24 hours while the app runs. Offline records wait within this limit. Uploaded reports are kept on our server for at most 7 days; storage limits may remove them earlier.\n\n" +
                "Permission is optional and can be withdrawn in Support → Diagnostic recording. Withdrawing deletes local detailed records; previously uploaded reports expire under the server retention period. Diagnosis and existing technical summary reports remain available without permission.",

                "Помогите нам исследовать ошибки подключения и программ. С вашего согласия ZENREDOR записывает подробные технические события при использовании и автоматически отправляет их по зашифрованному соединению на reports.example.\n\n" +
                "Это вызовы программ, искомые пути файлов, результаты загрузки, время, ошибки и записанные запросы и ответы приложения, VCI и автомобиля. Отчёты связаны с серийным номером VCI и установкой приложения. Сообщения диагностики могут содержать идентификаторы автомобиля. Ключи доступа, ответы безопасности и данные программирования скрываются. Изображения автоматически не отправляются.\n\n" +
                "Дополнительные записи занимают не более 8 МБ на телефоне и очищаются по истечении 24 часов при работе приложения. Без сети они ждут отправки в этих пределах. На сервере отчёты хранятся не более 7 дней; лимиты памяти могут вызвать более раннее удаление.\n\n" +
                "Согласие добровольное. Его можно отозвать в Поддержка → Запись диагностики. Локальные подробные записи будут удалены; отправленные ранее исчезнут по сроку хранения сервера. Диагностика и прежние краткие технические отчёты доступны без согласия.");
        ScrollView scroll = new ScrollView(activity);
        scroll.setTag("elvatro_support_surface");
        TextView body = new TextView(activity);
        // Converts 20 dp to pixels; at density 3.0 this gives 60 px of padding on each side.
        int pad = (int) (20 * activity.getResources().getDisplayMetrics().density);
        body.setPadding(pad, pad, pad, pad);
        body.setTextSize(16);
        body.setTextColor(0xffeff3f8);
        body.setText(text);
        scroll.setBackgroundColor(0xff101820);
        scroll.addView(body);

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(tr(activity, "Technische Aufzeichnung", "Diagnostic recording", "Запись диагностики"))
                .setView(scroll)
                .setPositiveButton(tr(activity, "Zustimmen", "Allow", "Разрешить"),
                        (d, which) -> choose(activity, true, afterChoice))
                .setNegativeButton(tr(activity, "Ablehnen", "Decline", "Отклонить"),
                        (d, which) -> choose(activity, false, afterChoice))
                .create();
        // The flag is cleared only when the recorded owner is still this activity, so dismissing
        // an older dialog cannot unblock a newer one shown on a different activity.
        dialog.setOnDismissListener(d -> {
            if (showingOn != null && showingOn.get() == activity) showing = false;
        });
        dialog.show();
        // Button styling must come after dialog.show(), because AlertDialog.getButton returns null
        // until the dialog has been created.
        for (int button : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE }) {
            Button target = dialog.getButton(button);
            target.setAllCaps(false);
            target.setTextSize(15);
            // Sets a minimum height of 48 dp, converted to pixels the same way as the padding.
            target.setMinHeight((int) (48 * activity.getResources().getDisplayMetrics().density));
        }
    }

    /**
     * Runs for both buttons; enabled is true for Allow and false for Decline.
     */
    private static void choose(Activity activity, boolean enabled, Runnable afterChoice) {
        ElvatroInsight.consentAnswered(activity);
        ElvatroTrace.setEnabled(activity, enabled);
        // The answer is persisted only if ElvatroTrace reports the requested state; if not,
        // answered_version stays 0 and the dialog may be offered again later.
        if (ElvatroTrace.isEnabled(activity) == enabled) {
            activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE)
                    .edit().putInt("answered_version", 1).apply();
        }
        // The callback runs whether or not the answer was persisted.
        if (afterChoice != null) afterChoice.run();
    }
}
