package com.evnodex.module.report

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evnodex.TCPrinter.PrintDaoManager
import com.evnodex.model.PrinterBean
import com.renvenix.x431.diag.R

/**
 * Lets the user pick saved reports of the same vehicle (same VIN and software package) to go with
 * the report being made; confirm hands the picked ones to the listener.
 */
class ChooseTheSameVinReportDialog(
    context: Context,
    private val vin: String?,
    private val packageId: String?,
    private val reportType: Int
) : Dialog(context) {

    private var confirmListener: ((List<PrinterBean>) -> Unit)? = null
    private val adapter = ChooseReportFileAdapter()

    fun setConfirmListener(listener: (List<PrinterBean>) -> Unit) {
        confirmListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_choose_the_same_vin_report)
        val list = findViewById<RecyclerView>(R.id.rv_report)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        val reports = PrintDaoManager.getInstance().queryAll().orEmpty().filter {
            it.vin == vin && it.softPackageId == packageId && it.reportType != reportType.toString()
        }
        reports.forEach { it.isCheck = false }
        adapter.setList(reports)
        adapter.setOnItemClickListener { _, _, position ->
            val bean = adapter.data[position]
            bean.isCheck = !bean.isCheck
            adapter.notifyItemChanged(position)
        }
        findViewById<Button>(R.id.btn_cancel).setOnClickListener { dismiss() }
        findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            confirmListener?.invoke(adapter.selectItemData)
            dismiss()
        }
    }
}
