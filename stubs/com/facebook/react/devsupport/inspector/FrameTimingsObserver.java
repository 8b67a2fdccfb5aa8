// Stand-in for React Native's devsupport FrameTimingsObserver: hands each frame timing sequence to
// its callback.
package com.facebook.react.devsupport.inspector;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class FrameTimingsObserver {
  public final Function1<FrameTimingSequence, Unit> onFrameTimingSequence;

  public FrameTimingsObserver(Function1<FrameTimingSequence, Unit> onFrameTimingSequence) {
    this.onFrameTimingSequence = onFrameTimingSequence;
  }
}
