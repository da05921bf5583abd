package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import backend.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Prefs, files and the HTTP post run up to the hidden names they need: the ciphers', the method's, the key's. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void prefsFilesAndPostRunUpToTheirHiddenNames() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A key never written gives the default back.
        assertEquals("fallback", AppUtils.getString(context, "never-set", "fallback"));
        // Written and read with the same false flag.
        AppUtils.writeFile(context, "notes", "plain text", false);
        assertEquals("plain text", AppUtils.readFile(context, "notes", false));
        // Deflate then Base64, and back, gives the same text.
        assertEquals("hello hello", AppUtils.inflateBase64(AppUtils.deflateBase64("hello hello")));

        // Hidden names, blank in this build: the legacy cipher's algorithm, the post's HTTP method, and the key
        // store's key alias, so the key store helper's class fails to load and AeadHelper is never made (under
        // Robolectric its key could not be kept anyway: there is no AndroidKeyStore).
        assertNull(crypto.CipherUtil.encrypt("secret", context.getPackageName()));
        StandInServer server = StandInServer.shared();
        int asked = server.layer.received("echo").size();
        // The post returns null and the server counts no new request: it stops before sending.
        assertNull(AppUtils.postRequest(server.url() + "/echo?x=1", "body"));
        assertEquals(asked, server.layer.received("echo").size());
        // LinkageError: AeadHelper's class cannot be loaded.
        assertThrows(LinkageError.class, () -> crypto.AeadHelper.getInstance(context));
    }
}
