/*
 * Builds a small user record (token, user id and nickname) by parsing JSON response text in the
 * constructor.
 */
package com.renvenix.im.model;

import android.util.Log;

import com.evtavo.thinkbase.bean.base.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleUserInfo extends BaseModel {
	private static final long serialVersionUID = 4154701977565213824L;
	private String nickeName = "";
	private String token;
	private String user_id;

	/**
	 * Expects data.token, data.user.user_id and data.user.nick_name. If the text, data or user
	 * cannot be parsed, the exception is logged and nothing is set, which leaves nickeName as ""
	 * and the others null.
	 */
	public SimpleUserInfo(String result) {
		try {
			JSONObject mjsonObject = new JSONObject(result);
			JSONObject mdata = mjsonObject.getJSONObject("data");
			JSONObject muser = mdata.getJSONObject("user");
			setToken(getString(mdata, "token"));

			setUser_id(getString(muser, "user_id"));

			setNickeName(getString(muser, "nick_name"));

		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("Sanda", "SimpleUserInfo" + e.toString());
		}
	}

	/**
	 * Returns null when the key is missing or its text is "null", so a JSON null nick_name
	 * replaces the "" default with null.
	 */
	protected String getString(JSONObject jsonObject, String key) {
		try {
			String jsonString = jsonObject.getString(key);
			if (!jsonString.equals("null")) {
				return jsonString;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getNickeName() {
		return nickeName;
	}

	public void setNickeName(String nickeName) {
		this.nickeName = nickeName;
	}
}
