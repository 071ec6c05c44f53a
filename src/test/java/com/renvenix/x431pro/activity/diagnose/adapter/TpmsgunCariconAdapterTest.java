package com.renvenix.x431pro.activity.diagnose.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.elvatro.DeviceRunner;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.diagnose.model.TpmsMenuBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;

/** The TPMS make grid (MenuTpmsCariconFragment): after the tablet turns, the cells are sized anew and show their makes. */
@RunWith(DeviceRunner.class)
public class TpmsgunCariconAdapterTest {

    @Test
    @DeviceRunner.Bits32
    public void aGridSizedAfterATurnStillShowsItsMakes() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        TpmsMenuBean make = new TpmsMenuBean();
        make.setTitle("AUDI");
        ArrayList<TpmsMenuBean> makes = new ArrayList<>();
        makes.add(make);
        TpmsgunCariconAdapter adapter = new TpmsgunCariconAdapter(makes, screen);
        // what the fragment's onConfigurationChanged does (resetNumColumns)
        adapter.setNumColumnsSize(4, null);
        View cell = adapter.getView(0, null, new GridView(screen));
        assertEquals("AUDI", ((TextView) cell.findViewById(R.id.title)).getText().toString());
    }
}
