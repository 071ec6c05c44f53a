/*
 * Builds directory paths under one root on external storage and creates each directory before
 * returning its path. The three getters have identical bodies and differ only in name.
 */
package com.evtavo.im.ui.utils

import com.blankj.utilcode.util.SDCardUtils
import com.evtavo.thinkbase.utils.FileUtils

/**
 * childPath is appended with no separator, so pass a leading slash: "/db" gives
 * ".../EvtaVo/im/db".
 */
object ImPathUtils {
    private val rootPath =
        SDCardUtils.getSDCardPathByEnvironment() + "/EvtaVo/im"

    /**
     * Runs when the object is first accessed, so the root directory is made before any getter
     * runs.
     */
    init {
        FileUtils.createOrExistsDir(rootPath)
    }

    /**
     * 数据库路径
     */
    fun getDbPath(childPath: String): String {
        FileUtils.createOrExistsDir("$rootPath$childPath")
        return "$rootPath$childPath"
    }

    /**
     * 图片路径
     */
    fun getImagePath(childPath: String): String {
        FileUtils.createOrExistsDir("$rootPath$childPath")
        return "$rootPath$childPath"
    }

    /**
     * 音频路径
     */
    fun getVoicePath(childPath: String): String {
        FileUtils.createOrExistsDir("$rootPath$childPath")
        return "$rootPath$childPath"
    }
}
