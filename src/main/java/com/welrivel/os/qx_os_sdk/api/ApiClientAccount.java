/*
 * Sends the SDK's account, profile, configuration, content and gift requests one at a time,
 * returning the server reply as a string, or null on any failure. Each request method fills a
 * JSONObject, lets the inherited getCommonsdkParms see it, encrypts the JSON with a key derived
 * from the current time in seconds, and hands ct/ac routing values, that timestamp and the
 * ciphertext to getUrl and doRequest. The static uid, used by most methods, is refreshed only by
 * getInstance from WelrivelService.mSession, so getInstance should run after a session exists.
 * getTweet, getGongLue, getGifts and loginDevice decrypt their reply through parseJsonData; the
 * rest return it raw.
 */
package com.welrivel.os.qx_os_sdk.api;

import android.content.Context;
import android.util.Log;

import cn.draritro.sdk.util.EncoderUtil;
import cn.draritro.sdk.util.Encryption;
import cn.draritro.sdk.util.StrUtil;

import com.welrivel.os.qx_os_sdk.WelrivelService;
import com.welrivel.os.qx_os_sdk.util.Logger;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口请求
 */

public class ApiClientAccount extends ApiClient {
    /**
     * Session id cached by getInstance and sent as user_id by most requests. It is 0 until
     * getInstance runs while a session exists, and it keeps its last value if the session is later
     * cleared. getTweet and getGongLue read the session directly instead.
     */
    private static int uid;
    public ApiClientAccount(Context mContext) {
        super(mContext);
        // Sets the inherited context field again after the super constructor has already received
        // the same Context.
        this.mContext = mContext;
    }

    /**
     * Single shared instance; getInstance creates it only once, so only the Context from the first
     * call is ever kept.
     */
    static ApiClientAccount apiClientAccount;
    /**
     * Returns the shared instance and, on every call, copies the current session id into uid; this
     * is how later requests pick up a new login.
     */
    public static ApiClientAccount getInstance(Context mContext) {
        if (apiClientAccount == null){
            apiClientAccount = new ApiClientAccount(mContext);
        }
        // With no session, uid is left unchanged rather than reset. For example, after a logout it
        // still holds the previous id until a new session is seen.
        if (WelrivelService.mSession!=null){
            uid = WelrivelService.mSession.sessionId;
        }
        return apiClientAccount;
    }

    /**
     * 发送验证码
     */
    public String sendCode(String phone, int pos) {
        // Sends only phone and pos, with no user_id, so the result depends on neither uid nor a
        // session.
        JSONObject json = new JSONObject();
        try {
            json.put("phone", phone);
            json.put("pos", pos);
            // getCommonsdkParms receives the object before it is serialized, so anything it adds
            // ends up inside the encrypted payload rather than in the URL parameters.
            getCommonsdkParms(json);
            // Current time in whole seconds as a decimal string; for example, 12345678 ms gives
            // 12345 and then "12345". This same string is also sent unencrypted as ts.
            String ts = System.currentTimeMillis() / 1000 + "";
            String md5Ts = EncoderUtil.encodeByMD5(ts);
            // The key is the MD5 of ts written twice in a row, then passed through
            // StrUtil.getEvenStr. Every request method and parseJsonData derive their key this
            // same way, so a change here has to be made in all of them.
            String finalKey = StrUtil.getEvenStr(md5Ts + md5Ts);

            // Any exception from here through the read below goes to the catch, which prints the
            // stack trace and returns null.
            String p = Encryption.encrypt(json.toString(), finalKey);

            Map<String, String> params = new HashMap<String, String>();
            // ct names the endpoint; send_code carries no ac, while the user and cfg requests add
            // one.
            params.put("ct", "send_code");
            params.put("ts", ts);
            params.put("p", p);

            String urlStr = getUrl(params);
            Logger.d("send_code url = " + urlStr);

            // doRequest may return null, which is passed to the caller as null. The catch also
            // returns null, so a null result alone does not say which step failed.
            InputStream result = doRequest(urlStr, null);
            if (result == null) {
                return null;
            }
            // readJsonData turns the stream into text, which is returned as is and not passed
            // through parseJsonData.
            String jsonData = readJsonData(result);
            Logger.d("send_code result = " + jsonData);

            return jsonData;
        } catch (Exception e) {
            // Printing the stack trace is the only error report; the caller just sees null.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 绑定手机号
     */
    public String bindPhone(String phone, String code, String codeSign,
                            String codeTimeout) {
        // Sends uid with the phone, the entered code, and the code_sign and code_timeout strings
        // exactly as the caller passes them, with no local checks.
        JSONObject json = new JSONObject();
        try {

            json.put("user_id", uid);
            json.put("phone", phone);
            json.put("code", code);
            json.put("code_sign", codeSign);
            json.put("code_timeout", codeTimeout);
            getCommonsdkParms(json);
            String ts = System.currentTimeMillis() / 1000 + "";
            String md5Ts = EncoderUtil.encodeByMD5(ts);
            String finalKey = StrUtil.getEvenStr(md5Ts + md5Ts);

            String p = Encryption.encrypt(json.toString(), finalKey);

            Map<String, String> params = new HashMap<>();
            // Routed as ct=user with ac=bind_phone; unbindPhone sends an identical payload and
            // differs only in ac=unbind_phone.
            params.put("ct", "user");
            params.put("ac", "bind_phone");
            params.put("ts", ts);
            params.put("p", p);

            String url = getUrl(params);
            Logger.d("bind_phone url = " + url);
            InputStream result = doRequest(url, null);
            if (result == null) {
                return null;
            }
            String jsonData = readJsonData(result);
            Logger.d("bind_phone result = " + jsonData);
            return jsonData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 解绑手机号
     */
    public String unbindPhone(String phone, String code, String codeSign,
                              String codeTimeout) {
        // Same fields and key scheme as bindPhone; only the ac value differs.
        JSONObject json = new JSONObject();
        try {

            json.put("user_id", uid);
            json.put("phone", phone);
            json.put("code", code);
            json.put("code_sign", codeSign);
            json.put("code_timeout", codeTimeout);
            getCommonsdkParms(json);
            String ts = System.currentTimeMillis() / 1000 + "";
            String md5Ts = EncoderUtil.encodeByMD5(ts);
            String finalKey = StrUtil.getEvenStr(md5Ts + md5Ts);

            String p = Encryption.encrypt(json.toString(), finalKey);

            Map<String, String> params = new HashMap<String, String>();
            params.put("ct", "user");
            params.put("ac", "unbind_phone");
            params.put("ts", ts);
            params.put("p", p);

            String url = getUrl(params);
            Logger.d("unbindPhone url = " + url);
            InputStream result = doRequest(url, null);
            if (result == null) {
                return null;
            }
            String jsonData = readJsonData(result);
            Logger.d("unbindPhone result = " + jsonData);
            return jsonData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 绑定邮箱
     */
    public String bindMail(String email) {
        JSONObject json = new JSONObject();
        try {
            // Writes a fixed warning-level marker under the naf_sdk tag before the payload is
            // built, separate from the Logger.d lines.
            Log.w("naf_sdk", "E----------3");
            // The payload is only uid and the email, plus whatever getCommonsdkParms adds; it is
            // sent with ct=user and ac=bind_mail.
            json.put("user_id", uid);
            json.put("email", email);
            getCommonsdkParms(json);
            String ts = System.currentTimeMillis() / 1000 + "";
            String md5Ts = EncoderUtil.encodeByMD5(ts);
            String finalKey = StrUtil.getEvenStr(md5Ts + md5Ts);

            String p = Encryption.encrypt(json.toString(), finalKey);

            Map<String, String> params = new HashMap<String, String>();
            params.put("ct", "user");
            params.put("ac", "bind_mail");
            params.put("ts", ts);
            params.put("p", p);

            String url = getUrl(params);
            Logger.d("bind_mail url = " + url);
            InputStream result = doRequest(url, null);
            if (result == null) {
                return null;
            }
            String jsonData = readJsonData(result);
            Logger.d("bind_mail result = " + jsonData);
            return jsonData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解绑邮箱
     */
    public String unbindMail() {
        JSONObject json = new JSONObject();
        try {
            // Only uid and the common fields are sent, and the reply is returned raw.
            json.put("user_id", uid);
            getCommonsdkParms(json);
            String ts = System.currentTimeMillis() / 1000 + "";
            String md5Ts = EncoderUtil.encodeByMD5(ts);
            String finalKey = StrUtil.getEvenStr(md5Ts + md5Ts);

            String p = Encryption.encrypt(json.toString(), finalKey);

            Map<String, String> params = new HashMap<String, String>();
            params.put("ct", "user");
            params.put("ac", "unbind_mail");
            params.put("ts", ts);
            params.put("p", p);

            String url = getUrl(params);
            Logger.d("unbind_mail url = " + url);
            InputStream result = doRequest(url, null);
            if (result == null) {
                return null;
            }
            String jsonData = readJsonData(result);
            Logger.d("unbind_mail result = " + jsonData);
            return jsonData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 更新口令
     */
    public String updatePassword(int mode, String newPassword, String oldPassword,
                                 String code, String codeSign, String codeTimeout) {
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", uid);
            // mode selects which credential fields follow; it is sent as given even when it
            // matches neither branch.
            json.put("mode", mode);// 0：旧口令， 1：验证码

            // Mode 0 adds the new and old password; mode 1 adds the new password with code,
            // code_sign and code_timeout. Any other value adds neither, so mode 2, for example,
            // sends only user_id, mode and the common fields. A null string argument adds no key,
            // because JSONObject.put with a null value removes the name.
            if (mode == 0) {
                json.put("new_password", newPassword);
                json.put("old_password", oldPassword);
                // 通过验证码来更新密码
            } else if (mode == 1) {
                json.put("new_password", newPassword);
                json.put("code", code);
                json.put("code_sign", codeSign);
                json.put("code_timeout", codeTimeout);
            }
            getCommonsdkParms(json);
            String ts = System.currentTimeMillis() / 1000 + "";
            String md5Ts = EncoderUtil.encodeByMD5(ts);
            String finalKey = StrUtil.getEvenStr(md5Ts + md5Ts);

            String p = Encryption.encrypt(json.toString(), finalKey);

            Map<String, String> params = new HashMap<String, String>();
            params.put("ct", "user");
            params.put("ac", "password");
            params.put("ts", ts);
            params.put("p", p);

            String url = getUrl(params);
            Logger.d("updatePassword url = " + url);
            InputStream result = doRequest(url, null);
            if (result == null) {
                return null;
            }
            String jsonData = readJsonData(result);
            Logger.d("updatePassword result = " + jsonData);
            return jsonData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 设置充值额度限制
     */
    public String chargeLimit(int count) {
        // Sets the limit with ct=user and ac=charge_limit; getChargeLimit uses the same ac under
        // ct=cfg, so ct alone separates setting from reading.
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", uid);
            json.put("count", count);
            getCommonsdkParms(json);
            String ts = System.currentTimeMillis() / 1000 + "";
            String md5Ts = EncoderUtil.encodeByMD5(ts);
            String finalKey = StrUtil.getEvenStr(md5Ts + md5Ts);

            String p = Encryption.encrypt(json.toString(), finalKey);

            Map<String, String> params = new HashMap<String, String>();
            params.put("ct", "user");
            params.put("ac", "charge_limit");
            params.put("ts", ts);
            params.put("p", p);

            String url = getUrl(params);
            Logger.d("charge_limit url = " + url);
            InputStream result = doRequest(url, null);
            if (result == null) {
                return null;
            }
            String jsonData = readJsonData(result);
            Logger.d("charge_limit result = " + jsonData);
            return jsonData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 实名信息保存
     */
    public String realName(String realName, String idNumber, int pos) {
        // Sends uid with the real name, the id number and pos as given, with no local checks; the
        // reply is returned raw.
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", uid);
            json.put("real_name", realName);
            json.put("id_number", idNumber);
            json.put("pos", pos);
            getCommonsdkParms(json);
            String ts = System.currentTimeMillis() / 1000 + "";
            String md5Ts = EncoderUtil.encodeByMD5(ts);
            String finalKey = StrUtil.getEvenStr(md5Ts + md5Ts);

            String p = Encryption.encrypt(json.toString(), finalKey);

            Map<String, String> params = new HashMap<String, String>();
            params.put("ct", "user");
            params.put("ac", "real_name");
            params.put("ts", ts);
            params.put("p", p);

            String url = getUrl(params);
            Logger.d("real_name url = " + url);
            InputStream result = doRequest(url, null);
            if (result == null) {
                return null;
            }
            String jsonData = readJsonData(result);
            Logger.d("real_name result = " + jsonData);
            return jsonData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 充值状态检查
     */
    public String chargeCheck() {
        // chargeCheck and userInfo send the same payload, uid plus the common fields, and differ
        // only in ac.
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", uid);
            getCommonsdkParms(json);
            String ts = System.currentTimeMillis() / 1000 + "";
            String md5Ts = EncoderUtil.encodeByMD5(ts);
            String finalKey = StrUtil.getEvenStr(md5Ts + md5Ts);

            String p = Encryption.encrypt(json.toString(), finalKey);

            Map<String, String> params = new HashMap<String, String>();
            params.put("ct", "user");
            params.put("ac", "charge_check");
            params.put("ts", ts);
            params.put("p", p);

            String url = getUrl(params);
            Logger.d("charge_check url = " + url);
            InputStream result = doRequest(url, null);
            if (result == null) {
                return null;
            }
            String jsonData = readJsonData(result);
            Logger.d("charge_check result = " + jsonData);
            return jsonData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取用户信息
     */
    public String userInfo() {
        // Same payload as chargeCheck; only ac=user_info differs.
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", uid);
            getCommonsdkParms(json);
            String ts = System.currentTimeMillis() / 1000 + "";
            String md5Ts = EncoderUtil.encodeByMD5(ts);
            String finalKey = StrUtil.getEvenStr(md5Ts + md5Ts);

            String p = Encryption.encrypt(json.toString(), finalKey);

            Map<String, String> params = new HashMap<String, String>();
            params.put("ct", "user");
            params.put("ac", "user_info");
            params.put("ts", ts);
            params.put("p", p);

            String url = getUrl(params);
            Logger.d("user_info url = " + url);
            InputStream result = doRequest(url, null);
            if (result == null) {
                return null;
            }
            String jsonData = readJsonData(result);
            Logger.d("user_info result = " + jsonData);
            return jsonData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 更新资料
     */
    public String updateInfo(String province, String city, String birthday, String sex,String occupation) {
        // All five profile values are strings, sex and birthday included. Any passed as null are
        // left out of the payload, because JSONObject.put with null removes the key.
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", uid);
            json.put("province", province);
            json.put("city", city);
            json.put("birthday", birthday);
            json.put("sex", sex);
            json.put("occupation", occupation);
            getCommonsdkParms(json);
            String ts = System.currentTimeMillis() / 1000 + "";
            String md5Ts = EncoderUtil.encodeByMD5(ts);
            String finalKey = StrUtil.getEvenStr(md5Ts + md5Ts);

            String p = Encryption.encrypt(json.toString(), finalKey);

            Map<String, String> params = new HashMap<String, String>();
            params.put("ct", "user");
            params.put("ac", "update_info");
            params.put("ts", ts);
            params.put("p", p);

            String url = getUrl(params);
            Logger.d("update_info url = " + url);
            InputStream result = doRequest(url, null);
            if (result == null) {
                return null;
            }
            String jsonData = readJsonData(result);
            Logger.d("update_info result = " + jsonData);
            return jsonData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 地区列表
     */
    public String getZone() {
        // Sends only the common fields, with no user_id, under ct=cfg and ac=zone; the reply is
        // returned raw.
        JSONObject json = new JSONObject();
        try {
            getCommonsdkParms(json);
            String ts = System.currentTimeMillis() / 1000 + "";
            String md5Ts = EncoderUtil.encodeByMD5(ts);
            String finalKey = StrUtil.getEvenStr(md5Ts + md5Ts);

            String p = Encryption.encrypt(json.toString(), finalKey);

            Map<String, String> params = new HashMap<String, String>();
            params.put("ct", "cfg");
            params.put("ac", "zone");
            params.put("ts", ts);
            params.put("p", p);

            String url = getUrl(params);
            Logger.d("zone url = " + url);
            InputStream result = doRequest(url, null);
            if (result == null) {
                return null;
            }
            String jsonData = readJsonData(result);
            Logger.d("zone result = " + jsonData);
            return jsonData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取职业列表
     */
    public String getOccupation() {
        // Identical to getZone except for ac=occupation.
        JSONObject json = new JSONObject();
        try {
            getCommonsdkParms(json);
            String ts = System.currentTimeMillis() / 1000 + "";
            String md5Ts = EncoderUtil.encodeByMD5(ts);
            String finalKey = StrUtil.getEvenStr(md5Ts + md5Ts);

            String p = Encryption.encrypt(json.toString(), finalKey);

            Map<String, String> params = new HashMap<String, String>();
            params.put("ct", "cfg");
            params.put("ac", "occupation");
            params.put("ts", ts);
            params.put("p", p);

            String url = getUrl(params);
            Logger.d("occupation url = " + url);
            InputStream result = doRequest(url, null);
            if (result == null) {
                return null;
            }
            String jsonData = readJsonData(result);
            Logger.d("occupation result = " + jsonData);
            return jsonData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取充值额度
     */
    public String getChargeLimit() {
        // Reads the limit that chargeLimit sets: uid is sent under ct=cfg and ac=charge_limit, and
        // the reply is returned raw.
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", uid);
            getCommonsdkParms(json);
            String ts = System.currentTimeMillis() / 1000 + "";
            String md5Ts = EncoderUtil.encodeByMD5(ts);
            String finalKey = StrUtil.getEvenStr(md5Ts + md5Ts);

            String p = Encryption.encrypt(json.toString(), finalKey);

            Map<String, String> params = new HashMap<String, String>();
            params.put("ct", "cfg");
            params.put("ac", "charge_limit");
            params.put("ts", ts);
            params.put("p", p);

            String url = getUrl(params);
            Logger.d("get_charge_limit url = " + url);
            InputStream result = doRequest(url, null);
            if (result == null) {
                return null;
            }
            String jsonData = readJsonData(result);
            Logger.d("get_charge_limit result = " + jsonData);
            return jsonData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 资讯列表
     */
    public String getTweet(int mPage) {
        JSONObject json = new JSONObject();
        try {
            // page is sent exactly as given; no bounds are checked here.
            json.put("page", mPage);
            // Reads WelrivelService.mSession directly instead of uid, so it uses the current
            // session. When mSession is null, the NullPointerException is caught and the method
            // returns null.
            json.put("user_id", WelrivelService.mSession.sessionId);

            getCommonsdkParms(json);
            String ts = System.currentTimeMillis() / 1000 + "";
            String md5Ts = EncoderUtil.encodeByMD5(ts);
            String finalKey = StrUtil.getEvenStr(md5Ts + md5Ts);

            String p = Encryption.encrypt(json.toString(), finalKey);

            Map<String, String> params = new HashMap<String, String>();
            params.put("ct", "tweet");
            params.put("ts", ts);
            params.put("p", p);

            String url = getUrl(params);
            Logger.d("tweet url = " + url);
            InputStream result = doRequest(url, null);
            if (result == null) {
                return null;
            }
            String jsonData = readJsonData(result);
            Logger.d("tweet result = " + jsonData);

            // Returns the decrypted data.d text, or null when the reply has no data object or
            // cannot be parsed.
            return parseJsonData(jsonData);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 游戏攻略类
     */
    public String getGongLue(int page,int tag) {
        JSONObject json = new JSONObject();
        try {
            json.put("page", page);
            // The tag argument is sent under the key type.
            json.put("type", tag);
            // Like getTweet, this needs a live session; otherwise the exception is caught and null
            // is returned.
            json.put("user_id", WelrivelService.mSession.sessionId);

            getCommonsdkParms(json);
            String ts = System.currentTimeMillis() / 1000 + "";
            String md5Ts = EncoderUtil.encodeByMD5(ts);
            String finalKey = StrUtil.getEvenStr(md5Ts + md5Ts);

            String p = Encryption.encrypt(json.toString(), finalKey);

            Map<String, String> params = new HashMap<String, String>();
            params.put("ct", "gonglue");
            params.put("ts", ts);
            params.put("p", p);

            String url = getUrl(params);
            Logger.d("gonglue url = " + url);
            InputStream result = doRequest(url, null);
            if (result == null) {
                return null;
            }
            String jsonData = readJsonData(result);
            Logger.d("gonglue result = " + jsonData);

            return parseJsonData(jsonData);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 礼包
     */
    public String getGifts() {
        // Lists packages using only the common fields, with no user_id, and decrypts the reply.
        // getGift uses the same ct=package but adds ac=receive.
        JSONObject json = new JSONObject();
        try {
            getCommonsdkParms(json);
            String ts = System.currentTimeMillis() / 1000 + "";
            String md5Ts = EncoderUtil.encodeByMD5(ts);
            String finalKey = StrUtil.getEvenStr(md5Ts + md5Ts);

            String p = Encryption.encrypt(json.toString(), finalKey);

            Map<String, String> params = new HashMap<String, String>();
            params.put("ct", "package");
            params.put("ts", ts);
            params.put("p", p);

            String url = getUrl(params);
            Logger.d("package url = " + url);
            InputStream result = doRequest(url, null);
            if (result == null) {
                return null;
            }
            String jsonData = readJsonData(result);
            Logger.d("package result = " + jsonData);
            return parseJsonData(jsonData);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 领取礼包
     */
    public String getGift(String package_id) {
        // Claims one package: package_id is sent as a string together with uid, and the reply
        // comes back raw, not decrypted.
        JSONObject json = new JSONObject();
        try {
            json.put("package_id", package_id);
            json.put("user_id", uid);
            getCommonsdkParms(json);
            String ts = System.currentTimeMillis() / 1000 + "";
            String md5Ts = EncoderUtil.encodeByMD5(ts);
            String finalKey = StrUtil.getEvenStr(md5Ts + md5Ts);

            String p = Encryption.encrypt(json.toString(), finalKey);

            Map<String, String> params = new HashMap<String, String>();
            params.put("ct", "package");
            params.put("ac", "receive");
            params.put("ts", ts);
            params.put("p", p);

            String url = getUrl(params);
            Logger.d("package receive url = " + url);
            InputStream result = doRequest(url, null);
            if (result == null) {
                return null;
            }
            String jsonData = readJsonData(result);
            Logger.d("package receive result = " + jsonData);
            return jsonData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 设备登记
     */
    public String loginDevice() {
        // Sends only uid; among the ct=user requests, this is the only one whose reply goes
        // through parseJsonData.
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", uid);
            getCommonsdkParms(json);
            String ts = System.currentTimeMillis() / 1000 + "";
            String md5Ts = EncoderUtil.encodeByMD5(ts);
            String finalKey = StrUtil.getEvenStr(md5Ts + md5Ts);

            String p = Encryption.encrypt(json.toString(), finalKey);

            Map<String, String> params = new HashMap<String, String>();
            params.put("ct", "user");
            params.put("ac", "login_device");
            params.put("ts", ts);
            params.put("p", p);

            String url = getUrl(params);
            Logger.d("login_device url = " + url);
            InputStream result = doRequest(url, null);
            if (result == null) {
                return null;
            }
            String jsonData = readJsonData(result);
            Logger.d("login_device result = " + jsonData);
            return parseJsonData(jsonData);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decrypts a reply shaped like {"data":{"d":cipher,"ts":seconds}}: the key is built from
     * data.ts exactly as requests build theirs, then d is decrypted with it. Returns null when
     * data is missing, when d or ts is missing (a JSONException, which is logged), or on any other
     * Throwable, which the outer catch drops without logging.
     */
    public String parseJsonData(String data) {
        String jsonstr = null;
        try {
            try {
                JSONObject root = new JSONObject(data);
                // Without a data member nothing is decrypted; for example, {"code":1} yields null
                // with no log line.
                if (root.has("data")) {
                    JSONObject dataobj = root.getJSONObject("data");
                    String p = dataobj.getString("d");
                    // The key comes from the reply's own ts, not from the timestamp of the request
                    // that produced it.
                    String ts = root.getJSONObject("data").getString("ts");
                    String md5Ts = EncoderUtil.encodeByMD5(ts);
                    String finalKey = StrUtil.getEvenStr(md5Ts + md5Ts);
                    jsonstr = Encryption.decrypt(p, finalKey);
                    Logger.d("parseJsonData = " + jsonstr);
                }
            } catch (JSONException e) {
                Logger.d("parseJsonData exception ");
                e.printStackTrace();
            }
        } catch (Throwable e) {
        }
        // Still null if any step before the assignment failed.
        return jsonstr;
    }

}
