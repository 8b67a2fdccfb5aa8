/*
 * Unlocks the wallet for a chosen period of 1, 7 or 30 days. The unlock runs inside a session from
 * tickSession and, within that, a native token. The steps are: get a token, stop if a password is
 * required, unlock with the stored biometric key, commit the token, then build the wallet session
 * and bind and confirm it. Two flags decide whether a later failure still aborts the token or the
 * session, and cleanup errors are attached as suppressed to the first error.
 */
package unnamed

import expo.modules.d9walletcore.D9WalletSession
import expo.modules.d9walletcore.generated.WalletSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.abs

class SessionUnlockCoroutine(private val manager: D9WalletModule) {

    /**
     * A rejected day count is reported as invalid_input, which throws, as does every other
     * failure.
     */
    suspend fun invoke(args: Array<Any?>): D9WalletSession? {
        val rawDays = args[0] as Number
        val days = rawDays.toDouble()
        // Only whole, finite values of 1, 7 or 30 pass: 7.0 passes, 7.5 fails the remainder test,
        // 14.0 fails the list and NaN fails isFinite.
        if (!abs(days).isFinite() || days % 1 != 0.0 || (days != 1.0 && days != 7.0 && days != 30.0)) {
            ErrorReporter.raise("invalid_input", null)
            return null
        }
        // After the checks this conversion is exact, so 30.0 becomes 30.
        val dayCount = days.toInt()

        val session = D9WalletModule.tickSession(manager)
        // Once set, a later failure no longer aborts the session
        var sessionDone = false
        try {
            manager.ensureOpen()

            val auth = try {
                manager.nativeBridge.acquireToken(session)
            } catch (e: Throwable) {
                throw WalletErrors.translate(e)
            }
            // An invalidation in the reply is handled before checkAllowed inspects the reply.
            auth.invalidation?.let { D9WalletModule.performWithRecovery(manager, it, null) }
            D9WalletModule.checkAllowed(auth)

            val token = auth.token
                ?: throw InvalidInputException("session_closed", null)

            // Once set, a later failure no longer aborts the token
            var tokenDone = false
            val unlockedSession: WalletSession = try {
                try {
                    val passwordRequired = withContext(Dispatchers.IO) {
                        manager.isPasswordRequired(dayCount)
                    }
                    if (passwordRequired) {
                        throw InvalidInputException("password_required", null)
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    throw WalletErrors.translate(e)
                }

                // The key is read outside the translating try, so its errors reach the token abort
                // below untranslated.
                val keyBytes = manager.biometricStore.readKey()

                val unlocked: WalletSession = try {
                    try {
                        withContext(Dispatchers.IO) {
                            manager.unlockWallet(keyBytes, dayCount)
                        }
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        throw WalletErrors.translate(e)
                    }
                } finally {
                    // The key bytes are wiped whether the unlock succeeds or throws.
                    wipe(keyBytes)
                }

                try {
                    D9WalletModule.beginCommit(manager, token)
                    val commit = try {
                        manager.nativeBridge.commitToken(token)
                    } catch (e: Throwable) {
                        throw WalletErrors.translate(e)
                    }
                    commit.invalidation?.let { D9WalletModule.performWithRecovery(manager, it, null) }
                    // The flag is set before checkAllowed, so a refusal from checkAllowed does not
                    // abort a token that was already committed.
                    tokenDone = true
                    D9WalletModule.checkAllowed(commit)
                } catch (e: Throwable) {
                    // If the commit fails, the unlocked wallet is released; close still runs if
                    // closeHandle throws.
                    try {
                        try {
                            unlocked.closeHandle()
                        } finally {
                            unlocked.close()
                        }
                    } catch (cleanup: Throwable) {
                        e.addSuppressed(cleanup)
                    }
                    throw e
                }
                unlocked
            } catch (e: Throwable) {
                // A failure at any point from the password check through the commit aborts the
                // token, unless the commit already went through.
                if (!tokenDone) {
                    D9WalletModule.abortToken(manager, token, e)
                }
                throw e
            }

            val walletSession = try {
                D9WalletModule.newSession(manager, unlockedSession, session)
            } catch (e: Throwable) {
                throw WalletErrors.translate(e)
            }

            try {
                val bound = try {
                    manager.nativeBridge.bindSession(session)
                } catch (e: Throwable) {
                    throw WalletErrors.translate(e)
                }
                bound.invalidation?.let { D9WalletModule.performWithRecovery(manager, it, null) }
                D9WalletModule.checkAllowed(bound)

                val confirmed = try {
                    manager.nativeBridge.confirmSession(session)
                } catch (e: Throwable) {
                    throw WalletErrors.translate(e)
                }
                confirmed.invalidation?.let { D9WalletModule.performWithRecovery(manager, it, null) }
                // As with tokenDone, a refusal from the last checkAllowed leaves the confirmed
                // session unaborted.
                sessionDone = true
                D9WalletModule.checkAllowed(confirmed)
                return walletSession
            } catch (e: Throwable) {
                try {
                    // If bind or confirm fails, the wallet session handle is destroyed, and the
                    // outer catch then aborts the session unless it was confirmed.
                    walletSession.destroyHandle()
                } catch (cleanup: Throwable) {
                    e.addSuppressed(cleanup)
                }
                throw e
            }
        } catch (e: Throwable) {
            if (!sessionDone) {
                D9WalletModule.abortSession(manager, session, e)
            }
            throw e
        }
    }
}
