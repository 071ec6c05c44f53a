package com.renvenix.diagnosemodule.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.renvenix.diagnosemodule.AppJNICrashHandler;
import com.renvenix.diagnosemodule.DiagnoseBusiness;
import com.renvenix.diagnosemodule.utils.MessagerInfo;
import com.renvenix.standin.diagnose.SimulatedVehicle;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The diagnose engine's side of the Messenger link. A client registers its Messenger (id 0),
 * launches a session (1 without the VCI, 6 with it) with the software path and language, and
 * feeds back the user's actions; every page the engine shows goes back as id 50 with the page
 * in "data". The vehicle search software (AUTOSEARCH) answers its launch with the car's identity (the
 * CT_HEAD_RET_READVINCVN broadcast). The VIN read (0x1A) answers 0x1A with "VIN"; a log request (16) answers 53 with the
 * session log's folder. The engine behind it is the simulated vehicle stand-in.
 */
public class DiagnoseService extends Service {

    private static final int READ_VIN = 0x1A;
    private static final long LIVE_REFRESH_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onClientMessage(msg);
        }
    };
    private final Messenger messenger = new Messenger(handler);
    private Messenger client;
    private SimulatedVehicle engine;
    private File logFile;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            if (engine != null && engine.isRunning()) {
                engine.tick();
                handler.postDelayed(this, LIVE_REFRESH_MS);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        AppJNICrashHandler.mContext = getApplicationContext();
        DiagnoseBusiness.getInstance(this).setLink(new DiagnoseBusiness.Link() {
            @Override
            public void toClient(int what, int arg1) {
                reply(Message.obtain(null, what, arg1, 0));
            }

            @Override
            public void toEngine(String pack, String value) {
                engine().feedback(MessagerInfo.CLIENT_FeedbackCmd_Normal, pack, value);
            }
        });
        return messenger.getBinder();
    }

    @Override
    public void onDestroy() {
        current = null;
        // the shared business keeps no hold on the service once it is gone
        DiagnoseBusiness.getInstance(this).setLink(null);
        handler.removeCallbacks(refresh);
        if (engine != null) {
            engine.stop();
        }
        super.onDestroy();
    }

    private SimulatedVehicle engine() {
        if (engine == null) {
            engine = new SimulatedVehicle(new SimulatedVehicle.PageSink() {
                @Override
                public void onPage(String json) {
                    sendPage(json);
                }
            });
        }
        return engine;
    }

    void onClientMessage(Message msg) {
        Bundle data = msg.getData();
        if (msg.replyTo != null) {
            client = msg.replyTo;
        }
        switch (msg.what) {
            case MessagerInfo.CLIENT_InitMessager:
                break;
            case MessagerInfo.CLIENT_LaunchDiag:
            case MessagerInfo.CLIENT_LaunchDiagWithDevice:
                String path = data.getString("Lib_path", "");
                String language = data.getString("Lib_language", "");
                DiagnoseBusiness.setMatchedLanguage(language);
                logFile = new File(logDir(), logName(path));
                log("launch " + path + " " + language);
                if (logName(path).contains("_AUTOSEARCH_") && !data.getString("AutoSearchSetArgs", "").contains("FunType=10")) {
                    // the vehicle search software reads the car's identity and ends (the pin check, 10, is not simulated)
                    Intent identity = new Intent("CT_HEAD_RET_READVINCVN");
                    identity.putExtra("VINCVN", engine().identify());
                    identity.setPackage(getPackageName());
                    sendBroadcast(identity);
                    if (data.getString("AutoSearchSetArgs", "").contains("FunType=7")) {
                        // the I/M readiness check (7) then shows the monitors' status
                        sendPage(engine().readiness());
                    }
                    break;
                }
                engine().start(path, language);
                handler.removeCallbacks(refresh);
                handler.postDelayed(refresh, LIVE_REFRESH_MS);
                break;
            case MessagerInfo.CLIENT_KeyBack:
            case MessagerInfo.CLIENT_FeedbackCmd_Normal:
            case MessagerInfo.CLIENT_RemoteDiagCmd_Menu:
            case MessagerInfo.CLIENT_RemoteDiagCmd_Special:
                log("feedback " + msg.what + " " + data.getString("pack") + " " + data.getString("value"));
                engine().feedback(msg.what, data.getString("pack"), data.getString("value"));
                exitIfEnded();
                break;
            case MessagerInfo.CLIENT_FeedbackCmd_BYTEDATA:
                byte[] bytes = data.getByteArray("data");
                engine().feedback(MessagerInfo.CLIENT_FeedbackCmd_Normal, data.getString("pack"), bytes == null ? "" : hex(bytes));
                exitIfEnded();
                break;
            case MessagerInfo.CLIENT_FeedbackData_to_DiagSoft:
                // The actuation screen's buttons: 0xC000 + the button's index, 0xC100 for the last one (exit).
                int event = data.getInt("type");
                if (event >= 0xC000 && event <= 0xC100) {
                    engine().feedback(event == 0xC100 ? MessagerInfo.CLIENT_KeyBack : MessagerInfo.CLIENT_FeedbackCmd_Normal,
                            null, String.valueOf(event - 0xC000));
                    exitIfEnded();
                }
                break;
            case READ_VIN:
                Message vin = Message.obtain(null, READ_VIN);
                Bundle vinData = new Bundle();
                vinData.putString("VIN", engine().readVin());
                vin.setData(vinData);
                reply(vin);
                break;
            case MessagerInfo.CLIENT_DIAGNOSE_LOG_DATA:
                Message logMsg = Message.obtain(null, MessagerInfo.SERVICE_DIAGNOSE_LOG_DATA);
                Bundle logData = new Bundle();
                logData.putInt("type", data.getInt("type", 0));
                logData.putString("data", logDir().getAbsolutePath());
                logMsg.setData(logData);
                reply(logMsg);
                break;
            case MessagerInfo.CLIENT_SendCustomDialog:
                sendPage("{\"ui_type\":\"" + data.getString("ui_type", "90") + "\",\"title\":"
                        + org.json.JSONObject.quote(data.getString("title", "")) + ",\"context\":"
                        + org.json.JSONObject.quote(data.getString("message", "")) + "}");
                break;
            default:
                break;
        }
    }

    private void exitIfEnded() {
        if (engine != null && !engine.isRunning()) {
            handler.removeCallbacks(refresh);
            Intent exit = new Intent("com.renvenix.diagnose.exit");
            exit.setPackage(getPackageName());
            sendBroadcast(exit);
        }
    }

    /** Hands a page on as the engine does: {"type": its ui_type, "data": the page}. */
    private void sendPage(String json) {
        Message msg = Message.obtain(null, MessagerInfo.SERVICE_DiagnoseData);
        Bundle bundle = new Bundle();
        try {
            org.json.JSONObject page = new org.json.JSONObject(json);
            bundle.putString("data", new org.json.JSONObject().put("type", page.optString("ui_type")).put("data", page).toString());
        } catch (org.json.JSONException e) {
            return;
        }
        msg.setData(bundle);
        reply(msg);
    }

    private void reply(Message msg) {
        if (client == null) {
            return;
        }
        try {
            client.send(msg);
        } catch (RemoteException e) {
            client = null;
        }
    }

    private File logDir() {
        File dir = new File(getFilesDir(), "diagnose_log");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** "&lt;serial&gt;_&lt;software&gt;_&lt;time&gt;.dat", the names taken from the software path ".../&lt;serial&gt;/DIAGNOSTIC/VEHICLES/&lt;software&gt;/...". */
    static String logName(String path) {
        String serialNo = "0";
        String software = "DIAG";
        String[] parts = path == null ? new String[0] : path.split("/");
        for (int i = 0; i < parts.length; i++) {
            if ("VEHICLES".equalsIgnoreCase(parts[i]) && i + 1 < parts.length) {
                software = parts[i + 1];
            } else if ("DIAGNOSTIC".equalsIgnoreCase(parts[i]) && i > 0) {
                serialNo = parts[i - 1];
            }
        }
        return serialNo + "_" + software + "_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + ".dat";
    }

    private void log(String line) {
        if (logFile == null) {
            logFile = new File(logDir(), logName(null));
        }
        try (FileWriter w = new FileWriter(logFile, true)) {
            w.write(line);
            w.write('\n');
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format(Locale.US, "%02X", b));
        }
        return sb.toString();
    }

    /** The running service, for the native side's messages. */
    private static DiagnoseService current;

    @Override
    public void onCreate() {
        super.onCreate();
        current = this;
    }

    /**
     * Hands a message from the native link (e.g. 108, the VCI voltage in arg1) to the registered
     * client; dropped while no service runs or no client is registered.
     */
    public static void sendClientMessage(android.content.Context context, Message msg) {
        DiagnoseService service = current;
        if (service != null) {
            service.reply(msg);
        }
    }
}
