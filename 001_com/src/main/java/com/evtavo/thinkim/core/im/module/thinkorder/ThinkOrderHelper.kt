/*
 * Declares an empty class that has no members, state or behavior.
 */
package com.evtavo.thinkim.core.im.module.thinkorder

class ThinkOrderHelper
