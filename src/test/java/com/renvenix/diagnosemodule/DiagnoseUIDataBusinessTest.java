package com.renvenix.diagnosemodule;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.orhanobut.hawk.Hawk;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.listener.IGetVehiclesInfoCallBack;
import com.renvenix.diagnosemodule.service.DiagnoseService;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.x431pro.activity.diagnose.listenter.OnDiagnoseDataUpdateListenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Job 5: the engine's pages become the session's screens (a new kind opens its screen, the same kind updates it). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DiagnoseUIDataBusinessTest {
    /** "method:first argument" of each call the dispatcher made on the screens (fault code screens: "/count") */
    private final List<String> calls = new ArrayList<>();
    private Messenger engine;
    private Messenger screen;

    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : "recorder";
            }
            Object first = args == null ? "" : args[0];
            if (first instanceof ArrayList && !((ArrayList<?>) first).isEmpty()) {
                Object item = ((ArrayList<?>) first).get(0);
                first = item instanceof BasicFaultCodeBean ? ((BasicFaultCodeBean) item).getTitle()
                        : item instanceof BasicDataStreamBean ? ((BasicDataStreamBean) item).getTitle() : item;
            }
            if (method.getName().equals("feedback")) {
                // the screen's answer goes back to the engine, as DiagnoseDataBusinessUtil.SendFeedbackMessage sends it
                send((Integer) args[2], (String) args[0], (String) args[1]);
            }
            calls.add(method.getName() + ":" + first
                    + (method.getName().equals("showFaultCodes") ? "/" + ((ArrayList<?>) args[2]).size() : ""));
            return null;
        });
    }

    private DiagnoseUIDataBusiness session() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the engine's dialogs read their texts through Hawk, which the app's start (BaseApplication) builds
        Hawk.init(activity.getApplicationContext()).build();
        DiagnoseUIDataBusiness business = new DiagnoseUIDataBusiness(activity);
        business.setCallbackListener(recorder(DiagnoseUIDataBusiness.IDiagnoseUICallback.class));
        business.setOnDataUpdateListener(recorder(OnDiagnoseDataUpdateListenter.class));
        // the engine's pages, as the diagnose screen's Messenger hands them on (message 50)
        engine = new Messenger(Robolectric.setupService(DiagnoseService.class).onBind(null));
        screen = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 50) {
                    business.stdJsonToUI(msg.getData().getString("data"));
                }
            }
        });
        return business;
    }

    private void send(int what, String pack, String value) {
        Message msg = Message.obtain(null, what);
        msg.replyTo = screen;
        Bundle data = new Bundle();
        data.putString("Lib_path", "/sdcard/vehicles/DEMO/V1.00/");
        data.putString("pack", pack);
        data.putString("value", value);
        msg.setData(data);
        try {
            engine.send(msg);
        } catch (android.os.RemoteException e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theEnginePagesOpenScreensOrUpdateTheOneShownAndVehicleInfoReachesTheSession() throws Exception {
        DiagnoseUIDataBusiness business = session();
        DiagnoseInfo.getInstance().setiGetVehiclesInfoCallBack(recorder(IGetVehiclesInfoCallBack.class));

        String[][] steps = {{"1", "", ""}, {"17", "300", "0"}, {"5", "", ""}, {"3", "300", "00020000"}, {"3", "500", "0,1"}};
        for (String[] step : steps) {
            send(Integer.parseInt(step[0]), step[1], step[2]);
        }
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);

        assertEquals("showMenu:300", calls.get(0));
        assertEquals("showFaultCodes:700/2", calls.get(1));
        assertEquals("showMenu:300", calls.get(2));
        assertEquals("showDataStreamSelect:500", calls.get(3));
        assertEquals("showDataStream:800", calls.get(4));
        // later live data pages refresh the values on the screen already open
        assertEquals("updateDataStreamListener", calls.get(5).split(":")[0]);

        // the engine's device pages: make 1901, VIN 1906, displacement 1922; the path page changes no screen
        String[][] info = {{"1901", "setMake"}, {"1906", "setVin"}, {"1922", "setDisplacement"}};
        for (String[] page : info) {
            calls.clear();
            business.stdJsonToUI("{\"ui_type\":\"" + page[0] + "\",\"context\":\"X-" + page[0] + "\"}");
            assertEquals(page[1] + ":X-" + page[0], calls.get(0));
        }
        business.stdJsonToUI("{\"ui_type\":\"" + com.renvenix.diagnosemodule.utils.DiagnoseConstants.UI_TYPE_CURRENT_MENU_PATH
                + "\",\"context\":\"DEMO/Engine\"}");
        calls.clear();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals("updateDataStreamListener", calls.get(0).split(":")[0]);

        // an I/M readiness page opens its screen; the next one of its kind (134: refreshed) updates it
        calls.clear();
        String readiness = "{\"ui_type\":\"134\",\"menudata\":[{\"currNo\":\"3\",\"title\":\"1\",\"value\":\"0\"}]}";
        business.stdJsonToUI(readiness);
        business.stdJsonToUI(readiness);
        assertEquals("showIMReadiness:134", calls.get(0));
        assertEquals("updateIMReadinessData:134", calls.get(1));
    }

    @Test
    public void theEnginesQuestionIsAnsweredWithTheButtonPressed() {
        DiagnoseUIDataBusiness business = session();
        send(1, "", "");
        // clear fault codes: the engine asks yes/no first; "no" keeps the codes
        send(17, "300", "1");
        business.onSpeakDialogBtn(-2);
        ShadowLooper.idleMainLooper();
        send(17, "300", "0");
        assertEquals("showFaultCodes:700/2", calls.get(calls.size() - 1));
        send(5, "", "");
        send(17, "300", "1");
        business.onSpeakDialogBtn(-1);
        ShadowLooper.idleMainLooper();
        // "cleared" notice (100), confirmed the same way
        business.onSpeakDialogBtn(-1);
        ShadowLooper.idleMainLooper();
        send(17, "300", "0");
        assertEquals("showFaultCodes:700/0", calls.get(calls.size() - 1));
        assertEquals(3, calls.stream().filter(c -> c.startsWith("feedback:")).count());
    }
}
