/*
 * Replaces Robolectric's libcore Linux calls so that files behave as on POSIX: lstat does not
 * follow links, a missing path raises ENOENT, and O_NOFOLLOW on a link fails with ELOOP. open
 * records each new descriptor's path, and fstat uses that path to stat the real file; descriptors
 * opened elsewhere go to the parent's fstat. mkdir and chmod apply the mode bits.
 */
package example

import android.system.ErrnoException
import android.system.OsConstants
import android.system.StructStat
import android.system.StructTimespec
import java.io.FileDescriptor
import java.nio.file.FileAlreadyExistsException
import java.nio.file.Files
import java.nio.file.LinkOption
import java.nio.file.NoSuchFileException
import java.nio.file.Path
import java.nio.file.attribute.FileTime
import java.nio.file.attribute.PosixFilePermission
import java.nio.file.attribute.PosixFilePermissions
import java.util.Collections
import java.util.WeakHashMap
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLinux

/**
 * The device's files as POSIX has them (robolectric.properties installs it): Robolectric's own
 * libcore Linux gives a missing file a zero stat rather than ENOENT, follows links in lstat, opens
 * through links despite O_NOFOLLOW, knows no file behind an opened descriptor and sets no modes.
 */
@Implements(className = "libcore.io.Linux", isInAndroidSdk = false)
class ShadowFileSystem : ShadowLinux() {
    /**
     * Weak keys drop a descriptor's path once the descriptor is unreachable.
     */
    private val opened = Collections.synchronizedMap(WeakHashMap<FileDescriptor, String>())

    @Implementation
    public override fun lstat(path: String) = stat(Path.of(path), LinkOption.NOFOLLOW_LINKS)

    @Implementation
    public override fun open(path: String, flags: Int, mode: Int): FileDescriptor {
        // The link is checked before the parent opens anything, so no descriptor is created for
        // it.
        if (flags and OsConstants.O_NOFOLLOW != 0 && Files.isSymbolicLink(Path.of(path))) throw ErrnoException("open", OsConstants.ELOOP)
        return super.open(path, flags, mode).also { opened[it] = path }
    }

    @Implementation
    public override fun fstat(fd: FileDescriptor): StructStat = opened[fd]?.let { stat(Path.of(it)) } ?: super.fstat(fd)

    @Implementation
    public override fun mkdir(path: String, mode: Int) {
        try {
            // Example: mode 0755 becomes rwxr-xr-x, and any bits above 0777 are dropped by
            // permissions.
            Files.createDirectory(Path.of(path), PosixFilePermissions.asFileAttribute(permissions(mode)))
        } catch (e: FileAlreadyExistsException) {
            // Only an existing path becomes EEXIST. Other IO errors pass up unchanged.
            throw ErrnoException("mkdir", OsConstants.EEXIST)
        }
    }

    @Implementation
    fun chmod(path: String, mode: Int) {
        Files.setPosixFilePermissions(Path.of(path), permissions(mode))
    }

    // The permission bits 0400 (owner read) down to 0001 (others execute).
    private fun permissions(mode: Int) = PosixFilePermission.entries.filterIndexed { i, _ -> mode and (0x100 shr i) != 0 }.toSet()

    private fun stat(path: Path, vararg options: LinkOption): StructStat {
        // The "unix" attribute view exists only on Unix-like JDKs.
        val a = try {
            Files.readAttributes(path, "unix:*", *options)
        } catch (e: NoSuchFileException) {
            // Other read failures surface as Java exceptions, not errno.
            throw ErrnoException("stat", OsConstants.ENOENT)
        }
        fun time(name: String) = (a[name] as FileTime).toInstant().let { StructTimespec(it.epochSecond, it.nano.toLong()) }
        // Block size is fixed at 4096 and the block count at 0; neither is read from disk.
        return StructStat(a["dev"] as Long, a["ino"] as Long, a["mode"] as Int, (a["nlink"] as Int).toLong(), a["uid"] as Int, a["gid"] as Int,
            a["rdev"] as Long, a["size"] as Long, time("lastAccessTime"), time("lastModifiedTime"), time("ctime"), 4096, 0)
    }
}
