/*
 * Builds, encrypts and sends the SDK's HTTP calls (init, registration, login, visitor checks,
 * purchase notices, SMS codes, real-name data and usage logs), and loads remote images into views.
 * Each request method fills a JSONObject, adds the shared device and game fields from
 * getCommonsdkParms, and encrypts it with a key derived from the current second. It puts the
 * cipher text and that second into a query map, and getUrl or getLogUrl turns the map into a URL.
 * Asynchronous calls go through runThread, which runs doRequest on a ThreadManager worker and
 * hands the body back to the ApiCallBack on the caller's Looper. The log senders and one login
 * overload block instead. Login results are turned into a Session that is stored in
 * WelrivelService and, for non-visitors, written to the database and to backup files.
 */
package com.welrivel.os.qx_os_sdk.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import cn.draritro.sdk.util.EncoderUtil;
import cn.draritro.sdk.util.Encryption;
import cn.draritro.sdk.util.PhoneInfoUtil;
import cn.draritro.sdk.util.StrUtil;

import com.welrivel.os.qx_os_base_sdk.common.api.response.LoginResponse;
import com.welrivel.os.qx_os_base_sdk.common.utils.log.FloggerPlus;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.AssetUtil;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.FLogger;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.LanguageUtils;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.PhoneInfo;
import com.welrivel.os.qx_os_sdk.WelrivelService;
import com.welrivel.os.qx_os_sdk.db.UserDataBase;
import com.welrivel.os.qx_os_sdk.download.ThreadManager;
import com.welrivel.os.qx_os_sdk.entry.Session;
import com.welrivel.os.qx_os_sdk.entry.User;
import com.welrivel.os.qx_os_sdk.entry.UserInfo;
import com.welrivel.os.qx_os_sdk.util.FileUtil;
import com.welrivel.os.qx_os_sdk.util.LogUtil;
import com.welrivel.os.qx_os_sdk.util.Logger;
import com.welrivel.os.qx_os_sdk.util.SpUtils;
import com.welrivel.os.qx_os_sdk.util.UserFileUtil;
import com.welrivel.os.qx_os_sdk.util.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide client. The static fromId and gameId set by init are read by every later request,
 * so init should run before the other calls.
 */
public class ApiClient {

	/**
	 * Context from the first getInstance call. It is used for preferences, connectivity checks,
	 * resources and the database.
	 */
	protected Context mContext;

	private static ApiClient appClient;

	/**
	 * Channel id stored by init. Until init runs it is null, and Android's JSONObject.put with a
	 * null value removes the key, so "from_id" is left out of requests.
	 */
	protected static String fromId;

	/**
	 * Game id stored by init, with the same null behaviour as fromId.
	 */
	protected static String gameId;

	/**
	 * Passed to the float-view log generator. dealLogSendResult clears it after the first
	 * float-view log the server accepts with code "0".
	 */
	private boolean firstSend = true;

	/**
	 * Bitmap cache keyed by image URL, shared by the getNetBitmap overloads. Nothing in this class
	 * removes entries, so a URL is downloaded at most once per process unless two loads race.
	 */
	Map<String, Bitmap> mapBitmaps = new HashMap<String, Bitmap>();

	/**
	 * Protected so that subclasses can create their own instance, while other callers go through
	 * getInstance.
	 */
	protected ApiClient(Context context) {
		this.mContext = context;
	}

	/**
	 * Lazy singleton. The context passed on the first call is kept, and contexts passed on later
	 * calls are ignored.
	 */
	public static ApiClient getInstance(Context context) {
		if (appClient == null) {
			appClient = new ApiClient(context);
		}
		return appClient;
	}

	/**
	 * 获取通用sdk参数.
	 * 
	 * @param jsonObject
	 */
	public void getCommonsdkParms(JSONObject jsonObject) {
		// Adds the fields that every request shares to the caller's object in place, so callers
		// must put their own fields first; a key added both ways takes the value written here.
		// Device values come from getRealParm, and "platform" and "version" are fixed strings. A
		// JSONException is only printed, which leaves the object partly filled.
		try {
			jsonObject.put("from_id", fromId);
			jsonObject.put("game_id", gameId);
			jsonObject.put("imei", getRealParm("imei"));
			jsonObject.put("mac", getRealParm("mac"));
			jsonObject.put("device", getRealParm("device"));
			jsonObject.put("screen", getRealParm("screen"));
			jsonObject.put("model", getRealParm("model"));
			jsonObject.put("platform", "2");
			jsonObject.put("system", PhoneInfoUtil.getPhoneSystem()); // 获取手机系统版本号
			jsonObject.put("system_language", LanguageUtils.getLanguage(mContext)); // 获取手机系统所使用的语言
			jsonObject.put("net", PhoneInfoUtil.getNet(mContext)); // 获取手机网络类型
			jsonObject.put("operator", PhoneInfoUtil.getOper(mContext)); // 获取手机运营商信息
			jsonObject.put("location", PhoneInfoUtil.getLocation(mContext)); // 获取手机地理位置
			jsonObject.put("game_version", PhoneInfoUtil.getPhoneSystem());
			jsonObject.put("version", "1.0.1");
			// Logs through toLogString, so any "password" or "passwd" the caller has already added
			// is left out of the log line.
			FloggerPlus.i("渠道访问参数 >>> %s", toLogString(jsonObject));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 生成用于日志输出的参数字符串，去掉密码字段.
	 * 
	 * @param jsonObject
	 * @return
	 */
	private static String toLogString(JSONObject jsonObject) {
		try {
			// Copies the object by reparsing its text, so removing keys does not change the object
			// that will be sent.
			JSONObject copy = new JSONObject(jsonObject.toString());
			copy.remove("password");
			copy.remove("passwd");
			return copy.toString();
		} catch (JSONException e) {
			// On a parse failure the log gets an empty string rather than the unfiltered text.
			return "";
		}
	}

	/**
	 * 获取真实的信息.
	 * 
	 * @param key
	 * @return
	 */
	private String getRealParm(String key) {
		// Reads a device value in three steps: the "device" key first tries FileUtil's stored
		// value, then any key tries the secure preference, and only then is the value read live
		// from the phone. The live value is written back to the preference, so later calls skip
		// the live read.
		String realStr = null;
		// The "device" value is checked in the file before the preference. A stored file value
		// therefore wins even over a different preference value.
		if (key.equals("device")) {
			String deviceStr = FileUtil.getUtmaInfo(mContext);
			if (!TextUtils.isEmpty(deviceStr)) {
				return deviceStr;
			}
		}

		realStr = SpUtils.getSecureStringValue(mContext, key);

		// 获取不到则实时获取
		if (!TextUtils.isEmpty(realStr)) {
			return realStr;
		}

		if (key.equals("imei")) {
			realStr = PhoneInfoUtil.getImeiCode(mContext);
		} else if (key.equals("mac")) {
			realStr = PhoneInfoUtil.getMacAddress(mContext);
		} else if (key.equals("device")) {
			realStr = PhoneInfoUtil.getDeviceCode(mContext);
			// A freshly read device code is also written to the file, so the first branch finds it
			// on later calls.
			FileUtil.saveUtmaInfo(mContext, realStr);
		} else if (key.equals("screen")) {
			realStr = PhoneInfoUtil.getDisplay(mContext);
		} else if (key.equals("model")) {
			// Model names longer than 20 characters are cut. For example, a 25-character model
			// string is reduced to its first 19 characters.
			realStr = PhoneInfoUtil.getPhoneType();
			if (realStr != null && realStr.length() > 20) {
				realStr = realStr.substring(0, 19);
			}
		}
		// Stores whatever the lookup produced. A key that matches no branch gets null here and
		// also returns null, which JSONObject.put then drops.
		SpUtils.setSecureStringValue(mContext, key, realStr);
		return realStr;
	}

	/**
	 * SDK 初始化.
	 * 
	 * @param callBack
	 */
	public void init(String fromId, String gameId, final ApiCallBack callBack) {
		// Saves the ids in static fields before the common parameters are built, so this request
		// and every later one carry them.
		ApiClient.fromId = fromId;
		ApiClient.gameId = gameId;
		JSONObject jsonObject = new JSONObject();
		// The key is derived from the request second. With a clock of 12,345,678 ms, ts is
		// "12345". Its MD5 string is doubled and passed through StrUtil.getEvenStr to form the key
		// for Encryption.encrypt. The server gets ts in the clear, so it can derive the same key.
		String ts = System.currentTimeMillis() / 1000 + "";
		String md5Str = EncoderUtil.encodeByMD5(ts);
		String aesKey = StrUtil.getEvenStr(md5Str + md5Str);
		getCommonsdkParms(jsonObject);
        Logger.d("init params: " + jsonObject.toString());
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("ct", "init");
		map.put("p", Encryption.encrypt(jsonObject.toString(), aesKey));
		map.put("ts", ts);
		// Adds versionCode and versionName of the charge widget package as plain query parameters,
		// outside the encrypted payload.
		getChargeVersion(map);
		String url = getUrl(map);
		Logger.d("init url: " + url);
		// Null body, so doRequest sends a POST with an empty body to the query URL. The result
		// string reaches callBack on this thread's Looper.
		runThread(url, null, callBack);
	}

	/**
	 * 获取服务SDK版本号.
	 * 
	 * @param map
	 */
	private void getChargeVersion(HashMap<String, String> map) {
		// Reports version "1"/"1.0" when the package is missing or its name comes back empty.
		// Otherwise index 0 of Utils.getNameCode is sent as the name and index 1 as the code.
		boolean isInstalled = Utils.isPackageInstalled(mContext, "cn.welrivel.charge.widget");
		if (!isInstalled) {
			// 没安装
			map.put("versionCode", "1");
			map.put("versionName", "1.0");
		} else {
			// 获取版本号
			String[] versionInfo = Utils.getNameCode(mContext, "cn.welrivel.charge.widget");
			if (versionInfo == null || TextUtils.isEmpty(versionInfo[0])) {
				// 传1
				map.put("versionCode", "1");
				map.put("versionName", "1.0");
			} else {
				map.put("versionName", versionInfo[0]);
				map.put("versionCode", versionInfo[1]);
			}
		}
	}

	/**
	 * 用户注册.
	 * 
	 * @param account
	 *            用户输入的帐户名
	 * @param password
	 *            用户的密码
	 * @param visitor
	 * @param callBack
	 */
	public void register(String account, String password, int visitor, final ApiCallBack callBack) {
		// Account registration (mode 0). Passing visitor 1 marks it as a visitor sign-up.
		register(0, account, password, "", "", "", "", false, "", "", visitor, callBack);
	}

	public void register(String phone, String code, String codeSign, String codeTimeout, final ApiCallBack callBack) {
		// Phone registration (mode 1) with an SMS code, its signature and its timeout, as returned
		// by the code service.
		register(1, "", "", phone, code, codeSign, codeTimeout, false, "", "", 0, callBack);
	}

	/**
	 * Account registration that also sends the real name and ID number.
	 */
	public void registerRealName(String account, String password, String trueName, String idCard, final ApiCallBack callBack) {
		register(0, account, password, "", "", "", "", true, trueName, idCard, 0,
				callBack);
	}

	/**
	 * Phone registration that also sends the real name and ID number.
	 */
	public void registerRealName(String phone, String code, String codeSign, String codeTimeout, String trueName,
			String idCard, final ApiCallBack callBack) {
		register(1, "", "", phone, code, codeSign, codeTimeout, true, trueName, idCard, 0,
				callBack);
	}

	/**
	 * 用户注册
	 * 
	 * @param account
	 * @param password
	 * @param callBack
	 */
	public void register(int mode, String account, String password, String phone, String code, String codeSign,
			String codeTimeout, boolean isAddTure, String trueName, String idCard, int visitor,
			final ApiCallBack callBack) {
		// Shared body of all register overloads. Mode 0 sends account and password. Any other mode
		// sends the phone as "account" together with the SMS code fields, and the unused arguments
		// are ignored.
		try {
			JSONObject jsonObject = new JSONObject();
			String ts = System.currentTimeMillis() / 1000 + "";
			String md5Str = EncoderUtil.encodeByMD5(ts);
			String aesKey = StrUtil.getEvenStr(md5Str + md5Str);
			jsonObject.put("mode", mode);
			if (mode == 0) {
				jsonObject.put("account", account);
				jsonObject.put("password", password);
			} else {
				jsonObject.put("account", phone);
				jsonObject.put("code", code);
				jsonObject.put("code_sign", codeSign);
				jsonObject.put("code_timeout", codeTimeout);
			}
			// The real-name fields are added only when isAddTure is true; otherwise trueName and
			// idCard are ignored.
			if (isAddTure) {
				jsonObject.put("real_name", trueName);
				jsonObject.put("id_number", idCard);
			}
			// A visitor sign-up also sends the IMEI from PhoneInfo as "utma". Any visitor value
			// other than 1 adds neither field.
			if (visitor == 1) {
				// 游客
				jsonObject.put("visitor", visitor);
				jsonObject.put("utma", PhoneInfo.getInstance(mContext).IMEI);
			}
			// The three config values come from the init result held by WelrivelService. They are
			// left out if init has not yet produced a result.
			if(WelrivelService.initResult != null) {
				jsonObject.put("phone_login_cfg", WelrivelService.initResult.getPhoneLoginCfg());
				jsonObject.put("reg_auto_passwd_cfg", WelrivelService.initResult.getRegAutoPwdCfg());
				jsonObject.put("reg_ui_cfg", WelrivelService.initResult.getRegUiCfg());
			}
			getCommonsdkParms(jsonObject);
            // Logged through toLogString so the password does not reach the log.
            Logger.d("register params: " + toLogString(jsonObject));
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("ct", "user");
			map.put("ac", "register");
			map.put("p", Encryption.encrypt(jsonObject.toString(), aesKey));
			map.put("ts", ts);
			String url = getUrl(map);
            Logger.d("register url: " + url);
			runThread(url, null, callBack);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 用户登录
	 * 
	 * @param account
	 * @param password
	 */
	public String login(String account, String password) {
		// Blocking account login. It performs network I/O on the calling thread, so it must not
		// run on Android's main thread.
		return login(0, account, password, "", "", "", "");
	}

	public void login(String account, String password, int visitor, final ApiCallBack callBack) {
		// Asynchronous account login. A visitor value of 1 adds the visitor flag and "utma".
		login(0, account, password, "", "", "", "", visitor, callBack);
	}

	public void login(String phone, String code, String codeSign, String codeTimeout, final ApiCallBack callBack) {
		// Asynchronous phone and SMS-code login.
		login(1, "", "", phone, code, codeSign, codeTimeout, 0, callBack);
	}

	/**
	 * Same payload rules as the register overloads, minus the real-name fields. The result goes to
	 * callBack through runThread.
	 */
	public void login(int mode, String account, String password, String phone, String code, String codeSign,
			String codeTimeout, int visitor, final ApiCallBack callBack) {
		try {
			JSONObject jsonObject = new JSONObject();
			String ts = System.currentTimeMillis() / 1000 + "";
			String md5Str = EncoderUtil.encodeByMD5(ts);
			String aesKey = StrUtil.getEvenStr(md5Str + md5Str);
			jsonObject.put("mode", mode);
			if (mode == 0) {
				jsonObject.put("account", account);
				jsonObject.put("password", password);
			} else {
				jsonObject.put("account", phone);
				jsonObject.put("code", code);
				jsonObject.put("code_sign", codeSign);
				jsonObject.put("code_timeout", codeTimeout);
			}
			if (visitor == 1) {
				// 游客登录
				jsonObject.put("visitor", visitor);
				jsonObject.put("utma", PhoneInfo.getInstance(mContext).IMEI);
			}
			if(WelrivelService.initResult != null) {
				jsonObject.put("phone_login_cfg", WelrivelService.initResult.getPhoneLoginCfg());
				jsonObject.put("reg_auto_passwd_cfg", WelrivelService.initResult.getRegAutoPwdCfg());
				jsonObject.put("reg_ui_cfg", WelrivelService.initResult.getRegUiCfg());
			}
			getCommonsdkParms(jsonObject);
			// Logged at error level under a separate tag. The password is still removed by
			// toLogString.
			Log.e("naf_sdk", "login params: " + toLogString(jsonObject));
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("ct", "user");
			map.put("ac", "login");
			map.put("p", Encryption.encrypt(jsonObject.toString(), aesKey));
			map.put("ts", ts);
			String url = getUrl(map);

			Log.d("naf_sdk", "login url: " + url);
			runThread(url, null, callBack);
		} catch (JSONException e) {
			Log.e("naf_sdk", e.toString());
		}
	}

	/**
	 * Builds the same payload as the asynchronous login, without visitor fields, then waits for
	 * the response. It returns the body, "" when there is no network or both attempts fail, and
	 * null only if building the JSON throws.
	 */
	public String login(int mode, String account, String password, String phone, String code, String codeSign,
			String codeTimeout) {
		try {
			JSONObject jsonObject = new JSONObject();
			String ts = System.currentTimeMillis() / 1000 + "";
			String md5Str = EncoderUtil.encodeByMD5(ts);
			String aesKey = StrUtil.getEvenStr(md5Str + md5Str);
			jsonObject.put("mode", mode);
			if (mode == 0) {
				jsonObject.put("account", account);
				jsonObject.put("password", password);
			} else {
				jsonObject.put("account", phone);
				jsonObject.put("code", code);
				jsonObject.put("code_sign", codeSign);
				jsonObject.put("code_timeout", codeTimeout);
			}
			if(WelrivelService.initResult != null) {
				jsonObject.put("phone_login_cfg", WelrivelService.initResult.getPhoneLoginCfg());
				jsonObject.put("reg_auto_passwd_cfg", WelrivelService.initResult.getRegAutoPwdCfg());
				jsonObject.put("reg_ui_cfg", WelrivelService.initResult.getRegUiCfg());
			}
			getCommonsdkParms(jsonObject);
			Logger.d("login params: " + toLogString(jsonObject));
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("ct", "user");
			map.put("ac", "login");
			map.put("p", Encryption.encrypt(jsonObject.toString(), aesKey));
			map.put("ts", ts);
			String url = getUrl(map);

			Logger.d("login url: " + url);
			return readJsonData(doRequest(url, null));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 校验游客状态
	 * 
	 * @param utmaId
	 * @param callBack
	 */
	public void checkVisitorState(String utmaId, final ApiCallBack callBack) {
		// Asks the server about the visitor account tied to utmaId. The id is sent as given.
		try {
			JSONObject jsonObject = new JSONObject();
			String ts = System.currentTimeMillis() / 1000 + "";
			String md5Str = EncoderUtil.encodeByMD5(ts);
			String aesKey = StrUtil.getEvenStr(md5Str + md5Str);
			jsonObject.put("utma", utmaId);
			if(WelrivelService.initResult != null) {
				jsonObject.put("phone_login_cfg", WelrivelService.initResult.getPhoneLoginCfg());
				jsonObject.put("reg_auto_passwd_cfg", WelrivelService.initResult.getRegAutoPwdCfg());
				jsonObject.put("reg_ui_cfg", WelrivelService.initResult.getRegUiCfg());
			}
			getCommonsdkParms(jsonObject);
            Logger.d("visitor state check params: " + jsonObject.toString());
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("ct", "user");
			map.put("ac", "get_visitor_user");
			map.put("p", Encryption.encrypt(jsonObject.toString(), aesKey));
			map.put("ts", ts);
			String url = getUrl(map);

            Logger.d("visitor state check url: " + url);
			runThread(url, null, callBack);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 游客账号升级
	 * 
	 * @param utmaId
	 * @param userName
	 * @param userId
	 * @param passwd
	 * @param callBack
	 */
	public void bindVisitorAccount(String utmaId, String userName, String userId, String passwd,
			final ApiCallBack callBack) {
		// Upgrades a visitor to a named account. The "passwd" field is removed from the log output
		// by toLogString.
		try {
			JSONObject jsonObject = new JSONObject();
			String ts = System.currentTimeMillis() / 1000 + "";
			String md5Str = EncoderUtil.encodeByMD5(ts);
			String aesKey = StrUtil.getEvenStr(md5Str + md5Str);
			jsonObject.put("utma", utmaId);
			jsonObject.put("user_name", userName);
			jsonObject.put("user_id", userId);
			jsonObject.put("passwd", passwd);
			if(WelrivelService.initResult != null) {
				jsonObject.put("phone_login_cfg", WelrivelService.initResult.getPhoneLoginCfg());
				jsonObject.put("reg_auto_passwd_cfg", WelrivelService.initResult.getRegAutoPwdCfg());
				jsonObject.put("reg_ui_cfg", WelrivelService.initResult.getRegUiCfg());
			}
			getCommonsdkParms(jsonObject);
            Logger.d("visitor up check params: " + toLogString(jsonObject));
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("ct", "user");
			map.put("ac", "visitor_up");
			map.put("p", Encryption.encrypt(jsonObject.toString(), aesKey));
			map.put("ts", ts);
			String url = getUrl(map);

            Logger.d("visitor up check url: " + url);
			runThread(url, null, callBack);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 谷歌内购支付后,通知服务端.
	 *
	 * @param gameId
	 * @param sdkGameId
	 * @param channel
	 * @param packageName
	 * @param productId
	 * @param purchaseToken
	 * @param orderId
	 * @param subscriptionId
	 * @param type
	 * @param callBack
	 */
	public void notifyGoogle(String gameId, String sdkGameId, String channel, String packageName, String productId,
							 String purchaseToken, String orderId, String subscriptionId, String type,
							 final ApiCallBack callBack) {
		// Reports a store purchase to the server. type must not be null, since type.equals is
		// called on it. When it equals "subs", subscriptionId is added to the payload and the
		// action becomes "subscriptions"; any other type uses "google".
		try {
			JSONObject jsonObject = new JSONObject();
			String ts = System.currentTimeMillis() / 1000 + "";
			String md5Str = EncoderUtil.encodeByMD5(ts);
			String aesKey = StrUtil.getEvenStr(md5Str + md5Str);
			// These ids come from the arguments. getCommonsdkParms later overwrites "game_id" with
			// the static gameId, unless that static is null.
			jsonObject.put("game_id", gameId);
			jsonObject.put("sdk_game_id", sdkGameId);
			jsonObject.put("channel", channel);
			jsonObject.put("package_name", packageName);
			jsonObject.put("product_id", productId);
			jsonObject.put("purchase_token", purchaseToken);
			jsonObject.put("order_id", orderId);

			if (type.equals("subs")) {
				jsonObject.put("subscriptionId", subscriptionId);
			}

			if (WelrivelService.initResult != null) {
				jsonObject.put("phone_login_cfg", WelrivelService.initResult.getPhoneLoginCfg());
				jsonObject.put("reg_auto_passwd_cfg", WelrivelService.initResult.getRegAutoPwdCfg());
				jsonObject.put("reg_ui_cfg", WelrivelService.initResult.getRegUiCfg());
			}
			getCommonsdkParms(jsonObject);
			Logger.d("notify Google check params: " + jsonObject.toString());
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("ct", "notify");

			if (type.equals("subs")) {
				map.put("ac", "subscriptions");
				Logger.d("走订阅接口！");
			} else {
				map.put("ac", "google");
				Logger.d("走订阅内购！");
			}

			map.put("p", Encryption.encrypt(jsonObject.toString(), aesKey));
			map.put("ts", ts);
			String url = getUrl(map);

			Logger.d("visitor up check url: " + url);
			runThread(url, null, callBack);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}



	/**
	 * 发送短信验证码
	 * 
	 * @param pos
	 * @param phone
	 * @param callBack
	 */
	public void sendCode(int pos, String phone, final ApiCallBack callBack) {
		// Requests an SMS code for phone. pos is passed to the server as is.
		try {
			JSONObject jsonObject = new JSONObject();
			String ts = System.currentTimeMillis() / 1000 + "";
			String md5Str = EncoderUtil.encodeByMD5(ts);
			String aesKey = StrUtil.getEvenStr(md5Str + md5Str);
			jsonObject.put("phone", phone);
			jsonObject.put("pos", pos);
			getCommonsdkParms(jsonObject);
            Logger.d("send code params: " + jsonObject.toString());
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("ct", "send_code");
			map.put("p", Encryption.encrypt(jsonObject.toString(), aesKey));
			map.put("ts", ts);
			String url = getUrl(map);

            Logger.d("send code url: " + url);
			runThread(url, null, callBack);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 补充实名信息
	 * 
	 * @param pos
	 * @param userId
	 * @param trueName
	 * @param idCard
	 * @param callBack
	 */
	public void addRealName(int pos, int userId, String trueName, String idCard, final ApiCallBack callBack) {
		// Sends real-name details for an existing user id. pos is forwarded unchanged.
		try {
			JSONObject jsonObject = new JSONObject();
			String ts = System.currentTimeMillis() / 1000 + "";
			String md5Str = EncoderUtil.encodeByMD5(ts);
			String aesKey = StrUtil.getEvenStr(md5Str + md5Str);
			jsonObject.put("user_id", userId);
			jsonObject.put("real_name", trueName);
			jsonObject.put("id_number", idCard);
			jsonObject.put("pos", pos);
			getCommonsdkParms(jsonObject);
            Logger.d("add real name params: " + jsonObject.toString());
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("ct", "user");
			map.put("ac", "real_name");
			map.put("p", Encryption.encrypt(jsonObject.toString(), aesKey));
			map.put("ts", ts);
			String url = getUrl(map);

            Logger.d("add real name url: " + url);
			runThread(url, null, callBack);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 发送菜单记录
	 * 
	 */
	public void sendMenuLog() {
		// Blocking call: it reads the stored menu log and uploads it with a GET to the log URL.
		// The stored log is cleared only when the server answers code "0".
		try {
			JSONObject jsonObject = new JSONObject();
			String ts = System.currentTimeMillis() / 1000 + "";
			String md5Str = EncoderUtil.encodeByMD5(ts);
			String aesKey = StrUtil.getEvenStr(md5Str + md5Str);
			// Uses the session's sessionId when a session exists, else 0.
			int userId = WelrivelService.mSession != null ? WelrivelService.mSession.sessionId : 0;
			jsonObject.put("user_id", userId);
            Logger.d("send menu log request", "sendLog");
			String logStr = LogUtil.getMenuLog(mContext);
			jsonObject.put("statistics", logStr);
			// An empty log ends the call before any request is made, even though "statistics" was
			// already put.
			if (TextUtils.isEmpty(logStr)) {
				return;
			}
			getCommonsdkParms(jsonObject);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("ct", "log");
			map.put("ac", "menu_log");
			map.put("p", Encryption.encrypt(jsonObject.toString(), aesKey));
			map.put("ts", ts);
			String url = getLogUrl(map);
            Logger.d("send menu log url: " + url, "sendLog");
			// Type 3 tells dealLogSendResult to clear the menu log on success.
			dealLogSendResult(3, readJsonData(doRequest(url)));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送浮点统计
	 * 
	 */
	public void sendFloatViewLog() {
		// Blocking upload of the float-view log. The generator gets firstSend, which stays true
		// until one upload has been accepted.
		try {
			JSONObject jsonObject = new JSONObject();
			String ts = System.currentTimeMillis() / 1000 + "";
			String md5Str = EncoderUtil.encodeByMD5(ts);
			String aesKey = StrUtil.getEvenStr(md5Str + md5Str);
			int userId = WelrivelService.mSession != null ? WelrivelService.mSession.sessionId : 0;
			jsonObject.put("user_id", userId);
            Logger.d("send float view log request", "sendLog");
			String logStr = LogUtil.generateFloatViewLog(firstSend, mContext);
			// No request is made when the generator returns an empty log.
			if (TextUtils.isEmpty(logStr)) {
				return;
			}

			jsonObject.put("statistics", logStr);

			getCommonsdkParms(jsonObject);
            Logger.d("send float view log params: " + jsonObject.toString(), "sendLog");
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("ct", "log");
			map.put("ac", "buoy_log");
			map.put("p", Encryption.encrypt(jsonObject.toString(), aesKey));
			map.put("ts", ts);
			String url = getLogUrl(map);
            Logger.d("send float view log url: " + url, "sendLog");
			// Type 1 clears the float-view log and firstSend on success.
			dealLogSendResult(1, readJsonData(doRequest(url)));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送注册登录记录.
	 * 
	 */
	public void sendLoginRegisterLog() {
		// Blocking upload of the registration and login step log. The user id is always sent as 0
		// here.
		try {
			JSONObject jsonObject = new JSONObject();
			String ts = System.currentTimeMillis() / 1000 + "";
			String md5Str = EncoderUtil.encodeByMD5(ts);
			String aesKey = StrUtil.getEvenStr(md5Str + md5Str);
            Logger.d("send login register log request", "sendLog");
			int userId = 0;

			jsonObject.put("user_id", userId);

			String logStr = LogUtil.generateLoginRegisterLog(mContext);
			if (TextUtils.isEmpty(logStr)) {
				return;
			}

			jsonObject.put("statistics", logStr);
			if(WelrivelService.initResult != null) {
				jsonObject.put("phone_login_cfg", WelrivelService.initResult.getPhoneLoginCfg());
				jsonObject.put("reg_auto_passwd_cfg", WelrivelService.initResult.getRegAutoPwdCfg());
				jsonObject.put("reg_ui_cfg", WelrivelService.initResult.getRegUiCfg());
			}
			getCommonsdkParms(jsonObject);
            Logger.d("send login register log params: " + jsonObject.toString(), "sendLog");
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("ct", "log");
			map.put("ac", "reg_step_log");
			map.put("p", Encryption.encrypt(jsonObject.toString(), aesKey));
			map.put("ts", ts);
			String url = getLogUrl(map);
            Logger.d("send login register log url: " + url, "sendLog");
			// Type 2 clears the login and register log on success.
			dealLogSendResult(2, readJsonData(doRequest(url)));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 上传公告打开日志
	 * 
	 * @param type
	 * @param noticeId
	 * @param userId
	 */
	public void sendNoticeLog(int type, String noticeId, int userId) {
		// Fire-and-forget notice log. runThread sends it as a POST with no body and no callback,
		// so the result is read and dropped.
		try {
			JSONObject jsonObject = new JSONObject();
			String ts = System.currentTimeMillis() / 1000 + "";
			String md5Str = EncoderUtil.encodeByMD5(ts);
			String aesKey = StrUtil.getEvenStr(md5Str + md5Str);
            Logger.d("send notice log request", "sendLog");
			jsonObject.put("user_id", userId);
			jsonObject.put("notice_id", noticeId);
			jsonObject.put("type", type);

			getCommonsdkParms(jsonObject);
            Logger.d("send notice log params: " + jsonObject.toString(), "sendLog");
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("ct", "log");
			map.put("ac", "notice_log");
			map.put("p", Encryption.encrypt(jsonObject.toString(), aesKey));
			map.put("ts", ts);
			String url = getLogUrl(map);
            Logger.d("send notice log url: " + url, "sendLog");
			runThread(url, null, null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 充值校验.
	 * 
	 * @param chargeMoney
	 * @param userId
	 * @param callBack
	 */
	public void chargeCheck(int chargeMoney, int userId, final ApiCallBack callBack) {

		// Sends the amount and user id for a server-side charge check. The reply goes to callBack.
		try {
			JSONObject jsonObject = new JSONObject();
			String ts = System.currentTimeMillis() / 1000 + "";
			String md5Str = EncoderUtil.encodeByMD5(ts);
			String aesKey = StrUtil.getEvenStr(md5Str + md5Str);
			jsonObject.put("user_id", userId);
			jsonObject.put("charge_money", chargeMoney);

			getCommonsdkParms(jsonObject);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("ct", "user");
			map.put("ac", "charge_check");
			map.put("p", Encryption.encrypt(jsonObject.toString(), aesKey));
			map.put("ts", ts);
			String url = getUrl(map);

            Logger.d("charge_check url: " + url);
			runThread(url, null, callBack);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存帐户数据到User管理器.
	 * 
	 * @param type
	 * @param result
	 */
	public void saveData(int type, String result) {
		// Turns a login or register reply into the current Session. A null reply changes nothing.
		if (result == null) {
			return;
		}
		User user = User.parseJson(result);
		Session session = new Session();
		session.mobile = user.getPhone();
		session.sessionId = user.getUid();
		session.sign = user.getSign();
		session.timestamp = user.getTimestamp();
		session.oldId = user.getOld_uid();
		session.userName = user.getName();
		session.password = user.getPassword();
		session.chargeLimit = user.getChargeLimit();

		session.realNameStatus = user.getRealNameStatus();
		session.loginRealNameCfg = user.getLoginRealNameCfg();
		session.chargeLimitViewCfg = user.getChargeLimitViewCfg();
		session.gmUrl = user.getGmUrl();
		session.age = user.getAge();
		session.userId = user.getUser_id();
		// Type 6 sets autoLogin to 1 for this session. Other types leave the default.
		if (type == 6) {
			// 表示是游客
			session.autoLogin = 1;
		}
		// The session is published before visitorState is set, but both refer to the same object,
		// so readers see the visitor flag as soon as it is assigned.
		WelrivelService.mSession = session;
		session.visitorState = user.getVisitor();

		FLogger.e("welrivel_sdk", session.visitorState + "");
		// 游客注册的时候，不存数据库
		if (session.visitorState == 1) {
			return;
		}
		syncSession(session);
	}

	/**
	 * 同步登陆数据.
	 * 
	 * @param session
	 */
	public void syncSession(final Session session) {
		// Runs on a ThreadManager worker: the backup files are written first, then the database
		// row is updated. Fields changed on the session after this call may or may not be
		// included.
		ThreadManager.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				UserDataBase userDataBase = UserDataBase.getInstance(mContext);
				saveUserDataSdkcard(session);
				userDataBase.update(session);
			}
		});
	}

	/**
	 * 保存游戏数据到sd卡备份
	 * 
	 * @param session
	 */
	private void saveUserDataSdkcard(Session session) {
		// Writes only when external storage is mounted. Otherwise no backup is made and no error
		// is reported.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// First copy: a properties file inside a folder named after the app package.
			String pathDir = Environment.getExternalStorageDirectory() + File.separator + mContext.getPackageName()
					+ File.separator + "welrivel_user_info.properties";
			UserInfo userInfo = new UserInfo(session.userName, session.password);
			userInfo.setPhone(session.mobile);
			UserFileUtil userFileUtil = UserFileUtil.getInstance(pathDir);
			userFileUtil.saveUser(userInfo, mContext);
			FLogger.e("welrivel_sdk", pathDir);

			// Second copy: a fixed path shared by apps that use this SDK. UserFileUtil.getInstance
			// is called again with the new path before saving.
			pathDir = Environment.getExternalStorageDirectory() + "/Android/data/welrivel/USER.DAT";
			FLogger.e("welrivel_sdk", pathDir);
			userFileUtil = UserFileUtil.getInstance(pathDir);
			userFileUtil.saveUser(userInfo, mContext);
		}
	}

	/**
	 * 通过url获取网络图片并设置到ImageView
	 * 
	 * @param url
	 * @param imageView
	 */
	public void getNetBitmap(final String url, final ImageView imageView) {
		// Loads url into imageView off the main thread. The Handler uses the calling thread's
		// Looper, so this must be called from a thread that has one, usually the main thread.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		final Handler bitHandler = new Handler() {
			@Override
			@SuppressWarnings("deprecation")
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Message 1 carries a freshly downloaded bitmap in its Bundle. Message 2 means a
				// cache hit, so the bitmap is read again from mapBitmaps by URL.
				if (msg.what == 1) {
					String imagePath = msg.getData().getString("url");
					Bitmap bitmap = msg.getData().getParcelable("bitmap");
					ImageView imageView = (ImageView) msg.obj;
					imageView.setImageBitmap(bitmap);
				} else if (msg.what == 2) {
					String imagePath = msg.getData().getString("url");
					ImageView imageView = (ImageView) msg.obj;
					if (mapBitmaps != null) {
						if (mapBitmaps.containsKey(imagePath)) {
							imageView.setImageBitmap(mapBitmaps.get(imagePath));
						}
					}
				}
			}
		};
		ThreadManager.getInstance().execute(new Runnable() {
			// run on new thread
			@Override
			public void run() {
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("url", url);
				Bitmap bitmap = null;
				if (mapBitmaps != null) {
					// A cache hit skips the download and sends only the URL.
					if (mapBitmaps.containsKey(url)) {
						bitmap = mapBitmaps.get(url);
						msg.what = 2;
					}
				}
				if (bitmap == null) {
					// Downloads synchronously on the worker. getNetBitmap(String) falls back to
					// the placeholder, so a failed URL is cached with the placeholder and is not
					// retried later.
					bitmap = getNetBitmap(url);
					msg.what = 1;
					data.putParcelable("bitmap", bitmap);
					mapBitmaps.put(url, bitmap);
				}
				// A message is sent only for a non-null bitmap, so a null result leaves the view
				// unchanged.
				if (bitmap != null) {
					msg.setData(data);
					msg.obj = imageView;// 此语句保存 目标 ImageView
					bitHandler.sendMessage(msg);
				}
			}
		});
	}

	/**
	 * 按钮显示背景图（通过url获取网络图片）
	 * 
	 * @param defaultImageUrl
	 * @param clickImageUrl
	 * @param imageView
	 */
	public void getNetBitmap(final String defaultImageUrl, final String clickImageUrl, final ImageView imageView) {
		// Loads two images for a pressed and a normal state, each on its own worker. Both URLs
		// must be non-empty or nothing happens.
		if (TextUtils.isEmpty(defaultImageUrl) || TextUtils.isEmpty(clickImageUrl)) {
			return;
		}
		final Handler bitHandler = new Handler() {
			// These handler fields collect the two bitmaps as their messages arrive, in either
			// order.
			Bitmap defaultBitmap, clickBitmap;

			@Override
			@SuppressWarnings("deprecation")
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Codes 1 and 2 set the default bitmap (fresh and cached), and codes 3 and 4 set
				// the click bitmap.
				if (msg.what == 1) {
					defaultBitmap = msg.getData().getParcelable("defaultBitmap");
				} else if (msg.what == 2) {
					String defaultUrl = msg.getData().getString("defaultUrl");
					if (mapBitmaps != null) {
						if (mapBitmaps.containsKey(defaultUrl)) {
							defaultBitmap = mapBitmaps.get(defaultUrl);
						}
					}
				} else if (msg.what == 3) {
					clickBitmap = msg.getData().getParcelable("clickBitmap");
				} else if (msg.what == 4) {
					String clickUrl = msg.getData().getString("clickUrl");
					if (mapBitmaps != null) {
						if (mapBitmaps.containsKey(clickUrl)) {
							clickBitmap = mapBitmaps.get(clickUrl);
						}
					}
				}
				// The view gets the state drawable only after both bitmaps are present. The first
				// of the two messages does not change the view.
				if (defaultBitmap != null && clickBitmap != null) {
					ImageView imageView = (ImageView) msg.obj;
					imageView.setImageDrawable(
							Utils.getStateListDrawable(mContext, defaultBitmap, clickBitmap));
				}
			}
		};
		// Fetches the default image using the same cache-or-download steps as the single-image
		// loader.
		ThreadManager.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("defaultUrl", defaultImageUrl);
				Bitmap defaultBitmap = null;
				if (mapBitmaps != null) {
					if (mapBitmaps.containsKey(defaultImageUrl)) {
						defaultBitmap = mapBitmaps.get(defaultImageUrl);
						msg.what = 2;
					}
				}
				if (defaultBitmap == null) {
					defaultBitmap = getNetBitmap(defaultImageUrl);
					msg.what = 1;
					data.putParcelable("defaultBitmap", defaultBitmap);
					mapBitmaps.put(defaultImageUrl, defaultBitmap);
				}
				if (defaultBitmap != null) {
					msg.setData(data);
					msg.obj = imageView;// 此语句保存 目标 ImageView
					bitHandler.sendMessage(msg);
				}
			}
		});
		// Fetches the click image in parallel, with its own message codes.
		ThreadManager.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("clickUrl", clickImageUrl);
				Bitmap clickBitmap = null;
				if (mapBitmaps != null) {
					if (mapBitmaps.containsKey(clickImageUrl)) {
						clickBitmap = mapBitmaps.get(clickImageUrl);
						msg.what = 4;
					}
				}
				if (clickBitmap == null) {
					clickBitmap = getNetBitmap(clickImageUrl);
					msg.what = 3;
					data.putParcelable("clickBitmap", clickBitmap);
					mapBitmaps.put(clickImageUrl, clickBitmap);
				}
				if (clickBitmap != null) {
					msg.setData(data);
					msg.obj = imageView;// 此语句保存 目标 ImageView
					bitHandler.sendMessage(msg);
				}
			}
		});
	}

	/**
	 * 通过url获取网络图片
	 * 
	 * @param imageUrl
	 * @return
	 */
	public Bitmap getNetBitmap(String imageUrl) {
		// Blocking image fetch with up to two GET attempts and no delay between them. Any non-200
		// status, protocol error or I/O error moves on to the next attempt.
		HttpClient httpClient = getHttpClient(mContext);
		HttpGet get = new HttpGet(imageUrl);

		Bitmap bitmap = null;
		// 无网络时没有 HttpClient，直接使用默认图片
		if (httpClient != null) {
			for (int i = 0; i < 2; i++) {
				try {
					HttpResponse response = httpClient.execute(get);
					int status = response.getStatusLine().getStatusCode();
					Logger.d("status == " + status);
					if (status == 200) {
						InputStream inputStream = response.getEntity().getContent();
						bitmap = BitmapFactory.decodeStream(inputStream);
						inputStream.close();
						return bitmap;
					}
				} catch (ClientProtocolException e) {
					Logger.d(e.getMessage());
				} catch (IOException e) {
					Logger.d(e.getMessage());
				}
			}
		}
		// Falls back to the "kkk_nodata_cat" drawable, looked up by name in the app package. The
		// result is therefore non-null whenever that resource exists.
		if (bitmap == null) {
			Drawable drawable = mContext.getResources()
					.getDrawable(mContext.getResources().getIdentifier("kkk_nodata_cat", "drawable", mContext.getPackageName()));
			bitmap = drawableToBitamp(drawable);
		}
		return bitmap;
	}

	/**
	 * 将drawable 转bitmap
	 * 
	 * @param drawable
	 * @return
	 */
	private Bitmap drawableToBitamp(Drawable drawable) {
		// The drawable must be a BitmapDrawable; any other type throws ClassCastException.
		BitmapDrawable bd = (BitmapDrawable) drawable;
		Bitmap bm = bd.getBitmap();
		return bm;
	}

	/**
	 * 读取json数据.
	 * 
	 * @param inputStream
	 * @return
	 */
	protected String readJsonData(InputStream inputStream) {
		// A null stream (no network or failed request) reads as an empty string, so callers only
		// need to test for empty text.
		if (inputStream == null) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
		String line;
		try {
			// Lines are joined with no separator. For example, "{\"a\":" and "1}" become
			// "{\"a\":1}", which is enough for one-object JSON replies.
			while ((line = reader.readLine()) != null) {
				builder.append(line);
			}
			// The return value is fixed here, and the finally block still closes both the reader
			// and the stream.
			return builder.toString();
		} catch (Exception e) {
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Reached only when reading failed partway. The partial text is discarded.
		return "";
	}

	/**
	 * 生成请求验证URL.
	 * 
	 * @param paramsMap
	 * @return
	 */
	protected String getUrl(Map<String, String> paramsMap) {
		// 1.生成地址
		String urlHeader = Constants.BASIC_GAMECENTER_URL;
		// Appends each map entry as key=value after the base URL, starting with "?" and then using
		// "&". For example, {ct=user, ts=12} gives base?ct=user&ts=12, but HashMap order is not
		// fixed, so the parameter order can vary. Values are added as given, and null becomes
		// empty.
		String url = urlHeader;
		if (paramsMap != null) {
			StringBuffer params = null;
			Iterator<String> it = paramsMap.keySet().iterator();
			String key;
			String value;
			while (it.hasNext()) {
				key = it.next();
				value = paramsMap.get(key);
				value = value == null ? "" : value;
				if (params == null) {
					params = new StringBuffer();
					params.append("?");
				} else {
					params.append("&");
				}
				params.append(key);
				params.append("=");
				params.append(value);
			}
			url = url + params.toString();
		}
		FloggerPlus.i("渠道访问：%s", url);
		return url;
	}
	
	/**
	 * Same URL building as getUrl, but on the log base URL and without the log line.
	 */
	protected String getLogUrl(HashMap<String, String> paramsMap) {
		// 1.生成地址
		String urlHeader = Constants.LOG_SEND_URL;
		String url = urlHeader;
		if (paramsMap != null) {
			StringBuffer params = null;
			Iterator<String> it = paramsMap.keySet().iterator();
			String key;
			String value;
			while (it.hasNext()) {
				key = it.next();
				value = paramsMap.get(key);
				value = value == null ? "" : value;
				if (params == null) {
					params = new StringBuffer();
					params.append("?");
				} else {
					params.append("&");
				}
				params.append(key);
				params.append("=");
				params.append(value);
			}
			url = url + params.toString();
		}
		return url;
	}

	/**
	 * httppost请求
	 * 
	 * @param url
	 * @param httpEntity
	 * @return
	 */
	protected InputStream doRequest(String url, String httpEntity) {
		// Connectivity is checked first, so the caller gets null immediately with no waiting when
		// offline.
		if (!isNetworkConnected(mContext)) {
            Logger.d("没有网络!");
			return null;
		}
		HttpClient httpClient = getHttpClient(mContext);
		if (null == httpClient) {
			return null;
		}
		// HttpPost请求
		HttpPost request = new HttpPost(url);
		// The body, if any, is the string's bytes in the platform default charset, sent as
		// "text/html".
		request.setHeader("content-type", "text/html");
		if (httpEntity != null) {
			try {
				request.setEntity(new ByteArrayEntity(httpEntity.getBytes()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		HttpResponse response = null;
		// At most two attempts. The 2000 ms pause follows every failed attempt, including the
		// second, so a total failure takes about 4 s plus any timeouts.
		for (int i = 0; i < 2; i++) {
			try {
				response = httpClient.execute(request);
				int status = response.getStatusLine().getStatusCode();
				Log.d("naf_sdk", "status == " + status);
				if (status == 200) {
					// Returns the open entity stream. The caller must read and close it, which
					// readJsonData does.
					return response.getEntity().getContent();
				}
			} catch (ClientProtocolException e) {
				Log.d("naf_sdk", e.getMessage());
			} catch (IOException e) {
				Log.d("naf_sdk", e.getMessage());
			}
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				Log.e("naf_sdk", e.toString());
			}
		}
		return null;
	}

	/**
	 * httppost请求
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	protected InputStream doRequestForKs(String url, List<NameValuePair> params) {
		// Form POST: params are URL-encoded as name=value pairs. A null or empty list sends no
		// body.
		if (!isNetworkConnected(mContext)) {
            Logger.d("没有网络!");
			return null;
		}
		HttpClient httpClient = getHttpClient(mContext);
		if (null == httpClient) {
			return null;
		}
		// HttpPost请求
		HttpPost request = new HttpPost(url);
		request.setHeader("content-type", "application/x-www-form-urlencoded");
		UrlEncodedFormEntity httpEntity = null;
		if (params != null && params.size() != 0) {
			try {
				//转换为键值对
				httpEntity = new UrlEncodedFormEntity(params);
				request.setEntity(httpEntity);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		HttpResponse response = null;
		for (int i = 0; i < 2; i++) {
			try {
				response = httpClient.execute(request);
				int status = response.getStatusLine().getStatusCode();
                Logger.d("status == " + status);
				if (status == 200) {
					return response.getEntity().getContent();
				}
			} catch (ClientProtocolException e) {
                Logger.d(e.getMessage());
			} catch (IOException e) {
                Logger.d(e.getMessage());
			}
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
			}
		}
		return null;
	}

	/**
	 * GET variant used by the log uploads, with the same two-attempt retry and 2000 ms pauses.
	 */
	protected InputStream doRequest(String url) {
		if (!isNetworkConnected(mContext)) {
            Logger.d("没有网络!");
			return null;
		}
		HttpClient httpClient = getHttpClient(mContext);
		if (null == httpClient) {
			return null;
		}
		HttpGet request = new HttpGet(url);
		request.setHeader("content-type", "application/json");
		HttpResponse response = null;
		for (int i = 0; i < 2; i++) {
			try {
				response = httpClient.execute(request);
				int status = response.getStatusLine().getStatusCode();
                Logger.d("status == " + status);
				if (status == 200) {
					return response.getEntity().getContent();
				}
			} catch (ClientProtocolException e) {
                Logger.d(e.getMessage());
			} catch (IOException e) {
                Logger.d(e.getMessage());
			}
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
			}
		}
		return null;

	}

	private static HttpClient getHttpClient(Context mContext) {
		// Builds a new client on each call and returns null when there is no active network.
		String networkTypeName = getNetworkTypeName(mContext);
		if (networkTypeName == null) {
			return null;
		}

		HttpClient httpClient = null;
		// On a WAP-type access point, traffic goes through the proxy host below, with 15 s connect
		// and read timeouts, a 100 KB socket buffer and redirects enabled.
		if (isCmwapType(mContext)) {
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 15 * 1000);
			HttpConnectionParams.setSoTimeout(params, 15 * 1000);
			HttpConnectionParams.setSocketBufferSize(params, 1024 * 100);
			HttpClientParams.setRedirecting(params, true);
			HttpHost proxy = new HttpHost("10.0.0.172", 80);
			params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			httpClient = new DefaultHttpClient(params);
		} else {
			// Other networks use a default client with 10 s connect and read timeouts.
			httpClient = new DefaultHttpClient();
			HttpParams params2 = httpClient.getParams();
			params2.setParameter("http.connection.timeout", 10 * 1000);
			params2.setParameter("http.socket.timeout", 10 * 1000);
		}
		return httpClient;
	}

	public static boolean isNetworkConnected(Context mContext) {
		// True while the active network is connected or still connecting; false when there is no
		// active network.
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo != null) {
			return networkInfo.isConnectedOrConnecting();
		}
		return false;
	}

	private static boolean isCmwapType(Context mContext) {
		// Called from getHttpClient only after getNetworkTypeName found an active network. It
		// matches the network's extra info, case-insensitively, against the three WAP names.
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		String extraStr = network.getExtraInfo();
		if (extraStr == null) {
			return false;
		}
		if ("cmwap".equalsIgnoreCase(extraStr) || "3gwap".equalsIgnoreCase(extraStr)
				|| "uniwap".equalsIgnoreCase(extraStr)) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the network's extra info when it is non-empty, otherwise the type name, and null
	 * when no network is active.
	 */
	public static String getNetworkTypeName(Context mContext) {
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		if (network == null) {
			return null;
		} else {
			String extraStr = network.getExtraInfo();
			if (extraStr != null && extraStr.length() > 0) {
				return extraStr;
			}
			return network.getTypeName();
		}
	}

	public void runThread(final String url, final String httpEntity, final ApiCallBack callBack) {
		// When offline the callback runs at once on the calling thread with "", and no Handler or
		// worker is created.
		if (!isNetworkConnected(mContext)) {
			if (callBack != null) callBack.onFinish("");
			return;
		}
		// Created on the calling thread, so callBack.onFinish runs on that thread's Looper rather
		// than on the worker.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (callBack != null) {
					callBack.onFinish((String) msg.obj);
				}
			}
		};

		ThreadManager.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				String result = readJsonData(doRequest(url, httpEntity));

				// Normalizes the result to a non-null string, so callbacks get "" for every
				// failure case.
				if (TextUtils.isEmpty(result)) {
					result = "";
				}

				Message message = new Message();
				message.obj = result;
				handler.sendMessage(message);
			}
		});
	}

	/**
	 * Same flow as runThread but uses a form-encoded POST, and logs the response body.
	 */
	public void runThreadForKs(final String url, final List<NameValuePair> params, final ApiCallBack callBack) {
		if (!isNetworkConnected(mContext)) {
			if (callBack != null) callBack.onFinish("");
			return;
		}
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (callBack != null) {
					callBack.onFinish((String) msg.obj);
				}
			}
		};

		ThreadManager.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				String result = readJsonData(doRequestForKs(url, params));

				if (TextUtils.isEmpty(result)) {
					result = "";
				}
				Log.d("naf_sdk", "response result:" + result);
				Message message = new Message();
				message.obj = result;
				handler.sendMessage(message);
			}
		});
	}

	/**
	 * 解密响应结果.
	 * 
	 * @param result
	 * @return
	 * @throws JSONException
	 */
	public String decryptResponseResult(String result) throws JSONException {
		// Expects a reply of the form {"data":{"d":..., "ts":...}} and throws JSONException if any
		// of these keys is missing. The key is derived from the server's ts in the same way
		// requests derive theirs from their own ts.
		JSONObject jsonObject = new JSONObject(result).getJSONObject("data");
		String encryptStr = jsonObject.getString("d");
		String ts = jsonObject.getString("ts");
		String prefixEncrpyt = EncoderUtil.encodeByMD5(ts);
		String key = prefixEncrpyt + prefixEncrpyt;
		String realKey = StrUtil.getEvenStr(key);
		String jsonStr = Encryption.decrypt(encryptStr, realKey);

        Logger.d("decrypt result: " + jsonStr);
		return jsonStr;
	}

	/**
	 * A reply with code "0" clears the stored log for that type (1 float view, 2 login/register, 3
	 * menu). Any other reply, an empty reply or invalid JSON keeps the log, so the next send
	 * includes it again.
	 */
	private void dealLogSendResult(int type, String result) {
		if (!TextUtils.isEmpty(result)) {
			try {
                Logger.d(result, "sendLog");
				JSONObject jsonObject = new JSONObject(result);
				String code = jsonObject.getString("code");
				if ("0".equals(code)) {
					if (type == 1) {
						LogUtil.resetFloatViewLog(mContext);
						firstSend = false;
					} else if (type == 2) {
						LogUtil.resetLoginRegisterLog(mContext);
					} else if (type == 3) {
						LogUtil.resetMenulog(mContext);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends gameId, roleLevel and roleId as form fields appId, roleLevel and roleId to the
	 * questionnaire URL, and passes the server's reply to callBack.
	 */
	public void isSupportQuestionnaire(String gameId, String roleLevel, String roleId, final ApiCallBack callBack) {
		try{
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("appId", gameId));
			params.add(new BasicNameValuePair("roleLevel", roleLevel));
			params.add(new BasicNameValuePair("roleId", roleId));
			runThreadForKs(getQuestionUrl(), params, callBack);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a session from a LoginResponse and always persists it through syncSession.
	 * Integer.parseInt throws NumberFormatException if the user id is not numeric.
	 */
	public void saveData(LoginResponse loginResponse) {
		WelrivelService.isLogin = true;
		Session session = new Session();
		session.sessionId = Integer.parseInt(loginResponse.getKn_user_id());
		session.userName = loginResponse.getUser_name();
		session.password = loginResponse.getPassword();
		session.userId = loginResponse.getKn_user_id();
		WelrivelService.mSession = session;
		WelrivelService.isLogin = true;
		syncSession(session);
	}

	protected String getQuestionUrl() {
		// Returns the questionnaire endpoint after passing the given address through
		// AssetUtil.server.
		return AssetUtil.server("http://new-question.example/api/get-status");
	}



}
