/*
 * Sets ThinkFileMainFragment's request field from ServiceManager when Component.inject runs; the
 * attribute step does nothing, and its bundle-less form just forwards the fragment's own
 * arguments.
 */
package com.evtavo.thinkfile;

public final class ThinkFileMainFragment_inject implements com.xiaojinzi.component.support.Inject<com.evtavo.thinkfile.ThinkFileMainFragment> {

  @Override
  public void injectAttrValue(com.evtavo.thinkfile.ThinkFileMainFragment target) {
    this.injectAttrValue(target, target.getArguments());
  }

  @Override
  public void injectAttrValue(com.evtavo.thinkfile.ThinkFileMainFragment target,
      android.os.Bundle bundle) {
    // 无需注入的属性
  }

  @Override
  public void injectService(com.evtavo.thinkfile.ThinkFileMainFragment target) {
    target.mThinkFileRequest = com.xiaojinzi.component.impl.service.ServiceManager.get(
        com.evtavo.thinkbase.service.diagnose.ThinkFileRequest.class);
  }

}
