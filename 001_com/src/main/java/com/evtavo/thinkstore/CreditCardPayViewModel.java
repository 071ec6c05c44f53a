/*
 * Extends SoftViewModel with three observable Boolean flags for card payment, US payment and free
 * freight, each starting with no value until code sets one.
 */
package com.evtavo.thinkstore;

import androidx.lifecycle.MutableLiveData;

public class CreditCardPayViewModel extends SoftViewModel {
    public final MutableLiveData<Boolean> isPayByCreditCard;
    public final MutableLiveData<Boolean> isPayInUs;
    public final MutableLiveData<Boolean> isFreightFree;

    public CreditCardPayViewModel() {
        isPayByCreditCard = new MutableLiveData<>();
        isPayInUs = new MutableLiveData<>();
        isFreightFree = new MutableLiveData<>();
    }
}
