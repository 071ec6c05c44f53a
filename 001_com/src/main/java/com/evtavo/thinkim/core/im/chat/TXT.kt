/*
 * Declares the TXT message type as a singleton with code 100.
 */
package com.evtavo.thinkim.core.im.chat

object TXT : MessageType(100)
