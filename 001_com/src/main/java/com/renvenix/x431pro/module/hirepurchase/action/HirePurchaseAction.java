/*
 * Fetches hire-purchase and dealer information for a device serial number from the cloud function
 * endpoint. getHirePurchaseInformation sends a plain GET and maps the JSON reply to
 * HirePurchaseResponse, returning null when the request fails or the reply is empty or unparsable.
 * getVenderInfo sends a SOAP getVender request for the current device, converts the envelope to
 * JSON and parses it with Gson, wrapping transport and XML errors in HttpException for the caller.
 */
package com.renvenix.x431pro.module.hirepurchase.action;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.framework.common.KeyConstant;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.framework.network.http.SyncHttpTransportSE;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.base.SoapObjectParams;
import com.renvenix.x431pro.module.hirepurchase.HirePurchaseUtil;
import com.renvenix.x431pro.module.hirepurchase.model.HirePurchaseResponse;
import com.renvenix.x431pro.module.hirepurchase.model.VenderResponse;
import com.renvenix.x431pro.utils.Tools;
import com.google.gson.Gson;
import com.evtavo.thinkbase.common.ApiConfig;

import java.io.IOException;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class HirePurchaseAction extends BaseAction {

    public HirePurchaseAction(Context mContext) {
        super(mContext);
    }

    public HirePurchaseResponse getHirePurchaseInformation(String serialNo) {
        getHeader(KeyConstant.productVenderStage);
        String response = "";

        // A fresh parameter set per call keeps keys from earlier requests out of this one.
        params = new RequestParams();
        params.put("serialNo", serialNo);
        try {
            // A failed request leaves response empty, which skips parsing and returns null.
            response = httpManager.get(ApiConfig.THINKCLOUD_URL_FUNCTION, params);
        } catch (HttpException e) {
            e.printStackTrace();
        }
        HirePurchaseUtil.log("【HirePurchaseAction】json=" + response);
        HirePurchaseResponse hirePurchaseResponse = null;
        if (!TextUtils.isEmpty(response)) {
            try {
                // A reply that does not match HirePurchaseResponse also ends in null rather than
                // an exception.
                hirePurchaseResponse = jsonToBean(response, HirePurchaseResponse.class);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return hirePurchaseResponse;
    }

    /**
     * 获取经销商信息
     */
    public VenderResponse getVenderInfo() throws HttpException {
        getHeader("getVenderInfo");
        SoapObjectParams soapObjectParams = getSoapObjectParams("getVender");
        // The serial number is taken from the current device, unlike getHirePurchaseInformation,
        // which receives it as an argument; v_type is always sent as 1.
        soapObjectParams.addProperty("serialNo", Tools.getCurrentSerialNum(mContext));
        soapObjectParams.addProperty("v_type", "1");
        VenderResponse v = null;
        try {
            SyncHttpTransportSE aht = getHttpTransport(ApiConfig.THINKCLOUD_URL_FUNCTION);
            SoapSerializationEnvelope envelope = getSoapSerializationEnvelope(createHead(soapObjectParams), soapObjectParams);

            // The operation is identified by the getVender body built above; the SOAP action
            // string is left empty.
            aht.call("", envelope);
            if (envelope != null) {
                String[] keys = {"getVenderResponse"};
                String json = soapToJson(VenderResponse.class, envelope, keys);
                HirePurchaseUtil.log("getVenderInfo---json=" + json);
                Gson gson = new Gson();
                // Gson returns null for null input, and for malformed JSON it throws
                // JsonSyntaxException, which is not caught here.
                v = gson.fromJson(json, VenderResponse.class);
            }

        } catch (IOException e) {
            // Both I/O and XML parsing failures are rethrown as HttpException so callers handle a
            // single checked type; the log line below is then skipped.
            throw new HttpException(e);
        } catch (XmlPullParserException e) {
            throw new HttpException(e);
        }
        HirePurchaseUtil.log("getVenderInfo---" + v);
        return v;
    }
}
