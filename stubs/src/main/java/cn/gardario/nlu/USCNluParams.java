// Part of the speech SDK's NLU stand-in: the request parameters and the server (a setting points it at this
// machine: SpeechUnderstander.setNluServer).
package cn.gardario.nlu;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class USCNluParams {
    String host = "nlu-server.example";
    int port = 80;
    private final String appKey, userId;
    private String viewid, scenario, history, city, gps, voiceId, udid;

    public USCNluParams(String appKey, String userId) {
        this.appKey = appKey;
        this.userId = userId;
    }

    public void setViewid(String viewid) {
        this.viewid = viewid;
    }

    public void setScenario(String scenario) {
        this.scenario = scenario;
    }

    public void setHistory(String history) {
        this.history = history;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public void setVoiceId(String voiceId) {
        this.voiceId = voiceId;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setNluServer(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /** The parameters that are set, as a URL query. */
    String toQuery() throws UnsupportedEncodingException {
        String[][] pairs = {{"appkey", appKey}, {"userid", userId}, {"viewid", viewid}, {"scenario", scenario},
                {"history", history}, {"city", city}, {"gps", gps}, {"voiceid", voiceId}, {"udid", udid}};
        StringBuilder query = new StringBuilder();
        for (String[] pair : pairs) {
            if (pair[1] != null) {
                query.append(query.length() == 0 ? "" : "&").append(pair[0]).append('=')
                        .append(URLEncoder.encode(pair[1], "UTF-8"));
            }
        }
        return query.toString();
    }
}
