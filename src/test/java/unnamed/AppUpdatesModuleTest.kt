/*
 * Drives the D9AppUpdates module through a test Host under Robolectric and checks its answers: the
 * details read from an update APK, the error code for each kind of refused path or APK, and how
 * the permission and install requests start an activity for result and settle their promise only
 * when the host feeds that result back. Each test gets a fresh Host from the field initializer, so
 * no pending promise or install setting carries over. The last test runs ExampleHost over a calls
 * file with standard output captured and searches the printed text.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.provider.Settings
import example.ExampleHost
import example.Host
import example.HostPromise
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.security.MessageDigest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppUpdatesModuleTest {
    private val host = Host()

    /**
     * The varargs go on as a list, so a null argument stays an element; the returned object is
     * read below through value, code, message and settled.
     */
    private fun call(function: String, vararg args: Any?) = host.call("D9AppUpdates", function, args.toList())

    /**
     * Folds a failure into one string: with ERR_UNEXPECTED the specific reason is carried in the
     * message, so the message is returned, otherwise the code itself.
     */
    private fun failure(function: String, vararg args: Any?): String? = call(function, *args).let { if (it.code == "ERR_UNEXPECTED") it.message else it.code }

    @Test
    fun getApkInfoReportsAnUpdateSignedLikeTheApp() {
        val path = host.addUpdateApk("u.apk", host.app.packageName, 2)
        val info = call("getApkInfo", path).value as Map<*, *>
        // Expected signer digest: SHA-256 of these four bytes, rendered below as lowercase hex
        // with two digits per byte, giving one 64-character string in a one-element list.
        val hash = MessageDigest.getInstance("SHA-256").digest(byteArrayOf(0xd9.toByte(), 0xd9.toByte(), 0xd9.toByte(), 0xd9.toByte()))
        assertEquals(host.app.packageName, info["applicationId"])
        assertEquals("2.0", info["version"])
        // Compared against 2L, so the build must come back boxed as a Long; an Int 2 would not be
        // equal.
        assertEquals(2L, info["build"])
        assertEquals(listOf(hash.joinToString("") { "%02x".format(it) }), info["signerSha256"])
        assertEquals(info, call("getApkInfo", "file://$path").value)
    }

    @Test
    fun getApkInfoRefusesPathsAndApksThatAreNotAnUpdate() {
        val good = host.addUpdateApk("u.apk", host.app.packageName, 2)
        // A real file, but in cacheDir rather than beside the update APKs, so it is refused as a
        // path, not as an APK.
        val outside = File(host.app.cacheDir, "u.apk").apply { writeText("x") }.path
        assertEquals("D9_UPDATE_INVALID_PATH", failure("getApkInfo", outside))
        assertEquals("D9_UPDATE_INVALID_PATH", failure("getApkInfo", "content://x/u.apk"))
        // A .. segment climbs out of the update directory, and is refused even though the path
        // text starts inside it.
        assertEquals("D9_UPDATE_INVALID_PATH", failure("getApkInfo", good.replace("/u.apk", "/../u.apk")))
        assertEquals("D9_UPDATE_INVALID_PATH", failure("getApkInfo", good + ".missing"))
        val unparsable = File(File(good).parentFile, "bad.apk").apply { writeText("x") }.path
        assertEquals("D9_UPDATE_INVALID_APK", failure("getApkInfo", unparsable))
        val unsigned = File(File(good).parentFile, "unsigned.apk").apply { writeText("x") }.path
        // Robolectric is told this file parses to the app's package at version 5 with no
        // signatures, so only the signer check is left to fail it.
        shadowOf(host.app.packageManager).setPackageArchiveInfo(unsigned, PackageInfo().apply { packageName = host.app.packageName; longVersionCode = 5 })
        assertEquals("D9_UPDATE_UNSIGNED_APK", failure("getApkInfo", unsigned))
        // Each of these three parses but breaks one rule: another package, build 1 that is not
        // newer, and signer bytes that differ from the app's.
        assertEquals("D9_UPDATE_WRONG_PACKAGE", failure("getApkInfo", host.addUpdateApk("o.apk", "com.example.other", 2)))
        assertEquals("D9_UPDATE_NOT_NEWER", failure("getApkInfo", host.addUpdateApk("old.apk", host.app.packageName, 1)))
        assertEquals("D9_UPDATE_WRONG_SIGNER", failure("getApkInfo", host.addUpdateApk("s.apk", host.app.packageName, 3, "0a0b")))
    }

    @Test
    fun canInstallPackagesFollowsThePackageManager() {
        assertEquals(false, call("canInstallPackages").value)
        host.setInstallAllowed(true)
        assertEquals(true, call("canInstallPackages").value)
    }

    @Test
    fun requestInstallPermissionOpensTheSettingsAndSettlesOnTheResult() {
        val denied = call("requestInstallPermission")
        // The first request starts the unknown-sources settings screen for this package with
        // request code 9401 and leaves its promise open.
        val started = shadowOf(host.activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, started.intent.action)
        assertEquals("package:" + host.app.packageName, started.intent.dataString)
        assertEquals(9401, started.requestCode)
        assertFalse(denied.settled)
        assertEquals("D9_UPDATE_PERMISSION_PENDING", call("requestInstallPermission").code)
        host.activityResult(9401, Activity.RESULT_CANCELED)
        assertEquals("D9_UPDATE_PERMISSION_DENIED", denied.code)

        val granted = call("requestInstallPermission")
        host.setInstallAllowed(true)
        host.activityResult(9401, Activity.RESULT_OK)
        assertTrue(granted.settled && granted.code == null)
        val atOnce = call("requestInstallPermission")
        assertTrue(atOnce.settled && atOnce.code == null)
    }

    @Test
    fun installApkLaunchesTheInstallerAndSettlesOnItsResult() {
        val path = host.addUpdateApk("u.apk", host.app.packageName, 2)
        assertEquals("D9_UPDATE_PERMISSION_DENIED", failure("installApk", path))
        host.setInstallAllowed(true)
        assertEquals("D9_UPDATE_INVALID_PATH", failure("installApk", "/etc/hosts"))

        // Each round pairs an installer result code with the expected promise code: OK gives
        // success with a null code, CANCELED gives INSTALL_CANCELLED, and any other code, here 7,
        // gives INSTALL_FAILED.
        for ((resultCode, expected) in listOf(Activity.RESULT_OK to null, Activity.RESULT_CANCELED to "D9_UPDATE_INSTALL_CANCELLED", 7 to "D9_UPDATE_INSTALL_FAILED")) {
            val install = call("installApk", path)
            val started = shadowOf(host.activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_INSTALL_PACKAGE, started.intent.action)
            // The installer is handed a content URI under the appupdates.files authority with a
            // read grant, not the file path itself.
            assertEquals("content://app.d9.wallet.appupdates.files/app_updates/u.apk", started.intent.dataString)
            assertEquals("application/vnd.android.package-archive", started.intent.type)
            assertTrue(started.intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
            assertTrue(started.intent.getBooleanExtra(Intent.EXTRA_RETURN_RESULT, false))
            assertEquals(9403, started.requestCode)
            assertEquals("D9_UPDATE_INSTALL_PENDING", call("installApk", path).code)
            host.activityResult(9403, resultCode)
            assertTrue(install.settled)
            assertEquals(expected, install.code)
        }
    }

    @Test
    fun destroyingTheModuleDropsPendingPromises() {
        host.setInstallAllowed(true)
        val install = call("installApk", host.addUpdateApk("u.apk", host.app.packageName, 2))
        // Turning the permission off again makes the permission request open the settings screen
        // and stay pending instead of settling at once.
        host.setInstallAllowed(false)
        val permission = call("requestInstallPermission")
        host.destroy()
        host.activityResult(9401, Activity.RESULT_OK)
        host.activityResult(9403, Activity.RESULT_OK)
        assertFalse(install.settled || permission.settled)
    }

    @Test
    fun theStartRunsTheAppUpdatesCallsFile() {
        val out = ByteArrayOutputStream()
        val stdout = System.out
        System.setProperty("calls", "examples/app-updates.calls")
        System.setOut(PrintStream(out, true))
        try {
            ExampleHost().run()
        } finally {
            System.setOut(stdout)
        }
        val printed = out.toString()
        assertTrue(printed, printed.contains("error ERR_UNEXPECTED: D9_UPDATE_INVALID_PATH"))
        assertTrue(printed, printed.contains("\"applicationId\":\"app.d9.wallet\""))
        assertTrue(printed, printed.contains("error D9_UPDATE_PERMISSION_PENDING"))
        assertTrue(printed, printed.contains("D9_UPDATE_WRONG_PACKAGE"))
    }
}
