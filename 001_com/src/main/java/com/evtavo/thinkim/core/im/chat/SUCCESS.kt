/*
 * Declares the singleton message status SUCCESS with status code 1.
 */
package com.evtavo.thinkim.core.im.chat

object SUCCESS : MessageStatus(1)
