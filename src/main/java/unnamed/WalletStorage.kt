package unnamed

import android.content.Context
import expo.modules.d9walletcore.generated.UniffiHelpers
import java.io.File

/** The vault file of the wallet module (D9WalletModule's VaultStore), which the native core keeps encrypted. */
class WalletStorage(@JvmField val context: Context) {
    fun vaultFile() = File(context.noBackupFilesDir, "d9-wallet-core/vault.bin")

    fun create(password: String) = UniffiHelpers.createVault(vaultFile().path, password)

    fun open(password: String) = UniffiHelpers.openVault(vaultFile().path, password)
}
