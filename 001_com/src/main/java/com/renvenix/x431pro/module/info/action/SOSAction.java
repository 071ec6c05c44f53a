/*
 * Sends a user's help request to the cloud service as one SOAP call to the operation
 * sendMailForVenderBySn, keyed by device serial number. sendUserSOS selects the service header and
 * builds the parameters. It then posts through a synchronous transport and maps the reply envelope
 * into a BaseResponse. I/O and XML parse errors are rethrown as HttpException.
 */
package com.renvenix.x431pro.module.info.action;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.framework.common.KeyConstant;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.SyncHttpTransportSE;
import com.renvenix.framework.utils.NLog;
import com.renvenix.gmap.map.utils.LanguageUtils;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.base.SoapObjectParams;
import com.evtavo.thinkbase.common.ApiConfig;

import java.io.IOException;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class SOSAction extends BaseAction {

	public SOSAction(Context context) {
		super(context);
	}

	public BaseResponse sendUserSOS(String serialNo, String userProblem) throws HttpException {
		getHeader(KeyConstant.productservice_all);
		SoapObjectParams params = getSoapObjectParams("sendMailForVenderBySn");
		params.addProperty("serialNo", serialNo);
		// The problem text is optional: when it is null or empty it is left out of the request
		// instead of being sent blank.
		if (!TextUtils.isEmpty(userProblem)) {
			params.addProperty("userProblem", userProblem);
		}
		// The value from LanguageUtils is upper-cased before sending, so "en" would go out as
		// "EN".
		params.addProperty("displayLan", LanguageUtils.getLanguage().toUpperCase());
		BaseResponse response = null;
		try {
			SyncHttpTransportSE ht = getHttpTransport(ApiConfig.THINKCLOUD_URL_FUNCTION);
			SoapSerializationEnvelope envelope = getSoapSerializationEnvelope(createHead(params), params);
			ht.call("", envelope);
			// The raw request and response dumps are logged at error level on every successful
			// call.
			NLog.e("sosAction", ht.requestDump);
			NLog.e("sosAction", ht.responseDump);
			if (envelope != null)
				response = soapToBean(BaseResponse.class, envelope);
		} catch (IOException e) {
			HttpException httpException =new HttpException(e);
			throw httpException;
		} catch (XmlPullParserException e) {
			throw new HttpException(e);
		}
		return response;
	}
}
