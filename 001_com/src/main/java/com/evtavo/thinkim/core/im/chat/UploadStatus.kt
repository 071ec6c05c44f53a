package com.evtavo.thinkim.core.im.chat

/** State of a media upload (UPLOAD_SUCCESS 1, UPLOAD_PROGRESS 2, UPLOAD_FAIL 3). */
sealed class UploadStatus(val value: Int)
