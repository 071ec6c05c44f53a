/*
 * Runs the adapter setup and selection screen. An already registered user is sent straight to
 * diagnosis; otherwise it builds its views in code and shows either the stored adapters or a
 * three-step setup: serial number, contact details, then Bluetooth connection. Every screen change
 * goes through render(), which copies the text fields into draft strings and rebuilds the whole
 * view tree from fields such as adding, setupStep, busy and message. register() checks the drafts,
 * the terms receipt and the Bluetooth permission before starting an AdapterPairing. A ready device
 * is verified over TopScanLink, and the confirmed serial is stored with the contact profile.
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
import android.graphics.Insets;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
 * All screen state lives in fields and survives rebuilds; the views are thrown away and recreated
 * on every render, so no state may be kept only inside a view.
 */
public final class Arm64AdapterActivity extends Activity {
 public static final String PREFS = "ELVATRO_ADAPTER";
 /**
  * One link instance is reused for each verification. It is closed on back, on stop, on destroy
  * and once an identification arrives.
  */
 private final TopScanLink link = new TopScanLink();
 /**
  * Each field reference is null whenever the current screen does not show that field, which is why
  * saveDraft checks each one before reading it.
  */
 private EditText input, nameInput, emailInput;
 private TextView status;
 private LinearLayout content;
 /**
  * busy is read only when buttons and fields are created, so after changing it the screen must be
  * rendered again. resumed decides whether a ready device is verified at once or deferred. adding
  * chooses between the setup flow and the device list.
  */
 private boolean busy, resumed, adding;
 /**
  * At most one pairing runs at a time; register closes the old one before creating a new one.
  */
 private AdapterPairing pairing;
 /**
  * Holds a device that became ready while the activity was paused, so onResume can verify it
  * later.
  */
 private BluetoothDevice readyToVerify;
 /**
  * draft holds the serial as typed; it is normalised through AdapterIdentity.serial before
  * validation. The German default is replaced in onCreate.
  */
 private String draft = "", language = "de";
 /**
  * Shown by renderStatus on the next render; an empty message hides the status view.
  */
 private String message = "";
 private String nameDraft = "", emailDraft = "";
 /**
  * Ranges from 0 to 2 and indexes the three step labels in renderSetup.
  */
 private int setupStep;

 /**
  * Stores the language from the intent extra first, then reads back the effective language. A
  * registered user who did not ask to manage adapters is forwarded to diagnosis, and this activity
  * finishes without building any views.
  */
 @Override public void onCreate(Bundle state) {
  super.onCreate(state);
  AdapterStore.language(this, getIntent().getStringExtra("language"));
  language = AdapterStore.language(this);
  if (AdapterStore.registered(this) && !getIntent().getBooleanExtra("manage", false)) {
   openDiagnosis();
   return;
  }
  // With no stored devices the setup flow opens directly; otherwise the device list comes first.
  adding = AdapterStore.devices(this).length() == 0;
  if (state != null) {
   draft = state.getString("draft", "");
   nameDraft = state.getString("name", "");
   emailDraft = state.getString("email", "");
   adding = state.getBoolean("adding", adding);
   // The restored step is clamped so labels[setupStep] cannot go out of bounds: a saved 5 becomes
   // min(2, 5) = 2, and a saved -1 becomes max(0, -1) = 0.
   setupStep = Math.max(0, Math.min(2, state.getInt("setup_step", 0)));
  }
  render();
 }

 /**
  * Any language value other than "ru" or "en", including null, falls back to the German text.
  */
 private String localize(String de, String en, String ru) {
  if ("ru".equals(language)) return ru;
  if ("en".equals(language)) return en;
  return de;
 }

 /**
  * Builds the shared rounded background: a 12dp corner radius with a 1dp border.
  */
 private GradientDrawable round(int color) {
  GradientDrawable shape = new GradientDrawable();
  shape.setColor(color); shape.setCornerRadius(dpToPx(12)); shape.setStroke(dpToPx(1), 0xFF33404B);
  return shape;
 }
 /**
  * Rebuilds the screen so that the width cap in render is worked out again from the new display
  * width.
  */
 @Override public void onConfigurationChanged(Configuration config) {
  super.onConfigurationChanged(config); saveDraft(); render();
 }

 /**
  * Rounds to the nearest pixel: 12dp at density 2.625 gives 31.5 + 0.5 = 32.0, which truncates to
  * 32.
  */
 private int dpToPx(float dp) { return (int) (dp * getResources().getDisplayMetrics().density + 0.5f); }
 private TextView text(String value, int sp, boolean bold) {
  TextView view = new TextView(this); view.setText(value); view.setTextSize(sp); view.setTextColor(0xFFEDF0F3); view.setSoundEffectsEnabled(false);
  if (bold) view.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
  return view;
 }
 /**
  * A negative height is passed through as a layout constant (-2 wraps the content, -1 fills the
  * parent); a positive height is read as dp. Width always fills the parent.
  */
 private void add(View view, int height, int top) {
  LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, height < 0 ? height : dpToPx(height));
  // Buttons wrap their content and use the given height only as a minimum, so long or enlarged
  // text can make them taller.
  if (view instanceof Button) { params.height = ViewGroup.LayoutParams.WRAP_CONTENT; ((Button) view).setMinHeight(dpToPx(height)); }
  params.topMargin = dpToPx(top); content.addView(view, params);
 }
 /**
  * Whether the button is enabled is fixed from busy at creation time, so every button built during
  * a running pairing stays disabled until the next render.
  */
 private Button button(String value, boolean primary, View.OnClickListener click) {
  Button button = new Button(this); button.setText(value); button.setTextSize(14); button.setAllCaps(false); button.setMinHeight(dpToPx(50)); button.setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12)); button.setTextColor(0xFFF4F6F8); button.setSoundEffectsEnabled(false); button.setBackground(round(primary ? 0xFF1558D6 : 0xFF17212C)); button.setOnClickListener(click); button.setEnabled(!busy); return button;
 }

 /**
  * Copies the old fields' text before dropping their references; the new screen then sets only the
  * references it actually shows.
  */
 private void render() {
  saveDraft(); input = null; nameInput = null; emailInput = null;
  FrameLayout root = new FrameLayout(this); root.setTag("zenredor_setup_surface"); root.setBackgroundColor(0xFF0B1018);
  ScrollView scroll = new ScrollView(this); scroll.setFillViewport(true); root.addView(scroll, new FrameLayout.LayoutParams(-1, -1));
  LinearLayout column = new LinearLayout(this); column.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
  column.setPadding(dpToPx(20), dpToPx(8), dpToPx(20), dpToPx(24)); scroll.addView(column);
  content = new LinearLayout(this); content.setOrientation(LinearLayout.VERTICAL); content.setFocusableInTouchMode(true);
  // Caps the content width at 480dp, leaving 20dp each side. Example at density 2 on a 720px-wide
  // screen: min(960, 720 - 80) = 640px.
  int maximal = Math.min(dpToPx(480), getResources().getDisplayMetrics().widthPixels - dpToPx(40));
  column.addView(content, new LinearLayout.LayoutParams(maximal, -2));
  LinearLayout header = new LinearLayout(this); header.setGravity(Gravity.CENTER_VERTICAL);
  // The back button is re-enabled after button() disabled it, so the user can still cancel a
  // running pairing while busy.
  Button back = button(localize("‹ Zurück", "‹ Back", "‹ Назад"), false, v -> goBack()); back.setEnabled(true);

  back.setBackgroundColor(Color.TRANSPARENT); back.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT); back.setPadding(0, 0, dpToPx(12), 0);
  header.addView(back, new LinearLayout.LayoutParams(0, dpToPx(48), 1));

  // The logo view draws the brand mark across its full width from its onDraw, so it rescales with
  // the view.
  View logo = new View(this) { @Override protected void onDraw(Canvas canvas) { ElvatroMark.draw(canvas, 0, dpToPx(14), getWidth(), 0xFFF4F6F8); } };

  logo.setContentDescription("ZENREDOR"); header.addView(logo, new LinearLayout.LayoutParams(dpToPx(128), dpToPx(48))); add(header, 48, 0);
  if (adding) renderSetup(); else renderDevices();
  getWindow().setStatusBarColor(0xFF0B1018); getWindow().setNavigationBarColor(0xFF0B1018);
  // Resizes the window for the keyboard and keeps the keyboard hidden when the window gains focus.
  getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
  setContentView(root);
  // From API 30 the window draws edge to edge. Each new root is padded by the system bar, display
  // cutout and keyboard insets, so content stays clear of them.
  if (Build.VERSION.SDK_INT >= 30) {
   getWindow().setDecorFitsSystemWindows(false);
   root.setOnApplyWindowInsetsListener((v, insets) -> {
    Insets bars = insets.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout() | WindowInsets.Type.ime());
    root.setPadding(bars.left, bars.top, bars.right, bars.bottom); return insets;
   });
   root.requestApplyInsets();
  }
 }

 /**
  * Step 0 asks for the serial, step 1 for the contact details, and step 2 shows the connection
  * state.
  */
 private void renderSetup() {
  String[] labels = {localize("Adapter", "Adapter", "Адаптер"), localize("Kontakt", "Contact", "Контакты"), localize("Verbinden", "Connect", "Подключение")};
  TextView progress = text(localize("Schritt ", "Step ", "Шаг ") + (setupStep + 1) + localize(" von 3 · ", " of 3 · ", " из 3 · ") + labels[setupStep], 13, true); progress.setTextColor(0xFF92B6FF); add(progress, -2, 14);
  LinearLayout bar = new LinearLayout(this);
  // Bar segments up to and including the current step are highlighted; at setupStep 1 the first
  // two segments are blue.
  for (int i = 0; i < 3; i++) { View dot = new View(this); dot.setBackgroundColor(i <= setupStep ? 0xFF397BFF : 0xFF263342); LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, dpToPx(3), 1); if (i > 0) p.leftMargin = dpToPx(6); bar.addView(dot, p); }
  add(bar, 3, 10);
  if (setupStep == 0) {
   add(text(localize("Verbinde deinen Adapter", "Connect your adapter", "Подключите адаптер"), 26, true), -2, 24); add(text(localize("Einmal einrichten. Danach ist dein Diagnoseadapter in ZENREDOR gespeichert.", "Set it up once. ZENREDOR then remembers your diagnostic adapter.", "Настройте один раз. ZENREDOR сохранит ваш диагностический адаптер."), 15, false), -2, 10);
   add(text(localize("Seriennummer auf dem Adapter", "Serial number on your adapter", "Серийный номер на адаптере"), 14, true), -2, 24);
   // The serial field replaces profileInput's filters with upper-casing plus the same 34-character
   // limit. Its Next key triggers nextContact, just like the Continue button.
   input = profileInput(draft, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS, 34); input.setId(10_551_297); input.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(34)}); input.setHint(localize("Seriennummer eingeben", "Enter serial number", "Введите серийный номер")); input.setImeOptions(EditorInfo.IME_ACTION_NEXT); input.setOnEditorActionListener((view, action, event) -> { if (action == EditorInfo.IME_ACTION_NEXT) { nextContact(); return true; } return false; }); add(input, -2, 8);
   hint(localize("Du findest sie auf dem Gehäuse oder dem Etikett. Der Zusatz JV am Anfang ist optional.", "Look on the housing or label. The JV prefix is optional.", "Номер указан на корпусе или наклейке. Префикс JV необязателен."));
   renderStatus();
   add(button(localize("Weiter", "Continue", "Далее"), true, v -> nextContact()), 52, 18);
   add(button(localize("Wo finde ich die Seriennummer?", "Where is the serial number?", "Где найти серийный номер?"), false, v -> showHelp(false)), 48, 10);
   hint(localize("Kein Passwort · Kostenlos mit EOBD starten", "No password · Start with free EOBD", "Без пароля · Бесплатный старт с EOBD"));
  } else if (setupStep == 1) {
   add(text(localize("Wie erreichen wir dich?", "How can we reach you?", "Как с вами связаться?"), 26, true), -2, 24); add(text(localize("Damit wir deinen Adapter zuordnen und dir bei Fragen helfen können.", "So we can assign your adapter and help when you need us.", "Чтобы связать адаптер с вами и помочь при возникновении вопросов."), 15, false), -2, 10);
   // The name field is limited to 120 characters, and the email field on the next line to 254.
   add(text(localize("Dein Name", "Your name", "Ваше имя"), 14, true), -2, 22); nameInput = profileInput(nameDraft, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME, 120); nameInput.setId(10_551_298); nameInput.setHint(localize("Name oder Firma", "Name or company", "Имя или компания")); nameInput.setImeOptions(EditorInfo.IME_ACTION_NEXT); add(nameInput, -2, 8);
   // The Done key on the email field triggers register, just like the Continue button below it.
   add(text(localize("Deine E-Mail-Adresse", "Your email address", "Ваша электронная почта"), 14, true), -2, 16); emailInput = profileInput(emailDraft, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, 254); emailInput.setId(10_551_299); emailInput.setHint("name@example.com"); emailInput.setImeOptions(EditorInfo.IME_ACTION_DONE); emailInput.setOnEditorActionListener((view, action, event) -> { if (action == EditorInfo.IME_ACTION_DONE) { register(); return true; } return false; }); add(emailInput, -2, 8); hint(localize("Als Nächstes: Nutzungsbedingungen auf Englisch bestätigen und den Adapter per Bluetooth verbinden.", "Next: accept the English terms of use and connect your adapter using Bluetooth.", "Далее: подтвердите условия использования на английском и подключите адаптер по Bluetooth."));
   renderStatus(); add(button(localize("Weiter zur Verbindung", "Continue to connection", "Перейти к подключению"), true, v -> register()), 52, 18);
  } else {
   // On step 2 the title, the spinner, the retry button and the settings button depend on busy.
   // While pairing runs, only help and back remain usable.
   add(text(localize(busy ? "Wir verbinden deinen Adapter" : "Bereit zum Verbinden", busy ? "Connecting your adapter" : "Ready to connect", busy ? "Подключаем ваш адаптер" : "Всё готово к подключению"), 26, true), -2, 24);
   add(text(localize("Der Adapter braucht Strom. ZENREDOR findet ein bereits gekoppeltes Gerät automatisch.", "Your adapter needs power. ZENREDOR finds an already paired device automatically.", "Подайте питание на адаптер. ZENREDOR автоматически найдёт уже сопряжённое устройство."), 15, false), -2, 10);
   if (busy) { ProgressBar spinner = new ProgressBar(this); spinner.setIndeterminateTintList(ColorStateList.valueOf(0xFF397BFF)); LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(dpToPx(36), dpToPx(36)); p.gravity = Gravity.CENTER_HORIZONTAL; p.topMargin = dpToPx(24); content.addView(spinner, p); }
   renderStatus(); if (!busy) add(button(localize("Erneut verbinden", "Try again", "Подключить снова"), true, v -> register()), 52, 18);
   add(button(localize("Hilfe zur Bluetooth-Verbindung", "Bluetooth connection help", "Помощь с Bluetooth"), false, v -> showHelp(true)), 48, 16);
   // Saves the drafts before leaving for the system Bluetooth settings.
   if (!busy) add(button(localize("Bluetooth-Einstellungen öffnen", "Open Bluetooth settings", "Открыть настройки Bluetooth"), false, v -> { saveDraft(); startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS)); }), 48, 10);
  }
 }

 /**
  * Adds one button per stored device and skips entries that are not JSON objects. A device is
  * marked selected when its serial equals the normalised serial kept in the adapter preferences.
  */
 private void renderDevices() {
  add(text(localize("Deine Adapter", "Your adapters", "Ваши адаптеры"), 26, true), -2, 22);
  add(text(localize("Wähle deinen Adapter oder füge ein weiteres Gerät hinzu.", "Choose your adapter or add another device.", "Выберите адаптер или добавьте новое устройство."), 15, false), -2, 10);
  JSONArray devices = AdapterStore.devices(this);
  for (int i = 0; i < devices.length(); i++) {
   JSONObject device = devices.optJSONObject(i); if (device == null) continue;
   String serial = device.optString("serial"), address = device.optString("address");
   String selected = serial.equals(AdapterIdentity.serial(AdapterStore.prefs(this).getString("serial", ""))) ? localize(" · Ausgewählt", " · Selected", " · Выбран") : "";
   // The lambda captures this iteration's serial, address and device object; the version is read
   // only when the button is clicked.
   add(button(serial + selected, false, v -> selectAdapter(serial, address, device.optString("version"))), 52, 14);
  }
  // Adding another adapter clears the serial draft and the message but keeps the name and email
  // drafts.
  add(button(localize("Adapter hinzufügen", "Add adapter", "Добавить адаптер"), true, v -> { saveDraft(); adding = true; setupStep = 0; draft = ""; input = null; message = ""; render(); }), 52, 20);
  // Links to updates and community only appear once a registration exists.
  if (AdapterStore.registered(this)) {
   add(button(localize("Programme & Updates", "Programs & updates", "Программы и обновления"), false, v -> startActivity(new Intent(this, Arm64UpdatesActivity.class))), 48, 14);
   add(button(localize("Teilnahme & Unterstützung", "Participation & support", "Участие и поддержка"), false, v -> startActivity(new Intent(this, Arm64CommunityActivity.class))), 48, 10);
  }
  renderStatus();
 }

 /**
  * Ignored while busy, while programs are importing or while a diagnosis is active. If updates are
  * running, that screen is shown instead of switching adapters.
  */
 private void selectAdapter(String serial, String address, String version) {
  if (busy || importRunning() || diagnosisRunning()) return;
  if (Arm64UpdatesActivity.running()) {
   startActivity(new Intent(this, Arm64UpdatesActivity.class));
   return;
  }
  try { AdapterStore.remember(this, serial, address, version); }
  catch (RuntimeException paused) {
   message = localize("Die Adapterauswahl konnte nicht zuverlässig gespeichert werden. Bitte erneut wählen.",
    "The adapter selection could not be saved reliably. Please select it again.",
    "Не удалось надёжно сохранить выбранный адаптер. Выберите его снова.");
   render(); return;
  }
  openDiagnosis();
 }

 /**
  * Besides returning true to block the caller, this posts the waiting message through say.
  */
 private boolean importRunning() {
  if (!ElvatroProgramIndex.running()) return false;
  say(localize("Fahrzeugprogramme werden noch eingelesen. Bitte kurz warten.",
   "Vehicle programs are still being loaded. Please wait a moment.",
   "Автомобильные программы ещё загружаются. Пожалуйста, подождите."));
  return true;
 }

 private boolean diagnosisRunning() {
  if (!ElvatroUpdateService.diagnosisActive()) return false;
  say(localize("Bitte zuerst die laufende Diagnose beenden.", "Please end the current diagnosis first.",
   "Сначала завершите текущую диагностику."));
  return true;
 }

 /**
  * A secondary line of text in a dimmer colour, added below the previous view.
  */
 private void hint(String value) { TextView view = text(value, 13, false); view.setTextColor(0xFFA9B9CB); add(view, -2, 10); }
 /**
  * A new status view is made on every render and becomes the one say() updates. Its polite live
  * region makes screen readers announce new messages.
  */
 private void renderStatus() { status = text(message, 14, false); status.setTextColor(0xFFD2E2F5); status.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE); status.setVisibility(message.isEmpty() ? View.GONE : View.VISIBLE); add(status, -2, 16); }
 /**
  * Normalises the serial and, if it is invalid, marks the serial field. The field is present
  * because both triggers exist only on step 0. If valid, moves to step 1 with a cleared message.
  */
 private void nextContact() { if (busy) return; saveDraft(); draft = AdapterIdentity.serial(draft); if (!AdapterIdentity.valid(draft)) { input.setError(localize("Bitte die vollständige Seriennummer eingeben.", "Enter the complete serial number.", "Введите полный серийный номер.")); input.requestFocus(); return; } hideKeyboard(); setupStep = 1; message = ""; render(); }
 /**
  * Does nothing when no view has focus; otherwise hides the keyboard and clears the focus.
  */
 private void hideKeyboard() { View focused = getCurrentFocus(); if (focused == null) return; ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focused.getWindowToken(), 0); focused.clearFocus(); }

 /**
  * The flag picks between the Bluetooth pairing steps and the help on where to find the serial.
  */
 private void showHelp(boolean connection) {
  new AlertDialog.Builder(this)
   .setTitle(connection ? localize("So verbindest du den Adapter", "Connecting your adapter", "Подключение адаптера")
    : localize("Deine Seriennummer", "Your serial number", "Ваш серийный номер"))
   .setMessage(connection
    ? localize("1. Versorge den Adapter mit Strom.\n\n2. Erlaube ZENREDOR den Zugriff auf Geräte in der Nähe, wenn Android danach fragt.\n\n3. Wähle im Android-Fenster das Gerät mit deiner Seriennummer und bestätige die Kopplung. Ist es bereits gekoppelt, geht es automatisch weiter.\n\nSchließe andere Diagnose-Apps, die den Adapter verwenden.",
      "1. Supply power to the adapter.\n\n2. Allow Nearby devices access when Android asks.\n\n3. Select the device matching your serial number and confirm pairing. Already paired devices are selected automatically.\n\nClose other diagnostic apps using the adapter.",
      "1. Подайте питание на адаптер.\n\n2. Разрешите доступ к устройствам поблизости по запросу Android.\n\n3. Выберите устройство с вашим серийным номером и подтвердите сопряжение. Для уже сопряжённого устройства процесс продолжится автоматически.\n\nЗакройте другие диагностические приложения, использующие адаптер.")
    : localize("Die Seriennummer steht auf deinem Diagnoseadapter, häufig neben „SN“ oder „Serial“. Gib die Buchstaben und Zahlen vollständig ein. Ein vorangestelltes JV kannst du weglassen.\n\nWenn der Adapter schon per Bluetooth gekoppelt ist, findest du die Nummer auch in seinem Gerätenamen in den Bluetooth-Einstellungen.",
      "Find the serial number on your adapter, usually next to SN or Serial. Enter all letters and numbers. You may leave out a leading JV.\n\nFor an already paired adapter, you can also find the number in its device name in Bluetooth settings.",
      "Серийный номер указан на адаптере, обычно рядом с SN или Serial. Введите все буквы и цифры. Префикс JV можно не вводить.\n\nЕсли адаптер уже сопряжён, номер также можно найти в имени устройства в настройках Bluetooth."))
   .setPositiveButton(android.R.string.ok, null).show();
 }
 /**
  * Cancels any pairing, pending verification and link, and clears busy. It then moves back one
  * setup step, leaves setup for the list when devices exist, or else finishes the activity.
  */
 private void goBack() {
  saveDraft(); hideKeyboard();
  if (pairing != null) { pairing.close(); pairing = null; }
  readyToVerify = null; link.close(); busy = false;
  if (adding && setupStep > 0) setupStep--;
  else if (adding && AdapterStore.devices(this).length() > 0) adding = false;
  else { finish(); return; }
  message = ""; render();
 }
 @Override public void onBackPressed() { goBack(); }
 /**
  * Creates a single-line field that is disabled while busy. The serial field later replaces the
  * length filter set here.
  */
 private EditText profileInput(String value, int type, int max) { EditText input = new EditText(this); input.setText(value); input.setSingleLine(); input.setInputType(type); input.setTextSize(16); input.setTextColor(0xFFF4F6F8); input.setHintTextColor(0xFF8195AD); input.setBackground(round(0xFF17212C)); input.setPadding(dpToPx(14), dpToPx(14), dpToPx(14), dpToPx(14)); input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)}); input.setEnabled(!busy); return input; }
 /**
  * Reads only the fields the current screen shows; drafts for hidden fields keep their last value.
  */
 private void saveDraft() { if (input != null) draft = input.getText().toString(); if (nameInput != null) nameDraft = nameInput.getText().toString(); if (emailInput != null) emailDraft = emailInput.getText().toString(); }
 /**
  * Updates the message in place without rebuilding. If no status view exists yet, the text appears
  * on the next render.
  */
 private void say(String value) { message = value; if (status != null) { status.setText(value); status.setVisibility(value.isEmpty() ? View.GONE : View.VISIBLE); } }

 /**
  * Checks run from the top in a fixed order: busy, import or diagnosis, running updates, serial,
  * profile, terms and permission; only then does pairing start. The terms and permission callbacks
  * call register again, so every check is repeated.
  */
 private void register() {
  if (busy) return;
  if (importRunning() || diagnosisRunning()) return;
  if (Arm64UpdatesActivity.running()) {
   startActivity(new Intent(this, Arm64UpdatesActivity.class));
   return;
  }
  // Writes the normalised serial back into the field when it is on screen.
  saveDraft(); draft = AdapterIdentity.serial(draft); if (input != null) input.setText(draft);
  // render runs before say, so the error text lands on the new step-0 status view.
  if (!AdapterIdentity.valid(draft)) { setupStep = 0; render(); say(localize("Bitte die vollständige Seriennummer eingeben.", "Enter the complete serial number.", "Введите полный серийный номер.")); return; }
  // Any profile failure returns to step 1; after that render both nameInput and emailInput exist,
  // so the error calls below are safe to make.
  if (!ElvatroCommunityPolicy.validProfile(nameDraft, emailDraft)) {
   setupStep = 1; render();
   // A valid placeholder address tells whether the name or the email is at fault.
   if (!ElvatroCommunityPolicy.validProfile(nameDraft, "check@example.com")) { nameInput.setError(localize("Bitte deinen Namen eingeben.", "Enter your name.", "Введите ваше имя.")); nameInput.requestFocus(); }
   else { emailInput.setError(localize("Bitte die E-Mail-Adresse prüfen.", "Check your email address.", "Проверьте адрес электронной почты.")); emailInput.requestFocus(); }
   return;
  }
  hideKeyboard();
  // With no terms receipt for this serial, the terms screen opens under request code 848, and
  // onActivityResult takes over.
  if (ElvatroTerms.receipt(this, draft) == null) {
   startActivityForResult(new Intent(this, ElvatroTermsActivity.class).putExtra("serial", draft), 848);
   return;
  }
  // The connect screen is shown before the permission check, so step 2 is already visible while
  // Android asks for permission.
  setupStep = 2; message = ""; render();
  // From API 31 Bluetooth connections need a runtime permission; the answer for request code 740
  // returns through onRequestPermissionsResult.
  if (Build.VERSION.SDK_INT >= 31 && checkSelfPermission("android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED) { requestPermissions(new String[]{"android.permission.BLUETOOTH_CONNECT"}, 740); return; }
  // busy is set before the pairing starts so that a second tap returns early.
  if (pairing != null) pairing.close(); busy = true;
  pairing = new AdapterPairing(this, draft, new AdapterPairing.Listener() {
   // The phase "enable" asks the user to confirm turning Bluetooth on, "pair" asks to confirm
   // pairing, and any other phase is treated as searching. Each call re-renders the screen.
   @Override public void waiting(String phase) {
    message = phase.equals("enable") ? localize("Bitte das Einschalten von Bluetooth im Android-Fenster bestätigen.",
     "Confirm enabling Bluetooth in the Android dialog.", "Подтвердите включение Bluetooth в окне Android.")
     : phase.equals("pair") ? localize("Bitte die Bluetooth-Kopplung bestätigen. Danach prüft ZENREDOR das VCI automatisch.",
      "Confirm Bluetooth pairing. ZENREDOR will then verify the adapter automatically.", "Подтвердите сопряжение Bluetooth. Затем ZENREDOR проверит адаптер автоматически.")
     : localize("VCI wird gesucht. Versorge es mit Strom und wähle das Gerät mit deiner Seriennummer im Android-Fenster aus.",
      "Searching for your VCI. Supply power and select the device with your serial number in the Android dialog.",
      "Поиск VCI. Подайте питание и выберите устройство с вашим серийным номером в окне Android.");
    Arm64Telemetry.event("VCI_SETUP phase=" + phase); render();
   }
   // Verifies at once only while resumed; otherwise the device waits in readyToVerify for
   // onResume.
   @Override public void ready(BluetoothDevice device) {
    busy = false;
    if (resumed) verify(device);
    else readyToVerify = device;
   }
   // Maps "cancelled", "identity_mismatch" and "permission" to their own texts; any other reason
   // gets the general pairing advice.
   @Override public void failed(String reason) {
    busy = false; Arm64Telemetry.event("VCI_SETUP_STOP reason=" + reason);
    message = reason.equals("cancelled") ? localize("Kopplung abgebrochen. Deine Seriennummer bleibt eingetragen. Mit „Erneut verbinden“ kannst du fortfahren.",
     "Pairing cancelled. Your serial number is retained. Tap Try again to continue.", "Сопряжение отменено. Серийный номер сохранён в поле. Нажмите Добавить адаптер, чтобы продолжить.")
     : reason.equals("identity_mismatch") ? localize("Das ausgewählte Gerät passt nicht zur eingegebenen Seriennummer.",
      "The selected device does not match the entered serial number.", "Выбранное устройство не соответствует введённому серийному номеру.")
     : reason.equals("permission") ? localize("Bitte den Zugriff auf Geräte in der Nähe für ZENREDOR erlauben.",
      "Allow ZENREDOR to access nearby devices.", "Разрешите ZENREDOR доступ к устройствам поблизости.")
     : localize("Bluetooth-Kopplung nicht abgeschlossen. Prüfe die Stromversorgung des VCI. Für die Android-Gerätesuche muss gegebenenfalls der Standort eingeschaltet sein. Du kannst auch unten die Bluetooth-Einstellungen öffnen und danach erneut „Erneut verbinden“ wählen.",
      "Bluetooth pairing did not complete. Check VCI power. Android device discovery may require Location to be enabled. You can also open Bluetooth settings below, then tap Try again.",
      "Сопряжение Bluetooth не завершено. Проверьте питание VCI. Для поиска Android может потребоваться включить геолокацию. Можно открыть настройки Bluetooth ниже, затем снова нажать Добавить адаптер.");
    if (!isFinishing()) render();
   }
  });
  pairing.start();
 }

 /**
  * Checks the device by connecting with the typed serial as the expected identity; the spinner and
  * the checking message show meanwhile.
  */
 private void verify(BluetoothDevice device) {
  hideKeyboard();
  setupStep = 2; busy = true; message = localize("Seriennummer wird direkt am VCI geprüft …", "Verifying the serial number with the VCI …", "Проверка номера непосредственно на VCI …"); render();
  link.connect(device, draft, new TopScanLink.Listener() {
   @Override public void connected() { }
   @Override public void identified(String serial, String version) {
    // An identification that arrives after pausing or finishing is dropped without saving
    // anything.
    if (!resumed || isFinishing()) { link.close(); busy = false; message = ""; return; }
    link.close(); busy = false;
    // The profile is saved before the adapter is stored. Any exception keeps the user on step 2
    // with an error; success opens the community onboarding and finishes.
    try {
     ElvatroCommunity.saveProfile(Arm64AdapterActivity.this, serial, nameDraft, emailDraft);
     AdapterStore.remember(Arm64AdapterActivity.this, serial, device.getAddress(), version);
     startActivity(new Intent(Arm64AdapterActivity.this, Arm64CommunityActivity.class).putExtra("onboarding", true));
     finish();
    } catch (Exception saving) {
     message = localize("Anmeldung konnte nicht gespeichert werden. Bitte erneut versuchen.", "Registration could not be saved. Please try again.", "Не удалось сохранить регистрацию. Повторите попытку."); render();
    }
   }
   // An identity mismatch gets its own message; any other reason gets the general connection
   // advice.
   @Override public void disconnected(String reason) {
    busy = false; message = "identity_mismatch".equals(reason)
     ? localize("Die Seriennummer stimmt nicht mit dem Gerät überein.", "The serial number does not match this adapter.", "Серийный номер не совпадает с адаптером.")
     : localize("Verbindung nicht möglich. Prüfe die Stromversorgung und ob das VCI von einer anderen App verwendet wird.", "Unable to connect. Check power and whether another app is using the VCI.", "Не удалось подключиться. Проверьте питание и не занят ли VCI другим приложением.");
    if (!isFinishing()) render();
   }
  });
 }

 /**
  * CLEAR_TOP with SINGLE_TOP reuses an existing launcher instance instead of stacking a new one;
  * this screen then finishes.
  */
 private void openDiagnosis() { startActivity(new Intent(this, Arm64LauncherActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)); finish(); }
 /**
  * Only a grant for request code 740 restarts register; a denial, an empty result or any other
  * code shows the permission message.
  */
 @Override public void onRequestPermissionsResult(int code, String[] permissions, int[] results) { super.onRequestPermissionsResult(code, permissions, results); if (code == 740 && results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED) register(); else say(localize("Bluetooth-Berechtigung erforderlich.", "Bluetooth permission is required.", "Нужно разрешение Bluetooth.")); }
 /**
  * Request 848 is the terms screen. On RESULT_OK register runs again from the top; any other
  * result returns to step 1 with a note.
  */
 @Override protected void onActivityResult(int code, int result, Intent data) {
  super.onActivityResult(code, result, data);
  if (code == 848) {
   if (result == Activity.RESULT_OK) register();
   else { setupStep = 1; message = localize("Du kannst die Einrichtung später fortsetzen. Zum Verbinden musst du die englischen Nutzungsbedingungen bestätigen.", "You can continue setup later. Accept the English terms to connect.", "Настройку можно продолжить позже. Для подключения подтвердите условия на английском."); render(); }
   return;
  }
  // Every other result is passed on to the running pairing.
  if (pairing != null) pairing.result(code, result, data);
 }
 /**
  * Re-renders only when views exist and nothing is busy; content is still null when onCreate
  * forwarded straight to diagnosis. A device that became ready while paused is verified here.
  */
 @Override protected void onResume() { super.onResume(); resumed = true; if (content != null && !busy) render(); if (pairing != null) pairing.resume(); if (readyToVerify != null) { BluetoothDevice ready = readyToVerify; readyToVerify = null; verify(ready); } }
 /**
  * Clearing resumed makes a ready() call during the pause defer verification instead of starting
  * it.
  */
 @Override protected void onPause() { saveDraft(); resumed = false; if (pairing != null) pairing.pause(); super.onPause(); }
 /**
  * Closing the link ends any verification. busy stays set only while the pairing reports itself
  * active.
  */
 @Override protected void onStop() { saveDraft(); link.close(); if (pairing == null || !pairing.active()) busy = false; super.onStop(); }
 /**
  * Saves the drafts, the mode and the step; onCreate restores them and clamps the step.
  */
 @Override protected void onSaveInstanceState(Bundle state) { saveDraft(); state.putString("draft", draft); state.putString("name", nameDraft); state.putString("email", emailDraft); state.putBoolean("adding", adding); state.putInt("setup_step", setupStep); super.onSaveInstanceState(state); }
 /**
  * Releases the pairing and the link and drops any deferred device.
  */
 @Override protected void onDestroy() { if (pairing != null) pairing.close(); readyToVerify = null; link.close(); super.onDestroy(); }
}
