/*
 * Chooses a camera id to leave out from the requested lens facing. A back request returns "1" when
 * camera "0" also faces back, and a front request returns "0" when camera "1" also faces front.
 * Every other outcome returns null, including a DoNotDisturbException from the lookup, which is
 * logged at error level when error logging is enabled.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Log;

public abstract class CameraIdSelector {
    public static String findCameraIdToSkip(CameraManagerWrapper cameraManager, Integer lensFacing) {
        // A null lensFacing, or a value other than back or front, skips the lookup and returns
        // null.
        if (lensFacing != null) {
            try {
                if (lensFacing.intValue() == CameraCharacteristics.LENS_FACING_BACK) {
                    CameraIdChecks.check("0");
                    CameraInfoSource info = CameraManagerWrapper.metadataFor(cameraManager, "0");
                    // The metadata is cast to CameraMetadataHolder to read LENS_FACING, and a null
                    // facing counts as no match.
                    Integer facing = (Integer) ((CameraMetadataHolder) info).get(CameraCharacteristics.LENS_FACING);
                    if (facing != null && facing.intValue() == CameraCharacteristics.LENS_FACING_BACK) {
                        return "1";
                    }
                } else if (lensFacing.intValue() == CameraCharacteristics.LENS_FACING_FRONT) {
                    CameraIdChecks.check("1");
                    CameraInfoSource info = CameraManagerWrapper.metadataFor(cameraManager, "1");
                    Integer facing = (Integer) ((CameraMetadataHolder) info).get(CameraCharacteristics.LENS_FACING);
                    if (facing != null && facing.intValue() == CameraCharacteristics.LENS_FACING_FRONT) {
                        return "0";
                    }
                }
            } catch (DoNotDisturbException unused) {
                if (LogHelper.isErrorEnabled()) {
                    Log.e("CXCP", "Received Do Not Disturb exception while deciding camera id to skip. Please turn off Do Not Disturb mode");
                }
            }
        }
        return null;
    }
}
