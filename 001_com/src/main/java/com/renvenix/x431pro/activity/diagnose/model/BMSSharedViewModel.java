package com.renvenix.x431pro.activity.diagnose.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class BMSSharedViewModel extends ViewModel {
    private final MutableLiveData<Boolean> functionSwitching;

    public BMSSharedViewModel() {
        AppMethodBeat.i(68815);
        functionSwitching = new MutableLiveData<>();
        AppMethodBeat.o(68815);
    }

    public void setFunctionSwitching(boolean selected) {
        AppMethodBeat.i(68816);
        functionSwitching.setValue(selected);
        AppMethodBeat.o(68816);
    }

    public LiveData<Boolean> getFunctionSwitching() {
        return functionSwitching;
    }

}
