/*
 * Shows an introduction dialog for simulation mode, with an OK button and a tappable row holding a
 * checkbox image. Each tap on the row flips isCheck, swaps the checkbox image and saves the new
 * value in preferences under IS_KNOW_SIMULATION_INTRODUCTION, while button1 only closes the
 * dialog. show() widens the window to 80% of the screen width.
 */
package com.renvenix.x431pro.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;

public class SimulationIntroductionDialog extends Dialog implements View.OnClickListener {

    private Activity context;
    private LinearLayout simulation_prompted;
    private ImageView    simulation_check;
    /**
     * Starts false for each new dialog whatever the stored preference holds, so the first tap on
     * the row always saves true.
     */
    private boolean isCheck;

    public SimulationIntroductionDialog(Activity context) {
        super(context, R.style.DialogStyle);
        this.context = context;
        super.setContentView(R.layout.layout_dialog_simulation_introduction);
        findViewById(R.id.button1).setOnClickListener(this);
        simulation_prompted = (LinearLayout) findViewById(R.id.simulation_prompted);
        simulation_prompted.setOnClickListener(this);
        simulation_check = (ImageView) findViewById(R.id.simulation_check);
    }

    public LinearLayout getSimulation_prompted() {
        return simulation_prompted;
    }

    /**
     * The width is applied after super.show() and set to 80% of the display width; for example, a
     * 1080-pixel-wide display gives 864.
     */
    public void show() {
        super.show();
        Display display = context.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = (int) (display.getWidth() * 0.8);
        getWindow().setAttributes(layoutParams);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                dismiss();
                break;
            case R.id.simulation_prompted:
                if(isCheck){
                    simulation_check.setBackgroundResource(R.drawable.checkbox_gray_normal);
                    isCheck = false;
                }else{
                    simulation_check.setBackgroundResource(R.drawable.checkbox_gray_checked);
                    isCheck = true;
                }
                // The value is saved on every toggle rather than on close, so the stored flag
                // matches the checkbox however the dialog is later dismissed.
                PreferencesManager.getInstance(context).put("IS_KNOW_SIMULATION_INTRODUCTION", isCheck);
                break;
            default:
                break;
        }
    }
}
