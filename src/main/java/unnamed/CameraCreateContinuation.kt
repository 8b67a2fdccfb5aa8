/*
 * Packages one camera start as a suspend function value that a coroutine can run with its scope;
 * invoking it calls createCamera on the held view.
 */
package unnamed

import expo.modules.camera.ExpoCameraView
import kotlinx.coroutines.CoroutineScope

internal class CameraCreateContinuation(
  private val cameraView: ExpoCameraView,
  private val caseIndex: Int,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // Every variant starts the camera the same way
    when (caseIndex) {
      0 -> cameraView.createCamera()
      1 -> cameraView.createCamera()
      else -> cameraView.createCamera()
    }
  }
}
