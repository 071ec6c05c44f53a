/*
 * Displays the certificate data that arrives as the Serializable extra "data", in an eight-row
 * table with two label/value pairs per row. It then calls saveToLocalStorage so that the data can
 * be reloaded by license plate. The button checks login when online, asks HomePagePresenter to
 * start an AI diagnosis, and closes the screen.
 */
package com.renvenix.x431pro.activity.scanner;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.renvenix.framework.utils.NLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.login.LoginFunction;
import com.renvenix.x431pro.common.CommonTools;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.utils.Tools;

public class JPCertificateDataShowActivity extends BaseActivity {
	private Button startDiagBtn;
	private TableLayout tableLayout;
	private JPCertificateDataCollect dataCollect;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_jpcerticicat_info);
		setTitle(R.string.car_info);
		tableLayout = (TableLayout) findViewById(R.id.table);
		tableLayout.setStretchAllColumns(true);


		startDiagBtn = (Button) findViewById(R.id.start_diag);
		startDiagBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When the device is online but not logged in, a re-login starts and the screen
				// stays open. When offline, the login check is skipped and diagnosis starts
				// anyway.
				if (CommonTools.isNetConnected(mContext)) {
					if (!LoginTools.isLogin(mContext)) {
						new LoginFunction(mContext).reLogin();
						return;
					}
				}

				// getInstance may return null. The activity finishes in either case, even if no
				// diagnosis was started.
				HomePagePresenter presenter = HomePagePresenter.getInstance();
				if (presenter != null) {
					presenter.startAiDiagnose(true);
				}
				finish();
			}
		});

		Bundle bundle = getIntent().getExtras();
		if(bundle != null) {
			dataCollect = (JPCertificateDataCollect) bundle.getSerializable("data");
			// The "test" extra is only logged.
			String aa = bundle.getString("test");
			NLog.i("jpcert","test data= "+aa);
		}
		// Without data the table stays empty and nothing is saved, but the button still works.
		if (null == dataCollect)
			return;
		// Each row pairs a left label/value with a right label/value, 8 rows by 4 cells, which
		// matches the loop bounds below. Adding a field means changing both this array and those
		// bounds.
		String dataArray[][] = { { mContext.getResources().getString(R.string.key_produce_date), dataCollect.getProduceDate() ,
			mContext.getResources().getString(R.string.key_vin), dataCollect.getVin() },
			{ mContext.getResources().getString(R.string.key_make), dataCollect.getMake(),
				mContext.getResources().getString(R.string.key_license_plate), dataCollect.getLicensePlate() },
			{ mContext.getResources().getString(R.string.key_module), dataCollect.getModule(),
				mContext.getResources().getString(R.string.key_odo), dataCollect.getOdo() },
			{ mContext.getResources().getString(R.string.key_original_id), dataCollect.getOriginalID(),
				mContext.getResources().getString(R.string.key_color), dataCollect.getColor() },
			{ mContext.getResources().getString(R.string.key_engine_id), dataCollect.getEngineID(),
				mContext.getResources().getString(R.string.key_state), dataCollect.getState() },
			{ mContext.getResources().getString(R.string.key_module_id), dataCollect.getModuleID(),
				mContext.getResources().getString(R.string.key_epipodium_weight), dataCollect.getEpipodiumWeight() },
			{ mContext.getResources().getString(R.string.key_function_id), dataCollect.getFunctionID(),
				mContext.getResources().getString(R.string.key_rearAxle_weight), dataCollect.getRearAxleWeight() },
			{ mContext.getResources().getString(R.string.key_expire_date), dataCollect.getExpireDate(),
				mContext.getResources().getString(R.string.key_fuel), dataCollect.getFuel() } };

		// Every cell is a new TextView, and values are shown as given with no formatting.
		for (int i = 0; i < 8; i++) {
			TableRow tableRow = new TableRow(this);
			for (int j = 0; j < 4; j++) {
				TextView textView = new TextView((this));
				textView.setText(dataArray[i][j]);
				textView.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);//垂直居中 左边起显示
				textView.setSingleLine(false);//多行显示
				textView.setPadding(5, 0, 0, 5);
				textView.setTextAppearance(this,
						R.style.ListViewStyle_Item_TextView_menu);
				textView.setBackgroundResource(Tools.getThemeRes(this,
						R.attr.diagnoseItemBackground));

				tableRow.addView(textView);
			}
			tableLayout.addView(tableRow, new TableLayout.LayoutParams(
					TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.MATCH_PARENT));
		}

		//保存本次的日本车型、车牌、已获取的数据
		dataCollect.saveToLocalStorage();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key, not only Back, goes to onBackPressed, and returning true consumes the event.
		super.onBackPressed();
		return true;
	}
}
