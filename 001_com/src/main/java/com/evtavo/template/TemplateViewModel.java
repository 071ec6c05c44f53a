package com.evtavo.template;

import androidx.lifecycle.ViewModel;

import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class TemplateViewModel extends ViewModel {

    /**
     * Carries the template type whose tab must reload. UnPeekLiveData does not replay earlier
     * values to new observers.
     */
    public UnPeekLiveData<Integer> refresh;

    public TemplateViewModel() {
        super();
        AppMethodBeat.i(34983);
        refresh = new UnPeekLiveData<>();
        AppMethodBeat.o(34983);
    }
}
