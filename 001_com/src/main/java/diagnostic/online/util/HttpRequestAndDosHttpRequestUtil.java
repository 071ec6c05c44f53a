/*
 * Converts a DosHttpRequest description into a ready-to-send HttpRequest. The full toHttpRequest
 * overload first validates the input with checkDosHttpRequest. It then builds the URL (restful,
 * traditional, or an absolute URL passed through unchanged) and merges headers, adding an
 * Authorization token and, for form posts, a Content-Type. Next it sets the method, timeouts and
 * output flag. Finally it applies proxy, SSL, hostname-verifier and local-address settings, each
 * taken from an explicit argument or else from "xdos*" keys in the request's configs map; the two
 * shorter overloads only fill in null arguments.
 */
package diagnostic.online.util;

import com.daltania.bean.KeyValue;
import com.daltania.bean.TypeNameValue;
import com.daltania.log.Log;
import com.daltania.log.LogFactory;
import com.daltania.net.BaseProxyInfo;
import com.daltania.net.HttpFormEnctypeEnum;
import com.daltania.net.HttpFormItemTypeEnum;
import com.daltania.net.HttpHeaderNameTypeEnum;
import com.daltania.net.HttpHeaderUtil;
import com.daltania.net.HttpMethodEnum;
import com.daltania.net.HttpRequest;
import com.daltania.net.ProxyInfo;
import com.daltania.util.IpUtil;
import com.daltania.util.MathUtil;
import com.daltania.util.PathUtil;
import com.daltania.util.ReflectUtil;
import com.daltania.util.StrUtil;

import diagnostic.online.bean.AccessIdAndSignKeyInfo;
import diagnostic.online.bean.DosHttpRequest;
import diagnostic.online.url.DosClientUrlConverter;

import java.io.File;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingFormatArgumentException;

/**
 * Static helper only; the private constructor prevents instances and the class keeps no mutable
 * state.
 */
public class HttpRequestAndDosHttpRequestUtil
{
	//**********************************************************************************************************
	private final static String TAG = HttpRequestAndDosHttpRequestUtil.class.getSimpleName();
	private final static Log LOG = LogFactory.getLogger(HttpRequestAndDosHttpRequestUtil.class);

	//**********************************************************************************************************
	private HttpRequestAndDosHttpRequestUtil()
	{
		//not do here
	}

	//----------------------------------------------------------------------------------------------------------
	public static void checkDosHttpRequest(DosHttpRequest dosHttpRequest)
	{
		String dosUrlPath = StrUtil.trim(dosHttpRequest.getUrlRelatviePath());
	    // A path containing "://" is an absolute URL and is later used unchanged, so it needs no
	    // service coordinates. Every other path, including a blank one, must carry serviceCode and
	    // bizCode, or a MissingFormatArgumentException is thrown before any request is built.
	    if(dosUrlPath.indexOf("://") > -1)//already a full url such as "http://..." or "https://..."
		{
			//do nothing
		}
		else
		{
			if(StrUtil.isBlank(dosHttpRequest.getServiceCode()))
			{
				throw new MissingFormatArgumentException("serviceCode is missing");
			}

			if(StrUtil.isBlank(dosHttpRequest.getBizCode()))
			{
				throw new MissingFormatArgumentException("bizCode is missing");
			}
		}
	}

	//----------------------------------------------------------------------------------------------------------
	public static HttpHeaderNameTypeEnum getHttpHeaderNameTypeEnum(DosHttpRequest dosHttpRequest)
	{
		// A null request yields ORIGINAL, the same fallback the configs overload uses when the key
		// is absent.
		if(dosHttpRequest == null)
		{
			return HttpHeaderNameTypeEnum.ORIGINAL;
		}
		else
		{
			return getHttpHeaderNameTypeEnum(dosHttpRequest.getConfigs());
		}
	}

	public static HttpHeaderNameTypeEnum getHttpHeaderNameTypeEnum(Map<String, String> configs)
	{
		// Reads the "xdosHeaderNameType" entry; a null map or missing value resolves to ORIGINAL
		// through the second argument.
		HttpHeaderNameTypeEnum httpHeaderNameTypeEnum = HttpHeaderNameTypeEnum.toHttpHeaderNameTypeEnum((configs == null) ? null : configs.get("xdosHeaderNameType"), HttpHeaderNameTypeEnum.ORIGINAL);

		return httpHeaderNameTypeEnum;
	}

	//----------------------------------------------------------------------------------------------------------
	public static HttpRequest toHttpRequest(DosHttpRequest dosHttpRequest)
	{
		// allowRestful is false here, so a blank path is always built as a traditional URL, and no
		// host, ids, signing key, proxy or SSL objects are supplied.
		return toHttpRequest(dosHttpRequest, false, null, null, null, null, null, null, null, null, null, null);
	}

	public static HttpRequest toHttpRequest(DosHttpRequest dosHttpRequest, boolean allowRestful,
                                            String host, String tenantId, String requestId, String sessionId,
                                            AccessIdAndSignKeyInfo accessIdAndSignKeyInfo)
	{
		// Passes null for proxy, SSL factory, SSL context, hostname verifier and local address, so
		// those settings can only come from configs keys.
		return toHttpRequest(dosHttpRequest, allowRestful,
				host, tenantId, requestId, sessionId, accessIdAndSignKeyInfo,
				null, null, null, null, null);
	}

	public static HttpRequest toHttpRequest(DosHttpRequest dosHttpRequest, boolean allowRestful,
            String host, String tenantId, String requestId, String sessionId, AccessIdAndSignKeyInfo accessIdAndSignKeyInfo,
            ProxyInfo proxyInfo, javax.net.ssl.SSLSocketFactory sslSocketFactory, javax.net.ssl.SSLContext sslContext, javax.net.ssl.HostnameVerifier hostnameVerifier, InetAddress localAddress)
    {
		// Null input returns null rather than throwing; any other input is validated first and may
		// throw.
		if(dosHttpRequest == null)
		{
			return null;
		}

		checkDosHttpRequest(dosHttpRequest);

		// Signing defaults to on: a null configs map passes "true", and the fallback argument for
		// the "xdosNeedToSignUrl" entry is also true. When signing is off, null is passed to the
		// URL converters instead of the sign key.
		boolean needToSignUrl = StrUtil.toBoolean((dosHttpRequest.getConfigs() == null) ? "true" : dosHttpRequest.getConfigs().get("xdosNeedToSignUrl"), true);

		HttpRequest httpRequest = new HttpRequest();

		String tmpUrlRelatviePath = StrUtil.trim(dosHttpRequest.getUrlRelatviePath());
		// The restful form is chosen only when the path is blank and the caller allows it; a blank
		// path with allowRestful false still goes the traditional way.
		String finalUrlType = ((StrUtil.isBlank(tmpUrlRelatviePath) && allowRestful) ? "restful" : "traditional");

		String deviceType = dosHttpRequest.getDiagnosticOnlineUrlFeature();

		String deviceModel = dosHttpRequest.getDiagnosticSoftCodes();
		String deviceVersion = dosHttpRequest.getDiagnosticSoftVersions();
		String deviceSn = dosHttpRequest.getVin();
		// The restful URL needs values in these three slots, so blank ones are replaced by fixed
		// placeholders; traditional URLs receive them as given, possibly blank.
		if("restful".equalsIgnoreCase(finalUrlType))
		{
			deviceModel = StrUtil.isBlank(deviceModel) ? "diagnosticSoftCodes" : deviceModel;
			deviceVersion = StrUtil.isBlank(deviceVersion) ? "V00.00" : deviceVersion;
			deviceSn = StrUtil.isBlank(deviceSn) ? "vin" : deviceSn;
		}

		List<KeyValue<String, String>> urlParameters = dosHttpRequest.getUrlParameters();
		// Without key info, both sign key and access id become empty strings rather than null.
		String signKey = (accessIdAndSignKeyInfo == null) ? "" : accessIdAndSignKeyInfo.getSignKey();
		String accessId = (accessIdAndSignKeyInfo != null) ? accessIdAndSignKeyInfo.getAccessId() : "";
		String finalUrl = tmpUrlRelatviePath;

		if("restful".equalsIgnoreCase(finalUrlType))
		{
			// The timestamp is parsed to a long, falling back to 0 when it can't be parsed.
			finalUrl = DosClientUrlConverter.getRestfulUrl(needToSignUrl ? signKey : null, host, deviceType, dosHttpRequest.getServiceCode(), dosHttpRequest.getBizCode(), dosHttpRequest.getServiceVersion(), tenantId, accessId, requestId, sessionId, deviceModel, deviceVersion, deviceSn, MathUtil.toLong(dosHttpRequest.getTimestamp(), 0L), urlParameters);
		}
		else
		{
			String tmpUrl = tmpUrlRelatviePath;
			// An absolute URL skips prefixing and the converter entirely, so no signature or
			// urlParameters are added to it.
			if(tmpUrl.indexOf("://") > -1)//already a full url, used as it is
			{
				//do nothing
			}
			else
			{
				StringBuilder subUrlPathSb = new StringBuilder(100);
				// The service prefix is added only when serviceCode, bizCode and serviceVersion
				// are all non-blank. Validation guarantees the first two, so a blank
				// serviceVersion drops the whole prefix. Example: codes "S1", "B2", version "V1"
				// and path "//query" give "DiagnosticOnline/S1/B2/V1/query" before toWebPath.
				if(!StrUtil.isBlank(dosHttpRequest.getServiceCode()) && !StrUtil.isBlank(dosHttpRequest.getBizCode()) && !StrUtil.isBlank(dosHttpRequest.getServiceVersion()))
				{
					subUrlPathSb.append("DiagnosticOnline").append("/");
					subUrlPathSb.append(dosHttpRequest.getServiceCode()).append("/");
					subUrlPathSb.append(dosHttpRequest.getBizCode()).append("/");
					subUrlPathSb.append(dosHttpRequest.getServiceVersion()).append("/");
				}

				if(!StrUtil.isBlank(tmpUrlRelatviePath))
				{
					// Leading slashes are stripped so joining with the prefix, which already ends
					// in "/", never yields "//".
					while(tmpUrlRelatviePath.startsWith("/"))
					{
						tmpUrlRelatviePath = tmpUrlRelatviePath.substring(1);
					}
				}
				subUrlPathSb.append(tmpUrlRelatviePath);
				String subUrl = PathUtil.toWebPath(subUrlPathSb.toString());
				finalUrl = DosClientUrlConverter.getTraditionalUrl(needToSignUrl ? signKey : null, host, dosHttpRequest.getServiceCode(), dosHttpRequest.getBizCode(), dosHttpRequest.getServiceVersion(), subUrl, tenantId, accessId, requestId, sessionId, deviceModel, deviceVersion, deviceSn, MathUtil.toLong(dosHttpRequest.getTimestamp(), 0L), urlParameters);
			}
		}

		//------------------------------------------
		httpRequest.setUrl(finalUrl);

		// The header naming style comes from the same configs entry that getHttpHeaderNameTypeEnum
		// reads.
		httpRequest.setHeaderNameType(getHttpHeaderNameTypeEnum(dosHttpRequest.getConfigs()).getHeaderNameType());

		// Caller headers are copied into a fresh map, so the Authorization and Content-Type
		// entries added below go into this map; the value lists themselves are shared, not copied.
		Map<String, List<String>> header = new HashMap<String, List<String>>(20);
		if((dosHttpRequest.getHeaders() != null) && !dosHttpRequest.getHeaders().isEmpty())
		{
			header.putAll(dosHttpRequest.getHeaders());
		}

		// A token is injected only when the caller did not set "Authorization" (exact key match).
		// The prefix gets one trailing space if missing: prefix "Bearer" and token "t" give
		// "Bearer t", and a null prefix gives just "t".
		if((accessIdAndSignKeyInfo != null) && !StrUtil.isBlank(accessIdAndSignKeyInfo.getToken()) && !header.containsKey("Authorization"))
		{
			List<String> valueList = new ArrayList<String>();
			String authorizationValuePrefix = accessIdAndSignKeyInfo.getAuthorizationValuePrefix();
			authorizationValuePrefix = (authorizationValuePrefix == null) ? "" : (authorizationValuePrefix.endsWith(" ") ? authorizationValuePrefix : (authorizationValuePrefix + " "));
			valueList.add(authorizationValuePrefix + accessIdAndSignKeyInfo.getToken());
			header.put("Authorization", valueList);
		}

		TypeNameValue requestBody = dosHttpRequest.getRequestBody();
		List<TypeNameValue> formItems = dosHttpRequest.getFormItems();
		// The body's value, not its wrapper, decides below whether output is enabled; the wrapper
		// itself is handed to the HttpRequest unchanged.
		Object sendObject = (requestBody != null) ? requestBody.getValue() : null;
		if((formItems != null) && !formItems.isEmpty())
		{
			boolean hasFileFormItem = false;
			// Scans for a usable file item: a FILE-typed entry whose value is a non-blank String
			// or a File. Null entries, other types and null or blank values are skipped, and the
			// first hit ends the loop.
			for(TypeNameValue tmpTypeNameValue : formItems)
			{
				if(tmpTypeNameValue == null)
				{
					continue;
				}

				if(!HttpFormItemTypeEnum.FILE.getHttpFormItemType().equalsIgnoreCase(tmpTypeNameValue.getType()))
				{
					continue;
				}

				if(tmpTypeNameValue.getValue() == null)
				{
					continue;
				}

				if(((tmpTypeNameValue.getValue() instanceof String) && !StrUtil.isBlank((String)tmpTypeNameValue.getValue())) || (tmpTypeNameValue.getValue() instanceof File))
				{
					hasFileFormItem = true;
					break;
				}
			}

			// The Content-Type is looked up in the request's own headers, and the list found there
			// is the one cleared and refilled below.
			List<String> contentTypeList = HttpHeaderUtil.getHeader(dosHttpRequest.getHeaders(), "Content-Type");

			String contentTypeMime = HttpHeaderUtil.getContentTypeMime(contentTypeList);
			// With a file item, the MIME is forced to multipart unless it is already multipart,
			// replacing any other value. Without one, the application form type is set only when
			// no Content-Type MIME is present, so an explicit choice is kept.
			if(hasFileFormItem)
			{
				if(!HttpFormEnctypeEnum.MULTIPART.getMime().equalsIgnoreCase(contentTypeMime))
				{
					String setContentType = HttpFormEnctypeEnum.MULTIPART.getMime();
					if(contentTypeList == null)
					{
						contentTypeList = new ArrayList<String>();
					}
					else
					{
						contentTypeList.clear();
					}
					contentTypeList.add(setContentType);
					header.put("Content-Type", contentTypeList);
				}
			}
			else
			{
				if(StrUtil.isBlank(contentTypeMime))
				{
					String setContentType = HttpFormEnctypeEnum.APPLICATION.getMime();
					if(contentTypeList == null)
					{
						contentTypeList = new ArrayList<String>();
					}
					else
					{
						contentTypeList.clear();
					}
					contentTypeList.add(setContentType);

					header.put("Content-Type", contentTypeList);
				}
			}
		}

		String method = dosHttpRequest.getMethod();
		httpRequest.setHeaders(header);
		httpRequest.setMethod(method);

		httpRequest.setConnectTimeout(dosHttpRequest.getConnectTimeout());
		httpRequest.setReadTimeout(dosHttpRequest.getReadTimeout());

		httpRequest.setDoInput(true);
		// GET never writes a body. Other methods enable output when there is a body value or at
		// least one form item, and otherwise leave the flag as HttpRequest has it.
		if(HttpMethodEnum.GET.getName().equalsIgnoreCase(method))
		{
			httpRequest.setDoOutput(false);
		}
		else if(sendObject != null)
		{
			httpRequest.setDoOutput(true);
		}
		else if((dosHttpRequest.getFormItems() != null) && !formItems.isEmpty())
		{
			httpRequest.setDoOutput(true);
		}

		httpRequest.setExpectReturnType(dosHttpRequest.getExpectReturnType());
		httpRequest.setReturnFilePath(dosHttpRequest.getReturnFilePath());
		httpRequest.setRequestBody(dosHttpRequest.getRequestBody());
		httpRequest.setFormItems(formItems);
		// An empty map stands in for null configs so the lookups below need no null checks.
		Map<String, String> configs = (dosHttpRequest.getConfigs() != null) ? dosHttpRequest.getConfigs() : new HashMap<String, String>();
		// An explicit ProxyInfo wins. Otherwise a proxy is built from configs only when type and
		// host are non-blank and the port parses into 0..65535; the -1 default for a missing or
		// unparsable port rejects it.
		if(proxyInfo == null)
		{
			String tmpProxyType = configs.get("xdosHttpProxyType");
			String tmpProxyHost = configs.get("xdosHttpProxyHost");
			int tmpProxyPort = MathUtil.toInt(configs.get("xdosHttpProxyPort"), -1);
			String tmpProxyAuthScheme = configs.get("xdosHttpProxyAuthScheme");
			String tmpProxyUserName = configs.get("xdosHttpProxyUserName");
			String tmpProxyUserPassword = configs.get("xdosHttpProxyUserPassword");
			boolean tmpProxyResolveDnsByProxy = StrUtil.toBoolean(configs.get("xdosHttpProxyResolveDnsByProxy"));
			if(!StrUtil.isBlank(tmpProxyType) && !StrUtil.isBlank(tmpProxyHost) && (tmpProxyPort >= 0) && (tmpProxyPort <= 65535))
			{
				httpRequest.setProxyInfo(new BaseProxyInfo(tmpProxyType, tmpProxyHost, tmpProxyPort, tmpProxyAuthScheme, tmpProxyUserName, tmpProxyUserPassword, tmpProxyResolveDnsByProxy));
				if(LOG.isDebugEnabled())
				{
					LOG.debug(TAG+".toHttpRequest: Use BaseProxyInfo: ["+tmpProxyType+" "+tmpProxyHost+":"+tmpProxyPort+" "+tmpProxyUserName+"]");
				}
			}
		}
		else
		{
			httpRequest.setProxyInfo(proxyInfo);
		}

		// SSL context, socket factory and hostname verifier share one rule: an argument is used as
		// is, else a class name from configs is instantiated by reflection. Any failure, including
		// a ClassCastException from a class of the wrong type, is logged and the setting is left
		// unset, so conversion still completes.
		if(sslContext == null)
		{
			String tmpSslContextClassName = configs.get("xdosHttpSslContextClassName");
			if(!StrUtil.isBlank(tmpSslContextClassName))
			{
				try
				{
					javax.net.ssl.SSLContext tmpSslContext = (javax.net.ssl.SSLContext) ReflectUtil.getNewInstance(tmpSslContextClassName);
					httpRequest.setSslContext(tmpSslContext);
					if(LOG.isDebugEnabled())
					{
						LOG.debug(TAG+".toHttpRequest: Use tmpSslContext xdosHttpSslContextClassName="+tmpSslContextClassName+" tmpSslContext="+tmpSslContext);
					}
				}
				catch(Throwable ex)
				{
					LOG.e(TAG+".toHttpRequest: Throwable tmpSslContext", ex);
				}
			}
		}
		else
		{
			httpRequest.setSslContext(sslContext);
		}

		if(sslSocketFactory == null)
		{
			String tmpSslSocketFactoryClassName = configs.get("xdosSslSocketFactoryClassName");
			if(!StrUtil.isBlank(tmpSslSocketFactoryClassName))
			{
				try
				{
					javax.net.ssl.SSLSocketFactory tmpSslSocketFactory = (javax.net.ssl.SSLSocketFactory) ReflectUtil.getNewInstance(tmpSslSocketFactoryClassName);
					httpRequest.setSslSocketFactory(tmpSslSocketFactory);
					if(LOG.isDebugEnabled())
					{
						LOG.debug(TAG+".toHttpRequest: Use tmpSslSocketFactory dosSslSocketFactoryClassName="+tmpSslSocketFactoryClassName+" tmpSslSocketFactory="+tmpSslSocketFactory);
					}
				}
				catch(Throwable ex)
				{
					LOG.e(TAG+".toHttpRequest: Throwable tmpSslSocketFactory", ex);
				}
			}
		}
		else
		{
			httpRequest.setSslSocketFactory(sslSocketFactory);
		}

		if(hostnameVerifier == null)
		{
			String tmpHostNameVerifierClassName = configs.get("xdosHttpHostNameVerifierClassName");
			if(!StrUtil.isBlank(tmpHostNameVerifierClassName))
			{
				try
				{
					javax.net.ssl.HostnameVerifier tmpHostNameVerifier = (javax.net.ssl.HostnameVerifier) ReflectUtil.getNewInstance(tmpHostNameVerifierClassName);
					httpRequest.setHostnameVerifier(tmpHostNameVerifier);
					if(LOG.isDebugEnabled())
					{
						LOG.debug(TAG+".toHttpRequest: Use tmpHostNameVerifier dosHttpHostNameVerifierClassName="+tmpHostNameVerifierClassName+" tmpHostNameVerifier="+tmpHostNameVerifier);
					}
				}
				catch(Throwable ex)
				{
					LOG.e(TAG+".toHttpRequest: Throwable tmpHostNameVerifier", ex);
				}
			}
		}
		else
		{
			httpRequest.setHostnameVerifier(hostnameVerifier);
		}

		// A local bind address from configs is used only when IpUtil accepts it as an IP;
		// conversion errors are logged and ignored, like the SSL settings above.
		if(localAddress == null)
		{
			String tmpInetAddressIp = configs.get("xdosHttpInetAddressIp");
			if(IpUtil.isIp(tmpInetAddressIp))
			{
				try
				{
					InetAddress tmpLocalAddress = IpUtil.ipToInetAddress(tmpInetAddressIp);
					httpRequest.setLocalAddress(tmpLocalAddress);
					if(LOG.isDebugEnabled())
					{
						LOG.debug(TAG+".toHttpRequest: Use tmpLocalAddress dosHttpInetAddressIp="+tmpInetAddressIp+" tmpLocalAddress="+tmpLocalAddress);
					}
				}
				catch(Throwable ex)
				{
					LOG.e(TAG+".toHttpRequest: Throwable tmpLocalAddress", ex);
				}
			}
		}
		else
		{
			httpRequest.setLocalAddress(localAddress);
		}

		if(LOG.isDebugEnabled())
		{
			LOG.debug("toHttpRequest: dosHttpRequest="+dosHttpRequest+" httpRequest="+httpRequest);
		}

		return httpRequest;
    }

	//----------------------------------------------------------------------------------------------------------
}
