/*
 * Holds the same four mutable fields, except that the report type and JSON may be null.
 */
package com.evnodex.module.diagnose.report.html

data class FaultCodeToHtml(
    var reportType : Int?,
    var repairState : Int,
    var createTime : String,
    var json         : String?
)
