/*
 * Holds one step's title and an optional time, both reassignable.
 */
package com.evnodex.module.remote.bean

class OrderStepBean(title: String,time:String?=null) {
    var title: String = title
        set(value) {
            field = value
        }
    var time=time
}
