/*
 * Holds a default header row and a nullable list of result rows sharing its three text fields.
 */
package com.evnodex.model

class AutoIOTestData {
    var titles:AutoIO = AutoIO("id", "测试项", "结果")
        set(value) {
            field = value
        }
    var results: List<AutoIO>? = null

    class AutoIO(var id: String, var title: String, var result: String) {

    }

}
