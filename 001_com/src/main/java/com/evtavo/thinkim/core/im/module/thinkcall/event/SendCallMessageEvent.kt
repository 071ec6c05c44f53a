/*
 * Pairs a destination id with a message string; both are read-only properties.
 */
package com.evtavo.thinkim.core.im.module.thinkcall.event

class SendCallMessageEvent(val toId:String, val message:String)
