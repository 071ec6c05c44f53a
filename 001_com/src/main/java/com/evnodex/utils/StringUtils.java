/*
 * Moves report links from fixed report hosts onto the base URL that ApiConfig returns for the
 * current locale, keeping the rest of the path, such as a report id.
 */
package com.evnodex.utils;

import com.evtavo.thinkbase.common.ApiConfig;

public class StringUtils {

    public static String formatUrl(String url) {
        // For a Chinese locale only the cn detail prefix is replaced; other locales also replace
        // both us prefixes, all with the same base URL.
        if (com.renvenix.x431pro.utils.Tools.isChineseLocal()) {
            return url.replace("http://report-cn.example/Home/EvtaVo/thinkToolReportDetail/", ApiConfig.getReportUrl(com.renvenix.x431pro.utils.Tools.isChineseLocal()));
        }
        return url.replace("http://report-cn.example/Home/EvtaVo/thinkToolReportDetail/", ApiConfig.getReportUrl(com.renvenix.x431pro.utils.Tools.isChineseLocal()))
                .replace("http://report-us.example/Home/EvtaVo/reportDetail/", ApiConfig.getReportUrl(com.renvenix.x431pro.utils.Tools.isChineseLocal()))
                .replace("http://report-us.example/Home/EvtaVo/thinkToolReportDetail/", ApiConfig.getReportUrl(com.renvenix.x431pro.utils.Tools.isChineseLocal()));


    }
}
