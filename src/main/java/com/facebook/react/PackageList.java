package com.facebook.react;

import com.norronia.NorroNiaPackage;
import java.util.ArrayList;
import java.util.Arrays;

/** The app's React Native packages, as autolinking lists them for the host. */
public class PackageList {
  public ArrayList<ReactPackage> getPackages() {
    return new ArrayList<>(Arrays.<ReactPackage>asList(new NorroNiaPackage()));
  }
}
