package com.renvenix.x431pro.activity.history;

import static com.elvatro.OnScreen.assertApart;
import static com.renvenix.x431pro.activity.data.ReportActivityTest.labelled;
import static com.elvatro.OnScreen.assertOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elvatro.DeviceRunner;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.module.history.action.HistoryDao;
import com.renvenix.x431pro.utils.db.SerialNumber;
import com.renvenix.x431pro.utils.db.base.DBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports job 2 (diagnostic history): the vehicle records of the tablet's connector, as the
 * diagnosis engine leaves them in history.db, are listed by day, and the day's vehicles shown beside them, on screen; a record
 * opens its detail and goes back into diagnosis from there.
 * The screen is a child of the legacy MainActivity group (see ReportActivityTest); the app's
 * database (DBManager) is opened by the start before the history is reached.
 */
@RunWith(DeviceRunner.class)
public class HistoryActivityTest {

    private static List<String> shown(View root, int listId) {
        View list = root.findViewById(listId);
        shadowOf(Looper.getMainLooper()).idle(); // laid out in the window, at the tablet's size
        List<String> out = new ArrayList<>();
        collect(list, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    @DeviceRunner.Bits32
    public void listsTheRecordsOfTheConnectorByDay() throws Exception {
        HistoryActivity screen = openHistory();

        View root = screen.getWindow().getDecorView();
        List<String> days = shown(root, R.id.history_date_list);
        for (int i = 0; i < 50 && days.isEmpty(); i++) { // the records are read off the main thread
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            days = shown(root, R.id.history_date_list);
        }
        assertTrue(days.toString(), days.stream().anyMatch(text -> text.contains("2026-12-16")));
        List<String> vehicles = shown(root, R.id.history_list_view);
        assertTrue(vehicles.toString(), vehicles.stream().anyMatch(text -> text.contains("VOLKSWAGEN") || text.contains("LSVAU2180N2183294")));
        // as the tablet shows them: the day, the vehicle's record beside it and the bottom bar's buttons
        ListView daysList = root.findViewById(R.id.history_date_list);
        ListView records = root.findViewById(R.id.history_list_view);
        assertApart(daysList.getChildAt(0), records.getChildAt(0), labelled(root, screen.getString(R.string.common_select)));
    }

    /**
     * A tapped record opens its detail (HistoricalRecordsFragment) with the vehicle; its Diagnose goes back
     * into diagnosis of that vehicle, and says "did not purchase this car software" when the tablet has no
     * software of it (the purchase check of Tools.gotoDiagByHistoryRecord).
     */
    @Test
    @DeviceRunner.Bits32
    public void aRecordOpensItsDetailWhoseDiagnoseSaysWhenTheSoftwareIsNotPurchased() throws Exception {
        HistoryActivity screen = openHistory();
        View root = screen.getWindow().getDecorView();
        ListView records = root.findViewById(R.id.history_list_view);
        for (int i = 0; i < 50 && records.getAdapter().getCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        records.getAdapter().getView(0, null, records).findViewById(R.id.view_history_item_bg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment detail = screen.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
        assertTrue(String.valueOf(detail), detail instanceof HistoricalRecordsFragment);
        String vehicle = ((TextView) detail.getView().findViewById(R.id.tv_vehicle_info)).getText().toString();
        assertTrue(vehicle, vehicle.contains("LSVAU2180N2183294"));

        detail.getView().findViewById(R.id.btn_diagnose).performClick();
        assertEquals(screen.getString(R.string.did_not_purchase_this_car_software),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
    }

    /** A record ticked for deletion is marked; ticked off again, it looks as it did before. */
    @Test
    @DeviceRunner.Bits32
    public void aRecordTickedOffAgainNoLongerLooksSelected() throws Exception {
        HistoryActivity screen = openHistory();
        ListView records = screen.findViewById(R.id.history_list_view);
        for (int i = 0; i < 50 && records.getChildCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View tick = records.getChildAt(0).findViewById(R.id.cb_item_select);
        assertOnScreen(tick);
        Drawable plain = records.getChildAt(0).findViewById(R.id.view_history_item_bg).getBackground();
        tick.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(plain, records.getChildAt(0).findViewById(R.id.view_history_item_bg).getBackground());
        records.getChildAt(0).findViewById(R.id.cb_item_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(plain, records.getChildAt(0).findViewById(R.id.view_history_item_bg).getBackground());
    }

    /** The history screen with a record of the tablet's connector, as the engine leaves it. */
    private static HistoryActivity openHistory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the stores an earlier test made (on its own application) are made again on this one
        ReflectionHelpers.setStaticField(DBManager.class, "instance", null);
        ReflectionHelpers.setStaticField(HistoryDao.class, "instance", null);
        ReflectionHelpers.setStaticField(HistoryDiagUtils.class, "instance", null);
        String serial = "98765432100";
        PreferencesManager.getInstance(app).put("carSerialNo", serial);
        PreferencesManager.getInstance(app).put("serialNo", serial);
        DBManager.getInstance(app).getDaoSession().getSerialNumberDao().insertOrReplace(new SerialNumber(null, serial, "", "", true, true));
        HistoryDao.getInstance(app).getOutlineOrderByDate(serial); // creates the table the engine writes to
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("history.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            ContentValues row = new ContentValues();
            row.put("VIN", "LSVAU2180N2183294");
            row.put("MARK", "VOLKSWAGEN");
            row.put("MODEL", "Passat");
            row.put("TIME_STAMP", "2026-12-16 10:20:30");
            row.put("SN", serial);
            db.insert("VEHICLE_INFO", null, row);
        }

        ActivityController<HistoryActivity> controller = Robolectric.buildActivity(HistoryActivity.class);
        shadowOf(controller.get()).setParent(Robolectric.buildActivity(MainActivity.class).get());
        HistoryActivity screen = controller.setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }
}
