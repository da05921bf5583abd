/*
 * Bridges the game framework's channel contract (AbsChannelSdk, plus application and activity
 * callbacks) to SdkCenterManger, which shows the login, exit, payment, share and ad flows.
 * initChannel has to run first: it stores the activity in mActivity, builds the init info from it,
 * clears stored user data, starts the manager and registers a broadcast receiver, and later calls
 * rely on that activity. A standard login passes uid, time, sign, channel and game_id to the
 * framework listener. A third-party login goes through otherLoginVerify instead, and when an
 * account switch is requested the isOtherSwitch flag and saved params carry that login across a
 * logout/login cycle. Payment picks a PayWay from the ks_pay_channel asset parameter and reports a
 * purchase event on success, while role data and the customer service channel id are stored and
 * handed to the manager later.
 */
package ks.os.sdk.channel.qx;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.welrivel.os.qx_os_base_sdk.common.abs.AbsChannelSdk;
import com.welrivel.os.qx_os_base_sdk.common.abs.CommonParams;
import com.welrivel.os.qx_os_base_sdk.common.abs.innercallbacks.IDialogListener;
import com.welrivel.os.qx_os_base_sdk.common.abs.innercallbacks.IinitListener;
import com.welrivel.os.qx_os_base_sdk.common.abs.innercallbacks.IloginStateListener;
import com.welrivel.os.qx_os_base_sdk.common.abs.innercallbacks.IpayListener;
import com.welrivel.os.qx_os_base_sdk.common.abs.innercallbacks.IverifyListener;
import com.welrivel.os.qx_os_base_sdk.common.ad.AdConfig;
import com.welrivel.os.qx_os_base_sdk.common.ad.AdManager;
import com.welrivel.os.qx_os_base_sdk.common.ad.QxBannerAdListener;
import com.welrivel.os.qx_os_base_sdk.common.ad.QxInterstitialAdListener;
import com.welrivel.os.qx_os_base_sdk.common.ad.QxRewardedAdListener;
import com.welrivel.os.qx_os_base_sdk.common.api.response.LoginResponse;
import com.welrivel.os.qx_os_base_sdk.common.components.KSMode;
import com.welrivel.os.qx_os_base_sdk.common.utils.log.FloggerPlus;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.AppsFlyerUtil;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.AssetUtil;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.FLogger;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.LanguageUtils;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.UIUtil;
import com.welrivel.os.qx_os_base_sdk.shell.callback.IActivityCallback;
import com.welrivel.os.qx_os_base_sdk.shell.callback.IAppication;
import com.welrivel.os.qx_os_base_sdk.shell.proxy.NafCommonSdk;
import com.welrivel.os.qx_os_base_sdk.shell.proxy.NafPayParams;
import com.welrivel.os.qx_os_base_sdk.shell.proxy.NafUserExtraData;
import com.welrivel.os.qx_os_sdk.AccountActivity;
import com.welrivel.os.qx_os_sdk.DialogUtils;
import com.welrivel.os.qx_os_sdk.SdkCenterManger;
import com.welrivel.os.qx_os_sdk.api.ApiClient;
import com.welrivel.os.qx_os_sdk.api.ExitCallBack;
import com.welrivel.os.qx_os_sdk.api.InitCallBack;
import com.welrivel.os.qx_os_sdk.api.LoginCallBack;
import com.welrivel.os.qx_os_sdk.customer_service.CustomerServiceActivity;
import com.welrivel.os.qx_os_sdk.entry.QianxiinitInfo;
import com.welrivel.os.qx_os_sdk.entry.RoleData;
import com.welrivel.os.qx_os_sdk.pay.GoogleCommodityInquire;
import com.welrivel.os.qx_os_sdk.pay.GooglePayWay;
import com.welrivel.os.qx_os_sdk.pay.PayWay;
import com.welrivel.os.qx_os_sdk.pay.QooAppPayWay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the application and activity callback interfaces as well, so the shell can route
 * process and lifecycle events here as well as channel calls.
 */
public class Qx extends AbsChannelSdk implements IAppication, IActivityCallback {

	protected static String TAG = "naf_sdk";

	/**
	 * Replaced on every loginChannel call and reused by logoutChannel and ChangeUserRevice to
	 * report logouts; it stays null until the first login, which is why both places check it.
	 */
	private IloginStateListener listener;

	/**
	 * Set only by the standard login callback, so after a third-party login or before any login,
	 * submitChannelData passes whatever value was last stored, possibly null.
	 */
	private String userId;

	/**
	 * The activity given to initChannel; getLandscape, the logout and receiver paths, onDestroy's
	 * preference edit and the language refresh all use it rather than their own arguments.
	 */
	private Activity mActivity;

	private QianxiinitInfo iniInfo;

	/**
	 * Kept so onDestroy can unregister the same instance that registReceiver registered.
	 */
	private ChangeUserRevice changeUserRevice;

	/**
	 * Saved together with isOtherSwitch when an account switch arrives, so the next loginChannel
	 * call can verify these params without showing the login view.
	 */
	private Map<String, String> otherLoginParams;

	/**
	 * Set to true by otherLoginCallback on an account switch; cleared when the third-party
	 * verification succeeds or on a non-switch third-party login.
	 */
	private boolean isOtherSwitch;

	/**
	 * Stays null until the framework calls getCustomerServiceChannelId; it is sent along with both
	 * login and role data.
	 */
	private String mCustomerServiceChannelId;

	/**
	 * 初始化方法
	 */
	@Override
	public void initChannel(final Activity mActivity, final IinitListener initListener) {
		// mActivity must be assigned before initWelrivelInfo, because that method reads
		// orientation and screen size from it.
		this.mActivity = mActivity;
		initWelrivelInfo();
		initSdkCenterManger(initListener);
		// The receiver is registered right away, whether or not the asynchronous init later
		// succeeds.
		registReceiver();
	}

	private void initWelrivelInfo() {
		iniInfo = new QianxiinitInfo();
		iniInfo.setFromId(CommonParams.getInstance().getNafPackageId()); // 必备信息
		iniInfo.setGameId(CommonParams.getInstance().getNafAppId()); // 必备信息
		iniInfo.setLandS(getLandscape(mActivity));
		// The x location is the full screen width and the y location is half the height; for
		// example, a 1080x2400 screen gives x=1080 and y=1200.
		iniInfo.setxLocation(UIUtil.getScreenWidth(mActivity));
		int height = UIUtil.getScreenHeight(mActivity) / 2;
		iniInfo.setyLocation(height);
	}

	private void initSdkCenterManger(final IinitListener initListener) {
		SdkCenterManger instance = SdkCenterManger.getInstance();
		// 无论是否登出都强制清除本地token
		SdkCenterManger.getInstance().clearUserData(mActivity);
		instance.setDebuggable(KSMode.SHOW_LOG); // 非必须,调试模式开关
		instance.setRelease(KSMode.ON_LINE); // 非必须,正式发布时需要使用
		instance.init(mActivity, iniInfo, new InitCallBack() {
			@Override
			public void callback(final int code, final String msg) {
				// CallBack返回初始化结果 code = 0时初始化成功
				FLogger.d(TAG, "code:" + code + " msg:" + msg);
				// Only code 0 counts as success; for any other code the message is concatenated
				// with an empty string, so a null msg reaches initFailed as the text "null".
				if (code == 0) {
					initListener.initSuc(null);
				} else {
					initListener.initFailed("" + msg);
				}

			}
		});
	}

	private void registReceiver() {
		changeUserRevice = new ChangeUserRevice();
		// Both actions reach the receiver, but onReceive acts only on the change-user action.
		final IntentFilter filter = new IntentFilter("cn.welrivel.change.user");
		filter.addAction("cn.welrivel.sdk.pay.action");
		// From API 33 on, a runtime-registered receiver must declare its export flag;
		// RECEIVER_NOT_EXPORTED stops broadcasts from other apps reaching it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mActivity.registerReceiver(changeUserRevice, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mActivity.registerReceiver(changeUserRevice, filter);
		}
	}

	@Override
	public void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(activity, requestCode, resultCode, data);
	}

	@Override
	public void onPause(final Activity activity) {
		FLogger.d(TAG, "onPause");
		try {
			// onPause hides the floating view and onResume shows it again; any exception is logged
			// so the lifecycle callback still returns.
			SdkCenterManger.getInstance().controlFlowView(activity, false);
		} catch (final Exception e) {
			FLogger.Ex(TAG, e);
		}
	}

	@Override
	public void onResume(final Activity activity) {
		FLogger.d(TAG, "onResume");
		try {
			SdkCenterManger.getInstance().controlFlowView(activity, true);
		} catch (final Exception e) {
			FLogger.Ex(TAG, e);
		}
	}

	@Override
	public void onDestroy(final Activity activity) {
		FLogger.d(TAG, "onDestroy");
		super.onDestroy(activity);
		try {
			// All three cleanup steps share one try block, so an exception while unregistering
			// skips the release and the reset of welrivel_uid to an empty string.
			activity.unregisterReceiver(changeUserRevice);
			SdkCenterManger.getInstance().DoRelease(activity);
			final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mActivity).edit();
			editor.putString("welrivel_uid", "");
			editor.commit();
		} catch (final Exception e) {
			FLogger.Ex(TAG, e);
		}

	}

	/**
	 * 登录方法
	 */
	@Override
	protected void loginChannel(final Activity activity, final IloginStateListener listener) {
		this.listener = listener;
		// A pending account switch skips the login view and verifies the third-party params stored
		// by otherLoginCallback.
		if (isOtherSwitch) {
			FloggerPlus.e("isOtherSwitch == true 情景为第三方登录验证");
			otherLoginVerify(activity, listener, otherLoginParams);
		} else {

			final QooAppPayWay loginWay = new QooAppPayWay("1", "1", "1", "1", "1");

			SdkCenterManger.getInstance().showloginView(activity, loginWay, new LoginCallBack() {

				@Override
				public void callback(final int code, final String token, final String userid, final String timer, final String sign,
				        final String message) {
					FLogger.d(TAG, "code:" + code + " userid:" + userid + " timer:" + timer + " sign:" + sign);
					// userId is stored before the map is built, so submitChannelData can later
					// pair role data with this login.
					if (code == 0) {

						final HashMap<String, String> map = new HashMap<String, String>();
						Qx.this.userId = userid;
						map.put("uid", userid);
						map.put("time", timer);
						map.put("sign", sign);
						map.put("channel", getChannelName());
						map.put("game_id", CommonParams.getInstance().getNafGameId());
						FLogger.i("loginSign", sign);

						final SdkCenterManger instance = SdkCenterManger.getInstance();
						// The token, customer service channel id, user id and sign are passed to
						// the manager before the framework starts server verification.
						instance.saveUserdataForCommunity(activity, token, mCustomerServiceChannelId, userId, sign);
						listener.onLoginSuc(map, new IverifyListener() {

							@Override
							public Map<String, String> onVerifySuccess(final LoginResponse response) {

								// 在框架进行服务器校验之前的回调方法
								if (response.getIs_reg() != 0) {
									response.getIs_reg();

								}
								return null;
							}
						});
					} else {
						listener.onLoginFailed("code:" + code + " message:" + message);
					}
				}

				@Override
				public void otherLoginCallback(final int code, final boolean switchAccount, final Map<String, String> thirdparamap) {
					FLogger.e("融合已接收 >>> 融合登录");
					if (switchAccount) { // 代表情景是从融合自身的登出后折回的登录
						otherLoginParams = thirdparamap;
						// The flag and the stored map make the loginChannel call that follows
						// onLogout(true) take the otherLoginVerify branch.
						isOtherSwitch = true;
						FLogger.e("情景为账号切换，需要先调用登出,传入true，会回调到 loginChannel");
						listener.onLogout(true);
					} else {
						isOtherSwitch = false;
						FLogger.e("情景为第三方登录，不需要先调用登出");
						// A failing code on a non-switch third-party login reports nothing to the
						// listener.
						if (code == 0) {
							otherLoginVerify(activity, listener, thirdparamap);
						}
					}
				}
			});
		}

	}

	private void otherLoginVerify(final Activity activity, final IloginStateListener listener, final Map<String, String> thirdParmaMap) {
		// Hands the third-party map to the framework as-is. After server verification it saves the
		// response, shows the floating view and reports a login event when is_reg is 0, or a
		// registration event tagged with third_channel when it is 1; any other is_reg reports no
		// event.
		listener.onLoginSuc(thirdParmaMap, new IverifyListener() {
			@Override
			public Map<String, String> onVerifySuccess(final LoginResponse response) {
				FLogger.e("从这里获取服务端生成的信息 >>> 保存");
				// Because the flag is cleared only here, every later loginChannel call retries the
				// stored params until one verification succeeds.
				isOtherSwitch = false;
				ApiClient.getInstance(activity).saveData(response);
				SdkCenterManger.getInstance().controlFlowView(activity, true);

				if (response.getIs_reg() == 0) {
					SdkCenterManger.getInstance().reportEvent(activity, SdkCenterManger.EVENT_TYPE.TYPE_LOGIN,
					        AppsFlyerUtil.buildLoginParams(response));
				} else if (1 == response.getIs_reg()) {
					final String thirdChannel = thirdParmaMap.get("third_channel");
					SdkCenterManger.getInstance().reportEvent(activity, SdkCenterManger.EVENT_TYPE.TYPE_REGIST,
					        AppsFlyerUtil.buildRegistParams(response, thirdChannel));

				}
				return null;
			}
		});

	}

	/**
	 * 登出方法
	 */
	@Override
	protected void logoutChannel(final Activity activity, final boolean isLogout) {
		// The view is hidden and user data cleared before the listener hears of the logout; if no
		// login has happened yet, listener is null and only the clearing runs.
		SdkCenterManger.getInstance().controlFlowView(mActivity, false);
		SdkCenterManger.getInstance().clearUserData(activity);
		if (listener != null) {
			listener.onLogout(isLogout);
		}

	}

	/** 提交角色信息方法 */
	@Override
	protected void submitChannelData(final Activity activity, final NafUserExtraData userExtraData) {

		// Only data type 3 (entering a server) is forwarded; numeric level, server id and vip are
		// turned into strings with String.valueOf, and all other types are ignored.
		switch (userExtraData.getDataType()) {
		case 3: // 进入服务器
			final RoleData roleData = new RoleData();
			roleData.setRoleId(userExtraData.getRoleId());
			roleData.setRoleLevel(String.valueOf(userExtraData.getRoleLevel()));
			roleData.setRoleName(userExtraData.getRoleName());
			roleData.setServerId(String.valueOf(userExtraData.getServerId()));
			roleData.setServerName(userExtraData.getServerName());
			roleData.setVipLevel(String.valueOf(userExtraData.getVip()));
			SdkCenterManger.getInstance().saveUserdata(activity, userId, mCustomerServiceChannelId, roleData);
			break;
		default:
			break;
		}
	}

	/** 充值方法 */
	@Override
	protected void payChannel(final Activity activity, final NafPayParams params, final IpayListener listener) {

		FloggerPlus.i(params);
		PayWay payWay = null;
		// The pay way comes from ks_pay_channel: "Qoo" builds a QooAppPayWay, while "Google"
		// builds a one-time GooglePayWay for purchase type "inapp" and the constructor that takes
		// the purchase type for any other type. A missing or different value throws a
		// RuntimeException.
		final String payChannel = AssetUtil.getSDKParams().get("ks_pay_channel");

		final String orderId = params.getNafOrder().getOrder_id();// 必要参数
		final String productId = params.getProductId();// 必要参数
		final String fromId = CommonParams.getInstance().getNafAppId(); // 必备信息
		final String gameId = CommonParams.getInstance().getNafGameId(); // 必备信息
		final String channelStr = NafCommonSdk.getInstance().getChannelName(); // 必备信息

		final String purchaseType = params.getPurchaseType();// 支付方式（订阅 或 内购）

		DialogUtils.Ins().show(activity, "please wait...");
		if ("Qoo".equals(payChannel)) {
			FloggerPlus.i("payChannel:QooAppPayWay");
			payWay = new QooAppPayWay(orderId, productId, fromId, gameId, channelStr);
		} else if ("Google".equals(payChannel)) {
			FloggerPlus.i("payChannel:GoogleWay");
			if (purchaseType.equals("inapp")) {
				FloggerPlus.i("内购支付");
				payWay = new GooglePayWay(orderId, productId, fromId, gameId, channelStr);
			} else {
				FloggerPlus.i("订阅支付");
				payWay = new GooglePayWay(orderId, productId, purchaseType, fromId, gameId, channelStr);
			}

		} else {
			throw new RuntimeException("ks_pay_channel is null");
		}

		// A cancel becomes onPayFail with a fixed message, a failure passes its message through,
		// and inquiry results are ignored during payment.
		SdkCenterManger.getInstance().pay(activity, payWay, new SdkCenterManger.PayHandler() {

			@Override
			public void onCancel() {
				listener.onPayFail("用户取消");
			}

			@Override
			public void onFail(final String message) {
				listener.onPayFail(message);
			}

			@Override
			public void onInquire(final int query_code, final String orderId, final String message) {
			}

			@Override
			public void onSuccess(final android.os.Bundle thirdInfo) {
				FloggerPlus.i("payChannel:QooAppPayWay 支付成功");
				// The listener hears of success first; then the manager's bundle is given
				// buy_number and order_id, and buildPurchaseParams turns it into the purchase
				// event.
				listener.onPaySuc("支付成功");
				final int num = params.getBuyNum();
				final String order_id = params.getNafOrder().getOrder_id();
				thirdInfo.putInt("buy_number", num); // 增加购买数量
				thirdInfo.putString("order_id", order_id); // 增加订单号
				SdkCenterManger.getInstance().reportEvent(activity, SdkCenterManger.EVENT_TYPE.TYPE_PURCHASE,
				        AppsFlyerUtil.buildPurchaseParams(thirdInfo));

			}
		});

	}

	/**
	 * 物品消耗查询
	 */
	@Override
	public void commodityPayInquire(final Activity activity, final NafPayParams params, final IpayListener listener) {
		// Inquiry always uses GoogleCommodityInquire, whatever ks_pay_channel holds.
		final String productId = params.getProductId();
		final String fromId = CommonParams.getInstance().getNafAppId();
		final String gameId = CommonParams.getInstance().getNafGameId();
		final String channelStr = NafCommonSdk.getInstance().getChannelName();
		final String purchaseType = params.getPurchaseType(); // inapp
																// subs

		final GoogleCommodityInquire way = new GoogleCommodityInquire(purchaseType, productId, fromId, gameId, channelStr);
		// Only onInquire reaches the listener; a cancel, failure or success during the inquiry
		// produces no callback.
		SdkCenterManger.getInstance().commodityInquire(activity, way, new SdkCenterManger.PayHandler() {

			@Override
			public void onCancel() {
			}

			@Override
			public void onFail(final String message) {

			}

			@Override
			public void onInquire(final int inquire, final String orderId, final String message) {
				listener.onPlayInquire(inquire, orderId, message); // 将查询结果透传回去
			}

			@Override
			public void onSuccess(final android.os.Bundle bundle) {

			}
		});
	}

	/** 退出方法 */
	@Override
	protected boolean exitChannel(final Activity activity, final IDialogListener listener) {
		// The exit view maps code 0 to clickConfirm and any other code to clickCancel; the method
		// returns true at once, without waiting for that choice.
		SdkCenterManger.getInstance().showExitView(activity, new ExitCallBack() {
			@Override
			public void onFinish(final String msg, final int code) {
				FLogger.d(TAG, "code:" + code + " msg:" + msg);
				if (code == 0) {
					listener.clickConfirm();
				} else {
					listener.clickCancel();
				}
			}
		});
		return true;
	}

	/**
	 * 是否是横屏
	 *
	 * @return
	 */
	protected boolean getLandscape(final Context context) {
		// A null context gives false. Otherwise only ORIENTATION_LANDSCAPE gives true, while
		// portrait, square and undefined all give false.
		if (context == null) {
			return false;
		}

		Configuration configuration;
		configuration = mActivity.getResources().getConfiguration();
		if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return true;
		}
		return false;
	}

	/**
	 * 获取渠道名字
	 */
	@Override
	public String getChannelName() {
		// Returns "qoo" only when ks_pay_channel is exactly "Qoo"; any other value, including a
		// missing key, gives "daqian".
		String channelName = null;
		final String payChannelStr = AssetUtil.getSDKParams().get("ks_pay_channel");
		if ("Qoo".equals(payChannelStr)) {
			FloggerPlus.i("ChannelName:qoo");
			channelName = "qoo";
		} else {
			FloggerPlus.i("ChannelName:daqian");
			channelName = "daqian";
		}
		return channelName;
	}

	@Override
	public int getChannelId() {
		final HashMap<String, String> naf = AssetUtil.getSDKParams();
		// The stored string is parsed as an integer, so "12" gives 12 and a missing key gives 0; a
		// non-numeric value makes Integer.valueOf throw NumberFormatException.
		if (naf.get("ks_channel_id") != null) {
			return Integer.valueOf(naf.get("ks_channel_id"));
		} else {
			return 0;
		}
	}

	/**
	 * Application
	 *
	 * @param application
	 */
	@Override
	public void onCreate(final Application application) {
		FLogger.d(TAG, "Application onCreate");
		// Both manager setups run in the Application's onCreate, plugin setup first, before any
		// activity calls initChannel.
		SdkCenterManger.getInstance().initPluginInApplication(application);
		SdkCenterManger.getInstance().initApplication(application);

	}

	@Override
	public void onBackPressed(final Activity activity) {

	}

	@Override
	public void onRestart(final Activity activity) {
	}

	@Override
	public void onConfigurationChanged(final Activity activity, final Configuration newConfig) {

	}

	@Override
	public void onStart(final Activity activity) {
	}

	@Override
	public void onStop(final Activity activity) {
	}

	@Override
	public void onConfigurationChanged(final Application application, final Configuration newConfig) {
		// The language is refreshed only after initChannel has set mActivity; configuration
		// changes before that are ignored.
		if (mActivity != null) {
			LanguageUtils.refreshLanguage(mActivity);
		}
	}

	@Override
	public void onNewIntent(final Activity activity, final Intent intent) {
	}

	@Override
	public void onWindowFocusChanged(final Activity activity, final boolean hasFocus) {

	}

	@Override
	public void onRequestPermissionsResult(final Activity activity, final int requestCode, final String[] permissions, final int[] grantResults) {
	}

	private class ChangeUserRevice extends BroadcastReceiver {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			final String action = intent.getAction();
			// Actions other than the change-user one, such as the registered pay action, are
			// received but do nothing.
			if (action.equals("cn.welrivel.change.user")) {
				FLogger.d(TAG, "ChangeUserRevice onReceive");
				if (listener != null) {
					// The framework hears of the logout with true before the floating view is
					// hidden and stored user data cleared; all of this is skipped when no login
					// has set listener.
					listener.onLogout(true);
					SdkCenterManger.getInstance().controlFlowView(mActivity, false);
					SdkCenterManger.getInstance().clearUserData(mActivity);
				}
			}
		}
	}

	@Override
	public List<String> setNeedRequestPermission() {
		// WRITE_EXTERNAL_STORAGE is the only permission this channel asks the framework to
		// request.
		List<String> list = new ArrayList<String>();
		list.add("android.permission.WRITE_EXTERNAL_STORAGE");
		return list;
	}

	@Override
	public void onAttachBaseContext(Application application, Context base) {
	}

	@Override
	public void getCustomerServiceChannelId(final String channelId) {
		Log.i("channelId", channelId);
		// The stored id is read later by the login and role-data paths, so calls made before this
		// one send null.
		mCustomerServiceChannelId = channelId;
	}

	@Override
	public String getChannelVersion() {
		// The channel version is a fixed string, not read from the SDK parameters.
		return "1.6";
	}

	@Override
	public void onTerminate(final Application application) {
	}

	@Override
	public void shareFacebookUrlContent(Activity activity, String contentUrl, String description, String title) {
		// The three share methods forward their arguments to the manager unchanged.
		SdkCenterManger.getInstance().shareFacebookUrlContent(activity, contentUrl, description, title);
	}

	@Override
	public void sharePhotoContent(Activity activity, Bitmap shareImage) {
		SdkCenterManger.getInstance().sharePhotoContent(activity, shareImage);
	}

	@Override
	public void shareVideoContent(Activity activity, Uri shareVideoUri, String description, String title, Bitmap previewImage) {
		SdkCenterManger.getInstance().shareVideoContent(activity, shareVideoUri, description, title, previewImage);
	}

	@Override
	public AdManager initBannerAd(Activity activity, String adUnit, AdConfig.BannerConfig bannerConfig, QxBannerAdListener listener) {
		// The three ad methods return the manager's AdManager directly, and that AdManager reports
		// events to the given listener.
		return SdkCenterManger.getInstance().initBannerAd(activity, adUnit, bannerConfig, listener);
	}

	@Override
	public AdManager initRewardedAd(Activity activity, String adUnit, QxRewardedAdListener listener) {
		return SdkCenterManger.getInstance().initRewardedAd(activity, adUnit, listener);
	}

	@Override
	public AdManager initInterstitialAd(Activity activity, String adUnit, QxInterstitialAdListener listener) {
		return SdkCenterManger.getInstance().initInterstitialAd(activity, adUnit, listener);
	}

	@Override
	public void launchCustomerFeedback(Activity activity) {
		// Both customer entry points start their activities directly instead of going through
		// SdkCenterManger.
		CustomerServiceActivity.lauch(activity);
	}

	@Override
	public void launchCustomerCenter(Activity activity) {
		AccountActivity.startAccountActivity(activity, 3);
	}

}
