/*
 * Turns the decrypted JSON of the user file, an object whose "list" array holds entries with
 * "userName", "userPassword" and an optional "times", into a UserInfoList. Empty input returns
 * null, and an error is printed, not thrown.
 */
package com.welrivel.os.qx_os_sdk.util;

import com.welrivel.os.qx_os_sdk.entry.UserInfo;
import com.welrivel.os.qx_os_sdk.entry.UserInfoList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserJsonParserUtil {

    public static UserInfoList parserJsonForUserInfoList(String str){
        UserInfoList userInfoList = null;
        try{
            // A null string throws inside the try and ends in the catch, so it also returns null.
            if(str.length() > 0){
                //read list from str.
                JSONObject jsonObject = new JSONObject(str);
                // A missing "list" or non-JSON text throws before the result is created, so the
                // method returns null.
                JSONArray list = jsonObject.getJSONArray("list");
                //parser user info
                userInfoList = new UserInfoList();
                ArrayList<UserInfo> userInfos = new ArrayList<UserInfo>();
                for(int i = 0; i < list.length(); i++){
                    JSONObject json = list.getJSONObject(i);
                    String userName = json.getString("userName");
                    String userPassword = json.getString("userPassword");
                    UserInfo userInfo = new UserInfo(userName,userPassword);
                    // Entries without "times" keep the login count the UserInfo constructor gives.
                    if(json.has("times")){
                        userInfo.setLoginTimes(json.getLong("times"));
                    }
                    userInfos.add(userInfo);
                }
                userInfoList.setUserInfos(userInfos);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return userInfoList;
    }

}
