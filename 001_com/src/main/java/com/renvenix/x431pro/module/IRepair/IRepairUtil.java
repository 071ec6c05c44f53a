/*
 * Helpers for the repair guide feature. They cover a gate that decides whether the feature is
 * available, a launcher that requires login, VIN lookup from the diagnose session, a server query
 * for which fault codes have guides, and joining fault code titles into comma-separated strings.
 * The static test flag swaps in a fixed user id, VIN, random fault code and test URLs across these
 * methods. The server query runs on OkHttp's background thread and posts every result back through
 * a Handler created on the calling thread, so callbacks run there.
 */
package com.renvenix.x431pro.module.IRepair;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.common.parse.JsonMananger;
import com.renvenix.framework.utils.NLog;
import com.renvenix.gmap.map.utils.LanguageUtils;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.socket.utils.DiagCarInfo;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.common.Constants;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.module.IRepair.model.IRepairResponse;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.FloatingBtnUtil;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class IRepairUtil {
	public static boolean test = false;
	private static HashMap<String, Boolean> cache = new HashMap<>();
	public static void log(String msg) {
		NLog.e("lx", "RepairUtil---" + msg);
	}
	
	/**
	 * All three conditions must hold: the irepair property parses to true, the language is
	 * simplified Chinese, and the config is CN. Any exception while evaluating them leaves false,
	 * and test mode skips them.
	 */
	public static boolean enable(Context context) {
		if(test) {
			return true;
		}
		 boolean iRepair = false;
		try {
			iRepair = Boolean.parseBoolean(CommonUtils.getProperty(context, "irepair")) && LanguageUtils.isSimplifiedChinese() && Tools.isCNConfig(context);
		} catch (Exception ignored) {}
		Log.e("lx", "IRepair" + iRepair + "  pro:" + CommonUtils.getProperty(context, "irepair") + "  CNlanguage: " + LanguageUtils.isSimplifiedChinese()
		+ " CNConfig:" + Tools.isCNConfig(context));
		return iRepair;
	}
	
	/**
	 * Launches only for a logged-in user (LoginTools.isLogin with 3) unless test mode is on. In
	 * test mode a user id is seeded if absent, and the given code is replaced by a random one from
	 * a fixed list.
	 */
	public static void start(BaseActivity activity, String code) {
		if(test || LoginTools.isLogin(activity, 3)) {
			if(test) {
				String userId = PreferencesManager.getInstance(activity).get("user_id");
				if(TextUtils.isEmpty(userId)) {
					PreferencesManager.getInstance(activity).put("user_id","1000001");
				}
				String[] testCodes = {"B1901", "U0298", "P0078", "C1704", "C1716", "P0607"};
				code = testCodes[new Random().nextInt(testCodes.length)];
			}
			IRepairActivity.start(activity, code, getVin());
		}
	}
	
	public static void cancelFloatingBtn() {
		FloatingBtnUtil.cancel();
	}
	
	/**
	 * Prefers the VIN from the DiagnoseUtils car info and falls back to DiagnoseInfo when that one
	 * is empty. An exception keeps whatever was found so far, starting from an empty string.
	 */
	public static String getVin() {
		if (test) {
			return "LGBH52E08EY234879";
		}
		String vin = "";
		try {
			DiagCarInfo info = DiagnoseUtils.getInstance().getmDiagCarInfo();
			if (info != null) {
				vin = info.getVin();
			}
			if (TextUtils.isEmpty(vin)) {
				vin = DiagnoseInfo.getInstance().getVin();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vin;
	}
	
	/**
	 * Returns without calling the callback when the VIN or fault code is empty or the network is
	 * down, so callers get no onFail in those cases.
	 */
	public static void getHasData(Context context, String faultCode, GetHasGuideCallback callback) {
		String vin = IRepairUtil.getVin();
		String userId = PreferencesManager.getInstance(GDApplication.getContext()).get("user_id","");
		if (TextUtils.isEmpty(vin) || TextUtils.isEmpty(faultCode) || !CommonUtils.isNetworkConnected(context)) {
			return;
		}
		
		IRepairUtil.getHasGuide(vin, userId, faultCode, callback);
	}
	
	private static void getHasGuide(final String vin, String userId, final String codes, final GetHasGuideCallback callback) {
		String url = CommonUtils.Url.getUrl(Constants.Url.API_IREPAIR_GET_HAS_GUIDE);
		if(StringUtils.isEmpty(userId)) {
			userId = "";
		}
		if (test) {
			userId = "1000001";
		}
		// The sign covers codes, user id and VIN in that order with a fixed suffix, using the
		// normalized user id. An empty user id still enters the sign as an empty string, even
		// though the user_id field is then left out of the form.
		final String sign = MD5Util.MD5(codes + userId + vin + "SIGN_SALT_PLACEHOLDER");
		if(test) {
			url = "http://test-server.example/app/isHashButton.shtml";
		}
		
		log("getHasGuide()---" + url);
		// Precondition: the caller's thread must have a Looper, because new Handler() binds to it
		// and every callback is posted there.
		final Handler handler = new Handler();
		OkHttpClient client = new OkHttpClient();
		FormBody.Builder builder = new FormBody.Builder()
				.add("vin", vin)
				.add("codes", codes)
				.add("sign", sign)
				.add("type", "3");
		if(!TextUtils.isEmpty(userId)) {
			builder.add("user_id", userId);
		}
		FormBody formBody = builder.build();
		// Logs each encoded form field and value before sending.
		for(int i = 0, count = formBody.size(); i < count; i++) {
			log(formBody.encodedName(i) + ":" + formBody.encodedValue(i));
		}
		Request request = new Request.Builder()
				.url(url)
				.post(formBody)
				.build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, final IOException e) {
				log("onFailure()---" + e.getMessage());
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onFail(e.getMessage());
					}
				});
			}
			
			@Override
			public void onResponse(Call call, final Response response) throws IOException {
				// The body is read here on OkHttp's thread; only the parsing and the callback
				// calls run on the Handler's thread.
				final String result = response.body().string();
				log("onResponse()---" + response.code() + "---" + result);
				handler.post(new Runnable() {
					@Override
					public void run() {
						String errMsg = result;
						try {
							// Success requires an HTTP 2xx status, a success flag in the body, and
							// non-null data and codes. Anything else, including a parse exception,
							// falls through to onFail with the raw body or the exception message.
							// Example: HTTP 500 with body X calls onFail("X").
							if (response.isSuccessful()) {
								IRepairResponse repairResponse = JsonMananger.getInstance().jsonToBean(result, IRepairResponse.class);
								if (repairResponse.isSuccess() && repairResponse.getData() != null && repairResponse.getData().getCodes() != null) {
									// Test mode echoes the requested codes split on commas;
									// otherwise the response's show codes are reported.
									if(test) {
										String[] codeArray = codes.split(",");
										callback.onSuccess(vin, Arrays.asList(codeArray));
									} else {
										callback.onSuccess(vin, repairResponse.getData().getShowCodes());
									}
									return;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							errMsg = e.getMessage();
						}
						callback.onFail(errMsg);
					}
				});
			}
		});
	}
	
	/**
	 * Joins the titles in list order with commas and drops the trailing comma, so titles P0078 and
	 * U0298 give "P0078,U0298". A null or empty list gives null.
	 */
	public static String getFaultCodeList(List<BasicFaultCodeBean> list) {
		if (list == null || list.isEmpty()) {
			return null;
		}
		StringBuilder builder = new StringBuilder();
		for(BasicFaultCodeBean bean : list) {
			builder.append(bean.getTitle()).append(",");
		}
		if (builder.length() > 0 && builder.lastIndexOf(",") == builder.length() - 1) {
			builder.deleteCharAt(builder.length() - 1);
		}
		return builder.toString();
	}
	
	/**
	 * Flattens every system's fault codes, in order, into the same comma format. Unlike
	 * getFaultCodeList, a non-empty list whose systems carry no codes yields an empty string
	 * rather than null.
	 */
	public static String getSystemFaultCodeList(List<BasicSystemStatusBean> list) {
		if (list == null || list.isEmpty()) {
			return null;
		}
		StringBuilder builder = new StringBuilder();
		for(BasicSystemStatusBean ssb : list) {
			ArrayList<BasicFaultCodeBean> faultCodeBeans = ssb.getSystemFaultCodeBean();
			if(faultCodeBeans != null && !faultCodeBeans.isEmpty()) {
				for (BasicFaultCodeBean bean : faultCodeBeans) {
					builder.append(bean.getTitle()).append(",");
				}
			}
		}
		if (builder.length() > 0 && builder.lastIndexOf(",") == builder.length() - 1) {
			builder.deleteCharAt(builder.length() - 1);
		}
		return builder.toString();
	}
	
	/**
	 * Both methods are invoked on the thread that called getHasGuide, through its Handler.
	 * onSuccess receives the VIN that was sent with the request.
	 */
	public interface GetHasGuideCallback {
		void onSuccess(String vin, List<String> codes);
		
		void onFail(String msg);
	}
	
	public static void showFloatingBtn(final IRepairActivity activity) {
	}
}
