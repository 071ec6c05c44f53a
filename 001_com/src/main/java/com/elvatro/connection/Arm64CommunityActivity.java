/*
 * Shows the community status screen for the adapter serial that is stored when the screen is
 * created. The screen presents the access state, a voluntary contribution picker, the one-time
 * participation offer and contact-detail editing. Each change of state rebuilds the whole view
 * tree through render(), which reads the busy, loaded, editing, message and state fields. Refresh,
 * profile save and checkout run on worker threads and post their results back to the UI thread,
 * where they are dropped if current() has turned false. Checkout URLs wait in pendingUrl and are
 * opened only while the activity is resumed; otherwise onResume starts a status refresh.
 */
package com.elvatro.connection;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Insets;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.WindowInsets;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Arm64CommunityActivity extends Activity {
    /**
     * Captured once in onCreate. current() compares it with the stored preference, so results that
     * arrive after the active serial has changed are discarded.
     */
    private String serial;
    private String name = "";
    private String email = "";
    private String message = "";
    /**
     * Checkout URL that is waiting to be opened in a browser; empty means none. openCheckout
     * clears it before launching, so each URL is opened at most once.
     */
    private String pendingUrl = "";
    /**
     * Last known status JSON, first from the cache and then from the server. render reads its
     * "access", "participation" and "tip" objects, and optJSONObject yields null for any missing
     * key, so each use checks for null.
     */
    private JSONObject state = new JSONObject();
    /**
     * Non-null only while the edit fields are on screen. saveDraft copies their text into name and
     * email before each rebuild discards them.
     */
    private EditText nameInput;
    private EditText emailInput;
    private LinearLayout body;
    private ScrollView scroller;
    /**
     * True while a worker thread is running. It disables inputs and most buttons, and refresh and
     * checkout return early while it is set.
     */
    private boolean busy;
    private boolean editing;
    private boolean destroyed;
    private boolean resumed;
    /**
     * Set only by a successful refresh in this instance. Cached state alone leaves both payment
     * buttons disabled, and a failed refresh clears it again.
     */
    private boolean loaded;
    private boolean onboarding;
    private boolean participationDetails;
    /**
     * Contribution amount in cents, matched by index to the spinner labels. For example, 1000 maps
     * to "10 €", which is also the default selection.
     */
    private int tip = 1000;
    private int scrollPosition;

    /**
     * Returns the English or Russian text only for the exact codes "en" and "ru". Any other value,
     * including null, falls through to the first (German) argument.
     */
    private String tr(String de, String en, String ru) {
        String language = AdapterStore.language(this);
        return "en".equals(language) ? en : "ru".equals(language) ? ru : de;
    }

    /**
     * Converts dp to pixels and rounds to the nearest pixel. For example, 14 dp at density 2.75
     * gives 38.5 + 0.5, truncated to 39.
     */
    private int dp(int value) { return (int) (value * getResources().getDisplayMetrics().density + 0.5f); }

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
        // An unregistered adapter sends the user to adapter management and finishes before serial
        // is read, so nothing below runs for that launch.
        if (!AdapterStore.registered(this)) {
            startActivity(new Intent(this, Arm64AdapterActivity.class).putExtra("manage", true));
            finish();
            return;
        }
        serial = AdapterStore.prefs(this).getString("serial", "");
        onboarding = getIntent().getBooleanExtra("onboarding", false);
        // Contact details start from the stored profile. A saved bundle then overrides them, so
        // text typed before recreation survives it.
        JSONObject profile = ElvatroCommunity.profile(this, serial);
        name = profile.optString("name");
        email = profile.optString("email");
        state = ElvatroCommunity.cached(this, serial);
        // busy, loaded and message are not restored, so a recreated screen starts unloaded until
        // the refresh from onResume completes.
        if (saved != null) {
            name = saved.getString("name", name);
            email = saved.getString("email", email);
            editing = saved.getBoolean("editing");
            participationDetails = saved.getBoolean("participation_details", false);
            tip = saved.getInt("tip", 1000);
            scrollPosition = saved.getInt("scroll", 0);
        }
        // Draws from cached state right away; onResume follows and fetches fresh status.
        render();
    }

    /**
     * Guard used by every worker callback and action. It becomes false once the activity is
     * destroyed or finishing, or when the stored serial no longer equals the one this screen was
     * opened for.
     */
    private boolean current() { return !destroyed && !isFinishing() && serial.equals(AdapterStore.prefs(this).getString("serial", "")); }

    /**
     * Rounded card background with 14 dp corners and a 1 dp outline, used for buttons and fields
     * alike.
     */
    private GradientDrawable background(int fill) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fill);
        drawable.setCornerRadius(dp(14));
        drawable.setStroke(dp(1), 0xff33404b);
        return drawable;
    }

    /**
     * Appends to the body built by the current render, with full width (-1), wrapped height (-2)
     * and a 12 dp gap above. Call it only during a render, after body exists.
     */
    private void add(View view) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.topMargin = dp(12);
        body.addView(view, params);
    }

    private void text(String value, int size, int color, boolean bold) {
        TextView view = new TextView(this);
        view.setText(value);
        view.setTextSize(size);
        view.setTextColor(color);
        view.setLineSpacing(dp(3), 1);
        if (bold) view.setTypeface(null, Typeface.BOLD);
        add(view);
    }

    /**
     * Returns the added button so callers can chain setEnabled. The click runs the given action
     * directly on the UI thread.
     */
    private Button button(String caption, boolean primary, Runnable action) {
        Button view = new Button(this);
        view.setText(caption);
        view.setTextSize(15);
        view.setAllCaps(false);
        view.setTextColor(0xfff4f6f8);
        view.setSoundEffectsEnabled(false);
        view.setMinHeight(dp(54));
        view.setPadding(dp(14), dp(14), dp(14), dp(14));
        view.setBackground(background(primary ? 0xff1558d6 : 0xff202a35));
        view.setOnClickListener(ignored -> action.run());
        add(view);
        return view;
    }

    /**
     * The LengthFilter caps typed and pasted input at max characters, and the field is disabled
     * while a request is in flight.
     */
    private EditText field(String current, String hint, int flags, int max) {
        EditText view = new EditText(this);
        view.setTextColor(0xfff4f6f8);
        view.setHintTextColor(0xffb6c1cd);
        view.setTextSize(16);
        view.setSingleLine(true);
        view.setInputType(flags);
        view.setFilters(new InputFilter[] { new InputFilter.LengthFilter(max) });
        view.setHint(hint);
        view.setText(current);
        view.setPadding(dp(14), dp(14), dp(14), dp(14));
        view.setBackground(background(0xff17212c));
        view.setEnabled(!busy);
        add(view);
        return view;
    }

    /**
     * Reads only fields that currently exist. When the edit section is hidden, the last known name
     * and email stay unchanged.
     */
    private void saveDraft() {
        if (nameInput != null) name = nameInput.getText().toString();
        if (emailInput != null) email = emailInput.getText().toString();
    }

    /**
     * Rebuilds the entire view hierarchy. The draft text and scroll offset are captured first,
     * because the old EditTexts and ScrollView are replaced below.
     */
    private void render() {
        saveDraft();
        if (scroller != null) scrollPosition = scroller.getScrollY();
        // Cleared so a later saveDraft cannot read views from the previous tree when this render
        // does not recreate the edit fields.
        nameInput = null;
        emailInput = null;
        FrameLayout root = new FrameLayout(this);
        root.setTag("zenredor_setup_surface");
        root.setBackgroundColor(0xff0b1018);
        scroller = new ScrollView(this);
        scroller.setFillViewport(true);
        scroller.setBackgroundColor(0xff0b1018);
        root.addView(scroller, new FrameLayout.LayoutParams(-1, -1));
        LinearLayout shell = new LinearLayout(this);
        shell.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        shell.setPadding(dp(20), dp(18), dp(20), dp(28));
        scroller.addView(shell);
        body = new LinearLayout(this);
        body.setOrientation(LinearLayout.VERTICAL);
        // Content width is capped at 560 dp but never exceeds the screen minus the 20 dp padding
        // on each side. For example, a 720 px screen at density 2 gives min(1120, 720 − 80) = 640
        // px.
        shell.addView(body, new LinearLayout.LayoutParams(Math.min(dp(560), getResources().getDisplayMetrics().widthPixels - dp(40)), -2));
        // During onboarding the short welcome page is shown until the user asks for participation
        // details. In every other case the full status page is shown.
        if (onboarding && !participationDetails) renderWelcome();
        else {
        // During onboarding, Back returns to the welcome page at the top; otherwise it closes the
        // screen.
        button(tr("‹ Zurück", "‹ Back", "‹ Назад"), false, () -> { if (onboarding) { participationDetails = false; scrollPosition = 0; render(); } else finish(); });
        text("T A V O L O N", 25, 0xfff4f6f8, true);
        text(tr("Diagnose, die mit dir wächst.", "Diagnostics that grow with you.", "Диагностика, которая развивается вместе с вами."), 24, 0xfff4f6f8, true);
        text(tr("Wir entwickeln ZENREDOR Schritt für Schritt weiter. Dein Feedback hilft, echte Abläufe zu verbessern und neue Funktionen zuverlässig bereitzustellen.", "We develop ZENREDOR step by step. Your feedback helps improve real workflows and deliver reliable new features.", "Мы развиваем ZENREDOR шаг за шагом. Ваши отзывы помогают улучшать реальные процессы и надёжно внедрять новые функции."), 15, 0xffb8c6d8, false);
        text("VCI · " + serial, 14, 0xff92b6ff, true);
        text(tr("Diese 64-Bit-Testversion enthält EOBD und native DEMO. Herstellerdiagnose und Wartungsfunktionen sind hier noch nicht verfügbar. Bestehende Kontofreigaben bleiben erhalten.", "This 64-bit beta contains EOBD and native DEMO. Manufacturer diagnostics and service functions are not yet available here. Existing account access is retained.", "Эта 64-битная тестовая версия содержит EOBD и нативную DEMO. Диагностика производителей и сервисные функции пока недоступны. Существующий доступ сохраняется."), 14, 0xffb8c6d8, false);
        JSONObject access = state.optJSONObject("access");
        JSONObject participation = state.optJSONObject("participation");
        // This local JSONObject shadows the int field of the same name. Inside render a bare tip
        // means this object, while this.tip means the amount in cents.
        JSONObject tip = state.optJSONObject("tip");
        boolean allAccess = access != null && access.optBoolean("all_access");
        boolean participating = participation != null && "active".equals(participation.optString("status"));
        String participationScope = participation == null ? "" : participation.optString("scope", "");
        // The scope line appears only for a scope the policy recognises. "serial" selects the
        // per-VCI text, and any other recognised scope selects the account text.
        if (ElvatroCommunityPolicy.knownScope(participationScope))
            text("serial".equals(participationScope)
                ? tr("Teilnahme gilt für dieses VCI.", "Participation applies to this VCI.", "Участие относится к этому VCI.")
                : tr("Teilnahme wird deinem Kundenkonto zugeordnet.", "Participation is assigned to your customer account.", "Участие привязано к вашей учётной записи."), 14, 0xffb8c6d8, false);
        if (allAccess || participating) {
            text(tr("Deine bestehende Freigabe bleibt erhalten.", "Your existing access is retained.", "Ваш существующий доступ сохраняется."), 18, 0xffb7e5d0, true);
        } else {
            text(tr("Kostenloser Einstieg · EOBD", "Free entry · EOBD", "Бесплатный доступ · EOBD"), 18, 0xfff4f6f8, true);
            text(tr("Das vorhandene EOBD-Programm wird über ZENREDOR geprüft und installiert. Der Funktionsumfang hängt vom Fahrzeug, Adapter und Programmstand ab. ZENREDOR ist eine Testversion.", "The existing EOBD program is verified and installed through ZENREDOR. Available functions depend on the vehicle, adapter and program version. ZENREDOR is a beta version.", "Существующая программа EOBD проверяется и устанавливается через ZENREDOR. Функции зависят от автомобиля, адаптера и версии программы. ZENREDOR — тестовая версия."), 14, 0xffb8c6d8, false);
        }
        if (access != null) {
            JSONArray groups = access.optJSONArray("groups");
            if (groups != null) {
                StringBuilder list = new StringBuilder();
                for (int i = 0; i < groups.length(); i++) {
                    if (i > 0) list.append(" · ");
                    String label = groups.optString(i);
                    // The raw "EOBD2" group label is shown as "EOBD / OBD2"; other labels are
                    // shown unchanged and joined with " · ".
                    if ("EOBD2".equals(label)) label = "EOBD / OBD2";
                    list.append(label);
                }
                // Lists of up to eight groups are shown inline. Longer ones move behind a button
                // that opens a dialog; for example, nine groups give the caption "View enabled
                // programs (9)".
                if (groups.length() <= 8)
                    text(tr("Aktuell freigegeben: ", "Currently enabled: ", "Сейчас доступны: ") + list, 13, 0xffb8c6d8, false);
                else {
                    String complete = list.toString();
                    // The joined string is copied into a local so the dialog lambda captures a
                    // fixed value.
                    button(tr("Freigegebene Programme anzeigen (", "View enabled programs (", "Доступные программы (") + groups.length() + ")", false, () ->
                        new AlertDialog.Builder(this)
                            .setTitle(tr("Freigegebene Programme", "Enabled programs", "Доступные программы"))
                            .setMessage(complete)
                            .setPositiveButton(android.R.string.ok, null)
                            .show());
                }
            }
        }
        // Users who already have access or are participating get the program button and the
        // optional contribution picker. Everyone else gets the participation offer and the free
        // start.
        if (allAccess || participating) {
            // Actions that leave this screen are disabled while ElvatroCommunity reports a checkout
            // in progress.
            button(tr("64-Bit-Test öffnen", "Open 64-bit test", "Открыть 64-битный тест"), false, () -> openPrograms(onboarding)).setEnabled(!ElvatroCommunity.checkoutBusy());
            text(tr("ZENREDOR freiwillig unterstützen", "Support ZENREDOR voluntarily", "Добровольно поддержать ZENREDOR"), 18, 0xfff4f6f8, true);
            text(tr("Dein bestehender Zugang hängt nicht von einem Beitrag ab. Ein freiwilliger Beitrag schaltet keine zusätzlichen Diagnosefunktionen frei.", "Your existing access does not depend on a contribution. A voluntary contribution does not unlock additional diagnostic functions.", "Существующий доступ не зависит от взноса. Добровольный взнос не открывает дополнительные функции диагностики."), 14, 0xffb8c6d8, false);
        Spinner choice = new Spinner(this);
        choice.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, new String[] { "5 €", "10 €", "25 €", "50 €" }));
        int[] values = { 500, 1000, 2500, 5000 };
        // Restores the earlier choice by matching the stored cents against values. If nothing
        // matches, setSelection is not called.
        for (int i = 0; i < values.length; i++) if (this.tip == values[i]) choice.setSelection(i);
        choice.setEnabled(!busy);
        choice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes values in the same order as the spinner labels, so "25 €" at
                // index 2 stores 2500.
                Arm64CommunityActivity.this.tip = values[position];
                // Recolours the selected item's text so it stays readable on the dark background.
                if (view instanceof TextView) ((TextView) view).setTextColor(0xfff4f6f8);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
        add(choice);
        // Enabled only after a successful refresh, with no request running, when the server's tip
        // object exists and sets checkout_enabled, and while no checkout is reported busy.
        button(tr("Freiwilligen Beitrag auswählen", "Continue with voluntary contribution", "Продолжить с добровольным взносом"), true, () -> checkout("tip", this.tip)).setEnabled(loaded && !busy && tip != null && tip.optBoolean("checkout_enabled") && !ElvatroCommunity.checkoutBusy());
        } else {
            text(tr("Gemeinsam weiterentwickeln · einmalig 99 €", "Build the next steps together · €99 once", "Развиваем вместе · 99 € однократно"), 19, 0xfff4f6f8, true);
            text(tr("Mit einmalig 99 € unterstützt du das Lumenfeld-Projekt für ZENREDOR. Du erhältst alle aktuell freigegebenen Programme sowie neue freigegebene Programme und Updates ohne zusätzliche Lizenzkosten. Du gehörst zu den Ersten, die Neuerungen entdecken. Künftige Funktionen und vollständige Fahrzeugabdeckung sind nicht zugesichert.", "Your one-time €99 participation supports the Lumenfeld project for ZENREDOR. You receive all currently released programs, plus newly released programs and updates, without additional license fees. Be among the first to discover new features. Specific future functions and complete vehicle coverage are not guaranteed.", "Однократный взнос 99 € поддерживает проект Lumenfeld для ZENREDOR. Вы получаете все выпущенные программы, а также новые выпущенные программы и обновления без дополнительных лицензионных платежей. Открывайте новинки среди первых. Конкретные будущие функции и полное покрытие автомобилей не гарантируются."), 14, 0xffb8c6d8, false);
            // False whenever the participation object is missing. Otherwise the policy decides
            // from the amount, currency, scope and checkout flag supplied by the server.
            boolean offerAvailable = participation != null && ElvatroCommunityPolicy.participationOffer(participation.optInt("amount_cents"), participation.optString("currency"), participationScope, participation.optBoolean("checkout_enabled"));
            // Passes 0 as the amount; for the participation purpose the amount comes from the
            // server rather than from the spinner.
            button(tr("Für 99 € teilnehmen", "Participate for €99", "Участвовать за 99 €"), true, () -> checkout("participation", 0)).setEnabled(loaded && !busy && offerAvailable && !ElvatroCommunity.checkoutBusy());
            if (!offerAvailable) text(tr("Die Teilnahme ist derzeit noch nicht zur Zahlung verfügbar. Du kannst kostenlos fortfahren.", "Participation is not available for payment yet. You can continue for free.", "Оплата участия пока недоступна. Можно продолжить бесплатно."), 13, 0xffb8c6d8, false);
            button(tr("Nein danke, kostenlos starten", "No thanks, start for free", "Нет, спасибо — начать бесплатно"), false, () -> openPrograms(onboarding)).setEnabled(!ElvatroCommunity.checkoutBusy());
        }
        button(tr("Status aktualisieren", "Refresh status", "Обновить статус"), false, () -> refresh()).setEnabled(!busy);
        // Toggles the edit section. The rebuild keeps typed text because render calls saveDraft
        // before dropping the fields.
        button(tr("Kontaktdaten bearbeiten", "Edit contact details", "Изменить контактные данные"), false, () -> { editing = !editing; render(); }).setEnabled(!busy);
        if (editing) {
            nameInput = field(name, tr("Name", "Name", "Имя"), InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME, 120);
            emailInput = field(email, "E-Mail", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, 254);
            button(tr("Kontaktdaten speichern", "Save contact details", "Сохранить контактные данные"), false, this::profile).setEnabled(!busy);
        }
        // Shown at the end of the list, so it appears below the buttons that the busy flag has
        // disabled.
        if (busy) add(new ProgressBar(this));
        if (!message.isEmpty()) text(message, 14, 0xffd5e2f3, false);
        text(tr("Zahlungen erfolgen im Browser. ZENREDOR prüft den Zahlungsstatus danach über unseren Server.", "Payments take place in your browser. ZENREDOR then checks payment status through our server.", "Оплата выполняется в браузере. Затем ZENREDOR проверяет статус через наш сервер."), 12, 0xff8fa2ba, false);
        }
        setContentView(root);
        // Copied into locals so the posted scroll targets the view shown by this render, even if
        // another render replaces the fields first.
        ScrollView shownScroller = scroller;
        int position = scrollPosition;
        // Posted because the new content has no layout yet, so an immediate scrollTo would be
        // clamped to zero.
        shownScroller.post(() -> shownScroller.scrollTo(0, position));
        getWindow().setStatusBarColor(0xff0b1018);
        getWindow().setNavigationBarColor(0xff0b1018);
        // From API 30 the window draws edge to edge. The root is padded by the system bar, display
        // cutout and keyboard insets so no content sits under them.
        if (Build.VERSION.SDK_INT >= 30) {
            getWindow().setDecorFitsSystemWindows(false);
            root.setOnApplyWindowInsetsListener((view, insets) -> {
                Insets cutout = insets.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout() | WindowInsets.Type.ime());
                root.setPadding(cutout.left, cutout.top, cutout.right, cutout.bottom);
                return insets;
            });
            root.requestApplyInsets();
        }
    }

    /**
     * Short onboarding page. Its text and buttons depend only on whether access or an active
     * participation is already known.
     */
    private void renderWelcome() {
        text("T A V O L O N", 20, 0xfff4f6f8, true);
        text(tr("Adapter verbunden", "Adapter connected", "Адаптер подключён"), 27, 0xfff4f6f8, true);
        text(tr("Die Einrichtung ist geschafft. Jetzt fehlen nur noch deine Diagnoseprogramme.", "Setup is complete. Your diagnostic programs are next.", "Настройка завершена. Осталось установить диагностические программы."), 16, 0xffb8c6d8, false);
        JSONObject access = state.optJSONObject("access");
        JSONObject participation = state.optJSONObject("participation");
        boolean allAccess = access != null && access.optBoolean("all_access");
        boolean participating = participation != null && "active".equals(participation.optString("status"));
        text(allAccess || participating
                ? tr("Deine Freigaben sind gespeichert. ZENREDOR prüft und installiert die verfügbaren Programme.", "Your access is saved. ZENREDOR checks and installs the available programs.", "Ваш доступ сохранён. ZENREDOR проверит и установит доступные программы.")
                : tr("Starte kostenlos mit EOBD / OBD2. Der Download und die Installation laufen anschließend über ZENREDOR.", "Start free with EOBD / OBD2. ZENREDOR handles the download and installation next.", "Начните бесплатно с EOBD / OBD2. ZENREDOR выполнит загрузку и установку."), 15, 0xffb8c6d8, false);
        text(tr("Auf diesem 64-Bit-Gerät sind EOBD und native DEMO verfügbar. Herstellerdiagnose und Wartungsfunktionen sind noch nicht verfügbar.", "This 64-bit device supports EOBD and native DEMO. Manufacturer diagnostics and service functions are not available yet.", "На этом 64-битном устройстве доступны EOBD и нативная DEMO. Диагностика производителей и сервисные функции пока недоступны."), 14, 0xffb8c6d8, false);
        if (!allAccess && !participating) {
            text(tr("Du möchtest mehr? Unterstütze das Lumenfeld-Projekt für ZENREDOR einmalig mit 99 €. Eine Teilnahme ist freiwillig und auch später möglich.", "Want to go further? Support the Lumenfeld project for ZENREDOR with a one-time €99 contribution. Participation is optional and available later too.", "Хотите большего? Поддержите проект Lumenfeld для ZENREDOR однократным взносом 99 €. Участие добровольное и доступно позже."), 14, 0xffb8c6d8, false);
        }
        // Always passes automatic = true to the program screen. It is disabled while a checkout is
        // reported busy.
        button(allAccess || participating
                ? tr("Programme einrichten", "Set up programs", "Установить программы")
                : tr("Kostenlos mit EOBD starten", "Start with free EOBD", "Начать с бесплатного EOBD"), true,
            () -> openPrograms(true)).setEnabled(!ElvatroCommunity.checkoutBusy());
        // Switches render to the full status page and resets the scroll so the details open at the
        // top.
        button(allAccess || participating
                ? tr("Projekt & Unterstützung", "Project & support", "Проект и поддержка")
                : tr("Teilnahme für 99 € ansehen", "Explore €99 participation", "Об участии за 99 €"), false, () -> { participationDetails = true; scrollPosition = 0; render(); }).setEnabled(!ElvatroCommunity.checkoutBusy());
        // While busy, a status line replaces the retry controls. After a failed or pending load,
        // the last message and a retry button appear instead.
        if (busy) text(tr("Deine Freigaben werden vom Server abgerufen …", "Checking your access with the server …", "Проверяем доступ на сервере …"), 13, 0xff92b6ff, false);
        else if (!loaded) {
            if (!message.isEmpty()) text(message, 13, 0xffb8c6d8, false);
            // This retry button is not disabled by the checkout flag; refresh applies its own
            // guards.
            button(tr("Erneut prüfen", "Check again", "Проверить снова"), false, () -> refresh());
        }
        text(tr("ZENREDOR ist eine Testversion und wird laufend weiterentwickelt.", "ZENREDOR is a beta version under continuous development.", "ZENREDOR — тестовая версия, которая постоянно развивается."), 12, 0xff8fa2ba, false);
    }

    /**
     * Overlapping calls from onResume and the buttons collapse into one request, because busy is
     * checked first. render runs before the thread starts so the progress state is visible at
     * once.
     */
    private void refresh() {
        if (busy || !current()) return;
        busy = true;
        render();
        new Thread(() -> {
            try {
                // The network call runs on the worker thread; every field it changes is assigned
                // only inside runOnUiThread.
                JSONObject result = ElvatroCommunity.refresh(this, serial, true);
                runOnUiThread(() -> {
                    if (!current()) return;
                    state = result;
                    loaded = true;
                    busy = false;
                    // Server profile values are not applied while the user is editing, so a
                    // refresh cannot overwrite a draft.
                    if (!editing) {
                        JSONObject profile = result.optJSONObject("profile");
                        if (profile != null) {
                            // The current values act as fallbacks, so keys missing from the server
                            // profile keep what is already shown.
                            name = profile.optString("name", name);
                            email = profile.optString("email", email);
                        }
                    }
                    message = tr("Status vom Server aktualisiert.", "Status refreshed from the server.", "Статус обновлён с сервера.");
                    render();
                });
            } catch (Exception ignored) {
                runOnUiThread(() -> {
                    if (!current()) return;
                    loaded = false;
                    busy = false;
                    message = tr("Status derzeit nicht erreichbar. Vorhandene Freigaben bleiben verfügbar. Bitte später erneut prüfen.", "Status is currently unavailable. Existing access remains available. Please check again later.", "Статус временно недоступен. Существующий доступ сохраняется. Повторите проверку позже.");
                    render();
                });
            }
        }, "ZENREDOR-community-status").start();
    }

    /**
     * Validation runs on the saved draft before any network work. An invalid name or email only
     * shows a message and keeps the fields open.
     */
    private void profile() {
        saveDraft();
        if (!ElvatroCommunityPolicy.validProfile(name, email)) {
            message = tr("Bitte Name und eine gültige E-Mail-Adresse eingeben.", "Enter a name and a valid email address.", "Введите имя и действительный адрес электронной почты.");
            render();
            return;
        }
        busy = true;
        render();
        // Copied into locals so the worker sends exactly the validated values, even if the fields
        // change afterwards.
        String nextName = name;
        String nextEmail = email;
        new Thread(() -> {
            try {
                JSONObject result = ElvatroCommunity.updateProfile(this, serial, nextName, nextEmail);
                runOnUiThread(() -> {
                    if (!current()) return;
                    state = result;
                    busy = false;
                    // Success closes the edit section. On failure editing stays true, so the typed
                    // values remain in the fields for another attempt.
                    editing = false;
                    message = tr("Kontaktdaten gespeichert.", "Contact details saved.", "Контактные данные сохранены.");
                    render();
                });
            } catch (Exception ignored) {
                runOnUiThread(() -> {
                    if (!current()) return;
                    busy = false;
                    message = tr("Speichern nicht möglich. Bitte später erneut versuchen.", "Unable to save. Please try again later.", "Не удалось сохранить. Повторите попытку позже.");
                    render();
                });
            }
        }, "ZENREDOR-community-profile").start();
    }

    /**
     * Repeats the enable conditions of the payment buttons, so a stale click during a rebuild
     * cannot start a second checkout.
     */
    private void checkout(String purpose, int amount) {
        if (busy || !loaded || !current() || ElvatroCommunity.checkoutBusy()) return;
        busy = true;
        render();
        new Thread(() -> {
            try {
                JSONObject result = ElvatroCommunity.checkout(this, serial, purpose, amount);
                // Both values are read on the worker thread and captured as effectively final
                // locals for the UI callback.
                String status = result.optString("status");
                String url = result.optString("checkout_url", "");
                runOnUiThread(() -> {
                    if (!current()) return;
                    busy = false;
                    // Only a "pending" status with a URL the policy accepts is kept. openCheckout
                    // launches it only if the activity is resumed; otherwise onResume opens it
                    // later.
                    if ("pending".equals(status) && ElvatroCommunityPolicy.checkoutUrl(url)) {
                        pendingUrl = url;
                        message = tr("Zahlung im Browser fortsetzen.", "Continue payment in your browser.", "Продолжите оплату в браузере.");
                        render();
                        openCheckout();
                    } else if ("already_active".equals(status) || "paid".equals(status)) {
                        message = tr("Der Server hat den abgeschlossenen Vorgang bestätigt. Freigaben werden aktualisiert.", "The server confirmed completion. Access is being refreshed.", "Сервер подтвердил завершение. Доступ обновляется.");
                        render();
                        refresh();
                    } else {
                        message = "creating".equals(status)
                            ? tr("Die Zahlungsseite wird vorbereitet. Bitte Status prüfen und denselben Beitrag erneut öffnen.", "The payment page is being prepared. Check status and open the same contribution again.", "Платёжная страница готовится. Проверьте статус и откройте тот же взнос снова.")
                            : tr("Die Zahlung konnte nicht geöffnet werden. Es wurde keine Freigabe geändert. Bitte Status prüfen.", "Payment could not be opened. No access was changed. Please check status.", "Не удалось открыть оплату. Доступ не изменён. Проверьте статус.");
                        render();
                    }
                });
            } catch (Exception ignored) {
                runOnUiThread(() -> {
                    if (!current()) return;
                    busy = false;
                    message = tr("Keine Zahlungsbestätigung erhalten. Bitte denselben Vorgang erneut öffnen; eine unbestätigte Anfrage wird wiederverwendet.", "No payment confirmation received. Open the same transaction again; an unconfirmed request is reused.", "Подтверждение оплаты не получено. Откройте ту же операцию снова; неподтверждённый запрос будет использован повторно.");
                    render();
                });
            }
        }, "ZENREDOR-community-checkout").start();
    }

    /**
     * Called right after checkout and again from onResume. pendingUrl is cleared before validation
     * and launch, so a rejected or failed URL is not retried.
     */
    private void openCheckout() {
        if (!resumed || !current() || pendingUrl.isEmpty()) return;
        String url = pendingUrl;
        pendingUrl = "";
        if (!ElvatroCommunityPolicy.checkoutUrl(url)) return;
        try {
            // ACTION_VIEW with CATEGORY_BROWSABLE opens the URL in a browser. If no activity can
            // handle it, startActivity throws and the catch shows a message.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE));
        } catch (Exception ignored) {
            message = tr("Kein Browser verfügbar. Bitte einen Browser installieren und erneut öffnen.", "No browser available. Install a browser and try again.", "Браузер недоступен. Установите браузер и повторите попытку.");
            render();
        }
    }

    /**
     * Does nothing if the screen is no longer current. During onboarding this screen closes after
     * launching, so Back from the program screen does not return here.
     */
    private void openPrograms(boolean automatic) {
        if (!current()) return;
        startActivity(new Intent(this, Arm64LauncherActivity.class).putExtra("automatic", automatic));
        if (onboarding) finish();
    }

    /**
     * resumed is set before openCheckout, which requires it. A waiting URL takes precedence;
     * otherwise each resume, including a return from the browser, refreshes the status.
     */
    @Override protected void onResume() {
        super.onResume();
        resumed = true;
        if (!current()) finish();
        else if (!pendingUrl.isEmpty()) openCheckout();
        else refresh();
    }

    /**
     * The draft is saved and resumed is cleared, so a checkout URL that arrives while paused is
     * kept in pendingUrl instead of being launched.
     */
    @Override protected void onPause() { saveDraft(); resumed = false; super.onPause(); }

    /**
     * Rebuilds so the width cap and texts are recalculated for the new configuration without
     * recreating the activity.
     */
    @Override public void onConfigurationChanged(Configuration configuration) { super.onConfigurationChanged(configuration); render(); }

    /**
     * Persists only the draft and the view choices; the fetched state and loaded flag come back
     * from cache and a fresh refresh.
     */
    @Override protected void onSaveInstanceState(Bundle saved) {
        saveDraft();
        saved.putString("name", name);
        saved.putString("email", email);
        saved.putBoolean("editing", editing);
        saved.putBoolean("participation_details", participationDetails);
        saved.putInt("tip", tip);
        saved.putInt("scroll", scroller == null ? scrollPosition : scroller.getScrollY());
        super.onSaveInstanceState(saved);
    }

    /**
     * Makes current() false, so callbacks from threads that are still running are ignored once the
     * activity is destroyed.
     */
    @Override protected void onDestroy() { destroyed = true; super.onDestroy(); }
}
