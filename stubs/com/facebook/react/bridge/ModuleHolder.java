// Stand-in for React Native's ModuleHolder: a native module's info and the provider that creates the
// module once, when it is first asked for.
package com.facebook.react.bridge;

import com.facebook.react.module.model.ReactModuleInfo;
import javax.inject.Provider;

public final class ModuleHolder {
  public final ReactModuleInfo info;
  private final Provider<? extends NativeModule> provider;
  private NativeModule module;

  public ModuleHolder(ReactModuleInfo info, Provider<? extends NativeModule> provider) {
    this.info = info;
    this.provider = provider;
  }

  public synchronized NativeModule getModule() {
    if (module == null) {
      module = provider.get();
    }
    return module;
  }
}
