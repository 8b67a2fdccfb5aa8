/*
 * Drives the native core's account features end to end through the generated bindings. It covers
 * mnemonic creation and backup checks, imports in each format, hard and soft derivation, commits
 * and deletions across reopening, signing, secret export and multisig addresses. Expected
 * addresses come from a fixed development phrase, and Sr25519Check recomputes keys, signatures and
 * multisig ids outside the core. JUnit creates a new instance and temporary folder for each test,
 * so each lazy session opens a fresh vault at revision 0. Failures are compared by the stable code
 * strings that code extracts.
 */
package expo.modules.d9walletcore.generated

import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ExportKind
import unnamed.ImportKind
import unnamed.KeyKind
import unnamed.NativeAccount
import unnamed.RecordKind
import unnamed.UIntValue
import unnamed.WalletErrorMappers

/** Accounts of the native wallet core through its generated wrappers: drafts, signing, multisig. */
@RunWith(RobolectricTestRunner::class)
class WalletAccountsTest {
    @get:Rule val tmp = TemporaryFolder()

    private val path by lazy { File(tmp.root, "d9-wallet-core/vault.bin").path }
    /**
     * Created on first use, so the vault file is written only by tests that touch the session.
     */
    private val session by lazy { UniffiHelpers.createVault(path, "correct horse battery 42!") }
    private val devPhrase = "bottom drive obey lake curtain smoke basket hold race lonely fit walk"
    /**
     * The address of the phrase's root account. alice and bob are its //Alice and //Bob
     * derivations, as the derivation tests assert.
     */
    private val devRoot = "5DfhGyQdFobKM8NsWvEeAKk5EQQgYe9AydgJ7rMB6E1EqRzV"
    private val alice = "5GrwvaEF5zXb26Fz9rcQpDWS57CtERHpNehXCPcNoHGKutQY"
    private val bob = "5FHneW46xGXgs5mUiveU4sbTyGBzmstUspZC92UhjJM694ty"

    /**
     * Fails the test unless the call throws. Any Throwable is accepted and handed to
     * WalletErrorMappers, and the code of its result is returned.
     */
    private fun code(call: () -> Any?) = WalletErrorMappers.toWalletError(assertThrows(Throwable::class.java) { call() }).code

    /** The draft's account, read as D9WalletDraft reads it. */
    private fun WalletDraft.account(): NativeAccount {
        // A Rust error, if any, lands in status, and checkCallStatus rethrows it as WalletError
        // before the buffer is lifted. The native call gets a cloneHandle, not the draft itself.
        val status = UniffiRustCallStatus()
        val buffer = UniffiLib.uniffi_d9_wallet_core_fn_method_walletdraft_account(cloneHandle(), status)
        UniffiHelpers.checkCallStatus(WalletError, status)
        return AccountRecordConverter.INSTANCE.lift(buffer) as NativeAccount
    }

    private fun import(secret: String, kind: ImportKind) = session.createImportDraft(secret, kind)

    private fun reveal(address: String, kind: ExportKind) = session.createExportPresentation(address, kind).use { it.reveal() }

    private fun derived(root: String, path: String) = session.createDerivedDraft(root, path).account()

    @Test
    fun newMnemonicAccountsOf12And24Words() {
        for (count in listOf(12, 24)) {
            val draft = session.createMnemonicDraft(count.toByte())
            val account = draft.account()
            // A new root is its own rootId and has an empty path and a 32-byte key. It is stored
            // as a mini secret.
            assertEquals(listOf(account.address, 32, "", KeyKind.SR25519_MINI_SECRET, RecordKind.ROOT),
                listOf(account.rootId, account.publicKey.size, account.derivationPath, account.keyKind, account.recordKind))
            assertArrayEquals(Sr25519Check.publicKey(account.address), account.publicKey)
            val words = draft.createRecoveryPresentation().use { it.reveal() }.split(" ")
            assertEquals(count, words.size)
            // Positions are zero-based, so index 5 asks for words[5]. Answering words[4] fails,
            // and the challenge stays unverified.
            assertFalse(draft.verifyBackupAnswers(arrayListOf(UIntValue(0), UIntValue(5)), listOf(words[0], words[4])))
            assertFalse(draft.isBackupChallengeVerified)
            // A leading space and upper case are still accepted for words[5].
            assertTrue(draft.verifyBackupAnswers(arrayListOf(UIntValue(0), UIntValue(5)), listOf(words[0], " " + words[5].uppercase())))
            assertTrue(draft.isBackupChallengeVerified)
        }
        // 13 is not an accepted word count.
        assertEquals("invalid_input", code { session.createMnemonicDraft(13) })
    }

    @Test
    fun importAPhraseSecretsAndJson() {
        val root = import(devPhrase, ImportKind.MNEMONIC).account()
        assertEquals(devRoot, root.address)
        // Derivation reads committed secrets, so the root is committed before //Alice is derived.
        session.commitDraft(import(devPhrase, ImportKind.MNEMONIC))
        assertEquals(alice, derived(devRoot, "//Alice").address)
        val mini = reveal(devRoot, ExportKind.MINI_SECRET)
        val expanded = reveal(devRoot, ExportKind.EXPANDED_SECRET)
        // The revealed mini secret imports back to the same root, both as a raw seed and as a JSON
        // "seed" field.
        assertEquals(devRoot, import(mini, ImportKind.RAW_SEED).account().address)
        assertEquals(devRoot, import("{\"seed\": \"$mini\"}", ImportKind.JSON).account().address)
        val fromKey = import(expanded, ImportKind.PRIVATE_KEY).account()
        // An expanded secret keeps the same address but records the expanded key kind.
        assertEquals(listOf(devRoot, KeyKind.SR25519_EXPANDED_SECRET), listOf(fromKey.address, fromKey.keyKind))
        assertEquals(devRoot, import("{\"secretKey\": \"$expanded\"}", ImportKind.JSON).account().address)

        // A word outside the list and a list word that spoils the phrase both give
        // invalid_mnemonic.
        assertEquals("invalid_mnemonic", code { import(devPhrase.replace("walk", "walks"), ImportKind.MNEMONIC) })
        assertEquals("invalid_mnemonic", code { import(devPhrase.replace("walk", "bottom"), ImportKind.MNEMONIC) })
        assertEquals("invalid_private_key", code { import("0x" + "ff".repeat(64), ImportKind.PRIVATE_KEY) })
        assertEquals("invalid_secret", code { import("0x1234", ImportKind.RAW_SEED) })
        assertEquals("invalid_secret", code { import("{\"seed\": 1}", ImportKind.JSON) })
        // A secret of one format submitted as another is reported as a kind mismatch rather than
        // as invalid input.
        assertEquals("import_kind_mismatch", code { import(devPhrase, ImportKind.PRIVATE_KEY) })
        assertEquals("import_kind_mismatch", code { import(mini, ImportKind.MNEMONIC) })
    }

    @Test
    fun deriveByPreviewAndDraftAlike() {
        session.commitDraft(import(devPhrase, ImportKind.MNEMONIC))
        val paths = listOf("//Alice", "//Bob", "//0/1", "/soft")
        // One call derives several paths from one root without creating drafts.
        val previews = session.derivePreview(paths, devRoot).map { it as NativeAccount }
        assertEquals(listOf(alice, bob), previews.take(2).map { it.address })
        for ((preview, path) in previews.zip(paths)) {
            val draft = derived(devRoot, path)
            assertEquals(listOf(draft.address, devRoot, path, RecordKind.DERIVED), listOf(preview.address, preview.rootId, preview.derivationPath, preview.recordKind))
            // Apart from the checked fields, preview and draft account are also equal as whole
            // records.
            assertEquals(draft, preview)
        }
        // A derived account derives further along its path from the root.
        session.commitDraft(session.createDerivedDraft(devRoot, "//Alice"))
        assertEquals(derived(devRoot, "//Alice//1").address, derived(alice, "//1").address)

        assertEquals("invalid_derivation_path", code { session.createDerivedDraft(devRoot, "Alice") })
        // One bad path fails the whole preview, even though "//ok" is valid.
        assertEquals("invalid_derivation_path", code { session.derivePreview(listOf("//ok", "///"), devRoot) })
        // bob is not in this vault, so there is no secret to derive from.
        assertEquals("secret_not_found", code { session.createDerivedDraft(bob, "//1") })
        assertEquals("secret_not_found", code { session.derivePreview(listOf("//1"), bob) })
        val keyRoot = session.commitDraft(import("0x01" + "00".repeat(63), ImportKind.PRIVATE_KEY)).account
        // A root imported as an expanded private key can't derive children.
        assertEquals("expanded_secret_cannot_derive", code { session.createDerivedDraft(keyRoot.address, "//1") })
    }

    @Test
    fun commitsRaiseTheRevisionAndPersist() {
        // A new vault starts at revision 0, and each commit adds one.
        assertEquals(0L, session.manifest().revision)
        val first = session.commitDraft(session.createMnemonicDraft(12))
        val second = session.commitDraft(import(devPhrase, ImportKind.MNEMONIC))
        assertEquals(2L, second.manifest.revision)
        // Entries stay in commit order.
        assertEquals(listOf(first.account.address, devRoot), second.manifest.entries.map { it.address })
        assertEquals(listOf(true, true), second.manifest.entries.map { it.hasMnemonic })
        val committed = session.createDerivedDraft(devRoot, "//Alice")
        assertEquals(RecordKind.DERIVED, session.commitDraft(committed).manifest.entries.last().recordKind)
        // Closing and reopening with the password shows that the commits were written to the file.
        session.close()
        UniffiHelpers.openVault(path, "correct horse battery 42!").use { reopened ->
            val manifest = reopened.manifest()
            assertEquals(listOf(3L, first.account.address, devRoot, alice), listOf(manifest.revision) + manifest.entries.map { it.address })
            assertEquals("duplicate_secret", code { reopened.commitDraft(reopened.createImportDraft(devPhrase, ImportKind.MNEMONIC)) })
            // The reopened session refuses a draft made by the closed session.
            assertEquals("stale_session", code { reopened.commitDraft(committed) })
            // Deleting two entries in one call raises the revision by one, from 3 to 4.
            val left = reopened.deleteSecrets(listOf(first.account.address, alice))
            assertEquals(listOf(4L, devRoot), listOf(left.revision) + left.entries.map { it.address })
            assertEquals("secret_not_found", code { reopened.deleteSecrets(listOf(alice)) })
        }
        UniffiHelpers.openVault(path, "correct horse battery 42!").use { assertEquals(listOf(devRoot), it.manifest().entries.map { e -> e.address }) }
    }

    @Test
    fun signaturesVerifyAndDiffer() {
        val account = session.commitDraft(session.createMnemonicDraft(12)).account
        val message = "d9 wallet".toByteArray()
        val first = session.sign(account.address, message)
        val second = session.sign(account.address, message)
        assertEquals(64, first.size)
        // Two signatures of the same message differ, yet both verify, so the core's signing is
        // randomized.
        assertNotEquals(first.toList(), second.toList())
        assertTrue(Sr25519Check.verifies(account.publicKey, message, first))
        assertTrue(Sr25519Check.verifies(account.publicKey, message, second))
        assertFalse(Sr25519Check.verifies(account.publicKey, "d9 wallet!".toByteArray(), first))
        assertEquals("secret_not_found", code { session.sign(alice, message) })
    }

    @Test
    fun exportRevealsEachFormAndClosingWipesIt() {
        session.commitDraft(import(devPhrase, ImportKind.MNEMONIC))
        session.commitDraft(session.createDerivedDraft(devRoot, "//Alice"))
        assertEquals(devPhrase, reveal(devRoot, ExportKind.MNEMONIC))
        // Fixed expected hex for the root and for //Alice keeps both the export format and the
        // derivation stable.
        assertEquals("0xfc401430ced0d4086229aa662eca2fca8ef23ff314f96ea15bd45bc56796237d", reveal(devRoot, ExportKind.MINI_SECRET))
        assertEquals("0xe4d6b96af6b35a6752514418175f3458ad92e4a79e1525c569cb6c3248beca74", reveal(alice, ExportKind.MINI_SECRET))
        // 128 lowercase hex digits make 64 bytes.
        assertTrue(reveal(alice, ExportKind.EXPANDED_SECRET).matches(Regex("0x[0-9a-f]{128}")))
        val presentation = session.createExportPresentation(devRoot, ExportKind.MNEMONIC)
        // destroy wipes the presentation: reveal then fails with session_closed, and close
        // afterwards still succeeds.
        presentation.destroy()
        assertEquals("session_closed", code { presentation.reveal() })
        presentation.close()
        // A derived account has no mnemonic to export.
        assertEquals("invalid_input", code { reveal(alice, ExportKind.MNEMONIC) })
    }

    @Test
    fun multisigSortsSignatoriesAndDerivesTheAccount() {
        // The arguments are the signatory addresses, the threshold and the largest signatory count
        // allowed.
        val result = derive(listOf(alice, bob), 2, 10)
        // Signatories come back in the core's sort order, here bob before alice.
        assertEquals(listOf(bob, alice), result.signatories)
        val id = Sr25519Check.multisigId(listOf(bob, alice).map(Sr25519Check::publicKey), 2)
        // The account id rebuilt from the sorted keys must be the key behind the returned address.
        assertArrayEquals(id, Sr25519Check.publicKey(result.address))
        // A threshold of 0 or above the signatory count, duplicate signatories, and more
        // signatories than the maximum all give invalid_multisig.
        assertEquals("invalid_multisig", code { derive(listOf(alice, bob), 0, 10) })
        assertEquals("invalid_multisig", code { derive(listOf(alice, bob), 3, 10) })
        assertEquals("invalid_multisig", code { derive(listOf(alice, alice), 1, 10) })
        assertEquals("invalid_multisig", code { derive(listOf(alice, bob), 1, 1) })
        // Changing bob's last character spoils the address, which is reported as invalid_address.
        assertEquals("invalid_address", code { derive(listOf(alice, bob.dropLast(1) + "u"), 1, 10) })
    }

    private fun derive(keys: List<String>, threshold: Int, max: Int): unnamed.MultisigResult {
        val status = UniffiRustCallStatus()
        val buffer = UniffiLib.uniffi_d9_wallet_core_fn_func_derive_multisig(StringListConverter.INSTANCE.lowerValue(keys), threshold.toShort(), max.toShort(), status)
        UniffiHelpers.checkCallStatus(WalletError, status)
        return MultisigResultConverter.INSTANCE.lift(buffer) as unnamed.MultisigResult
    }
}
