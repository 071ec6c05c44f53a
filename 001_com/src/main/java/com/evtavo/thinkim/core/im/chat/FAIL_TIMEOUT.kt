/*
 * Declares the singleton message status FAIL_TIMEOUT with status code -2.
 */
package com.evtavo.thinkim.core.im.chat

object FAIL_TIMEOUT : MessageStatus(-2)
