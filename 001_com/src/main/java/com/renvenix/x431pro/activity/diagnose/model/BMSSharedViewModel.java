/*
 * Holds one boolean in LiveData so every screen sharing this ViewModel can set and observe the
 * same function-switch selection.
 */
package com.renvenix.x431pro.activity.diagnose.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class BMSSharedViewModel extends ViewModel {
    private final MutableLiveData<Boolean> functionSwitching;

    public BMSSharedViewModel() {
        functionSwitching = new MutableLiveData<>();
    }

    public void setFunctionSwitching(boolean selected) {
        // setValue must run on the main thread, and the LiveData holds no value until this is
        // first called.
        functionSwitching.setValue(selected);
    }

    public LiveData<Boolean> getFunctionSwitching() {
        return functionSwitching;
    }

}
