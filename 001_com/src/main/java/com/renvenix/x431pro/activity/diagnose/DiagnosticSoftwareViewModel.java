/*
 * Holds the LiveData shared by the software clear views: the current serial number, the hide and
 * delete message flags, and a sort change value.
 */
package com.renvenix.x431pro.activity.diagnose;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * 诊断软件清理，view和viewMode
 */
public class DiagnosticSoftwareViewModel extends ViewModel {

    public MutableLiveData<String> currentSerialNo;

    public MutableLiveData<Boolean> msgHide;
    public MutableLiveData<Boolean> msgDelete;

    public MutableLiveData<Integer> sortChange;

    /**
     * Every field starts with no value, so observers get nothing until a value is set or posted.
     */
    public DiagnosticSoftwareViewModel( ) {
        currentSerialNo = new MutableLiveData<>();

        msgHide = new MutableLiveData<>();
        msgDelete = new MutableLiveData<>();

        sortChange = new MutableLiveData<>();
    }

}
