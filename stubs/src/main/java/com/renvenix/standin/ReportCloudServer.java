package com.renvenix.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the vendor's report cloud, on 127.0.0.1. The form calls are named by the "service"
 * header that BaseAction sends (else by the last part of the path):
 * - upload_cloud_diagnose_data: the packages of one diagnosis record (diagnose_no, bag_no "i/n",
 *   content URL-encoded once more); when package n of n is in, the report is made from them (the
 *   vehicle package "1", the systems of the packages "2") and the answer's data carries its
 *   report_url, report_type and diagnose_record_id.
 * - get_cloud_history_list: the reports made, filtered by vin, plate, model, serial_no and
 *   report_type (empty does not filter), newest first, one page (page from 1, size).
 * JSON posts to /Home/energy_records/{packages,unit_voltages,fault_codes} (battery reports) are kept
 * and answered with the address of the battery report (code 0). Point the app at it with the address list
 * (ConfigDBManager key -> url(key)) and, for the RxHttp calls, the setting vendor.hosts.url = base().
 */
public class ReportCloudServer {
    private final HttpServer server;
    private final Map<String, List<JSONObject>> packagesByRecord = new HashMap<>();
    private final List<JSONObject> reports = new ArrayList<>();
    private final List<JSONObject> batteryReports = new ArrayList<>();

    public ReportCloudServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The address the address list holds for a cloud call. */
    public String url(String key) {
        return base() + "/" + key;
    }

    public void stop() {
        server.stop(0);
    }

    /** The packages received for a diagnosis record, in order (content decoded). */
    public synchronized List<JSONObject> getPackages(String diagnoseNo) {
        return new ArrayList<>(packagesByRecord.getOrDefault(diagnoseNo, new ArrayList<>()));
    }

    public synchronized List<JSONObject> getReports() {
        return new ArrayList<>(reports);
    }

    /** The battery reports received: "path" and the JSON "body". */
    public synchronized List<JSONObject> getBatteryReports() {
        return new ArrayList<>(batteryReports);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String raw = read(exchange.getRequestBody());
        String service = exchange.getRequestHeaders().getFirst("service");
        if (service == null) {
            service = path.substring(path.lastIndexOf('/') + 1);
        }
        String body;
        try {
            synchronized (this) {
                if (path.startsWith("/Home/energy_records/")) {
                    body = battery(path, new JSONObject(raw)).toString();
                } else {
                    body = answer(service, parse(raw)).toString();
                }
            }
        } catch (Exception e) {
            body = "{\"code\":-1,\"msg\":\"" + e.getClass().getSimpleName() + "\"}";
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject answer(String service, Map<String, String> form) throws Exception {
        switch (service) {
            case "upload_cloud_diagnose_data":
                return uploadPackage(form);
            case "get_cloud_history_list":
                return list(form);
            default:
                return result(-1, "unknown service " + service);
        }
    }

    private JSONObject uploadPackage(Map<String, String> form) throws Exception {
        String serial = form.get("serial_no");
        String record = form.get("diagnose_no");
        String bag = form.get("bag_no");
        JSONObject pack = new JSONObject().put("serial_no", serial).put("type", form.get("type"))
                .put("bag_no", bag).put("content", URLDecoder.decode(form.getOrDefault("content", ""), "UTF-8"));
        List<JSONObject> packs = packagesByRecord.computeIfAbsent(record, k -> new ArrayList<>());
        packs.add(pack);
        String[] part = bag.split("/");
        if (!part[0].equals(part[1])) {
            return result(0, "").put("data", "");
        }
        JSONObject report = new JSONObject().put("diagnose_record_id", serial + "-" + record)
                .put("serial_number", serial).put("rec_date", record);
        int systems = 0;
        int codes = 0;
        for (JSONObject p : packs) {
            JSONObject content = new JSONObject(p.getString("content"));
            if ("1".equals(p.optString("type"))) {
                report.put("vin", content.optString("vin")).put("plate_number", content.optString("plate"))
                        .put("vehicle_series", content.optString("car_series")).put("models", content.optString("car_model"))
                        .put("model_years", content.optString("car_producing_year"))
                        .put("softpackageid", content.optString("package_id"))
                        .put("report_type", content.optString("report_type"));
            } else if ("2".equals(p.optString("type"))) {
                JSONArray list = content.optJSONArray("diagnose_data");
                for (int i = 0; list != null && i < list.length(); i++) {
                    systems++;
                    JSONArray dtcs = list.getJSONObject(i).optJSONArray("dtcs");
                    codes += dtcs == null ? 0 : dtcs.length();
                }
            }
        }
        report.put("sysnumber", systems).put("dtcnumber", codes)
                .put("report_url", base() + "/report/" + report.getString("diagnose_record_id"));
        reports.add(report);
        return result(0, "").put("data", new JSONObject().put("report_url", report.getString("report_url"))
                .put("report_type", report.optString("report_type")).put("diagnose_record_id", report.getString("diagnose_record_id")).toString());
    }

    private JSONObject list(Map<String, String> form) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (int i = reports.size() - 1; i >= 0; i--) {
            JSONObject report = reports.get(i);
            if (matches(form.get("vin"), report.optString("vin")) && matches(form.get("plate"), report.optString("plate_number"))
                    && matches(form.get("model"), report.optString("models"))
                    && matches(form.get("serial_no"), report.optString("serial_number"))
                    && matches(form.get("report_type"), report.optString("report_type"))) {
                found.add(report);
            }
        }
        int page = Math.max(1, parseInt(form.get("page"), 1));
        int size = Math.max(1, parseInt(form.get("size"), found.size() + 1));
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
            data.put(found.get(i));
        }
        return result(0, "").put("data", data);
    }

    private JSONObject battery(String path, JSONObject body) throws Exception {
        batteryReports.add(new JSONObject().put("path", path).put("body", body));
        String url = base() + "/report/B" + batteryReports.size();
        return result(0, "").put("data", new JSONObject().put("report_url", url));
    }

    private static boolean matches(String wanted, String value) {
        return empty(wanted) || wanted.equalsIgnoreCase(value);
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }

    private static int parseInt(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static JSONObject result(int code, String msg) {
        try {
            return new JSONObject().put("code", code).put("msg", msg);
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
