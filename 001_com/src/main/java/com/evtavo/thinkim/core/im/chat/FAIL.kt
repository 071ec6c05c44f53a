/*
 * Declares the singleton message status FAIL with status code -1.
 */
package com.evtavo.thinkim.core.im.chat

object FAIL : MessageStatus(-1)
