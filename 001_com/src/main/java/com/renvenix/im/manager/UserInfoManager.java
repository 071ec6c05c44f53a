/*
 * Keeps the signed-in user's session: the login response JSON is encrypted with SignatureTool,
 * stored in the default SharedPreferences, then lazily decrypted and cached as the whole payload
 * plus its "user" and "xmpp" parts. setUserInfo builds a TechnicianInfo from those parts once,
 * then seeds ApplicationConfig and the message module and raises LOGIN_SUCCESSFUL. Getters read
 * the TechnicianInfo first and fall back to the cached user JSON. Setters change the
 * TechnicianInfo, then rebuild, re-encrypt and store the payload through saveNewJsonObject.
 * cleanToken drops the cached objects and the stored payload and raises EXIT_SUCCESSFUL.
 */
package com.renvenix.im.manager;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.renvenix.golo3.config.ApplicationConfig;
import com.renvenix.golo3.tools.PropertyObservable;
import com.renvenix.golo3.tools.SharedPreference;
import com.renvenix.golo3.tools.SignatureTool;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.im.model.TechnicianInfo;
import com.renvenix.im.model.UserFace;

import message.business.MessageLoginManager;
import message.business.UnReadMsg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * fireEvent comes from PropertyObservable; the event codes below are what it is called with here.
 */
public class UserInfoManager extends PropertyObservable {
    /**
     * setLoginUserInfo encrypts and getLoginInfo decrypts with this same key; it is public and not
     * final, so a payload stored under one value must be read back under the same value.
     */
    public static String KEY = "com.renvenix.golo3";
    /**
     * Preference key for the encrypted payload; cleanToken overwrites it with an empty string
     * rather than removing it.
     */
    private static final String CONTENT = "login_content";

    /**
     * BASE_USERINFO_CHANGED is raised only by setUserFace, LOGIN_SUCCESSFUL only by setUserInfo
     * and EXIT_SUCCESSFUL only by cleanToken.
     */
    public static final int BASE_USERINFO_CHANGED = 1;// 用户属性：基本数据
    public static final int LOGIN_SUCCESSFUL = 2;// 登录成功
    public static final int EXIT_SUCCESSFUL = 3;// 退出成功

    /**
     * Decoded login payload, and the source of the token; once getLoginInfo has unwrapped a "data"
     * wrapper it holds the inner object instead.
     */
    private JSONObject localLoginJson;


    /**
     * Caches of the payload's "user" and "xmpp" objects; once set they are reused until cleanToken
     * clears them, even if a later payload carries a different "user".
     */
    private JSONObject userJson;
    private JSONObject xmppJson;
    /**
     * Held in memory only: it is not persisted and cleanToken does not reset it.
     */
    private boolean isRegester;

    /**
     * Null until setUserInfo completes a build, and again after a failed build or cleanToken.
     */
    private TechnicianInfo userInfo = null;

    /**
     * The encrypted payload and the "showFace" and "userName" values all live in the app-wide
     * default preferences.
     */
    public SharedPreferences getLoginInfoPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(ApplicationConfig.context);
    }

    // 判断用户是否登录
    public Boolean checkIsLogin() {
        Boolean islogin = false;
        JSONObject loginuser = getLoginUser();
        if (loginuser != null) {
            // localLoginJson is not null here, because getLoginUser only returns non-null after
            // getLoginInfo has set it. Both keys must exist and hold non-null values:
            // {"user":{"user_id":"7"},"token":"t"} counts as logged in, while the same payload
            // without "token" does not.
            boolean hasToken = localLoginJson.has("token")
                    && !localLoginJson.isNull("token");
            boolean hasUserId = loginuser.has("user_id") && !loginuser.isNull("user_id") && hasToken;
            try {
                // Also builds userInfo on the first call; if the build throws because a required
                // key is missing, islogin stays false.
                setUserInfo(loginuser, true);
                islogin = hasUserId;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return islogin;
    }
    /**
     * Synchronized so that two threads cannot both see a null userInfo and both build it and fire
     * the login events.
     */
    private synchronized void setUserInfo(final JSONObject userjson, boolean ifloadLife)
            throws JSONException {
        // Runs only while userInfo is null, so later calls do nothing; this is why every setter
        // below updates userInfo directly as well as the JSON.
        if (userInfo == null) {
            userInfo = new TechnicianInfo();
            try {
            // user_id comes from the user object and token from the top-level payload; getString
            // throws when either is absent, which ends up in the catch below.
            userInfo.setUser_id(userjson.getString("user_id"));
            userInfo.setToken(localLoginJson.getString("token"));
            if (userjson.has("user_name")) {
                userInfo.setUser_name(userjson.getString("user_name"));
            }
            if (userjson.has("nick_name")) {
                userInfo.setNick_name(userjson.getString("nick_name"));
            }
            if (userjson.has("mobile")) {
                userInfo.setMobile(userjson.getString("mobile"));
            }
            if (userjson.has("email")) {
                userInfo.setEmail(userjson.getString("email"));
            }
            if (userjson.has("country")) {
                userInfo.setCountry(userjson.getString("country"));
            }
            if (userjson.has("province")) {
                userInfo.setProvince(userjson.getString("province"));
            }
            if (userjson.has("city")) {
                userInfo.setCity(userjson.getString("city"));
            }
            UserFace uface = new UserFace();
            // face_url is also written to the "showFace" preference, which cleanToken leaves in
            // place, so getShowFace still returns it after logout.
            if (userjson.has("face_url")) {
                uface.setFace_url(userjson.getString("face_url"));
                getLoginInfoPreferences().edit().putString("showFace", uface.getFace_url()).commit();
            }
            if (userjson.has("thumb_url")) {
                uface.setThumb_url(userjson.getString("thumb_url"));
            }
            if (userjson.has("portrait_url")) {
                uface.setPortrait_url(userjson.getString("portrait_url"));
            }
            if (userjson.has("roles")) {
                // Takes the toString of whatever value is stored, so an array like ["a"] becomes
                // the text ["a"].
                userInfo.setRole(userjson.get("roles").toString());
            }
            userInfo.setUserFace(uface);
            // The xmpp part is optional, but when it is present, domain, port and ip are all
            // required, or the build fails.
            JSONObject xmppjson = getLoginXmpp();
            if (xmppjson != null) {
                userInfo.setDomain(xmppjson.getString("domain"));
                userInfo.setPort(xmppjson.getString("port"));
                userInfo.setIp(xmppjson.getString("ip"));
            }
            // APP_ID picks extra fields: "141" reads tech_level, twork and tage from the user
            // object, and "721" reads the nested pub_info object.
            if (ApplicationConfig.APP_ID.equals("141")) {
                if (userjson.has("tech_level")) {
                    userInfo.setRepair_level(userjson
                            .getString("tech_level"));
                }
                if (userjson.has("twork")) {
                    userInfo.setRepair_type(userjson.getString("twork"));
                }
                if (userjson.has("tage")) {
                    userInfo.setWork_time(userjson.getString("tage"));
                }
            }
            else if (ApplicationConfig.APP_ID.equals("721")){
                // pub_info is required for this app id: getJSONObject throws JSONException when it
                // is absent or not an object, and that fails the whole build.
                JSONObject pub_info = userjson.getJSONObject("pub_info");
                if (pub_info != null) {
                    if (pub_info.has("id")) {
                        userInfo.setPub_id(pub_info.getString("id"));
                    }
                    if (pub_info.has("login_uid")) {
                        userInfo.setLogin_uid(pub_info.getString("login_uid"));
                    }
                    if (pub_info.has("pub_name")) {
                        userInfo.setPub_name(pub_info.getString("pub_name"));
                    }
                    if (pub_info.has("company_name")) {
                        userInfo.setCompany_name(pub_info.getString("company_name"));
                    }
                    if (pub_info.has("company_name")) {
                        userInfo.setCompany_name(pub_info.getString("company_name"));
                    }
                    if (pub_info.has("company_face")) {
                        userInfo.setCompany_face(pub_info.getString("company_face"));
                    }
                    if(pub_info.has("latitude")){
                        String latitude = pub_info.getString("latitude");
                        userInfo.setLatitude(latitude);
                        // The location fields also go into the SharedPreference helper under their
                        // own keys ("latitude", "longitude", then the seller-prefixed ones),
                        // besides being set on userInfo.
                        SharedPreference.getInstance().saveString(ApplicationConfig.context, "latitude", latitude);
                    }
                    if(pub_info.has("longitude")){
                        String longitude = pub_info.getString("longitude");
                        userInfo.setLongitude(longitude);
                        SharedPreference.getInstance().saveString(ApplicationConfig.context, "longitude", longitude);
                    }
                    if(pub_info.has("province")){
                        String province = pub_info.getString("province");
                        SharedPreference.getInstance().saveString(ApplicationConfig.context, "sellerprovince", province);
                    }
                    if(pub_info.has("city")){
                        String city = pub_info.getString("city");
                        SharedPreference.getInstance().saveString(ApplicationConfig.context, "sellercity", city);
                    }
                    if(pub_info.has("address")){
                        String address = pub_info.getString("address");
                        SharedPreference.getInstance().saveString(ApplicationConfig.context, "selleraddress", address);
                    }
                    if(pub_info.has("city_code")){
                        String city_code = pub_info.getString("city_code");
                        SharedPreference.getInstance().saveString(ApplicationConfig.context, "sellercity_code", city_code);
                    }
                }
            }
            } catch (JSONException e) {
                // Reset so the half-filled object is discarded and the next call starts a fresh
                // build instead of being skipped.
                userInfo = null;
                throw e;
            }
            // 初始化访问数据所必须的部分用户信息
            ApplicationConfig.initLoginUserBaseInfo(userInfo.getUser_id(), userInfo.getToken());
            // Everything from here runs only after a complete build, in this order:
            // ApplicationConfig gets user id and token and then the seller login uid, the raw
            // payload is handed to MessageLoginManager, UnReadMsg is initialised, and listeners
            // are notified last.
            ApplicationConfig.initLoginUserIdForSeller(userInfo.getLogin_uid());
            MessageLoginManager.saveLoginInfo(localLoginJson.toString());
            Singlton.getInstance(UnReadMsg.class).init();
            SharedPreference.clearPre();
            // In the seller app LOGIN_SUCCESSFUL fires twice, first with the "isLoadData" argument
            // and then without one.
            if (ApplicationConfig.APP_ID.equals(ApplicationConfig.SELLER_APP_ID)) {
                fireEvent(LOGIN_SUCCESSFUL, new Object[] { "isLoadData" });
            }
            fireEvent(LOGIN_SUCCESSFUL);
        }
    }

    /**
     * Loads from preferences only when nothing is cached and the key exists; an empty stored
     * value, as cleanToken leaves it, skips parsing and yields null.
     */
    private JSONObject getLoginInfo() {
        if (localLoginJson == null
                && getLoginInfoPreferences().contains(CONTENT)) {
            String content = getLoginInfoPreferences().getString(CONTENT, "");
            if (!TextUtils.isEmpty(content)) {
                try {
                    content = SignatureTool.decryptString(KEY, content);
                    localLoginJson = new JSONObject(content);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        // The unwrap runs on every call, not only after loading, so a payload passed to
        // setLoginUserInfo is unwrapped too: {"data":{"user":{...},"token":"t"}} becomes
        // {"user":{...},"token":"t"}.
        if(localLoginJson!=null)
            if(localLoginJson.has("data"))
                try {
                    localLoginJson=localLoginJson.getJSONObject("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        return localLoginJson;
    }

    /**
     * Returns the cached user object, or reads it from the payload on first use; null when there
     * is no payload or it has no "user".
     */
    private JSONObject getLoginUser() {
        if (userJson == null) {
            JSONObject loginObject = getLoginInfo();
            if (loginObject != null && loginObject.has("user")) {
                try {
                    userJson = loginObject.getJSONObject("user");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return userJson;
    }

    /**
     * Same caching as getLoginUser for the "xmpp" object; setUserInfo treats a null result as "no
     * server details".
     */
    private JSONObject getLoginXmpp() {
        if (xmppJson == null) {
            JSONObject loginObject = getLoginInfo();
            if (loginObject != null && loginObject.has("xmpp")) {
                try {
                    xmppJson = loginObject.getJSONObject("xmpp");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return xmppJson;
    }

    // 用户登录后，设置用户信息
    public void setLoginUserInfo(JSONObject jsonobject) {
        // A null argument is ignored. The order is: keep the payload in memory, store its
        // encrypted text, then build userInfo; any exception, including a build failure, is
        // swallowed, so callers are not told.
        if (jsonobject != null) {
            try {
                localLoginJson = jsonobject;
                String lginjson=SignatureTool.encryptString(KEY,jsonobject.toString());
                getLoginInfoPreferences().edit()
                .putString(CONTENT, lginjson).commit();
                // getLoginUser returns userJson if it is already cached, not necessarily this
                // payload's "user".
                setUserInfo(getLoginUser(), false);
            } catch (Exception e) {

            }
        }

    }

    // 根据key获取value
    private String getValue(String key) {
        // Reads only the user object, so top-level keys such as "token" are not seen here.
        // getString turns non-string values into text, e.g. a number 7 gives "7"; a missing key or
        // an error gives null.
        JSONObject user = getLoginUser();
        if (user != null && user.has(key)) {
            String jsonstr = "";
            try {
                jsonstr = user.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            return jsonstr;
        }
        return null;
    }


    // 获取用户ID
    public String getUserId() {
        // userInfo wins when it has a non-empty id; otherwise the JSON is used. An empty id is
        // turned into null, so callers only need a null check.
        if (userInfo != null) {
            if (!StringUtils.isEmpty(userInfo.getUser_id())) {
                return userInfo.getUser_id();
            }
        }
        String userid = getValue("user_id");
        if (!TextUtils.isEmpty(userid)) {
            return userid;
        }
        return null;
    }

    // 获取token
    public String getToken() {
        // Each of these getters returns null unless a user id resolves, then prefers the userInfo
        // field and falls back to the same-named key in the user JSON.
        if (!TextUtils.isEmpty(getUserId())) {
            if (userInfo!= null) {
                if (!StringUtils.isEmpty(userInfo.getToken())) {
                    return userInfo.getToken();
                }
            }
            String token = getValue("token");
            if (!TextUtils.isEmpty(token)) {
                return token;
            }
        }
        return null;
    }

    public String getUsername() {
        if (!TextUtils.isEmpty(getUserId())) {
            if (userInfo != null) {
                if (!StringUtils.isEmpty(userInfo.getUser_name())) {
                    return userInfo.getUser_name();
                }
            }
            String userName = getValue("user_name");
            if (!TextUtils.isEmpty(userName)) {
                return userName;
            }
        }
        return null;
    }

    public String getNickname() {
        if (!TextUtils.isEmpty(getUserId())) {
            if (userInfo != null) {
                if (!StringUtils.isEmpty(userInfo.getNick_name())) {
                    return userInfo.getNick_name();
                }
            }
            String nickName = getValue("nick_name");
            if (!TextUtils.isEmpty(nickName)) {
                return nickName;
            }
        }
        return null;
    }

    public String getSignature() {
        if (!TextUtils.isEmpty(getUserId())) {
            if (userInfo != null) {
                if (!StringUtils.isEmpty(userInfo.getSignature())) {
                    return userInfo.getSignature();
                }
            }
            String signature = getValue("signature");
            if (!TextUtils.isEmpty(signature)) {
                return signature;
            }
        }
        return null;
    }

    public String getRole() {
        // When the JSON has no role, it defaults to "0".
        if (getUserId() != null) {
            // userInfo's role was filled from "roles", while this fallback reads "role", the key
            // setRole writes.
            if (userInfo != null && !StringUtils.isEmpty(userInfo.getRole())) {
                return userInfo.getRole();
            }
            String role = TextUtils.isEmpty(getValue("role")) ? "0"
                    : getValue("role");
            return role;
        }
        return null;
    }

    public String getMobile() {
        if (!TextUtils.isEmpty(getUserId())) {
            if (userInfo != null) {
                if (!StringUtils.isEmpty(userInfo.getMobile())) {
                    return userInfo.getMobile();
                }
            }
            String mobile = getValue("mobile");
            if (!TextUtils.isEmpty(mobile)) {
                return mobile;
            }
        }
        return null;
    }

    public String getCountry() {
        if (!TextUtils.isEmpty(getUserId())) {
            if (userInfo != null) {
                // Unlike most getters, this checks only for null, so an empty string set by
                // setRegion is returned as "" instead of falling through to the JSON.
                if (userInfo.getCountry() != null) {
                    return userInfo.getCountry();
                }
            }
            String country = getValue("country");
            if (!TextUtils.isEmpty(country)) {
                return country;
            }
        }
        return null;
    }

    public String getProvince() {
        if (!TextUtils.isEmpty(getUserId())) {
            if (userInfo != null) {
                if (userInfo.getProvince() != null) {
                    return userInfo.getProvince();
                }
            }
            String province = getValue("province");
            if (!TextUtils.isEmpty(province)) {
                return province;
            }
        }
        return null;
    }

    public String getCity() {
        if (!TextUtils.isEmpty(getUserId())) {
            if (userInfo != null) {
                if (userInfo.getCity() != null) {
                    return userInfo.getCity();
                }
            }
            String city = getValue("city");
            if (!TextUtils.isEmpty(city)) {
                return city;
            }
        }
        return null;
    }

    public String getUserFace(int type) {
        // Needs a built userInfo, not just a user id. Type 1 gives face_url; type 2 tries
        // thumb_url in userInfo, then in the JSON, then face_url from the JSON; type 3 does the
        // same with portrait_url; any other type gives null.
        if (userInfo != null && getUserId() != null) {
            if (userInfo.getUserFace() != null) {
                if (type == 1) {// 头像
                    if (!StringUtils.isEmpty(userInfo.getUserFace()
                            .getFace_url())) {
                        return userInfo.getUserFace().getFace_url();
                    }
                    String avator = getValue("face_url");
                    return avator;
                } else if (type == 2) {// 缩略图
                    if (!StringUtils.isEmpty(userInfo.getUserFace()
                            .getThumb_url())) {
                        return userInfo.getUserFace().getThumb_url();
                    }
                    if (!TextUtils.isEmpty(getValue("thumb_url"))) {
                        return getValue("thumb_url");
                    }
                    String avator = getValue("face_url");
                    return avator;
                } else if (type == 3) {
                    if (!StringUtils.isEmpty(userInfo.getUserFace()
                            .getPortrait_url())) {
                        return userInfo.getUserFace().getPortrait_url();
                    }
                    if (!TextUtils.isEmpty(getValue("portrait_url"))) {
                        return getValue("portrait_url");
                    }
                    String avator = getValue("face_url");
                    return avator;
                }
            }
        }
        return null;
    }

    //根据修改的信息,重新组装json
    private void saveNewJsonObject(String key,String value){
        // Builds a flat payload with no "data" wrapper. getLoginUser().put changes the cached
        // userJson in place, so getValue sees the new value at once. setLoginUserInfo then stores
        // the new encrypted text, and its setUserInfo call does nothing because userInfo already
        // exists.
        JSONObject json = new JSONObject();
        try {
            json.put("xmpp", getLoginXmpp());
            json.put("user", getLoginUser().put(key, value));
            // getToken prefers the token held in userInfo, so the stored token stays the one read
            // at login.
            json.put("token", getToken());
            try {
                setLoginUserInfo(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    public void setUser_name(String name) {
        if (getUserId() != null) {
            // Each setter updates the in-memory userInfo first and then persists the key through
            // saveNewJsonObject; nothing happens without a user id.
            userInfo.setUser_name(name);
            saveNewJsonObject("user_name", name);
        }
    }

    public void setNick_name(String nickname) {
        if (getUserId() != null) {
            userInfo.setNick_name(nickname);
            saveNewJsonObject("nick_name", nickname);
        }
    }

    public void setRole(String role) {
        if (getUserId() != null) {
            userInfo.setRole(role);
            saveNewJsonObject("role", role);
        }
    }

    public void setSignature(String signature) {
        if (getUserId() != null) {
            userInfo.setSignature(signature);
            saveNewJsonObject("signature", signature);
        }
    }

    public void setMobile(String mobile) {
        if (getUserId() != null) {
            userInfo.setMobile(mobile);
            saveNewJsonObject("mobile", mobile);
        }
    }

    public void setEmail(String email) {
        if (getUserId() != null) {
            userInfo.setEmail(email);
            saveNewJsonObject("email", email);
        }
    }

    /**
     * Unlike the other getters this is not gated on a user id: it reads userInfo or the JSON
     * directly.
     */
    public String getEmail() {
        if (userInfo != null) {
            if (!StringUtils.isEmpty(userInfo.getEmail())) {
                return userInfo.getEmail();
            }
        }
        String email = getValue("email");
        if (!TextUtils.isEmpty(email)) {
            return email;
        }
        return null;
    }

    public void setRegion(String country, String province, String city) {
        SharedPreferences.Editor editor = getLoginInfoPreferences().edit();
        // A null part is stored as "", which getCountry, getProvince and getCity then return as ""
        // because they only check for null.
        userInfo.setCountry(country == null ? "" : country);
        userInfo.setProvince(province == null ? "" : province);
        userInfo.setCity(city == null ? "" : city);
        // Each call rebuilds, encrypts and writes the whole payload, so a region change costs
        // three writes.
        saveNewJsonObject("country", country == null ? "" : country);
        saveNewJsonObject("province", province == null ? "" : province);
        saveNewJsonObject("city", city == null ? "" : city);
        // The editor has no pending changes, so this commit writes nothing new.
        editor.commit();
    }

    public void setUserFace(UserFace userFace) {
        if (getUserId() != null) {
            userInfo.setUserFace(userFace);
            // Only non-empty URLs are persisted, so an empty one keeps its old JSON value, while
            // "showFace" is always overwritten, even with null.
            if (!StringUtils.isEmpty(userFace.getFace_url())) {
                saveNewJsonObject("face_url", userFace.getFace_url());
            }
            if (!StringUtils.isEmpty(userFace.getThumb_url())) {
                saveNewJsonObject("thumb_url", userFace.getThumb_url());
            }
            if (!StringUtils.isEmpty(userFace.getPortrait_url())) {
                saveNewJsonObject("portrait_url", userFace.getPortrait_url());
            }
            getLoginInfoPreferences().edit().putString("showFace", userFace.getFace_url()).commit();
            // This is the only setter that notifies listeners.
            fireEvent(BASE_USERINFO_CHANGED);
        }
    }

    public void setRepair_level(String tech_level) {
        if (getUserId() != null) {
            userInfo.setRepair_level(tech_level);
            saveNewJsonObject("tech_level", tech_level);
        }
    }

    /**
     * This setter stores its value under "tage", which getWork_time reads. setRepair_type
     * stores under "twork", which getRepair_type reads.
     */
    public void setWork_time(String twork) {
        if (getUserId() != null) {
            userInfo.setWork_time(twork);
            saveNewJsonObject("tage", twork);
        }
    }

    public void setRepair_type(String tage) {
        if (getUserId() != null) {
            userInfo.setRepair_type(tage);
            saveNewJsonObject("twork", tage);
        }
    }

    public String getTech_level() {
        if (!TextUtils.isEmpty(getUserId())) {
            if (userInfo != null) {
                if (!StringUtils.isEmpty(userInfo.getRepair_level())) {
                    return userInfo.getRepair_level();
                }
            }
            String twork = getValue("tech_level");
            if (!TextUtils.isEmpty(twork)) {
                return twork;
            }
        }
        return null;
    }

    public String getWork_time() {
        if (!TextUtils.isEmpty(getUserId())) {
            if (userInfo != null) {
                if (!StringUtils.isEmpty(userInfo.getWork_time())) {
                    return userInfo.getWork_time();
                }
            }
            String twork = getValue("tage");
            if (!TextUtils.isEmpty(twork)) {
                return twork;
            }
        }
        return null;
    }

    public String getRepair_type() {
        if (!TextUtils.isEmpty(getUserId())) {
            if (userInfo != null) {
                if (!StringUtils.isEmpty(userInfo.getRepair_type())) {
                    return userInfo.getRepair_type();
                }
            }
            String twork = getValue("twork");
            if (!TextUtils.isEmpty(twork)) {
                return twork;
            }
        }
        return null;
    }

    /**
     * ApplicationConfig is reset only when a userInfo had been built.
     */
    public void cleanToken() {
        if (userInfo != null) {
            ApplicationConfig.initLoginUserBaseInfo(null, null);
            userInfo = null;
        }
        localLoginJson = null;
        userJson = null;
        xmppJson = null;
        // Writing an empty string makes getLoginInfo skip parsing on the next call. The
        // "showFace", "userName" and seller preferences are left as they are.
        getLoginInfoPreferences().edit().putString(CONTENT, "").commit();
        fireEvent(EXIT_SUCCESSFUL);
    }

    /**
     * Can still return null when a user id comes from the JSON but no build has succeeded.
     */
    public TechnicianInfo getUserInfo() {
        if (!StringUtils.isEmpty(getUserId())) {
            return userInfo;
        }
        return null;
    }

    public String getShowAcount() {
        // Remembered account name, stored apart from the payload and kept across cleanToken; ""
        // when never set.
        String sp = getLoginInfoPreferences().getString("userName","");
        return sp;
    }

    public String getShowFace() {
        String date = getLoginInfoPreferences().getString("showFace","");
        return date;
    }

    public void setShowAccount(String account) {
        // An empty or null account is ignored, so the previously stored name stays.
        if (TextUtils.isEmpty(account))
            return;
        getLoginInfoPreferences().edit().putString("userName", account).commit();
    }

    public boolean isRegester() {
        return isRegester;
    }

    public void setRegester(boolean regester) {
        isRegester = regester;
    }

    /**
     * Not gated on a user id. The JSON fallback throws when pub_info or its "id" is missing, and
     * that case returns null.
     */
    public String getPubId() {
        if (userInfo != null) {
            if (!StringUtils.isEmpty(userInfo.getPub_id())) {
                return userInfo.getPub_id();
            }
        }
        JSONObject json = getLoginUser();
        if (json == null)
            return null;
        String pub_id = "";
        try {
            pub_id = json.getJSONObject("pub_info").getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        if (!TextUtils.isEmpty(pub_id))
            return pub_id;
        return null;
    }
    public String getPubname() {
        // Needs both a user id and a pub id; a failed JSON read leaves pub_name as "", which
        // returns null.
        if (!TextUtils.isEmpty(getUserId())&&!TextUtils.isEmpty(getPubId()) ) {
            if (userInfo != null) {
                if (!StringUtils.isEmpty(userInfo.getPub_name())) {
                    return userInfo.getPub_name();
                }
            }
            JSONObject json = getLoginUser();
            if (json == null)
                return null;
            String pub_name = "";
            try {
                pub_name = json.getJSONObject("pub_info").getString("pub_name");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(pub_name))
                return pub_name;
        }
        return null;
    }
    public String getCompanyface() {
        // Same checks and fallback as getPubname, using the company_face key.
        if (!TextUtils.isEmpty(getUserId())&&!TextUtils.isEmpty(getPubId()) ) {
            if (userInfo != null) {
                if (!StringUtils.isEmpty(userInfo.getCompany_face())) {
                    return userInfo.getCompany_face();
                }
            }
            JSONObject json = getLoginUser();
            if (json == null)
                return null;
            String face = "";
            try {
                face = json.getJSONObject("pub_info").getString("company_face");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(face))
                return face;
        }
        return null;
    }
}
