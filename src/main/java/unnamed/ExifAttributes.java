package unnamed;

import android.media.ExifInterface;

import java.io.IOException;

/** expo's view of an image's EXIF tags, over the framework's ExifInterface. */
public class ExifAttributes extends ExifInterface {
    public ExifAttributes(String path) throws IOException {
        super(path);
    }

    // Latitude and longitude in degrees, or null when the image has no position.
    public double[] getLatLong() {
        float[] latLong = new float[2];
        return getLatLong(latLong) ? new double[] {latLong[0], latLong[1]} : null;
    }

    // Degrees as the rationals "d/1,m/1,s/1000" that the GPS tags hold.
    public static String toDms(double degrees) {
        int d = (int) degrees;
        double minutes = (degrees - d) * 60;
        int m = (int) minutes;
        return d + "/1," + m + "/1," + Math.round((minutes - m) * 60 * 1000) + "/1000";
    }
}
