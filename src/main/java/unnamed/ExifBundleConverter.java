/*
 * Converts EXIF attributes to an Android Bundle and writes a map of values back into EXIF
 * attributes. Both directions walk the first 134 rows of ExifTagTable.TAGS, where each row is a
 * type and a tag name. They then handle GPS separately: toBundle exposes latitude, longitude and
 * altitude as decimal doubles. applyMap validates decimal degrees and writes them as DMS values
 * with N/S, E/W and altitude reference tags.
 */
package unnamed;

import android.os.Bundle;

import java.math.BigDecimal;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public abstract class ExifBundleConverter {

  public static Bundle toBundle(ExifAttributes attributes) {
    Bundle bundle = new Bundle();

    // Each row is read as [type, name]. Only the first 134 rows are visited.
    for (int i = 0; i < 134; ++i) {
      String[] tag = ExifTagTable.TAGS[i];
      String type = tag[0];
      String name = tag[1];

      if (attributes.getAttribute(name) != null) {
        // A present tag whose type is not string, double or int is not copied.
        switch (type) {
          case "string":
            bundle.putString(name, attributes.getAttribute(name));
            break;
          case "double":
            bundle.putDouble(name, attributes.getAttributeDouble(name, 0));
            break;
          case "int":
            bundle.putInt(name, attributes.getAttributeInt(name, 0));
            break;
        }
      }
    }

    // Index 0 holds latitude and index 1 longitude. Altitude is added only when a latitude and
    // longitude exist.
    double[] latLong = attributes.getLatLong();
    if (latLong != null) {
      bundle.putDouble("GPSLatitude", latLong[0]);
      bundle.putDouble("GPSLongitude", latLong[1]);
      bundle.putDouble("GPSAltitude", attributes.getAltitude(0));
    }

    return bundle;
  }

  public static void applyMap(ExifAttributes attributes, Map map) {
    for (int i = 0; i < 134; ++i) {
      String[] tag = ExifTagTable.TAGS[i];
      String type = tag[0];
      String name = tag[1];
      Object value = map.get(name);

      // Absent keys and null values are skipped. Values that are not a String, Number or Boolean
      // are ignored silently.
      if (value == null) {
        continue;
      } else if (value instanceof String) {
        attributes.setAttribute(name, (String) value);
      } else if (value instanceof Number) {
        Number number = (Number) value;
        String rational;
        if (Intrinsics.areEqual(type, "double")) {
          // A rational with a fixed denominator of one million. For example, 1.5 gives
          // round(1500000.0), which produces "1500000/1000000".
          rational = Math.round(number.doubleValue() * 1000000L) + "/1000000";
        } else {
          // Goes through the double's decimal text, so 3 gives "3.0", and 1e20 gives
          // "100000000000000000000" instead of "1.0E20".
          rational = new BigDecimal(String.valueOf(number.doubleValue())).toPlainString();
        }
        attributes.setAttribute(name, rational);
      } else if (value instanceof Boolean) {
        attributes.setAttribute(name, String.valueOf(((Boolean) value).booleanValue()));
      }
    }

    Object latitude = map.get("GPSLatitude");
    Object longitude = map.get("GPSLongitude");
    // Latitude and longitude are written only when both are Numbers. If either is missing, neither
    // is written.
    if (latitude instanceof Number && longitude instanceof Number) {
      double latitudeValue = ((Number) latitude).doubleValue();
      double longitudeValue = ((Number) longitude).doubleValue();
      // NaN is tested explicitly because every comparison with NaN is false and would let it
      // through the range checks.
      if (latitudeValue < -90.0 || latitudeValue > 90.0 || Double.isNaN(latitudeValue)) {
        throw new IllegalArgumentException("Latitude value " + latitudeValue + " is not valid.");
      }
      if (longitudeValue < -180.0 || longitudeValue > 180.0 || Double.isNaN(longitudeValue)) {
        throw new IllegalArgumentException("Longitude value " + longitudeValue + " is not valid.");
      }
      // The sign picks the reference and the magnitude is written as DMS. Negative zero counts as
      // N or E, because -0.0 >= 0.0 holds.
      attributes.setAttribute("GPSLatitudeRef", latitudeValue >= 0.0 ? "N" : "S");
      attributes.setAttribute("GPSLatitude", ExifAttributes.toDms(Math.abs(latitudeValue)));
      attributes.setAttribute("GPSLongitudeRef", longitudeValue >= 0.0 ? "E" : "W");
      attributes.setAttribute("GPSLongitude", ExifAttributes.toDms(Math.abs(longitudeValue)));
    }

    Object altitude = map.get("GPSAltitude");
    if (altitude instanceof Number) {
      double altitudeValue = ((Number) altitude).doubleValue();
      // "0" marks altitude at or above sea level and "1" below it. The altitude is written whether
      // or not latitude and longitude were set.
      String altitudeRef = altitudeValue >= 0.0 ? "0" : "1";
      attributes.setAttribute("GPSAltitude", RationalFormatter.format(Math.abs(altitudeValue)).toString());
      attributes.setAttribute("GPSAltitudeRef", altitudeRef);
    }
  }
}
