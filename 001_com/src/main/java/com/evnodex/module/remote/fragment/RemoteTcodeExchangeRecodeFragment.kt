package com.evnodex.module.remote.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evnodex.module.remote.DataResposity.RemoteBaseModel
import com.evnodex.module.remote.bean.TCode
import com.evtavo.thinkbase.mvvm.BaseMvvmFragment
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig
import com.evtavo.thinkbase.utils.NToast
import com.renvenix.x431.diag.R
import com.renvenix.x431.diag.databinding.FragmentRemoteTcodeExchangeRecordBinding
import io.reactivex.disposables.CompositeDisposable

/**
 * The T-code packages redeemed for this account: name, remote orders left of the total, and until
 * when; pulling down reloads.
 */
class RemoteTcodeExchangeRecodeFragment : BaseMvvmFragment() {

    private lateinit var recordBinding: FragmentRemoteTcodeExchangeRecordBinding
    private val model = RemoteBaseModel()
    private val disposables = CompositeDisposable()

    private val adapter = object : BaseQuickAdapter<TCode, BaseViewHolder>(R.layout.item_tcode_record) {
        override fun convert(holder: BaseViewHolder, item: TCode) {
            holder.setText(R.id.tv_tcode_record_name, item.name ?: "")
                .setText(R.id.tv_tcode_record_balance, "${item.balance}/${item.total}")
                .setText(R.id.tv_tcode_record_time, item.end_at ?: "")
        }
    }

    override fun onBindLayout(): Int = R.layout.fragment_remote_tcode_exchange_record

    override fun getToolbarTitle(): String = ""

    override fun getDataBindingConfig(): DataBindingConfig = DataBindingConfig(onBindLayout(), 0, null)

    override fun initViewModel() {
    }

    override fun initView(view: View) {
        recordBinding = mBinding as FragmentRemoteTcodeExchangeRecordBinding
        recordBinding.rvTcodeRecord.layoutManager = LinearLayoutManager(context)
        recordBinding.rvTcodeRecord.adapter = adapter
        recordBinding.rlSmartRefresh.setOnRefreshListener { load() }
    }

    override fun initViewObservable() {
    }

    override fun initData() {
        load()
    }

    private fun load() {
        recordBinding.viewLoad.visibility = View.VISIBLE
        disposables.add(model.getTCodeList().subscribe({ info ->
            recordBinding.viewLoad.visibility = View.GONE
            recordBinding.rlSmartRefresh.finishRefresh()
            adapter.setList(info.data ?: emptyList())
        }, {
            recordBinding.viewLoad.visibility = View.GONE
            recordBinding.rlSmartRefresh.finishRefresh()
            NToast.shortToast(context, it.message)
        }))
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }
}
