/*
 * Fills in the two-factor help screen after the base activity has bound its layout. It sets the
 * toolbar text, numbers five step headers and puts the app name into three help paragraphs. The
 * how-to-use section is shown unless the launching intent passes true for hideHowToUse.
 */
package com.renvenix.x431pro.module.dorritro.twoFactor

import android.view.View

import com.renvenix.x431.diag.R
import com.renvenix.x431.diag.databinding.ActivityTwoFactorHelpBinding
import com.evtavo.thinkbase.mvvm.BaseMvvmActivity
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig
import com.evtavo.thinkbase.utils.AppUtils

class TwoFactorHelpActivity : BaseMvvmActivity() {

    private lateinit var binding : ActivityTwoFactorHelpBinding

    override fun initViewModel() {

    }

    override fun initViewObservable() {
        // mBinding is built from the layout named in getDataBindingConfig, so this cast has to
        // match that layout.
        binding = mBinding as ActivityTwoFactorHelpBinding
        mToolbar.setLeftText(R.string.mine_help_title)
        // The key means hide, so true hides the section; a missing intent or extra gives null or
        // false and keeps it visible.
        val showHowToUse = intent?.getBooleanExtra("hideHowToUse", false)
        binding.llHowToUse.visibility = if (showHowToUse == true) View.GONE else View.VISIBLE
        binding.tvStep1.text = getString(R.string.step, 1)
        binding.tvStep2.text = getString(R.string.step, 2)
        binding.tvStep3.text = getString(R.string.step, 3)
        binding.tvStep4.text = getString(R.string.step, 4)
        binding.tvStep5.text = getString(R.string.step, 5)
        val appName = AppUtils.getAppName()
        val helpStep4 = getString(R.string.help_generate_step4, appName)
        binding.tvStep4Content.text = helpStep4
        val useStep11 = getString(R.string.help_use_step1_1, appName)
        binding.tvUseStep11Content.text = useStep11
        val useStep12 = getString(R.string.help_use_step1_2, appName)
        binding.tvUseStep12Content.text = useStep12
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        val dataBindingConfig = DataBindingConfig(R.layout.activity_two_factor_help, 0, null)
        return dataBindingConfig
    }
}
