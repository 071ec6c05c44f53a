package com.evtavo.thinkim.core.im.db

/**
 * 失败消息的实体
 */
data class FailMessageHistory(val conversationId: String, val logId: Long, var content: String, var timestamp: Long, var body: ByteArray, var localId: Long, var type: Int, var localPath: String, var duration: Int = 0) {
    /**
     * body is a ByteArray, so the generated equals and hashCode compare it by reference.
     */
}
