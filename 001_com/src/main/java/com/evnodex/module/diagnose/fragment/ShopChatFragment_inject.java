/*
 * Fills a ShopChatFragment's dependencies for the component framework. injectService gets
 * ThinkImRequest from ServiceManager; the argument methods assign no fields.
 */
package com.evnodex.module.diagnose.fragment;

import android.os.Bundle;

import com.evtavo.thinkbase.service.diagnose.ThinkImRequest;
import com.xiaojinzi.component.impl.service.ServiceManager;
import com.xiaojinzi.component.support.Inject;

public final class ShopChatFragment_inject implements Inject<ShopChatFragment> {
  @Override
  public void injectAttrValue(ShopChatFragment target) {
    injectAttrValue(target, target.getArguments());
  }

  @Override
  public void injectService(ShopChatFragment target) {
    target.thinkImRequest = ServiceManager.get(ThinkImRequest.class);
  }

  @Override
  public void injectAttrValue(ShopChatFragment target, Bundle bundle) {
  }
}
