package com.zenredor.arm64hostprobe;

import com.elvatro.arm64.IsolatedSdk;

public final class IsolatedHostProbe extends DemoHost {
  @Override
  protected void prepareRuntime() throws Exception {
    IsolatedSdk sdk = IsolatedSdk.open(this);
    // Runtime classes and context come from the isolated SDK, so both fields are taken from the
    // same opened instance.
    runtimeLoader = sdk.loader;
    runtimeContext = sdk.context;
  }
}
