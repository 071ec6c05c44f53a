package com.evnodex.module.remote.bean

class RemoteTaskProcess {
    var process_status = 0//0 无连接 1等待接单 2准备中 3远程中 4结束中 5 已结束
    var c_online_status = 0 //0离线 ， 1在线
    var b_online_status = 0 //0离线 ， 1在线
    var c_network_status = 0 //等级1~5 5最好 延时小于100ms
    var rtt = 0 //与服务器实时通信延时 ms
    var duration = 0 //当前远程时长 s
    var p2p_mode = 0 // -1 t_pro 0 t_s 1
    var expert_mode = 0 // -1 t_pro 0 t_s 1
    var data_size_b: String? = null //车端传输 上行流量
    var data_size_c: String? = null //车端传输 下行流量
    /**
     * Defaults to -1, outside the listed 0..4 values, until the server sends one.
     */
    var net_type:Int=-1 //0:无网络 1：4g 2:5g 3：wifi 4：蓝牙网络共享
    var rssi:Int=0 //wifi信号强度 net_type为3时回显
    var voltage: String? = null
}
