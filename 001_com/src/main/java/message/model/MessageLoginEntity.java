package message.model;

import android.util.Log;

import com.tencent.matrix.trace.core.AppMethodBeat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses login JSON: token from "data", user_id from "data.user", and ip, port and domain from
 * "data.xmpp".
 */
public  class MessageLoginEntity {
	public String token;
	public String user_id;
	public String ip; // 服务器ip/域名
	public int port; // 服务器端口
	public String domain;
	private String content;

	public MessageLoginEntity(String content) {
		AppMethodBeat.i(140347);
		try {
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
		AppMethodBeat.o(140347);
	}

	public String getContent() {
		return content;
	}

	protected String getString(JSONObject jsonObject, String key) {
		AppMethodBeat.i(140348);
		String noFoundValue = null;
		try {
			String value = jsonObject.getString(key);
			// The text "null" is turned into Java null.
			if ("null".equals(value)) {
				AppMethodBeat.o(140348);
				return noFoundValue;
			}
			AppMethodBeat.o(140348);
			return value;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AppMethodBeat.o(140348);
		return noFoundValue;
	}

	protected int getInt(JSONObject jsonObject, String key) {
		AppMethodBeat.i(140349);
		// Returned when the key is missing or not a number. This differs from the 0 left when the
		// constructor fails earlier.
		int noFoundValue = -1;
		try {
			int value = jsonObject.getInt(key);
			AppMethodBeat.o(140349);
			return value;
		} catch (Exception e) {
			e.printStackTrace();
		}
		AppMethodBeat.o(140349);
		return noFoundValue;
	}
}
