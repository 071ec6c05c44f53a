package com.elvatro.connection;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Account and cloud client of one VCI serial. Every request goes to the base URL of the setting
 * "base_url" in the ELVATRO_CLOUD preferences (else the system property "elvatro.cloud.url", else
 * the placeholder below). Entitlements are accepted only as a payload signed by the account
 * service and are cached per serial; cached() verifies signature, serial and expiry on every read.
 */
public final class ElvatroCloud {
    /** Download progress of the app update; program() names the file being fetched. */
    public interface Progress {
        default void program(String name, int index, int count) {}
        void status(String text);
        void progress(String phase, long done, long total);
    }

    private static final String PREFS = "ELVATRO_CLOUD";
    private static final String PLACEHOLDER = "https://cloud.zenredor.invalid";
    /**
     * Public half of the account service's entitlement key (EC P-256, SHA256withECDSA). The
     * service's own key is not part of this source; this placeholder has no private half anywhere,
     * so no entitlement verifies until the real key is put here.
     */
    private static final String ENTITLEMENT_KEY =
            "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEADUnfCfi6M5Qgk2S/2u9Pdw0jzA4zXAbH051F9FhuBmMBJ42"
                    + "BhDXQhxQOEx9N6BWNpdXZlokLs8/l1rdCy/YBA==";

    private final Context context;
    private final String serial;
    private final String tokenHash;

    /** The cloud of the registered adapter; throws when no adapter is registered. */
    public ElvatroCloud(Context context) throws IOException {
        this(context, registeredSerial(context));
    }

    public ElvatroCloud(Context context, String serial) throws IOException {
        this(context, serial, "");
    }

    /** tokenHash identifies a live support session to the server. */
    public ElvatroCloud(Context context, String serial, String tokenHash) throws IOException {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.serial = AdapterIdentity.serial(serial);
        if (!AdapterIdentity.valid(this.serial)) throw new IOException("A valid VCI serial number is required.");
        this.tokenHash = tokenHash == null ? "" : tokenHash;
    }

    private static String registeredSerial(Context context) throws IOException {
        if (!AdapterStore.registered(context)) throw new IOException("No registered VCI.");
        return AdapterStore.prefs(context).getString("serial", "");
    }

    /** True when a VCI is registered and its cached entitlements verify. */
    public static boolean ready(Context context) {
        try {
            new ElvatroCloud(context).cached();
            return true;
        } catch (Exception notReady) {
            return false;
        }
    }

    private static String baseUrl(Context context) {
        String fallback = System.getProperty("elvatro.cloud.url", PLACEHOLDER);
        String value = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("base_url", fallback);
        return value.endsWith("/") ? value.substring(0, value.length() - 1) : value;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** GET when payload is null, else POST of the JSON payload; answers the JSON reply. */
    public JSONObject service(String path, JSONObject payload) throws Exception {
        HttpURLConnection connection = open(path);
        try {
            if (payload != null) {
                byte[] body = payload.toString().getBytes(StandardCharsets.UTF_8);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) { out.write(body); }
            }
            int code = connection.getResponseCode();
            InputStream stream = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String text = stream == null ? "" : read(stream, 4L * 1024 * 1024);
            JSONObject reply = text.isEmpty() ? new JSONObject() : new JSONObject(text);
            if (code < 200 || code >= 300) {
                throw new IOException(reply.optString("error", "Server error (" + code + ")."));
            }
            return reply;
        } finally {
            connection.disconnect();
        }
    }

    /** Live support calls ("start", "exchange", "stop") of the session identified by tokenHash. */
    public JSONObject liveService(String action, JSONObject payload) throws Exception {
        if (!action.matches("[a-z]+")) throw new IllegalArgumentException("live action");
        return service("/api/v1/live/" + action, payload);
    }

    private HttpURLConnection open(String path) throws IOException {
        if (!path.startsWith("/")) throw new IllegalArgumentException("path");
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl(context) + path).openConnection();
        connection.setConnectTimeout(15_000);
        connection.setReadTimeout(30_000);
        connection.setUseCaches(false);
        connection.setRequestProperty("Accept", "application/json");
        connection.setRequestProperty("X-Elvatro-Serial", serial);
        connection.setRequestProperty("X-Elvatro-Installation", installation());
        if (!tokenHash.isEmpty()) connection.setRequestProperty("X-Elvatro-Live", tokenHash);
        return connection;
    }

    /** Random id of this installation, kept across starts. */
    private String installation() {
        String id = prefs().getString("installation", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            prefs().edit().putString("installation", id).apply();
        }
        return id;
    }

    /** Fetches the signed entitlements of this serial, verifies and caches them. */
    public JSONObject refreshEntitlements() throws Exception {
        JSONObject signed = service("/api/v1/entitlements", new JSONObject().put("serial", serial));
        JSONObject payload = verify(signed);
        prefs().edit().putString("entitlements." + serial, signed.toString()).apply();
        return payload;
    }

    /** The cached entitlements of this serial, verified again; throws when none are valid. */
    public JSONObject cached() throws Exception {
        String stored = prefs().getString("entitlements." + serial, "");
        if (stored.isEmpty()) throw new IOException("No signed account status for this VCI. Check registration status.");
        return verify(new JSONObject(stored));
    }

    private JSONObject verify(JSONObject signed) throws Exception {
        String payload = signed.optString("payload", "");
        byte[] signature = Base64.decode(signed.optString("signature", ""), Base64.DEFAULT);
        PublicKey key = KeyFactory.getInstance("EC").generatePublic(
                new X509EncodedKeySpec(Base64.decode(ENTITLEMENT_KEY, Base64.DEFAULT)));
        Signature check = Signature.getInstance("SHA256withECDSA");
        check.initVerify(key);
        check.update(payload.getBytes(StandardCharsets.UTF_8));
        if (payload.isEmpty() || signature.length == 0 || !check.verify(signature)) {
            throw new IOException("Account status signature invalid.");
        }
        JSONObject value = new JSONObject(payload);
        if (!serial.equals(AdapterIdentity.serial(value.optString("serial")))) {
            throw new IOException("Account status belongs to another VCI.");
        }
        if (value.optLong("expires") * 1000L < System.currentTimeMillis()) {
            throw new IOException("Account status expired. Check registration status.");
        }
        if (value.optJSONArray("groups") == null) value.put("groups", new JSONArray());
        return value;
    }

    /** Downloads the release named by the signed "apk" manifest into files/elvatro-app-update, where the installer looks. */
    public File appUpdate(JSONObject manifest, Progress progress) throws Exception {
        if (manifest == null) throw new IOException("No app release available.");
        int release = manifest.getInt("version_code");
        String sha256 = manifest.getString("sha256").toLowerCase(Locale.ROOT);
        return ElvatroAppDownload.fetch(new File(context.getFilesDir(), "elvatro-app-update"), release,
                manifest.getLong("size"), sha256, (expected, offset) -> {
                    HttpURLConnection connection = open("/api/v1/app/" + release);
                    if (offset > 0) connection.setRequestProperty("Range", "bytes=" + offset + "-");
                    connection.setRequestProperty("If-Match", "\"" + expected + "\"");
                    return connection;
                }, progress);
    }

    /** Folder of this serial's vehicle programs. */
    public File vehicleRoot() {
        return ZenredorProgramStorage.vehicles(serial);
    }

    /** "group/version" of every program whose release was verified when it was installed. */
    public Set<String> verifiedInstallations() {
        return new HashSet<>(prefs().getStringSet("verified." + serial, new HashSet<>()));
    }

    /** The resolver manifest written beside the vehicle programs by the last install. */
    public InputStream resolverManifest() throws IOException {
        return new FileInputStream(new File(vehicleRoot(), "resolver.properties"));
    }

    private static String read(InputStream stream, long limit) throws IOException {
        try (InputStream in = stream; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (out.size() + read > limit) throw new IOException("Server reply too large.");
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        }
    }
}
