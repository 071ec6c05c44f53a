package com.renvenix.x431pro.module.dorritro.obfcm.bean

/**
 * OBFCM 平台。
 */
class OBFCMPlatform {
    /**
     * 平台id
     */
    var id = ""

    /**
     * 服务提供商
     */
    var providerName = ""
    /**
     * Like the other strings here, remark defaults to empty, never null.
     */
    var remark = ""

    /**
     * 服务提供商地区
     */
    var providerRegion = ""

    /**
     * companyId 开关
     */
    var companyIdSwitch = 0

    /**
     * 鉴权开关
     */
    var authenticationSwitch = 0

    /**
     * 显示开关
     */
    var displaySwitch = 0
}
