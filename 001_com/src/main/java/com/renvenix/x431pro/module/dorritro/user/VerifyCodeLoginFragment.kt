package com.renvenix.x431pro.module.dorritro.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.ToastUtils
import com.renvenix.x431.diag.R
import com.renvenix.x431.diag.databinding.FragmentDorritroVerifycodeLoginBinding
import com.renvenix.x431pro.module.user.action.UserAction

/**
 * The gateway account's sign-in with a code sent to the e-mail (the "email" argument): "send code" asks the cloud
 * to mail it (UserAction.sendDorritroCaptcha), "log in" signs in with the six digits entered.
 */
class VerifyCodeLoginFragment : Fragment() {

    private lateinit var binding: FragmentDorritroVerifycodeLoginBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDorritroVerifycodeLoginBinding.inflate(inflater, container, false)
        val email = arguments?.getString("email").orEmpty()
        binding.tvHint.text = email
        binding.tvSendCode.setOnClickListener {
            UserAction.sendDorritroCaptcha(email, requireActivity().intent.getIntExtra("type", 0))
                .subscribe({ ToastUtils.showShort(it) }, { ToastUtils.showShort(it.dorritroErrorMsg()) })
        }
        binding.btnLogin.setOnClickListener {
            if (binding.etVerifyCode.isComplete) {
                requireActivity().loginDorritro(mapOf("email" to email, "captcha" to binding.etVerifyCode.text.toString()))
            } else {
                ToastUtils.showShort(R.string.input_your_verification)
            }
        }
        return binding.root
    }
}
