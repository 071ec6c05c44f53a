package com.renvenix.golo3.tools;

import com.renvenix.golo3.config.ApplicationConfig;

/**
 * Addresses of users' pictures on the golo file servers, whose base addresses the config table
 * gives (area "1" China, any other area the USA server).
 */
public class UserFaceUtils {

    /** The thumbnail of the user's face; faceVer, when given, asks for that version. */
    public static String getFaceThumbnailUrl(String userId, String faceVer, String area) {
        String base = "1".equals(area) ? ApplicationConfig.BASE_FILE_URL_SHENGZHEN : ApplicationConfig.BASE_FILE_URL_USA;
        if (base == null) {
            base = "";
        }
        StringBuilder url = new StringBuilder(base);
        if (url.length() > 0 && url.charAt(url.length() - 1) != '/') {
            url.append('/');
        }
        url.append("face/thumb/").append(userId).append(".jpg");
        if (faceVer != null) {
            url.append("?ver=").append(faceVer);
        }
        return url.toString();
    }
}
