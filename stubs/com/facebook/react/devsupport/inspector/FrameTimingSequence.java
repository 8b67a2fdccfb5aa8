// Stand-in for React Native's devsupport FrameTimingSequence: one sequence of frame timings.
package com.facebook.react.devsupport.inspector;

public final class FrameTimingSequence {
  public final int id;
  public final int flags;
  public final long startTime;
  public final long endTime;
  public final byte[] data;
  public final long dataSize;

  public FrameTimingSequence(int id, int flags, long startTime, long endTime, byte[] data, long dataSize) {
    this.id = id;
    this.flags = flags;
    this.startTime = startTime;
    this.endTime = endTime;
    this.data = data;
    this.dataSize = dataSize;
  }
}
