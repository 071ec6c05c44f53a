/*
 * Decides whether an HTTPS host may be trusted by matching it against host lists. verify first
 * applies the optional trustHosts filter. It then matches the hostname against the DNS and IP
 * subject alternative names of the leaf certificate. Only when none match does it fall back to the
 * subject Common Name. All matching goes through hostnameVerify, which accepts comma or whitespace
 * separated lists, a lone "*" and one-level "*.domain" wildcards, and compares lowercase,
 * bracket-free IPv6 forms passed through uniformIpv6.
 */
package com.daltania.net;

import com.daltania.log.Log;
import com.daltania.log.LogFactory;
import com.daltania.util.IpUtil;
import com.daltania.util.UrlUtil;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;

import javax.naming.InvalidNameException;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

/**
 * 按可信hosts和服务器证书(SubjectAlternativeNames, Common Name)校验hostname.
 */
public class BaseHostnameVerifier implements HostnameVerifier {
	private static Log LOG = LogFactory.getLogger(BaseHostnameVerifier.class);
	private static final String TAG = BaseHostnameVerifier.class.getSimpleName();

	/**
	 * Shared instance with no trustHosts, so its verify checks only the certificate.
	 */
	private static BaseHostnameVerifier defaultBaseHostnameVerifier = new BaseHostnameVerifier();
	/**
	 * When non-blank, the hostname must match this list before the certificate is looked at; null
	 * or blank skips that filter.
	 */
	private String trustHosts;

	public BaseHostnameVerifier() {
		super();
	}

	/**
	 * 构造函数.
	 * @param trustHosts 允许通信的服务器hosts,多个host用逗号分割,支持通配符*(一级子域名), 如果值为空或者<code>*</code>, 表示所有的都信任.
	 * @see #hostnameVerify(String, String)
	 */
	public BaseHostnameVerifier(String trustHosts) {
		this.trustHosts = trustHosts;
	}

	public static BaseHostnameVerifier getDefaultBaseHostnameVerifier() {
		return defaultBaseHostnameVerifier;
	}

	/**
	 * 重写验证方法：判断证书中的hostname是否是可信的host.
	 * @see #hostnameVerify(String, String)
	 */
	@Override
	public boolean verify(String hostname, SSLSession session) {
		// A blank trustHosts means no host filter here, unlike hostnameVerify, which rejects a
		// blank list.
		if (this.trustHosts != null && !"".equals(this.trustHosts.trim())) {
			if (!hostnameVerify(hostname, this.trustHosts)) {
				return false;
			}
		}

		try {
			// The first peer certificate is the server's own one. An unverified peer makes
			// getPeerCertificates throw SSLPeerUnverifiedException, an SSLException, which the
			// catch below turns into false.
			Certificate[] peerCertificates = session.getPeerCertificates();
			X509Certificate peerCertificate = (X509Certificate) peerCertificates[0];
			String allowHosts = getSubjectAlternativeNames(hostname, peerCertificate);

			if (LOG.isDebugEnabled()) {
				LOG.debug(TAG + ".verify: host=" + hostname + " allowHosts=" + allowHosts);
			}

			// The Common Name is consulted only if no SAN matches, including when the certificate
			// has no usable SAN and the list is empty.
			if (hostnameVerify(hostname, allowHosts)) {
				return true;
			}

			String commonName = getCertificateCommonName(peerCertificate);
			if (LOG.isDebugEnabled()) {
				LOG.debug(TAG + ".verify: host=" + hostname + " commonName=" + commonName);
			}

			return hostnameVerify(hostname, commonName);
		} catch (SSLException e) {
			LOG.error(TAG + ".verify: host=" + hostname, e);
		}
		return false;
	}

	public String getTrustHosts() {
		return trustHosts;
	}

	public void setTrustHosts(String trustHosts) {
		this.trustHosts = trustHosts;
	}

	/**
	 * 验证hostname是否在允许的hosts列表里.
	 * @param hostname 主机名
	 * @param allowHosts 允许通信的服务器hosts,多个host用逗号或空白分割,支持通配符*(一级子域名), 如果值为<code>*</code>, 表示所有的都信任.
	 * @return 是否在允许的hosts列表里, 如果allowHosts为空返回false(拒绝通信)
	 */
	public static boolean hostnameVerify(String hostname, String allowHosts) {
		if (hostname == null || "".equals(hostname.trim())) {
			return false;
		}
		if (allowHosts == null || "".equals(allowHosts.trim())) {
			return false;
		}
		if ("*".equals(allowHosts)) {
			return true;
		}
		// 移除IPv6的[]
		if (hostname.startsWith("[") && hostname.endsWith("]")) {
			hostname = hostname.substring(1, hostname.length() - 1);
			if ("".equals(hostname.trim())) {
				return false;
			}
		}
		if (allowHosts.startsWith("[") && allowHosts.endsWith("]")) {
			allowHosts = allowHosts.substring(1, allowHosts.length() - 1);
			if ("".equals(allowHosts.trim())) {
				return false;
			}
			if ("*".equals(allowHosts)) {
				return true;
			}
		}
		// IPv6地址处理
		if (IpUtil.getIpVersion(hostname) == 6) {
			String fixedHostname = IpUtil.uniformIpv6(hostname);
			if (fixedHostname == null || "".equals(fixedHostname.trim())) {
				LOG.error(TAG + ".hostnameVerify: uniformIpv6=" + fixedHostname + " host=" + hostname);
				return false;
			}
			// Lowercased so it compares equal to IPv6 SAN entries written the same way by
			// getSubjectAlternativeNames.
			hostname = fixedHostname.toLowerCase(Locale.US);
		}
		// host全部转小写比较
		hostname = hostname.trim().toLowerCase(Locale.US);
		// A value with a slash, such as a URL, is reduced to its host with UrlUtil.getHost.
		if (hostname.indexOf("/") >= 0) {
			hostname = UrlUtil.getHost(hostname);
		}
		// Whitespace becomes commas, so "a.com b.com" and "a.com,b.com" are the same list.
		allowHosts = allowHosts.trim().replaceAll("\\s+", ",").toLowerCase(Locale.US);
		// Wrapping in commas matches whole entries only: ",a.com,b.com," contains ",b.com," but
		// hostname "b.co" gives ",b.co," which is not found.
		String tmpAllowHosts = "," + allowHosts + ",";
		if (tmpAllowHosts.indexOf("," + hostname + ",") >= 0) {
			return true;
		}
		// 支持通配符*(一级子域名)匹配, 支持类似*.xxx.com这样的通配符
		while (allowHosts.indexOf(",,") >= 0) {
			allowHosts = allowHosts.replace(",,", ",");
		}
		for (String allowHost : allowHosts.split(",")) {
			if (allowHost.startsWith("*.")) {
				// "*.b.com" gives "^[^.]+\.b\.com$": it matches "x.b.com" but not "x.y.b.com" or
				// "b.com".
				String regex = "^[^.]+" + allowHost.replace(".", "\\.").substring(1) + "$";
				boolean result = hostname.matches(regex);
				if (LOG.isDebugEnabled()) {
					LOG.debug(TAG + ".hostnameVerify: result=" + result + " host=" + hostname + " regex=" + regex);
				}
				if (result) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 获取证书中的SubjectAlternativeNames.
	 * @param hostname 主机名或ip
	 * @param peerCertificate X.509证书
	 * @return 证书中的SubjectAlternativeNames
	 */
	public static String getSubjectAlternativeNames(String hostname, X509Certificate peerCertificate) {
		try {
			// Each entry is a list whose first element is the integer name type and whose second
			// is the value, as the X509Certificate API returns them.
			Collection<List<?>> subjectAlternativeNames = peerCertificate.getSubjectAlternativeNames();
			if (subjectAlternativeNames != null && !subjectAlternativeNames.isEmpty()) {
				StringBuilder sb = new StringBuilder(300);
				sb.append(",");
				for (List<?> sbjectAlternativeName : subjectAlternativeNames) {
					Integer altNameType = sbjectAlternativeName.size() >= 2 ? (Integer) sbjectAlternativeName.get(0) : null;
					if (altNameType != null && (altNameType == 2 || altNameType == 7)) {// 2: dNSName (DNS name), 7: iPAddress (IP address)
						Object altNameValue = sbjectAlternativeName.get(1);
						if (altNameValue instanceof String) {
							String altName = (String) altNameValue;
							// 解析IPv6的SubjectAlternativeNames条目
							if (altNameType == 7 && altName.indexOf(":") >= 0) {
								String fixedSubjectAlternativeName = IpUtil.uniformIpv6(altName.toLowerCase(Locale.US));
								if (fixedSubjectAlternativeName != null) {
									sb.append(fixedSubjectAlternativeName.toLowerCase(Locale.US));
									sb.append(",");
								}
							} else {
								sb.append(altName);
								sb.append(",");
							}
						} else if (altNameValue instanceof byte[]) {
							// Byte-array values are only logged and left out of the list.
							LOG.warn(TAG + ".verify: host=" + hostname + " subjectAlternativeName instanceof byte[] ASN.1 DER encoded");
						}
					}
				}
				return sb.toString();
			}
		} catch (CertificateParsingException e) {
			// An unparsable SAN extension gives an empty list, which hostnameVerify rejects, so
			// verify falls back to the Common Name.
			return "";
		}
		return "";
	}

	/**
	 * 从证书的subject中解析Common Name.
	 * @param peerCertificate X.509证书
	 * @return common name
	 */
	public static String getCertificateCommonName(X509Certificate peerCertificate) {
		String dn = peerCertificate.getSubjectX500Principal().getName("RFC2253");
		return getCertificateCommonName(dn);
	}

	/**
	 * 从dn中解析出Common Name.
	 * @param dn Distinguished Name
	 * @return common name
	 */
	public static String getCertificateCommonName(String dn) {
		if (dn == null) {
			return null;
		}

		try {
			LdapName dnLdapName = new LdapName(dn);

			List<Rdn> rdnList = dnLdapName.getRdns();
			// LdapName.getRdns lists RDNs right to left, so walking down from the end reads the
			// leftmost RDN first: for "CN=a.com,O=Org,C=US" the list is [C=US, O=Org, CN=a.com]
			// and index 2 comes first. The first CN with a value wins.
			for (int i = rdnList.size() - 1; i >= 0; --i) {
				Rdn rdnName = rdnList.get(i);
				Attribute ava = rdnName.toAttributes().get("cn");
				if (ava != null) {
					try {
						Object value = ava.get();
						if (value != null) {
							return value.toString();
						}
					} catch (NoSuchElementException e) { // ignore
					} catch (NamingException e) { // ignore
					}
				}
			}
		} catch (InvalidNameException e) { // ignore
		}
		// Null when the DN cannot be parsed or has no CN value; hostnameVerify then rejects it.
		return null;
	}

}
