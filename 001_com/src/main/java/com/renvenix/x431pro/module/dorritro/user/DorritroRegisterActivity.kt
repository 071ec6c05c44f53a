package com.renvenix.x431pro.module.dorritro.user

import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.ToastUtils
import com.evtavo.thinkbase.mvvm.BaseMvvmActivity
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig
import com.evtavo.thinkbase.utils.StringUtils
import com.renvenix.x431.diag.R
import com.renvenix.x431.diag.databinding.ActivityDorritroRegisterBinding
import com.renvenix.x431pro.module.user.action.UserAction

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The gateway account's registration: "get code" has the cloud mail a code to the e-mail (UserAction
 * .sendDorritroCaptcha) and counts down 60 s before it can be asked again (showCountDownTick/Finished); "confirm"
 * signs in with the e-mail, the code and the new password (loginDorritro), which the tree's cloud calls offer for it.
 */
class DorritroRegisterActivity : BaseMvvmActivity() {

    lateinit var registerBinding: ActivityDorritroRegisterBinding

    override fun initViewModel() {
    }

    override fun initViewObservable() {
        registerBinding = mBinding as ActivityDorritroRegisterBinding
        registerBinding.tvGetCode.setOnClickListener {
            val email = registerBinding.etAccount.text.toString().trim()
            if (!StringUtils.isEmail(email)) {
                ToastUtils.showShort(R.string.register_email_format)
                return@setOnClickListener
            }
            registerBinding.tvGetCode.isEnabled = false
            UserAction.sendDorritroCaptcha(email, intent.getIntExtra("type", 0)).subscribe({
                lifecycleScope.launch {
                    for (time in 60 downTo 1) {
                        showCountDownTick(time)
                        delay(1000)
                    }
                    showCountDownFinished()
                }
            }, {
                registerBinding.tvGetCode.isEnabled = true
                ToastUtils.showShort(it.dorritroErrorMsg())
            })
        }
        registerBinding.btnConfirm.setOnClickListener {
            val password = registerBinding.etPassword.text.toString()
            when {
                !StringUtils.isDorritroPassword(password) -> ToastUtils.showShort(R.string.login_input_password)
                password != registerBinding.etPasswordConfirm.text.toString() -> ToastUtils.showShort(R.string.login_input_password)
                else -> loginDorritro(mapOf("email" to registerBinding.etAccount.text.toString().trim(),
                    "captcha" to registerBinding.etCode.text.toString(), "password" to password))
            }
        }
    }

    override fun getDataBindingConfig(): DataBindingConfig = DataBindingConfig(R.layout.activity_dorritro_register, 0, null)
}
