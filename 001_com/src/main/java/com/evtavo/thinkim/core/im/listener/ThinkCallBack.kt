/*
 * Outcome callback: success with a log id, failure, timeout, progress.
 */
package com.evtavo.thinkim.core.im.listener

interface ThinkCallBack {
    fun onSuccess(logId: Long)
    fun onFail()
    fun onFailTimeout()
    fun onProgress()
}
