/*
 * Wraps a single user id string as an immutable data class value.
 */
package com.evtavo.thinkim.core.im.bean

data class RegisterBean(
    val userId: String
)
