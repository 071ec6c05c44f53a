package com.renvenix.x431pro.module.dorritro.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.ToastUtils
import com.evtavo.net.bean.ErrorInfo
import com.evtavo.thinkbase.common.PreferencesManager
import com.renvenix.x431.diag.R
import com.renvenix.x431.diag.databinding.FragmentDorritroPasswordLoginBinding
import com.renvenix.x431pro.module.user.action.UserAction

import rxhttp.wrapper.exception.ParseException

/**
 * The gateway account's sign-in with e-mail and password (DorritroLoginActivity's first page). "Log in with a
 * code" hands the e-mail to VerifyCodeLoginFragment; "register now" opens DorritroRegisterActivity.
 */
class PasswordLoginFragment : Fragment() {

    private lateinit var binding: FragmentDorritroPasswordLoginBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDorritroPasswordLoginBinding.inflate(inflater, container, false)
        binding.ivPwdHide.setOnClickListener {
            val hidden = binding.etPwd.transformationMethod is PasswordTransformationMethod
            binding.etPwd.transformationMethod = if (hidden) HideReturnsTransformationMethod.getInstance()
            else PasswordTransformationMethod.getInstance()
        }
        binding.tvLoginType.setOnClickListener {
            (requireActivity() as DorritroLoginActivity).showVerifyCodeLoginFragment(binding.etAccount.text.toString().trim())
        }
        binding.tvNowReg.setOnClickListener {
            startActivity(Intent(requireContext(), DorritroRegisterActivity::class.java)
                .putExtra("type", requireActivity().intent.getIntExtra("type", 0)))
        }
        binding.btnLogin.setOnClickListener {
            val email = binding.etAccount.text.toString().trim()
            val password = binding.etPwd.text.toString()
            when {
                email.isEmpty() -> ToastUtils.showShort(R.string.register_email_format)
                password.isEmpty() -> ToastUtils.showShort(R.string.login_input_password)
                else -> requireActivity().loginDorritro(mapOf("email" to email, "password" to password))
            }
        }
        return binding.root
    }
}

/**
 * Signs in to the gateway account (UserAction.loginDorritro) with the given fields and the caller's business type
 * (the "type" extra). The token it answers is kept as DORRITRO_TOKEN, which the cloud requests carry; the screen
 * then closes with RESULT_OK. A refusal is shown (dorritroErrorMsg).
 */
internal fun Activity.loginDorritro(fields: Map<String, String>) {
    val params = HashMap(fields)
    params["bizType"] = intent.getIntExtra("type", 0).toString()
    UserAction.loginDorritro(params).subscribe({ token ->
        PreferencesManager.getInstance(this).put("DORRITRO_TOKEN", token)
        setResult(Activity.RESULT_OK)
        finish()
    }, { ToastUtils.showShort(it.dorritroErrorMsg()) })
}

/**
 * The text of a refused gateway call: the cloud's message, since DorritroResponseParser keeps the cloud's appCode,
 * which may hold letters (e.g. S20010) that ErrorInfo reads as a number; other failures get ErrorInfo's text.
 */
internal fun Throwable.dorritroErrorMsg(): String? = if (this is ParseException) message else ErrorInfo(this).errorMsg
