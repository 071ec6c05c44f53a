package com.evnodex.module.remote.fragment

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnodex.module.diagnose.viewmodel.SendingOrderViewModel
import com.evnodex.module.remote.DataResposity.RemoteBaseModel
import com.evnodex.module.remote.adapter.OrderPublicInfoAdapter
import com.evnodex.module.remote.bean.PublicItemView
import com.evnodex.module.remote.common.RemoteConstant
import com.evnodex.module.remote.dialog.OrderVoiceDescDialog
import com.evnodex.module.remote.dialog.RemoteContactInfoDialog
import com.evnodex.module.remote.popup.AppointmentStatementCenterPopup
import com.evnodex.module.remote.utils.RemoteOrderHelp
import com.evnodex.module.remote.utils.UserUtils
import com.evnodex.module.remote.viewmodel.RemoteViewModel
import com.evtavo.bean.VehicleInfo
import com.evtavo.net.bean.ErrorInfo
import com.evtavo.thinkbase.app.BaseApplication
import com.evtavo.thinkbase.mvvm.BaseMvvmFragment
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig
import com.evtavo.thinkbase.utils.NToast
import com.evtavo.thinkbase.widget.LoadDialog
import com.renvenix.x431.diag.R
import com.renvenix.x431.diag.databinding.DialogOrderSecretKeyBinding
import com.renvenix.x431.diag.databinding.FragmentHomePublicOrderBinding
import com.renvenix.x431pro.utils.TimePickerDialog
import com.renvenix.x431pro.widget.dialog.SelectVehicleInfoDialog
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Ref
import kotlin.random.Random

/**
 * Publishes a remote-assistance order (v3): the car, the service item, the fault in words and/or
 * a voice note, when (now or an appointment), and how to reach the user. Publishing asks to agree
 * to the statement first; the secret-key variant publishes for the shop given the shown key only.
 * A voice note is uploaded before the order goes out. When the T-code balance is used up (31001)
 * the T-code page opens.
 */
class HomePublicOrderFragment : BaseMvvmFragment() {

    lateinit var mPublicBinding: FragmentHomePublicOrderBinding

    val mRemoteViewModel: RemoteViewModel get() = RemoteOrderHelp.INSTANCE.remoteGlobalViewModel

    val voiceDescDialog = OrderVoiceDescDialog()
    val remoteContactInfoDialog = RemoteContactInfoDialog()
    val timePickerDialog = TimePickerDialog()

    var voicePath: String? = null
    var voiceLength = 0
    /** Appointment time in seconds; 0 means now. */
    var startAtTimeSec = 0L

    private val model = RemoteBaseModel()
    private val disposables = CompositeDisposable()
    private val serviceAdapter = OrderPublicInfoAdapter()
    private var vehicleInfo: VehicleInfo? = null
    private lateinit var carInfoText: TextView

    override fun onBindLayout(): Int = R.layout.fragment_home_public_order

    override fun getToolbarTitle(): String = ""

    override fun getDataBindingConfig(): DataBindingConfig = DataBindingConfig(onBindLayout(), 0, null)

    override fun initViewModel() {
    }

    override fun initView(view: View) {
        mPublicBinding = mBinding as FragmentHomePublicOrderBinding
        val clickTime = Ref.LongRef()

        carInfoText = TextView(context).apply {
            setHint(R.string.remote_select_car_info)
            setPadding(16, 16, 16, 16)
            setOnClickListener {
                SelectVehicleInfoDialog().show(childFragmentManager, SelectVehicleInfoDialog::class.java.name)
            }
        }
        mPublicBinding.fmSelectCarinfo.addView(carInfoText)

        val serviceList = RecyclerView(requireContext())
        serviceList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        serviceList.adapter = serviceAdapter
        serviceAdapter.setOnItemChildClickListener { _, _, position -> serviceAdapter.setSelected(position) }
        mPublicBinding.fmSelectServiceItem.addView(serviceList)
        serviceAdapter.resetSize(3, serviceList)

        mPublicBinding.llDescVoice.setOnClickListener(SingleClickVoiceDesc(clickTime, 500, this))
        mPublicBinding.rlPublicTime.setOnClickListener(SingleClickTimePicker(clickTime, 500, this))
        mPublicBinding.rlContactInfo.setOnClickListener(SingleClickContactInfo(clickTime, 500, this))
        mPublicBinding.btnHomePublicOrder.setOnClickListener(SingleClickPublishOrder(clickTime, 500, this))
        mPublicBinding.btnHomePublicOrderSecretKey.setOnClickListener(SingleClickPublishOrderSecret(clickTime, 500, this))
        mPublicBinding.tvPublicTime.setText(R.string.str_now)
        updateDescVoiceView()
        updateContactInfoView()
    }

    override fun initViewObservable() {
        ViewModelProvider(requireActivity()).get(SendingOrderViewModel::class.java).vehicleInfo.observe(this) { info ->
            vehicleInfo = info
            carInfoText.text = listOfNotNull(info.brand, info.models, info.year, info.displacement)
                .filter { it.isNotEmpty() }.joinToString("/")
        }
    }

    override fun initData() {
        disposables.add(model.getOrderServiceType().subscribe({ types ->
            serviceAdapter.setList(types.map { type -> PublicItemView(type.item_name ?: "").apply { id = type.item_id } })
            if (types.isNotEmpty()) serviceAdapter.setSelected(0)
        }, { NToast.shortToast(context, ErrorInfo(it).errorMsg) }))
    }

    fun updateDescVoiceView() {
        mPublicBinding.tvDescVoice.text =
            if (voicePath.isNullOrEmpty()) getString(R.string.remote_voice_desc_add) else "${voiceLength}\""
        mPublicBinding.iconDescVoice.isSelected = !voicePath.isNullOrEmpty()
    }

    fun updateContactInfoView() {
        mPublicBinding.tvContactInfo.text = UserUtils.remoteRealContactInfo
    }

    /**
     * Checks the form; the secret-key variant first shows the key to give the chosen shop.
     */
    fun publishOrder(isSecretKey: Boolean) {
        val vehicle = vehicleInfo
        val service = serviceAdapter.data.getOrNull(serviceAdapter.selectedPosition)
        val desc = mPublicBinding.etPublicOrderDesc.text.toString().trim()
        if (vehicle == null || service == null) {
            NToast.shortToast(context, R.string.order_help_incomplete)
            return
        }
        if (desc.isEmpty() && voicePath.isNullOrEmpty()) {
            NToast.shortToast(context, R.string.remote_fault_desc_empty)
            return
        }
        if (UserUtils.remoteRealContactInfo.isBlank()) {
            NToast.shortToast(context, R.string.remote_contact_empty)
            return
        }
        val map = mutableMapOf(
            "serial_number" to (BaseApplication.getAISerialNumber(context) ?: ""),
            RemoteConstant.PARAM.CAR_BRAND to (vehicle.brand ?: ""),
            RemoteConstant.PARAM.CAR_MODELS to (vehicle.models ?: ""),
            RemoteConstant.PARAM.CAR_YEAR to (vehicle.year ?: ""),
            RemoteConstant.PARAM.CAR_DISPLACE to (vehicle.displacement ?: ""),
            "item_id" to (service.id ?: ""),
            "fault_description" to desc,
            "start_at" to startAtTimeSec.toString(),
            "phone" to UserUtils.remotePhone,
            "email" to UserUtils.remoteEmail
        )
        val modifyOrderId = if (mRemoteViewModel.isModifyOrder.value == true) mRemoteViewModel.orderIng.value?.task_id else null
        val popup = AppointmentStatementCenterPopup(requireContext())
        popup.onConfirm = PopupConfirmCallback(popup, this, isSecretKey, modifyOrderId, map)
        popup.onCancel = PopupDismissCallback(popup)
        popup.showPopup()
    }

    private fun showSecretKeyDialog(map: MutableMap<String, String>, modifyOrderId: String?) {
        val keyBinding = DialogOrderSecretKeyBinding.inflate(layoutInflater)
        var key = newSecretKey()
        keyBinding.tvSecretkeyValue.text = key
        keyBinding.tvRefresh.setOnClickListener {
            key = newSecretKey()
            keyBinding.tvSecretkeyValue.text = key
        }
        val dialog = AlertDialog.Builder(requireContext()).setView(keyBinding.root).create()
        keyBinding.btnCancel.setOnClickListener { dialog.dismiss() }
        keyBinding.btnConfirm.setOnClickListener {
            dialog.dismiss()
            SecretKeyCallback(map, key, this, modifyOrderId)(true)
        }
        dialog.show()
    }

    private fun newSecretKey(): String = (0 until 6).joinToString("") { Random.nextInt(10).toString() }

    /**
     * After the statement was agreed to: the secret-key variant first shows the key to give the
     * chosen shop.
     */
    fun publicOrder(isSecretKey: Boolean, modifyOrderId: String?, map: MutableMap<String, String>) {
        if (isSecretKey) {
            showSecretKeyDialog(map, modifyOrderId)
        } else {
            publicOrder(modifyOrderId, map)
        }
    }

    /**
     * Uploads a new voice note first, then sends the order.
     */
    fun publicOrder(modifyOrderId: String?, map: MutableMap<String, String>) {
        val path = voicePath
        if (path != null && !path.startsWith("http")) {
            LoadDialog.show(context)
            val callback = VoiceUploadCallback(map, this) { submitOrder(modifyOrderId, map) }
            disposables.add(model.uploadFile(path).subscribe({ callback(it) }, {
                callback(null)
                NToast.shortToast(context, ErrorInfo(it).errorMsg)
            }))
        } else {
            if (path != null) {
                map["desc_voice_url"] = path
                map["desc_voice_length"] = voiceLength.toString()
            }
            submitOrder(modifyOrderId, map)
        }
    }

    private fun submitOrder(modifyOrderId: String?, map: MutableMap<String, String>) {
        LoadDialog.show(context)
        val callback = PublicOrderResultCallback(this)
        disposables.add(model.publishOrder(modifyOrderId, map).subscribe({ order ->
            callback(true, order.task_id)
        }, {
            val error = ErrorInfo(it)
            if (error.errorCode == RemoteConstant.ERROR_CODE.TCODE_EMPTY) {
                callback(false, error.errorCode.toString())
            } else {
                callback(false, error.errorMsg ?: "")
                NToast.shortToast(context, error.errorMsg)
            }
        }))
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }
}
