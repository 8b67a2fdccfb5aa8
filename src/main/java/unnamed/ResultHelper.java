/*
 * Groups four helpers that work from a context. createComponent wires a ScanComponent's providers
 * from the context. saveToLocal copies a URI's content into a file in the cache directory.
 * deleteGmsCache submits a cache-cleanup call with a token and waits for it.
 * recoverMissingLibraries reacts to a missing-library link error by preparing a backup library
 * source and flagging the other sources. Each of them reads the context field, which the
 * no-argument constructor leaves null.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

import javax.inject.Provider;

public final class ResultHelper implements LinkErrorRecovery {
    public Context context;

    public ResultHelper(Context context) {
        this.context = context;
    }

    /**
     * Providers are built bottom-up, so each factory receives ones made before it. sharedProvider
     * feeds several factories, and the three composite factories are joined into mainProvider.
     */
    public ScanComponent createComponent() {
        Context context = this.context;
        // Reached when the no-argument constructor was used.
        if (context == null) {
            throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
        }
        final ScanComponent retVal = new ScanComponent();
        retVal.baseProvider = ScopedProviders.cached(RootProvider.INSTANCE);
        final ContextModule contextModule = new ContextModule(context);
        retVal.contextModule = contextModule;
        OneInputFactory contextFactory = new OneInputFactory(12, contextModule);
        TwoInputFactory contextProviderFactory = new TwoInputFactory(9, contextModule, contextFactory);
        retVal.contextProvider = ScopedProviders.cached(contextProviderFactory);
        WrappingFactory innerFactory = new WrappingFactory(11, retVal.contextModule);
        WrappingFactory outerFactory = new WrappingFactory(10, innerFactory);
        final Provider sharedProvider = ScopedProviders.cached(outerFactory);
        retVal.sharedProvider = sharedProvider;
        ConstantFactory constantFactory = new ConstantFactory(21);
        ContextModule module = retVal.contextModule;
        ThreeInputFactory threeInputFactory = new ThreeInputFactory(module, sharedProvider, constantFactory, 3);
        final Provider baseProvider = retVal.baseProvider;
        final Provider contextProvider = retVal.contextProvider;
        FiveInputFactory fiveInputFactory =
                new FiveInputFactory(baseProvider, contextProvider, threeInputFactory, sharedProvider, sharedProvider);
        SixInputFactory sixInputFactory =
                new SixInputFactory(module, contextProvider, sharedProvider, threeInputFactory, baseProvider, sharedProvider, 13);
        FourInputFactory fourInputFactory =
                new FourInputFactory(baseProvider, sharedProvider, threeInputFactory, sharedProvider);
        retVal.mainProvider = ScopedProviders.cached(
                new ThreeInputFactory(fiveInputFactory, sixInputFactory, fourInputFactory, 11));
        return retVal;
    }

    /**
     * Copies the content behind the given URI into the app's cache directory.
     *
     * @return a file URI of the copy, or null if it could not be made
     **/
    public Uri saveToLocal(Uri uri, String suffix) {
        // A null uri, or a uri without a scheme, returns null without touching the disk.
        if (uri != null) {
            final Context context = this.context;
            String scheme = uri.getScheme();

            if (scheme != null) {
                File imagePath = new File(context.getCacheDir(), "mlkit_docscan_ui_client");
                // If mkdir fails, opening the output stream below throws an IOException, so the
                // method returns null.
                if (!imagePath.exists()) {
                    imagePath.mkdir();
                }
                // The name is the nanosecond clock followed by suffix, so 123456789 and ".jpg"
                // give "123456789.jpg". The suffix must carry its own dot.
                final File file = new File(imagePath, SystemClock.elapsedRealtimeNanos() + suffix);

                // CONTENT is chosen only for a content scheme when this app's package name differs
                // from com.google.android.gms. A file URI, or any URI inside that package, uses
                // DEFAULT.
                try (InputStream fileInputStream =
                             UriStreams.open(
                                     context,
                                     uri,
                                     !Objects.equals(context.getPackageName(), "com.google.android.gms")
                                             && scheme.equals(ContentResolver.SCHEME_CONTENT)
                                             ? OpenPolicy.CONTENT
                                             : OpenPolicy.DEFAULT);
                     FileOutputStream outputStream = new FileOutputStream(file)) {
                    byte[] buffer = new byte[1024];
                    int bytesRead;
                    // Copies in 1024-byte chunks until read returns -1, so an empty source gives
                    // an empty file.
                    while ((bytesRead = fileInputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                    outputStream.flush();

                    // Both streams are closed by try-with-resources before the URI reaches the
                    // caller.
                    return Uri.fromFile(file);

                } catch (IOException ex) {
                    // Failures are logged only when the tag is loggable at ERROR, and they always
                    // end in a null result.
                    if (Log.isLoggable("ResultHelper", Log.ERROR)) {
                        Log.e("ResultHelper", "Failed to save file to local: " + uri.toString(), ex);
                    }
                }
            }
        }

        return null;
    }

    /** Asks GMS Core to clean up its cache for the given value. */
    public void deleteGmsCache(String token) {
        // A null token makes this a no-op.
        if (token != null) {
            try {
                CacheClient client =
                        new CacheClient(context, CacheClient.API, NoOptions.INSTANCE, ClientSettings.DEFAULT);
                CallBuilder builder =
                        new CallBuilder();
                        builder.enabled = true;
                        builder.methodKey = 0;
                        builder.features = new ApiFeature[]{ScannerFeatures.CLEANUP};
                        builder.action =
                                new CacheCleanupAction(token);

                // This later assignment replaces the methodKey of 0 set above.
                builder.methodKey = 24337;

                // Blocks the calling thread until the task finishes. An interruption or a failed
                // task is logged and not rethrown.
                TaskWaiter.await(client.submit(0, builder.build()));
            } catch (InterruptedException | ExecutionException e) {
                if (Log.isLoggable("ResultHelper", Log.ERROR)) {
                    Log.e("ResultHelper", "Failed to cleanup GMS Core cache", e);
                }
            }
        }
    }

    public ResultHelper() {}

    @Override
    public boolean recoverMissingLibraries(
            UnsatisfiedLinkError error, LibrarySource[] soSources) {
        // Only a MissingLibraryError starts recovery, and other link errors return false at once.
        if (!(error instanceof MissingLibraryError)) {
            return false;
        }
        Log.e("SoLoader", "Checking /data/app missing libraries.");
        File directory = new File(context.getApplicationInfo().nativeLibraryDir);

        if (!directory.exists()) {
            Log.e("SoLoader", "Native library directory " + directory + " does not exist, exiting /data/app recovery.");
            return false;
        }

        ArrayList<String> missingLibs = new ArrayList<>();

        // Only the first BackupSource is examined, because the break after it ends the loop. If no
        // BackupSource is present, nothing is prepared, yet the flags below are still set and true
        // is returned.
        for (LibrarySource soSource : soSources) {
            if (!(soSource instanceof BackupSource)) {
                continue;
            }
            BackupSource delegate = (BackupSource) soSource;
            try {
                for (LibraryEntry soFileName : delegate.getLibraries()) {
                    File library = new File(directory, soFileName.name);
                    // For a backup listing a.so and b.so with only a.so in the directory,
                    // missingLibs becomes [b.so] and prepare(0) runs.
                    if (!library.exists()) {
                        missingLibs.add(soFileName.name);
                    }
                }

                // With nothing missing there is nothing to recover, so the method returns false
                // and sets no flags.
                if (missingLibs.isEmpty()) {
                    Log.e("SoLoader", "No libraries missing from " + directory);
                    return false;
                }

                Log.e("SoLoader", "Missing libraries from " + directory + ": " + missingLibs.toString() + ", will run prepare on tbe backup so source");

                delegate.prepare(0);
            } catch (Exception e) {
                Log.e("SoLoader", "Encountered an exception while recovering from /data/app failure ", e);
                return false;
            }
            break;
        }

        for (LibrarySource soSource : soSources) {
            // Set flag 1 on every flagged source except the backup ones.
            if (!(soSource instanceof FlaggedSource) || soSource instanceof BackupSource) {
                continue;
            }
            FlaggedSource apkSoSource = (FlaggedSource) soSource;
            // OR-ing keeps the other bits, so flags 4 becomes 5.
            apkSoSource.flags |= 1;
        }

        Log.e("SoLoader","Successfully recovered from /data/app disk failure.");

        return true;
    }
}
