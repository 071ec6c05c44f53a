/*
 * Pairs an integer rtt with an optional voltage string.
 */
package com.evnodex.module.remote.bean

class OrderHistoryData(var rtt:Int,var voltage:String?) {
}
