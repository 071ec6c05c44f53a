package com.evnodex.module.remote.fragment

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.evnodex.module.remote.DataResposity.RemoteBaseModel
import com.evnodex.module.remote.bean.TCode
import com.evnodex.module.remote.utils.RemoteOrderHelp
import com.evtavo.net.bean.ErrorInfo
import com.evtavo.thinkbase.app.BaseApplication
import com.evtavo.thinkbase.mvvm.BaseMvvmFragment
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig
import com.evtavo.thinkbase.utils.NToast
import com.evtavo.thinkbase.widget.LoadDialog
import com.renvenix.x431.diag.R
import com.renvenix.x431.diag.databinding.FragmentRemoteTcodeExchangeBinding
import com.renvenix.x431pro.ui.business.RemoteActivity
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Redeems a T-code: the code is sent with this device's serial number; the server adds the service
 * package to the device (or says why not). The package in use and an advert are shown above. After
 * a redemption the page counts down and goes on to publishing a remote order.
 */
class RemoteTcodeExchangeFragment : BaseMvvmFragment() {

    lateinit var mTcodeBinding: FragmentRemoteTcodeExchangeBinding

    private val model = RemoteBaseModel()
    private val disposables = CompositeDisposable()
    private var countdownJob: Job? = null
    private var exchangeSucceeded = false

    private val serialNumber: String get() = BaseApplication.getAISerialNumber(requireContext()) ?: ""

    override fun onBindLayout(): Int = R.layout.fragment_remote_tcode_exchange

    override fun getToolbarTitle(): String = ""

    override fun getDataBindingConfig(): DataBindingConfig = DataBindingConfig(onBindLayout(), 0, null)

    override fun initViewModel() {
    }

    override fun initView(view: View) {
        mTcodeBinding = mBinding as FragmentRemoteTcodeExchangeBinding
        mTcodeBinding.vfTcode.displayedChild = 0
        mTcodeBinding.btnExchange.setOnClickListener { exchange() }
        mTcodeBinding.btnResult.setOnClickListener {
            countdownJob?.cancel()
            if (exchangeSucceeded) {
                RemoteOrderHelp.INSTANCE.remoteGlobalViewModel.homeTabIndex.postValue(0)
                startActivity(Intent(context, RemoteActivity::class.java))
                activity?.finish()
            } else {
                mTcodeBinding.vfTcode.displayedChild = 0
            }
        }
    }

    override fun initViewObservable() {
    }

    override fun initData() {
        loadUsingTCode()
        disposables.add(model.getAdvertInfo().subscribe({ info ->
            info.advertising?.firstOrNull()?.img?.firstOrNull()?.let { url ->
                mTcodeBinding.ivTcodeAd.visibility = View.VISIBLE
                Glide.with(this).load(url).into(mTcodeBinding.ivTcodeAd)
            }
        }, {}))
    }

    private fun loadUsingTCode() {
        disposables.add(model.getUsingTCode(serialNumber).subscribe({ showUsing(it) }, { showUsing(null) }))
    }

    private fun showUsing(tcode: TCode?) {
        mTcodeBinding.tvTcodeCombo.text = tcode?.name ?: ""
        mTcodeBinding.tvTcodeComboTimelimit.text = tcode?.end_at ?: ""
    }

    private fun exchange() {
        val code = mTcodeBinding.etTcodeNumber.text?.toString()?.trim().orEmpty()
        if (code.isEmpty()) {
            NToast.shortToast(context, R.string.tcode_input_hint)
            return
        }
        LoadDialog.show(context)
        val callback = ExchangeResultCallback(this)
        disposables.add(model.activeTCode(serialNumber, code).subscribe(
            { callback(true, it ?: "") },
            { callback(false, ErrorInfo(it).errorMsg ?: "") }
        ))
    }

    /**
     * Shows the result page: on success the package in use is reloaded and a 5 s countdown leads to
     * publishing an order; on failure the reason is shown and the button goes back to the input.
     */
    fun exchangeResult(success: Boolean, msg: String) {
        exchangeSucceeded = success
        mTcodeBinding.vfTcode.displayedChild = 1
        mTcodeBinding.rlTcodeExchangeSuccess.visibility = View.VISIBLE
        mTcodeBinding.ivTcodeExchangeResult.setImageResource(
            if (success) R.drawable.tcode_exchange_success else R.drawable.tcode_exchange_fail
        )
        mTcodeBinding.tvTcodeExchangeResult.setText(if (success) R.string.tcode_exchange_success else R.string.tcode_exchange_fail)
        mTcodeBinding.tvTcodeExchangeFail.visibility = if (success) View.GONE else View.VISIBLE
        mTcodeBinding.tvTcodeExchangeFail.text = if (success) "" else msg
        if (success) {
            loadUsingTCode()
            countdownJob = lifecycleScope.launch {
                for (left in 5 downTo 1) {
                    showCountdownText(left)
                    delay(1000)
                }
                clickResultButton()
            }
        } else {
            mTcodeBinding.btnResult.setText(R.string.tcode_exchange_again)
        }
    }

    override fun onDestroyView() {
        countdownJob?.cancel()
        disposables.clear()
        super.onDestroyView()
    }
}
