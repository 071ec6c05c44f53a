package com.renvenix.remotediag;

import org.json.JSONException;
import org.json.JSONObject;

import message.model.ChatMessage;

/**
 * Reads a remote diagnosis chat message: its "content" is either a command written by
 * ExplainResult.toJsonString or a bare command word (web_accept, web_invite, web_exit, ...). The
 * peer is the message's room; the vehicle, serial number and position may also come with the
 * message.
 */
public class ChatMessageExplain {

    public ExplainResult explainMessage(ChatMessage chatMessage) {
        JSONObject body = chatMessage.getContentJsonObject();
        String content = body.optString("content", "");
        JSONObject command = null;
        try {
            command = new JSONObject(content);
        } catch (JSONException e) {
            // a bare command word
        }
        ExplainResult result = new ExplainResult(command == null ? 0 : command.optInt("ver", 0),
                command == null ? 0 : command.optInt("state", 0));
        result.id = chatMessage.getRoomId();
        result.message = chatMessage;
        if (command == null) {
            result.cmd = content;
        } else {
            result.cmd = command.optString("cmd", "");
            result.carName = command.optString("car_name", null);
            result.vehicle_brand = command.optString("vehicle_brand", null);
            result.serialNum = command.optString("serial_no", null);
            result.ip = command.optString("ip", null);
            result.port = command.optString("port", null);
            result.domain = command.optString("domain", null);
            JSONObject location = command.optJSONObject("location");
            if (location != null) {
                result.location.lat = location.optString("lat", null);
                result.location.lon = location.optString("lon", null);
            }
        }
        if (result.vehicle_brand == null) {
            result.vehicle_brand = body.optString("vehicle_brand", null);
        }
        if (result.location.lat == null) {
            result.location.lat = chatMessage.getLatitude();
            result.location.lon = chatMessage.getLongitude();
        }
        if (result.serialNum == null) {
            result.serialNum = chatMessage.getSNkey();
        }
        return result;
    }
}
