/*
 * Puts four handlers for an app-update module behind one Function2, chosen by caseIndex: read an
 * APK's identity and signer hashes, ask for the install-unknown-apps permission, open the system
 * package installer, and receive activity results. Cases 0 to 2 take an argument array and a
 * Promise; every other index takes an Activity and an OnActivityResultPayload. Cases 1 and 2 park
 * their promise in the module's permissionPromise or installPromise before starting an activity
 * with request code 9401 or 9403. The result case takes that field, clears it and settles the
 * promise, so at most one request of each kind is pending.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import expo.modules.kotlin.Promise;
import expo.modules.kotlin.events.OnActivityResultPayload;

import java.io.File;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function2;

public final class AppUpdateHandler implements Function2 {
   /**
    * Fixed at construction; 0, 1 and 2 select the request handlers and any other value selects the
    * activity-result handler.
    */
   public final int caseIndex;
   public final AppUpdatesModule module;

   public AppUpdateHandler(AppUpdatesModule module, int caseIndex) {
      this.caseIndex = caseIndex;
      this.module = module;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      Unit unit = null;
      switch(caseIndex) {
      case 0: {
         Object[] args = (Object[])first;
         Promise promise = (Promise)second;
         // getClass() throws NullPointerException when args or promise is null, so a null input
         // fails here before any work is done.
         args.getClass();
         promise.getClass();
         // args[0] is the APK path; getValidatedApkFile turns it into a File and readValidApkInfo
         // reads it before anything is reported.
         PackageInfo info = AppUpdatesModule.readValidApkInfo(module, AppUpdatesModule.getValidatedApkFile(module, (String)args[0]));
         String packageName = info.packageName;
         Pair applicationIdPair = new Pair("applicationId", packageName);
         String versionName = info.versionName;
         // A null versionName is reported as an error, which throws.
         if (versionName != null) {
            Pair[] pairs = new Pair[4];
            pairs[0] = applicationIdPair;
            pairs[1] = new Pair("version", versionName);
            Long versionCode = AppUpdatesModule.longVersionCode(info);
            pairs[2] = new Pair("build", versionCode);
            List signatureHashes = AppUpdatesModule.getSignatureHashes(info);
            pairs[3] = new Pair("signerSha256", signatureHashes);
            // Resolves with four entries: applicationId, version, build as the long version code,
            // and signerSha256 as the list returned by getSignatureHashes.
            promise.resolve(MapsKt.mapOf(pairs));
            unit = Unit.INSTANCE;
         } else {
            ErrorReporter.error("Required value was null.");
         }

         return unit;
      }
      case 1: {
         Object[] args = (Object[])first;
         Promise promise = (Promise)second;
         args.getClass();
         promise.getClass();
         // When installs from this app are already allowed, the promise resolves at once and no
         // settings screen opens.
         if (AppUpdatesModule.canRequestInstalls(module)) {
            promise.resolve(null);
         } else if (module.permissionPromise != null) {
            promise.reject("D9_UPDATE_PERMISSION_PENDING", "Authorization is already open", null);
         } else {
            Activity activity = module.getAppContext().getCurrentActivity();
            if (activity == null) {
               ErrorReporter.error("Required value was null.");
               return unit;
            }

            // Stored before startActivityForResult so the result handler can find it; the catch
            // clears it again so a failed launch does not block later requests.
            module.permissionPromise = promise;

            try {
               Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + module.getReactContext().getPackageName()));
               activity.startActivityForResult(intent, 9401);
            } catch (Exception e) {
               module.permissionPromise = null;
               promise.reject("D9_UPDATE_PERMISSION_FAILED", "Cannot open installation authorization", e);
            }
         }

         unit = Unit.INSTANCE;
         return unit;
      }
      case 2: {
         Object[] args = (Object[])first;
         Promise promise = (Promise)second;
         args.getClass();
         promise.getClass();
         String path = (String)args[0];
         if (module.installPromise != null) {
            promise.reject("D9_UPDATE_INSTALL_PENDING", "Installation is already open", null);
         } else {
            // The pending check above runs first, so a pending install is reported even when the
            // permission is missing.
            if (!AppUpdatesModule.canRequestInstalls(module)) {
               CoroutineGuard.raise("D9_UPDATE_PERMISSION_DENIED");
               return unit;
            }

            File apkFile = AppUpdatesModule.getValidatedApkFile(module, path);
            // The returned info is unused here; the call puts the file through the same reading as
            // case 0 before it goes to the installer.
            AppUpdatesModule.readValidApkInfo(module, apkFile);
            // The authority is the app's package name plus ".appupdates.files" and must match a
            // FileProvider declared for the app, or getUriForFile fails.
            Uri uri = FileProvider.getUriForFile(module.getReactContext(), module.getReactContext().getPackageName() + ".appupdates.files", apkFile);
            // FLAG_GRANT_READ_URI_PERMISSION lets the installer read the file. RETURN_RESULT makes
            // the installer report back through the activity result.
            Intent intent = (new Intent(Intent.ACTION_INSTALL_PACKAGE)).setDataAndType(uri, "application/vnd.android.package-archive").putExtra(Intent.EXTRA_RETURN_RESULT, true).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.getClass();
            module.installPromise = promise;

            try {
               Activity activity = module.getAppContext().getCurrentActivity();
               if (activity == null) {
                  // Thrown inside the try, so a missing activity also clears installPromise and
                  // rejects the promise.
                  throw new IllegalArgumentException("Required value was null.");
               }

               activity.startActivityForResult(intent, 9403);
            } catch (Exception e) {
               module.installPromise = null;
               promise.reject("D9_UPDATE_INSTALL_FAILED", "Cannot open installation", e);
            }
         }

         unit = Unit.INSTANCE;
         return unit;
      }
      default: {
         Activity activity = (Activity)first;
         OnActivityResultPayload result = (OnActivityResultPayload)second;
         activity.getClass();
         result.getClass();
         // Request codes other than 9401 and 9403 fall through both checks and are ignored.
         int requestCode = result.requestCode;
         if (requestCode == 9401) {
            Promise permissionPromise = module.permissionPromise;
            // The field is cleared before settling, whatever the outcome, so a new request can
            // start; the permission is checked again instead of reading resultCode.
            module.permissionPromise = null;
            if (AppUpdatesModule.canRequestInstalls(module)) {
               if (permissionPromise != null) {
                  permissionPromise.resolve(null);
               }
            } else if (permissionPromise != null) {
               permissionPromise.reject("D9_UPDATE_PERMISSION_DENIED", "Installation authorization was not granted", null);
            }
         }

         if (requestCode == 9403) {
            Promise installPromise = module.installPromise;
            // Cleared first for the same reason; RESULT_OK resolves and RESULT_CANCELED rejects
            // with the cancelled code.
            module.installPromise = null;
            int resultCode = result.resultCode;
            // Any code other than RESULT_OK and RESULT_CANCELED counts as failure.
            if (resultCode != Activity.RESULT_OK) {
               if (resultCode != Activity.RESULT_CANCELED) {
                  if (installPromise != null) {
                     installPromise.reject("D9_UPDATE_INSTALL_FAILED", "Installation did not complete", null);
                  }
               } else if (installPromise != null) {
                  installPromise.reject("D9_UPDATE_INSTALL_CANCELLED", "Installation was cancelled", null);
               }
            } else if (installPromise != null) {
               installPromise.resolve(null);
            }
         }

         return Unit.INSTANCE;
      }
      }
   }
}
