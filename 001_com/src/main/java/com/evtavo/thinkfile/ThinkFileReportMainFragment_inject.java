package com.evtavo.thinkfile;

import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.evtavo.thinkbase.service.diagnose.ThinkFileRequest;
import com.xiaojinzi.component.impl.service.ServiceManager;
import com.xiaojinzi.component.support.Inject;

/**
 * Fills a ThinkFileReportMainFragment's fields when Component.inject runs. Only the service field
 * is set; the Bundle overload has nothing to copy.
 */
public final class ThinkFileReportMainFragment_inject implements Inject {
  public void injectAttrValue(Object target) {
    AppMethodBeat.i(36063);
    injectAttrValue((ThinkFileReportMainFragment) target);
    AppMethodBeat.o(36063);
  }

  public void injectAttrValue(Object target, Bundle bundle) {
    AppMethodBeat.i(36061);
    injectAttrValue((ThinkFileReportMainFragment) target,bundle);
    AppMethodBeat.o(36061);
  }

  public void injectService(Object target) {
    AppMethodBeat.i(36059);
    injectService((ThinkFileReportMainFragment) target);
    AppMethodBeat.o(36059);
  }

  public void injectAttrValue(ThinkFileReportMainFragment target) {
    AppMethodBeat.i(36053);
    injectAttrValue(target,target.getArguments());
    AppMethodBeat.o(36053);
  }

  public void injectService(ThinkFileReportMainFragment target) {
    AppMethodBeat.i(36058);
    // The fragment uses this for every load and delete, so it must be assigned before the first
    // refresh.
    target.thinkFileRequest = ServiceManager.get(ThinkFileRequest.class);
    AppMethodBeat.o(36058);
  }

  public void injectAttrValue(ThinkFileReportMainFragment target, Bundle bundle) {
  }
}
