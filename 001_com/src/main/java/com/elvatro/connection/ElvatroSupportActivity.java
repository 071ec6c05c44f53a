/*
 * Shows a per-device support chat built entirely in code: a ticket list, a form for new requests,
 * and a thread view with replies, log and image attachments. Every screen change goes through
 * render, which discards the old view tree and rebuilds it from the fields, so UI state lives in
 * fields rather than widgets. Data comes from ElvatroSupport: loadCache reads the cached list,
 * detail and outbox, send queues outgoing items locally, and refresh syncs on a worker thread and
 * then reloads the cache on the UI thread. While resumed, a 20-second poll keeps calling refresh,
 * and acknowledgeShown reports the highest message id drawn in the open thread as read, with at
 * most one such request in flight.
 */
package com.elvatro.connection;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ElvatroSupportActivity extends Activity {
    /**
     * Request code that onActivityResult matches to recognise the image picker's result.
     */
    private static final int PICK_IMAGE = 846;
    /**
     * Normalised through AdapterIdentity.serial in onCreate; it keys the ElvatroSupport store and
     * the remembered name preference.
     */
    private String serial;
    /**
     * Replaced on every render; text, button and input append to whichever root is current, so
     * they only work after render has created it.
     */
    private LinearLayout root;
    /**
     * Empty means no thread is open; together with compose it selects which of the three screens
     * render builds.
     */
    private String ticket = "";
    /**
     * Body of the reply or new request, kept up to date by the input watcher so it survives
     * rebuilds.
     */
    private String draft = "";
    private String name = "";
    private String subject = "";
    private String category = "problem";
    private String message = "";
    /**
     * True while the new-request form is shown; refresh does nothing in this mode.
     */
    private boolean compose;
    /**
     * True while a refresh thread runs; it blocks send and any overlapping refresh.
     */
    private boolean busy;
    /**
     * Send button of the latest render, or null before any compose or thread screen has been
     * drawn.
     */
    private Button sendButton;
    /**
     * Last cached copies; their string forms plus message make up renderedState.
     */
    private JSONObject listing = new JSONObject();
    private JSONObject detail = new JSONObject();
    private JSONArray pending = new JSONArray();
    /**
     * Whether the next queued message requests a log excerpt; opening a thread or sending resets
     * it to false.
     */
    private boolean logs = true;
    /**
     * True while a picked image is being copied; it disables adding images and sending.
     */
    private boolean selecting;
    /**
     * References from ElvatroSupportImages.select for up to three attachments not yet queued.
     */
    private JSONArray images = new JSONArray();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True between onResume and onPause; background results and the poll check it before touching
     * the screen.
     */
    private boolean active;
    /**
     * Thread and highest message id drawn by the last render; render clears them first, so only
     * the thread screen sets them.
     */
    private String shownTicket = "";
    private String renderedState = "";
    private long shownThrough;
    /**
     * True while a read acknowledgement request is in flight.
     */
    private boolean reading;
    /**
     * Highest message id per ticket that a read call completed for, so the same mark is not sent
     * twice.
     */
    private final Map<String, Long> acknowledged = new HashMap<>();
    private final Runnable poll = new Runnable() {
        // Reschedules itself every 20 seconds; onPause removes it, and the active check stops a
        // run that was already queued.
        @Override public void run() { if (!active) return; refresh(); handler.postDelayed(this, 20_000); }
    };

    /**
     * Chooses by AdapterStore.language: "en" and "ru" pick those strings, and any other value,
     * null included, falls back to the German text.
     */
    private String tr(String de, String en, String ru) {
        String lang = AdapterStore.language(this);
        return "en".equals(lang) ? en : "ru".equals(lang) ? ru : de;
    }

    @Override public void onCreate(Bundle saved) {
        super.onCreate(saved);
        // The intent's serial extra wins; otherwise the serial stored in AdapterStore prefs is
        // used, with "" as the last fallback.
        serial = AdapterIdentity.serial(getIntent().getStringExtra("serial") != null
                ? getIntent().getStringExtra("serial") : AdapterStore.prefs(this).getString("serial", ""));
        // Read before the saved bundle, so a name restored from saved state overrides the
        // remembered one.
        name = getSharedPreferences("ELVATRO_SUPPORT_UI", MODE_PRIVATE).getString(serial + ".name", "");
        if (saved != null) {
            ticket = saved.getString("ticket", "");
            draft = saved.getString("draft", "");
            subject = saved.getString("subject", "");
            name = saved.getString("name", name);
            compose = saved.getBoolean("compose");
            category = saved.getString("category", "problem");
            logs = saved.getBoolean("logs", true);
            // A malformed images string leaves the empty array in place.
            try { images = new JSONArray(saved.getString("images", "[]")); } catch (JSONException ignored) {}
        }
        // Runs after ticket is restored, so a restored thread loads its own detail and outbox.
        loadCache();
        render();
    }

    @Override protected void onResume() {
        super.onResume();
        active = true;
        // active has just become true, so a thread drawn while paused can now be marked read.
        acknowledgeShown();
        // Refreshes at once; the poll's first run therefore waits the full 20 seconds.
        refresh();
        handler.postDelayed(poll, 20_000);
    }

    @Override protected void onPause() {
        // Clearing active also makes in-flight refresh and read results skip their screen updates.
        active = false;
        handler.removeCallbacks(poll);
        super.onPause();
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the whole layout from the fields for the new configuration.
        render();
    }

    @Override protected void onSaveInstanceState(Bundle out) {
        // message, busy, selecting and the loaded JSON are not saved; onCreate reloads the JSON
        // through loadCache.
        super.onSaveInstanceState(out);
        out.putString("ticket", ticket);
        out.putString("draft", draft);
        out.putString("subject", subject);
        out.putString("name", name);
        out.putString("category", category);
        out.putBoolean("compose", compose);
        out.putBoolean("logs", logs);
        out.putString("images", images.toString());
    }

    private void loadCache() {
        // One short-lived ElvatroSupport, closed by try-with-resources, supplies the cached list,
        // the open ticket's detail (an empty object when none is open) and the outbox, queried
        // with null when no ticket is open. Any exception becomes the message shown on the next
        // render, and fields already assigned keep their new values.
        try (ElvatroSupport support = new ElvatroSupport(this, serial)) {
            listing = support.cached("list");
            detail = ticket.isEmpty() ? new JSONObject() : support.cached(ticket);
            pending = support.pending(ticket.isEmpty() ? null : ticket);
        } catch (Exception e) { message = e.getMessage() != null ? e.getMessage() : e.toString(); }
    }

    @Override public void onBackPressed() { goBack(); }
    private void goBack() {
        // From compose or a thread it returns to the list, dropping the draft and deleting local
        // copies of unsent images; from the list it finishes the activity.
        if (compose || !ticket.isEmpty()) { compose = false; ticket = ""; draft = ""; discardImages(); loadCache(); render(); }
        else finish();
    }

    private int dp(int value) {
        // Rounds dp to pixels: at density 2.75, dp(10) is 27.5 + 0.5, truncated to 28.
        return (int) (value * getResources().getDisplayMetrics().density + .5f);
    }

    private TextView text(String value, int size, int color) {
        TextView view = new TextView(this);
        view.setSoundEffectsEnabled(false);
        view.setText(value);
        view.setTextSize(size);
        view.setTextColor(color);
        view.setPadding(0, dp(7), 0, dp(7));
        // Added to the current root and returned so callers can restyle it, as with the bold title
        // and chat bubbles.
        root.addView(view);
        return view;
    }

    private Button button(String value, Runnable action) {
        Button button = new Button(this);
        button.setText(value);
        button.setTextSize(16);
        button.setAllCaps(false);
        button.setTextColor(0xFFF3F5F7);
        button.setSoundEffectsEnabled(false);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFF26323F);
        background.setCornerRadius(dp(10));
        button.setBackground(background);
        // Full width, 12 dp top margin, at least 48 dp tall; callers may replace this listener
        // later, as chatImages does.
        button.setOnClickListener(view -> action.run());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(12);
        button.setMinHeight(dp(48));
        root.addView(button, params);
        return button;
    }

    /**
     * Writes an edited value back into a field so typed text survives the next render.
     */
    private interface Change { void set(String value); }

    private EditText input(String hint, String value, boolean multi, Change change) {
        EditText field = new EditText(this);
        field.setSoundEffectsEnabled(false);
        field.setHint(hint);
        field.setText(value);
        field.setTextSize(16);
        field.setTextColor(0xFFEFF3F8);
        field.setHintTextColor(0xFF9CAABB);
        field.setPadding(dp(12), dp(10), dp(12), dp(10));
        // Multi-line fields get the multi-line flag; single-line fields get sentence
        // capitalisation instead.
        field.setInputType(InputType.TYPE_CLASS_TEXT | (multi
                ? InputType.TYPE_TEXT_FLAG_MULTI_LINE : InputType.TYPE_TEXT_FLAG_CAP_SENTENCES));
        field.setMinLines(multi ? 3 : 1);
        field.setGravity(Gravity.TOP);
        // Limits are 4000 characters for multi-line, 100 when the hint is exactly "Name", else
        // 160; the subject hint is translated, so subject gets 160 in every language.
        field.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                multi ? 4000 : hint.equals("Name") ? 100 : 160)});
        field.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence value, int start, int count, int after) {}
            // The watcher is attached after setText, so the initial value does not trigger it;
            // each later edit copies the full text through change.
            public void onTextChanged(CharSequence value, int start, int before, int count) {
                change.set(value.toString());
            }
            public void afterTextChanged(Editable value) {}
        });
        root.addView(field, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return field;
    }

    private void render() {
        // Reset so acknowledgeShown does nothing unless this render draws a thread.
        shownTicket = "";
        shownThrough = 0;
        // Snapshot of the data this screen is built from; refresh compares a fresh snapshot with
        // it to skip needless rebuilds.
        renderedState = listing.toString() + detail.toString() + pending.toString() + message;
        // A new root and ScrollView replace the old tree entirely, so focus and scroll position
        // are not carried over.
        root = new LinearLayout(this);
        root.setTag("elvatro_support_surface");
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(22), dp(24), dp(22), dp(28));
        root.setBackgroundColor(0xFF0C1015);
        ScrollView scroll = new ScrollView(this);
        scroll.setFillViewport(true);
        scroll.addView(root);
        setContentView(scroll);
        getWindow().setStatusBarColor(0xFF0C1015);
        getWindow().setNavigationBarColor(0xFF0C1015);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        text("O R B A N E X", 23, 0xFFF4F6F8).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        text(tr("Support & Nachrichten", "Support & messages", "Поддержка и сообщения"), 19, 0xFFF4F6F8);
        text("VCI · " + serial, 13, 0xFFAEBCCC);
        button(tr("← Zurück", "← Back", "← Назад"), this::goBack);
        // This notice and the next two blocks appear only on the list screen.
        if (!compose && ticket.isEmpty()) text(tr("Technische Kurzberichte werden nach 24 Stunden gelöscht. Ausführliche Diagnoseaufzeichnungen werden nach deiner Zustimmung automatisch gesendet und auf dem Server bis zu 7 Tage aufbewahrt. Bilder sendest du weiterhin nur als ausgewählten Anhang.",
                "Technical summary reports expire after 24 hours. With your permission, detailed diagnostic recordings are sent automatically and kept on the server for up to 7 days. Images are sent only as selected attachments.",
                "Краткие отчёты удаляются через 24 часа. С вашего согласия подробные записи отправляются автоматически и хранятся на сервере до 7 дней. Изображения — только выбранными вложениями."),
                13, 0xFFAEBCCC);
        if (!compose && ticket.isEmpty()) {
            button(tr("Diagnoseaufzeichnung", "Diagnostic recording", "Запись диагностики") + " · "
                    + (ElvatroTrace.isEnabled(this) ? tr("Aktiv", "On", "Включена") : tr("Aus", "Off", "Выключена")),
                    () -> ElvatroTraceNotice.show(this, this::render));
            // Missing status keys read as 0 or "" through the opt getters.
            JSONObject traceStatus = ElvatroTrace.status(this);
            long traceUpload = traceStatus.optLong("last_upload_ms");
            // Queued size uses integer division, so 5000 bytes shows as 4 KB; a positive
            // last_upload_ms adds the upload time and a non-empty last_error_code adds the retry
            // note.
            if (ElvatroTrace.isEnabled(this))
                text(tr("Wartende Aufzeichnung: ", "Queued recording: ", "Ожидают отправки: ")
                        + (traceStatus.optLong("queued_bytes") / 1024) + " KB"
                        + (traceUpload > 0 ? tr(" · Zuletzt gesendet: ", " · Last sent: ", " · Отправлено: ")
                        + new SimpleDateFormat("dd.MM. HH:mm", Locale.getDefault()).format(new Date(traceUpload))
                        : tr(" · Noch keine Übertragung bestätigt", " · No upload acknowledged yet",
                        " · Отправка ещё не подтверждена"))
                        + (traceStatus.optString("last_error_code").isEmpty() ? ""
                        : tr(" · Nächster Übertragungsversuch folgt automatisch",
                        " · Upload will retry automatically", " · Повторная отправка автоматически")),
                13, 0xFFAEBCCC);
        }
        if (!compose && ticket.isEmpty())
            button(tr("Smartphone-Mitteilungen", "Phone notifications", "Уведомления телефона"),
                    () -> Arm64Notifications.settings(this));
        if (!message.isEmpty()) text(message, 13, 0xFFE0B5B8);

        // The compose screen ends with return, so nothing from the thread or list screens is
        // added.
        if (compose) {
            text(tr("Neue Meldung", "New request", "Новое обращение"), 20, 0xFFF4F6F8);
            input("Name", name, false, value -> name = value);
            input(tr("Betreff", "Subject", "Тема"), subject, false, value -> subject = value);
            Spinner choice = new Spinner(this);
            choice.setSoundEffectsEnabled(false);
            choice.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                    new String[]{tr("Problem melden", "Report a problem", "Сообщить о проблеме"),
                            tr("Verbesserung vorschlagen", "Suggest an improvement", "Предложить улучшение")}));
            // Index 1 maps to "suggestion" and anything else to "problem", both when restoring the
            // selection and when the user picks.
            choice.setSelection(category.equals("suggestion") ? 1 : 0);
            choice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    category = position == 1 ? "suggestion" : "problem";
                }
                public void onNothingSelected(AdapterView<?> parent) {}
            });
            root.addView(choice);
            input(tr("Was ist passiert? Wie können wir helfen?", "What happened? How can we help?", "Что произошло? Чем мы можем помочь?"),
                    draft, true, value -> draft = value);
            attachment();
            sendButton = button(tr("Meldung senden", "Send request", "Отправить обращение"), this::send);
            // Disabled while a refresh runs; refresh re-enables it when it finishes.
            sendButton.setEnabled(!busy);
            return;
        }

        if (!ticket.isEmpty()) {
            JSONObject current = detail.optJSONObject("ticket");
            // Uses the subject remembered when the thread was opened until the cached detail holds
            // a ticket object.
            text(current == null ? subject : current.optString("subject"), 20, 0xFFF4F6F8);
            JSONArray messages = detail.optJSONArray("messages");
            if (messages != null) for (int i = 0; i < messages.length(); i++) {
                JSONObject item = messages.optJSONObject(i);
                if (item == null) continue;
                boolean customer = "customer".equals(item.optString("actor"));
                // "at" is in seconds and is multiplied by 1000 because Date expects milliseconds.
                String when = new SimpleDateFormat("dd.MM. HH:mm", Locale.getDefault())
                        .format(new Date(item.optLong("at") * 1000));
                text((customer ? tr("Du", "You", "Вы") : "ORBANEX Support") + " · " + when, 14, 0xFFBBC7D5);
                TextView bubble = text(item.optString("text"), 16, 0xFFF2F5F8);
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(customer ? 0xFF352128 : 0xFF202D3B);
                bg.setCornerRadius(dp(10));
                bubble.setBackground(bg);
                bubble.setPadding(dp(14), dp(14), dp(14), dp(14));
                chatImages(item);
            }
            // Outbox entries for this thread, with their send error on a second line when present.
            for (int i = 0; i < pending.length(); i++) {
                JSONObject item = pending.optJSONObject(i);
                if (item == null) continue;
                text(tr("Noch nicht gesendet: ", "Not sent yet: ", "Ещё не отправлено: ")
                        + item.optString("text") + (item.optString("send_error").isEmpty() ? ""
                        : ("\n" + item.optString("send_error"))), 14, 0xFFE0B5B8);
            }
            input(tr("Deine Antwort", "Your reply", "Ваш ответ"), draft, true, value -> draft = value);
            attachment();
            sendButton = button(tr("Antwort senden", "Send reply", "Отправить ответ"), this::send);
            sendButton.setEnabled(!busy);
            button(tr("Nachrichten aktualisieren", "Refresh messages", "Обновить сообщения"),
                    this::refresh);
            // Records the drawn thread and its highest message id, so ids 3, 7 and 5 give
            // shownThrough 7.
            shownTicket = ticket;
            if (messages != null) for (int i = 0; i < messages.length(); i++) {
                JSONObject item = messages.optJSONObject(i);
                if (item != null) shownThrough = Math.max(shownThrough, item.optLong("id"));
            }
            // Posted rather than called, so it runs after render has returned.
            handler.post(this::acknowledgeShown);
            return;
        }

        // List screen, reached when neither compose nor a ticket is active.
        int unread = listing.optInt("unread");
        text(unread > 0 ? unread + tr(" neue Antwort(en)", " new reply/replies", " новых ответов")
                : tr("Dein direkter Kontakt zum ORBANEX-Team.",
                "Your direct contact with the ORBANEX team.", "Прямая связь с командой ORBANEX."),
                14, 0xFFB5C2D1);
        button(tr("＋ Problem oder Vorschlag senden", "＋ Report a problem or suggestion", "＋ Проблема или предложение"), () -> {
            // Clears subject and draft but keeps name, category, log choice and images.
            compose = true; subject = ""; draft = ""; render();
        });
        button(tr("Updates prüfen & installieren", "Check & install updates",
                "Проверить и установить обновления"),
                () -> startActivity(new Intent(this, Arm64UpdatesActivity.class)));
        JSONArray tickets = listing.optJSONArray("tickets");
        if (tickets != null) for (int i = 0; i < tickets.length(); i++) {
            JSONObject item = tickets.optJSONObject(i);
            if (item == null) continue;
            button(item.optString("subject") + (item.optInt("unread") > 0 ? " · " + item.optInt("unread")
                            + tr(" neu", " new", " новых") : ""), () -> {
                // Each button captures its own item; opening a thread turns off the log checkbox,
                // loads its cache, renders, and refreshes to fetch its detail.
                ticket = item.optString("id"); subject = item.optString("subject"); draft = "";
                logs = false;
                loadCache(); render(); refresh();
            });
        }
        for (int i = 0; i < pending.length(); i++) {
            JSONObject item = pending.optJSONObject(i);
            // Outbox entries with a subject are new requests not yet synced; they open like
            // threads but without a refresh.
            if (item == null || !item.has("subject")) continue;
            button(tr("Ausgang · ", "Outbox · ", "Исходящие · ") + item.optString("subject"), () -> {
                ticket = item.optString("id"); subject = item.optString("subject"); draft = ""; logs = false;
                loadCache(); render();
            });
        }
        // Placeholder shown only when both the server list and the outbox are empty.
        if ((tickets == null || tickets.length() == 0) && pending.length() == 0) text(tr("Hier erscheinen deine Meldungen und unsere Antworten.",
                "Your requests and our replies appear here.", "Здесь появятся ваши обращения и наши ответы."),
                14, 0xFFAAB8C8);
    }

    private void attachment() {
        // Builds the log checkbox row and image section shared by the compose and thread screens.
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.HORIZONTAL);
        box.setGravity(Gravity.CENTER_VERTICAL);
        box.setPadding(0, dp(12), 0, dp(8));
        String logText = tr("Diagnoseprotokoll beifügen", "Attach diagnostic log", "Приложить журнал диагностики");
        TextView label = new TextView(this);
        label.setSoundEffectsEnabled(false);
        label.setText(logText);
        label.setTextSize(16);
        label.setTextColor(0xFFE1E8F0);
        label.setGravity(Gravity.CENTER_VERTICAL);
        // The label takes the remaining width with weight 1; the checkbox is a fixed 48 dp square.
        box.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        CheckBox checkbox = new CheckBox(this);
        checkbox.setId(View.generateViewId());
        checkbox.setTag("elvatro_log_checkbox");
        checkbox.setText("");
        checkbox.setContentDescription(logText);
        checkbox.setButtonTintList(ColorStateList.valueOf(0xFFD9E2EC));
        checkbox.setChecked(logs);
        checkbox.setSoundEffectsEnabled(false);
        checkbox.setOnCheckedChangeListener((view, value) -> logs = value);
        LinearLayout.LayoutParams checkboxParams =
                new LinearLayout.LayoutParams(dp(48), dp(48));
        checkboxParams.leftMargin = dp(16);
        box.addView(checkbox, checkboxParams);
        // Ties the label to the checkbox for accessibility, and tapping the label toggles the box,
        // which updates logs through its listener.
        label.setLabelFor(checkbox.getId());
        label.setOnClickListener(view -> checkbox.toggle());
        root.addView(box, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        text(tr("Geräteprotokolle werden nach 24 Stunden bereinigt. Das Häkchen fügt dieser Nachricht zusätzlich einen Protokollauszug bei.",
                "Device logs expire after 24 hours. Selecting the checkbox attaches an additional log excerpt to this message.",
                "Журналы устройства очищаются через 24 часа. Эта опция добавляет фрагмент журнала к данному сообщению."),
                14, 0xFFB6C4D4);
        // Counter against the limit, e.g. two attachments show "2 / 3".
        text(tr("Bilder", "Images", "Изображения") + " · " + images.length() + " / 3", 16, 0xFFE1E8F0);
        for (int i = 0; i < images.length(); i++) {
            String ref = images.optString(i);
            try {
                // If resolving or decoding a reference throws, its error text replaces that
                // preview.
                File file = ElvatroSupportImages.local(this, ref);
                ImageView preview = new ImageView(this);
                preview.setSoundEffectsEnabled(false);
                preview.setAdjustViewBounds(true);
                preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                preview.setImageBitmap(ElvatroSupportImages.preview(file, 512));
                preview.setContentDescription(tr("Ausgewähltes Bild öffnen", "Open selected image", "Открыть выбранное изображение"));
                preview.setOnClickListener(view -> openImage(file));
                root.addView(preview, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, dp(160)));
                button(tr("Bild entfernen", "Remove image", "Удалить изображение"), () -> {
                    // Rebuilds the list without every entry equal to ref, deletes the local copy
                    // and redraws.
                    JSONArray rest = new JSONArray();
                    for (int j = 0; j < images.length(); j++) {
                        if (!ref.equals(images.optString(j))) rest.put(images.optString(j));
                    }
                    images = rest;
                    file.delete();
                    render();
                });
            } catch (Exception e) {
                text(e.getMessage(), 14, 0xFFE0B5B8);
            }
        }
        String imageLabel = selecting
                ? tr("Bild wird vorbereitet …", "Preparing image …", "Подготовка изображения …")
                : tr("＋ Screenshot oder Bild hinzufügen", "＋ Add screenshot or image",
                "＋ Добавить снимок экрана или изображение");
        Button add = button(imageLabel, this::pickImage);
        // Disabled while copying or at three images; pickImage enforces the same rules.
        add.setEnabled(!selecting && images.length() < 3);
        text(tr("Bis zu 3 Bilder. Vor dem Senden kannst du sie prüfen und entfernen. Gesendete Bilder sind 30 Tage im Supportfall verfügbar; lokale Vorschauen werden nach 24 Stunden bereinigt. Ungesendete Bilder bleiben bis zum Versand gespeichert.",
                "Up to 3 images. Review or remove them before sending. Sent images remain with the case for 30 days; local previews expire after 24 hours. Unsent images are kept until sent.",
                "До 3 изображений. Проверьте или удалите их перед отправкой. Отправленные изображения доступны 30 дней; локальные копии очищаются через 24 часа. Неотправленные хранятся до отправки."),
                14, 0xFFB6C4D4);
    }

    private void discardImages() {
        // Deletes local copies of unsent attachments and clears the list.
        ElvatroSupportImages.remove(this, images);
        images = new JSONArray();
    }

    private void pickImage() {
        // Guards against calls while a copy is running or the limit is reached.
        if (selecting || images.length() >= 3) return;
        try {
            // The system document picker limited to images; the result returns to onActivityResult
            // under PICK_IMAGE, and a failure to launch becomes the message.
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT)
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .setType("image/*");
            startActivityForResult(intent, PICK_IMAGE);
        } catch (Exception e) {
            message = tr("Bildauswahl nicht verfügbar.", "Image picker unavailable.",
                    "Выбор изображений недоступен.") + " " + e.getMessage();
            render();
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result carrying a URI continues; cancellations and other
        // requests are ignored.
        if (requestCode != PICK_IMAGE || resultCode != Activity.RESULT_OK
                || data == null || data.getData() == null) return;
        // Drawn before the copy starts, so the add button shows progress and send is blocked.
        selecting = true;
        render();
        Uri uri = data.getData();
        // Copies off the UI thread; an empty reference marks failure, with the error text filled
        // in.
        new Thread(() -> {
            String reference = "";
            String error = "";
            try { reference = ElvatroSupportImages.select(this, uri); }
            catch (Exception e) { error = e.getMessage() != null ? e.getMessage() : e.toString(); }
            String finalReference = reference;
            String finalError = error;
            runOnUiThread(() -> {
                selecting = false;
                // The copied image is orphaned once the activity is gone, so drop it.
                if (isFinishing() || isDestroyed()) {
                    if (!finalReference.isEmpty()) {
                        try { ElvatroSupportImages.local(this, finalReference).delete(); }
                        catch (Exception ignored) {}
                    }
                    return;
                }
                // A successful reference is appended; message becomes the error, which is "" on
                // success and clears any earlier message.
                if (!finalReference.isEmpty()) images.put(finalReference);
                message = finalError;
                render();
            });
        }, "ELVATRO-image-copy").start();
    }

    private void chatImages(JSONObject item) {
        // Adds one button per image entry of a message; a click downloads through
        // ElvatroSupportImages.fetch off the UI thread, then opens the file or shows the error in
        // a dialog.
        JSONArray array = item.optJSONArray("images");
        if (array == null) return;
        for (int i = 0; i < array.length(); i++) {
            JSONObject image = array.optJSONObject(i);
            if (image == null) continue;
            // Ticket and message id are captured at render time, so a later click fetches from the
            // thread the button was drawn in.
            String requestTicket = ticket;
            long messageId = item.optLong("id");
            String label = tr("Bild ansehen", "View image", "Открыть изображение") + " · " + (i + 1);
            // Empty action replaced below, because the listener needs the button reference.
            Button button = button(label, () -> {});
            button.setOnClickListener(view -> {
                button.setEnabled(false);
                button.setText(tr("Bild wird geladen …", "Loading image …",
                        "Загрузка изображения …"));
                new Thread(() -> {
                    File file = null;
                    String error = "";
                    try { file = ElvatroSupportImages.fetch(this, serial, requestTicket, messageId, image); }
                    catch (Exception e) { error = e.getMessage(); }
                    File loaded = file;
                    String loadError = error;
                    runOnUiThread(() -> {
                        // The button is restored before the finishing check, then the result is
                        // shown only if the activity is still alive.
                        button.setEnabled(true);
                        button.setText(label);
                        if (isFinishing() || isDestroyed()) return;
                        if (loaded != null) openImage(loaded);
                        else new AlertDialog.Builder(this).setMessage(loadError)
                                .setPositiveButton("OK", null).show();
                    });
                }, "ELVATRO-image-load").start();
            });
        }
    }

    private void openImage(File file) {
        try {
            // Full-screen dialog with a close button above a clipped ZoomImage decoded at a 2048
            // bound; any failure becomes the message and triggers a redraw.
            Dialog dialog = new Dialog(this, android.R.style.Theme_Material_NoActionBar);
            LinearLayout body = new LinearLayout(this);
            body.setOrientation(LinearLayout.VERTICAL);
            body.setTag("elvatro_support_surface");
            body.setBackgroundColor(0xFF0C1015);
            Button close = new Button(this);
            close.setText(tr("Schließen · Bild mit zwei Fingern zoomen",
                    "Close · Pinch to zoom", "Закрыть · Масштаб двумя пальцами"));
            close.setSoundEffectsEnabled(false);
            close.setAllCaps(false);
            close.setTextSize(16);
            close.setOnClickListener(view -> dialog.dismiss());
            body.addView(close);
            ZoomImage image = new ZoomImage(this);
            image.setImageBitmap(ElvatroSupportImages.preview(file, 2048));
            FrameLayout viewport = new FrameLayout(this);
            // Clipping keeps the zoomed image from drawing outside the viewport.
            viewport.setClipChildren(true);
            viewport.addView(image, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Height 0 with weight 1 makes the viewport fill the space below the close button.
            body.addView(viewport, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            dialog.setContentView(body);
            dialog.show();
        } catch (Exception e) {
            message = e.getMessage();
            render();
        }
    }

    private void send() {
        // Ignored while a refresh runs or an image is being copied.
        if (busy || selecting) return;
        // A reply needs text; a new request also needs name and subject, and whitespace-only
        // values count as empty.
        if (draft.trim().isEmpty() || (compose && (name.trim().isEmpty() || subject.trim().isEmpty()))) {
            message = tr("Bitte Name, Betreff und Nachricht ausfüllen.",
                    "Please enter a name, subject and message.", "Введите имя, тему и сообщение.");
            render();
            return;
        }
        try (ElvatroSupport support = new ElvatroSupport(this, serial)) {
            // A new request gets a fresh id from ElvatroSupport.id(); a reply reuses the open
            // ticket's id.
            String id = compose ? ElvatroSupport.id() : ticket;
            JSONObject data = new JSONObject().put("id", id).put("text", draft.trim());
            if (compose) data.put("customer_name", name.trim()).put("subject", subject.trim())
                    .put("category", category);
            // The image references go into the queued item, and the activity then forgets them, so
            // goBack no longer deletes those files.
            data.put("image_refs", images);
            // Only queues locally, with action "create" or "message" and the log choice; delivery
            // happens during a later sync.
            support.queue(compose ? "create" : "message", data, logs);
            images = new JSONArray();
            // Name remembered per serial for the next onCreate.
            getSharedPreferences("ELVATRO_SUPPORT_UI", MODE_PRIVATE).edit()
                    .putString(serial + ".name", name.trim()).apply();
            // Switches to that ticket's thread, so a new request opens its own thread.
            ticket = id;
            compose = false;
            draft = "";
            logs = false;
            message = tr("Gespeichert. Wird bei Verbindung gesendet.",
                    "Saved. Will send when connected.", "Сохранено. Будет отправлено при подключении.");
            loadCache();
            render();
            // Attempts delivery straight away; compose is already false, so refresh is not
            // skipped.
            refresh();
        } catch (Exception e) {
            message = e.getMessage();
            render();
        }
    }

    private void refresh() {
        // Skipped in compose so the form is not rebuilt, and while busy to avoid overlapping
        // syncs.
        if (busy || compose) return;
        busy = true;
        // Captured so a result arriving after the user switched threads is discarded.
        String observedTicket = ticket;
        new Thread(() -> {
            String status = "";
            try (ElvatroSupport support = new ElvatroSupport(this, serial)) {
                // Syncs, then fetches detail for the captured ticket; any failure becomes an
                // offline note plus the exception message.
                support.sync();
                if (!observedTicket.isEmpty()) support.detail(observedTicket);
            } catch (Exception e) {
                status = tr("Offline oder Verbindung unterbrochen. Nachrichten bleiben gespeichert. ",
                        "Offline or disconnected. Messages remain saved. ",
                        "Нет соединения. Сообщения сохранены. ") + e.getMessage();
            }
            final String finalStatus = status;
            runOnUiThread(() -> {
                // busy is cleared and the send button re-enabled even when the result is then
                // discarded.
                busy = false;
                restoreSendButton();
                // Dropped when finishing, paused or on another ticket; the next refresh reloads
                // the cache instead.
                if (isFinishing() || !active || !observedTicket.equals(ticket)) return;
                message = finalStatus;
                loadCache();
                // Re-render only when something changed and no reply is being typed.
                String nextState = listing.toString() + detail.toString()
                        + pending.toString() + message;
                // A skipped render leaves renderedState unchanged, so once the draft is empty the
                // next refresh sees the difference and redraws.
                if (renderedState.equals(nextState) || !draft.isEmpty()) acknowledgeShown();
                else render();
            });
        }, "ELVATRO-chat-refresh").start();
    }

    private void acknowledgeShown() {
        // Proceeds only for the visible, still-open thread while resumed, not composing, and with
        // a positive id.
        if (reading || !active || compose || isFinishing() || shownTicket.isEmpty()
                || !ticket.equals(shownTicket) || shownThrough <= 0) return;
        String readTicket = shownTicket;
        long readThrough = shownThrough;
        Long previous = acknowledged.get(readTicket);
        // A mark already completed at or above this id skips the call: acknowledged 7 and shown 7
        // sends nothing, shown 9 sends.
        if (previous != null && previous >= readThrough) return;
        // Keeps one request in flight; a failure leaves acknowledged unchanged, so a later call
        // retries.
        reading = true;
        new Thread(() -> {
            boolean success = false;
            try (ElvatroSupport support = new ElvatroSupport(this, serial)) {
                support.read(readTicket, readThrough);
                success = true;
            } catch (Exception ignored) {}
            boolean finalSuccess = success;
            runOnUiThread(() -> {
                reading = false;
                if (finalSuccess) {
                    acknowledged.put(readTicket, readThrough);
                    // Calls itself again so a higher id drawn meanwhile is sent next; otherwise
                    // the check above stops it.
                    acknowledgeShown();
                }
            });
        }, "ELVATRO-chat-read").start();
    }

    private void restoreSendButton() {
        // Re-enables the latest send button whatever screen it belongs to; null means none has
        // been drawn yet.
        if (sendButton != null) sendButton.setEnabled(true);
    }

    /**
     * ImageView that pinch-zooms by view scale between 1x and 4x and pans by translation, clamped
     * to the zoomed bounds.
     */
    private static final class ZoomImage extends ImageView {
        private final ScaleGestureDetector detector;
        /**
         * Held within 1 to 4; x and y hold the touch-down point.
         */
        private float zoom = 1f;
        private float x;
        private float y;

        ZoomImage(Context context) {
            super(context);
            setScaleType(ScaleType.FIT_CENTER);
            detector = new ScaleGestureDetector(context,
                    new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                        @Override public boolean onScale(ScaleGestureDetector detector) {
                            // Clamps the product: 3.5 × 1.5 = 5.25 becomes 4, and 1.2 × 0.5 = 0.6
                            // becomes 1.
                            zoom = Math.max(1f, Math.min(4f, zoom * detector.getScaleFactor()));
                            setScaleX(zoom);
                            setScaleY(zoom);
                            // Back at 1x the offset is cleared so the image is centred again.
                            if (zoom == 1f) { setTranslationX(0); setTranslationY(0); }
                            return true;
                        }
                    });
        }

        @Override public boolean onTouchEvent(MotionEvent event) {
            // The detector sees every event first, and its isInProgress check keeps a pinch from
            // also panning.
            detector.onTouchEvent(event);
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                x = event.getX();
                y = event.getY();
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                    && !detector.isInProgress() && zoom > 1f) {
                // Pan within the bounds of the zoomed image.
                setTranslationX(Math.max(-getWidth() * (zoom - 1f) / 2,
                        Math.min(getWidth() * (zoom - 1f) / 2, getTranslationX() + event.getX() - x)));
                // Scaling about the centre grows each side by size × (zoom − 1) / 2, so height 800
                // at zoom 3 allows an offset of ±800.
                setTranslationY(Math.max(-getHeight() * (zoom - 1f) / 2,
                        Math.min(getHeight() * (zoom - 1f) / 2, getTranslationY() + event.getY() - y)));
            }
            // Always consumes the event so the view keeps receiving the rest of the gesture.
            return true;
        }
    }
}
