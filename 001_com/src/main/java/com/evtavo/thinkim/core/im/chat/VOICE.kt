/*
 * A singleton MessageType named VOICE that passes code 103 to its base.
 */
package com.evtavo.thinkim.core.im.chat

object VOICE : MessageType(103)
