/*
 * A singleton MessageType named VIDEO that passes code 104 to its base.
 */
package com.evtavo.thinkim.core.im.chat

object VIDEO : MessageType(104)
