/*
 * Declares the singleton message type IMG with type code 101.
 */
package com.evtavo.thinkim.core.im.chat

object IMG : MessageType(101)
