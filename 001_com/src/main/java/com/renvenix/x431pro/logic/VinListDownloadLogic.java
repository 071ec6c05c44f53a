/*
 * Decides whether a vehicle's VIN list file must be fetched, fetches it in the background, and
 * separately requests a signed license from the cloud service. download(vin, softID, listener)
 * stores softID, the listener and the current vehicle version, builds the local library path, then
 * runs downLoadVinFile on a pooled thread. downLoadVinFile asks the server for vinlist_version and
 * compares it with the stored OBD config VIN and version. When a fetch is needed,
 * getLicenseDwonUrl obtains an encrypted file URL, and the private download(url, saveDir) streams
 * that file with OkHttp, saves it and unzips it into the path. Outcomes reach the listener as the
 * status constants, and the getLicense overloads report failures through
 * VinListGetLicenseListener.
 */
package com.renvenix.x431pro.logic;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.golo3.config.ApplicationConfig;
import com.renvenix.golo3.tools.ThreadPoolManager;
import com.renvenix.physics.DeviceFactoryManager;
import com.renvenix.x431pro.activity.diagnose.CarGeniusUtil;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.base.CommonResponse;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.SignUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.evtavo.thinkbase.common.ApiConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class VinListDownloadLogic extends BaseAction {
	/**
	 * Status codes passed to OnVinListDownLoad; the upload-side callback in VinListUploadLogic
	 * treats 0 (SUCESS) as the signal to start real-time data.
	 */
	public static int SUCESS = 0;
	public static int QEQUEST_FAIL = 2;
	public static int DOWNLOAD_FAIL = 3;
	public static int NEED_UPDATA = 4;
	/**
	 * When true, a matching VIN still triggers a fetch, because the version comparison in
	 * downLoadVinFile is skipped.
	 */
	private boolean bForceDownload;

	public boolean isbForceDownload() {
		return bForceDownload;
	}

	public void setbForceDownload(boolean bForceDownload) {
		this.bForceDownload = bForceDownload;
	}

	String sn;
	String vinBinPath;
	String softID;
	String currentVersionNo;

	/**
	 * Read once when the instance is created, so later reassignment of the DiagnoseConstants
	 * fields is not seen by this instance.
	 */
	private String VIN = DiagnoseConstants.CurrentOBD_CFG_VIN;
	private String LEVEl = DiagnoseConstants.CurrentOBD_CFG_Version;

	// 构造函数
	public VinListDownloadLogic(Context mContext) {
		super(mContext);
		// Serial number sent with every VIN list request made by this instance.
		sn = Tools.getCurrentSerialNo(mContext);
	}

	public interface VinListDownLoadListener {
		public void OnVinListDownLoad(int flag);
	}

	/**
	 * Returns at once and delivers the result later on a pool thread; softID and currentVersionNo
	 * set here are read again by getLicenseDwonUrl, so the fetch path must start from this method.
	 */
	public void download(final String vin, String softID,
			VinListDownLoadListener listener) {
		this.listDownLoadListener = listener;
		this.softID = softID;
		PathUtils pathUtils = new PathUtils(mContext);// 获取路径工具类
		currentVersionNo = Tools.getVehicleVersion(mContext, softID);
		String relativePath = pathUtils.getSoftLibPath(mContext, sn, softID,
				currentVersionNo);
		// Collapses doubled slashes left by concatenation, e.g. "a/" + "/b/" gives "a/b/"; the
		// trailing separator matters because file names are appended directly later.
		vinBinPath = (PathUtils.getSDCardPath() + relativePath).replaceAll(
				"//", "/");
		// Pool is keyed by this class name, and the blocking HTTP calls run on it rather than on
		// the caller's thread.
		final ThreadPoolManager threadPoolManager = ThreadPoolManager
				.getInstance(this.getClass().getName());
		threadPoolManager.startTaskThread(new Runnable() {

			@Override
			public void run() {
				downLoadVinFile(sn, vin, currentVersionNo, vinBinPath);
			}
		});
	}

	private VinListDownLoadListener listDownLoadListener;

	public void downLoadVinFile(String serial_number, String vin,
			String software_version, String vinBinPath) {
		try {
			RequestParams params = new RequestParams();
			params.put("vin", vin);
			params.put("serial_number", serial_number);
			params.put("software_version", software_version);
			// Called before each request with the action name, because every call in this class
			// goes to the same THINKCLOUD_URL_FUNCTION endpoint.
			getHeader("query_vin_list_info");
			String response = httpManager.get(
					ApiConfig.THINKCLOUD_URL_FUNCTION, params);
			// A null response ends without any listener call.
			if (response != null) {
				JSONObject obj = new JSONObject(response);
				int requeResult = obj.optInt("code");
				if (requeResult == 0) {
					JSONObject data = obj.optJSONObject("data");
					if (data != null){
						// 空的话 说明还没生成这个文件
						String vinLevel = data
								.optString("vinlist_version", null);
						// A missing or empty vinlist_version yields NEED_UPDATA.
						if(StringUtils.isEmpty(vinLevel)){
							listDownLoadListener.OnVinListDownLoad(NEED_UPDATA);
							Log.v("xlc", "config_file_url 为空 需要上传数据");
						}else if (VIN.equals(vin) && !bForceDownload) {
							if (Integer.valueOf(vinLevel) > Integer
									.valueOf(LEVEl)) {
								getLicenseDwonUrl(serial_number, vin, vinLevel,
										vinBinPath);
								Log.v("xlc", "本地的vin_level 比远程的小 重新下载");
							} else {
								listDownLoadListener.OnVinListDownLoad(SUCESS);
							}
						} else {
							// A different VIN or a forced download always fetches.
							getLicenseDwonUrl(serial_number, vin, vinLevel,
									vinBinPath);
							Log.v("xlc", "不是同一辆车 或者 还没有下载过bin文件");
						}
					} else {
						listDownLoadListener.OnVinListDownLoad(NEED_UPDATA);
					}
				} else {
					listDownLoadListener.OnVinListDownLoad(QEQUEST_FAIL);
				}
			}
		} catch (Exception e) {
			// Any parse or network exception is only printed, and the listener is not called.
			e.printStackTrace();
		}
	}

	/**
	 * vin和License 获取 vin数据包
	 */

	public void getLicenseDwonUrl(String sn, String vin, String vinListversion, String path) {
		// The licence depends on softID and currentVersionNo as last set by download(vin, softID,
		// listener).
		String licence = CarGeniusUtil.getInstance(ApplicationConfig.context).getOBDLicenceByCarModeAndVersion(DeviceFactoryManager.getInstance().
				getCurrentDevice(), softID, currentVersionNo, null);
		try {
			RequestParams params = new RequestParams();
			params.put("vin", vin);
			params.put("serial_number", sn);
			params.put("license", licence);
			params.put("vinlist_version", vinListversion);
			getHeader("encrypt_vin_list_file");
			String response = httpManager.get(
					ApiConfig.THINKCLOUD_URL_FUNCTION, params);
			if (response != null) {
				JSONObject obj = new JSONObject(response);
				int requeResult = obj.optInt("code");
				if (requeResult == 0) {
					JSONObject data = obj.optJSONObject("data");
					if (data != null) {
						// bin文件下载URL
						String downLoadUrl = data.optString(
								"encrypt_vin_list_file_url");
						// Reached only for code 0 with a data object; other replies end without a
						// listener call.
						download(downLoadUrl, path);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asynchronous, so the callbacks below run on an OkHttp thread rather than the caller's
	 * thread.
	 */
	private void download(final String url,final String saveDir) {
		Log.v("xlc", "开始下载");
		Request request = new Request.Builder().url(url).build();
		Call call = okHttpClient.newCall(request);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// 下载失败
				listDownLoadListener.OnVinListDownLoad(DOWNLOAD_FAIL);
				Log.v("xlc", "下载失败");
			}
			@Override
			public void onResponse(Call call, Response response)
					throws IOException {
				// 判断是否有内容返回
				if (response.body().contentLength() > 0) {
					// Only a positive Content-Length proceeds; OkHttp reports -1 when the length
					// is unknown, and that case, like zero, does nothing.
					InputStream is = response.body().byteStream();
					// The file name is the text after the last slash, e.g. ".../files/v.zip" gives
					// "v.zip".
					String fileName = url.substring(url.lastIndexOf("/")+1,url.length());
					String filePath = saveDir + fileName;
					// 判断保存是否成功
					boolean result_1 = FileUtils.saveFile(is, filePath);
					if (result_1) {
						// 压缩文件夹名
						String zipFileName = fileName.substring(0, fileName.lastIndexOf("."));
						// 解压文件夹
						String zipResult_1 = FileUtils.unZip(filePath,
								saveDir, true);
						// SUCESS is sent only when unZip returns the string "success"; save or
						// unzip failures are only logged.
						if (zipResult_1.equals("success")) {
							listDownLoadListener.OnVinListDownLoad(SUCESS);
							Log.v("xlc", "下载成功");
						}else{
							Log.v("xlc", "文件解压失败");
						}
					}else{
						Log.v("xlc", "保存文件失败");
					}
				}
			}
		});
	}

	/**
	 * 请求vin钥匙
	 */

	VinListGetLicenseListener getLicenseListener;
	/**okHttpClient*/
	OkHttpClient okHttpClient = new OkHttpClient();

	public interface VinListGetLicenseListener {
		public void onGetLicenseFail(int code);
	}

	/**
	 * Holds the server code, or -2 when no usable reply arrived; data holds the license only when
	 * the code is 0.
	 */
	public static class LicenseNetResponseData {
		private int code;
		private String data;

		public int getCode() {
			return code;
		}

		public void setCode(int code) {
			this.code = code;
		}

		public String getData() {
			return data;
		}

		public void setData(String data) {
			this.data = data;
		}

	}

	/**
	 * Keeps the listener for the private overload and sends licenseLength as half the character
	 * count, e.g. 64 characters gives 32; returns null only if the overload returns null.
	 */
	public String getLicense(String carVersionNo, String carModel,
			String systemLicenseData, VinListGetLicenseListener listener)
			throws HttpException {
		getLicenseListener = listener;
		LicenseNetResponseData responseData = getLicense(sn, carVersionNo,
				carModel, systemLicenseData, systemLicenseData.length() / 2);
		if (responseData == null) {
			return null;
		}
		return responseData.getData();
	}

	/**
	 * Does not replace the stored listener, so one set by an earlier call still receives failures.
	 */
	public LicenseNetResponseData getLicense(String carVersionNo,
			String carModel, String licenseData) throws HttpException {
		return getLicense(sn, carVersionNo, carModel, licenseData,
				licenseData.length() / 2);
	}

	private LicenseNetResponseData getLicense(String serialNo,
			String carVersionNo, String carModel, String licenseData,
			int licenseLength) throws HttpException {
		RequestParams params = new RequestParams();
		// The signed map holds the same five fields as the request, while cc and sign are added
		// only to the request; the session token from the "token" preference is the signing input.
		HashMap<String, String> treeMap = new HashMap<String, String>();
		String cc = PreferencesManager.getInstance(mContext).get(
				"user_id");
		String sessionId = PreferencesManager.getInstance(mContext).get(
				"token");
		treeMap.put("serialNo", serialNo);
		treeMap.put("versionNo", carVersionNo);
		treeMap.put("carModel", carModel);
		treeMap.put("licenseData", licenseData);
		treeMap.put("licenseLength",
				String.format("%d", licenseLength));
		String sign = SignUtils.getSignWithoutKey(sessionId, treeMap);
		params.put("serialNo", serialNo);
		params.put("versionNo", carVersionNo);
		params.put("carModel", carModel);
		params.put("licenseData", licenseData);
		params.put("licenseLength",
				String.format("%d", licenseLength));
		params.put("cc", cc);
		params.put("sign", sign);
		getHeader("getCarGeniusLogin");
		String response = httpManager.post(
				ApiConfig.THINKCLOUD_URL_FUNCTION, params);
		LicenseNetResponseData responseData = new LicenseNetResponseData();
		if (!TextUtils.isEmpty(response)) {
			// With code 0 the data is cast to String; any other code is passed to the listener and
			// returned with null data.
			CommonResponse baseResponse = jsonToBean(response, CommonResponse.class);
			if (baseResponse != null) {
				responseData.setCode(baseResponse.getCode());
				if (baseResponse.getCode() == 0) {
					responseData.setData((String) baseResponse.getData());
					return responseData;
				} else {
					if (getLicenseListener != null) {
						getLicenseListener
								.onGetLicenseFail(baseResponse.getCode());
					}
					responseData.setData(null);
					return responseData;
				}
			}
		}
		// 请求网络失败
		if (getLicenseListener != null) {
			getLicenseListener.onGetLicenseFail(-2);
		}
		// Reached when the reply is empty or does not map to CommonResponse; the listener and the
		// returned object both get -2.
		responseData.setCode(-2);
		responseData.setData(null);
		return responseData;
	}

}
