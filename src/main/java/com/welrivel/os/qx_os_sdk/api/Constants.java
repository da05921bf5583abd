/*
 * Fixed SDK settings: asset and data-file paths, a package name with its code and file name, the
 * SDK version, and the service URLs.
 */
package com.welrivel.os.qx_os_sdk.api;

import com.welrivel.os.qx_os_sdk.ReleasePro;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.AssetUtil;

public class Constants {
	public static final String ASSETS_RES_PATH = "welrivel_res/";
	public static final String ACCOUNT_PASSWORD_FILE = "/Android/data/welrivel/ZM.DAT";

	public static final String SDK_PAG = "cn.welrivel.charge.widget";

	public static final int SDK_PAG_Code = 1;

	/**
	 * Concatenates to welrivel_charge_v1.0.apk.
	 */
	public static final String SDK_PAG_Name = "welrivel_charge_v1.0" + ".apk";

	/**
	 * ReleasePro.ON_LINE picks the production or test base URL when the class loads; every URL
	 * here passes through AssetUtil.server.
	 */
	public static final String BASIC_GAMECENTER_URL =
			ReleasePro.ON_LINE ? AssetUtil.server("https://api.sdk.example/")//正式服务器
					: AssetUtil.server("https://api-test.sdk.example/"); // 测试服
	public static final String LOG_SEND_URL = // 日志统计 服务
			ReleasePro.ON_LINE ? AssetUtil.server("https://log.sdk.example/")//正式服务器
					: AssetUtil.server("https://log-test.sdk.example/"); // 测试服
	public static final String SDK_VERSION = "1.0.1";

    public static final String URL_QUESTIONNAIRE = AssetUtil.server("http://questionnaire.example/api/get-status");//问卷地址

}
