/*
 * Holds a title plus optional description and id; both icon values default to zero.
 */
package com.evnodex.module.remote.bean

class PublicItemView(title: String,desc: String? = null) {

    var title: String = title
        set(value) {
            field = value
        }

    var desc=desc
    var id: String?=null
    var iconNormal = 0
    var iconSelect = 0
}
