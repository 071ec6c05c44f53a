package com.evnodex.module.remote.bean

/**
 * id	long	积分使用ID
device_package_id	long	积分套餐ID
sub	integer	使用数量
order_id	string	工单t_code
remark	string	备注
created_at	string	创建时间
 */
class TCodeUse {
    /**
     * Ids stay 0 when the JSON omits them but become null on an explicit null.
     */
    var device_package_id: Long? = 0
    var id: Long? = 0
    var order_id: String? = null
    var remark: String? = null
    var sub = 0
    var created_at: String? = null
    var order: OrderDetail? = null
    var device_package: TCode? = null


}
