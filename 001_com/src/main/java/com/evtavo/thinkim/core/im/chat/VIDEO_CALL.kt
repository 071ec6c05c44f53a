/*
 * A singleton MessageType named VIDEO_CALL that passes code 1004 to its base.
 */
package com.evtavo.thinkim.core.im.chat

object VIDEO_CALL : MessageType(1004)
