/*
 * A feature flag whose isEnabled rule depends on mode. Mode 0 requires the base flag and the
 * MULTI_PROCESS experiment, then reports WebView's multi-process setting. Any other mode requires
 * MULTI_PROFILE and then defers to the base flag.
 */
package unnamed;

public final class MultiProcessGate extends FeatureFlag {
  public final int mode;

  public MultiProcessGate(int mode, String displayName, String enabledKey) {
    super(2, displayName, enabledKey);
    this.mode = mode;
  }

  @Override
  public final boolean isEnabled() {
    switch (mode) {
      case 0:
        if (!super.isEnabled()) {
          return false;
        } else if (!ExperimentConfig.isEnabled("MULTI_PROCESS")) {
          return false;
        }
        if (MultiProcessErrors.checker.isAvailable()) {
          return WebViewStatics.instance.getStatics().isMultiProcessEnabled();
        } else {
          // When the checker reports it unavailable, this throws instead of returning false.
          throw MultiProcessErrors.unavailable();
        }
      default:
        if (ExperimentConfig.isEnabled("MULTI_PROFILE")) {
          return super.isEnabled();
        }
        return false;
    }
  }
}
