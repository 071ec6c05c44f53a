/*
 * Finds the local machine's MAC address and host name. The host name comes from a chain of
 * fallbacks: the name InetAddress gives for the local host, then an OS-specific environment
 * variable, then the output of the hostname command run through ProcessUtil. Each step runs only
 * when the one before fails or yields a blank name. The MAC lookup has no such chain and turns
 * errors into DaltaniaRuntimeException.
 */
package com.daltania.util;

import com.daltania.bean.KeyValue;
import com.daltania.exception.DaltaniaRuntimeException;
import com.daltania.log.Log;
import com.daltania.log.LogFactory;

import java.net.InetAddress;
import java.net.NetworkInterface;

public class HostUtil {

	private static Log LOG = LogFactory.getLogger(HostUtil.class);

	private HostUtil() {
	}

	/**
	 * Unlike the host name lookups, this has no fallback. Any failure is rethrown as
	 * DaltaniaRuntimeException.
	 */
	public static String getMacAddress() {
		try {
			InetAddress ip = InetAddress.getLocalHost();
			// The interface chosen is the one bound to the local host address, so the MAC reported
			// follows that address.
			NetworkInterface network = NetworkInterface.getByInetAddress(ip);

			if (network == null) {
				// An all-zero placeholder stands in when no interface or no hardware address is
				// found.
				return "00-00-00-00-00-00";
			}

			byte[] mac = network.getHardwareAddress();
			if (mac == null) {
				return "00-00-00-00-00-00";
			}

			StringBuilder sbMac = new StringBuilder();
			for (int i = 0; i < mac.length; i++) {
				// Each byte becomes two uppercase hex digits, with a dash after all but the last;
				// bytes 0x0A and -1 give "0A-FF", since Formatter treats a negative Byte as
				// unsigned.
				sbMac.append(String.format("%02X%s", mac[i], (i < mac.length - 1) ? "-" : ""));
			}
			return sbMac.toString();
		} catch (Exception e) {
			throw new DaltaniaRuntimeException("", e.getMessage(), e);
		}
	}

	public static String getMachineName() {
		return getHostName();
	}

	private static String getHostName() {
		String hostName = null;
		try {
			hostName = InetAddress.getLocalHost().getHostName();
			if (LOG.isDebugEnabled()) {
				LOG.debug("getHostName: hostName=" + hostName);
			}

			// A blank name, not only null, triggers the environment-variable fallback.
			if (hostName == null || "".equals(hostName.trim())) {
				hostName = getHostNameFromSystemVariables();
			}
		} catch (Exception e) {
			LOG.warn(e.getMessage(), e);
			// A failed lookup also falls back instead of propagating.
			hostName = getHostNameFromSystemVariables();
		}
		return hostName;
	}

	public static String getHostNameFromSystemVariables() {
		String hostName = null;
		try {
			String os = System.getProperty("os.name").toLowerCase();//获取操作系统名称

			if (os.contains("win")) {//windows系统
				hostName = System.getenv("COMPUTERNAME");    //读取环境变量的COMPUTERNAME
			} else if (os.contains("nux") || os.contains("nix")) {//unix/linux系统
				hostName = System.getenv("hostname".toUpperCase());    //读取环境变量的HOSTNAME
			} else {
				// Operating systems matching neither pattern get an empty name, which falls
				// through to the native command below.
				hostName = "";
			}
		} catch (SecurityException e) {
			LOG.warn(e.getMessage(), e);
			// If reading the property or the variable is denied, the method goes straight to the
			// command.
			return getHostFromNativeCommand();
		}
		if (LOG.isDebugEnabled()) {
			LOG.debug("getHostNameFromSystemVariables: hostName=" + hostName);
		}

		if (hostName == null || "".equals(hostName.trim())) {
			hostName = getHostFromNativeCommand();
		}
		return hostName;
	}

	public static String getHostFromNativeCommand() {
		String hostName;
		KeyValue keyValue = ProcessUtil.runtimeExec("hostname", false);
		// A null result becomes an empty name; otherwise the value is cast and returned unchecked,
		// so it may still be null or blank, as this is the last fallback.
		if (keyValue == null) {
			hostName = "";
		} else {
			hostName = (String) keyValue.getValue();
		}

		if (hostName != null && !"".equals(hostName.trim()) && LOG.isDebugEnabled()) {
			LOG.debug("getHostFromNativeCommand: hostName=" + hostName);
		}
		if (LOG.isDebugEnabled()) {
			LOG.debug("getHostFromNativeCommand: keyValue=" + keyValue + " hostName=" + hostName);
		}
		return hostName;
	}
}
