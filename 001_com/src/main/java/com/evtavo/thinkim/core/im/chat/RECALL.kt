/*
 * Declares the singleton message type RECALL with type code 1000.
 */
package com.evtavo.thinkim.core.im.chat

object RECALL : MessageType(1000) {

}
