/*
 * Runs the adapter onboarding and adapter list screen, building its whole UI in code and
 * rebuilding it through render() whenever state changes. Setup moves through three steps held in
 * setupStep: a serial number, a name and email profile, then terms acceptance, Bluetooth
 * permission, pairing through AdapterPairing and a serial check over TopScanLink. Field text lives
 * in the draft strings, which saveDraft copies out of the current EditTexts before each rebuild
 * and which survive recreation through the saved Bundle. A device that becomes ready while the
 * activity is paused is parked in readyToVerify until onResume. A successful check stores the
 * profile and adapter and opens another activity.
 */
package com.elvatro.connection;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvatro.visual.ElvatroMark;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adapter setup and selection: serial number, contact profile, terms,
 * Bluetooth pairing and verification of the serial number on the VCI.
 */
public final class AdapterActivity extends Activity {
    public static final String PREFS = "ELVATRO_ADAPTER";
    /**
     * One link instance serves every verification attempt; it is closed on back, stop, destroy and
     * after identification, so a new connect starts from a closed link.
     */
    private final TopScanLink link = new TopScanLink();
    /**
     * The current pairing attempt, or null; register closes any previous one before replacing it,
     * and goBack and onDestroy close it.
     */
    private AdapterPairing pairing;
    /**
     * Vertical container that render() recreates on every rebuild; add() and the render methods
     * append to whichever instance is current.
     */
    private LinearLayout content;
    private TextView status;
    /**
     * Field references exist only while their setup step is shown and are nulled at the start of
     * render(), so saveDraft copies only the fields on screen.
     */
    private EditText input;
    private EditText nameInput;
    private EditText emailInput;
    /**
     * Drafts keep typed text across rebuilds, step changes and activity recreation; the fields are
     * refilled from them when rebuilt.
     */
    private String draft = "";
    private String nameDraft = "";
    private String emailDraft = "";
    private String language = "de";
    /**
     * Status text shown by renderStatus; it outlives a rebuild because render() reads it, while
     * say() also updates the visible view in place.
     */
    private String message = "";
    /**
     * True shows the three-step setup, false shows the stored device list.
     */
    private boolean adding;
    /**
     * Current setup step, 0 to 2; it indexes the step names in renderSetup, so onCreate clamps
     * restored values into that range.
     */
    private int setupStep;
    /**
     * Set while pairing or verification runs; it disables the buttons and inputs built afterwards
     * and blocks re-entry into register, nextContact and selectAdapter.
     */
    private boolean busy;
    /**
     * Tracks onResume/onPause so pairing and verification callbacks only start work or navigate
     * while the activity is in the foreground.
     */
    private boolean resumed;
    /**
     * A paired device reported while paused; onResume takes it and starts verification.
     */
    private BluetoothDevice readyToVerify;

    @Override public void onCreate(Bundle saved) {
        super.onCreate(saved);
        // Stores any language passed in the intent, then reads back the stored value, so later
        // launches without the extra keep the chosen language.
        AdapterStore.language(this, getIntent().getStringExtra("language"));
        language = AdapterStore.language(this);
        // A registered user opening the screen without the manage extra skips setup entirely;
        // content is then never built, which onResume relies on.
        if (AdapterStore.registered(this) && !getIntent().getBooleanExtra("manage", false)) {
            openDiagnosis();
            return;
        }
        // With no stored devices there is no list to show, so the screen opens directly in setup
        // mode; restored state below may override this.
        adding = AdapterStore.devices(this).length() == 0;
        if (saved != null) {
            draft = saved.getString("draft", "");
            nameDraft = saved.getString("name", "");
            emailDraft = saved.getString("email", "");
            adding = saved.getBoolean("adding", adding);
            // Clamped because setupStep indexes a three-entry array in renderSetup; a restored 5
            // becomes 2 and a negative value becomes 0.
            setupStep = Math.max(0, Math.min(2, saved.getInt("setup_step", 0)));
        }
        render();
    }

    private String tr(String de, String en, String ru) {
        // Any language other than "ru" or "en", including an unrecognised code, falls back to the
        // German text.
        return "ru".equals(language) ? ru : "en".equals(language) ? en : de;
    }

    private int dp(float v) {
        // Converts density-independent pixels to pixels, rounding to nearest; for example 12 at
        // density 2.625 gives 31.5 + 0.5 = 32.0, cast to 32.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Rounded, outlined background shared by buttons and input fields; only the fill color varies.
     */
    private GradientDrawable bg(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(dp(12));
        shape.setStroke(dp(1), 0xff33404b);
        return shape;
    }

    private TextView text(String value, int sp, boolean bold) {
        TextView view = new TextView(this);
        view.setText(value);
        view.setTextSize(sp);
        view.setTextColor(0xffedf0f3);
        view.setSoundEffectsEnabled(false);
        if (bold) view.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        return view;
    }

    /**
     * Appends a view to the current content column at full width; a negative height such as -2
     * (WRAP_CONTENT) passes through unchanged, while positive heights are treated as dp.
     */
    private void add(View view, int height, int topDp) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                height < 0 ? height : dp(height));
        if (view instanceof Button) {
            // Buttons wrap their content; the requested height becomes the
            // minimum so long text can still wrap.
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            ((Button) view).setMinHeight(dp(height));
        }
        params.topMargin = dp(topDp);
        content.addView(view, params);
    }

    private Button button(String value, boolean primary, View.OnClickListener click) {
        Button button = new Button(this);
        button.setText(value);
        button.setTextSize(14);
        button.setAllCaps(false);
        button.setMinHeight(dp(50));
        button.setPadding(dp(12), dp(12), dp(12), dp(12));
        button.setTextColor(0xfff4f6f8);
        button.setSoundEffectsEnabled(false);
        button.setBackground(bg(primary ? 0xff1558d6 : 0xff17212c));
        button.setOnClickListener(click);
        // Buttons built while busy are disabled; callers that must stay usable, such as the back
        // button, re-enable them afterwards.
        button.setEnabled(!busy);
        return button;
    }

    private void render() {
        // Must run before the field references are cleared, otherwise text typed since the last
        // rebuild would be lost when the fields are recreated.
        saveDraft();
        input = null;
        nameInput = null;
        emailInput = null;
        FrameLayout root = new FrameLayout(this);
        root.setTag("zenredor_setup_surface");
        root.setBackgroundColor(0xff0b1018);
        ScrollView scroll = new ScrollView(this);
        scroll.setFillViewport(true);
        root.addView(scroll, new FrameLayout.LayoutParams(-1, -1));
        LinearLayout outer = new LinearLayout(this);
        outer.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        outer.setPadding(dp(20), dp(8), dp(20), dp(24));
        scroll.addView(outer);
        content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setFocusableInTouchMode(true);
        // Caps the column at 480dp but leaves room for the 20dp side padding; for example a
        // 720px-wide screen at density 2 gives min(960, 720 - 80) = 640px.
        int maxWidth = Math.min(dp(480), getResources().getDisplayMetrics().widthPixels - dp(40));
        outer.addView(content, new LinearLayout.LayoutParams(maxWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout header = new LinearLayout(this);
        header.setGravity(Gravity.CENTER_VERTICAL);
        Button back = button(tr("‹ Zurück", "‹ Back", "‹ Назад"), false, v -> goBack());
        // Overrides the busy-disabled state from button(), so the user can still back out of a
        // pairing or verification in progress, which goBack cancels.
        back.setEnabled(true);
        back.setBackgroundColor(Color.TRANSPARENT);
        back.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        back.setPadding(0, 0, dp(12), 0);
        header.addView(back, new LinearLayout.LayoutParams(0, dp(48), 1));
        View brand = new View(this) {
            @Override protected void onDraw(Canvas canvas) {
                // The brand mark is drawn directly onto a plain view at the view's current width
                // rather than loaded as an image.
                ElvatroMark.draw(canvas, 0, dp(14), getWidth(), 0xfff4f6f8);
            }
        };
        brand.setContentDescription("ZENREDOR");
        header.addView(brand, new LinearLayout.LayoutParams(dp(128), dp(48)));
        add(header, 48, 0);
        // The header is shared; the body below depends on whether the user is adding an adapter or
        // choosing a stored one.
        if (adding) renderSetup();
        else renderDevices();
        getWindow().setStatusBarColor(0xff0b1018);
        getWindow().setNavigationBarColor(0xff0b1018);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(root);
        // On API 30 and later the window draws edge to edge, so the root pads itself by the system
        // bar, cutout and keyboard insets to keep content visible.
        if (android.os.Build.VERSION.SDK_INT >= 30) {
            getWindow().setDecorFitsSystemWindows(false);
            root.setOnApplyWindowInsetsListener((v, insets) -> {
                android.graphics.Insets bars = insets.getInsets(
                        WindowInsets.Type.systemBars()
                                | WindowInsets.Type.displayCutout()
                                | WindowInsets.Type.ime());
                root.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                // Insets are returned unconsumed so children still receive them.
                return insets;
            });
            root.requestApplyInsets();
        }
    }

    private void renderSetup() {
        String[] names = {
                tr("Adapter", "Adapter", "Адаптер"),
                tr("Kontakt", "Contact", "Контакты"),
                tr("Verbinden", "Connect", "Подключение")
        };
        // Step labels are one-based for display; setupStep 1 reads as step 2 of 3 with the second
        // name.
        TextView counter = text(tr("Schritt ", "Step ", "Шаг ") + (setupStep + 1)
                + tr(" von 3 · ", " of 3 · ", " из 3 · ") + names[setupStep], 13, true);
        counter.setTextColor(0xff92b6ff);
        add(counter, -2, 14);
        LinearLayout progress = new LinearLayout(this);
        for (int index = 0; index < 3; index++) {
            View segment = new View(this);
            // Segments up to and including the current step are highlighted, so step 1 fills the
            // first two of the three bars.
            segment.setBackgroundColor(index <= setupStep ? 0xff397bff : 0xff263342);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, dp(3), 1);
            if (index > 0) params.leftMargin = dp(6);
            progress.addView(segment, params);
        }
        add(progress, 3, 10);
        if (setupStep == 0) {
            add(text(tr("Verbinde deinen Adapter", "Connect your adapter", "Подключите адаптер"), 26, true), -2, 24);
            add(text(tr("Einmal einrichten. Danach ist dein Diagnoseadapter in ZENREDOR gespeichert.",
                    "Set it up once. ZENREDOR then remembers your diagnostic adapter.",
                    "Настройте один раз. ZENREDOR сохранит ваш диагностический адаптер."), 15, false), -2, 10);
            add(text(tr("Seriennummer auf dem Adapter", "Serial number on your adapter",
                    "Серийный номер на адаптере"), 14, true), -2, 24);
            // The 34-character limit passed here is replaced below, because setFilters overwrites
            // the filter set that profileInput installed.
            input = profileInput(draft, InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                    | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS,
                    34);
            input.setId(10551297);
            // Both filters are listed together since setFilters replaces rather than appends:
            // upper-casing plus the same 34-character limit.
            input.setFilters(new InputFilter[] {
                    new InputFilter.AllCaps(), new InputFilter.LengthFilter(34)});
            input.setHint(tr("Seriennummer eingeben", "Enter serial number", "Введите серийный номер"));
            input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            // The keyboard's Next action runs the same validation as the Continue button.
            input.setOnEditorActionListener((v, id, event) -> {
                if (id == EditorInfo.IME_ACTION_NEXT) { nextContact(); return true; }
                return false;
            });
            add(input, -2, 8);
            hint(tr("Du findest sie auf dem Gehäuse oder dem Etikett. Der Zusatz JV am Anfang ist optional.",
                    "Look on the housing or label. The JV prefix is optional.",
                    "Номер указан на корпусе или наклейке. Префикс JV необязателен."));
            // Placed before the buttons so messages such as validation errors appear just below
            // the field.
            renderStatus();
            add(button(tr("Weiter", "Continue", "Далее"), true, v -> nextContact()), 52, 18);
            add(button(tr("Wo finde ich die Seriennummer?", "Where is the serial number?",
                    "Где найти серийный номер?"), false, v -> showHelp(false)), 48, 10);
            hint(tr("Kein Passwort · Kostenlos mit EOBD starten",
                    "No password · Start with free EOBD",
                    "Без пароля · Бесплатный старт с EOBD"));
        } else if (setupStep == 1) {
            add(text(tr("Wie erreichen wir dich?", "How can we reach you?", "Как с вами связаться?"), 26, true), -2, 24);
            add(text(tr("Damit wir deinen Adapter zuordnen und dir bei Fragen helfen können.",
                    "So we can assign your adapter and help when you need us.",
                    "Чтобы связать адаптер с вами и помочь при возникновении вопросов."), 15, false), -2, 10);
            add(text(tr("Dein Name", "Your name", "Ваше имя"), 14, true), -2, 22);
            nameInput = profileInput(nameDraft, InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PERSON_NAME, 120);
            nameInput.setId(10551298);
            nameInput.setHint(tr("Name oder Firma", "Name or company", "Имя или компания"));
            nameInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            add(nameInput, -2, 8);
            add(text(tr("Deine E-Mail-Adresse", "Your email address", "Ваша электронная почта"), 14, true), -2, 16);
            emailInput = profileInput(emailDraft, InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, 254);
            emailInput.setId(10551299);
            emailInput.setHint("name@example.com");
            emailInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
            // The Done action on the email field submits the profile step through register(), like
            // the Continue button.
            emailInput.setOnEditorActionListener((v, id, event) -> {
                if (id == EditorInfo.IME_ACTION_DONE) { register(); return true; }
                return false;
            });
            add(emailInput, -2, 8);
            hint(tr("Als Nächstes: Nutzungsbedingungen auf Englisch bestätigen und den Adapter per Bluetooth verbinden.",
                    "Next: accept the English terms of use and connect your adapter using Bluetooth.",
                    "Далее: подтвердите условия использования на английском и подключите адаптер по Bluetooth."));
            renderStatus();
            add(button(tr("Weiter zur Verbindung", "Continue to connection", "Перейти к подключению"), true, v -> register()), 52, 18);
        } else {
            // Step 2 changes with busy: a spinner appears while work runs, and the retry and
            // settings buttons only appear when nothing is running.
            add(text(busy
                    ? tr("Wir verbinden deinen Adapter", "Connecting your adapter", "Подключаем ваш адаптер")
                    : tr("Bereit zum Verbinden", "Ready to connect", "Всё готово к подключению"), 26, true), -2, 24);
            add(text(tr("Der Adapter braucht Strom. ZENREDOR findet ein bereits gekoppeltes Gerät automatisch.",
                    "Your adapter needs power. ZENREDOR finds an already paired device automatically.",
                    "Подайте питание на адаптер. ZENREDOR автоматически найдёт уже сопряжённое устройство."), 15, false), -2, 10);
            if (busy) {
                ProgressBar progressDial = new ProgressBar(this);
                progressDial.setIndeterminateTintList(ColorStateList.valueOf(0xff397bff));
                LinearLayout.LayoutParams dialParams =
                        new LinearLayout.LayoutParams(dp(36), dp(36));
                dialParams.gravity = Gravity.CENTER_HORIZONTAL;
                dialParams.topMargin = dp(24);
                content.addView(progressDial, dialParams);
            }
            renderStatus();
            if (!busy) {
                // Retry re-enters register(), which re-runs every check before pairing again.
                add(button(tr("Erneut verbinden", "Try again", "Подключить снова"),
                        true, v -> register()), 52, 18);
            }
            add(button(tr("Hilfe zur Bluetooth-Verbindung", "Bluetooth connection help",
                    "Помощь с Bluetooth"), false, v -> showHelp(true)), 48, 16);
            if (!busy) {
                add(button(tr("Bluetooth-Einstellungen öffnen", "Open Bluetooth settings",
                        "Открыть настройки Bluetooth"), false, v -> {
                    // Draft text is saved before leaving for system settings, so the fields are
                    // refilled when the screen is rebuilt on return.
                    saveDraft();
                    startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                }), 48, 10);
            }
        }
    }

    private void renderDevices() {
        add(text(tr("Deine Adapter", "Your adapters", "Ваши адаптеры"), 26, true), -2, 22);
        add(text(tr("Wähle deinen Adapter oder füge ein weiteres Gerät hinzu.",
                "Choose your adapter or add another device.",
                "Выберите адаптер или добавьте новое устройство."), 15, false), -2, 10);
        JSONArray devices = AdapterStore.devices(this);
        for (int index = 0; index < devices.length(); index++) {
            JSONObject item = devices.optJSONObject(index);
            if (item == null) continue;
            String serial = item.optString("serial");
            String address = item.optString("address");
            // A row is marked selected when its serial equals the normalised serial stored in the
            // adapter preferences.
            String suffix = serial.equals(AdapterIdentity.serial(
                    AdapterStore.prefs(this).getString("serial", "")))
                    ? tr(" · Ausgewählt", " · Selected", " · Выбран") : "";
            // Each button captures its own row's serial, address and version for the selection.
            add(button(serial + suffix, false, v -> selectAdapter(
                    serial, address, item.optString("version"))), 52, 14);
        }
        // Starts a fresh setup at step 0 with an empty serial; the name and email drafts are kept.
        add(button(tr("Adapter hinzufügen", "Add adapter", "Добавить адаптер"), true, v -> {
            saveDraft();
            adding = true;
            setupStep = 0;
            draft = "";
            input = null;
            message = "";
            render();
        }), 52, 20);
        // These shortcuts only appear once registration is stored.
        if (AdapterStore.registered(this)) {
            add(button(tr("Programme & Updates", "Programs & updates", "Программы и обновления"),
                    false, v -> startActivity(new Intent(this, Arm64UpdatesActivity.class))), 48, 14);
            add(button(tr("Teilnahme & Unterstützung", "Participation & support",
                    "Участие и поддержка"), false,
                    v -> startActivity(new Intent(this, Arm64CommunityActivity.class))), 48, 10);
        }
        renderStatus();
    }

    /**
     * Refuses to switch adapters while busy, while programs are loading, or while a diagnosis is
     * active; a running update opens the updates screen instead.
     */
    private void selectAdapter(String serial, String address, String version) {
        if (busy) return;
        if (importRunning() || diagnosisRunning()) return;
        if (ElvatroUpdateService.running()) {
            startActivity(new Intent(this, Arm64UpdatesActivity.class));
            return;
        }
        // If storing the choice fails, the user stays on the list with an error instead of opening
        // diagnosis with an unsaved selection.
        try {
            AdapterStore.remember(this, serial, address, version);
        } catch (RuntimeException failure) {
            message = tr("Die Adapterauswahl konnte nicht zuverlässig gespeichert werden. Bitte erneut wählen.",
                    "The adapter selection could not be saved reliably. Please select it again.",
                    "Не удалось надёжно сохранить выбранный адаптер. Выберите его снова.");
            render();
            return;
        }
        openDiagnosis();
    }

    /**
     * Returns true to block the caller, posting a waiting message as a side effect.
     */
    private boolean importRunning() {
        if (!ElvatroProgramIndex.running()) return false;
        say(tr("Fahrzeugprogramme werden noch eingelesen. Bitte kurz warten.",
                "Vehicle programs are still being loaded. Please wait a moment.",
                "Автомобильные программы ещё загружаются. Пожалуйста, подождите."));
        return true;
    }

    /**
     * Same pattern as importRunning: a true result means the caller must stop, and the reason is
     * already shown.
     */
    private boolean diagnosisRunning() {
        if (!ElvatroUpdateService.diagnosisActive()) return false;
        say(tr("Bitte zuerst die laufende Diagnose beenden.",
                "Please end the current diagnosis first.",
                "Сначала завершите текущую диагностику."));
        return true;
    }

    private void hint(String value) {
        TextView hint = text(value, 13, false);
        hint.setTextColor(0xffa9b9cb);
        add(hint, -2, 10);
    }

    private void renderStatus() {
        // The status view is added even when empty, only hidden, so say() can later show text
        // without a full rebuild.
        status = text(message, 14, false);
        status.setTextColor(0xffd2e2f5);
        // A polite live region lets accessibility services announce status changes as they happen.
        status.setAccessibilityLiveRegion(android.view.View.ACCESSIBILITY_LIVE_REGION_POLITE);
        status.setVisibility(message.isEmpty() ? android.view.View.GONE
                : android.view.View.VISIBLE);
        add(status, -2, 16);
    }

    /**
     * Validates the serial before the contact step; only step 0 controls call this, so input
     * exists here.
     */
    private void nextContact() {
        if (busy) return;
        saveDraft();
        // The normalised serial replaces the raw draft, so the contact step and later steps work
        // with the stored form.
        draft = AdapterIdentity.serial(draft);
        if (!AdapterIdentity.valid(draft)) {
            input.setError(tr("Bitte die vollständige Seriennummer eingeben.",
                    "Enter the complete serial number.",
                    "Введите полный серийный номер."));
            input.requestFocus();
            return;
        }
        hideKeyboard();
        setupStep = 1;
        message = "";
        render();
    }

    /**
     * Does nothing when no view has focus; otherwise hides the soft keyboard and drops the focus.
     */
    private void hideKeyboard() {
        View focused = getCurrentFocus();
        if (focused == null) return;
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(focused.getWindowToken(), 0);
        focused.clearFocus();
    }

    /**
     * One dialog serves two help topics, chosen by the flag; the OK button has no listener and
     * only dismisses.
     */
    private void showHelp(boolean bluetooth) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(bluetooth
                        ? tr("So verbindest du den Adapter", "Connecting your adapter",
                        "Подключение адаптера")
                        : tr("Deine Seriennummer", "Your serial number", "Ваш серийный номер"))
                .setMessage(bluetooth ? tr(
                        "1. Versorge den Adapter mit Strom.\n\n"
                                + "2. Erlaube ZENREDOR den Zugriff auf Geräte in der Nähe, wenn Android danach fragt.\n\n"
                                + "3. Wähle im Android-Fenster das Gerät mit deiner Seriennummer und bestätige die Kopplung. "
                                + "Ist es bereits gekoppelt, geht es automatisch weiter.\n\n"
                                + "Schließe andere Diagnose-Apps, die den Adapter verwenden.",
                        "1. Supply power to the adapter.\n\n"
                                + "2. Allow Nearby devices access when Android asks.\n\n"
                                + "3. Select the device matching your serial number and confirm pairing. "
                                + "Already paired devices are selected automatically.\n\n"
                                + "Close other diagnostic apps using the adapter.",
                        "1. Подайте питание на адаптер.\n\n"
                                + "2. Разрешите доступ к устройствам поблизости по запросу Android.\n\n"
                                + "3. Выберите устройство с вашим серийным номером и подтвердите сопряжение. "
                                + "Для уже сопряжённого устройства процесс продолжится автоматически.\n\n"
                                + "Закройте другие диагностические приложения, использующие адаптер.")
                        : tr("Die Seriennummer steht auf deinem Diagnoseadapter, "
                                + "häufig neben „SN“ oder „Serial“. Gib die Buchstaben und Zahlen "
                                + "vollständig ein. Ein vorangestelltes JV kannst du weglassen.\n\n"
                                + "Wenn der Adapter schon per Bluetooth gekoppelt ist, findest "
                                + "du die Nummer auch in seinem Gerätenamen in den Bluetooth-Einstellungen.",
                        "Find the serial number on your adapter, usually next to SN or Serial. "
                                + "Enter all letters and numbers. You may leave out a leading JV.\n\n"
                                + "For an already paired adapter, you can also find the number in "
                                + "its device name in Bluetooth settings.",
                        "Серийный номер указан на адаптере, обычно рядом с SN или Serial. "
                                + "Введите все буквы и цифры. Префикс JV можно не вводить.\n\n"
                                + "Если адаптер уже сопряжён, номер также можно найти в имени "
                                + "устройства в настройках Bluetooth."))
                .setPositiveButton(android.R.string.ok, null);
        builder.show();
    }

    /**
     * Stops any pairing and VCI link first, so going back also cancels work in progress and clears
     * busy before the rebuild.
     */
    private void goBack() {
        saveDraft();
        hideKeyboard();
        if (pairing != null) {
            pairing.close();
            pairing = null;
        }
        readyToVerify = null;
        link.close();
        busy = false;
        // Back steps one setup step backward; at step 0 it returns to the device list when devices
        // are stored, and otherwise closes the screen, for example on first setup.
        if (adding && setupStep > 0) {
            setupStep--;
        } else if (adding && AdapterStore.devices(this).length() > 0) {
            adding = false;
        } else {
            finish();
            return;
        }
        message = "";
        render();
    }

    @Override public void onBackPressed() { goBack(); }

    /**
     * Common single-line field; the length cap given here can be replaced by a later setFilters
     * call, as the serial field does.
     */
    private EditText profileInput(String value, int type, int maximum) {
        EditText field = new EditText(this);
        field.setText(value);
        field.setSingleLine();
        field.setInputType(type);
        field.setTextSize(16);
        field.setTextColor(0xfff4f6f8);
        field.setHintTextColor(0xff8195ad);
        field.setBackground(bg(0xff17212c));
        field.setPadding(dp(14), dp(14), dp(14), dp(14));
        field.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maximum)});
        // Fields built while busy are read-only until the next rebuild after busy clears.
        field.setEnabled(!busy);
        return field;
    }

    private void saveDraft() {
        // Only fields currently on screen are read; drafts for other steps keep their earlier
        // values.
        if (input != null) draft = input.getText().toString();
        if (nameInput != null) nameDraft = nameInput.getText().toString();
        if (emailInput != null) emailDraft = emailInput.getText().toString();
    }

    /**
     * Stores the text for the next rebuild and, if a status view exists, shows or hides it right
     * away without rebuilding.
     */
    private void say(String value) {
        message = value;
        if (status != null) {
            status.setText(value);
            status.setVisibility(value.isEmpty() ? android.view.View.GONE
                    : android.view.View.VISIBLE);
        }
    }

    /** Pair first, then verify the customer's own serial on the real VCI. */
    private void register() {
        // Entered from the contact step, retry, terms acceptance and permission grant; every check
        // is re-run on each entry, so returning from a sub-flow cannot skip validation.
        if (busy) return;
        if (importRunning() || diagnosisRunning()) return;
        if (ElvatroUpdateService.running()) {
            startActivity(new Intent(this, Arm64UpdatesActivity.class));
            return;
        }
        saveDraft();
        // The serial is normalised again and written back into the field when one is on screen, so
        // the user sees the stored form.
        draft = AdapterIdentity.serial(draft);
        if (input != null) input.setText(draft);
        if (!AdapterIdentity.valid(draft)) {
            setupStep = 0;
            // Rebuilds on step 0 before say(), so the message reaches the newly created status
            // view.
            render();
            say(tr("Bitte die vollständige Seriennummer eingeben.",
                    "Enter the complete serial number.",
                    "Введите полный серийный номер."));
            return;
        }
        if (!ElvatroCommunityPolicy.validProfile(nameDraft, emailDraft)) {
            setupStep = 1;
            // The rebuild on step 1 creates nameInput and emailInput, which the error calls below
            // need even when register was entered from step 2.
            render();
            // Re-checking with a fixed sample address tells the fields apart: if the profile still
            // fails, the name is blamed, otherwise the email.
            if (!ElvatroCommunityPolicy.validProfile(nameDraft, "check@example.com")) {
                nameInput.setError(tr("Bitte deinen Namen eingeben.",
                        "Enter your name.", "Введите ваше имя."));
                nameInput.requestFocus();
            } else {
                emailInput.setError(tr("Bitte die E-Mail-Adresse prüfen.",
                        "Check your email address.",
                        "Проверьте адрес электронной почты."));
                emailInput.requestFocus();
            }
            return;
        }
        hideKeyboard();
        // Without a terms receipt for this serial, the terms screen opens; onActivityResult
        // resumes here with request 848 when it returns OK.
        if (ElvatroTerms.receipt(this, draft) == null) {
            startActivityForResult(new Intent(this, ElvatroTermsActivity.class)
                    .putExtra("serial", draft), 848);
            return;
        }
        setupStep = 2;
        message = "";
        render();
        // On Android 12 and later, pairing needs BLUETOOTH_CONNECT; the result comes back through
        // onRequestPermissionsResult, which calls register again.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S
                    && checkSelfPermission(android.Manifest.permission.BLUETOOTH_CONNECT)
                    != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[] {android.Manifest.permission.BLUETOOTH_CONNECT}, 740);
            return;
        }
        if (pairing != null) pairing.close();
        // Busy is set before the new pairing starts, so further taps are ignored and the step 2
        // screen shows the spinner on its next rebuild.
        busy = true;
        pairing = new AdapterPairing(this, draft, new AdapterPairing.Listener() {
            @Override public void waiting(String id) {
                // Phase ids "enable" and "pair" get their own prompts; any other id is treated as
                // the search phase.
                message = id.equals("enable")
                        ? tr("Bitte das Einschalten von Bluetooth im Android-Fenster bestätigen.",
                        "Confirm enabling Bluetooth in the Android dialog.",
                        "Подтвердите включение Bluetooth в окне Android.")
                        : id.equals("pair")
                        ? tr("Bitte die Bluetooth-Kopplung bestätigen. Danach prüft ZENREDOR das VCI automatisch.",
                        "Confirm Bluetooth pairing. ZENREDOR will then verify the adapter automatically.",
                        "Подтвердите сопряжение Bluetooth. Затем ZENREDOR проверит адаптер автоматически.")
                        : tr("VCI wird gesucht. Versorge es mit Strom und wähle das Gerät mit deiner Seriennummer im Android-Fenster aus.",
                        "Searching for your VCI. Supply power and select the device with your serial number in the Android dialog.",
                        "Поиск VCI. Подайте питание и выберите устройство с вашим серийным номером в окне Android.");
                ElvatroTelemetry.event("VCI_SETUP phase=" + id);
                render();
            }
            @Override public void ready(BluetoothDevice device) {
                busy = false;
                // Verification starts only in the foreground; otherwise the device is stored and
                // onResume starts it.
                if (resumed) verify(device);
                else readyToVerify = device;
            }
            @Override public void failed(String reason) {
                busy = false;
                ElvatroTelemetry.event("VCI_SETUP_STOP reason=" + reason);
                // Known reasons get specific text; any other reason falls through to the general
                // pairing advice.
                message = reason.equals("cancelled")
                        ? tr("Kopplung abgebrochen. Deine Seriennummer bleibt eingetragen. Mit „Erneut verbinden“ kannst du fortfahren.",
                        "Pairing cancelled. Your serial number is retained. Tap Try again to continue.",
                        "Сопряжение отменено. Серийный номер сохранён в поле. Нажмите Добавить адаптер, чтобы продолжить.")
                        : reason.equals("identity_mismatch")
                        ? tr("Das ausgewählte Gerät passt nicht zur eingegebenen Seriennummer.",
                        "The selected device does not match the entered serial number.",
                        "Выбранное устройство не соответствует введённому серийному номеру.")
                        : reason.equals("permission")
                        ? tr("Bitte den Zugriff auf Geräte in der Nähe für ZENREDOR erlauben.",
                        "Allow ZENREDOR to access nearby devices.",
                        "Разрешите ZENREDOR доступ к устройствам поблизости.")
                        : tr("Bluetooth-Kopplung nicht abgeschlossen. Prüfe die Stromversorgung des VCI. "
                            + "Für die Android-Gerätesuche muss gegebenenfalls der Standort "
                            + "eingeschaltet sein. Du kannst auch unten die Bluetooth-Einstellungen "
                            + "öffnen und danach erneut „Erneut verbinden“ wählen.",
                        "Bluetooth pairing did not complete. Check VCI power. Android device discovery may require Location to be enabled. You can also open Bluetooth settings below, then tap Try again.",
                        "Сопряжение Bluetooth не завершено. Проверьте питание VCI. Для поиска Android может потребоваться включить геолокацию. Можно открыть настройки Bluetooth ниже, затем снова нажать Добавить адаптер.");
                // No rebuild while the activity is finishing.
                if (!isFinishing()) render();
            }
        });
        pairing.start();
    }

    /**
     * Checks the serial over a direct VCI connection after pairing; the draft serial is passed as
     * the expected identity.
     */
    private void verify(BluetoothDevice device) {
        hideKeyboard();
        setupStep = 2;
        busy = true;
        message = tr("Seriennummer wird direkt am VCI geprüft …",
                "Verifying the serial number with the VCI …",
                "Проверка номера непосредственно на VCI …");
        render();
        link.connect(device, draft, new TopScanLink.Listener() {
            @Override public void connected() {}
            @Override public void identified(String identifiedSerial, String version) {
                // An identification arriving in the background or while finishing is dropped: the
                // link is closed and nothing is stored.
                if (!resumed || isFinishing()) {
                    link.close();
                    busy = false;
                    message = "";
                    return;
                }
                link.close();
                busy = false;
                try {
                    // The profile and adapter are stored under the serial reported by the VCI,
                    // with the paired device's address and reported version.
                    ElvatroCommunity.saveProfile(AdapterActivity.this,
                            identifiedSerial, nameDraft, emailDraft);
                    AdapterStore.remember(AdapterActivity.this, identifiedSerial,
                            device.getAddress(), version);
                    startActivity(new Intent(AdapterActivity.this, Arm64CommunityActivity.class)
                            .putExtra("onboarding", true));
                    finish();
                } catch (Exception failure) {
                    message = tr("Anmeldung konnte nicht gespeichert werden. Bitte erneut versuchen.",
                            "Registration could not be saved. Please try again.",
                            "Не удалось сохранить регистрацию. Повторите попытку.");
                    render();
                }
            }
            @Override public void disconnected(String reason) {
                busy = false;
                // A serial mismatch gets its own message; every other disconnect reason gets
                // generic connection advice.
                message = "identity_mismatch".equals(reason)
                        ? tr("Die Seriennummer stimmt nicht mit dem Gerät überein.",
                        "The serial number does not match this adapter.",
                        "Серийный номер не совпадает с адаптером.")
                        : tr("Verbindung nicht möglich. Prüfe die Stromversorgung und ob das VCI von einer anderen App verwendet wird.",
                        "Unable to connect. Check power and whether another app is using the VCI.",
                        "Не удалось подключиться. Проверьте питание и не занят ли VCI другим приложением.");
                if (!isFinishing()) render();
            }
        });
    }

    /**
     * Ends this screen in every branch: the updates screen when the cloud is not ready, native
     * navigation when it handles home, otherwise the main activity by class name.
     */
    private void openDiagnosis() {
        Intent next;
        if (!ElvatroCloud.ready(this)) {
            // Cloud not ready: go through the updates screen first.
            next = new Intent(this, Arm64UpdatesActivity.class)
                    .putExtra("automatic", true);
        } else if (NativeNavigation.home(this)) {
            finish();
            return;
        } else {
            next = new Intent()
                    .setClassName(getPackageName(), "com.elvatro.app.MainActivity")
                    .putExtra("diagnostics", true)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        startActivity(next);
        finish();
    }

    @Override public void onRequestPermissionsResult(int request, String[] permissions,
                                                     int[] results) {
        super.onRequestPermissionsResult(request, permissions, results);
        // Only a grant for request 740 re-runs register; any other result shows the permission
        // message.
        if (request == 740 && results.length > 0
                && results[0] == PackageManager.PERMISSION_GRANTED) register();
        else say(tr("Bluetooth-Berechtigung erforderlich.",
                "Bluetooth permission is required.", "Нужно разрешение Bluetooth."));
    }

    /**
     * Rebuilds so the content width, derived from the current screen width, follows rotation or
     * resizing.
     */
    @Override public void onConfigurationChanged(Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);
        saveDraft();
        render();
    }

    @Override protected void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        // Request 848 is the terms screen; a decline returns the user to the contact step with an
        // explanation instead of pairing.
        if (request == 848) {
            if (result == RESULT_OK) register();
            else {
                setupStep = 1;
                message = tr("Du kannst die Einrichtung später fortsetzen. Zum Verbinden musst du die englischen Nutzungsbedingungen bestätigen.",
                        "You can continue setup later. Accept the English terms to connect.",
                        "Настройку можно продолжить позже. Для подключения подтвердите условия на английском.");
                render();
            }
            return;
        }
        // All other results go to the active pairing, if any.
        if (pairing != null) pairing.result(request, result, data);
    }

    @Override protected void onResume() {
        super.onResume();
        resumed = true;
        // Skipped when content is null, meaning onCreate redirected without building a screen, and
        // while busy, so the step 2 progress view stays in place.
        if (content != null && !busy) render();
        if (pairing != null) pairing.resume();
        if (readyToVerify != null) {
            // The field is cleared before verify runs, so a later resume cannot start the same
            // device twice.
            BluetoothDevice ready = readyToVerify;
            readyToVerify = null;
            verify(ready);
        }
    }

    @Override protected void onPause() {
        saveDraft();
        // From here on, a pairing that becomes ready defers verification to onResume.
        resumed = false;
        if (pairing != null) pairing.pause();
        super.onPause();
    }

    @Override protected void onStop() {
        saveDraft();
        // Stopping drops any verification in progress; busy stays set only while the pairing
        // reports itself active.
        link.close();
        if (pairing == null || !pairing.active()) busy = false;
        super.onStop();
    }

    @Override protected void onSaveInstanceState(Bundle state) {
        saveDraft();
        // These keys match the restore in onCreate; the step is clamped there when read back.
        state.putString("draft", draft);
        state.putString("name", nameDraft);
        state.putString("email", emailDraft);
        state.putBoolean("adding", adding);
        state.putInt("setup_step", setupStep);
        super.onSaveInstanceState(state);
    }

    @Override protected void onDestroy() {
        // Releases pairing and link and drops any deferred device so nothing starts after
        // destruction.
        if (pairing != null) pairing.close();
        readyToVerify = null;
        link.close(); super.onDestroy();
    }
}
