/*
 * Public-field holder for update details, the type of InitResult.updateInfo.
 */
package com.welrivel.os.qx_os_sdk.entry;

public class UpdateInfo {
	public boolean needUpdate;
	public int code;
	public String updateVersionName;
	public String updateUrl;
	public String updateContent;
	public String fileName;
}
