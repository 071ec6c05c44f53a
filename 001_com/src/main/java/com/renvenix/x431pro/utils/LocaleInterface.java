/*
 * Queries a remote version service for a newer resource pack, downloads it as a zip and records
 * the installed version in a properties file. checkLocaleUpdate first resolves the endpoint
 * through searchAction, then sends a GET carrying the app id, the local version and a resource
 * key, and reports a numeric state to the callback. downloadLocaleFile saves the zip under the
 * resource path, unzips it into that folder and stores the new version. The prop field is shared
 * by getVersionNo and saveVersionNo, so a save also writes back any keys an earlier load read.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.widget.LcResources;

import com.renvenix.golo3.config.ApplicationConfig;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.config.SearchCallBack;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.http.HttpParamsUtils;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.tools.FileTool;
import com.renvenix.x431pro.module.golo.UpdateInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class LocaleInterface extends BaseInterface {
	private final String requestHead = "http://base.us.api.service.example/?action=vision_service.latest";
	private Properties prop;

	public LocaleInterface(Context context) {
		super(context);
		prop = new Properties();
	}

	/**
	 * 检查新的语言包
	 * @param res_key 资源标识
	 * @param version 本地版本号
	 * @param callBack 结果回调
	 */
	public void checkLocaleUpdate(final String res_key, final String version, final HttpResponseEntityCallBack<UpdateInfo> callBack) {
		searchAction(InterfaceConfig.VERSION_LATEST, new SearchCallBack() {
			@Override
			public void searchActionSuccess(String url) {
				final Map<String, String> map = new HashMap<String, String>();
				map.put("app_id", ApplicationConfig.APP_ID);
				map.put("vision_no", version);
				map.put("res_key", res_key);
				// Builds the GET url from the base url that the endpoint lookup resolved, plus the
				// three parameters in map.
				String requestActionUrl = HttpParamsUtils.getRequestUrl(0, url, map);
				http.send(context, HttpRequest.HttpMethod.GET, requestActionUrl, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONMsg jm = new JSONMsg();
						UpdateInfo info = null;
						int state;
						try {
							jm.decode(new JSONObject(responseInfo.result));
							// Only code 0 can give state 4. A response with no data object also
							// gives 4 but leaves info null, so callers must check info before
							// using it.
							if (jm.getCode() == 0) {
								JSONObject jsonableObject = jm.getJsonObject();
								if (jsonableObject == null) {
									state = 4;
								} else {
									info = new UpdateInfo();
									// getString throws JSONException when any of the three keys is
									// missing. That leads to state 6, with a partly filled info
									// still passed to the callback.
									info.vision_no = jsonableObject.getString("vision_no");
									info.remark = jsonableObject.getString("remark");
									info.url = jsonableObject.getString("url");
									// an .apk package is not a language pack
									state = info.url.endsWith(".apk") ? 6 : 4;
								}
							} else {
								state = 6;
							}
						} catch (JSONException e) {
							e.printStackTrace();
							state = 6;
						} catch (Throwable e) {
							// Any other error still reaches the callback, with state 5, before it
							// is rethrown, so each successful response produces exactly one
							// callback.
							callBack.onResponse(5, 0, jm.getCode(), jm.getMsg(), info);
							throw e;
						}
						callBack.onResponse(state, 0, jm.getCode(), jm.getMsg(), info);
					}
					
					@Override
					public void onFailure(HttpException error, String msg) {
						// Transport failures send the same state 3, code -1 and null payload as a
						// failed endpoint lookup, so the callback cannot tell the two apart.
						callBack.onResponse(3, 0, -1, null, null);
					}
				});
			}
			
			@Override
			public void searchActionFaile() {
				callBack.onResponse(3, 0, -1, null, null);
			}
		});
	}

	/**
	 * 下载语言包
	 * @param ufl 解压完成监听
	 * @param info 更新信息
	 */
	public void downloadLocaleFile(final FileTool.UnZipFileListener ufl, final UpdateInfo info) {
		// The zip always goes to the same file name under RESOURCE_PATH, so each download targets
		// the previous zip's location.
		http.download(info.url, LcResources.RESOURCE_PATH + "resource.zip", true, new RequestCallBack<File>() {
			@Override
			public void onStart() {
			}
			
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}
			
			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				// Extracts into the zip's own directory and saves the version as soon as
				// unZipFiles returns. Completion of the unzip is reported through ufl.
				FileTool.unZipFiles(responseInfo.result, responseInfo.result.getParentFile().getPath(), ufl);
				saveVersionNo(info.vision_no);
			}
			
			// A failed download is ignored, so nothing is unzipped and the stored version stays as
			// it was.
			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}

	/**
	 * 获取本地更新包版本号
	 * @return 无则返回"0"
	 */
	public String getVersionNo() {
		// Returns "0" when the properties file is absent or reading fails. If the file exists but
		// has no version key, getProperty returns null.
		String mVersion = "0";
		try {
			String path = LcResources.getResourcePath() + "resource.properties";
			File f = new File(path);
			if (f.exists()) {
				FileInputStream in = new FileInputStream(path);
				try {
					// Loading into the shared prop merges the file's keys into those already held
					// rather than replacing them.
					prop.load(in);
				} finally {
					in.close();
				}
				mVersion = prop.getProperty("version");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return mVersion;
	}

	public void saveVersionNo(String newVersion) {
		try {
			// Any IOException while writing is only printed, so the caller cannot tell whether the
			// version was saved.
			prop.setProperty("version", newVersion);
			FileOutputStream out = new FileOutputStream(LcResources.RESOURCE_PATH + "resource.properties");
			try {
				prop.store(out, "resource.properties");
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
