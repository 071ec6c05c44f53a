/*
 * Declares the singleton message type CMD with type code 998.
 */
package com.evtavo.thinkim.core.im.chat

object CMD : MessageType(998) {

}
