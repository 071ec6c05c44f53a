package com.evtavo.thinkfile;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class ThinkFileViewModel extends ViewModel {

    /**
     * Any posted value makes the report fragment clear and reload its list.
     */
    public MutableLiveData<Integer> reflashItem;

    public ThinkFileViewModel(){
        AppMethodBeat.i(36079);
        reflashItem = new MutableLiveData<>();
        AppMethodBeat.o(36079);
    }
}
