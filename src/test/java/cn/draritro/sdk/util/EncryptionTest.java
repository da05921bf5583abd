package cn.draritro.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EncryptionTest {

    /**
     * The key depends only on the timestamp, so the same ts always rebuilds the same key and a
     * neighbouring ts gives a different one.
     */
    private static String keyFor(String ts) {
        String md5 = EncoderUtil.encodeByMD5(ts);
        return StrUtil.getEvenStr(md5 + md5);
    }

    @Test
    public void theProtocolTextOpensOnlyWithTheKeyOfItsTs() {
        String json = "{\"game_id\":\"1001\",\"name\":\"玩家\"}";
        String p = Encryption.encrypt(json, keyFor("1700000000"));

        // The protocol text must be uppercase hex in whole blocks of 32 characters, never empty.
        assertTrue(p, p.matches("([0-9A-F]{32})+"));
        assertEquals(json, Encryption.decrypt(p, keyFor("1700000000")));
        assertNotEquals(json, Encryption.decrypt(p, keyFor("1700000001")));
    }
}
