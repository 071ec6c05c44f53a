/*
 * Lists the host's network addresses and converts IP address text between strings, byte arrays,
 * numbers and IPv6 text forms. getInetAddresses enumerates one named interface or all of them, and
 * getIps, getInternetIps and getInternetIp build on its list; the last two filter it with the
 * InetAddress flags and with isLocalIp. getIpVersion is the format check behind isIp. isIp guards
 * ipStrToByteArr, which turns text into 4 or 16 bytes for ipToInetAddress, ipToBigInteger,
 * uniformIpv6 and ipv6ForShort. bigIntegerToIp goes back from a number to text, choosing dotted
 * form for values up to UNSIGNED_4_BYTE_MAX and hex groups above it or when asked. All methods are
 * static and share only the logger and the constants set in the static block.
 */
package com.daltania.util;

import com.daltania.log.Log;
import com.daltania.log.LogFactory;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class IpUtil {
    private static final Log LOG = LogFactory.getLogger(IpUtil.class);

    /**
     * Returns the addresses of the interface named networkInterfaceName, or of every interface
     * when the name is null or blank. A failed lookup is logged rather than thrown, and an unknown
     * name makes NetworkInterface.getByName return null, so both cases end in an empty list; the
     * returned list is never null.
     */
    public static List<InetAddress> getInetAddresses(String networkInterfaceName) {
        // At info level each call logs the thread id and a stack trace from ThrowableUtil, and a
        // failure while building that message is only logged as an error.
        if (LOG.isInfoEnabled()) {
            try {
                LOG.info("IpUtil.getInetAddresses: networkInterfaceName=" + networkInterfaceName + " start Thread.currentThread().getId()=" + Thread.currentThread().getId() + " " + ThrowableUtil.getStackTrace());
            } catch (Exception e) {
                LOG.error("IpUtil.getInetAddresses: networkInterfaceName=" + networkInterfaceName, e);
            }
        }

        List<InetAddress> retList = new ArrayList();
        NetworkInterface networkInterface = null;
        Enumeration en = null;
        if (networkInterfaceName != null && !"".equals(networkInterfaceName.trim())) {
            try {
                networkInterface = NetworkInterface.getByName(networkInterfaceName);
            } catch (Exception e) {
                LOG.error(e.getMessage(), e);
            }

            // A null interface leaves enumIpAddr null, which ends the loop below at once.
            Enumeration enumIpAddr = networkInterface == null ? null : networkInterface.getInetAddresses();

            while (enumIpAddr != null && enumIpAddr.hasMoreElements()) {
                InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();
                if (LOG.isDebugEnabled()) {
                    LOG.debug("getInetAddresses: networkInterfaceName=" + networkInterface.getName() + " hostAddress=" + inetAddress.getHostAddress() + " isSiteLocalAddress=" + inetAddress.isSiteLocalAddress() + " isLoopbackAddress=" + inetAddress.isLoopbackAddress() + " isAnyLocalAddress=" + inetAddress.isAnyLocalAddress());
                }

                retList.add(inetAddress);
            }
        } else {
            try {
                en = NetworkInterface.getNetworkInterfaces();
            } catch (Exception e) {
                LOG.error(e.getMessage(), e);
            }

            // Addresses are appended interface by interface, in the order
            // NetworkInterface.getNetworkInterfaces yields them.
            while (en != null && en.hasMoreElements()) {
                networkInterface = (NetworkInterface) en.nextElement();
                Enumeration enumIpAddr = networkInterface.getInetAddresses();

                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();
                    // Unlike the named branch, this debug message calls getHostName, which can
                    // trigger a reverse name lookup for each address.
                    if (LOG.isDebugEnabled()) {
                        LOG.debug("getInetAddresses: networkInterfaceName=" + networkInterface.getName() + " hostAddress=" + inetAddress.getHostAddress() + " hostName=" + inetAddress.getHostName() + " isSiteLocalAddress=" + inetAddress.isSiteLocalAddress() + " isLoopbackAddress=" + inetAddress.isLoopbackAddress() + " isAnyLocalAddress=" + inetAddress.isAnyLocalAddress());
                    }

                    retList.add(inetAddress);
                }
            }
        }

        return retList;
    }

    public static List<InetAddress> getInetAddresses() {
        return getInetAddresses((String) null);
    }

    /**
     * Maps each address from getInetAddresses to its getHostAddress text, keeping order; the
     * result is an empty list, not null, when no address is found.
     */
    public static List<String> getIps(String networkInterfaceName) {
        List<String> ipsList = new ArrayList();
        List<InetAddress> inetAddressList = getInetAddresses(networkInterfaceName);
        if (inetAddressList != null && !inetAddressList.isEmpty()) {
            Iterator iterator = inetAddressList.iterator();

            while (iterator.hasNext()) {
                InetAddress ip = (InetAddress) iterator.next();
                ipsList.add(ip.getHostAddress());
            }
        }

        return ipsList;
    }

    public static List<String> getIps() {
        return getIps((String) null);
    }

    /**
     * Returns the host address text of each address that survives the filter below, in interface
     * enumeration order, or an empty list when none does.
     */
    public static List<String> getInternetIps(String networkInterfaceName) {
        List<String> ipsList = new ArrayList();
        List<InetAddress> inetAddressList = getInetAddresses(networkInterfaceName);
        if (inetAddressList != null && !inetAddressList.isEmpty()) {
            Iterator iterator = inetAddressList.iterator();

            while (iterator.hasNext()) {
                InetAddress inetAddress = (InetAddress) iterator.next();
                // Addresses pass both the InetAddress flags and the text checks in isLocalIp. Text
                // with ':' is kept only if its first group is a four-digit hex group starting with 2 or 3.
                if (!inetAddress.isLoopbackAddress() && !inetAddress.isSiteLocalAddress() && !inetAddress.isAnyLocalAddress() && !inetAddress.isLinkLocalAddress()) {
                    String ip = inetAddress.getHostAddress();
                    if (isIp(ip) && !isLocalIp(ip)) {
                        ipsList.add(ip);
                    }
                }
            }
        }

        return ipsList;
    }

    public static List<String> getInternetIps() {
        return getInternetIps((String) null);
    }

    /**
     * Applies the same filter as getInternetIps but stops at the first match, so the result
     * depends on interface enumeration order; it returns the empty string, not null, when nothing
     * passes.
     */
    public static String getInternetIp(String networkInterfaceName) {
        List<InetAddress> inetAddressList = getInetAddresses(networkInterfaceName);
        if (inetAddressList != null && !inetAddressList.isEmpty()) {
            Iterator iterator = inetAddressList.iterator();

            while (iterator.hasNext()) {
                InetAddress inetAddress = (InetAddress) iterator.next();
                if (!inetAddress.isLoopbackAddress() && !inetAddress.isSiteLocalAddress() && !inetAddress.isAnyLocalAddress() && !inetAddress.isLinkLocalAddress()) {
                    String ip = inetAddress.getHostAddress();
                    if (isIp(ip) && !isLocalIp(ip)) {
                        return ip;
                    }
                }
            }
        }

        return "";
    }

    public static String getInternetIp() {
        return getInternetIp((String) null);
    }

    /**
     * Returns the address InetAddress.getLocalHost resolves for the host name, with no filtering,
     * so it can be a loopback or private address; any failure is logged and gives the empty
     * string.
     */
    public static String getLocalIp() {
        String ipStr = "";

        try {
            String ip = InetAddress.getLocalHost().getHostAddress();
            if (ip != null) {
                ipStr = ip;
            }
        } catch (Exception e) {
            LOG.error(e.getMessage(), e);
            return "";
        }

        return ipStr;
    }

    /**
     * True only for results 4 and 6 of getIpVersion, so null, blank and any text failing its
     * checks give false.
     */
    public static boolean isIp(String ip) {
        int ipVersion = getIpVersion(ip);
        boolean ipResult = ipVersion == 4 || ipVersion == 6;
        return ipResult;
    }

    /**
     * Returns 4 for an IPv4 address, 6 for an IPv6 address, 0 otherwise.
     */
    public static int getIpVersion(String ip) {

        // A dot at index 0 does not count, so text such as ".1" is judged by the colon rules
        // below; any exception from the checks is logged and gives 0.
        try {
            if (StrUtil.isBlankOrNullStr(ip)) {
                return 0;
            }

            int j;
            if (ip.indexOf(".") > 0) {
                String[] ipv4ParamArr = ip.split("\\.");
                j = ipv4ParamArr.length;
                if (j != 4) {
                    return 0;
                }

                for (int i = 0; i < 4; ++i) {
                    int ipv4Byte = MathUtil.toInt(ipv4ParamArr[i], 10, -1);
                    if (ipv4Byte < 0 || ipv4Byte > 255) {
                        return 0;
                    }
                }

                return 4;
            }

            // Text with no dot must contain ':' and split into at most eight parts. Empty parts
            // from "::" are skipped, and every other part must read in base 16 as 0 to 0xFFFF. For
            // "fe80::1" the parts are "fe80", "" and "1", so the result is 6.
            String[] ipv6ParamArr = ip.split("\\:");
            j = ipv6ParamArr.length;
            if (j > 8 || ip.indexOf(":") < 0) {
                return 0;
            }

            for (int i = 0; i < j; ++i) {
                if (!"".equals(ipv6ParamArr[i])) {
                    int ipv6SubBit = MathUtil.toInt(ipv6ParamArr[i], 16, -1);
                    if (ipv6SubBit < 0 || ipv6SubBit > '\uffff') {
                        return 0;
                    }
                }
            }

            return 6;
        } catch (Exception e) {
            LOG.error(e.getMessage(), e);
            return 0;
        }
    }

    /**
     * Matches only by text prefix or exact string, so the input need not be a valid address; null
     * or blank gives false.
     */
    public static boolean isLocalIp(String ip) {
        if (ip != null && !"".equals(ip.trim())) {
            if (ip.startsWith("192.168.")) {
                return true;
            } else if (!ip.startsWith("127.") && !"localhost".equals(ip) && !"0::1".equals(ip) && !"0:0:0:0:0:0:0:1".equals(ip)) {
                if (ip.startsWith("10.")) {
                    return true;
                } else if (ip.startsWith("169.254.")) {
                    return true;
                } else if ("191.255.255.255".equals(ip)) {
                    return true;
                } else {
                    int ipSeg2;
                    if (ip.startsWith("172.")) {
                        ipSeg2 = MathUtil.toInt(ip.split("\\.")[1], 0);
                        if (ipSeg2 >= 16 && ipSeg2 <= 31) {
                            return true;
                        }
                    } else if (ip.startsWith("100.")) {
                        ipSeg2 = MathUtil.toInt(ip.split("\\.")[1], 0);
                        if (ipSeg2 >= 64 && ipSeg2 <= 127) {
                            return true;
                        }
                    } else if (ip.indexOf(":") >= 0) {
                        // For example "2001:db8::1" is not local, while "fe80::1" and "200::1"
                        // are, the latter because its first group has only three digits.
                        if (!ip.matches("^[23][0-9a-fA-F]{3}:.*")) {
                            return true;
                        }

                        return false;
                    }

                    return false;
                }
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Converts text accepted by isIp to 4 bytes for dotted text or 16 bytes for colon text, in
     * address order, and throws IllegalArgumentException for anything else.
     */
    public static byte[] ipStrToByteArr(String ip) {
        if (!isIp(ip)) {
            IllegalArgumentException e = new IllegalArgumentException("IP Format Error: !isIp ip=" + ip);
            throw e;
        } else {
            // 46 and 58 are the character codes of '.' and ':'; a dot at index 0 falls through to
            // the colon checks.
            int dotPos = ip.indexOf(46);
            byte[] destArr;
            int i;
            if (dotPos >= 1) {
                String[] ipv4ParamArr = ip.split("\\.");
                i = ipv4ParamArr.length;
                if (i == 4 || ipv4ParamArr.length == 4) {
                    destArr = new byte[4];

                    for (i = 0; i < 4; ++i) {
                        // Each part goes through MathUtil.toByte after isIp has already kept it
                        // within 0 to 255.
                        destArr[i] = MathUtil.toByte(ipv4ParamArr[i]);
                    }

                    return destArr;
                }

                IllegalArgumentException e = new IllegalArgumentException("IPv4 Format Error: ip=" + ip);
                throw e;
            } else if (ip.indexOf(58) < 0) {
                IllegalArgumentException e = new IllegalArgumentException("IP Format Error: ip=" + ip);
                throw e;
            } else {
                destArr = new byte[16];
                i = ip.indexOf("::");
                // Without "::" the text must have exactly eight groups; with it, the omitted
                // groups are the zero bytes left in the new array.
                if (i <= -1 && ip.split("\\:").length != 8) {
                    throw new IllegalArgumentException("IPv6 Format Error: ip=" + ip);
                } else {
                    // groups before "::" fill from the front, groups after it fill from the back
                    String prevIpStr;
                    if (i <= -1) {
                        prevIpStr = ip;
                    } else {
                        prevIpStr = ip.substring(0, i);
                    }

                    String[] prevIpStrArr = StrUtil.isBlank(prevIpStr) ? null : prevIpStr.split("\\:");
                    // A blank side gives length -1, which makes its loop run zero times.
                    int prevIpStrLength = prevIpStrArr == null ? -1 : prevIpStrArr.length;
                    String afterIpStr;
                    if (i <= -1) {
                        afterIpStr = null;
                    } else {
                        afterIpStr = ip.substring(i + 2);
                    }

                    String[] afterIpStrArr = StrUtil.isBlank(afterIpStr) ? null : afterIpStr.split("\\:");
                    int afterIpStrLength = afterIpStrArr == null ? -1 : afterIpStrArr.length;

                    int pos;
                    int ipbyte;
                    byte[] ipSegArr;
                    for (pos = 0; pos < prevIpStrLength; ++pos) {
                        // Each group is read in base 16 with default 0, and elements 2 and 3 of
                        // the array from MathUtil.toIntByteArrBigEndian fill the group's two
                        // bytes.
                        ipbyte = MathUtil.toInt(prevIpStrArr[pos], 16, 0);
                        ipSegArr = MathUtil.toIntByteArrBigEndian(ipbyte);
                        destArr[pos * 2] = ipSegArr[2];
                        destArr[pos * 2 + 1] = ipSegArr[3];
                    }

                    // After-groups are right-aligned. For "2001:db8::1" the groups 2001 and db8
                    // fill bytes 0 to 3, the single after-group gives pos 16 - 2 = 14 and fills
                    // bytes 14 and 15, and bytes 4 to 13 stay zero.
                    pos = 16 - afterIpStrLength * 2;

                    for (int k = 0; k < afterIpStrLength; ++k) {
                        ipbyte = MathUtil.toInt(afterIpStrArr[k], 16, 0);
                        ipSegArr = MathUtil.toIntByteArrBigEndian(ipbyte);
                        destArr[pos + k * 2] = ipSegArr[2];
                        destArr[pos + k * 2 + 1] = ipSegArr[3];
                    }

                    return destArr;
                }
            }
        }
    }

    /**
     * Returns null instead of throwing when the text is not an IP address;
     * InetAddress.getByAddress takes the 4 or 16 bytes directly, with no name lookup.
     */
    public static InetAddress ipToInetAddress(String ipV4OrIpV6) {
        InetAddress inetAddress = null;

        try {
            byte[] ipByteArr = ipStrToByteArr(ipV4OrIpV6);
            inetAddress = InetAddress.getByAddress(ipByteArr);
        } catch (Exception e) {
            LOG.error("ipToInetAddress: ipV4OrIpV6=" + ipV4OrIpV6, e);
        }

        return inetAddress;
    }

    public static long ipv4ToLong(String ipv4) {
        if (getIpVersion(ipv4) != 4) {
            throw new IllegalArgumentException("IP is not IPv4. ip=" + ipv4);
        } else {
            String[] ipArr = ipv4.split("\\.");
            long result = 0L;

            for (int i = 0; i < 4; ++i) {
                long ip = Long.valueOf(ipArr[i]);
                result += ip << (3 - i) * 8;
            }

            return result;
        }
    }

    public static String longToIpv4(long longIp) {
        if (longIp > 4294967295L) {
            throw new IllegalArgumentException("ipv4Long is not IPv4. ipv4Long=" + longIp);
        } else {
            StringBuffer sb = (new StringBuffer("")).append(longIp >> 24).append(".").append((16777215L & longIp) >> 16).append(".").append((65535L & longIp) >> 8).append(".").append(255L & longIp);
            return sb.toString();
        }
    }

    /**
     * Accepts "localhost" in any case, a plain decimal number, which is used as the value itself,
     * or IPv4 or IPv6 text read through ipStrToByteArr.
     */
    public static BigInteger ipToBigInteger(String ipV4OrIpV6) {
        if ("localhost".equalsIgnoreCase(ipV4OrIpV6)) {
            return IP_127_0_0_1;
        } else {
            BigInteger result;
            if (ipV4OrIpV6.matches("^[0-9]+$")) {
                result = new BigInteger(ipV4OrIpV6);
                return result;
            } else {
                byte[] ipByteArr = ipStrToByteArr(ipV4OrIpV6);
                // prepend a zero byte so the value stays positive
                if (ipByteArr[0] < 0) {
                    byte[] destIpByteArr = new byte[ipByteArr.length + 1];
                    System.arraycopy(ipByteArr, 0, destIpByteArr, 1, ipByteArr.length);
                    ipByteArr = destIpByteArr;
                }

                result = new BigInteger(ipByteArr);
                return result;
            }
        }
    }

    /**
     * intToIp and longToIp both go through bigIntegerToIp without the IPv6 flag, so the output
     * form follows the value rather than the method name: values up to 4294967295 come out dotted,
     * and larger ones come out colon-separated.
     */
    public static String intToIp(long ipv4Int) {
        BigInteger ipBigInteger = new BigInteger(String.valueOf(ipv4Int));
        return bigIntegerToIp(ipBigInteger, false);
    }

    public static String longToIp(long ipv6Int) {
        BigInteger ipBigInteger = new BigInteger(String.valueOf(ipv6Int));
        return bigIntegerToIp(ipBigInteger, false);
    }

    public static String bigIntegerToIp(BigInteger ipV4OrIpV6BigInteger) {
        return bigIntegerToIp(ipV4OrIpV6BigInteger, false);
    }

    public static String bigIntegerToIp(BigInteger ipV4OrIpV6BigInteger, boolean ipv6ForShort) {
        byte[] ipByteArr = ipV4OrIpV6BigInteger.toByteArray();
        int ipByteArrLength = ipByteArr.length;
        StringBuilder sb = new StringBuilder(49);
        if (!ipv6ForShort && ipV4OrIpV6BigInteger.compareTo(UNSIGNED_4_BYTE_MAX) <= 0) {
            // toByteArray drops leading zeros and may add a sign byte, so its length here is 1 to
            // 5; shorter arrays are right-aligned into four bytes.
            int paddingNum = 4 - ipByteArrLength;
            if (paddingNum >= 1) {
                byte[] destIpByteArr = new byte[4];
                System.arraycopy(ipByteArr, 0, destIpByteArr, paddingNum, ipByteArrLength);
                ipByteArr = destIpByteArr;
                ipByteArrLength = 4;
            }

            // a leading sign byte is skipped
            for (int i = ipByteArrLength == 4 ? 0 : 1; i < ipByteArrLength; ++i) {
                if (i != (ipByteArrLength == 4 ? 0 : 1)) {
                    sb.append(".");
                }

                // Each byte sits in the low slot of a two-byte array whose high slot is zero
                // before MathUtil.toShortBigEndian reads it. For example 3232235786 has bytes 0,
                // -64, -88, 1, 10 and prints as 192.168.1.10.
                byte[] ipBitArr = new byte[2];
                ipBitArr[1] = ipByteArr[i];
                sb.append(MathUtil.toShortBigEndian(ipBitArr));
            }
        } else {
            // Seventeen bytes is the most a 128-bit value can need, the first being a sign byte
            // that the loop below skips; a longer array is rejected.
            if (ipByteArrLength > 17) {
                throw new IllegalArgumentException("ipBigInteger Format Error: ipByteArrLength=" + ipByteArrLength);
            }

            int paddingNum = 16 - ipByteArrLength;
            if (paddingNum >= 1) {
                byte[] destIpByteArr = new byte[16];
                System.arraycopy(ipByteArr, 0, destIpByteArr, paddingNum, ipByteArrLength);
                ipByteArr = destIpByteArr;
                ipByteArrLength = 16;
            }

            // Each pair of bytes becomes one group through ByteAndHexUtil.bytesToHexs, uppercased
            // with Locale.US so the letters do not depend on the default locale.
            for (int i = ipByteArrLength == 16 ? 0 : 1; i < ipByteArrLength; i += 2) {
                if (i != (ipByteArrLength == 16 ? 0 : 1)) {
                    sb.append(":");
                }

                byte[] ipBitArr = new byte[]{ipByteArr[i], ipByteArr[i + 1]};
                sb.append(ByteAndHexUtil.bytesToHexs(ipBitArr).toUpperCase(Locale.US));
            }
        }

        return sb.toString();
    }

    public static String uniformIpv6(String ipv6) {
        String ipStr;
        if ("0.0.0.0".equals(ipv6)) {
            ipStr = "0000:0000:0000:0000:0000:0000:0000:0000";
            return ipStr;
        } else if (isIp(ipv6) && ipv6.indexOf(58) > -1) {
            StringBuilder sb = new StringBuilder();
            byte[] ipByteArr = ipStrToByteArr(ipv6);

            for (int i = 0; i < 16; i += 2) {
                if (i != 0) {
                    sb.append(":");
                }

                byte[] ipBitArr = new byte[]{ipByteArr[i], ipByteArr[i + 1]};
                sb.append(ByteAndHexUtil.bytesToHexs(ipBitArr).toUpperCase(Locale.US));
            }

            ipStr = sb.toString();
            return ipStr;
        } else {
            throw new IllegalArgumentException("IPv6 Format Error: ip=" + ipv6);
        }
    }

    /**
     * Drops the leading zeros of each group, writes an all-zero group as 0, and writes the first
     * longest run of zero groups as "::", even when that run is a single group.
     */
    public static String ipv6ForShort(String ipV4OrIpV6) {
        // A decimal number or a dotted IPv4 address is first expanded to the 16-byte hex form, so
        // the bytes below always come from IPv6 text with 8 groups.
        if (ipV4OrIpV6.matches("^[0-9]+$") || getIpVersion(ipV4OrIpV6) == 4) {
            ipV4OrIpV6 = bigIntegerToIp(ipToBigInteger(ipV4OrIpV6), true);
        }

        StringBuilder sb = new StringBuilder(49);
        byte[] ipByteArr = ipStrToByteArr(ipV4OrIpV6);
        // beginCompress is the byte index where the current zero run starts, endCompress is where
        // the best run so far starts, and subZeroNum and compressNum count their groups; the
        // strict > keeps the earlier of two equal runs.
        int beginCompress = -1;
        int endCompress = -1;
        int subZeroNum = 0;
        int compressNum = 0;

        // find the first longest run of zero groups, which is written as "::"
        int i;
        for (i = 0; i < 16; i += 2) {
            if (ipByteArr[i] == 0 && ipByteArr[i + 1] == 0) {
                if (beginCompress <= -1) {
                    beginCompress = i;
                    subZeroNum = 1;
                } else {
                    ++subZeroNum;
                }
            } else if (beginCompress >= 0) {
                if (subZeroNum > compressNum) {
                    compressNum = subZeroNum;
                    endCompress = beginCompress;
                }

                subZeroNum = 0;
                beginCompress = -1;
            }
        }

        // A run that reaches the last group has no non-zero group after it to close it, so it is
        // compared here.
        if (subZeroNum > compressNum) {
            compressNum = subZeroNum;
            endCompress = beginCompress;
        }

        for (i = 0; i < 16; i += 2) {
            String prevStr = sb.toString();
            String str;
            // When no group is zero, endCompress stays -1 and compressNum 0, so no index falls in
            // this range. For 2001:db8:0:0:1:0:0:1 the runs at bytes 4 and 10 both have two
            // groups, the first wins, and the output is 2001:DB8::1:0:0:1.
            if (i >= endCompress && i < endCompress + compressNum * 2) {
                if (!prevStr.endsWith("::")) {
                    if (prevStr.endsWith(":")) {
                        sb.append(":");
                    } else {
                        sb.append("::");
                    }
                }
            } else {
                for (str = ByteAndHexUtil.bytesToHexs(new byte[]{ipByteArr[i], ipByteArr[i + 1]}); str.startsWith("0"); str = str.substring(1)) {
                }

                if ("".equals(str)) {
                    str = "0";
                }

                // A separator goes only between groups, and none follows a "::" that already ends
                // the text.
                if (sb.length() >= 1 && !prevStr.endsWith(":")) {
                    sb.append(":");
                }

                sb.append(str.toUpperCase(Locale.US));
            }
        }

        return sb.toString();
    }

    static {
        // This value, 2130706433, is what ipToBigInteger returns for "localhost".
        byte[] IP_127_0_0_1_byte_arr = new byte[]{127, 0, 0, 1};
        IP_127_0_0_1 = new BigInteger(IP_127_0_0_1_byte_arr);

        // The leading zero byte keeps the value positive, giving 4294967295, the largest value
        // bigIntegerToIp writes in dotted form.
        byte[] UNSIGNED_4_BYTE_MAX_byte_arr = new byte[]{0,-1, -1, -1, -1};
        UNSIGNED_4_BYTE_MAX = new BigInteger(UNSIGNED_4_BYTE_MAX_byte_arr);

        IP_HEADER_NAMES = new String[]{"X-Real-IP", "X-Client-IP", "X-True-IP", "X-Forwarded-For", "RemoteAddr"};

    }

    public static final String IP_LOCAL = "Local";
    public static final String IP_UNKNOWN = "Unknown";
    private static final BigInteger IP_127_0_0_1;
    public static final BigInteger UNSIGNED_4_BYTE_MAX;
    public static final String[] IP_HEADER_NAMES;
}
