/*
 * Hosts the login flow in one fragment container. It starts with password login and swaps to
 * verify-code login for a given email on request. Back from the verify-code fragment returns to
 * password login instead of closing the activity. newIntent stores the business type under the
 * "type" extra, which nothing in this activity reads.
 */
package com.renvenix.x431pro.module.dorritro.user

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.renvenix.x431.diag.R
import com.evtavo.thinkbase.mvvm.BaseMvvmActivity
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig

class DorritroLoginActivity : BaseMvvmActivity() {

    companion object {

        /**
         * The first three values count up from 1 (1, 2, 3), while BIZ_TYPE_USER_LOGIN is fixed
         * apart at 9.
         */
        const val BIZ_TYPE_GATEWAY = 1
        const val BIZ_TYPE_OBFCM = BIZ_TYPE_GATEWAY + 1
        const val BIZ_TYPE_NASTF = BIZ_TYPE_OBFCM + 1
        const val BIZ_TYPE_USER_LOGIN = 9

        fun newIntent(
            context: Context, type: Int
        ): Intent {
            val intent = Intent(context, DorritroLoginActivity::class.java)
            intent.putExtra("type", type)
            return intent
        }

    }

    /**
     * Created on first use and then reused, so returning from verify-code login puts back the same
     * password fragment instance.
     */
    private val passwordLoginFragmentLazy: Lazy<PasswordLoginFragment> = lazy { PasswordLoginFragment() }

    private val passwordLoginFragment: PasswordLoginFragment
        get() {
            val passwordLoginFragment1 = passwordLoginFragmentLazy.value
            return passwordLoginFragment1
        }

    override fun initViewModel() {

    }

    override fun initViewObservable() {
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        val dataBindingConfig = DataBindingConfig(R.layout.layout_common_fragment, 0, null)
        return dataBindingConfig
    }

    override fun getTootBarTitle(): String {
        val string = this.getString(R.string.login)
        return string
    }

    override fun initView() {
        super.initView()
        showPasswordLoginFragment()
    }


    private fun showPasswordLoginFragment() {

        supportFragmentManager.beginTransaction().replace(R.id.layout_fragment_contanier, passwordLoginFragment).commit()

    }

    fun showVerifyCodeLoginFragment(email: String) {
        // Each call makes a new verify-code fragment and passes the email to it through its
        // arguments bundle under "email".
        val verifyCodeLoginFragment = VerifyCodeLoginFragment()
        val bundle = Bundle()
        bundle.putString("email", email)
        verifyCodeLoginFragment.setArguments(bundle)

        supportFragmentManager.beginTransaction().replace(R.id.layout_fragment_contanier, verifyCodeLoginFragment).commit()

    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.layout_fragment_contanier)
        if (fragment is VerifyCodeLoginFragment) {
            showPasswordLoginFragment()
        } else {
            super.onBackPressed()
        }
    }
}
