/*
 * Keeps the list of accounts that have logged in, as AES-encrypted JSON in a file whose path is
 * given to getInstance; read decrypts and UserJsonParserUtil rebuilds a UserInfoList, while write
 * serialises and encrypts. saveUser also passes the latest name and password to SharedPre, then
 * rewrites the file with at most five users, the one with the most logins first. getUser and
 * getUserNew return that first entry and, while the default preference "first" is false, copy the
 * encrypted list on a background thread to another file on external storage. Each
 * read-modify-write section locks on the fileName string.
 */
package com.welrivel.os.qx_os_sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import cn.draritro.sdk.util.AesUtil;

import com.welrivel.os.qx_os_sdk.download.ThreadManager;
import com.welrivel.os.qx_os_sdk.entry.User;
import com.welrivel.os.qx_os_sdk.entry.UserInfo;
import com.welrivel.os.qx_os_sdk.entry.UserInfoList;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;

public class UserFileUtil {

    public static final String TAG = "UserFileUtil";
    private static UserFileUtil instance;
    /**
     * Static, so the path set by the latest getInstance call is the one every instance reads and
     * writes.
     */
    private static String fileName = "";

    private UserFileUtil(String fileName){
        this.fileName = fileName;
    }

    /**
     * 获取实例
     */
    public static UserFileUtil getInstance(String fName){
        try{
            // A new instance is made when none exists or the stored path does not end with fName;
            // e.g. stored "/sdcard/app/users.dat" and fName "users.dat" keeps the current one.
            if(instance == null || !fileName.endsWith(fName)){
                synchronized(UserFileUtil.class){
                    //重新创建新文件,请注意，参数需要为文件绝对路径
                    instance = new UserFileUtil(fName);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return instance;
    }
    /*->save user info*/

    /**
     * save user info
     */
    public synchronized void saveUser(UserInfo userInfo,Context context){
        // A null user leaves both SharedPre and the file untouched.
        if(userInfo == null){
            return;
        }
        try{
            //shared perference save last user info
            User user = new User();
            user.setName(userInfo.getUserName());
            user.setPassword(userInfo.getUserPassword());
            // The name and password of this login go to SharedPre before the file list is updated.
            SharedPre.setUser(context,user);
            // Keeps the read, merge and write of the file together among callers locking on the
            // same fileName string.
            synchronized(fileName){
                UserInfoList userInfoList = UserJsonParserUtil.parserJsonForUserInfoList(read());
                ArrayList<UserInfo> saveUserInfo = new ArrayList<UserInfo>();
                if(userInfoList != null && userInfoList.getUserInfos().size() != 0){
                    // Finds the entry with the highest login count; the strict comparison keeps
                    // the earlier entry on ties, e.g. counts 3, 5, 5 pick index 1.
                    long loginTime = userInfoList.getUserInfos().get(0).getLoginTimes();
                    //get the user with the most login times
                    UserInfo lastUser = userInfoList.getUserInfos().get(0);
                    for(int j = 1; j < userInfoList.getUserInfos().size(); j++){
                        if(loginTime < userInfoList.getUserInfos().get(j).getLoginTimes()){
                            loginTime = userInfoList.getUserInfos().get(j).getLoginTimes();
                            lastUser = userInfoList.getUserInfos().get(j);
                        }
                    }
                    // When every stored count is 0, the incoming user is treated as the top user
                    // instead.
                    if(loginTime == 0){
                        lastUser = userInfo;
                    }
                    //if last user is new user ,loginTimes incrementing
                    boolean isNewLogin = false;
                    // If the top user is the one logging in, its count is increased and it is
                    // listed once; otherwise the incoming user is added second.
                    if(lastUser.getUserName().equals(userInfo.getUserName())){
                        isNewLogin = true;
                        lastUser.setLoginTimes(lastUser.getLoginTimes() + 1);
                    }
                    //save last user
                    saveUserInfo.add(lastUser);
                    //save new user
                    if(!isNewLogin){
                        saveUserInfo.add(userInfo);
                    }
                    //get recent logout user;
                    for(int i = 0; i < userInfoList.getUserInfos().size(); i++){
                        UserInfo loginUser;
                        String saveUserName;
                        //keep at most five users
                        if(saveUserInfo.size() > 4){
                            break;
                        }else{
                            saveUserName = userInfoList.getUserInfos().get(i).getUserName();
                            //get recent logout user;
                            if(!lastUser.getUserName().equals(saveUserName)){
                                loginUser = userInfoList.getUserInfos().get(i);
                                if(userInfo.getUserName().equals(saveUserName)){
                                    userInfo.setLoginTimes(loginUser.getLoginTimes() + 1);
                                }else{
                                    saveUserInfo.add(loginUser);
                                }
                            }
                        }
                    }
                }else{
                    // With no stored data the new user becomes the only entry, with a count of 1.
                    userInfoList = new UserInfoList();
                    userInfo.setLoginTimes(1);
                    saveUserInfo.add(userInfo);
                }
                // The rebuilt list replaces the stored one, top user first, which is the entry
                // getUser and getUserNew return.
                userInfoList.setUserInfos(saveUserInfo);
                write(userInfoList.toJson());
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /*->delete user info*/

    /**
     * delete user info
     */
    public synchronized void deleteUser(UserInfo userInfo,Context context){
        // A null user leaves the file unchanged.
        if(userInfo == null){
            return;
        }
        try{
            synchronized(fileName){
                UserInfoList userInfoList = UserJsonParserUtil.parserJsonForUserInfoList(read());
                if(userInfoList != null && userInfoList.getUserInfos().size() != 0){
                    // Removes entries whose name matches and rewrites the file right after each
                    // removal.
                    for(int i = 0; i < userInfoList.getUserInfos().size(); i++){
                        if(userInfo.getUserName().equals(userInfoList.getUserInfos().get(i).getUserName())){
                            userInfoList.getUserInfos().remove(i);
                            write(userInfoList.toJson());
                        }
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /*->get the last login user*/
    public UserInfo getUser(final Context context){
        try{
            synchronized(fileName){
                UserInfoList userInfoList = UserJsonParserUtil.parserJsonForUserInfoList(read());
                // The parser returns null for the empty string read gives when the file is
                // missing, so null means no stored users.
                if(userInfoList != null){
                    // 数据 写入公共目录
                    saveToNewUserInfo(userInfoList, context);
                    // A list that parsed but holds no entries makes get(0) throw, which the catch
                    // turns into a null result.
                    return userInfoList.getUserInfos().get(0);
                }
                return null;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public UserInfo getUserNew(Context context) {
        try {
            synchronized (fileName) {
                UserInfoList userInfoList = UserJsonParserUtil.parserJsonForUserInfoList(read());

                if (userInfoList != null) {
                    // 数据 独立存储
                    saveToPackageUser(userInfoList,context);
                    return userInfoList.getUserInfos().get(0);
                }

                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 用户列表加密写入公共目录 /Android/data/welrivel/USER.DAT
     */
    private void saveToNewUserInfo(final UserInfoList userInfoList, final Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The copy runs only while this flag in the app's default preferences is false or absent.
        boolean hasCopy = sharedPreferences.getBoolean("first", false);
        if (!hasCopy){

            Logger.d("用户迁移 公共数据库..");
            ThreadManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // The JSON is built on the worker thread from the list passed in.
                    String content = userInfoList.toJson();
                    try {

                        File destFile = new File(Environment.getExternalStorageDirectory()+"/Android/data/welrivel/USER.DAT");

                        String parentFilePath = destFile.getParentFile().getAbsolutePath();

                        File parentFile = new File(parentFilePath);
                        if(!parentFile.exists()||!parentFile.isDirectory()){
                            parentFile.mkdirs();
                        }

                        // Opening the writer with append false truncates the file, so it holds
                        // only the latest encrypted list.
                        if(!destFile.exists()||!destFile.isFile()){
                            destFile.createNewFile();
                        }

                        FileWriter fileWriter = new FileWriter(destFile ,false);
                        // The content is encrypted with getEncString, as write does for the main
                        // file.
                        fileWriter.write(new AesUtil().getEncString(content));
                        fileWriter.close();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Does the same copy as saveToNewUserInfo, gated on the same "first" flag, but into a file
     * under a directory named after the app's package on external storage.
     */
    public void saveToPackageUser(final UserInfoList userInfoList, final Context context){

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean hasCopy = sharedPreferences.getBoolean("first", false);

        if (!hasCopy){
            Logger.d("用户迁移中到独立系统..");

            ThreadManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    String content = userInfoList.toJson();
                    try {

                        // The package name keeps each app's copy in its own directory.
                        File destFile = new File(Environment.getExternalStorageDirectory()+File.separator+context.getPackageName()+File.separator+"welrivel_user_info.properties");

                        String parentFilePath = destFile.getParentFile().getAbsolutePath();

                        File parentFile = new File(parentFilePath);
                        if(!parentFile.exists()||!parentFile.isDirectory()){
                            parentFile.mkdirs();
                        }

                        if(!destFile.exists()||!destFile.isFile()){
                            destFile.createNewFile();
                        }

                        FileWriter fileWriter = new FileWriter(destFile ,false);
                        fileWriter.write(new AesUtil().getEncString(content));
                        fileWriter.close();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }

    }

    public ArrayList<UserInfo> getUsers(){
        try{
            synchronized(fileName){
                UserInfoList userInfoList = UserJsonParserUtil.parserJsonForUserInfoList(read());
                // Returns the parsed list itself; null means the file is missing or could not be
                // decrypted and parsed.
                if(userInfoList != null){
                    return userInfoList.getUserInfos();
                }
                return null;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }
    /*->read file */

    /**
     * read file
     */
    private String read(){
        String result = "";
        try{
            // Reads the file at the static fileName shared by all instances; a missing file yields
            // "", which the parser treats as no data.
            File file = new File(fileName);
            if(file.exists() && file.isFile()){
                BufferedReader reader = null;
                reader = new BufferedReader(new FileReader(file));
                String str = "";
                while((str = reader.readLine()) != null){
                    // Lines are joined without separators, so any line breaks in the stored text
                    // are dropped before decryption.
                    result = result + str;
                }
                reader.close();
                AesUtil aesUtil = new AesUtil();
                // If decryption throws, the catch returns the undecrypted text collected so far
                // instead.
                return aesUtil.getDesString(result);
            }else{
                return "";
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /*->write file*/

    /**
     * write file
     */
    private void write(String str){
        try{
            File file = new File(fileName);
            //如果文件的上层目录不存在，则创建
            String parentFilePath = fileName.substring(0, fileName.lastIndexOf("/") + 1);

            File parentFile = new File(parentFilePath);
            if(!parentFile.exists()||!parentFile.isDirectory()){
                parentFile.mkdirs();
            }

            if(!file.exists()||!file.isFile()){
                //不存在，则创建一个当前文件；
                file.createNewFile();
            }


            // append false overwrites the file, so it keeps only the newest encrypted JSON.
            FileWriter fileWriter = new FileWriter(file ,false);
            AesUtil aesUtil = new AesUtil();
            fileWriter.write(aesUtil.getEncString(str));
            fileWriter.close();


        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * sdcardState
     */
    private boolean sdcardState(){
        String sdcard = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; a read-only mount such as MEDIA_MOUNTED_READ_ONLY gives
        // false.
        if(sdcard.equals(Environment.MEDIA_MOUNTED)){
            return true;
        }else{
            return false;
        }
    }

}
