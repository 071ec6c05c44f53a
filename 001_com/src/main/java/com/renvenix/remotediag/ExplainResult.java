package com.renvenix.remotediag;

import org.json.JSONException;
import org.json.JSONObject;

import message.model.ChatMessage;

/**
 * A remote diagnosis command carried in a chat message (type 10): the command (askfor, invite,
 * accept, start, refuse, stop, web_*), the peer's id, the protocol version and the details of the
 * session (vehicle, device serial number, remote server address).
 */
public class ExplainResult {
    public String id;
    public String cmd = "";
    public int ver;
    public int state;
    public ChatMessage message;
    public String carName;
    public String vehicle_brand;
    public String serialNum;
    public String ip;
    public String port;
    public String domain;
    /** Where the sending device is. */
    public Location location = new Location();

    /** A position in degrees, as text. */
    public static class Location {
        public String lat;
        public String lon;
    }

    public ExplainResult(int ver, int state) {
        this.ver = ver;
        this.state = state;
    }

    /** The command as the peer reads it (ChatMessageExplain). */
    public String toJsonString(String cmd) {
        JSONObject json = new JSONObject();
        try {
            json.put("cmd", cmd);
            json.put("ver", ver);
            json.put("state", state);
            json.putOpt("car_name", carName);
            json.putOpt("vehicle_brand", vehicle_brand);
            json.putOpt("serial_no", serialNum);
            json.putOpt("ip", ip);
            json.putOpt("port", port);
            json.putOpt("domain", domain);
            if (location.lat != null || location.lon != null) {
                json.put("location", new JSONObject().putOpt("lat", location.lat).putOpt("lon", location.lon));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
