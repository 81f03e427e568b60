/*
 * Builds a PrefsCipher wired to a fresh EncryptionObserver created from the owner.
 */
package app.connect

import app.crypto.PrefsCipher

internal class PrefsCipherFactory(
    private val owner: ServiceContainer,
) : () -> Any {
    override fun invoke(): Any = PrefsCipher(owner.EncryptionObserver())
}
