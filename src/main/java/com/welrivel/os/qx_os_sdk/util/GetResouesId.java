/*
 * Looks up resource ids by name and type in the context's package, and finds views by them.
 */
package com.welrivel.os.qx_os_sdk.util;

import android.content.Context;
import android.view.View;

/**
 * 动态获取资源id 工具类
 */
public class GetResouesId {
	public static int getId(Context con,String name, String type){
		return con.getResources().getIdentifier(name, type, con.getPackageName());
	}
	public static View getView(View view,Context con,String name,String type){
		return view.findViewById(getId(con,name,type));
	}
}
