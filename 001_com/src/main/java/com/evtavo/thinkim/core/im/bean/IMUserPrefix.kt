package com.evtavo.thinkim.core.im.bean

/** Prefix of an IM user id by kind of account: a plain user or a merchant (shop). */
enum class IMUserPrefix(val prefix: String) {
    NORMAL("user_"),
    MERCHANT("merchant_")
}
