/*
 * Runs Alipay payments on a pooled background thread and reports the result status back on the
 * main thread. The first pay overload sends a ready order string and hands the status to an
 * EventListener through a Handler bound to the main looper. The second builds the order string
 * from order info, signature and sign type, then shows a toast picked by the status. Both queue
 * work in the thread pool keyed by this class's name, which cancel() stops. showMessage maps the
 * same status codes to long toasts from string resources.
 */
package com.renvenix.x431pro.activity.pay.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.tools.ThreadPoolManager;
import com.renvenix.x431.diag.R;

public class AlipayPayHandler {
	public static final String ALIPAY_PAY_KEY = "alipay_pay";
	private Activity activity;
	private String payResult = "";

	private Handler handler = null;

	public AlipayPayHandler(Activity activity) {
		this.activity = activity;
		// The main-looper handler lets the first pay overload deliver its listener callback on the
		// UI thread from the worker.
		handler = new Handler(Looper.getMainLooper());
	}

	/**
	 * @param payInfo 订单信息
	 * @param listener 支付回调
	 */
	public void pay(final Activity activity, final String payInfo, final EventListener listener) {
		// Queuing under the class name is what lets cancel() reach this task.
		ThreadPoolManager.getInstance(AlipayPayHandler.class.getName()).startTaskThread(
				new Runnable() {
					@Override
					public void run() {
						if (Thread.currentThread().isInterrupted()) {
							return;
						}
						PayTask alipay = new PayTask(activity);
						String result = alipay.pay(payInfo, true);
						// Checked again after pay returns so a cancelled task does not report a
						// result.
						if (Thread.currentThread().isInterrupted()) {
							return;
						}
						PayResult payResult = new PayResult(result);
						String resultStatus = payResult.getResultStatus();
						NLog.d(ALIPAY_PAY_KEY, "get alipay result status: " + resultStatus);
						handler.post(new Runnable() {
							@Override
							public void run() {
								Event e = new Event("",0);
								e.setResult(resultStatus);
								listener.onEvent(e);
							}
						});
					}
				});
	}

	public void pay(final String orderInfo,final String sign,final String signType) {
		ThreadPoolManager.getInstance(AlipayPayHandler.class.getName()).startTaskThread(
				new Runnable() {
					@Override
					public void run() {
						if (Thread.currentThread().isInterrupted()) {
							return;
						}
						PayTask alipay = new PayTask(activity);
						// For orderInfo a=1 and sign xyz this gives
						// a=1&sign="xyz"&sign_type="RSA".
						String payStr = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();
						String result = alipay.pay(payStr, true);
						if (Thread.currentThread().isInterrupted()) {
							return;
						}
						payResult = Base64.encode(result.getBytes());
						PayResult payResult = new PayResult(result);
						String resultStatus = payResult.getResultStatus();
						NLog.d(ALIPAY_PAY_KEY, "get alipay result status: " + resultStatus);
						// With no activity there is nothing to toast on, so the status is only
						// logged.
						if(activity != null) {
							final String resultTemp = resultStatus;
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// 9000 gives the success toast, 8000 the pending one, and any
									// other status, including null, the failure one.
									if(TextUtils.equals(resultTemp, "9000")) {
										Toast.makeText(activity,"支付成功",Toast.LENGTH_SHORT).show();
									} else if(TextUtils.equals(resultTemp, "8000")) {
										Toast.makeText(activity,"支付结果确认中",Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(activity,"支付失败",Toast.LENGTH_SHORT).show();
									}
								}
							});
						}

					}
				});
	}

	public void showMessage(Context context, String code) {
		if(TextUtils.equals(code, "9000")) {
			NToast.longToast(context, R.string.pay_success);
		}else if(TextUtils.equals(code, "8000")){
			NToast.longToast(context, R.string.payment_status_waiting);
		}else{
			NToast.longToast(context, R.string.pay_failed);
		}
	}

	public void cancel() {
		ThreadPoolManager.getInstance(AlipayPayHandler.class.getName()).cancelTaskThreads(
				AlipayPayHandler.class.getName(), false);
	}

	public String getSignType() {
		return "sign_type=\"RSA\"";
	}
}
