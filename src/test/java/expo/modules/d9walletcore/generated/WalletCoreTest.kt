/*
 * Checks the native core's vault lifecycle, password handling, unlock with an exported data key
 * and the session admission policy, through the generated bindings and UniffiHelpers. Each test
 * gets a new temporary folder, so the vault path starts uninitialized. Errors are compared as code
 * strings built from the thrown WalletError subclass name. Sr25519Check.backdateUnlock edits the
 * vault file to simulate elapsed days. The last test runs a call on a second thread to show when a
 * closed session's native handle is actually released.
 */
package expo.modules.d9walletcore.generated

import java.io.File
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.LockReason
import unnamed.PasswordAssessment
import unnamed.PasswordStrength
import unnamed.ResultStatus
import unnamed.U64
import unnamed.VaultState

/** The native wallet core through its generated wrappers (the library from the build). */
@RunWith(RobolectricTestRunner::class)
class WalletCoreTest {
    @get:Rule val tmp = TemporaryFolder()

    private val vault by lazy { File(tmp.root, "d9-wallet-core/vault.bin") }
    private val path by lazy { vault.path }
    private val password = "correct horse battery 42!"

    /** The code WalletErrorMappers gives the WalletError the call throws: InvalidPassword gives invalid_password. */
    private fun code(call: () -> Any?): String {
        val error = assertThrows(WalletError::class.java) { call() }
        // An underscore goes before every capital except the first character, and then the whole
        // name is lowercased. A nested class's simpleName is only its own name.
        return error.javaClass.simpleName.replace(Regex("(?<=.)(?=[A-Z])"), "_").lowercase()
    }

    @Test
    fun vaultStateIsInitializedOnceCreated() {
        assertEquals(VaultState.UNINITIALIZED, UniffiHelpers.getVaultState(path))
        UniffiHelpers.createVault(path, password).close()
        assertEquals(VaultState.INITIALIZED, UniffiHelpers.getVaultState(path))
    }

    @Test
    fun createAndOpenAVault() {
        // A rejected password leaves no vault behind, as the next create at the same path
        // succeeds.
        assertEquals("weak_password", code { UniffiHelpers.createVault(path, "abc") })
        UniffiHelpers.createVault(path, password).use { assertEquals(0L, it.manifest().revision) }
        UniffiHelpers.openVault(path, password).use { assertTrue(it.manifest().entries.isEmpty()) }
        assertEquals("invalid_password", code { UniffiHelpers.openVault(path, "wrong horse battery 42!") })
        assertEquals("vault_already_initialized", code { UniffiHelpers.createVault(path, password) })
        assertEquals("vault_not_initialized", code { UniffiHelpers.openVault("$path.none", password) })
        // Changing the byte 20 from the end alters data covered by the 16-byte trailing sum, so
        // opening must detect the change.
        vault.writeBytes(vault.readBytes().also { it[it.size - 20] = (it[it.size - 20] + 1).toByte() })
        assertEquals("corruption_detected", code { UniffiHelpers.openVault(path, password) })
    }

    @Test
    fun changePasswordReplacesTheOldOne() {
        val next = "a new passphrase 2024?"
        UniffiHelpers.createVault(path, password).use {
            // Validation alone changes nothing, since the validated candidate can't open the vault
            // afterwards.
            it.validatePasswordChange(password, "another one for later 7")
            assertEquals("invalid_password", code { it.validatePasswordChange("wrong horse battery 42!", next) })
            assertEquals("invalid_password", code { it.changePassword("wrong horse battery 42!", next) })
            assertEquals("weak_password", code { it.changePassword(password, "abc") })
            it.changePassword(password, next)
        }
        assertEquals("invalid_password", code { UniffiHelpers.openVault(path, password) })
        assertEquals("invalid_password", code { UniffiHelpers.openVault(path, "another one for later 7") })
        UniffiHelpers.openVault(path, next).close()
    }

    @Test
    fun assessPasswordGivesStrengthAndCodes() {
        val strong = UniffiHelpers.assessPassword(password) as PasswordAssessment
        assertTrue(strong.accepted)
        assertEquals(PasswordStrength.STRONG, strong.strength)
        assertEquals(emptyList<String>(), strong.requirementCodes + strong.rejectionCodes)
        assertEquals(PasswordStrength.MEDIUM, (UniffiHelpers.assessPassword("Tr0ub4dor&3x") as PasswordAssessment).strength)
        val weak = UniffiHelpers.assessPassword("abc") as PasswordAssessment
        assertFalse(weak.accepted)
        assertEquals(PasswordStrength.WEAK, weak.strength)
        assertEquals(listOf("min_length", "character_variety"), weak.requirementCodes)
        assertEquals(listOf("common_password", "repeated_characters"), weak.rejectionCodes)
    }

    @Test
    fun unlockWithTheDataKey() {
        val dek = UniffiHelpers.createVault(path, password).use { it.exportDekForPlatform() }
        assertEquals(32, dek.size)
        // The last argument is a limit in days since the last password unlock, as the backdating
        // below shows.
        UniffiHelpers.openVaultWithDek(path, dek, 7).use { assertEquals(0L, it.manifest().revision) }
        val wrong = dek.copyOf().also { it[0] = (it[0] + 1).toByte() }
        // A key that differs in one byte is reported as a biometric invalidation, not as a wrong
        // password.
        assertEquals("biometric_invalidated", code { UniffiHelpers.openVaultWithDek(path, wrong, 7) })
        assertFalse(UniffiHelpers.isBiometricPasswordRequired(path, 1))
        Sr25519Check.backdateUnlock(vault, 8)
        // Eight days back exceeds a 7-day limit but not a 30-day one. Once the limit is exceeded,
        // the data key alone no longer opens the vault.
        assertTrue(UniffiHelpers.isBiometricPasswordRequired(path, 7))
        assertFalse(UniffiHelpers.isBiometricPasswordRequired(path, 30))
        assertEquals("password_required", code { UniffiHelpers.openVaultWithDek(path, dek, 7) })
    }

    @Test
    fun operationsTakeTurnsAndBiometricEffectsLiveInsideOne() = SessionAdmissionPolicy().use { policy ->
        val first = policy.beginOperation(1000).token
        val second = policy.beginOperation(1000).token
        // Operations are admitted one at a time in begin order: the first is allowed and the
        // second waits.
        assertEquals(ResultStatus.ALLOWED, policy.poll(first).status)
        assertEquals(ResultStatus.PENDING, policy.poll(second).status)
        // A biometric effect can't start inside an operation that is still pending.
        assertEquals(ResultStatus.PENDING, policy.beginBiometricEffect(second).status)
        assertEquals(ResultStatus.ALLOWED, policy.endOperation(first).status)
        // Ending an operation closes its token and admits the next one.
        assertEquals(ResultStatus.CLOSED, policy.poll(first).status)
        assertEquals(ResultStatus.ALLOWED, policy.checkOperation(second).status)
        val effect = policy.beginBiometricEffect(second).token
        assertEquals(ResultStatus.ALLOWED, policy.checkBiometricEffect(effect).status)
        assertEquals(ResultStatus.ALLOWED, policy.endBiometricEffect(effect).status)
        assertEquals(ResultStatus.CLOSED, policy.checkBiometricEffect(effect).status)
    }

    @Test
    fun invalidationAndBackgroundTimeoutMakeTokensStale() = SessionAdmissionPolicy().use { policy ->
        val operation = policy.beginOperation(0).token
        val effect = policy.beginBiometricEffect(operation).token
        // An explicit lock closes every outstanding operation token and effect token.
        val locked = policy.invalidate(LockReason.EXPLICIT_LOCK)
        assertEquals(ResultStatus.ALLOWED, locked.status)
        assertEquals(LockReason.EXPLICIT_LOCK, locked.invalidation.reason)
        assertEquals(ResultStatus.CLOSED, policy.poll(operation).status)
        assertEquals(ResultStatus.CLOSED, policy.checkBiometricEffect(effect).status)
        // The invalidation is acknowledged through the operation it reports. Afterwards
        // checkSensitive reports none.
        assertEquals(ResultStatus.ALLOWED, policy.acknowledgeInvalidation(locked.invalidation.operation).status)
        assertNull(policy.checkSensitive(0).invalidation)

        assertNull(policy.configureBackgroundTimeout(U64(1000), 0).invalidation)
        val next = policy.beginOperation(0).token
        policy.enterBackground(0)
        // 999 after entering the background at 0 is still under the 1000 timeout. 1000 reaches the
        // timeout and locks on the return to the foreground.
        assertNull(policy.checkSensitive(999).invalidation)
        assertEquals(LockReason.BACKGROUND_TIMEOUT, policy.enterForeground(1000).invalidation.reason)
        assertEquals(ResultStatus.CLOSED, policy.poll(next).status)
        // Back in the foreground, a later time raises no further invalidation.
        assertNull(policy.checkSensitive(5000).invalidation)
    }

    @Test
    fun aClosedSessionRefusesCallsAndItsHandleIsFreedOnceCallsEnd() {
        UniffiHelpers.createVault(path, password).use {
            // closeHandle makes later calls fail with session_closed, and the close at the end of
            // use still succeeds.
            it.closeHandle()
            assertTrue(it.isClosed())
            assertEquals("session_closed", code { it.manifest() })
        }
        val session = UniffiHelpers.openVault(path, password)
        val extra = session.uniffiCloneHandle()
        val entered = CountDownLatch(1)
        val release = CountDownLatch(1)
        // A running call: deleteSecrets waits while it sizes its argument.
        val addresses = object : AbstractList<String>() {
            // Reading size signals that the call has started, then blocks until release, which
            // holds the call open.
            override val size get() = 0.also { entered.countDown(); release.await() }
            override fun get(index: Int) = ""
        }
        val call = thread { runCatching { session.deleteSecrets(addresses) } }
        entered.await()
        // Closing twice during the call leaves the counter at 1, because the running call holds
        // its reference and the second close has no further effect.
        session.close()
        session.close()
        assertEquals(1L, session.callCounter.get())
        release.countDown()
        call.join()
        // The counter reaches 0 only when the running call ends.
        assertEquals(0L, session.callCounter.get())
        // After close, the wrapper refuses calls with IllegalStateException, whereas after
        // closeHandle calls fail with session_closed.
        assertThrows(IllegalStateException::class.java) { session.manifest() }
        // One free of the owner's reference: the native object lives on through the extra clone.
        WalletSession(extra).use { assertFalse(it.isClosed()) }
    }
}
