package crypto;

import com.google.crypto.tink.KeyTemplate;
import com.google.crypto.tink.aead.AesGcmKeyManager;
import com.google.crypto.tink.daead.AesSivKeyManager;

/** The key and value encryption schemes AeadHelper's Tink keyset is made with. */
public class SecurePrefs {
    public enum KeyEncryptionScheme {
        STANDARD;

        public KeyTemplate getKeyTemplate() {
            // Deterministic AES-256-SIV, so the same pref key always encrypts the same and can be
            // looked up.
            return AesSivKeyManager.aes256SivTemplate();
        }
    }

    public enum ValueEncryptionScheme {
        STANDARD;

        public KeyTemplate getKeyTemplate() {
            // AES-256-GCM: randomized, so equal values encrypt differently.
            return AesGcmKeyManager.aes256GcmTemplate();
        }
    }
}
