/*
 * Wraps another TrackSession and forwards almost every call to it unchanged. Two things differ:
 * session info comes from a SessionInfoWrapper built once around the delegate's info in the
 * constructor, and control() and details() both return the SessionOptions passed in, which must
 * therefore be usable as both SessionControl and SessionDetails. The constructor also calls
 * prepare() on the options' TrackConfig.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public final class DelegatingTrackSession implements TrackSession {
  public final TrackSession delegate;
  public final SessionOptions options;
  public final SessionInfoWrapper sessionWrapper;

  /**
   * appInfo and appInfo.config must be non-null, because prepare() is called on the config
   * unconditionally; delegate.info() is read before that call.
   */
  public DelegatingTrackSession(TrackSession delegate, SessionOptions appInfo) {
    this.delegate = delegate;
    this.options = appInfo;
    TrackConfig track = appInfo.config;
    SessionInfo innerSession = delegate.info();
    // Called only for its effect; any result is not kept.
    track.prepare();
    this.sessionWrapper = new SessionInfoWrapper(innerSession);
  }

  @Override
  public final StateSource stateSource() {
    return this.delegate.stateSource();
  }

  @Override
  public final SessionInfo sessionInfo() {
    return this.sessionWrapper;
  }

  @Override
  public final StatusFeed statusFeed() {
    return this.delegate.statusFeed();
  }

  @Override
  public final SessionControl control() {
    // Returns the same object as details(), so both views share one options instance.
    return this.options;
  }

  @Override
  public final void attach(SessionClient listener) {
    this.delegate.attach(listener);
  }

  @Override
  public final boolean isOpen() {
    return this.delegate.isOpen();
  }

  @Override
  public final void detach(SessionClient listener) {
    this.delegate.detach(listener);
  }

  /**
   * Returns the same wrapper as sessionInfo(), so both accessors hand out one shared instance for
   * the life of this object.
   */
  @Override
  public final SessionInfo info() {
    return this.sessionWrapper;
  }

  /**
   * Comes from the delegate, not from the options config prepared in the constructor; the two need
   * not be the same object.
   */
  @Override
  public final TrackConfig config() {
    return this.delegate.config();
  }

  @Override
  public final void refresh(SessionClient listener) {
    this.delegate.refresh(listener);
  }

  @Override
  public final void applyConfig(TrackConfig track) {
    this.delegate.applyConfig(track);
  }

  @Override
  public final void setIgnoreReplay(boolean ignoreReplay) {
    this.delegate.setIgnoreReplay(ignoreReplay);
  }

  @Override
  public final boolean isActive() {
    return this.delegate.isActive();
  }

  @Override
  public final void addAll(Collection listener) {
    this.delegate.addAll(listener);
  }

  @Override
  public final void removeAll(ArrayList listener) {
    this.delegate.removeAll(listener);
  }

  @Override
  public final void update(SessionClient listener) {
    this.delegate.update(listener);
  }

  @Override
  public final boolean isReady() {
    return this.delegate.isReady();
  }

  @Override
  public final void setEnabled(boolean enabled) {
    this.delegate.setEnabled(enabled);
  }

  @Override
  public final SessionDetails details() {
    return this.options;
  }
}
