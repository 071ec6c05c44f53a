/*
 * Holds one message: its type text, an optional field map, and a numeric key.
 */
package com.evtavo.thinkim.core.im.bean

data class MessageResponse(val message_type: String,val data: HashMap<String,Any>?,val key:Long) {

}
