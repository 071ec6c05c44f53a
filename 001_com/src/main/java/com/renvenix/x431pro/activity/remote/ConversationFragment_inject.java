/*
 * Injection helper for ConversationFragment. The Object overloads cast the target and delegate to
 * typed versions. injectService assigns mCommon from ServiceManager by the Common interface.
 * Attribute injection reads the fragment's arguments Bundle but copies nothing from it.
 */
package com.renvenix.x431pro.activity.remote;

import android.os.Bundle;

import com.evtavo.thinkbase.service.Common;
import com.xiaojinzi.component.impl.service.ServiceManager;
import com.xiaojinzi.component.support.Inject;

// java类文件，由 Component 自动创建
final public class ConversationFragment_inject implements Inject {
  
  @Override
  public void injectAttrValue(Object target) {
    injectAttrValue((ConversationFragment)target);
  }

  @Override
  public void injectAttrValue(Object target, Bundle bundle) {
    injectAttrValue((ConversationFragment)target,bundle);
  }

  @Override
  public void injectService(Object target) {
    injectService((ConversationFragment)target);
  }

  public void injectAttrValue(ConversationFragment iConversationFragment) {
    injectAttrValue(iConversationFragment,iConversationFragment.getArguments());
  }

  public void injectService(ConversationFragment iConversationFragment) {
    // The field is written directly, so this class must stay in the fragment's package.
    iConversationFragment.mCommon = ServiceManager.get(Common.class);
  }

  public void injectAttrValue(ConversationFragment iConversationFragment,Bundle bundle) {
  }

}
