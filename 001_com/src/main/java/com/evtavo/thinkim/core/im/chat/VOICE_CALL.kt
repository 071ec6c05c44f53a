/*
 * A singleton MessageType named VOICE_CALL that passes code 1003 to its base.
 */
package com.evtavo.thinkim.core.im.chat

object VOICE_CALL : MessageType(1003)
