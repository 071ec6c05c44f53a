/*
 * Builds a German-language screen, entirely in code, that lists vehicle maintenance functions as a
 * grid of icon cards below a list of saved favourites. rebuild throws away and recreates the whole
 * view tree on creation and on every configuration change, so the column count and row height
 * follow the current orientation and font scale. Tapping a card or a favourite opens a dialog that
 * hands its id and name to MaintenanceWorkflow.start with a manual-selection flag. Favourites are
 * read, added, renamed and deleted through MaintenanceWorkflow, and each change is followed by a
 * full rebuild.
 */
package com.elvatro.maintenance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvatro.visual.IconAtlas;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MaintenanceActivity extends Activity {
    /**
     * Opaque ARGB colours shared by all views; BG also paints the status and navigation bars so
     * they blend with the scroll background.
     */
    private static final int BG = 0xFF0C1015;
    private static final int PANEL = 0xFF171D24;
    private static final int ACCENT = 0xFF1558D6;
    private static final int TEXT = 0xFFF2F2F4;
    private static final int MUTED = 0xFFA8B5C1;

    /**
     * key is the id passed to the workflow, label is both the card text and the dialog title, and
     * icon is the index handed to IconAtlas.
     */
    private static final class Item {
        final String key; final String label; final int icon;
        Item(String k, String l, int i) { key = k; label = l; icon = i; }
    }

    /**
     * Entries are listed alphabetically by key, but orderedItems moves four of them to the front
     * for display; several entries share an icon index, such as 9.
     */
    private static final Item[] ITEMS = new Item[] {
        new Item("RESETACINI", "Initialisierung der Klimaanlage", 4),
        new Item("RESETADBLUE", "AdBlue-Rückstellung", 36),
        new Item("RESETAFS", "Adaptives Fahrlichtsystem", 46),
        new Item("RESETAIRBAG", "Airbag-Reset", 37),
        new Item("RESETAIRFUEL", "Adaption Luft-/Kraftstoffgemisch", 21),
        new Item("RESETBLEED", "Bremsenentlüftung", 29),
        new Item("RESETBMS", "Batteriewechsel", 27),
        new Item("RESETBOX", "Getriebe-Adaptionswerte zurücksetzen", 17),
        new Item("RESETBRAKE", "Elektrische Parkbremse", 29),
        new Item("RESETCLUTCH", "Anpassung Kupplung", 38),
        new Item("RESETCOOLANT", "Entlüftung Kühlsystem", 18),
        new Item("RESETDPF", "Dieselpartikelfilter", 35),
        new Item("RESETECU", "ECU zurücksetzen", 9),
        new Item("RESETEGR", "Abgasrückführung", 41),
        new Item("RESETENGPBM", "Überwachung der Motorleistungsbilanz", 9),
        new Item("RESETETS", "Drosselklappe", 39),
        new Item("RESETFRM", "FRM zurücksetzen", 9),
        new Item("RESETGATE", "Gateway-Steuergerät kalibrieren", 9),
        new Item("RESETGEAR", "Kurbelwellensensor", 9),
        new Item("RESETGPF", "Ottopartikelfilter", 35),
        new Item("RESETHVOLBAT", "Diagnose Hochvoltbatterie", 27),
        new Item("RESETICCS", "Intelligenter Tempomat", 9),
        new Item("RESETIMMO", "Wegfahrsperre", 44),
        new Item("RESETINJEC", "Injektor anlernen", 40),
        new Item("RESETLANGUAGE", "Spracheinstellung", 4),
        new Item("RESETMOTANG", "Kalibrierung des Rotorwinkelsensors", 9),
        new Item("RESETMULODO", "OdoCheck", 32),
        new Item("RESETNOXSENSOR", "Adaption NOx-Sensor", 9),
        new Item("RESETODO", "Odometer", 32),
        new Item("RESETOIL", "Ölservice", 16),
        new Item("RESETPROG", "Wegfahrsperre-Programmer", 4),
        new Item("RESETRLSENSOR", "Regen-Lichtsensor", 9),
        new Item("RESETSAS", "Lenkwinkelsensor", 33),
        new Item("RESETSEAT", "Elektrische Sitzverstellung", 45),
        new Item("RESETSTOPSTART", "Deaktivierung Start/Stopp", 4),
        new Item("RESETSUN", "Schiebedach", 47),
        new Item("RESETSUS", "Fahrwerkskalibrierung", 43),
        new Item("RESETTPMS", "Reifendruck-Kontrollsystem", 34),
        new Item("RESETTRANSPORT", "Aktivierung Transportmodus", 4),
        new Item("RESETTURBO", "Turbolader", 42),
        new Item("RESETTYRE", "Änderung Radumfang", 34),
        new Item("RESETWINDOW", "Fensterheber-Initialisierung", 47)
    };
    /**
     * Replaced on every rebuild; renderShortcuts appends to it, so it must be assigned before that
     * call.
     */
    private LinearLayout content;

    @Override public void onCreate(Bundle b) {
        super.onCreate(b);
        getWindow().setStatusBarColor(BG);
        getWindow().setNavigationBarColor(BG);
        // Status and navigation bar colours are set once here, while the views are built in
        // rebuild so a configuration change can reuse that path.
        rebuild();
    }

    @Override public void onConfigurationChanged(Configuration c) {
        // Rebuilding re-reads orientation and fontScale, which decide the column count and row
        // height.
        super.onConfigurationChanged(c); rebuild();
    }

    private void rebuild() {
        ScrollView scroll = new ScrollView(this);
        scroll.setFillViewport(true); scroll.setBackgroundColor(BG);
        content = new LinearLayout(this); content.setOrientation(LinearLayout.VERTICAL);
        content.setTag("zenredor_maintenance_surface");
        content.setPadding(dp(16), dp(18), dp(16), dp(24));
        // fillViewport lets this wrap-content child stretch to the full screen height when the
        // content is shorter than the screen.
        scroll.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // Replacing the content view drops the previous tree and all of its listeners, so nothing
        // from an earlier build stays on screen.
        setContentView(scroll);

        TextView back = body("‹ Zurück", 15);
        back.setMinHeight(dp(48)); back.setGravity(Gravity.CENTER_VERTICAL);
        back.setOnClickListener(v -> finish()); content.addView(back);
        content.addView(title("Wartung", 26));
        TextView intro = body("Wähle eine Funktion und anschließend dein Fahrzeug. Eigene Menüwege kannst du als Favorit speichern.", 14);
        intro.setPadding(0, dp(4), 0, dp(14)); content.addView(intro);

        renderShortcuts();
        TextView label = title("Wartungsfunktionen", 18); label.setPadding(0, dp(16), 0, dp(8));
        content.addView(label);
        // Landscape gives three cards per row; every other orientation gives two.
        int columns = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 3 : 2;
        Item[] items = orderedItems();
        // Rows advance by the column count; with the 42 catalogue entries that yields 21 full rows
        // in portrait and 14 in landscape.
        for (int row = 0; row < items.length; row += columns) {
            LinearLayout line = new LinearLayout(this); line.setOrientation(LinearLayout.HORIZONTAL);
            line.setGravity(Gravity.TOP);
            // Row height is 154dp plus 80dp for each unit of font scale above 1; at fontScale 1.3
            // that adds 0.3 × dp(80), or 24px at density 1, and scales below 1 add nothing because
            // of the max.
            LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                dp(154) + (int)(Math.max(0f, getResources().getConfiguration().fontScale - 1f) * dp(80)));
            content.addView(line, rp);
            for (int c = row; c < Math.min(row + columns, items.length); c++) {
                View card = card(items[c]);
                // A width of 0 with weight 1 splits the row equally among its cards.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                // Inner edges get 6dp each, so neighbouring cards sit 12dp apart while the outer
                // cards stay flush with the padding; every card gets 8dp below it.
                lp.setMargins(c == row ? 0 : dp(6), 0, c == row + columns - 1 ? 0 : dp(6), dp(8));
                line.addView(card, lp);
            }
        }
    }

    /**
     * Adds a header with a "new favourite" button, then either the saved favourites as full-width
     * buttons or a hint when there are none.
     */
    private void renderShortcuts() {
        LinearLayout header = new LinearLayout(this); header.setGravity(Gravity.CENTER_VERTICAL);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.addView(title("Favoriten", 18), new LinearLayout.LayoutParams(0, dp(44), 1));
        TextView add = body("Neuer Favorit", 14); add.setGravity(Gravity.CENTER); add.setTextColor(TEXT);
        add.setPadding(dp(12), 0, dp(12), 0); add.setBackgroundColor(ACCENT);
        // A null id tells editShortcut to create a new favourite rather than rename one; the name
        // field starts empty.
        add.setOnClickListener(v -> editShortcut(null, ""));
        header.addView(add, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dp(38)));
        content.addView(header);

        JSONArray shortcuts = MaintenanceWorkflow.shortcuts(this);
        // A null or empty list shows only the hint and returns before the list container is added.
        if (shortcuts == null || shortcuts.length() == 0) {
            TextView empty = body("Favoriten können über „Neuer Favorit“ oder durch langes Drücken einer Funktion angelegt werden.", 14);
            empty.setTextColor(MUTED); empty.setPadding(0, 0, 0, dp(8)); content.addView(empty);
            return;
        }
        LinearLayout list = new LinearLayout(this); list.setOrientation(LinearLayout.VERTICAL);
        content.addView(list);
        for (int i = 0; i < shortcuts.length(); i++) {
            // Entries that are not JSON objects make getJSONObject throw, and the catch skips them
            // so the rest still render.
            try {
                JSONObject entry = shortcuts.getJSONObject(i);
                String id = entry.optString("id"), name = entry.optString("name");
                // optString yields an empty string for a missing key, so entries without an id or
                // a name are left out.
                if (id.isEmpty() || name.isEmpty()) continue;
                TextView button = body(name, 16); button.setGravity(Gravity.CENTER_VERTICAL);
                button.setPadding(dp(14), 0, dp(14), 0); button.setBackgroundColor(PANEL);
                button.setOnClickListener(v -> choose(id, name));
                // Long press returns true to consume the event, so a normal click does not also
                // fire afterwards.
                button.setOnLongClickListener(v -> { manageShortcut(id, name); return true; });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48));
                params.setMargins(0, 0, 0, dp(6));
                list.addView(button, params);
            } catch (Exception ignored) {}
        }
    }

    /**
     * Builds one rounded card holding the icon above the label; a tap starts the vehicle-selection
     * dialog and a long press offers the favourite options.
     */
    private View card(Item item) {
        LinearLayout parts = new LinearLayout(this); parts.setOrientation(LinearLayout.VERTICAL);
        parts.setGravity(Gravity.CENTER); parts.setPadding(dp(8), dp(10), dp(8), dp(8));
        GradientDrawable bg = new GradientDrawable(); bg.setColor(PANEL);
        bg.setCornerRadius(dp(14)); bg.setStroke(dp(1), 0xFF2B3948);
        parts.setBackground(bg); parts.setSoundEffectsEnabled(false);
        ImageView icon = new ImageView(this); icon.setImageDrawable(new IconAtlas(this, item.icon));
        // Clears any tint so the atlas drawable keeps its own colours.
        icon.setColorFilter(null);
        parts.addView(icon, new LinearLayout.LayoutParams(dp(64), dp(64)));
        TextView text = body(item.label, 15); text.setGravity(Gravity.CENTER);
        text.setMaxLines(3); text.setPadding(0, dp(7), 0, 0);
        // Height 0 with weight 1 gives the label whatever space remains below the 64dp icon,
        // capped at three lines.
        parts.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        parts.setOnClickListener(v -> choose(item.key, item.label));
        parts.setOnLongClickListener(v -> { longPress(item); return true; });
        return parts;
    }

    /**
     * The positive button passes false and the negative button passes true as the last argument to
     * MaintenanceWorkflow.start; the neutral button only dismisses the dialog.
     */
    private void choose(String id, String name) {
        new AlertDialog.Builder(this).setTitle(name)
            .setMessage("Wie möchtest du dein Fahrzeug auswählen? Ein gespeicherter Menüweg wird für das passende Fahrzeug verwendet. Die Wartungsfunktion startest du anschließend selbst.")
            .setPositiveButton("Automatisch erkennen", (d, w) -> MaintenanceWorkflow.start(this, id, name, false))
            .setNegativeButton("Manuell auswählen", (d, w) -> MaintenanceWorkflow.start(this, id, name, true))
            .setNeutralButton("Abbrechen", null).show();
    }

    /**
     * Choice 0 opens the new-favourite dialog prefilled with the item label; any other choice
     * leads to the same selection dialog as a tap.
     */
    private void longPress(Item item) {
        new AlertDialog.Builder(this).setTitle(item.label)
            .setItems(new String[]{"Eigenen Favoriten anlegen", "Menüweg für diese Funktion auswählen"},
                (d, which) -> { if (which == 0) editShortcut(null, item.label); else choose(item.key, item.label); })
            .show();
    }

    /**
     * Choice 0 renames the favourite; any other choice asks for confirmation before deleting it by
     * id and rebuilding.
     */
    private void manageShortcut(String id, String name) {
        new AlertDialog.Builder(this).setTitle(name)
            .setItems(new String[]{"Umbenennen", "Löschen"}, (d, w) -> {
                if (w == 0) editShortcut(id, name);
                else new AlertDialog.Builder(this).setTitle("Favorit löschen?").setMessage(name)
                    .setPositiveButton("Löschen", (d2, x) -> { MaintenanceWorkflow.deleteShortcut(this, id); rebuild(); })
                    .setNegativeButton("Abbrechen", null).show();
            }).show();
    }

    /**
     * A null id creates a favourite and any other id renames that one; the name is capped at 64
     * characters and trimmed before saving.
     */
    private void editShortcut(String id, String oldName) {
        EditText input = new EditText(this); input.setText(oldName); input.setSingleLine(true);
        input.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(64) });
        new AlertDialog.Builder(this).setTitle(id == null ? "Neuer Favorit" : "Favorit umbenennen")
            .setView(input).setPositiveButton("Speichern", (d, w) -> {
                // A blank or whitespace-only name closes the dialog without saving or rebuilding.
                String name = input.getText().toString().trim(); if (name.isEmpty()) return;
                if (id == null) MaintenanceWorkflow.addShortcut(this, name); else MaintenanceWorkflow.renameShortcut(this, id, name);
                rebuild();
            }).setNegativeButton("Abbrechen", null).show();
    }

    /**
     * Returns the brake, oil, battery and OdoCheck entries first in that order, then the rest in
     * catalogue order; the used set keeps the front entries from appearing twice.
     */
    private static Item[] orderedItems() {
        String[] first = {"RESETBRAKE", "RESETOIL", "RESETBMS", "RESETMULODO"};
        ArrayList<Item> out = new ArrayList<>();
        HashSet<String> used = new HashSet<>();
        for (String k : first) for (Item it : ITEMS) if (k.equals(it.key)) { out.add(it); used.add(k); }
        for (Item it : ITEMS) if (!used.contains(it.key)) out.add(it);
        return out.toArray(new Item[0]);
    }

    /**
     * Same styling as body, with a bold default typeface.
     */
    private TextView title(String s, int sp) { TextView t = body(s, sp); t.setTypeface(Typeface.DEFAULT, Typeface.BOLD); return t; }
    private TextView body(String s, int sp) {
        TextView t = new TextView(this); t.setText(s); t.setTextColor(TEXT); t.setTextSize(sp);
        t.setTypeface(Typeface.DEFAULT); t.setGravity(Gravity.START); return t;
    }
    /**
     * Converts dp to pixels, rounding to the nearest pixel: 18dp at density 2.625 is 47.25, plus
     * 0.5 gives 47.75, which truncates to 47.
     */
    private int dp(int v) { return (int)(v * getResources().getDisplayMetrics().density + .5f); }
}
