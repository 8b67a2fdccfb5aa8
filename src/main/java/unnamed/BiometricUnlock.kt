/*
 * Seals a secret under an AndroidKeyStore AES key that needs biometric authentication. save makes
 * a fresh key, waits for the prompt to unlock an encrypting cipher, then writes the IV and
 * ciphertext atomically. readKey splits the file, unlocks a decrypting cipher the same way and
 * opens the secret. authenticate turns the prompt's callbacks into one suspending call, and
 * failures surface as InvalidInputException codes.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.AtomicFile
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import java.io.File
import java.security.KeyStore
import java.util.concurrent.Executor
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The vault's data key, encrypted in storeFile (IV, then AES-GCM ciphertext) by the AndroidKeyStore
 * key keyAlias, which the user's biometric unlocks for each use. activity gives the activity that
 * shows the prompt.
 */
class BiometricUnlock(private val context: Context, private val activity: () -> Any?) {
    /**
     * Kept in noBackupFilesDir, which Android leaves out of automatic backup.
     */
    @JvmField val storeFile = AtomicFile(File(context.noBackupFilesDir, "d9-wallet-core-biometric.bin"))

    @JvmField val keyAlias = "d9-wallet-core-biometric"

    /**
     * Stores the secret behind a new key once the prompt unlocks it and check() still passes. The
     * new key replaces any earlier one, so a failure leaves nothing configured.
     */
    suspend fun save(secret: ByteArray, check: () -> Unit) = try {
        store(secret, check)
    } catch (e: Throwable) {
        // A failed delete is attached to the original error as a suppressed exception, so the
        // caller still sees why the save failed.
        runCatching(::deleteKey).exceptionOrNull()?.let(e::addSuppressed)
        throw e
    }

    private suspend fun store(secret: ByteArray, check: () -> Unit) {
        val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        // Each use of the key needs the user to authenticate, and enrolling a new biometric
        // permanently invalidates it.
        generator.init(
            KeyGenParameterSpec.Builder(keyAlias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setUserAuthenticationRequired(true)
                .setInvalidatedByBiometricEnrollment(true)
                .build(),
        )
        val cipher = authenticate(Cipher.getInstance(TRANSFORMATION).apply { init(Cipher.ENCRYPT_MODE, generator.generateKey()) })
        // The IV chosen when the cipher was initialized goes first. With the 128-bit GCM tag, a
        // 32-byte secret seals to 12 + 32 + 16 = 60 bytes.
        val sealed = cipher.iv + cipher.doFinal(secret)
        // check runs after the prompt and before any write. If it throws, save deletes the new key
        // and the file, so nothing stays configured.
        check()
        // AtomicFile writes to a temporary file and replaces the stored file only on finishWrite.
        // failWrite discards the temporary file, so a partial write never becomes the stored
        // secret.
        val out = storeFile.startWrite()
        try {
            out.write(sealed)
            storeFile.finishWrite(out)
        } catch (e: Throwable) {
            storeFile.failWrite(out)
            throw e
        }
    }

    /** The stored secret, once the prompt unlocks the key. */
    suspend fun readKey(): ByteArray {
        // The file is checked first, so a missing file reports biometric_not_configured even when
        // a key still exists.
        if (!storeFile.baseFile.isFile) throw InvalidInputException("biometric_not_configured", null)
        val sealed = storeFile.readFully()
        val key = keyStore().getKey(keyAlias, null) as SecretKey? ?: throw InvalidInputException("biometric_invalidated", null)
        val cipher = Cipher.getInstance(TRANSFORMATION).apply { init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, sealed, 0, IV_SIZE)) }
        return try {
            // Decryption starts after the IV_SIZE-byte IV that store wrote first. A security
            // failure at this step, such as a tag mismatch, is reported as biometric_invalidated.
            authenticate(cipher).doFinal(sealed, IV_SIZE, sealed.size - IV_SIZE)
        } catch (e: java.security.GeneralSecurityException) {
            throw InvalidInputException("biometric_invalidated", e)
        }
    }

    fun deleteKey() {
        keyStore().deleteEntry(keyAlias)
        storeFile.delete()
    }

    private fun keyStore() = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }

    /** Shows the prompt on the main thread; the cipher it gives back is unlocked for one use. */
    private suspend fun authenticate(cipher: Cipher): Cipher = suspendCancellableCoroutine { continuation ->
        val activity = activity() as? FragmentActivity ?: throw InvalidInputException("biometric_unavailable", null)
        val main = Handler(Looper.getMainLooper())
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                continuation.resume(result.cryptoObject!!.cipher!!)
            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                // Only the user cancelling or pressing the negative button counts as cancelled.
                // Every other error code is reported as biometric_unavailable.
                val cancelled = errorCode == BiometricPrompt.ERROR_USER_CANCELED || errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON
                continuation.resumeWithException(InvalidInputException(if (cancelled) "biometric_cancelled" else "biometric_unavailable", null))
            }
        }
        val info = BiometricPrompt.PromptInfo.Builder()
            .setTitle(context.applicationInfo.loadLabel(context.packageManager))
            .setNegativeButtonText(context.getString(android.R.string.cancel))
            .build()
        // The prompt is created and started on the main looper, and its callbacks come back
        // through the same Handler.
        main.post { BiometricPrompt(activity, Executor(main::post), callback).authenticate(info, BiometricPrompt.CryptoObject(cipher)) }
    }

    private companion object {
        const val TRANSFORMATION = "AES/GCM/NoPadding"
        const val IV_SIZE = 12
    }
}
