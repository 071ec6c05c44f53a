/*
 * Shows report records as rows for the user to pick from, and reports back which rows are checked.
 * BaseQuickAdapter calls convert for each visible row; it builds a file-style name, the repair
 * type and model text, and swaps the checkbox image to match isCheck. Callers then read
 * selectedState to learn which repair types are among the checked rows, or selectItemData to get
 * the checked records themselves.
 */
package com.evnodex.module.report

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renvenix.x431.diag.R
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils
import com.evnodex.model.PrinterBean

import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

class ChooseReportFileAdapter :
    BaseQuickAdapter<PrinterBean, BaseViewHolder>(R.layout.item_choose_evtavo_report) {

    /**
     * A single map that selectedState reuses and returns on every read, so a map a caller got
     * earlier also changes on the next read.
     */
    private val repairTypeMap = HashMap<Int, Boolean>()

    override fun convert(holder: BaseViewHolder, item: PrinterBean) {
        //Report file name
        val format = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
        // Date treats the number as milliseconds since the epoch, and the pattern above prints it
        // as 14 digits: year, month, day, hour, minute, second.
        val test_time = item.reportTime.toLong()
        val d = Date(test_time)
        // The name reads make_vin_typeText_timestamp; Integer.valueOf throws NumberFormatException
        // when reportType is not a number.
        holder.setText(
            R.id.tv_report_name,
            item.make.toString() + "_" + item.vin.toString() + "_" + DiagnoseUtils.formatReportTypeStr(
                Integer.valueOf(item.reportType)
            ) + "_" + format.format(d)
        )
        //repair type
        holder.setText(
            R.id.tv_repair_type,
            context.getString(R.string.repair_type) + ":" + DiagnoseUtils.formatRepairTypeStr(item.repairTypeInt)
        )

        holder.setText(R.id.tv_model, context.getString(R.string.diagnose_report_carname) + item.model)

        // Both branches are needed because holders are recycled, so an image left from another row
        // must always be overwritten.
        if (item.isCheck) {
            holder.getView<ImageView>(R.id.cb_choose).setImageResource(R.drawable.checkbox_red_checked)
        } else {
            holder.getView<ImageView>(R.id.cb_choose).setImageResource(R.drawable.checkbox_red_normal)
        }
    }

    /**
     * Resets keys 0, 1 and 2 to false, then marks each repair type found among checked rows that
     * are not report type "7"; other repair type values are ignored. Example: checked rows with
     * types 0 and 2, plus a checked "7" row with type 1, give {0=true, 1=false, 2=true}.
     */
    val selectedState: Map<Int, Boolean>
        get() {
            repairTypeMap[0] = false
            repairTypeMap[1] = false
            repairTypeMap[2] = false
            for (datum in data) {
                if (datum.isCheck && "7" != datum.reportType)
                    when (datum.repairTypeInt) {
                        0 -> {
                            repairTypeMap[0] = true
                        }
                        1 -> {
                            repairTypeMap[1] = true
                        }
                        2 -> {
                            repairTypeMap[2] = true
                        }
                    }
            }
            return repairTypeMap
        }

    /**
     * Builds a new list on each read, in adapter order, and unlike selectedState it keeps checked
     * rows of report type "7".
     */
    val selectItemData: List<PrinterBean>
        get() {
            val list = mutableListOf<PrinterBean>()
            for (datum in data) {
                if (datum.isCheck) {
                    list.add(datum)
                }
            }
            return list
        }
}
