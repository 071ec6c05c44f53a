/*
 * Upload result: stored file name, URL and size as Long.
 */
package com.evtavo.thinkim.core.im.net.bean

data class FileUpload(
    val file_name: String,
    val url: String,
    val size: Long
)
