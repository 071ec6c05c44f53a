/*
 * Shows a one-time consent dialog for detailed diagnostic recording, in German, English or Russian
 * depending on the app's stored language. maybeShow acts only for two activity classes and only
 * while no answer is stored; it then polls the decor view until the window has focus before
 * calling show. show builds a scrollable text body inside an AlertDialog whose Allow and Decline
 * buttons both lead to choose, which applies the setting through ElvatroTrace and records the
 * answer. The static showing flag blocks duplicate dialogs, and the preference key
 * answered_version stops future prompts.
 */
package com.elvatro.connection;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * All members are static; the only shared state is the showing flag and the preference file.
 */
public final class Arm64TraceNotice {
    /**
     * Preference file read by maybeShow and its retry runnable and written by choose; an integer
     * answered_version of 1 or more means the user already answered.
     */
    private static final String PREFS = "ZENREDOR_TRACE_NOTICE";
    /**
     * Process-wide guard so only one dialog is open at a time, even across activities. It is
     * cleared when the dialog is dismissed or its window is removed.
     */
    private static boolean showing;

    /**
     * Exactly "en" gives English, exactly "ru" gives Russian, and any other code gives German;
     * calling equals on the literal means a null language falls through to German instead of
     * throwing.
     */
    private static String translate(Activity activity, String de, String en, String ru) {
        String language = AdapterStore.language(activity);
        return "en".equals(language) ? en : "ru".equals(language) ? ru : de;
    }

    /**
     * Compares the exact class name, so subclasses of the two listed activities are skipped too.
     */
    public static void maybeShow(final Activity activity) {
        String name = activity.getClass().getName();
        if (!name.equals("com.elvatro.connection.Arm64LauncherActivity")
                && !name.equals("com.elvatro.connection.Arm64SupportActivity")) return;
        // Returning before posting means no polling starts once an answer exists.
        if (activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE).getInt("answered_version", 0) >= 1) return;
        final View decor = activity.getWindow().getDecorView();
        // Wait until the window has focus, retrying every 250 ms up to 12 times.
        decor.post(new Runnable() {
            // Each maybeShow call gets its own counter: one first run plus at most 11 reposts, so
            // the last check comes about 2750 ms after the first.
            int attempts;
            @Override public void run() {
                // Rechecked on every attempt because the activity may finish, or another dialog
                // may store an answer, between posts.
                if (activity.isFinishing() || activity.isDestroyed()
                        || activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE).getInt("answered_version", 0) >= 1)
                    return;
                // Passes null as the callback, so nothing runs after the answer; show still
                // returns early if a dialog is already open.
                if (activity.hasWindowFocus() && decor.isShown()) show(activity, null);
                else if (++attempts < 12) decor.postDelayed(this, 250L);
            }
        });
    }

    public static void show(Activity activity, Runnable done) {
        if (showing || activity.isFinishing() || activity.isDestroyed()) return;
        // Set before any view is built, so a reentrant call during construction also returns
        // early.
        showing = true;
        String text = translate(activity,
            "Hilf uns, Verbindungs- und Programmfehler nachzuvollziehen. Mit deiner Zustimmung zeichnet ZENREDOR bei der Nutzung detaillierte technische Abläufe auf und sendet sie automatisch verschlüsselt an diagnostics.example.\n\n"
            + "Dazu gehören aufgerufene Programme, gesuchte Dateipfade, Ladeergebnisse, Zeitstempel, Fehler sowie erfasste Anfragen und Antworten zwischen App, VCI und Fahrzeug. Die Berichte sind deiner VCI-Seriennummer und Smartphone-Installation zugeordnet. Fahrzeugkennungen können in erfassten Diagnosemeldungen enthalten sein. Zugangsschlüssel, Sicherheitsantworten und Programmierdaten werden ausgeblendet; Bilder werden nicht automatisch gesendet.\n\n"
            + "Die zusätzliche Aufzeichnung belegt höchstens 8 MB auf dem Smartphone und wird spätestens nach 24 Stunden bei laufender App bereinigt. Ohne Verbindung wartet sie innerhalb dieser Grenze. Gesendete Berichte bleiben höchstens 7 Tage auf unserem Server; Speichergrenzen können frühere Löschung verursachen.\n\n"
            + "Die Zustimmung ist freiwillig. Du kannst sie unter Support → Diagnoseaufzeichnung widerrufen. Dann werden lokale ausführliche Aufzeichnungen gelöscht; schon gesendete Berichte verfallen nach der Serverfrist. Die Diagnose und die bisherigen technischen Kurzberichte bleiben ohne Zustimmung nutzbar.",
            "Help us investigate connection and program failures. With your permission, ZENREDOR records detailed technical events during use and automatically sends them over an encrypted connection to diagnostics.example.\n\n"
            + "This includes program calls, searched file paths, loading results, timestamps, errors and captured requests and responses between the app, VCI and vehicle. Reports are associated with your VCI serial number and phone installation. Captured diagnostic messages may contain vehicle identifiers. Access keys, security responses and programming payloads are omitted. Images are never uploaded automatically.\n\n"
            + "The additional recording uses at most 8 MB on your phone and is cleaned up after at most 24 hours while the app runs. Offline records wait within this limit. Uploaded reports are kept on our server for at most 7 days; storage limits may remove them earlier.\n\n"
            + "Permission is optional and can be withdrawn in Support → Diagnostic recording. Withdrawing deletes local detailed records; previously uploaded reports expire under the server retention period. Diagnosis and existing technical summary reports remain available without permission.",
            "Помогите нам исследовать ошибки подключения и программ. С вашего согласия ZENREDOR записывает подробные технические события при использовании и автоматически отправляет их по зашифрованному соединению на diagnostics.example.\n\n"
            + "Это вызовы программ, искомые пути файлов, результаты загрузки, время, ошибки и записанные запросы и ответы приложения, VCI и автомобиля. Отчёты связаны с серийным номером VCI и установкой приложения. Сообщения диагностики могут содержать идентификаторы автомобиля. Ключи доступа, ответы безопасности и данные программирования скрываются. Изображения автоматически не отправляются.\n\n"
            + "Дополнительные записи занимают не более 8 МБ на телефоне и очищаются по истечении 24 часов при работе приложения. Без сети они ждут отправки в этих пределах. На сервере отчёты хранятся не более 7 дней; лимиты памяти могут вызвать более раннее удаление.\n\n"
            + "Согласие добровольное. Его можно отозвать в Поддержка → Запись диагностики. Локальные подробные записи будут удалены; отправленные ранее исчезнут по сроку хранения сервера. Диагностика и прежние краткие технические отчёты доступны без согласия.");
        ScrollView scroll = new ScrollView(activity); scroll.setTag("elvatro_support_surface");
        TextView body = new TextView(activity);
        // Converts 20 dp to pixels; at density 2.0 each side gets 40 px.
        int pad = (int) (20 * activity.getResources().getDisplayMetrics().density); body.setPadding(pad, pad, pad, pad);
        body.setTextSize(16); body.setTextColor(0xFFEFF3F8); body.setText(text);
        scroll.setBackgroundColor(0xFF101820); scroll.addView(body);
        // Clearing the flag on detach covers the window being removed without the dismiss listener
        // firing, so the flag cannot stay stuck at true.
        scroll.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override public void onViewAttachedToWindow(View v) {}
            @Override public void onViewDetachedFromWindow(View v) { showing = false; }
        });
        // Cancelling with back or a touch outside dismisses without calling choose, so no answer
        // is stored and the prompt can appear again later.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(translate(activity, "Technische Aufzeichnung", "Diagnostic recording", "Запись диагностики"))
                .setView(scroll)
                .setPositiveButton(translate(activity, "Zustimmen", "Allow", "Разрешить"), (d, w) -> choose(activity, true, done))
                .setNegativeButton(translate(activity, "Ablehnen", "Decline", "Отклонить"), (d, w) -> choose(activity, false, done))
                .create();
        // Buttons exist only after show, so the styling loop below must follow it or getButton
        // would return null.
        dialog.setOnDismissListener(d -> showing = false); dialog.show();
        for (int button : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE }) {
            Button b = dialog.getButton(button); b.setAllCaps(false); b.setTextSize(15);
            // 48 dp minimum touch height; at density 3.0 that is 144 px.
            b.setMinHeight((int) (48 * activity.getResources().getDisplayMetrics().density));
        }
    }

    private static void choose(Activity activity, boolean enabled, Runnable done) {
        // The value is read back after being set, and the answer is stored only when it matches,
        // so if ElvatroTrace did not take the new value the user is asked again.
        ElvatroTrace.setEnabled(activity, enabled);
        if (ElvatroTrace.isEnabled(activity) == enabled)
            activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE).edit().putInt("answered_version", 1).apply();
        // The callback runs whether or not the answer was stored.
        if (done != null) done.run();
    }
}
