/*
 * Lets a view expose a ReactScrollViewScrollState that can be read and replaced.
 */
package unnamed;

public interface ScrollViewScrollStateHolder {
  ReactScrollViewScrollState getReactScrollViewScrollState();

  void setReactScrollViewScrollState(ReactScrollViewScrollState reactScrollViewScrollState);
}
