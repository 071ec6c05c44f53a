/*
 * A singleton UploadStatus named UPLOAD_PROGRESS that passes value 2 to its base.
 */
package com.evtavo.thinkim.core.im.chat

object UPLOAD_PROGRESS:UploadStatus(2)
