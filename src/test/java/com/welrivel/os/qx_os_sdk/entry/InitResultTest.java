package com.welrivel.os.qx_os_sdk.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.draritro.sdk.util.EncoderUtil;
import cn.draritro.sdk.util.Encryption;
import cn.draritro.sdk.util.StrUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitResultTest {

    /** The back-end's answer: the plain JSON encrypted with the key of ts. */
    static String answer(JSONObject plain) throws Exception {
        String ts = "1700000000";
        String md5 = EncoderUtil.encodeByMD5(ts);
        String d = Encryption.encrypt(plain.toString(), StrUtil.getEvenStr(md5 + md5));
        return new JSONObject().put("code", 0).put("msg", "")
                .put("data", new JSONObject().put("d", d).put("ts", ts)).toString();
    }

    @Test
    public void initAnswerFillsTheConfiguration() throws Exception {
        JSONObject notice = new JSONObject().put("title", "T").put("content", "C").put("image", "")
                .put("image_land", "http://img/l.png").put("id", "9").put("url", "http://n").put("url_type", "1");
        JSONObject plain = new JSONObject().put("init_notice", notice).put("login_notice", "")
                .put("login_real_name_cfg", "1").put("phone_login_cfg", 1).put("reg_auto_passwd_cfg", 0)
                .put("reg_ui_cfg", 2).put("xieyi_url", "http://agree").put("help_url", "123_qq")
                .put("forget_url", "http://forget").put("wx_app_name", "").put("wx_code", "");

        InitResult result = InitResult.parseJson(answer(plain));

        assertEquals(0, result.getCode());
        assertEquals("9", result.getInitNotice().getId());
        assertEquals("http://img/l.png", result.getInitNotice().getLandImage());
        assertNull(result.getLoginNotice());
        assertEquals("1", result.getLogin_real_name_cfg());
        assertEquals(2, result.getRegUiCfg());
        assertEquals("http://agree", result.getAgreementUrl());
        assertEquals("123_qq", result.getHelpUrl());
    }

    @Test
    public void refusedInitCarriesTheServerMessage() throws Exception {
        String refused = new JSONObject().put("code", 3).put("msg", "")
                .put("data", new JSONObject().put("message", "game closed")).toString();

        InitResult result = InitResult.parseJson(refused);

        assertEquals(3, result.getCode());
        assertEquals("game closed", result.getMessage());
        assertNull(InitResult.parseJson(""));
    }
}
