// Stand-in for expo-camera's camera view. The camera is a device: creating it only counts the calls.
package expo.modules.camera

class ExpoCameraView {
    var camerasCreated = 0
        private set

    suspend fun createCamera() {
        camerasCreated++
    }
}
