package app.menu

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The login hashes the password with SHA-1 unless it already is such a hash. */
class PhraseHasherTest {

    @Test
    fun hashesPasswordAsSha1Hex() {
        val hash = PhraseHasher.hashPhrase("secret")
        assertEquals("e5e9fa1ba31ecd1ae84f75caaa474f3a663f05f4", hash)
        assertTrue(PhraseHasher.isSha1Hex(hash))
        assertFalse(PhraseHasher.isSha1Hex("secret"))
    }

    @Test
    fun hashesEveryByteOfNonAsciiPassword() {
        assertEquals("f517ddf1d32a112ff1ad55c66d1b12cb38e7e8f7", PhraseHasher.hashPhrase("pässwörd"))
    }
}
