/*
 * Client calls for technician profile data and pushed messages against the cloud function
 * endpoint. The JSON methods share one pattern. getHeader selects the service key,
 * getRequestParams resets the inherited params field, values are added, and a signed URL is built
 * from those params. The JSON reply is then mapped to a response bean, or to null when the reply
 * is empty. Because each call overwrites the shared params field, two of these calls must not run
 * at once on one instance. The two message methods use SOAP with a 10000 ms timeout instead; they
 * catch any exception, print it and return null.
 */
package com.renvenix.x431pro.module.mine.action;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.framework.common.KeyConstant;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.SyncHttpTransportSE;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.base.SoapObjectParams;
import com.renvenix.x431pro.module.mine.model.CarsResponse;
import com.renvenix.x431pro.module.mine.model.ClassificationResponse;
import com.renvenix.x431pro.module.mine.model.ExpertInfoResponse;
import com.renvenix.x431pro.module.mine.model.GetAllPublishMessagesResponse;
import com.renvenix.x431pro.module.mine.model.GetlatestMessagesResponse;
import com.renvenix.x431pro.module.mine.model.ModifyTechInfoResponse;
import com.renvenix.x431pro.module.mine.model.TechInfoResponse;
import com.renvenix.x431pro.module.mine.model.UserHeadResponse;
import com.evtavo.thinkbase.common.ApiConfig;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class MineInfoAction extends BaseAction{
	private final int TIMEOUT = 10 * 1000;
	/**
	 * Mine INFO Action.
	 *
	 * @param context the context
	 */
	
	public MineInfoAction(Context context) {
		super(context);
	}

	public TechInfoResponse getTechInfo(String lanId) throws HttpException {
		getHeader(KeyConstant.public_expert_get_tech_info);
		params = getRequestParams();
		params.put("lan_id", lanId);
		String requestResult = null;
		// lan_id is appended to the signed URL and also carried in params.
		String postUrl = getSignUrl(ApiConfig.THINKCLOUD_URL_FUNCTION, params) + "&lan_id="+lanId;
		requestResult = httpManager.post(postUrl, params);
		Log.e("Kestrel","postUrl="+postUrl);
		TechInfoResponse techInfoResponse = null;
		if(!TextUtils.isEmpty(requestResult))
			techInfoResponse = jsonToBean(requestResult, TechInfoResponse.class);
		return techInfoResponse;
	}

	public ExpertInfoResponse setExpertInfo(String user_id, String maintenance_leve, String introduce, String work_unit,  String auto_info) throws HttpException {
		getHeader(KeyConstant.public_expert_set_expert_info);
		params = getRequestParams();
		params.put("maintenance_leve", maintenance_leve);
		params.put("introduce", introduce);
		params.put("work_unit", work_unit);
		params.put("auto_info", auto_info);
		String requestResult = null;
		// The signature is computed over params only after every field is added, so any new field
		// must be put before this line.
		String postUrl = getSignUrl(ApiConfig.THINKCLOUD_URL_FUNCTION, params);
		requestResult = httpManager.post(postUrl, params);
		ExpertInfoResponse expertInfoResponse = null;
		if(!TextUtils.isEmpty(requestResult))
			expertInfoResponse = jsonToBean(requestResult, ExpertInfoResponse.class);
		return expertInfoResponse;
	}
	
	public UserHeadResponse setUserHead(String url) throws HttpException {
		UserHeadResponse userHeadResponse = new UserHeadResponse();
		userHeadResponse.setCode(-1);
		return userHeadResponse;
	}
	
	
	public ClassificationResponse getClassification(String lanId) throws HttpException {
		getHeader(KeyConstant.public_expert_get_car_classification);
		params = getRequestParams();
		params.put("lan_id", lanId);
		String requestResult = null;
		String getUrl = getSignUrl(ApiConfig.THINKCLOUD_URL_FUNCTION, params);
		// Uses GET instead of POST, with the same signed URL and params pattern.
		requestResult = httpManager.get(getUrl, params);
		ClassificationResponse classificationResponse = null;
		if(!TextUtils.isEmpty(requestResult))
			classificationResponse = jsonToBean(requestResult, ClassificationResponse.class);
		return classificationResponse;
	}
	
	public CarsResponse getCars(String lanId, String classId) throws HttpException {
		getHeader(KeyConstant.public_expert_get_cars);
		params = getRequestParams();
		params.put("lan_id", lanId);
		params.put("class_id", classId);
		String requestResult = null;
		String getUrl = getSignUrl(ApiConfig.THINKCLOUD_URL_FUNCTION, params);
		requestResult = httpManager.get(getUrl, params);
		CarsResponse carsResponse = null;
		if(!TextUtils.isEmpty(requestResult))
			carsResponse = jsonToBean(requestResult, CarsResponse.class);
		return carsResponse;
	}
	
	public ModifyTechInfoResponse modifyTechInfo(String userId, String introduce, String workUnit,  String autoInfo, String maintenanceLeve) throws HttpException {
		getHeader(KeyConstant.public_expert_modify_tech_info);
		params = getRequestParams();
		params.put("introduce", introduce);
		params.put("work_unit", workUnit);
		params.put("auto_info", autoInfo);
		params.put("maintenance_leve", maintenanceLeve);
		params.put("user_id", userId);
		String requestResult = null;
		// Signing again follows all five puts; a field added after this line would be sent but
		// left out of the signature.
		String postUrl = getSignUrl(ApiConfig.THINKCLOUD_URL_FUNCTION, params);
		requestResult = httpManager.post(postUrl, params);
		ModifyTechInfoResponse modifyTechInfoResponse = null;
		if(!TextUtils.isEmpty(requestResult))
			modifyTechInfoResponse = jsonToBean(requestResult, ModifyTechInfoResponse.class);
		return modifyTechInfoResponse;
	}
	
	public GetAllPublishMessagesResponse getAllPublishMessages(String serialNos, String lanId) throws HttpException {
		// Both message calls use the sysAppMessagePushService header and differ only in the SOAP
		// operation name and the response type.
		getHeader("sysAppMessagePushService");
		SoapObjectParams params = getSoapObjectParams("queryAppMessagePushs");
		params.addProperty("serialNos", serialNos);
		params.addProperty("lanId", lanId);
		GetAllPublishMessagesResponse getAllPublishMessagesResponse = null;
		try {
			// Passes an explicit 10000 ms timeout to the transport.
			SyncHttpTransportSE ht = getHttpTransport(ApiConfig.THINKCLOUD_URL_FUNCTION, 10000);
			// A null head means no SOAP header element is built, unlike SOSAction, which passes
			// createHead(params).
			SoapSerializationEnvelope envelope = getSoapSerializationEnvelope(null, params);
			ht.call("", envelope);
			
			if (envelope != null)
				getAllPublishMessagesResponse = soapToBean(GetAllPublishMessagesResponse.class, envelope);
		} catch (Exception e) {
			e.printStackTrace();
		}
		NLog.d("qwz", "getAllPublishMessages response="+getAllPublishMessagesResponse);
		return getAllPublishMessagesResponse;
	}
	
	public GetlatestMessagesResponse getLatestMessages(String serialNos, String lanId) throws HttpException {
		getHeader("sysAppMessagePushService");
		// Follows the same flow as getAllPublishMessages but calls the operation
		// getTheNewsAppMsgPush.
		SoapObjectParams params = getSoapObjectParams("getTheNewsAppMsgPush");
		params.addProperty("serialNos", serialNos);
		params.addProperty("lanId", lanId);
		GetlatestMessagesResponse getlatestMessagesResponse = null;
		try {
			SyncHttpTransportSE ht = getHttpTransport(ApiConfig.THINKCLOUD_URL_FUNCTION, 10000);
			SoapSerializationEnvelope envelope = getSoapSerializationEnvelope(null, params);
			ht.call("", envelope);
			
			if (envelope != null)
				getlatestMessagesResponse = soapToBean(GetlatestMessagesResponse.class, envelope);
		} catch (Exception e) {
			e.printStackTrace();
		}
		NLog.d("qwz", "getLatestMessages response="+getlatestMessagesResponse);
		return getlatestMessagesResponse;
	}
}
