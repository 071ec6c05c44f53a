/*
 * Fills CustomerActivity's fields for the component framework. The Object overloads cast the
 * target and delegate, injectService sets thinkFileRequest from ServiceManager, and attribute
 * injection reads the intent extras but assigns nothing.
 */
package com.evtavo.customer;

import android.os.Bundle;

import com.evtavo.thinkbase.service.diagnose.ThinkFileRequest;
import com.xiaojinzi.component.impl.service.ServiceManager;
import com.xiaojinzi.component.support.Inject;

public final class CustomerActivity_inject implements Inject {

    @Override
    public void injectAttrValue(Object target) {
        // A target that is not a CustomerActivity throws ClassCastException here.
        injectAttrValue((CustomerActivity) target);
    }

    @Override
    public void injectAttrValue(Object target, Bundle bundle) {
        injectAttrValue((CustomerActivity) target, bundle);
    }

    @Override
    public void injectService(Object target) {
        injectService((CustomerActivity) target);
    }

    public void injectAttrValue(CustomerActivity target) {
        // getExtras can be null when the intent has no extras; the bundle overload ignores its
        // argument either way.
        injectAttrValue(target, target.getIntent().getExtras());
    }

    public void injectService(CustomerActivity target) {
        target.thinkFileRequest = ServiceManager.get(ThinkFileRequest.class);
    }

    public void injectAttrValue(CustomerActivity target, Bundle bundle) {

    }
}
