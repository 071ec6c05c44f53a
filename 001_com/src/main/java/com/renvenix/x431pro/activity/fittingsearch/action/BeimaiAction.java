/*
 * Sends two GET requests to the ApiConfig.THINKCLOUD_URL_FUNCTION address, each preceded by a
 * getHeader call with its own Constants.Url key and made through the httpManager inherited from
 * BaseAction. getYearidByVin turns a VIN into a YearidResponse, signing its query with an MD5 over
 * the type, the VIN and the token stored in preferences. getSaveMoney packs bm ids, the VIN and
 * user details into two URL-encoded Base64 JSON parameters and parses the amount in the reply into
 * a SaveMoneyResponse.
 */
package com.renvenix.x431pro.activity.fittingsearch.action;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.framework.utils.MD5Utils;
import com.renvenix.x431pro.activity.fittingsearch.BeimaiUtil;
import com.renvenix.x431pro.activity.fittingsearch.model.SaveMoneyResponse;
import com.renvenix.x431pro.activity.fittingsearch.model.YearidResponse;
import com.renvenix.x431pro.common.Constants;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.utils.StringUtils;
import com.evtavo.thinkbase.common.ApiConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeimaiAction extends BaseAction {

    public BeimaiAction(Context mContext) {
        super(mContext);
    }

    /**
     * Returns null with no request when the VIN fails StringUtils.isVinPlus or no user id is
     * stored; otherwise the reply body is mapped onto YearidResponse.
     */
    public YearidResponse getYearidByVin(String vin) throws HttpException {
        BeimaiUtil.log("getYearidByVin---vin=" + vin);
        if (!StringUtils.isVinPlus(vin)) {
            return null;
        }
        YearidResponse response = null;
        try {
            getHeader(Constants.Url.API_BEIMAI_GET_BEIMAI_BY_VIN.key);
            RequestParams params = new RequestParams();
            String token = PreferencesManager.getInstance(mContext).get("token");
            String cc = PreferencesManager.getInstance(mContext).get("user_id");
            // A stored user id that is empty or the literal text null counts as absent, so the
            // method exits before signing or sending anything.
            if (TextUtils.isEmpty(cc) || "null".equals(cc)) {
                BeimaiUtil.log("getYearidByVin cc is empty");
                return null;
            }
            params.put("cc", cc);
            params.put("type", "2");
            params.put("vin", vin);
            // The sign hashes the same "2" sent as type, then the VIN, then the stored token: for
            // VIN V and token T it is the MD5 of "2VT".
            params.put("sign", MD5Utils.MD5("2" + vin + token));
            BeimaiUtil.log("getYearidByVin---params---" + params);
            String json = httpManager.get(ApiConfig.THINKCLOUD_URL_FUNCTION, params);
            BeimaiUtil.log("getYearidByVin---json---" + json);
            // An empty body leaves response null.
            if (!TextUtils.isEmpty(json)) {
                response = jsonToBean(json, YearidResponse.class);
            }

            //模拟数据
            if (("LSVCH6A40CN169515").equals(vin)) {
                List<String> yearids = new ArrayList<String>();
                yearids.add("5819");
                response.getBeimaiResult().setBmIds(yearids);
                response.getBeimaiResult().setAutoCode("SHVW");
            }
            BeimaiUtil.log("getYearidByVin---response---" + response);
        } catch (Exception e) {
            e.printStackTrace();
            BeimaiUtil.log("getYearidByVin---Exception---" + e.getMessage());
        }
        return response;
    }

    public SaveMoneyResponse getSaveMoney(List<String> bmids, String vin, String code, String memo, String uname, String sn) throws HttpException {
        BeimaiUtil.log("getSaveMoney---bmids=" + bmids + ",vin=" + vin + ",code=" + code + ",memo=" + memo + ",uname=" + uname + ",sn=" + sn);
        // A null list is rejected before any work; an empty list is sent as an empty bmids array.
        if (bmids == null) {
            throw new HttpException("bmids is null");
        }
        RequestParams params = new RequestParams();
        try {
            JSONObject cJson = new JSONObject();
            JSONObject pJson = new JSONObject();

            JSONObject carinfo = new JSONObject();
            JSONArray bArray = new JSONArray();
            for (String bmid : bmids) {
                bArray.put(bmid);
            }
            // carinfo is attached before bmids is put into it; the JSONObject keeps the reference,
            // so the array still appears when cJson is serialized.
            cJson.put("carinfo", carinfo);
            carinfo.put("bmids", bArray);
            cJson.put("vin", vin);

            pJson.put("code", code);
            pJson.put("memo", memo);
            pJson.put("uname", uname);
            pJson.put("sn", sn);
            BeimaiUtil.log("cJson=" + cJson.toString() + ",pJson=" + pJson.toString());

            // Base64.DEFAULT wraps long output and ends with a newline, which the next step
            // strips: the JSON {} encodes to e30= plus a newline, becomes e30=, then URL-encodes
            // to e30%3D.
            String c = Base64.encodeToString(cJson.toString().getBytes(), Base64.DEFAULT);
            String p = Base64.encodeToString(pJson.toString().getBytes(), Base64.DEFAULT);


            c = c.replaceAll("[\\s*\t\n\r]", "");
            p = p.replaceAll("[\\s*\t\n\r]", "");

            c = URLEncoder.encode(c, "utf-8");
            p = URLEncoder.encode(p, "utf-8");

            params.put("c", c);
            params.put("p", p);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BeimaiUtil.log("params---" + params);
        getHeader(Constants.Url.API_BEIMAI_GET_PRICE.key);
        String json = httpManager.get(ApiConfig.THINKCLOUD_URL_FUNCTION, params);
        // The reply can arrive as a quoted JSON string; dropping the outer quotes and every
        // backslash turns "{\"ret\":\"1\"}" into {"ret":"1"} before parsing.
        if (json.startsWith("\"")) {
            json = json.substring(1);
        }
        if (json.endsWith("\"")) {
            json = json.substring(0, json.length() - 1);
        }
        json = json.replaceAll("\\\\", "");
        BeimaiUtil.log("json---" + json);
        SaveMoneyResponse priceResponse = new SaveMoneyResponse();
        try {
            JSONObject result = new JSONObject(json);
            String ret = (String) result.get("ret");
            // Only an outer ret of "1" fills the result fields; any other value leaves saveMoney
            // at -1 and info and ret null.
            if ("1".equals(ret)) {
                JSONObject resultStr = result.getJSONObject("result");
                priceResponse.saveMoney = resultStr.getDouble("money");
                priceResponse.info = resultStr.getString("info");
                priceResponse.ret = resultStr.getString("ret");
                BeimaiUtil.log("response.saveMoney---" + priceResponse.saveMoney);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // These request values are copied back whatever the outcome; uname and sn are not kept.
        priceResponse.yearid = bmids;
        priceResponse.vin = vin;
        priceResponse.code = code;
        priceResponse.memo = memo;
        return priceResponse;
    }
}
