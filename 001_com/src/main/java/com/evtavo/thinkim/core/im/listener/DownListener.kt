package com.evtavo.thinkim.core.im.listener

/**
 * 文件下载监听器
 */
interface DownListener {
    /**
     * 下载成功
     */
    fun onComplete()

    /**
     * 下载失败
     *
     * @param e
     */
    fun onError(e: Throwable?)

    /**
     *
     * @param soFarBytes  已下载字节数
     *
     * @param totalBytes  总字节数
     */
    fun onProgress(soFarBytes: Int, totalBytes: Int) {}
}
