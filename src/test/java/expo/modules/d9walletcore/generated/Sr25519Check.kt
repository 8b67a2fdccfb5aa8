/*
 * Recomputes, apart from the native core, what the wallet tests need to check its output. verifies
 * rebuilds the signing challenge with the private Transcript and checks the signature equation
 * with libsodium's ristretto255 functions through JNA. publicKey and multisigId rebuild keys and
 * account ids from addresses, and backdateUnlock rewrites a vault file on disk. The Sodium binding
 * loads when the object is first used, so every call needs a libsodium shared library that JNA can
 * find. A Transcript is mutable sponge state that each append and challenge changes, so calls must
 * come in the order the signer used.
 */
package expo.modules.d9walletcore.generated

import com.sun.jna.Library
import com.sun.jna.Native
import java.io.File
import java.math.BigInteger
import java.nio.ByteBuffer

/**
 * The tests' own checks of the core's keys: an sr25519 signature as schnorrkel verifies it (a
 * Merlin transcript over STROBE-128/Keccak-f[1600], ristretto255 arithmetic from libsodium), an
 * SS58 address's public key, Substrate's multisig account id, and BLAKE2b.
 */
object Sr25519Check {
    private interface Sodium : Library {
        fun crypto_core_ristretto255_scalar_reduce(r: ByteArray, s: ByteArray)
        fun crypto_scalarmult_ristretto255_base(q: ByteArray, n: ByteArray): Int
        fun crypto_scalarmult_ristretto255(q: ByteArray, n: ByteArray, p: ByteArray): Int
        fun crypto_core_ristretto255_add(r: ByteArray, p: ByteArray, q: ByteArray): Int
        fun crypto_generichash(out: ByteArray, outlen: Long, data: ByteArray, inlen: Long, key: ByteArray?, keylen: Long): Int
    }

    private val sodium = Native.load("sodium", Sodium::class.java)

    /** s·B == R + k·A, k the transcript's challenge for the "substrate" signing context. */
    fun verifies(publicKey: ByteArray, message: ByteArray, signature: ByteArray): Boolean {
        // A signature is R ‖ s, and the high bit of its last byte must be set. That bit is a
        // marker, not part of s, so it is cleared before s is used as a scalar.
        if (signature.size != 64 || signature[63].toInt() and 0x80 == 0) return false
        val r = signature.copyOf(32)
        val s = signature.copyOfRange(32, 64).also { it[31] = (it[31].toInt() and 0x7f).toByte() }
        // The labels, the empty first label and the order of appends all feed the challenge.
        // Changing any of them gives a different k, and every genuine signature would then fail.
        val t = Transcript("SigningContext")
        t.append("", "substrate".toByteArray())
        t.append("sign-bytes", message)
        t.append("proto-name", "Schnorr-sig".toByteArray())
        t.append("sign:pk", publicKey)
        t.append("sign:R", r)
        // libsodium reduces the 64 challenge bytes modulo the ristretto255 group order into the
        // 32-byte scalar k.
        val k = ByteArray(32).also { sodium.crypto_core_ristretto255_scalar_reduce(it, t.challenge("sign:c", 64)) }
        val sB = ByteArray(32)
        val kA = ByteArray(32)
        val sum = ByteArray(32)
        // Each libsodium call returns 0 on success. A bad encoding of publicKey or R, or a failing
        // multiplication, makes the result false, and the && chain skips the remaining calls.
        // Otherwise the two points are compared byte for byte.
        return sodium.crypto_scalarmult_ristretto255_base(sB, s) == 0 && sodium.crypto_scalarmult_ristretto255(kA, k, publicKey) == 0 &&
            sodium.crypto_core_ristretto255_add(sum, r, kA) == 0 && sum.contentEquals(sB)
    }

    /** The public key of an SS58 address (prefix 42): base58 of prefix, key and a 2-byte checksum. */
    fun publicKey(address: String): ByteArray {
        // A character missing from ALPHABET adds -1 as its digit instead of throwing.
        val n = address.fold(BigInteger.ZERO) { acc, c -> acc * BigInteger.valueOf(58) + BigInteger.valueOf(ALPHABET.indexOf(c).toLong()) }
        // For a prefix-42 address the number is 35 bytes: the prefix byte, the 32-byte key and a
        // 2-byte checksum. toByteArray may add a leading sign byte, which takeLast(35) drops, and
        // copyOfRange(1, 33) keeps only the key.
        return n.toByteArray().takeLast(35).toByteArray().copyOfRange(1, 33)
    }

    /** blake2b-256("modlpy/utilisuba" ‖ compact(n) ‖ sorted keys ‖ threshold as u16 LE). */
    fun multisigId(sortedKeys: List<ByteArray>, threshold: Int): ByteArray {
        // The keys are used in the order given, so callers must sort them first. sortedKeys.size
        // shl 2 is the single-byte compact form, which holds below 64 keys; two keys give 0x08.
        // The threshold goes in as two little-endian bytes, so 2 gives 02 00. reduce throws on an
        // empty list.
        val data = "modlpy/utilisuba".toByteArray() + byteArrayOf((sortedKeys.size shl 2).toByte()) +
            sortedKeys.reduce(ByteArray::plus) + byteArrayOf(threshold.toByte(), (threshold shr 8).toByte())
        return blake2b(data, 32)
    }

    fun blake2b(data: ByteArray, size: Int) = ByteArray(size).also { sodium.crypto_generichash(it, size.toLong(), data, data.size.toLong(), null, 0) }

    /** Puts a vault file's last password unlock (ms at byte 32 of its header) days back and reseals its BLAKE2b-128 sum. */
    fun backdateUnlock(vault: File, days: Long) {
        val data = vault.readBytes()
        // ByteBuffer writes the timestamp big-endian by default. The sum is computed only after
        // this write because it covers these bytes. With days = 8 the time moves back by
        // 691,200,000 ms.
        ByteBuffer.wrap(data).putLong(32, System.currentTimeMillis() - days * 86_400_000L)
        vault.writeBytes(blake2b(data.copyOf(data.size - 16), 16).copyInto(data, data.size - 16))
    }

    private const val ALPHABET = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz"

    /** Merlin's transcript: STROBE-128 with rate 166 over Keccak-f[1600]. */
    private class Transcript(label: String) {
        /**
         * st is the 1600-bit Keccak state. pos is the next byte of the 166-byte rate, and posBegin
         * is the recorded start of the current operation.
         */
        private val st = ByteArray(200)
        private var pos = 0
        private var posBegin = 0

        init {
            byteArrayOf(1, (RATE + 2).toByte(), 1, 0, 1, 96).copyInto(st)
            "STROBEv1.0.2".toByteArray().copyInto(st, 6)
            // The domain block is permuted once, with pos still 0, before any operation runs.
            keccak()
            op(M or A, "Merlin v1.0".toByteArray())
            append("dom-sep", label.toByteArray())
        }

        fun append(label: String, message: ByteArray) {
            op(M or A, label.toByteArray())
            // absorb continues the label's operation rather than starting a new one, so the 4-byte
            // length belongs to the same metadata operation.
            absorb(le32(message.size))
            op(A, message)
        }

        fun challenge(label: String, size: Int): ByteArray {
            op(M or A, label.toByteArray())
            absorb(le32(size))
            // The C flag forces a permutation when the block holds data, so output starts at byte
            // 0 of fresh state. Each output byte is zeroed once it is read, and crossing RATE
            // permutes again.
            op(I or A or C, ByteArray(0))
            return ByteArray(size) { st[pos].also { st[pos] = 0; if (++pos == RATE) runF() } }
        }

        private fun op(flags: Int, data: ByteArray) {
            val begin = posBegin
            // Each operation first absorbs the previous operation's start and its own flags. It
            // then records pos + 1 as its own start, which runF mixes into the padding.
            posBegin = pos + 1
            absorb(byteArrayOf(begin.toByte(), flags.toByte()))
            if (flags and C != 0 && pos != 0) runF()
            absorb(data)
        }

        private fun absorb(data: ByteArray) = data.forEach { st[pos] = (st[pos].toInt() xor it.toInt()).toByte(); if (++pos == RATE) runF() }

        private fun runF() {
            // When pos has reached RATE, this writes bytes 166 and 167, which are still inside the
            // 200-byte state.
            st[pos] = (st[pos].toInt() xor posBegin).toByte()
            st[pos + 1] = (st[pos + 1].toInt() xor 0x04).toByte()
            st[RATE + 1] = (st[RATE + 1].toInt() xor 0x80).toByte()
            keccak()
            pos = 0
            posBegin = 0
        }

        private fun le32(n: Int) = ByteArray(4) { (n shr 8 * it).toByte() }

        private fun keccak() {
            val a = LongArray(25) { i -> (0 until 8).fold(0L) { v, b -> v or ((st[8 * i + b].toLong() and 0xff) shl 8 * b) } }
            val c = LongArray(5)
            var lfsr = 1
            repeat(24) {
                for (x in 0 until 5) c[x] = a[x] xor a[x + 5] xor a[x + 10] xor a[x + 15] xor a[x + 20]
                for (x in 0 until 5) {
                    val d = c[(x + 4) % 5] xor c[(x + 1) % 5].rotateLeft(1)
                    for (y in 0 until 25 step 5) a[y + x] = a[y + x] xor d
                }
                var t = a[1]
                for (i in 0 until 24) {
                    val j = PI[i]
                    val next = a[j]
                    a[j] = t.rotateLeft(ROT[i])
                    t = next
                }
                for (y in 0 until 25 step 5) {
                    for (x in 0 until 5) c[x] = a[y + x]
                    for (x in 0 until 5) a[y + x] = a[y + x] xor (c[(x + 1) % 5].inv() and c[(x + 2) % 5])
                }
                for (j in 0 until 7) {
                    // The bit positions are 2^j − 1, that is 0, 1, 3, 7, 15, 31 and 63. The LFSR
                    // supplies one round-constant bit for each position, seven per round.
                    if (lfsr and 1 != 0) a[0] = a[0] xor (1L shl (1 shl j) - 1)
                    lfsr = lfsr shl 1 xor if (lfsr and 0x80 != 0) 0x171 else 0
                }
            }
            for (i in 0 until 200) st[i] = (a[i / 8] ushr 8 * (i % 8)).toByte()
        }

        companion object {
            const val RATE = 166
            const val I = 1
            const val A = 2
            const val C = 4
            const val M = 16
            val ROT = intArrayOf(1, 3, 6, 10, 15, 21, 28, 36, 45, 55, 2, 14, 27, 41, 56, 8, 25, 43, 62, 18, 39, 61, 20, 44)
            val PI = intArrayOf(10, 7, 11, 17, 18, 3, 5, 16, 8, 21, 24, 4, 15, 23, 19, 13, 12, 2, 20, 14, 22, 9, 6, 1)
        }
    }
}
