/*
 * Shows the remaining countdown seconds on the get-code button, so 30 is shown as "30S".
 */
package com.renvenix.x431pro.module.dorritro.user

suspend fun DorritroRegisterActivity.showCountDownTick(time: Int) {
    registerBinding.tvGetCode.text = "${time}S"
}
