/*
 * Shows a dialog that lets the user pick the TPMS region before the tire-pressure diagnosis first
 * opens. Checking a radio button writes the region through TpmsUtil at once. The confirm button
 * then starts the diagnosis and clears the first-start flag, so later calls to TpmsUtil.clickTmps
 * skip this dialog and start the diagnosis directly.
 */
package com.renvenix.x431pro.module.tpms;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.BaseDialog2;

public class TpmsRegionDialog extends BaseDialog2 {

    private final Activity mActivity;

    public static void show(Activity activity) {
        // A null activity shows nothing and changes no preference.
        if (activity == null) {
            return;
        }
        TpmsRegionDialog dialog = new TpmsRegionDialog(activity);
        dialog.show();
    }

    private TpmsRegionDialog(Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.tire_pressure_diag);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the two listed buttons write a region, and any other id leaves the stored
                // value as it is. There is no China option because getRegion forces that value
                // from the device config.
                if (checkedId == R.id.rb_america) {
                    TpmsUtil.setRegion(TpmsUtil.VALUE_REGION_AMERICA);
                } else if (checkedId == R.id.rb_europe) {
                    TpmsUtil.setRegion(TpmsUtil.VALUE_REGION_EUROPE);
                }
            }
        });
        setCanceledOnTouchOutside(false);

        // If no button was checked, confirming writes no region, so getRegion returns whatever was
        // stored before, or America.
        setAlphaOnClickListener(R.string.btn_confirm, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TpmsUtil.startTmps(mActivity);
                TpmsUtil.setNotFirstStart();
            }
        });
    }

    @Override
    public View createContentView() {
        return View.inflate(getContext(), R.layout.dialog_tpms_region, null);
    }
}
