/*
 * Watches the backup-code input of the owning activity and keeps its confirm button in step with
 * the entered length.
 */
package com.renvenix.x431pro.module.dorritro.twoFactor

import android.text.Editable
import android.text.TextWatcher

import com.blankj.utilcode.util.KeyboardUtils

class BackupCodeTextWatcher(private val activity: TwoFactorAuthBackupCodeActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable) {
        // Only exactly 10 characters enables confirm and hides the keyboard; 9 or 11 characters
        // leave it disabled.
        if (s.length == 10) {
            activity.binding.btnConfirm.isEnabled = true
            KeyboardUtils.hideSoftInput(activity.window)
        } else {
            activity.binding.btnConfirm.isEnabled = false
        }
    }
}
