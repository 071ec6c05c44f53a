/*
 * Parses a diagnostic-online client URL into an unmodifiable name/value map and reads fields out
 * of it. The constructor tests DosClient40UrlConverter, then DosClient41UrlConverter, and uses the
 * first whose isUrlMatched accepts the URL, with DosClientUrlConverter as the fallback; that
 * converter parses the map and later computes sign. The getters without their own logic delegate
 * to DosUrlUtil on the map. Each *Raw getter returns the stored value, while its plain counterpart
 * turns blank values and a placeholder into "" and decodes the rest.
 */
package diagnostic.online.bean;

import com.daltania.log.Log;
import com.daltania.log.LogFactory;
import com.daltania.util.MathUtil;
import com.daltania.util.StrUtil;

import diagnostic.online.url.DosClient40UrlConverter;
import diagnostic.online.url.DosClient41UrlConverter;
import diagnostic.online.url.DosClientUrlConverter;
import diagnostic.online.url.DosUrlConverter;
import diagnostic.online.util.DosUrlUtil;

import java.util.Collections;
import java.util.Map;

public class DosClientUrlInfo extends BaseUrlInfo implements DosUrlInfo {
	private static Log LOG = LogFactory.getLogger(DosClientUrlInfo.class);

	/**
	 * Starts as an empty map so the getters always see a non-null map, even when parsing throws.
	 */
	private Map<String, Object> urlNameValueMap;
	private DosUrlConverter dosUrlConverter;

	public DosClientUrlInfo(final String fullUrl, final String spaceSeparatedNames) {
		super(fullUrl);
		this.urlNameValueMap = Collections.<String, Object> emptyMap();
		// The order matters: the 4.0 check runs before the 4.1 check and the generic fallback. If
		// an exception is thrown, the empty map remains; dosUrlConverter stays null if the failure
		// came from a converter check, or is already set if parseUrlToMap failed.
		try {
			if (DosClient40UrlConverter.getInstance().isUrlMatched(fullUrl)) {
				this.dosUrlConverter = DosClient40UrlConverter.getInstance();
			} else if (DosClient41UrlConverter.getInstance().isUrlMatched(fullUrl)) {
				this.dosUrlConverter = DosClient41UrlConverter.getInstance();
			} else {
				this.dosUrlConverter = DosClientUrlConverter.getInstance();
			}
			this.urlNameValueMap = Collections.unmodifiableMap(this.dosUrlConverter.parseUrlToMap(fullUrl, spaceSeparatedNames));
		} catch (Exception e) {
			LOG.error("DosClientUrlInfo.<init>: fullUrl=" + fullUrl, e);
		}
	}

	/**
	 * A null name list is handed to the converter unchanged.
	 */
	public DosClientUrlInfo(final String fullUrl) {
		this(fullUrl, null);
	}

	@Override
	public String getDiagnosticOnlineUrlFeature() {
		return DosUrlUtil.getDiagnosticOnlineUrlFeature(urlNameValueMap);
	}

	@Override
	public String getServiceCode() {
		return DosUrlUtil.getServiceCode(urlNameValueMap);
	}

	@Override
	public String getBizCode() {
		return DosUrlUtil.getBizCode(urlNameValueMap);
	}

	@Override
	public String getServiceVersion() {
		return DosUrlUtil.getServiceVersion(urlNameValueMap);
	}

	@Override
	public int getServiceVersionInt() {
		// The first character of the version is dropped and the remainder is handed to
		// MathUtil.toInt with 1000 as its second argument. For example, "V1001" is read as "1001".
		// A blank version returns 1000 without parsing.
		int serviceVersionInt = 1000;
		String serviceVersion = getServiceVersion();
		if (!StrUtil.isBlank(serviceVersion)) {
			serviceVersionInt = MathUtil.toInt(serviceVersion.substring(1), 1000);
		}
		return serviceVersionInt;
	}

	@Override
	public long getTimestamp() {
		return DosUrlUtil.getTimestamp(urlNameValueMap);
	}

	@Override
	public int getOptionParametersSize() {
		return DosUrlUtil.getOptionParametersSize(urlNameValueMap);
	}

	@Override
	public String getOptionParameter(final int pos) {
		return DosUrlUtil.getOptionParameter(urlNameValueMap, pos);
	}

	@Override
	public String getTraditionalUrlValue(final String parameterName) {
		return DosUrlUtil.getTraditionalUrlValue(urlNameValueMap, parameterName);
	}

	@Override
	public String getSign() {
		return DosUrlUtil.getSign(urlNameValueMap);
	}

	@Override
	public Map<String, Object> getUrlNameValueMap() {
		return urlNameValueMap;
	}

	@Override
	public String get(final String name) {
		return DosUrlUtil.get(urlNameValueMap, name);
	}

	@Override
	public Object getObject(final String name) {
		return DosUrlUtil.getObject(urlNameValueMap, name);
	}

	@Override
	public String sign(final String signKey, final String spaceSeparatedNames) {
		// Returns "" when signing throws. That includes a null dosUrlConverter left by a failed
		// construction, because the resulting exception is caught here.
		String sign = "";
		try {
			sign = this.dosUrlConverter.getNameValuesSign(signKey, spaceSeparatedNames, this.urlNameValueMap);
		} catch (Exception e) {
			LOG.error("DosClientUrlInfo.sign: fullUrl=" + getFullUrl(), e);
		}
		return sign;
	}

	public String getVciSnRaw() {
		return DosUrlUtil.get(urlNameValueMap, "vciSn");
	}

	public String getVciSn() {
		String vciSn = "";
		String vciSnRaw = getVciSnRaw();
		// A value equal to its own field name, ignoring case, is treated as an unfilled
		// placeholder and yields "", just as a blank value does.
		if (!StrUtil.isBlank(vciSnRaw) && !"vciSn".equalsIgnoreCase(vciSnRaw)) {
			vciSn = DosUrlUtil.decodeFromUrlDirectoryCharacters(vciSnRaw);
		}
		return vciSn;
	}

	@Override
	public String getAccessId() {
		return DosUrlUtil.getAccessId(urlNameValueMap);
	}

	/**
	 * Reads the access id from the map and passes it to MathUtil.toLong.
	 */
	public long getCc() {
		return MathUtil.toLong(getAccessId());
	}

	public String getApkCodeRaw() {
		return DosUrlUtil.get(urlNameValueMap, "apkCode");
	}

	public String getApkCode() {
		String apkCode = "";
		String apkCodeRaw = getApkCodeRaw();
		if (!StrUtil.isBlank(apkCodeRaw) && !"apkCode".equalsIgnoreCase(apkCodeRaw)) {
			apkCode = DosUrlUtil.decodeFromUrlDirectoryCharacters(apkCodeRaw);
		}
		return apkCode;
	}

	public String getApkVersionRaw() {
		return DosUrlUtil.get(urlNameValueMap, "apkVersion");
	}

	public String getApkVersion() {
		String apkVersion = "";
		String apkVersionRaw = getApkVersionRaw();
		// Here the placeholder is the zero version "V0.00.000" rather than the field name.
		if (!StrUtil.isBlank(apkVersionRaw) && !"V0.00.000".equalsIgnoreCase(apkVersionRaw)) {
			apkVersion = DosUrlUtil.decodeFromUrlDirectoryCharacters(apkVersionRaw);
		}
		return apkVersion;
	}

	public String getDiagnosticSoftCodesRaw() {
		return DosUrlUtil.get(urlNameValueMap, "diagnosticSoftCodes");
	}

	public String getDiagnosticSoftCodes() {
		String diagnosticSoftCodes = "";
		String diagnosticSoftCodesRaw = getDiagnosticSoftCodesRaw();
		if (!StrUtil.isBlank(diagnosticSoftCodesRaw) && !"diagnosticSoftCodes".equalsIgnoreCase(diagnosticSoftCodesRaw)) {
			diagnosticSoftCodes = DosUrlUtil.decodeFromUrlDirectoryCharacters(diagnosticSoftCodesRaw);
		}
		return diagnosticSoftCodes;
	}

	public String getDiagnosticSoftCodes0() {
		String diagnosticSoftCodes0 = "";
		String diagnosticSoftCodes = getDiagnosticSoftCodes();
		// Keeps the first code only. The cut is at the first "--" if one exists, otherwise at the
		// first ",". For example, "ABC--X,Y" and "ABC,DEF" both give "ABC". Because "--" takes
		// precedence, "A,B--C" gives "A,B".
		if (!StrUtil.isBlank(diagnosticSoftCodes) && !"diagnosticSoftCodes".equalsIgnoreCase(diagnosticSoftCodes)) {
			diagnosticSoftCodes0 = diagnosticSoftCodes;
			int cmdSeparatorIndex1 = diagnosticSoftCodes0.indexOf("--");
			int cmdSeparatorIndex2 = diagnosticSoftCodes0.indexOf(",");
			int cmdSeparatorIndex = (cmdSeparatorIndex1 > -1 ? cmdSeparatorIndex1 : cmdSeparatorIndex2);
			if (cmdSeparatorIndex >= 0) {
				diagnosticSoftCodes0 = diagnosticSoftCodes0.substring(0, cmdSeparatorIndex);
			}
		}
		return diagnosticSoftCodes0;
	}

	public String getDiagnosticSoftVersionsRaw() {
		return DosUrlUtil.get(urlNameValueMap, "diagnosticSoftVersions");
	}

	public String getDiagnosticSoftVersions() {
		String diagnosticSoftVersions = "";
		String diagnosticSoftVersionsRaw = getDiagnosticSoftVersionsRaw();
		// The placeholder for this field is "V00.00".
		if (!StrUtil.isBlank(diagnosticSoftVersionsRaw) && !"V00.00".equalsIgnoreCase(diagnosticSoftVersionsRaw)) {
			diagnosticSoftVersions = DosUrlUtil.decodeFromUrlDirectoryCharacters(diagnosticSoftVersionsRaw);
		}
		return diagnosticSoftVersions;
	}

	public String getDiagnosticSoftVersions0() {
		String diagnosticSoftVersions0 = "";
		String diagnosticSoftVersions = getDiagnosticSoftVersions();
		if (!StrUtil.isBlank(diagnosticSoftVersions) && !"V00.00".equalsIgnoreCase(diagnosticSoftVersions)) {
			diagnosticSoftVersions0 = diagnosticSoftVersions;
			// Only "--" splits the versions; a comma stays in the result, so "V1.0,V2.0" is
			// returned whole.
			int cmdSeparatorIndex = diagnosticSoftVersions0.indexOf("--");
			if (cmdSeparatorIndex >= 0) {
				diagnosticSoftVersions0 = diagnosticSoftVersions0.substring(0, cmdSeparatorIndex);
			}
		}
		return diagnosticSoftVersions0;
	}

	public String getVinRaw() {
		return DosUrlUtil.get(urlNameValueMap, "vin");
	}

	public String getVin() {
		String vin = "";
		String vinRaw = getVinRaw();
		if (!StrUtil.isBlank(vinRaw) && !"vin".equalsIgnoreCase(vinRaw)) {
			vin = DosUrlUtil.decodeFromUrlDirectoryCharacters(vinRaw);
		}
		return vin;
	}

	@Override
	public boolean isRestfulUrl() {
		return DosUrlUtil.isRestfulUrl(urlNameValueMap);
	}

	@Override
	public boolean isUrlMatched() {
		// Without a converter this falls back to BaseUrlInfo, which returns true. Otherwise it
		// asks the converter chosen at construction to check the full URL again.
		return null == dosUrlConverter ? super.isUrlMatched() : dosUrlConverter.isUrlMatched(getFullUrl());
	}

	@Override
	public DosUrlConverter getDosUrlConverter() {
		return dosUrlConverter;
	}

	@Override
	public String toString() {
		return "DosClientUrlInfo [fullUrl=" + getFullUrl() + ", dosUrlConverter=" + dosUrlConverter + "]";
	}
}
