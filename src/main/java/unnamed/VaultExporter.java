/*
 * Exports a copy of one regular file into a cache directory, and deletes those exports.
 * exportSnapshot checks the source without following links and makes an owner-only exports
 * directory. It then prunes day-old snapshots and copies the file into a new snapshot-<UUID>
 * directory, returning the copy's file URI. On failure it removes the partial snapshot.
 * deleteExports removes the whole exports tree through deleteRecursively. pruneStaleSnapshots
 * removes only entries that match the exact snapshot layout.
 */
package unnamed;

import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;
import android.system.StructStat;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.UUID;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class VaultExporter {
    /**
     * Copies the regular file at vaultDirectory into a fresh owner-only directory under the cache
     * and returns its file URI. Any other failure than an InvalidInputException is reported as
     * storage_failure.
     */
    public static final String exportSnapshot(File vaultDirectory, File cacheDirectory) throws ErrnoException, IOException, URISyntaxException, InvalidInputException {
        File file = null;
        try {
            StructStat lstat;
            try {
                // lstat reports a symlink as itself, so a link fails the regular-file check below
                // and is not followed. A missing path becomes vault_not_initialized, and other
                // errno values reach the outer catch.
                lstat = Os.lstat(vaultDirectory.getAbsolutePath());
            } catch (ErrnoException e) {
                if (e.errno == OsConstants.ENOENT) {
                    throw new InvalidInputException("vault_not_initialized", null);
                }
                throw e;
            }
            if (!OsConstants.S_ISREG(lstat.st_mode)) {
                throw new InvalidInputException("storage_failure", null);
            }
            // O_NOFOLLOW makes the open fail on a symlink. The fstat below checks the opened
            // descriptor itself, so the regular-file rule holds for what is actually read, even if
            // the path changed after the lstat.
            FileDescriptor descriptor = Os.open(vaultDirectory.getAbsolutePath(), OsConstants.O_RDONLY | OsConstants.O_NOFOLLOW, 0);
            FileInputStream fileInputStream = new FileInputStream(descriptor);
            String uriString;
            try {
                if (!OsConstants.S_ISREG(Os.fstat(descriptor).st_mode)) {
                    throw new InvalidInputException("storage_failure", null);
                }
                File exportsDirectory = new File(cacheDirectory, "d9-wallet-core-exports");
                if (!exportsDirectory.exists() && !exportsDirectory.mkdirs()) {
                    throw new InvalidInputException("storage_failure", null);
                }
                if (!OsConstants.S_ISDIR(Os.lstat(exportsDirectory.getAbsolutePath()).st_mode)) {
                    throw new InvalidInputException("storage_failure", null);
                }
                // 448 is octal 0700, giving only the owner read, write and search on the
                // directory. The 384 used below is octal 0600, for the copied file.
                Os.chmod(exportsDirectory.getAbsolutePath(), 448);
                pruneStaleSnapshots(exportsDirectory, System.currentTimeMillis());
                file = new File(exportsDirectory, "snapshot-" + UUID.randomUUID());
                // The random UUID name gives each export its own directory, in the form
                // pruneStaleSnapshots expects.
                Os.mkdir(file.getAbsolutePath(), 448);
                File vaultCopy = new File(file, "wallet-vault.bin");
                FileOutputStream fileOutputStream = new FileOutputStream(vaultCopy);
                try {
                    // Copies in 8192-byte chunks. On failure the output is closed with the error
                    // attached, and the error is rethrown.
                    ByteStreamsKt.copyTo(fileInputStream, fileOutputStream, 8192);
                } catch (Throwable th) {
                    CloseableKt.closeFinally(fileOutputStream, th);
                    throw th;
                }
                fileOutputStream.close();
                Os.chmod(vaultCopy.getAbsolutePath(), 384);
                uriString = new URI("file", "", vaultCopy.getAbsolutePath(), null).toASCIIString();
                uriString.getClass();
            } catch (Throwable th) {
                CloseableKt.closeFinally(fileInputStream, th);
                throw th;
            }
            fileInputStream.close();
            return uriString;
        } catch (Exception e) {
            // file is set only once the snapshot name is chosen, so earlier failures leave nothing
            // to remove. The copy is deleted first because File.delete cannot remove a non-empty
            // directory.
            if (file != null) {
                try {
                    new File(file, "wallet-vault.bin").delete();
                } catch (Exception ignored) {
                }
                try {
                    file.delete();
                } catch (Exception ignored) {
                }
            }
            // InvalidInputException keeps its own code. Every other Exception is reported, and
            // null is returned.
            if (e instanceof InvalidInputException) {
                throw e;
            }
            ErrorReporter.report("storage_failure", null);
            return null;
        }
    }

    /**
     * A missing exports directory is not an error. Anything else that is not a directory, or any
     * failure, is reported as storage_failure.
     */
    public static final void deleteExports(File vaultDirectory) {
        File file = new File(vaultDirectory, "d9-wallet-core-exports");
        try {
            StructStat lstat;
            try {
                lstat = Os.lstat(file.getAbsolutePath());
            } catch (ErrnoException e) {
                if (e.errno != OsConstants.ENOENT) {
                    throw e;
                }
                return;
            }
            if (OsConstants.S_ISDIR(lstat.st_mode)) {
                deleteRecursively(file);
                return;
            }
            throw new InvalidInputException("storage_failure", null);
        } catch (Exception ignored) {
            ErrorReporter.report("storage_failure", null);
        }
    }

    public static final void deleteRecursively(File file) throws ErrnoException {
        // lstat keeps links from being followed: a symlink is deleted as itself and never
        // descended into.
        if (OsConstants.S_ISDIR(Os.lstat(file.getAbsolutePath()).st_mode)) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    child.getClass();
                    deleteRecursively(child);
                }
            } else {
                // An unlistable directory is reported and left in place. Its parent's delete then
                // fails and is reported as well.
                ErrorReporter.report("storage_failure", null);
                return;
            }
        }
        if (file.delete()) {
            return;
        }
        ErrorReporter.report("storage_failure", null);
    }

    public static final void pruneStaleSnapshots(File file, long now) {
        try {
            File[] entries = file.listFiles();
            if (entries != null) {
                for (File entry : entries) {
                    try {
                        String name = entry.getName();
                        name.getClass();
                        // Only a name of snapshot- plus a UUID in canonical lowercase form
                        // qualifies. A suffix that UUID.fromString rejects throws, and the
                        // per-entry catch skips that entry.
                        if (StringsKt.startsWith(name, "snapshot-", false)) {
                            String suffix = StringsKt.removePrefix(name, "snapshot-");
                            if (Intrinsics.areEqual(UUID.fromString(suffix).toString(), suffix)) {
                                StructStat lstat = Os.lstat(entry.getAbsolutePath());
                                if (!OsConstants.S_ISDIR(lstat.st_mode)) {
                                    continue;
                                } else if (now - entry.lastModified() <= 86400000) {
                                    continue;
                                } else {
                                    File[] children = entry.listFiles();
                                    // The deletions run as side effects of this condition. Only a
                                    // directory holding exactly one regular wallet-vault.bin has
                                    // that file deleted, and then the directory itself. If the
                                    // file delete fails, the directory stays.
                                    if (children == null || children.length != 1 || !Intrinsics.areEqual(children[0].getName(), "wallet-vault.bin") || !OsConstants.S_ISREG(Os.lstat(children[0].getAbsolutePath()).st_mode) || !children[0].delete() || !entry.delete()) {
                                        continue;
                                    }
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }
}
