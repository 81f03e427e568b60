/*
 * Hashes a phrase as lowercase hex SHA-1 of its UTF-8 bytes and tests whether a string already has
 * that hash form. It also holds a shared flag subject for whether phrases should be hashed.
 */
package app.menu

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.security.MessageDigest
import java.util.regex.Pattern

object PhraseHasher {

    var shouldHashUserPhraseSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()

    @JvmStatic fun hashPhrase(password: String): String {
        val digest = MessageDigest.getInstance("SHA-1")
        digest.update(password.toByteArray(charset("UTF-8")))
        val sha1 = digest.digest()
        val formatter = java.util.Formatter()
        for (b in sha1) {
            // Formatting each of the 20 digest bytes as two hex digits gives the 40 characters
            // that isSha1Hex expects.
            formatter.format("%02x", b)
        }
        return formatter.toString()
    }

    @JvmStatic fun isSha1Hex(password: String): Boolean {
        val pattern: Pattern = Pattern.compile("^[a-fA-F0-9]{40}$")
        return pattern.matcher(password).matches()
    }

    fun observeShouldHash(): Observable<Boolean> {
        // The BehaviorSubject replays its latest flag to each new subscriber, and repeated equal
        // values are suppressed.
        return shouldHashUserPhraseSubject.distinctUntilChanged()
    }
}
