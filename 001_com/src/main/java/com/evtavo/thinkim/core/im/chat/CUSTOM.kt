/*
 * Declares the singleton message type CUSTOM with type code 999.
 */
package com.evtavo.thinkim.core.im.chat

object CUSTOM : MessageType(999)
