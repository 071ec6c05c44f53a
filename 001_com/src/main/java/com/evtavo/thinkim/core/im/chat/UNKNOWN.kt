/*
 * Declares the UNKNOWN message status as a singleton with value 0.
 */
package com.evtavo.thinkim.core.im.chat

object UNKNOWN : MessageStatus(0)
