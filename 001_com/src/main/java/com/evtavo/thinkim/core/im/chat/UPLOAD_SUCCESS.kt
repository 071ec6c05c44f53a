/*
 * A singleton UploadStatus named UPLOAD_SUCCESS that passes value 1 to its base.
 */
package com.evtavo.thinkim.core.im.chat

object UPLOAD_SUCCESS:UploadStatus(1)
