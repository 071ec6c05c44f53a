/*
 * Sets the fragment's thinkFileRequest field from ServiceManager when Component.inject runs. The
 * Object overloads cast the target and forward to the typed overloads. Attribute injection passes
 * the fragment's arguments along but copies nothing from them.
 */
package com.evtavo.thinkfile;

import android.os.Bundle;

import com.evtavo.thinkbase.service.diagnose.ThinkFileRequest;
import com.xiaojinzi.component.impl.service.ServiceManager;
import com.xiaojinzi.component.support.Inject;

public final class ThinkFileReportMainFragment_inject implements Inject {
  public void injectAttrValue(Object target) {
    injectAttrValue((ThinkFileReportMainFragment) target);
  }

  public void injectAttrValue(Object target, Bundle bundle) {
    injectAttrValue((ThinkFileReportMainFragment) target,bundle);
  }

  public void injectService(Object target) {
    injectService((ThinkFileReportMainFragment) target);
  }

  public void injectAttrValue(ThinkFileReportMainFragment target) {
    injectAttrValue(target,target.getArguments());
  }

  public void injectService(ThinkFileReportMainFragment target) {
    // The fragment's getData and long-press delete both call this instance.
    target.thinkFileRequest = ServiceManager.get(ThinkFileRequest.class);
  }

  public void injectAttrValue(ThinkFileReportMainFragment target, Bundle bundle) {
  }
}
