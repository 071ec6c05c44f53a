/*
 * Uploads diagnostic report files and asks a server to email them, using OkHttp calls queued off
 * the calling thread. Each method builds a request, enqueues it and relays the outcome through a
 * Handler created on the calling thread, so PresenterCallback runs back on that thread. Network
 * errors, non-2xx replies or a bad status in the reply lead to onFailure(-1).
 * shareReportByEmailLaunch chains two calls: uploadReportFile returns the stored file's URL in a
 * Bundle under "reportUrl", and that URL is then passed to shareReportURLByEmailLaunch.
 * shareReportByEmail is a separate single-step upload.
 */
package com.renvenix.x431pro.module.report.action;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.gmap.map.utils.LanguageUtils;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.base.PresenterCallback;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareReportAction extends BaseAction {

	private String tag = ShareReportAction.class.getSimpleName();
	/**
	 * When true, shareReportURLByEmailLaunch posts to the test share endpoint even if a URL was
	 * configured; nothing in this class sets it.
	 */
	private boolean test = false;

	public ShareReportAction(Context mContext) {
		super(mContext);
	}

	/**
	 * Posts the file as multipart part "file" to the configured document URL, with serialNo
	 * appended directly to that URL; success means the JSON reply has status 0. An empty serialNo
	 * leaves the base URL unchanged, while base ".../Document/" plus "A123" gives
	 * ".../Document/A123".
	 */
	public void shareReportByEmail(final String serialNo, String filePath, final PresenterCallback callback) {
		String ResuestUrl;
		try {
			// A failed lookup is treated like an unconfigured key, so the default URL below is
			// used.
			ResuestUrl = getUrlByKey("share_report_to_matco");
		} catch (HttpException e) {
			e.printStackTrace();
			ResuestUrl = "";
		}
		String urlbyKey = ResuestUrl;
		if (TextUtils.isEmpty(urlbyKey)) {
			urlbyKey = "https://reports.example/ws/root/Diagnostic/Vendors/Scan/Document/";
		}

		if (!TextUtils.isEmpty(serialNo)) {
			urlbyKey += serialNo;
		}

		File mFile = new File(filePath);
		MediaType MEDIA_TYPE_PNG = MediaType.parse("application/octet-stream");
		NLog.e("msp","filePath: "+filePath +" serialNo:"+serialNo);
		String filename=null;
		try {
			// The name is URL-encoded before it is used as the multipart filename, so "my
			// report.pdf" becomes "my+report.pdf"; if encoding throws, a fixed name is used
			// instead.
			filename= URLEncoder.encode(mFile.getName(),"UTF-8");
		} catch (Exception e1) {
			e1.printStackTrace();
			filename="report_file";
		}
		MultipartBody.Builder builder = new MultipartBody.Builder();
		builder.setType(MultipartBody.FORM);
		builder.addFormDataPart("file", filename,
				RequestBody.create(MEDIA_TYPE_PNG, mFile));
		MultipartBody requestBody = builder.build();
		final Request request = new Request.Builder()
				.url(urlbyKey)
				.post(requestBody)
				.build();
		Call call = new OkHttpClient()
				.newBuilder()
				.writeTimeout(50, TimeUnit.SECONDS)
				.build()
				.newCall(request);
		// A no-argument Handler binds to the calling thread's Looper, so this method must be
		// called from a thread that has one, such as the main thread.
		final Handler handler = new Handler();
		call.enqueue(new Callback() {
			@Override public void onFailure(Call call, IOException e) {
				e.printStackTrace();
				NLog.e("msp","onFailure ----->"+e.getMessage());
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onFailure(-1);
					}
				});
			}
			@Override public void onResponse(Call call, Response response) throws IOException {
				if (response.isSuccessful()) {
					String respMsg = response.body().string();
					NLog.e("msp","response ----->"+respMsg);
					// Stays -1 if the body is not JSON or lacks an int "status", which routes the
					// result to onFailure.
					int status = -1;
					try {
						JSONObject object = new JSONObject(respMsg);
						status = object.getInt("status");
					} catch (Exception e) {
						e.printStackTrace();

					}
					if(callback!=null){
						if (status == 0) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									callback.onSuccess(new Bundle());
								}
							});
						} else {
							handler.post(new Runnable() {
								@Override
								public void run() {
									callback.onFailure(-1);
								}
							});
						}
					}

				} else {
					NLog.e("msp","response ----->"+response);
					// Closes the unread body of an unsuccessful response so its connection is
					// released.
					response.close();
					handler.post(new Runnable() {
						@Override
						public void run() {
							callback.onFailure(-1);
						}
					});

				}
			}
		});
	}

	/**
	 * Uploads the file as part "files", plus form field type=4, to a fixed endpoint with a longer
	 * read timeout. On code 0 it reads data.url and hands it to onSuccess under "reportUrl". Any
	 * other code, a missing field or unparsable JSON gives onFailure(-1).
	 */
	public void uploadReportFile(String filePath, final PresenterCallback callback) {

		NLog.e(tag, "ResuestUrl ----->" + "http://upload.example/api/publicUpload");
		File mFile = new File(filePath);
		MediaType MEDIA_TYPE_PNG = MediaType.parse("application/octet-stream");
		String filename = null;
		try {
			filename = URLEncoder.encode(mFile.getName(),
					"UTF-8");
		} catch (Exception e1) {
			e1.printStackTrace();
			filename = "report_file";
		}
		MultipartBody.Builder builder = new MultipartBody.Builder();
		builder.setType(MultipartBody.FORM);
		builder.addFormDataPart("files", filename,
				RequestBody.create(MEDIA_TYPE_PNG, mFile));
		MultipartBody requestBody = builder.addFormDataPart("type","4").build();
		// Logs each part's body for debugging only; the request is unaffected.
		List<MultipartBody.Part> parts = requestBody.parts();
		for (int i = 0; i < parts.size(); i++) {
			NLog.e(tag, parts.get(i).body().toString());
		}
		final Request request = new Request.Builder()
				.url("http://upload.example/api/publicUpload")
				.post(requestBody)
				.build();
		Call call = new OkHttpClient()
				.newBuilder()
				.writeTimeout(50, TimeUnit.SECONDS)
				.readTimeout(100, TimeUnit.SECONDS)
				.connectTimeout(50, TimeUnit.SECONDS)
				.build()
				.newCall(request);
		final Handler handler = new Handler();
		call.enqueue(new Callback() {
			@Override public void onFailure(Call call, IOException e) {
				e.printStackTrace();
				NLog.e(tag, "onFailure ----->" + e.getMessage());
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onFailure(-1);
					}
				});
			}
			@Override public void onResponse(Call call, Response response) throws IOException {
				if (response.isSuccessful()) {
					String respMsg = response.body().string();
					NLog.e(tag, "response ----->" + respMsg);
					String reportUrl = "";
					try {
						JSONObject object = new JSONObject(respMsg);
						int code = object.getInt("code");
						if (code == 0) {
							JSONObject object1 = object.getJSONObject("data");
							reportUrl = object1.getString("url");
						} else {
							handler.post(new Runnable() {
								@Override
								public void run() {
									callback.onFailure(-1);
								}
							});
							// Returning here stops onSuccess from also being posted after the
							// failure.
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						handler.post(new Runnable() {
							@Override
							public void run() {
								callback.onFailure(-1);
							}
						});
						// Same early exit for a malformed reply, including a missing "data" or
						// "url", since getJSONObject and getString throw JSONException.
						return;
					}
					// reportUrl can still be empty here if the server sent an empty string; the
					// caller in shareReportByEmailLaunch checks for that.
					if (callback != null) {
						final Bundle bundle = new Bundle();
						bundle.putString("reportUrl",reportUrl);
						handler.post(new Runnable() {
							@Override
							public void run() {
								callback.onSuccess(bundle);
							}
						});
					}

				} else {
					NLog.e("msp","response ----->"+response);
					response.close();
					handler.post(new Runnable() {
						@Override
						public void run() {
							callback.onFailure(-1);
						}
					});

				}
			}
		});
	}

	/**
	 * Sends a form asking the server to email the already uploaded report URL to emailLaunch,
	 * adding the logged-in user name (default "user"), the app language and fixed type and
	 * project_type values. Unlike the other methods, any successful HTTP reply goes to onSuccess
	 * with the parsed "code" in the Bundle (-1 if unparsable), leaving the caller to judge it.
	 */
	public void shareReportURLByEmailLaunch(String emailLaunch, String reportUrl, String title,
			String content, String sn, final PresenterCallback callback) {
		String ResuestUurl;
		try {
			ResuestUurl = getUrlByKey("shareByEmail");
		} catch (HttpException e) {
			e.printStackTrace();
			ResuestUurl = "";
		}
		String urlByKey = ResuestUurl;
		if (TextUtils.isEmpty(urlByKey)) {
			urlByKey = "http://share.example/Home/Index/shareByEmail?";
		}
		if(test){
			urlByKey = "http://share-test.example/Home/Index/shareByEmail?";
		}

		NLog.e(tag, "ResuestUurl ----->" + urlByKey);
		final Handler handler = new Handler();
		OkHttpClient client = new OkHttpClient();
		FormBody requestBody = new FormBody.Builder()
				.add("emails",emailLaunch)
				.add("file_url", reportUrl)
				.add("type","1")
				.add("theme", title)
				.add("content", content)
				.add("operator",PreferencesManager.getInstance(mContext).get("login_username","user"))
				.add("sn",sn)
				.add("language", LanguageUtils.getLanguage())
				.add("project_type","2")
				.build();
		// Logs each form field in its URL-encoded form, as it will be sent.
		for(int i = 0; i<requestBody.size(); i++) {
			NLog.e(tag, requestBody.encodedName(i)+":"+requestBody.encodedValue(i));
		}
		final Request request = new Request.Builder()
				.url(urlByKey)
				.post(requestBody)
				.build();
		Call call = client.newBuilder()
				.writeTimeout(50, TimeUnit.SECONDS)
				.readTimeout(100, TimeUnit.SECONDS)
				.connectTimeout(50, TimeUnit.SECONDS)
				.build()
				.newCall(request);
		call.enqueue(new Callback() {
			@Override public void onFailure(Call call, IOException e) {
				e.printStackTrace();
				NLog.e(tag, "onFailure ----->" + e.getMessage());
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onFailure(-1);
					}
				});
			}
			@Override public void onResponse(Call call, Response response) throws IOException {
				if (response.isSuccessful()) {
					String respMsg = response.body().string();
					NLog.e(tag, "response ----->" + respMsg);
					int code = -1;
					try {
						JSONObject object = new JSONObject(respMsg);
						code = object.getInt("code");
					} catch (Exception e) {
						e.printStackTrace();
					}
					final Bundle bundle = new Bundle();
					bundle.putInt("code",code);
					handler.post(new Runnable() {
						@Override
						public void run() {
							callback.onSuccess(bundle);
						}
					});
				} else {
					NLog.e(tag, "response ----->" + response);
					response.close();
					handler.post(new Runnable() {
						@Override
						public void run() {
							callback.onFailure(-1);
						}
					});

				}
			}
		});
	}

	/**
	 * The share request starts only after uploadReportFile succeeds with a non-empty URL, and both
	 * steps report to the same callback. The second call is made inside the upload callback, so it
	 * runs on the thread of that upload's Handler.
	 */
	public void shareReportByEmailLaunch(final String emailLaunch, String filePath, final String title,
			final String content, final String sn, final PresenterCallback callback) {
		uploadReportFile(filePath, new PresenterCallback() {
			@Override
			public void onSuccess(Bundle object) {
				if (object != null && !TextUtils.isEmpty(object.getString("reportUrl"))) {
					String reportUrl = object.getString("reportUrl");
					shareReportURLByEmailLaunch(emailLaunch,reportUrl,title,content, sn, callback);
				} else {
					// A missing or empty URL counts as a failed upload.
					callback.onFailure(-1);
				}
			}

			@Override
			public void onFailure(int returnCode) {
				// Passes the upload's failure code through; uploadReportFile only ever reports -1.
				callback.onFailure(returnCode);
			}
		});
	}
}
