/*
 * Starts a UnionPay payment for a transaction number and reports its outcome: startPayByJAR picks
 * test or production mode from the configured server path, and doPayResult turns the returned
 * pay_result extra into a toast.
 */
package com.renvenix.x431pro.activity.pay.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.renvenix.golo3.config.ApplicationConfig;
import com.unionpay.UPPayAssistEx;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class UnionpayHandler {

	private static final String UNIONPAY_MODE_RELEASE = "00";

	private static final String UNIONPAY_MODE_DEBUG = "01";


	public UnionpayHandler() {}

	/**
	 * Mode passed to UnionPay: 00 生产，01测试
	 */
	public void startPayByJAR(Activity act, String tn) {
		String urlPath = ApplicationConfig.cur_path;
		StringBuilder mode = new StringBuilder();
		// Only these two server paths select test mode; any other configured path pays in
		// production mode.
		if (urlPath.equals("http://pay-test.example:8008/dev") || urlPath.equals("http://192.168.85.212:8081/dev")) {
			mode.append(UNIONPAY_MODE_DEBUG);
		} else {
			mode.append(UNIONPAY_MODE_RELEASE);
		}
		// Sets the process-wide default hostname verifier for every later HttpsURLConnection, not
		// only for this payment.
		HttpsURLConnection.setDefaultHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);

		UPPayAssistEx.startPay(act, null, null, tn, mode.toString());
	}

	public void doPayResult(Intent data, Activity activity) {
		// A null result intent shows no toast at all.
		if (data == null) {
			return;
		}
		Bundle messageExtras = data.getExtras();
		String payResult = messageExtras.getString("pay_result");
		String showMsg = "";
		// Matching ignores case; any result other than success, fail or cancel leaves showMsg
		// empty.
		if (payResult.equalsIgnoreCase("success")) {
			showMsg = "支付成功！";
		} else if (payResult.equalsIgnoreCase("fail")) {
			showMsg = "支付失败！";
		} else if (payResult.equalsIgnoreCase("cancel")) {
			showMsg = "用户取消了支付";
		}
		Toast.makeText(activity, showMsg, Toast.LENGTH_SHORT).show();
	}

	public void queryTN() {}
}
