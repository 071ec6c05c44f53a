package com.evtavo.thinkbase.mvvm.viewmodel;

import androidx.lifecycle.ViewModel;

/** The parent of the screens' view models. */
public class BaseViewModel extends ViewModel {
    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
