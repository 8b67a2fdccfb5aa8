/*
 * Calls the D9WalletCore module by function name through the example Host, as JavaScript would,
 * and checks each HostPromise for its resolved value or rejection code. Top-level functions
 * create, open, lock and reset the vault and build drafts. Methods on the returned session and
 * draft handles commit, sign, export and delete. Locking, host destroy, reset and background
 * timeouts close every open handle and send one event each, which `events()` drains. Each test
 * starts with a new Host and fresh app storage.
 */
package unnamed

import example.Host
import example.HostPromise
import expo.modules.d9walletcore.D9WalletDraft
import expo.modules.d9walletcore.D9WalletSession
import expo.modules.d9walletcore.generated.Sr25519Check
import java.io.File
import java.net.URI
import java.nio.file.Files
import java.nio.file.attribute.PosixFilePermissions
import java.util.UUID
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** D9WalletCore as JavaScript calls it, through the example host. */
@RunWith(RobolectricTestRunner::class)
class WalletModuleTest {
    /**
     * Holds the app, the dispatched events, the biometric answer and the background and foreground
     * state these tests drive.
     */
    private val host = Host()
    /**
     * Strong enough for createVault. "abc" is the weak counterpart used below.
     */
    private val password = "correct horse battery 42!"
    private val devPhrase = "bottom drive obey lake curtain smoke basket hold race lonely fit walk"
    /**
     * The root address that devPhrase imports to. alice and bob are the addresses the paths
     * "//Alice" and "//Bob" derive from it.
     */
    private val devRoot = "5DfhGyQdFobKM8NsWvEeAKk5EQQgYe9AydgJ7rMB6E1EqRzV"
    private val alice = "5GrwvaEF5zXb26Fz9rcQpDWS57CtERHpNehXCPcNoHGKutQY"
    private val bob = "5FHneW46xGXgs5mUiveU4sbTyGBzmstUspZC92UhjJM694ty"
    /**
     * The vault file lives under noBackupFilesDir. The export, symlink and backdating tests read
     * or alter it directly.
     */
    private val vault by lazy { File(host.app.noBackupFilesDir, "d9-wallet-core/vault.bin") }

    /**
     * Calls a top-level module function. The returned HostPromise carries either a value or a
     * rejection code.
     */
    private fun call(function: String, vararg args: Any?) = host.call("D9WalletCore", function, args.toList())

    /**
     * Calls a method on a handle the module returned, such as a session or a draft.
     */
    private fun Any.call(method: String, vararg args: Any?) = host.call(this, method, args.toList())

    private fun Any.prop(name: String) = host.property(this, name)

    /** The value the promise resolved with (failing with the code it was rejected with). */
    private val HostPromise.ok: Any? get() = value.also { assertEquals(null, code) }

    /**
     * Creates the vault, so it fails the test if a vault already exists.
     */
    private fun session() = call("createVault", password).ok as D9WalletSession

    /**
     * The kinds used here are "mnemonic", "rawSeed" and "privateKey". "seed" is rejected.
     */
    private fun imported(session: Any, kind: String, secret: String) = call("createImportDraft", session, kind, secret).ok as D9WalletDraft

    /**
     * Drains the events: each call returns only what was sent since the previous call.
     */
    private fun events() = host.events.map { it.second }.also { host.events.clear() }

    @Test
    fun createAndOpenAVaultAndItsState() {
        assertEquals("uninitialized", call("getVaultState").ok)
        // A rejected weak password creates nothing, as the next openVault still finds no vault.
        assertEquals("weak_password", call("createVault", "abc").code)
        assertEquals("vault_not_initialized", call("openVault", password).code)
        assertEquals(false, session().prop("closed"))
        assertEquals("initialized", call("getVaultState").ok)
        assertEquals("vault_already_initialized", call("createVault", password).code)
        // An existing vault turns away a second createVault and a wrong password, but a correct
        // open gives a new session.
        assertEquals("invalid_password", call("openVault", "wrong horse battery 42!").code)
        assertTrue(call("openVault", password).ok is D9WalletSession)
    }

    @Test
    fun assessPasswordGivesStrengthAndCodes() {
        val assessment = mapOf("accepted" to false, "strength" to "weak", "requirementCodes" to listOf("min_length", "character_variety"),
            "rejectionCodes" to listOf("common_password", "repeated_characters"))
        assertEquals(assessment, call("assessPassword", "abc").ok)
    }

    @Test
    fun draftsOfEachSource() {
        val session = session()
        // Word counts arrive as JS numbers. 12 is accepted and 13 is rejected further down.
        val draft = call("createMnemonicDraft", session, 12.0).ok as D9WalletDraft
        val account = draft.prop("account") as Map<*, *>
        // A fresh mnemonic account is its own root: rootId equals its address and it has no
        // derivation path.
        assertEquals(listOf(account["address"], null, "sr25519MiniSecret"), listOf(account["rootId"], account["derivationPath"], account["keyKind"]))
        assertEquals(listOf("mnemonic", true, null, false), listOf("source", "hasMnemonic", "derivationPath", "closed").map { draft.prop(it) })
        val words = (draft.call("peekBackupPhrase").ok as String).split(" ")
        assertEquals(12, words.size)
        // Answers are word indexes with the expected words. Swapped words fail and leave the
        // challenge unverified.
        assertEquals(false, draft.call("verifyBackupAnswers", listOf(0.0, 1.0), listOf(words[1], words[0])).ok)
        assertEquals(false, draft.call("backupChallengeVerified").ok)
        // Indexes 0 and 11 with the matching words pass and mark the challenge verified.
        assertEquals(true, draft.call("verifyBackupAnswers", listOf(0.0, 11.0), listOf(words[0], words[11])).ok)
        assertEquals(true, draft.call("backupChallengeVerified").ok)
        // Empty lists or lists of different lengths are rejected as invalid_input rather than
        // answered false.
        assertEquals("invalid_input", draft.call("verifyBackupAnswers", emptyList<Double>(), emptyList<String>()).code)
        assertEquals("invalid_input", draft.call("verifyBackupAnswers", listOf(0.0), listOf("a", "b")).code)

        val seed = imported(session, "rawSeed", "0xfc401430ced0d4086229aa662eca2fca8ef23ff314f96ea15bd45bc56796237d")
        // The raw seed imports to devRoot, with source "import" and no mnemonic.
        assertEquals(listOf(devRoot, "import", false, null), listOf((seed.prop("account") as Map<*, *>)["address"]) + listOf("source", "hasMnemonic", "derivationPath").map { seed.prop(it) })
        // Committing stores devRoot, so the derived draft below can look it up.
        session.call("commitDraft", seed).ok
        val derived = call("createDerivedDraft", session, devRoot, "//Alice").ok as D9WalletDraft
        assertEquals(listOf(alice, devRoot, "//Alice"), (derived.prop("account") as Map<*, *>).let { listOf(it["address"], it["rootId"], it["derivationPath"]) })
        assertEquals(listOf("derived", false, "//Alice"), listOf("source", "hasMnemonic", "derivationPath").map { derived.prop(it) })
        assertEquals("invalid_input", call("createMnemonicDraft", session, 13.0).code)
        assertEquals("invalid_input", call("createImportDraft", session, "seed", devPhrase).code)
    }

    @Test
    fun sessionMethods() {
        val session = session()
        // commitDraft returns the account and the updated manifest. The manifest keys match the
        // manifest call's.
        val committed = session.call("commitDraft", imported(session, "mnemonic", devPhrase)).ok as Map<*, *>
        assertEquals(devRoot, (committed["account"] as Map<*, *>)["address"])
        val manifest = session.call("manifest").ok as Map<*, *>
        assertEquals((committed["manifest"] as Map<*, *>).keys, manifest.keys)
        // After the first commit the revision is 1, with one root record that keeps its mnemonic.
        assertEquals(listOf(1.0, devRoot, true, "root"), (manifest["records"] as List<*>).single().let { it as Map<*, *> }.let { listOf(manifest["revision"], it["address"], it["hasMnemonic"], it["kind"]) })
        val other = call("openVault", password).ok as D9WalletSession
        // Opening a second session makes committing that session's draft through the first one
        // fail with stale_session. The first session still serves the calls below.
        assertEquals("stale_session", session.call("commitDraft", call("createMnemonicDraft", other, 12.0).ok).code)

        // Derives addresses for the paths without committing anything. Results follow the path
        // order.
        assertEquals(listOf(alice, bob), (session.call("derivePreview", devRoot, listOf("//Alice", "//Bob")).ok as List<*>).map { (it as Map<*, *>)["address"] })
        val payload = ByteArray(1000) { it.toByte() }
        val signature = session.call("sign", devRoot, payload).ok as ByteArray
        assertTrue(Sr25519Check.verifies(Sr25519Check.publicKey(devRoot), payload, signature))
        // 262145 bytes, one more than 256 KiB, is rejected while 1000 bytes are signed.
        assertEquals("invalid_input", session.call("sign", devRoot, ByteArray(262145)).code)
        assertEquals(devPhrase, session.call("revealExportSecret", devRoot, "mnemonic").ok)
        assertEquals("0xfc401430ced0d4086229aa662eca2fca8ef23ff314f96ea15bd45bc56796237d", session.call("revealExportSecret", devRoot, "miniSecret").ok)
        // The expanded secret is 64 bytes, shown as 128 hex digits after "0x".
        assertTrue((session.call("revealExportSecret", devRoot, "expandedSecret").ok as String).matches(Regex("0x[0-9a-f]{128}")))
        assertEquals("invalid_input", session.call("revealExportSecret", devRoot, "seed").code)
        // Deleting the only secret bumps the revision to 2 and leaves no records.
        assertEquals(mapOf("revision" to 2.0, "records" to emptyList<Any>()), session.call("deleteSecrets", listOf(devRoot)).ok)

        // After the change only the new password opens the vault.
        session.call("changePassword", password, "a new passphrase 2024?").ok
        assertEquals("invalid_password", call("openVault", password).code)
        assertTrue(call("openVault", "a new passphrase 2024?").ok is D9WalletSession)
    }

    @Test
    fun deriveMultisigGivesSignatoriesAndAddress() {
        val result = call("deriveMultisig", listOf(alice, bob), 2.0, 10.0).ok as Map<*, *>
        // Signatories come back reordered, bob before alice, whatever the input order.
        assertEquals(listOf(bob, alice), result["signatories"])
        // The address's public key equals the multisig id of the reordered keys with threshold 2.
        assertArrayEquals(Sr25519Check.multisigId(listOf(bob, alice).map(Sr25519Check::publicKey), 2), Sr25519Check.publicKey(result["address"] as String))
    }

    @Test
    fun lockAndCloseDestroyHandlesAndTellJavaScript() {
        val session = session()
        val draft = call("createMnemonicDraft", session, 12.0).ok!!
        val closing = call("openVault", password).ok!!
        // Closing one handle sends no event and leaves the other handles open.
        closing.call("close").ok
        assertEquals(true, closing.prop("closed"))
        assertEquals("session_closed", closing.call("manifest").code)
        assertEquals(emptyList<Any>(), events())

        // An explicit lock sends one event naming its source and closes every open handle, drafts
        // included.
        call("lock", "settings").ok
        assertEquals(listOf(mapOf("reason" to "explicit_lock", "source" to "settings")), events())
        assertEquals(listOf(true, true), listOf(session.prop("closed"), draft.prop("closed")))
        assertEquals("session_closed", session.call("manifest").code)
        assertEquals("session_closed", draft.call("peekBackupPhrase").code)
        // Closing an already closed draft still resolves.
        draft.call("close").ok

        val last = call("openVault", password).ok!!
        // Destroying the host sends lifecycle_destroy with no source. After that even top-level
        // calls are rejected with session_closed.
        host.destroy()
        assertEquals(listOf(mapOf("reason" to "lifecycle_destroy", "source" to null)), events())
        assertEquals(true, last.prop("closed"))
        assertEquals("session_closed", last.call("manifest").code)
        assertEquals("session_closed", call("exportEncryptedVault").code)
        assertEquals("session_closed", call("openVault", password).code)
    }

    @Test
    fun nativeErrorsReachJavaScriptAsTheirCodes() {
        val session = session()
        session.call("commitDraft", imported(session, "mnemonic", devPhrase)).ok
        // One changed word makes the phrase an invalid mnemonic.
        assertEquals("invalid_mnemonic", call("createImportDraft", session, "mnemonic", devPhrase.replace("walk", "walks")).code)
        assertEquals("import_kind_mismatch", call("createImportDraft", session, "privateKey", devPhrase).code)
        // Importing a phrase that is already committed fails at commit, not at draft creation.
        assertEquals("duplicate_secret", session.call("commitDraft", imported(session, "mnemonic", devPhrase)).code)
        // A path without the leading slashes is rejected.
        assertEquals("invalid_derivation_path", call("createDerivedDraft", session, devRoot, "Alice").code)
        assertEquals("secret_not_found", session.call("sign", alice, ByteArray(1)).code)
        assertEquals("invalid_address", call("deriveMultisig", listOf(alice, "5G"), 1.0, 10.0).code)
        assertEquals("invalid_multisig", call("deriveMultisig", listOf(alice, bob), 3.0, 10.0).code)
        // A password that cannot be encoded fails before the core: any such failure is storage_failure.
        assertEquals("storage_failure", call("openVault", "\uD800").code)
    }

    @Test
    fun exportEncryptedVaultCopiesTheFileOwnerOnly() {
        // Before a vault exists, export is rejected.
        assertEquals("vault_not_initialized", call("exportEncryptedVault").code)
        session()
        val exports = File(host.app.cacheDir, "d9-wallet-core-exports")
        // A leftover snapshot dated 90,000,000 ms (25 hours) back. The export below removes it.
        val stale = File(exports, "snapshot-" + UUID.randomUUID()).apply { mkdirs(); File(this, "wallet-vault.bin").writeText("old"); setLastModified(System.currentTimeMillis() - 90_000_000) }
        val copy = File(URI(call("exportEncryptedVault").ok as String))
        assertArrayEquals(vault.readBytes(), copy.readBytes())
        // The copy sits in its own snapshot directory under the exports directory and is named
        // wallet-vault.bin.
        assertEquals(listOf(exports, "wallet-vault.bin"), listOf(copy.parentFile.parentFile, copy.name))
        // The snapshot directory and the copy are readable only by the owner.
        assertEquals("rwx------", PosixFilePermissions.toString(Files.getPosixFilePermissions(copy.parentFile.toPath())))
        assertEquals("rw-------", PosixFilePermissions.toString(Files.getPosixFilePermissions(copy.toPath())))
        assertFalse(stale.exists())

        val real = File(vault.parentFile, "real.bin").also { vault.renameTo(it) }
        // A vault path that is a symbolic link makes export fail with storage_failure.
        Files.createSymbolicLink(vault.toPath(), real.toPath())
        assertEquals("storage_failure", call("exportEncryptedVault").code)
    }

    @Test
    fun resetVaultLocksAndWipesTheVaultAndBiometricKey() {
        val session = session()
        // Resolves with no prompt set up first, so the host's default biometric answer accepts.
        assertEquals(null, session.call("enableBiometricUnlock").ok)
        // Reset sends a "reset" event, closes the session, deletes the vault directory and clears
        // biometric unlock.
        call("resetVault").ok
        assertEquals(listOf(mapOf("reason" to "reset", "source" to null)), events())
        assertEquals(true, session.prop("closed"))
        assertFalse(vault.parentFile.exists())
        assertEquals("uninitialized", call("getVaultState").ok)
        assertEquals(false, call("isBiometricUnlockConfigured").ok)
    }

    @Test
    fun biometricUnlockOpensTheVaultWhileThePasswordIsRecent() {
        val session = session()
        assertEquals(false, call("isBiometricUnlockConfigured").ok)
        // The numeric argument is a number of days. 1, 7 and 30 are accepted while 3 and 7.5 are
        // rejected.
        assertEquals("biometric_not_configured", call("openVaultWithBiometric", 7.0).code)
        host.biometric("cancel")
        // A cancelled prompt leaves biometric unlock unconfigured.
        assertEquals("biometric_cancelled", session.call("enableBiometricUnlock").code)
        assertEquals(false, call("isBiometricUnlockConfigured").ok)
        host.biometric("accept")
        assertEquals(null, session.call("enableBiometricUnlock").ok)
        assertEquals(true, call("isBiometricUnlockConfigured").ok)
        val opened = call("openVaultWithBiometric", 1.0).ok as D9WalletSession
        // A biometric open reaches the same vault, still at revision 0 since nothing was
        // committed.
        assertEquals(0.0, (opened.call("manifest").ok as Map<*, *>)["revision"])
        assertEquals("invalid_input", call("openVaultWithBiometric", 3.0).code)
        assertEquals("invalid_input", call("openVaultWithBiometric", 7.5).code)
        host.biometric("cancel")
        assertEquals("biometric_cancelled", call("openVaultWithBiometric", 7.0).code)
        host.biometric("accept")

        // The last password unlock, 8 days ago.
        Sr25519Check.backdateUnlock(vault, 8)
        // With the last password unlock 8 days back, a 7-day window demands the password.
        assertEquals("password_required", call("openVaultWithBiometric", 7.0).code)

        // Clearing biometric unlock turns even a 30-day request into biometric_not_configured.
        call("clearBiometricUnlock").ok
        assertEquals(false, call("isBiometricUnlockConfigured").ok)
        assertEquals("biometric_not_configured", call("openVaultWithBiometric", 30.0).code)
    }

    @Test
    fun aBackgroundLongerThanThePolicyLocksEveryHandle() {
        // Negative, fractional, NaN and infinite policies are all rejected.
        for (bad in listOf(-1.0, 1.5, Double.NaN, Double.POSITIVE_INFINITY)) assertEquals("invalid_input", call("setSessionPolicy", bad).code)
        call("setSessionPolicy", 1000.0).ok
        val session = session()
        // 999 stays under the 1000 policy: nothing locks and no event is sent.
        host.background(999)
        host.foreground()
        assertEquals(listOf(false, emptyList<Any>()), listOf(session.prop("closed"), events()))
        // 1000 reaches the policy, so returning to the foreground closes the session and sends
        // background_timeout.
        host.background(1000)
        host.foreground()
        assertEquals(listOf(true, listOf(mapOf("reason" to "background_timeout", "source" to null))), listOf(session.prop("closed"), events()))

        // Still in the background, the next call locks.
        val next = call("openVault", password).ok!!
        // No foreground call is made here. The next call made while still in the background is the
        // one that locks and sends the event.
        host.background(5000)
        assertEquals("session_closed", next.call("manifest").code)
        assertEquals(listOf(mapOf("reason" to "background_timeout", "source" to null)), events())
        host.foreground()

        // A null policy turns the timeout off, so even 100,000 in the background leaves the
        // session open.
        call("setSessionPolicy", null).ok
        val kept = call("openVault", password).ok!!
        host.background(100_000)
        host.foreground()
        assertEquals(false, kept.prop("closed"))
    }
}
