package com.renvenix.x431pro.widget.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.logic.PackagePurchaseLogic;
import com.renvenix.x431pro.module.upgrade.model.SoftPackageBaseDTO;

import java.util.List;

/**
 * Shown when none of the four area packages is bought: one button per area package of the list
 * (area 0 China, 1 Asia, 2 America, 3 Europe; 4, the reset package, is not an area). A choice
 * closes the dialog and hands the area to the purchase logic, which shows that package's offer.
 * While the list holds no area package a progress bar shows in its place.
 */
public class CarSystemChooseDialog extends BaseDialog {
    private final LinearLayout mContentView;
    private final ProgressBar progressBar;

    public CarSystemChooseDialog(Activity activity, List<SoftPackageBaseDTO> packages, final PackagePurchaseLogic logic) {
        super(activity);
        setTitle(R.string.software_device_area_limit);
        mContentView = new LinearLayout(activity);
        mContentView.setOrientation(LinearLayout.VERTICAL);
        if (packages != null) {
            for (final SoftPackageBaseDTO dto : packages) {
                final int area = dto.getPackageArea();
                int title;
                switch (area) {
                    case 0: title = R.string.diagnose_china_title; break;
                    case 1: title = R.string.diagnose_asia_title; break;
                    case 2: title = R.string.diagnose_america_title; break;
                    case 3: title = R.string.diagnose_europe_title; break;
                    default: continue;
                }
                Button button = new Button(activity);
                button.setText(title);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        switch (area) {
                            case 0: logic.chinaClick(); break;
                            case 1: logic.asiaClick(); break;
                            case 2: logic.americaClick(); break;
                            default: logic.euroClick(); break;
                        }
                    }
                });
                mContentView.addView(button);
            }
        }
        progressBar = new ProgressBar(activity);
        progressBar.setVisibility(mContentView.getChildCount() == 0 ? View.VISIBLE : View.GONE);
        mContentView.addView(progressBar);
        setBetaOnClickListener(R.string.cancel, true, null);
    }

    public void dismissProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public View createContentView() {
        return mContentView;
    }
}
