package com.renvenix.standin.diagnose;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Locale;

/**
 * STAND-IN for the native diagnosis engine and the vehicle behind the VCI. It is a simulated
 * petrol car: an engine control unit with stored fault codes (with freeze frame and help text),
 * live values that move with engine speed and temperature, a cooling-fan actuation test and a
 * throttle adaptation with an injector code to enter. It speaks the page format that DiagnoseService hands to the screen
 * (JSON with "ui_type" and "menudata") and takes the screen's feedback: menu selections, button
 * commands, dialog answers and "back".
 */
public class SimulatedVehicle {

    /** Receives each page the engine shows. */
    public interface PageSink {
        void onPage(String json);
    }

    public static final String VIN = "LSVAU2180N2123456";
    /** The engine control unit's calibration verification number. */
    public static final String CVN = "5A3C91E0";
    /** The vehicle software that covers this car (the demo software). */
    public static final String SOFT_ID = "DEMO";

    private static final String MENU = "300";
    private static final String FAULT_CODES = "700";
    private static final String DS_SELECT = "500";
    private static final String DS_SHOW = "800";
    private static final String ACTIVE_TEST = "600";
    private static final String SPECIAL = "1100";
    private static final String DIALOG_OK = "100";
    private static final String DIALOG_YES_NO = "130";
    private static final String INPUT_NUMERIC = "230";

    private static final String[] MAIN_MENU = {"Read fault codes", "Clear fault codes", "Read data stream",
            "Actuation test", "Special function", "Read vehicle information"};

    private static final String[][] DATA_ITEMS = {
            {"Engine speed", "rpm", "650-900"},
            {"Coolant temperature", "\u00b0C", "80-105"},
            {"Vehicle speed", "km/h", ""},
            {"Battery voltage", "V", "12.0-14.8"},
            {"Throttle position", "%", "0-100"},
            {"Cooling fan", "", ""}};

    private final PageSink sink;
    private final Deque<String> screens = new ArrayDeque<>();
    private final List<String[]> faultCodes = new ArrayList<>();
    private final List<Integer> selected = new ArrayList<>();
    private String pendingDialog;
    private boolean running;

    // vehicle state
    private double rpm = 780;
    private double coolant = 62;
    private double speed = 0;
    private double throttle = 3.5;
    private boolean fanOn;
    private boolean throttleAdapted;
    /** The injector code of cylinder 1, set through the special function's numeric input. */
    private String injectorCode = "0000";
    private long tick;

    public SimulatedVehicle(PageSink sink) {
        this.sink = sink;
        faultCodes.add(new String[]{"P0301", "Cylinder 1 misfire detected", "Current",
                "Check the spark plug, ignition coil and injector of cylinder 1.",
                "Engine speed 2140 rpm\nCoolant temperature 88.0 \u00b0C\nVehicle speed 54 km/h"});
        faultCodes.add(new String[]{"P0128", "Coolant thermostat below regulating temperature", "History",
                "The engine warms up too slowly; check the thermostat.",
                "Engine speed 1520 rpm\nCoolant temperature 41.5 \u00b0C\nVehicle speed 38 km/h"});
    }

    public boolean isRunning() {
        return running;
    }

    /** Starts a session with the vehicle software at libPath and shows the main menu. */
    public void start(String libPath, String language) {
        running = true;
        screens.clear();
        pendingDialog = null;
        showMenu();
    }

    public void stop() {
        running = false;
        screens.clear();
    }

    /** Whether the screen on top shows values that change while the engine runs. */
    public boolean isLive() {
        String top = screens.peek();
        return running && pendingDialog == null && (DS_SHOW.equals(top) || ACTIVE_TEST.equals(top));
    }

    /** Advances the simulation one step (about half a second) and refreshes a live screen. */
    public void tick() {
        tick++;
        double targetRpm = throttle < 5 ? 780 : 780 + throttle * 45;
        rpm += (targetRpm - rpm) * 0.5 + Math.sin(tick) * 12;
        coolant = Math.min(coolant + (fanOn ? -0.6 : 0.8), 104);
        if (coolant < 60) {
            coolant = 60;
        }
        if (isLive()) {
            if (DS_SHOW.equals(screens.peek())) {
                showDataStream(false);
            } else {
                showActiveTest(false);
            }
        }
    }

    /**
     * The I/M readiness page (type 133): stored codes (1), MIL (2: 16 on, 17 off), battery voltage (18), protocol
     * (19), then each monitor's status code; the misfire of cylinder 1 keeps the misfire monitor (3) incomplete.
     */
    public String readiness() {
        JSONArray data = new JSONArray();
        boolean misfire = false;
        for (String[] code : faultCodes) {
            misfire |= "P0301".equals(code[0]);
        }
        data.put(obj("currNo", "1", "title", String.valueOf(faultCodes.size())));
        data.put(obj("currNo", "2", "title", faultCodes.isEmpty() ? "17" : "16"));
        data.put(obj("currNo", "18", "title", value(3) + " V"));
        data.put(obj("currNo", "19", "title", "ISO 15765-4 CAN"));
        data.put(obj("currNo", "3", "title", misfire ? "2" : "1"));
        data.put(obj("currNo", "4", "title", "1"));
        data.put(obj("currNo", "5", "title", "1"));
        data.put(obj("currNo", "6", "title", "1"));
        try {
            return new JSONObject().put("ui_type", "133").put("menutitle", "I/M readiness").put("menudata", data).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String readVin() {
        return VIN;
    }

    /** What the vehicle search software reads from this car: "{VIN:..}{CVN:..}{SoftID:..}". */
    public String identify() {
        return "{VIN:" + VIN + "}{CVN:" + CVN + "}{SoftID:" + SOFT_ID + "}";
    }

    /**
     * Back (5) leaves the current screen; 3, 17 and 24 carry a selection or a command for the
     * screen on top, 18 an online-help or special command.
     */
    public void feedback(int what, String pack, String value) {
        if (!running) {
            return;
        }
        if (pendingDialog != null) {
            String dialog = pendingDialog;
            pendingDialog = null;
            answerDialog(dialog, value);
            return;
        }
        if (what == 5) {
            back();
            return;
        }
        String top = screens.peek();
        if (MENU.equals(top)) {
            selectMenu(what == 17 ? parseDecimal(value) : parseHexIndex(value));
        } else if (FAULT_CODES.equals(top)) {
            if ("clear".equals(value)) {
                askClear();
            } else if (value != null && value.startsWith("freeze:")) {
                int i = parseDecimal(value.substring(7));
                if (i >= 0 && i < faultCodes.size()) {
                    String[] code = faultCodes.get(i);
                    dialog(DIALOG_OK, "Freeze frame " + code[0], code[4]);
                }
            } else {
                back();
            }
        } else if (DS_SELECT.equals(top)) {
            selected.clear();
            if (value != null) {
                for (String s : value.split(",")) {
                    int i = parseDecimal(s.trim());
                    if (i >= 0 && i < DATA_ITEMS.length) {
                        selected.add(i);
                    }
                }
            }
            if (selected.isEmpty()) {
                for (int i = 0; i < DATA_ITEMS.length; i++) {
                    selected.add(i);
                }
            }
            screens.push(DS_SHOW);
            showDataStream(true);
        } else if (ACTIVE_TEST.equals(top)) {
            if ("fan_on".equals(value) || "0".equals(value)) {
                fanOn = true;
            } else if ("fan_off".equals(value) || "1".equals(value)) {
                fanOn = false;
            }
            showActiveTest(false);
        } else if (SPECIAL.equals(top)) {
            if ("start".equals(value)) {
                if (rpm > 1000) {
                    dialog(DIALOG_OK, "Throttle adaptation", "Let the engine idle and try again.");
                } else {
                    throttleAdapted = true;
                    dialog(DIALOG_OK, "Throttle adaptation", "Adaptation completed.");
                }
            } else if ("code".equals(value)) {
                pendingDialog = "code";
                JSONObject page = obj("ui_type", INPUT_NUMERIC, "title", "Injector code",
                        "context", "Enter the injector code of cylinder 1.", "value", injectorCode);
                sink.onPage(page.toString());
            } else {
                back();
            }
        }
    }

    private void selectMenu(int index) {
        switch (index) {
            case 0:
                screens.push(FAULT_CODES);
                showFaultCodes();
                break;
            case 1:
                askClear();
                break;
            case 2:
                screens.push(DS_SELECT);
                showDataStreamSelect();
                break;
            case 3:
                screens.push(ACTIVE_TEST);
                showActiveTest(true);
                break;
            case 4:
                screens.push(SPECIAL);
                showSpecial();
                break;
            case 5:
                dialog(DIALOG_OK, "Vehicle information", "VIN: " + VIN + "\nECU: SIM-ECU 1.0");
                break;
            default:
                showMenu();
        }
    }

    private void askClear() {
        dialog(DIALOG_YES_NO, "Clear fault codes", "Clear all stored fault codes?");
        pendingDialog = "clear";
    }

    private void answerDialog(String dialog, String value) {
        if ("clear".equals(dialog) && value != null && value.startsWith("0")) {
            faultCodes.clear();
            dialog(DIALOG_OK, "Clear fault codes", "Fault codes cleared.");
            pendingDialog = "info";
            return;
        }
        // an input's answer: "0" and the text typed (confirm), "1" (cancel)
        if ("code".equals(dialog) && value != null && value.startsWith("0")) {
            injectorCode = value.substring(1);
            dialog(DIALOG_OK, "Injector code", "Injector code " + injectorCode + " stored.");
            return;
        }
        redraw();
    }

    private void back() {
        if (!screens.isEmpty()) {
            screens.pop();
        }
        if (screens.isEmpty()) {
            stop();
            return;
        }
        redraw();
    }

    private void redraw() {
        String top = screens.peek();
        if (MENU.equals(top)) {
            send(MENU, "Engine", menuData(MAIN_MENU), null);
        } else if (FAULT_CODES.equals(top)) {
            showFaultCodes();
        } else if (DS_SELECT.equals(top)) {
            showDataStreamSelect();
        } else if (DS_SHOW.equals(top)) {
            showDataStream(true);
        } else if (ACTIVE_TEST.equals(top)) {
            showActiveTest(true);
        } else if (SPECIAL.equals(top)) {
            showSpecial();
        }
    }

    private void showMenu() {
        screens.push(MENU);
        redraw();
    }

    private void showFaultCodes() {
        JSONArray data = new JSONArray();
        for (String[] code : faultCodes) {
            JSONObject item = obj("title", code[0], "context", code[1], "status", code[2], "help", code[3]);
            try {
                item.put("freeze", code.length > 4 && code[4] != null && !code[4].isEmpty());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            data.put(item);
        }
        JSONArray buttons = new JSONArray();
        buttons.put(obj("title", "Clear", "cmd", "clear"));
        buttons.put(obj("title", "Back", "cmd", "back"));
        send(FAULT_CODES, "Fault codes", data, buttons);
    }

    private void showDataStreamSelect() {
        JSONArray data = new JSONArray();
        for (int i = 0; i < DATA_ITEMS.length; i++) {
            data.put(obj("id", String.valueOf(i), "title", DATA_ITEMS[i][0], "unit", DATA_ITEMS[i][1]));
        }
        send(DS_SELECT, "Data stream", data, null);
    }

    private String value(int i) {
        switch (i) {
            case 0:
                return String.format(Locale.US, "%.0f", rpm);
            case 1:
                return String.format(Locale.US, "%.1f", coolant);
            case 2:
                return String.format(Locale.US, "%.0f", speed);
            case 3:
                return String.format(Locale.US, "%.1f", rpm > 500 ? 14.1 : 12.4);
            case 4:
                return String.format(Locale.US, "%.1f", throttle);
            default:
                return fanOn ? "ON" : "OFF";
        }
    }

    private void showDataStream(boolean first) {
        JSONArray data = new JSONArray();
        for (int i : selected) {
            data.put(obj("id", String.valueOf(i), "title", DATA_ITEMS[i][0], "value", value(i),
                    "unit", DATA_ITEMS[i][1], "standardvalue", DATA_ITEMS[i][2]));
        }
        send(DS_SHOW, "Data stream", data, null);
    }

    private void showActiveTest(boolean first) {
        JSONArray data = new JSONArray();
        data.put(obj("id", "5", "title", DATA_ITEMS[5][0], "value", value(5), "unit", ""));
        data.put(obj("id", "1", "title", DATA_ITEMS[1][0], "value", value(1), "unit", DATA_ITEMS[1][1]));
        JSONArray buttons = new JSONArray();
        buttons.put(obj("title", "Fan ON", "cmd", "fan_on"));
        buttons.put(obj("title", "Fan OFF", "cmd", "fan_off"));
        buttons.put(obj("title", "Back", "cmd", "back"));
        send(ACTIVE_TEST, "Cooling fan test", data, buttons);
    }

    private void showSpecial() {
        JSONArray data = new JSONArray();
        data.put(obj("title", "Throttle adaptation: " + (throttleAdapted ? "done" : "not done")));
        JSONArray buttons = new JSONArray();
        buttons.put(obj("title", "Start", "cmd", "start"));
        buttons.put(obj("title", "Injector code", "cmd", "code"));
        buttons.put(obj("title", "Back", "cmd", "back"));
        send(SPECIAL, "Special function", data, buttons);
    }

    private void dialog(String type, String title, String text) {
        pendingDialog = "info";
        try {
            JSONObject page = new JSONObject();
            page.put("ui_type", type);
            page.put("title", title);
            page.put("context", text);
            sink.onPage(page.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONArray menuData(String[] titles) {
        JSONArray data = new JSONArray();
        for (int i = 0; i < titles.length; i++) {
            data.put(obj("id", String.valueOf(i), "title", titles[i]));
        }
        return data;
    }

    private void send(String uiType, String title, JSONArray data, JSONArray buttons) {
        try {
            JSONObject page = new JSONObject();
            page.put("ui_type", uiType);
            page.put("menutitle", title);
            page.put("menudata", data);
            if (buttons != null) {
                page.put("button", buttons);
            }
            sink.onPage(page.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject obj(String... kv) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i + 1 < kv.length; i += 2) {
                o.put(kv[i], kv[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    private static int parseDecimal(String s) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** The first two hex bytes of a selection carry the item index. */
    private static int parseHexIndex(String s) {
        if (s == null || s.length() < 4) {
            return parseDecimal(s);
        }
        try {
            return Integer.parseInt(s.substring(0, 4), 16);
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
