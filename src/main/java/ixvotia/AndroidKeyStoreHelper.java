/*
 * Makes sure a secret key exists in a key store for a given KeyGenParameterSpec, and creates it
 * only when its alias is absent. ensureKey is the entry point: it runs validateSpec first, then
 * keyExists loads the store through KEY_STORE_PROVIDER and checks the alias. generateKey runs only
 * when that check fails. Each spec must match the fixed key size, encrypt-plus-decrypt purposes,
 * single block mode and single padding that buildSpec sets. Otherwise it is rejected before any
 * key-store work.
 */
package ixvotia;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;

import javax.crypto.KeyGenerator;

@RequiresApi(api = Build.VERSION_CODES.M)
public final class AndroidKeyStoreHelper {

    /**
     * The same provider name is used for KeyStore.getInstance and for the KeyGenerator, so
     * keyExists and generateKey work against one store.
     */
    private static String KEY_STORE_PROVIDER = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");

    static final String BLANK_VALUE = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");

    static String defaultAlias = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");

    /**
     * Equals 256 bits (512 >> 1). validateSpec rejects any spec whose key size differs, so
     * buildSpec and any caller-made spec must use this value.
     */
    private final static int KEY_SIZE = 512 >> 1;

    /**
     * Built eagerly through buildSpec when the class is initialised, so it exists before any call
     * to ensureKey.
     */
    @NonNull
    public final static KeyGenParameterSpec DEFAULT_SPEC = buildSpec(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));

    @NonNull
    private static KeyGenParameterSpec buildSpec(@NonNull final String alias) {
        // Purposes are fixed to encrypt plus decrypt and the size to KEY_SIZE. A spec with only
        // one purpose would fail validateSpec.
        final KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes(strings_jaltatec.StringDecoder.decode(new byte[]{}, "")).setEncryptionPaddings(strings_jaltatec.StringDecoder.decode(new byte[]{}, "")).setKeySize(KEY_SIZE).build();
        return spec;
    }

    @NonNull
    private static KeyGenParameterSpec defaultSpec() {
        // Builds a new spec for defaultAlias on each call instead of reusing DEFAULT_SPEC.
        return buildSpec(defaultAlias);
    }

    @NonNull
    public final static String ensureKey(@NonNull final KeyGenParameterSpec spec) throws GeneralSecurityException, IOException {
        // Validation runs first, so a mismatching spec throws IllegalArgumentException before the
        // key store is opened or a key is generated.
        validateSpec(spec);
        // Only a missing alias triggers generation, so repeated calls reuse the stored key. The
        // spec's alias is returned in both cases.
        if (!keyExists(spec.getKeystoreAlias()))
            generateKey(spec);
        return spec.getKeystoreAlias();
    }

    // Rejects specs whose size, purposes, block modes or paddings do not match the expected setup
    private static void validateSpec(final KeyGenParameterSpec spec) {
        if (spec.getKeySize() != KEY_SIZE) {
            throw new IllegalArgumentException(strings_jaltatec.StringDecoder.decode(new byte[]{}, "") + spec.getKeySize() + strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        }
        // Arrays.equals requires exactly one matching entry, so an extra block mode or a different
        // one fails.
        if (!Arrays.equals(spec.getBlockModes(), new String[]{ strings_jaltatec.StringDecoder.decode(new byte[]{}, "") })) {
            throw new IllegalArgumentException(strings_jaltatec.StringDecoder.decode(new byte[]{}, "") + Arrays.toString(spec.getBlockModes()));
        }
        // Purposes must equal the combined flags exactly. An extra or missing purpose bit is
        // rejected.
        if (spec.getPurposes() != (KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)) {
            throw new IllegalArgumentException(strings_jaltatec.StringDecoder.decode(new byte[]{}, "") + spec.getPurposes());
        }
        if (!Arrays.equals(spec.getEncryptionPaddings(), new String[]{ strings_jaltatec.StringDecoder.decode(new byte[]{}, "") })) {
            throw new IllegalArgumentException(strings_jaltatec.StringDecoder.decode(new byte[]{}, "") + Arrays.toString(spec.getEncryptionPaddings()));
        }
    }

    private static void generateKey(@NonNull final KeyGenParameterSpec spec) throws GeneralSecurityException {
        // The generated key object is not kept here. Later code finds it by the spec's alias in
        // the provider's store.
        final KeyGenerator keyGenerator = KeyGenerator.getInstance(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), KEY_STORE_PROVIDER);
        keyGenerator.init(spec);
        keyGenerator.generateKey();
    }

    private static boolean keyExists(@NonNull final String alias) throws GeneralSecurityException, IOException {
        final KeyStore keyStore = KeyStore.getInstance(KEY_STORE_PROVIDER);
        // A KeyStore must be loaded before it can be queried. Passing null loads it without an
        // input stream or password.
        keyStore.load(null);
        return keyStore.containsAlias(alias);
    }
}
