package com.renvenix.x431pro.module.dorritro.twoFactor

import android.app.Activity
import android.content.Intent

import com.evtavo.thinkbase.mvvm.BaseMvvmActivity
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig
import com.renvenix.x431.diag.R
import com.renvenix.x431.diag.databinding.ActivityTwoFactorAuthBackupCodeBinding

/**
 * Entry of a two-factor backup code instead of the authenticator's code: confirm is enabled at ten characters
 * (BackupCodeTextWatcher) and hands the code back to the caller as "backupCode" with RESULT_OK.
 */
class TwoFactorAuthBackupCodeActivity : BaseMvvmActivity() {

    lateinit var binding: ActivityTwoFactorAuthBackupCodeBinding

    override fun initViewModel() {
    }

    override fun initViewObservable() {
        binding = mBinding as ActivityTwoFactorAuthBackupCodeBinding
        binding.btnConfirm.isEnabled = false
        binding.etCode.addTextChangedListener(BackupCodeTextWatcher(this))
        binding.btnConfirm.setOnClickListener {
            setResult(Activity.RESULT_OK, Intent().putExtra("backupCode", binding.etCode.text.toString()))
            finish()
        }
    }

    override fun getDataBindingConfig(): DataBindingConfig = DataBindingConfig(R.layout.activity_two_factor_auth_backup_code, 0, null)
}
