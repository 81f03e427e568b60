/*
 * Contract for a controller that encrypts and decrypts strings and bytes with passphrases, reports
 * its configured, active and persisted state, and toggles activation.
 */
package app.crypto;

import app.base.BaseController;

public interface CipherSettings extends BaseController {
    String decryptString(String str);

    byte[] decryptBytes(byte[] bArr, int i);

    byte[] encryptBytes(byte[] bArr, int i);

    String encryptString(String str);

    String getDecWord();

    String getEncWord();

    boolean isConfigured();

    boolean isEncryptionActive();

    boolean isPersistenceEnabled();

    void setDecWord(String str);

    void toggleActivated();
}
