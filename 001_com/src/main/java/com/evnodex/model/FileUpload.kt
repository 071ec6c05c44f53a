package com.evnodex.model

/**
 * 文件上传
 */
data class FileUpload(val file_name: String, val url: String, val size: Long)
