/*
 * Builds an init configuration from raw response text in parseJson. On code 0 it decrypts data.d
 * with a key derived from data.ts, then reads notices, login and registration switches, URLs,
 * float menus and a float ad from the decrypted JSON. Any other code records only a message. Empty
 * input and non-JSON exceptions give null, while a JSONException returns whatever was filled
 * before it.
 */
package com.welrivel.os.qx_os_sdk.entry;

import android.text.TextUtils;

import cn.draritro.sdk.util.EncoderUtil;
import cn.draritro.sdk.util.Encryption;
import cn.draritro.sdk.util.StrUtil;

import com.welrivel.os.qx_os_base_sdk.common.utils.misc.GsonUtil;
import com.welrivel.os.qx_os_sdk.util.Logger;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InitResult {
	private InitNotice initNotice;
	private LoginNotice loginNotice;
	private List<FloatMenu> floatMenus;
	private FloatAd floatAd;
	private int phoneLoginCfg;
	private int regAutoPwdCfg;
	private int regUiCfg;
	private String agreementUrl;
	private String helpUrl;
	private String forgetUrl;
	private String wxAppName;
	private String wxCode;

	/**
	 * Top-level status: 0 selects the decrypting branch of parseJson, and any other value selects
	 * the message branch.
	 */
	private int code;
	/**
	 * Filled only in the non-zero branch.
	 */
	private String message;
	// 版本更新信息
	public UpdateInfo updateInfo;

	/**
	 * parseJson assigns none of updateInfo, prompt, channelMessages or userSft, so they keep their
	 * defaults unless set directly.
	 */
	public String prompt;

	// 渠道消息
	public String channelMessages;

	// 游客转正
	public int userSft;

	private String login_real_name_cfg;

	public InitNotice getInitNotice() {
		return initNotice;
	}

	public void setInitNotice(InitNotice initNotice) {
		this.initNotice = initNotice;
	}

	public LoginNotice getLoginNotice() {
		return loginNotice;
	}

	public void setLoginNotice(LoginNotice loginNotice) {
		this.loginNotice = loginNotice;
	}

	public List<FloatMenu> getFloatMenus() {
		return floatMenus;
	}

	public void setFloatMenus(List<FloatMenu> floatMenus) {
		this.floatMenus = floatMenus;
	}

	public int getPhoneLoginCfg() {
		return phoneLoginCfg;
	}

	public void setPhoneLoginCfg(int phoneLoginCfg) {
		this.phoneLoginCfg = phoneLoginCfg;
	}

	public int getRegAutoPwdCfg() {
		return regAutoPwdCfg;
	}

	public void setRegAutoPwdCfg(int regAutoPwdCfg) {
		this.regAutoPwdCfg = regAutoPwdCfg;
	}

	public int getRegUiCfg() {
		return regUiCfg;
	}

	public void setRegUiCfg(int regUiCfg) {
		this.regUiCfg = regUiCfg;
	}

	public String getAgreementUrl() {
		return agreementUrl;
	}

	public void setAgreementUrl(String agreementUrl) {
		this.agreementUrl = agreementUrl;
	}

	public String getWxAppName() {
		return wxAppName;
	}

	public void setWxAppName(String wxAppName) {
		this.wxAppName = wxAppName;
	}

	public String getWxCode() {
		return wxCode;
	}

	public void setWxCode(String wxCode) {
		this.wxCode = wxCode;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public FloatAd getFloatAd() {
		return floatAd;
	}

	public void setFloatAd(FloatAd floatAd) {
		this.floatAd = floatAd;
	}

	public static InitResult parseJson(String result) {
		if (TextUtils.isEmpty(result)) {
			return null;
		}
		

		JSONObject map = null;
		JSONObject jsobj;
		InitResult mResult = null;

		try {
			map = new JSONObject(result);

			mResult = new InitResult();
			// If code is missing, getInt throws and the JSONException handler returns this object
			// with code still 0 and every other field unset.
			mResult.code = map.getInt("code");

			if (mResult.code == 0) {
				// 成功啦
				JSONObject data = map.getJSONObject("data");
				// d only decrypts with a key built from the ts sent beside it in the same data
				// object.
				String r = data.getString("d");
				String ts = EncoderUtil.encodeByMD5(data.getString("ts"));
				// 密钥由时间戳的MD5拼接两次后取偶数位得到
				String deR = Encryption.decrypt(r, StrUtil.getEvenStr(ts + ts));
				Logger.d("init decrypt result:" + deR);

				// If the decrypted text is not a JSON object, the handler returns the result with
				// only code set.
				jsobj = new JSONObject(deR);

				String initNoticeStr = jsobj.getString("init_notice");
				InitNotice notice = new InitNotice();
				// Only an empty string skips this block and leaves initNotice null. A non-empty
				// value that is not an object makes getJSONObject throw, and every later field is
				// abandoned.
				if (!TextUtils.isEmpty(initNoticeStr)) {
					JSONObject jinitNotice = jsobj.getJSONObject("init_notice");
					InitNotice mIn = notice;
					mIn.setTitle(jinitNotice.getString("title"));
					mIn.setContent(jinitNotice.getString("content"));
					mIn.setImage(jinitNotice.getString("image"));
					mIn.setLandImage(jinitNotice.getString("image_land"));
					mIn.setId(jinitNotice.getString("id"));
					mIn.setUrl(jinitNotice.getString("url"));
					mIn.setUrlType(jinitNotice.getString("url_type"));
					mResult.setInitNotice(mIn);
				}

				// Same rule as init_notice: an empty string leaves loginNotice null, and id, title
				// and content are all required.
				String loginNoticeStr = jsobj.getString("login_notice");
				LoginNotice loginNotice = new LoginNotice();
				if (!TextUtils.isEmpty(loginNoticeStr)) {
					JSONObject jloginNotice = jsobj
							.getJSONObject("login_notice");

					LoginNotice mLn = loginNotice;
					mLn.setId(jloginNotice.getString("id"));
					mLn.setTitle(jloginNotice.getString("title"));
					mLn.setContent(jloginNotice.getString("content"));
					mResult.setLoginNotice(mLn);
				}

				// These keys are required and are read in this order. If one is missing, the
				// fields before it stay filled and the ones after it keep their defaults.
				mResult.setLogin_real_name_cfg(jsobj.getString("login_real_name_cfg"));
				mResult.setPhoneLoginCfg(jsobj.getInt("phone_login_cfg"));
				mResult.setRegAutoPwdCfg(jsobj.getInt("reg_auto_passwd_cfg"));
				mResult.setRegUiCfg(jsobj.getInt("reg_ui_cfg"));
				mResult.setAgreementUrl(jsobj.getString("xieyi_url"));
				mResult.setHelpUrl(jsobj.getString("help_url"));
				mResult.setForgetUrl(jsobj.getString("forget_url"));
				mResult.setWxAppName(jsobj.getString("wx_app_name"));
				mResult.setWxCode(jsobj.getString("wx_code"));
				// optString supplies "[]" when float_menu is absent, so no exception is thrown.
				// Arrays.asList returns a fixed-size list, so add or remove on getFloatMenus()
				// throws UnsupportedOperationException.
				mResult.setFloatMenus(Arrays.asList(GsonUtil.GsonToBean(jsobj.optString("float_menu", "[]"), FloatMenu[].class)));
				mResult.setFloatAd(GsonUtil.GsonToBean(jsobj.optString("float_ad", null), FloatAd.class));
				return mResult;
			} else {
				// Any failure reading data.message, such as a missing or non-object data, falls to
				// the catch, which stores the fixed fallback text.
				try{					
					jsobj = new JSONObject(result);
					jsobj = jsobj.getJSONObject("data");
					mResult.setMessage(jsobj.getString("message"));
				}catch(Exception e){
					mResult.setMessage("游戏缺少配置信息，请联系游戏运营配置！");
				}
				return mResult;
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// mResult is null here only when the outer text was not JSON.
			return mResult;
		} catch (Exception e) {
			// Any non-JSON exception anywhere in the try discards the partial result.
			return null;
		}
	}
	public String getHelpUrl() {
		return helpUrl;
	}

	public void setHelpUrl(String helpUrl) {
		this.helpUrl = helpUrl;
	}

	public String getForgetUrl() {
		return forgetUrl;
	}

	public void setForgetUrl(String forgetUrl) {
		this.forgetUrl = forgetUrl;
	}
	

	@Override
	public String toString() {
		return "InitResult [initNotice=" + initNotice + ", loginNotice="
				+ loginNotice + ", floatMenus=" + floatMenus + ", floatAd="
				+ floatAd + ", phoneLoginCfg=" + phoneLoginCfg
				+ ", regAutoPwdCfg=" + regAutoPwdCfg + ", regUiCfg="
				+ regUiCfg + ", agreementUrl=" + agreementUrl + ", helpUrl="
				+ helpUrl + ", forgetUrl=" + forgetUrl + ", wxAppName="
				+ wxAppName + ", wxCode=" + wxCode + ", code=" + code
				+ ", message=" + message + ", updateInfo=" + updateInfo
				+ ", prompt=" + prompt + ", channelMessages="
				+ channelMessages + ", userSft=" + userSft
				+ ", login_real_name_cfg=" + login_real_name_cfg + "]";
	}

	public String getLogin_real_name_cfg() {
		return login_real_name_cfg;
	}

	public void setLogin_real_name_cfg(String login_real_name_cfg) {
		this.login_real_name_cfg = login_real_name_cfg;
	}
	

}
