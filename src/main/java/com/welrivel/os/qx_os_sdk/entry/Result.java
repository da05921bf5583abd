/*
 * Holds fields for several payment payload shapes. Each private parser copies one shape's JSON
 * fields into the Result it is given and returns that Result. pareJsonWX, pareJsonCFT and
 * pareJsonZFB derive their decryption key the same way: MD5 of a random value from the payload,
 * passed through StrUtil.getEvenStr. On a JSONException they print the stack trace and still
 * return the partly filled Result.
 */
package com.welrivel.os.qx_os_sdk.entry;

import cn.draritro.sdk.util.EncoderUtil;
import cn.draritro.sdk.util.Encryption;
import cn.draritro.sdk.util.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付信息
 * 
 */
public class Result {
	/**
	 * None of the parsers here write resultCode or message, so both keep these defaults.
	 */
	public int resultCode = -1;
	public String message = "";
	public String content;
	public String key;
	public String tn;
	public String token_id;
	public String bargainor_id;
	public String version_code;
	public String rand;
	public String sign;
	
	public String wxId;
	public String wxPartnerId;
	public String wxPrepayId;
	public String wxPackageValue;
	public String wxNonceStr;
	public String wxTimeStamp;
	public String wxSign;

	private static Result pareJsonWX(JSONObject obj, Result result) {
		try {
			// Unlike the CFT and ZFB parsers, the random value comes from field "r". The decrypted
			// text must itself be a JSON object.
			String rand = EncoderUtil.encodeByMD5(obj.getString("r"));
			String key = StrUtil.getEvenStr(rand);
			
			String data = Encryption.decrypt(obj.getString("d"),key);
			JSONObject wx_obj = new JSONObject(data);
			
			
			
			result.wxId = wx_obj.getString("appid");
			result.wxPartnerId = wx_obj.getString("partnerid");
			result.wxPackageValue = wx_obj.getString("package");
			result.wxPrepayId = wx_obj.getString("prepayid");
			result.wxNonceStr = wx_obj.getString("noncestr");
			result.wxTimeStamp = wx_obj.getString("timestamp");
			result.wxSign = wx_obj.getString("sign");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	private static Result pareJsonYl(JSONObject obj, Result result) {
		try {
			result.tn = obj.getString(Keys.TN);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	private static Result pareJsonCFT(JSONObject obj, Result result) {
		try {
			result.token_id = obj.getString(Keys.TOKEN_ID);
			result.bargainor_id = obj.getString(Keys.BARGAINOR_ID);
			result.version_code = obj.getString(Keys.VERSION_CODE);
			result.rand = obj.getString(Keys.RAND);
			String rand = EncoderUtil.encodeByMD5(result.rand);
			
			result.key = Encryption.decrypt(obj.getString(Keys.KEY),StrUtil.getEvenStr(rand)).trim();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	private static Result pareJsonZFB(JSONObject obj, Result result) {
		// Without a sign field this returns null instead of a partly filled Result, so callers
		// must handle null.
		if (obj.has(Keys.SIGN)) {
			try {
				
				result.sign = obj.getString(Keys.SIGN);
				result.content = obj.getString(Keys.CONTENT);
				result.rand = obj.getString(Keys.RAND);
				
				
				String rand = EncoderUtil.encodeByMD5(result.rand);
				
				result.key = Encryption.decrypt(obj.getString(Keys.RSA_ALIPAY_PUBLIC)
						,StrUtil.getEvenStr(rand)).trim();
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else { 
			return null;
		}
		return result;
	}

	public static Result pareJson(String decode, int payType) {
		return null;
	}
 
}
