package com.renvenix.x431pro.activity.mine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatro.DeviceRunner;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.setting.SettingActivityForMacto;
import com.renvenix.x431pro.utils.SampleDSUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Account job 11 (sample data streams): a sample saved as the diagnosis saves it is listed on the
 * sample page, opened in the settings host by its "fragmentName" (given its MainActivity parent,
 * as in SettingFragmentForMactoTest).
 */
@RunWith(DeviceRunner.class)
public class ShowSampleDSFragmentTest {

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    @DeviceRunner.Bits32
    public void listsTheSavedSample() {
        SampleDSUtils.SampleDSFileInfo sample = new SampleDSUtils.SampleDSFileInfo();
        sample.setVehicleSoftname("VOLKSWAGEN");
        sample.setSoftPackageid("VW");
        sample.setSysName("Engine");
        sample.setmSysNameID("01");
        sample.setCreateDate(System.currentTimeMillis());
        sample.setArSampleDataStream(new ArrayList<>());
        assertTrue(SampleDSUtils.saveSampleDSFile(sample, "VW_Engine_idle"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivityForMacto.class)
                .putExtra("fragmentName", ShowSampleDSFragment.class.getName());
        ActivityController<SettingActivityForMacto> controller = Robolectric.buildActivity(SettingActivityForMacto.class, intent);
        shadowOf(controller.get()).setParent(Robolectric.buildActivity(MainActivity.class).get());
        SettingActivityForMacto screen = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View list = screen.findViewById(R.id.lv_select_sample_ds_file);
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1280, 800);
        List<String> shown = new ArrayList<>();
        texts(list, shown);
        assertTrue(shown.toString(), shown.contains("VW_Engine_idle"));
    }
}
