/*
 * Mutable holder for one set of credential values: an access id, a sign key with its type, a token
 * and an authorization value prefix. Values come in through one of three constructors or through
 * the setters, and any of them may stay null.
 */
package diagnostic.online.bean;

import com.daltania.util.StrUtil;

public class AccessIdAndSignKeyInfo {
	private String accessId;
	private String signKeyType;
	private String signKey;
	private String token;
	private String authorizationValuePrefix;
	
	public AccessIdAndSignKeyInfo(){
		super();
	}
	/**
	 * The two-argument form leaves signKeyType, token and authorizationValuePrefix null.
	 */
	public AccessIdAndSignKeyInfo(final String accessId, final String signKey){
		super();
		this.accessId = accessId;
		this.signKey = signKey;
	}
	public AccessIdAndSignKeyInfo(final String accessId, final String signKeyType, final String signKey, final String token, final String authorizationValuePrefix){
		super();
		this.accessId = accessId;
		this.signKeyType = signKeyType;
		this.signKey = signKey;
		this.token = token;
		this.authorizationValuePrefix = authorizationValuePrefix;
	}
	
	public String getAccessId() {
		return accessId;
	}
	public void setAccessId(final String accessId) {
		this.accessId = accessId;
	}
	public String getSignKeyType() {
		return signKeyType;
	}
	public void setSignKeyType(final String signKeyType) {
		this.signKeyType = signKeyType;
	}
	public String getSignKey() {
		return signKey;
	}
	public void setSignKey(final String signKey) {
		this.signKey = signKey;
	}
	public String getToken() {
		return token;
	}
	public void setToken(final String token) {
		this.token = token;
	}
	public String getAuthorizationValuePrefix() {
		return authorizationValuePrefix;
	}
	public void setAuthorizationValuePrefix(final String authorizationValuePrefix) {
		this.authorizationValuePrefix = authorizationValuePrefix;
	}
	/**
	 * signKey and token are passed through StrUtil.mask with 3, "***", 3 rather than appended as
	 * stored, so the raw key and token text are not concatenated into the output; the other three
	 * fields are printed exactly as held.
	 */
	@Override
	public String toString() {
		return "AccessIdAndSignKeyInfo [accessId=" + accessId + ", signKeyType=" + signKeyType + ", signKey=" + StrUtil.mask(signKey, 3, "***", 3) + ", token=" + StrUtil.mask(token, 3, "***", 3)
				+ ", authorizationValuePrefix=" + authorizationValuePrefix + "]";
	}
}
