package com.evtavo.main.viewmodel;

import androidx.databinding.ObservableField;

import com.evtavo.main.request.UserRequest;
import com.evtavo.thinkbase.mvvm.viewmodel.BaseViewModel;

/** The login test page's state: the entered name and password and the request that signs in. */
public class UserViewModel extends BaseViewModel {
    public final ObservableField<String> name = new ObservableField<>();
    public final ObservableField<String> pwd = new ObservableField<>();
    public final UserRequest userRequest = new UserRequest();

    @Override
    protected void onCleared() {
        super.onCleared();
        userRequest.onCleared();
    }
}
