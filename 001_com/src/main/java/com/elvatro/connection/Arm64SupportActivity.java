/*
 * Runs a support chat screen for one adapter serial, with three modes: a ticket list, a form for a
 * new request, and the message thread of one ticket. The screen keeps all of its state in fields,
 * and render throws away and rebuilds the whole view tree from them after each change; loadCache
 * fills the fields from the local store that Arm64Support reads. Syncing, loading ticket detail,
 * marking messages read and copying or fetching images run on background threads and come back
 * through runOnUiThread, where each callback checks again that the screen is still live before it
 * uses the result. Outgoing text is only queued locally through Arm64Support.queue and then handed
 * to a refresh, which also repeats every 20 seconds while the activity is resumed.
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

/**
 * The mode comes from two fields: compose true shows the form, a non-empty ticket shows that
 * thread, and otherwise the list is shown; goBack and the list buttons switch between them.
 */
public final class Arm64SupportActivity extends Activity {
    /**
     * Callback that input calls on every edit, so a field such as name, subject or draft always
     * mirrors the text box and survives the next render.
     */
    private interface Change { void set(String value); }
    private LinearLayout root;
    /**
     * An empty ticket means no thread is open; draft holds the unsent text and is saved across
     * recreation together with subject and name.
     */
    private String serial; private String ticket = "", draft = "", name = "", subject = "";
    /**
     * busy is true while a refresh thread runs; render also uses it to disable the send buttons.
     */
    private String category = "problem"; private String message = ""; private boolean compose, busy;
    /**
     * True while an image copy runs; pickImage, the add-image button and send all refuse to act
     * while it is set.
     */
    private boolean selecting;
    /**
     * Keeps a second read-acknowledgement thread from starting while one is still in flight.
     */
    private boolean reading;
    /**
     * Cached JSON from Arm64Support: listing holds the ticket list and unread counts, detail holds
     * the open ticket and its messages.
     */
    private JSONObject listing = new JSONObject(), detail = new JSONObject();
    /**
     * pending holds queued outgoing items for the open ticket, or for all tickets when none is
     * open; logs is the attach-log checkbox state, which send and opening a ticket reset to false.
     */
    private JSONArray pending = new JSONArray(); private boolean logs = true;
    /**
     * Image references chosen for the next message; pickImage and the add button keep the count at
     * 3 or fewer.
     */
    private JSONArray images = new JSONArray();
    /**
     * Main-looper handler that posts the poll and the deferred acknowledgeShown calls.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True only between onResume and onPause; the poll and the results of refresh and
     * acknowledgeShown are dropped while it is false.
     */
    private boolean active;
    /**
     * Ticket whose messages the last render actually showed; it stays empty after rendering the
     * list or the form.
     */
    private String shownTicket = "";
    /**
     * Highest message id shown by the last render in thread view; 0 means there is nothing to
     * acknowledge.
     */
    private long shownThrough;
    /**
     * Snapshot of listing, detail, pending and message at the last render; refresh compares
     * against it to skip rebuilds that would change nothing.
     */
    private String renderedState = "";
    /**
     * For each ticket id, the highest message id whose read mark the server accepted, so the same
     * range is not sent again.
     */
    private final Map<String, Long> acknowledged = new HashMap<>();
    /**
     * Request code for the image picker; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int PICK_IMAGE = 846;

    /**
     * Any language value other than "en" or "ru", null included, falls through to the German text.
     */
    private String tr(String de, String en, String ru) {
        String lang = AdapterStore.language(this);
        return "en".equals(lang) ? en : "ru".equals(lang) ? ru : de;
    }

    /**
     * Converts dp to pixels and rounds half up: at density 2.75, 7 dp gives 19.25 + 0.5 = 19.75,
     * which the cast truncates to 19 px.
     */
    private int dp(int value) { return (int) (value * getResources().getDisplayMetrics().density + .5f); }

    @Override public void onCreate(Bundle state) {
        super.onCreate(state);
        // The serial comes from the intent extra when one is present, and from the stored
        // preference otherwise.
        serial = AdapterIdentity.serial(getIntent().getStringExtra("serial") == null
                ? AdapterStore.prefs(this).getString("serial", "")
                : getIntent().getStringExtra("serial"));
        // The display name is stored per serial; send writes it back under the same key.
        name = getSharedPreferences("ELVATRO_SUPPORT_UI", MODE_PRIVATE).getString(serial + ".name", "");
        // On recreation the form and selection state come back from the bundle; fetched data is
        // not saved and is reloaded by loadCache instead.
        if (state != null) {
            ticket = state.getString("ticket", "");
            draft = state.getString("draft", "");
            subject = state.getString("subject", "");
            name = state.getString("name", name);
            compose = state.getBoolean("compose");
            category = state.getString("category", "problem");
            logs = state.getBoolean("logs", true);
            // Images are saved as a JSON string; if it is malformed, the empty array from the
            // field initializer stays.
            try { images = new JSONArray(state.getString("images", "[]")); }
            catch (JSONException ignored) { }
        }
        // Loading the cache before the first render lets the screen show stored data without
        // waiting for the network.
        loadCache(); render();
    }

    /**
     * active must be true before acknowledgeShown and refresh run, because both stop early when it
     * is false; the first poll follows 20 seconds later.
     */
    @Override protected void onResume() { super.onResume(); active = true; acknowledgeShown(); refresh(); handler.postDelayed(poll, 20000); }

    /**
     * Removing the callbacks ends the poll chain; threads already running still finish, but their
     * UI callbacks see active false and drop the result.
     */
    @Override protected void onPause() { active = false; handler.removeCallbacks(poll); super.onPause(); }

    /**
     * When a configuration change reaches this method instead of recreating the activity,
     * rebuilding recomputes the pixel sizes and texts.
     */
    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig); render();
    }

    /**
     * Only user input and mode are saved: busy, selecting and the cached JSON are not.
     */
    @Override protected void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out); out.putString("ticket", ticket); out.putString("draft", draft);
        out.putString("subject", subject); out.putString("name", name);
        out.putString("category", category); out.putBoolean("compose", compose); out.putBoolean("logs", logs);
        out.putString("images", images.toString());
    }

    /**
     * The list cache is always read; detail is read only when a ticket is open, and pending is
     * filtered to that ticket, or unfiltered when null is passed. A failure puts its text into
     * message and keeps the earlier values of the fields not yet assigned.
     */
    private void loadCache() {
        try (Arm64Support support = new Arm64Support(this, serial)) {
            listing = support.cached("list");
            detail = ticket.isEmpty() ? new JSONObject() : support.cached(ticket);
            pending = support.pending(ticket.isEmpty() ? null : ticket);
        } catch (Exception e) { message = e.getMessage() == null ? e.toString() : e.getMessage(); }
    }

    @Override public void onBackPressed() { goBack(); }

    /**
     * Leaving the form or a thread clears the draft and deletes the selected image files before
     * the list is shown again; from the list, the activity finishes.
     */
    private void goBack() {
        if (compose || !ticket.isEmpty()) { compose = false; ticket = ""; draft = ""; discardImages(); loadCache(); render(); }
        else finish();
    }

    /**
     * The poll re-posts itself only while active, so the chain also ends if a run slips past
     * onPause.
     */
    private final Runnable poll = new Runnable() {
        @Override public void run() {
            if (active) { refresh(); handler.postDelayed(this, 20000); }
        }
    };

    /**
     * Appends to the current root, so it may only be called while render or attachment is building
     * a tree.
     */
    private TextView text(String value, int size, int color) {
        TextView view = new TextView(this); view.setSoundEffectsEnabled(false); view.setText(value); view.setTextSize(size);
        view.setTextColor(color); view.setPadding(0, dp(7), 0, dp(7));
        root.addView(view); return view;
    }

    /**
     * Appends a full-width, rounded button with a 48 dp minimum height and returns it, so callers
     * can disable it.
     */
    private Button button(String title, Runnable action) {
        Button button = new Button(this); button.setText(title); button.setTextSize(16);
        button.setAllCaps(false); button.setTextColor(0xfff3f5f7); button.setSoundEffectsEnabled(false);
        GradientDrawable drawable = new GradientDrawable(); drawable.setColor(0xff26323f);
        drawable.setCornerRadius(dp(10)); button.setBackground(drawable);
        button.setOnClickListener(v -> action.run());
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.topMargin = dp(12); button.setMinHeight(dp(48)); root.addView(button, layout);
        return button;
    }

    /**
     * Every keystroke passes the whole text to changed, so render can rebuild at any moment
     * without losing input.
     */
    private EditText input(String hint, String value, boolean multiline, Change changed) {
        EditText edit = new EditText(this); edit.setSoundEffectsEnabled(false); edit.setHint(hint); edit.setText(value);
        edit.setTextSize(16); edit.setTextColor(0xffeff3f8); edit.setHintTextColor(0xff9caabb);
        edit.setPadding(dp(12), dp(10), dp(12), dp(10));
        edit.setInputType(InputType.TYPE_CLASS_TEXT | (multiline ? InputType.TYPE_TEXT_FLAG_MULTI_LINE : InputType.TYPE_TEXT_FLAG_CAP_SENTENCES));
        edit.setMinLines(multiline ? 3 : 1); edit.setGravity(Gravity.TOP);
        // Length limit: multiline boxes take 4000 characters, a box whose hint is exactly "Name"
        // takes 100, and any other single-line box takes 160.
        edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(multiline ? 4000 : hint.equals("Name") ? 100 : 160) });
        // The watcher is attached after setText, so filling in the saved value does not call
        // changed.
        edit.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
            @Override public void onTextChanged(CharSequence s, int a, int b, int c) { changed.set(s.toString()); }
            @Override public void afterTextChanged(Editable s) { }
        });
        root.addView(edit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return edit;
    }

    private void render() {
        // Cleared on every render so that the list and form views leave nothing to acknowledge;
        // only the thread branch sets them again.
        shownTicket = ""; shownThrough = 0;
        // Taken before building so that refresh compares fresh cache data with exactly what this
        // render showed.
        renderedState = listing.toString() + detail.toString() + pending.toString() + message;
        // A new root replaces the old one, and every helper call below appends to it in order.
        root = new LinearLayout(this); root.setTag("elvatro_support_surface"); root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(22), dp(24), dp(22), dp(28)); root.setBackgroundColor(0xff0c1015);
        ScrollView scroll = new ScrollView(this); scroll.setFillViewport(true); scroll.addView(root);
        setContentView(scroll); getWindow().setStatusBarColor(0xff0c1015); getWindow().setNavigationBarColor(0xff0c1015);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        text("K O R V E L L", 23, 0xfff4f6f8).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        text(tr("Support & Nachrichten", "Support & messages", "Поддержка и сообщения"), 19, 0xfff4f6f8);
        text("VCI · " + serial, 13, 0xffaebccc);
        button(tr("← Zurück", "← Back", "← Назад"), this::goBack);
        // The retention notice and the recording status appear only in list mode.
        if (!compose && ticket.isEmpty()) {
            text(tr("Technische Kurzberichte werden nach 24 Stunden gelöscht. Ausführliche Diagnoseaufzeichnungen werden nach deiner Zustimmung automatisch gesendet und auf dem Server bis zu 7 Tage aufbewahrt. Bilder sendest du weiterhin nur als ausgewählten Anhang.",
                    "Technical summary reports expire after 24 hours. With your permission, detailed diagnostic recordings are sent automatically and kept on the server for up to 7 days. Images are sent only as selected attachments.",
                    "Краткие отчёты удаляются через 24 часа. С вашего согласия подробные записи отправляются автоматически и хранятся на сервере до 7 дней. Изображения — только выбранными вложениями."), 13, 0xffaebccc);
            boolean tracing = ElvatroTrace.isEnabled(this);
            // The notice gets render as its callback, so the On/Off label is rebuilt after the
            // user changes the setting.
            button((tr("Diagnoseaufzeichnung", "Diagnostic recording", "Запись диагностики") + " · " + tr(tracing ? "Aktiv" : "Aus",
                    tracing ? "On" : "Off",
                    tracing ? "Включена" : "Выключена")),
                    () -> Arm64TraceNotice.show(this, this::render));
            // last_upload_ms of 0 or less counts as never uploaded.
            JSONObject trace = ElvatroTrace.status(this); long sent = trace.optLong("last_upload_ms");
            if (ElvatroTrace.isEnabled(this)) {
                // Queued bytes are shown in whole KB by integer division, so 5000 bytes shows as 4
                // KB; a non-empty last_error_code adds the retry note.
                text(tr("Wartende Aufzeichnung: ", "Queued recording: ", "Ожидают отправки: ")
                        + (trace.optLong("queued_bytes") / 1024L) + " KB"
                        + (sent > 0 ? tr(" · Zuletzt gesendet: ", " · Last sent: ", " · Отправлено: ")
                        + new SimpleDateFormat("dd.MM. HH:mm", Locale.getDefault()).format(new Date(sent))
                        : tr(" · Noch keine Übertragung bestätigt", " · No upload acknowledged yet",
                        " · Отправка ещё не подтверждена"))
                        + (trace.optString("last_error_code").isEmpty() ? "" : tr(" · Nächster Übertragungsversuch folgt automatisch",
                        " · Upload will retry automatically", " · Повторная отправка автоматически")), 13, 0xffaebccc);
            }
        }
        if (!compose && ticket.isEmpty()) button(tr("Smartphone-Mitteilungen", "Phone notifications", "Уведомления телефона"), () -> Arm64Notifications.settings(this));
        if (!message.isEmpty()) text(message, 13, 0xffe0b5b8);
        // Form mode: name, subject, category, message, attachments and the send button.
        if (compose) {
            text(tr("Neue Meldung", "New request", "Новое обращение"), 20, 0xfff4f6f8);
            // The literal hint "Name" is what gives this box its 100-character limit in input.
            input("Name", name, false, value -> name = value);
            input(tr("Betreff", "Subject", "Тема"), subject, false, value -> subject = value);
            Spinner spinner = new Spinner(this); spinner.setSoundEffectsEnabled(false);
            spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                    new String[] { tr("Problem melden", "Report a problem", "Сообщить о проблеме"),
                            tr("Verbesserung vorschlagen", "Suggest an improvement", "Предложить улучшение") }));
            // Position 1 maps to "suggestion"; any other value of category shows position 0, which
            // stands for "problem".
            spinner.setSelection(category.equals("suggestion") ? 1 : 0);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    category = position == 1 ? "suggestion" : "problem";
                }
                @Override public void onNothingSelected(AdapterView<?> parent) { }
            });
            root.addView(spinner);
            input(tr("Was ist passiert? Wie können wir helfen?", "What happened? How can we help?", "Что произошло? Чем мы можем помочь?"),
                    draft, true, value -> draft = value);
            attachment();
            button(tr("Meldung senden", "Send request", "Отправить обращение"), this::send)
                    .setEnabled(!busy);
        } else if (!ticket.isEmpty()) {
            // The server's subject is preferred; for an item that exists only in the outbox, the
            // locally known subject is shown.
            JSONObject open = detail.optJSONObject("ticket");
            text(open == null ? subject : open.optString("subject"), 20, 0xfff4f6f8);
            JSONArray messages = detail.optJSONArray("messages");
            if (messages != null) for (int i = 0; i < messages.length(); i++) {
                JSONObject item = messages.optJSONObject(i); if (item == null) continue;
                // Only the actor "customer" counts as the user's own message; every other actor is
                // labelled as support.
                boolean mine = "customer".equals(item.optString("actor"));
                // The "at" value is in seconds, so it is multiplied by 1000 for Date.
                String when = new SimpleDateFormat("dd.MM. HH:mm", Locale.getDefault()).format(new Date(item.optLong("at") * 1000));
                text((mine ? tr("Du", "You", "Вы") : "KORVELL Support") + " · " + when, 14, 0xffbbc7d5);
                TextView bubble = text(item.optString("text"), 16, 0xfff2f5f8);
                GradientDrawable shape = new GradientDrawable(); shape.setColor(mine ? 0xff352128 : 0xff202d3b);
                shape.setCornerRadius(dp(10)); bubble.setBackground(shape); bubble.setPadding(dp(14), dp(14), dp(14), dp(14));
                chatImages(item);
            }
            // Here pending holds only this ticket's queued items, because loadCache filtered by
            // ticket; a send_error is shown under its text.
            for (int i = 0; i < pending.length(); i++) {
                JSONObject item = pending.optJSONObject(i); if (item != null)
                    text(tr("Noch nicht gesendet: ", "Not sent yet: ", "Ещё не отправлено: ") + item.optString("text")
                            + (item.optString("send_error").isEmpty() ? "" : "\n" + item.optString("send_error")), 14, 0xffe0b5b8);
            }
            input(tr("Deine Antwort", "Your reply", "Ваш ответ"), draft, true, value -> draft = value);
            attachment();
            button(tr("Antwort senden", "Send reply", "Отправить ответ"), this::send)
                    .setEnabled(!busy);
            button(tr("Nachrichten aktualisieren", "Refresh messages", "Обновить сообщения"), this::refresh);
            // Recorded after the messages are built, so only ids that were really shown can be
            // acknowledged.
            shownTicket = ticket;
            // Takes the largest id among the shown messages; entries without an id add 0 and do
            // not change it.
            if (messages != null) for (int i = 0; i < messages.length(); i++) {
                JSONObject item = messages.optJSONObject(i);
                if (item != null) shownThrough = Math.max(shownThrough, item.optLong("id"));
            }
            // Posted rather than called directly, so it runs after the current main-thread work;
            // during onCreate, active is still false, so the onResume call covers that case.
            handler.post(this::acknowledgeShown);
        } else {
            // A positive unread count replaces the welcome line with the number of new replies.
            int unread = listing.optInt("unread");
            text(unread > 0 ? unread + tr(" neue Antwort(en)", " new reply/replies", " новых ответов")
                    : tr("Dein direkter Kontakt zum KORVELL-Team.", "Your direct contact with the KORVELL team.", "Прямая связь с командой KORVELL."), 14, 0xffb5c2d1);
            // Entering the form clears subject and draft; name, logs and images keep their values.
            button(tr("＋ Problem oder Vorschlag senden", "＋ Report a problem or suggestion", "＋ Проблема или предложение"), () -> { compose = true; subject = ""; draft = ""; render(); });
            button(tr("App-Update prüfen", "Check app update", "Проверить обновление приложения"), () -> startActivity(new Intent(this, Arm64UpdatesActivity.class)));
            JSONArray tickets = listing.optJSONArray("tickets");
            if (tickets != null) for (int i = 0; i < tickets.length(); i++) {
                JSONObject item = tickets.optJSONObject(i); if (item == null) continue;
                // The unread count is appended to the subject only when it is positive.
                button(item.optString("subject") + (item.optInt("unread") > 0
                        ? " · " + item.optInt("unread") + tr(" neu", " new", " новых") : ""), () -> {
                    // Opening a ticket shows its cached detail first and then starts a refresh to
                    // fetch newer messages.
                    ticket = item.optString("id"); subject = item.optString("subject"); draft = ""; logs = false; loadCache(); render(); refresh();
                });
            }
            for (int i = 0; i < pending.length(); i++) {
                // Only queued items that carry a subject get an outbox button; send adds a subject
                // only for new requests, not for replies.
                JSONObject item = pending.optJSONObject(i); if (item == null || !item.has("subject")) continue;
                button(tr("Ausgang · ", "Outbox · ", "Исходящие · ") + item.optString("subject"), () -> {
                    ticket = item.optString("id"); subject = item.optString("subject"); draft = ""; logs = false; loadCache(); render();
                });
            }
            // The placeholder appears only when there are neither server tickets nor queued items.
            if ((tickets == null || tickets.length() == 0) && pending.length() == 0)
                text(tr("Hier erscheinen deine Meldungen und unsere Antworten.", "Your requests and our replies appear here.", "Здесь появятся ваши обращения и наши ответы."), 14, 0xffaab8c8);
        }
    }

    /**
     * Builds the attachment section shared by the form and the thread: the log checkbox row,
     * previews of the chosen images, and the add button.
     */
    private void attachment() {
        LinearLayout row = new LinearLayout(this); row.setOrientation(LinearLayout.HORIZONTAL); row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(0, dp(12), 0, dp(8));
        TextView label = new TextView(this);
        String text = tr("Diagnoseprotokoll beifügen", "Attach diagnostic log", "Приложить журнал диагностики");
        label.setSoundEffectsEnabled(false); label.setText(text);
        label.setTextSize(16); label.setTextColor(0xffe1e8f0); label.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // A generated id lets setLabelFor link the text label to this checkbox.
        CheckBox check = new CheckBox(this); check.setId(View.generateViewId()); check.setTag("elvatro_log_checkbox");
        check.setText(""); check.setContentDescription(text); check.setButtonTintList(ColorStateList.valueOf(0xffd9e2ec));
        check.setChecked(logs); check.setSoundEffectsEnabled(false);
        check.setOnCheckedChangeListener((view, value) -> logs = value);
        LinearLayout.LayoutParams checkLayout = new LinearLayout.LayoutParams(dp(48), dp(48));
        checkLayout.leftMargin = dp(16); row.addView(check, checkLayout);
        // Tapping the label toggles the box, and that fires the listener that updates logs.
        label.setLabelFor(check.getId()); label.setOnClickListener(view -> check.toggle());
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        text(tr("Geräteprotokolle werden nach 24 Stunden bereinigt. Das Häkchen fügt dieser Nachricht zusätzlich einen Protokollauszug bei.",
                "Device logs expire after 24 hours. Selecting the checkbox attaches an additional log excerpt to this message.",
                "Журналы устройства очищаются через 24 часа. Эта опция добавляет фрагмент журнала к данному сообщению."), 14, 0xffb6c4d4);
        text(tr("Bilder · ", "Images · ", "Изображения · ") + images.length() + " / 3", 16, 0xffe1e8f0);
        for (int i = 0; i < images.length(); i++) {
            String reference = images.optString(i);
            try {
                // A failure for one image shows its error text in place, and the loop goes on with
                // the remaining images.
                File local = ElvatroSupportImages.local(this, reference);
                ImageView preview = new ImageView(this); preview.setSoundEffectsEnabled(false);
                preview.setAdjustViewBounds(true); preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Previews are decoded at 512, while openImage decodes at 2048 for the full-screen
                // view.
                preview.setImageBitmap(ElvatroSupportImages.preview(local, 512));
                preview.setContentDescription(tr("Ausgewähltes Bild öffnen", "Open selected image", "Открыть выбранное изображение"));
                preview.setOnClickListener(view -> openImage(local));
                root.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(160)));
                // Builds a new array without this reference, so duplicate entries are all removed,
                // then deletes the local file and rebuilds the screen.
                button(tr("Bild entfernen", "Remove image", "Удалить изображение"), () -> {
                    JSONArray next = new JSONArray();
                    for (int j = 0; j < images.length(); j++) if (!reference.equals(images.optString(j))) next.put(images.optString(j));
                    images = next; local.delete(); render();
                });
            } catch (Exception e) {
                text(e.getMessage(), 14, 0xffe0b5b8);
            }
        }
        // Disabled while a copy is running or when 3 images are already chosen.
        button(selecting ? tr("Bild wird vorbereitet …", "Preparing image …", "Подготовка изображения …")
                : tr("＋ Screenshot oder Bild hinzufügen", "＋ Add screenshot or image",
                "＋ Добавить снимок экрана или изображение"), this::pickImage)
                .setEnabled(!selecting && images.length() < 3);
        text(tr("Bis zu 3 Bilder. Vor dem Senden kannst du sie prüfen und entfernen. Gesendete Bilder sind 30 Tage im Supportfall verfügbar; lokale Vorschauen werden nach 24 Stunden bereinigt. Ungesendete Bilder bleiben bis zum Versand gespeichert.",
                "Up to 3 images. Review or remove them before sending. Sent images remain with the case for 30 days; local previews expire after 24 hours. Unsent images are kept until sent.",
                "До 3 изображений. Проверьте или удалите их перед отправкой. Отправленные изображения доступны 30 дней; локальные копии очищаются через 24 часа. Неотправленные хранятся до отправки."), 14, 0xffb6c4d4);
    }

    /**
     * Deletes the files of the current selection through ElvatroSupportImages.remove, then empties
     * the list.
     */
    private void discardImages() {
        ElvatroSupportImages.remove(this, images); images = new JSONArray();
    }

    private void pickImage() {
        // Repeats the button's enabled rule, in case a click arrives before the next render.
        if (selecting || images.length() >= 3) return;
        // If the system picker cannot be started, the error is shown as message instead of leaving
        // the app.
        try { startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE).setType("image/*"), PICK_IMAGE);
        } catch (Exception e) {
            message = tr("Bildauswahl nicht verfügbar. ", "Image picker unavailable. ", "Выбор изображений недоступен. ") + e.getMessage();
            render();
        }
    }

    @Override protected void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        // Cancelled picks, other request codes and results with no Uri are ignored.
        if (request != PICK_IMAGE || result != RESULT_OK || data == null || data.getData() == null) return;
        // selecting is set and the screen rebuilt before the copy starts, so the button shows its
        // progress text and send stays blocked.
        selecting = true; render(); Uri uri = data.getData();
        new Thread(() -> {
            // An empty reference marks a failed copy; an empty problem marks success and clears
            // any earlier message.
            String reference = ""; String problem = "";
            try { reference = ElvatroSupportImages.select(this, uri); }
            catch (Exception e) { problem = e.getMessage() == null ? e.toString() : e.getMessage(); }
            String finalReference = reference; String finalProblem = problem;
            runOnUiThread(() -> {
                selecting = false;
                if (isFinishing() || isDestroyed()) {
                    // The activity is gone; delete the copied file instead of showing it.
                    if (!finalReference.isEmpty()) {
                        try { ElvatroSupportImages.local(this, finalReference).delete(); }
                        catch (Exception ignored) { }
                    }
                    return;
                }
                // The new reference is appended only after the copy succeeds; the count limit was
                // already checked in pickImage.
                if (!finalReference.isEmpty()) images.put(finalReference);
                message = finalProblem; render();
            });
        }, "ELVATRO-image-copy").start();
    }

    /**
     * Adds one button for each image reference of a message; the image is fetched only when its
     * button is tapped.
     */
    private void chatImages(JSONObject entry) {
        JSONArray references = entry.optJSONArray("images"); if (references == null) return;
        for (int i = 0; i < references.length(); i++) {
            JSONObject reference = references.optJSONObject(i); if (reference == null) continue;
            // Ticket and message id are captured when the button is built, so a later change of
            // ticket does not change what this button fetches.
            final String openTicket = ticket; final long openMessage = entry.optLong("id");
            String label = tr("Bild ansehen", "View image", "Открыть изображение") + " · " + (i + 1);
            // Created with an empty action, because the real listener must refer to the button
            // itself to disable it and change its label.
            Button open = button(label, () -> {});
            open.setOnClickListener(v -> {
                // Disabled during the fetch so that repeated taps do not start parallel downloads.
                open.setEnabled(false);
                open.setText(tr("Bild wird geladen …", "Loading image …", "Загрузка изображения …"));
                new Thread(() -> {
                    File opened = null; String problem = "";
                    try { opened = ElvatroSupportImages.fetch(this, serial, openTicket, openMessage, reference); }
                    catch (Exception e) { problem = e.getMessage(); }
                    File finalFile = opened; String finalProblem = problem;
                    runOnUiThread(() -> {
                        open.setEnabled(true);
                        open.setText(label);
                        // The button is restored first; the image or error dialog is shown only
                        // while the activity is still live.
                        if (isFinishing() || isDestroyed()) return;
                        if (finalFile != null) openImage(finalFile);
                        else new AlertDialog.Builder(this).setMessage(finalProblem)
                                .setPositiveButton("OK", null).show();
                    });
                }, "ELVATRO-image-load").start();
            });
        }
    }

    /**
     * Shows a full-screen dialog with a close button and a pinch-zoom view of the file; a decode
     * failure ends up in message.
     */
    private void openImage(File file) {
        try {
            Dialog preview = new Dialog(this,
                    android.R.style.Theme_Material_NoActionBar);
            LinearLayout layout = new LinearLayout(this); layout.setOrientation(LinearLayout.VERTICAL);
            layout.setTag("elvatro_support_surface"); layout.setBackgroundColor(0xff0c1015);
            Button close = new Button(this); close.setText(tr("Schließen · Bild mit zwei Fingern zoomen", "Close · Pinch to zoom", "Закрыть · Масштаб двумя пальцами"));
            close.setSoundEffectsEnabled(false); close.setAllCaps(false); close.setTextSize(16);
            close.setOnClickListener(v -> preview.dismiss()); layout.addView(close);
            ZoomImage zoom = new ZoomImage(this); zoom.setImageBitmap(ElvatroSupportImages.preview(file, 2048));
            // The zoomed image is transformed inside a clipping wrapper so it
            // cannot paint over the close button above it.
            FrameLayout imageBounds = new FrameLayout(this);
            imageBounds.setClipChildren(true);
            imageBounds.addView(zoom, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            layout.addView(imageBounds, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            preview.setContentView(layout); preview.show();
        } catch (Exception e) { message = e.getMessage(); render(); }
    }

    /**
     * Zooms and pans by changing the view's own scale and translation, not the image matrix; the
     * clipping wrapper in openImage limits the drawing area.
     */
    private static final class ZoomImage extends ImageView {
        private final ScaleGestureDetector scaleDetector;
        private float scale = 1f, lastX, lastY;
        ZoomImage(Context context) {
            super(context); setScaleType(ScaleType.FIT_CENTER);
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override public boolean onScale(ScaleGestureDetector detector) {
                    // Scale stays between 1 and 4: at 3.5, a factor of 1.2 gives 4.2, which is
                    // clamped to 4.
                    scale = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                    setScaleX(scale); setScaleY(scale);
                    // Back at 1x, any pan offset is cleared so that the image sits centred again.
                    if (scale == 1f) { setTranslationX(0f); setTranslationY(0f); }
                    return true;
                }
            });
        }
        /**
         * Returning true keeps the whole gesture stream coming to this view.
         */
        @Override public boolean onTouchEvent(MotionEvent event) {
            scaleDetector.onTouchEvent(event);
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                lastX = event.getX(); lastY = event.getY();
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress() && scale > 1f) {
                // The offset is clamped to half the extra width: a 1000 px wide view at scale 2
                // can move from -500 to 500, so the scaled edges never come inside the view.
                setTranslationX(Math.max(-getWidth() * (scale - 1f) / 2f,
                        Math.min(getWidth() * (scale - 1f) / 2f, getTranslationX() + event.getX() - lastX)));
                setTranslationY(Math.max(-getHeight() * (scale - 1f) / 2f,
                        Math.min(getHeight() * (scale - 1f) / 2f, getTranslationY() + event.getY() - lastY)));
            }
            return true;
        }
    }

    /**
     * Stops if a refresh or an image copy is running, so a send never overlaps either of them.
     */
    private void send() {
        if (busy || selecting) return;
        // Replies need only text; a new request also needs a name and a subject, and
        // whitespace-only values count as empty.
        if (draft.trim().isEmpty() || (compose && (name.trim().isEmpty() || subject.trim().isEmpty()))) {
            message = tr("Bitte Name, Betreff und Nachricht ausfüllen.", "Please enter a name, subject and message.", "Введите имя, тему и сообщение."); render(); return;
        }
        try (Arm64Support support = new Arm64Support(this, serial)) {
            // A new request gets a fresh local id from Arm64Support.id(); a reply reuses the open
            // ticket's id.
            String local = compose ? Arm64Support.id() : ticket;
            JSONObject item = new JSONObject().put("id", local).put("text", draft.trim());
            if (compose) item.put("customer_name", name.trim()).put("subject", subject.trim()).put("category", category);
            // The chosen image references travel with the queued item; the list is then reset
            // without deleting the files that the item now refers to.
            item.put("image_refs", images);
            // The kind is "create" or "message", and the current checkbox state decides whether a
            // log excerpt is attached.
            support.queue(compose ? "create" : "message", item, logs);
            images = new JSONArray();
            getSharedPreferences("ELVATRO_SUPPORT_UI", MODE_PRIVATE).edit().putString(serial + ".name", name.trim()).apply();
            // The local id becomes the open ticket, so the rebuilt thread view shows the queued
            // item as not yet sent.
            ticket = local; compose = false; draft = ""; logs = false;
            // compose is already false here, so refresh does not skip this call and starts a sync
            // attempt at once.
            message = tr("Gespeichert. Wird bei Verbindung gesendet.", "Saved. Will send when connected.", "Сохранено. Будет отправлено при подключении."); loadCache(); render(); refresh();
        } catch (Exception e) { message = e.getMessage(); render(); }
    }

    private void refresh() {
        // Nothing happens while a refresh is running or while the form is open; the ticket is
        // captured so that a changed ticket can be detected later.
        if (busy || compose) return; busy = true; String current = ticket;
        new Thread(() -> {
            String problem = "";
            // Syncs first, then fetches detail only when a ticket was open at the start.
            try (Arm64Support support = new Arm64Support(this, serial)) { support.sync(); if (!current.isEmpty()) support.detail(current); }
            catch (Exception e) { problem = tr("Offline oder Verbindung unterbrochen. Nachrichten bleiben gespeichert. ",
                    "Offline or disconnected. Messages remain saved. ", "Нет соединения. Сообщения сохранены. ") + e.getMessage(); }
            String finalProblem = problem;
            runOnUiThread(() -> {
                // busy is cleared before any check, so a later refresh can run even when this
                // result is thrown away because the activity is finishing, paused or showing
                // another ticket.
                busy = false; if (isFinishing() || !active || !current.equals(ticket)) return;
                message = finalProblem; loadCache();
                // Built the same way as renderedState, so equal strings mean the screen already
                // shows this data.
                String nextState = listing.toString() + detail.toString() + pending.toString() + message;
                // Rebuild only on changed content and never while the user is writing a draft.
                if (renderedState.equals(nextState) || !draft.isEmpty()) {
                    // Without a rebuild, the messages already on screen are still acknowledged.
                    acknowledgeShown();
                } else render();
            });
        }, "ELVATRO-chat-refresh").start();
    }

    /** Mark only messages that actually rendered as read. */
    private void acknowledgeShown() {
        // Acknowledges only when resumed, not composing, the open ticket is the one last rendered,
        // and at least one message id was shown.
        if (reading || !active || compose || isFinishing() || shownTicket.isEmpty()
                || !ticket.equals(shownTicket) || shownThrough <= 0) return;
        final String open = shownTicket;
        final long visibleThrough = shownThrough;
        Long done = acknowledged.get(open);
        // Skips the call when this ticket is already acknowledged up to or past the shown id.
        if (done != null && done >= visibleThrough) return;
        // Set on the main thread before the thread starts, and cleared only in its UI callback.
        reading = true;
        new Thread(() -> {
            boolean success = false;
            try (Arm64Support support = new Arm64Support(this, serial)) {
                // Marks messages up to visibleThrough as read; a failure leaves acknowledged
                // unchanged, so the next resume, refresh or render tries again.
                support.read(open, visibleThrough);
                success = true;
            } catch (Exception ignored) {
                // Left unacknowledged; a later call tries again.
            }
            boolean finalSuccess = success;
            runOnUiThread(() -> {
                reading = false;
                if (!finalSuccess) return;
                acknowledged.put(open, visibleThrough);
                // Calls itself again because a render during the request may have shown a higher
                // id; if not, the check against acknowledged stops it.
                acknowledgeShown();
            });
        }, "ELVATRO-chat-read").start();
    }
}
