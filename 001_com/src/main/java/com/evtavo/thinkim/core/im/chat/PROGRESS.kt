/*
 * Declares the singleton message status PROGRESS with status code 2.
 */
package com.evtavo.thinkim.core.im.chat

object PROGRESS : MessageStatus(2)
