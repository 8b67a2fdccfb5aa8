// Stand-in for React Native's ReactModuleInfo: what a package tells of one of its modules; e is
// isCxxModule, under the name R8 gave it.
package com.facebook.react.module.model;

public final class ReactModuleInfo {
  public final boolean e;

  public ReactModuleInfo(boolean isCxxModule) {
    this.e = isCxxModule;
  }
}
