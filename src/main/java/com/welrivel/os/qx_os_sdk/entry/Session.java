/*
 * Holds a user session and converts part of it to and from a compact JSONObject keyed by the
 * letters a to k. buildJson and parseJson share one letter-to-field mapping, so both must change
 * together or saved data lands in the wrong fields. Fields outside that mapping, such as
 * lastLoginTime, userId, gmUrl and the charge and real-name settings, are neither written nor
 * restored.
 */
package com.welrivel.os.qx_os_sdk.entry;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe: session 实体 用于存储用户信息
 */
public class Session  implements Serializable,JsonParseInterface{
	/**
	 * Changing this value makes previously serialized Session objects fail to deserialize.
	 */
	private static final long serialVersionUID = 2L;
	public int sessionId;
	public String userName;
	public int age;
	public String password;
	public String email;
	public double money;
	public int autoLogin;
	public String timestamp;
	public String key;
	public String otherLogin;
	public String oldId;
	public String sign;
	// 记录上次登录的用户的登录时间
	public long lastLoginTime;
	// 新密码
	public String newPassword;
	// 充值限额
	public int chargeLimit;
	public int chargeLimitViewCfg;
	public int loginRealNameCfg;
	public int realNameStatus;
	public int startNewGameType;
	public int visitorState;

	@Override
	public String toString() {
		return "Session [sessionId=" + sessionId + ", userName=" + userName
				+ ", password=" + password + ", email=" + email + ", money="
				+ money + ", autoLogin=" + autoLogin + ", timestamp="
				+ timestamp + ", key=" + key + ", sign=" + sign
				+ ", lastLoginTime=" + lastLoginTime + ", newPassword="
				+ newPassword + ", mobile=" + mobile + ", visitorState="
				+ visitorState + "]";
	}

	public String userId;
	public String gmUrl;
	
	public String mobile;

	@Override
	public JSONObject buildJson() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("a", sessionId);
			json.put("b", userName);
			json.put("c", password);
			json.put("d", email);
			json.put("e", money);
			json.put("f", autoLogin);
			json.put("g", timestamp);
			json.put("h", key);
			json.put("i", sign);
			json.put("j", newPassword);
			json.put("k", mobile);

		} catch (JSONException e) {
			e.printStackTrace();
			// Any failed put returns null rather than a partial object. For example, money set to
			// NaN makes put throw.
			return null;
		}
		return json;
	}

	@Override
	public void parseJson(JSONObject obj) {
		if (obj == null)
			return;
		try {
			// isNull is true for both a missing key and JSON null, so absent entries reset numbers
			// to 0 and strings to null. A value of the wrong type throws and leaves this and every
			// later field unchanged.
			sessionId = obj.isNull("a") ? 0 : obj.getInt("a");
			userName = obj.isNull("b") ? null : obj.getString("b");
			password = obj.isNull("c") ? null : obj.getString("c");
			email = obj.isNull("d") ? null : obj.getString("d");
			money = obj.isNull("e") ? 0 : obj.getDouble("e");
			autoLogin = obj.isNull("f") ? 0 : obj.getInt("f");
			timestamp = obj.isNull("g") ? null : obj.getString("g");
			key = obj.isNull("h") ? null : obj.getString("h");
			sign = obj.isNull("i") ? null : obj.getString("i");
			newPassword = obj.isNull("j") ? null : obj.getString("j");
			mobile = obj.isNull("k") ? null : obj.getString("k");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	@Override
	public String getShortName() {
		return "b";
	}
}
