/*
 * Holds a report's type code, repair-state code, creation time and JSON text, all mutable.
 */
package com.evnodex.module.diagnose.report.html

data class AdasToHtml(
    var reportType : Int,
    var repairState : Int,
    var createTime : String,
    var json         : String
)
