package com.renvenix.x431pro.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.elvatro.DeviceRunner;
import com.elvatro.OnScreen;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.dialog.InputTestInstitutionsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;

/**
 * Account job 6 (shop info printed on reports): the shop page refuses a save without the shop's
 * name, and keeps name, address, zip and e-mail for the reports once they are given. Opened in the
 * settings host as DisplayFragmentTest opens its page.
 */
@RunWith(DeviceRunner.class)
public class PrintEditInfoFragmentTest {

    private static void type(SettingActivityForMacto screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static void save(SettingActivityForMacto screen) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        OnScreen.assertApart(screen.findViewById(R.id.tvGarageName), screen.findViewById(R.id.tvTelephone),
                screen.findViewById(R.id.btn_save));
        screen.findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @DeviceRunner.Bits32
    public void savesTheShopOnlyWithItsName() {
        SettingActivityForMacto screen = DisplayFragmentTest.open(PrintEditInfoFragment.class.getName());
        fillShop(screen, "");
        save(screen);
        assertTrue(TextUtils.isEmpty(Tools.getShop().getEmail()));

        type(screen, R.id.tvGarageName, "Main Street Garage");
        save(screen);
        assertEquals("Main Street Garage", Tools.getShop().getCompany_fullname());
        assertEquals("80331", Tools.getShop().getZipcode());
        assertEquals("shop@example.com", Tools.getShop().getEmail());
    }

    /** The city kept with the shop comes back in the report's shop step (outside China). */
    @Test
    @DeviceRunner.Bits32
    public void theReportsShopStepShowsTheKeptCity() {
        SettingActivityForMacto screen = DisplayFragmentTest.open(PrintEditInfoFragment.class.getName());
        fillShop(screen, "Main Street Garage");
        save(screen);

        InputTestInstitutionsDialog step = new InputTestInstitutionsDialog(screen, 2);
        step.show();
        shadowOf(Looper.getMainLooper()).idle();
        TextView city = step.findViewById(R.id.edit_company_address_city);
        assertEquals("Munich", city.getText().toString());
        OnScreen.assertOnScreen(city);
    }

    private static void fillShop(SettingActivityForMacto screen, String garageName) {
        type(screen, R.id.tvGarageName, garageName);
        type(screen, R.id.tvCompanyAddress, "1 Main Street");
        type(screen, R.id.tvCompanyAddressLine1, "1 Main Street");
        type(screen, R.id.tvCompanyAddressProvince, "Bavaria");
        type(screen, R.id.tvCompanyAddressCity, "Munich");
        type(screen, R.id.tvCompanyZipcode, "80331");
        type(screen, R.id.tvTelephone, "0891234567");
        type(screen, R.id.tvEmail, "shop@example.com");
    }
}
