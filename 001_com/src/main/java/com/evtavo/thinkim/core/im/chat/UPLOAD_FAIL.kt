/*
 * A singleton UploadStatus named UPLOAD_FAIL that passes value 3 to its base.
 */
package com.evtavo.thinkim.core.im.chat

object UPLOAD_FAIL:UploadStatus(3)
