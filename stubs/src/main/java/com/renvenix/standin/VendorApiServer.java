package com.renvenix.standin;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the vendor's account, upgrade and pay service (the form-posting "generic function"
 * address, ApiConfig.THINKCLOUD_URL_FUNCTION), on 127.0.0.1. The call is named by the "service"
 * header, as BaseAction sends it. It signs in the accounts added with addAccount (the password
 * travels as its MD5; a wrong one is refused with code -1), registers chain-store merchants and binds a
 * signed-in account to one (wrong merchant password: code 5), lists the soft packages added with
 * addSoftPackage for a serial number, keeps the download logs and the uploaded log files, and the profile fields a
 * signed-in user sets (user.set.base, the user known by the "cc" header), and sends a verification code to a
 * known account's contact (verify.req.send.code: req_info is the account's name; kept, see getSentCodes), answers the registration
 * dates of the connectors added with addProduct (getProductsRegDate), binds to the signed-in user an AIT device
 * added with addAitDevice when its verification code is given (binding_ait_device; the user's AIT account
 * "cc_" + user id is made by the first binding) and lists the user's AIT devices; every order answers unpaid
 * (status 0), a prepaid card is never accepted (the REST call rest/softpack/buyupgrade at baseUrl(), code -1) and nothing
 * here can mark one paid. A call without the header is named by its path; getCalls lists the calls received.
 * Other calls answer code -1 "unknown service".
 * Point the app at it with ApiConfig.THINKCLOUD_URL_FUNCTION = url().
 */
public class VendorApiServer {
    private final HttpServer server;
    private final Map<String, String> passwordMd5ByUser = new HashMap<>();
    private final Map<String, List<JSONObject>> softsBySerial = new HashMap<>();
    private final List<Map<String, String>> downloadLogs = new ArrayList<>();
    private final List<String> uploads = new ArrayList<>();
    private final Map<String, String> merchantPasswords = new HashMap<>();
    private final Map<String, Map<String, String>> profilesByUserId = new HashMap<>();
    private final Map<String, String> sentCodes = new HashMap<>();
    private final Map<String, String> regDatesBySerial = new HashMap<>();
    private final Map<String, String> aitCodesBySerial = new HashMap<>();
    private final Map<String, JSONArray> aitDevicesByUser = new HashMap<>();
    private final List<String> calls = new ArrayList<>();

    public VendorApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String service = exchange.getRequestHeaders().getFirst("service");
            if (service == null) service = exchange.getRequestURI().getPath();
            synchronized (VendorApiServer.this) {
                calls.add(service);
            }
            String raw = read(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            boolean multipart = type != null && type.startsWith("multipart/form-data") && raw.contains("filename=");
            if (multipart) {
                synchronized (VendorApiServer.this) {
                    uploads.add(raw);
                }
            }
            // a multipart body is no url-encoded form: its file's bytes may hold a '%' that URLDecoder refuses, and an
            // exchange that throws is closed unanswered, which HttpURLConnection answers by sending the POST again
            Map<String, String> form = type != null && type.startsWith("multipart/") ? new HashMap<>() : parse(raw);
            String userId = exchange.getRequestHeaders().getFirst("cc");
            String body;
            try {
                body = answer(service, form, multipart, userId).toString();
            } catch (Exception e) {
                body = "{\"code\":-1,\"msg\":\"" + e + "\"}";
            }
            byte[] bytes = body.getBytes("UTF-8");
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/zyOnline/genericFunction";
    }

    /** The address of the REST calls (ApiConfig.CLOUD_EVTAVO). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The calls received, in order: the "service" header, else the path. */
    public synchronized List<String> getCalls() {
        return new ArrayList<>(calls);
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void addAccount(String userName, String password) {
        passwordMd5ByUser.put(userName, md5(password));
    }

    /** A soft package the serial number may download: its id, name, version and file address. */
    public synchronized void addSoftPackage(String serialNo, String softPackageId, String softName, String versionNo, String fileUrl) throws Exception {
        JSONObject soft = new JSONObject().put("softPackageID", softPackageId).put("softName", softName)
                .put("versionNo", versionNo).put("url", fileUrl).put("fileName", softPackageId + "_" + versionNo + ".zip");
        softsBySerial.computeIfAbsent(serialNo, k -> new ArrayList<>()).add(soft);
    }

    /** A connector registered on the given date (getProductsRegDate answers it). */
    public synchronized void addProduct(String serialNo, String regDate) {
        regDatesBySerial.put(serialNo, regDate);
    }

    /** An AIT device the cloud knows, with the verification code that binds it (binding_ait_device). */
    public synchronized void addAitDevice(String serialNo, String verifyCode) {
        aitCodesBySerial.put(serialNo, verifyCode);
    }

    /** The multipart bodies of the log and file uploads received, in order. */
    public synchronized List<String> getUploads() {
        return new ArrayList<>(uploads);
    }

    public synchronized List<Map<String, String>> getDownloadLogs() {
        return new ArrayList<>(downloadLogs);
    }

    /** The profile fields a signed-in user has set (user.set.base), by the user id the login gave. */
    public synchronized Map<String, String> getProfile(String userId) {
        return new HashMap<>(profilesByUserId.getOrDefault(userId, new HashMap<>()));
    }

    /** The verification codes sent, by the contact they went to. */
    public synchronized Map<String, String> getSentCodes() {
        return new HashMap<>(sentCodes);
    }

    private synchronized JSONObject answer(String service, Map<String, String> form, boolean withFile, String userId) throws Exception {
        switch (service) {
            case "user.set.base": {
                // the caller is known by the user id ("cc") that a login of this server gave
                String user = null;
                for (String name : passwordMd5ByUser.keySet()) {
                    if (String.valueOf(Math.abs(name.hashCode())).equals(userId)) user = name;
                }
                if (user == null) {
                    return result(-1, "not signed in");
                }
                profilesByUserId.computeIfAbsent(userId, k -> new HashMap<>()).putAll(form);
                return result(0, "");
            }
            case "verify.req.send.code": {
                String contact = form.get("req_info");
                if (contact == null || !passwordMd5ByUser.containsKey(contact)) {
                    return result(-1, "no account with this contact");
                }
                sentCodes.put(contact, String.format("%06d", Math.abs(UUID.randomUUID().hashCode()) % 1000000));
                return result(0, "");
            }
            case "login": {
                String user = form.get("login_key");
                String md5 = passwordMd5ByUser.get(user);
                if (md5 == null || !md5.equalsIgnoreCase(form.get("password"))) {
                    return result(-1, "wrong user name or password");
                }
                JSONObject data = new JSONObject().put("user_id", String.valueOf(Math.abs(user.hashCode())))
                        .put("user_name", user).put("token", UUID.randomUUID().toString());
                return result(0, "").put("data", data);
            }
            case "queryLatestDiagSofts":
            case "queryLatestPublicSofts":
            case "obtainLatestDiagSofts": {
                JSONArray list = new JSONArray();
                for (JSONObject soft : softsBySerial.getOrDefault(form.get("serialNo"), new ArrayList<>())) {
                    String id = form.get("softPackageId");
                    if (id == null || id.equalsIgnoreCase(soft.getString("softPackageID"))) {
                        list.put(soft);
                    }
                }
                return result(0, "").put("x431PadSoftList", list);
            }
            case "sendDiagnosticLog":
            case "uploadDiagnosticDataCollectLog":
            case "uploadAppLog":
                return withFile ? result(0, "") : result(-1, "no file");
            case "registMerchant": {
                String name = form.get("merchant_name");
                String password = form.get("password");
                if (name == null || name.isEmpty() || password == null || password.isEmpty()) {
                    return result(10044, "merchant name and password are required");
                }
                if (merchantPasswords.containsKey(name)) {
                    return result(140016, "account exists");
                }
                merchantPasswords.put(name, password);
                return result(0, "");
            }
            case "bindProToMerchant": {
                String password = merchantPasswords.get(form.get("merchant_name"));
                if (password == null) {
                    return result(-1003, "no such merchant");
                }
                if (!password.equals(form.get("merchant_password"))) {
                    return result(5, "wrong merchant password");
                }
                String md5 = passwordMd5ByUser.get(form.get("pro_user_name"));
                if (md5 == null || !md5.equalsIgnoreCase(form.get("pro_user_password"))) {
                    return result(4, "the tablet's account is not valid");
                }
                return result(0, "");
            }
            case "getProductsRegDate": {
                JSONArray list = new JSONArray();
                for (String serialNo : String.valueOf(form.get("serialNos")).split(",")) {
                    if (regDatesBySerial.containsKey(serialNo)) {
                        list.put(new JSONObject().put("serialNo", serialNo).put("regDate", regDatesBySerial.get(serialNo)));
                    }
                }
                return result(0, "").put("productsRegDateDTOs", list);
            }
            case "binding_ait_device": {
                String serialNo = form.get("serial_number");
                String code = aitCodesBySerial.get(serialNo);
                if (code == null || !code.equals(form.get("verify_code"))) {
                    return result(-1, "wrong serial number or verification code");
                }
                aitDevicesByUser.computeIfAbsent(form.get("cc_user_id"), k -> new JSONArray())
                        .put(new JSONObject().put("serial_number", serialNo).put("language", form.get("language")));
                return result(0, "");
            }
            case "get_ait_binding_devices": {
                // code 2: the user has no AIT account yet (a first device binding makes it)
                JSONArray devices = aitDevicesByUser.get(form.get("cc_user_id"));
                return devices == null ? result(2, "no AIT account") : result(0, "").put("data", devices);
            }
            case "get_ait_binding_account": {
                String user = form.get("cc_user_id");
                return aitDevicesByUser.containsKey(user) ? result(0, "").put("data", new JSONObject().put("user_name", "cc_" + user))
                        : result(2, "no AIT account");
            }
            case "updateDownloadLog":
                downloadLogs.add(form);
                return result(0, "");
            case "/rest/softpack/buyupgrade":
                return result(-1, "card not accepted");
            case "getUserOrder": {
                String orderSn = form.get("orderSn");
                if (orderSn == null) {
                    return result(-1, "no order number");
                }
                return result(0, "").put("userOrderDTO", new JSONObject().put("orderSn", orderSn).put("status", 0));
            }
            default:
                return result(-1, "unknown service " + service);
        }
    }

    private static JSONObject result(int code, String msg) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toString("UTF-8");
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> values = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return values;
    }
}
