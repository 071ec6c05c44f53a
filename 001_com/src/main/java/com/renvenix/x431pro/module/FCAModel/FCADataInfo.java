/*
 * Holds the values for one session: login fields, ECU and tool identifiers, challenge and response
 * strings, a session ID and token values. It also keeps a map from a product key to a pair of
 * strings. The constructor fills that map from two stored preferences. getUUIDinfoByModel then
 * reads one side of a pair. The setters store each value exactly as given, and the getters return
 * it unchanged.
 */
package com.renvenix.x431pro.module.FCAModel;

import android.content.Context;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431pro.module.base.BaseModel;

import java.util.HashMap;
import java.util.Map;

public class FCADataInfo extends BaseModel {
    private Context mContext;
    /**
     * Each value is a two-element array. Index 0 holds the string stored under "fca_uuid_key" and
     * index 1 the string stored under "fca_uuid_value". Only initUUIDInfo puts entries here, and
     * only under FCA_TT_MAX_UUIDS_KEY.
     */
    private Map<String, String[]> uuidMap = new HashMap<>();

    private final String FCA_THROTTEL_UUIDS_KEY = "FCA_THROTTEL_UUIDS_KEY";
    private final String FCA_PADIII_UUIDS_KEY = "FCA_PADIII_UUIDS_KEY";
    private final String FCA_PADII_UUIDS_KEY = "FCA_PADII_UUIDS_KEY";
    private final String FCA_TORQUE_UUIDS_KEY = "FCA_TORQUE_UUIDS_KEY";
    private final String FCA_X431_PRO3_UUIDS_KEY = "FCA_X431_PRO3_UUIDS_KEY";
    private final String FCA_TURBO_UUIDS_KEY = "FCA_TURBO_UUIDS_KEY";
    private final String FCA_X431_PRO_UUIDS_KEY = "FCA_X431_PRO_UUIDS_KEY";
    private final String FCA_X431_V_PLUS_UUIDS_KEY = "FCA_X431_V_PLUS_UUIDS_KEY";
    private final String FCA_ARTIPADI_UUIDS_KEY = "FCA_ARTIPADI_UUIDS_KEY";
    private final String FCA_PHOENIX_PRO_UUIDS_KEY = "FCA_PHOENIX_PRO_UUIDS_KEY";
    private final String FCA_PADV_EN_UUIDS_KEY = "FCA_PADV_EN_UUIDS_KEY";
    private final String FCA_PADVII_UUIDS_KEY = "FCA_PADVII_UUIDS_KEY";
    private final String FCA_MAXIMUS3_UUIDS_KEY = "FCA_MAXIMUS3_UUIDS_KEY";
    private final String FCA_MAXFLEX_UUIDS_KEY = "FCA_MAXFLEX_UUIDS_KEY";
    private final String FCA_MAXLITE_UUIDS_KEY = "FCA_MAXLITE_UUIDS_KEY";
    private final String FCA_MAXIMUS2_UUIDS_KEY = "FCA_MAXIMUS2_UUIDS_KEY";
    private final String FCA_MAXGO_UUIDS_KEY = "FCA_MAXGO_UUIDS_KEY";
    private final String FCA_MAXME_UUIDS_KEY = "FCA_MAXME_UUIDS_KEY";
    private final String FCA_MAXGOA_UUIDS_KEY = "FCA_MAXGOA_UUIDS_KEY";
    private final String FCA_MAXMEA_UUIDS_KEY = "FCA_MAXMEA_UUIDS_KEY";
    private final String FCA_ZURICH_PRO_UUIDS_KEY = "FCA_ZURICH_PRO_UUIDS_KEY";

    /**
     * Starts at -1 and keeps that value until setResultID is called.
     */
    private int resultID = -1;
    private String username;
    private String password;
    private String oemID;
    private String ecuPKIUUID;
    private String ecuSN;
    private String policyType;
    private String vin;
    private String tooMfgUUID;
    private String tooModelUUID;
    private String toolSerial;
    private String ecuChallenge;
    private String sgwChallengeResponse;
    private String oemBuffer;
    private String sessionID;
    /**
     * The token fields start as empty strings and ExpiresIn starts at 0, so their getters never
     * return null before the setters run; the other String fields start as null.
     */
    private String IdToken = "";
    private String RefreshToken = "";
    private long ExpiresIn = 0;

    /**
     * mContext must be assigned before initUUIDInfo runs, because initUUIDInfo uses it to reach
     * the preferences.
     */
    public FCADataInfo(Context mContext) {
        this.mContext = mContext;
        initUUIDInfo();
    }

    /**
     * Each stored string defaults to empty when it was never saved. Calling this again replaces
     * the map entry with the current preference values, because put overwrites the existing key.
     */
    public void initUUIDInfo() {
        String uuidInfo = PreferencesManager.getInstance(mContext).get("fca_uuid_key", "");
        String ecuInfo = PreferencesManager.getInstance(mContext).get("fca_uuid_value", "");
        // Whatever other product keys exist, this single entry is what getUUIDinfoByModel can
        // find.
        uuidMap.put(FCA_TT_MAX_UUIDS_KEY, new String[]{uuidInfo, ecuInfo});
    }

    /**
     * Returns null for any productType that is not in the map. For a known key, uuidType 0 selects
     * index 0 and any other value selects index 1. For example, uuidType 1 and uuidType 7 both
     * return the "fca_uuid_value" string.
     */
    public String getUUIDinfoByModel(String productType, int uuidType) {
        if (uuidMap.containsKey(productType)) {
            return uuidType == 0 ? uuidMap.get(productType)[0] : uuidMap.get(productType)[1];
        }
        return null;
    }

    public int getResultID() {
        return resultID;
    }

    public void setResultID(int resultID) {
        this.resultID = resultID;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getOemID() {
        return oemID;
    }

    public void setOemID(String oemID) {
        this.oemID = oemID;
    }

    public String getEcuPKIUUID() {
        return ecuPKIUUID;
    }

    public void setEcuPKIUUID(String ecuPKIUUID) {
        this.ecuPKIUUID = ecuPKIUUID;
    }

    public String getEcuSN() {
        return ecuSN;
    }

    public void setEcuSN(String ecuSN) {
        this.ecuSN = ecuSN;
    }

    public String getPolicyType() {
        return policyType;
    }

    public void setPolicyType(String policyType) {
        this.policyType = policyType;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getTooMfgUUID() {
        return tooMfgUUID;
    }

    public void setTooMfgUUID(String tooMfgUUID) {
        this.tooMfgUUID = tooMfgUUID;
    }

    public String getTooModelUUID() {
        return tooModelUUID;
    }

    public void setTooModelUUID(String tooModelUUID) {
        this.tooModelUUID = tooModelUUID;
    }

    public String getToolSerial() {
        return toolSerial;
    }

    public void setToolSerial(String toolSerial) {
        this.toolSerial = toolSerial;
    }

    public String getEcuChallenge() {
        return ecuChallenge;
    }

    public void setEcuChallenge(String ecuChallenge) {
        this.ecuChallenge = ecuChallenge;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    /**
     * Public so that callers can pass it as the productType to getUUIDinfoByModel; it is the only
     * key that initUUIDInfo fills.
     */
    public static final String FCA_TT_MAX_UUIDS_KEY = "FCA_TT_MAX_UUIDS_KEY";

    public String getIdToken() {
        return IdToken;
    }

    public void setIdToken(String idToken) {
        IdToken = idToken;
    }

    public String getRefreshToken() {
        return RefreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        RefreshToken = refreshToken;
    }

    /**
     * Returns the raw number passed to setExpiresIn; this class does not attach a unit or compute
     * an expiry time from it.
     */
    public long getExpiresIn() {
        return ExpiresIn;
    }

    public void setExpiresIn(long expiresIn) {
        ExpiresIn = expiresIn;
    }

    public String getOemBuffer() {
        return oemBuffer;
    }

    public void setOemBuffer(String oemBuffer) {
        this.oemBuffer = oemBuffer;
    }

    public String getSgwChallengeResponse() {
        return sgwChallengeResponse;
    }

    public void setSgwChallengeResponse(String sgwChallengeResponse) {
        this.sgwChallengeResponse = sgwChallengeResponse;
    }
}
