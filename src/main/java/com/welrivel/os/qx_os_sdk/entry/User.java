/*
 * Plain data holder for a user record: private fields with one getter and setter each, plus five
 * public fields with no accessors. The static parseJson factory builds an instance from JSON
 * object text, filling only the fields whose keys it reads. The other fields, such as token,
 * mobile or net, stay null until a caller sets them. No setter validates its input, so any value,
 * null included, is stored as given.
 */
package com.welrivel.os.qx_os_sdk.entry;

import org.json.JSONException;
import org.json.JSONObject;

public class User {
	/**
	 * Filled by parseJson from the numeric "user_id" key; the same key is also kept as text in
	 * user_id when present.
	 */
	private int uid;
	private String name;
	private String password;
	private String phone;//电话
	private String timestamp;
	private String email;
	private String newpassword;
	private String id;
	private String initFromid;
	private String dateline;
	private String score;
	private String isauto;

	private String sign;
	private String isview;
	private String weiboId;//新浪微博登录唯一标示
	private String mobile;//用户手机号码
	private String old_uid;//账号对应原始id
	private String token;
	private String secret;
	private String status;
	private String type;
	private String net;//联网类型
	private String operators;//运营商
	private String phonetype;//手机型号
	private String sysversion;//系统版本号
	private String ishasSD;//是否有存储卡
	private String screen;//分辨率
	private String activateFlag;
	private String statusCode;
	/**
	 * These four ints come from required keys in parseJson, so a parsed User always has them set;
	 * a User built with new starts them at 0.
	 */
	private int realNameStatus;
	private int chargeLimit;
	private int loginRealNameCfg;
	private int chargeLimitViewCfg;
	private String gmUrl;
	/**
	 * age and visitor stay 0 when their keys are absent from the parsed JSON, so 0 can also mean
	 * the value was not sent.
	 */
	private int age;
	private int visitor;
	private String user_id;
	/**
	 * Public fields with no accessors and no JSON mapping; they stay null unless a caller assigns
	 * them directly.
	 */
	public String gender=null;
	public String job=null;
	public String birthday=null;
	public String province=null;
	public String city=null;

	public int getRealNameStatus() {
		return realNameStatus;
	}

	public void setRealNameStatus(int realNameStatus) {
		this.realNameStatus = realNameStatus;
	}

	public int getChargeLimit() {
		return chargeLimit;
	}

	public void setChargeLimit(int chargeLimit) {
		this.chargeLimit = chargeLimit;
	}

	public int getLoginRealNameCfg() {
		return loginRealNameCfg;
	}

	public void setLoginRealNameCfg(int loginRealNameCfg) {
		this.loginRealNameCfg = loginRealNameCfg;
	}

	public String getActivateFlag() {
		return activateFlag;
	}

	public void setActivateFlag(String activateFlag) {
		this.activateFlag = activateFlag;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getPhonetype() {
		return phonetype;
	}

	public void setPhonetype(String phonetype) {
		this.phonetype = phonetype;
	}

	public String getOperators() {
		return operators;
	}

	public void setOperators(String operators) {
		this.operators = operators;
	}

	public String getNet() {
		return net;
	}

	public void setNet(String net) {
		this.net = net;
	}

	public String getSysversion() {
		return sysversion;
	}

	public void setSysversion(String sysversion) {
		this.sysversion = sysversion;
	}

	public String getIshasSD() {
		return ishasSD;
	}

	public void setIshasSD(String ishasSD) {
		this.ishasSD = ishasSD;
	}

	public String getScreen() {
		return screen;
	}

	public void setScreen(String screen) {
		this.screen = screen;
	}

	public String getNewpassword() {
		return newpassword;
	}

	public void setNewpassword(String newpassword) {
		this.newpassword = newpassword;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getInitFromid() {
		return initFromid;
	}

	public void setInitFromid(String initFromid) {
		this.initFromid = initFromid;
	}

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getIsview() {
		return isview;
	}

	public void setIsview(String isview) {
		this.isview = isview;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getWeiboId() {
		return weiboId;
	}

	public void setWeiboId(String weiboId) {
		this.weiboId = weiboId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getSecret() {
		return secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getIsauto() {
		return isauto;
	}

	public void setIsauto(String isauto) {
		this.isauto = isauto;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getOld_uid() {
		return old_uid;
	}

	public void setOld_uid(String old_uid) {
		this.old_uid = old_uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}


	/**
	 * Returns a User filled from the JSON object text in str, or null when the text does not parse
	 * or any required key is missing or of the wrong type, so callers must check for null before
	 * use.
	 */
	public static User parseJson(String str) {

		User user = new User();
		try {
			JSONObject jsonObject = new JSONObject(str);
			// Required keys are read in order with getInt and getString, which throw JSONException
			// on a missing key. For example, JSON lacking "email" aborts right after phone is set,
			// and the half-filled object is discarded by the null return.
			user.uid = jsonObject.getInt("user_id");

			user.old_uid = jsonObject.getString("old_id");
			user.timestamp = jsonObject.getString("timestamp");
			user.sign = jsonObject.getString("sign");
			user.name = jsonObject.getString("name");
			user.password = jsonObject.getString("password");
			user.phone = jsonObject.getString("phone");
			user.email = jsonObject.getString("email");
			user.realNameStatus = jsonObject.getInt("real_name_status");
			user.chargeLimit = jsonObject.getInt("charge_limit");
			user.loginRealNameCfg = jsonObject.getInt("login_real_name_cfg");
			user.chargeLimitViewCfg = jsonObject.getInt("charge_limit_view_cfg");
			user.gmUrl = jsonObject.getString("gm_url");
			// Optional keys are guarded by has(), so their absence leaves the defaults: age 0,
			// visitor 0, user_id null.
			if(jsonObject.has("age")){
				user.age = jsonObject.getInt("age");
			}
			if(jsonObject.has("visitor")){
				user.visitor = jsonObject.getInt("visitor");
			}
			if(jsonObject.has("user_id")){
				user.user_id = jsonObject.getString("user_id");
			}
		} catch (JSONException e) {
			// The failure is only printed to standard error; the exception is not rethrown, so the
			// null return is the caller's only signal.
			e.printStackTrace();
			return null;
		}

		return user;
	}


	public int getChargeLimitViewCfg() {
		return chargeLimitViewCfg;
	}

	public void setChargeLimitViewCfg(int chargeLimitViewCfg) {
		this.chargeLimitViewCfg = chargeLimitViewCfg;
	}

	public String getGmUrl() {
		return gmUrl;
	}

	public void setGmUrl(String gmUrl) {
		this.gmUrl = gmUrl;
	}


	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getVisitor() {
		return visitor;
	}

	public void setVisitor(int visitor) {
		this.visitor = visitor;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

}
