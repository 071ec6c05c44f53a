/*
 * A MutableLiveData that delivers each set value at most once. setValue raises a pending flag, and
 * each wrapped observer clears it by compare-and-set before forwarding. An observer added later,
 * such as after a rotation, is therefore not sent the old value again.
 */
package com.evtavo.thinkbase.mvvm.model;

import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;


import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent<T> extends MutableLiveData<T> {

    private static final String TAG = "SingleLiveEvent";

    private final AtomicBoolean mPending;

    public SingleLiveEvent() {
        mPending = new AtomicBoolean(false);
    }

    @MainThread
    @Override
    public void observe(@NonNull LifecycleOwner owner, final Observer<? super T> observer) {
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.");
        }
        // Deliver each value only once, to a single observer
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(@Nullable T t) {
                // With two observers only the first wins the swap, and the second drops the value.
                if (mPending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @MainThread
    @Override
    public void setValue(@Nullable T t) {
        // The flag must be set before super.setValue, because LiveData dispatches to active
        // observers inside that call.
        mPending.set(true);
        super.setValue(t);
    }


    @MainThread
    public void call() {
        setValue(null);
    }

}
