/*
 * Resolves the server addresses used for remote diagnosis. One method returns the configured
 * domain URL by key. Another asks a fixed cloud endpoint for the transit server that serves a
 * terminal serial number. A third picks the web remote URL for the current build and falls back to
 * a locale default. The inherited getUrlByKey, getHeader, httpManager and jsonToBean do the
 * lookup, header setup, transport and parsing; a private helper performs the same kind of lookup
 * over a raw socket.
 */
package com.renvenix.x431pro.module.cloud.action;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.framework.common.KeyConstant;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.framework.utils.NLog;
import com.renvenix.physics.utils.MLog;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.cloud.socket.RemoteAddressResponse;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.evtavo.thinkbase.common.ApiConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 域名解析API
 */
public class INETParseAction extends BaseAction {

	public INETParseAction(Context mContext) {
		super(mContext);
	}

	/**
	 * 获取配置下发域名解析url
	 * @return 相应的url
	 */
	public String getInetAddress() throws HttpException {
		// Returns whatever getUrlByKey gives for the key, including null or empty, with no
		// fallback.
		String url = getUrlByKey(KeyConstant.getAitDcUrl);
		NLog.i("XEE", "配置下发域名url:"+url);
		return url;

	}

	/**
	 * 	获得中转服务器地址（远程服务器地址）
	 * @return RemoteAddressResponse远程服务器域名实体类
	 * @throws HttpException
	 */
	public RemoteAddressResponse getRemoteDomain(String serialNumber) throws HttpException {
		// Stays null when the body is null or empty, so callers must null-check the result.
		RemoteAddressResponse remoteAddressResponse = null;
		RequestParams requestParams = new RequestParams("terminalId", serialNumber);
		// getHeader is called with the transit-server key before the request, and its return value
		// is not used here.
		getHeader(KeyConstant.getAitTransitDomainServerUrl);
		String json = httpManager.get(ApiConfig.THINKCLOUD_URL_FUNCTION, requestParams);
		MLog.i("XEE", "中转服务器域名返回JSON："+json);
		if(!StringUtils.isEmpty(json)) {
			remoteAddressResponse = jsonToBean(json, RemoteAddressResponse.class);
		}
	return remoteAddressResponse;
	}

	/**
	 * 通过socket长链接获取服务器列表
	 */
	private String getInetAddressBySocket(String socketUrl, String sNumber) {
		Socket socket = null;
		InputStream in = null;
		OutputStreamWriter out = null;
		String jsonResult = "";
		try {
			String urlStr = socketUrl.substring(0, socketUrl.lastIndexOf("/"));
			String port = urlStr.substring(urlStr.lastIndexOf(":") + 1);
			String host = urlStr.substring(urlStr.indexOf("//") + 2, urlStr.lastIndexOf(":"));
			int portInt = Integer.valueOf(port);
			socket = new Socket(host, portInt);
			socket.setReuseAddress(true);
			socket.setKeepAlive(true);
			socket.setOOBInline(true);
			// Reads block for at most 10 seconds before a SocketTimeoutException, which the
			// IOException catch handles.
			socket.setSoTimeout(10 * 1000);
			out = new OutputStreamWriter(socket.getOutputStream());
			StringBuffer httpRequest = new StringBuffer();

			httpRequest.append("GET /gettransferserverinfo/?terminalId=" + sNumber + " HTTP/1.1\r\n");
			httpRequest.append("Host: " + host + ":" + portInt + "\r\n");
			httpRequest.append("Connection: Keep-Alive\r\n");
			httpRequest.append("Cache_Control: max-age=0\r\n");
			httpRequest.append(
					"User_Agent: Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/56.0.2924.87 Safari/537.36\r\n");
			httpRequest
					.append("Accept: text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8\r\n");
			httpRequest.append("Accept_Language: zh-CN,zh;q=0.8\r\n");
			httpRequest.append("Accept_Encoding: gzip, deflate, sdch\r\n");
			// The blank line ends the HTTP header block, so the server can start replying.
			httpRequest.append("\r\n");
			out.write(httpRequest.toString());
			out.flush();

			String line;
			in = socket.getInputStream();
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			// Lines are joined with no separators. Reading stops at end of stream or once the
			// joined text contains a quote followed by a closing brace, which marks the end of a
			// flat JSON object.
			do {
				line = br.readLine();
				jsonResult = jsonResult + line;
				if (line == null || line.equals("\r\n") || jsonResult.indexOf("\"}") >= 0) {
					break;
				}
			} while (true);

			if (in != null) {
				in.close();
			}
			br.close();
			out.close();
			socket.close();

			// Everything up to and including the first "Keep-Alive" is removed; 10 is that word's
			// length, so the header prefix is cut and the text after it is kept.
			if (jsonResult.contains("Keep-Alive")) {
				int index = jsonResult.indexOf("Keep-Alive") + 10;
				jsonResult = jsonResult.substring(index);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		// On an IOException, whatever was gathered before the failure is returned, which is "" if
		// it happened before reading began.
		return jsonResult;
	}

	/**
	 * 访问远程服务器的网页版 获取地址
	 * @return 相应的url
	 */
	public String getWebRemoteDomainURL() throws HttpException{
		String url = null;
		// The build flag picks which configuration key is looked up.
		if (GDApplication.is_matco()) {
			url = getUrlByKey(KeyConstant.getMatcoWebRemoteUrl);
		} else {
			url = getUrlByKey(KeyConstant.getWebRemoteUrl);
		}

		// An empty or null lookup result falls back to a hard-coded host, chosen by whether the
		// device locale is Chinese.
		if (TextUtils.isEmpty(url)) {
			if (Tools.isChineseLocal()) {
				url = "http://remote.vendor.example";
			} else {
				url = "http://remotediag.vendor.example";
			}
		}
		return url;
	}


	/**
	 * 生成测试用json
	 */
	private String getJson() {
		// Builds a fixed JSON object with code, key and msg fields; a JSONException is only
		// printed, and the string built so far is still returned.
		JSONObject json = new JSONObject();
		try {
			json.put("code", 1);
			json.put("key", "123456789");
			json.put("msg", "203.0.113.10:20168");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
