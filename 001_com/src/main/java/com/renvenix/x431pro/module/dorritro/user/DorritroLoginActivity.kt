package com.renvenix.x431pro.module.dorritro.user

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.renvenix.x431.diag.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.evtavo.thinkbase.mvvm.BaseMvvmActivity
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig

class DorritroLoginActivity : BaseMvvmActivity() {

    companion object {

        /**
         * Business types are consecutive: GATEWAY = 1, OBFCM = 2, NASTF = 3. USER_LOGIN stands
         * apart at 9.
         */
        const val BIZ_TYPE_GATEWAY = 1
        const val BIZ_TYPE_OBFCM = BIZ_TYPE_GATEWAY + 1
        const val BIZ_TYPE_NASTF = BIZ_TYPE_OBFCM + 1
        const val BIZ_TYPE_USER_LOGIN = 9

        /**
         * The caller's type is carried under the "type" extra.
         */
        fun newIntent(
            context: Context, type: Int
        ): Intent {
            AppMethodBeat.i(100959)
            val intent = Intent(context, DorritroLoginActivity::class.java)
            intent.putExtra("type", type)
            AppMethodBeat.o(100959)
            return intent
        }

    }

    /**
     * Lazy creation keeps one PasswordLoginFragment instance, so returning to password login
     * reuses it.
     */
    private val passwordLoginFragmentLazy: Lazy<PasswordLoginFragment> = lazy { PasswordLoginFragment() }

    private val passwordLoginFragment: PasswordLoginFragment
        get() {
            AppMethodBeat.i(100964)
            val passwordLoginFragment1 = passwordLoginFragmentLazy.value
            AppMethodBeat.o(100964)
            return passwordLoginFragment1
        }

    override fun initViewModel() {

    }

    override fun initViewObservable() {
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        AppMethodBeat.i(100965)
        val dataBindingConfig = DataBindingConfig(R.layout.layout_common_fragment, 0, null)
        AppMethodBeat.o(100965)
        return dataBindingConfig
    }

    override fun getTootBarTitle(): String {
        AppMethodBeat.i(100966)
        val string = this.getString(R.string.login)
        AppMethodBeat.o(100966)
        return string
    }

    override fun initView() {
        AppMethodBeat.i(100967)
        super.initView()
        showPasswordLoginFragment()
        AppMethodBeat.o(100967)
    }


    private fun showPasswordLoginFragment() {
        AppMethodBeat.i(100968)

        // Replace without a back stack keeps a single fragment in the container. Back navigation
        // between fragments is therefore handled in onBackPressed.
        supportFragmentManager.beginTransaction().replace(R.id.layout_fragment_contanier, passwordLoginFragment).commit()
        AppMethodBeat.o(100968)

    }

    /**
     * Each call builds a new fragment with the email passed as its "email" argument.
     */
    fun showVerifyCodeLoginFragment(email: String) {
        AppMethodBeat.i(100969)
        val verifyCodeLoginFragment = VerifyCodeLoginFragment()
        val bundle = Bundle()
        bundle.putString("email", email)
        verifyCodeLoginFragment.setArguments(bundle)

        supportFragmentManager.beginTransaction().replace(R.id.layout_fragment_contanier, verifyCodeLoginFragment).commit()
        AppMethodBeat.o(100969)

    }

    override fun onBackPressed() {
        AppMethodBeat.i(100970)
        val fragment = supportFragmentManager.findFragmentById(R.id.layout_fragment_contanier)
        // Back from verify-code login returns to password login instead of closing the activity.
        if (fragment is VerifyCodeLoginFragment) {
            showPasswordLoginFragment()
        } else {
            super.onBackPressed()
        }
        AppMethodBeat.o(100970)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }
}
