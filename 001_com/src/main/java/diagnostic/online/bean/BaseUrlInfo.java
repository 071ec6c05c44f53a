/*
 * Wraps a URL string and answers its protocol, host, port, path and query from a java.net.URL
 * parsed once in the constructor. If parsing fails the error is logged and urlObject stays null,
 * so those getters return null, except that the port getter can still guess from the raw string,
 * and getFullUrl still returns the string as given.
 */
package diagnostic.online.bean;

import com.daltania.log.Log;
import com.daltania.log.LogFactory;

import java.net.URL;
import java.util.Locale;

public class BaseUrlInfo implements UrlInfo {
	private static Log LOG = LogFactory.getLogger(BaseUrlInfo.class);

	private String fullUrl; // E.g. http://ip:port/xxx/yyy/zzz?a=b&c=d#result
	private URL urlObject;

	public BaseUrlInfo(String fullUrl) {
		super();
		this.fullUrl = fullUrl;
		// Construction never throws on a null or malformed URL, so callers must handle null parts.
		try {
			this.urlObject = new URL(this.fullUrl);
		} catch (Exception e) {
			LOG.error("BaseUrlInfo.<init> this.fullUrl=" + this.fullUrl, e);
		}
	}

	@Override
	public String getFullUrl() {
		return fullUrl;
	}

	@Override
	public String getUrlProtocol() {
		return null == urlObject ? null : urlObject.getProtocol();
	}

	@Override
	public String getUrlHost() {
		return null == urlObject ? null : urlObject.getHost();
	}

	@Override
	public int getUrlPort() {
		int port = null == urlObject ? -1 : urlObject.getPort();
		if (port <= -1) {
			port = null == urlObject ? -1 : urlObject.getDefaultPort();
			if (port <= -1) {
				if (null != this.fullUrl) {
					String fullUrlLowerCase = this.fullUrl.toLowerCase(Locale.US);
					if (fullUrlLowerCase.startsWith("http://")) {
						port = 80;
					} else if (fullUrlLowerCase.startsWith("https://")) {
						port = 443;
					} else if (fullUrlLowerCase.startsWith("ftp://")) {
						port = 21;
					}
				}
			}
		}
		return port;
	}

	@Override
	public String getUrlPath() {
		return null == urlObject ? null : urlObject.getPath();
	}

	@Override
	public String getUrlQuery() {
		return null == urlObject ? null : urlObject.getQuery();
	}

	/**
	 * The base type accepts any URL; DosClientUrlInfo overrides this with a converter check.
	 */
	@Override
	public boolean isUrlMatched() {
		return true;
	}

	@Override
	public String toString() {
		return "BaseUrlInfo [fullUrl=" + fullUrl + "]";
	}
}
