/*
 * Declares the singleton message type FILE with type code 102.
 */
package com.evtavo.thinkim.core.im.chat

object FILE : MessageType(102)
