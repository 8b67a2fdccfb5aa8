// Stand-in for the device's "AndroidKeyStore" provider: a key store kept in memory, whose AES
// KeyGenerator stores each key under its KeyGenParameterSpec's alias. install() puts a fresh one
// (a new device) first among the providers.
package android.security.keystore

import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreException
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

class SoftwareKeyStore private constructor() : Provider("AndroidKeyStore", "1.0", "software key store") {
    private val stored = ConcurrentHashMap<String, SecretKey>()

    init {
        putService(object : Service(this, "KeyStore", "AndroidKeyStore", Store::class.java.name, null, null) {
            override fun newInstance(constructorParameter: Any?) = Store()
        })
        putService(object : Service(this, "KeyGenerator", "AES", Generator::class.java.name, null, null) {
            override fun newInstance(constructorParameter: Any?) = Generator()
        })
    }

    inner class Store : KeyStoreSpi() {
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}

        override fun engineGetKey(alias: String, password: CharArray?): Key? = stored[alias]

        override fun engineContainsAlias(alias: String) = stored.containsKey(alias)

        override fun engineIsKeyEntry(alias: String) = stored.containsKey(alias)

        override fun engineDeleteEntry(alias: String) {
            stored.remove(alias)
        }

        override fun engineAliases() = Collections.enumeration(stored.keys)

        override fun engineSize() = stored.size

        // Keys come only from the generator; there are no certificates.
        override fun engineIsCertificateEntry(alias: String) = false

        override fun engineGetCertificate(alias: String): Certificate? = null

        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null

        override fun engineGetCertificateAlias(cert: Certificate): String? = null

        /**
         * No creation date here, unlike the real AndroidKeyStore, which reports when each entry
         * was made.
         */
        override fun engineGetCreationDate(alias: String): Date? = null

        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) = unsupported()

        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = unsupported()

        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = unsupported()

        override fun engineStore(stream: OutputStream?, password: CharArray?) = unsupported()

        private fun unsupported(): Nothing = throw KeyStoreException("not supported by this key store")
    }

    inner class Generator : KeyGeneratorSpi() {
        private var alias: String? = null

        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            alias = (params as KeyGenParameterSpec).keystoreAlias
        }

        override fun engineInit(random: SecureRandom?) = throw UnsupportedOperationException("a KeyGenParameterSpec is needed")

        override fun engineInit(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException("a KeyGenParameterSpec is needed")

        /**
         * Always 32 random bytes, with the key material readable through getEncoded, whatever the
         * spec's key size or authentication settings; the real AndroidKeyStore honors those and
         * its secret keys give no encoded bytes.
         */
        override fun engineGenerateKey(): SecretKey =
            SecretKeySpec(ByteArray(32).also(SecureRandom()::nextBytes), "AES").also { stored[alias!!] = it }
    }

    companion object {
        @JvmStatic
        fun install() {
            Security.removeProvider("AndroidKeyStore")
            Security.insertProviderAt(SoftwareKeyStore(), 1)
        }
    }
}
