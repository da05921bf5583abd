/*
 * Wraps a list of UserInfo entries and serializes it by joining each entry's own toJson output
 * inside a list wrapper.
 */
package com.welrivel.os.qx_os_sdk.entry;

import java.util.ArrayList;

public class UserInfoList {
	private ArrayList<UserInfo> userInfos=new ArrayList<UserInfo>();
	public UserInfoList(){}
	/**
	 * Keeps the caller's list object itself, so later changes to that list show up in this
	 * wrapper.
	 */
	public UserInfoList(ArrayList<UserInfo> userInfos){
		this.userInfos =userInfos;
	}
	public ArrayList<UserInfo> getUserInfos() {
		return userInfos;
	}
	public void setUserInfos(ArrayList<UserInfo> userInfos) {
		this.userInfos = userInfos;
	}
	/**
	 * Produces "{list:[" plus the entries joined by commas plus "]}"; for example, entries a and b
	 * give {list:[a,b]}. The list key is unquoted, and an empty list returns null instead of
	 * {list:[]}.
	 */
	public String toJson(){
		StringBuffer buffer=new StringBuffer();
		if(userInfos.size()>0){
			buffer.append("{list:[");
			for(int i=0;i<userInfos.size();i++){
				if(i!=userInfos.size()-1){
					buffer.append(userInfos.get(i).toJson());
					buffer.append(",");
				}else{
					buffer.append(userInfos.get(i).toJson());
				}
			}
			buffer.append("]}");
			return buffer.toString();
		}else{
			return null;
		}
	}
}
