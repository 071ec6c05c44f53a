/*
 * Holds one activity-scoped LiveData; each value set on it makes the report fragment clear and
 * reload its list.
 */
package com.evtavo.thinkfile;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ThinkFileViewModel extends ViewModel {

    public MutableLiveData<Integer> reflashItem;

    public ThinkFileViewModel(){
        reflashItem = new MutableLiveData<>();
    }
}
