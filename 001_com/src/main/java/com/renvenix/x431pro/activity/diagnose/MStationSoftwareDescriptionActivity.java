/*
 * Shows a software description screen with an extra section that a tap on the detail row opens or
 * closes. The click handler works out which way to toggle by comparing the row's current label
 * with the "show" string. It then changes the label, the arrow icon and the section's visibility
 * together, so the three always stay in step.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

/**
 * 车辆软件说明界面
 */
public class MStationSoftwareDescriptionActivity extends BaseActivity {
	private LinearLayout detail_area, more_area;
	private TextView detail_area_text;
	private ImageView detail_area_icon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The views looked up below come from the layout passed here, so this call has to stay
		// ahead of the findViewById calls.
		initView(R.string.software_description, 0, R.layout.software_description_activity);
        detail_area = (LinearLayout)findViewById(R.id.detail_area);
        more_area = (LinearLayout)findViewById(R.id.more_area);
        detail_area_text = (TextView)findViewById(R.id.detail_area_text);
        detail_area_icon = (ImageView)findViewById(R.id.detail_area_icon);
        detail_area.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The label text is the only toggle state: a label equal to the show string means
				// the section is closed, and any other label makes the tap close it.
				if (detail_area_text.getText().toString().
						equals(getString(R.string.detail_show))) {
					more_area.setVisibility(View.VISIBLE);
					detail_area_text.setText(R.string.put_away);
					detail_area_icon.setBackgroundResource(R.drawable.info_more_up);
				} else {
					more_area.setVisibility(View.GONE);
					detail_area_text.setText(R.string.detail_show);
					detail_area_icon.setBackgroundResource(R.drawable.info_more_down);
				}
			}
        });
	}

}
