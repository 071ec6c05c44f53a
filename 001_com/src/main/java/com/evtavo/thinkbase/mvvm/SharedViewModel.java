package com.evtavo.thinkbase.mvvm;

import androidx.lifecycle.ViewModel;

import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/**
 * App-wide events: remote-diagnosis state from the remote-link app, printer messages, and the
 * login state (false when the server refuses the token).
 */
public class SharedViewModel extends ViewModel {
    public static UnPeekLiveData<Object> remote = new UnPeekLiveData<>();
    public static UnPeekLiveData<Object> printerEvent = new UnPeekLiveData<>();
    public static UnPeekLiveData<Boolean> loginEvent = new UnPeekLiveData<>();
}
