/*
 * String codes for statistics events, "1" to "8" in declaration order. Each code must stay unique
 * for events to be told apart.
 */
package com.welrivel.os.qx_os_sdk.entry;

public class StatisticsType {
	/**注册*/
	public static final String  register = "1";
	/**登录*/
	public static final String  login = "2";
	/**激活*/
	public static final String  activation = "3";
	/**退出*/
	public static final String  exit = "4";
	
	/**点击广告*/
	public static final String  click = "5";
	/**点击下载*/
	public static final String  download = "6";
	/**广告下载完成*/
	public static final String  downloaded = "7";
	/**app开屏*/
	public static final String  openApp = "8";
}
