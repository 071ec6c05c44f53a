/*
 * Declares an empty view model that takes all its behavior from BaseViewModel.
 */
package com.evtavo.main.viewmodel

import com.evtavo.thinkbase.mvvm.viewmodel.BaseViewModel

class SettingWifiViewModel : BaseViewModel() {
}
