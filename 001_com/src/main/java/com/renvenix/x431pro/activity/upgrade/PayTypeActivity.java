/*
 * Hosts PayTypeFragment for choosing a payment method, passing it this activity's intent extras as
 * they are; the left title area is hidden when GDApplication.isThrottle() returns true.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.os.Bundle;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.mine.PayTypeFragment;

/**
 * Description: 支付方式选择
 * 
 */
public class PayTypeActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_common_fragment);
		resetTitleLeftMenu(R.string.mine_pay);
		if(GDApplication.isThrottle())
			title_left_layout.setVisibility(View.GONE);
		Bundle bundle = getIntent().getExtras();
		addFragment(PayTypeFragment.class.getName(), bundle);
	}

}
