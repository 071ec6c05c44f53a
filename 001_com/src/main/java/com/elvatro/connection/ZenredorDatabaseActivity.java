/*
 * Shows the screen where a user requests, pays for and reads vehicle data tied to the registered
 * adapter serial. Every backend exchange goes through call(). call() runs the request on a
 * background thread and applies the response on the UI thread, but only while the generation
 * counter is unchanged and the screen is still current for the same serial. After each state
 * change, render() rebuilds the whole layout. draft() copies form text into the draft map first,
 * so edits survive rebuilds and instance-state saves. A checkout URL waits in pendingUrl until the
 * activity is resumed, then opens in a browser.
 */
package com.elvatro.connection;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Insets;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ZenredorDatabaseActivity extends Activity {
  private static final int BG = 0xFF090E15;
  private static final int CARD = 0xFF111923;
  private static final int FG = 0xFFF3F6FB;
  private static final int MUTED = 0xFFBAC8DA;
  private static final int BLUE = 0xFF1762FF;
  /**
   * KEYS and LABELS are parallel arrays: LABELS[i] labels the input for KEYS[i], so both must keep
   * the same length and order. KEYS also names the saved-state entries and the vehicle JSON
   * fields.
   */
  private static final String[] KEYS = {
    "make", "model", "year", "engine", "transmission", "market", "vin", "needs"
  };
  private static final String[] LABELS = {
    "Hersteller", "Modell / Baureihe", "Baujahr", "Motor / Motorcode",
    "Getriebe (optional)", "Markt / Land", "Fahrgestellnummer (optional)",
    "Welche Informationen benötigst du?"
  };

  /**
   * Applies a successful response on the UI thread. Any exception it throws is caught in call()
   * and shown as a response-processing message.
   */
  private interface Done { void accept(JSONObject value) throws Exception; }

  /**
   * Read once at creation. current() compares it with the stored serial, so registering a
   * different adapter makes this screen finish.
   */
  private String serial = "";
  private boolean busy;
  private boolean destroyed;
  private boolean editing;
  private boolean loaded;
  private boolean resumed;
  /**
   * Incremented by each call() and by onDestroy(). A response is applied only if the number
   * captured at its start still matches, which drops stale responses.
   */
  private int generation;
  private String message = "";
  private String query = "";
  private String pendingUrl = "";
  /**
   * Last accepted database response. Its fields are read with opt getters, so missing keys fall
   * back to false, zero or null.
   */
  private JSONObject state = new JSONObject();
  /**
   * Non-null while a vehicle's content is shown. render() gives it priority over the form and the
   * overview.
   */
  private JSONObject document;
  /**
   * fields holds only the inputs of the form currently shown, while draft keeps their text across
   * rebuilds and restarts.
   */
  private final Map<String, String> draft = new HashMap<>();
  private final Map<String, EditText> fields = new HashMap<>();
  private LinearLayout body;
  private LinearLayout list;

  /**
   * Rounds to device pixels. For example, 14 at density 2.75 gives 38.5, which rounds to 39.
   */
  private int dp(int value) { return Math.round(value * getResources().getDisplayMetrics().density); }

  @Override public void onCreate(Bundle saved) {
    super.onCreate(saved);
    // Without a registered adapter, the user is sent to adapter management and this screen closes
    // before any serial is read.
    if (!AdapterStore.registered(this)) {
      startActivity(new Intent(this, AdapterActivity.class).putExtra("manage", true));
      finish();
      return;
    }
    serial = AdapterStore.prefs(this).getString("serial", "");
    if (saved != null) {
      // A key absent from the bundle restores as an empty string, never null.
      for (String key : KEYS) draft.put(key, saved.getString(key, ""));
      editing = saved.getBoolean("editing", false);
      query = saved.getString("query", "");
    }
    render();
  }

  private boolean current() {
    return !destroyed && !isFinishing() &&
        serial.equals(AdapterStore.prefs(this).getString("serial", ""));
  }

  @Override protected void onResume() {
    super.onResume();
    resumed = true;
    // A changed serial ends the screen. Otherwise a pending checkout takes precedence, and state
    // is fetched only when no document is displayed.
    if (!current()) {
      finish();
      return;
    }
    if (!pendingUrl.isEmpty()) openCheckout();
    else if (document == null) refresh();
  }

  @Override protected void onPause() { resumed = false; super.onPause(); }

  @Override protected void onDestroy() {
    // The bump makes any in-flight response fail its generation check, so nothing touches views
    // after destruction.
    destroyed = true;
    generation++;
    super.onDestroy();
  }

  /**
   * With no form on screen, fields is empty and draft stays unchanged, so values survive leaving
   * the form.
   */
  private void draft() {
    for (String key : fields.keySet()) draft.put(key, fields.get(key).getText().toString());
  }

  @Override protected void onSaveInstanceState(Bundle out) {
    draft();
    // Fields never shown are saved as empty strings, so restoring never puts null into draft.
    for (String key : KEYS) out.putString(key, draft.containsKey(key) ? draft.get(key) : "");
    out.putBoolean("editing", editing);
    out.putString("query", query);
    super.onSaveInstanceState(out);
  }

  @Override public void onConfigurationChanged(Configuration config) {
    super.onConfigurationChanged(config);
    // The layout is rebuilt because the content width and the two-column form depend on the
    // current screen width.
    render();
  }

  @Override public void onBackPressed() {
    // Back first leaves the form or document view and returns to the overview. Only from the
    // overview does it close the activity. Draft text is kept.
    if (editing || document != null) { editing = false; document = null; render(); }
    else super.onBackPressed();
  }

  private GradientDrawable surface(int color) {
    GradientDrawable drawable = new GradientDrawable();
    drawable.setColor(color); drawable.setCornerRadius(dp(14));
    drawable.setStroke(dp(1), 0xFF304153); return drawable;
  }

  private TextView text(LinearLayout row, String value, int size, int color, boolean bold) {
    TextView view = new TextView(this);
    view.setText(value); view.setTextColor(color); view.setTextSize(size);
    view.setTypeface(Typeface.create(bold ? "sans-serif-medium" : "sans-serif", Typeface.NORMAL));
    view.setPadding(0, dp(5), 0, dp(6)); view.setTextIsSelectable(true);
    row.addView(view, new LinearLayout.LayoutParams(-1, -2)); return view;
  }

  private Button button(LinearLayout row, String value, boolean primary, Runnable action) {
    Button target = new Button(this);
    target.setText(value); target.setAllCaps(false); target.setTextColor(FG);
    target.setTextSize(15); target.setMinHeight(dp(50));
    target.setPadding(dp(12), dp(8), dp(12), dp(8));
    target.setBackground(surface(primary ? BLUE : CARD));
    // Buttons built while busy start disabled. Every busy change is followed by render(), which
    // recreates them enabled.
    target.setSoundEffectsEnabled(false); target.setEnabled(!busy);
    target.setOnClickListener(v -> action.run());
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
    params.topMargin = dp(10); row.addView(target, params); return target;
  }

  private LinearLayout column() {
    LinearLayout row = new LinearLayout(this);
    row.setOrientation(LinearLayout.VERTICAL); return row;
  }

  private void render() {
    // draft() must run before fields.clear(), otherwise text typed into the old form is lost when
    // its views are replaced.
    draft(); fields.clear();
    FrameLayout root = new FrameLayout(this); root.setBackgroundColor(BG);
    ScrollView scroll = new ScrollView(this); scroll.setFillViewport(true);
    root.addView(scroll, new FrameLayout.LayoutParams(-1, -1));
    LinearLayout shell = column(); shell.setGravity(Gravity.CENTER_HORIZONTAL);
    shell.setPadding(dp(18), dp(14), dp(18), dp(28)); scroll.addView(shell);
    body = column();
    // Content is capped at 800dp and otherwise takes the screen width minus the 36dp of shell
    // padding. For example, 1080px at density 3 gives min(2400, 972) = 972.
    int width = Math.min(dp(800), getResources().getDisplayMetrics().widthPixels - dp(36));
    shell.addView(body, new LinearLayout.LayoutParams(width, -2));
    button(body, "‹ Zurück", false, this::onBackPressed);
    text(body, "T A V O L O N  /  DATABASE", 14, 0xFF92B6FF, true);
    text(body, document != null ? "Deine Fahrzeugdaten" : editing
        ? "Fahrzeug anfragen" : "Wissen für dein Fahrzeug.", 28, FG, true);
    text(body, "VCI · " + serial, 13, MUTED, false);
    if (busy) {
      ProgressBar spinner = new ProgressBar(this);
      body.addView(spinner, new LinearLayout.LayoutParams(dp(32), dp(32)));
      text(body, "Wird geladen …", 14, MUTED, false);
    }
    if (!message.isEmpty()) text(body, message, 14, 0xFFC5D8F4, false)
        .setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
    // Picks one view: document, then form, then a retry button when state never loaded (hidden
    // while busy), else the overview.
    if (document != null) renderDocument();
    else if (editing) renderForm();
    else if (!loaded) { if (!busy) button(body, "Erneut versuchen", true, this::refresh); }
    else {
      if (state.optBoolean("eligible")) {
        // The first-vehicle wording appears only while included_remaining is above zero; otherwise
        // the paid wording is shown.
        text(body, state.optInt("included_remaining") > 0
            ? "Dein erstes Fahrzeug ist inklusive." : "Weitere Fahrzeuge · einmalig 1,99 €",
            20, FG, true);
        text(body, "Nenne uns die genaue Fahrzeugausführung und die Informationen, " +
            "die du brauchst. Fehlende Daten stellen wir innerhalb von 48 Stunden " +
            "nach Freischaltung bereit. Dein Zugang bleibt an dieses VCI gebunden.",
            15, MUTED, false);
        button(body, "＋ Fahrzeug auswählen / anfragen", true, () -> {
          editing = true; document = null; message = ""; render();
        });
      } else {
        text(body, "Ein Fahrzeug inklusive für bestätigte 99-€-Projektteilnahmen. Zusätzliche Fahrzeuge kosten jeweils 1,99 €. Bereits freigeschaltete Fahrzeugdaten findest du unten.", 15, MUTED, false);
        button(body, "Projektteilnahme ansehen", true, () ->
            startActivity(new Intent(this, Arm64CommunityActivity.class)));
      }
      EditText search = new EditText(this);
      search.setTextColor(FG); search.setHintTextColor(MUTED); search.setSingleLine(true);
      search.setHint("Fahrzeug oder Fahrgestellnummer suchen");
      search.setText(query); search.setContentDescription("Meine Fahrzeugdaten durchsuchen");
      body.addView(search, new LinearLayout.LayoutParams(-1, dp(56)));
      // The listener is attached after setText(query), so restoring the text does not trigger an
      // extra list rebuild. Typing refreshes only the list, which keeps the search field and its
      // focus.
      list = column(); body.addView(list); renderList();
      search.addTextChangedListener(new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
        @Override public void onTextChanged(CharSequence s, int a, int b, int c) {
          query = s.toString(); renderList();
        }
        @Override public void afterTextChanged(Editable value) {}
      });
      button(body, "Status aktualisieren", false, this::refresh);
      button(body, "Support & Nachrichten", false, () ->
          startActivity(new Intent(this, ElvatroSupportActivity.class)));
    }
    setContentView(root);
    getWindow().setStatusBarColor(BG); getWindow().setNavigationBarColor(BG);
    // From API 30 the content draws behind the system bars. The root is padded by bar, cutout and
    // keyboard insets, and requestApplyInsets() applies them to the new root.
    if (Build.VERSION.SDK_INT >= 30) {
      getWindow().setDecorFitsSystemWindows(false);
      root.setOnApplyWindowInsetsListener((v, insets) -> {
        Insets bars = insets.getInsets(WindowInsets.Type.systemBars() |
            WindowInsets.Type.displayCutout() | WindowInsets.Type.ime());
        v.setPadding(bars.left, bars.top, bars.right, bars.bottom); return insets;
      });
      root.requestApplyInsets();
    }
  }

  private void renderForm() {
    text(body, "Je genauer die Angaben, desto besser können wir deine Daten zuordnen. Du siehst den Preis vor einer Zahlung.", 15, MUTED, false);
    // Width in dp decides the layout. For example, 1600px at density 2 is 800dp, which is at least
    // 600, so fields pair into two columns.
    boolean wide = getResources().getDisplayMetrics().widthPixels /
        getResources().getDisplayMetrics().density >= 600;
    LinearLayout row = null;
    for (int index = 0; index < KEYS.length; index++) {
      // In wide mode a new horizontal row starts at each even index, so the eight keys form four
      // rows of two. In narrow mode every field gets its own vertical row.
      if (!wide || index % 2 == 0) {
        row = new LinearLayout(this); row.setOrientation(wide ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        body.addView(row, new LinearLayout.LayoutParams(-1, -2));
      }
      LinearLayout cell = column(); cell.setPadding(0, dp(4), wide ? dp(12) : 0, dp(6));
      // Zero width with weight 1 splits a wide row evenly between its two cells.
      row.addView(cell, new LinearLayout.LayoutParams(wide ? 0 : -1, -2, wide ? 1 : 0));
      String key = KEYS[index]; TextView label = text(cell, LABELS[index], 13, MUTED, false);
      EditText input = new EditText(this); input.setId(View.generateViewId());
      label.setLabelFor(input.getId());
      input.setTextColor(FG); input.setHintTextColor(MUTED);
      input.setBackground(surface(CARD)); input.setPadding(dp(12), dp(12), dp(12), dp(12));
      input.setText(draft.containsKey(key) ? draft.get(key) : ""); input.setEnabled(!busy);
      // The year input is numeric, needs is multi-line text, and the other inputs capitalise
      // sentences.
      input.setInputType(key.equals("year") ? InputType.TYPE_CLASS_NUMBER :
          InputType.TYPE_CLASS_TEXT | (key.equals("needs") ?
          InputType.TYPE_TEXT_FLAG_MULTI_LINE : InputType.TYPE_TEXT_FLAG_CAP_SENTENCES));
      // Length caps: needs 3000, vin 17, year 4, everything else 120 characters.
      input.setFilters(new InputFilter[] {new InputFilter.LengthFilter(
          key.equals("needs") ? 3000 : (key.equals("vin") ? 17 : (key.equals("year") ? 4 : 120)))});
      input.setMinLines(key.equals("needs") ? 3 : 1); input.setSingleLine(!key.equals("needs"));
      cell.addView(input, new LinearLayout.LayoutParams(-1, -2)); fields.put(key, input);
    }
    button(body, state.optInt("included_remaining") > 0 ? "Kostenloses Fahrzeug anfragen" :
        "Fahrzeug für 1,99 € vormerken", true, this::requestVehicle);
  }

  private void renderList() {
    // list is null until the overview has been built, so calls from elsewhere before that do
    // nothing.
    if (list == null) return; list.removeAllViews(); int shown = 0;
    JSONArray requests = state.optJSONArray("requests");
    if (requests != null) {
      for (int index = 0; index < requests.length(); index++) {
        JSONObject request = requests.optJSONObject(index); if (request == null) continue;
        JSONObject vehicle = request.optJSONObject("vehicle"); if (vehicle == null) continue;
        // The trimmed, lower-cased query is matched as a substring of the whole vehicle JSON text,
        // key names included. An empty query matches every request.
        String haystack = vehicle.toString().toLowerCase(Locale.ROOT);
        if (!haystack.contains(query.trim().toLowerCase(Locale.ROOT))) continue;
        shown++; LinearLayout card = column(); card.setPadding(dp(16), dp(14), dp(16), dp(16));
        card.setBackground(surface(CARD));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.topMargin = dp(14); list.addView(card, params);
        text(card, vehicle.optString("make") + " " + vehicle.optString("model"), 19, FG, true);
        text(card, vehicle.optString("year") + " · " + vehicle.optString("engine") + " · " +
            vehicle.optString("market"), 13, MUTED, false);
        if (!vehicle.optString("vin").isEmpty()) text(card, "VIN · " + vehicle.optString("vin"), 12, MUTED, false);
        String status = request.optString("status");
        // Status ready shows the version, awaiting_payment shows the price, and any other status
        // reads as in preparation.
        text(card, status.equals("ready") ? "Bereit · Stand " + request.optInt("version") :
            status.equals("awaiting_payment") ? "Zahlung noch offen · 1,99 €" : "In Vorbereitung", 15, 0xFF92B6FF, true);
        // due_at is in seconds and is multiplied by 1000 for DateFormat. It is shown only when
        // positive and the request is not ready.
        if (request.optLong("due_at") > 0 && !status.equals("ready")) text(card,
            "Bereitstellung bis " + DateFormat.format("dd.MM.yyyy HH:mm", request.optLong("due_at") * 1000),
            13, MUTED, false);
        if (status.equals("ready")) button(card, "Fahrzeugdaten öffnen", true, () ->
            loadContent(request.optString("id")));
        if (status.equals("awaiting_payment")) {
          Button pay = button(card, "Für 1,99 € freischalten", true, () -> checkout(request.optString("id")));
          // The button stays disabled when checkout is not enabled, even when nothing is loading.
          pay.setEnabled(!busy && state.optBoolean("checkout_enabled"));
          if (!state.optBoolean("checkout_enabled")) text(card,
              "Die Zahlung wird noch eingerichtet. Deine Anfrage ist gespeichert.", 13, MUTED, false);
        }
      }
    }
    if (shown == 0) text(list, query.isEmpty() ? "Deine freigeschalteten Fahrzeuge erscheinen hier." :
        "Kein passendes Fahrzeug gefunden.", 15, MUTED, false);
  }

  private void renderDocument() {
    // The response wraps a document object holding a title and sections, while version and
    // request_id sit at top level. A missing object or section list stops rendering there.
    JSONObject payload = document.optJSONObject("document"); if (payload == null) return;
    text(body, payload.optString("title"), 22, FG, true);
    text(body, "Datenstand · " + document.optInt("version"), 12, MUTED, false);
    JSONArray sections = payload.optJSONArray("sections"); if (sections == null) return;
    for (int index = 0; index < sections.length(); index++) {
      JSONObject section = sections.optJSONObject(index); if (section == null) continue;
      text(body, section.optString("title"), 20, FG, true);
      text(body, section.optString("text"), 16, MUTED, false);
      JSONArray figures = section.optJSONArray("figures"); if (figures == null) continue;
      for (int figureIndex = 0; figureIndex < figures.length(); figureIndex++) {
        JSONObject figure = figures.optJSONObject(figureIndex); if (figure == null) continue;
        button(body, "Abbildung · " + figure.optString("caption"), false, () ->
            figure(figure.optString("sha256"), figure.optString("caption")));
      }
    }
  }

  /**
   * Fetches a figure through call(). It accepts only four image types and at most 4,100,000
   * encoded characters, then checks the decoded bytes' SHA-256 against the hash listed in the
   * document. Any failed check throws, and call() reports it as a processing error.
   */
  private void figure(String expectedSha, String caption) {
    try {
      String requestId = document.getString("request_id");
      call("/api/v1/database/figure", new JSONObject()
          .put("request_id", requestId).put("sha256", expectedSha), response -> {
        String mime = response.optString("mime"); String encoded = response.optString("data");
        if (!Arrays.asList("image/png", "image/jpeg", "image/webp", "image/svg+xml")
            .contains(mime) || encoded.length() > 4_100_000) throw new Exception();
        byte[] bytes = Base64.decode(encoded, 0);
        StringBuilder hex = new StringBuilder();
        for (byte item : MessageDigest.getInstance("SHA-256").digest(bytes))
          hex.append(String.format(Locale.ROOT, "%02x", item & 255));
        if (!expectedSha.equals(hex.toString())) throw new Exception();
        // The image is embedded as a data URI in a WebView with JavaScript, file access, content
        // access and network loads turned off. The page's Content-Security-Policy allows only data
        // images and inline styles.
        WebView view = new WebView(this); WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(false); settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false); settings.setBlockNetworkLoads(true);
        settings.setBuiltInZoomControls(true); settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true); settings.setLoadWithOverviewMode(true);
        view.setBackgroundColor(BG); view.loadDataWithBaseURL(null,
            "<!doctype html><meta name='viewport' content='width=device-width,initial-scale=1," +
            "maximum-scale=2'><meta http-equiv='Content-Security-Policy' content=\"default-src " +
            "'none'; img-src data:; style-src 'unsafe-inline'\"><style>body{margin:12px;background:#090e15}" +
            "img{width:100%;height:auto;background:white}</style><img alt='Technische Abbildung' src='data:" +
            mime + ";base64," + Base64.encodeToString(bytes, Base64.NO_WRAP) + "'>",
            "text/html", "UTF-8", null);
        Dialog dialog = new Dialog(this); dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout card = column(); card.setPadding(dp(14), dp(10), dp(14), dp(14));
        card.setBackground(surface(BG)); text(card, caption, 18, FG, true);
        card.addView(view, new LinearLayout.LayoutParams(-1, 0, 1));
        button(card, "Schließen", false, dialog::dismiss); dialog.setContentView(card);
        // The WebView is destroyed when the dialog closes, so each opened figure releases its
        // view.
        dialog.setOnDismissListener(dismissed -> view.destroy()); dialog.show();
        dialog.getWindow().setBackgroundDrawable(surface(BG));
        // The window size is set after show(), giving the dialog full width and 85% of the screen
        // height.
        dialog.getWindow().setLayout(-1, Math.round(getResources().getDisplayMetrics().heightPixels * .85f));
      });
    } catch (Exception ignored) { message = "Abbildung konnte nicht geöffnet werden."; render(); }
  }

  private void call(String path, JSONObject payload, Done done) {
    // Only one request runs at a time: while busy or not current, further calls are dropped
    // silently.
    if (busy || !current()) return;
    // Clearing the message and rendering right away shows the spinner and disables the buttons
    // before the thread starts.
    busy = true; message = ""; int mine = ++generation; render();
    new Thread(() -> {
      try {
        JSONObject response = new ElvatroCloud(this, serial).service(path, payload);
        // busy is cleared before the callback runs, so the callback may start another call()
        // itself.
        runOnUiThread(() -> { if (mine == generation && current()) {
          busy = false; try { done.accept(response); }
          catch (Exception ignored) { message = "Die Serverantwort konnte nicht verarbeitet werden."; }
          render();
        }});
      } catch (Exception error) {
        runOnUiThread(() -> { if (mine == generation && current()) {
          // Shows the exception's own message when it has one, otherwise a generic connection
          // message.
          busy = false; message = error.getMessage() == null ?
              "Verbindung nicht möglich. Bitte erneut versuchen." : error.getMessage(); render();
        }});
      }
    }, "ZENREDOR-database").start();
  }

  private void refresh() {
    call("/api/v1/database", null, response -> {
      // A response for a different serial throws. State then stays as it was and loaded stays
      // unchanged.
      if (!serial.equals(response.optString("serial"))) throw new Exception();
      state = response; loaded = true;
    });
  }

  private void requestVehicle() {
    draft();
    try {
      JSONObject vehicle = new JSONObject();
      // Every key except needs goes into the vehicle object trimmed, while needs is sent
      // separately as typed. A missing draft entry throws and is reported by the catch below.
      for (String key : KEYS) if (!key.equals("needs")) vehicle.put(key, draft.get(key).trim());
      call("/api/v1/database/request", new JSONObject()
          .put("vehicle", vehicle).put("needs", draft.get("needs")), response -> {
        editing = false; draft.clear(); fields.clear(); message = "Deine Fahrzeuganfrage ist gespeichert.";
        // loaded is reset so the overview shows the retry state. The refresh is posted so it
        // starts after this callback and its render finish.
        loaded = false; body.post(this::refresh);
      });
    } catch (Exception ignored) { message = "Bitte die Fahrzeugangaben prüfen."; render(); }
  }

  private void loadContent(String requestId) {
    try {
      call("/api/v1/database/content", new JSONObject().put("request_id", requestId),
          response -> {
            // Content for another serial is rejected, and document stays null.
            if (!serial.equals(response.optString("serial"))) throw new Exception();
            document = response;
          });
    } catch (JSONException ignored) {}
  }

  /**
   * Each attempt sends a fresh 32-character hex nonce made from a random UUID without dashes.
   */
  private void checkout(String requestId) {
    try {
      call("/api/v1/database/checkout", new JSONObject()
          .put("request_id", requestId)
          .put("nonce", UUID.randomUUID().toString().replace("-", "")),
          response -> {
        String url = response.optString("checkout_url", "");
        // A request that is already active triggers a refresh instead of opening the payment page.
        if ("already_active".equals(response.optString("status"))) { body.post(this::refresh); return; }
        if (!ElvatroCommunityPolicy.checkoutUrl(url)) { message = "Zahlungsseite wird vorbereitet. Bitte erneut öffnen."; return; }
        // The URL is stored first, so if the activity is not resumed, onResume() opens it later.
        pendingUrl = url; openCheckout();
      });
    } catch (JSONException ignored) {}
  }

  private void openCheckout() {
    // Runs only while resumed and current. pendingUrl is cleared before the policy check, so a
    // rejected or failed URL is not retried.
    if (!resumed || !current() || pendingUrl.isEmpty()) return;
    String url = pendingUrl; pendingUrl = "";
    if (!ElvatroCommunityPolicy.checkoutUrl(url)) return;
    try {
      // If no browser can handle the intent, the message is set here and appears with the next
      // render.
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
          .addCategory(Intent.CATEGORY_BROWSABLE));
    } catch (Exception ignored) { message = "Bitte einen Browser zum Bezahlen installieren."; }
  }
}
