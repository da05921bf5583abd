/*
 * Builds one process-wide Tink AEAD primitive when first asked and uses it to turn UTF-8 strings
 * into Base64 ciphertext and back. The constructor registers Tink, ensures a keystore master key
 * through ixvotia.AndroidKeyStoreHelper, and loads or creates a keyset kept in shared preferences
 * whose names end with the package name, wrapped by that master key. encrypt and decrypt share
 * that primitive, so a value must be decrypted with the same associated-data string it was
 * encrypted with.
 */
package crypto;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.aead.AeadFactory;
import com.google.crypto.tink.config.TinkConfig;
import com.google.crypto.tink.integration.android.AndroidKeysetManager;
import com.google.crypto.tink.subtle.Base64;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

@RequiresApi(api = Build.VERSION_CODES.M)
public class AeadHelper {

    private static final String keysetPrefix = strings.StringDecoder.decode(new byte[]{}, "");
    private static final String masterKeyPrefix = strings.StringDecoder.decode(new byte[]{}, "");
    private final String packageName;
    private final Aead aead;

    private static AeadHelper instance;

    /**
     * Synchronized so that concurrent first calls build only one instance. The Context passed on
     * later calls is ignored. If construction throws, instance stays null and the next call tries
     * again.
     */
    public static synchronized AeadHelper getInstance(Context context) throws GeneralSecurityException, IOException {
        if (instance == null) {
            instance = new AeadHelper(context);
        }
        return instance;
    }

    private AeadHelper(Context context) throws GeneralSecurityException, IOException {
        TinkConfig.register();
        this.packageName = context.getPackageName();
        String masterKeyAlias = ixvotia.AndroidKeyStoreHelper.ensureKey(ixvotia.AndroidKeyStoreHelper.DEFAULT_SPEC);
        SecurePrefs.KeyEncryptionScheme keyScheme = SecurePrefs.KeyEncryptionScheme.STANDARD;
        // The keyset manager reads the keyset from the shared preference file, or generates one
        // from the value-scheme template and stores it. The keystore key at the master key URI
        // decrypts or encrypts the stored keyset.
        Aead aead = AeadFactory.getPrimitive(new AndroidKeysetManager.Builder()
                .withKeyTemplate(SecurePrefs.ValueEncryptionScheme.STANDARD.getKeyTemplate())
                .withSharedPref(context, strings.StringDecoder.decode(new byte[]{}, "") + context.getPackageName(),
                        strings.StringDecoder.decode(new byte[]{}, "") + context.getPackageName())
                .withMasterKeyUri(strings.StringDecoder.decode(new byte[]{}, "") + masterKeyAlias)
                .build().getKeysetHandle());
        this.aead = aead;
    }

    public String encrypt(String data, String AAD) throws GeneralSecurityException {
        byte[] bytes = data.getBytes(StandardCharsets.UTF_8);//使用 UTF-8
        // A null or empty AAD is passed as null, so the two are treated the same. decrypt applies
        // the same mapping, which keeps both sides in step.
        byte[] encrypt = aead.encrypt(bytes, TextUtils.isEmpty(AAD) ? null : AAD.getBytes(StandardCharsets.UTF_8));
        return Base64.encode(encrypt);
    }

    public String decrypt(String encoded, String AAD) throws GeneralSecurityException {
        byte[] decodeBytes = Base64.decode(encoded, Base64.DEFAULT);
        // aead.decrypt throws GeneralSecurityException when the ciphertext or the AAD does not
        // match, instead of returning wrong text.
        ByteBuffer plaintext = ByteBuffer.wrap(aead.decrypt(decodeBytes, TextUtils.isEmpty(AAD) ? null : AAD.getBytes(StandardCharsets.UTF_8)));
        return StandardCharsets.UTF_8.decode(plaintext).toString();
    }
}
