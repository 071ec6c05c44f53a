/*
 * Declares the singleton message type SERVICE with type code 10086.
 */
package com.evtavo.thinkim.core.im.chat

object SERVICE : MessageType(10086)
