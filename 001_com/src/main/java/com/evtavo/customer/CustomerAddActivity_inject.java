/*
 * Fills CustomerAddActivity's fields for the component framework. The Object overloads cast the
 * target and delegate, injectService sets mCommon and thinkFileRequest from ServiceManager, and
 * attribute injection reads the intent extras but assigns nothing.
 */
package com.evtavo.customer;

import android.os.Bundle;

import com.evtavo.thinkbase.service.Common;
import com.evtavo.thinkbase.service.diagnose.ThinkFileRequest;
import com.xiaojinzi.component.impl.service.ServiceManager;
import com.xiaojinzi.component.support.Inject;

public final class CustomerAddActivity_inject implements Inject {

    @Override
    public void injectAttrValue(Object target) {
        // A target that is not a CustomerAddActivity throws ClassCastException here.
        injectAttrValue((CustomerAddActivity) target);
    }

    @Override
    public void injectAttrValue(Object target, Bundle bundle) {
        injectAttrValue((CustomerAddActivity) target, bundle);
    }

    @Override
    public void injectService(Object target) {
        injectService((CustomerAddActivity) target);
    }

    public void injectAttrValue(CustomerAddActivity target) {
        injectAttrValue(target, target.getIntent().getExtras());
    }

    public void injectService(CustomerAddActivity target) {
        // Both lookups run on every call, so calling injectService again overwrites both fields
        // with whatever ServiceManager returns at that time.
        target.mCommon = ServiceManager.get(Common.class);
        target.thinkFileRequest = ServiceManager.get(ThinkFileRequest.class);
    }

    public void injectAttrValue(CustomerAddActivity target, Bundle bundle) {

    }
}
