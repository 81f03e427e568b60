package app.crypto;

import jr.BaseListener;

public interface CipherListener extends BaseListener {
    void onEncryptionChanged(boolean z);
}
