/*
 * Holds LiveData channels that the fragments of one activity share; in the shown fragment, only
 * refreshCarIconNew is used, and index 0 there requests a database rebuild followed by a reload.
 */
package com.renvenix.x431pro.activity.diagnose;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.renvenix.x431pro.activity.diagnose.model.CarIconRefeshBean;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

public class CarIconViewModel extends ViewModel {
	public MutableLiveData<Integer> reflashCarIcon = new MutableLiveData<>();
	public MutableLiveData<Integer> refreshImmediately = new MutableLiveData<>();
	public MutableLiveData<String> reflashSearch = new MutableLiveData<>();

	public ObservableField<String> searchKey = new ObservableField<>();

	public MutableLiveData<Boolean> refreshRecently = new MutableLiveData<>();
	/**
	 * UnPeekLiveData is used here, unlike the other fields, so an observer registered after a post
	 * is not given the earlier value.
	 */
	public UnPeekLiveData<CarIconRefeshBean> refreshCarIconNew = new UnPeekLiveData<>();
	public MutableLiveData<CarIconRefeshBean> refreshCarBms = new MutableLiveData<>();
	public MutableLiveData<CarIconRefeshBean> refreshCarIconBms = new MutableLiveData<>();
	public MutableLiveData<Boolean> activatedBMS = new MutableLiveData<>();
}
