package com.evnodex.module.remote.dialog

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.evnodex.module.remote.DataResposity.RemoteBaseModel
import com.evnodex.module.remote.utils.UserUtils
import com.evtavo.net.bean.ErrorInfo
import com.evtavo.thinkbase.utils.AppUtils
import com.evtavo.thinkbase.utils.NToast
import com.evtavo.thinkbase.widget.LoadDialog
import com.renvenix.x431.diag.R
import com.renvenix.x431.diag.databinding.DialogRemoteContactInfoBinding
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * How the shop can reach the user about a remote order: a phone number, or (outside China) an
 * e-mail address confirmed with a code the server mails. Saved on the remote-assistance account
 * and kept on the device; the listener is told afterwards.
 */
class RemoteContactInfoDialog : BaseDialog<DialogRemoteContactInfoBinding>(R.layout.dialog_remote_contact_info) {

    private var listener: (() -> Unit)? = null
    private val model = RemoteBaseModel()
    private val disposables = CompositeDisposable()

    fun setListener(listener: () -> Unit) {
        this.listener = listener
    }

    override fun initView() {
        val isCN = AppUtils.isCN()
        binding.groupEmail.visibility = if (isCN) View.GONE else View.VISIBLE
        binding.etPhone.setText(UserUtils.remotePhone)
        binding.etEmail.setText(UserUtils.remoteEmail)
        binding.btnEmailGetcode.setOnClickListener {
            val email = binding.etEmail.text.toString().trim()
            if (email.isEmpty()) {
                NToast.shortToast(context, R.string.remote_contact_email_empty)
                return@setOnClickListener
            }
            disposables.add(model.sendEmailVerifyCode(email).subscribe({
                lifecycleScope.launch(block = RemoteContactInfoCountDown(binding.btnEmailGetcode, Ref.IntRef().apply { element = 60 }, this))
            }, { NToast.shortToast(context, ErrorInfo(it).errorMsg) }))
        }
        binding.btnPhoneGetcode.visibility = View.GONE
        binding.btnSubmit.setOnClickListener { submit() }
    }

    private fun submit() {
        val phone = binding.etPhone.text.toString().trim()
        val email = binding.etEmail.text.toString().trim()
        if (phone.isEmpty() && email.isEmpty()) {
            NToast.shortToast(context, R.string.remote_contact_empty)
            return
        }
        val params = HashMap<String, String>()
        if (phone.isNotEmpty()) params["phone"] = phone
        if (email.isNotEmpty()) {
            params["email"] = email
            params["code"] = binding.etEmailCode.text.toString().trim()
        }
        LoadDialog.show(context)
        disposables.add(model.updateRemoteUserInfo(params).subscribe({
            LoadDialog.dismissDiaglog()
            UserUtils.saveRemotePhone(phone)
            UserUtils.saveRemoteEmail(email)
            listener?.invoke()
            dismiss()
        }, {
            LoadDialog.dismissDiaglog()
            NToast.shortToast(context, ErrorInfo(it).errorMsg)
        }))
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }
}
