/*
 * Contract for objects that convert themselves to and from JSONObject.
 */
package com.welrivel.os.qx_os_sdk.entry;

import org.json.JSONObject;

public interface JsonParseInterface {

	JSONObject buildJson();

	void parseJson(JSONObject obj); 
	 
	/**获取短名称*/
	String getShortName();
}
