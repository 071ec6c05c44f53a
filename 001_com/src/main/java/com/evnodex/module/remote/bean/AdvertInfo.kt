/*
 * Holds a list of adverts, each with carousel images, a link, a title, timing values and
 * serial-number segments; JSON fields that are absent stay null or zero.
 */
package com.evnodex.module.remote.bean

class AdvertInfo {
    inner class Advert {
        var type: String? = null

        //轮播图
        var img: List<String>? = null

        //跳转链接
        var url: String? = null

        var title: String? = null

        //轮播播放时间
        var timing: Int = 0

        //轮播总时长
        var duration: Int = 0

        //sn
        var sn_segment: List<String>? = null

        //route type
        var route_type: String? = null
    }

    var advertising: List<Advert>? = null
}
