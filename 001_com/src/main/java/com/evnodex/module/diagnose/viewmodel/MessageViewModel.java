/*
 * Holds one MutableLiveData string, created with no value, that the screen can set and observe.
 */
package com.evnodex.module.diagnose.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.evtavo.thinkbase.mvvm.viewmodel.BaseViewModel;

public class MessageViewModel extends BaseViewModel {

    public MutableLiveData<String> message;


    public MessageViewModel() {
        this.message = new MutableLiveData<String>();
    }

}
