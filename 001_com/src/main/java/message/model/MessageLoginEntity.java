/*
 * Parses a login response whose data object holds a token, a user object with user_id and an xmpp
 * object with the server ip, port and domain.
 */
package message.model;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public  class MessageLoginEntity {
	public String token;
	public String user_id;
	public String ip; // 服务器ip/域名
	public int port; // 服务器端口
	public String domain;
	private String content;

	public MessageLoginEntity(String content) {
		try {
			// Stored before parsing so getContent returns the raw text even if parsing fails; a
			// missing data, user or xmpp object stops the rest, leaving the remaining fields null
			// and port 0.
			this.content = content;
			JSONObject data = new JSONObject(content).getJSONObject("data");
			JSONObject user = data.getJSONObject("user");
			JSONObject xmpp = data.getJSONObject("xmpp");
			token = getString(data, "token");
			user_id = getString(user, "user_id");
			ip = getString(xmpp, "ip");
			port = getInt(xmpp, "port");
			domain = getString(xmpp, "domain");
		} catch (JSONException e) {
			Log.e("MessageLoginEntity", e.toString() + "");
		}
	}

	public String getContent() {
		return content;
	}

	protected String getString(JSONObject jsonObject, String key) {
		String noFoundValue = null;
		try {
			String value = jsonObject.getString(key);
			// A value whose text is "null" is reported as absent.
			if ("null".equals(value)) {
				return noFoundValue;
			}
			return value;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return noFoundValue;
	}

	protected int getInt(JSONObject jsonObject, String key) {
		int noFoundValue = -1;
		try {
			return jsonObject.getInt(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return noFoundValue;
	}
}
