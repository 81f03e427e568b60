/*
 * Encrypts strings with AES-GCM into a Gson JSON array of signed byte values and decrypts that
 * form back to text. Key and nonce both come from a SHA-1 digest of a fixed byte string, which
 * each call recomputes into the shared digest field while holding the class lock. Input outside
 * each method's expected alphabet is returned unchanged instead of being transformed. Encrypt
 * builds a new cipher per call, while decrypt reuses one lazily created cipher instance.
 */
package app.crypto

import com.google.gson.GsonBuilder
import org.bouncycastle.crypto.engines.AESEngine
import org.bouncycastle.crypto.modes.GCMBlockCipher
import org.bouncycastle.crypto.params.AEADParameters
import org.bouncycastle.crypto.params.KeyParameter
import java.security.MessageDigest
import java.util.Arrays
import java.util.regex.Pattern

object StringCipher {

    private val lazyDigest = lazy { MessageDigest.getInstance("SHA1") }

    /**
     * A single shared instance, used only by decrypt; each call re-initialises it before use.
     */
    private val lazyCipher = lazy { GCMBlockCipher(AESEngine()) }

    private val lazyGson = lazy { GsonBuilder().create() }

    /**
     * Overwritten at the start of every encrypt and decrypt, under the class lock, before anything
     * reads it.
     */
    private lateinit var digest: ByteArray

    private val keyBytes = "]#dz<CMpaNVcN[SG{XxTS8zd=u2Vr7Ks".toByteArray(Charsets.UTF_8)

    fun encrypt(text: String?): String {
        if (text == null || text.isEmpty()) {
            return ""
        }
        // Any character other than letters, digits and !@#$%^&* skips encryption, so "a b" comes
        // back as "a b".
        if (Pattern.compile("[^0-9a-zA-Z!@#\$%^&*]").matcher(text).find()) {
            return text
        }
        synchronized(StringCipher::class.java) {
            try {
                md.reset()
                md.update(keyBytes)
                digest = md.digest()
            } catch (e: Exception) {
                // A 20-byte fallback keeps the later slices at 0..16 and 4..19 in bounds.
                digest = ByteArray(20)
            }

            val inputEnc = text.toByteArray(Charsets.UTF_8)

            // Room for the ciphertext plus the 12-byte tag, so 5 input bytes give 17 output bytes.
            val ret = ByteArray(inputEnc.size + 12)
            // A fresh instance each time: one instance refuses a second encryption under the same
            // key and nonce, which left the output all zeros. The bytes are those of a first call.
            val cipher = GCMBlockCipher(AESEngine())
            try {
                cipher.init(
                    true,
                    AEADParameters(
                        KeyParameter(Arrays.copyOf(digest, 16)),
                        12 * 8,
                        digest.copyOfRange(4, 19)
                    )
                )
                val pos = cipher.processBytes(inputEnc, 0, inputEnc.size, ret, 0)
                cipher.doFinal(ret, pos)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            // Gson writes a ByteArray as a JSON number array such as [12,-3,40], which is the only
            // form decrypt accepts.
            return lazyGson.value.toJson(ret)
        }
    }

    fun decrypt(text: String?): String {
        if (text == null || text.isEmpty()) {
            return ""
        }
        // Only digits, commas, minus signs and square brackets pass, matching the array form that
        // encrypt emits.
        if (Pattern.compile("[^0-9,\\-\\]\\[]").matcher(text).find()) {
            return text
        }
        synchronized(StringCipher::class.java) {
            try {
                md.reset()
                md.update(keyBytes)
                digest = md.digest()
            } catch (e: Exception) {
                digest = ByteArray(20)
            }

            val inputEnc = try {
                lazyGson.value.fromJson(text, ByteArray::class.java)
            } catch (e: Exception) {
                return text
            }

            // shorter than the 12-byte authentication tag
            if (inputEnc.size < 12) return text

            val outputDec = ByteArray(inputEnc.size)

            try {
                getCipher().init(
                    false,
                    AEADParameters(
                        KeyParameter(Arrays.copyOf(digest, 16)),
                        12 * 8,
                        digest.copyOfRange(4, 19)
                    )
                )
                val pos = getCipher().processBytes(inputEnc, 0, inputEnc.size, outputDec, 0)
                getCipher().doFinal(outputDec, pos)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            // The ciphertext includes the 12-byte tag, so the plaintext is 12 bytes shorter: 17
            // input bytes give 5 bytes of text.
            val resultSize = outputDec.size - 12
            return String(Arrays.copyOf(outputDec, resultSize), charset("UTF-8"))
        }
    }

    private val md: MessageDigest get() = lazyDigest.value
    private fun getCipher(): GCMBlockCipher = lazyCipher.value
}
