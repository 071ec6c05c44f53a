package com.renvenix.x431pro.activity.diagnose;

import static com.elvatro.OnScreen.assertApart;
import static com.elvatro.OnScreen.assertOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elvatro.DeviceRunner;
import com.evtavo.thinkbase.bean.UserInfoBean;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.evtavo.thinkbase.utils.AppUtils;
import com.orhanobut.hawk.Hawk;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.service.DiagnoseService;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.framework.ConfigPropertiesOperation;
import com.renvenix.mycar.jni.JniX431FileTest;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.NormalWebFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.ActiveTestFragmentNew;
import com.renvenix.x431pro.activity.diagnose.fragment.DataStreamSelectFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.DataStreamShowFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.FaultCodeFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.GraphGridFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.MenuListFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.SpeciaFunctionFragment;
import com.renvenix.x431pro.activity.fittingsearch.FittingSearchActivity;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.utils.db.base.DBManager;
import com.renvenix.x431pro.utils.icon.CarIconUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

/**
 * Jobs 1 and 5: an installed vehicle package is picked, the diagnose screen starts the session
 * with the engine (the simulated vehicle behind DiagnoseService; the demo is run without the VCI),
 * the engine's menu is shown, and picking "Read fault codes" shows the engine's fault codes. The screen is laid
 * out at the tablet's size (two menu entries to a row); what a user reads and taps is checked on screen.
 */
@RunWith(DeviceRunner.class)
public class DiagnoseActivityTest {

    /** Job 1: the package picked starts the session and the engine's menu is shown; job 5: its fault codes. */
    @Test
    @DeviceRunner.Bits32
    public void aPickedPackageStartsTheSessionAndTheMenuLeadsToTheFaultCodes() throws Exception {
        DiagnoseActivity screen = startSession();
        View first = menuItem(screen, 0);
        assertEquals("Read fault codes", ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertApart(first.findViewById(R.id.title), menuItem(screen, 1).findViewById(R.id.title2),
                menuItem(screen, 2).findViewById(R.id.title), menuItem(screen, 5).findViewById(R.id.title2));

        // as Android 14 checks it: an app's receiver of its own broadcasts says it is not exported
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        try {
            first.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        } finally {
            System.clearProperty("robolectric.validateReceiverExportFlags");
        }
        assertTrue(dump(screen), shown(screen) instanceof FaultCodeFragment);
        ListView codes = list(shown(screen).getView());
        View row = codes.getChildAt(0);
        assertEquals("P0301", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertApart(row.findViewById(R.id.title), row.findViewById(R.id.value), row.findViewById(R.id.statue),
                row.findViewById(R.id.btn_freeze), codes.getChildAt(1).findViewById(R.id.title),
                button(codes.getRootView(), "Clear"), button(codes.getRootView(), "Back"));

        // back to the engine's menu: the codes' list no longer listens for the parts data
        Intent partsData = new Intent("BeimaiDataRefresh");
        assertTrue(shadowOf(screen.getApplication()).hasReceiverForIntent(partsData));
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(dump(screen), shown(screen) instanceof MenuListFragment);
        assertFalse(shadowOf(screen.getApplication()).hasReceiverForIntent(partsData));
    }

    /** Job 1: a version that lists no online components starts its session with them off in StdCfg.ini. */
    @Test
    @DeviceRunner.Bits32
    public void aVersionWithoutOnlineComponentsStartsWithThemOff() throws Exception {
        DiagnoseActivity screen = startSession();
        assertTrue(DiagnoseUtils.getInstance().isSTDKeyOpen(screen, "vagSgwXkServiceEnable"));
        assertFalse(DiagnoseUtils.getInstance().isSTDKeyOpen(screen, "diagnosticOnlineComponentEnable"));
    }

    /**
     * Job 5, parts: in a build with the parts search (Chinese market, in Chinese) a signed-in user's tap on a code's
     * parts search opens the parts page for that code and the session's VIN.
     */
    @Test
    @DeviceRunner.Bits32
    public void aFaultCodesPartsSearchOpensThePartsPageForTheCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Properties config = ReflectionHelpers.getField(ConfigPropertiesOperation.getInstance(app), "properties");
        Locale locale = Locale.getDefault();
        PreferencesManager prefs = PreferencesManager.getInstance(app);
        if (!Hawk.isBuilt()) Hawk.init(app).build();
        try {
            DiagnoseActivity screen = startSession();
            DiagnoseConstants.VIN_CODE = "WVWZZZ1KZAW000001"; // as the session's VIN read leaves it
            menuItem(screen, 0).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            config.setProperty("jingdong", "true");
            config.setProperty("isCNConfig", "true");
            Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
            Hawk.put("user_info", new UserInfoBean()); // signed in
            prefs.put("login_state", "1");
            ListView codes = list(shown(screen).getView());
            View search = codes.getAdapter().getView(0, null, codes).findViewById(R.id.accessary_search);
            assertEquals(View.VISIBLE, search.getVisibility());
            search.performClick();

            Intent parts = shadowOf(screen).getNextStartedActivity();
            assertEquals(FittingSearchActivity.class.getName(), parts.getComponent().getClassName());
            Uri page = Uri.parse(parts.getStringExtra(NormalWebFragment.BUNDLE_KEY_URL));
            assertEquals("P0301", part(page, "p").getString("code"));
            assertEquals("WVWZZZ1KZAW000001", part(page, "c").getString("vin"));
        } finally {
            config.remove("jingdong");
            config.remove("isCNConfig");
            Locale.setDefault(locale);
            prefs.put("login_state", "0");
            Hawk.delete("user_info");
            DiagnoseConstants.VIN_CODE = "";
        }
    }

    /** A Base64 JSON part of the parts page's address. */
    private static JSONObject part(Uri page, String name) throws Exception {
        String base64 = URLDecoder.decode(page.getQueryParameter(name), "utf-8");
        return new JSONObject(new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8));
    }

    /** Job 5, live data: the values ticked on the engine's selection page are the ones it shows. */
    @Test
    @DeviceRunner.Bits32
    public void theTickedDataStreamItemsAreShown() throws Exception {
        DiagnoseActivity screen = showTwoDataStreamItems();
        assertEquals("2", shown(screen).getArguments().getString("DataStreamShow_Count"));
        assertApart(screen.findViewById(R.id.value_grap), screen.findViewById(R.id.value_grap_m));
        assertOnScreen(screen.findViewById(R.id.pull_refresh_listview));
    }

    /** Job 5, live data graph: the page's Graph button shows one graph per item shown, fed by the engine. */
    @Test
    @DeviceRunner.Bits32
    public void theGraphButtonShowsAGraphPerItem() throws Exception {
        DiagnoseActivity screen = showTwoDataStreamItems();
        screen.getBottomRightViewByText(screen.getString(R.string.btn_graph)).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Fragment graphs = screen.getSupportFragmentManager().findFragmentById(R.id.datastream_container);
        assertTrue(dump(screen), graphs instanceof GraphGridFragment);
        assertEquals(2, grid(graphs.getView()).getChildCount());
        assertApart(grid(graphs.getView()).getChildAt(0), grid(graphs.getView()).getChildAt(1));
    }



    /**
     * Job 5, live data record: the page's Record without room on the card only says so; with room
     * it records (the session's record flag set, Record greyed) the engine's frames into the record
     * file (JniX431FileTest, the record-file library's stand-in), and the record window's stop ends it
     * and closes the file: it holds the items shown and the frames recorded.
     */
    @Test
    @DeviceRunner.Bits32
    public void theRecordButtonRecordsTheFramesIntoTheRecordFile() throws Exception {
        DiagnoseActivity screen = showTwoDataStreamItems();
        View record = screen.getBottomRightViewByText(screen.getString(R.string.btn_record));
        assertTrue(record.isEnabled());
        record.performClick(); // no room on the card (Robolectric's storage): no recording
        List<String> said = new ArrayList<>();
        collect(ShadowToast.getLatestToast().getView(), said);
        assertTrue(said.toString(), said.contains(screen.getString(R.string.datastream_record_create_file_err)));
        assertTrue(!screen.getDiagnoseRunningInfo().isDatastreamRecord());
        ReflectionHelpers.setStaticField(Tools.class, "lastClickTime", 0L); // a later click, not a fast second one
        File folder = new File(PathUtils.getTempImagesPath());
        assertTrue(folder.isDirectory() || folder.mkdirs());
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        try {
            record.performClick();
        } finally {
            ShadowStatFs.reset();
        }
        assertTrue(screen.getDiagnoseRunningInfo().isDatastreamRecord());
        assertTrue(!record.isEnabled());
        for (int i = 0; i < 6; i++) { // the page writes the items' basics once all are in (it looks each second)
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // the record window's stop (RecordView) posts "event_click_stop_record" to the page; handed to this page alone,
        // as the JVM-wide bus still holds other tests' pages
        ((DataStreamShowFragment) shown(screen)).clickStopRecord(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!screen.getDiagnoseRunningInfo().isDatastreamRecord());

        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        ArrayList<ArrayList<BasicDataStreamBean>> frames = new JniX431FileTest().readDsFile(files[0].getPath());
        assertTrue(String.valueOf(frames), frames.size() > 1);
        ArrayList<BasicDataStreamBean> last = frames.get(frames.size() - 1);
        assertEquals("Engine speed", last.get(0).getTitle());
        assertEquals("rpm", last.get(0).getUnit());
        assertTrue(last.get(0).getValue().matches("\\d+"));
    }

    private static android.widget.GridLayout grid(View view) {
        if (view instanceof android.widget.GridLayout) return (android.widget.GridLayout) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.widget.GridLayout found = grid(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static DiagnoseActivity showTwoDataStreamItems() throws Exception {
        DiagnoseActivity screen = startSession();
        menuItem(screen, 2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(dump(screen), shown(screen) instanceof DataStreamSelectFragment);

        ListView items = list(shown(screen).getView());
        items.setItemChecked(0, true);
        items.setItemChecked(1, true);
        List<android.widget.Button> buttons = new ArrayList<>();
        buttons(shown(screen).getView(), buttons);
        buttons.get(buttons.size() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(dump(screen), shown(screen) instanceof DataStreamShowFragment);
        return screen;
    }

    /** Job 5, clearing: the fault-code screen's Clear, confirmed in the engine's dialog, empties the engine's codes. */
    @Test
    @DeviceRunner.Bits32
    public void clearingConfirmedOnTheFaultCodeScreenEmptiesItsList() throws Exception {
        DiagnoseActivity screen = startSession();
        menuItem(screen, 0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        FaultCodeFragment codes = (FaultCodeFragment) shown(screen);
        assertEquals(2, list(codes.getView()).getAdapter().getCount());

        button(codes.getView(), "Clear").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Clear all stored fault codes?", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Fault codes cleared.", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(dump(screen), shown(screen) instanceof FaultCodeFragment);
        assertEquals(0, list(shown(screen).getView()).getAdapter().getCount());
    }

    /** Job 5, special function: the page's Start button reaches the engine, whose answer is shown as its dialog. */
    @Test
    @DeviceRunner.Bits32
    public void theSpecialFunctionsStartButtonBringsTheEnginesAnswer() throws Exception {
        DiagnoseActivity screen = startSession();
        menuItem(screen, 4).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(dump(screen), shown(screen) instanceof SpeciaFunctionFragment);
        assertApart(text(shown(screen).getView(), "Throttle adaptation: not done"), button(shown(screen).getView(), "Start"));

        button(shown(screen).getView(), "Start").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Adaptation completed.", dialogText());
    }

    /** Job 5, actuation: the test's "Fan ON" button reaches the engine, and the fan's value shown turns ON. */
    @Test
    @DeviceRunner.Bits32
    public void theActuationButtonSwitchesTheFanTheScreenShows() throws Exception {
        DiagnoseActivity screen = startSession();
        menuItem(screen, 3).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(dump(screen), shown(screen) instanceof ActiveTestFragmentNew);
        assertTrue(firstValue(screen).toString(), firstValue(screen).contains("OFF"));
        View fan = ((ListView) screen.findViewById(R.id.listview_activetest)).getChildAt(0);
        assertApart(fan.findViewById(R.id.title), fan.findViewById(R.id.value));

        android.widget.Button on = button(screen.getWindow().getDecorView(), "Fan ON");
        assertOnScreen(on);
        on.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(firstValue(screen).toString(), firstValue(screen).contains("ON"));
    }

    private static List<String> firstValue(DiagnoseActivity screen) {
        ListView values = screen.findViewById(R.id.listview_activetest);
        List<String> shown = new ArrayList<>();
        collect(values.getAdapter().getView(0, null, values), shown);
        return shown;
    }

    private static String dialogText() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString();
    }

    private static android.widget.Button button(View view, String text) {
        List<android.widget.Button> all = new ArrayList<>();
        buttons(view, all);
        for (android.widget.Button b : all) {
            if (text.contentEquals(b.getText())) return b;
        }
        throw new AssertionError("no button " + text);
    }

    /** The app's own start of a diagnosis of an installed package, from a screen outside the diagnose screen. */
    private static DiagnoseActivity startSession() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the caller first: its start runs what the main looper holds, so nothing runs between the install and the start
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // JVM-wide state of earlier tests: blankj's app (DiagnoseActivity casts AppUtils.getApp()), the storage root
        // PathUtils keeps (the record needs this test's card), the package database and CarIconUtils made on them, the
        // click guard's time (an earlier test's fake clock may stand ahead)
        AppUtils.init(app);
        PathUtils.resetRootPath();
        ReflectionHelpers.setStaticField(DBManager.class, "instance", null);
        ReflectionHelpers.setStaticField(CarIconUtils.class, "instance", null);
        ReflectionHelpers.setStaticField(Tools.class, "lastClickTime", 0L);
        DiagnoseService engine = Robolectric.setupService(DiagnoseService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DiagnoseService.class), engine.onBind(null));
        String serial = "98927001";
        PreferencesManager.getInstance(app).put("serialNo", serial);
        File version = new File(PathUtils.getVehiclesPath(app, serial), "DEMO/V10.00");
        assertTrue(version.isDirectory() || version.mkdirs());
        new File(version, "INI_EN").createNewFile();
        CarIconUtils.getInstance(app).update(serial, true);

        assertEquals(0, Tools.gotoDiagnoseByPackageID(caller, "DEMO"));
        Intent intent = shadowOf(caller).getNextStartedActivity();
        DiagnoseActivity screen = Robolectric.buildActivity(DiagnoseActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // a local session (status 3) asks before the demo whether it runs without the VCI: yes, without
        assertEquals(app.getString(R.string.if_connect_bluetooth_message), dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(dump(screen), shown(screen) instanceof MenuListFragment);
        return screen;
    }

    /** The menu's entry at index: the tablet's menu shows two entries to a row. */
    private static View menuItem(DiagnoseActivity screen, int index) {
        ListView menu = screen.findViewById(R.id.gridview_menu);
        assertEquals(3, menu.getAdapter().getCount());
        return menu.getChildAt(index / 2).findViewById(index % 2 == 0 ? R.id.ll_menu_first : R.id.ll_menu_second);
    }

    private static TextView text(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static void buttons(View view, List<android.widget.Button> out) {
        if (view instanceof android.widget.Button) out.add((android.widget.Button) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            buttons(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static Fragment shown(DiagnoseActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
    }

    private static ListView list(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static String dump(DiagnoseActivity screen) {
        return screen.getSupportFragmentManager().getFragments() + " " + texts(screen);
    }

    private static List<String> texts(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) out.add(String.valueOf(((TextView) view).getText()));
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
