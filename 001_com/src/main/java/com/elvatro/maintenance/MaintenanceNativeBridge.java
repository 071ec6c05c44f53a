/*
 * Mirrors the menu screen that is currently shown in a diagnostic session and can replay a
 * recorded menu selection on it. screen parses each payload into a snapshot with a SHA-256
 * fingerprint. It stores the result as the shared current State, reading the service and reply
 * messengers from the source object by reflection. action reports each outgoing response, and when
 * the response matches a stable item it refreshes the owner and reply references. replay checks an
 * observed step against that State and then calls the owner's SendFeedbackMessage on the main
 * thread. Both kinds of observation are passed by reflection to MaintenanceWorkflow, and every
 * read or write of current happens under LOCK.
 */
package com.elvatro.maintenance;

import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MaintenanceNativeBridge {
    /**
     * The ui_type value that marks a menu screen. Only such screens can be replayable, and
     * actionEvent blanks the ui_type of unmatched actions on them.
     */
    private static final String MENU_UI_TYPE = "300";
    /**
     * The response type of a menu selection. match and validate accept only this type, and only
     * together with a size of 3.
     */
    private static final String MENU_RESPONSE_TYPE = "1";
    /**
     * Set only while execute invokes SendFeedbackMessage. Any action call made on that thread
     * during the invoke therefore reports automated as true.
     */
    private static final ThreadLocal<Boolean> REPLAYING = new ThreadLocal<>();
    private static final Object LOCK = new Object();
    /**
     * The latest parsed screen with its weakly held endpoints. It becomes null when a payload
     * fails to parse or its state_id cannot be stored.
     */
    private static State current;
    /**
     * Incremented for each accepted screen and written into the snapshot as state_id. Two
     * identical screens therefore still yield snapshots with distinct ids.
     */
    private static long screenSequence;
    private MaintenanceNativeBridge() {}

    /**
     * When a payload fails to parse, current is cleared. Later actions and replays then see no
     * screen until a valid payload arrives.
     */
    public static void screen(Object source, String rawPayload) {
        Parsed parsed;
        try { parsed = parse(rawPayload); }
        catch (Throwable ignored) { synchronized (LOCK) { current = null; return; } }
        // A missing field or method yields null instead of an exception, so every lookup below
        // must allow for null.
        Object service = field(source, "mService");
        Object ddu = field(source, "mContext");
        Object businessUtil = field(ddu, "mDiagnoseDataBusinessUtil");
        Object reply = invokeNoArg(ddu, "getDiagnoseActivityMsg");
        synchronized (LOCK) {
            State previous = current;
            WeakReference<Object> owner = empty(); WeakReference<Messenger> replyRef = empty();
            // Fresh endpoints are taken only when the business helper's own service messenger is
            // the very same instance as the source's. Otherwise, if the service is unchanged, the
            // previous screen's owner and reply are carried over. If neither holds, they stay
            // empty and replay is refused until a matching action fills them.
            if (service instanceof Messenger && businessUtil != null && reply instanceof Messenger
                && invokeNoArg(businessUtil, "getServiceMessenger") == service) {
                owner = ref(businessUtil); replyRef = ref((Messenger) reply);
            } else if (service instanceof Messenger && previous != null && previous.service.get() == service) {
                owner = previous.owner; replyRef = previous.reply;
            }
            State state = new State(parsed, source, service, owner, replyRef);
            // state_id is added after the fingerprint has been computed, so it does not change the
            // fingerprint. If the put fails, no current state remains.
            try { parsed.snapshot.put("state_id", Long.toString(++screenSequence)); }
            catch (Exception ignored) { current = null; return; }
            current = state;
        }
        // The workflow is notified outside the lock and receives a copy. It therefore never runs
        // while LOCK is held and cannot change the stored snapshot.
        notifyWorkflow("observeScreen", copy(parsed.snapshot));
    }

    /**
     * With no current screen, the event carries no screen details. The same happens when the
     * response does not match a stable item, goes to a different service, or has no reply
     * messenger.
     */
    public static void action(Object owner, String type, String cmd, int size, Messenger reply) {
        boolean replay = Boolean.TRUE.equals(REPLAYING.get());
        JSONObject event;
        synchronized (LOCK) {
            State state = current;
            if (state == null) { event = null; }
            else {
                Item item = match(state.parsed, type, cmd, size);
                Object service = invokeNoArg(owner, "getServiceMessenger");
                if (item == null || state.service.get() == null || service != state.service.get() || reply == null) {
                    event = actionEvent(state.parsed, null, type, cmd, size, replay);
                } else {
                    // A matching action shows which owner and reply reach this service. They are
                    // stored so a later replay of the same screen can use them.
                    state.owner = ref(owner); state.reply = ref(reply);
                    event = actionEvent(state.parsed, item, type, cmd, size, replay);
                }
            }
        }
        notifyWorkflow("observeAction", event == null ? actionEvent(null, null, type, cmd, size, replay) : event);
    }

    /**
     * Returns a copy of the snapshot, or null when no screen is current.
     */
    public static JSONObject currentSnapshot() { synchronized (LOCK) { return current == null ? null : copy(current.parsed.snapshot); } }

    /**
     * Returns true when the step ran on the main thread, or when it was only queued there. A
     * queued execute can still be refused later, and its result is discarded.
     */
    public static boolean replay(JSONObject observedStep) {
        State state; Replay replay;
        synchronized (LOCK) { state = current; replay = validate(state, observedStep); }
        if (replay == null) return false;
        // SendFeedbackMessage is invoked only on the main looper. A call from any other thread
        // posts the work there.
        if (Looper.myLooper() == Looper.getMainLooper()) return execute(state, replay);
        try {
            return new Handler(Looper.getMainLooper()).post(new Runnable() { @Override public void run() { execute(state, replay); } });
        } catch (Throwable ignored) { return false; }
    }

    private static boolean execute(State expected, Replay replay) {
        Object owner; Messenger service; Messenger reply;
        synchronized (LOCK) {
            // The checks are repeated under the lock because a posted execute can run after a new
            // screen has replaced current, or after the endpoints have been collected.
            if (current != expected || validate(expected, replay.step) == null) return false;
            owner = expected.owner.get(); service = expected.service.get(); reply = expected.reply.get();
            // The owner must still report the same service messenger that the screen was recorded
            // with.
            if (owner == null || service == null || reply == null || invokeNoArg(owner, "getServiceMessenger") != service) return false;
        }
        try {
            Method method = owner.getClass().getMethod("SendFeedbackMessage", String.class, String.class, int.class, Messenger.class);
            // REPLAYING is set just around the invoke and removed in finally. Only actions raised
            // inside this call count as automated.
            REPLAYING.set(Boolean.TRUE); method.invoke(owner, replay.type, replay.cmd, replay.size, reply);
            return true;
        } catch (Throwable ignored) { return false; } finally { REPLAYING.remove(); }
    }

    /**
     * Accepts a step only if it targets exactly this screen: same fingerprint, response type 1
     * with size 3, and the matched item's id (ignoring case) and title. All three endpoints must
     * also still be alive. For example, on a screen whose first item is 5, cmd 0205 selects
     * items[2], and the step must carry that item's id and title.
     */
    private static Replay validate(State state, JSONObject step) {
        if (state == null || step == null || !state.parsed.replayable) return null;
        String fingerprint = step.optString("screen_fingerprint", ""); String itemId = step.optString("item_id", "");
        String title = step.optString("title", ""); String type = step.optString("response_type", "");
        // cmd is lowercased, which is the same form actionEvent records.
        String cmd = step.optString("response_cmd", "").toLowerCase(Locale.US); int size = step.optInt("response_size", -1);
        if (!state.parsed.fingerprint.equals(fingerprint) || !MENU_RESPONSE_TYPE.equals(type) || size != 3) return null;
        Item item = match(state.parsed, type, cmd, size);
        if (item == null || !item.id.equalsIgnoreCase(itemId) || !item.title.equals(title)) return null;
        if (state.owner.get() == null || state.service.get() == null || state.reply.get() == null) return null;
        // The step is copied so that later changes by the caller cannot affect a queued execute.
        return new Replay(copy(step), type, cmd, size);
    }

    private static Parsed parse(String rawPayload) throws Exception {
        JSONObject root = new JSONObject(rawPayload); Object data = root.opt("data");
        // data may be a nested object or a JSON string holding one. Any other value makes parse
        // throw, and screen then clears current.
        JSONObject d = data instanceof JSONObject ? (JSONObject) data : data instanceof String ? new JSONObject((String) data) : null;
        if (d == null) throw new IllegalArgumentException("missing data object");
        // ui_type falls back to the root-level type field when data has none.
        String type = d.optString("ui_type", root.optString("type", "")); String title = d.optString("title", "");
        int first = d.optInt("item", 0); ArrayList<Item> items = new ArrayList<Item>();
        // A screen is replayable only when it is a menu with a first item in 0..255 and a
        // non-empty menudata. Every entry must also have an eight-hex-digit id other than ffffffff
        // and a non-empty title.
        boolean replayable = MENU_UI_TYPE.equals(type) && first >= 0 && first <= 255; JSONArray menu = d.optJSONArray("menudata");
        if (!MENU_UI_TYPE.equals(type) || menu == null || menu.length() == 0) replayable = false;
        else for (int i = 0; i < menu.length(); i++) {
            // A non-object entry becomes an empty, unstable item. That makes the screen
            // non-replayable, but list positions still line up with the menu indexes used by
            // match.
            JSONObject value = menu.optJSONObject(i); String id = value == null ? "" : value.optString("id", "");
            String itemTitle = value == null ? "" : value.optString("title", "");
            boolean stable = id.matches("(?i)[0-9a-f]{8}") && !"ffffffff".equalsIgnoreCase(id) && itemTitle.length() > 0;
            if (!stable) replayable = false; items.add(new Item(i, id, itemTitle, stable));
        }
        String fingerprint = fingerprint(type, title, first, items);
        // The snapshot exposes only the fingerprint, ui_type, title and the item ids and titles,
        // never the raw payload.
        JSONArray safeItems = new JSONArray(); for (Item item : items) safeItems.put(new JSONObject().put("id", item.id).put("title", item.title));
        return new Parsed(new JSONObject().put("fingerprint", fingerprint).put("ui_type", type).put("title", title).put("items", safeItems),
            fingerprint, type, first, items, replayable);
    }

    // The command is four hex digits: the menu index followed by the screen's first item (low byte).
    private static Item match(Parsed parsed, String type, String cmd, int size) {
        // For example, with first item 3 and three items, cmd 0103 gives action 1 and item 3 and
        // returns items[1] if it is stable. cmd 0303 fails because index 3 is past the end of the
        // list.
        if (!parsed.replayable || !MENU_RESPONSE_TYPE.equals(type) || size != 3 || cmd == null || !cmd.matches("(?i)[0-9a-f]{4}")) return null;
        int action, item;
        try { action = Integer.parseInt(cmd.substring(0, 2), 16); item = Integer.parseInt(cmd.substring(2, 4), 16); }
        catch (RuntimeException ignored) { return null; }
        if (item != (parsed.firstItem & 0xFF) || action >= parsed.items.size()) return null;
        Item value = parsed.items.get(action); return value.stable ? value : null;
    }

    /**
     * Builds the same shape that validate later reads as a recorded step. An unmatched action on a
     * menu screen reports an empty ui_type, while other screen types keep theirs.
     */
    private static JSONObject actionEvent(Parsed parsed, Item item, String type, String cmd, int size, boolean automated) {
        try {
            return new JSONObject()
                .put("ui_type", parsed == null || (item == null && MENU_UI_TYPE.equals(parsed.uiType)) ? "" : parsed.uiType)
                .put("screen_fingerprint", parsed == null ? "" : parsed.fingerprint).put("item_id", item == null ? "" : item.id)
                .put("title", item == null ? "" : item.title).put("response_type", type == null ? "" : type)
                .put("response_cmd", cmd == null ? "" : cmd.toLowerCase(Locale.US)).put("response_size", size).put("automated", automated);
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    /**
     * Hashes ui_type, title, first item, and then each item's lowercased id and title in order.
     * Ids that differ only in case give the same fingerprint, but any change of title or order
     * gives a new one. The result is 64 lowercase hex digits, the form that MaintenanceStore.save
     * requires.
     */
    private static String fingerprint(String type, String title, int first, ArrayList<Item> items) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256"); add(digest, type); add(digest, title);
        add(digest, Integer.toString(first)); for (Item item : items) { add(digest, item.id.toLowerCase(Locale.US)); add(digest, item.title); }
        byte[] hash = digest.digest(); StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) hex.append(String.format(Locale.US, "%02x", b & 0xFF)); return hex.toString();
    }

    // Each value is hashed with a big-endian length prefix so field boundaries stay unambiguous.
    private static void add(MessageDigest digest, String value) {
        // For example, a 5-byte value is preceded by the bytes 00 00 00 05.
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8); int n = bytes.length;
        digest.update((byte) (n >>> 24)); digest.update((byte) (n >>> 16)); digest.update((byte) (n >>> 8)); digest.update((byte) n); digest.update(bytes);
    }

    /**
     * If MaintenanceWorkflow or the named method is absent, or the method throws, the event is
     * silently dropped.
     */
    private static void notifyWorkflow(String method, JSONObject event) {
        try { Class.forName("com.elvatro.maintenance.MaintenanceWorkflow").getMethod(method, JSONObject.class).invoke(null, event); }
        catch (Throwable ignored) {}
    }

    /**
     * Walks from the runtime class up through its superclasses and returns the first declared
     * field with that name, private ones included. Returns null if no class yields it.
     */
    private static Object field(Object source, String name) {
        if (source == null) return null;
        for (Class<?> type = source.getClass(); type != null; type = type.getSuperclass()) try {
            Field field = type.getDeclaredField(name); field.setAccessible(true); return field.get(source);
        } catch (Throwable ignored) {}
        return null;
    }

    /**
     * Same walk as field, for a declared method with no parameters. Returns that method's result,
     * or null.
     */
    private static Object invokeNoArg(Object target, String name) {
        if (target == null) return null;
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) try {
            Method method = type.getDeclaredMethod(name); method.setAccessible(true); return method.invoke(target);
        } catch (Throwable ignored) {}
        return null;
    }

    /**
     * A deep copy made by serialising and reparsing. Returns null for null input or on failure.
     */
    private static JSONObject copy(JSONObject o) { try { return o == null ? null : new JSONObject(o.toString()); } catch (Exception ignored) { return null; } }
    /**
     * get() on this always returns null, which validate and execute treat as a missing endpoint.
     */
    private static <T> WeakReference<T> empty() { return new WeakReference<T>(null); }
    private static <T> WeakReference<T> ref(T value) { return new WeakReference<T>(value); }

    /**
     * Package-private hooks that run parse, match and actionEvent without any State or reflection.
     */
    static JSONObject parseSnapshotForTest(String payload) throws Exception { return copy(parse(payload).snapshot); }
    static JSONObject matchActionForTest(String payload, String type, String cmd, int size) throws Exception {
        Parsed parsed = parse(payload); Item item = match(parsed, type, cmd, size); return item == null ? null : actionEvent(parsed, item, type, cmd, size, false);
    }
    static JSONObject genericActionForTest(String payload, String type, String cmd, int size) throws Exception { return actionEvent(parse(payload), null, type, cmd, size, false); }

    /**
     * snapshot leaves this class only as copies. fingerprint covers the screen content but not
     * state_id.
     */
    private static final class Parsed { final JSONObject snapshot; final String fingerprint, uiType; final int firstItem; final ArrayList<Item> items; final boolean replayable;
        Parsed(JSONObject s, String f, String u, int first, ArrayList<Item> i, boolean replayable) { snapshot=s; fingerprint=f; uiType=u; firstItem=first; items=i; this.replayable=replayable; }
    }
    /**
     * stable is true when the id is eight hex digits other than ffffffff and the title is
     * non-empty. match returns only stable items.
     */
    private static final class Item { final int position; final String id, title; final boolean stable;
        Item(int p, String id, String title, boolean stable) { this.position=p; this.id=id; this.title=title; this.stable=stable; }
    }
    /**
     * A step that has passed validate, with the type, lowercased cmd and size to send.
     */
    private static final class Replay { final JSONObject step; final String type, cmd; final int size;
        Replay(JSONObject s, String t, String c, int z) { step=s; type=t; cmd=c; size=z; }
    }
    /**
     * owner and reply may be replaced by action. The endpoints are held weakly, so once one is
     * collected, validate and execute refuse to replay.
     */
    private static final class State { final Parsed parsed; final WeakReference<Object> business; WeakReference<Object> owner; final WeakReference<Messenger> service; WeakReference<Messenger> reply;
        State(Parsed p, Object b, Object s, WeakReference<Object> o, WeakReference<Messenger> r) { parsed=p; business=ref(b); service=s instanceof Messenger ? ref((Messenger) s) : empty(); owner=o; reply=r; }
    }
}
