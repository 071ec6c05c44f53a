/*
 * Holds one live value carrying a template type index, posted after saves so matching tabs reload.
 */
package com.evtavo.template;

import androidx.lifecycle.ViewModel;

import com.kunminx.architecture.ui.callback.UnPeekLiveData;

public class TemplateViewModel extends ViewModel {

    public UnPeekLiveData<Integer> refresh;

    public TemplateViewModel() {
        super();
        refresh = new UnPeekLiveData<>();
    }
}
