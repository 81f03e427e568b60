/*
 * Callback interface telling a listener when effective encryption switches on or off.
 */
package app.crypto;

import listeners.BaseListener;

public interface CipherListener extends BaseListener {
    void onEncryptionChanged(boolean z);
}
