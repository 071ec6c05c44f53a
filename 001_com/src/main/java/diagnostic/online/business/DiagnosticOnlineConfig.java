package diagnostic.online.business;

import android.location.Location;

import com.daltania.net.HttpRequest;

import diagnostic.online.bean.AccessIdAndSignKeyInfo;
import diagnostic.online.bean.DosHttpRequest;
import diagnostic.online.bean.DosLocationInfo;

import java.io.File;
import java.util.Map;
import java.util.Properties;

/**
 * 诊断在线模块的配置接口。
 */
public interface DiagnosticOnlineConfig {

	/**
	 * 从【原生】或【原生】和【服务器】等配置信息中获取配置值。
	 *
	 * @param key 配置键
	 * @return 配置值
	 */
	public String getBaseConfigValue(String key);

	/**
	 * 从【原生】或【原生】和【服务器】等配置信息中获取配置值。
	 *
	 * @param key         配置键
	 * @param def         默认值
	 * @return 配置值
	 */
	public String getBaseConfigValue(String key, String def);

	/**
	 * 从【原生】或【原生】和【服务器】等配置信息中获取配置值。
	 *
	 * @param key         配置键
	 * @param def         默认值
	 * @param isTrimBlank 如果为true，则当原始配置值为null或空字符串时使用def；否则，只要原始配置值为null，就使用def
	 * @return 配置值
	 */
	public String getBaseConfigValue(String key, String def, boolean isTrimBlank);

	/**
	 * 获取诊断在线日志文件的名称前缀
	 *
	 * @return 日志文件的名称前缀
	 */
	public String getLogFileNamePrefix();

	/**
	 * 获取保留日志文件的最大数目
	 *
	 * @return 保留日志文件的最大数目
	 */
	public int getLogFileCountMax();

	/**
	 * 是否启用诊断日志写入某个日志文件
	 *
	 * @return 是否启用诊断日志写入某个日志文件
	 */
	public boolean isLogWriteToDiagnosticLogFileEnable();

	/**
	 * 是否启用诊断在线写入日志文件
	 *
	 * @return 是否启用诊断在线写入日志文件
	 */
	public boolean isLogWriteToFileEnable();

	/**
	 * 获取日志级别名称
	 *
	 * @return 日志级别名称
	 */
	public String getLogLevelName();

	/**
	 * 是否启用收集日志
	 *
	 * @return 是否启用收集日志
	 */
	public boolean isCollectLogEnable();

	/**
	 * 诊断在线日志记录（供诊断菜单使用）
	 *
	 * @param logMessage 日志消息
	 */
	void diagnoseLogRecordForDiagnosticOnline(String logMessage);

	/**
	 * 获取主共享参数名称
	 *
	 * @return 主共享参数名称
	 */
	public String getMainSharedPreferencesName();

	/**
	 * 获取外部文件日志目录
	 *
	 * @return 外部文件日志目录
	 */
	public File getExternalFilesLogsDir();

	/**
	 * 获取诊断在线共享参数名称
	 *
	 * @return 诊断在线共享参数名称
	 */
	public String getDiagnosticOnlineSharedPreferencesName();

	/**
	 * 获取DPU硬件ID
	 *
	 * @return DPU硬件ID
	 */
	public String getDpuHardwareId();

	/**
	 * 获取DOS地址和端口（包括协议名称和端口），格式为：protocol://domain:port
	 *
	 * @return DOS地址和端口（包括协议名称和端口）
	 */
	public String getProtocolDomainPort();

	/**
	 * 获取DOS地址和端口（包括协议名称和端口），格式为：protocol://domain:port
	 *
	 * @param protocolHttps HTTPS协议的全局配置名称
	 * @param domainDefms   诊断在线域名的全局配置名称
	 * @param portHttps     HTTPS协议端口的全局配置名称
	 * @return DOS地址和端口（包括协议名称和端口）
	 */
	public String getProtocolDomainPort(String protocolHttps, String domainDefms, String portHttps);

	/**
	 * 在未设置location信息时，是否需要使用【模拟】的。
	 * 【true】需要去获取位置服务来更新；
	 * 【false】不需要获取位置服务来更新，而是使用模拟数据。
	 *
	 * @return 未设置location信息时，是否需要使用【模拟】的
	 */
	public boolean isLocationInfoEnable();

	/**
	 * 设置DOS位置信息。
	 *
	 * @param location Android位置信息
	 */
	public void setDosLocationInfo(Location location);

	/**
	 * 设置DOS位置信息。
	 *
	 * @param dosLocationInfo DOS位置信息
	 */
	public void setDosLocationInfo(DosLocationInfo dosLocationInfo);

	/**
	 * 获取DOS位置信息。
	 *
	 * @return DOS位置信息
	 */
	DosLocationInfo getDosLocationInfo();

	/**
	 * 根据远程服务调用服务请求对象获取启动Activity的Class。
	 *
	 * @param dosHttpRequest 服务请求对象
	 * @return 启动Activity的Class。如果为null，则表示启动失败。
	 */
	Class<?> getUrlWebViewIntentClass(DosHttpRequest dosHttpRequest);

	/**
	 * 获取启动URL回调WebView的Intent的Class。
	 *
	 * @return 启动跳转的Class对象
	 */
	Class<?> getUrlWebViewIntentClass();

	/**
	 * 获取固定分配给当前设备的ID。
	 *
	 * @return 设备ID
	 */
	public String getDeviceId();

	/**
	 * 获取用户ID。
	 *
	 * @return 用户ID
	 */
	public String getUserId();

	/**
	 * 获取VciSn
	 *
	 * @return vciSn
	 */
	public String getVciSn();

	/**
	 * 获取OIDC Access Token信息。
	 *
	 * @return OIDC Access Token信息。
	 */
	public String getOidcAccessToken();

	/**
	 * 获取OIDC JWI鉴权码信息。
	 *
	 * @param siteId 站点ID
	 * @return OIDC JWI鉴权码信息。
	 */
	public String getOidcAccessTokenJwi(String siteId);

	/**
	 * 获取TopdonToken信息。
	 *
	 * @return DorritroToken信息。
	 */
	public String getDorritroToken();


	/**
	 * 生成HTTP请求头部的User-Agent
	 *
	 * @return User-Agent
	 */
	public String getUserAgent();

	/**
	 * 生成HTTP请求头部的User-Agent。
	 *
	 * @param userAgentApp User-Agent的的应用程序名称
	 * @return User-Agent
	 */
	public String getUserAgent(String userAgentApp);

	/**
	 * 获取所有重要特性的HTTP请求头部map。
	 *
	 * @param feature 特性名称
	 * @return 对应特性的HTTP请求头部map
	 */
	Map<String, String> getDosFeatureHttpHeaders(String feature);

	/**
	 * 为HttpRequest对象加上头部，如果没有相应的头部的话。
	 *
	 * @param httpRequest Http请求对象
	 */
	public void putHttpHeaderIfAbsent(HttpRequest httpRequest);

	/**
	 * 如果url没有deviceId，则增加；
	 * 增加在线明文传输签名相关信息。
	 *
	 * @param urlStr               HTTP(s)传统服务的接口url地址
	 * @param requestBodyStr       请求主体字符串
	 * @param dosHttpRequest       Dos请求对象
	 * @param accessIdAndSignKeyInfo 鉴权和签名Key信息
	 * @return 增加了在线明文传输签名相关信息的url
	 */
	public String attachSignInfoToTraditionalUrl(String urlStr, String requestBodyStr, DosHttpRequest dosHttpRequest,
												 AccessIdAndSignKeyInfo accessIdAndSignKeyInfo);

	/**
	 * 启动Activity。
	 *
	 * @param dosHttpRequest DOS请求对象
	 * @return 结果JSON字符串
	 */
	public String startActivity(DosHttpRequest dosHttpRequest);

	/**
	 * 获取【DOS的HTTPS信任域名】。
	 *
	 * @return 【DOS的HTTPS信任域名】
	 */
	public String getDosTrustHosts();

	/**
	 * 是否为DOS的HTTPS信任域名。
	 *
	 * @param host 服务器主机域名
	 * @return 是否为DOS的HTTPS信任域名
	 */
	public boolean isDosTrustHost(String host);

	/**
	 * 获取HTTP连接超时时间。
	 *
	 * @return 连接超时时间（单位：毫秒）
	 */
	int getHttpConnectTimeout();

	/**
	 * 获取HTTP读取超时时间。
	 *
	 * @return 读取超时时间（单位：毫秒）
	 */
	int getHttpReadTimeout();

	/**
	 * 获取AidAndSignKey信息。
	 *
	 * @param dosHttpRequest DOS请求
	 * @return AidAndSignKey信息
	 */
	AccessIdAndSignKeyInfo getAccessIdAndSignKeyInfo(DosHttpRequest dosHttpRequest);

	/**
	 * Returns the module's properties as java.util.Properties. Keys and values are strings, and
	 * getProperty gives null for a key that is absent.
	 */
	public Properties getDiagnosticOnlineProperties();

	/**
	 * 是否启动DOS反馈。
	 *
	 * @return 是否启动DOS反馈
	 */
	boolean isDosFeedbackEnable();

	/**
	 * DOS反馈消息的最大长度。
	 *
	 * @return DOS反馈消息的最大长度。
	 */
	int getDosFeedbackMaxLength();
}
