package com.evtavo.thinkfile;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Injector for ThinkFileMainFragment. It sets no argument fields, only the ThinkFileRequest
 * service.
 */
public final class ThinkFileMainFragment_inject implements com.xiaojinzi.component.support.Inject<com.evtavo.thinkfile.ThinkFileMainFragment> {

  @Override
  public void injectAttrValue(com.evtavo.thinkfile.ThinkFileMainFragment target) {
      AppMethodBeat.i(35557);
    this.injectAttrValue(target, target.getArguments());
      AppMethodBeat.o(35557);
  }

  @Override
  public void injectAttrValue(com.evtavo.thinkfile.ThinkFileMainFragment target,
      android.os.Bundle bundle) {
    // 无需注入的属性
  }

  @Override
  public void injectService(com.evtavo.thinkfile.ThinkFileMainFragment target) {
      AppMethodBeat.i(35558);
    // Every fetch and delete in the fragment goes through this field, so it must be set before the
    // first request.
    target.mThinkFileRequest = com.xiaojinzi.component.impl.service.ServiceManager.get(
        com.evtavo.thinkbase.service.diagnose.ThinkFileRequest.class);
      AppMethodBeat.o(35558);
  }

}
