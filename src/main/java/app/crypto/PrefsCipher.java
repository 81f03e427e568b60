/*
 * Holds AES-GCM state derived from two passphrases kept in SharedPreferences, and applies it to
 * byte arrays and to Base64 strings. onSharedPreferenceChanged reloads both words, rebuilds their
 * SHA-1 key hashes and cipher objects, and syncs the activated and persisted flags. setActivated
 * stores the flag and notifies the CipherListener only when the effective encryption state flips.
 * Encrypt and decrypt calls share the cipher objects and reinitialize them with the key under this
 * object's lock. The cipher and word fields start null, so the words must be loaded before any
 * encrypt or decrypt call.
 */
package app.crypto;

import android.content.SharedPreferences;
import android.util.Base64;

import com.norvivex.flex.PreferenceStore;

import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.modes.GCMBlockCipher;
import org.bouncycastle.crypto.params.AEADParameters;
import org.bouncycastle.crypto.params.KeyParameter;

import java.security.MessageDigest;
import java.util.Arrays;

import org.bouncycastle.crypto.InvalidCipherTextException;

import java.nio.charset.StandardCharsets;

public final class PrefsCipher implements CipherSettings, SharedPreferences.OnSharedPreferenceChangeListener {
    public static final String TAG = PrefsCipher.class.getSimpleName();
    /**
     * Cipher object reused for every decryption; setDecWord replaces it, and each decrypt call
     * runs init on it with the key.
     */
    public GCMBlockCipher decCipher;
    /**
     * SHA-1 digest of decWord (20 bytes): bytes 0 to 15 form the AES key and bytes 4 to 18 the
     * 15-byte GCM nonce.
     */
    public byte[] decKeyHash;
    /**
     * Encryption counterparts of decCipher and decKeyHash, rebuilt from encWord in
     * onSharedPreferenceChanged.
     */
    public GCMBlockCipher encCipher;
    public byte[] encKeyHash;
    public SharedPreferences prefs;
    public boolean enabled;
    public boolean activated;
    public boolean persisted;
    /**
     * Blocks isEncryptionActive while set, without touching activated or the stored preference.
     */
    public boolean suspended;
    public String decWord;
    public String encWord;
    public final CipherListener listener;

    public PrefsCipher(CipherListener cipherListener) {
        this.listener = cipherListener;
    }

    @Override
    public final void setDecWord(String str) {
        this.decWord = str;
        try {
            // If the digest fails, the fallback is a 20-byte array matching the SHA-1 length, so
            // the key and nonce slicing in the cipher methods still finds 19 bytes.
            MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
            messageDigest.reset();
            messageDigest.update(this.decWord.getBytes("UTF-8"));
            this.decKeyHash = messageDigest.digest();
        } catch (Exception unused) {
            this.decKeyHash = new byte[20];
        }
        // A new cipher is made for each key change; the key only takes effect when a decrypt call
        // runs init.
        this.decCipher = new GCMBlockCipher(new AESEngine());
    }

    @Override
    public final String decryptString(String str) {
        try {
            // Flag 1 is Base64.NO_PADDING, matching encryptString. A decode failure returns the
            // input unchanged, but valid Base64 that fails the tag check comes back as an empty
            // string from decryptToString.
            byte[] decode = Base64.decode(str, 1);
            return decryptToString(decode, decode.length);
        } catch (Exception unused) {
            return str;
        }
    }

    @Override
    public final byte[] encryptBytes(byte[] bArr, int i) {
        byte[] bArr2;
        // When encryption is not active, the same input array is returned and i is ignored.
        if (!isEncryptionActive()) {
            return bArr;
        }
        // The lock keeps two threads from reinitializing the shared cipher in the middle of each
        // other's processBytes and doFinal.
        synchronized (this) {
            GCMBlockCipher aeadCipher = this.encCipher;
            byte[] bArr3 = this.encKeyHash;
            // GCM appends a 96-bit (12-byte) tag, so a 5-byte plaintext yields 17 output bytes.
            bArr2 = new byte[i + 12];
            try {
                aeadCipher.init(true, new AEADParameters(new KeyParameter(Arrays.copyOf(bArr3, 16)), 96, Arrays.copyOfRange(bArr3, 4, 19)));
                aeadCipher.doFinal(bArr2, aeadCipher.processBytes(bArr, 0, i, bArr2, 0));
            } catch (InvalidCipherTextException e) {
                e.printStackTrace();
            }
        }
        return bArr2;
    }

    @Override
    public final byte[] decryptBytes(byte[] bArr, int i) {
        // Unlike isEncryptionActive, this guard ignores suspended and encWord. Any failure,
        // including a short input or a tag mismatch, yields an empty array rather than an
        // exception.
        if (!(this.enabled && this.activated && !this.decWord.isEmpty())) {
            return new byte[0];
        }
        synchronized (this) {
            GCMBlockCipher aeadCipher = this.decCipher;
            byte[] bArr2 = this.decKeyHash;
            // Inputs shorter than the 12-byte tag cannot hold one.
            if (i < 12) {
                return new byte[0];
            }
            byte[] bArr3 = new byte[bArr.length];
            try {
                aeadCipher.init(false, new AEADParameters(new KeyParameter(Arrays.copyOf(bArr2, 16)), 96, Arrays.copyOfRange(bArr2, 4, 19)));
                aeadCipher.doFinal(bArr3, aeadCipher.processBytes(bArr, 0, i, bArr3, 0));
                // doFinal checks the tag before this line runs. Trimming to i - 12 drops the tag
                // space, so 17 input bytes give 5 plaintext bytes.
                return Arrays.copyOf(bArr3, i - 12);
            } catch (InvalidCipherTextException unused) {
                return new byte[0];
            }
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // Only the two passphrase keys and the two flag keys trigger a reload, and both words are
        // reloaded together whichever one changed.
        if ("dec_word".equals(str) || "enc_word".equals(str) || PreferenceStore.msgKey.equals(str) || PreferenceStore.pttKey.equals(str)) {
            StringCipher stringCipher = StringCipher.INSTANCE;
            // setDecWord rebuilds the decryption hash and cipher; the encryption side is rebuilt
            // inline below in the same way.
            setDecWord(stringCipher.decrypt(sharedPreferences.getString("dec_word", "")));
            this.encWord = stringCipher.decrypt(sharedPreferences.getString("enc_word", ""));
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
                messageDigest.reset();
                messageDigest.update(this.encWord.getBytes("UTF-8"));
                this.encKeyHash = messageDigest.digest();
            } catch (Exception unused) {
                this.encKeyHash = new byte[20];
            }
            this.encCipher = new GCMBlockCipher(new AESEngine());
            // This runs after the new encWord is set, so any listener notification reflects
            // whether the new word is empty.
            setActivated(sharedPreferences.getBoolean(PreferenceStore.pttKey, false));
            String str2 = PreferenceStore.msgKey;
            boolean z = sharedPreferences.getBoolean(str2, false);
            // The msg flag is written back to this.prefs only when it differs from the cached
            // value.
            if (z != this.persisted) {
                this.persisted = z;
                SharedPreferences.Editor edit = this.prefs.edit();
                edit.putBoolean(str2, this.persisted);
                edit.apply();
            }
        }
    }

    /**
     * Decrypts regardless of the enabled and activated flags. It returns an empty string for
     * inputs under 12 bytes or a failed tag check, otherwise the UTF-8 text of the first i - 12
     * output bytes.
     */
    public final String decryptToString(byte[] bArr, int i) {
        byte[] bArr2;
        synchronized (this) {
            GCMBlockCipher aeadCipher = this.decCipher;
            byte[] bArr3 = this.decKeyHash;
            if (i < 12) {
                return "";
            }
            bArr2 = new byte[bArr.length];
            try {
                aeadCipher.init(false, new AEADParameters(new KeyParameter(Arrays.copyOf(bArr3, 16)), 96, Arrays.copyOfRange(bArr3, 4, 19)));
                aeadCipher.doFinal(bArr2, aeadCipher.processBytes(bArr, 0, i, bArr2, 0));
            } catch (InvalidCipherTextException unused) {
                return "";
            }
        }
        return new String(bArr2, 0, i - 12, StandardCharsets.UTF_8);
    }

    public final void setActivated(boolean z) {
        if (z != this.activated) {
            // The effective state is captured before the change so the listener fires only on a
            // real flip. With suspended set, toggling activated changes nothing effective and
            // sends no callback.
            boolean isEncryptionActive = isEncryptionActive();
            this.activated = z;
            SharedPreferences sharedPreferences = this.prefs;
            // Without a prefs store, the flag changes in memory only.
            if (sharedPreferences != null) {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putBoolean(PreferenceStore.pttKey, this.activated);
                edit.apply();
            }
            if (isEncryptionActive() != isEncryptionActive) {
                CipherListener cipherListener = this.listener;
                if (cipherListener != null) {
                    // The new effective state is the negation of the old one, since the check
                    // above shows it changed.
                    cipherListener.onEncryptionChanged(!isEncryptionActive);
                }
            }
        }
    }

    @Override
    public final String encryptString(String str) {
        byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
        // The output has no padding; if encryption is inactive, this is just the Base64 of the
        // plain UTF-8 bytes.
        return Base64.encodeToString(encryptBytes(bytes, bytes.length), 1);
    }

    @Override
    public final String getDecWord() {
        return this.decWord;
    }

    @Override
    public final void toggleActivated() {
        setActivated(!this.activated);
    }

    @Override
    public final boolean isConfigured() {
        // Configured means enabled with a non-empty encryption word; activation and suspension are
        // not considered.
        return this.enabled && !this.encWord.isEmpty();
    }

    @Override
    public final boolean isEncryptionActive() {
        return this.enabled && this.activated && !this.suspended && !this.encWord.isEmpty();
    }

    @Override
    public final boolean isPersistenceEnabled() {
        return this.enabled && this.persisted && !this.encWord.isEmpty();
    }

    @Override
    public final String getEncWord() {
        return this.encWord;
    }
}
