package expo.modules;

import expo.modules.kotlin.modules.Module;
import java.util.Arrays;
import java.util.List;
import unnamed.AppUpdatesModule;
import unnamed.D9WalletModule;

/** The app's Expo modules, as autolinking lists them for the runtime. */
public class ExpoModulesPackageList {
  public static List<Class<? extends Module>> getModulesList() {
    return Arrays.asList(AppUpdatesModule.class, D9WalletModule.class);
  }
}
