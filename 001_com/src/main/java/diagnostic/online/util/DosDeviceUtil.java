/*
 * Creates and checks 64-character device IDs. generateDeviceId passes the current time plus a
 * dash-free random UUID to HashUtil.sha256 and keeps the first 56 characters as a prefix. It then
 * hashes that prefix plus DEVICE_ID_SALT and appends the first 8 characters as a check code,
 * lowercasing both parts.
 */
package diagnostic.online.util;

import com.daltania.util.HashUtil;
import com.daltania.util.StrUtil;

import java.util.Locale;
import java.util.UUID;

/**
 * 设备ID工具类
 *
 */
public class DosDeviceUtil {
    public static final int DEVICE_ID_PREFIX_LENGTH = 56;
    public static final int DEVICE_ID_SIGN_LENGTH = 8;
    public static final String DEVICE_ID_SALT = "DEVICE_ID_SALT_PLACEHOLDER";

    /**
     * 生成新的设备ID
     */
    public static String generateDeviceId() {
        long currentTimeMillis = System.currentTimeMillis();
        String uidWithoutDashes = UUID.randomUUID().toString().replace("-", "");

        String originalStr = String.valueOf(currentTimeMillis) + uidWithoutDashes;
        String hexoriShaStr = HashUtil.sha256(originalStr);

        String prefixCodeStr = hexoriShaStr.substring(0, DEVICE_ID_PREFIX_LENGTH);
        prefixCodeStr = prefixCodeStr.toLowerCase(Locale.US);

        String signStr = prefixCodeStr + DEVICE_ID_SALT;
        String signHexoriShaStr = HashUtil.sha256(signStr);

        String signCodeStr = signHexoriShaStr.substring(0, DEVICE_ID_SIGN_LENGTH);
        signCodeStr = signCodeStr.toLowerCase(Locale.US);
        String deviceIdStr = prefixCodeStr + signCodeStr;
        return deviceIdStr;
    }

    /**
     * 判断是否是有效的设备ID
     */
    public static boolean isDeviceId(String deviceId) {
        if (StrUtil.isBlank(deviceId)) {
            return false;
        }

        // 56 + 8 = 64 matches what generateDeviceId builds, but only the shape is checked here,
        // not the 8-character check code, and uppercase hex is rejected.
        if (deviceId.matches("^[0-9a-f]{64}$")) {
            return true;
        }

        return false;
    }
}
