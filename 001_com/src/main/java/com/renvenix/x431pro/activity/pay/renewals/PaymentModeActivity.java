/*
 * Hosts the payment screen. It reads the order number and expiry flag from the launching intent
 * and adds payment fragments by class name into one container. A registered fragment listener gets
 * the first chance at key events and activity results. Back presses either pop the fragment back
 * stack or open confirm dialogs that end by broadcasting a refusal and finishing. A payment result
 * with request code 10 becomes a toast. On success it also sends status and success broadcasts,
 * clears the global expiry flag and offers to enter bill details for the order.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.golo.listenter.InfaceFragmentParent;
import com.renvenix.x431pro.activity.golo.listenter.OnActivityResultListenter;
import com.renvenix.x431pro.common.ApplicationTheme;
import com.renvenix.x431pro.common.Constants;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class PaymentModeActivity extends AppCompatActivity implements InfaceFragmentParent {
	private Context mContext;
	private ImageView btn_back;
	/**
	 * Comes from the "OrderSN" extra and defaults to empty. After a successful payment it is
	 * passed as "orderNO" to BillInfoActivity.
	 */
	private String orderNO;

	/**
	 * Fragment通信对象
	 */
	private OnActivityResultListenter onActivityResultListenter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Each AppMethodBeat.i is paired with an AppMethodBeat.o of the same number before every
		// return, marking method entry and exit for tracing.
		AppMethodBeat.i(72528);
		mContext = PaymentModeActivity.this;
		// The dialog theme is applied before super.onCreate and setContentView, so the layout
		// inflates with it.
		ApplicationTheme.loadDialogTheme(this);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_payment_mode);

		// Extras are read only on a fresh start. After recreation isFromExpired keeps its default
		// false and orderNO stays null, because neither is saved to the state bundle.
		if (savedInstanceState == null) {
			Intent mIntent = getIntent();
			if (mIntent != null) {
				Bundle mBundle = mIntent.getExtras();
				isFromExpired = mBundle.getBoolean("isFromExpired");
				orderNO = mBundle.getString("OrderSN", "");
			}

		}

		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppMethodBeat.i(72523);
				// Matches the hardware back key in onKeyDown: pop a back-stack entry if there is
				// one, otherwise ask whether to cancel the payment.
				if (getFragmentManager().getBackStackEntryCount() > 0) {
					getFragmentManager().popBackStack();
				} else {
					showPaymentCancelDiglog();
				}
				AppMethodBeat.o(72523);
			}
		});

		AppMethodBeat.o(72528);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		AppMethodBeat.i(72529);
		// 如果Fragment对事件进行了拦截，这里只处理Fragment中没有处理的事件，优先让Fragment处理
		if (onActivityResultListenter != null) {
			// A true return consumes the event, so the back handling below is skipped entirely.
			if (onActivityResultListenter.dispatchFragmentKeyEvent(event)) {
				AppMethodBeat.o(72529);
				return true;
			}
		}
		// Only the ACTION_DOWN of the back key is handled and consumed here. Every other key falls
		// through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (getFragmentManager().getBackStackEntryCount() > 0) {
				getFragmentManager().popBackStack();
			} else {
				showPaymentCancelDiglog();
			}
			AppMethodBeat.o(72529);
			return true;
		}
		boolean flag = super.onKeyDown(keyCode, event);
		AppMethodBeat.o(72529);
		return flag;
	}

	public void addFragment(String fragment) {
		AppMethodBeat.i(72530);
		// Passes a null bundle, so the fragment is created without arguments.
		addFragment(fragment, null);
		AppMethodBeat.o(72530);
	}

	public void addFragment(String fragment, Bundle bundle) {
		AppMethodBeat.i(72531);
		// The class name is also the fragment tag, so the fragment can be found under that name.
		// Each call adds a new instance and does not add it to the back stack.
		Fragment frag = Fragment.instantiate(mContext, fragment, bundle);
		getSupportFragmentManager().beginTransaction().add(R.id.layout_fragment_contanier, frag, fragment).commit();
		AppMethodBeat.o(72531);
	}

	/**
	 * 有Fragment监听时把结果交给Fragment，否则自行处理
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		AppMethodBeat.i(72532);
		if (onActivityResultListenter != null) {
			onActivityResultListenter.onFragmentResult(requestCode, resultCode, data);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
			// Request code 10 is examined only when no fragment listener is registered. While a
			// listener exists, the fragment receives every result instead.
			if (requestCode == 10) {// 银联支付结果
				doUnionPayResult(data, mContext);
			}
		}
		AppMethodBeat.o(72532);
	}

	/**
	 * 处理银联支付结果
	 */
	public void doUnionPayResult(Intent data, Context context) {
		AppMethodBeat.i(72533);
		if (data == null || context == null) {
			AppMethodBeat.o(72533);
			return;
		}
		Bundle bundle = data.getExtras();
		String payResult = bundle.getString("pay_result");
		// The result is compared case-insensitively with success, fail and cancel. Any other value
		// produces no toast and no broadcasts.
		if (payResult.equalsIgnoreCase("success")) {
			NToast.longToast(context, R.string.pay_success);
			// Order on success: the status-change broadcast first, then payment_success (which
			// also clears Constants.IS_SOFT_EXPIRED), then the bill prompt.
			BroadcastPaymentStudusChange(mContext);
			BroadcastPaymentSuccess(mContext);
			showBillInfoTipsDialog();
		} else if (payResult.equalsIgnoreCase("fail")) {
			NToast.longToast(context, R.string.pay_failed);
		} else if (payResult.equalsIgnoreCase("cancel")) {
			NToast.longToast(context, R.string.pay_cancal);
		}
		AppMethodBeat.o(72533);
	}

	private void showBillInfoTipsDialog() {
		AppMethodBeat.i(72534);
		// Both buttons end the activity. Cancel just finishes; confirm first opens
		// BillInfoActivity with the order number.
		MessageDialog messageDialog = new MessageDialog(mContext, R.string.common_title_tips, R.string.bill_input_tips, false);
		messageDialog.setBetaOnClickListener(R.string.bill_input_cancel, true, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppMethodBeat.i(72524);
				finish();
				AppMethodBeat.o(72524);
			}
		});
		messageDialog.setAlphaOnClickListener(R.string.bill_input_confirm, true, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppMethodBeat.i(72525);
				Intent intent = new Intent(mContext, BillInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("orderNO", orderNO);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
				AppMethodBeat.o(72525);
			}
		});
		messageDialog.show();
		AppMethodBeat.o(72534);
	}

	private void BroadcastPaymentStudusChange(Context context) {
		AppMethodBeat.i(72535);
		Intent pay_intent = new Intent("payment_studus_change");
		if (context != null) {
			context.sendBroadcast(pay_intent);
		}
		AppMethodBeat.o(72535);
	}

	private void BroadcastPaymentSuccess(Context context) {
		AppMethodBeat.i(72536);
		// The shared flag is cleared before the broadcast, so anything reading it afterwards sees
		// false.
		Constants.IS_SOFT_EXPIRED = false;
		Intent pay_intent = new Intent("payment_success");
		if (context != null) {
			context.sendBroadcast(pay_intent);
		}
		AppMethodBeat.o(72536);
	}

	/**
	 * Set from the launching intent. It decides whether a refusal is broadcast while the software
	 * is already expired.
	 */
	private boolean isFromExpired = false;

	private void BroadcastPaymentRefused(Context context) {
		AppMethodBeat.i(72537);
		// Expired software sends pay_refused_Expired only when the screen came from the expired
		// flow; otherwise nothing is sent. Unexpired software always sends pay_refused_Expiring.
		if (Constants.IS_SOFT_EXPIRED) {
			if (isFromExpired) {
				Intent pay_intent = new Intent("pay_refused_Expired");
				if (context != null) {
					context.sendBroadcast(pay_intent);
				}
			}
		} else {
			Intent pay_intent = new Intent("pay_refused_Expiring");
			if (context != null) {
				context.sendBroadcast(pay_intent);
			}
		}
		AppMethodBeat.o(72537);
	}

	@Override
	public void setOnFragmentResultListenter(OnActivityResultListenter onFragmentResultListenter) {
		// Replaces any earlier listener, so only one fragment at a time receives key events and
		// results.
		this.onActivityResultListenter = onFragmentResultListenter;
	}

	@Override
	public void removeListener(long keyCode) {
		AppMethodBeat.i(72538);
		// The key code must match, so a fragment that unregisters late cannot remove a newer
		// fragment's listener.
		if (onActivityResultListenter != null && onActivityResultListenter.getKeyCode() == keyCode) {
			this.onActivityResultListenter = null;
		}
		AppMethodBeat.o(72538);
	}

	public void showPaymentCancelDiglog() {
		AppMethodBeat.i(72539);
		// No just closes the dialog. Yes leads to the timeout notice, whose confirm broadcasts the
		// refusal and finishes.
		MessageDialog messageDialog = new MessageDialog(mContext, R.string.common_title_tips, R.string.order_pay_tips, false);
		messageDialog.setAlphaOnClickListener(R.string.no, true, null);
		messageDialog.setBetaOnClickListener(R.string.yes, true, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppMethodBeat.i(72526);
				showOrderTipsDiglog();
				AppMethodBeat.o(72526);
			}
		});
		messageDialog.show();
		AppMethodBeat.o(72539);
	}

	/**
	 * 订单超时提示对话框
	 */
	public void showOrderTipsDiglog() {
		AppMethodBeat.i(72540);
		MessageDialog messageDialog = new MessageDialog(mContext, R.string.common_title_tips, R.string.order_timeout_tips, false);
		messageDialog.setAlphaOnClickListener(R.string.btn_confirm, true, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppMethodBeat.i(72527);
				BroadcastPaymentRefused(mContext);
				finish();
				AppMethodBeat.o(72527);
			}
		});
		messageDialog.show();
		AppMethodBeat.o(72540);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Reports the focus change to the tracing library after the platform call.
		AppMethodBeat.at(this, hasFocus);
	}
}
