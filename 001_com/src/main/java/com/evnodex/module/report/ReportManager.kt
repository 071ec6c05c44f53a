/*
 * Keeps one process-wide list of "other" reports that any caller can set, read or clear until the
 * process ends. It also maps a repair type code to its localized label.
 */
package com.evnodex.module.report

import android.content.Context

import com.renvenix.x431.diag.R
import com.evnodex.model.PrinterBean

object ReportManager {

    /**
     * getOtherReportList returns this live list itself, so changes made through it also change
     * isWriteOtherReport.
     */
    private var tempOtherReportList = mutableListOf<PrinterBean>()

    fun setOtherReport(reportList : List<PrinterBean>){
        // Clearing first replaces the list instead of appending; if reportList is this same list,
        // the result is empty.
        tempOtherReportList.clear()
        tempOtherReportList.addAll(reportList)
    }

    fun clearOtherReportList(){
        tempOtherReportList.clear()
    }

    fun getOtherReportList() = tempOtherReportList

    /**
     * 检查是否包含其他报告
     *@return true 有数据 false 无数据
     */
    fun isWriteOtherReport() = tempOtherReportList.size > 0

    /**
     * Codes 0, 1 and 2 have their own labels; any other code, such as 5, falls back to the
     * pre-repair label.
     */
    fun getRepairState(context: Context, reportType: Int): String {
        return when (reportType) {
            0 -> {
                context.getString(R.string.pre_repair)
            }
            1 -> {
                context.getString(R.string.post_repair)
            }
            2 -> {
                context.getString(R.string.diagnostic)
            }
            else -> {
                context.getString(R.string.pre_repair)
            }
        }
    }
}
