/*
 * Forwards one diagnostic request to a remote authentication gateway and returns a reshaped JSON
 * reply. send parses the buffer string and requires exactly one request. bufferStrToJson builds a
 * JSON body from that request's ecuId URL parameter, ecuRequestStructure form item and VIN.
 * httpPostBody posts the body with headers and timeouts from the shared DiagnosticOnlineConfig,
 * and convertResult reshapes the raw reply. Any throwable on that path is logged, reported as
 * feedback and converted into the returned string.
 */
package diagnostic.online.business;

import com.daltania.bean.KeyValue;
import com.daltania.bean.TypeNameValue;
import com.daltania.log.Log;
import com.daltania.log.LogFactory;
import com.daltania.net.HttpHeaderUtil;
import com.daltania.net.HttpMethodEnum;
import com.daltania.net.HttpRequest;
import com.daltania.net.HttpResponse;
import com.daltania.net.HttpReturnTypeEnum;
import com.daltania.net.HttpUtil;
import com.daltania.util.ThrowableUtil;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.DeviceUtils;

import diagnostic.online.bean.DosHttpRequest;
import diagnostic.online.net.HttpResponseConverter;
import diagnostic.online.util.ApplicationInitUtil;
import diagnostic.online.util.HttpReturnCodeUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 诊断在线内部调用服务的业务类。
 */
public class DiagnosticOnlineBusinessCoreSFD {

	private static final String TAG = DiagnosticOnlineBusinessCoreSFD.class.getSimpleName();
	private static final Log LOG = LogFactory.getLogger(TAG);

	/**
	 * 发送请求。
	 *
	 * @param dosHttpRequestBufferStr HTTP请求buffer说明字符串。
	 * @return HTTP响应buffer字符串。
	 */
	public static String send(String dosHttpRequestBufferStr) {
		// One try covers parsing, posting and reply conversion, so a null config or a non-JSON
		// reply also ends in the catch, and the caller gets a string back instead of an exception.
		try {
			if (LOG.isDebugEnabled()) {
				LOG.d("send: dosHttpRequestBufferStr=" + dosHttpRequestBufferStr);
			}

			DiagnosticOnlineConfig diagnosticOnlineConfig = ApplicationInitUtil.getDiagnosticOnlineConfig();

			List<DosHttpRequest> dosHttpRequestList = DosHttpBusiness.toDosHttpRequest(dosHttpRequestBufferStr);
			DosHttpRequest dosHttpRequest;
			// An empty list and a list of several requests are both rejected with a parameter
			// format error; only a single request is forwarded.
			if (dosHttpRequestList.size() != 1) {
				return HttpReturnCodeUtil.PARAMETER_FORMAT_ERROR.toJsonStr("dosHttpRequest=null");
			} else {
				dosHttpRequest = dosHttpRequestList.get(0);
			}

			String requestBody = bufferStrToJson(dosHttpRequest);
			// bufferStrToJson returns an empty string when building the body throws, so that
			// failure becomes a format error before any network call.
			if (requestBody.isEmpty()) {
				return HttpReturnCodeUtil.PARAMETER_FORMAT_ERROR.toJsonStr("requestBody=empty");
			}

			if (LOG.isDebugEnabled()) {
				LOG.d("send: requestBody=" + requestBody);
			}

			Map<String, String> httpHeaders = new HashMap<>();
			httpHeaders.put("Content-Type", "application/json");
			httpHeaders.put("Accept", "application/json");
			httpHeaders.put("headsn",diagnosticOnlineConfig.getVciSn());
			httpHeaders.put("deviceId",DeviceUtils.getAndroidID());
			httpHeaders.put("token",diagnosticOnlineConfig.getOidcAccessToken());
			httpHeaders.put("headerToken",diagnosticOnlineConfig.getDorritroToken());


			String result = httpPostBody("https://api.vendor.example/api/device/vendor/authGateway", httpHeaders,
					ConvertUtils.string2Bytes(requestBody), diagnosticOnlineConfig.getHttpConnectTimeout(), diagnosticOnlineConfig.getHttpReadTimeout());

			// An empty raw reply, produced when the response object is null, is not valid JSON, so
			// convertResult throws and the catch handles it.
			result = convertResult(result);


			if (LOG.isDebugEnabled()) {
				LOG.d("send: result=" + result);
			}

			return result;
		} catch (Throwable e) {
			LOG.e("error send: dosHttpRequestBufferStr=" + dosHttpRequestBufferStr, e);

			// Only the input length is reported, with -1 for a null input, so the request content
			// itself is not put into the feedback message.
			DiagnosticOnlineFeedbackBusiness.feedback("DiagnosticOnlineBusinessCoreVW.send: dosHttpRequestBufferStrLength="
					+ (dosHttpRequestBufferStr == null ? -1 : dosHttpRequestBufferStr.length())
					+ " Throwable: " + ThrowableUtil.getThrowableStackTrace(e));

			return HttpResponseConverter.aiConvert(e);
		}
	}



	/**
	 * Builds the gateway body from the parsed request; any exception, such as a null ecuId value
	 * or a form value failing the String cast, is printed and yields an empty string.
	 */
	private static String bufferStrToJson(DosHttpRequest dosHttpRequest) {

		try {
			String canId = null;
			String ecuRequestStructure = null;

			if(dosHttpRequest.getUrlParameters()!=null){
				for (KeyValue<String, String> keyValue : dosHttpRequest.getUrlParameters()) {
					if("ecuId".equals(keyValue.getKey())){
						// A later matching entry overwrites an earlier one, and every "0x"
						// occurrence is removed, so 0x7E0 becomes 7E0.
						canId = keyValue.getValue().replace("0x","");
					}
				}
			}


			if(dosHttpRequest.getFormItems()!=null){
				for (TypeNameValue formItem : dosHttpRequest.getFormItems()) {
					if("ecuRequestStructure".equals(formItem.getName())){
						ecuRequestStructure = (String) formItem.getValue();
					}
				}
			}


			JSONObject jsonObject = new JSONObject();
			jsonObject.put("source", 2);
			jsonObject.put("brand", 11);
			// org.json does not keep a key whose value is null, so a missing ecuId or form item
			// leaves that field out of the body rather than sending null.
			jsonObject.put("ecuCANID", canId);
			jsonObject.put("ecuPublicServiceData", ecuRequestStructure);
			jsonObject.put("vin", dosHttpRequest.getVin());

			return jsonObject.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";

	}

	private static String httpPostBody(String urlStr, Map<String, String> httpHeaders, byte[] requestBody,
									  int connectTimeout, int readTimeout) throws Exception {
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.setUrl(urlStr);
		httpRequest.setMethod(HttpMethodEnum.POST.getName());
		httpRequest.setDoOutput(true);
		httpRequest.setConnectTimeout(connectTimeout);
		httpRequest.setReadTimeout(readTimeout);
		httpRequest.setExpectReturnType(HttpReturnTypeEnum.TEXT.getHttpReturnType());
		httpRequest.setHeaders(HttpHeaderUtil.toHeaderNameAndValueListMap(httpHeaders));
		httpRequest.setRequestBody(new TypeNameValue<>(HttpReturnTypeEnum.BYTE_ARR.getHttpReturnType(),
				"requestBody", requestBody));

		// 发送请求并获取响应
		HttpResponse response = HttpUtil.send(null, httpRequest);

		String responseStr = response != null ? (String) response.getReturnValue() : "";
		return responseStr;
	}


	/**
	 *  转换返回数据
	 * @param result 服务器返回的数据
	 */
	private static String convertResult(String result) throws JSONException {
		// Reshapes the reply: {"success":true,"result":{"sgwChallengeResponse":"AB"}} gives code
		// 1000200, data AB and an empty message; {"success":false,"appCode":"E1","appMesg":"bad"}
		// gives code E1, empty data and message bad.
		JSONObject returnObject = new JSONObject(result);
		// A missing success field counts as false, so the server's appCode is reported as the
		// code.
		boolean success = returnObject.optBoolean("success");
		String sgwChallengeResponse = "";
		if(success){
			JSONObject authResult = returnObject.optJSONObject("result");
			if(authResult!=null){
				sgwChallengeResponse = authResult.optString("sgwChallengeResponse");
			}

		}

		JSONObject returnResult = new JSONObject();
		returnResult.put("code", success ? "1000200" : returnObject.optString("appCode"));
		returnResult.put("data", sgwChallengeResponse);
		returnResult.put("message", returnObject.optString("appMesg"));
		return returnResult.toString();


	}

}
