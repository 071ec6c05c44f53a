package com.evtavo.thinkbase.mvvm.model;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** Holds the subscriptions of a model's requests and disposes them when the model is cleared. */
public class BaseModel implements IBaseModel {
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public void addSubscribe(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void onCleared() {
        mCompositeDisposable.clear();
    }
}
